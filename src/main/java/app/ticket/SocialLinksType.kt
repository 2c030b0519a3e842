/*
 * Captures the generic type List<ProfileComponent> so Gson can deserialize a sponsor's social
 * links.
 */
package app.ticket

import com.google.gson.reflect.TypeToken

class SocialLinksType : TypeToken<List<ProfileComponent>>()
