/*
 * Wraps a form presenter as a component. On construction it reads the "identifier" param, loads
 * that form's stored JSON description and builds the presenter from both. Result forwarding and
 * view creation both go through that one presenter. A send click on the presenter dispatches
 * whatever ComponentBuilder.build() returns.
 */
package app.form

import android.content.Context
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import common.ComponentBuilder
import app.component2.BaseComponent
import app.component2.Component
import app.item.ItemContent
import model.ComponentModel
import query.ParamsBuilder
import com.google.gson.Gson
import form.FormPresenter

class FormComponent(modelDescription: ComponentModel<*, *>, parent: Component) : BaseComponent(modelDescription, parent) {
  private val formId: Int = getParams().getInt("identifier")
  /**
   * Property initializers run in declaration order, so formId must stay declared above this line
   * or it would still be 0 here.
   */
  private val formModule = FormPresenter.create(getCurrentActivity(), formId, loadFormDescription(formId))

  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?, nextComponentKey: String?) {
    super.onActivityResult(requestCode, resultCode, data, nextComponentKey)
    // super runs first, then the presenter always gets the result too, whatever nextComponentKey
    // is.
    formModule.onActivityResult(requestCode, resultCode, data)
  }

  override fun createView(ctx: Context, parent: ViewGroup?): View = formModule.requestView(ctx, parent).root

  override fun bindView(v: View) {
    super.bindView(v)
    // The send listener is re-registered on every bind, after the base class has bound the view.
    formModule.setOnSendClick {
      dispatchAction(ComponentBuilder.build())
    }
  }

  companion object {
    /** The stored form [formId]'s description; also read by the form's submission rows. */
    fun loadFormDescription(formId: Int): FormDescription {
      val json = ParamsBuilder()
        .find("form", formId)
        ?.let { ItemContent(it) }
        ?.readBody() ?: "{}"
      return Gson().fromJson(json, FormDescription::class.java)
    }
  }
}
