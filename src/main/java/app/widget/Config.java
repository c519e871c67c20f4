package app.widget;

/** Settings of a GestureBaseView: the anchor points (0 start, 1 centre, 2 end) kept under the finger. */
public class Config {
    public int horizontalPoint;
    public int verticalPoint;
}
