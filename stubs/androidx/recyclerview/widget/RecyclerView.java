// Stand-in for AndroidX's RecyclerView (served only from Google's repository). A scrolling view
// that builds a view for every item of its adapter, one per row with a LinearLayoutManager and
// spanCount per row with a GridLayoutManager, and rebuilds them on a new adapter, a new layout
// manager or the adapter's notifyDataSetChanged(). Each touch is offered to its item-touch
// listeners first.
package androidx.recyclerview.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import java.util.ArrayList;
import java.util.List;

public class RecyclerView extends ScrollView {

    public interface OnItemTouchListener {
        boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e);

        void onTouchEvent(RecyclerView rv, MotionEvent e);

        void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept);
    }

    public abstract static class ViewHolder {
        public final View itemView;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }
    }

    public abstract static class Adapter<VH extends ViewHolder> {
        RecyclerView recyclerView;

        public abstract int getItemCount();

        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        public long getItemId(int position) {
            return -1;
        }

        /** The data changed: the views are built again. */
        public final void notifyDataSetChanged() {
            if (recyclerView != null) {
                recyclerView.rebuild();
            }
        }
    }

    public abstract static class LayoutManager {
        RecyclerView recyclerView;

        int spanCount() {
            return 1;
        }

        public void scrollToPosition(int position) {
            if (recyclerView != null) {
                recyclerView.scrollToItem(position);
            }
        }
    }

    private final LinearLayout rows;
    private final List<ViewHolder> holders = new ArrayList<>();
    private final List<OnItemTouchListener> touchListeners = new ArrayList<>();
    private OnItemTouchListener interceptingListener;
    private Adapter adapter;
    private LayoutManager layoutManager;

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        rows = new LinearLayout(context);
        rows.setOrientation(LinearLayout.VERTICAL);
        addView(rows, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setAdapter(Adapter adapter) {
        this.adapter = adapter;
        adapter.recyclerView = this;
        rebuild();
    }

    public void setLayoutManager(LayoutManager layoutManager) {
        if (this.layoutManager != null) {
            this.layoutManager.recyclerView = null;
        }
        this.layoutManager = layoutManager;
        layoutManager.recyclerView = this;
        rebuild();
    }

    public LayoutManager getLayoutManager() {
        return layoutManager;
    }

    public void addOnItemTouchListener(OnItemTouchListener listener) {
        touchListeners.add(listener);
    }

    public View findChildViewUnder(float x, float y) {
        for (ViewHolder holder : holders) {
            if (bounds(holder.itemView).contains((int) x + getScrollX(), (int) y + getScrollY())) {
                return holder.itemView;
            }
        }
        return null;
    }

    /** The adapter position of an item view, or -1. */
    public int getChildAdapterPosition(View child) {
        for (int position = 0; position < holders.size(); position++) {
            if (holders.get(position).itemView == child) {
                return position;
            }
        }
        return -1;
    }

    int firstVisiblePosition() {
        for (int position = 0; position < holders.size(); position++) {
            if (bounds(holders.get(position).itemView).bottom > getScrollY()) {
                return position;
            }
        }
        return -1;
    }

    void scrollToItem(final int position) {
        post(() -> {
            if (position < holders.size()) {
                scrollTo(0, bounds(holders.get(position).itemView).top);
            }
        });
    }

    private Rect bounds(View itemView) {
        Rect rect = new Rect(0, 0, itemView.getWidth(), itemView.getHeight());
        offsetDescendantRectToMyCoords(itemView, rect);
        return rect;
    }

    /**
     * Unlike AndroidX's RecyclerView, which creates holders only for the items on screen and
     * reuses them, this stub creates and binds a new holder for every position on each rebuild.
     * For example, with span 3 and 7 items, positions 0–2 and 3–5 fill two rows of three at weight
     * 1 each, and position 6 sits alone in a third row.
     */
    @SuppressWarnings("unchecked")
    void rebuild() {
        rows.removeAllViews();
        holders.clear();
        if (adapter == null || layoutManager == null) {
            return;
        }
        int span = layoutManager.spanCount();
        LinearLayout row = rows;
        for (int position = 0; position < adapter.getItemCount(); position++) {
            if (span > 1 && position % span == 0) {
                row = new LinearLayout(getContext());
                row.setWeightSum(span);
                rows.addView(row);
            }
            ViewHolder holder = adapter.onCreateViewHolder(row, 0);
            adapter.onBindViewHolder(holder, position);
            if (span > 1) {
                holder.itemView.setLayoutParams(new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
            }
            row.addView(holder.itemView);
            holders.add(holder);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        interceptingListener = null;
        return offerToListeners(e) || super.onInterceptTouchEvent(e);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (interceptingListener != null) {
            interceptingListener.onTouchEvent(this, e);
            return true;
        }
        // A down event has already been offered by onInterceptTouchEvent.
        if (e.getActionMasked() != MotionEvent.ACTION_DOWN && offerToListeners(e)) {
            return true;
        }
        return super.onTouchEvent(e);
    }

    private boolean offerToListeners(MotionEvent e) {
        for (OnItemTouchListener listener : touchListeners) {
            if (listener.onInterceptTouchEvent(this, e)) {
                interceptingListener = listener;
                return true;
            }
        }
        return false;
    }
}
