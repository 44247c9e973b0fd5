package com.dravera.ie.iec.gui.common.text;

import java.awt.Component;
import java.awt.event.KeyAdapter;
import java.util.EventObject;

import javax.swing.JPopupMenu;

/**
 * The input handler that provides accessibility to the text area.
 * 
 */

public abstract class InputHandler extends KeyAdapter
{

	/**
	 * character collection that is used to determine if a char is not a word
	 * separator. as standard word separator characters are known...""'/\,.();{}
	 * and the space character
	 */
	private static String _noWordSep = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ1234567890";

	/*
	 * The horizontal location from where the first caret position change was
	 * done.
	 */
	public static int _xPositionStartedFrom = 0;

	/**
	 * While true, the next call to setInitialMagicCaretPosition records a new column and then sets
	 * this flag to false. Vertical moves keep reusing that column until setTriggerInUnlockPosition
	 * sets the flag back to true.
	 */
	public static boolean _trigger = true;

	/**
	 * @return the character collection that is not a word separator
	 */
	public static String getNoWordSeparators()
	{
		return _noWordSep;
	}

	/**
	 * Returns the invoker of an action event.
	 * 
	 * @return the Text Area
	 * @param evt
	 *            - the action event
	 */
	public static JEditTextArea getTextArea(EventObject evt)
	{
		if (evt != null)
		{
			Object o = evt.getSource();

			if (o instanceof Component)
			{
				// find the parent text area
				Component c = (Component) o;

				// Climbs the parent chain, hopping from a popup menu to its invoker. This lets
				// actions fired from a context menu still find their text area. The loop ends at a
				// text area or at null.
				for (;;)
				{
					if ((c == null) || (c instanceof JEditTextArea))
					{
						break;
					}
					else if (c instanceof JPopupMenu)
					{
						c = ((JPopupMenu) c).getInvoker();
					}
					else
					{
						c = c.getParent();
					}
				}
				// Returns null when the source is not inside a text area.
				return (JEditTextArea) c;
			}
		}
		else
		{
			return null;
		}
		return null;
	}

	/**
	 * Removes the character in front of the caret position
	 * 
	 * @param textArea
	 *            The text area that is currently focused
	 */
	public static boolean performBackspace(JEditTextArea textArea)
	{
		ModelCoord c = textArea.getCaretPosition();

		if (!textArea.isEditable())
		{
			textArea.getToolkit().beep();
			return true;
		}
		else
		{
			if (!(textArea.getSelectionStart().equals(textArea.getSelectionEnd())))
			{
				textArea.setSelectedText("");
			}
			else
			{
				// Backspace at the document start deletes nothing and returns false; true means
				// the key was consumed.
				if (c.equals(c.getOrigin()))
				{
					return false;
				}
				// substract(1) is expected to step back across a line break when x is 0, which
				// joins this line to the previous one.
				ModelCoord toDelete = c.substract(1);
				textArea.getDocument().removeChars(toDelete, c);

			}
			return true;
		}
	}

	/**
	 * Goes the caret one position forward
	 * 
	 * @param textArea
	 * @return true if there was a caret change
	 */
	public static boolean gotoNextChar(JEditTextArea textArea, boolean doesSelect)
	{
		ModelCoord c = textArea.getCaretPosition();
		boolean changed = !c.equals(c.getEndPosition());
		if (changed)
		{
			c = c.add(1);
			if (doesSelect)
			{
				textArea.select(textArea.getMarkPosition(), c);
			}
			else
			{
				textArea.setCaretPosition(c);
			}

		}
		return changed;
	}

