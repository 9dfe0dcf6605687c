/*
 * Shows a month grid of calendar entries. onViewCreated sets currentDate to today, loadEvents
 * fetches the entries for that date's year and month into events, and buildCalendarGrid turns
 * currentDate and events into the month label and a seven-column grid with one CalendarDay per
 * cell. The steps must keep that order, because the load needs currentDate and the grid reads
 * events. The previous and next buttons get a MonthNavClickListener with selectors 0 and 1. The
 * fragment is also the CalendarDayListener that is handed to the grid adapter.
 */
package com.selmevan.stephanieskitchen;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.recipe.api.RecipeClient;

import java.time.LocalDate;
import java.time.YearMonth;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;
import runtime.Coroutines;

import model.CalendarEntry;

import kotlin.jvm.internal.Ref;

import ui.CalendarDay;
import ui.CalendarDayListener;
import ui.CalendarGridAdapter;
import ui.LoadCalendarEntries;
import ui.MonthNavClickListener;

public final class Calendar extends Fragment implements CalendarDayListener {
    public RecyclerView calendarGrid;
    public Context context;
    public TextView monthLabel;
    /**
     * The date whose month is loaded and shown; the grid uses only its year and month and always
     * starts from day 1.
     */
    public LocalDate currentDate;
    /**
     * Starts empty, and each loadEvents call replaces the whole list; buildCalendarGrid reads it
     * but does not change it.
     */
    public ArrayList<CalendarEntry> events = new ArrayList();

    @Override // androidx.fragment.app.Fragment
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override // androidx.fragment.app.Fragment
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        return inflater.inflate(R.layout.fragment_calendar, container, false);
    }

    @Override // androidx.fragment.app.Fragment
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        this.context = requireContext();
        // These two lookups are cast without a null check; buildCalendarGrid checks both fields
        // and throws if the layout lacks either id.
        this.calendarGrid = (RecyclerView) view.findViewById(R.id.calendar_grid);
        this.monthLabel = (TextView) view.findViewById(R.id.month_year_label);
        this.currentDate = LocalDate.now();
        loadEvents();
        buildCalendarGrid();
        ((Button) view.findViewById(R.id.previous_month_button)).setOnClickListener(new MonthNavClickListener(this, 0));
        ((Button) view.findViewById(R.id.next_month_button)).setOnClickListener(new MonthNavClickListener(this, 1));
    }

    /**
     * Replaces events with whatever LoadCalendarEntries leaves in the holder for the YearMonth of
     * currentDate, using a RecipeClient built with selector 5. Needs context and currentDate set
     * first; a null currentDate makes YearMonth.from throw. The grid is not rebuilt here, so a
     * caller that wants the new entries shown must call buildCalendarGrid afterwards.
     */
    public final void loadEvents() {
        YearMonth yearMonthFrom = YearMonth.from(this.currentDate);
        Context context = this.context;
        if (context == null) {
            Intrinsics.throwUninitializedPropertyAccessException("context");
            throw null;
        }
        RecipeClient recipeClient = new RecipeClient(context, 5);
        Ref.ObjectRef entriesHolder = new Ref.ObjectRef();
        Coroutines.runBlocking(new LoadCalendarEntries(entriesHolder, recipeClient, yearMonthFrom, null));
        this.events = (ArrayList) entriesHolder.element;
    }

    /**
     * Rebuilds the label and the grid from scratch, with a new adapter and a new seven-column
     * GridLayoutManager on every call. firstWeekday uses ISO numbering, from Monday as 1 to Sunday
     * as 7, so the columns run from Monday to Sunday.
     */
    public final void buildCalendarGrid() {
        TextView textView = this.monthLabel;
        Intrinsics.checkNotNull(textView);
        LocalDate localDate = this.currentDate;
        Intrinsics.checkNotNull(localDate);
        // The pattern gives the full month name followed by the four-digit year; the month name
        // follows the default locale.
        String str = localDate.format(DateTimeFormatter.ofPattern("MMMM yyyy"));
        Intrinsics.checkNotNullExpressionValue(str, "format(...)");
        textView.setText(str);
        LocalDate shownDate = this.currentDate;
        Intrinsics.checkNotNull(shownDate);
        ArrayList cells = new ArrayList();
        int iLengthOfMonth = YearMonth.from(shownDate).lengthOfMonth();
        LocalDate localDateWithDayOfMonth = shownDate.withDayOfMonth(1);
        int firstWeekday = localDateWithDayOfMonth.getDayOfWeek().getValue();
        // Up to 42 cells (six weeks); days are shifted by the weekday of the 1st
        for (int i = 1; i < 43; i++) {
            // Example: a 31-day month starting Wednesday (firstWeekday 3) has blanks at i 1-3, days 1-31
            // at i 4-34, a blank at 35, then stops at 36, giving 35 cells. Starting Saturday (6),
            // day 31 lands at i 37, so blanks fill up to 42.
            if (i > firstWeekday && i <= iLengthOfMonth + firstWeekday) {
                int day = i - firstWeekday;
                String strValueOf = String.valueOf(day);
                // Entries are matched by day of month alone, so this relies on events holding only
                // the shown month; each day cell gets its own copy of the entries that match.
                Iterable iterable = this.events;
                ArrayList dayEntries = new ArrayList();
                for (Object obj : iterable) {
                    CalendarEntry calendarEntry = (CalendarEntry) obj;
                    if (calendarEntry.date.getDayOfMonth() == day) {
                        dayEntries.add(obj);
                    }
                }
                cells.add(new CalendarDay(strValueOf, new ArrayList(dayEntries)));
            } else {
                // For a Sunday 1st with 30 days, the days sit at i 8 to 37, so i 36 is still a day
                // and no break happens; i 38 to 42 then add five blanks, for 35 cells.
                if (i > iLengthOfMonth + firstWeekday && i == 36) {
                    break;
                }
                // For a Sunday 1st (firstWeekday 7) the seven leading blanks are skipped, so day 1 lands
                // in the first column.
                if (firstWeekday != 7 || i > firstWeekday) {
                    cells.add(new CalendarDay("", new ArrayList()));
                }
            }
        }
        CalendarGridAdapter calendarGridAdapter = new CalendarGridAdapter(cells, this);
        Context context = this.context;
        if (context == null) {
            Intrinsics.throwUninitializedPropertyAccessException("context");
            throw null;
        }
        // Seven spans match the weekday offset used for the leading blanks, so day 1 falls under
        // its own weekday.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 7);
        RecyclerView recyclerView = this.calendarGrid;
        Intrinsics.checkNotNull(recyclerView);
        recyclerView.setLayoutManager(gridLayoutManager);
        RecyclerView recyclerView2 = this.calendarGrid;
        Intrinsics.checkNotNull(recyclerView2);
        recyclerView2.setAdapter(calendarGridAdapter);
    }
}
