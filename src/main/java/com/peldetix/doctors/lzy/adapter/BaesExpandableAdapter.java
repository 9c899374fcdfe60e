/*
 * Expandable list of text groups in which each group's children are found in the map under the
 * group's name. It renders with Android's built-in simple layouts and reuses convertView when one
 * is given. The list and map are kept by reference, so caller changes show on the next redraw
 * after a notify.
 */
package com.peldetix.doctors.lzy.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import java.util.List;
import java.util.Map;

/**
 * 分类：组名 + 组下条目（都是文字）
 */
public class BaesExpandableAdapter extends BaseExpandableListAdapter {

    private LayoutInflater mInflater;
    private List<String> mGroups;
    private Map<String, List<String>> mChildren;

    public BaesExpandableAdapter(Context context, List<String> groups, Map<String, List<String>> children) {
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
        // Every group name needs a map entry; a missing key returns null and throws here.
        // Duplicate group names share one child list.
        return mChildren.get(mGroups.get(groupPosition)).size();
    }

    @Override
    public String getGroup(int groupPosition) {
        return mGroups.get(groupPosition);
    }

    @Override
    public String getChild(int groupPosition, int childPosition) {
        return mChildren.get(mGroups.get(groupPosition)).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are just positions; hasStableIds returning false tells the list not to rely on them
        // across data changes.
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
        if (convertView == null) {
            // Inflated only when no recycled view is given; a reused view only has its text reset.
            convertView = mInflater.inflate(android.R.layout.simple_expandable_list_item_1, parent, false);
        }
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(getGroup(groupPosition));
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(android.R.layout.simple_list_item_1, parent, false);
        }
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(getChild(groupPosition, childPosition));
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Returning true lets child clicks reach a child-click listener.
        return true;
    }
}
