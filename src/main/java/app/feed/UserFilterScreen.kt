/*
 * Shows users available for a meeting, loaded from the API, and narrows them on the client by
 * admission year and education. The loaded list is piped through switchMap over filterState, a
 * BehaviorSubject holding one mutable FilterState, so each re-emission re-filters the same users
 * without a new request. Education checkboxes and the year toggles change that state in place and
 * push it again. fromYearValue and toYearValue mirror the chosen years for the data-bound layout,
 * with 0 meaning no year.
 */
package app.feed


import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.StringRes
import androidx.core.view.ViewCompat
import androidx.databinding.DataBindingUtil
import androidx.databinding.ObservableInt
import androidx.databinding.ViewDataBinding
import app.R
import app.zalvero.api.ApiManager
import app.component2.Component
import app.component2.SynopsisListFragment
import app.content.EbbManager
import app.data.key.DataKey
import app.data.key.EntityTypeKey
import app.databinding.ComponentListUserEducationBinding
import app.databinding.PartialEducationCheckboxBinding
import app.education.EducationItem
import app.loader.ListLoader
import model.EntityObject
import model.ListItemModel
import mapping.EventMapper
import app.util.layoutInflater
import network.mapErrorsToNetworkException
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.subjects.BehaviorSubject
import org.threeten.bp.LocalDate
import paging.EntityDataSource
import ui.dialog.Dialogs

/**
 * User list with client-side filters for admission year and education.
 * All active filters are kept in one [FilterState].
 */
class UserFilterScreen(obj: ListItemModel, parentScreen: Component?) : SynopsisListFragment(obj, parentScreen!!) {

    /**
     * The same layout that populateEducationFilters binds as ComponentListUserEducationBinding, so
     * that bind call depends on this value.
     */
    private val listTitleRes = R.layout.component_list_user_education

    /**
     * Mirrors FilterState.toYear for the layout and is set back to 0 when that filter is cleared.
     */
    val toYearValue = ObservableInt()
    val fromYearValue = ObservableInt()

    /**
     * Mutable filter criteria, where a year of 0 or an empty education list turns that criterion
     * off. The same instance is changed in place and re-emitted through filterState.
     */
    class FilterState(
        var fromYear: Int,
        var toYear: Int,
        val checkedEducations: MutableList<Int>
    ) {
        companion object {
            /**
             * Creates an empty [FilterState] with no active filters.
             */
            fun createDefault(): FilterState {
                return FilterState(
                    fromYear = 0,
                    toYear = 0,
                    checkedEducations = mutableListOf()
                )
            }
        }

        private fun hasActiveFilters(): Boolean {
            return checkedEducations.isNotEmpty() || toYear > 0 || fromYear > 0
        }

        fun filter(nonFiltered: List<EntityObject>): List<EntityObject> {
            return if (hasActiveFilters()) {
                nonFiltered.filter { entity ->
                    val educations = entity.educations()
                    // A user passes only if one single education entry meets every active
                    // criterion at once. With fromYear 1990 and education 3 checked, a user with
                    // entries {from "1990", education 5} and {from "1985", education 3} is
                    // dropped.
                    educations.any { edu ->
                        val fromMatch = fromYear == 0 || edu.getString("from").toIntOrNull() == fromYear
                        val toMatch = toYear == 0 || edu.getString("to").toIntOrNull() == toYear
                        // Ids are compared with the integer under "education"; with several boxes
                        // checked, matching any one of them is enough.
                        val eduMatch = checkedEducations.isEmpty() || checkedEducations.contains(edu.getInt("education"))
                        fromMatch && toMatch && eduMatch
                    }
                }
            } else {
                nonFiltered
            }
        }
    }

    /**
     * Starts with an empty state, so the loader's switchMap emits the unfiltered list as soon as
     * users arrive.
     */
    private val filterState = BehaviorSubject.createDefault(FilterState.createDefault())

    override fun getLayoutId(): Int {
        return listTitleRes
    }

    override fun getEmptyMessage(): String {
        return getString2(R.string.component_meeting_user_list_no_users)
    }

    override fun createView(ctx: Context, group: ViewGroup?): View {
        val view = super.createView(ctx, group)
        // Nested scrolling is turned off on the list view before the filter checkboxes are added.
        ViewCompat.setNestedScrollingEnabled(listBinding().listView(), false)
        // Runs after super.createView so the inflated layout exists to bind the filter container
        // from.
        populateEducationFilters(view)
        return view
    }

    /**
     * Adds a checkbox for every education to the filter container,
     * ordered with [EducationOrderComparator].
     */
    private fun populateEducationFilters(view: View) {
        val viewBinding = ComponentListUserEducationBinding.bind(view)
        // Hands this screen to the binding, which makes the year values and the public toggle
        // methods reachable from the layout.
        viewBinding.setComponent(this)

        val educations = EbbManager.entities().getObjects("education")
        val context = view.context
        val inflater = context.layoutInflater()
        val container = viewBinding.filters

        val eduViews = educations
            .map { EducationItem(it) }
            .sortedWith(EducationOrderComparator())
            .map { inflateEducationCheckbox(it, inflater, container) }

        for (eduView in eduViews) {
            container.addView(eduView)
        }
    }

