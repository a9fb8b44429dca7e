/*
 * Saves and loads app data as files under the app's private files directory, mostly as JSON
 * through Gson. The public writeFile turns an object into JSON and passes it to the private string
 * writer, and readFile and readFileList read a string back and hand it to Gson. Every name is
 * resolved against ctx.filesDir: names containing "/" use plain File streams, and bare names go
 * through the Activity's openFileOutput and openFileInput. The other methods clear, delete,
 * rename, measure, test and list those same files. Most failures are logged and returned as false
 * or an empty string rather than thrown.
 */
package com.priretor.driverapp.handlers

import android.app.Activity
import android.content.Context
import android.util.Log
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.io.BufferedReader
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.InputStreamReader
import java.io.OutputStreamWriter
import java.lang.reflect.Type

class HandlerFiles(
    var ctx: Context,
    var activity: Activity
) {
    /**
     * Empty data is refused as well as an empty name, so this path cannot write "" to a file;
     * clearFile does that.
     */
    private fun writeFile(fileName:String, dataStr: String): Boolean {

        if(fileName == "") {
            Log.e("Files", "Empty file name.")
            return false
        }

        if(dataStr == "") {
            Log.e("Files", "Empty data string.")
            return false
        }

        // Every folder above the file is created
        val folderPath = if(fileName.contains("/")) fileName.substringBeforeLast("/") else ""
        // For "trips/2/a.json" the folder path is "trips/2", and mkdirs creates both levels in one
        // call.
        if(fileName.contains("/")) {
            val path = File(ctx.filesDir, folderPath)
            if(!path.exists()) {
                path.mkdirs()
            }
        }

        val file = File(ctx.filesDir, fileName)
        if(!file.exists()) {
            file.createNewFile()
        }

        return try {
            // openFileOutput rejects names that contain a path separator, so nested names need a
            // FileOutputStream. Both forms truncate what the file held before.
            val fileOut = if(fileName.contains("/")) FileOutputStream(file) else activity.openFileOutput(fileName, Context.MODE_PRIVATE)
            val outputWriter = OutputStreamWriter(fileOut)
            outputWriter.write(dataStr)
            // Closing flushes the writer's buffer; without it the data may never reach the file.
            outputWriter.close()
            Log.d("Files", "$fileName write successful. - $dataStr")
            true
        } catch (e: Exception) {
            Log.e("Files", "Empty file name.")
            false
        }

    }

    fun writeFile(fileName:String, obj: Any): Boolean {

        val objStr = Gson().toJson(obj)
        return writeFile(fileName, objStr)

    }

    /**
     * Truncates the file by opening it in MODE_PRIVATE and writing nothing. The file still exists
     * afterwards, so checkFileExists stays true.
     */
    fun clearFile(fileName:String): Boolean {
        if(fileName == "") {
            Log.e("Files", "Empty file name.")
            return false
        }
        val file = File(ctx.filesDir, fileName)
        if(!file.exists()){
            Log.e("Files", "$fileName does not exists.")
            return false
        }
        return try {
            val fileOut = activity.openFileOutput(fileName, Context.MODE_PRIVATE)
            val outputWriter = OutputStreamWriter(fileOut)
            outputWriter.write("")
            outputWriter.close()
            Log.d("Files", "$fileName clear successful.")
            true
        } catch (e: Exception) {
            Log.e("Files", e.message.toString())
            false
        }
    }

    /**
     * Returns true only when File.delete succeeds, and File.delete fails on a folder that still
     * holds files.
     */
    fun deleteFile(fileName:String): Boolean {
        if(fileName == "") {
            Log.e("Files", "Empty file name.")
            return false
        }
        val file = File(ctx.filesDir, fileName)
        if(!file.exists()){
            Log.e("Files", "$fileName does not exists.")
            return false
        }

        var deleteSuccessful = false
        try {
            val deleted = file.delete()
            if(deleted) {
                Log.d("Files", "$fileName delete successful.")
            } else {
                Log.e("Files", "$fileName delete failed.")
            }
            deleteSuccessful = deleted
        } catch (e: Exception) {
            Log.e("Files", e.message.toString())
        }
        return deleteSuccessful
    }

    /**
     * An empty name, a missing file and a read error all give "", so callers cannot tell them
     * apart from an empty file.
     */
    private fun readFile(fileName:String): String {

        if(fileName == "") {
            Log.e("Files", "Empty data string.")
            return ""
        }

        val file = File(ctx.filesDir, fileName)
        if(!file.exists()){
            Log.e("Files", "$fileName does not exists.")
            return ""
        }

        var dataStr = ""
        try {
            val fileIn = if(fileName.contains("/")) FileInputStream(file) else activity.openFileInput(fileName)
            val inputRead = InputStreamReader(fileIn)
            val bufferedReader = BufferedReader(inputRead)
            var inputString: String?
            val stringBuilder = StringBuilder()
            // readLine strips line endings and lines are joined without them, so "a\nb" reads back
            // as "ab"; Gson's default output is a single line, so JSON survives intact.
            while(bufferedReader.readLine().also { inputString = it } != null) {
                stringBuilder.append(inputString)
            }
            bufferedReader.close()
            dataStr = stringBuilder.toString()
            Log.d("Files", "$fileName read successful. - $dataStr")
        } catch (e: Exception) {
            Log.e("Files", e.message.toString())
        }
        return dataStr

    }

    fun<T> readFile(fileName:String, classType: Class<T>): T {
        val jsonString = readFile(fileName)
        // For a missing file the empty string reaches Gson, which returns null for empty input.
        return Gson().fromJson(jsonString, classType)
    }

    fun<T> readFileList(fileName:String, classType: Class<T>): ArrayList<T> {
        // Builds the ArrayList<classType> type at runtime so that Gson creates real classType
        // elements instead of generic maps.
        val type = TypeToken.getParameterized(ArrayList::class.java, classType).type
        val jsonString = readFile(fileName)
        // A missing or empty file makes Gson return null, which becomes an empty list here.
        return Gson().fromJson(jsonString, type) ?: arrayListOf()
    }

    fun renameFile(fileName:String, newFileName: String): Boolean {
        val file = File(ctx.filesDir, fileName)
        val newFile = File(ctx.filesDir, newFileName)
        if(file.exists()){
            // No folders are created for the new name, so renaming into a folder that does not
            // exist fails and returns false.
            if(!file.renameTo(newFile)) {
                Log.e("Files", "$fileName rename to $newFileName failed.")
                return false
            }
            Log.d("Files", "$fileName renamed successful to $newFileName")
            return true
        } else {
            Log.e("Files", "$fileName does not exists.")
            return false
        }
    }

    fun checkFileSize(fileName:String): String {
        val file = File(ctx.filesDir, fileName)
        if(!file.exists()){
            Log.e("Files", "$fileName does not exists.")
            return ""
        }
        // Integer division rounds down: 1500 bytes reports "1KB" and 1000 bytes reports "0KB".
        val fileSize: Int = (file.length() / 1024).toInt() // within App storage
        Log.d("Files", "$fileName has ${fileSize}KB")
        return "${fileSize}KB"
    }

    fun checkFileExists(filename: String): Boolean {
        // The empty-name check matters because File(filesDir, "") is filesDir itself, which
        // exists.
        return if(filename == "") false else File(ctx.filesDir, filename).exists()
    }

    /**
     * Gives bare names, not paths, of the folder's direct children, subfolders included. It
     * returns an empty list when the folder is missing, empty or not a folder; "" lists filesDir
     * itself.
     */
    fun listFiles(filepath: String): ArrayList<String> {

        val fileArr = arrayListOf<String>()

        val folder = File(ctx.filesDir, filepath)
        if(folder.exists()) {
            val files = folder.listFiles()
            if(!files.isNullOrEmpty()) {
                for(file in files) {
                    fileArr.add(file.name)
                }
            }
        }

        return fileArr

    }

}
