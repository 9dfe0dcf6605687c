package ui

/**
 * What a calendar cell reports its clicks to (the Calendar screen); CalendarDayViewHolder casts it
 * back to Calendar to open the day.
 */
interface CalendarDayListener
