/*
 * Looks up a delivery document by a scanned number, posts that number with the stored user and
 * session token to the server, and shows the returned invoices grouped by zone. A number can
 * arrive three ways: from ActivityScan through the scan button, from registerInfrared, or as a
 * refresh after an invoice screen returns OK. Each path calls retrieveDeliveryList, which fetches
 * on an IO coroutine and parses in the completion handler. It then hands header and invoice rows
 * to the adapter on the UI thread. currentDocument is the shared state, set after a successful
 * parse and read by the info button and the invoice refresh. onCreateView must run first, because
 * the lookup touches the views, adapter and launchers it assigns.
 */
package com.priretor.driverapp.fragments

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.priretor.driverapp.R
import com.priretor.driverapp.activities.ActivityFreight
import com.priretor.driverapp.activities.ActivityScan
import com.priretor.driverapp.adapters.DocumentRecyclerViewAdapter
import com.priretor.driverapp.databinding.FragmentDeliveryListBinding
import com.priretor.driverapp.dialogs.DialogWarning
import com.priretor.driverapp.handlers.HandlerApi
import com.priretor.driverapp.profiles.Document
import com.priretor.driverapp.profiles.DocumentDataItem
import com.priretor.driverapp.profiles.Invoice
import com.priretor.driverapp.profiles.User
import com.google.android.material.button.MaterialButton
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.json.JSONObject

/**
 * The views and launchers here are lateinit and assigned only in onCreateView, so nothing may
 * reach retrieveDeliveryList or registerInfrared before the view is created.
 */
class FragmentDeliveryList : BaseFragment() {
    private lateinit var scanButton: MaterialButton
    private lateinit var qrActivityLauncher: ActivityResultLauncher<Intent>
    private lateinit var invoiceActivityLauncher: ActivityResultLauncher<Intent>
    lateinit var deliveryNumberText: TextView
    lateinit var deliveryDateText: TextView
    private lateinit var infoButton: MaterialButton
    private lateinit var recyclerView: RecyclerView
    lateinit var recyclerViewAdapter: DocumentRecyclerViewAdapter
    /**
     * Stays null until the first lookup whose response holds a document, and is replaced by each
     * later successful lookup.
     */
    var currentDocument: Document? = null
    lateinit var noInvoiceItemFrame: FrameLayout
    lateinit var noItemFrame: FrameLayout

    override fun onCreateView( inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle? ): View {
        // Inflate the layout and bind views
        val binding = FragmentDeliveryListBinding.inflate(inflater)
        deliveryNumberText = binding.deliveryNo
        deliveryDateText = binding.deliveryDate
        infoButton = binding.infoButton
        recyclerView = binding.recyclerView
        scanButton = binding.scanButton
        noItemFrame = binding.noItemFrame
        noInvoiceItemFrame = binding.noInvoiceItemFrame

        // QR scan activity launcher to get scanned delivery and retrieve list
        qrActivityLauncher = registerForActivityResult( ActivityResultContracts.StartActivityForResult() ) { result ->
            if ( result.resultCode == Activity.RESULT_OK ) {
                val intent = result.data
                if ( intent != null ) {
                    // If the scan result has no "scan" extra, toString on the null gives the text
                    // "null", and that text is sent as the document number. A cancelled scan (not
                    // RESULT_OK) does nothing at all.
                    retrieveDeliveryList( intent.getStringExtra( "scan" ).toString() )
                } else {
                    handlerAlert.setToast( getString( R.string.error_on_scan ) )
                }
            }
        }

        // Open invoice to refresh list on completion
        invoiceActivityLauncher = registerForActivityResult( ActivityResultContracts.StartActivityForResult() ) {
            // An OK result from an invoice screen reloads the same document by its number, so
            // status changes made there show up in the list.
            if ( it.resultCode == Activity.RESULT_OK ) retrieveDeliveryList( currentDocument!!.number )
        }

        // Init recycler view adapter
        recyclerViewAdapter = DocumentRecyclerViewAdapter( this.invoiceActivityLauncher )
        recyclerView.adapter = recyclerViewAdapter
        recyclerView.layoutManager = LinearLayoutManager( this.ctx )

        // Set click listeners
        infoButton.setOnClickListener {
            val intent = Intent( this.ctx, ActivityFreight::class.java )
            // Before any successful lookup this passes a null currentDocument to ActivityFreight.
            intent.putExtra( "freight", currentDocument )
            startActivity( intent )
        }
        scanButton.setOnClickListener { qrActivityLauncher.launch( Intent( this.ctx, ActivityScan::class.java ) ) }

        return binding.root
    }

