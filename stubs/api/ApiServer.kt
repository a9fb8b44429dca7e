// Stand-in for the delivery app's JSON API server: answers the five endpoints the app calls
// (company, login, profile, delivery listing, delivery upload) from stubs/api/data.json, on
// http://127.0.0.1:8089/api/. Sessions and recorded deliveries live in memory.
package stubs.api

import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetSocketAddress
import java.util.UUID

class ApiServer(private val dataFile: File, port: Int = PORT) {

    companion object {
        const val PORT = 8089
        const val PATH = "/api/"
    }

    private val server: HttpServer = HttpServer.create(InetSocketAddress("127.0.0.1", port), 0)
    private lateinit var data: JsonObject
    // user_id -> the token of that user's latest sign-in; older tokens are stale
    private val sessions = mutableMapOf<String, String>()

    init {
        reset()
        server.createContext(PATH) { exchange -> exchange.use { answer(it) } }
    }

    fun start(): ApiServer = apply { server.start() }

    fun stop() = server.stop(0)

    /** Reloads the data file and forgets every session and recorded delivery. */
    @Synchronized
    fun reset() {
        data = JsonParser.parseString(dataFile.readText()).asJsonObject
        sessions.clear()
    }

    private fun answer(exchange: HttpExchange) {
        if (exchange.requestMethod != "POST") return send(exchange, 405, JsonObject())
        val request = runCatching { JsonParser.parseString(exchange.requestBody.reader().readText()).asJsonObject }.getOrNull()
            ?: return send(exchange, 400, message("The request is not a JSON object"))
        val body = synchronized(this) {
            when (exchange.requestURI.path.removePrefix(PATH)) {
                "company.php" -> JsonObject().apply { add("company", data.getAsJsonArray("companies")) }
                "login.php" -> login(request)
                "profile.php" -> withSession(request) { profile(it) }
                "delivery/delivery_listing.php" -> withSession(request) { listing(it, request) }
                "delivery/upload_delivery.php" -> withSession(request) { upload(it, request) }
                else -> null
            }
        } ?: return send(exchange, 404, message("Not found"))
        send(exchange, 200, body)
    }

    private fun send(exchange: HttpExchange, status: Int, body: JsonObject) {
        val bytes = Gson().toJson(body).toByteArray()
        exchange.responseHeaders.add("Content-Type", "application/json; charset=utf-8")
        exchange.sendResponseHeaders(status, bytes.size.toLong())
        exchange.responseBody.write(bytes)
    }

    private fun message(text: String) = JsonObject().apply { addProperty("message", text) }

    private fun JsonObject.text(key: String) = get(key)?.takeUnless { it.isJsonNull }?.asString ?: ""

    private fun users() = data.getAsJsonArray("users").map { it.asJsonObject }

    private fun login(request: JsonObject): JsonObject {
        val user = users().firstOrNull {
            it.text("username") == request.text("username") && it.text("company") == request.text("company")
        }
        val login = JsonObject()
        if (user == null || user.text("password_md5") != request.text("password").lowercase()) {
            login.addProperty("status", "NO")
            login.addProperty("message", "Invalid username or password")
        } else {
            val token = UUID.randomUUID().toString()
            sessions[user.text("user_id")] = token
            login.addProperty("status", "YES")
            login.addProperty("message", "Signed in as ${user.text("full_name")}")
            login.addProperty("user_id", user.text("user_id"))
            login.addProperty("session_token", token)
        }
        return JsonObject().apply { add("login", login) }
    }

    /** Runs [action] for the request's user when its token is that user's current one. */
    private fun withSession(request: JsonObject, action: (JsonObject) -> JsonObject?): JsonObject? {
        val user = users().firstOrNull { it.text("user_id") == request.text("user_id") && it.text("company") == request.text("company") }
        val token = request.text("session_token")
        if (user == null || token.isEmpty() || sessions[user.text("user_id")] != token) {
            val session = JsonObject()
            session.addProperty("status", "NO")
            session.addProperty("message", "Your session has expired. Please sign in again.")
            return JsonObject().apply { add("session", session) }
        }
        return action(user)
    }

    private fun profile(user: JsonObject): JsonObject {
        val profile = JsonObject()
        listOf("full_name", "email", "sales_person_code", "image", "default_branch_code", "default_warehouse_code")
            .forEach { profile.addProperty(it, user.text(it)) }
        profile.add("permissions", user.getAsJsonArray("permissions"))
        return JsonObject().apply { add("profile", profile) }
    }

    private fun documents(user: JsonObject): List<JsonObject> =
        (data.getAsJsonObject("documents").getAsJsonArray(user.text("company")) ?: JsonArray()).map { it.asJsonObject }

    private fun listing(user: JsonObject, request: JsonObject): JsonObject {
        val document = documents(user).firstOrNull { it.text("document_no") == request.text("document_no") }
        return JsonObject().apply { add("document", document ?: JsonNull.INSTANCE) }
    }

    private fun upload(user: JsonObject, request: JsonObject): JsonObject? {
        val invoice = documents(user).flatMap { it.getAsJsonArray("invoices").map { i -> i.asJsonObject } }
            .firstOrNull { it.text("document_no") == request.text("document_no") } ?: return null
        invoice.addProperty("status", request.text("status"))
        invoice.addProperty("delivery_latitude", request.text("latitude"))
        invoice.addProperty("delivery_longitude", request.text("longitude"))
        invoice.addProperty("complete_datetime", request.text("complete_datetime"))
        return message("Delivery of ${invoice.text("document_no")} recorded as ${request.text("status")}")
    }
}

fun main(args: Array<String>) {
    val dataFile = File(args.getOrElse(0) { "stubs/api/data.json" })
    ApiServer(dataFile).start()
    println("API stand-in listening on http://127.0.0.1:${ApiServer.PORT}${ApiServer.PATH} with ${dataFile.path}")
}
