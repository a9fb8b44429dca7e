/*
 * Binds the viewfinder that the scanner layout places inside a host view, and keeps the host as
 * the root. inflate adds the layout's views straight into parent and then binds parent; bind also
 * works on a host that already holds those views.
 */
package com.priretor.driverapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.priretor.driverapp.R;
import com.journeyapps.barcodescanner.ViewfinderView;

/**
 * Binds R.layout.custom_scanner, a merge layout: the root is whatever view holds its views.
 */
public final class CustomScannerBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ViewfinderView zxingViewfinderView;

  private CustomScannerBinding(@NonNull View rootView, @NonNull ViewfinderView zxingViewfinderView) {
    this.rootView = rootView;
    this.zxingViewfinderView = zxingViewfinderView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomScannerBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // A merge layout: its views join parent, which becomes the root.
    if (parent == null) {
      // A merge layout needs a parent to hold its views, so a null parent is refused before
      // inflating.
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the views to parent, which is why the binding then takes
    // parent as its root.
    inflater.inflate(R.layout.custom_scanner, parent);
    return bind(parent);
  }

  @NonNull
  public static CustomScannerBinding bind(@NonNull View rootView) {
    int id = R.id.zxing_viewfinder_view;
    ViewfinderView zxingViewfinderView = ViewBindings.findChildViewById(rootView, id);
    if (zxingViewfinderView == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // No cast is made: the root stays a plain View, because any host can hold the merged views.
    return new CustomScannerBinding(rootView, zxingViewfinderView);
  }
}
