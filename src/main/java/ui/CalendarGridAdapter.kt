package ui

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ArrayAdapter
import androidx.recyclerview.widget.RecyclerView
import com.selmevan.stephanieskitchen.R
import model.CalendarEntry

/**
 * The month grid: one cell per CalendarDay, in the order Calendar built them (Sunday first), each
 * showing its day number and listing its entries.
 */
class CalendarGridAdapter(private val days: ArrayList<CalendarDay>, private val listener: CalendarDayListener) : RecyclerView.Adapter<CalendarDayViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CalendarDayViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.calendar_cell, parent, false)
        val holder = CalendarDayViewHolder(view, listener)
        // The cell's list only shows the entries; a disabled, unclickable list lets taps through
        // to the cell, whose click opens the day.
        holder.entryList.isEnabled = false
        holder.entryList.isClickable = false
        return holder
    }

    override fun onBindViewHolder(holder: CalendarDayViewHolder, position: Int) {
        val day = days[position]
        holder.dateText.text = day.day
        // As in the day's dialog, a recipe entry shows the recipe's name and any other its note.
        val lines = day.entries.map { entry: CalendarEntry -> if (entry.recipeId == 0) entry.note else entry.recipeName }
        holder.entryList.adapter = ArrayAdapter(holder.itemView.context, R.layout.calendar_cell_entry, lines)
    }

    override fun getItemCount(): Int = days.size
}
