/*
 * A tag's id and name; the constructor takes the name first.
 */
package model;

/** A recipe tag. */
public class TagItem {
    public int id;
    public String name;

    public TagItem(String name, int id) {
        this.name = name;
        this.id = id;
    }
}