	/**
	 * Goes the caret one line forward
	 * 
	 * @param textArea
	 * @return true if there was a caret change
	 */
	public static boolean gotoNextLine(JEditTextArea textArea, boolean doesSelect)
	{
		IDocument doc = textArea.getDocument();
		ModelCoord c = textArea.getCaretPosition();
		// Only moves down when a line exists below the caret; for a one-line document nothing
		// changes.
		boolean changed = !(c.getY() >= doc.getLineCount() - 1);

		if (changed)
		{
			int magicCP = textArea.getMagicCaretPosition();
			if (magicCP == -1)
			{
				magicCP = 0;
			}
			int line = c.getY() + 1;
			int xPosition = 0;

			// Clamps to the target line's length. The remembered start column is used instead of
			// the current x, so crossing a short line keeps the caret from drifting left. For
			// example, starting at column 10 and passing a 4-character line gives 4, then 10 again
			// on a long line.
			if (doc.getLineLen(line) < _xPositionStartedFrom)
			{
				xPosition = doc.getLineLen(line);
			}

			if (doc.getLineLen(line) >= _xPositionStartedFrom)
			{
				xPosition = _xPositionStartedFrom;
			}

			ModelCoord newPosition = new ModelCoord(xPosition, line, textArea.getDocument());
			if (doesSelect)
			{
				textArea.select(textArea.getMarkPosition(), newPosition);
			}
			else
			{
				textArea.setCaretPosition(newPosition);
			}
			// Restores the magic caret position that setCaretPosition or select may have reset. An
			// unset value of -1 is stored as 0.
			textArea.setMagicCaretPosition(magicCP);
		}

		return changed;
	}

	/**
	 * Goes the caret one position backwards
	 * 
	 * @param textArea
	 * @return true if there was a caret change
	 */
	public static boolean gotoPrevChar(JEditTextArea textArea, boolean doesSelect)
	{
		ModelCoord c = textArea.getCaretPosition();
		boolean changed = !c.equals(c.getOrigin());

		if (changed)
		{
			c = c.substract(1);
			if (doesSelect)
			{
				textArea.select(textArea.getMarkPosition(), c);
			}
			else
			{
				textArea.setCaretPosition(c);
			}

		}
		return changed;
	}

	/**
	 * Goes the caret one line backwards
	 * 
	 * @param textArea
	 * @return true if there was a caret change
	 */
	public static boolean gotoPrevLine(JEditTextArea textArea, boolean doesSelect)
	{
		IDocument doc = textArea.getDocument();
		ModelCoord c = textArea.getCaretPosition();
		// The first line is line 0, so nothing changes on it.
		boolean changed = !(c.getY() <= 0);

		if (changed)
		{
			int magicCP = textArea.getMagicCaretPosition();
			if (magicCP == -1)
			{
				magicCP = 0;
			}
			int line = c.getY() - 1;
			int xPosition = 0;

			if (doc.getLineLen(line) < _xPositionStartedFrom)
			{
				xPosition = doc.getLineLen(line);
			}

			if (doc.getLineLen(line) >= _xPositionStartedFrom)
			{
				xPosition = _xPositionStartedFrom;
			}

			ModelCoord newPosition = new ModelCoord(xPosition, line, textArea.getDocument());
			if (doesSelect)
			{
				textArea.select(textArea.getMarkPosition(), newPosition);
			}
			else
			{
				textArea.setCaretPosition(newPosition);
			}

			textArea.setMagicCaretPosition(magicCP);
		}
		return changed;
	}

	/**
	 * Removes the word in front of the caret position
	 * 
	 * @param textArea
	 *            The text area that is currently focused
	 */
	public static boolean performBackspaceWord(JEditTextArea textArea)
	{
		ModelCoord c = textArea.getCaretPosition();
		String lineText = textArea.getLineText(textArea.getCaretLine());
		// Computed before any selection is removed, so the result reflects the caret as it was on
		// entry.
		boolean changed = !(c.equals(c.getOrigin()));

		// Unlike the other edits, a read-only area does not beep here.
		if (!textArea.isEditable())
		{
			return true;
		}

		// When a selection exists, only the selection is deleted.
		if (!(textArea.getSelectionStart().equals(textArea.getSelectionEnd())))
		{
			textArea.setSelectedText("");
			return true;
		}

		if (changed)
		{
			ModelCoord toDelete;

			// At column 0 it removes only the line break, joining this line with the previous one.
			if (c.getX() == 0)
			{
				toDelete = c.substract(1);
			}
			else
			{
				int wordStart = TextUtilities.findWordStart(lineText, c.getX(), _noWordSep);
				toDelete = new ModelCoord(wordStart, c.getY(), textArea.getDocument());
			}

			textArea.getDocument().removeChars(toDelete, c);
		}

		return changed;
	}

