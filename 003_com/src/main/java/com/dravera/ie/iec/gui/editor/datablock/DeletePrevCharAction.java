/*
 * Backspace action for formatted text fields. It deletes the selection, or else the character
 * before the caret, keeping a surrogate pair together. It then rewrites the whole text with spaces
 * removed and places the caret by counting the non-space characters before the deletion point. If
 * nothing could be deleted, it gives look-and-feel error feedback.
 */
package com.dravera.ie.iec.gui.editor.datablock;

import com.dravera.ie.iec.gui.common.Utility;

import java.awt.event.ActionEvent;

import javax.swing.UIManager;
import javax.swing.text.BadLocationException;
import javax.swing.text.Caret;
import javax.swing.text.Document;
import javax.swing.text.JTextComponent;
import javax.swing.text.TextAction;

public class DeletePrevCharAction extends TextAction 
{
	/**
	 * This is the same key as Swing's DefaultEditorKit.deletePrevCharAction, so registering this
	 * action under it replaces the standard backspace.
	 */
	public static final String DELETE_PREV_CHAR = "delete-previous";
	
	public DeletePrevCharAction()
	{
		super(DELETE_PREV_CHAR);
	}
	
	public void actionPerformed(ActionEvent e)
	{
		JTextComponent target = getTextComponent(e);

		// Assumption: this will only be used for formatted text fields
		boolean error = true;
		int nLength = 0;		
		
		if ((target != null) && target.isEditable()) 
		{
			try 
			{
				Document doc = target.getDocument();
				Caret caret = target.getCaret();
				int dot = caret.getDot();
				int mark = caret.getMark();
				
				String curstr = "";
				
				if (dot != mark) 
				{
					doc.remove(Math.min(dot, mark), Math.abs(dot - mark));
					curstr = Utility.removeSpaces(doc.getText(0, doc.getLength()));
					// Text before min(dot, mark) is untouched by the removal, so counting its
					// non-spaces gives the caret in the rewritten text; e.g. "A B C" with "B"
					// selected (2..3) becomes "A  C", prefix "A " gives 1, caret between "A" and
					// "C" of "AC".
					int newDot = Utility.removeSpaces(doc.getText(0, Math.min(dot, mark))).length();
					target.setText(curstr);
					target.setCaretPosition(newDot);
					error = false;
				} 
				else if (dot > 0) 
				{
					int delChars = 1;

					// A pair can only exist when at least two characters precede the caret.
					if (dot > 1) 
					{
						String dotChars = doc.getText(dot - 2, 2);
						char c0 = dotChars.charAt(0);
						char c1 = dotChars.charAt(1);

						if (c0 >= 0xD800 && c0 <= 0xDBFF && c1 >= 0xDC00 &&
								c1 <= 0xDFFF) 
						{
							delChars = 2;
						}
					}

					doc.remove(dot - delChars, delChars);
					
					error = false;
					nLength = doc.getLength();

					// rewrite the text without spaces
					curstr = Utility.removeSpaces(doc.getText(0, nLength));
					// Example: "1 2 3" with the caret at 3 removes "2" at 2, leaving "1  3"; the
					// prefix "1 " counts 1, so the text becomes "13" with the caret at 1.
					int newDot = Utility.removeSpaces(doc.getText(0, dot - delChars)).length();
					target.setText(curstr);
					// The caret lands after the remaining characters that preceded the deleted ones,
					// counted without spaces.
					target.setCaretPosition(newDot);		
					
					// Only this branch marks the model modified; the selection branch does not.
					if(target instanceof DataWordTextField)
						((DataWordTextField) target).getModel().setModified(true);
				}
			} 
			catch (BadLocationException bl) 
			{
			}
		}
		
		// Still true when the field is not editable, the caret is at 0 with no selection, or a
		// BadLocationException was swallowed.
		if(error)
		{
			UIManager.getLookAndFeel().provideErrorFeedback(target);
		}

	}
}
