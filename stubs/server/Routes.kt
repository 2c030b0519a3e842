// Stand-in for the app's server: the endpoints the app calls, answered from the data folder.
package server

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import server.DataStore.Companion.intOf
import server.DataStore.Companion.nextId
import server.DataStore.Companion.stringOf
import java.io.ByteArrayOutputStream
import java.io.File
import java.net.URLConnection
import java.net.URLEncoder
import java.util.Base64
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

/**
 * Matches a call to its endpoint. Paths are those of the app's Retrofit services, relative to
 * "/api/v1/"; `{name}` matches one segment. The first matching route wins, so the catch-all
 * `{type}/{id}` comes last.
 */
class Routes(private val store: DataStore) {

    private class Route(val method: String, val pattern: List<String>, val handler: (Call) -> Reply)

    private val routes = listOf(
        route("GET", "project/info", ::projectInfo),
        route("GET", "static/images", ::images),
        route("GET", "user/code", ::requestPhoneCode),
        route("GET", "magic-link", ::requestMagicLink),
        route("POST", "auth", ::signIn),
        route("PUT", "auth", ::refreshToken),
        route("GET", "user/info", ::userInfo),
        route("PUT", "user/info", ::updateUserInfo),
        route("POST", "device", ::registerDevice),
        route("GET", "instances/list", ::instanceList),
        route("GET", "instances/code/{code}", ::instanceByCode),
        route("GET", "events/code/{code}", ::instanceByCode),
        route("GET", "entities/{type}/list", ::entityList),
        route("POST", "entities/{type}", ::writeEntity),
        route("GET", "files/{name}", ::file),
        route("POST", "file", ::uploadFile),
        route("POST", "form/{formId}", ::submitForm),
        route("GET", "form/{formId}/submissions", ::formSubmissions),
        route("PUT", "entities/{type}/{id}", ::writeEntity),
        route("GET", "entities/{type}/{id}/favorite", ::favourite),
        route("POST", "entities/{type}/{id}/favorite", ::favourite),
        route("DELETE", "entities/{type}/{id}/favorite", ::favourite),
        route("GET", "my-schedule/list", ::mySchedule),
        route("POST", "my-schedule/{type}/{id}", ::changeMySchedule),
        route("DELETE", "my-schedule/{type}/{id}", ::changeMySchedule),
        route("GET", "contest/list", ::contestList),
        route("POST", "contest/{id}/register", ::contestRegistration),
        route("DELETE", "contest/{id}/register", ::contestRegistration),
        route("GET", "news", ::newsList),
        route("GET", "posters", ::posterList),
        route("GET", "my-tickets", ::myTickets),
        route("GET", "polls", ::polls),
        route("POST", "polls/votes", ::votePolls),
        route("GET", "polls/{id}", ::pollById),
        route("GET", "channel/list", ::channelList),
        route("POST", "channel/discussion", ::createDiscussion),
        route("POST", "channel", ::saveChannel),
        route("PUT", "channel/{id}", ::saveChannel),
        route("GET", "channel/{channelId}/post/list", ::postList),
        route("POST", "channel/{channelId}/post", ::createPost),
        route("POST", "socket/{event}", ::socketEvent),
        route("GET", "content/{type}/{id}/comments", ::comments),
        route("POST", "content/{type}/{id}/comments", ::comments),
        route("GET", "broadcasts", ::broadcastList),
        route("GET", "meeting/list", ::meetingList),
        route("POST", "meeting", ::saveMeeting),
        route("PUT", "meeting/{id}", ::saveMeeting),
        route("PUT", "meeting/{id}/status", ::meetingStatus),
        route("DELETE", "meeting/{id}", ::deleteMeeting),
        route("GET", "user/list", ::userList),
        route("PUT", "user/checkin", ::checkIn),
        route("GET", "userpoints/total", ::pointsTotal),
        route("GET", "userpoints/transactions/{userId}", ::pointsOfUser),
        route("GET", "user/by-number", ::userByNumber),
        route("GET", "user/qr", ::userByQr),
        route("GET", "user/{id}", ::userById),
        route("GET", "channel/broadcasts", ::broadcastChat),
        route("GET", "content/events/active", ::activeEvents),
        route("GET", "fire/broadcast/active", ::activeBroadcast),
        route("GET", "content/streams/info", ::streamsInfo),
        route("GET", "act/{id}/expanded", ::expandedAct),
        route("POST", "fire/label", ::createLabel),
        route("GET", "fire/emoji/list", ::emojiList),
        route("GET", "me/info", ::myInfo),
        route("GET", "fragment/list", ::fragmentList),
        route("GET", "fragment/tophashtags", ::topHashtags),
        route("GET", "bm/main", ::mainFragments),
        route("PUT", "fragment/{id}/delete", ::deleteFragment),
        route("POST", "fragment", ::createFragment),
        route("PUT", "events/{id}", ::editEvent),
        route("GET", "assets/{id}/media", ::assetMedia),
        route("GET", "assets/{id}", ::asset),
        route("POST", "assets", ::createAsset),
        route("PUT", "assets/{id}", ::editAsset),
        route("POST", "pushes", ::push),
        route("GET", "pushes/{id}", ::push),
        route("PUT", "pushes/{id}", ::push),
        route("DELETE", "pushes/{id}", ::push),
        route("GET", "{type}/{id}", ::entityById)
    )

    fun dispatch(call: Call): Reply {
        val matching = routes.filter { matches(it.pattern, call.path) }
        val route = matching.firstOrNull { it.method == call.method }
            ?: if (matching.isEmpty()) {
                throw ApiException(404, 404, "No such endpoint: ${call.method} ${call.path.joinToString("/")}")
            } else {
                throw ApiException(405, 405, "${call.method} is not allowed here")
            }
        route.pattern.forEachIndexed { i, part ->
            if (part.startsWith("{")) call.params[part.trim('{', '}')] = call.path[i]
        }
        return route.handler(call)
    }

    private fun route(method: String, path: String, handler: (Call) -> Reply) =
        Route(method, path.split('/'), handler)

    private fun matches(pattern: List<String>, path: List<String>) =
        pattern.size == path.size && pattern.indices.all { pattern[it].startsWith("{") || pattern[it] == path[it] }

    // Project

    private fun projectInfo(call: Call): Reply =
        Reply.cached(call, store.projectInfoWithEntities().toString().toByteArray(), "application/json; charset=utf-8")

    /**
     * The image archive for the screen density: the files of `images/<bucket>/` nearest to it when
     * the folder has density folders, else those of `images/`.
     */
    private fun images(call: Call): Reply {
        if (call.query("platform") != "android") throw ApiException(400, 400, "Unknown platform")
        val density = call.query("density")?.toFloatOrNull() ?: throw ApiException(400, 400, "density must be a number")
        val bucket = DENSITIES.minByOrNull { Math.abs(it.second - density) }!!.first
        val folder = File(store.imagesDir, bucket).takeIf { it.isDirectory } ?: store.imagesDir
        val files = folder.listFiles { f -> f.isFile }?.sortedBy { it.name }.orEmpty()
        if (files.isEmpty()) throw ApiException(404, 404, "No images")
        val zip = ByteArrayOutputStream()
        ZipOutputStream(zip).use { out ->
            files.forEach { file ->
                out.putNextEntry(ZipEntry(file.name).apply { time = 0 })
                out.write(file.readBytes())
                out.closeEntry()
            }
        }
        return Reply.cached(call, zip.toByteArray(), "application/zip")
    }

