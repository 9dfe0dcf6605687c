package ui

import model.CalendarEntry

/**
 * One cell of the month grid: the day of month as text ("" for a padding cell) and that day's
 * entries.
 */
class CalendarDay(val day: String, val entries: ArrayList<CalendarEntry>)
