package app.core

import biz.i20.campuzcore.saas.ZalveroServerInfoStorage

/** Where the act API clients send their requests; read again for every client they build. */
object AuthHolder {

    val current: BaseUrl = BaseUrl()

    class BaseUrl {
        /** The current instance's server address plus "/api/v1/" (Retrofit needs the final "/"). */
        fun get(): String = ZalveroServerInfoStorage.currentServer().configuration().baseUrl() + "/api/v1/"
    }
}
