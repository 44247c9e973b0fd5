package com.dravera.ie.common.printing;

import com.dravera.ie.iec.gui.common.tree.PilzTree;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.tree.TreePath;

/**
 * Mouse listener for the print tree; a press on the currently selected
 * node is passed on to the KeyAndMouseHandler.
 */
public class PGPrintCheckListener extends MouseAdapter
{
	/**
	 * Neither field is used in this class.
	 */
	protected TreePath _lastSelection = null;
	protected boolean _toggleNodeSelected = true; 

	/**
	 * Handles a mouse press on the selected node of the print tree
	 * through the method KeyAndMouseHandler#handleNodeSelection.
	 *  
	 * @param event MouseEvent
	 */
	public void mousePressed(MouseEvent event) 
	{
		PilzTree tree = (PilzTree)event.getSource();
		TreePath tp = tree.getPathForLocation(event.getX(),event.getY());
		PGPrintNode prNode = (PGPrintNode)tree.getLastSelectedPathComponent();
		
		if(tp!=null && prNode!=null)
		{
			
			TreePath tp_prNode = new TreePath(prNode.getPath());
	
			// Presses outside the currently selected node are ignored.
			if(!tp.equals(tp_prNode))
			{
				return;
			}
			
			KeyAndMouseHandler.getInstance().
							handleNodeSelection(prNode,tree,tp);		
		}
	}
	
	/**
	 * Returns false as soon as one child is unchecked; with no children the passed-in value is
	 * returned unchanged.
	 */
	private boolean getCheckValue(PGPrintNode prParentNode, boolean checkBoxEnabled)
	{
		int noOfChildren = prParentNode.getChildCount();
		
		for(int count=0;count<noOfChildren;count++)
		{
			PGPrintNode childNode = (PGPrintNode)prParentNode.getChildAt(count);
			
			checkBoxEnabled = childNode.getChecked();
			
			if(checkBoxEnabled==false)
			{
				break;
			}
		}
		return checkBoxEnabled;
	}
}
