package ui

import android.text.Editable
import android.text.TextWatcher

/** Writes an edit row's text back into its item: [fieldIndex] 0 the amount, 1 the name. */
class ItemTextWatcher(private val adapter: GroceryListItemsAdapter, private val position: Int,
        private val fieldIndex: Int) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {
        val item = adapter.getItem(position)
        if (fieldIndex == 0) item.amount = s.toString() else item.name = s.toString()
    }
}
