package ui;

/**
 * Navigation from the Login screen (Safe-Args style).
 */
public final class NavIds {
    public static final NavIdsCompanion holder = new NavIdsCompanion();
}
