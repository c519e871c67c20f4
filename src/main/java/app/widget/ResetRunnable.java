package app.widget;

public class ResetRunnable implements Runnable {
    public final PanelView.PanelCallback target;

    public void run() {
        PanelView.PanelCallback panel = target;
        // Collapse the panel first when it is set to collapse on reset
        if (panel.this$0.shouldCollapseOnReset) {
            panel.this$0.setExpanded(false);
        }
        // Reset always runs, after the collapse when one happens, whatever shouldCollapseOnReset
        // holds.
        panel.this$0.reset();
    }

    public ResetRunnable(PanelView.PanelCallback callback) {
        target = callback;
    }
}
