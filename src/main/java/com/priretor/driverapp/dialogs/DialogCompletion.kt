package com.priretor.driverapp.dialogs

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.widget.Button
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.priretor.driverapp.R
import com.priretor.driverapp.databinding.DialogCompletionBinding
import com.priretor.driverapp.handlers.HandlerUtilities
import com.priretor.driverapp.views.MaterialDropdown
import com.google.android.material.dialog.MaterialAlertDialogBuilder

/**
 * Invokes callback only with a non-empty status, picked when Confirm is pressed; Cancel closes
 * without calling it.
 */
class DialogCompletion (
    private val callback: (String) -> Unit = {}
): DialogFragment() {
    private lateinit var ctx : Context
    private lateinit var activity : Activity
    private lateinit var statusDropdown: MaterialDropdown

    // Called when dialog is created
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Re-created by the fragment manager, e.g. after a rotation, the dialog has lost its
        // callback, so it closes instead of confirming nothing.
        if (savedInstanceState != null) dismiss()
        ctx = requireContext()
        activity = requireActivity()

        // Instantiate view binding
        val inflater = activity.layoutInflater
        // Inflated with no parent because the builder places the root through setView.
        val dialogView = DialogCompletionBinding.inflate(inflater, null,false)

        // Get dialog builder
        val builder = MaterialAlertDialogBuilder(ctx, R.style.ThemeOverlay_App_AlertDialog)
        builder.setTitle(getString(R.string.dialog_delivery_completion_title))

        // Get delivery status dropdown
        statusDropdown = dialogView.status

        // Inflate dropdowns with the delivery status list
        statusDropdown.setDropdownList(resources.getStringArray(R.array.status).toList() as ArrayList<String>)

        // Set buttons for alert dialog builder
        builder.setPositiveButton(getString(R.string.confirm), null)
        builder.setNegativeButton(HandlerUtilities(ctx).camelCaseValue(getString(R.string.cancel))) { dialog,_ ->
            dialog.dismiss()
        }

        // Set alert dialog view
        builder.setView(dialogView.root)

        // Return dialog
        return builder.create()
    }

    override fun onStart() {
        // super.onStart shows the dialog, so its buttons exist only after this call.
        super.onStart()

        // Set non dismissable state
        val d = getDialog() as AlertDialog
        d.setCanceledOnTouchOutside(false)

        // Replacing the listener after show stops the automatic dismiss, so an empty status keeps
        // the dialog open with an error.
        val positiveButton : Button = d.getButton(AlertDialog.BUTTON_POSITIVE)
        positiveButton.setOnClickListener {
            // Dismisses only after a status is chosen.
            if(statusDropdown.text.isNotEmpty()) {
                callback(statusDropdown.text)
                d.dismiss()
            } else {
                statusDropdown.setError(getString(R.string.empty_delivery_status))
            }
        }
    }

    // Companion object is equivalent to Java static methods
    companion object {
        const val TAG = "Dialog Completion"
    }
}
