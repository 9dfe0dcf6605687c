/*
 * Holds one search result as filled in through its constructor; RecipeList collects a page of
 * these alongside the server's total count.
 */
package api;

/** One recipe of a search page. */
public class IdNameEntry {
    public int id;
    public String name;
    public String created;
    public String imageUrl;
    public double rating;
    public int countRaters;
    public int cost;

    /**
     * Arguments are stored as given, in field order, with no checks.
     */
    public IdNameEntry(int id, String name, String created, String imageUrl, double rating, int countRaters, int cost) {
        this.id = id;
        this.name = name;
        this.created = created;
        this.imageUrl = imageUrl;
        this.rating = rating;
        this.countRaters = countRaters;
        this.cost = cost;
    }
}
