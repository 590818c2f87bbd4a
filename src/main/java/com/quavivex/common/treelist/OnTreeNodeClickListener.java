/*
 * Callback for a tree node click, given the node and its position.
 */
package com.quavivex.common.treelist;

/**
 * 单击事件
 *
 */
public interface OnTreeNodeClickListener {
    public void onClick(Node node, int position);
}
