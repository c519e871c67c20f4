package model;

/** A background of the catalog: its type, its index and its resource id. */
public final class BackgroundItem {
    public final int type;
    public final int index;
    public final int resId;

    public BackgroundItem(int type, int index, int resId) {
        this.type = type;
        this.index = index;
        this.resId = resId;
    }
}
