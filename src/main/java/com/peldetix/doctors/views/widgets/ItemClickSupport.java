/*
 * Adds item clicks to a RecyclerView. Every child view gets the same click listener when it is
 * attached to the window. That listener looks up the child's adapter position at click time, so
 * recycled views report their current position. The result goes to the one registered
 * OnItemClickListener.
 */
package com.peldetix.doctors.views.widgets;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 给 RecyclerView 的每一项加点击事件
 */
public class ItemClickSupport {

    public interface OnItemClickListener {
        void onItemClicked(RecyclerView recyclerView, View itemView, int position);
    }

    private final RecyclerView mRecyclerView;
    private OnItemClickListener mListener;

    private final View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int position = mRecyclerView.getChildAdapterPosition(v);
            // NO_POSITION comes back for a view whose item was removed or is still waiting for
            // layout, and such clicks are dropped.
            if (mListener != null && position != RecyclerView.NO_POSITION) {
                mListener.onItemClicked(mRecyclerView, v, position);
            }
        }
    };

    private ItemClickSupport(RecyclerView recyclerView) {
        mRecyclerView = recyclerView;
        recyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {
                // Replaces any click listener already set on the item's root view, so adapters
                // should not set their own there.
                view.setOnClickListener(mOnClickListener);
            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
            }
        });
    }

    /**
     * Every call creates a new instance and registers another attach listener on the same
     * RecyclerView.
     */
    public static ItemClickSupport addTo(RecyclerView view) {
        return new ItemClickSupport(view);
    }

    /**
     * Returns this for chaining; passing null stops clicks from being delivered.
     */
    public ItemClickSupport setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
        return this;
    }
}
