package com.dravera.ie.iec.gui.editor.datablock;

import com.dravera.ie.iec.gui.common.Utility;

import java.awt.event.ActionEvent;

import javax.swing.JFormattedTextField;
import javax.swing.UIManager;
import javax.swing.text.Document;
import javax.swing.text.JTextComponent;
import javax.swing.text.MaskFormatter;
import javax.swing.text.TextAction;

public class DefaultKeyTypedAction extends TextAction 
{
	public static final String DEFAULT_TYPED = "default-typed";

	public DefaultKeyTypedAction() 
	{
		super(DEFAULT_TYPED);
	}

	// for a JFormattedTextField with a MaskFormatter, characters that are
	// not among the valid characters of the formatter are rejected.
	
	public void actionPerformed(ActionEvent e) 
	{
		JTextComponent target = getTextComponent(e);
		MaskFormatter mf = null;

		// getTextComponent is called before e is checked for null.
		if ((target == null) || (e == null)) 
		{
			return;
		}
		
		if ((! target.isEditable()) || (! target.isEnabled())) 
		{
			return;
		}
				
		String content = e.getActionCommand();
		
		if(target instanceof JFormattedTextField)
		{
			JFormattedTextField.AbstractFormatter af = ((JFormattedTextField) target).getFormatter();
			if(af instanceof MaskFormatter)
				mf = (MaskFormatter) af;

			String validChars = null;
			if(mf != null)
				validChars = mf.getValidCharacters();
			if(validChars != null)
			{
				boolean mismatch = false;
				
				// content is dereferenced here without a null check, so this runs only when the
				// formatter has valid characters set.
				for(int i = 0; i < content.length(); i++)
				{
					if(!Utility.contains(validChars, content.charAt(i)))
					{
						mismatch = true;
						break;
					}
				}
				
				if(mismatch)
				{
					// the response to an invalid character for a formatted
					// text control is to provide error feedback to the
					// invoker
					UIManager.getLookAndFeel().provideErrorFeedback(target);
					return;
				}
			}
		}
		
		int mod = e.getModifiers();
		
		// This accepts keys with neither or both of Alt and Ctrl, so plain Ctrl or Alt shortcuts
		// are not inserted as text.
		if ((content != null) && (content.length() > 0) && (
				((mod & ActionEvent.ALT_MASK) 
						== (mod & ActionEvent.CTRL_MASK)))) 
		{
			char c = content.charAt(0);

			// Control characters below space, and DEL, are ignored.
			if (((c >= 0x20) && (c != 0x7F)) ) 
			{

				Document doc = target.getDocument();
				int caretPos = 0;
				
				try 
				{
					caretPos = Math.min(target.getCaret().getMark(), 
							target.getCaret().getDot());
					
					if (caretPos >= 0) 
					{
						// If there is a selection, it is removed first and
						// then the content is inserted.
						int cnt = target.getSelectionEnd() - target.getSelectionStart();
						int nLength = 0;
						
						// remove the selected text, if any
						doc.remove(caretPos, cnt);
						nLength = doc.getLength();

						String curStrVal = null;
						
						// After a replacement the spaces are stripped, so mask placeholder spaces
						// do not count toward the content.
						if(cnt > 0)
						{
							String rawStrVal = doc.getText(0, nLength);
							curStrVal = Utility.removeSpaces(rawStrVal);
							// map the caret onto the text without spaces
							caretPos = Utility.removeSpaces(rawStrVal.substring(0, caretPos)).length();
						}
						else
							curStrVal = doc.getText(0, nLength);
						
						int actualEntryLen = Utility.removeSpaces(curStrVal).length();
						
						// if the current string length + the number of characters 
						// to be placed within the string is greater than the length 
						// of the text control, then there is no use entering data: the 
						// control is already full
						if((nLength >= actualEntryLen + content.length()) && 
								((nLength) >= 
								(Utility.getLocationOfNonSpaceChar(curStrVal) + 
										content.length())))
						{
							StringBuffer strBuf = new StringBuffer(curStrVal);

							// the caret ends up behind the inserted characters
							int newCaretPos = caretPos + content.length();
							
							// if the new string is still within the limits of
							// the field size, then insert the new
							// string value now entered
							strBuf.ensureCapacity(strBuf.length() + content.length());
							strBuf.insert(caretPos, content);
							
							// Now, put the new data into the field
							doc.remove(0, nLength);
							doc.insertString(0, strBuf.toString(), null);
							
							target.setCaretPosition(newCaretPos);
								
							// Assumes a DataWordTextField has a model set; a NullPointerException
							// would be swallowed by the catch below.
							if(target instanceof DataWordTextField)
								((DataWordTextField) target).getModel().setModified(true);
						}
					}
				} 
				catch (Exception ble) 
				{
					UIManager.getLookAndFeel().provideErrorFeedback(target);
				}
			}
		}
	}
}
