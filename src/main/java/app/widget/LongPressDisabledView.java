package app.widget;

import android.content.Context;
import app.widget.gesture.GestureBaseView;
import app.widget.listener.GestureListener;

public class LongPressDisabledView extends GestureBaseView implements GestureListener{
    
    public LongPressDisabledView(Context context, Config config) {
        super(context, config);
		
		// Set both anchor points to 1
        settings.horizontalPoint = 1;
        settings.verticalPoint = 1;

        // Disable long press detection for this gesture view
        gesture.setIsLongpressEnabled(false);
		// Cleared together with the detector flag, since the detector will no longer report a long
		// press to wait for.
		shouldWaitForLongPress = false;
    }
	
}
