/*
 * Stacks a list and a spinner in one frame: the list fills it, and the spinner, added second, is
 * drawn centred above it. The setters pass the layout manager and adapter straight to the inner
 * list.
 */
package ps.intro.MEGASTAROTT.customViews.recyclerview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

/** A RecyclerView with a loading indicator over it. */
public class NRecyclerView extends FrameLayout {
    public RecyclerView mRecyclerView;
    public ProgressBar loadingView;

    public NRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mRecyclerView = new RecyclerView(context);
        addView(mRecyclerView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        loadingView = new ProgressBar(context);
        // The spinner starts hidden and, being GONE, takes no room until showLoading.
        loadingView.setVisibility(GONE);
        addView(loadingView, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public RecyclerView getmRecyclerView() {
        return mRecyclerView;
    }

    public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        mRecyclerView.setLayoutManager(layoutManager);
    }

    public void setAdapter(RecyclerView.Adapter<?> adapter) {
        mRecyclerView.setAdapter(adapter);
    }

    /** Readies the list for new rows: shown and scrolled to the top. */
    public void init() {
        mRecyclerView.setVisibility(VISIBLE);
        mRecyclerView.scrollToPosition(0);
    }

    /** Lets D-pad focus reach the rows. */
    public void attachListeners() {
        // The list itself takes focus only when none of its rows can.
        mRecyclerView.setDescendantFocusability(FOCUS_AFTER_DESCENDANTS);
    }

    public void showLoading() {
        // Only the spinner changes, and the list stays visible beneath it.
        loadingView.setVisibility(VISIBLE);
    }

    public void hideLoading() {
        loadingView.setVisibility(GONE);
    }
}
