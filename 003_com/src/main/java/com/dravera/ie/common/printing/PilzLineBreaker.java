/*
 * Splits a string into successive chunks of at most a given number of characters and returns each
 * one as an AttributedString. Each chunk carries the font and color of any registered ranges that
 * overlap it. Each getNext call continues from _currentPos. With a non-zero wrap offset, the break
 * moves back to just after the nearest whitespace. Ranges should be registered before chunks are
 * taken.
 */
package com.dravera.ie.common.printing;

import java.awt.Color;
import java.awt.Font;
import java.awt.font.TextAttribute;
import java.text.AttributedString;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * PilzLineBreaker helper class which finds line breaks according to the MinWrapWidth & break a string into lines.
 * 
 */
public class PilzLineBreaker {
	private String _str;
	/**
	 * _currentPos is the index of the next unread character; getNext moves it to the end of each
	 * returned chunk.
	 */
	private int _currentPos=0,_len=0;
	private int _minWrapOffSet = 0;
	
	static class FontAttribute {
		private int _start, _end;
		private Color _color;
		private Font _font;

		public FontAttribute(int start, int end, Font font, Color color) {
			this._start = start;
			this._end = end;
			this._font = font;
			this._color = color;
		}

		public Font getFontAttribute() {
			return _font;
		}
		
		public Color getColorAttribute() {
			return _color;
		}
		
		public boolean intersects(int start, int end) {
			return (start >= this._start && start <= this._end) ||
				   (end >= this._start && end <= this._end) ||
				   (this._start >= start && this._start <= end) ||
				   (this._end >= start && this._end <= end); 
		}
		
		public int getStart() { return _start; }
		public int getEnd() { return _end; }
	};
	private ArrayList _arrayList = new ArrayList(); 
	
	public PilzLineBreaker(String str) {
		_str = str;
		_len = _str.length();
	}

	public PilzLineBreaker(String str, int minWrapOffSet) {
		this(str);
		_minWrapOffSet = minWrapOffSet; 
	}
	
	public void addFontAttibute(int start, int end, Font font, Color color) {
		_arrayList.add(new FontAttribute(start,end,font,color));
	}	
	
	public void addFontAttibute(int start, int end, Font font) {
		_arrayList.add(new FontAttribute(start,end,font,Color.BLACK));
	}	
	
	public AttributedString getNext(int breakWidth) {
		// null signals that the whole string has been consumed.
		if(_currentPos >= _len)
			return null;

		// Example: for "hello world foo", breakWidth 8, position 0 and wrap offset 1, posEnd is 8.
		// Because 'o' at index 7 is not whitespace, the search runs from index 6 down to 2, finds
		// the space at 5, and returns "hello ".
		int width = Math.min(breakWidth, _len);
		int posEnd = Math.min(_currentPos + width, _len);
		if(!Character.isWhitespace(_str.charAt(posEnd - 1)) && _minWrapOffSet != 0 && posEnd != _len) {
			int maxOffSet = Math.max(_minWrapOffSet + 1,_currentPos); 
			for(int i=posEnd-2;i>=maxOffSet; i--) {
				char c = _str.charAt(i);
				if(Character.isWhitespace(c)) {
					posEnd = (i + 1);
					break;
				}
			}
		}
		AttributedString attStr = new AttributedString(_str.substring(_currentPos,posEnd));
		addAttributes(attStr, _currentPos, posEnd);
		_currentPos = posEnd;
		return attStr;
	}
		
	private void addAttributes(AttributedString attStr, int start, int end) {
		Iterator iter = _arrayList.iterator();
		while(iter.hasNext()) {
			FontAttribute attribute = (FontAttribute) iter.next();
			if(attribute.intersects(start, end)) { 
				// Attribute ends are inclusive, hence the +1. Subtracting _currentPos, which still
				// equals start here, makes the offsets chunk-relative. For example, attribute 3..5
				// in chunk 2..6 gives offsets 1 to 4.
				int es = Math.min(end,  attribute.getEnd() + 1) - _currentPos;
				int sa = Math.max(start, attribute.getStart()) - _currentPos;
				// Skips empty ranges. Attribute 6..8 against chunk 2..6 counts as intersecting,
				// because the end is inclusive, but yields sa = es = 4.
				if(sa < es) {
					attStr.addAttribute(TextAttribute.FONT, attribute.getFontAttribute(), sa, es);
					attStr.addAttribute(TextAttribute.FOREGROUND, attribute.getColorAttribute(), sa, es);
				}
			}
		}
	}
}
