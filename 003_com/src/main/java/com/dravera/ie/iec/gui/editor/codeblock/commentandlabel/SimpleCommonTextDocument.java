/*
 * Routes key presses from a text component to a pluggable ITextEventHandler. keyPressed maps
 * escape, enter, tab and up/down arrow keys, with shift variants of the last three, to the
 * do*Event methods, and each of those forwards to the matching handler call. The handler is set by
 * the constructor and can be replaced later through registerTextEventHandler. While it is null,
 * every key is ignored. keyTyped and keyReleased do nothing.
 */
package com.dravera.ie.iec.gui.editor.codeblock.commentandlabel;

import com.dravera.ie.iec.gui.editor.codeblock.common.ITextEventHandler;

import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;

public abstract class SimpleCommonTextDocument implements PGSimpleDocument
{
	/**
	 * May be null; every do*Event method checks it before forwarding, so a missing handler just
	 * drops the key.
	 */
	private ITextEventHandler _eventHandler;

	public SimpleCommonTextDocument(ITextEventHandler textEventHandler)
	{
		_eventHandler = textEventHandler;
	}
	
	/**
	 * Replaces any earlier handler; passing null silences all key dispatch.
	 */
	public void registerTextEventHandler(ITextEventHandler textEventHandler)
	{
		_eventHandler = textEventHandler;
	}

	public void keyTyped(KeyEvent event)
	{
		// nothing to do
	}	
	
	/**
	 * Dispatches escape, enter, tab and arrow keys to the matching handler action.
	 */
	public void keyPressed(KeyEvent event)
	{
		  if (event.getKeyCode() == KeyEvent.VK_ESCAPE) 
		  {
		  	doEscapeEvent();
		  }
		  else if (event.getKeyCode() == KeyEvent.VK_ENTER)
		  {
		  	doEnterEvent();
		  }
		  else if (event.getKeyCode() == KeyEvent.VK_TAB)
		  {
		  	// The modifiers are compared for equality, so only Shift on its own counts:
		  	// Shift+Ctrl+Tab gives a mask other than SHIFT_DOWN_MASK and falls through to
		  	// doTabEvent.
		  	if (event.getModifiersEx() == InputEvent.SHIFT_DOWN_MASK)
		  	    doShiftTabEvent();
		  	else
		  	    doTabEvent();
		  }		
		  else if (event.getKeyCode() == KeyEvent.VK_DOWN)
		  {
		  	if (event.getModifiersEx() == InputEvent.SHIFT_DOWN_MASK)
		  		doShiftDownArrayEvent();
		    else
		      doDownArrayEvent();
		  }		
		  
		  else if (event.getKeyCode() == KeyEvent.VK_UP)
		  {
		  	if (event.getModifiersEx() == InputEvent.SHIFT_DOWN_MASK)
		  	    doShiftUpArrayEvent();
		  	else
		      doUpArrayEvent();
		  }
	}
	
	public void keyReleased(KeyEvent event)
	{
		
	}
	
	/**
	 * Do the appropriate action.
	 */
	public void doEscapeEvent()
	{
		if (_eventHandler != null)
		{
  		_eventHandler.processEscapeEvent();
		}
	}

	/**
	 * Do the appropriate action.
	 */
	public void doEnterEvent()
	{
		if (_eventHandler != null)
		{
  		_eventHandler.processEnterEvent();
		}
	}

	/**
	 * Do the appropriate action.
	 */
	public void doTabEvent()
	{
		if (_eventHandler != null)
		{
  		_eventHandler.processTabEvent();
		}
	}
	/**
	 * Do the appropriate action.
	 */
	public void doShiftTabEvent()
	{
		if (_eventHandler != null)
		{
  		_eventHandler.processShiftTabEvent();
		}
	}
	
	/**
	 * Do the appropriate action.
	 */
	public void doDownArrayEvent()
	{
		if (_eventHandler != null)
		{
  		_eventHandler.processDownArrowEvent();
		}
	}

	/**
	 * Do the appropriate action.
	 */
	public void doUpArrayEvent()
	{
		if (_eventHandler != null)
		{
  		_eventHandler.processUpArrowEvent();
		}
	}
	
	/**
	 * Do the appropriate action.
	 */
	public void doShiftDownArrayEvent()
	{
		if (_eventHandler != null)
		{
  		_eventHandler.processShiftDownArrowEvent();
		}
	}
	
	/**
	 * Do the appropriate action.
	 */
	public void doShiftUpArrayEvent()
	{
		if (_eventHandler != null)
		{
  		_eventHandler.processShiftUpArrowEvent();
		}
	}

}
