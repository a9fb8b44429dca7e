package com.priretor.driverapp.activities

import android.Manifest
import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.location.LocationManager
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.view.KeyEvent
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.lifecycleScope
import com.priretor.driverapp.R
import com.priretor.driverapp.databinding.ActivityInvoiceBinding
import com.priretor.driverapp.dialogs.DialogCompletion
import com.priretor.driverapp.dialogs.DialogWarning
import com.priretor.driverapp.handlers.HandlerApi
import com.priretor.driverapp.profiles.Invoice
import com.priretor.driverapp.profiles.User
import com.priretor.driverapp.views.MaterialEditText
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationServices
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.button.MaterialButton
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.json.JSONObject

class ActivityInvoice : BaseActivity() {
     private lateinit var toolbar: MaterialToolbar
     private lateinit var documentNumberText: MaterialEditText
     private lateinit var documentDateText: MaterialEditText
     private lateinit var deliveryDateText: MaterialEditText
     private lateinit var itemCountText: MaterialEditText
     private lateinit var statusText: MaterialEditText
     private lateinit var remarkText: MaterialEditText
     private lateinit var locationButton: MaterialButton
     private lateinit var customerNameText: MaterialEditText
     private lateinit var customerAddressText: MaterialEditText
     private lateinit var zoneText: MaterialEditText
     private lateinit var actionButton: MaterialButton

     private lateinit var fusedLocationProviderClient: FusedLocationProviderClient

     private lateinit var invoice: Invoice
     private lateinit var activityLauncher: ActivityResultLauncher<Intent>
     private var scannedText = ""

     override fun onCreate(savedInstanceState: Bundle?) {
          super.onCreate(savedInstanceState)

          // Layout setup.
          val binding = ActivityInvoiceBinding.inflate(layoutInflater)
          setContentView(binding.root)

          // Set views.
          toolbar = binding.toolbar
          documentNumberText = binding.documentNo
          documentDateText = binding.documentDate
          deliveryDateText = binding.deliveryDate
          itemCountText = binding.itemCount
          statusText = binding.status
          remarkText = binding.remark
          locationButton = binding.locationButton
          customerNameText = binding.customerName
          customerAddressText = binding.customerAddress
          zoneText = binding.zone
          actionButton = binding.actionButton

          // Get invoice layout info.
          invoice = getSerializable("invoice", Invoice::class.java)
          documentNumberText.setText(invoice.number)
          documentDateText.setText(invoice.date)
          deliveryDateText.setText(invoice.deliveryDate)
          itemCountText.setText(invoice.itemCount)

          var status = invoice.status
          // An empty status is shown as the new-invoice label, and invoice.status itself is left
          // unchanged.
          if (status.isEmpty()) status = getString(R.string.new_invoice_status)
          statusText.setText(status)

          remarkText.setText(invoice.remark)
          customerNameText.setText(invoice.customer.name)
          customerAddressText.setText(invoice.customer.address)
          zoneText.setText(invoice.zone.name)

          setSupportActionBar(toolbar)
          fusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(this)

          // Set listener to toolbar back button.
          toolbar.setNavigationOnClickListener { onBackPressedDispatcher.onBackPressed() }
          locationButton.setOnClickListener { openGoogleMap(invoice.customer.latitude, invoice.customer.longitude) }

          // Scan action button and activity launcher.
          activityLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
               if (result.resultCode == Activity.RESULT_OK) {
                    result.data?.let {
                         // A missing extra becomes the string "null" rather than null, so the
                         // mismatch toast is shown.
                         val text = it.getStringExtra("scan").toString()

                         // Both the camera scan and the keyboard scan go through the same chain:
                         // completion status, then location, then upload.
                         if (text != invoice.number) handlerAlert.setToast(getString(R.string.invoice_not_match))
                         else DialogCompletion { status -> getLocation { lat, lng -> confirmDelivery(lat, lng, status) } }
                              .show(fm, DialogCompletion.TAG)
                    } ?: handlerAlert.setToast(getString(R.string.error_on_scan))
               }
          }

