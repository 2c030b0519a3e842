// Stand-in for the app's server: the data folder it serves and what the app writes during one run.
package server

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.io.File
import java.security.MessageDigest
import java.util.UUID

/**
 * The data folder, read once at start:
 * - `project.json`: the "project/info" answer, `{"config": {"settings": {...}, "entitySettings": {...}, "userFields": [...]}}`;
 * - `entities/<type>.json`: a JSON array of entities of that type (`screen`, `menu`, `event` ...), each with an "id";
 * - `users.json`: users, each with "id" and any of "email", "username", "phone", "code", "password" and profile fields;
 * - `instances.json`: the instances to pick from, each with "id", "name", "eventCode", "serverUrl" ...;
 * - `images/`: the files of the image archive, optionally per density in `images/<mdpi|hdpi|xhdpi|xxhdpi|xxxhdpi>/`;
 * - `server.json` (optional): `{"verificationCode": "1234", "accessTokenTtlSeconds": 3600}`.
 * Only `project.json` is required. Sign-ins, tokens, devices, favourites, schedules and profile
 * changes are kept in memory for the run; the files are never written.
 */
class DataStore(val dir: File) {

    class Session(val userId: Int, val refreshToken: String, val expiresAt: Long)

    class Verification(val code: String, val phone: String?, val email: String?)

    val projectInfo: JsonObject = readJson(File(dir, "project.json"))?.asJsonObject
        ?: throw IllegalArgumentException("No project.json in $dir")

    val entities: Map<String, MutableList<JsonObject>> = readEntities(File(dir, "entities"))

    val users: MutableList<JsonObject> = readArray(File(dir, "users.json"))

    val instances: List<JsonObject> = readArray(File(dir, "instances.json"))

    val imagesDir = File(dir, "images")

    /** `assets.json`: the assets (galleries, their media), each with "id", "type" and "relationships"; uploads and edits join them. */
    val assets: MutableList<JsonObject> = readArray(File(dir, "assets.json"))

    private val options: JsonObject = readJson(File(dir, "server.json"))?.asJsonObject ?: JsonObject()

    val accessTokenTtlMillis: Long =
        (options.get("accessTokenTtlSeconds")?.asLong ?: 3600L) * 1000

    val sessions = HashMap<String, Session>()
    val refreshTokens = HashMap<String, Int>()
    val verifications = HashMap<String, Verification>()
    val devices = LinkedHashMap<String, JsonObject>()
    val favourites = HashMap<Int, MutableSet<Pair<String, Int>>>()
    val schedules = HashMap<Int, LinkedHashSet<Pair<String, Int>>>()
    /** Poll votes: user id → poll id → the chosen choice ids. */
    val pollVotes = HashMap<Int, MutableMap<Int, List<Int>>>()

    /** Contest id → the ids of the users registered for it. */
    val contestRegistrations = HashMap<Int, LinkedHashSet<Int>>()
    /** Comments by the (type, id) of the content they are on. */
    val comments = HashMap<Pair<String, Int>, MutableList<JsonObject>>()
    /** Uploaded check-in transactions by uuid. */
    val checkins = LinkedHashMap<String, JsonObject>()
    /** Entities created or edited through "entities/{type}", by type. */
    val writtenEntities = HashMap<String, MutableList<JsonObject>>()
    /** Chat id → the ids of the users that entered it (the chat socket's "enter_chat"). */
    val chatEntries = HashMap<Int, LinkedHashSet<Int>>()
    /** Form submissions by form id: the answers as sent, with an id and the sender. */
    val formSubmissions = HashMap<Int, MutableList<JsonObject>>()
    /** Files uploaded through "file": the answer ({id, name, url}) with the decoded bytes, in upload order. */
    val uploads = mutableListOf<Pair<JsonObject, ByteArray>>()

    /** A project setting ("config.settings.<name>") as a boolean; false when absent. */
    fun flag(name: String): Boolean =
        projectInfo.getAsJsonObject("config")?.getAsJsonObject("settings")?.get(name)
            ?.takeIf { it.isJsonPrimitive }?.asBoolean ?: false

    /** The code a verification (SMS or magic link) expects: the fixed one of server.json, else a random one. */
    fun newVerificationCode(): String =
        options.get("verificationCode")?.asString ?: (1000 + (Math.random() * 9000).toInt()).toString()

    fun newToken(): String = UUID.randomUUID().toString().replace("-", "")

    fun user(id: Int): JsonObject? = users.firstOrNull { intOf(it, "id") == id }

    /** The user whose [field] equals [value], ignoring case for e-mails. */
    fun userBy(field: String, value: String): JsonObject? = users.firstOrNull {
        val stored = stringOf(it, field) ?: return@firstOrNull false
        if (field == "email") stored.equals(value, ignoreCase = true) else stored == value
    }

    fun addUser(fields: JsonObject): JsonObject {
        fields.addProperty("id", nextId(users))
        fields.addProperty("uniqueNumber", 100000 + users.size + 1)
        users.add(fields)
        return fields
    }

    /**
     * The entities of a type as a path names it: "event" or its plural "events". A type with a "/"
     * (Retrofit keeps it in one segment) is looked up by its last part.
     */
    fun entitiesOf(pathType: String): MutableList<JsonObject>? {
        val type = pathType.substringAfterLast('/')
        return entities[type] ?: entities[type.removeSuffix("s")] ?: entities[type.removeSuffix("es")]
    }

    fun typeName(pathType: String): String {
        val type = pathType.substringAfterLast('/')
        return listOf(type, type.removeSuffix("s"), type.removeSuffix("es")).firstOrNull { it in entities } ?: type
    }

    fun entity(pathType: String, id: Int): JsonObject? = entitiesOf(pathType)?.firstOrNull { intOf(it, "id") == id }

    /** The "project/info" answer: project.json plus every entity by type under "entities". */
    fun projectInfoWithEntities(): JsonObject {
        val answer = projectInfo.deepCopy()
        val all = JsonObject()
        entities.forEach { (type, list) -> all.add(type, JsonArray().apply { list.forEach { add(it) } }) }
        answer.add("entities", all)
        return answer
    }

    companion object {
        fun intOf(json: JsonObject, name: String): Int? =
            json.get(name)?.takeIf { it.isJsonPrimitive }?.let { runCatching { it.asInt }.getOrNull() }

        /** One more than the highest "id" in [list], 1 when it has none. */
        fun nextId(list: List<JsonObject>): Int = (list.mapNotNull { intOf(it, "id") }.maxOrNull() ?: 0) + 1

        fun stringOf(json: JsonObject, name: String): String? =
            json.get(name)?.takeIf { it.isJsonPrimitive }?.asString

        fun etagOf(bytes: ByteArray): String =
            "\"" + MessageDigest.getInstance("SHA-1").digest(bytes).joinToString("") { "%02x".format(it) } + "\""

        private fun readJson(file: File): JsonElement? =
            if (file.isFile) JsonParser.parseString(file.readText()) else null

        private fun readArray(file: File): MutableList<JsonObject> =
            readJson(file)?.asJsonArray?.map { it.asJsonObject }?.toMutableList() ?: mutableListOf()

        private fun readEntities(folder: File): Map<String, MutableList<JsonObject>> {
            val byType = LinkedHashMap<String, MutableList<JsonObject>>()
            folder.listFiles { f -> f.isFile && f.name.endsWith(".json") }
                ?.sortedBy { it.name }
                ?.forEach { byType[it.name.removeSuffix(".json")] = readArray(it) }
            return byType
        }
    }
}
