package com.dravera.ie.iec.gui.common.pgcomponents;

import com.dravera.ie.common.exceptions.SevereRuntimeException;
import com.dravera.ie.common.states.PilzStateManager;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.JTextPane;
import javax.swing.text.AbstractDocument;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.DefaultStyledDocument;
import javax.swing.text.StyleContext;

/**
 * A wrapper for the JDK document, in order to have PG functionality
 * in this document. The PGStyledDocument stores a reference to its sub PGDocument
 * and stores all the text in an internal style document which keeps the syntax highlight.
 */
public class PGStyledDocument extends DefaultStyledDocument implements KeyListener
{
  private PGDocument _document = null;
  
  private JTextPane _textArea;

  
  /**
   * Constructor of the class. 
   * 
   * @param content the document content
   * @param styles the style of the textPane
   * @param textArea the textarea where the text will be stored
   */
  public PGStyledDocument(AbstractDocument.Content content, StyleContext styles, JTextPane textArea)
  {
    super(content, styles);
    _textArea = textArea;

    _textArea.addKeyListener(this);
  }

  /**
   * Constructor of the class.
   * 
   * @param styles the style of the textPane
   * @param textArea the textarea where the text will be stored
   */
  public PGStyledDocument(StyleContext styles, JTextPane textArea)
  {
    super(styles);
    _textArea = textArea;
    _textArea.addKeyListener(this);
  }

  /**
   * Constructor of the class.
   * 
   * @param textArea the textarea where the text will be stored
   */
  public PGStyledDocument(JTextPane textArea)
  {
    _textArea = textArea;

    _textArea.addKeyListener(this);
  }

  /**
   * Adds a sub document. 
   * 
   * @param document the sub document
   */
  public void setSubDocument(PGDocument document)
  {
    try
    {
      _document = document;

      // All current content is dropped and rebuilt from the new sub document, which is the only
      // source of text.
      super.remove(0, getLength());
      insertNewText();
    }
    catch (BadLocationException e)
    {
      throw new SevereRuntimeException(e);
    }
  }

  /**
   * Returns the sub document. 
   *  
   * @return document the sub document
   */
  public PGDocument getSubDocument()
  {
    return _document;
  }
  
  /**
   * Insert a string in the document. 
   * 
   * @param offs the offset
   * @param str the string
   * @param a the attribute
   */
  @Override
  public void insertString(int offs, String str, AttributeSet a) throws BadLocationException
  {   
    if ((_document != null) && (_document.getText() != null))
    {
      String oldText = _document.getText(); 
      
      if (PilzStateManager.getSoleInstance().getState(
        "OVERWRITE_MODE").getState())
      { 
        // In overwrite mode at most the characters up to the end are replaced. Example: length 10,
        // offs 8, a 5-character insert removes 2.
        int length = Math.min(str.length(), getLength() - offs);
  
        _document.removeText(offs, length);
      }
     
      // Typing into a blank document always inserts at offset 0, whatever the caret position.
      if ( (oldText != null)
        && (oldText.trim().length() == 0)
        && (str.trim().length() != 0) )
      {
        offs = 0;
      }
      
      // Only the sub document is edited; this document is then fully rebuilt from its attribute
      // runs.
      int newOffs = _document.insertString(str, offs);
      
      insertNewText();
      _textArea.setCaretPosition(newOffs);
    }
  }
  
  /**
   * Removes a string from the document.
   * 
   * @param offs the offset
   * @param len the length 
   */
  @Override
  public void remove(int offs, int len) throws BadLocationException
  {
    // Offsets are checked against the sub document's text, which is expected to match this
    // document's length.
    if ((offs < 0) || (offs > _document.getText().length()))
    {
      throw new BadLocationException("Bad location exception in the offset", offs);
    }

    if ((len < 0) || ((len + offs) > _document.getText().length()))
    {
      throw new BadLocationException("Bad location exception in the length", len);
    }

    int newOffs = _document.removeText(offs, len);
    
    super.remove(0, getLength());
    
    insertNewText();
    _textArea.setCaretPosition(newOffs);
  }

  /**
   * Inserts the new text from the sub document into this document.
   */
  private void insertNewText() throws BadLocationException
  {
    if ((_document != null) && (_document.getText() != null))
    {
      // Rebuilding from scratch keeps the styled text identical to the sub document's attribute
      // runs after every change.
      super.remove(0, getLength());
 
      int offs = 0;
      
      PGDocument.AttributeTextSet[] attributes = _document.getAttributes();
      for (int i = 0; i < attributes.length; ++i)
      {
        super.insertString(offs, attributes[i].getText(), attributes[i].getAttributeSet());
        offs += attributes[i].getText().length();
      }
    }
  }
  

  /**
   * Called when a key is pressed. The insert key toggles the overwrite mode;
   * the event is then forwarded to the sub document.
   * 
   * @param e the key event
   */
  @Override
  public void keyPressed(KeyEvent e)
  {
    if (e.getKeyCode() == KeyEvent.VK_INSERT)
    {
      PilzStateManager.getSoleInstance().getState(
        "OVERWRITE_MODE").toggleState();
        
      // The Insert key is consumed after toggling, so the text pane does not act on it as well,
      // but the sub document still gets the event.
      e.consume();
    }

    if (_document != null)
    {
      _document.keyPressed(e); 
    }
  }
  
  /**
   * Called when a key is released. Forwards the event to the sub document.
   * 
   * @param e the keyevent
   */
  @Override
  public void keyReleased(KeyEvent e)
  {
    if (_document != null)
    {
      _document.keyReleased(e);
    }
  }

  /**
   * Called when a key is typed.  By convention, these methods are also called even
   * when an implementation ignores an event (as with ignored function or action keys)
   * and <code>keyTyped</code> will be called before <code>keyReleased</code>.
   *
   * @param e the keyevent
   */
  @Override
  public void keyTyped(KeyEvent e)
  {  
    if (_document != null)
    {
      _document.keyTyped(e);
    }
  }
  
  /**
   * A update. Will insert the new text
   */
  public void doUpdate()
  {
    try
    {
      insertNewText();
    }
    catch(BadLocationException e)
    {
      throw new SevereRuntimeException(e);
    }
  }
}
