// Stand-in for Google Play services' fused location (play-services-location): answers with the
// platform LocationManager's last known location, GPS first, else network, or null when it has none.
package com.google.android.gms.location;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.Task;

public class FusedLocationProviderClient {
  private final Context context;

  FusedLocationProviderClient(@NonNull Context context) {
    this.context = context;
  }

  @NonNull
  @SuppressLint("MissingPermission")
  public Task<Location> getLastLocation() {
    LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    Location location = manager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
    if (location == null) location = manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
    return new Task<>(location);
  }
}
