package ui

import android.view.View
import com.selmevan.stephanieskitchen.Calendar

/**
 * The month buttons: direction 0 moves the calendar a month back, 1 a month forward; the new
 * month's entries are then loaded and the grid rebuilt.
 */
class MonthNavClickListener(private val calendar: Calendar, private val direction: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        calendar.currentDate = if (direction == 0) calendar.currentDate!!.minusMonths(1) else calendar.currentDate!!.plusMonths(1)
        calendar.loadEvents()
        calendar.buildCalendarGrid()
    }
}
