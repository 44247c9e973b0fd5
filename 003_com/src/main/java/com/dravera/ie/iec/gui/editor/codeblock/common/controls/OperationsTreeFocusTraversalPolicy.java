/*
 * Fixes keyboard focus inside a ControlsTreeDialog to two stops: the tabbed pane and the tree of
 * the currently selected language. Forward and backward traversal both alternate between these two
 * stops, and the tabbed pane is the first, last and default stop.
 */
package com.dravera.ie.iec.gui.editor.codeblock.common.controls;

import java.awt.Component;
import java.awt.Container;
import java.awt.FocusTraversalPolicy;

class OperationsTreeFocusTraversalPolicy extends FocusTraversalPolicy{

	
	/**
	 * Going forward from the tabbed pane lands on the current language tree, and going forward
	 * from any AbstractControlsTree lands back on the tabbed pane; any other container or
	 * component yields null, so no stop is offered.
	 */
	public Component getComponentAfter(Container aContainer, 
			                            Component aComponent) {
		if(aContainer instanceof ControlsTreeDialog){
			ControlsTreeDialog dlg = (ControlsTreeDialog)aContainer;
			if(aComponent instanceof OperationsTreeTabbedPane){
				return dlg.getCurrentLangaugeTree();
			}
			else if (aComponent instanceof AbstractControlsTree){
				return dlg.getTabbedPane();
			}
			else return null;
		}
		else return null;
	 }
	
	/**
	 * Uses the same mapping as getComponentAfter, so Shift+Tab toggles between the same two stops
	 * as Tab.
	 */
	public Component getComponentBefore(Container aContainer, 
			                             Component aComponent) {
		if(aContainer instanceof ControlsTreeDialog){
			ControlsTreeDialog dlg = (ControlsTreeDialog)aContainer;
			if(aComponent instanceof OperationsTreeTabbedPane){
				return dlg.getCurrentLangaugeTree();
			}else if (aComponent instanceof AbstractControlsTree){
				return
				dlg.getTabbedPane();
			}
			else return null;
		}
		else return null;
	}
	  
	 public Component getFirstComponent(Container aContainer) {
		 if(aContainer instanceof ControlsTreeDialog){
			return 
			((ControlsTreeDialog)aContainer).getTabbedPane();
		}
		else return null;
	 }
	  
	 public Component getLastComponent(Container aContainer) {
		 if(aContainer instanceof ControlsTreeDialog){
				return 
				((ControlsTreeDialog)aContainer).getTabbedPane();
			}
			else return null;
	 }
	  
	 public Component getDefaultComponent(Container aContainer) {
		 if(aContainer instanceof ControlsTreeDialog){
			return 
			((ControlsTreeDialog)aContainer).getTabbedPane();
		}
		 else return null;
	 }
		
}
