/*
 * Runs before the popup opens: it suppresses the menu for an empty tree, otherwise sets Print
 * enabled only when none of four named states is active.
 */
package com.dravera.ie.mpnoz.gui.output.crossreference.ui;

import com.dravera.ie.common.states.PilzStateManager;

import org.eclipse.swt.events.MenuDetectEvent;
import org.eclipse.swt.events.MenuDetectListener;

final class MenuDetectStateListener implements MenuDetectListener {
	final PilzStateManager stateManager;
	final private CrossReferenceTree tree;

	
	  MenuDetectStateListener(CrossReferenceTree tree,
			final PilzStateManager _stateManager) {
		this.tree = tree;
		this.stateManager = _stateManager;
	}

	public void menuDetected(MenuDetectEvent e) {
		   if (tree._tree.getItemCount() == 0) {
	     	   // Setting doit to false keeps the menu from opening at all.
	     	   e.doit = false;
	     	   return;
	     	}
		   
	        // Only Print is recomputed here, and without looking at the selection; Find keeps the
	        // state set on mouse down.
	        tree._print.setEnabled(!stateManager.getState("ONLINE").getState()
	         	    		&& !stateManager.getState("ONLINE_TO_ETH_MODULE").getState() 
	         	    		&& !stateManager.getState("POWERFLOW").getState() 
	         	    		&& !stateManager.getState("DEMO").getState() &&
	         	    		tree._tree.getItemCount() > 0);
	      }
   }
