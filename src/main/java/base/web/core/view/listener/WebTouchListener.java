/*
 * Spots taps on a web view. The down position is kept, and on up the ObservableWebView's
 * clickListener fires if the finger stayed within the touch slop on both axes.
 */
package base.web.core.view.listener;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.velratix.chrome.web.view.ObservableWebView;

/** Calls the web view's click listener on a tap: down, then up without a move. */
public class WebTouchListener implements View.OnTouchListener {
    private final ObservableWebView webView;
    private float downX;
    private float downY;

    public WebTouchListener(ObservableWebView webView) {
        this.webView = webView;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
            downY = event.getY();
        } else if (event.getAction() == MotionEvent.ACTION_UP && webView.clickListener != null) {
            // The slop is in pixels scaled for the screen. For example, with a slop of 8, an up
            // 5px right of the down counts as a tap and one 9px away does not.
            int slop = ViewConfiguration.get(v.getContext()).getScaledTouchSlop();
            if (Math.abs(event.getX() - downX) <= slop && Math.abs(event.getY() - downY) <= slop) {
                webView.clickListener.onClick(v);
            }
        }
        // False leaves every event to the web view, so scrolling and clicks inside the page keep
        // working.
        return false;
    }
}