    // Sign-in

    /** Starts a phone sign-in: the code goes out by SMS (here: the server's log), the token back to the app. */
    private fun requestPhoneCode(call: Call): Reply {
        val phone = call.query("phone_number")?.filter { it.isDigit() || it == '+' }
        if (phone == null || phone.count { it.isDigit() } < 6) throw ApiException(400, 400, "A phone number is required")
        if (store.flag("authorizationAvailableOnlyToExistingUsers") && store.userBy("phone", phone) == null) {
            throw ApiException(404, 404, "No user with this phone number")
        }
        val token = store.newToken()
        val code = store.newVerificationCode()
        store.verifications[token] = DataStore.Verification(code, phone, null)
        println("SMS to $phone: code $code")
        return Reply.json(JsonObject().apply { add("data", JsonObject().apply { addProperty("verificationToken", token) }) })
    }

    /** Starts a magic-link sign-in: the link (code and token) goes out by e-mail, here the server's log. */
    private fun requestMagicLink(call: Call): Reply {
        val email = call.query("email")?.trim()
        if (email.isNullOrEmpty() || !email.contains('@')) throw ApiException(400, 400, "An e-mail address is required")
        if (store.flag("authorizationAvailableOnlyToExistingUsers") && store.userBy("email", email) == null) {
            throw ApiException(404, 404, "No user with this e-mail")
        }
        val token = store.newToken()
        val code = store.newVerificationCode()
        store.verifications[token] = DataStore.Verification(code, null, email)
        println("Magic link to $email: code=$code&verificationToken=$token")
        return Reply.json(JsonObject())
    }

    /**
     * Signs in by the one way the body names: a verification (code + verificationToken), e-mail,
     * user name or personal code, each with its password unless the project allows none.
     * Mode "register" creates an unknown e-mail's user even where only existing users may sign in.
     */
    private fun signIn(call: Call): Reply {
        val body = call.json()
        val password = stringOf(body, "password")
        val register = call.query("mode") == "register"
        val email = stringOf(body, "email")
        val username = stringOf(body, "username")
        val code = stringOf(body, "code")
        val verificationToken = stringOf(body, "verificationToken")
        val user = when {
            verificationToken != null -> verifiedUser(verificationToken, code)
            email != null -> {
                val known = store.userBy("email", email)
                if (known != null) {
                    if (register) throw ApiException(400, 35861, "This e-mail is already registered")
                    checkPassword(known, password, "allowEmailLoginWithoutPassword")
                } else {
                    if (store.flag("authorizationAvailableOnlyToExistingUsers") && !register) {
                        throw ApiException(404, 40401, "No user with this e-mail")
                    }
                    if (password.isNullOrEmpty() && !store.flag("allowEmailRegisterWithoutPassword")) {
                        throw ApiException(400, 40001, "A password is required")
                    }
                    store.addUser(JsonObject().apply {
                        addProperty("email", email)
                        password?.let { addProperty("password", it) }
                    })
                }
            }
            username != null -> checkPassword(
                store.userBy("username", username) ?: throw ApiException(404, 40401, "No user with this name"),
                password, "allowUsernameLoginWithoutPassword"
            )
            code != null -> checkPassword(
                store.userBy("code", code) ?: throw ApiException(404, 40401, "No user with this code"),
                password, "allowCodeLoginWithoutPassword"
            )
            else -> throw ApiException(400, 400, "No credentials")
        }
        return tokensFor(user)
    }

    private fun verifiedUser(token: String, code: String?): JsonObject {
        val pending = store.verifications[token] ?: throw ApiException(401, 40102, "Unknown or used verification token")
        if (pending.code != code) throw ApiException(401, 40102, "Wrong code")
        store.verifications.remove(token)
        val known = pending.phone?.let { store.userBy("phone", it) } ?: pending.email?.let { store.userBy("email", it) }
        return known ?: store.addUser(JsonObject().apply {
            pending.phone?.let { addProperty("phone", it) }
            pending.email?.let { addProperty("email", it) }
        })
    }

    private fun checkPassword(user: JsonObject, given: String?, allowNoneSetting: String): JsonObject {
        val stored = stringOf(user, "password")
        val ok = if (given.isNullOrEmpty()) store.flag(allowNoneSetting) else given == stored
        if (!ok) throw ApiException(401, 35860, "Wrong login or password")
        return user
    }

    /** Swaps a refresh token for new tokens; an unknown or used one answers 40104. */
    private fun refreshToken(call: Call): Reply {
        val refresh = stringOf(call.json(), "refreshToken") ?: throw ApiException(400, 400, "refreshToken is required")
        val userId = store.refreshTokens.remove(refresh) ?: throw ApiException(401, 40104, "Refresh token expired")
        store.sessions.values.removeIf { it.refreshToken == refresh }
        return tokensFor(store.user(userId) ?: throw ApiException(401, 40104, "User no longer exists"))
    }

    private fun tokensFor(user: JsonObject): Reply {
        val userId = intOf(user, "id")!!
        val access = store.newToken()
        val refresh = store.newToken()
        store.sessions[access] = DataStore.Session(userId, refresh, System.currentTimeMillis() + store.accessTokenTtlMillis)
        store.refreshTokens[refresh] = userId
        return Reply.json(JsonObject().apply {
            addProperty("accessToken", access)
            addProperty("refreshToken", refresh)
            add("user", JsonObject().apply {
                addProperty("id", userId)
                addProperty("name", displayName(user))
            })
            add("protobrainAuthResponse", JsonObject().apply {
                addProperty("accessToken", access)
                addProperty("refreshToken", refresh)
                addProperty("tokenType", "Bearer")
            })
        })
    }

    private fun displayName(user: JsonObject): String =
        listOfNotNull(stringOf(user, "firstName"), stringOf(user, "lastName")).joinToString(" ").ifBlank {
            stringOf(user, "name") ?: stringOf(user, "email") ?: stringOf(user, "phone") ?: ""
        }

    /** The signed-in user; 401 with code 401 without a known token, 40103 when it has expired. */
    private fun signedInUser(call: Call): JsonObject {
        val token = call.accessToken() ?: throw ApiException(401, 401, "Sign-in required")
        val session = store.sessions[token] ?: throw ApiException(401, 401, "Unknown access token")
        if (session.expiresAt < System.currentTimeMillis()) throw ApiException(401, 40103, "Access token expired")
        return store.user(session.userId) ?: throw ApiException(401, 401, "User no longer exists")
    }

    // Users and devices

    private fun userInfo(call: Call): Reply = data(publicUser(signedInUser(call)).apply { if (!has("profile")) add("profile", profileOf(this)) })

    /** The "profile" part of a user's info: the name, email and phone the user has now. */
    private fun profileOf(user: JsonObject) = JsonObject().apply {
        listOf("firstName", "lastName", "email", "phone").forEach { key -> user.get(key)?.let { add(key, it) } }
    }

    /** Merges the body's "data" into the signed-in user's profile; id and secrets stay. */
    private fun updateUserInfo(call: Call): Reply {
        val user = signedInUser(call)
        val changes = call.json().getAsJsonObject("data") ?: throw ApiException(400, 400, "data is required")
        changes.entrySet().filter { it.key !in PRIVATE && it.key != "id" && it.key != "uniqueNumber" }
            .forEach { user.add(it.key, it.value) }
        return Reply.json(JsonObject())
    }

