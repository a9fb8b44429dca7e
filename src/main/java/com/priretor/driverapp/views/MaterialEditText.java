/*
 * A vertical LinearLayout that inflates a TextInputLayout wrapping a TextInputEditText and
 * forwards text, errors, enabled state, editor actions and focus to them. The constructor reads
 * the hint, input type, IME options, end-icon mode and enabled state from XML attributes, with a
 * default for each one that is absent. Errors live on the outer layout and text on the inner
 * field.
 */
package com.priretor.driverapp.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.inputmethod.EditorInfo;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.priretor.driverapp.R;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

/**
 * A labelled text field: a TextInputLayout holding a TextInputEditText. Java keeps getText/setText
 * and getError/setError usable both as Kotlin properties and as calls.
 */
public class MaterialEditText extends LinearLayout {
  private final TextInputLayout textInputLayout;
  private final TextInputEditText editText;

  public MaterialEditText(@NonNull Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
    setOrientation(VERTICAL);
    LayoutInflater.from(context).inflate(R.layout.material_edit_text, this, true);
    textInputLayout = findViewById(R.id.text_input_layout);
    editText = findViewById(R.id.text_input_edit_text);

    TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MaterialEditText);
    textInputLayout.setHint(a.getText(R.styleable.MaterialEditText_android_hint));
    // Defaults: plain text input, IME_NULL options and no end icon when these attributes are not
    // set.
    editText.setInputType(a.getInt(R.styleable.MaterialEditText_android_inputType, InputType.TYPE_CLASS_TEXT));
    editText.setImeOptions(a.getInt(R.styleable.MaterialEditText_android_imeOptions, EditorInfo.IME_NULL));
    textInputLayout.setEndIconMode(a.getInt(R.styleable.MaterialEditText_endIconMode, TextInputLayout.END_ICON_NONE));
    // This call goes through the override below, which uses textInputLayout, so it must stay after
    // the fields are assigned.
    setEnabled(a.getBoolean(R.styleable.MaterialEditText_android_enabled, true));
    a.recycle();
  }

  @NonNull
  public String getText() {
    // The field's getText may return null; an empty string is returned in that case, so callers
    // never receive null.
    return editText.getText() == null ? "" : editText.getText().toString();
  }

  public void setText(@NonNull String text) {
    editText.setText(text);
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

  @Override
  public void setEnabled(boolean enabled) {
    super.setEnabled(enabled);
    // Passes the state to the inner layout as well as to this container, keeping the two in step.
    textInputLayout.setEnabled(enabled);
  }

  public void setOnEditorActionListener(@Nullable TextView.OnEditorActionListener listener) {
    editText.setOnEditorActionListener(listener);
  }

  public void focus() {
    editText.requestFocus();
  }
}
