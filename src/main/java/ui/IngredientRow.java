package ui;

/**
 * One row of the recipe form's ingredient list. The row's text fields write into name and
 * quantity as the user types, so the form reads the edited values back from here.
 */
public final class IngredientRow {
    public final int id;
    public String name;
    public String quantity;

    public IngredientRow(int id, String name, String quantity) {
        this.id = id;
        this.name = name;
        this.quantity = quantity;
    }
}
