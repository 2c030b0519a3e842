// Stand-in for the app's server: serves the app's API from a data folder on the JDK's HTTP server.
package server

import com.google.gson.GsonBuilder
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.google.gson.JsonSyntaxException
import com.sun.net.httpserver.Headers
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * The app's server on loopback. Every API path lies under "/api/v1/", the part the app adds to
 * the server address, so [baseUrl] is what keys.json names as "serverURL".
 */
class StandInServer(dataDir: File) {

    val store = DataStore(dataDir)
    private val routes = Routes(store)
    private var http: HttpServer? = null
    private var pool: ExecutorService? = null

    val baseUrl: String
        get() = "http://127.0.0.1:" + (http ?: throw IllegalStateException("Server not started")).address.port

    /** Starts on [port] (0 picks a free one) and returns the bound port. */
    fun start(port: Int = 0): Int {
        check(http == null) { "Server already started" }
        val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0)
        server.createContext("/") { exchange ->
            try {
                handle(exchange)
            } finally {
                exchange.close()
            }
        }
        pool = Executors.newCachedThreadPool().also { server.executor = it }
        server.start()
        http = server
        return server.address.port
    }

    fun stop() {
        http?.stop(0)
        pool?.shutdownNow()
        http = null
        pool = null
    }

    private fun handle(exchange: HttpExchange) {
        val reply = try {
            val rawPath = exchange.requestURI.rawPath
            if (!rawPath.startsWith(PREFIX)) {
                throw ApiException(404, 404, "No such path: $rawPath")
            }
            val call = Call(
                exchange.requestMethod.uppercase(),
                rawPath.removePrefix(PREFIX).trim('/').split('/').filter { it.isNotEmpty() }.map(::decode),
                parseQuery(exchange.requestURI.rawQuery),
                exchange.requestHeaders,
                exchange.requestBody.readBytes().toString(Charsets.UTF_8)
            )
            synchronized(store) { routes.dispatch(call) }
        } catch (e: ApiException) {
            Reply.error(e.status, e.code, e.message ?: "")
        } catch (e: RuntimeException) {
            Reply.error(500, 500, e.toString())
        }
        reply.headers.forEach { (name, value) -> exchange.responseHeaders.add(name, value) }
        if (reply.body == null) {
            exchange.sendResponseHeaders(reply.status, -1)
        } else {
            exchange.responseHeaders.add("Content-Type", reply.contentType)
            exchange.sendResponseHeaders(reply.status, reply.body.size.toLong())
            exchange.responseBody.write(reply.body)
        }
    }

    companion object {
        const val PREFIX = "/api/v1/"

        private fun decode(text: String): String = URLDecoder.decode(text.replace("+", "%2B"), "UTF-8")

        private fun parseQuery(raw: String?): Map<String, List<String>> =
            raw.orEmpty().split('&').filter { it.isNotEmpty() }.map {
                URLDecoder.decode(it.substringBefore('='), "UTF-8") to
                    URLDecoder.decode(it.substringAfter('=', ""), "UTF-8")
            }.groupBy({ it.first }, { it.second })
    }
}

/** One request: method, decoded path segments after "/api/v1/", query values, headers and body. */
class Call(
    val method: String,
    val path: List<String>,
    val query: Map<String, List<String>>,
    val headers: Headers,
    val body: String
) {
    /** The path's placeholders by name, filled when a route matches. */
    val params = HashMap<String, String>()

    fun query(name: String): String? = query[name]?.firstOrNull()

    fun intQuery(name: String): Int? =
        query(name)?.let { it.toIntOrNull() ?: throw ApiException(400, 400, "$name must be a number") }

    fun intParam(name: String): Int =
        params[name]?.toLongOrNull()?.toInt() ?: throw ApiException(400, 400, "$name must be a number")

    fun json(): JsonObject = try {
        JsonParser.parseString(body).takeIf { it.isJsonObject }?.asJsonObject
            ?: throw ApiException(400, 400, "A JSON object body is required")
    } catch (e: JsonSyntaxException) {
        throw ApiException(400, 400, "Malformed JSON body")
    }

    /** The access token of "X-Api-Authorization", or of "Authorization: <type> <token>". */
    fun accessToken(): String? =
        headers.getFirst("X-Api-Authorization")?.takeIf { it.isNotBlank() }
            ?: headers.getFirst("Authorization")?.trim()?.substringAfterLast(' ')?.takeIf { it.isNotBlank() }
}

class Reply(
    val status: Int,
    val body: ByteArray?,
    val contentType: String = "application/json; charset=utf-8",
    val headers: Map<String, String> = emptyMap()
) {
    companion object {
        private val gson = GsonBuilder().serializeNulls().create()

        fun json(json: JsonElement, status: Int = 200, headers: Map<String, String> = emptyMap()) =
            Reply(status, gson.toJson(json).toByteArray(), headers = headers)

        /** The body every failure carries: `{"error": {"code": 40101, "message": "..."}}`. */
        fun error(status: Int, code: Int, message: String) = json(
            JsonObject().apply {
                add("error", JsonObject().apply {
                    addProperty("code", code)
                    addProperty("message", message)
                })
            },
            status
        )

        /** 200 with [bytes] and their ETag, or 304 without a body when the app already holds them. */
        fun cached(call: Call, bytes: ByteArray, contentType: String): Reply {
            val etag = DataStore.etagOf(bytes)
            val sent = call.headers.getFirst("If-None-Match")
            return if (sent != null && sent.split(',').any { it.trim().removePrefix("W/") == etag }) {
                Reply(304, null, headers = mapOf("ETag" to etag))
            } else {
                Reply(200, bytes, contentType, mapOf("ETag" to etag))
            }
        }
    }
}

/** A failure answered with [status] and the error body with [code]. */
class ApiException(val status: Int, val code: Int, message: String) : RuntimeException(message)

/** Runs the server alone: `main <data folder> [port]`; stops on Ctrl-C. */
fun main(args: Array<String>) {
    require(args.isNotEmpty()) { "Usage: server.StandInServerKt <data folder> [port]" }
    val server = StandInServer(File(args[0]))
    server.start(args.getOrNull(1)?.toInt() ?: 8080)
    println("Serving ${args[0]} at ${server.baseUrl}${StandInServer.PREFIX}")
    Runtime.getRuntime().addShutdownHook(Thread { server.stop() })
}
