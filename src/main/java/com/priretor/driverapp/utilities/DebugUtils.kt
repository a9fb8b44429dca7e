package com.priretor.driverapp.utilities

import android.util.Log
import com.priretor.driverapp.BuildConfig

object DebugUtils {
    // Debug lines are written in debug builds only.
    fun d(tag: String, message: String) {
        if (BuildConfig.DEBUG) Log.d(tag, message)
    }
}
