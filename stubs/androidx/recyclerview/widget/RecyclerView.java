// Stand-in for androidx.recyclerview.widget.RecyclerView (AndroidX RecyclerView library): a
// vertical list that creates and binds a view for every adapter item, with the item touch
// listeners, layout manager and smooth scroll calls the DalneTro pages make.
package androidx.recyclerview.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Extends LinearLayout and keeps a view for every item, where the library's RecyclerView is a
 * ViewGroup that only creates and recycles views for the items on screen.
 */
public class RecyclerView extends LinearLayout {
    public Adapter adapter;
    public final List<OnItemTouchListener> touchListeners = new ArrayList<>();

    public RecyclerView(Context context) {
        this(context, null);
    }

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    /**
     * A null layout manager throws here, while the library accepts null.
     */
    public void setLayoutManager(LayoutManager layoutManager) {
        layoutManager.recyclerView = this;
    }

    public void setAdapter(Adapter adapter) {
        this.adapter = adapter;
        adapter.recyclerView = this;
        rebuild();
    }

    /** Brings the item's view on screen (the enclosing scroll view scrolls to it). */
    public void smoothScrollToPosition(int position) {
        View child = getChildAt(position);
        if (child != null) {
            child.requestRectangleOnScreen(new Rect(0, 0, child.getWidth(), child.getHeight()));
        }
    }

    public void addOnItemTouchListener(OnItemTouchListener listener) {
        touchListeners.add(listener);
    }

    public void removeOnItemTouchListener(OnItemTouchListener listener) {
        touchListeners.remove(listener);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        for (OnItemTouchListener l : new ArrayList<>(touchListeners)) {
            if (l.onInterceptTouchEvent(this, e)) {
                return true;
            }
        }
        return super.onInterceptTouchEvent(e);
    }

    /** Creates and binds a view for each item. */
    @SuppressWarnings("unchecked")
    public void rebuild() {
        removeAllViews();
        int count = adapter.getItemCount();
        for (int i = 0; i < count; i++) {
            ViewHolder holder = adapter.onCreateViewHolder(this, adapter.getItemViewType(i));
            adapter.onBindViewHolder(holder, i);
            addView(holder.itemView);
        }
    }

    @SuppressWarnings("unchecked")
    public void rebind(int position) {
        if (position < 0 || position >= getChildCount()) {
            rebuild();
            return;
        }
        ViewHolder holder = adapter.onCreateViewHolder(this, adapter.getItemViewType(position));
        adapter.onBindViewHolder(holder, position);
        removeViewAt(position);
        addView(holder.itemView, position);
    }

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
        public RecyclerView recyclerView;

        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        public abstract int getItemCount();

        public int getItemViewType(int position) {
            return 0;
        }

        public final void notifyDataSetChanged() {
            if (recyclerView != null) {
                recyclerView.rebuild();
            }
        }

        public final void notifyItemChanged(int position) {
            if (recyclerView != null) {
                recyclerView.rebind(position);
            }
        }
    }

    public abstract static class LayoutManager {
        public RecyclerView recyclerView;

        public void startSmoothScroll(SmoothScroller smoothScroller) {
            if (recyclerView != null) {
                recyclerView.smoothScrollToPosition(smoothScroller.getTargetPosition());
            }
        }
    }

    public abstract static class SmoothScroller {
        public int targetPosition = -1;

        public void setTargetPosition(int targetPosition) {
            this.targetPosition = targetPosition;
        }

        public int getTargetPosition() {
            return targetPosition;
        }
    }
}
