package com.dravera.ie.iec.gui.editor.codeblock.common;

import com.dravera.ie.iec.gui.common.pgcomponents.PGDocument;
import com.dravera.ie.iec.gui.editor.codeblock.IEditorComponent;

import java.awt.event.KeyEvent;

/**
 * Abstract Base class of all text document listeners Provides KeyListener and
 * implements some KeyEvent handler that are common for text documents.
 */
public abstract class CommonTextDocument implements PGDocument {

	/**
	 * May be null, and may be replaced later through registerTextEventHandler. Each do...Event
	 * method checks for null, so keys are ignored until a handler is set.
	 */
	private ITextEventHandler _eventHandler;

	final private IEditorComponent _composite;

	/**
	 * Initializes the Document Listener
	 * 
	 * @param eventHandler
	 *            Event Handler who will be notified
	 */
	public CommonTextDocument(ITextEventHandler eventHandler,
			IEditorComponent composite) {
		_eventHandler = eventHandler;
		_composite = composite;
	}

	public IEditorComponent getIEditorComponent() {
		return _composite;
	}

	public void keyPressed(KeyEvent ke) {

		// Uses an exact comparison: only Ctrl alone makes the method return early. Ctrl+Shift or
		// Ctrl+Alt combinations fall through to the key checks below.
		if (ke.getModifiersEx() == KeyEvent.CTRL_DOWN_MASK)
			return;

		if (ke.getKeyCode() == KeyEvent.VK_ESCAPE) {
			doEscapeEvent();
		} else if (ke.getKeyCode() == KeyEvent.VK_ENTER) {
			doEnterEvent();
		} else if (ke.getKeyCode() == KeyEvent.VK_TAB) {
			// Shift must be the only modifier. Shift+Alt+Tab is treated as a plain Tab.
			if (ke.getModifiersEx() == KeyEvent.SHIFT_DOWN_MASK)
				doShiftTabEvent();
			else
				doTabEvent();
		}
		else if (ke.getKeyCode()==KeyEvent.VK_DOWN){
			if (ke.getModifiersEx() == KeyEvent.SHIFT_DOWN_MASK)
				doShiftDownArrayEvent();
			else 
				doDownArrayEvent(); 
		}
		else if (ke.getKeyCode()==KeyEvent.VK_UP){
			if (ke.getModifiersEx()==KeyEvent.SHIFT_DOWN_MASK)
				doShiftUpArrayEvent();
			else
				doUpArrayEvent();			
		}
	}
	public void keyReleased(KeyEvent ke) {
	}

	public void keyTyped(KeyEvent ke) {
	}

	public void registerTextEventHandler(ITextEventHandler _eventHandler) {
		this._eventHandler = _eventHandler;

	}

	public void doEscapeEvent() {
		if (_eventHandler != null)
			_eventHandler.processEscapeEvent();
	}

	public void doEnterEvent() {
		if (_eventHandler != null)
			_eventHandler.processEnterEvent();
	}

	public void doTabEvent() {
		if (_eventHandler != null)
			_eventHandler.processTabEvent();
	}
	/*
	 * Passes a pressed 'ARROW_DOWN' key on to the event handler.
	 */
	public void doDownArrayEvent() {
		if (_eventHandler != null)
			_eventHandler.processDownArrowEvent();
	}
	/*
	 * Passes a pressed 'ARROW_UP' key on to the event handler.
	 */
	public void doUpArrayEvent() {
		if (_eventHandler != null)
			_eventHandler.processUpArrowEvent();
	}
	
	/**
	 * Passes a pressed 'SHIFT + ARROW_DOWN' key on to the event handler.
	 */
	public void doShiftDownArrayEvent() {
		if (_eventHandler != null)
			_eventHandler.processShiftDownArrowEvent();
		
	}

	/**
	 * Passes a pressed 'SHIFT + ARROW_UP' key on to the event handler.
	 */
	public void doShiftUpArrayEvent() {
		if (_eventHandler != null)
			_eventHandler.processShiftUpArrowEvent();	
		
	}

	public void doShiftTabEvent() {
		if (_eventHandler != null)
			_eventHandler.processShiftTabEvent();
	}
}