          actionButton.setOnClickListener {
               val intent = Intent(this, ActivityScan::class.java)
               intent.putExtra("is_invoice",true)
               activityLauncher.launch(intent)
          }
     }

     private fun openGoogleMap(lat: String, lng: String) {
          // Check if latitude longitude are empty.
          if (lat.isEmpty() || lng.isEmpty()) {
               handlerAlert.setToast(getString(R.string.no_location_registered))
               return
          }

          // Create an intent to show it to Google map.
          val gmmIntentUri = Uri.parse("https://maps.google.com/maps?q=$lat,$lng")
          val mapIntent = Intent(Intent.ACTION_VIEW, gmmIntentUri)

          // Show Google map if any.
          try { startActivity(mapIntent) } catch (ex: Exception) { handlerAlert.setToast(getString(R.string.error_open_map)) }
     }

     fun getLocation(callback: (String, String) -> Unit) {

          val permissions = arrayListOf(
               Manifest.permission.ACCESS_FINE_LOCATION,
               Manifest.permission.ACCESS_COARSE_LOCATION,
          )

          // Ask user to accept location permission.
          if (!handlerPermission.checkPermissions(permissions)) {
               // Returns without calling back, so the driver has to scan again after granting
               // permission.
               handlerPermission.requestPermissions(permissions)
               return
          }

          // Check device location.
          val locationManager = getSystemService(LOCATION_SERVICE) as LocationManager
          val isGPSOn = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)

          // Ask user to turn on location.
          if (!isGPSOn && !locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
               val dialog = DialogWarning(
                    getString(R.string.error_location_toggle),
                    Pair(getString(R.string.ok), DialogInterface.OnClickListener { dialog, _ ->
                         dialog.dismiss()
                         startActivity(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS))
                    }),
                    Pair(getString(R.string.cancel), null)
               )

               dialog.show(fm, DialogWarning.TAG)
               return
          }

          // Proceed to get location.
          fusedLocationProviderClient.lastLocation.addOnCompleteListener(this) { task ->
               task.result?.let { location -> callback(location.latitude.toString(), location.longitude.toString()) }
                    ?: handlerAlert.setToast(getString(R.string.error_get_location))
          }

     }

     fun confirmDelivery(lat: String, lng: String, status: String) {

          loading(true)

          // Get user info.
          val user = handlerFiles.readFile(getString(R.string.user), User::class.java)

          val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US)

          // Create JSONObject to share with server.
          val data = JSONObject()
          data.put("user_id", user.id)
          data.put("session_token", getFromPreference(getString(R.string.session_token)))
          data.put("company", user.company)
          data.put("document_no", invoice.number)
          data.put("latitude", lat)
          data.put("longitude", lng)
          // Formatted in the device's default time zone with Latin digits, as "yyyy-MM-dd HH:mm:ss".
          data.put("complete_datetime", sdf.format(Calendar.getInstance().time))
          data.put("status", status)

          // Post JSONObject to server and display server message on completion.
          var result = HandlerApi.RESULT_ERROR
          var message = ""

          // result and message keep RESULT_ERROR and "" unless the request finishes. A failed or
          // cancelled job still runs the completion below, shows an empty toast and leaves the
          // screen open.
          lifecycleScope.launch(Dispatchers.IO) {
               val response = handlerApi.httpPost("delivery/upload_delivery.php", data)
               result = response.first
               message = response.second
          }.invokeOnCompletion {
               // invokeOnCompletion may run on the IO thread, so UI work is moved to the main
               // thread.
               runOnUiThread {
                    loading(false)
                    handlerAlert.setToast(message)
                    // Only a success closes the screen, telling the list to reload. Any other code
                    // leaves it open for another scan.
                    if (result == HandlerApi.RESULT_SUCCESS) {
                         setResult(RESULT_OK)
                         finish()
                    }
               }
          }
     }

     override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
          super.onRequestPermissionsResult(requestCode, permissions, grantResults)

          // Only reacts to request code 1. Any denied entry sends the user to this app's settings,
          // because a denied request may not prompt again.
          if (grantResults.contains(PackageManager.PERMISSION_DENIED) && requestCode == 1) {
               val dialog = DialogWarning(
                    getString(R.string.error_location_permission),
                    Pair(getString(R.string.ok), DialogInterface.OnClickListener { dialog, _ ->
                         dialog.dismiss()
                         val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                         intent.data = Uri.fromParts("package", packageName, null)
                         startActivity(intent)
                    }),
                    Pair(getString(R.string.cancel), null)
               )

               dialog.show(fm, DialogWarning.TAG)
          }

     }

     override fun dispatchKeyEvent(event: KeyEvent?): Boolean {

          // Calls the super when event is null or the back button is pressed.
          if (event == null || event.keyCode == KeyEvent.KEYCODE_BACK) return super.dispatchKeyEvent(event)

          // Appends each typed character to scannedText; the event is marked handled,
          // meaning that we don't want Android to handle any further nor process the event.
          if (event.action == KeyEvent.ACTION_DOWN
               && event.keyCode != KeyEvent.KEYCODE_ALT_LEFT
               && event.keyCode != KeyEvent.KEYCODE_ALT_RIGHT
               && event.keyCode != KeyEvent.KEYCODE_SHIFT_LEFT
               && event.keyCode != KeyEvent.KEYCODE_SHIFT_RIGHT) {

               // ALT and SHIFT presses are skipped because they add no character. ENTER is appended as well,
               // which is why the text is trimmed below.
               scannedText += event.unicodeChar.toChar()

               // If the event matches the ENTER button.
               if (event.keyCode == KeyEvent.KEYCODE_ENTER) {

                    // Trim the scannedText.
                    scannedText = scannedText.trim()

                    // Try to convert the scannedText to a JSONObject.
                    // If successful, extract the "no" field from the JSONObject.
                    try {
                         // A scan may be a JSON payload or a plain number. If it parses, "no" is
                         // used, and the raw text is kept when that field is absent. Anything that
                         // is not JSON is compared as typed.
                         val scanJSON = JSONObject(scannedText)
                         scannedText = scanJSON.optString("no", scannedText)
                    }
                    catch (_: Exception) {}

                    if (scannedText != invoice.number) handlerAlert.setToast(getString(R.string.invoice_not_match))
                    else DialogCompletion { status -> getLocation { lat, lng -> confirmDelivery(lat, lng, status) } }
                         .show(fm, DialogCompletion.TAG)

                    // Resets the scannedText to default in case the user wants to scan for another invoice.
                    scannedText = ""
               }
          }

          // Every non-back key is consumed here, so no view on this screen ever receives typed
          // input.
          return true
     }
}
