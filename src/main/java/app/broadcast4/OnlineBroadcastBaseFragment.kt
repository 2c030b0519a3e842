package app.broadcast4

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import databinding.FragmentBroadcastOnlineBinding
import ui.base.BaseFragment

/**
 * The online screen of a broadcast: a header with the toolbar above the content. The broadcast id
 * comes in the arguments that [createArguments] builds.
 */
open class OnlineBroadcastBaseFragment : BaseFragment() {

    /** Assigned in onCreateView, so it throws when read before the view exists. */
    protected lateinit var binding: FragmentBroadcastOnlineBinding

    /** 0 when the arguments or the key are missing. */
    protected val broadcastId: Int get() = arguments?.getInt(EXTRA_BROADCAST_ID, 0) ?: 0

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentBroadcastOnlineBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Only an AppCompatActivity host takes the header's toolbar as its action bar.
        val activity = activity
        if (activity is AppCompatActivity) {
            activity.setSupportActionBar(binding.header.toolbar)
            activity.supportActionBar?.setDisplayHomeAsUpEnabled(true)
        }
    }

    companion object {
        const val EXTRA_BROADCAST_ID = "EXTRA_BROADCAST_ID"

        fun createArguments(broadcastId: Int): Bundle = Bundle().apply {
            putInt(EXTRA_BROADCAST_ID, broadcastId)
        }
    }
}
