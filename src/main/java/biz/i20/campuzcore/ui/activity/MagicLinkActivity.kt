/*
 * Entry point for link intents: it parses the intent's data URI into MagickLinkData and forwards
 * it to LaunchScreenActivity. If parsing yields null, it shows an invalid-link toast instead.
 */
package biz.i20.campuzcore.ui.activity

import android.content.Context
import android.os.Bundle
import android.widget.Toast
import base.HostActivity
import app.config2.ConfigStoreImpl
import app.launch.MagickLinkData
import res.StringIds

class MagicLinkActivity : HostActivity() {
    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(
            ConfigStoreImpl
                .getInstance()
                .wrapContext(newBase)
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val uri = intent.data
        val magicLinkData = MagickLinkData.parse(uri)

        if (magicLinkData == null) {
            Toast.makeText(this, StringIds.magic_link_is_invalid, Toast.LENGTH_SHORT).show()
        } else {
            val intent = LaunchScreenActivity.getMagicLinkIntent(this, magicLinkData)
            startActivity(intent)
        }

        // Finishes in both branches, so this activity never stays on the back stack.
        finish()
    }
}