    /**
     * Turns the loading state on, builds the request, and leaves the rest to the completion
     * handler, which always turns loading off again.
     */
    private fun retrieveDeliveryList( scanText: String ) {
        // Request delivery listing for the scanned document
        baseActivity.loading( true )
        // readFile returns a nullable User, and the !! below throws if no user has been stored.
        val user = handlerFiles.readFile( getString( R.string.user ), User::class.java )
        val postData = JSONObject().apply {
            put( "user_id", user!!.id )
            put( "session_token", baseActivity.getFromPreference( getString( R.string.session_token ) ) )
            put( "company", user.company )
            put( "document_no", scanText )
        }

        // These defaults survive if the job is cancelled before the request returns, so the
        // RESULT_ERROR branch then shows a toast with empty text.
        var result = HandlerApi.RESULT_ERROR
        var content = ""
        // The request runs off the main thread. It writes result and content there, and the
        // completion handler reads them once the job has finished.
        val httpCallback = lifecycleScope.launch( Dispatchers.IO ) {
            val res = handlerApi.httpPost( "delivery/delivery_listing.php", postData )
            result = res.first
            content = res.second
        }

        // The completion handler runs on the thread that finished the job, not the UI thread. So
        // parsing happens off the main thread and every view change is wrapped in runOnUiThread.
        httpCallback.invokeOnCompletion {
            // Only RESULT_EXPIRED also logs the user out. RESULT_ERROR and RESULT_NO_NETWORK just
            // show the server message, and any code not listed shows nothing.
            when ( result ) {
                HandlerApi.RESULT_ERROR,
                HandlerApi.RESULT_NO_NETWORK -> baseActivity.runOnUiThread { handlerAlert.setToast( content ) }
                HandlerApi.RESULT_EXPIRED -> baseActivity.runOnUiThread {
                    handlerAlert.setToast( content )
                    baseActivity.logout( true )
                }
                HandlerApi.RESULT_SUCCESS -> {
                    // Both JSONObject parsing and getString throw JSONException on bad input.
                    // Every field read below must therefore be present in the response.
                    val contentJSON = JSONObject( content )
                    if ( contentJSON.isNull( "document" ) ) {
                        // Show error message if document is not found in list
                        baseActivity.runOnUiThread {
                            val warningText = getString( R.string.document_not_exists, scanText )
                            DialogWarning( warningText, Pair( getString( R.string.ok ), DialogInterface.OnClickListener { dialog, _ -> dialog.dismiss() } ) ).show( fm, DialogWarning.TAG )
                        }

                    } else {
                        // Parse document from json object
                        val documentJSON = contentJSON.getJSONObject( "document" )
                        val invoiceJSONArray = documentJSON.getJSONArray( "invoices" )
                        val document = Document()
                        document.id = documentJSON.getString( "id" )
                        document.number = documentJSON.getString( "document_no" )
                        document.date = documentJSON.getString( "document_date" )
                        document.remark = documentJSON.getString( "remark" )
                        document.warehouse.code = documentJSON.getString( "warehouse_code" )
                        document.warehouse.name = documentJSON.getString( "warehouse_name" )
                        document.bay.code = documentJSON.getString( "bay_code" )
                        document.bay.name = documentJSON.getString( "bay_name" )

                        // Parse invoices  from json object and group them in a linked hash map by zone
                        val invoiceArray = ArrayList<Invoice>()
                        // A LinkedHashMap keeps zones in the order they first appear. For invoices
                        // 1, 2 and 3 in zones A, B and A, the map is A:[1,3] and B:[2], and the
                        // rows become header A "2", 1, 3, header B "1", 2.
                        val invoiceMap = linkedMapOf<String, ArrayList<Invoice>>()
                        for ( i in 0 until invoiceJSONArray.length() ) {
                            // Parse invoices from array json object
                            val invoiceJSON = invoiceJSONArray.getJSONObject( i )
                            val invoice = Invoice()
                            invoice.id = invoiceJSON.getString( "id" )
                            invoice.number = invoiceJSON.getString( "document_no" )
                            invoice.date = invoiceJSON.getString( "document_date" )
                            invoice.customer.id = invoiceJSON.getString( "customer_id" )
                            invoice.customer.code = invoiceJSON.getString( "customer_code" )
                            invoice.customer.name = invoiceJSON.getString( "customer_name" )
                            invoice.customer.address = invoiceJSON.getString( "customer_address" )
                            invoice.customer.latitude = invoiceJSON.getString( "customer_location_lat" )
                            invoice.customer.longitude = invoiceJSON.getString( "customer_location_lng" )
                            invoice.remark = invoiceJSON.getString( "remark" )
                            invoice.status = invoiceJSON.getString( "status" )
                            invoice.zone.code = invoiceJSON.getString( "zone_code" )
                            invoice.zone.name = invoiceJSON.getString( "zone_name" )
                            invoice.deliveryDate = invoiceJSON.getString( "delivery_date" )
                            invoice.itemCount = invoiceJSON.getString( "item_count" )
                            invoiceArray.add( invoice )

                            // Separate invoices by zone
                            if ( !invoiceMap.contains( invoice.zone.name ) ) {
                                // For header which displays zone name
                                invoiceMap[invoice.zone.name] = arrayListOf()
                            }
                            // The zone is keyed by name, not code, so two zones that share a name
                            // merge into one group.
                            invoiceMap[invoice.zone.name]!!.add( invoice )
                        }

                        document.invoices.addAll( invoiceArray )
                        // One blank Invoice is added to document.invoices after the parsed ones.
                        // It never enters invoiceMap, so it produces no row in the list.
                        document.invoices.add( Invoice() )
                        currentDocument = document
                        baseActivity.runOnUiThread {
                            // Clean recycler view
                            recyclerViewAdapter.clearItems()
                            // Change views visibility
                            noItemFrame.visibility = View.GONE

                            // Set parsed document to views
                            deliveryNumberText.text = document.number
                            deliveryDateText.text = document.date

                            // Submit list to recycler view
                            val dataList = convertMapToData( invoiceMap )
                            recyclerViewAdapter.addItems( dataList )
                        }
                    }
                }
            }

            // This runs for every result code, not just success. It is posted after the success
            // block's runnable, from the same thread, so itemCount already reflects the new rows
            // when the empty frame is decided.
            baseActivity.runOnUiThread {
                noInvoiceItemFrame.visibility = if ( recyclerViewAdapter.itemCount == 0 ) View.VISIBLE else View.GONE
                baseActivity.loading( false )
            }
        }
    }

