package com.dravera.ie.iec.gui.editor.codeblock.caret;

import com.dravera.ie.iec.gui.editor.codeblock.CodeBlockManager;
import com.dravera.ie.iec.gui.editor.codeblock.il.ILCaretListener;
import com.dravera.ie.iec.gui.middletiermodel.IPosition;

import java.util.Vector;

/**
 * The CaretController, when initialised with the single <CodeBlockManager>
 * that controls a single code block, provides a mechanism for sending
 * notification events whenever the code block's caret position changes.
 * Other components who also have an interest in the code block's caret
 * position may attach and dettach themselves to and from this mechanism via
 * means of the <code>addCaretListener</code> and <code>removeCaretListener</code>
 * methods.
 */
public class CodeBlockCaretController implements ILCaretListener
{
	private CodeBlockManager 	_codeBlockManager;
	private Vector 				_caretListeners = new Vector();

	/**
	 * Constructor of the CaretController.
	 */
	public CodeBlockCaretController (CodeBlockManager cbm)
	{
		super();
		_codeBlockManager = cbm;
	}

	/**
	 * This method is used to notify all the caret listeners that a caret
	 * update event has occured.
	 */
	public void CursorMovementPerformed(Object source)
	{
		// The source argument is ignored; any cursor movement results in a full broadcast to all
		// listeners.
		updateListeners();
	}

	/**
	 * When called, this method triggers an update event.
	 */
	public void updateListeners ()
	{
		// The position is read from the manager at notification time, so every listener receives
		// the same current caret position.
		notifyCaretListeners (_codeBlockManager.getCaretPosition());
	}

	/**
	 * Adds a caret listener to this controller.
	 */
	public void addCaretListener (ICaretListener l)
	{
		// The contains check keeps each listener registered once, so a repeated add never yields
		// duplicate notifications.
		if (! _caretListeners.contains(l))
		{
			_caretListeners.add(l);
		}
	}

	/**
	 * Removes a caret listener to this controller.
	 */
	public void removeCaretListener (ICaretListener l)
	{
		if (_caretListeners.contains(l))
		{
			_caretListeners.remove(l);
		}
	}

	/**
	 * Removes all attached listeners.
	 */
	public void removeAll ()
	{
		_caretListeners.clear();
	}

	/**
	 * Iterate through each attached listener, sending it the new caret position.
	 */
	private void notifyCaretListeners (IPosition pos)
	{
		// The raw Vector is cast to a generic view only for the loop; the cast is unchecked, so a
		// non-listener element would fail here with a ClassCastException.
		for (ICaretListener l : (Vector <ICaretListener>)_caretListeners)
		{
			l.handleCaretEvent (pos);
		}
	}
}
