/*
 * Builds the row view for each FTP entry in an AndroidTreeView tree, with a name, a type icon and
 * an expand arrow. Entries of type 0 get a folder icon and an arrow that matches the node's
 * expanded state; all others get a photo icon with the arrow hidden. The library calls toggle when
 * a node expands or collapses, and toggle flips the arrow.
 */
package com.valteza.ct.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.github.johnkil.print.PrintView;
import com.unnamed.b.atv.model.TreeNode;
import com.valteza.beans.VtcpQueryDocListResult;
import com.valteza.ct.R;

/**
 * ftp文件树状目录viewholder
 */

public class FTPTreeViewHolder extends TreeNode.BaseNodeViewHolder<VtcpQueryDocListResult.FTPFileBean> {

    /**
     * Holds the views from the most recent createNodeView; toggle uses arrowView, so
     * createNodeView must have run first.
     */
    TextView     tvValue;
    PrintView    arrowView;

    public FTPTreeViewHolder(Context context) {
        super(context);
    }

    @Override
    public View createNodeView(TreeNode node, VtcpQueryDocListResult.FTPFileBean value) {
        final LayoutInflater inflater = LayoutInflater.from(context);
        final View view = inflater.inflate(R.layout.layout_icon_node, null, false);
        tvValue = (TextView) view.findViewById(R.id.node_value);
        final PrintView iconView = (PrintView) view.findViewById(R.id.icon);
        arrowView = (PrintView) view.findViewById(R.id.arrow_icon);
        tvValue.setText(value.name);
        // Type 0 marks a folder; any other type is treated as a leaf.
        if (value.type == 0) {
            //文件夹
            iconView.setIconText(context.getResources().getString(R.string.ic_folder));
            arrowView.setVisibility(View.VISIBLE);
            if (node.isExpanded()) {
                arrowView.setIconText(context.getResources().getString(R.string.ic_keyboard_arrow_down));
            } else {
                arrowView.setIconText(context.getResources().getString(R.string.ic_keyboard_arrow_right));
            }
        } else {
            // The arrow is made INVISIBLE rather than GONE, so it still takes its space and leaf
            // names line up with folder names.
            iconView.setIconText(context.getResources().getString(R.string.ic_photo));
            //图片
            arrowView.setVisibility(View.INVISIBLE);
        }
        return view;
    }

    @Override
    public void toggle(boolean active) {
        super.toggle(active);
        // Active means expanded, which shows the down arrow; collapsed shows the right arrow.
        if (active) {
            arrowView.setIconText(context.getResources().getString(R.string.ic_keyboard_arrow_down));
        } else {
            arrowView.setIconText(context.getResources().getString(R.string.ic_keyboard_arrow_right));
        }
    }
}
