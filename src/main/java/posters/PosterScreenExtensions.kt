package posters

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import app.core.UserSessionManager
import app.options.FloatingOption
import app.text.TextItem
import app.text.TextViewHolder
import styles.TextStyle
import ui.dialog.Dialogs
import app.component2.Component
import app.navigation.ActionFactory
import app.topbar.TopBarComponent
import model.Action
import model.ActionModel
import screen.layout.ScreenComponent

/** The screen this component belongs to. */
fun Component.rootComponent(): ScreenComponent = getRootComponent()

fun ScreenComponent.topBar(): TopBarComponent? = topBar

/** Adds a right-hand icon to the top bar that runs [onClick]. */
fun TopBarComponent.addButton(iconRes: Int, onClick: () -> Unit) = addIcon(iconRes, onClick)

/** Opens [screen] on top of the current one. */
fun ActionFactory.open(screen: model.ScreenComponent): ActionModel = nextWrap(screen)

fun Component.execute(action: Action) = dispatchAction(action)

/** Shows [options] in the top bar's "more" menu; an empty list hides it. */
fun TopBarComponent.setButtons(options: List<FloatingOption>) = showMoreMenu(options)

val UserSessionManager.userId: Int
    get() = getUserId()

/** A dialog builder in the app's dialog style. */
fun Dialogs.builder(context: Context): AlertDialog.Builder = materialDialog(context)

/** Builds and binds the text's view, styled by [style] when given. */
fun TextItem.inflate(ctx: Context, parent: ViewGroup?, style: TextStyle? = null): TextViewHolder =
    if (style == null) createHolder(ctx, parent) else createWithStyler(ctx, parent, style::styleText)

fun TextViewHolder.root(): View = itemView