    /** A user as a "user" entity. */
    private fun userById(call: Call): Reply {
        val user = store.user(call.intParam("id")) ?: throw ApiException(404, 404, "No such user")
        return data(userEntity(user))
    }

    /** The user with the unique number `number`; 404 with code 40418 when none has it. */
    private fun userByNumber(call: Call): Reply {
        signedInUser(call)
        val number = call.query("number") ?: throw ApiException(400, 400, "number is required")
        return data(publicUser(store.userBy("uniqueNumber", number) ?: throw ApiException(404, 40418, "No user with this number")))
    }

    /** The user a scanned QR text names, by its `applicationUserId` or `uniqueNumber` parameter; answers `{"data": {"user": ...}}`. */
    private fun userByQr(call: Call): Reply {
        signedInUser(call)
        val qr = call.query("qr") ?: throw ApiException(400, 400, "qr is required")
        val params = qr.substringAfter('?', "").split('&').associate { it.substringBefore('=') to it.substringAfter('=', "") }
        val user = params["applicationUserId"]?.toIntOrNull()?.let { store.user(it) }
            ?: params["uniqueNumber"]?.let { store.userBy("uniqueNumber", it) }
            ?: throw ApiException(404, 40418, "No user for this code")
        return data(JsonObject().apply { add("user", publicUser(user)) })
    }

    private fun publicUser(user: JsonObject) = JsonObject().apply {
        user.entrySet().filter { it.key !in PRIVATE }.forEach { add(it.key, it.value) }
    }

    /** A user as a "user" entity: [publicUser], with "name"/"surName" read from "firstName"/"lastName" where those are missing. */
    private fun userEntity(user: JsonObject) = publicUser(user).apply {
        if (!has("name")) stringOf(user, "firstName")?.let { addProperty("name", it) }
        if (!has("surName")) stringOf(user, "lastName")?.let { addProperty("surName", it) }
    }

    /** Keeps the device by its fingerprint, with the signed-in user when there is one. */
    private fun registerDevice(call: Call): Reply {
        val device = call.json()
        val fingerprint = stringOf(device, "fingerprint")?.takeIf { it.isNotBlank() }
            ?: throw ApiException(400, 400, "fingerprint is required")
        if (stringOf(device, "platform").isNullOrBlank()) throw ApiException(400, 400, "platform is required")
        call.accessToken()?.let { store.sessions[it] }?.let { device.addProperty("userId", it.userId) }
        store.devices[fingerprint] = device
        return Reply.json(JsonObject())
    }

    // Instances

    /** The instances, upcoming ones by rank first, filtered by "search" and paged by limit and offset. */
    private fun instanceList(call: Call): Reply {
        val search = call.query("search")?.trim()?.lowercase().orEmpty()
        val found = store.instances.map { instanceAnswer(call, it) }
            .filter { search.isEmpty() || listOf("name", "description", "eventCode").any { key -> stringOf(it, key)?.lowercase()?.contains(search) == true } }
            .sortedWith(compareBy({ it.get("isPast").asBoolean }, { intOf(it, "rank") ?: Int.MAX_VALUE }, { intOf(it, "id") }))
        val page = page(found, call.intQuery("limit"), call.intQuery("offset"))
        return Reply.json(JsonObject().apply {
            add("data", JsonArray().apply { page.forEach { add(it) } })
            addProperty("count", found.size)
        })
    }

    /**
     * The instance whose event code is the path's code (letter case ignored). An unknown code is
     * answered, like the app's other look-ups, with an error object that the app shows.
     */
    private fun instanceByCode(call: Call): Reply {
        val code = call.params["code"]!!.trim()
        val instance = store.instances.firstOrNull { stringOf(it, "eventCode")?.equals(code, ignoreCase = true) == true }
            ?: throw ApiException(200, 404, "No event with the code $code")
        return data(instanceAnswer(call, instance))
    }

    /**
     * An instance as sent: one without "serverUrl" is served here, and "isPast" tells whether its
     * end (epoch milliseconds) has passed.
     */
    private fun instanceAnswer(call: Call, instance: JsonObject) = instance.deepCopy().apply {
        if (stringOf(this, "serverUrl").isNullOrBlank()) {
            addProperty("serverUrl", "http://" + (call.headers.getFirst("Host") ?: "127.0.0.1"))
        }
        if (!has("isPast")) {
            val end = get("timeEnd")?.takeIf { it.isJsonPrimitive }?.asLong
            addProperty("isPast", end != null && end > 0 && end < System.currentTimeMillis())
        }
    }

    // Entities

    private fun entityList(call: Call): Reply {
        val list = store.entitiesOf(call.params["type"]!!) ?: throw ApiException(404, 404, "No such entity type")
        val page = page(list, call.intQuery("limit"), call.intQuery("offset"))
        return Reply.json(JsonObject().apply {
            add("data", JsonObject().apply {
                add("list", JsonArray().apply { page.forEach { add(it) } })
                addProperty("total", list.size)
            })
        })
    }

    private fun entityById(call: Call): Reply {
        val id = call.params["id"]!!.toLongOrNull()?.toInt() ?: throw ApiException(404, 404, "No such endpoint")
        return data(store.entity(call.params["type"]!!, id) ?: throw ApiException(404, 404, "No such entity"))
    }

    /** GET tells, POST adds and DELETE removes the signed-in user's favourite; each answers `{"isFavorite": ...}`. */
    private fun favourite(call: Call): Reply {
        val user = signedInUser(call)
        val key = existingEntity(call)
        val set = store.favourites.getOrPut(intOf(user, "id")!!) { HashSet() }
        when (call.method) {
            "POST" -> set.add(key)
            "DELETE" -> set.remove(key)
        }
        return data(JsonObject().apply { addProperty("isFavorite", key in set) })
    }

    private fun mySchedule(call: Call): Reply {
        val user = signedInUser(call)
        // Each entry names its type: the list mixes events, meetings and the like.
        val entries = store.schedules[intOf(user, "id")!!].orEmpty()
            .mapNotNull { (type, id) -> store.entity(type, id)?.deepCopy()?.apply { addProperty("type", type) } }
        return Reply.json(JsonObject().apply {
            add("data", JsonArray().apply { entries.forEach { add(it) } })
            addProperty("count", entries.size)
        })
    }

    private fun changeMySchedule(call: Call): Reply {
        val user = signedInUser(call)
        val key = existingEntity(call)
        val entries = store.schedules.getOrPut(intOf(user, "id")!!) { LinkedHashSet() }
        if (call.method == "POST") entries.add(key) else entries.remove(key)
        return Reply.json(JsonObject())
    }

    /** The project's contests (none when the data folder has no contest entities); the app picks the ones it is registered for. */
    private fun contestList(call: Call): Reply {
        val userId = call.accessToken()?.let { store.sessions[it] }?.userId
        val contests = store.entitiesOf("contest").orEmpty().map { contestAnswer(it, userId) }
        return Reply.json(JsonObject().apply {
            add("data", JsonArray().apply { contests.forEach { add(it) } })
            addProperty("count", contests.size)
        })
    }

    /** POST registers, DELETE unregisters the signed-in user; answers the contest with the user's status. */
    private fun contestRegistration(call: Call): Reply {
        val userId = intOf(signedInUser(call), "id")!!
        val contest = store.entity("contest", call.intParam("id")) ?: throw ApiException(404, 404, "No such contest")
        val registered = store.contestRegistrations.getOrPut(call.intParam("id")) { LinkedHashSet() }
        if (call.method == "POST") registered.add(userId) else registered.remove(userId)
        return data(contestAnswer(contest, userId))
    }

