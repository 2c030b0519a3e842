/*
 * Callback that receives a context and the possibly null intent data picked.
 */
package app.chooser

import android.content.Context

interface AppClickListener {
    fun onAppSelected(context: Context, data: IntentData?)
}
