package ui

import android.view.View

/** The remove icon of edit row [position]: hands the position to the adapter's listener (mode 0, the only one). */
class RemoveItemClickListener(private val adapter: GroceryListItemsAdapter, private val position: Int,
        mode: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        adapter.listener(position)
    }
}
