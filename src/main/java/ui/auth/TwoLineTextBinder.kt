/*
 * Shows optional text above and below a view. The text comes from the fragment's arguments under
 * the keys textOnTop and textOnBottom, which AuthComponent puts into each tab's bundle. Each text
 * goes through ViewUtils.setTextOrHide, and both views get the same secondary dark colour.
 */
package ui.auth

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import res.ColorIds
import res.ViewIds
import views.ViewUtils

class TwoLineTextBinder(
  private val textOnTop: String?,
  private val textOnBottom: String?
) {
  
  /**
   * The view's tree must contain text_on_top and text_on_bottom. If either is missing, passing the
   * null result to the non-null TextView parameter throws.
   */
  fun bindViews(v: View) {
    applyTexts(
      v.findViewById(ViewIds.text_on_top),
      v.findViewById(ViewIds.text_on_bottom)
    )
  }
  
  fun applyTexts(textOnTopView: TextView, textOnBottomView: TextView) {
    val context: Context = textOnTopView.context
    ViewUtils.setTextOrHide(textOnTopView, textOnTop)
    ViewUtils.setTextOrHide(textOnBottomView, textOnBottom)
    textOnTopView.setTextColor(ContextCompat.getColor(context, ColorIds.text_dark_secondary))
    textOnBottomView.setTextColor(ContextCompat.getColor(context, ColorIds.text_dark_secondary))
  }
  
  companion object {
    fun create(fragment: Fragment): TwoLineTextBinder = fromFragment(fragment)
    fun fromFragment(fragment: Fragment): TwoLineTextBinder {
      // When there are no arguments, an empty Bundle is used, so both texts are null and the call
      // doesn't fail.
      val args = fragment.arguments ?: Bundle()
      return TwoLineTextBinder(
        textOnTop = args.getString("textOnTop"),
        textOnBottom = args.getString("textOnBottom")
      )
    }
  }
}
