/*
 * Feeds a two-level list of replies: group rows come from mGroups, and each group's children are
 * the list stored under its position in mChildren. Both row kinds are inflated once, reused
 * afterwards and filled through bind, which URL-decodes the content only for display and leaves
 * the beans unchanged.
 */
package com.peldetix.doctors.lzy.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.peldetix.doctors.R;
import com.peldetix.doctors.lzy.bean.PostsBean;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.List;
import java.util.Map;

/**
 * 文章回复：组为直接回复，子项为其下的回复；回复内容是 URL 编码后提交的
 */
public class PostExpandableAdapter extends BaseExpandableListAdapter {

    private LayoutInflater mInflater;
    private List<PostsBean> mGroups;
    /**
     * Keyed by group position, not by post id, so it has to match the current order of mGroups; a
     * position with no entry counts as having no children.
     */
    private Map<Integer, List<PostsBean>> mChildren;

    public PostExpandableAdapter(Context context, List<PostsBean> groups, Map<Integer, List<PostsBean>> children) {
        this.mInflater = LayoutInflater.from(context);
        this.mGroups = groups;
        this.mChildren = children;
    }

    @Override
    public int getGroupCount() {
        return mGroups.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        List<PostsBean> childs = mChildren.get(groupPosition);
        return childs == null ? 0 : childs.size();
    }

    @Override
    public PostsBean getGroup(int groupPosition) {
        return mGroups.get(groupPosition);
    }

    @Override
    public PostsBean getChild(int groupPosition, int childPosition) {
        return mChildren.get(groupPosition).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Positions serve as ids; hasStableIds returns false, so the list does not rely on them
        // surviving data changes.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // Reuses a recycled row when one is given; bind sets both text fields every time, so
        // nothing from the previous reply is left on screen.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_post_group, parent, false);
        }
        bind(convertView, getGroup(groupPosition), "");
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_post_child, parent, false);
        }
        // Child rows add a full-width colon after the user name, while group rows show the bare
        // name.
        bind(convertView, getChild(groupPosition, childPosition), "：");
        return convertView;
    }

    private void bind(View view, PostsBean bean, String nameSuffix) {
        ((TextView) view.findViewById(R.id.tv_user)).setText(bean.getUserName() + nameSuffix);
        ((TextView) view.findViewById(R.id.tv_content)).setText(decode(bean.getContent()));
    }

    private static String decode(String content) {
        try {
            // Turns percent escapes and plus signs back into characters, e.g. "a%20b+c" becomes "a
            // b c"; on the UnsupportedEncodingException path the raw text is shown as is.
            return URLDecoder.decode(content, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return content;
        }
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
