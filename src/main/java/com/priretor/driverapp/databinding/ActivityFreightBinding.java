/*
 * Binds the activity_freight layout to typed fields. The inflate methods load the layout and pass
 * its root to bind, which looks up each required child by ID. bind either builds the binding or
 * throws, naming the first ID it could not find. Once an instance exists, callers hold non-null
 * references to nine child views plus the ConstraintLayout root, with no further lookups or null
 * checks.
 */
package com.priretor.driverapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.google.android.material.card.MaterialCardView;

public final class ActivityFreightBinding implements ViewBinding {
  /**
   * Exposed only through getRoot. bind casts the incoming view to ConstraintLayout, so this field
   * always holds that type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialEditText bay;

  @NonNull
  public final MaterialEditText documentDate;

  @NonNull
  public final MaterialEditText documentNo;

  @NonNull
  public final MaterialCardView generalCard;

  @NonNull
  public final TextView generalTitle;

  @NonNull
  public final MaterialEditText remark;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final AppBarLayout toolbarLayout;

  @NonNull
  public final MaterialEditText warehouse;

  /**
   * Private, so every instance comes from bind, which has already null-checked each argument.
   */
  private ActivityFreightBinding(@NonNull ConstraintLayout rootView, @NonNull MaterialEditText bay,
      @NonNull MaterialEditText documentDate, @NonNull MaterialEditText documentNo,
      @NonNull MaterialCardView generalCard, @NonNull TextView generalTitle,
      @NonNull MaterialEditText remark, @NonNull ScrollView scrollView,
      @NonNull MaterialToolbar toolbar, @NonNull AppBarLayout toolbarLayout,
      @NonNull MaterialEditText warehouse) {
    this.rootView = rootView;
    this.bay = bay;
    this.documentDate = documentDate;
    this.documentNo = documentNo;
    this.generalCard = generalCard;
    this.generalTitle = generalTitle;
    this.remark = remark;
    this.scrollView = scrollView;
    this.toolbar = toolbar;
    this.toolbarLayout = toolbarLayout;
    this.warehouse = warehouse;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFreightBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has nothing to resolve the root's layout_ attributes
    // against, and the returned root is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFreightBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is used here only to build layout params; attaching is left to addView below, so bind
    // always receives the layout root rather than the parent. When attachToParent is true, parent
    // must be non-null or addView throws.
    View root = inflater.inflate(R.layout.activity_freight, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFreightBinding bind(@NonNull View rootView) {
    // Assigned just before each lookup, so after a break it still holds the ID of the view that
    // was missing.
    int id;
    // Any failed lookup breaks out of this labeled block to the throw below. The return runs only
    // if all nine lookups succeed. Because the checks run in a fixed order, if both bay and remark
    // are absent, only bay is reported.
    missingId: {
      id = R.id.bay;
      MaterialEditText bay = ViewBindings.findChildViewById(rootView, id);
      if (bay == null) {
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

      id = R.id.warehouse;
      MaterialEditText warehouse = ViewBindings.findChildViewById(rootView, id);
      if (warehouse == null) {
        break missingId;
      }

      // Throws ClassCastException if rootView is not a ConstraintLayout, even when every ID was
      // found.
      return new ActivityFreightBinding((ConstraintLayout) rootView, bay, documentDate, documentNo,
          generalCard, generalTitle, remark, scrollView, toolbar, toolbarLayout, warehouse);
    }
    // Converts the numeric ID into its resource name so the exception message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