    /** The contest with its participant count and, for a user who registered or cancelled, their "status". */
    private fun contestAnswer(contest: JsonObject, userId: Int?): JsonObject = contest.deepCopy().apply {
        val registered = store.contestRegistrations[intOf(contest, "id")]
        addProperty("participantsCount", registered?.size ?: 0)
        if (registered != null && userId != null) addProperty("status", if (userId in registered) "registered" else "canceled")
    }

    /** The news, only those of the asked "status" when one is given, a page at a time. */
    private fun newsList(call: Call): Reply {
        val status = call.query("status")
        val news = store.entitiesOf("news").orEmpty().filter { status == null || stringOf(it, "status") == status }
        val page = page(news, call.intQuery("limit"), call.intQuery("offset"))
        return Reply.json(JsonObject().apply {
            add("data", JsonArray().apply { page.forEach { add(it) } })
            addProperty("count", news.size)
        })
    }

    /** The posters, paged by limit and offset; with "only_my", those whose "author" is the signed-in user. */
    private fun posterList(call: Call): Reply {
        val author = if (call.query("only_my") == "true") intOf(signedInUser(call), "id") else null
        val posters = store.entitiesOf("poster").orEmpty().filter { author == null || intOf(it, "author") == author }
        return data(JsonObject().apply {
            add("list", JsonArray().apply { page(posters, call.intQuery("limit"), call.intQuery("offset")).forEach { add(it) } })
            addProperty("total", posters.size)
        })
    }

    /** The tickets the signed-in user purchased. */
    private fun myTickets(call: Call): Reply {
        val userId = intOf(signedInUser(call), "id")
        val tickets = store.entitiesOf("ticket").orEmpty().filter { intOf(it, "purchaser") == userId }
        return Reply.json(JsonObject().apply {
            add("data", JsonArray().apply { tickets.forEach { add(it) } })
            addProperty("count", tickets.size)
        })
    }

    // Polls: "poll" entities, their choices the entities whose parent is the poll.

    /** The polls related to the entities the query names (`relationship[type]`, `relationship[identifiers][]`). */
    private fun polls(call: Call): Reply {
        val type = call.query("relationship[type]") ?: throw ApiException(400, 400, "relationship[type] is required")
        val ids = call.query["relationship[identifiers][]"].orEmpty().mapNotNull { it.toIntOrNull() }
        val related = store.entitiesOf("poll").orEmpty().filter { poll ->
            poll.getAsJsonArray("relationships")?.any { rel ->
                val r = rel.asJsonObject
                stringOf(r, "entityType") == type && r.getAsJsonArray("ids")?.any { it.asInt in ids } == true
            } == true
        }
        return pollsAnswer(call, related)
    }

    private fun pollById(call: Call): Reply =
        pollsAnswer(call, listOf(store.entity("poll", call.intParam("id")) ?: throw ApiException(404, 404, "No such poll")))

    /** The polls as sent, each "voted" when the signed-in user has voted in it. */
    private fun pollsAnswer(call: Call, polls: List<JsonObject>): Reply {
        val userId = call.accessToken()?.let { store.sessions[it] }?.userId
        return Reply.json(JsonObject().apply {
            add("polls", JsonArray().apply {
                polls.forEach { poll ->
                    val id = intOf(poll, "id")!!
                    add(poll.deepCopy().apply { addProperty("voted", store.pollVotes[userId]?.containsKey(id) == true) })
                }
            })
        })
    }

    private fun choicesOf(pollId: Int) = store.entities.values.flatten()
        .filter { stringOf(it, "parentType") == "poll" && intOf(it, "parentId") == pollId }

    /** Keeps the signed-in user's votes; a choice outside its poll or over the poll's maxChoices is refused. */
    private fun votePolls(call: Call): Reply {
        val user = signedInUser(call)
        val errors = JsonArray()
        val votes = call.json().getAsJsonArray("polls") ?: throw ApiException(400, 400, "polls is required")
        votes.map { it.asJsonObject }.forEach { vote ->
            val pollId = intOf(vote, "pollId") ?: throw ApiException(400, 400, "pollId is required")
            val poll = store.entity("poll", pollId) ?: throw ApiException(404, 404, "No such poll")
            val choices = vote.getAsJsonArray("choices")?.map { intOf(it.asJsonObject, "id") ?: 0 }.orEmpty()
            val max = intOf(poll, "maxChoices") ?: 0
            val known = choicesOf(pollId).mapNotNull { intOf(it, "id") }
            when {
                choices.isEmpty() || !known.containsAll(choices) ->
                    errors.add(JsonObject().apply { addProperty("id", pollId); addProperty("code", 40001) })
                max > 0 && choices.size > max ->
                    errors.add(JsonObject().apply { addProperty("id", pollId); addProperty("code", 40302) })
                else -> store.pollVotes.getOrPut(intOf(user, "id")!!) { HashMap() }[pollId] = choices
            }
        }
        return Reply.json(JsonObject().apply { add("errors", errors) })
    }

    // Channels, posts and comments

    /** The signed-in user's channels (those listing them among "participants"), each with its posts. */
    private fun channelList(call: Call): Reply {
        val userId = intOf(signedInUser(call), "id")
        val channels = store.entitiesOf("channel").orEmpty()
            .filter { channel -> channel.getAsJsonArray("participants")?.any { intOf(it.asJsonObject, "id") == userId } == true }
            .map { channel ->
                channel.deepCopy().apply {
                    add("relationships", JsonArray().apply {
                        add(JsonObject().apply {
                            addProperty("entityType", "post")
                            add("ids", JsonArray().apply { postsOf(intOf(channel, "id")!!).forEach { add(it) } })
                        })
                    })
                }
            }
        return Reply.json(JsonObject().apply {
            add("data", JsonArray().apply { channels.forEach { add(it) } })
            addProperty("count", channels.size)
        })
    }

    /** A discussion channel named "title" with the signed-in user and the "participants" ids. */
    private fun createDiscussion(call: Call): Reply {
        val user = signedInUser(call)
        val body = call.json()
        val title = stringOf(body, "title")?.takeIf { it.isNotBlank() } ?: throw ApiException(400, 400, "title is required")
        val ids = listOf(intOf(user, "id")!!) + (body.getAsJsonArray("participants")?.map { it.asInt } ?: emptyList())
        val channels = entitiesToWrite("channel")
        val channel = JsonObject().apply {
            addProperty("id", nextId(channels))
            addProperty("name", title)
            addProperty("description", stringOf(body, "description").orEmpty())
            addProperty("type", "discussion")
            add("participants", JsonArray().apply {
                ids.distinct().forEach { id -> add(publicUser(store.user(id) ?: throw ApiException(404, 404, "No such user: $id"))) }
            })
        }
        channels.add(channel)
        return data(channel)
    }

    /** POST makes a channel of the signed-in user named "name"; PUT renames an existing one. */
    private fun saveChannel(call: Call): Reply {
        val user = signedInUser(call)
        val name = stringOf(call.json(), "name")?.takeIf { it.isNotBlank() } ?: throw ApiException(400, 400, "name is required")
        if (call.method == "PUT") {
            val channel = store.entity("channel", call.intParam("id")) ?: throw ApiException(404, 404, "No such channel")
            channel.addProperty("name", name)
            return data(channel)
        }
        val channels = entitiesToWrite("channel")
        val channel = JsonObject().apply {
            addProperty("id", nextId(channels))
            addProperty("name", name)
            add("participants", JsonArray().apply { add(publicUser(user)) })
        }
        channels.add(channel)
        return data(channel)
    }

