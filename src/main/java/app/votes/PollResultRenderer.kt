/*
 * Builds the view for a poll together with its results. createView inflates the container, stores
 * its binding, and then fills the items area with one row per result. Each row uses the stars,
 * image or text layout, chosen by the result's runtime type. It then binds the poll's title and
 * description. The parent QuizComponent supplies the activity used for image loading and the owner
 * of the document section.
 */
package app.votes

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.databinding.DataBindingUtil
import app.docs.groups.DocumentGroupSections
import app.poll.model.PollWithResults
import app.zalvero.loadWithPlaceholder as loadImage
import bindings.contextOf
import bindings.inflaterOf
import biz.i20.campuzcore.util.ImageType
import com.bumptech.glide.Glide
import databinding.PartialPollContainerBinding
import databinding.PartialPollResultImageBinding
import databinding.PartialPollResultStarsBinding
import databinding.PartialPollResultTextBinding
import res.LayoutIds
import app.ui.base.bindText

class PollResultRenderer(parent: QuizComponent, vm: PollWithResults) {
    private val viewModel: PollWithResults
    val parent: QuizComponent

    /**
     * Set only by createView, so reading it before createView runs throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: PartialPollContainerBinding

    init {
        this.parent = parent
        this.viewModel = vm
    }

    /**
     * The container is cleared first so that rendering again does not duplicate rows. Results of
     * any type other than the three checked below add no row.
     */
    private fun renderItems() {
        val layout: LinearLayout = binding.componentVoteItemsContainer
        layout.removeAllViews()
        val inflater = inflaterOf(binding)
        for (p in viewModel.results) {
            if (p is PollSummary) {
                // The attachToRoot argument is true, so the inflated row is added to the layout
                // immediately.
                val itemBinding: PartialPollResultStarsBinding = DataBindingUtil.inflate(
                    inflater,
                    LayoutIds.partial_poll_result_stars, layout, true
                )
                itemBinding.item = p
                // A stars summary also centres the poll title over the items.
                binding.componentVoteTitle.gravity = Gravity.CENTER_HORIZONTAL
            } else if (p is ImageResultItem) {
                val itemBinding: PartialPollResultImageBinding =
                    DataBindingUtil.inflate<PartialPollResultImageBinding>(
                        inflater,
                        LayoutIds.partial_poll_result_image,
                        layout, true
                    )
                itemBinding.item = p
                // The image source goes through Glide and the imported loadImage extension, using
                // the parent's activity and the company-logo image type, then into the row's image
                // view.
                Glide.with(contextOf(itemBinding)).load(p.image)
                    .loadImage(parent.activity, ImageType.COMPANY_LOGO).into(itemBinding.image)
            } else if (p is TextResultItem) {
                val itemBinding: PartialPollResultTextBinding =
                    DataBindingUtil.inflate<PartialPollResultTextBinding>(
                        inflater,
                        LayoutIds.partial_poll_result_text,
                        layout, true
                    )
                itemBinding.item = p
                (itemBinding.root as android.widget.TextView).text = p.title
            }
        }
        // The document section is attached after all rows, into the container's separate documents
        // view.
        val section = DocumentGroupSections(parent)
        section.reattach(binding.documents)
    }

    fun createView(context: Context, group: ViewGroup?): View {
        // The attachToRoot argument is false, so the caller adds the returned root view to its
        // group.
        val binding: PartialPollContainerBinding =
            DataBindingUtil.inflate<PartialPollContainerBinding>(
                LayoutInflater.from(context),
                LayoutIds.partial_poll_container,
                group, false
            )
        // Stored before renderItems runs, because renderItems reads the binding field rather than
        // this local value.
        this.binding = binding
        renderItems()
        bindText(binding.componentVoteTitle, viewModel.title)
        bindText(binding.description, viewModel.description)
        return binding.getRoot()
    }

}
