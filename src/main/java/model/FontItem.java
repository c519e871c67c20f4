package model;

/** A font of the catalog: its id and its path in the app's assets. */
public final class FontItem {
    public final int id;
    public final String path;

    public FontItem(int id, String path) {
        this.id = id;
        this.path = path;
    }
}
