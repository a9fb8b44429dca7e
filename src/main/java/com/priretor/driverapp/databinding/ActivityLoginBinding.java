/*
 * Binds the activity_login layout, whose root is a CoordinatorLayout, to nine typed child views.
 * It includes two app view types, ShimmerImageView and MaterialDropdown, alongside Material and
 * framework widgets. inflate creates the view tree and delegates to bind. bind resolves every ID
 * and either returns an immutable binding or throws on the first view it cannot find.
 */
package com.priretor.driverapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.priretor.driverapp.R;
import com.priretor.driverapp.views.MaterialDropdown;
import com.priretor.driverapp.views.MaterialEditText;
import com.priretor.driverapp.views.ShimmerImageView;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

public final class ActivityLoginBinding implements ViewBinding {
  /**
   * Typed as CoordinatorLayout because bind casts the root to it. getRoot returns this exact
   * instance.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ShimmerImageView appLogo;

  @NonNull
  public final MaterialDropdown company;

  @NonNull
  public final MaterialCardView loginCard;

  @NonNull
  public final MaterialEditText password;

  @NonNull
  public final FrameLayout progressFrame;

  @NonNull
  public final MaterialButton signInButton;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView title;

  @NonNull
  public final MaterialEditText username;

  /**
   * Private. Every argument has already passed a null check in bind, which is what justifies the
   * NonNull markings on the public fields.
   */
  private ActivityLoginBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ShimmerImageView appLogo, @NonNull MaterialDropdown company,
      @NonNull MaterialCardView loginCard, @NonNull MaterialEditText password,
      @NonNull FrameLayout progressFrame, @NonNull MaterialButton signInButton,
      @NonNull TextView subtitle, @NonNull TextView title, @NonNull MaterialEditText username) {
    this.rootView = rootView;
    this.appLogo = appLogo;
    this.company = company;
    this.loginCard = loginCard;
    this.password = password;
    this.progressFrame = progressFrame;
    this.signInButton = signInButton;
    this.subtitle = subtitle;
    this.title = title;
    this.username = username;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the view detached; the caller is responsible for placing it, for example as an
    // activity's content view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false and then calling addView keeps the return value the layout
    // root in both cases. Passing true with no parent throws at addView.
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginBinding bind(@NonNull View rootView) {
    int id;
    // Nine lookups run in declaration order. A null result breaks to the throw with id still set
    // to the failing view, so only the first missing ID is reported.
    missingId: {
      id = R.id.app_logo;
      ShimmerImageView appLogo = ViewBindings.findChildViewById(rootView, id);
      if (appLogo == null) {
        break missingId;
      }

      id = R.id.company;
      MaterialDropdown company = ViewBindings.findChildViewById(rootView, id);
      if (company == null) {
        break missingId;
      }

      id = R.id.login_card;
      MaterialCardView loginCard = ViewBindings.findChildViewById(rootView, id);
      if (loginCard == null) {
        break missingId;
      }

      id = R.id.password;
      MaterialEditText password = ViewBindings.findChildViewById(rootView, id);
      if (password == null) {
        break missingId;
      }

      id = R.id.progress_frame;
      FrameLayout progressFrame = ViewBindings.findChildViewById(rootView, id);
      if (progressFrame == null) {
        break missingId;
      }

      id = R.id.sign_in_button;
      MaterialButton signInButton = ViewBindings.findChildViewById(rootView, id);
      if (signInButton == null) {
        break missingId;
      }

      id = R.id.subtitle;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.username;
      MaterialEditText username = ViewBindings.findChildViewById(rootView, id);
      if (username == null) {
        break missingId;
      }

      // All nine views were found. A root that is not a CoordinatorLayout fails here with
      // ClassCastException.
      return new ActivityLoginBinding((CoordinatorLayout) rootView, appLogo, company, loginCard,
          password, progressFrame, signInButton, subtitle, title, username);
    }
    // getResourceName turns the numeric ID into a readable name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
