/*
 * Node of the tree used by TreeListViewAdapter. It carries its own id, its parent's id as text, a
 * display name and an optional bean, while the adapter fills in the level, expand state, icon,
 * parent and children. Those setters are package-private, so only classes in this package change
 * the tree state.
 */
package com.quavivex.common.treelist;

import java.util.ArrayList;
import java.util.List;

/**
 * 树的一个节点：pId 等于父节点的 id（文本形式），根节点的 pId 找不到父节点（如 "-1"）。
 * bean 不为 null 的节点是人员（bean 为 User），其余是分组。
 */
public class Node {
	private long id;
	/**
	 * Kept as text and compared with String.valueOf(id), so a parent id 7 matches pId "7" but not
	 * "07".
	 */
	private String pId;
	private String name;
	public Object bean;

	private int level;
	private boolean expand;
	private int icon = -1;
	private Node parent;
	private List<Node> children = new ArrayList<Node>();

	public Node(long id, String pId, String name) {
		this.id = id;
		this.pId = pId;
		this.name = name;
	}

	public long getId() {
		return id;
	}

	public String getpId() {
		return pId;
	}

	public String getName() {
		return name;
	}

	public boolean isPeople() {
		return bean != null;
	}

	/**
	 * 本节点下（所有层级）的人数
	 */
	public int getCount() {
		int count = 0;
		for (Node child : children) {
			// Counts people recursively. For example, a group holding one person and a subgroup of
			// two people gives 1 + 0 + 2 = 3; the node itself is not counted.
			count += (child.isPeople() ? 1 : 0) + child.getCount();
		}
		return count;
	}

	public int getLevel() {
		return level;
	}

	void setLevel(int level) {
		this.level = level;
	}

	public boolean isExpand() {
		return expand;
	}

	void setExpand(boolean expand) {
		this.expand = expand;
	}

	/**
	 * 展开/收起图标，叶子节点为 -1
	 */
	public int getIcon() {
		return icon;
	}

	void setIcon(int icon) {
		this.icon = icon;
	}

	public Node getParent() {
		return parent;
	}

	void setParent(Node parent) {
		this.parent = parent;
	}

	public List<Node> getChildren() {
		return children;
	}

	public boolean isLeaf() {
		// A node with no children is a leaf whatever its bean, so an empty group also gets no
		// expand icon.
		return children.isEmpty();
	}
}
