/*
 * Shows the details of one freight document. onCreate binds the view fields from the inflated
 * layout, reads a serialized Document stored under "freight" through the inherited
 * getSerializable, and copies its number, date, warehouse name, bay name and remark into the text
 * fields. The toolbar's navigation button acts as back.
 */
package com.priretor.driverapp.activities

import android.os.Bundle
import com.priretor.driverapp.databinding.ActivityFreightBinding
import com.priretor.driverapp.profiles.Document
import com.priretor.driverapp.views.MaterialEditText
import com.google.android.material.appbar.MaterialToolbar

class ActivityFreight : BaseActivity() {

    private lateinit var toolbar: MaterialToolbar
    private lateinit var documentNumberText: MaterialEditText
    private lateinit var documentDateText: MaterialEditText
    private lateinit var warehouseText: MaterialEditText
    private lateinit var bayText: MaterialEditText
    private lateinit var remarkText: MaterialEditText
    private lateinit var freight: Document

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = ActivityFreightBinding.inflate(layoutInflater)
        setContentView(binding.root)

        toolbar = binding.toolbar
        documentNumberText = binding.documentNo
        documentDateText = binding.documentDate
        warehouseText = binding.warehouse
        bayText = binding.bay
        remarkText = binding.remark

        // The views must be bound before this line, because the assignments below write into them.
        // The warehouse and bay are dereferenced directly, so the Document has to carry both.
        freight = getSerializable("freight", Document::class.java)
        documentNumberText.text = freight.number
        documentDateText.text = freight.date
        warehouseText.text = freight.warehouse.name
        bayText.text = freight.bay.name
        remarkText.text = freight.remark

        setSupportActionBar(toolbar)
        // Going through the dispatcher means any registered back callbacks run, just as for a
        // hardware back press.
        toolbar.setNavigationOnClickListener {
            onBackPressedDispatcher.onBackPressed()
        }
    }
}
