/*
 * An online broadcast fragment whose arguments OnlineBroadcastBaseFragment builds from the
 * broadcast id; after the base view is set up, it hides the header when the hall setting is off.
 */
package app.broadcast

import android.os.Bundle
import android.view.View
import app.broadcast4.OnlineBroadcastBaseFragment
import settings.SettingsManager

class OnlineBroadcastFragment : OnlineBroadcastBaseFragment() {

    companion object {
        fun create(broadcastId: Int) : OnlineBroadcastFragment {
            return OnlineBroadcastFragment().apply {
                arguments = OnlineBroadcastBaseFragment.createArguments(broadcastId)
            }
        }
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        if(!SettingsManager.instance.isShowInHallScreenOnBroadcast) { binding.header.root.visibility = View.GONE }
    }
}
