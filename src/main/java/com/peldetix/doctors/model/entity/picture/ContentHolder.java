/*
 * A plain RecyclerView holder that keeps only the given item view and has no binding of its own.
 */
package com.peldetix.doctors.model.entity.picture;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class ContentHolder extends RecyclerView.ViewHolder {

    public ContentHolder(View itemView) {
        super(itemView);
    }

}
