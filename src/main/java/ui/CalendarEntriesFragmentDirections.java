package ui;

/**
 * Navigation from a day's entries (shown over the calendar) to a recipe.
 */
public final class CalendarEntriesFragmentDirections {
   private CalendarEntriesFragmentDirections() {
   }

   public static CalendarToRecipeAction calendarToRecipe(int recipeId) {
      return new CalendarToRecipeAction(recipeId);
   }
}
