package com.dravera.ie.iec.gui.editor.codeblock.common.controls;

import javax.swing.JComponent;
import javax.swing.JScrollPane;

/**
 * Wraps a tree view with scroll bars shown only when the content overflows.
 */
class OperationsTreeScrollPane extends JScrollPane {

	OperationsTreeScrollPane(JComponent view) {
		super(view, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
				JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);

		// The scroll pane and its parts are kept out of focus traversal.
		this.setFocusable(false);
		// Viewport and bars are unfocusable so Tab moves straight between tabs and tree.
		this.getViewport().setFocusable(false);

		this.getHorizontalScrollBar().setFocusable(false);
		this.getVerticalScrollBar().setFocusable(false);
	}

}
