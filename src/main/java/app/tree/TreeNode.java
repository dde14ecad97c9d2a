/*
 * Wraps either a parent, which is marked wrapped and gets one child node per item in its child
 * list, or a single child item, which has no child list. Both kinds start collapsed, and the
 * expanded flag changes only through setExpanded. equals and hashCode use only parent and data, so
 * expanding or collapsing a node never changes its equality or hash.
 */
package app.tree;

import java.util.ArrayList;
import java.util.List;

public class TreeNode<P extends TreeParent<C>, C> {

    private P parent;
    private C data;

    private boolean wrapped;
    private boolean expanded;
    private List<TreeNode<P, C>> children;

    public TreeNode(P parent) {

        this.parent = parent;
        this.wrapped = true;
        this.expanded = false;
        // Child nodes are built once, from the list getChildList returns here. Later changes to
        // that list are not seen until setParent rebuilds them.
        children = createChildren(parent);
    }

    private List<TreeNode<P, C>> createChildren(P parent) {

        List<TreeNode<P, C>> nodeList = new ArrayList<>();

        for (C child : parent.getChildList()) {
            nodeList.add(new TreeNode<>(child));
        }

        return nodeList;
    }

    /**
     * A child node keeps parent and children null, and getChildren refuses it.
     */
    public TreeNode(C data) {
        this.data = data;
        this.wrapped = false;
        this.expanded = false;
    }

    public C getData() {
        return data;
    }

    public P getParent() {
        return parent;
    }

    public List<TreeNode<P, C>> getChildren() {
        if (!wrapped) {
            throw new IllegalStateException("Parent not wrapped");
        }
        return children;
    }

    public boolean isExpanded() {
        return expanded;
    }

    @Override
    public boolean equals(Object o) {

        if (this == o) return true;

        // The exact class is checked, so an instance of a subclass is never equal to a TreeNode.
        if (o == null || TreeNode.class != o.getClass()) return false;

        TreeNode<?, ?> treeNode = (TreeNode<?, ?>) o;

        if (parent != null ? !parent.equals(treeNode.parent) : treeNode.parent != null) return false;

        return data != null ? data.equals(treeNode.data) : treeNode.data == null;
    }

    public boolean isWrapped() {
        return wrapped;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    public void setParent(P parent) {
        this.parent = parent;
        // A new set of child nodes is built from the new parent's list, and the expanded flag is
        // left unchanged.
        this.children = createChildren(parent);
    }

    @Override
    public int hashCode() {
        int result = parent != null ? parent.hashCode() : 0;
        result = 31 * result + (data != null ? data.hashCode() : 0);
        return result;
    }
}
