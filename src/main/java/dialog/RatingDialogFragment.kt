/*
 * Shows a full-screen dialog where the user picks a star rating and submits it. newInstance stores
 * the callback and starting rating. onCreateView binds the layout to this fragment, loads rating
 * labels from settings or the defaults, shows the label for the starting rating and sets the bar.
 * Moving the bar by hand updates the label; submitRating passes the bar's value, cut to an int, to
 * the callback, dismisses, and posts a thank-you alert.
 */
package dialog

import android.app.Dialog
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import app.R
import app.alerts.AlertBus
import databinding.FillerRateEventsBinding
import settings.SettingsManager
import ui.ViewTextHelper as TextHelper
import update.RatingLabels
import kotlin.math.roundToInt

/**
 * The listener and rating are plain fields set only by newInstance, so a fragment recreated by the
 * system is dismissed rather than shown with the no-op listener and rating 0.
 */
class RatingDialogFragment : DialogFragment() {
    private var onRateListener: (rating: Int) -> Unit = {}
    private var rating = 0f
    /**
     * Assigned in onCreateView; submitRating and updateLabel read it, so they must not run before
     * the view exists.
     */
    private lateinit var binding: FillerRateEventsBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState != null) {
            dismiss()
        }
    }

    fun close() {
        dismiss()
    }

    fun submitRating() {
        // getRating returns a float and toInt truncates, so a bar at 3.5 reports 3.
        onRateListener(binding.ratingBar.getRating().toInt())
        dismiss()
        AlertBus.instance.showSuccessResource(R.string.thank_you_for_rate)
    }

    public override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val binding = DataBindingUtil.inflate<FillerRateEventsBinding>(inflater, R.layout.filler_rate_events, container, false)
        this.binding = binding
        val labels = SettingsManager.getInstance().ratingLabels
            ?: RatingLabels.createDefault(requireContext())
        // Gives the layout a reference to this fragment.
        binding.fragment = this
        binding.ratingBar.setOnRatingBarChangeListener { ratingBar, value, fromUser -> updateLabel(value, fromUser, labels) }
        // The starting rating always comes from an Int, so roundToInt here gives the same whole
        // number, e.g. 4 shows label 4.
        TextHelper.setText(binding.label, labels.getLabel(rating.roundToInt()))
        binding.ratingBar.setRating(rating)
        return binding.getRoot()
    }

    public override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The dialog starts with an empty RelativeLayout as its content, sized to fill its parent
        // in both directions.
        val relativeLayout = RelativeLayout(context)
        relativeLayout.setLayoutParams(ViewGroup.LayoutParams(-1, -1))
        val dialog = Dialog(relativeLayout.getContext())
        // Window.FEATURE_NO_TITLE
        dialog.requestWindowFeature(1)
        dialog.setContentView(relativeLayout)
        val window = dialog.getWindow()
        if (window != null) {
            window.setBackgroundDrawable(ColorDrawable(0))
        }
        // The window is fetched and null-checked again before sizing it.
        val window2 = dialog.getWindow()
        if (window2 != null) {
            // Full screen: MATCH_PARENT in both directions
            window2.setLayout(-1, -1)
        }
        return dialog
    }

    private fun updateLabel(value: Float, fromUser: Boolean, labels: RatingLabels) {
        // Programmatic changes such as the setRating call in onCreateView arrive with fromUser
        // false and leave the label set there untouched.
        if (fromUser) {
            val labelText = labels.getLabel(value.toInt())
            TextHelper.setText(binding.label, labelText)
        }
    }

    companion object {
        /**
         * The only place the listener and rating are set; they are not put in the fragment
         * arguments.
         */
        fun newInstance(onRateListener: (rating: Int) -> Unit, rating: Int): RatingDialogFragment {
            val ratingDialogFragment = RatingDialogFragment()
            ratingDialogFragment.onRateListener = onRateListener
            ratingDialogFragment.rating = rating.toFloat()
            return ratingDialogFragment
        }
    }
}
