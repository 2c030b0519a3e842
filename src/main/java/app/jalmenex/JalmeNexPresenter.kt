/*
 * Keeps at most one selected program for a section, shows it through JalmeNexListView and reports
 * changes to onProgramSelectListener. Adding opens a single-choice dialog over availablePrograms
 * with the current pick marked. Tapping a row's cancel removes the pick. Each change sets
 * selectedProgram, then calls the listener, then rebuilds the list, so the add button reappears
 * once the pick is cleared. onCreateView must run before onViewCreated, because the lateinit view
 * is only set there.
 */
package app.jalmenex

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.zalvero.ListChoiceDialog
import app.component.BaseSectionComponent
import app.component2.BaseComponent
import programs.Program

class JalmeNexPresenter(
        parent: BaseComponent,
        var selectedProgram: Program?,
        val availablePrograms: List<Program>,
        val onProgramSelectListener: (Program) -> Unit
) : BaseSectionComponent(parent) {

    private lateinit var view: JalmeNexListView

    override fun onCreateView(ctx: Context, inflater: LayoutInflater, group: ViewGroup?): View {
        view = JalmeNexListView.build(ctx, group)
        rootView = view.containerView
        return rootView
    }

    override fun onViewCreated(v: View) {
        super.onViewCreated(v)
        view.onAddClick = this::onAddClick
        // A cancel id is acted on only when it matches the current pick, so an id for a program
        // that is no longer selected is ignored.
        view.onItemClick = {
            val program = selectedProgram?.takeIf { p -> p.id == it }
            if (program != null) {
                deselectProgram(program)
            }
        }
        refreshView()
    }

    fun onAddClick() {
        ListChoiceDialog.create<Program>(availablePrograms)
                .selectItem(selectedProgram)
                .setMapper { it.name }
                .setListener { item, _ -> selectProgram(item) }
                .show(parentComponent.activity.supportFragmentManager, null)
    }

    private fun selectProgram(program: Program) {
        selectedProgram = program
        onProgramSelectListener(program)
        refreshView()
    }

    // The listener is told about the program that was just removed
    private fun deselectProgram(program: Program) {
        selectedProgram = null
        onProgramSelectListener(program)
        refreshView()
    }

    private fun refreshView() {
        view.setItems(listOfNotNull(selectedProgram?.let {
            ProgramPickItemVm(it.id, it.name)
        }))
    }
}
