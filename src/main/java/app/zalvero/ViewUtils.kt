/*
 * Holds UI helpers that reach into drawables and seek bars through reflection on older Android
 * versions, build user badge images, format prices with space grouping and comma decimals, snap a
 * scale to fixed rating steps, color hashtags and show a loading overlay. The overlay path starts
 * at showContentProgress or showProgressBar, which locate a ViewGroup and post to its message
 * queue. From there addProgressBar reuses a direct child tagged "progress_bar_tag" or inflates one
 * with inflateProgressBar. hideProgressBar finds the same tag and sets the child GONE rather than
 * removing it, so the next show only makes it visible again.
 */
package app.zalvero

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ClipDrawable
import android.graphics.drawable.Drawable
import android.os.Build
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.CharacterStyle
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AbsSeekBar
import android.widget.ImageView
import android.widget.RatingBar
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import app.brand.AppInfoSource
import base.appContext
import app.core.ActivityNavigator
import app.font.FontLoader
import app.res.R
import app.ticket.Price
import app.ticket.Ticket
import users.User
import app.view.ClickableColorSpan
import keyboard.KeyboardHelper
import views.addViews
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale
import kotlin.math.abs
import com.amulyakhare.textdrawable.TextDrawable

object ViewUtils {
    @JvmStatic
    @SuppressLint("NewApi")
    fun unwrapClipDrawable(clipDrawable: ClipDrawable): Drawable? {
        // API 23 and later expose the wrapped drawable directly. Older versions read private
        // fields, named mState on API 22 and mClipState below it, and return null if a field is
        // missing or inaccessible.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return clipDrawable.drawable
        }
        val mStateFieldName =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) "mState" else "mClipState"
        try {
            val mClipState = ClipDrawable::class.java.getDeclaredField(mStateFieldName)
            mClipState.isAccessible = true
            val clipState = mClipState[clipDrawable]
            val mDrawableField =
                clipState.javaClass.getDeclaredField("mDrawable")
            mDrawableField.isAccessible = true
            return mDrawableField[clipState] as Drawable
        } catch (e: NoSuchFieldException) {
            e.printStackTrace()
        } catch (e: IllegalAccessException) {
            e.printStackTrace()
        } catch (e: IllegalArgumentException) {
            e.printStackTrace()
        }
        return null
    }

    fun showContentProgress() {
        showContentProgress(0)
    }

    fun showContentProgress(backgroundColor: Int) {
        // Does nothing when there is no current component, activity or content view.
        val component = ActivityNavigator.instance.currentComponent
        component?.activity?.findViewById<View>(android.R.id.content)
            ?.let { showProgressBar(it, backgroundColor) }
    }

    fun fixRatingBarOffset(ratingBar: RatingBar) {
        // Runs only on API 24 and leaves other versions untouched; a missing field is only logged.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N) {
            try {
                val mTouchProgressOffset =
                    AbsSeekBar::class.java.getDeclaredField("mTouchProgressOffset")
                mTouchProgressOffset.isAccessible = true
                mTouchProgressOffset[ratingBar] = 0.6f
            } catch (e: NoSuchFieldException) {
                e.printStackTrace()
            } catch (e: IllegalAccessException) {
                e.printStackTrace()
            }
        }
    }

    fun createUserBadges(
        ctx: Context,
        user: User,
        userBadgeSize: Int,
        showConfirmed: Boolean = AvatarLoader.instance.shouldShowAuthLabel(user),
        showAuthorized: Boolean = AvatarLoader.instance.shouldShowVerifiedLabel(user),
    ): List<Drawable> {
        // Badges come out in a fixed order: the round "A" badge first when showAuthorized is set,
        // then the confirmed indicator when showConfirmed is set. showConfirmed defaults from
        // shouldShowAuthLabel and showAuthorized from shouldShowVerifiedLabel.
        val badges = mutableListOf<Drawable>()
        if (showAuthorized) {
            // The text size is two thirds of the badge size in integer math, so a 32 px badge
            // gives 21.
            badges += TextDrawable.builder().beginConfig()
                .fontSize(userBadgeSize * 2 / 3)
                .textColor(Color.WHITE)
                .width(userBadgeSize)
                .height(userBadgeSize)
                .useFont(FontLoader.load(ctx, AppInfoSource.DEFAULT.appInfo().fontRes(ctx)))
                .bold().endConfig().buildRound("A", ContextCompat.getColor(ctx, R.color.saas_blue))
        }
        if (showConfirmed) {
            val confirmed = ContextCompat.getDrawable(ctx, R.drawable.my_proifle_user_confirmed_indicator)
            badges += confirmed!!
        }
        return badges
    }

    fun createDrawableImageView(ctx: Context, drawable: Drawable, badgeSize: Int): ImageView {
        val imageView = ImageView(ctx)
        imageView.layoutParams =
            ViewGroup.LayoutParams(badgeSize, badgeSize)
        imageView.setImageDrawable(drawable)
        return imageView
    }

    fun showUserBadges(badgeContainer: ViewGroup, user: User, userBadgeSize: Int) {
        val ctx = badgeContainer.context
        // Existing children are cleared first, so repeated calls replace the badges instead of
        // adding to them.
        badgeContainer.removeAllViews()
        val badges = createUserBadges(ctx, user, userBadgeSize).map {
            createDrawableImageView(ctx, it, userBadgeSize)
        }
        addViews(badgeContainer, badges)
    }

    fun formatPrice(price: Double, currency: String): String {
        // Whole amounts are shown without decimals
        val pattern = if (Math.rint(price) == price) "######,####" else "######,###0.00"
        val symbols = DecimalFormatSymbols(Locale.getDefault())
        symbols.decimalSeparator = ','
        symbols.groupingSeparator = ' '
        val format = DecimalFormat(pattern, symbols)
        // Overrides the grouping of four implied by the patterns, so thousands are grouped by
        // three.
        format.groupingSize = 3
        return format.format(price) + " " + currency
    }

    fun formatPrice(ctx: Context, price: Price): String {
        val amount = price.amount
        val currency = price.currency.takeUnless {
            it.isBlank()
        } ?: ctx.getString(R.string.default_currency)
        // The amount is a string here, and an unparsable amount returns an empty string with no
        // currency.
        return formatPriceString(amount, currency)
    }

    fun formatTicketPrice(ctx: Context, ticket: Ticket): String {
        val price = ticket.price
        val currency = ticket.currency.takeUnless {
            it.isBlank()
        } ?: ctx.getString(R.string.default_currency)
        return formatPrice(price, currency)
    }

    fun formatPriceString(price: String, currency: String): String {
        val priceDouble = price.toDoubleOrNull() ?: return ""
        return formatPrice(priceDouble, currency)
    }

    fun getRatingScale(): Float {
        return KeyboardHelper.getScale(appContext())
    }

    /**
     * Returns the current scale if it is one of the supported steps,
     * otherwise the nearest supported step.
     */
    fun snapToRatingStep(): Float {
        val ratingScale = listOf(1f, 1.5f, 2f, 3f, 4f)
        val currentScale = getRatingScale()
        // Example: 1.3 is not a step, and its distances are 0.3, 0.2, 0.7, 1.7 and 2.7, so it
        // snaps to 1.5. On an exact tie such as 1.25, the earlier step, 1, wins because
        // minByOrNull keeps the first minimum.
        val snappedRating =
            currentScale.takeIf { ratingScale.contains(it) } ?: ratingScale
                .minByOrNull {
                    abs(currentScale - it)
                } ?: 3f
        return snappedRating
    }

    fun showProgressBar(view: View?) {
        if (view is ViewGroup) {
            postAddProgressBar(view, 0)
        }
    }

    fun showProgressBar(view: View, backgroundColor: Int) {
        if (view is ViewGroup) {
            postAddProgressBar(view, backgroundColor)
        }
    }

    private fun postAddProgressBar(viewGroup: ViewGroup, backgroundColor: Int) {
        // Posting defers the work until the view's queue runs it. Two quick calls add only one
        // overlay, because the second finds the first by its tag and just makes it visible.
        viewGroup.post {
            addProgressBar(viewGroup, backgroundColor)
        }
    }

    private fun addProgressBar(viewGroup: ViewGroup, backgroundColor: Int) {
        var pb = findProgressBar(viewGroup)
        if (pb == null) {
            pb = inflateProgressBar(viewGroup.context, viewGroup)
            // A zero color leaves the inflated background as it is.
            if (backgroundColor != 0) pb.setBackgroundColor(backgroundColor)
            viewGroup.addView(pb)
        } else {
            pb.visibility = View.VISIBLE
        }
    }

    fun postHideProgressBar(view: View?) {
        if (view is ViewGroup) {
            view.post { hideProgressBar(view) }
        }
    }

    fun hideContentProgress() {
        postHideProgressBar(
            ActivityNavigator.instance.currentComponent?.activity?.findViewById(
                android.R.id.content
            )
        )
    }

    fun hideProgressBar(view: View) {
        // Callers must pass a ViewGroup or this cast throws; postHideProgressBar checks this
        // first.
        val viewGroup = view as ViewGroup
        findProgressBar(viewGroup)?.apply {
            visibility = View.GONE
        }
    }

    fun inflateProgressBar(ctx: Context, parent: ViewGroup?): View {
        // The view is inflated without attaching, so the layout params are set here. With a
        // ConstraintLayout parent, a 0 by 0 size constrained to the parent (id 0) on all four
        // sides fills it; otherwise -1 by -1 is MATCH_PARENT. The layout root must be a
        // ConstraintLayout for the cast to succeed.
        val pb = (LayoutInflater.from(ctx)
            .inflate(R.layout.circular_pg, null, false) as ConstraintLayout)
            .apply {
                if (parent is ConstraintLayout) {
                    layoutParams = ConstraintLayout.LayoutParams(0, 0).apply {
                        leftToLeft = 0
                        topToTop = 0
                        rightToRight = 0
                        bottomToBottom = 0
                    }
                } else {
                    layoutParams = ViewGroup.LayoutParams(-1, -1)
                }
                tag = "progress_bar_tag"
            }
        return pb
    }

    private fun findProgressBar(viewGroup: ViewGroup): View? {
        // Only direct children are searched, and the first tagged one is returned.
        for (i in 0 until viewGroup.childCount) {
            val child = viewGroup.getChildAt(i)
            if (child.tag?.toString() == "progress_bar_tag") return child
        }
        return null
    }

    fun createStyledTextView(ctx: Context): TextView {
        return TextView(ctx).apply {
            typeface = FontLoader.load(ctx, AppInfoSource.DEFAULT.appInfo().fontRes(ctx))
        }
    }

    /**
     * Check Hashtags, linkify them and add a click handler
     */
    fun linkifyHashtags(
        tv: TextView,
        listener: View.OnClickListener? = null,
        @ColorRes linkColor: Int = R.color.hash_tag_selector,
    ) {
        val originalText = tv.text.toString()
        // Splits on single spaces only, so consecutive spaces survive as empty words, which are
        // rebuilt as extra spaces. Trailing empty words are dropped.
        val linkedText = originalText
            .split(Regex(" "))
            .dropLastWhile { it.isEmpty() }
        tv.text = ""

        // Example: "Hi #fun day" is rebuilt as "Hi ", "#fun " and "day ", with a span over "#fun"
        // only. Every word gets a trailing space, and a word counts as a hashtag if it contains #
        // anywhere.
        for (text in linkedText) {
            var result: CharSequence = text
            if(text.contains("#")) {
                val ss = SpannableString(text)

                val colorStateList = ContextCompat.getColorStateList(tv.context, linkColor)!!
                val sp: CharacterStyle = if (listener === null) {
                    ForegroundColorSpan(colorStateList.defaultColor)
                } else {
                    // Clickable spans need LinkMovementMethod to receive taps, and all tagged
                    // words share the same listener.
                    tv.movementMethod = LinkMovementMethod.getInstance()
                    ClickableColorSpan(colorStateList, listener)
                }
                ss.setSpan(sp, 0, ss.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                result = ss
            }
            tv.append(result)
            tv.append(" ")
        }
    }
}
