/*
 * Drives the delivery flow through Robolectric, starting each test signed in on a freshly built
 * main screen. A test feeds a document number back as the scan screen's result, then checks the
 * zone-grouped invoice list, the freight and invoice screens, and the completion dialog that
 * records a delivery. The helpers chain: load fakes the scan round trip, loaded waits for the
 * adapter to hold items, rows lays the list out so its children exist, and openInvoice combines
 * all three to start the invoice screen from a tapped row. On the invoice screen, scanInvoice,
 * pick and setLocation set up the completion dialog, its status and the device position before a
 * test presses confirm.
 */
package com.priretor.driverapp

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import android.view.View
import android.widget.AutoCompleteTextView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.priretor.driverapp.activities.ActivityFreight
import com.priretor.driverapp.activities.ActivityInvoice
import com.priretor.driverapp.activities.ActivityMain
import com.priretor.driverapp.activities.ActivityScan
import com.priretor.driverapp.views.MaterialDropdown
import com.priretor.driverapp.views.MaterialEditText
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowToast

class DeliveryTest : AppTest() {
    /**
     * Built again in openMain before each test; list and every helper here read their views from
     * it.
     */
    private lateinit var main: ActivityMain
    /**
     * Set only by openInvoice, so only tests that went through openInvoice may use it, as
     * recreatedScreenClosesCompletionDialog does to rebuild the same invoice screen.
     */
    private lateinit var invoiceController: ActivityController<ActivityInvoice>
    /**
     * A getter rather than a stored value, so each access looks the view up again on the current
     * main.
     */
    private val list get() = main.findViewById<RecyclerView>(R.id.recycler_view)