    private fun inflateEducationCheckbox(education: EducationItem, inflater: LayoutInflater, container: ViewGroup): View {
        val binding: ViewDataBinding = DataBindingUtil.inflate(inflater, R.layout.partial_education_checkbox, container, false)
        (binding as PartialEducationCheckboxBinding).apply {
            setTitle(education.title)
            // Each check change adds or removes this education's id in the shared filter and
            // re-emits it, which re-filters the list.
            checkbox.setOnCheckedChangeListener { _, isChecked ->
                toggleEducation(education, isChecked)
            }
        }
        return binding.root
    }

    private fun currentFilter(): FilterState {
        // filterState starts with a default, so this fallback only covers a missing value, and a
        // fallback instance is not stored until it is emitted.
        return filterState.value ?: FilterState.createDefault()
    }

    private fun toggleEducation(education: EducationItem, checked: Boolean) {
        val filter = currentFilter().apply {
            if (checked) {
                checkedEducations.add(education.id)
            } else {
                // remove takes the id as an element, not an index, and drops its first occurrence.
                checkedEducations.remove(education.id)
            }
        }
        filterState.onNext(filter)
    }

    /**
     * When no lower year is set, opens the picker; otherwise clears it to 0. In the picker case
     * the state is emitted right away unchanged, then again with the year once one is picked.
     */
    fun toggleFromYear() {
        val filter = currentFilter().apply {
            if (fromYear == 0) {
                showYearPicker(
                    left = null,
                    right = LocalDate.now().year,
                    titleRes = R.string.component_list_user_education_pick_admission_year,
                    onYearPicked = {
                        fromYear = it
                        fromYearValue.set(it)
                        filterState.onNext(this@apply)
                    }
                )
            } else {
                fromYear = 0
            }
        }
        fromYearValue.set(filter.fromYear)
        filterState.onNext(filter)
    }

    /**
     * Same toggle as toggleFromYear, applied to the upper year bound and toYearValue.
     */
    fun toggleToYear() {
        val filter = currentFilter().apply {
            if (toYear == 0) {
                showYearPicker(
                    left = null,
                    right = LocalDate.now().year,
                    titleRes = R.string.component_list_user_education_pick_admission_year,
                    onYearPicked = {
                        toYear = it
                        toYearValue.set(it)
                        filterState.onNext(this@apply)
                    }
                )
            } else {
                toYear = 0
            }
        }
        toYearValue.set(filter.toYear)
        filterState.onNext(filter)
    }

    /**
     * Shows a single-choice year picker. [right] defaults to current year + 10 if null.
     */
    private fun showYearPicker(
        left: Int?,
        right: Int?,
        @StringRes titleRes: Int,
        onYearPicked: (Int) -> Unit
    ) {
        // Offered years run from 1950 up to right inclusive; index 0 is always 1950, and right =
        // current year gives (current year − 1950 + 1) choices.
        val fromYear = 1950
        val toYear = right ?: (LocalDate.now().year + 10)
        val years = (fromYear..toYear).toList()
        val activity: Activity = activity
        // The labels and the values are built from the same years list, so the picked index maps
        // straight back to a year. Both callers pass left as null, so indexOf gives -1 and no year
        // is preselected.
        Dialogs.singleChoiceDialog(
            activity, activity.getString(titleRes),
            years.map { it.toString() }.toTypedArray<CharSequence>(),
            years.indexOf(left)
        ) { dialog, which ->
            onYearPicked(years[which])
            dialog.dismiss()
        }.show()
    }

    /**
     * Orders educations by title, descending.
     */
    private class EducationOrderComparator<T : EducationItem> : Comparator<T> {
        override fun compare(a: T, b: T): Int {
            // Passing b before a reverses the natural order, which gives the descending sort.
            return compareValues(
                b.title,
                a.title
            )
        }
    }

    /**
     * Results hop to the main thread before parsing, then switchMap subscribes to filterState.
     * Each filter change then emits a newly filtered list from the same loaded users, and a new
     * load replaces the earlier filter subscription.
     */
    override fun createLoadingFlow(): EntityDataSource {
        return EntityDataSource.create(this, loader = object : ListLoader {
            override fun dataKey(): DataKey {
                return EntityTypeKey("user")
            }

            override fun load(params: Unit): Observable<List<EntityObject>> {
                // Errors pass through mapErrorsToNetworkException before parsing; the response
                // data is parsed as "user" entities, matching this loader's data key.
                return ApiManager.current()
                    .loadUsersAvailableForMeeting()
                    .mapErrorsToNetworkException()
                    .observeOn(AndroidSchedulers.mainThread())
                    .map { response ->
                        EventMapper.current().parseEntitiesOutside(response.data, "user").map { EntityObject(it) }
                    }
                    .map { users ->
                        if (users.isEmpty()) {
                        }
                        users
                    }
                    .toObservable()
                    .switchMap { users ->
                        filterState.map { filter ->
                            filter.filter(users)
                        }
                    }
            }

            override fun isRemote(): Boolean {
                return true
            }
        })
    }
}
