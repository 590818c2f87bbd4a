/*
 * Flattens a forest of Nodes into a ListView. The constructor links parents and children by id,
 * lays every node out depth-first in mAllNodes, and derives mVisibleNodes, the nodes whose
 * ancestors are all expanded. Each click toggles one node and rebuilds the visible list, and
 * getView wraps the subclass's row view with indentation by level.
 */
package com.quavivex.common.treelist;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 树形列表适配器：按 id/pId 把节点连成树，只列出展开了的节点；点一行展开或收起它的子节点。
 * 层级小于 defaultExpandLevel 的节点一开始就展开。子类用 getConvertView 画一行，缩进由这里按层级加。
 */
public abstract class TreeListViewAdapter extends BaseAdapter {
	protected Context mContext;
	protected List<Node> mAllNodes = new ArrayList<Node>();
	protected List<Node> mVisibleNodes = new ArrayList<Node>();
	private int iconExpand, iconNoExpand;

	public TreeListViewAdapter(ListView mTree, Context context, List<Node> datas, int defaultExpandLevel,
			int iconExpand, int iconNoExpand) {
		mContext = context;
		this.iconExpand = iconExpand;
		this.iconNoExpand = iconNoExpand;
		List<Node> roots = new ArrayList<Node>();
		// Every node is compared against every other, so linking takes time quadratic in the node
		// count. The first matching parent wins, and a node never matches itself.
		for (Node n : datas) {
			for (Node p : datas) {
				if (p != n && String.valueOf(p.getId()).equals(n.getpId())) {
					n.setParent(p);
					p.getChildren().add(n);
					break;
				}
			}
		}
		// A node whose pId matches no id becomes a root, and roots keep their order from datas.
		for (Node n : datas) {
			if (n.getParent() == null) {
				roots.add(n);
			}
		}
		// Each child is appended right after its parent during the recursion, so mAllNodes is in
		// pre-order. The visible list relies on this order to show each child under its parent.
		for (Node root : roots) {
			addNode(root, 0, defaultExpandLevel);
		}
		refreshVisible();
		mTree.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Header rows shift list positions, so their count is subtracted first. A click on
				// a header gives a negative index, which expandOrCollapse ignores.
				expandOrCollapse(position - ((ListView) parent).getHeaderViewsCount());
			}
		});
	}

	private void addNode(Node node, int level, int defaultExpandLevel) {
		node.setLevel(level);
		// For example, with defaultExpandLevel 1 only the roots (level 0) start expanded, so their
		// children show but grandchildren do not.
		node.setExpand(level < defaultExpandLevel);
		mAllNodes.add(node);
		for (Node child : node.getChildren()) {
			addNode(child, level + 1, defaultExpandLevel);
		}
	}

	/**
	 * 展开或收起一个非叶子节点
	 */
	public void expandOrCollapse(int position) {
		if (position < 0 || position >= mVisibleNodes.size()) {
			return;
		}
		Node n = mVisibleNodes.get(position);
		if (!n.isLeaf()) {
			n.setExpand(!n.isExpand());
			refreshVisible();
			notifyDataSetChanged();
		}
	}

	private void refreshVisible() {
		mVisibleNodes.clear();
		for (Node n : mAllNodes) {
			// Icons are recomputed for every node, hidden or not, so a node shows the right icon
			// when it next becomes visible.
			n.setIcon(n.isLeaf() ? -1 : (n.isExpand() ? iconExpand : iconNoExpand));
			boolean visible = true;
			// A node is shown only if every ancestor is expanded. Collapsing a root hides its
			// whole subtree while inner nodes keep their own state, so reopening the root restores
			// them as they were.
			for (Node p = n.getParent(); p != null; p = p.getParent()) {
				if (!p.isExpand()) {
					visible = false;
					break;
				}
			}
			if (visible) {
				mVisibleNodes.add(n);
			}
		}
	}

	@Override
	public int getCount() {
		return mVisibleNodes.size();
	}

	@Override
	public Object getItem(int position) {
		return mVisibleNodes.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Node node = mVisibleNodes.get(position);
		convertView = getConvertView(node, position, convertView, parent);
		// Each level adds 30 pixels of left padding, replacing any padding the subclass set on the
		// row.
		convertView.setPadding(node.getLevel() * 30, 3, 3, 3);
		return convertView;
	}

	public abstract View getConvertView(Node node, int position, View convertView, ViewGroup parent);
}
