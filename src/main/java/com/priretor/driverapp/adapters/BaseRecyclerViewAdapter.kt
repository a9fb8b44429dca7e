/*
 * Holds a mutable list shared with subclasses and pairs each list change with the matching
 * RecyclerView notification, so bound rows update in place. Subclasses must set activity and ctx
 * before either is read, since both are lateinit.
 */
package com.priretor.driverapp.adapters

import android.content.Context
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.priretor.driverapp.activities.BaseActivity

abstract class BaseRecyclerViewAdapter<T>(
    private val dataset: ArrayList<T>
) : RecyclerView.Adapter<BaseRecyclerViewAdapter.BaseViewHolder>() {

    lateinit var activity: BaseActivity
    lateinit var ctx: Context

    fun clearItems() {
        // The size is read before clear, so the removed range still covers the old rows; after
        // clear it would be zero.
        val size = dataset.size
        dataset.clear()
        notifyItemRangeRemoved(0, size)
    }

    fun addItem(item: T) {
        dataset.add(item)
        notifyItemInserted(itemCount - 1)
    }

    fun addItems(items: ArrayList<T>) {
        val currentItemCount = itemCount
        dataset.addAll(items)
        notifyItemRangeInserted(currentItemCount, items.size)
    }

    fun editItem(item: T, position: Int) {
        dataset[position] = item
        notifyItemChanged(position)
    }

    fun deleteItem(position: Int) {
        dataset.removeAt(position)
        notifyItemRemoved(position)
        notifyItemRangeChanged(0, itemCount)
    }

    abstract class BaseViewHolder(binding: ViewBinding) : RecyclerView.ViewHolder(binding.root)
}
