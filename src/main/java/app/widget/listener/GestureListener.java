package app.widget.listener;

import android.view.GestureDetector;

/** Receives the gestures of a GestureBaseView's detector. */
public interface GestureListener extends GestureDetector.OnGestureListener {
}
