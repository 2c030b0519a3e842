/*
 * Picks one hashtag from the prefix and tags that newInstance stores in the fragment's arguments.
 * onCreateDialog keeps the tags whose lowercase form starts with the lowercase prefix and shows
 * them as an alert list. A tap reports the chosen tag to the listener set through setListener.
 */
package app.synopsis2

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment

/**
 * Offers the hashtags that start with the word being typed; the picked one goes to the listener.
 */
class HashTagDialog : DialogFragment() {

    interface Listener {
        fun onHashTagSelected(hashTag: String)
    }

    /**
     * The listener is not kept in the arguments, so after the fragment is recreated it is null
     * until set again, and a tap then reports nothing.
     */
    private var listener: Listener? = null

    fun setListener(listener: Listener?) {
        this.listener = listener
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // A missing prefix becomes empty, which every tag starts with, so all tags are offered.
        // Prefix "Ko" keeps "Kotlin" but not "java".
        val prefix = requireArguments().getString(ARG_PREFIX).orEmpty().lowercase()
        val tags = requireArguments().getStringArrayList(ARG_TAGS).orEmpty()
            .filter { it.lowercase().startsWith(prefix) }
            .toTypedArray()
        // which indexes the filtered array, not the original list.
        return AlertDialog.Builder(requireContext())
            .setItems(tags) { _, which -> listener?.onHashTagSelected(tags[which]) }
            .create()
    }

    companion object {
        private const val ARG_PREFIX = "prefix"
        private const val ARG_TAGS = "tags"

        fun newInstance(prefix: String, tags: ArrayList<String>): HashTagDialog =
            HashTagDialog().apply {
                arguments = Bundle().apply {
                    putString(ARG_PREFIX, prefix)
                    putStringArrayList(ARG_TAGS, tags)
                }
            }
    }
}
