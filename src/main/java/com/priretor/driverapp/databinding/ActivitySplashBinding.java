/*
 * Inflates or wraps the splash screen and holds its shimmering logo under a FrameLayout root. Both
 * inflate overloads end in bind, which requires the logo and throws if it is absent.
 */
package com.priretor.driverapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.priretor.driverapp.R;
import com.priretor.driverapp.views.ShimmerImageView;

/**
 * Binds R.layout.activity_splash: the logo alone.
 */
public final class ActivitySplashBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ShimmerImageView appLogo;

  private ActivitySplashBinding(@NonNull FrameLayout rootView, @NonNull ShimmerImageView appLogo) {
    this.rootView = rootView;
    this.appLogo = appLogo;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Here parent only supplies layout params; attaching happens on the next lines, and only when
    // asked.
    View root = inflater.inflate(R.layout.activity_splash, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySplashBinding bind(@NonNull View rootView) {
    int id = R.id.app_logo;
    // The search covers the descendants of rootView, so the root's own id is never matched.
    ShimmerImageView appLogo = ViewBindings.findChildViewById(rootView, id);
    if (appLogo == null) {
      // With a single required view there is no labelled block; the error names app_logo directly.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // A root that is not a FrameLayout makes this cast throw ClassCastException.
    return new ActivitySplashBinding((FrameLayout) rootView, appLogo);
  }
}
