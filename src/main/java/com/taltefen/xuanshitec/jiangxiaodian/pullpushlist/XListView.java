/*
 * Adds pull-to-refresh and tap-to-load-more to a ListView. onTouchEvent grows a text header while
 * the list is at its top; on release it either holds the header open and calls onRefresh or
 * collapses it. A tap on the footer calls onLoadMore. The refreshing and loading flags block
 * repeated calls until the owner calls stopRefresh or stopLoadMore once its data arrives.
 */
package com.taltefen.xuanshitec.jiangxiaodian.pullpushlist;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.taltefen.xuanshitec.jiangxiaodian.R;

/**
 * ListView with a header that a pull down at the top opens (released past the threshold, it
 * refreshes) and a "more" footer that loads the next page when tapped.
 */
public class XListView extends ListView implements View.OnClickListener {
    private PullListener pullListener;
    private final TextView header;
    private final TextView footer;
    /**
     * Pull distance that arms a refresh, 60 dp in pixels (120 px at density 2); also the footer
     * height and the header height while refreshing.
     */
    private final int threshold;
    private boolean refreshing;
    private boolean loading;
    private String refreshTime = "";
    private float lastY;
    private int pulled;
    private boolean dragging;

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        threshold = (int) (60 * context.getResources().getDisplayMetrics().density);
        header = new TextView(context);
        header.setGravity(Gravity.CENTER);
        // Height 0 hides the header until a pull grows it.
        header.setHeight(0);
        footer = new TextView(context);
        footer.setGravity(Gravity.CENTER);
        footer.setHeight(threshold);
        footer.setText(R.string.xlistview_footer_more);
        footer.setOnClickListener(this);
    }

    public void setPullListener(PullListener listener) {
        pullListener = listener;
    }

    public void enablePullRefresh() {
        // Pull handling checks the header count, so without this call pulls do nothing.
        addHeaderView(header, null, false);
    }

    public void enableLoadMore() {
        addFooterView(footer, null, false);
    }

    public void stopRefresh() {
        if (refreshing) {
            refreshing = false;
            // Collapses the header only if a refresh was running.
            setHeader(0);
        }
    }

    public void stopLoadMore() {
        loading = false;
        footer.setText(R.string.xlistview_footer_more);
        // the list measures again, so rows added to the adapter since the last layout show
        requestLayout();
    }

    public void setRefreshTime(String time) {
        refreshTime = time;
    }

    @Override
    public void onClick(View v) {
        // Ignored while a load is running or with no listener, so one tap gives one onLoadMore.
        if (!loading && pullListener != null) {
            loading = true;
            footer.setText(R.string.xlistview_loading);
            pullListener.onLoadMore();
        }
    }

    private void setHeader(int height) {
        pulled = height;
        header.setHeight(height);
        // Label shows loading while refreshing, ready once past the threshold and pull otherwise,
        // followed by the last refresh time.
        int state = refreshing ? R.string.xlistview_loading
                : height > threshold ? R.string.xlistview_header_ready : R.string.xlistview_header_pull;
        header.setText(getContext().getString(state) + "\n" + getContext().getString(R.string.xlistview_time) + refreshTime);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
        case MotionEvent.ACTION_DOWN:
            lastY = ev.getY();
            break;
        case MotionEvent.ACTION_MOVE:
            int dy = (int) (ev.getY() - lastY);
            lastY = ev.getY();
            // Needs no refresh running, a header, the top row showing, and either a header already
            // out or a downward move; e.g. 100 px of finger travel gives a 50 px header. Returning
            // true skips the list's own scrolling for that move.
            if (!refreshing && getHeaderViewsCount() > 0 && getFirstVisiblePosition() == 0 && (pulled > 0 || dy > 0)) {
                // half the finger's travel, so the header resists a little
                setHeader(Math.max(0, pulled + dy / 2));
                dragging = true;
                return true;
            }
            break;
        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL:
            if (dragging) {
                dragging = false;
                // Released past the threshold with a listener, the header stays at threshold
                // height while refreshing; any shorter pull snaps back to 0.
                if (pulled > threshold && pullListener != null) {
                    refreshing = true;
                    setHeader(threshold);
                    pullListener.onRefresh();
                } else {
                    setHeader(0);
                }
                // a pull is no tap on the row under the finger
                ev.setAction(MotionEvent.ACTION_CANCEL);
            }
            break;
        }
        return super.onTouchEvent(ev);
    }
}
