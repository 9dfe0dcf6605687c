/*
 * Adapts a list of calendar entries into rows for a ListView, reusing recycled row views. An entry
 * with recipeId 0 shows its note in black with no click handler. Any other entry shows its recipe
 * name in teal and opens the recipe through ActionClickListener mode 0. Every row's delete icon
 * uses mode 1. The public context, listener and callback are what ActionClickListener reads from
 * this adapter.
 */
package ui

import android.content.Context
import android.widget.ImageView
import android.widget.TextView
import com.selmevan.stephanieskitchen.R
import model.CalendarEntry

class EntryAdapter(
    val context: android.content.Context,
    private var entries: kotlin.collections.ArrayList<CalendarEntry>,
    val listener: (Int?) -> Any?,
    val callback: () -> Unit
) : android.widget.BaseAdapter() {
    /**
     * The inflater comes from the context once and is reused for each row that has no recycled
     * view.
     */
    private val inflater: android.view.LayoutInflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as android.view.LayoutInflater

    override fun getCount(): Int {
        return entries.size
    }

    override fun getItem(position: Int): Any {
        return entries[position]
    }

    override fun getItemId(position: Int): Long {
        // The position itself serves as the row id.
        return position.toLong()
    }

    override fun getView(position: Int, convertView: android.view.View?, parent: android.view.ViewGroup): android.view.View {
        val view = convertView ?: inflater.inflate(R.layout.calendar_entry_row, parent, false)
        val entry = getItem(position) as CalendarEntry
        val entryTextView = view.findViewById<TextView>(R.id.entry_text_view)
        val deleteImageView = view.findViewById<ImageView>(R.id.delete_day_entry_image_view)
        deleteImageView.setColorFilter(context.getColor(R.color.purple_200))
        // A recipeId of 0 marks a note-only entry.
        entryTextView.text = if (entry.recipeId == 0) {
            // a recycled recipe row loses its colour and click
            entryTextView.setTextColor(context.getColor(R.color.black))
            entryTextView.setOnClickListener(null)
            entry.note
        } else {
            entryTextView.setTextColor(context.getColor(R.color.teal_700))
            entryTextView.setOnClickListener(ActionClickListener(this, 0, entry))
            entry.recipeName
        }
        // A new listener is attached on every bind, so a recycled row always deletes the entry it
        // currently shows.
        deleteImageView.setOnClickListener(ActionClickListener(this, 1, entry))
        return view
    }
}