    /** A channel's posts, newest first, paged by limit and offset. */
    private fun postList(call: Call): Reply {
        val channelId = call.intParam("channelId")
        store.entity("channel", channelId) ?: throw ApiException(404, 404, "No such channel")
        val posts = postsOf(channelId).sortedByDescending { it.get("created")?.asLong ?: 0 }
        val page = page(posts, call.intQuery("limit"), call.intQuery("offset"))
        return Reply.json(JsonObject().apply {
            add("data", JsonArray().apply { page.forEach { add(it) } })
            addProperty("count", posts.size)
        })
    }

    /** Keeps the signed-in user's post ("name", "info") in the channel and answers it. */
    private fun createPost(call: Call): Reply {
        val user = signedInUser(call)
        val channelId = call.intParam("channelId")
        store.entity("channel", channelId) ?: throw ApiException(404, 404, "No such channel")
        val body = call.json()
        val text = stringOf(body, "info") ?: stringOf(body, "name") ?: throw ApiException(400, 400, "A post needs text")
        val posts = entitiesToWrite("post")
        val post = JsonObject().apply {
            addProperty("id", nextId(posts))
            addProperty("channelId", channelId)
            addProperty("name", text)
            addProperty("created", System.currentTimeMillis() / 1000)
            addProperty("author", intOf(user, "id"))
            add("participants", JsonArray().apply { add(publicUser(user)) })
        }
        posts.add(post)
        return data(post)
    }

    /** The chat socket's events, sent over HTTP: "enter_chat" {chatId} records the signed-in user in that chat. */
    private fun socketEvent(call: Call): Reply {
        val user = signedInUser(call)
        if (call.params["event"] != "enter_chat") throw ApiException(404, 404, "No such socket event: ${call.params["event"]}")
        val chatId = intOf(call.json(), "chatId") ?: throw ApiException(400, 400, "chatId is required")
        store.entity("channel", chatId) ?: throw ApiException(404, 404, "No such channel")
        store.chatEntries.getOrPut(chatId) { LinkedHashSet() }.add(intOf(user, "id")!!)
        return Reply.json(JsonObject())
    }

    /** The entities of [type], kept for the run; a type the data folder lacks starts empty. */
    @Suppress("UNCHECKED_CAST")
    private fun entitiesToWrite(type: String): MutableList<JsonObject> =
        (store.entities as MutableMap<String, MutableList<JsonObject>>).getOrPut(type) { mutableListOf() }

    private fun postsOf(channelId: Int): List<JsonObject> =
        store.entitiesOf("post").orEmpty().filter { intOf(it, "channelId") == channelId }

    /** GET lists the comments on the content; POST adds the signed-in user's "text" to them. */
    private fun comments(call: Call): Reply {
        val list = store.comments.getOrPut(call.params["type"]!! to call.intParam("id")) { mutableListOf() }
        if (call.method == "POST") {
            val user = signedInUser(call)
            val text = stringOf(call.json(), "text")?.trim()?.takeIf { it.isNotEmpty() }
                ?: throw ApiException(400, 400, "text is required")
            list.add(JsonObject().apply {
                addProperty("id", list.size + 1)
                addProperty("text", text)
                addProperty("created", System.currentTimeMillis() / 1000)
                add("user", JsonObject().apply {
                    addProperty("id", intOf(user, "id"))
                    addProperty("name", stringOf(user, "firstName").orEmpty())
                    addProperty("surName", stringOf(user, "lastName").orEmpty())
                })
            })
            return Reply.json(JsonObject())
        }
        return data(JsonArray().apply { list.forEach { add(it) } })
    }

    // Files

    /** A file uploaded through "file" (named "<id>-<name>"), else a document file of the data folder's `files/` (a PDF). */
    private fun file(call: Call): Reply {
        store.uploads.firstOrNull { (info, _) -> "${intOf(info, "id")}-${stringOf(info, "name")}" == call.params["name"] }?.let { (info, bytes) ->
            return Reply.cached(call, bytes, URLConnection.guessContentTypeFromName(stringOf(info, "name")) ?: "application/octet-stream")
        }
        val file = File(File(store.dir, "files"), call.params["name"]!!).takeIf { it.isFile && !call.params["name"]!!.startsWith(".") }
            ?: throw ApiException(404, 404, "No such file")
        return Reply.cached(call, file.readBytes(), URLConnection.guessContentTypeFromName(file.name) ?: "application/pdf")
    }

    /** Keeps a file sent as {name, content in Base64} under a new id; answers its id, name and the url that serves it. */
    private fun uploadFile(call: Call): Reply {
        val body = call.json()
        val name = stringOf(body, "name")?.takeIf { it.isNotBlank() } ?: throw ApiException(400, 400, "name is required")
        val bytes = stringOf(body, "content")?.let { runCatching { Base64.getDecoder().decode(it) }.getOrNull() }
            ?: throw ApiException(400, 400, "content must be Base64")
        val id = nextId(store.uploads.map { it.first })
        val info = JsonObject().apply {
            addProperty("id", id)
            addProperty("name", name)
            addProperty("url", urlOf(call, "files/" + URLEncoder.encode("$id-$name", "UTF-8").replace("+", "%20")))
        }
        store.uploads.add(info to bytes)
        return data(info)
    }

    // Forms

    /** Keeps a form's answers, with the signed-in sender when there is one. */
    private fun submitForm(call: Call): Reply {
        val list = store.formSubmissions.getOrPut(call.intParam("formId")) { mutableListOf() }
        val sender = call.accessToken()?.let { store.sessions[it]?.userId }
        list.add(call.json().deepCopy().apply {
            addProperty("id", list.size + 1)
            addProperty("created", System.currentTimeMillis() / 1000)
            sender?.let { addProperty("userId", it) }
        })
        return Reply.json(JsonObject().apply { addProperty("status", "ok") })
    }

    /** A form's submissions, paged by limit and offset, with their senders. */
    private fun formSubmissions(call: Call): Reply {
        val submissions = page(store.formSubmissions[call.intParam("formId")].orEmpty(), call.query("limit")?.toIntOrNull(), call.query("offset")?.toIntOrNull())
        val users = submissions.mapNotNull { s -> intOf(s, "userId")?.let { store.user(it) } }.distinct()
        return data(JsonObject().apply {
            add("submissions", JsonArray().apply { submissions.forEach { add(it) } })
            add("users", JsonArray().apply { users.forEach { add(userEntity(it)) } })
        })
    }

    // Written entities

    /**
     * Creates (POST, with the next free id of its type) or edits (PUT) an entity for the signed-in
     * user, keeps it, and answers it with its id.
     */
    private fun writeEntity(call: Call): Reply {
        signedInUser(call)
        val type = call.params["type"]!!
        val written = store.writtenEntities.getOrPut(type) { mutableListOf() }
        val id = if (call.method == "PUT") call.intParam("id")
        else nextId(store.entitiesOf(type).orEmpty() + written)
        val entity = call.json().deepCopy().apply { addProperty("id", id) }
        written.removeAll { intOf(it, "id") == id }
        written.add(entity)
        return data(entity)
    }

