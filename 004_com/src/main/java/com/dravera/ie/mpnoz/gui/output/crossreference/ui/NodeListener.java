/*
 * Keyboard handling for the tree: Enter runs selectBlock, matching a double-click, while Tab and
 * every other key do nothing.
 */
package com.dravera.ie.mpnoz.gui.output.crossreference.ui;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.KeyAdapter;
import org.eclipse.swt.events.KeyEvent;

final class NodeListener extends KeyAdapter {
	final CrossReferenceTree tree;
	
	NodeListener(CrossReferenceTree tree) {
		super();
		this.tree = tree;
	}
	
	public void keyPressed(KeyEvent e) {
		if (e.keyCode == SWT.CR)
			tree.selectBlock();
		else
			if (e.keyCode == SWT.TAB)
				;
	}
}
