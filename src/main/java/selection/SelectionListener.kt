package selection

import android.widget.CompoundButton
import ui.SelectionAdapter

/** A tag check box of a SelectionAdapter: in mode 1 (MODE_SELECTABLE) the row in the box's tag takes its checked state. */
class SelectionListener(private val mode: Int, private val adapter: SelectionAdapter) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        if (mode == SelectionAdapter.MODE_SELECTABLE) {
            adapter.getSelectableItem(buttonView.tag as Int).selected = isChecked
        }
    }
}
