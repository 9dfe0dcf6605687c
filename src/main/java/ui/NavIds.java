package ui;

/**
 * Navigation from the Login screen (Safe-Args style). holder and instance are the same companion.
 */
public final class NavIds {
    public static final NavIdsCompanion holder = new NavIdsCompanion();
    public static final NavIdsCompanion instance = holder;
}
