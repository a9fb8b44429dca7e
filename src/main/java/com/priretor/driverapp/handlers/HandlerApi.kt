/*
 * Sends JSON POST requests to an address built from string resources plus an endpoint and reduces
 * every outcome to a Pair of result code and text. The code first checks connectivity, then writes
 * the body, requires HTTP 200, reads the reply and checks it for an expired session. Only
 * RESULT_SUCCESS carries the raw response body, while the other codes carry a message. The class
 * also reports network availability and turns a JSONArray into a list of strings through Gson.
 */
package com.priretor.driverapp.handlers

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities

import com.priretor.driverapp.R
import com.priretor.driverapp.utilities.DebugUtils
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import java.io.BufferedReader
import java.io.DataInputStream
import java.io.InputStreamReader
import java.io.OutputStreamWriter
import java.lang.reflect.Type
import java.net.HttpURLConnection
import java.net.NoRouteToHostException
import java.net.URL

import org.json.JSONArray
import org.json.JSONObject

class HandlerApi(
        var ctx: Context
) {

    /**
     * Success is the only positive code, and each negative code names one kind of failure for
     * callers to branch on.
     */
    companion object {

        const val RESULT_SUCCESS = 1
        const val RESULT_ERROR = -1
        const val RESULT_EXPIRED = -2
        const val RESULT_NO_NETWORK = -3
    }

    fun httpPost(
            endPoint: String,
            postData: JSONObject
    ): Pair<Int,String> {

        var errorString = "Unexpected Error"

        // The three parts are joined with no separator, so the resources and endPoint must supply
        // their own slashes.
        val endPointUrl = ctx.resources.getString(R.string.server_url) +   ctx.resources.getString(R.string.server_api) + endPoint

        DebugUtils.d("Data","Hitting $endPointUrl")


        DebugUtils.d("Data", "Post Data: $postData")
        // With no usable network the method returns before any connection is opened.
        if(!isNetworkConnected()) {
            return Pair(RESULT_NO_NETWORK,"No Network Detected")
        }


        val url: URL
        val urlConnection: HttpURLConnection

        try {

            url = URL(endPointUrl)
            urlConnection = url.openConnection() as HttpURLConnection
            urlConnection.requestMethod = "POST"
            urlConnection.setRequestProperty("Content-Type", "application/json; charset=utf-8")
            urlConnection.setRequestProperty("Accept", "application/json")
            // Only a 30-second read timeout is set here, and the connect timeout keeps its
            // default.
            urlConnection.readTimeout = 30000
            urlConnection.doOutput = true
            urlConnection.doInput = true

            val wr = OutputStreamWriter(urlConnection.outputStream, "utf-8")

            wr.write(postData.toString())
            wr.flush()
            wr.close()

            // Reading responseCode sends the request and waits for the status line.
            DebugUtils.d("Data", "Response: " + urlConnection.responseCode)

            // Any status but 200 gives RESULT_ERROR, including other 2xx codes such as 201, and
            // the body is then never read.
            if(urlConnection.responseCode != HttpURLConnection.HTTP_OK){
                DebugUtils.d("Data", "Connection Error")
                errorString = "Connection Error"
                urlConnection.disconnect()
                return Pair(RESULT_ERROR,errorString)
            }

        } catch (e: Exception) {
            DebugUtils.d("Data","Exception 2")
            e.printStackTrace()
            // Only NoRouteToHostException becomes "Connection Error", and every other exception
            // keeps "Unexpected Error".
            if(e is NoRouteToHostException) {
                errorString = "Connection Error"
            }

            return Pair(RESULT_ERROR,errorString)
        }

        try {
            val dataInputStream = DataInputStream(urlConnection.inputStream)
            val response = BufferedReader(InputStreamReader(dataInputStream)).use { it.readText() }
            urlConnection.disconnect()
            dataInputStream.close()

            DebugUtils.d("Data",response)

            // A 200 reply whose body is not a JSON object throws here and comes back as
            // RESULT_ERROR with "Read Data Error".
            val jsonObject = JSONObject(response)

            // A session status of "NO" means the login has expired
            if(jsonObject.has("session")) {
                val session = jsonObject.getJSONObject("session")
                // A reply of {"session":{"status":"NO","message":"m"}} returns (RESULT_EXPIRED,
                // "m"). A missing status or message key throws and becomes "Read Data Error".
                if(session.getString("status") == "NO") {
                    return Pair(RESULT_EXPIRED,session.getString("message"))
                }
            }

            return Pair(RESULT_SUCCESS,response)


        } catch (e: Exception) {
            DebugUtils.d("Data","Exception 1")
            e.printStackTrace()


            return Pair(RESULT_ERROR,"Read Data Error")
        }

    }

    /**
     * Returns true only when the active network has a Wi-Fi, cellular or Ethernet transport. Any
     * other transport, or no active network, gives false, and the network is not checked for
     * working internet access.
     */
    fun isNetworkConnected(): Boolean {
        val connMgr = ctx.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager


        var result = false

        connMgr.activeNetwork?.let { net ->

            connMgr.getNetworkCapabilities(net)?.let { actNw ->
                result = when {
                    actNw.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> true
                    actNw.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> true
                    actNw.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> true
                    else -> false
                }
            }
        }

        return result

    }

    fun convertJSONArrayToArrayList(jsonArray: JSONArray): ArrayList<String> {
        // The element type is given explicitly because ArrayList::class alone erases the String
        // parameter.
        val listType: Type = TypeToken.getParameterized(ArrayList::class.java, String::class.java).type
        val jsonString = jsonArray.toString()
        return Gson().fromJson(jsonString, listType)
    }

}
