/*
 * Binds the activity_invoice layout, the largest here with nineteen required child views, to typed
 * public fields. inflate loads the layout, optionally adds it to a parent, then hands the root to
 * bind. bind checks each view in turn and either returns a fully populated binding or throws
 * naming the first missing ID. The fields are final and set once in the private constructor, so a
 * binding's references never change after bind returns.
 */
package com.priretor.driverapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.priretor.driverapp.R;
import com.priretor.driverapp.views.MaterialEditText;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

public final class ActivityInvoiceBinding implements ViewBinding {
  /**
   * Only reachable through getRoot. It holds the same view bind received, cast to
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton actionButton;

  @NonNull
  public final MaterialEditText customerAddress;

  @NonNull
  public final MaterialCardView customerCard;

  @NonNull
  public final MaterialEditText customerName;

  /**
   * Declared as LinearLayout, unlike generalTitle, which is a TextView; bind fails if the view
   * with this ID is not a LinearLayout.
   */
  @NonNull
  public final LinearLayout customerTitle;

  @NonNull
  public final MaterialEditText deliveryDate;

  @NonNull
  public final MaterialEditText documentDate;

  @NonNull
  public final MaterialEditText documentNo;

  @NonNull
  public final MaterialCardView generalCard;

  @NonNull
  public final TextView generalTitle;

  @NonNull
  public final MaterialEditText itemCount;

  @NonNull
  public final MaterialButton locationButton;

  @NonNull
  public final FrameLayout progressFrame;

  @NonNull
  public final MaterialEditText remark;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final MaterialEditText status;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final AppBarLayout toolbarLayout;

  @NonNull
  public final MaterialEditText zone;

  /**
   * Only bind calls this. Argument order must match the call in bind exactly, since many
   * parameters share the MaterialEditText type and a swap would still compile.
   */
  private ActivityInvoiceBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton actionButton, @NonNull MaterialEditText customerAddress,
      @NonNull MaterialCardView customerCard, @NonNull MaterialEditText customerName,
      @NonNull LinearLayout customerTitle, @NonNull MaterialEditText deliveryDate,
      @NonNull MaterialEditText documentDate, @NonNull MaterialEditText documentNo,
      @NonNull MaterialCardView generalCard, @NonNull TextView generalTitle,
      @NonNull MaterialEditText itemCount, @NonNull MaterialButton locationButton,
      @NonNull FrameLayout progressFrame, @NonNull MaterialEditText remark,
      @NonNull ScrollView scrollView, @NonNull MaterialEditText status,
      @NonNull MaterialToolbar toolbar, @NonNull AppBarLayout toolbarLayout,
      @NonNull MaterialEditText zone) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.customerAddress = customerAddress;
    this.customerCard = customerCard;
    this.customerName = customerName;
    this.customerTitle = customerTitle;
    this.deliveryDate = deliveryDate;
    this.documentDate = documentDate;
    this.documentNo = documentNo;
    this.generalCard = generalCard;
    this.generalTitle = generalTitle;
    this.itemCount = itemCount;
    this.locationButton = locationButton;
    this.progressFrame = progressFrame;
    this.remark = remark;
    this.scrollView = scrollView;
    this.status = status;
    this.toolbar = toolbar;
    this.toolbarLayout = toolbarLayout;
    this.zone = zone;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityInvoiceBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form for callers with no container. The result is detached, and the root's
    // layout_ attributes are not resolved against any parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityInvoiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the inflater returns the layout's own root rather than the
    // parent, which bind needs in order to cast it.
    View root = inflater.inflate(R.layout.activity_invoice, parent, false);
    if (attachToParent) {
      // Manual attachment after inflation. A true flag with a null parent fails here with
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityInvoiceBinding bind(@NonNull View rootView) {
    // Tracks the ID currently being looked up. It is reassigned before each findChildViewById call
    // so the error path can name the exact view.
    int id;
    // Lookups run in this fixed order, and the first null breaks out to the throw below. For
    // example, if customer_card and zone are both absent, id equals R.id.customer_card at the
    // break, and only that name appears in the message.
    missingId: {
      id = R.id.action_button;
      MaterialButton actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.customer_address;
      MaterialEditText customerAddress = ViewBindings.findChildViewById(rootView, id);
      if (customerAddress == null) {
        break missingId;
      }

      id = R.id.customer_card;
      MaterialCardView customerCard = ViewBindings.findChildViewById(rootView, id);
      if (customerCard == null) {
        break missingId;
      }

      id = R.id.customer_name;
      MaterialEditText customerName = ViewBindings.findChildViewById(rootView, id);
      if (customerName == null) {
        break missingId;
      }

      id = R.id.customer_title;
      LinearLayout customerTitle = ViewBindings.findChildViewById(rootView, id);
      if (customerTitle == null) {
        break missingId;
      }

      id = R.id.delivery_date;
      MaterialEditText deliveryDate = ViewBindings.findChildViewById(rootView, id);
      if (deliveryDate == null) {
        break missingId;
      }

      id = R.id.document_date;
      MaterialEditText documentDate = ViewBindings.findChildViewById(rootView, id);
      if (documentDate == null) {
        break missingId;
      }

      id = R.id.document_no;
      MaterialEditText documentNo = ViewBindings.findChildViewById(rootView, id);
      if (documentNo == null) {
        break missingId;
      }

      id = R.id.general_card;
      MaterialCardView generalCard = ViewBindings.findChildViewById(rootView, id);
      if (generalCard == null) {
        break missingId;
      }

      id = R.id.general_title;
      TextView generalTitle = ViewBindings.findChildViewById(rootView, id);
      if (generalTitle == null) {
        break missingId;
      }

      id = R.id.item_count;
      MaterialEditText itemCount = ViewBindings.findChildViewById(rootView, id);
      if (itemCount == null) {
        break missingId;
      }

      id = R.id.location_button;
      MaterialButton locationButton = ViewBindings.findChildViewById(rootView, id);
      if (locationButton == null) {
        break missingId;
      }

      // findChildViewById infers its return type from this declaration, so a view with this ID but
      // another class fails with ClassCastException rather than the missing-view message.
      id = R.id.progress_frame;
      FrameLayout progressFrame = ViewBindings.findChildViewById(rootView, id);
      if (progressFrame == null) {
        break missingId;
      }

      id = R.id.remark;
      MaterialEditText remark = ViewBindings.findChildViewById(rootView, id);
      if (remark == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.status;
      MaterialEditText status = ViewBindings.findChildViewById(rootView, id);
      if (status == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbar_layout;
      AppBarLayout toolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLayout == null) {
        break missingId;
      }

      id = R.id.zone;
      MaterialEditText zone = ViewBindings.findChildViewById(rootView, id);
      if (zone == null) {
        break missingId;
      }

      // Reached only when all nineteen lookups returned non-null. The cast still throws
      // ClassCastException if rootView is not a ConstraintLayout.
      return new ActivityInvoiceBinding((ConstraintLayout) rootView, actionButton, customerAddress,
          customerCard, customerName, customerTitle, deliveryDate, documentDate, documentNo,
          generalCard, generalTitle, itemCount, locationButton, progressFrame, remark, scrollView,
          status, toolbar, toolbarLayout, zone);
    }
    // Reached only via a break. getResourceName maps the int ID to a full resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
