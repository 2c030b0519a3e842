/*
 * Shows a whole form as one recycler item. Its container holds one sub-adapter per component,
 * ordered by weight. Each field's listener writes its current value into the interactor. The send
 * button validates those values and then either marks the missing fields or submits them. After a
 * successful submit, both the stored values and the fields are reset. Activity results go to every
 * sub-adapter, which is how file pickers receive the user's choice.
 */
package form

import android.content.Context
import android.content.Intent
import android.view.ViewGroup
import app.zalvero.api.ApiManager
import app.R
import app.asset.upload.AssetProcessUploader
import app.asset.upload.AssetUploader
import app.ui.base.BaseRecyclerAdapter
import app.ui.base.BaseViewHolder
import filefield.FileField
import fileholder.LabeledField
import base.HostActivity
import app.media3.MediaType
import app.form.FormDescription
import app.media.picker.DocumentFilePicker
import app.media.picker.FilePicker
import app.media.picker.MediaTypePicker
import app.request.AssetRequest
import select.ListSelectField
import select.SelectField
import app.text.TextItem
import textfield.ChoiceField
import textfield.TextField
import app.zalvero.ViewUtils
import io.reactivex.android.schedulers.AndroidSchedulers

class FormPresenter(
	private val activity: HostActivity,
	private val interactor: FormInteractor
) : BaseRecyclerAdapter<FormViewHolder>(FormViewHolder) {

	/**
	 * toMap keeps insertion order, so iterating this map visits components in ascending weight
	 * order.
	 */
	private val components: Map<FormDescription.Component, BaseRecyclerAdapter<*>> =
		createFields()

	lateinit var sendCallback: () -> Unit

	companion object Factory {

		fun create(
			activity: HostActivity,
			formId: Int,
			form: FormDescription
		): FormPresenter {
			return FormPresenter(
				activity,
				FormInteractor(
					ApiManager.holder.getInstance(),
					formId,
					form
				)
			)
		}

	}

	private class ComponentComparator : Comparator<FormDescription.Component> {
		override fun compare(
			first: FormDescription.Component,
			second: FormDescription.Component
		): Int {
			// sortedWith is stable, so components with equal weight keep the order in which the
			// form lists them.
			return compareValues(first.weight, second.weight)
		}
	}

	/**
	 * Stored values are dropped before each field's display is cleared; markup fields have no
	 * input and are left as they are.
	 */
	private fun resetFields() {
		interactor.clear()

		for ((component, viewHolderPair) in components.entries) {
			if (viewHolderPair is TextField) {
				viewHolderPair.setText("")
			} else if (viewHolderPair is SelectField) {
				viewHolderPair.setItems(component.items, emptyList())
			} else if (viewHolderPair is FileField) {
				viewHolderPair.clear()
			}
		}
	}

	/**
	 * For example, the filter "pdf, doc" becomes ["pdf","doc"] and then application/pdf and
	 * application/doc. "mp3,wav" gives audio/mp3, audio/wav and audio/mpeg. Any "mp4" gives a
	 * video picker, and no types filter gives DocumentFilePicker(null).
	 */
	private fun createPicker(component: FormDescription.Component): FilePicker {
		return when (component.type) {
			FormDescription.Component.ComponentType.IMAGE -> MediaTypePicker(MediaType.PHOTO)

			FormDescription.Component.ComponentType.FILE,
			FormDescription.Component.ComponentType.MULTIPLE_FILE -> {
				val types = findFileTypes(component)
					?.replace(" ", "")
					?.split(",")
					?.toMutableList()

				if (types != null && types.contains("mp4"))
					MediaTypePicker(MediaType.VIDEO)
				else {
					val allowedTypes = types?.let {
						when {
							types.contains("mp3") -> {
								val mutableList = types.map { type -> "audio/$type" }.toMutableList()
								mutableList.add("audio/mpeg")
								mutableList
							}

							types.contains("mp4") -> {
								types.map { type -> "video/$type" }.toMutableList()
							}

							else -> types.map { type -> "application/$type" }.toMutableList()
						}
					}
					DocumentFilePicker(allowedTypes)
				}
			}

			else -> DocumentFilePicker()
		}

	}

	private fun createFields(): Map<FormDescription.Component, BaseRecyclerAdapter<*>> {
		val components = interactor.getForm().components.sortedWith(ComponentComparator())

		return components.map {
			it to when (it.type) {
				FormDescription.Component.ComponentType.MARKUP -> createMarkupField(it)

				FormDescription.Component.ComponentType.SELECT -> createSelectField(it)

				FormDescription.Component.ComponentType.TEXT_FIELD -> createTextField(it)

				FormDescription.Component.ComponentType.TEXT_AREA -> createTextAreaField(it)

				FormDescription.Component.ComponentType.IMAGE,
				FormDescription.Component.ComponentType.FILE,
				FormDescription.Component.ComponentType.MULTIPLE_FILE -> createFileField(it)
			}
		}.toMap()
	}

	/**
	 * Each file field has its own uploader, so uploads, cancels and clears never affect other
	 * fields.
	 */
	private fun createFileField(component: FormDescription.Component): BaseRecyclerAdapter<*> {
		val helper: AssetUploader = AssetProcessUploader()
		val uploadField = FileField.create(
			activity,
			!component.multiple,
			createPicker(component)
		)

		uploadField.setOnFilesPicked {
			helper.uploadFiles(
				it,
				AssetRequest.AssetType.IMAGE
			)
		}
		uploadField.setOnFileRemoved {
			// Only files that have a processId can be cancelled; removing any other file does
			// nothing here.
			it.processId?.let { processId ->
				helper.cancel(processId.toInt())
			}
		}
		uploadField.setOnCleared { helper.clear() }

		helper.observeAssets {
			// Uploads report from their io thread: the field's views change on the main thread, with the list as it stood.
			val processes = it.toList()
			activity.runOnUiThread { uploadField.setProcesses(processes) }
			// Only processes that already have an asset contribute an id. While uploads are still
			// running, the IntArray can be empty, and validate then treats a required field as
			// missing.
			val processIds = it.mapNotNull { p -> p.asset }.map { asset -> asset.id }.toIntArray()
			activity.runOnUiThread { interactor.putValue(component, processIds) }
		}
		return uploadField
	}

	private fun createMarkupField(component: FormDescription.Component): BaseRecyclerAdapter<*> {
		return TextItem(component.value)
	}

	private fun createSelectField(component: FormDescription.Component): BaseRecyclerAdapter<*> {
		// The field is single-select unless the component is multiple, and the stored value is the
		// list of the selected items' keys.
		val field = SelectField.create<FormDescription.Component.Item>(
			!component.multiple,
			component.items,
			emptyList()
		) { it.text }
		field.setItems(component.items)
		field.setOnSelectionChanged { items ->
			val values = items.map { it.key }
			interactor.putValue(component, values)
		}
		return field
	}

	private fun createTextAreaField(component: FormDescription.Component): BaseRecyclerAdapter<*> {
		val field = TextField.create()
		// Text is trimmed before it is stored, and null text is stored as "", so whitespace-only
		// input fails the required check.
		field.setOnTextChanged { text ->
			interactor.putValue(component, text?.trim()?.toString() ?: "")
		}
		return field
	}

	private fun createTextField(component: FormDescription.Component): BaseRecyclerAdapter<*> {
		val field = TextField.create()
		field.setOnTextChanged { text ->
			interactor.putValue(component, text?.trim()?.toString() ?: "")
		}
		return field
	}

	private fun findFileTypes(component: FormDescription.Component): String? {
		val filter = component.filtering.firstOrNull {
			it.type == FormDescription.Component.Filtering.FilteringType.TYPES
		}
		return filter?.value
	}

	private fun bindComponent(holder: BaseViewHolder, component: FormDescription.Component): BaseViewHolder {
		when (holder) {
			is ChoiceField -> holder.setTitle(component.name)
			is ListSelectField -> holder.setLabel(component.name)
			is LabeledField -> {
				val types = findFileTypes(component)
				// The raw filter string is appended to the title, so the name "Attachment" with
				// the filter "pdf, doc" is shown as "Attachment (pdf, doc)".
				holder.titleView.text = component.name + if (types != null) " (${types})" else ""
				holder.addButton.setText(R.string.add)
			}
		}
		return holder
	}

	private fun onFormSent() {
		resetFields()
		logWarningCode(R.string.form_is_sent)
	}

	private fun onSendClick() {
		when (val result = interactor.validate()) {
			is FormValidateResult.Invalid -> showValidationErrors(result)
			is FormValidateResult.Valid -> sendForm()
		}
	}

	private fun sendForm() {
		// The progress indicator appears before the request starts, and doFinally hides it after
		// either success or error.
		ViewUtils.showContentProgress()

		val disposable = interactor
			.send()
			.observeOn(AndroidSchedulers.mainThread())
			.doFinally { ViewUtils.hideContentProgress() }
			.subscribe(
				{ onFormSent() },
				::error)

		// Registering the subscription with addDisposable ties it to the adapter, so it is not
		// left unowned.
		addDisposable(disposable)
	}

	private fun showValidationErrors(result: FormValidateResult.Invalid) {
		val errors = result.errors

		for ((component, viewHolderPair) in components.entries) {
			// Fields without an error get "", which clears any message left over from an earlier
			// failed attempt.
			val error = if (errors[component] == FormValidateResult.Invalid.FIELD_IS_REQUIRED)
				activity.getString(R.string.field_is_required)
			else ""
			if (viewHolderPair is TextField) {
				viewHolderPair.holder.inputLayout.error = error
			} else if (viewHolderPair is SelectField) {
				viewHolderPair.holder.selectLayout.error = error
			} else if (error.isNotBlank()) {
				showError(error)
			}
		}
	}

	override fun onCreateViewHolder(ctx: Context, parent: ViewGroup?): FormViewHolder {
		val holder = super.onCreateViewHolder(ctx, parent)

		// Each component's view holder is created into the form's container, given its title and
		// appended, so the fields appear in weight order.
		for ((component, viewHolderPair) in components.entries) {
			holder.container.addView(
				bindComponent(viewHolderPair.createViewHolder(ctx, holder.container), component).root
			)
		}

		return holder
	}

	override fun onBindViewHolder(v: FormViewHolder) {
		super.onBindViewHolder(v)
		// The click handler is set on every bind, so the button always calls this presenter's
		// validation.
		v.onSendClick = ::onSendClick
	}

	override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
		super.onActivityResult(requestCode, resultCode, intent)
		// Every result goes to every sub-adapter, and each one decides whether the request code
		// belongs to it.
		for (viewHolderPair in components.values) {
			viewHolderPair.onActivityResult(
				requestCode,
				resultCode,
				intent
			)
		}
	}

}
