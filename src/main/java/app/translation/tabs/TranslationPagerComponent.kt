/*
 * Builds the tab pager for a translation. It inflates a layout, links its TabLayout to its
 * ViewPager, and fills the pager from TranslationTabsAdapter. It hides the tab strip unless there
 * is more than one tab, and reports tab selections to analytics. TranslationComponent's show
 * methods create it, then call createView followed by bindView.
 */
package app.translation.tabs

import analytics.AnalyticsTracker
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.ViewPager
import app.ticket.Broadcast as Translation
import com.google.android.material.tabs.TabLayout
import ui.base.BaseScreen
import views.R
import widgets.TabLayoutUtils

class TranslationPagerComponent(private val translationComponent: TranslationComponent, private val translation: Translation) :
    BaseScreen(translationComponent.activity, null) {
    /**
     * Read once at construction; when null, every tracking call below is skipped.
     */
    private val cacheHolder: AnalyticsTracker? = AnalyticsTracker.getOpt()

    override fun createView(ctx: Context, group: ViewGroup?): View {
        return LayoutInflater.from(ctx).inflate(
            R.layout.translation_component_pager,
            group,
            false
        )
    }

    override fun bindView(v: View) {
        val tl = v.findViewById<TabLayout>(R.id.tabs)
        val pager = v.findViewById<ViewPager>(R.id.pager)
        tl.setupWithViewPager(pager)
        val activity = translationComponent.activity
        // ViewPager keeps up to three pages on each side of the current one alive.
        pager.offscreenPageLimit = 3
        val adapter = TranslationTabsAdapter.create(
            translation,
            activity,
            activity.supportFragmentManager,
            translationComponent
        )
        pager.adapter = adapter
        // With one tab or none the tab strip is hidden; e.g. a count of 2 shows it.
        TabLayoutUtils.setTabsVisible(tl, adapter.count() > 1)
        pager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            override fun onPageSelected(position: Int) {
                // getOrNull makes a position outside the adapter's tab list report nothing.
                val item = adapter.tabs.getOrNull(position)
                if (item != null) {
                    // Reports the selected tab by its type code
                    when (item.type) {
                        2 -> {
                            cacheHolder?.trackEvent("chatTab", translation.uniqueId)
                        }
                        1 -> {
                            cacheHolder?.trackEvent("infoTab", translation.uniqueId)
                        }
                        5 -> {
                            cacheHolder?.trackEvent("questionTab", translation.uniqueId)
                        }
                        4 -> {
                            // Type 4 is reported as a page view rather than an event, and types
                            // other than 1, 2, 4 and 5 report nothing.
                            cacheHolder?.trackPage(translation.uniqueId)
                        }
                    }
                }
            }

            override fun onPageScrollStateChanged(state: Int) {

            }

        })
    }


}
