/*
 * Registered with a tab folder, it moves the selection one tab forward or back on the matching key
 * combination, wrapping at either end.
 */
package com.dravera.ie.pmimicro.app.presentation;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.TabFolder;

/**
 * 
 * 		Implements CTRL-TAB and CTRL-SHIFT-TAB traversal of tab folder tabs.
 *
 */
public class TabFolderKeyListener implements Listener {

private TabFolder _tabFolder;

	public TabFolderKeyListener(TabFolder tabFolder) {

		_tabFolder = tabFolder;
	}	

	public void handleEvent(Event event) {
        	// The modifier mask must match exactly, so extra modifiers such as Alt leave the event
        	// alone; doit is cleared so the key press goes no further.
        	if (event.character == SWT.TAB && event.stateMask == SWT.CTRL) {
			handleForwardTabTraversal();           	
			event.doit = false;		
        	} else if (event.keyCode == SWT.TAB && event.stateMask == (SWT.SHIFT | SWT.CTRL)) {
			handleBackwardTabTraversal();           	
			event.doit = false;		
		}
    	}	

	private void handleForwardTabTraversal() {
			
		_tabFolder.getItems();
		int selectedIndex = _tabFolder.getSelectionIndex();   
		
		// With three tabs, going forward from index 2 wraps to 0.
		if (selectedIndex != _tabFolder.getItemCount()-1) {
			_tabFolder.setSelection(selectedIndex+1);
		} else {
			_tabFolder.setSelection(0);
		}
	}

	private void handleBackwardTabTraversal() {
			
		_tabFolder.getItems();
		int selectedIndex = _tabFolder.getSelectionIndex();   
		
		if (selectedIndex != 0) {
			_tabFolder.setSelection(selectedIndex-1);
		} else {
			_tabFolder.setSelection(_tabFolder.getItemCount()-1);
		}
	}

}