	/**
	 * Removes the character in front of the caret position
	 * 
	 * @param textArea
	 *            The text area that is currently focused
	 */
	public static boolean performDelete(JEditTextArea textArea)
	{
		ModelCoord c = textArea.getCaretPosition();
		ModelCoord s = textArea.getSelectionStart();
		ModelCoord e = textArea.getSelectionEnd();

		if (!textArea.isEditable())
		{
			textArea.getToolkit().beep();
			return true;
		}
		else
		{
			if (!(s.equals(e)))
			{
				textArea.setSelectedText("");
			}
			else
			{
				// Delete at the document end does nothing and returns false.
				if ((c.equals(c.getEndPosition())))
				{
					return false;
				}
				ModelCoord toDelete = c.add(1);
				textArea.getDocument().removeChars(c, toDelete);

			}
			return true;
		}
	}

	/**
	 * Removes the word in front of the caret position
	 * 
	 * @param textArea
	 *            The text area that is currently focused
	 */
	public static boolean performDeleteWord(JEditTextArea textArea)
	{
		int y = -1;

		// In an editable area with a selection, only the selection is deleted.
		if (textArea.isEditable() && !(textArea.getSelectionStart().equals(textArea.getSelectionEnd())))
		{
			textArea.setSelectedText("");
			return true;
		}

		if (!textArea.isEditable())
		{
			textArea.getToolkit().beep();
			return true;
		}
		else
		{
			y = textArea.getCaretLine();
			IDocument doc = textArea.getDocument();
			ModelCoord c = textArea.getCaretPosition();
			String lineText = textArea.getLineText(textArea.getCaretLine());

			if (!(c.equals(c.getEndPosition())))
			{
				ModelCoord toDelete;
				// At the end of a line it removes only the line break, joining the next line onto
				// this one.
				if (c.getX() == doc.getLineLen(y))
				{
					toDelete = c.add(1);
				}
				else
				{
					int wordEnd = TextUtilities.findWordEnd(lineText, c.getX(), _noWordSep);
					toDelete = new ModelCoord(wordEnd, c.getY(), doc);
				}
				doc.removeChars(c, toDelete);
				return true;
			}
			else
			{
				return false;
			}
		}
	}

	/**
	 * Sets caret position to end of line
	 * 
	 * @param textArea
	 *            The text area that is currently focused
	 * @param doesSelect
	 *            true if the selection needs to be taken care off
	 */
	public static void gotoEndOfLine(JEditTextArea textArea, boolean doesSelect)
	{
		IDocument doc = textArea.getDocument();
		ModelCoord c = textArea.getCaretPosition();
		c = new ModelCoord(doc.getLineLen(c.getY()), c.getY(), doc);
		if (doesSelect)
		{
			textArea.select(textArea.getMarkPosition(), c);
		}
		else
		{
			textArea.setCaretPosition(c);
		}
	}

	/**
	 * Sets caret position to end of document
	 * 
	 * @param textArea
	 *            The text area that is currently focused
	 * @param doesSelect
	 *            true if the selection needs to be taken care off
	 */
	public static void gotoDocumentEnd(JEditTextArea textArea, boolean doesSelect)
	{
		IDocument doc = textArea.getDocument();
		ModelCoord c = new ModelCoord(doc);
		ModelCoord end = c.getEndPosition();
		if (doesSelect)
		{
			textArea.select(textArea.getMarkPosition(), end);
		}
		else
		{
			textArea.setCaretPosition(end);
		}
	}

	/**
	 * Sets caret position to the beginning of the line
	 * 
	 * @param textArea
	 *            The text area that is currently focused
	 * @param doesSelect
	 *            true if the selection needs to be taken care off
	 */
	public static void gotoStartOfLine(JEditTextArea textArea, boolean doesSelect)
	{
		ModelCoord c = textArea.getCaretPosition();
		c = new ModelCoord(0, c.getY(), textArea.getDocument());
		if (doesSelect)
		{
			textArea.select(textArea.getMarkPosition(), c);
		}
		else
		{
			textArea.setCaretPosition(c);
		}
	}

	/**
	 * Moves the caret to the beginning of the document
	 * 
	 * @param textArea
	 *            the active text area
	 * @param doesSelect
	 *            true if the selection needs to be taken care off
	 */
	public static void gotoStartOfDoc(JEditTextArea textArea, boolean doesSelect)
	{
		IDocument doc = textArea.getDocument();
		if (doesSelect)
		{
			textArea.select(textArea.getMarkPosition(), new ModelCoord(doc));
		}
		else
		{
			textArea.setCaretPosition(new ModelCoord(doc));
		}
	}

