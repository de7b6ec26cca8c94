/*
 * ListView with a pull-down header and a tap-to-load footer. onTouchEvent grows the header from
 * finger movement while the list is at the top, and setState switches the arrow, spinner and hint
 * between normal, ready and refreshing. Releasing in the ready state calls onRefresh and holds the
 * header open at the ready height until stopRefresh collapses it; a footer click calls onLoadMore
 * and stopLoadMore restores the footer. The header height lives in the header content's layout
 * params and is read and written only through getHeaderHeight and setHeaderHeight.
 */
package com.dralaro.cai_lib.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dralaro.publicitydepartment.R;

/**
 * 下拉刷新的 ListView。
 * 在顶部下拉打开 xlistview_header（箭头，提示“下拉刷新”，拉够高度后为“松开刷新”），
 * 此时松开显示“正在加载”并回调 onRefresh()，stopRefresh() 收起。
 * setPullLoadEnable(true) 时显示 xlistview_footer，点击回调 onLoadMore()，stopLoadMore() 复原。
 */
public class XListView extends ListView {

    public interface IXListViewListener {
        void onRefresh();

        void onLoadMore();
    }

    private static final int STATE_NORMAL = 0;
    private static final int STATE_READY = 1;
    private static final int STATE_REFRESHING = 2;
    /**
     * Indexed by the STATE_ values, so those must stay 0, 1 and 2 in this order.
     */
    private static final int[] HEADER_HINTS = {R.string.xlistview_header_hint_normal,
            R.string.xlistview_header_hint_ready, R.string.xlistview_header_hint_loading};
    /** 下拉阻尼：手指移动的距离与头部增高之比 */
    private static final float OFFSET_RATIO = 1.8f;
    /** 头部拉到这个高度（dp）以上松开才刷新 */
    private static final int READY_HEIGHT_DP = 60;

    private IXListViewListener mListener;
    /**
     * -1 means no gesture is in progress, so the first MOVE after it adds no height.
     */
    private float mLastY = -1;
    private int mState = STATE_NORMAL;
    /**
     * READY_HEIGHT_DP in pixels; for example, 60 dp at density 2.0 gives 120 px.
     */
    private int mReadyHeight;
    private View mHeaderContent, mHeaderProgress;
    private ImageView mHeaderArrow;
    private TextView mHeaderHint, mHeaderTime;
    /**
     * True from a footer click until stopLoadMore; at any other time stopLoadMore does nothing.
     */
    private boolean mPullLoading;
    private View mFooterContent, mFooterProgress, mFooterHint;

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater = LayoutInflater.from(context);
        mReadyHeight = (int) (READY_HEIGHT_DP * getResources().getDisplayMetrics().density);

        View header = inflater.inflate(R.layout.xlistview_header, this, false);
        mHeaderContent = header.findViewById(R.id.xlistview_header_content);
        mHeaderArrow = (ImageView) header.findViewById(R.id.xlistview_header_arrow);
        mHeaderProgress = header.findViewById(R.id.xlistview_header_progressbar);
        mHeaderHint = (TextView) header.findViewById(R.id.xlistview_header_hint_textview);
        mHeaderTime = (TextView) header.findViewById(R.id.xlistview_header_time);
        // The header starts collapsed at zero height and stays hidden until it is pulled.
        setHeaderHeight(0);
        addHeaderView(header);

