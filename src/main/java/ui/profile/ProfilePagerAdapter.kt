package ui.profile

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import event.ViewEvent
import users.User

/** The profile's tabs: one page per fragment, titled as given. */
class ProfilePagerAdapter(fm: FragmentManager, private val pages: List<Pair<String, Fragment>>) :
    FragmentStatePagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    override fun getCount(): Int = pages.size

    override fun getItem(position: Int): Fragment = pages[position].second

    override fun getPageTitle(position: Int): CharSequence = pages[position].first

    /** The pages hold no components of their own; events need no forwarding. */
    fun onEvent(event: ViewEvent) {
    }

    companion object {
        /** The tabs of [user]'s profile; none yet, so the pager stays empty and the tabs hidden. */
        @Suppress("UNUSED_PARAMETER")
        fun create(user: User, context: Context, fm: FragmentManager): ProfilePagerAdapter =
            ProfilePagerAdapter(fm, emptyList())
    }
}