    /** Edits event "id" for the signed-in user: the fields sent replace the stored ones; answers the event. */
    private fun editEvent(call: Call): Reply {
        signedInUser(call)
        val event = store.entity("event", call.intParam("id")) ?: throw ApiException(404, 404, "No such event")
        call.json().entrySet().filter { it.key != "id" && !it.value.isJsonNull }.forEach { event.add(it.key, it.value.deepCopy()) }
        return data(event)
    }

    // Broadcasts

    /** The project's broadcasts, paged by limit and offset, as a plain "data" list. */
    private fun broadcastList(call: Call): Reply {
        val broadcasts = store.entitiesOf("broadcast").orEmpty()
        return data(JsonArray().apply { page(broadcasts, call.intQuery("limit"), call.intQuery("offset")).forEach { add(it) } })
    }

    /**
     * The chat channel of the entity that "type" and "identifier" name: the channel whose
     * "entityType"/"entityId" are those; made (and kept for the run) on the first call.
     */
    private fun broadcastChat(call: Call): Reply {
        val type = call.query("type") ?: throw ApiException(400, 400, "type is required")
        val id = call.intQuery("identifier") ?: throw ApiException(400, 400, "identifier is required")
        val channels = entitiesToWrite("channel")
        val chat = channels.firstOrNull { stringOf(it, "entityType") == type && intOf(it, "entityId") == id }
            ?: JsonObject().apply {
                addProperty("id", nextId(channels))
                addProperty("name", store.entity(type, id)?.let { stringOf(it, "name") } ?: "Chat")
                addProperty("type", "chat")
                addProperty("entityType", type)
                addProperty("entityId", id)
                add("participants", JsonArray())
            }.also { channels.add(it) }
        return data(chat)
    }

    /** The broadcasts as streams: "status" IN_PROGRESS while live, FINISHED when finished, else NOT_STARTED; the name as message. */
    private fun streamsInfo(call: Call): Reply {
        val streams = store.entitiesOf("broadcast").orEmpty().map { broadcast ->
            JsonObject().apply {
                addProperty("streamId", intOf(broadcast, "id"))
                addProperty("status", when (stringOf(broadcast, "broadcastStatus")) {
                    "is_live" -> "IN_PROGRESS"
                    "finished" -> "FINISHED"
                    else -> "NOT_STARTED"
                })
                addProperty("defaultMessage", stringOf(broadcast, "name").orEmpty())
            }
        }
        return Reply.json(JsonObject().apply { add("events", JsonArray().apply { streams.forEach { add(it) } }) })
    }

    /** An "act" entity (a recorded talk with its "video") as it is, not wrapped in "data". */
    private fun expandedAct(call: Call): Reply =
        Reply.json(store.entity("act", call.intParam("id")) ?: throw ApiException(404, 404, "No such act"))

    /** The broadcast that is live now ("broadcastStatus" is_live) as an act: "id", "title" and its "broadcast_id". */
    private fun activeBroadcast(call: Call): Reply {
        val live = store.entitiesOf("broadcast").orEmpty().firstOrNull { stringOf(it, "broadcastStatus") == "is_live" }
            ?: throw ApiException(404, 404, "No live broadcast")
        return Reply.json(JsonObject().apply {
            addProperty("id", intOf(live, "id"))
            addProperty("title", stringOf(live, "name"))
            addProperty("broadcast_id", intOf(live, "id"))
        })
    }

    /** Keeps the signed-in user's label (a fire, emoji or comment) on act/broadcast "act" and answers it. */
    private fun createLabel(call: Call): Reply {
        val userId = intOf(signedInUser(call), "id")
        val label = call.json()
        val act = intOf(label, "act") ?: throw ApiException(400, 400, "act is required")
        store.entity("broadcast", act) ?: store.entity("act", act) ?: throw ApiException(404, 404, "No such act")
        val labels = entitiesToWrite("label")
        label.addProperty("id", nextId(labels))
        label.addProperty("user", userId)
        labels.add(label)
        return Reply.json(label)
    }

    /** The reactions a live broadcast offers ("emoji" entities: "machine_name", "name", "weight", "image_info"), paged. */
    private fun emojiList(call: Call): Reply {
        val emojis = store.entitiesOf("emoji").orEmpty()
        return Reply.json(JsonObject().apply {
            add("data", JsonArray().apply { page(emojis, call.intQuery("limit"), call.intQuery("offset")).forEach { add(it) } })
            addProperty("count", emojis.size)
        })
    }

    /** The events not over yet that start after "previousEventId"'s start, by start; "nextEventId" the first of them (0 when none). */
    private fun activeEvents(call: Call): Reply {
        val previous = call.intQuery("previousEventId")?.let { store.entity("event", it) }
        val after = previous?.get("dateStart")?.asLong ?: Long.MIN_VALUE
        val now = System.currentTimeMillis() / 1000
        val next = store.entitiesOf("event").orEmpty().filter { (it.get("dateStart")?.asLong ?: Long.MIN_VALUE) > after }
            .filter { (it.get("dateEnd") ?: it.get("dateStart"))?.asLong?.let { end -> end >= now } ?: true }
            .sortedBy { it.get("dateStart")?.asLong }.map { intOf(it, "id")!! }
        return Reply.json(JsonObject().apply {
            addProperty("nextEventId", next.firstOrNull() ?: 0)
            add("events", JsonArray().apply { next.forEach { add(it) } })
        })
    }

    // Synopses: "fragment" entities ("type" user_video_fragment or editor_video_fragment, "profileId" the author's).

    /** The signed-in user's platform client and profile, both named by the user's id. */
    private fun myInfo(call: Call): Reply {
        val userId = intOf(signedInUser(call), "id")
        return Reply.json(JsonObject().apply {
            add("platformClient", JsonObject().apply { addProperty("id", userId) })
            add("profile", JsonObject().apply { addProperty("id", userId) })
        })
    }

    /** The fragments left undeleted, of the `condition[fragment_type]` and `condition[profile_id]` asked for, newest first, paged. */
    private fun fragmentList(call: Call): Reply {
        signedInUser(call)
        val type = call.query("condition[fragment_type]")
        val profileId = call.query("condition[profile_id]")?.toIntOrNull()
        return fragmentsAnswer(call) { (type == null || stringOf(it, "type").equals(type, true)) && (profileId == null || intOf(it, "profileId") == profileId) }
    }

    /** The editors' fragments for the main screen. */
    private fun mainFragments(call: Call): Reply = fragmentsAnswer(call) { stringOf(it, "type").equals("editor_video_fragment", true) }

    private fun fragmentsAnswer(call: Call, filter: (JsonObject) -> Boolean): Reply {
        val found = store.entitiesOf("fragment").orEmpty().filter { it.get("deleted")?.asBoolean != true && filter(it) }
            .sortedByDescending { it.get("create_time")?.asLong ?: 0 }
        val page = page(found, call.intQuery("limit"), call.intQuery("offset"))
        return Reply.json(JsonObject().apply {
            add("data", JsonArray().apply { page.forEach { add(it) } })
            addProperty("count", found.size)
        })
    }

