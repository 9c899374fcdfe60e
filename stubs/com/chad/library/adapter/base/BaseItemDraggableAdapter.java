// Stand-in for BaseRecyclerViewAdapterHelper's BaseItemDraggableAdapter (2.x, not served): the code uses no
// dragging, so this is a plain BaseQuickAdapter.
package com.chad.library.adapter.base;

import java.util.List;

public abstract class BaseItemDraggableAdapter<T, K extends BaseViewHolder> extends BaseQuickAdapter<T, K> {

    public BaseItemDraggableAdapter(int layoutResId, List<T> data) {
        super(layoutResId, data);
    }
}
