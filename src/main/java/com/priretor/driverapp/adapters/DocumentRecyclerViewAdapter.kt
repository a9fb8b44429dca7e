/*
 * Shows a list that mixes header rows and document rows, picking a row layout from each item's
 * subtype. getItemViewType maps headers to TYPE_HEADER and documents to TYPE_ITEM,
 * onCreateViewHolder builds the matching holder, and onBindViewHolder passes the item to that
 * holder's bind. Tapping a document card opens ActivityInvoice through the caller's launcher, so
 * the caller receives its result. The same list instance is handed to the base class, so its add
 * and delete methods change what this adapter shows.
 */
package com.priretor.driverapp.adapters

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import com.priretor.driverapp.R
import com.priretor.driverapp.activities.ActivityInvoice
import com.priretor.driverapp.activities.BaseActivity
import com.priretor.driverapp.databinding.ListDocumentHeaderBinding
import com.priretor.driverapp.databinding.ListDocumentItemBinding
import com.priretor.driverapp.profiles.DocumentDataItem

class DocumentRecyclerViewAdapter(
    private val activityLauncher: ActivityResultLauncher<Intent>,
    private val dataset: ArrayList<DocumentDataItem> = ArrayList(),
) : BaseRecyclerViewAdapter<DocumentDataItem>(dataset) {
    private lateinit var headerViewBinding: ListDocumentHeaderBinding
    private lateinit var itemViewBinding: ListDocumentItemBinding

    companion object {
        const val TYPE_HEADER = 0
        const val TYPE_ITEM = 1
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        // The host context is cast to BaseActivity, so the adapter must sit inside a BaseActivity
        // or the cast throws.
        ctx = parent.context
        activity = ctx as BaseActivity

        headerViewBinding = ListDocumentHeaderBinding.inflate(LayoutInflater.from(ctx), parent, false)
        itemViewBinding = ListDocumentItemBinding.inflate(LayoutInflater.from(ctx), parent, false)

        // Any viewType other than the two constants throws.
        return when (viewType) {
            TYPE_HEADER -> HeaderViewHolder(headerViewBinding)
            TYPE_ITEM -> ItemViewHolder(activityLauncher, itemViewBinding)
            else -> throw ClassCastException("Unknown viewType $viewType")
        }
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        when (holder) {
            is HeaderViewHolder -> holder.bind(ctx, dataset[position])
            is ItemViewHolder -> holder.bind(ctx, dataset[position])
        }
    }

    override fun getItemCount(): Int {
        return dataset.size
    }

    override fun getItemViewType(position: Int): Int {
        // This when has no else branch, which compiles only because these two subtypes cover every
        // DocumentDataItem.
        return when (dataset[position]) {
            is DocumentDataItem.DocumentHeader -> TYPE_HEADER
            is DocumentDataItem.DocumentItem -> TYPE_ITEM
        }
    }

    class HeaderViewHolder(binding: ListDocumentHeaderBinding) : BaseViewHolder(binding) {
        private val zoneText = binding.zone
        private val deliveryCountText = binding.deliveryCount

        fun bind(ctx: Context, item: Any) {
            val header = item as DocumentDataItem.DocumentHeader

            // An empty zone name shows a dash placeholder, and the delivery count is formatted
            // into a string resource.
            zoneText.text = header.zoneName.ifEmpty { ctx.getString(R.string.placeholder_dash) }
            deliveryCountText.text = ctx.getString(R.string.delivery_count, header.deliveryCount)
        }
    }

    class ItemViewHolder(
        private val launcher: ActivityResultLauncher<Intent>,
        binding: ListDocumentItemBinding,
    ) : BaseViewHolder(binding) {
        private val cardView = binding.root
        private val companyNameText = binding.companyName
        private val itemCountText = binding.itemCount
        private val companyCodeText = binding.companyCode
        private val statusText = binding.status
        private val documentCodeText = binding.documentCode
        private val companyAddressText = binding.companyAddress

        fun bind(ctx: Context, item: Any) {
            val document = (item as DocumentDataItem.DocumentItem).document

            companyNameText.text = document.customer.name.ifEmpty { ctx.getString(R.string.placeholder_dash) }
            itemCountText.text = ctx.getString(R.string.document_item_count, document.itemCount)
            companyCodeText.text = document.customer.code.ifEmpty { ctx.getString(R.string.placeholder_dash) }
            // An empty status shows the new-invoice label instead of a dash.
            statusText.text = document.status.ifEmpty { ctx.getString(R.string.new_invoice_status) }
            documentCodeText.text = document.number.ifEmpty { ctx.getString(R.string.placeholder_dash) }
            companyAddressText.text = document.customer.address.ifEmpty { ctx.getString(R.string.placeholder_dash) }

            // The listener captures this bind's document, so rebinding a recycled holder replaces
            // it with the new row's document. The document travels as the "invoice" extra, which
            // requires it to be Parcelable or Serializable for putExtra to accept it.
            cardView.setOnClickListener {
                val intent = Intent(ctx, ActivityInvoice::class.java).apply {
                    putExtra("invoice", document)
                }

                launcher.launch(intent)
            }
        }
    }
}
