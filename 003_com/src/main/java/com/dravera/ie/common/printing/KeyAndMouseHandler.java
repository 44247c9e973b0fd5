package com.dravera.ie.common.printing;

import com.dravera.ie.iec.gui.common.tree.PilzTree;

import java.util.Enumeration;

import javax.swing.tree.TreePath;

/**
 * Lazily created singleton that keeps the check marks of a tree of print nodes consistent; not
 * synchronized, so meant for one thread.
 */
public class KeyAndMouseHandler 
{
	public static KeyAndMouseHandler _instance = null;

	private KeyAndMouseHandler()
	{
	}

	public static KeyAndMouseHandler getInstance()
	{
		if (_instance == null)
		{
			_instance = new KeyAndMouseHandler();
		}
		return _instance;
	}	

 
	/**
	 * Derives a parent's checked and enabled state from its direct children.
	 */
	public void handleNodeEnabling(PGPrintNode nodeForEnabling)
	{

		Enumeration enumChild = nodeForEnabling.children();

		int numberOfChild = nodeForEnabling.getChildCount();
		int numberOfSelectedChild = 0;
		int numberOfUnselectedChild = 0;

		while (enumChild.hasMoreElements())
		{
			PGPrintNode child = (PGPrintNode) enumChild.nextElement();
			if (child.getChecked())
			{
				numberOfSelectedChild++;
			}
			else
			{
				numberOfUnselectedChild++;
			}

			// A child without children (nothing to print) counts on both sides, so it never
			// decides the parent's state, whether it is checked or not.
			if (child.hasChildren() == false) // it is a leaf
			{
				if (child.getChecked())
					numberOfUnselectedChild++;
				else
					numberOfSelectedChild++;
			}
		}

		if (numberOfChild == 0) // leaf
		{
			nodeForEnabling.setHasChildren(false);
		} 
		else //set the enabled and checked attributes
		{
			if (numberOfSelectedChild == numberOfChild)  //all child items have been enabled
			{
				nodeForEnabling.setEnabled(true);
				nodeForEnabling.setChecked(true);
			} 
			else
			{
				if (numberOfUnselectedChild == numberOfChild)//no child have been selected
				{
					nodeForEnabling.setEnabled(true);
					nodeForEnabling.setChecked(false);
					
				} 
				else//some children have been selected, so the node is checked but disabled
				{
					nodeForEnabling.setChecked(true);
					nodeForEnabling.setEnabled(false);
				}
			}
		}
	}

	public void handleNodeSelection(PGPrintNode checkNode, PilzTree tr_CheckedNodeTree, TreePath trp_Path)
	{
		// Toggles: a checked node is cleared, an unchecked one is set.
		if(checkNode.getChecked())
			handleNodes(checkNode, false);
		else
			handleNodes(checkNode, true);
		tr_CheckedNodeTree.repaint();
	}

	public void handleNodes(PGPrintNode nodeForHandling, boolean bool_Selected)
	{
		PGPrintNode nodeForEnable = (PGPrintNode)nodeForHandling.getParent();

		// A leaf is toggled only if flagged as having children; the grandparent is also refreshed
		// because the parent's state changed.
		if (nodeForHandling.isLeaf() == true) //leaf
		{
			if (nodeForHandling.hasChildren() == true)
			{
				nodeForHandling.setChecked(bool_Selected);
				if(nodeForEnable != null)
					handleNodeEnabling(nodeForEnable);
				if(nodeForEnable != null && nodeForEnable.getParent() != null)
					handleNodeEnabling((PGPrintNode)nodeForEnable.getParent());
			}
		} 
		else 
		{
			setNodeCheckValue(nodeForHandling, bool_Selected);
			PGPrintNode ancestor = nodeForEnable;
			while (ancestor != null)
			{
				handleNodeEnabling(ancestor);
				ancestor = (PGPrintNode) ancestor.getParent();
			}
		}	
	}

	/**
	 * Sets the value on the whole subtree and enables each node again.
	 */
	public void setNodeCheckValue(PGPrintNode nodeForCheck, boolean checkValue)
	{

		//get the child Nodes
		int numberOfChild = nodeForCheck.getChildCount();
		for (int idx = 0; idx < numberOfChild; idx++)
		{
			PGPrintNode childNode =
						(PGPrintNode) nodeForCheck.getChildAt(idx);
			childNode.setChecked(checkValue);
			setNodeCheckValue(childNode, checkValue);
		}
		nodeForCheck.setChecked(checkValue);
		nodeForCheck.setEnabled(true);
	}
}
