/*
 * Backs a JTextArea with a Swing PlainDocument whose edits are mirrored into a PGSimpleDocument
 * sub document. The constructor registers this object as the area's key listener. Key events are
 * passed on to the sub document, and the Insert key first toggles the OVERWRITE_MODE state.
 * insertString and remove change nothing while the SERVICE state or online mode is set. Otherwise
 * they update the sub document first and then this document. setSubDocument and doUpdate reload
 * the whole text from the sub document through the superclass methods, so the reload is not
 * mirrored back.
 */
package com.dravera.ie.iec.gui.editor.codeblock.commentandlabel;

import com.dravera.ie.common.exceptions.SevereRuntimeException;
import com.dravera.ie.common.states.PilzStateManager;
import com.dravera.ie.iec.gui.applicationmodel.AppOperationMode;
import com.dravera.ie.iec.gui.facade.Application;
import com.dravera.ie.iec.gui.pg2002guiapp.PGApplicationDefaults;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.JTextArea;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

/**
 * A text area document that mirrors its edits into a sub document
 *
 */

public class TextAreaDocument extends PlainDocument implements KeyListener
{

    private PGSimpleDocument _document = null;
    private JTextArea _textArea;
    /**
     * Caps the total length after tab replacement. With 15990 characters present, a 10-character
     * insert is accepted but an 11-character one (15990 + 11 = 16001) is silently dropped.
     */
    private static final int MAX_LEN = 16000;



    public TextAreaDocument(JTextArea textArea)
    {
        super();

        _textArea = textArea;
        _textArea.addKeyListener(this);
    }
    
    public void setSubDocument(PGSimpleDocument document)
    {
        try
        {
            // Store document
            _document = document;

            // Remove current text
            super.remove(0,getLength());

            // Insert new text
            insertNewText();
        }
        catch (BadLocationException e)
        {
            throw new SevereRuntimeException(e);
        }
    }

	public PGSimpleDocument getSubDocument()
	{
		return _document;
	}

	/**
	 * Copies the text, putting the configured replacement string in place of each tab character.
	 */
	private String replaceTabs(String text)
	{
      char[] chars = text.toCharArray();
   
      StringBuffer s = new StringBuffer();
   
      for(int i=0;i<chars.length;i++)
      {
         if(chars[i] == '\t')
            s.append(PGApplicationDefaults.getReplaceTabKey(0));
         else
            s.append(chars[i]);
     }
     return s.toString();
	}



    public void insertString(int offset,String text,AttributeSet attrSet) throws BadLocationException
    {
        // States
        boolean serviceState =
            PilzStateManager.getSoleInstance().getState("SERVICE").getState();

        Application.instance().getAppOperationMode();
        boolean onLineState = AppOperationMode.online.getState();

        //
        if ((serviceState == true) || (onLineState == true))
        {
            // Service or online
        }
        else
        {
            // Without a sub document holding non-null text, the insert is silently dropped.
            if ((_document != null) && (_document.getText() != null))
            {
				if (PilzStateManager.getSoleInstance().getState("OVERWRITE_MODE").getState())
				{
					// The overridden remove is used, so overwritten characters also leave the sub
					// document. Math.min clamps at the end: offset 8 in a 10-character text with a
					// 5-character insert removes only 2.
					remove(offset,Math.min(text.length(),getLength() - offset));

				}
				String replacedText = replaceTabs(text);
				if (replacedText.length() + super.getLength() <= MAX_LEN)
                {
                    // update critical document
					_document.insertString(replacedText,offset);

					// insert text
					super.insertString(offset,replacedText,attrSet);
                }
            }
        }
    }

    /**
     * documentation see super class
     */
    public void remove(int offset, int length) throws BadLocationException
    {
        // States
        boolean serviceState =
            PilzStateManager.getSoleInstance().getState("SERVICE").getState();

        Application.instance().getAppOperationMode();
        boolean onLineState = AppOperationMode.online.getState();
        //
        if ((serviceState == true) || (onLineState == true))
        {
            // Service or online
        }
        else
        {
            // Bounds are checked against the sub document's text, not this document. An offset
            // equal to its length is allowed.
            if ((offset < 0) || (offset > _document.getText().length()))
                throw new BadLocationException("Bad location exception in the offset",offset);

            // For text "abcd", offset 2 with length 3 reaches 5, which is more than 4, and throws.
            if ((length < 0) || ((length + offset) > _document.getText().length()))
                throw new BadLocationException("Bad location exception in the length",length);

            // write to critical section
            _document.removeText(offset,length);

            // Runs after the sub document has changed, then revalidates the area and repaints the
            // owning field's container so the new text is laid out.
            super.remove(offset,length);
            _textArea.validate();
			PGSimpleTextArea.getFieldOwner().getRealOwner().revalidate();
			PGSimpleTextArea.getFieldOwner().getRealOwner().repaint();

        }
    }


    /**
     * With no sub document, or none holding text, the current content is kept as it is.
     */
    private void insertNewText() throws BadLocationException
    {
        // Insert new text in the document
        if ((_document != null) && (_document.getText() != null))
        {
            // Remove old text
            super.remove(0,getLength());

            super.insertString(0,_document.getText(),null);
        }

    }

    public void keyPressed(KeyEvent e)
    {
		// Insert key toggles overwrite mode
		if (e.getKeyCode() == KeyEvent.VK_INSERT)
		{
			PilzStateManager.getSoleInstance().getState("OVERWRITE_MODE").toggleState();
			// Consuming the event does not stop it: the line below still forwards it to the sub
			// document.
			e.consume();
		}
		if (_document != null) _document.keyPressed(e);
    }

    public void keyReleased(KeyEvent e)
    {

       if (_document != null) _document.keyReleased(e);

    }

    public void keyTyped(KeyEvent e)
    {
        if (_document != null) _document.keyTyped(e);
    }

    /**
     * Reloads the text from the sub document.
     *
     */
    public void doUpdate()
    {
        // A bad location here is treated as unrecoverable and rethrown wrapped in
        // SevereRuntimeException.
        try
        {
            insertNewText();
        }
        catch (BadLocationException e)
        {
            throw new SevereRuntimeException(e);
        }
    }

}
