/*
 * Inflates or wraps one zone heading of the invoice list and holds its zone and delivery-count
 * text views under a LinearLayout root. An inflate overload builds a heading and then binds it, or
 * bind can wrap an existing heading directly. Either way bind checks the two views in order and
 * throws if one is missing.
 */
package com.priretor.driverapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.priretor.driverapp.R;

/**
 * Binds R.layout.list_document_header, one zone heading of the invoice list.
 */
public final class ListDocumentHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView deliveryCount;

  @NonNull
  public final TextView zone;

  private ListDocumentHeaderBinding(@NonNull LinearLayout rootView, @NonNull TextView deliveryCount, @NonNull TextView zone) {
    this.rootView = rootView;
    this.deliveryCount = deliveryCount;
    this.zone = zone;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListDocumentHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListDocumentHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent gives the root layout params built by that parent while leaving it
    // unattached; attaching happens below, and only when asked.
    View root = inflater.inflate(R.layout.list_document_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListDocumentHeaderBinding bind(@NonNull View rootView) {
    int id;
    // When both views are missing, the error names delivery_count, because it is checked first.
    missingId: {
      id = R.id.delivery_count;
      TextView deliveryCount = ViewBindings.findChildViewById(rootView, id);
      if (deliveryCount == null) {
        break missingId;
      }

      id = R.id.zone;
      TextView zone = ViewBindings.findChildViewById(rootView, id);
      if (zone == null) {
        break missingId;
      }

      // The cast throws ClassCastException unless the root is a LinearLayout.
      return new ListDocumentHeaderBinding((LinearLayout) rootView, deliveryCount, zone);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
