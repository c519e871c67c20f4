package app.widget;

public class ResetRunnable implements Runnable {
    public final PanelView.PanelCallback target;

    public void run() {
        // Collapse the panel first when it is set to collapse on reset
        if (target.panel.shouldCollapseOnReset) {
            target.panel.setExpanded(false);
        }
        // Reset always runs, after the collapse when one happens, whatever shouldCollapseOnReset
        // holds.
        target.panel.reset();
    }

    public ResetRunnable(PanelView.PanelCallback callback) {
        target = callback;
    }
}
