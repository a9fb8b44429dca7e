// Stand-in for Google Play services' fused location (play-services-location), which needs the
// Google Play services app on the device: only the members the app calls.
package com.google.android.gms.location;

import android.app.Activity;

import androidx.annotation.NonNull;

public final class LocationServices {
  private LocationServices() {}

  @NonNull
  public static FusedLocationProviderClient getFusedLocationProviderClient(@NonNull Activity activity) {
    return new FusedLocationProviderClient(activity);
  }
}
