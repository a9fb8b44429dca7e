/*
 * Checks and requests Android runtime permissions through the given Activity. The check methods
 * return true only when every permission asked about is granted. Each request uses request code 1,
 * so the answer reaches the activity's permission-result callback with that code whichever method
 * asked.
 */
package com.priretor.driverapp.handlers

import android.Manifest
import android.app.Activity
import android.content.pm.PackageManager

class HandlerPermission(
    var activity: Activity
) {
    /**
     * INTERNET, ACCESS_NETWORK_STATE and VIBRATE are normal permissions granted at install, so
     * only the camera and location entries bring up a dialog.
     */
    private var permissions = arrayListOf(
        Manifest.permission.ACCESS_NETWORK_STATE,
        Manifest.permission.CAMERA,
        Manifest.permission.INTERNET,
        Manifest.permission.VIBRATE,
        Manifest.permission.ACCESS_COARSE_LOCATION,
        Manifest.permission.ACCESS_FINE_LOCATION,
    )

    // Returns true when the permission is granted
    fun checkPermission(permission: String): Boolean {
        return activity.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED
    }

    /**
     * An empty list returns true. The loop keeps checking after a denial, but the result stays
     * false.
     */
    fun checkPermissions(permissionList: ArrayList<String>): Boolean {

        var permissionGranted = true
        for(permission in permissionList) {
            val perm = activity.checkSelfPermission(permission)
            if(perm != PackageManager.PERMISSION_GRANTED) {
                permissionGranted = false
            }
        }
        return permissionGranted

    }

    fun checkAllPermissions(): Boolean {

        var permissionGranted = true
        for(permission in permissions) {
            val perm = activity.checkSelfPermission(permission)
            if(perm != PackageManager.PERMISSION_GRANTED) {
                permissionGranted = false
            }
        }
        return permissionGranted

    }

    fun requestPermission(permission: String) {
        // The request is asynchronous, so the method returns before the user answers.
        activity.requestPermissions(arrayOf(permission), 1)
    }

    fun requestPermissions(permissionList: ArrayList<String>) {
        if(permissionList.isNotEmpty()) {
            activity.requestPermissions(permissionList.toTypedArray(), 1)
        }
    }

    fun requestAllPermissions() {
        if(permissions.isNotEmpty()) {
            activity.requestPermissions(permissions.toTypedArray(), 1)
        }
    }

}
