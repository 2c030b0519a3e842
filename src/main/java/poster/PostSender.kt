package poster

import android.app.Dialog
import android.net.Uri
import android.os.Bundle
import android.text.InputType
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatDialogFragment
import androidx.core.os.bundleOf
import app.alerts.AlertBus
import app.asset.upload.AssetUploadManager
import app.post.ChannelPost
import app.request.AssetRequest.AssetType
import app.zalvero.api.ApiManager
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import mapping.EventMapper
import model.EntityObject
import network.throwErrorsIfExists
import publications.Post
import res.R

/**
 * A dialog that writes a new post for a channel: the user types the text, and the images picked
 * before are uploaded and attached when it is sent. After the server has the post the callback
 * gets it and the dialog closes; on failure an error is shown and the dialog stays open.
 * Text or images are required.
 */
class PostSender : AppCompatDialogFragment() {

    private var onSent: (Post) -> Unit = {}
    private val disposables = CompositeDisposable()

    private val channelId: Int
        get() = requireArguments().getInt(ARG_CHANNEL_ID)

    private val images: List<Uri>
        get() = requireArguments().getParcelableArrayList<Uri>(ARG_IMAGES).orEmpty()

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val context = requireContext()
        val input = EditText(context)
        input.hint = getString(R.string.channel_input_hint)
        input.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_MULTI_LINE or
            InputType.TYPE_TEXT_FLAG_CAP_SENTENCES
        input.minLines = 3
        val title = if (images.isEmpty()) {
            getString(R.string.post_sender_title)
        } else {
            getString(R.string.post_sender_title_images, images.size)
        }
        val dialog = AlertDialog.Builder(context)
            .setTitle(title)
            .setView(input)
            .setPositiveButton(R.string.channel_send, null)
            .setNegativeButton(android.R.string.cancel, null)
            .create()
        // The positive button is rebound so that a tap does not close the dialog before sending.
        dialog.setOnShowListener {
            val button = dialog.getButton(AlertDialog.BUTTON_POSITIVE)
            button.setOnClickListener {
                val text = input.text.toString().trim()
                if (text.isNotEmpty() || images.isNotEmpty()) {
                    button.isEnabled = false
                    send(text.ifEmpty { null }) { button.isEnabled = true }
                }
            }
        }
        return dialog
    }

    override fun onDestroy() {
        disposables.clear()
        super.onDestroy()
    }

    private fun send(text: String?, onFailed: () -> Unit) {
        val disposable = uploadImages(images)
            .flatMap { ids ->
                ApiManager.current()
                    .chatApi
                    .createPost(channelId, ChannelPost.post(text, ids))
                    .throwErrorsIfExists()
            }
            .map { Post(EntityObject(EventMapper.current().parseEntityOutside("post", it.data))) }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                onSent(it)
                dismissAllowingStateLoss()
            }, {
                AlertBus.showError(it)
                onFailed()
            })
        disposables.add(disposable)
    }

    /** Uploads the images one after another; the result holds their asset ids in order. */
    private fun uploadImages(uris: List<Uri>): Single<List<Int>> {
        if (uris.isEmpty()) return Single.just(emptyList())
        val uploader = AssetUploadManager()
        return Observable.fromIterable(uris)
            .concatMapSingle { uploader.uploadFile(it, AssetType.IMAGE) }
            .toList()
    }

    companion object {
        private const val ARG_CHANNEL_ID = "channelId"
        private const val ARG_IMAGES = "images"

        /** [onSent] is kept by this instance only, so it is not called after the dialog is recreated. */
        fun newInstance(channelId: Int, onSent: (Post) -> Unit, imageUrls: List<Uri>?): PostSender {
            val sender = PostSender()
            sender.arguments = bundleOf(
                ARG_CHANNEL_ID to channelId,
                ARG_IMAGES to ArrayList(imageUrls.orEmpty())
            )
            sender.onSent = onSent
            return sender
        }
    }
}
