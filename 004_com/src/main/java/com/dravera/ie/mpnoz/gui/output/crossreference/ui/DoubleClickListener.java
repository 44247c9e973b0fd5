/*
 * Mouse handling for the tree: a double-click runs selectBlock, and each mouse-down recomputes
 * whether the Find and Print popup items are enabled from the current selection.
 */
package com.dravera.ie.mpnoz.gui.output.crossreference.ui;

import com.dravera.ie.common.states.PilzStateManager;

import org.eclipse.swt.events.MouseAdapter;
import org.eclipse.swt.events.MouseEvent;

final class DoubleClickListener extends MouseAdapter {
	final CrossReferenceTree tree;

	DoubleClickListener(CrossReferenceTree tree) {
		super();
		this.tree = tree;
	}

	@Override
	public void mouseDoubleClick(MouseEvent e) {
		this.tree.selectBlock();
	}

	@Override
	public void mouseUp(MouseEvent e) {
		
	}
	
	/**
	 * hasItems is true when the first root has children, which marks the tree as nested.
	 */
	@Override
	public void mouseDown(MouseEvent e) {
		boolean enable;
		boolean hasItems = false;
		if((tree._tree!=null))
		{
			if(tree._tree.getItemCount()>0)
				if(tree._tree.getItem(0)!=null)
					if(tree._tree.getItem(0).getItemCount()>0)
						hasItems = true;
		}
		// Find is enabled only when exactly one row is selected and that row has no children.
		tree._selItem.setEnabled((tree._tree.getSelectionCount() == 1)	&& (tree._tree.getSelection()[0].getItemCount() == 0));
		// In a nested tree printing needs a node with children to be selected
		if (hasItems) {
			// In a flat tree any selection enables Print.
			enable = (tree._tree.getSelectionCount() > 0) && (tree._tree.getSelection()[0].getItemCount() > 0);
		} 
		else
			enable = (tree._tree.getSelectionCount() > 0);
		
	     // Print stays disabled while the DEMO state is set, whatever the selection.
	     final boolean enableUsingCurrentState
	         = PilzStateManager.getSoleInstance().getState("DEMO").getState();
	     tree._print.setEnabled(enable && !enableUsingCurrentState);
		
	}
	
	
}
