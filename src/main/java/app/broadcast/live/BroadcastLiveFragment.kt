/*
 * Runs a live-broadcast screen. It inflates the view_broadcast_live layout, builds a
 * BroadcastLiveViewModel from services wired by hand, and exposes open setters for pushing the
 * title, like count, emoji list and button states into the views. The view model is created lazily
 * on first access. The comment input controller is built during construction, with callbacks that
 * forward typed text and send presses to the view model. binding is assigned in onCreateView and
 * fireButtonDelegate in onViewCreated, so any setter that touches them throws if called before
 * those callbacks. Fire-button state changes and emoji actions reach the view model through
 * LiveFireButtonDelegate.
 */
package app.broadcast.live

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.FragmentActivity

import biz.i20.fire_android.R
import biz.i20.fire_android.widget.circleanimationshadow.CircleAnimationBackground
import biz.i20.fire_android.widget.ripplebackground.RippleBackground

import bindings.CounterPref

import comment.AppConfig
import comment.PrefsHelper

import app.emoji.EmojiPanelContract
import app.emoji.FireButtonPresenter
import app.emoji.CommentPresenter
import app.emoji.EmojiPanelPresenter
import app.emoji.CurrentBroadcastProviderImpl

import fire.FireButtonDelegate

import title.BirthDateItem

import ui.base.BaseFragment

import app.fire.api.ContentServiceImpl
import app.fire.api.CommentServiceImpl
import app.fire.api.EmojiServiceImpl
import app.fire.api.BroadcastServiceImpl

import app.data.EmojiData
import time.TimeProviderImpl
import user.UserManagerImpl
import app.api.ActApiClient
import status.BroadcastDetailsProviderImpl
import repository.EmojiRepositoryImpl
import preferences.ServerEndpointPreferencesImpl
import interactor.AdvisorEventTracker
import app.core.AppContainer
import keyboard.KeyboardHelper
import orientation.DisplayConfig
import extensions.showIf
import switcher.SwitcherHelper

open class BroadcastLiveFragment : BaseFragment() {

    /**
     * Assigned in onCreateView; reading it earlier throws UninitializedPropertyAccessException.
     */
    protected lateinit var binding: CounterPref

    /**
     * Assigned in onViewCreated; setFireState, setEmojiList, setEmojiListState and
     * updateEmojiState throw if they run before that.
     */
    private lateinit var fireButtonDelegate: FireButtonDelegate

    /**
     * Subclass hook: a non-null view is added to additionalItemContainer in onViewCreated, while
     * null adds nothing.
     */
    protected open fun getAdditionalItemView(): View? {
        return null
    }

    val titleController = BirthDateItem()

    private val commentController: AppConfig

    /**
     * The first access of any kind, including the comment callbacks, onDestroyView or the public
     * forwarding methods, runs createViewModel, which reads the fragment arguments at that moment.
     */
    val viewModel by lazy {
        createViewModel()
    }

    init {
        // Built in init, before any view exists; the lambdas reach viewModel only when text or a
        // send arrives, so constructing the fragment does not create the view model.
        commentController = AppConfig(0, false, this, {
            viewModel.setComment(it)
        }, config = PrefsHelper(sendButtonEnabled = true)).apply {
            setOnSendListener {
                viewModel.send()
            }
        }
    }

    open fun setTitle(title: String) {
        titleController.setTitle(title)
    }

    open fun setFireState(state: EmojiPanelContract.EmojiButtonState) {
        fireButtonDelegate.setButtonState(state)
    }

    open fun setCommentInputEnabled(enabled: Boolean) {
        // Does nothing while getInputView returns null, i.e. the input is not yet available.
        commentController.getInputView()?.setInputEnabled(enabled)
    }

    open fun setEmojiList(emojiList: List<EmojiData>) {
        fireButtonDelegate.setEmojiList(emojiList)
    }

    open fun setEmojiListState(listState: EmojiPanelContract.EmojiListState) {
        fireButtonDelegate.setListState(listState)
    }

    open fun setLikesCount(count: Int) {
        binding.likesCount.text = count.toString()
    }

    open fun setOverlayVisible(visible: Boolean) {
        binding.buttonOverlay.showIf(visible)
    }

    open fun showEmojiSent(emojiName: String) {
        KeyboardHelper.showToast(requireContext(), this.resources.getString(R.string.emoji_mark_sended, emojiName))
    }

