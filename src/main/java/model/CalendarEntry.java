package model;

import java.time.LocalDate;

/** A calendar entry: a recipe (recipeId, recipeName) or, with recipeId 0, a plain note. */
public class CalendarEntry {
    public int id;
    public LocalDate date;
    public int recipeId;
    public String recipeName;
    public String note;

    public CalendarEntry(int id, LocalDate date, int recipeId, String recipeName, String note) {
        this.id = id;
        this.date = date;
        this.recipeId = recipeId;
        this.recipeName = recipeName;
        this.note = note;
    }
}
