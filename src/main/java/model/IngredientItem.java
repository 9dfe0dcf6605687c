package model;

/** An ingredient of a recipe: its amount and name. */
public class IngredientItem {
    public int id;
    public String name;
    public String amount;

    public IngredientItem(int id, String name, String amount) {
        this.id = id;
        this.name = name;
        this.amount = amount;
    }
}