    @Before
    fun openMain() {
        grant()
        signedIn()
        // setup() runs create, start, resume and visible in order, so the screen can take clicks
        // straight away.
        main = Robolectric.buildActivity(ActivityMain::class.java).setup().get()
        endTransition(main)
        // Draining the main looper runs work that setup and the ended transition posted, so the
        // first assertion sees a settled screen.
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Loads a document through the scan screen, which answers [scanned]. */
    private fun load(scanned: String) {
        main.findViewById<View>(R.id.scan_button).performClick()
        // The scan button must start the scan screen for a result; the intent is taken from the
        // shadow and checked to name ActivityScan.
        val scanIntent = shadowOf(main).nextStartedActivityForResult.intent
        assertEquals(ActivityScan::class.java.name, scanIntent.component!!.className)
        // The scan screen is never run: its reply is injected as RESULT_OK with the payload under
        // the "scan" extra, on the same intent main started it with.
        shadowOf(main).receiveResult(scanIntent, Activity.RESULT_OK, Intent().putExtra("scan", scanned))
    }

    private fun rows(): List<List<String>> {
        // Robolectric does not lay views out by itself, so the RecyclerView is measured and given
        // a 4000-pixel-high layout; without this childCount stays 0 and no row is bound.
        list.measure(0, 0)
        list.layout(0, 0, 320, 4000)
        // Header rows and invoice rows both become plain lists of texts, so one list of lists can
        // be compared with the expected table.
        return (0 until list.childCount).map { texts(list.getChildAt(it)) }
    }

    /**
     * Holds as soon as the adapter has any item, so it only shows that loading has started to fill
     * the list, not that every row is there.
     */
    private fun loaded() = await("the document") { list.adapter!!.itemCount > 0 }

    @Test
    fun scannedDocumentFillsInvoicesGroupedByZone() {
        // Before any scan the placeholder frame is visible; it must be GONE once rows arrive.
        assertEquals(View.VISIBLE, main.findViewById<View>(R.id.no_item_frame).visibility)
        load("DO-1001")
        loaded()
        assertEquals("DO-1001", main.findViewById<TextView>(R.id.delivery_no).text)
        assertEquals("2026-12-17", main.findViewById<TextView>(R.id.delivery_date).text)
        assertEquals(View.GONE, main.findViewById<View>(R.id.no_item_frame).visibility)
        // Each zone header carries the zone name and the number of invoices below it (2 under
        // North, 1 under South), followed by those invoices with customer, item count, code,
        // status, invoice number and address.
        assertEquals(listOf(
            listOf("North", "2 deliveries"),
            listOf("Harbour Cafe", "4 items", "C-301", "New", "INV-5001", "12 Quay Street"),
            listOf("Hill Bakery", "2 items", "C-302", "New", "INV-5002", "3 Summit Road"),
            listOf("South", "1 deliveries"),
            listOf("Bay Market", "10 items", "C-303", "Delivered", "INV-5003", "88 Shore Lane"),
        ), rows())
    }

    @Test
    fun documentWithoutInvoicesShowsItsEmptyFrame() {
        load("DO-1002")
        // This document has no invoices, so the adapter may never fill; the test waits on the
        // header number instead of calling loaded().
        await("the document") { main.findViewById<TextView>(R.id.delivery_no).text == "DO-1002" }
        // This empty frame is for a loaded document with no invoices, separate from no_item_frame,
        // which stands for no document at all.
        await("the empty frame") { main.findViewById<View>(R.id.no_invoice_item_frame).visibility == View.VISIBLE }
    }

    @Test
    fun unknownDocumentShowsWarningNamingIt() {
        load("DO-9999")
        // The warning belongs to the delivery list fragment, so it is found in that fragment's
        // child fragment manager, not in the activity's.
        val fragments = main.supportFragmentManager.findFragmentByTag("Delivery List")!!.childFragmentManager
        await("the warning") { fragments.findFragmentByTag("Dialog Warning") != null }
        // Idling after the fragment appears lets it create and show its dialog before the dialog
        // is read.
        shadowOf(Looper.getMainLooper()).idle()
        val warning = (fragments.findFragmentByTag("Dialog Warning") as androidx.fragment.app.DialogFragment).dialog as AlertDialog
        assertTrue(texts(warning.window!!.decorView).contains("Document DO-9999 does not exist"))
    }

    @Test
    fun infoButtonShowsFreightDetails() {
        load("DO-1001")
        loaded()
        main.findViewById<View>(R.id.info_button).performClick()
        val freight = follow(main, ActivityFreight::class.java)
        // The freight screen echoes the scanned document's header: number, date, warehouse, bay
        // and remark.
        val shown = listOf(R.id.document_no, R.id.document_date, R.id.warehouse, R.id.bay, R.id.remark).map { freight.findViewById<MaterialEditText>(it).text }
        assertEquals(listOf("DO-1001", "2026-12-17", "Central Warehouse", "Bay 3", "Fragile goods on top"), shown)
        // Back must finish the freight screen, not just hide a view on it.
        freight.onBackPressedDispatcher.onBackPressed()
        assertTrue(freight.isFinishing)
    }

    /**
     * Row indexes count header rows too: row 0 is the North header, row 1 its first invoice and
     * row 2 its second.
     */
    private fun openInvoice(row: Int): Pair<Intent, ActivityInvoice> {
        load("DO-1001")
        loaded()
        // Called only for its layout step, so that getChildAt can return the row to tap.
        rows()
        list.getChildAt(row).performClick()
        // The intent main started for a result is used to build the invoice screen directly, and
        // it is returned so a test can later hand the invoice result back to main.
        val intent = shadowOf(main).nextStartedActivityForResult.intent
        invoiceController = Robolectric.buildActivity(ActivityInvoice::class.java, intent).setup()
        return intent to invoiceController.get()
    }

    @Test
    fun invoiceShowsDetailsAndOpensCustomerMap() {
        val (_, invoice) = openInvoice(1)
        val shown = listOf(R.id.document_no, R.id.document_date, R.id.delivery_date, R.id.item_count, R.id.status, R.id.remark,
            R.id.customer_name, R.id.customer_address, R.id.zone).map { invoice.findViewById<MaterialEditText>(it).text }
        // These are the values from row 1; the zone is the one named by the header above it.
        assertEquals(listOf("INV-5001", "2026-12-16", "2026-12-17", "4", "New", "Back door", "Harbour Cafe", "12 Quay Street", "North"), shown)
        invoice.findViewById<View>(R.id.location_button).performClick()
        // The location button starts a viewer on a map URL built from the customer's latitude and
        // longitude.
        assertEquals("https://maps.google.com/maps?q=1.2801,103.8500", shadowOf(invoice).nextStartedActivity.dataString)
    }

    @Test
    fun customerWithoutPositionGetsToast() {
        // Row 2's customer has no stored position, so the location button shows a toast.
        val (_, invoice) = openInvoice(2)
        invoice.findViewById<View>(R.id.location_button).performClick()
        assertEquals(app.getString(R.string.no_location_registered), ShadowToast.getTextOfLatestToast())
    }

    /** Scans [payload] on the invoice screen through the scan screen and returns the completion dialog, if any. */
    private fun scanInvoice(invoice: ActivityInvoice, payload: String): AlertDialog? {
        // The action button starts the scan screen marked as an invoice scan by the is_invoice
        // extra.
        invoice.findViewById<View>(R.id.action_button).performClick()
        val scanIntent = shadowOf(invoice).nextStartedActivityForResult.intent
        assertTrue(scanIntent.getBooleanExtra("is_invoice", false))
        shadowOf(invoice).receiveResult(scanIntent, Activity.RESULT_OK, Intent().putExtra("scan", payload))
        shadowOf(Looper.getMainLooper()).idle()
        // Returns null when no completion dialog was added, as after a mismatching invoice number.
        return dialog(invoice, "Dialog Completion")?.dialog as AlertDialog?
    }

    private fun pick(dialog: AlertDialog, status: String) {
        // The status dropdown wraps an AutoCompleteTextView; setText with filter false sets the
        // choice without opening the suggestion popup.
        val picker = dialog.findViewById<MaterialDropdown>(R.id.status)!!.findViewById<AutoCompleteTextView>(R.id.auto_complete_text_view)
        picker.setText(status, false)
    }

    private fun setLocation(location: Location?) {
        val manager = app.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        // GPS is enabled so a location lookup can go ahead; the last known fix is then set, or
        // cleared when the argument is null.
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, location)
    }

