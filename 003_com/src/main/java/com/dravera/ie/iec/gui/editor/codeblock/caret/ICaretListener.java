package com.dravera.ie.iec.gui.editor.codeblock.caret;

import com.dravera.ie.iec.gui.middletiermodel.IPosition;

/**
 * Implementations of this interface are intended to be embedded within
 * the classes that intend to be notified of caret update events. The
 * sole method, <code>handleCaretEvent</code>, is called by the <code>
 * CodeBlockCaretController</code> class when its update event is triggered.
 */
public interface ICaretListener
{
	/**
	 * Called once per caret update with the position read from the code block manager at that
	 * moment.
	 */
	public void handleCaretEvent (IPosition position);
}
