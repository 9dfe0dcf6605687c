package ui

import callbacks.CalendarRefresher
import com.selmevan.stephanieskitchen.Calendar

/**
 * What runs after a day's entries changed. Mode 0 (target Calendar) reloads the month and rebuilds
 * the grid; modes 1 to 3 (target CalendarEntriesFragment) close the day's dialog, as after opening
 * an entry's recipe.
 */
class EntryDeleteListener(val mode: Int, val target: Any) : CalendarRefresher, () -> Unit {
    override fun refresh() {
        if (mode == 0) {
            val calendar = target as Calendar
            calendar.loadEvents()
            calendar.buildCalendarGrid()
        } else {
            (target as CalendarEntriesFragment).dismiss()
        }
    }

    override fun invoke() {
        refresh()
    }
}
