package app.widget.gesture;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import app.widget.Config;
import app.widget.listener.GestureListener;

/**
 * A view the user drags with a scroll gesture, or, while shouldWaitForLongPress is on, only after a
 * long press. The settings' anchor points pick the point of the view that stays under the finger.
 */
public class GestureBaseView extends View implements GestureListener {
    public final Config settings;
    public final GestureDetector gesture;
    public boolean shouldWaitForLongPress = true;
    private boolean longPressed;

    public GestureBaseView(Context context, Config settings) {
        super(context);
        this.settings = settings;
        gesture = new GestureDetector(context, this);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // After a long press the detector reports no scrolls, so the view follows the moves itself.
        if (longPressed && event.getActionMasked() == MotionEvent.ACTION_MOVE) {
            moveTo(event);
        }
        return gesture.onTouchEvent(event);
    }

    private void moveTo(MotionEvent event) {
        setX(getX() + event.getX() - getWidth() * settings.horizontalPoint / 2f);
        setY(getY() + event.getY() - getHeight() * settings.verticalPoint / 2f);
    }

    @Override
    public boolean onDown(MotionEvent e) {
        longPressed = false;
        return true;
    }

    @Override
    public void onShowPress(MotionEvent e) {
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onScroll(MotionEvent down, MotionEvent e, float distanceX, float distanceY) {
        if (!shouldWaitForLongPress) {
            moveTo(e);
        }
        return true;
    }

    @Override
    public void onLongPress(MotionEvent e) {
        longPressed = true;
    }

    @Override
    public boolean onFling(MotionEvent down, MotionEvent e, float velocityX, float velocityY) {
        return false;
    }
}
