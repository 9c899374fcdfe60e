/*
 * Shows a category screen with a top bar whose back button closes the activity, a plain list on
 * one side and an expandable list of groups and their items. initViews sets the title and back
 * button, fills both lists with fixed sample data, builds the expandable adapter from parentList
 * and childList, then opens every group. Each group keeps its two items in childList under the
 * group's name, and a child click uses that name to look up the text it shows in a toast.
 */
package com.peldetix.doctors.views.activitys;

import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.peldetix.doctors.R;
import com.peldetix.doctors.base.AbsBaseActivity;
import com.peldetix.doctors.lzy.adapter.BaesExpandableAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 分类
 */
public class KindsGoodActivity extends AbsBaseActivity {


    @BindView(R.id.tv_topbar_title)
    TextView mTitle;
    @BindView(R.id.img_left)
    ImageView mBack;
    @BindView(R.id.lv_tab)
    ListView listView;
    @BindView(R.id.expand_ctv)
    ExpandableListView expand_ctv;
    /**
     * Group names in display order; each one is also the key of its children in childList.
     */
    private List<String>parentList=new ArrayList<>();
    private Map<String,List<String>>childList=new HashMap<>();
    /**
     * Only the latest group's list is held here; initExp replaces it for each group.
     */
    private List<String> childItem=new ArrayList<String>();
    @Override
    protected int getLayoutId() {
        return R.layout.activity_kinds_good;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        mTitle.setText("分类");
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // Both lists are filled here, before they are handed to their adapters.
        initListView();
        initExp();

        BaesExpandableAdapter adapter=new BaesExpandableAdapter(KindsGoodActivity.this,parentList,childList);
        expand_ctv.setAdapter(adapter);
        // count is read once, while every group is still collapsed, so it equals the group count,
        // 5.
        for (int i = 0, count = expand_ctv.getCount(); i < count; i++)
            expand_ctv.expandGroup(i);

        expand_ctv.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                // Looks up the children by the group's name, then takes the clicked index; group
                // 1, child 0 shows "数据10".
                Toast.makeText(KindsGoodActivity.this, childList.get(parentList.get(groupPosition)).get(childPosition), Toast.LENGTH_LONG).show();
                return true;
            }
        });
        //组点击监听
        expand_ctv.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                // Returning true consumes the click, so groups that were expanded above cannot be
                // collapsed by tapping.
                return true;
            }
        });
        expand_ctv.setSelector(android.R.color.white);
    }

    private void initListView() {
        List<String> data=new ArrayList<>();
        data.add("专用药科");
        data.add("专用药科");
        data.add("专用药科");
        data.add("专用药科");
        data.add("专用药科");
        data.add("专用药科");
        ArrayAdapter<String> adapter=new ArrayAdapter<String>(KindsGoodActivity.this, android.R.layout.simple_list_item_1, data);
        listView.setAdapter(adapter);
    }
   public void initExp() {
        // Builds 5 groups with 2 children each; the child label joins i and j as text, so i=3, j=1
        // gives "数据31".
        for (int i = 0; i < 5; i++) {
            String groupI = "条目" + i;
            parentList.add(groupI);
            // A fresh list per group keeps each map entry from sharing one list with the others.
            childItem = new ArrayList<String>();
            for (int j = 0; j < 2; j++) {
                String childJ = "数据" + i + j;
                childItem.add(childJ);
            }
           childList.put(groupI, childItem);
        }
    }
}
