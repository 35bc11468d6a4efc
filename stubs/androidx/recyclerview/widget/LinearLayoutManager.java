// Stand-in for AndroidX's LinearLayoutManager: one item per row of its RecyclerView.
package androidx.recyclerview.widget;

import android.content.Context;

public class LinearLayoutManager extends RecyclerView.LayoutManager {

    public LinearLayoutManager(Context context) {
    }

    /** The first visible position, or -1 while this manager is not in use. */
    public int findFirstVisibleItemPosition() {
        return recyclerView == null ? -1 : recyclerView.firstVisiblePosition();
    }
}
