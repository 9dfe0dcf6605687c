/*
 * Extends ArrayAdapter with two behaviours, chosen by the constructor used and kept in variant.
 * Variant 0 starts from an empty list and reports each position as a stable id. Variant 1 uses
 * spinner_item rows and makes the first item a disabled, hint-coloured row in the dropdown, with
 * every other row enabled and black.
 */
package widgets

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.selmevan.stephanieskitchen.R

class DropdownAdapter : ArrayAdapter<Any> {
    // 0: plain list adapter with stable ids, 1: spinner whose first item is a disabled hint
    val variant: Int

    /**
     * text1 names the TextView inside the resourceId layout that shows each item's toString().
     */
    constructor(context: Context, resourceId: Int) : super(
        context, resourceId, android.R.id.text1, ArrayList<Any>()
    ) {
        variant = 0
    }

    constructor(
        items: ArrayList<String>, context: Context
    ) : super(
        context, R.layout.spinner_item, items
    ) {
        variant = 1
    }

    override fun getItemId(position: Int): Long {
        return when (variant) {
            // Ids follow position, e.g. the item at index 2 reports id 2, which matches
            // hasStableIds returning true for this variant.
            0 -> position.toLong()
            else -> super.getItemId(position)
        }
    }

    override fun hasStableIds(): Boolean {
        return when (variant) {
            0 -> true
            else -> super.hasStableIds()
        }
    }

    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {
        return when (variant) {
            1 -> super.getDropDownView(position, convertView, parent).also { view ->
                val textView = view as TextView
                // Only the hint row at position 0 gets the hint colour; a recycled row gets black back.
                if (position == 0) {
                    textView.setTextColor(
                        ContextCompat.getColor(context, R.color.hint)
                    )
                } else {
                    textView.setTextColor(ContextCompat.getColor(context, R.color.black))
                }
            }

            else -> super.getDropDownView(position, convertView, parent)
        }
    }

    override fun isEnabled(position: Int): Boolean {
        return when (variant) {
            // Position 0 returns false, so the hint row can't be picked from the dropdown; every
            // later row is selectable.
            1 -> position != 0
            else -> super.isEnabled(position)
        }
    }
}
