package ac

import features.FeatureFlags
import vm.News

/** Who may do what with a news item. */
object NewsRules {

    /** Whether the user may edit [news]: the instance grants news editing. */
    fun isEditable(@Suppress("UNUSED_PARAMETER") news: News): Boolean = FeatureFlags.isEnabled("canEditNews")
}
