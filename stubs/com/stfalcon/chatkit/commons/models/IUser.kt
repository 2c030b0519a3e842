// Stand-in for the chat UI library's user interface (com.github.stfalcon:chatkit is not served).
package com.stfalcon.chatkit.commons.models

/** A chat participant as the chat views show it. */
interface IUser {
    val id: String
    val name: String
    /** The avatar image's address; null or blank for none. */
    val avatar: String?
}
