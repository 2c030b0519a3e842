// Stand-in for Realm, written from its callers in this app: an in-memory store that runs on the JVM.
package io.realm

enum class Sort {
    ASCENDING,
    DESCENDING
}
