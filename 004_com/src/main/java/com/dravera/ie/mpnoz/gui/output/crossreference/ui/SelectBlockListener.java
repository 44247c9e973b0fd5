/*
 * Sends both normal and default selection of the Find menu item to selectBlock, which hands a
 * selected CrossReferenceItem to the controller.
 */
package com.dravera.ie.mpnoz.gui.output.crossreference.ui;

import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;

final class SelectBlockListener implements SelectionListener {
	final CrossReferenceTree tree;

	 SelectBlockListener(CrossReferenceTree tree)
	 {
		 this.tree = tree;
	 }

      public void widgetDefaultSelected(SelectionEvent e) {
    	  tree.selectBlock();
      }

      public void widgetSelected(SelectionEvent e) {
    	  tree.selectBlock();
      }
   }
