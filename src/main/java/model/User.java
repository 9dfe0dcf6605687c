package model;

/** The logged-in user, as the backend returns it at login. */
public class User {
    public int id;
    public String username;
    public String name;
    public boolean admin;

    public User(int id, String username, String name, boolean admin) {
        this.id = id;
        this.username = username;
        this.name = name;
        this.admin = admin;
    }
}
