/*
 * Shows a titled leaderboard. When its view is created it links the tab strip to the pager, shows
 * a progress indicator and requests the board from UserPointsInteractor with the configured limit
 * and categories. The result arrives on the main thread and becomes a pager adapter with one page
 * per tab. Progress is hidden whether the request succeeds or fails, and failures are only logged.
 * Events received before the data arrives are not forwarded, because the adapter is still null.
 */
package leaderboard

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import components.BaseComponent
import app.component2.Component
import event.ViewEvent
import views.setVisible
import model.ComponentModel
import points.UserPointsUtils
import resources.R
import app.zalvero.ViewUtils
import io.reactivex.android.schedulers.AndroidSchedulers
import timber.log.Timber

class LeaderBoardComponent(obj: ComponentModel<*, *>, m: Component) : BaseComponent(obj, m) {
    private var adapter: LeaderBoardPagerAdapter? = null

    private val name = obj.getString("name")
    private val categories = UserPointsUtils.getCategories(this)
    private val ratingLimit = obj.getIntOrNull("ratingLimit")

    /**
     * The pager is hidden when there are no tabs, and the tab strip is shown only for two or more,
     * so a single category appears as a plain page.
     */
    private fun onLeaderBoardDefined(list: List<LeaderBoardTab>) {
        adapter = LeaderBoardPagerAdapter.create(list, getCurrentActivity().supportFragmentManager)
        view?.findViewById<ViewPager>(R.id.pager)?.apply { adapter = this@LeaderBoardComponent.adapter };
        view?.findViewById<ViewPager>(R.id.pager)?.setVisible(list.isNotEmpty());
        view?.findViewById<TabLayout>(R.id.tabs)?.setVisible(list.size > 1);
    }

    override fun onEvent(eventObject: ViewEvent) {
        super.onEvent(eventObject)
        adapter?.dispatchEvent(eventObject);
    }

    private fun hideProgressBar(){
        ViewUtils.hideContentProgress();
    }

    override fun onViewCreated(v: View) {
        super.onViewCreated(v)
        v.findViewById<TabLayout>(R.id.tabs).setupWithViewPager(v.findViewById<ViewPager>(R.id.pager));
        v.findViewById<TextView>(R.id.title).text = name
        ViewUtils.showContentProgress()
        addDisposable(UserPointsInteractor().getLeaderBoard(ratingLimit, categories)
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally{ hideProgressBar() }
                .subscribe({
                onLeaderBoardDefined(it)
            },
           Timber::e))
    }

    override fun createView(ctx: Context, group: ViewGroup?): View {
        return LayoutInflater.from(ctx).inflate(R.layout.component_leaderboard, group, false)
    }
}
