package app.widget;

import android.content.Context;
import android.widget.FrameLayout;

/** A panel whose content (its children) can be shown or hidden, and be put back as it was created. */
public class PanelView extends FrameLayout {
    public boolean shouldCollapseOnReset;
    public final PanelCallback callback = new PanelCallback(this);

    public PanelView(Context context) {
        super(context);
    }

    public void setExpanded(boolean expanded) {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setVisibility(expanded ? VISIBLE : GONE);
        }
    }

    /** A new panel is scrolled to its start. */
    public void reset() {
        scrollTo(0, 0);
    }

    public static class PanelCallback {
        public final PanelView panel;

        PanelCallback(PanelView panel) {
            this.panel = panel;
        }

        /** Asks the panel to reset: ResetRunnable runs on the panel's thread. */
        public void onResetRequested() {
            panel.post(new ResetRunnable(this));
        }
    }
}