    /** The #tags of the undeleted fragments' descriptions, most used first. */
    private fun topHashtags(call: Call): Reply {
        val tags = store.entitiesOf("fragment").orEmpty().filter { it.get("deleted")?.asBoolean != true }
            .flatMap { Regex("#(\\w+)").findAll(stringOf(it, "description").orEmpty()).map { m -> m.groupValues[1].lowercase() }.toList() }
            .groupingBy { it }.eachCount().entries.sortedByDescending { it.value }
        return Reply.json(JsonObject().apply {
            add("data", JsonArray().apply { tags.forEach { add(JsonObject().apply { addProperty("tag", it.key) }) } })
            addProperty("count", tags.size)
        })
    }

    /** Keeps the signed-in user's new synopsis: "description" cut from stream "streamId" at "startTime" for "length". */
    private fun createFragment(call: Call): Reply {
        val userId = intOf(signedInUser(call), "id")
        val body = call.json()
        val description = stringOf(body, "description")?.takeIf { it.isNotBlank() } ?: throw ApiException(400, 400, "description is required")
        val streamId = intOf(body, "streamId") ?: throw ApiException(400, 400, "streamId is required")
        val fragments = entitiesToWrite("fragment")
        fragments.add(JsonObject().apply {
            addProperty("id", nextId(fragments))
            addProperty("uuid", stringOf(body, "uuid"))
            addProperty("type", "user_video_fragment")
            addProperty("profileId", userId)
            addProperty("dataLayerId", streamId)
            addProperty("offsetPosition", body.get("startTime")?.asLong ?: 0)
            addProperty("offsetLength", body.get("length")?.asLong ?: 0)
            stringOf(body, "title")?.let { addProperty("title", it) }
            addProperty("description", description)
            addProperty("create_time", System.currentTimeMillis() / 1000)
        })
        return Reply.json(JsonObject())
    }

    /** Marks the signed-in user's own fragment deleted and answers it. */
    private fun deleteFragment(call: Call): Reply {
        val userId = intOf(signedInUser(call), "id")
        val fragment = store.entity("fragment", call.intParam("id"))?.takeIf { it.get("deleted")?.asBoolean != true }
            ?: throw ApiException(404, 404, "No such fragment")
        if (intOf(fragment, "profileId") != userId) throw ApiException(403, 403, "Not your fragment")
        fragment.addProperty("deleted", true)
        return Reply.json(fragment)
    }

    // Meetings: "meeting" entities whose "participants" carry each user's "status" (author, invited, accepted, declined).

    /** The meetings the signed-in user takes part in. */
    private fun meetingList(call: Call): Reply {
        val userId = intOf(signedInUser(call), "id")
        val meetings = store.entitiesOf("meeting").orEmpty().filter { participantOf(it, userId) != null }
        return Reply.json(JsonObject().apply {
            add("data", JsonArray().apply { meetings.forEach { add(it) } })
            addProperty("count", meetings.size)
        })
    }

    /**
     * POST creates a meeting with the signed-in user as its author and the named participants invited;
     * PUT (author only) changes it, keeping the statuses of the participants who stay. Dates come in
     * epoch milliseconds and are kept in seconds, as entities carry them.
     */
    private fun saveMeeting(call: Call): Reply {
        val user = signedInUser(call)
        val userId = intOf(user, "id")!!
        val body = call.json()
        val name = stringOf(body, "name")?.takeIf { it.isNotBlank() } ?: throw ApiException(400, 400, "name is required")
        val invited = body.getAsJsonArray("participants")?.map { it.asInt }.orEmpty()
        if (invited.isEmpty()) throw ApiException(400, 400, "participants are required")
        val meetings = entitiesToWrite("meeting")
        val meeting = if (call.method == "PUT") {
            val found = store.entity("meeting", call.intParam("id")) ?: throw ApiException(404, 404, "No such meeting")
            if (stringOf(participantOf(found, userId) ?: JsonObject(), "status") != "author") throw ApiException(403, 403, "Only the author may change a meeting")
            found
        } else {
            JsonObject().apply { addProperty("id", nextId(meetings)) }.also { meetings.add(it) }
        }
        val before = meeting.getAsJsonArray("participants")?.map { it.asJsonObject }.orEmpty()
        meeting.addProperty("name", name)
        meeting.addProperty("info", stringOf(body, "info").orEmpty())
        intOf(body, "place")?.let { meeting.addProperty("place", it) }
        stringOf(body, "meetingCategory")?.let { meeting.addProperty("meetingCategory", it) }
        body.get("dateStart")?.takeIf { it.isJsonPrimitive }?.let { meeting.addProperty("dateStart", it.asLong / 1000) }
        body.get("dateEnd")?.takeIf { it.isJsonPrimitive }?.let { meeting.addProperty("dateEnd", it.asLong / 1000) }
        meeting.add("participants", JsonArray().apply {
            (listOf(userId) + invited).distinct().forEach { id ->
                val kept = before.firstOrNull { intOf(it, "id") == id }
                val participant = store.user(id) ?: throw ApiException(404, 404, "No such user: $id")
                add(kept ?: JsonObject().apply {
                    addProperty("id", id)
                    addProperty("name", stringOf(participant, "firstName").orEmpty())
                    addProperty("surName", stringOf(participant, "lastName").orEmpty())
                    addProperty("status", if (id == userId) "author" else "invited")
                })
            }
        })
        meeting.getAsJsonArray("participants").forEach { scheduleMeeting(intOf(it.asJsonObject, "id")!!, meeting, true) }
        return data(meeting)
    }

    /** A meeting is in the schedules of its participants who have not declined it. */
    private fun scheduleMeeting(userId: Int, meeting: JsonObject, add: Boolean) {
        val entries = store.schedules.getOrPut(userId) { LinkedHashSet() }
        val key = "meeting" to intOf(meeting, "id")!!
        if (add) entries.add(key) else entries.remove(key)
    }

    /** Sets the signed-in participant's "status" (accepted or declined). */
    private fun meetingStatus(call: Call): Reply {
        val userId = intOf(signedInUser(call), "id")
        val meeting = store.entity("meeting", call.intParam("id")) ?: throw ApiException(404, 404, "No such meeting")
        val participant = participantOf(meeting, userId) ?: throw ApiException(403, 403, "Not a participant")
        val status = stringOf(call.json(), "status")
        if (status !in setOf("accepted", "declined")) throw ApiException(400, 400, "status must be accepted or declined")
        participant.addProperty("status", status)
        scheduleMeeting(userId!!, meeting, status == "accepted")
        return Reply.json(JsonObject())
    }

    /** Removes the meeting; only its author may. */
    private fun deleteMeeting(call: Call): Reply {
        val userId = intOf(signedInUser(call), "id")
        val meeting = store.entity("meeting", call.intParam("id")) ?: throw ApiException(404, 404, "No such meeting")
        if (stringOf(participantOf(meeting, userId) ?: JsonObject(), "status") != "author") throw ApiException(403, 403, "Only the author may delete a meeting")
        entitiesToWrite("meeting").remove(meeting)
        store.schedules.keys.forEach { scheduleMeeting(it, meeting, false) }
        return Reply.json(JsonObject())
    }

    private fun participantOf(meeting: JsonObject, userId: Int?): JsonObject? =
        meeting.getAsJsonArray("participants")?.map { it.asJsonObject }?.firstOrNull { intOf(it, "id") == userId }

    // Check-in and points

