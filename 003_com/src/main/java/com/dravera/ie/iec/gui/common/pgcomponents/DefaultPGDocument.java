/*
 * Document model holding one plain string with a single foreground color; inserts and removals at
 * offsets replace the string and then notify every registered listener. getAttString rebuilds a
 * styled string on each call from the default code font and the runs from getAttributes, which is
 * one run covering the whole text. A read-only flag blocks edits, and the key callbacks do
 * nothing.
 */
package com.dravera.ie.iec.gui.common.pgcomponents;

import com.dravera.ie.iec.gui.editor.codeblock.IEditorComponent;
import com.dravera.ie.iec.gui.pg2002guiapp.PGApplicationDefaults;

import java.awt.Color;
import java.awt.event.KeyEvent;
import java.awt.font.TextAttribute;
import java.text.AttributedString;
import java.util.Vector;

import javax.swing.text.AttributeSet;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;

public class DefaultPGDocument implements PGDocument
{
	private String _text = "";
	private AttributedString _attString = new AttributedString(_text);
	private Color _color = Color.BLACK;
	private final IEditorComponent _composite;

	Vector<PGDocumentListener> _docListeners = new Vector<PGDocument.PGDocumentListener>();
	private boolean _readOnly = false;

	public DefaultPGDocument(IEditorComponent comp)
	{
		_composite = comp;
	}

	/**
	 * _attString stays built from the initial empty text, but getAttString rebuilds it from _text
	 * on every call.
	 */
	public DefaultPGDocument(String text, IEditorComponent comp)
	{
		_text = text;
		_composite = comp;
	}

	@Override
	public IEditorComponent getIEditorComponent() {
		return _composite;
	}

	@Override
	public int insertString(String textToInsert, int offset)
	{
				// When read-only, the offset comes back unchanged and no listener is notified.
				// Otherwise the offset must lie in 0..length, or substring throws. Inserting "XY"
				// at 1 into "abc" gives "aXYbc" and returns 3, the position just after the insert.
				if(_readOnly)
					return offset;

		_text = _text.substring(0, offset) + textToInsert + _text.substring(offset);
		int size = _docListeners.size();
		for ( int i = 0; i < size; i++ )
		{
			_docListeners.get(i).textChanged();
		}
		return (offset + textToInsert.length());
	}

	@Override
	public int removeText(int startPos, int length)
	{
		if(_readOnly)
			return startPos;
		// startPos+length must not exceed the length. Removing 2 characters at 1 from "aXYbc"
		// gives "abc" and returns 1.
		_text = _text.substring(0, startPos) + _text.substring(startPos + length);
		int size = _docListeners.size();
		for ( int i = 0; i < size; i++ )
		{
			_docListeners.get(i).textChanged();
		}
		return startPos;
	}

	@Override
	public AttributedString getAttString()
	{
		_attString = new AttributedString(_text);
		// Empty text is returned bare, since AttributedString rejects attributes over an empty
		// range.
		if (_text.length() == 0)
			return _attString;
		_attString.addAttribute(TextAttribute.FONT, PGApplicationDefaults.getSoleInstance().getDefaultCodeFont());

		// Runs are laid end to end, each starting where the previous one ended; with the single
		// run, the whole text gets _color.
		int currentPos = 0;
		AttributeTextSet[] atSet = getAttributes();
		for ( int i = 0; i < atSet.length; i++ )
		{
			String text = atSet[i].getText();
			Color color = (Color) ((atSet[i]).getAttributeSet()).getAttribute(StyleConstants.ColorConstants.Foreground);
			_attString.addAttribute(TextAttribute.FOREGROUND, color, currentPos, currentPos + text.length());
			currentPos += text.length();

		}
		return _attString;
	}

	@Override
	public String getText()
	{
		return _text;
	}

	@Override
	public AttributeTextSet[] getAttributes()
	{
		// Always a single run holding the full text and the current color.
		AttributeTextSet[] result = new AttributeTextSet[1];
		SimpleAttributeSet attSet = new SimpleAttributeSet();
		attSet.addAttribute(StyleConstants.ColorConstants.Foreground, _color);
		result[0] = new textSet(_text, attSet);

		return result;
	}

	@Override
	public void keyPressed(KeyEvent arg0)
	{
		//NOP

	}

	@Override
	public void keyReleased(KeyEvent arg0)
	{
		// NOP

	}

	@Override
	public void keyTyped(KeyEvent arg0)
	{
		// NOP
	}

	public Color getColor()
	{
		return _color;
	}

	public void setColor(Color color)
	{
		_color = color;
	}

	/**
	 * Pairs one run of text with its attribute set; both are fixed once built.
	 */
	public class textSet implements AttributeTextSet
	{
		private String _text;
		private AttributeSet _attSet;

		public textSet(String text, AttributeSet attSet)
		{
			_text = text;
			_attSet = attSet;
		}

		@Override
		public AttributeSet getAttributeSet()
		{
			return _attSet;
		}

		@Override
		public String getText()
		{
			return _text;
		}
	}

	@Override
	public void addDocumentListener(PGDocumentListener listener)
	{
		_docListeners.add(listener);
	}

	@Override
	public void removeDocumentListener(PGDocumentListener listener)
	{
		_docListeners.remove(listener);
	}

	@Override
	public boolean isReadOnly()
	{
		return _readOnly;
	}

	@Override
	public void setReadOnly(boolean readOnly)
	{
		_readOnly = readOnly;
	}

	/**
	 * Does nothing in this document.
	 */
	@Override
	public void manualUpdate() {
		
	}
}
