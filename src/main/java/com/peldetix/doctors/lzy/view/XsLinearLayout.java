/*
 * A compound view that inflates an image-and-title item into itself. Once setContent fills it,
 * tapping it opens the topic list screen. The constructors chain down to the three-argument one,
 * which stores the context and inflates the layout. This means img and tvTitle are set before
 * setContent can be called.
 */
package com.peldetix.doctors.lzy.view;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.peldetix.doctors.R;
import com.peldetix.doctors.views.activitys.TopicListActivity;
import com.bumptech.glide.Glide;

public class XsLinearLayout extends LinearLayout {

    private Context context;
    private ImageView img;
    private TextView tvTitle;

    public XsLinearLayout(Context context) {
        this(context, null);
    }

    public XsLinearLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public XsLinearLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init();
    }

    private void init() {
        // Passing this as the root attaches the inflated layout to this view, so the returned view
        // is this layout itself.
        View view = inflate(context, R.layout.xs_item_layout, this);
        img = (ImageView) view.findViewById(R.id.img);
        tvTitle= (TextView) view.findViewById(R.id.title);

    }

    public void setContent(final String url,final String title, final String id) {
        Glide.with(context).load(url).into(img);
        tvTitle.setText(title);
        // Each call replaces the previous click listener. The intent carries the same id, title
        // and url that were just displayed.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                context.startActivity(new Intent(context, TopicListActivity.class)
                        .putExtra("id", id)
                        .putExtra("title", title)
                        .putExtra("url", url));
            }
        });
    }
}
