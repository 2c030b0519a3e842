package app.pager

import androidx.fragment.app.Fragment

/** One tab of a [SectionsPagerAdapter]: its title and the fragment shown as its page. */
class SectionTab(val title: String, val fragment: Fragment)
