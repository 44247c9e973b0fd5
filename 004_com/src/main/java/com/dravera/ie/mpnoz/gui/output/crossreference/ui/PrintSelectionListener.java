/*
 * Sends both normal and default selection of the Print menu item to printSelection, so either
 * event starts the same print setup on the tree.
 */
package com.dravera.ie.mpnoz.gui.output.crossreference.ui;

import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;

final class PrintSelectionListener implements SelectionListener {
	final CrossReferenceTree tree;

	 PrintSelectionListener(CrossReferenceTree tree)
	 {
		 this.tree = tree;
	 }

      public void widgetDefaultSelected(SelectionEvent e) {
    	  tree.printSelection();
      }

      public void widgetSelected(SelectionEvent e) {
    	  tree.printSelection();
      }
   }
