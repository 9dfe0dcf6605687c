/*
 * Holds the views for one calendar day cell and opens the day dialog when the cell is tapped. The
 * listener passed in must be the Calendar fragment, because onClick casts it to Calendar. A tap on
 * a cell with empty text does nothing. Otherwise the cell's day number is combined with the
 * fragment's current year and month. The matching events are serialised with Gson and handed to
 * CalendarEntriesFragment as string arguments.
 */
package ui

import android.view.View
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import com.selmevan.stephanieskitchen.Calendar
import com.selmevan.stephanieskitchen.MainActivity
import com.google.gson.Gson

class CalendarDayViewHolder(view: View, onItemListener: CalendarDayListener) : RecyclerView.ViewHolder(view), android.view.View.OnClickListener {
	val dateText: TextView = view.findViewById(com.selmevan.stephanieskitchen.R.id.dateText)
	val entryList: android.widget.ListView = view.findViewById(com.selmevan.stephanieskitchen.R.id.entry_list)
	private val itemListener = onItemListener

	init {
		view.setOnClickListener(this)
	}

	override fun onClick(view: android.view.View) {
		val dayText = dateText.text as String
		val calendar = itemListener as Calendar
		// Cells with empty text are skipped, which also stops an empty string from reaching the
		// date parser.
		if (dayText != "") {
			//turns date string "d" into a date object
			val chosenDate = java.time.LocalDate.parse("${calendar.currentDate!!.year}-${calendar.currentDate!!.monthValue}-$dayText", java.time.format.DateTimeFormatter.ofPattern("yyyy-M-d"))
			//open the date details dialog for the clicked chosenDate and filter for calendar entries only for that chosenDate
			val dateStr = chosenDate.toString()
			// The "yyyy-M-d" pattern accepts the unpadded month and day produced above. Entries
			// match only when year, month and day of month all equal the chosen date.
			val entries = ArrayList(calendar.events.filter { entry -> (entry.date.year==chosenDate.year && entry.date.monthValue==chosenDate.monthValue && entry.date.dayOfMonth==chosenDate.dayOfMonth) })
			val entriesStr = Gson().toJson(entries)
			val calendarEntriesFragment: DialogFragment = CalendarEntriesFragment()
			val args = android.os.Bundle()
			// This static callback is set before the dialog is shown, so the dialog reaches this
			// calendar; each later tap replaces it.
			CalendarEntriesFragment.refreshCalendarCallback = EntryDeleteListener(0, calendar)
			args.putString("date", dateStr)
			args.putString("entries", entriesStr)
			calendarEntriesFragment.arguments = args
			// The dialog is shown on the activity's fragment manager under the
			// "CalendarDateDialog" tag.
			calendarEntriesFragment.show((calendar.requireActivity() as MainActivity).supportFragmentManager, "CalendarDateDialog")
		}
	}
}
