/*
 * A vertical LinearLayout that inflates a text input layout around an auto-complete field and
 * exposes it as a pick-only dropdown. setDropdownList supplies the items and getText reads the
 * chosen one. Errors are shown or cleared on the outer layout, and focus opens the list at once
 * instead of waiting for a tap.
 */
package com.priretor.driverapp.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.priretor.driverapp.R;
import com.google.android.material.textfield.TextInputLayout;

import java.util.ArrayList;

/**
 * An exposed dropdown: its text is the item picked from the list, which can't be typed over.
 */
public class MaterialDropdown extends LinearLayout {
  private final TextInputLayout textInputLayout;
  private final AutoCompleteTextView autoCompleteTextView;

  public MaterialDropdown(@NonNull Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
    setOrientation(VERTICAL);
    LayoutInflater.from(context).inflate(R.layout.material_dropdown, this, true);
    textInputLayout = findViewById(R.id.text_input_layout);
    autoCompleteTextView = findViewById(R.id.auto_complete_text_view);
    // A null key listener stops keyboard input, so the text changes only when an item is picked
    // from the list.
    autoCompleteTextView.setKeyListener(null);

    TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MaterialDropdown);
    // If the hint attribute is missing, getText yields null and the field has no hint.
    textInputLayout.setHint(a.getText(R.styleable.MaterialDropdown_android_hint));
    a.recycle();
  }

  public void setDropdownList(@NonNull ArrayList<String> items) {
    // Each call sets a new adapter, replacing any earlier list.
    autoCompleteTextView.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, items));
  }

  @NonNull
  public String getText() {
    return autoCompleteTextView.getText().toString();
  }

  @Nullable
  public String getError() {
    CharSequence error = textInputLayout.getError();
    return error == null ? null : error.toString();
  }

  /** A null error clears it. */
  public void setError(@Nullable String error) {
    textInputLayout.setError(error);
  }

  public void focus() {
    autoCompleteTextView.requestFocus();
    autoCompleteTextView.showDropDown();
  }
}
