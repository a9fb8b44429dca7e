package com.priretor.driverapp.dialogs

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import com.priretor.driverapp.R
import com.priretor.driverapp.databinding.DialogSimpleBinding
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import kotlin.Pair

// Dialog used to display an error warning
class DialogWarning(
    private val errorString: String = "",
    private val positiveButton: Pair<String, DialogInterface.OnClickListener?>? = null,
    private val negativeButton: Pair<String, DialogInterface.OnClickListener?>? = null
): DialogFragment() {
    private lateinit var ctx : Context
    private lateinit var activity : Activity

    private lateinit var errorText : TextView

    // Called when dialog is created
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Re-created by the fragment manager, e.g. after a rotation, the dialog has lost its
        // message and listeners, so it closes.
        if (savedInstanceState != null) dismiss()
        ctx = requireContext()
        activity = requireActivity()

        // Instantiate view binding
        val inflater = activity.layoutInflater
        // Reuses the simple dialog layout; its message view holds the error text.
        val dialogView = DialogSimpleBinding.inflate(inflater, null,false)

        // Get dialog builder
        val builder = MaterialAlertDialogBuilder(ctx, R.style.ThemeOverlay_App_AlertDialog_Warning)
        // The title and warning icon always come from resources; only the message text varies per
        // call.
        builder.setTitle(getString(R.string.dialog_warning_title))
        builder.setIcon(ContextCompat.getDrawable(ctx, R.drawable.icon_warning))

        // Get error text view
        errorText = dialogView.message
        errorText.text = errorString

        // Set buttons for alert dialog builder
        if(positiveButton != null) {
            // A null Pair omits the button; a null listener shows it and only dismisses.
            val (posStr, posFun) = positiveButton
            builder.setPositiveButton(posStr, posFun ?: DialogInterface.OnClickListener { dialog, _ -> dialog.dismiss() })
        }
        if(negativeButton != null) {
            val (negStr, negFun) = negativeButton
            // With neither button given, the back key is the only way to close, since outside
            // touches are blocked.
            builder.setNegativeButton(negStr, negFun ?: DialogInterface.OnClickListener { dialog, _ -> dialog.dismiss() })
        }

        // Set alert dialog view
        builder.setView(dialogView.root)

        // Return dialog
        return builder.create()
    }

    override fun onStart() {
        super.onStart()

        // Set non dismissable state
        val d = getDialog() as AlertDialog
        // Called after super.onStart, by which point the dialog has been created and shown.
        d.setCanceledOnTouchOutside(false)
    }

    // Companion object is equivalent to Java static methods
    companion object {
        const val TAG = "Dialog Warning"
    }
}
