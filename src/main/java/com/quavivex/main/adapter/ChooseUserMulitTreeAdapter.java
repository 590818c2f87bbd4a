/*
 * Draws each tree node as a row with an icon and a checkbox, and keeps the chosen users in one
 * set. A checkbox shows checked when its node covers at least one user and all of them are in the
 * set. A click adds or removes all of those users, redraws every row and passes the set to the
 * callback.
 */
package com.quavivex.main.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.quavivex.common.treelist.Node;
import com.quavivex.common.treelist.TreeListViewAdapter;
import com.quavivex.mine.user.model.User;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/**
 * 人员树多选：每行一个复选框。勾人员选中这个人，勾分组选中分组下的全部人员；
 * 每次勾选变化都把当前选中的人交给 CallbackMulit。点行本身展开/收起分组。
 */
public class ChooseUserMulitTreeAdapter extends TreeListViewAdapter {

    private CallbackMulit callbackMulit;
    /**
     * Shared by all rows. One user can be covered by several nodes, so ticking every person in a
     * group also makes the group show checked.
     */
    private HashSet<User> selected = new HashSet<User>();

    public ChooseUserMulitTreeAdapter(ListView mTree, Context context, ArrayList<Node> datas,
                                      int defaultExpandLevel, int iconExpand, int iconNoExpand, CallbackMulit callbackMulit) {
        super(mTree, context, datas, defaultExpandLevel, iconExpand, iconNoExpand);
        this.callbackMulit = callbackMulit;
    }

    @Override
    public View getConvertView(final Node node, int position, View convertView, ViewGroup parent) {
        LinearLayout row = (LinearLayout) convertView;
        // New rows are built in code with the icon at child 0 and the checkbox at child 1; reused
        // rows are read back by those same indexes.
        if (row == null) {
            row = new LinearLayout(mContext);
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            row.addView(new ImageView(mContext));
            CheckBox check = new CheckBox(mContext);
            // Not focusable, so the row itself still takes the list's clicks that expand or
            // collapse groups.
            check.setFocusable(false);
            row.addView(check);
        }
        ImageView ivIcon = (ImageView) row.getChildAt(0);
        // An icon of -1 hides the image but keeps its space, so the names stay aligned.
        if (node.getIcon() == -1) {
            ivIcon.setVisibility(View.INVISIBLE);
        } else {
            ivIcon.setVisibility(View.VISIBLE);
            ivIcon.setImageResource(node.getIcon());
        }
        final List<User> users = new ArrayList<User>();
        collectUsers(node, users);
        final CheckBox check = (CheckBox) row.getChildAt(1);
        // Group rows show a count: a group named Staff with count 4 reads Staff(4).
        check.setText(node.isPeople() ? node.getName() : node.getName() + "(" + node.getCount() + ")");
        // A group with no users under it always shows unchecked, even though containsAll on an
        // empty list would be true.
        check.setChecked(!users.isEmpty() && selected.containsAll(users));
        check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (check.isChecked()) {
                    selected.addAll(users);
                } else {
                    selected.removeAll(users);
                }
                // Every row has to be redrawn, because other rows that cover the same users change
                // state too.
                notifyDataSetChanged();
                if (callbackMulit != null) {
                    // The callback receives the live set itself, not a copy.
                    callbackMulit.click(selected);
                }
            }
        });
        return row;
    }

    /**
     * 节点本身（人员）或它下面所有层级的人员
     */
    private void collectUsers(Node node, List<User> users) {
        // Collects depth first: a group holding two people and a subgroup of one person collects
        // all three.
        if (node.isPeople()) {
            users.add((User) node.bean);
        }
        for (Node child : node.getChildren()) {
            collectUsers(child, users);
        }
    }

    public interface CallbackMulit {
        void click(HashSet<User> users);
    }
}
