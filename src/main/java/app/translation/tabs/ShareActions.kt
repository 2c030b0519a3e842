/*
 * Implements ShareHandler for a component. App sharing and feedback open screens through
 * openScreen, and link sharing sends a plain-text ACTION_SEND through a chooser.
 */
package app.translation.tabs

import android.content.Intent
import app.component2.Component
import common.ComponentBuilder
import intents.ChooserUtils
import navigation.openScreen
import resources.R
import screens.ScreenFactory
import share.ShareHandler

class ShareActions(private val component: Component) : ShareHandler {
    override fun shareApp() {
        openScreen(ComponentBuilder.instance(), component)
    }

    override fun shareLink(link: String?) {
        val context = component.activity
        val intent = Intent()
        intent.action = Intent.ACTION_SEND
        intent.putExtra(
            Intent.EXTRA_TEXT,
            "https://" + context.getString(R.string.fire_host) + link
        )
        intent.type = "text/plain"
        val title = context.getString(R.string.share_act_dialog_title)
        context.startActivity(ChooserUtils.createChooser(context, intent, title))
    }

    override fun shareFeedback() {
        openScreen(ScreenFactory.feedbackScreen(), component)
    }
}
