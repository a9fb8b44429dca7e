// Stand-in for Google Play services' Task (play-services-tasks): a result that is already complete.
package com.google.android.gms.tasks;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class Task<TResult> {
  private final TResult result;

  public Task(@Nullable TResult result) {
    this.result = result;
  }

  @Nullable
  public TResult getResult() {
    return result;
  }

  /** The task is complete, so the listener is called at once. */
  @NonNull
  public Task<TResult> addOnCompleteListener(@NonNull Activity activity, @NonNull OnCompleteListener<TResult> listener) {
    listener.onComplete(this);
    return this;
  }
}
