package com.dravera.ie.pssup.gui.viewers;

import java.util.ArrayList;

import org.eclipse.swt.graphics.Image;

/**
 * Simple TreeNode Object.<br><br>
 *
 * This is a tree of TreeNode objects.  TreeNode objects can hold
 * more TreeNode objects.<br><br>
 *
 */
public class TreeNode {


	private ArrayList<TreeNode> items = new ArrayList<TreeNode>();
	private int _type;
	private Image _image;
	private TreeNode _parent;
	private String _name;

    /**
     * Constructor.
     * Creates a new treeNode Object.<br><br>
     * @param name - Node Name
     * @param image - Node Image
     * @param parent - Parent Node
     * @param type - Node Type
     */
    public TreeNode(String name,
    		        Image image,
    		        TreeNode parent,
    		        int type) {
        _name=name;
        _image = image;
        _parent=parent;
        _type = type;
    }

    /**
     * Return the node Sub Category.<br><br>
     * @return ArrayList of TreeNode objects
     */
    public ArrayList<TreeNode> getSubCategories() {
        // The live list is returned, so changes made by callers affect this node's children.
        return items;
    }

	/**
	 * Add a Tree Node to this TreeNode Object.<br><br>
	 * @param node - tree node to add
	 */
    public void addSubCategory(TreeNode node){
    	// every node type is added the same way
    	if(node._type == 3) {
    		items.add(node);
    	} else if(node._type == 4) {
    		items.add(node);
    	} else {
        	items.add(node);
    	}
    }

    /**
     * Returns the parent of the node.
     * @return parent of the node
     */
    public TreeNode getParent() {
        return _parent;
    }

    /**
     * Returns the name of the node.
     * @return name of the node
     */
    public String getName() {
        return _name;
    }

    /**
     * Returns the image of the node.
     * @return image of the node
     */
    public Image getImage() {
        return _image;
    }

}
