/*
 * Shows short user messages, either a Toast built from ctx or an indefinite Snackbar whose white,
 * black and error colours come from the activity.
 */
package com.priretor.driverapp.handlers

import android.app.Activity
import android.content.Context
import android.view.View
import android.widget.Toast

import com.priretor.driverapp.R
import com.google.android.material.snackbar.Snackbar

class HandlerAlert(
	var ctx: Context,
	var activity: Activity
) {
	
	fun setToast(textToDisplay: String, longToast: Boolean = false) {
		val toast = Toast.makeText(ctx, textToDisplay, if(longToast) Toast.LENGTH_LONG else Toast.LENGTH_SHORT)
		toast.show()
	}

	/**
	 * The Snackbar never times out, so it stays until its action runs or the caller dismisses the
	 * returned instance. A supplied listener replaces the default dismiss action, so that listener
	 * must dismiss the Snackbar itself.
	 */
	fun setSnackbar(
		parentView: View,
		anchorView: View,
		textToDisplay: String,
		listener: View.OnClickListener? = null,
	): Snackbar
	{
		val snackbar = Snackbar.make(
			parentView,
			textToDisplay,
			Snackbar.LENGTH_INDEFINITE
		)
		snackbar.setBackgroundTint(
			activity.getColor(R.color.white)
		)
		snackbar.setActionTextColor(
			activity.getColor(com.google.android.material.R.color.design_default_color_error)
		)
		snackbar.setTextColor(
			activity.getColor(R.color.black)
		)
		snackbar.setAnchorView(anchorView)
		snackbar.setAction("CLOSE", listener ?: View.OnClickListener {
			snackbar.dismiss()
		})

		snackbar.show()

		return snackbar
	}
}
