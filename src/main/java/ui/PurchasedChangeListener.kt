package ui

import android.widget.CompoundButton

/** Writes an edit row's purchased box back into its item. */
class PurchasedChangeListener(private val adapter: GroceryListItemsAdapter, private val position: Int) :
        CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        adapter.getItem(position).purchased = isChecked
    }
}
