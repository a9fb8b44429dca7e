/*
 * Hosts a QR-only scanner that hands one decoded value back to the caller as the "scan" extra of
 * an OK result. onCreate wires the views and the decode callback, but starts the scanner only once
 * camera permission is held. Otherwise the permission flow (request, warning dialog, app settings
 * page, settings result) ends by calling initScanner. The callback pauses decoding, may pull one
 * field out of a JSON payload, sets the result and leaves through the back button.
 */
package com.priretor.driverapp.activities

import android.Manifest
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.view.View

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat

import com.priretor.driverapp.R
import com.priretor.driverapp.databinding.ActivityScanBinding
import com.priretor.driverapp.databinding.CustomScannerBinding
import com.priretor.driverapp.dialogs.DialogWarning
import com.google.android.material.button.MaterialButton
import com.google.zxing.BarcodeFormat
import com.journeyapps.barcodescanner.BarcodeCallback
import com.journeyapps.barcodescanner.BarcodeResult
import com.journeyapps.barcodescanner.DecoratedBarcodeView
import com.journeyapps.barcodescanner.DefaultDecoderFactory
import com.journeyapps.barcodescanner.ViewfinderView

import org.json.JSONObject

class ActivityScan : BaseActivity(), DecoratedBarcodeView.TorchListener {
    /**
     * Chooses which JSON key the callback reads; it stays false when the launching intent has no
     * "is_invoice" extra.
     */
    private var isInvoice: Boolean = false
    private lateinit var torchButton: MaterialButton
    private lateinit var backButton : MaterialButton
    private lateinit var barcodeScannerView: DecoratedBarcodeView
    private lateinit var viewfinderView: ViewfinderView
    private lateinit var callback : BarcodeCallback
    private var isTorchOn : Boolean = false

    private lateinit var settingsLauncher : ActivityResultLauncher<Intent>

    /**
     * Holds the raw decoded text, replaced by the JSON field only when the text parses as a JSON
     * object.
     */
    private var scannedText = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val binding = ActivityScanBinding.inflate(layoutInflater)
        setContentView(binding.root)
        backButton = binding.backButton
        torchButton = binding.torchButton
        barcodeScannerView = binding.zxingBarcodeScanner
        viewfinderView = CustomScannerBinding.bind(binding.root).zxingViewfinderView
        if (intent.hasExtra("is_invoice")){
            isInvoice = intent.getBooleanExtra("is_invoice", false)
        }
        callback = object : BarcodeCallback{
            override fun barcodeResult(result: BarcodeResult) {
                // Pausing first stops continuous decoding from delivering more results while this
                // one is being returned.
                barcodeScannerView.pause()
                handlerUtilities.vibratePhone(200, 1)
                scannedText = result.text.toString()
                // A JSON payload carries the wanted value under "no" (invoice) or "fn"
                try {
                    val root = JSONObject(scannedText)
                    // Example: {"no":"A1"} with isInvoice true yields "A1". If the key is absent,
                    // optString falls back to the raw text. Text that is not JSON throws, is
                    // caught, and is returned unchanged.
                    scannedText = root.optString(if (isInvoice) "no" else "fn", scannedText)
                }catch (e:Exception){
                    e.printStackTrace()
                }

                val mData = Intent()
                mData.putExtra("scan", scannedText)
                setResult(RESULT_OK, mData)
                // Leaves through the back button's listener, which dispatches a back press, so the
                // result set just above is what the caller receives.
                backButton.performClick()
            }
        }

        if (handlerPermission.checkPermission(Manifest.permission.CAMERA)) {
            initScanner()
        }
        else handlerPermission.requestPermission(Manifest.permission.CAMERA)

        /// Listeners
        backButton.setOnClickListener {
            onBackPressedDispatcher.onBackPressed()
        }

        torchButton.setOnClickListener {
            // isTorchOn is never set here; only onTorchOn and onTorchOff change it, so the flag
            // and the icon follow the state the scanner reports.
            if (isTorchOn) barcodeScannerView.setTorchOff()
            else barcodeScannerView.setTorchOn()
        }

        if (!hasFlash()) torchButton.visibility = View.GONE


        // Runs when the user returns from the settings page. It re-checks the permission and
        // starts the scanner, or asks again if access is still missing.
        settingsLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            if (handlerPermission.checkPermission(Manifest.permission.CAMERA)) initScanner()
            else handlerPermission.requestPermission(Manifest.permission.CAMERA)
        }
    }

    private fun initScanner(){
        val formats : List<BarcodeFormat> = listOf(
            BarcodeFormat.QR_CODE
        )
        // With the decoder limited to QR_CODE, any other barcode type in view is not reported.
        barcodeScannerView.barcodeView.decoderFactory = DefaultDecoderFactory(formats)
        // Reads scanner options from the intent that launched this activity.
        barcodeScannerView.initializeFromIntent(intent)
        barcodeScannerView.decodeContinuous(callback)
        // This activity is registered as the torch listener here, so torch callbacks arrive only
        // after initScanner has run.
        barcodeScannerView.setTorchListener(this)
        viewfinderView.setLaserVisibility(true)
    }

    override fun onTorchOn() {
        isTorchOn = true
        torchButton.icon = ContextCompat.getDrawable(this, R.drawable.icon_light_on)
    }

    override fun onTorchOff() {
        isTorchOn = false
        torchButton.icon = ContextCompat.getDrawable(this, R.drawable.icon_light_off)
    }

    override fun onResume() {
        super.onResume()
        // Ties the camera to the activity lifecycle so it stops while the screen is paused.
        barcodeScannerView.resume()
    }

    override fun onPause() {
        super.onPause()
        barcodeScannerView.pause()
    }

    /**
     * Drives whether the torch button is hidden in onCreate.
     */
    private fun hasFlash() :Boolean{
        return packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Only request code 1 is handled. A denial sends the user to this app's system settings page.
        if (grantResults.contains(PackageManager.PERMISSION_DENIED) && requestCode == 1) {
            DialogWarning(getString(R.string.permission_message), getString(R.string.ok) to DialogInterface.OnClickListener { d, _ ->
                d.dismiss()
                val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                intent.data = Uri.fromParts("package", packageName, null)
                settingsLauncher.launch(intent)
            }).show(fm, DialogWarning.TAG)
        } else if (requestCode == 1) {
            // On a grant for request code 1, the scanner starts after a 500 ms delay on the
            // activity's handler.
            handler.postDelayed({
                initScanner()
            }, 500)
        }
    }
}