        View footer = inflater.inflate(R.layout.xlistview_footer, this, false);
        mFooterContent = footer.findViewById(R.id.xlistview_footer_content);
        mFooterProgress = footer.findViewById(R.id.xlistview_footer_progressbar);
        mFooterHint = footer.findViewById(R.id.xlistview_footer_hint_textview);
        // Every click, including one while a load is already running, shows the spinner and calls
        // onLoadMore.
        mFooterContent.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mPullLoading = true;
                mFooterProgress.setVisibility(View.VISIBLE);
                mFooterHint.setVisibility(View.GONE);
                if (mListener != null) {
                    mListener.onLoadMore();
                }
            }
        });
        addFooterView(footer);
    }

    public void setXListViewListener(IXListViewListener listener) {
        mListener = listener;
    }

    /**
     * 是否显示底部的“查看更多”
     */
    public void setPullLoadEnable(boolean enable) {
        // Hides only the footer's content; the footer row itself stays in the list.
        mFooterContent.setVisibility(enable ? View.VISIBLE : View.GONE);
    }

    public void stopRefresh() {
        // Acts only while refreshing, so a call during a pull or at rest leaves the header as it
        // is.
        if (mState == STATE_REFRESHING) {
            setState(STATE_NORMAL);
            setHeaderHeight(0);
        }
    }

    public void stopLoadMore() {
        if (mPullLoading) {
            mPullLoading = false;
            mFooterProgress.setVisibility(View.GONE);
            mFooterHint.setVisibility(View.VISIBLE);
        }
    }

    public void setRefreshTime(String time) {
        // Appends the given text to the localized prefix without reformatting it.
        mHeaderTime.setText(getContext().getString(R.string.xlistview_header_last_time) + time);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Raw screen coordinates, so the delta is not affected by the list's own
                // scrolling.
                mLastY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                float deltaY = mLastY == -1 ? 0 : ev.getRawY() - mLastY;
                mLastY = ev.getRawY();
                // Acts only at the top of the list, and only when the header is already open or
                // the finger moves down, so an upward swipe at rest scrolls normally.
                if (getFirstVisiblePosition() == 0 && (getHeaderHeight() > 0 || deltaY > 0)) {
                    // Each MOVE adds the delta divided by 1.8 and truncated: a 90 px downward move
                    // grows the header by 50 px, and an upward move shrinks it while it is open.
                    setHeaderHeight(getHeaderHeight() + (int) (deltaY / OFFSET_RATIO));
                    if (mState != STATE_REFRESHING) {
                        // During a refresh the state stays REFRESHING; otherwise it flips at the
                        // threshold, so with 120 px a height of 121 is READY and 120 is NORMAL.
                        setState(getHeaderHeight() > mReadyHeight ? STATE_READY : STATE_NORMAL);
                    }
                    // Keeps the list pinned to the top while the header is being resized.
                    setSelection(0);
                }
                break;
            // UP, CANCEL and any other action end the gesture.
            default:
                mLastY = -1;
                if (getFirstVisiblePosition() == 0) {
                    // Releasing while READY starts a refresh; releasing below the threshold only
                    // collapses the header.
                    if (mState == STATE_READY) {
                        setState(STATE_REFRESHING);
                        if (mListener != null) {
                            mListener.onRefresh();
                        }
                    }
                    // Snaps the header to the ready height while refreshing and to zero otherwise;
                    // when the list is not at the top, the header keeps its height.
                    setHeaderHeight(mState == STATE_REFRESHING ? mReadyHeight : 0);
                }
                break;
        }
        // The super call keeps normal scrolling and item clicks working, and its result is
        // returned.
        return super.onTouchEvent(ev);
    }

    private void setState(int state) {
        mState = state;
        mHeaderArrow.setVisibility(state == STATE_REFRESHING ? View.INVISIBLE : View.VISIBLE);
        // The arrow is turned 180 degrees only in READY.
        mHeaderArrow.setRotation(state == STATE_READY ? 180 : 0);
        mHeaderProgress.setVisibility(state == STATE_REFRESHING ? View.VISIBLE : View.INVISIBLE);
        mHeaderHint.setText(HEADER_HINTS[state]);
    }

    private int getHeaderHeight() {
        // Reads the layout height as a pixel count; the constructor's setHeaderHeight(0) makes it
        // numeric from the start.
        return mHeaderContent.getLayoutParams().height;
    }

    private void setHeaderHeight(int height) {
        ViewGroup.LayoutParams lp = mHeaderContent.getLayoutParams();
        // Negative heights clamp to 0, so a long upward move closes the header and goes no
        // further.
        lp.height = Math.max(height, 0);
        mHeaderContent.setLayoutParams(lp);
    }
}
