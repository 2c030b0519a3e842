/*
 * Extension properties give channel-row code the current session, a component's parent and the
 * row's selection checkbox.
 */
package app.channels.ui

import android.widget.CheckBox
import app.component2.Component
import app.core.UserSessionManager
import app.databinding.ItemChannelBinding

/**
 * Ignores the receiver and answers the session manager's current instance.
 */
internal val Component.currentSession: UserSessionManager
    get() = UserSessionManager.current()

internal val Component.parentComponent: Component?
    get() = getParent()

/** The row's selection checkbox (id select_cb). */
internal val ItemChannelBinding.selectCheckBox: CheckBox
    get() = selectCb
