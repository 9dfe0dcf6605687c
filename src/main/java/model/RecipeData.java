/*
 * A mutable holder whose constructor copies its fourteen arguments into the public fields, which
 * callers then read or change directly.
 */
package model;

import java.util.ArrayList;

/** A whole recipe as shown and edited. */
public class RecipeData {
    public int id;
    public String name;
    public String directions;
    public int preheatTemperature;
    public String created;
    public String image;
    public String thumbnail;
    public int userId;
    public String author;
    public double rating;
    public int countRaters;
    public int costLevel;
    /**
     * Both lists are kept by reference, so changes made through this object show in the caller's
     * list too.
     */
    public ArrayList<String> tags;
    public ArrayList<IngredientItem> ingredients;

    /**
     * Arguments come in field order and none is checked, so a null list stays null.
     */
    public RecipeData(int id, String name, String directions, int preheatTemperature, String created, String image,
                      String thumbnail, int userId, String author, double rating, int countRaters, int costLevel,
                      ArrayList<String> tags, ArrayList<IngredientItem> ingredients) {
        this.id = id;
        this.name = name;
        this.directions = directions;
        this.preheatTemperature = preheatTemperature;
        this.created = created;
        this.image = image;
        this.thumbnail = thumbnail;
        this.userId = userId;
        this.author = author;
        this.rating = rating;
        this.countRaters = countRaters;
        this.costLevel = costLevel;
        this.tags = tags;
        this.ingredients = ingredients;
    }
}