    open fun showFireSent() {
        KeyboardHelper.showToastRes(requireContext(), R.string.fire_mark_sended)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // attachToParent is false because the fragment framework attaches the returned root
        // itself.
        val dataBinding: ViewDataBinding = DataBindingUtil.inflate(inflater, R.layout.view_broadcast_live, container, false)

        // Throws ClassCastException if the binding generated for this layout is not a CounterPref.
        binding = dataBinding as CounterPref

        binding.setView(this)

        return binding.root
    }

    open fun showCommentSent() {
        showMessageRes(R.string.broadcast_live_comment_sended)
    }

    open fun updateEmojiState(emojiTag: String, state: EmojiPanelContract.EmojiTagState) {
        fireButtonDelegate.setEmojiState(emojiTag, state)
    }


    override fun onDestroyView() {
        super.onDestroyView()
        // Runs after the views are torn down; the lazily created view model stays with the
        // fragment instance, so a recreated view reuses it.
        viewModel.onViewDestroyed()
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Touching the content moves focus to it and hides the keyboard; returning false leaves
        // the touch unconsumed for normal handling.
        binding.contentView.setOnTouchListener { v, _ -> onTouchClearFocus(v) }

        // Deferred until layout so that measuredHeight holds a real measured value when the height
        // is pinned.
        KeyboardHelper.doOnLayout(binding.root) {
            fixLayoutHeight()
        }

        // Created here because it needs the inflated ripple and button views from binding.
        fireButtonDelegate = createFireButtonDelegate()

        addCommentView()

        // The online switcher acts as the close control: it hides the keyboard and navigates back.
        binding.switcherContainer.switcherOnline.setOnClickListener { onCloseClicked(it) }

        val _view = binding.toolbarLayout

        val activity = activity
        // The toolbar only becomes the action bar, with an up arrow, when the host is an
        // AppCompatActivity; other hosts keep it unattached.
        if (activity is AppCompatActivity) {
            activity.setSupportActionBar(_view.findViewById<Toolbar>(R.id.toolbar))
            activity.supportActionBar?.setDisplayHomeAsUpEnabled(true);
        }

        getAdditionalItemView()?.let {
            binding.additionalItemContainer.addView(it)
        }

        // Reads questionEnabled once when the view is created; this code does not observe later
        // changes.
        binding.question.showIf(AppContainer.instance.questionEnabled.value)

        updateFireButton()

        // The live switcher is drawn in the false state and the online switcher in the true state.
        SwitcherHelper.applyState(binding.switcherContainer.switcherLive, false)
        SwitcherHelper.applyState(binding.switcherContainer.switcherOnline, true)
    }


    // Pins the container height to the height it was measured with
    private fun fixLayoutHeight() {
        // Reassigning layoutParams, rather than only mutating the height field, is what makes the
        // view apply the new fixed height.
        binding.contentContainer.let {
            val layoutParams = it.layoutParams
            layoutParams.height = it.measuredHeight
            it.layoutParams = layoutParams
        }
    }

    private fun onCloseClicked(_view: View) {
        KeyboardHelper.hideKeyboard(requireActivity())
        viewModel.navigateBack()
    }

    private fun updateFireButton() {
        // With the replacer enabled, the icon and the ripple colour come from the replacer
        // settings and both fire-amount views are hidden; otherwise the default fire drawable and
        // colour resource are used.
        val replacerEnabled = DisplayConfig.isReplacerEnabled()

        binding.fireButton.setImageResource(if (replacerEnabled)
            R.drawable.feeleer_fire_replacer
        else
            R.drawable.fire_button)


        val rippleColor = if (replacerEnabled)
            DisplayConfig.getRippleColor()
        else
            ContextCompat.getColor(requireContext(), R.color.fire_button_ripple)


        // The idle and show-emoji ripples share one colour; the push ripple is left unchanged
        // here.
        binding.rippleAnimationIdle.setRippleColor(rippleColor)
        binding.rippleAnimationShowEmoji.setRippleColor(rippleColor)

        binding.fireAmountContainer.showIf(replacerEnabled.not())

        binding.fireAmountTail.showIf(replacerEnabled.not())
    }