	/**
	 * Inserts a tab
	 * 
	 * @param textArea
	 */
	public static void insertTab(JEditTextArea textArea)
	{
		if (!textArea.isEditable())
		{
			textArea.getToolkit().beep();
			return;
		}

		// Goes through the overwrite path so the tab respects the current overwrite mode or
		// selection.
		textArea.overwriteSetSelectedText("\t");
	}

	/**
	 * Sets caret forward on word
	 * 
	 * @param textArea
	 *            The text area that is currently focused
	 * @param doesSelect
	 *            true if the selection needs to be taken care off
	 */
	public static boolean gotoNextWord(JEditTextArea textArea, boolean doesSelect)
	{
		ModelCoord c = textArea.getCaretPosition();
		IDocument doc = textArea.getDocument();
		String lineText = textArea.getLineText(textArea.getCaretLine());
		int wordEnd;
		ModelCoord newPosition;

		/*
		 * Check if you are at the end of the word 1. If Yes, check if it is end
		 * of file 1.1. If Yes, do nothing 1.2. If No, go 1 byte forward + select
		 * 2. If No, search for the end of the word + go there + select
		 */

		if (c.getX() == lineText.length())
		{
			// Returns false only at the end of the document; at the end of any other line the
			// caret steps over the line break.
			if (c.equals(new ModelCoord(doc).getEndPosition()))
			{
				return false;
			}
			else
			{
				newPosition = c.add(1);
			}
		}
		else
		{
			wordEnd = TextUtilities.findWordEnd(lineText, c.getX(), _noWordSep);
			newPosition = new ModelCoord(wordEnd, c.getY(), textArea.getDocument());
		}

		if (doesSelect)
		{
			textArea.select(textArea.getMarkPosition(), newPosition);
		}
		else
		{
			textArea.setCaretPosition(newPosition);
		}
		return true;
	}

	/**
	 * Sets caret backward to word
	 * 
	 * @param textArea
	 *            The text area that is currently focused
	 * @param doesSelect
	 *            true if the selection needs to be taken care off
	 */
	public static boolean gotoPrevWord(JEditTextArea textArea, boolean doesSelect)
	{
		ModelCoord c = textArea.getCaretPosition();
		String lineText = textArea.getLineText(textArea.getCaretLine());
		ModelCoord newPosition;

		/*
		 * Check if you are at the start of the word 1. If Yes, check if it is
		 * start of file 1.1. If Yes, do nothing 1.2. If No, go 1 byte backwards +
		 * select 2. If No, search for the start of the word + go there + select
		 */

		if (c.getX() == 0)
		{
			// Returns false only at the document origin; at column 0 of a later line the caret
			// moves back to the end of the previous line.
			if (c.equals(c.getOrigin()))
			{
				return false;
			}
			else
			{
				newPosition = c.substract(1);
			}
		}
		else
		{
			int wordStart = TextUtilities.findWordStart(lineText, c.getX(), _noWordSep);
			newPosition = new ModelCoord(wordStart, c.getY(), textArea.getDocument());
		}

		if (doesSelect)
		{
			textArea.select(textArea.getMarkPosition(), newPosition);
		}
		else
		{
			textArea.setCaretPosition(newPosition);
		}

		return true;
	}

	/**
	 * Locks the starting position on which the caret went to the lowest line or
	 * the highest line.
	 */
	private static void setTriggerInLockPosition()
	{
		_trigger = false;
	}

	/**
	 * Unlocks the starting position on which the caret went to the lowest line or
	 * the highest line. This method must be called if the caret stops moving
	 * downwards or upwards
	 */
	public static void setTriggerInUnlockPosition()
	{
		_trigger = true;
	}

	/**
	 * Sets the horizontal location from which the text was selected vertically
	 * 
	 * @param xPos
	 *            The horizontal location
	 */
	public static void setInitialMagicCaretPosition(int xPos)
	{
		// Only the first call after an unlock takes effect; later calls during the same vertical
		// move are ignored.
		if (_trigger == true)
		{
			_xPositionStartedFrom = xPos;
			setTriggerInLockPosition();
		}
	}
}
