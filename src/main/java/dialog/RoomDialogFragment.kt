/*
 * Lists rooms as radio buttons inside the shared dialog frame and reports the one the user picks.
 * newInstance supplies the rooms, the callback and the initial room; createContentView clears the
 * group, adds one button per room with its list position as view id, and checks the button whose
 * primary id matches the initial room. Checking a button looks the room up by that id, passes it
 * to the callback and dismisses; cancel dismisses without calling it.
 */
package dialog

import android.content.res.Resources
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.core.widget.CompoundButtonCompat
import androidx.databinding.DataBindingUtil
import app.R
import com.google.android.material.button.MaterialButton
import databinding.ElementDialogRadioButtonBinding
import app.entity.card.PlaceList
import app.zalvero.ThemeColors

class RoomDialogFragment : BaseDialogFragment() {
    private var rooms: List<PlaceList> = ArrayList()
    /**
     * Must be set through newInstance before the view is built; createRoomButton reads it for
     * every button.
     */
    private lateinit var initialRoom: PlaceList
    private var onRoomClick: (PlaceList) -> Unit = {}
    private var selectedRoom: PlaceList? = null

    override fun getDialogTitle(resources: Resources): String {
        return resources.getString(R.string.dialog_fragment_select_place)
    }

    override fun createContentView(inflater: LayoutInflater, parent: ViewGroup): View {
        val inflate = inflater.inflate(R.layout.filler_dialog_select_room, parent, false)

        // Removes any buttons the layout itself declares so the group holds only room buttons and
        // ids map to positions.
        inflate.findViewById<RadioGroup>(R.id.radio_group).removeAllViews()
        inflate.findViewById<View>(R.id.cancel).setOnClickListener {
            cancel()
        }

        // Buttons are added, and the initial one checked, before the change listener is attached,
        // so building the list neither calls onRoomClick nor dismisses.
        rooms.forEachIndexed { index, placeList ->
            inflate.findViewById<RadioGroup>(R.id.radio_group).addView(
                createRoomButton(
                    inflater,
                    inflate.findViewById<RadioGroup>(R.id.radio_group),
                    placeList,
                    index
                )
            )
        }

        // Button ids are the room positions
        inflate.findViewById<RadioGroup>(R.id.radio_group).setOnCheckedChangeListener { group, checkedId ->
            val selectedRoom = rooms[checkedId]

            onRoomClick(selectedRoom)
            dismiss()
        }

        ThemeColors.applyTheme(inflate.findViewById<MaterialButton>(R.id.cancel))
        return inflate
    }

    fun cancel() {
        dismiss()
    }

    private fun createRoomButton(
        inflater: LayoutInflater,
        group: RadioGroup,
        place: PlaceList,
        position: Int
    ): View {
        val binding =
            DataBindingUtil.inflate<ElementDialogRadioButtonBinding>(
                inflater,
                R.layout.element_dialog_radio_button,
                group,
                false
            )
        val button = binding.root as RadioButton

        // Position doubles as view id, e.g. the third room gets id 2, which the change listener
        // uses to index rooms.
        button.id = position

        binding.placeName = place.primary?.name
        // Rooms are matched by primary id, not by object identity, so an equal room from another
        // list instance is still checked.
        button.isChecked = place.primary?.id == initialRoom.primary?.id

        CompoundButtonCompat.setButtonTintList(button, ThemeColors.themeColorStateList)

        return button
    }

    companion object {
        fun newInstance(
            onRoomClick: (PlaceList) -> Unit,
            rooms: List<PlaceList>,
            initialRoom: PlaceList
        ): RoomDialogFragment {
            val fragment = RoomDialogFragment()
            fragment.onRoomClick = onRoomClick
            fragment.rooms = rooms
            fragment.initialRoom = initialRoom
            fragment.selectedRoom = initialRoom
            return fragment
        }
    }
}