    private fun createFireButtonDelegate(): FireButtonDelegate {
        // Positional mapping: rippleAnimationIdle becomes button, rippleAnimationPush becomes
        // container, rippleAnimationShowEmoji becomes iconContainer, fireButton becomes iconView
        // and disableBtnOverlay becomes layout.
        return LiveFireButtonDelegate(requireActivity(), binding.rippleAnimationIdle, binding.rippleAnimationPush, binding.rippleAnimationShowEmoji, binding.fireButton, binding.disableBtnOverlay)
    }


    /**
     * An inner class, so its callbacks can reach the fragment's viewModel; the fragment itself is
     * also passed to the base delegate.
     */
    private inner class LiveFireButtonDelegate(activity: FragmentActivity, button: RippleBackground, container: FrameLayout, iconContainer: CircleAnimationBackground, iconView: ImageView, layout: View) : FireButtonDelegate(activity, button, container, iconContainer, iconView, layout, this@BroadcastLiveFragment) {

        override fun onStateChanged(state: Int) {
            // State 0 maps to idle and 1 to active; any other value is ignored.
            when (state) {
                0 -> {
                    viewModel.onIdleState()
                }
                1 -> {
                    viewModel.onActiveState()
                }
            }
        }

        override fun onEmojiClick(emojiData: EmojiData) {
            viewModel.onEmojiClick(emojiData)
        }

        override fun onEmojiChecked(emojiData: EmojiData, isChecked: Boolean) {
            viewModel.onEmojiChecked(emojiData, isChecked)
        }

    }

    private fun addCommentView() {
        val _view: FrameLayout = binding.commentContainer

        // The controller's view is created with commentContainer as its parent and then added to
        // it.
        _view.addView(commentController.createView(requireActivity(), _view))
    }

    private fun onTouchClearFocus(v: View): Boolean {
        v.requestFocus()
        KeyboardHelper.hideKeyboard(requireActivity())
        return false
    }

    fun createViewModel(): BroadcastLiveViewModel {
        // Falls back to 0 when there are no arguments or the key is absent.
        val broadcastId = arguments?.getInt(EXTRA_BROADCAST_ID, 0) ?: 0

        // Every call builds fresh service instances; only the router comes from AppContainer.
        // Within one call, timeProvider, labelService and currentBroadcastProvider are shared by
        // all the presenters, and apiClient by the details provider and the emoji repository.
        val labelService = CommentServiceImpl()

        val timeProvider = TimeProviderImpl()

        val emojiService = EmojiServiceImpl()

        val broadcastService = BroadcastServiceImpl()

        val currentBroadcastProvider = CurrentBroadcastProviderImpl(broadcastService)

        val firegramService = ContentServiceImpl()

        val router = AppContainer.instance.router

        val userManager = UserManagerImpl()

        val apiClient = ActApiClient()

        val broadcastDetailsProvider = BroadcastDetailsProviderImpl(broadcastId, apiClient)

        val emojiRepository = EmojiRepositoryImpl(apiClient)

        val serverEndpointPreferences = ServerEndpointPreferencesImpl()

        val eventTracker = AdvisorEventTracker(broadcastId, broadcastService, serverEndpointPreferences, router, firegramService)

        // FireButtonPresenter and EmojiPanelPresenter get the same four dependencies;
        // BroadcastLivePresenter also builds its own EmojiPanelPresenter internally.
        val eventModel = FireButtonPresenter(labelService, timeProvider, emojiService, currentBroadcastProvider)
        val firegramDetailModel = CommentPresenter(timeProvider, labelService, currentBroadcastProvider)

        val liveModel = BroadcastLivePresenter(currentBroadcastProvider, labelService, firegramService, timeProvider, emojiService, router, userManager, broadcastDetailsProvider, emojiRepository, eventTracker)

        val labelController = EmojiPanelPresenter(labelService, timeProvider, emojiService, currentBroadcastProvider)

        return BroadcastLiveViewModel(this, broadcastId, eventModel, firegramDetailModel, liveModel, labelController, router)
    }

    /**
     * These three methods only forward to the view model and create it on first use.
     */
    fun checkAuthorization() {
        viewModel.checkAuthorization()
    }

    fun stopLiveUpdates() {
        viewModel.stopLiveUpdates()
    }

    fun resumeLiveUpdates() {
        viewModel.resumeLiveUpdates()
    }

    companion object {
        /**
         * Argument key read by createViewModel for the broadcast id.
         */
        const val EXTRA_BROADCAST_ID = "EXTRA_BROADCAST_ID"
    }

}
