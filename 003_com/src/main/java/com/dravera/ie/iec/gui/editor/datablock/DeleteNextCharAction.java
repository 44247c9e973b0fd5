package com.dravera.ie.iec.gui.editor.datablock;

import com.dravera.ie.iec.gui.common.Utility;

import java.awt.event.ActionEvent;

import javax.swing.UIManager;
import javax.swing.text.BadLocationException;
import javax.swing.text.Caret;
import javax.swing.text.Document;
import javax.swing.text.JTextComponent;
import javax.swing.text.TextAction;

/**
 * An action to delete the next character (grapheme) in front of the caret.
 * This action should be used for formatted text controls in order to make
 * sure that content is erased properly.  If an error occurs, this action
 * will indicate the failure to the invoker.
 */
public class DeleteNextCharAction extends TextAction 
{
	public static final String DELETE_NEXT_CHAR = "delete-next";
	
	public DeleteNextCharAction()
	{
		super(DELETE_NEXT_CHAR);
	}
	
	public void actionPerformed(ActionEvent e)
	{
		JTextComponent target = getTextComponent(e);

		// is an error present?
		boolean error = true;
		
		if ((target != null) && target.isEditable()) 
		{
			try 
			{
				Document doc = target.getDocument();
				Caret caret = target.getCaret();
				int dot = caret.getDot();
				int mark = caret.getMark();
				
				String curStr = "";
				
				if (dot != mark) 
				{
					// delete the selected area
					doc.remove(Math.min(dot, mark), Math.abs(dot - mark));
					error = false;
				} 
				else if (dot < doc.getLength()) 
				{
					int delChars = 1;

					// A surrogate pair is checked only when at least two characters follow the
					// caret.
					if (dot < doc.getLength() - 1) 
					{
						String dotChars = doc.getText(dot, 2);
						char c0 = dotChars.charAt(0);
						char c1 = dotChars.charAt(1);

						// A high surrogate followed by a low surrogate is removed as one
						// character.
						if (c0 >= 0xD800 && c0 <= 0xDBFF && c1 >= 0xDC00 &&
								c1 <= 0xDFFF) 
						{
							delChars = 2;
						}
					}
					doc.remove(dot, delChars);
					error = false;
				}
	
				if(!error)
				{
					// rewrite the text without spaces
					curStr = Utility.removeSpaces(doc.getText(0, doc.getLength()));
					// the caret stays after the remaining characters before it, counted without spaces
					int newDot = Utility.removeSpaces(doc.getText(0, Math.min(dot, mark))).length();

					target.setText(curStr);
					target.setCaretPosition(newDot);

					if(target instanceof DataWordTextField)
						((DataWordTextField) target).getModel().setModified(true);
				}
			} 
			catch (BadLocationException bl) 
			{
			}
		}
		
		if(error)
		{
			UIManager.getLookAndFeel().provideErrorFeedback(target);
		}
	}
}