    /**
     * Flattens the zone map into one list: each zone gives a header row carrying the zone's
     * invoice count as text, followed by one item row per invoice in that zone.
     */
    fun convertMapToData( invoiceMap: LinkedHashMap<String, ArrayList<Invoice>> ): ArrayList<DocumentDataItem> {
        val dataList = ArrayList<DocumentDataItem>()
        // Convert invoice map that holds invoices by zone to recycler view dataset (zone_header, invoice x n)
        for ( ( zoneName, documentList ) in invoiceMap ) {
            // Get total invoice within the same zone and add to header
            val headerItem = DocumentDataItem.DocumentHeader ( zoneName, documentList.size.toString() )
            // Map keys are unique, so each zone normally adds exactly one header here.
            if ( !dataList.contains( headerItem ) ) {
                dataList.add( headerItem )
            }

            for ( document in documentList ) {
                val documentItem = DocumentDataItem.DocumentItem( document )
                dataList.add( documentItem )
            }
        }

        return dataList
    }

    /**
     * Entry point for text from a hardware scanner. For {"fn":"D123"} the lookup uses "D123".
     * Valid JSON without "fn" falls back to the whole text through optString's default, and plain
     * text such as "D123" fails to parse and is used unchanged.
     */
    fun registerInfrared( text: String ) {
        // Scanned text may be JSON in the format { "fn": "<document no>" }
        val parsedString = try { JSONObject( text ).optString( "fn", text ) } catch (_: Exception) { text }
        retrieveDeliveryList( parsedString )
    }

    companion object {
        /**
         * Tag string for this fragment.
         */
        const val TAG = "Delivery List"
    }
}