    @Test
    fun confirmedDeliveryUploadsPositionAndListShowsNewStatus() {
        // This position is what the upload must record, read back from the server at the end.
        setLocation(Location(LocationManager.GPS_PROVIDER).apply { latitude = 1.5; longitude = 103.25 })
        val (intent, invoice) = openInvoice(1)
        val dialog = scanInvoice(invoice, "INV-5001")!!
        pick(dialog, "Partially Delivered")
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Waiting for the invoice screen to finish stands in for waiting on the upload.
        await("the upload") { invoice.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(invoice).resultCode)
        // The list hears the invoice screen's result and reloads
        shadowOf(main).receiveResult(intent, shadowOf(invoice).resultCode, null)
        // Row 1 is still the first North invoice; its status text must change once main reloads
        // the document.
        await("the reload") { rows().getOrNull(1)?.contains("Partially Delivered") == true }
        // The server's stored document is fetched directly with HandlerApi and the saved session
        // token, so the check is on what was uploaded rather than what the list shows.
        val recorded = org.json.JSONObject(com.priretor.driverapp.handlers.HandlerApi(app).httpPost("delivery/delivery_listing.php",
            org.json.JSONObject().put("user_id", "7").put("company", "Northwind Freight").put("document_no", "DO-1001")
                .put("session_token", preferences().getString(app.getString(R.string.session_token), ""))).second)
            .getJSONObject("document").getJSONArray("invoices").getJSONObject(0)
        // The coordinates come back as strings and must equal the fix set at the start, 1.5 and
        // 103.25.
        assertEquals(listOf("1.5", "103.25"), listOf(recorded.getString("delivery_latitude"), recorded.getString("delivery_longitude")))
    }

    @Test
    fun locationPermissionThenLocationServicesAreChecked() {
        // Location permission starts denied, so the first confirm has to ask for it.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        val (_, invoice) = openInvoice(1)
        // Each confirm scans the right invoice, picks a status, presses the positive button and
        // drains the looper, so it can be run twice in one test.
        val confirm = {
            val dialog = scanInvoice(invoice, "INV-5001")!!
            pick(dialog, "Delivered")
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
            shadowOf(Looper.getMainLooper()).idle()
        }
        confirm()
        // With the permission missing, confirming requests ACCESS_FINE_LOCATION.
        assertTrue(shadowOf(invoice).lastRequestedPermission.requestedPermissions.contains(Manifest.permission.ACCESS_FINE_LOCATION))
        grant()
        val manager = app.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        // Once granted, GPS and network providers are both switched off, so the second confirm
        // gets past the permission check and stops at the location-services check.
        listOf(LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER).forEach { shadowOf(manager).setProviderEnabled(it, false) }
        confirm()
        val warning = dialog(invoice, "Dialog Warning")!!.dialog as AlertDialog
        assertTrue(texts(warning.window!!.decorView).contains(app.getString(R.string.error_location_toggle)))
        // The screen stays open so the driver can switch location on and confirm again.
        assertTrue(!invoice.isFinishing)
    }

    @Test
    fun wrongInvoiceNumberShowsMismatch() {
        val (_, invoice) = openInvoice(1)
        // A different invoice's number yields no completion dialog and a mismatch toast.
        assertEquals(null, scanInvoice(invoice, "INV-5002"))
        assertEquals(app.getString(R.string.invoice_not_match), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun recreatedScreenClosesCompletionDialog() {
        val (_, invoice) = openInvoice(1)
        scanInvoice(invoice, "INV-5001")!!
        // Recreating the invoice screen rebuilds it from saved state; the completion dialog must
        // not come back with it.
        val recreated = invoiceController.recreate().get()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(null, dialog(recreated, "Dialog Completion"))
    }

    @Test
    fun confirmWithoutStatusShowsError() {
        val (_, invoice) = openInvoice(1)
        val dialog = scanInvoice(invoice, "INV-5001")!!
        // Confirming with no status picked leaves the dialog showing, with an error on the
        // dropdown.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        assertEquals(app.getString(R.string.empty_delivery_status), dialog.findViewById<MaterialDropdown>(R.id.status)!!.error)
        assertTrue(dialog.isShowing)
    }

    @Test
    fun deviceWithoutLocationShowsError() {
        setLocation(null)
        val (_, invoice) = openInvoice(1)
        // Here the invoice number is typed as scanner keys ending in a newline, the second input
        // path besides the scan screen.
        scan(invoice, "INV-5001\n")
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = dialog(invoice, "Dialog Completion")!!.dialog as AlertDialog
        pick(dialog, "Delivered")
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        assertEquals(app.getString(R.string.error_get_location), ShadowToast.getTextOfLatestToast())
        assertTrue(!invoice.isFinishing)
    }
}
