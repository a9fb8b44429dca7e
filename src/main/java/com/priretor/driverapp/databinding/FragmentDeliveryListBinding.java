/*
 * Inflates or wraps the delivery list screen and holds typed references to its delivery number and
 * date, its info and scan buttons, the invoice RecyclerView and the two empty-state frames. Both
 * inflate overloads lead into bind, which looks up the seven views in a fixed order under the
 * FrameLayout root. A binding is built only when all seven are found; otherwise bind throws and
 * names the first view it could not find.
 */
package com.priretor.driverapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.priretor.driverapp.R;
import com.google.android.material.button.MaterialButton;

/**
 * Binds R.layout.fragment_delivery_list: the document header, the invoice list and the empty
 * frames.
 */
public final class FragmentDeliveryListBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView deliveryDate;

  @NonNull
  public final TextView deliveryNo;

  @NonNull
  public final MaterialButton infoButton;

  @NonNull
  public final FrameLayout noInvoiceItemFrame;

  @NonNull
  public final FrameLayout noItemFrame;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final MaterialButton scanButton;

  private FragmentDeliveryListBinding(@NonNull FrameLayout rootView, @NonNull TextView deliveryDate, @NonNull TextView deliveryNo, @NonNull MaterialButton infoButton, @NonNull FrameLayout noInvoiceItemFrame, @NonNull FrameLayout noItemFrame, @NonNull RecyclerView recyclerView, @NonNull MaterialButton scanButton) {
    this.rootView = rootView;
    this.deliveryDate = deliveryDate;
    this.deliveryNo = deliveryNo;
    this.infoButton = infoButton;
    this.noInvoiceItemFrame = noInvoiceItemFrame;
    this.noItemFrame = noItemFrame;
    this.recyclerView = recyclerView;
    this.scanButton = scanButton;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDeliveryListBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the root is inflated detached and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDeliveryListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is passed false here; the root is added separately below, so bind receives the
    // same root either way.
    View root = inflater.inflate(R.layout.fragment_delivery_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDeliveryListBinding bind(@NonNull View rootView) {
    int id;
    // The order of the lookups decides which id the error names when several views are missing.
    // With both frames absent, the message names no_invoice_item_frame, because it is checked
    // before no_item_frame.
    missingId: {
      id = R.id.delivery_date;
      TextView deliveryDate = ViewBindings.findChildViewById(rootView, id);
      if (deliveryDate == null) {
        break missingId;
      }

      id = R.id.delivery_no;
      TextView deliveryNo = ViewBindings.findChildViewById(rootView, id);
      if (deliveryNo == null) {
        break missingId;
      }

      id = R.id.info_button;
      MaterialButton infoButton = ViewBindings.findChildViewById(rootView, id);
      if (infoButton == null) {
        break missingId;
      }

      id = R.id.no_invoice_item_frame;
      FrameLayout noInvoiceItemFrame = ViewBindings.findChildViewById(rootView, id);
      if (noInvoiceItemFrame == null) {
        break missingId;
      }

      id = R.id.no_item_frame;
      FrameLayout noItemFrame = ViewBindings.findChildViewById(rootView, id);
      if (noItemFrame == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.scan_button;
      MaterialButton scanButton = ViewBindings.findChildViewById(rootView, id);
      if (scanButton == null) {
        break missingId;
      }

      // The cast requires a FrameLayout root; any other root type throws ClassCastException here,
      // after all seven lookups have passed.
      return new FragmentDeliveryListBinding((FrameLayout) rootView, deliveryDate, deliveryNo, infoButton, noInvoiceItemFrame, noItemFrame, recyclerView, scanButton);
    }
    // Reached only through a break; id still holds the failed lookup, which is resolved to its
    // full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
