/*
 * Independent helpers for the soft keyboard, vibration patterns, the location-provider state, MD5
 * hex digests, random values, casing and Gson JSON. The only shared state is ctx, which supplies
 * the system services.
 */
package com.priretor.driverapp.handlers

import android.app.Activity
import android.content.Context
import android.location.LocationManager
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.os.VibrationEffect
import android.os.Vibrator
import android.os.VibratorManager
import android.view.View
import android.view.inputmethod.InputMethodManager
import com.google.gson.Gson
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.Locale
import kotlin.random.Random

class HandlerUtilities(
    var ctx: Context
) {

    fun hideKeyboard(view: View) {
        val input = ctx.getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
        input.hideSoftInputFromWindow(view.windowToken, 0)
        // Clearing focus after hiding stops the focused view from keeping the cursor.
        view.clearFocus()
    }

    fun showKeyboard(view: View) {
        // Runs on the main looper after 100 ms, so callers on any thread reach the UI thread.
        // Focus is requested first because showSoftInput acts on the focused view.
        Handler(Looper.getMainLooper()).postDelayed({
            view.requestFocus()
            val input = ctx.getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
            input.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
        }, 100)
    }

    fun vibratePhone(duration: Long, frequency: Int) {

        // Waveform: initial delay, then vibrations separated by 100 ms pauses
        val timings = arrayListOf<Long>()
        // With duration 200 and frequency 3 the timings are [0,200,100,200,100,200]: even slots
        // are off times and odd slots on times. Frequency 0 leaves [0].
        timings.add(0)
        (0 until frequency).forEach {
            timings.add(duration)
            if(it != frequency - 1) {
                timings.add(100)
            }
        }

        // API 31+ uses VibratorManager, 26 to 30 use Vibrator with VibrationEffect, and older
        // versions use the long-array call; all use the same timings, and -1 means no repeat.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            val vibratorManager = ctx.getSystemService(Context.VIBRATOR_MANAGER_SERVICE) as VibratorManager
            val vibrator = vibratorManager.defaultVibrator
            vibrator.vibrate(VibrationEffect.createWaveform(timings.toLongArray(), -1))
        } else {
            val vibrator = ctx.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                vibrator.vibrate(VibrationEffect.createWaveform(timings.toLongArray(), -1))
            } else {
                @Suppress("DEPRECATION")
                vibrator.vibrate(timings.toLongArray(), -1)
            }
        }

    }

    fun isLocationEnabled(): Boolean {
        val locationManager = ctx.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        // Returns true if either GPS or network location is switched on.
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER) ||
        locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
    }

    fun md5(s: String): String {
        try {

            val digest = MessageDigest.getInstance("MD5")
            // Kotlin's toByteArray encodes the string as UTF-8.
            digest.update(s.toByteArray())
            val messageDigest = digest.digest()

            // Create Hex String
            val hexString = StringBuilder()
            for (aMessageDigest in messageDigest) {
                // Masking with 0xFF turns a signed byte into 0..255, so -1 becomes "ff". Padding
                // turns "a" into "0a", which keeps the digest at 32 characters.
                var h = Integer.toHexString(0xFF and aMessageDigest.toInt())
                while (h.length < 2)
                    h = "0$h"
                hexString.append(h)
            }
            return hexString.toString()

        } catch (e: NoSuchAlgorithmException) {
            e.printStackTrace()
        }
        // Reached only when MD5 is not available.
        return ""
    }

    fun randomNumber(startRange: Int, endRange: Int): String {
        // Both ends are inclusive, so (1, 3) gives "1", "2" or "3". An endRange below startRange
        // gives an empty range, and random throws on it.
        return (startRange..endRange).random(Random.Default).toString()
    }

    fun randomCharacter(): String {
        // Picks from 52 ASCII letters and no digits.
        val allowedChars = (('a'..'z') + ('A'..'Z'))
        return allowedChars.random(Random.Default).toString()
    }

    fun camelCaseValue(string: String): String {
        // Lowercases the whole string, then uppercases only the first character: "hELLO wORLD"
        // becomes "Hello world".
        return string.lowercase().replaceFirstChar {
            it.uppercase(Locale.ROOT)
        }
    }

    fun toJSON(any: Any): String {
        return Gson().toJson(any)
    }

    inline fun<reified T> fromJSON(string: String): T {
        // Reified T gives only the raw class, so type arguments of a generic T such as a List are
        // lost to Gson.
        return Gson().fromJson(string, T::class.java)
    }

}
