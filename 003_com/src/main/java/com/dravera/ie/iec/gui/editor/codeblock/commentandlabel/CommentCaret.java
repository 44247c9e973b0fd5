package com.dravera.ie.iec.gui.editor.codeblock.commentandlabel;

import com.dravera.ie.iec.gui.common.pgcomponents.PGScrollPane;

import java.awt.Rectangle;

import javax.swing.text.DefaultCaret;

/**
 * This class provides an implementation of the tradtional Swing Caret
 * object.  It smartly overrides the <code>
 * DefaultCaret.adjustVisibility</code> method to compensate for Swing's
 * inability to know what to do when scrolling using arrow keys in multi-
 * lined text areas.
 */
public class CommentCaret extends DefaultCaret
{
	/** A reference to the <code>PGScrollPane</code> holding the caret. */
	private PGScrollPane _scrollPane;

	/**
	 * Creates the <code>CommentCaret</code> object for the supplied <code>
	 * ScrollPane</code>.
	 */
	public CommentCaret (PGScrollPane scrollPane)
	{
		super();
		_scrollPane = scrollPane;
		// Blink interval in milliseconds.
		setBlinkRate(500);
	}

	/**
	 * The <code>DefaultCaret</code> version of this method has been overridden
	 * in order to provide the needed functionality to enable vertical scrolling
	 * via arrow key.
	 */
	protected void adjustVisibility(Rectangle nloc)
	{
		// A hidden caret triggers no scrolling, so focus changes without a visible caret leave the
		// view where it is.
		if (isVisible())
		{
			// Scrolling is delegated to the scroll pane using the caret's own bounds rather than
			// the supplied rectangle, which is ignored.
			_scrollPane.checkPosition(getBounds());
		}
	}
}
