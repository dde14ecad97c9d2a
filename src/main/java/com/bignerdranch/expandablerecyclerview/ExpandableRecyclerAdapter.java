/*
 * Keeps two lists in step: parentNodes holds one node per parent, and flatItems holds the rows
 * RecyclerView actually sees. A row is mapped back to its parent index by walking flatItems and
 * counting wrapped (parent) nodes. A child's index is its distance past its parent row minus one.
 * Expanding or collapsing splices a parent's child nodes into flatItems, or out of it, right after
 * the parent row and reports that range. setParentList rebuilds both lists and refreshes
 * everything.
 */
package com.bignerdranch.expandablerecyclerview;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import app.tree.TreeNode;
import app.tree.TreeParent;

/**
 * Stand-in for the expandable RecyclerView library's ExpandableRecyclerAdapter
 * (com.bignerdranch.android expandablerecyclerview), which is not served here. Written from the
 * app's callers: it shows each parent (an app.tree.TreeParent) followed, while it is expanded, by
 * the rows of its getChildList(), wrapping both in app.tree.TreeNode.
 */
public abstract class ExpandableRecyclerAdapter<P extends TreeParent<C>, C, PVH extends ParentViewHolder, CVH extends ChildViewHolder>
        extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * These are the default view types. A subclass that overrides getParentViewType must also
     * override isParentViewType, or onCreateViewHolder will send its parent types to
     * onCreateChildViewHolder.
     */
    private static final int TYPE_PARENT = 0;
    private static final int TYPE_CHILD = 1;

    /**
     * This is the list last passed in, and getParentList returns it as is. The nodes are built
     * from it once, so later changes to it are not seen until setParentList is called again.
     */
    private List<P> parentList;
    /** One node per parent, in parentList order. */
    private List<TreeNode<P, C>> parentNodes = new ArrayList<>();
    /** The shown rows: each parent node, followed by its child nodes while it is expanded. */
    private List<TreeNode<P, C>> flatItems = new ArrayList<>();

    public ExpandableRecyclerAdapter(List<P> parentList) {
        buildNodes(parentList, null);
    }

    public abstract PVH onCreateParentViewHolder(ViewGroup parentViewGroup, int viewType);

    public abstract CVH onCreateChildViewHolder(ViewGroup childViewGroup, int viewType);

    public abstract void onBindParentViewHolder(PVH parentViewHolder, int parentPosition, P parent);

    public abstract void onBindChildViewHolder(CVH childViewHolder, int parentPosition, int childPosition, C child);

    public int getParentViewType(int parentPosition) {
        return TYPE_PARENT;
    }

    public int getChildViewType(int parentPosition, int childPosition) {
        return TYPE_CHILD;
    }

    public boolean isParentViewType(int viewType) {
        return viewType == TYPE_PARENT;
    }

    @Override
    public int getItemCount() {
        return flatItems.size();
    }

    @Override
    public int getItemViewType(int flatPosition) {
        TreeNode<P, C> node = flatItems.get(flatPosition);
        // Example: parent A is expanded with two children, then parent B, giving rows A, a0, a1,
        // B. Row 2 walks back to A at row 0, giving parent index 0 and child index 2 - 0 - 1 = 1.
        int parentFlat = parentFlatPosition(flatPosition);
        int parentPosition = parentPositionOf(parentFlat);
        if (node.isWrapped()) {
            return getParentViewType(parentPosition);
        }
        return getChildViewType(parentPosition, flatPosition - parentFlat - 1);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        if (isParentViewType(viewType)) {
            PVH holder = onCreateParentViewHolder(viewGroup, viewType);
            // A parent holder needs this reference to report clicks through onParentToggled. Child
            // holders never get one.
            holder.adapter = this;
            return holder;
        }
        return onCreateChildViewHolder(viewGroup, viewType);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int flatPosition) {
        TreeNode<P, C> node = flatItems.get(flatPosition);
        int parentFlat = parentFlatPosition(flatPosition);
        int parentPosition = parentPositionOf(parentFlat);
        if (node.isWrapped()) {
            PVH parentHolder = (PVH) holder;
            parentHolder.adapter = this;
            // Syncs a recycled holder's flag with its node, so the next click toggles from the
            // node's real state.
            parentHolder.setExpanded(node.isExpanded());
            onBindParentViewHolder(parentHolder, parentPosition, node.getParent());
        } else {
            onBindChildViewHolder((CVH) holder, parentPosition, flatPosition - parentFlat - 1, node.getData());
        }
    }

    public List<P> getParentList() {
        return parentList;
    }

    /**
     * Replaces the parents. With preserveExpansionState, a parent equal to one shown before keeps
     * its expanded state; every other parent starts as its isInitiallyExpanded() says.
     */
    public void setParentList(List<P> parentList, boolean preserveExpansionState) {
        buildNodes(parentList, preserveExpansionState ? parentNodes : null);
        notifyDataSetChanged();
    }

    public void expandParent(int parentPosition) {
        int flatPosition = flatPositionOf(parentPosition);
        // expandAt has already reported the inserted child rows; the extra change rebinds the
        // parent row itself. Nothing is reported if the parent was already expanded. A
        // parentPosition outside the list throws IndexOutOfBoundsException.
        if (expandAt(flatPosition)) {
            notifyItemChanged(flatPosition);
        }
    }

    public void collapseParent(int parentPosition) {
        int flatPosition = flatPositionOf(parentPosition);
        if (collapseAt(flatPosition)) {
            notifyItemChanged(flatPosition);
        }
    }

    public void expandAllParents() {
        // Each pass looks up the parent's row again, because expanding an earlier parent shifts
        // the rows of every later one.
        for (int i = 0; i < parentNodes.size(); i++) {
            expandParent(i);
        }
    }

    public void collapseAllParents() {
        for (int i = 0; i < parentNodes.size(); i++) {
            collapseParent(i);
        }
    }

    /**
     * Rebinds itemCount shown children of the parent from childPositionStart; nothing is shown
     * while the parent is collapsed.
     */
    public void notifyChildRangeChanged(int parentPosition, int childPositionStart, int itemCount) {
        TreeNode<P, C> parentNode = parentNodes.get(parentPosition);
        if (parentNode.isExpanded()) {
            // Children sit right after their parent row, so child k is at the parent row + 1 + k.
            notifyItemRangeChanged(flatPositionOf(parentPosition) + 1 + childPositionStart, itemCount);
        }
    }

    /**
     * Called by a ParentViewHolder whose click has already set its own shown state.
     */
    void onParentToggled(int flatPosition, boolean expanding) {
        // The holder has already flipped its own flag, so only the child rows change here. No
        // notifyItemChanged is sent for the parent row.
        if (expanding) {
            expandAt(flatPosition);
        } else {
            collapseAt(flatPosition);
        }
    }

    private boolean expandAt(int flatPosition) {
        TreeNode<P, C> parentNode = flatItems.get(flatPosition);
        if (parentNode.isExpanded()) {
            return false;
        }
        parentNode.setExpanded(true);
        List<TreeNode<P, C>> children = parentNode.getChildren();
        // Inserting right after the parent keeps its children next to it, which parentFlatPosition
        // and the child index arithmetic depend on.
        flatItems.addAll(flatPosition + 1, children);
        notifyItemRangeInserted(flatPosition + 1, children.size());
        return true;
    }

    private boolean collapseAt(int flatPosition) {
        TreeNode<P, C> parentNode = flatItems.get(flatPosition);
        if (!parentNode.isExpanded()) {
            return false;
        }
        parentNode.setExpanded(false);
        int childCount = parentNode.getChildren().size();
        // Clearing this subList view removes the rows from flatItems itself. The child list must
        // still have the size it had when expanded, or the wrong rows go.
        flatItems.subList(flatPosition + 1, flatPosition + 1 + childCount).clear();
        notifyItemRangeRemoved(flatPosition + 1, childCount);
        return true;
    }

    private int parentFlatPosition(int flatPosition) {
        int position = flatPosition;
        // Walks back to the nearest parent row. Row 0 is always a parent, so the loop ends for any
        // valid row.
        while (!flatItems.get(position).isWrapped()) {
            position--;
        }
        return position;
    }

    /** Index in parentList of the parent row at parentFlat. */
    private int parentPositionOf(int parentFlat) {
        // Counts parent rows up to and including parentFlat, starting from -1 so the first parent
        // gives 0. The cost grows with the row number.
        int parentPosition = -1;
        for (int i = 0; i <= parentFlat; i++) {
            if (flatItems.get(i).isWrapped()) {
                parentPosition++;
            }
        }
        return parentPosition;
    }

    /** Row of the parent at parentPosition. */
    private int flatPositionOf(int parentPosition) {
        int seen = -1;
        for (int i = 0; i < flatItems.size(); i++) {
            // seen is only incremented on parent rows, so when it equals parentPosition, row i is
            // that parent.
            if (flatItems.get(i).isWrapped() && ++seen == parentPosition) {
                return i;
            }
        }
        throw new IndexOutOfBoundsException("No parent at " + parentPosition);
    }

    private void buildNodes(List<P> parentList, List<TreeNode<P, C>> previousNodes) {
        this.parentList = parentList;
        parentNodes = new ArrayList<>();
        flatItems = new ArrayList<>();
        for (P parent : parentList) {
            TreeNode<P, C> node = new TreeNode<P, C>(parent);
            // indexOf matches through TreeNode's equals. A parent with no match, or every parent
            // when previousNodes is null, takes isInitiallyExpanded().
            int previous = previousNodes == null ? -1 : previousNodes.indexOf(node);
            node.setExpanded(previous >= 0 ? previousNodes.get(previous).isExpanded() : parent.isInitiallyExpanded());
            parentNodes.add(node);
            flatItems.add(node);
            if (node.isExpanded()) {
                // Children of a parent that starts expanded are added here, so the first rows
                // already include them.
                flatItems.addAll(node.getChildren());
            }
        }
    }
}
