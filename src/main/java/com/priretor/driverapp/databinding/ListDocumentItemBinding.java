/*
 * Inflates or wraps one invoice card of the list and holds six text views: company code, name and
 * address, document code, item count and status. Both inflate overloads go through bind, which
 * finds each view below the card root in a fixed order. The binding is constructed only when every
 * one of the six is present.
 */
package com.priretor.driverapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.priretor.driverapp.R;
import com.google.android.material.card.MaterialCardView;

/**
 * Binds R.layout.list_document_item; the root is the card a driver taps.
 */
public final class ListDocumentItemBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final TextView companyAddress;

  @NonNull
  public final TextView companyCode;

  @NonNull
  public final TextView companyName;

  @NonNull
  public final TextView documentCode;

  @NonNull
  public final TextView itemCount;

  @NonNull
  public final TextView status;

  private ListDocumentItemBinding(@NonNull MaterialCardView rootView, @NonNull TextView companyAddress, @NonNull TextView companyCode, @NonNull TextView companyName, @NonNull TextView documentCode, @NonNull TextView itemCount, @NonNull TextView status) {
    this.rootView = rootView;
    this.companyAddress = companyAddress;
    this.companyCode = companyCode;
    this.companyName = companyName;
    this.documentCode = documentCode;
    this.itemCount = itemCount;
    this.status = status;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ListDocumentItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the card gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListDocumentItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // If parent is given, it only shapes the card's layout params here; a true attachToParent with
    // a null parent throws at addView.
    View root = inflater.inflate(R.layout.list_document_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListDocumentItemBinding bind(@NonNull View rootView) {
    int id;
    // The lookups run in declared order, starting with company_address. With company_name and
    // status both absent, the error names company_name, because it comes earlier.
    missingId: {
      id = R.id.company_address;
      TextView companyAddress = ViewBindings.findChildViewById(rootView, id);
      if (companyAddress == null) {
        break missingId;
      }

      id = R.id.company_code;
      TextView companyCode = ViewBindings.findChildViewById(rootView, id);
      if (companyCode == null) {
        break missingId;
      }

      id = R.id.company_name;
      TextView companyName = ViewBindings.findChildViewById(rootView, id);
      if (companyName == null) {
        break missingId;
      }

      id = R.id.document_code;
      TextView documentCode = ViewBindings.findChildViewById(rootView, id);
      if (documentCode == null) {
        break missingId;
      }

      id = R.id.item_count;
      TextView itemCount = ViewBindings.findChildViewById(rootView, id);
      if (itemCount == null) {
        break missingId;
      }

      id = R.id.status;
      TextView status = ViewBindings.findChildViewById(rootView, id);
      if (status == null) {
        break missingId;
      }

      // The cast requires a MaterialCardView root, so binding a tree from another layout fails
      // here with ClassCastException even when all six ids are found.
      return new ListDocumentItemBinding((MaterialCardView) rootView, companyAddress, companyCode, companyName, documentCode, itemCount, status);
    }
    // The resource name reads like com.priretor.driverapp:id/status, so the message points
    // straight at the missing id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