    /**
     * The users that may be checked in, with "name"/"surName" read from "firstName"/"lastName" where those are missing.
     * A query naming an entity (`event=1`) keeps its participants: the users that have it in their schedule.
     */
    private fun userList(call: Call): Reply {
        signedInUser(call)
        val entity = call.query.keys.firstOrNull { store.entitiesOf(it) != null }
            ?.let { type -> store.typeName(type) to (call.intQuery(type) ?: 0) }
        val users = store.users.filter { entity == null || store.schedules[intOf(it, "id")]?.contains(entity) == true }.map(::userEntity)
        return Reply.json(JsonObject().apply {
            add("data", JsonArray().apply { users.forEach { add(it) } })
            addProperty("count", users.size)
        })
    }

    /**
     * Keeps the uploaded check-in transactions by their "uuid" (a resent one replaces the kept one);
     * a transaction without uuid or timestamp is refused and named in "errors".
     */
    private fun checkIn(call: Call): Reply {
        signedInUser(call)
        val transactions = call.json().getAsJsonArray("transactions") ?: throw ApiException(400, 400, "transactions is required")
        val errors = JsonArray()
        transactions.filter { it.isJsonObject }.map { it.asJsonObject }.forEach { t ->
            val uuid = stringOf(t, "uuid")
            if (uuid.isNullOrBlank() || t.get("timestamp") == null) {
                errors.add(JsonObject().apply { addProperty("uuid", uuid); addProperty("message", "uuid and timestamp are required") })
            } else {
                store.checkins[uuid] = t
            }
        }
        return Reply.json(JsonObject().apply {
            addProperty("result", if (errors.size() == 0) "ok" else "partial")
            add("errors", errors)
        })
    }

    /** Each user's points summed per category from the "points" entities, with the user. */
    private fun pointsTotal(call: Call): Reply {
        val totals = store.entitiesOf("points").orEmpty()
            .groupBy { intOf(it, "userId") to stringOf(it, "categoryId") }
            .mapNotNull { (key, entries) ->
                val user = store.user(key.first ?: return@mapNotNull null) ?: return@mapNotNull null
                JsonObject().apply {
                    add("user", JsonObject().apply {
                        addProperty("id", key.first)
                        addProperty("name", stringOf(user, "name") ?: stringOf(user, "firstName"))
                        addProperty("surName", stringOf(user, "surName") ?: stringOf(user, "lastName"))
                        addProperty("imageUrl", stringOf(user, "imageUrl"))
                    })
                    addProperty("points", entries.sumOf { intOf(it, "points") ?: 0 })
                    addProperty("categoryId", key.second)
                }
            }
        return Reply.json(JsonObject().apply { add("data", JsonArray().apply { totals.forEach { add(it) } }) })
    }

    /** The "points" entities of one user. */
    private fun pointsOfUser(call: Call): Reply {
        val userId = call.intParam("userId")
        val entries = store.entitiesOf("points").orEmpty().filter { intOf(it, "userId") == userId }
        return Reply.json(JsonObject().apply {
            add("data", JsonArray().apply { entries.forEach { add(it) } })
            addProperty("count", entries.size)
        })
    }

    private fun existingEntity(call: Call): Pair<String, Int> {
        val type = call.params["type"] ?: call.params["entityType"]!!
        val id = call.intParam("id")
        store.entity(type, id) ?: throw ApiException(404, 404, "No such entity")
        return store.typeName(type) to id
    }

    // Assets

    /** The media of asset "id": the assets its relationships name, in that order. */
    private fun assetMedia(call: Call): Reply {
        val asset = store.assets.firstOrNull { intOf(it, "id") == call.intParam("id") } ?: throw ApiException(404, 404, "No such asset")
        val ids = asset.getAsJsonArray("relationships")?.flatMap { rel -> rel.asJsonObject.getAsJsonArray("ids").map { it.asInt } }.orEmpty()
        return data(JsonArray().apply { ids.mapNotNull { id -> store.assets.firstOrNull { intOf(it, "id") == id } }.forEach { add(withFileUrls(call, it)) } })
    }

    /** [media] with its "previewUrl" and "imageUrl" that name a data-folder file ("files/...") made into urls that serve it. */
    private fun withFileUrls(call: Call, media: JsonObject): JsonObject = media.deepCopy().apply {
        for (key in listOf("previewUrl", "imageUrl")) {
            stringOf(this, key)?.takeIf { it.startsWith("files/") }?.let { addProperty(key, urlOf(call, it)) }
        }
    }

    /** The url of [path] on this server, at the address the app called. */
    private fun urlOf(call: Call, path: String): String =
        "http://" + (call.headers.getFirst("Host") ?: "127.0.0.1") + StandInServer.PREFIX + path

    /** Asset "id" as stored (the upload reads a new asset back). */
    private fun asset(call: Call): Reply =
        data(store.assets.firstOrNull { intOf(it, "id") == call.intParam("id") } ?: throw ApiException(404, 404, "No such asset"))

    /** Adds the asset sent (name, type, file, relationships) with the next free id; answers the id. */
    private fun createAsset(call: Call): Reply {
        val id = nextId(store.assets)
        store.assets.add(call.json().deepCopy().apply { addProperty("id", id) })
        return data(JsonObject().apply { addProperty("id", id) })
    }

    /** Edits asset "id": the fields sent (name, type, relationships ...) replace the stored ones. */
    private fun editAsset(call: Call): Reply {
        val asset = store.assets.firstOrNull { intOf(it, "id") == call.intParam("id") } ?: throw ApiException(404, 404, "No such asset")
        call.json().entrySet().filter { it.key != "id" && !it.value.isJsonNull }.forEach { asset.add(it.key, it.value.deepCopy()) }
        return data(asset)
    }

    /**
     * The push workshop's pushes, kept as "push" entities: POST stores the body as a new push (sent at
     * once without a date, else planned) and answers its id; GET gives one as {"push": ...}; PUT
     * changes one not yet sent; DELETE removes it.
     */
    private fun push(call: Call): Reply {
        signedInUser(call)
        val pushes = entitiesToWrite("push")
        val found = call.params["id"]?.let { id -> pushes.firstOrNull { intOf(it, "id") == id.toInt() } ?: throw ApiException(404, 404, "No such push") }
        if (call.method == "GET") return Reply.json(JsonObject().apply { add("push", found) })
        if (found != null && stringOf(found, "status") == "sent") throw ApiException(409, 409, "The push has been sent")
        if (call.method == "DELETE") {
            pushes.remove(found)
            return Reply.json(JsonObject())
        }
        val body = call.json()
        if (stringOf(body, "text").isNullOrBlank()) throw ApiException(400, 400, "text is required")
        val push = found ?: JsonObject().apply { addProperty("id", nextId(pushes)) }.also { pushes.add(it) }
        body.entrySet().forEach { (key, value) -> push.add(key, value) }
        push.addProperty("status", if (body.get("date")?.isJsonPrimitive == true) "planned" else "sent")
        return Reply.json(JsonObject().apply { addProperty("id", intOf(push, "id")) })
    }

    private fun data(value: JsonElement) = Reply.json(JsonObject().apply { add("data", value) })

    private fun <T> page(list: List<T>, limit: Int?, offset: Int?): List<T> {
        if ((limit ?: 0) < 0 || (offset ?: 0) < 0) throw ApiException(400, 400, "limit and offset must not be negative")
        return list.drop(offset ?: 0).let { if (limit != null) it.take(limit) else it }
    }

    private companion object {
        val PRIVATE = setOf("password", "code")

        val DENSITIES = listOf("mdpi" to 1f, "hdpi" to 1.5f, "xhdpi" to 2f, "xxhdpi" to 3f, "xxxhdpi" to 4f)
    }
}
