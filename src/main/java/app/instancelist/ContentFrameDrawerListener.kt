/*
 * Abstract DrawerLayout listener base whose constructor accepts the content frame view.
 */
package app.instancelist

import android.view.View
import androidx.drawerlayout.widget.DrawerLayout

abstract class ContentFrameDrawerListener(mContentFrame: View) : DrawerLayout.DrawerListener
