package com.dravera.ie.iec.gui.editor.codeblock.commentandlabel;

import com.dravera.ie.iec.gui.common.pgcomponents.IPGComponent;
import com.dravera.ie.iec.gui.editor.codeblock.common.ITextEventHandler;
import com.dravera.ie.iec.gui.pg2002guiapp.PGApplicationDefaults;

import java.awt.Color;
import java.awt.Font;
import java.util.List;
import java.util.Vector;

/**
 * Document that serves as its own text event handler once init has run, and tells listeners about
 * text changes.
 */
public abstract class SimpleNotifierHandlerDocument extends SimpleCommonTextDocument implements ITextEventHandler
{
  protected IPGComponent prev;
  
  protected IPGComponent next;
  
  private List _docListeners = new Vector();
  private Color _color = Color.BLUE;
  
	public SimpleNotifierHandlerDocument()
	{
	  // No handler can be passed yet because this is not fully constructed; subclasses must call
	  // init to route key events to themselves.
	  super(null);
	}
	
	protected void init()
	{
		// Until this runs, every key dispatch from the base class is ignored.
		super.registerTextEventHandler(this);
	}
	
  /**
   * @param comp the next component to receive the focus
   */
  public void setNextFocusComponent(IPGComponent comp)
  {
      next = comp;
  }
  
  /**
   * @param comp the previous component to receive the focus
   */
  public void setPrevFocusComponent(IPGComponent comp)
  {
      prev = comp;
  }
	
	protected void informListeners()
	{
		// The size is read once, so a listener added during notification is not called in this
		// round.
		int len = _docListeners.size();
		for (int i = 0; i < len; i++)
		{
			((PGDocumentListener)_docListeners.get(i)).textChanged();
		}
	}

	/**
	 * abstract methode which must be implemented by the corresponding sub-class.
	 * Enables the handler to insert a string at the 'offset' position.
	 * @param text The text to be inserted.
	 * @param offset The offset position
	 */
	abstract public int insertString(String text, int offset);

	/**
	 * abstract method which must be implemented by some subclasses.<p>
	 * Enables the handler to remove 'len' characters from the given
	 * 'offset' position.
	 * @param offset the position of the first character to be removed
	 * @param len the number of characters to remove
	 */
	abstract public int removeText(int offset, int len);
	
	/**
	 * abstract method which must be implemented
	 * @return the complete text in this document
	 */
	abstract public String getText();

	/**
	 * The handlers event which is generated if an enter has been performed.
	 */
	abstract public void processEnterEvent();

	/**
	 * The handlers event which is generated if an escape has been performed.
	 */
	abstract public void processEscapeEvent();
	
	protected Font getFont()
	{
		// Always the application-wide default code font, unlike the color, which can be set per
		// document.
		return PGApplicationDefaults.getSoleInstance().getDefaultCodeFont();
	}

	protected Color getColor()
	{
	  return _color;
	}
	
	public void setColor(Color color)
	{
	  _color = color;
	}

	
	public void addDocumentListener(PGDocumentListener documentListener) 
  {
		_docListeners.add(documentListener);
	}
	
	public void removeDocumentListener(PGDocumentListener documentListener) 
  {
		_docListeners.remove(documentListener);
	}
}
