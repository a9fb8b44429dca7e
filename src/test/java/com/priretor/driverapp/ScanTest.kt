/*
 * Robolectric tests of ActivityScan, the QR scanning screen. Each test opens the activity through
 * open, which can add an is_invoice extra, and then feeds it a decoded code through decode, which
 * calls the barcode view's private callback directly, so no camera is needed. The tests check when
 * camera permission is asked for, the return path from app settings, the "scan" extra of the
 * result intent, the torch button and the back button. They use app, grant and dialog, inherited
 * from AppTest.
 */
package com.priretor.driverapp

import android.Manifest
import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Looper
import android.provider.Settings
import androidx.appcompat.app.AlertDialog
import android.view.View
import com.google.zxing.BarcodeFormat
import com.google.zxing.Result
import com.journeyapps.barcodescanner.BarcodeCallback
import com.journeyapps.barcodescanner.BarcodeResult
import com.journeyapps.barcodescanner.DecoratedBarcodeView
import com.priretor.driverapp.activities.ActivityScan
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.util.ReflectionHelpers

class ScanTest : AppTest() {
    private fun open(isInvoice: Boolean? = null): ActivityScan {
        val intent = Intent(app, ActivityScan::class.java)
        // The extra is added only when isInvoice is non-null, so open() runs the activity with no
        // is_invoice extra at all.
        isInvoice?.let { intent.putExtra("is_invoice", it) }
        // setup() takes the activity through create, start and resume, so any permission check in
        // those callbacks has already run when the test looks.
        return Robolectric.buildActivity(ActivityScan::class.java, intent).setup().get()
    }

    /** Plays the camera decoding a QR code whose content is [text]. */
    private fun decode(scan: ActivityScan, text: String) {
        val barcodeView = scan.findViewById<DecoratedBarcodeView>(R.id.zxing_barcode_scanner).barcodeView
        // The callback field is private, so reflection is needed to reach the listener the
        // activity gave the barcode view.
        val callback = ReflectionHelpers.getField<BarcodeCallback>(barcodeView, "callback")
        // Only the text and the format are set; the raw bytes, result points and source data are
        // null.
        callback.barcodeResult(BarcodeResult(Result(text, null, null, BarcodeFormat.QR_CODE), null))
    }

    @Test
    fun cameraNotAllowedIsAskedFor() {
        val scan = open()
        assertEquals(listOf(Manifest.permission.CAMERA), shadowOf(scan).lastRequestedPermission.requestedPermissions.toList())
    }

    @Test
    fun cameraAllowedInSettingsStartsScannerOnReturn() {
        val scan = open()
        val asked = shadowOf(scan).lastRequestedPermission
        scan.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED))
        // Runs the work posted to the main thread, so the warning dialog exists before the next
        // line looks it up.
        shadowOf(Looper.getMainLooper()).idle()
        (dialog(scan, "Dialog Warning")!!.dialog as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val settings = shadowOf(scan).nextStartedActivityForResult.intent
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.action)
        // The grant has to come before the result is delivered, so that the activity finds the
        // camera allowed when it comes back from settings.
        grant(Manifest.permission.CAMERA)
        shadowOf(scan).receiveResult(settings, Activity.RESULT_CANCELED, null)
        decode(scan, "DO-1001")
        assertEquals("DO-1001", shadowOf(scan).resultIntent.getStringExtra("scan"))
    }

    @Test
    fun allowedCameraStartsAtOnceAndReturnsTheDecodedDocument() {
        grant(Manifest.permission.CAMERA)
        val scan = open()
        // Null means the activity made no permission request, because the camera was already
        // granted.
        assertNull(shadowOf(scan).lastRequestedPermission)
        decode(scan, "{\"fn\": \"DO-1001\"}")
        assertTrue(scan.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(scan).resultCode)
        assertEquals("DO-1001", shadowOf(scan).resultIntent.getStringExtra("scan"))
    }

    @Test
    fun payloadsGiveTheirNumber() {
        grant(Manifest.permission.CAMERA)
        // With is_invoice true, {"no": "INV-5001"} gives INV-5001. Plain text gives the same text
        // back. A JSON object with only "fn" comes back whole in invoice mode, although without
        // the extra it gives DO-1001, as the previous test shows.
        val cases = listOf(
            Triple(true, "{\"no\": \"INV-5001\"}", "INV-5001"),
            Triple(false, "DO-1001", "DO-1001"),
            Triple(true, "{\"fn\": \"DO-1001\"}", "{\"fn\": \"DO-1001\"}"),
        )
        for ((isInvoice, payload, expected) in cases) {
            // Each case uses a new activity, so one case's result intent cannot affect the next.
            val scan = open(isInvoice)
            decode(scan, payload)
            // The payload is the assertion message, so a failure names its case.
            assertEquals(payload, expected, shadowOf(scan).resultIntent.getStringExtra("scan"))
        }
    }

    @Test
    fun torchHiddenWithoutFlashAndBackCloses() {
        grant(Manifest.permission.CAMERA)
        val scan = open()
        assertEquals(View.GONE, scan.findViewById<View>(R.id.torch_button).visibility)
        scan.findViewById<View>(R.id.back_button).performClick()
        assertTrue(scan.isFinishing)
    }
}
