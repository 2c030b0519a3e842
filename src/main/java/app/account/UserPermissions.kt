package app.account

import features.FeatureFlags

/** What the signed-in user may do with news, from the server's function switches. */
object UserPermissions {

    fun canCreateNews(): Boolean = FeatureFlags.isEnabled("createNews")

    fun canManageNews(): Boolean = FeatureFlags.isEnabled("manageNews")

    fun canEditNews(): Boolean = FeatureFlags.isEnabled("editNews")

    /** Whether the user sees every news item, drafts too, page by page. */
    fun canPaginate(): Boolean = FeatureFlags.isEnabled("newsPagination")

    fun isStudent(): Boolean = FeatureFlags.isEnabled("student")
}
