package ui.profile

import databinding.ComponentProfileNewBinding
import views.setVisible

/**
 * The profile's header: tapping the name opens or closes the info parts below it. It starts in
 * [opened] state.
 */
class ProfileHeader(private val binding: ComponentProfileNewBinding, private val component: UserEntityComponent, opened: Boolean) {

    private var opened = opened

    init {
        binding.container.setVisible(opened)
        binding.name.setOnClickListener { toggle() }
    }

    fun isOpened(): Boolean = opened

    private fun toggle() {
        opened = !opened
        binding.container.setVisible(opened)
    }
}
