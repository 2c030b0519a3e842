/*
 * Builds the accesses screen. Constructing it asks UserInfoBus to reload the user info. Its view
 * is a tab layout bound to a view pager whose pages come from AccessPagerAdapter. The companion
 * builds the screen description that opens it: a "content" template titled with the accesses
 * string, holding an "accessList" type source.
 */
package app.access2

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import app.R
import app.component2.BaseComponent
import app.component2.Component
import app.content.ContentFactory
import app.databinding.ComponentAccessesBinding
import model.ComponentModel
import model.ScreenComponent

class AccessComponent(
        model: ComponentModel<*, *>,
        parent: Component?
) : BaseComponent(model, parent) {

    private lateinit var binding: ComponentAccessesBinding

    /**
     * Runs on each construction; the result arrives later through UserInfoBus, not here.
     */
    init {
        UserInfoBus.refreshUserInfo()
    }

    override fun createView(ctx: Context, container: ViewGroup?): View {
        val inflater  = LayoutInflater.from(ctx)
        binding = DataBindingUtil
                .inflate(inflater, R.layout.component_accesses, container, false)
        binding.handler = this

        // The tab titles are read from the adapter's getPageTitle once the adapter is set below.
        binding.tabLayout.setupWithViewPager(binding.viewPager)
        binding.viewPager.adapter = AccessPagerAdapter(this)

        return binding.root
    }

    companion object {

        fun buildScreenEvent(): ScreenComponent {
            val accessList = ContentFactory()
                    .createTypeSource("accessList")
                    .build()
            return ContentFactory()
                    .createTemplateSource("content")
                    .withTitle(R.string.accesses)
                    .withItem(accessList, "content")
                    .build()
        }
    }

}
