/*
 * Suggests hashtags as the user types in a bound text field. At construction it loads a tag set
 * from the API once, falling back to the `tags` field on failure, and pushes the result into a
 * subject. The latest text view is combined with the formatted tag list. Whenever the word before
 * the cursor starts with a single '#', that word and the list are emitted through hashTagAppeared.
 * The loader and text-change subscriptions are passed to EventLogger.addToLifecycle with the
 * component.
 */
package app.synopsis2

import android.widget.TextView
import app.zalvero.api.ZalveroApi as ApiService
import app.component2.Component
import app.lifecycle.EventLogger
import app.tags.Tags
import com.jakewharton.rxbinding3.widget.textChanges
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.functions.BiFunction
import io.reactivex.subjects.PublishSubject
import java.util.Locale

class TagSuggester private constructor(private val binding: Component, hashTagLoader: Single<Tags>) {

    companion object TagSuggesterFactory {

        fun createForStream(component: Component, streamId: Long): TagSuggester {
            val hashTagLoader = ApiService.get()
                    .getStreamDefaultTags(streamId)

            return TagSuggester(component, hashTagLoader)
        }

        fun createForSynopsis(component: Component, synopsisId: Long): TagSuggester {
            val hashTagLoader = ApiService.get()
                    .getFragmentDefaultTags(synopsisId)

            return TagSuggester(component, hashTagLoader)
        }
    }

    /**
     * Fallback used when the loaded set is empty or the load fails; SynopsisEditItem sets it to an
     * empty Tags right after construction.
     */
    var tags: Tags = Tags()

    private val onTextChanged: PublishSubject<TextView> = PublishSubject.create()
    private val onTagsLoaded: PublishSubject<Tags> = PublishSubject.create()
    private val onHashTagAppeared: PublishSubject<Pair<String, List<String>>> = PublishSubject.create()

    /**
     * combineLatest emits only after both subjects have emitted, then on each later change of
     * either; PublishSubject keeps no past values.
     */
    private val suggestions: Observable<Pair<TextView, List<String>>> = Observable.combineLatest(
            onTextChanged,
            onTagsLoaded.map { tags -> formatTags(tags) },
            BiFunction<TextView, List<String>, Pair<TextView, List<String>>> { t1, t2 -> t1 to t2 }
    )

    init {
        // Errors are turned into the current `tags` value, so ignoreError only sees errors that
        // escape that mapping.
        hashTagLoader
                .onErrorReturn { defaultTagsOnError(this, it) }
                .subscribe(
                        { flags -> emitTags(flags) },
                        { error -> ignoreError(error) }
                )
                .also {
                    EventLogger.addToLifecycle(it, binding)
                }

        suggestions.subscribe {
            onSuggestionsReady(this, it)
        }
    }

    private fun emitTags(tags: Tags) {
        onTagsLoaded.onNext(tags)
    }

    private fun defaultTagsOnError(item: TagSuggester, error: Throwable): Tags {
        return item.tags
    }

    private fun ignoreError(error: Throwable?) {
    }

    // Falls back to the default tags when the loaded set is empty
    private fun formatTags(tags: Tags): List<String> =
            (if (tags.items().isEmpty()) this.tags else tags).items().asSequence()
                    .filter { it.isNotBlank() }
                    .map { it.trim() }
                    .distinct()
                    .map { it.lowercase(Locale.getDefault()) }
                    .map { if (!it.startsWith("#")) "#${it}" else it }
                    .toList()


    // Emits the word before the cursor when it starts with a single '#'
    private fun showSuggestions(textView: TextView, tags: List<String>) {
        // An empty list emits nothing, so the dialog never opens without tags.
        if (tags.isEmpty()) {
            return
        }
        // With "hi #ca" and the cursor at the end, the tokens are "hi" and "#ca", so "#ca" is
        // emitted.
        val st = textView.text.subSequence(0, textView.selectionEnd).toString()
        val tokens = Regex(" ").split(st).takeIf { it.isNotEmpty() }

        tokens
                ?.lastOrNull()
                ?.takeIf {
                    it.startsWith("#")
                }
                ?.takeIf {
                    // Words starting with "##" are skipped, so only a single leading '#' triggers
                    // suggestions.
                    !it.startsWith("##")
                }
                ?.let {
                    onHashTagAppeared.onNext(it to tags)
                }
    }

    /**
     * Each change pushes the view itself, so showSuggestions reads the text and cursor as they are
     * when the combination fires.
     */
    fun bindTextView(tw: TextView) {
        tw.textChanges()
                .subscribe {
                    onTextChanged.onNext(tw)
                }
                .also {
                    EventLogger.addToLifecycle(it, binding)
                }
    }

    private fun onSuggestionsReady(item: TagSuggester, data: Pair<TextView, List<String>>) {
        item.showSuggestions(data.first, data.second)
    }

    /**
     * hide() lets callers only observe the subject, not push into it.
     */
    val hashTagAppeared: Observable<Pair<String, List<String>>>
        get() = onHashTagAppeared.hide()
}
