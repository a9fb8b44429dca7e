/*
 * Builds a Material alert dialog from its constructor values: the title, the message shown in the
 * bound layout, an optional icon and up to three optional buttons. onCreateDialog assembles
 * everything through the builder and returns the created dialog. onStart runs after that, once the
 * dialog exists, and stops a touch outside it from closing it.
 */
package com.priretor.driverapp.dialogs

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.priretor.driverapp.R
import com.priretor.driverapp.databinding.DialogSimpleBinding
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import kotlin.Pair

// Dialog used to display a simple popup
class DialogSimple(
    private val title: String,
    private val message: String,
    private val icon: Drawable? = null,
    private val positiveButton: Pair<String, DialogInterface.OnClickListener?>? = null,
    private val negativeButton: Pair<String, DialogInterface.OnClickListener?>? = null,
    private val neutralButton: Pair<String, DialogInterface.OnClickListener?>? = null
): DialogFragment() {
    /**
     * Both are assigned at the start of onCreateDialog, so reading them before that throws an
     * uninitialized-property error.
     */
    private lateinit var ctx : Context
    private lateinit var activity : Activity

    private lateinit var contentText : TextView

    // Called when dialog is created
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        ctx = requireContext()
        activity = requireActivity()

        // Instantiate view binding
        val inflater = activity.layoutInflater
        val dialogView = DialogSimpleBinding.inflate(inflater, null,false)

        // Get dialog builder
        val builder = MaterialAlertDialogBuilder(ctx, R.style.ThemeOverlay_App_AlertDialog)
        builder.setTitle(title)

        // Get content text view
        contentText = dialogView.message
        contentText.text = message

        // With a null icon the builder is left without one, so the title shows no icon.
        if(icon != null)
            builder.setIcon(icon)

        // Set buttons for alert dialog builder
        if(positiveButton != null) {
            // Each button Pair holds its label and an optional listener; a null Pair leaves that
            // button out entirely.
            val (posStr, posFun) = positiveButton
            // A null listener is replaced by one that just dismisses, so Pair("OK", null) gives an
            // OK button that only closes the dialog.
            builder.setPositiveButton(posStr, posFun ?: DialogInterface.OnClickListener { dialog, _ -> dialog.dismiss() })
        }
        if(negativeButton != null) {
            val (negStr, negFun) = negativeButton
            builder.setNegativeButton(negStr, negFun ?: DialogInterface.OnClickListener { dialog, _ -> dialog.dismiss() })
        }
        if(neutralButton != null) {
            val (neuStr, neuFun) = neutralButton
            builder.setNeutralButton(neuStr, neuFun ?: DialogInterface.OnClickListener { dialog, _ -> dialog.dismiss() })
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
        // Only outside touches are ignored; the dialog stays cancelable, so the back button can
        // still close it.
        d.setCanceledOnTouchOutside(false)
    }

    // Companion object is equivalent to Java static methods
    companion object {
        const val TAG = "Dialog Simple"
    }
}
