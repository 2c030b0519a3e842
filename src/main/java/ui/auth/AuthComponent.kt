/*
 * Builds the login screen component. It inflates the auth layout, reads which login methods are
 * switched on in the component's configuration, and shows one pager tab per method, hiding the tab
 * strip when there is only one. Each tab gets a bundle with its type and the shared textOnTop,
 * textOnBottom and email parameters, plus a callback that runs after login. That callback reads
 * the auth settings, moves to the main thread, and then either updates the menu and leaves the
 * screen or stays, and in both cases reinitialises the user session.
 */
package ui.auth

import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import navigation.actionBack
import actions.execute
import dsl.addComponent
import dsl.addRegion
import extensions.inflater
import dsl.region
import dsl.screenComponent
import app.component2.BaseComponent
import app.component2.Component
import core.ScreenManager
import app.core.UserSessionManager
import databinding.ProfileStatus
import events.EventFactory
import io.reactivex.Single
import app.zalvero.IntentHelper
import io.reactivex.android.schedulers.AndroidSchedulers
import res.LayoutIds
import res.StringIds
import model.ComponentModel
import model.ScreenComponent
import settings.SettingsManager
import views.ViewUtils

class AuthComponent(
  model: ComponentModel<*, *>, parent: Component
) : BaseComponent(model, parent) {

  private val profileManager = UserSessionManager.get()
  /**
   * Set in createView. bindView reads it through setupTabs, so createView must run first.
   */
  private lateinit var binding: ProfileStatus

  override fun createView(ctx: Context, container: ViewGroup?): View {
    binding = DataBindingUtil.inflate(
      ctx.inflater, LayoutIds.component_auth, container, false
    )
    binding.component = this
    return binding.root
  }

  override fun bindView(v: View) {
    super.bindView(v)
    setupTabs()
  }

  private fun buildAuthTypes(): List<AuthType> {
    // The "fmsh" project only offers phone login
    if (IntentHelper.isCurrentProject("fmsh")) {
      return listOf(AuthType.PHONE)
    }
    val component = componentObject
    val isEmailCodeAuth = component.getBoolean("isEmailCodeAuth")
    val enablePhoneLogin = component.getBoolean("phoneLogin")
    val enableEmailLogin = component.getBoolean("emailLogin")
    val enableMagicLinkLogin = component.getBoolean("magicLogin")
    val enableSpbilfLogin = component.getBoolean("spbilfLogin")
    val enableRedirectLogin = component.getBoolean("redirectLogin")
    val enableUniversity2035Login = component.getBoolean("university2035Login")
    val enableUsernameLogin = component.getBoolean("isUsernameLogin")
    val enableCodeLogin = component.getBoolean("isCodeLogin")
    // The order of this list is the tab order. For example, with phoneLogin and emailLogin both
    // true the tabs are PHONE then EMAIL.
    val authTypes: List<AuthType> = listOfNotNull(
      if (isEmailCodeAuth) AuthType.EMAIL_CODE else null,
      if (enableMagicLinkLogin) AuthType.MAGIC_LINK else null,
      if (enablePhoneLogin) AuthType.PHONE else null,
      if (enableSpbilfLogin) AuthType.SPBILF else null,
      if (enableRedirectLogin) AuthType.WEB else null,
      if (enableUniversity2035Login) AuthType.OSTROV else null,
      if (enableUsernameLogin) AuthType.USERNAME else null,
      if (enableCodeLogin) AuthType.CODE else null,
      if (enableEmailLogin) AuthType.EMAIL else null,
    )
    // When no flag is true, the screen falls back to a single EMAIL tab, so the pager is never
    // empty.
    return authTypes.takeIf { it.isNotEmpty() } ?: listOf(AuthType.EMAIL)
  }

  /**
   * Only username, code and email tabs get a "type" key. Other types start from an empty bundle.
   */
  private fun createTypeBundle(type: AuthType): Bundle {
    return Bundle().apply {
      when (type) {
        AuthType.USERNAME -> putString("type", "username")
        AuthType.CODE -> putString("type", "code")
        AuthType.EMAIL -> putString("type", "email")
        else -> Unit
      }
    }
  }

  private fun buildTabItems(types: List<AuthType>): List<AuthTabItem> {
    return types.mapIndexed { index, type ->
      val typeBundle = createTypeBundle(type)
      // These optional parameters are copied into every tab's bundle under the same keys that
      // TwoLineTextBinder reads.
      componentObject.getStringParam("textOnTop")?.let {
        typeBundle.putString("textOnTop", it)
      }
      componentObject.getStringParam("textOnBottom")?.let {
        typeBundle.putString("textOnBottom", it)
      }
      componentObject.getStringParam("email")?.let {
        typeBundle.putString("email", it)
      }
      AuthTabItem.create(index, type, ::returnToPreviousComponent, typeBundle)
    }
  }

  private fun setupTabs() {
    val types: List<AuthType> = buildAuthTypes()
    val tabItems = buildTabItems(types)
    binding.pager.adapter = TabsAdapter.create(activity, tabItems)
    binding.tabs.setupWithViewPager(binding.pager)
    // The tab strip shows only when there are two or more methods. A single method appears as a
    // bare page.
    ViewUtils.setVisibleIf(binding.tabs, tabItems.size > 1)
  }

  private fun returnToPreviousComponent() {
    val settings = SettingsManager.getInstance()
    val needAuthOnStart = settings.isNeedAuthOnStart
    val needUserProfileRequiredSetData = settings.isUserProfileRequiredSetData
    // The settings are read first, on the calling thread. Then the work moves to the main thread,
    // and the disposable is tied to the component's lifecycle.
    val disposable = Single.just(1)
      .observeOn(AndroidSchedulers.mainThread())
      .subscribe(
        { onAuthorized(needAuthOnStart, needUserProfileRequiredSetData) },
        ::error
      )
    addToLifecycle(disposable)
  }

  private fun onAuthorized(
    isNeedAuthOnStart: Boolean,
    isUserProfileRequiredSetData: Boolean
  ) {
    // The screen navigates away only when neither auth-on-start nor required profile data is set.
    // Otherwise it stays, and only the session is reinitialised.
    if (!isNeedAuthOnStart) {
      if (!isUserProfileRequiredSetData) {
        ScreenManager.sendToAllComponents(EventFactory.createUpdateMenuEvent())
        val isFromMenu = fetchCurrentScreen().getComponentObject().getBoolean("IS_FROM_MENU")
        // When IS_FROM_MENU is true, the screen is replaced with the default one. Otherwise the
        // app goes back to the previous screen.
        val action = if (isFromMenu) ScreenManager.replaceWithDefaultScreen() else actionBack()
        action.execute()
        success(StringIds.authorization_success)
      }
    }
    profileManager.init()
  }

  companion object {

    /**
     * Builds a screen with one content region that holds the auth component, titled with the
     * authorization string.
     */
    fun createScreen(ctx: Context): ScreenComponent {
      return screenComponent {
        addRegion("content")
        setStringParam("name", ctx.getString(StringIds.component_zalvero_auth_authorization_title))
        region("content") {
          addComponent("auth")
        }
      }
    }
  }
}
