// Stand-in for the app's fork of ultra-ptr's PtrFrameLayout (the fork adds Mode and setMode). A
// downward pull of 60 dp or more on the content (the first child), released while the handler's
// checkCanDoRefresh(content) allows it and the mode includes REFRESH, begins a refresh: the handler's
// onRefreshBegin() is called once, until refreshComplete() ends it. No header is drawn.
package in.srain.cube.views.ptr;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

public class PtrFrameLayout extends FrameLayout {
    private Mode mode = Mode.REFRESH;
    private PtrHandler handler;
    private boolean refreshing;
    private boolean pulling;
    private float downY;
    private final int touchSlop;
    private final float refreshDistance;

    public PtrFrameLayout(Context context) {
        this(context, null);
    }

    public PtrFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        refreshDistance = 60 * context.getResources().getDisplayMetrics().density;
    }

    public void setMode(Mode mode) {
        this.mode = mode;
    }

    public void setPtrHandler(PtrHandler handler) {
        this.handler = handler;
    }

    /** The refresh has ended; the next pull may begin another. */
    public void refreshComplete() {
        refreshing = false;
    }

    private boolean canRefresh() {
        View content = getChildCount() > 0 ? getChildAt(0) : null;
        return !refreshing && handler != null && content != null
                && (mode == Mode.REFRESH || mode == Mode.BOTH) && handler.checkCanDoRefresh(content);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
        case MotionEvent.ACTION_DOWN:
            downY = event.getY();
            pulling = false;
            break;
        case MotionEvent.ACTION_MOVE:
            if (event.getY() - downY > touchSlop && canRefresh()) {
                pulling = true;
            }
            break;
        default:
            break;
        }
        return pulling;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
        case MotionEvent.ACTION_DOWN:
            downY = event.getY();
            return true;
        case MotionEvent.ACTION_UP:
            boolean pulled = event.getY() - downY >= refreshDistance;
            pulling = false;
            if (pulled && canRefresh()) {
                refreshing = true;
                handler.onRefreshBegin();
            }
            return true;
        case MotionEvent.ACTION_CANCEL:
            pulling = false;
            return true;
        default:
            return true;
        }
    }

    public enum Mode {
        NONE, REFRESH, LOAD_MORE, BOTH
    }
}
