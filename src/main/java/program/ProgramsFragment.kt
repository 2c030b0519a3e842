package program

import androidx.fragment.app.Fragment
import app.fragment.ComponentFragment
import model.ListItemModel

/** A broadcast's program tab: the program list. */
object ProgramsFragment {

    /** The program list's page; [featureFlags] are the broadcast's flags, kept as its "flags" param. */
    fun newInstance(featureFlags: List<String>): Fragment =
        ComponentFragment.newInstance(ListItemModel.ofType("list_program").apply {
            put("flags", featureFlags.joinToString(","))
        })
}
