/*
 * Wraps a piece of text into lines centred horizontally on a point and stacked above or below it,
 * keeping each line's position and pixel size, then draws them with a shared offset. prepareBounds
 * must run first with a GC: it builds the fragments and caches their bounds, which getBounds and
 * dodge depend on. dodge moves this element vertically past another, and drawSelf paints the
 * fragments at the offsets and returns the area covered.
 */
package com.dravera.ie.pascal.srf.editor.widgets;

import com.dravera.ie.pascal.common.util.StringUtil;

import java.util.ArrayList;

import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;

public class TextElement{
	class TextFragment{


		public TextFragment(String text, Point position, Point size) {
			_text = text;
			_size = size;
			_position = position;
		}

		String _text;
		Point _position;
		Point _size;

	}
	public static final int ALL_IMAGES = -1;
	/**
	 * Each prepareBounds call appends to this list.
	 */
	ArrayList<TextFragment> _textFrags;
	Point _centre;
	TextLayoutManager.Direction _moveDir;
	String _text;
	int _xOffset = 0;
	int _yOffset = 0;
	int _maxWidthInPixels;
	int _maxHeightInPixels;
	private Rectangle _bounds = null;
	private int _imageIndex = -1;

	public TextElement(Point centre, String text,TextLayoutManager.Direction moveDir, int maxWidthInPixels, int maxHeightInPixels, int imageIndex ) {
		_centre = centre;
		_text = text;
		_moveDir = moveDir;
		_textFrags = new ArrayList<TextFragment>();
		_maxWidthInPixels = maxWidthInPixels;
		_maxHeightInPixels = maxHeightInPixels;
		_imageIndex = imageIndex;
	}


	public void prepareBounds(GC gc) {
		Point charSize = gc.textExtent("A");

		// Both operands are int, so the division truncates before floor; a 100 px limit with an 8
		// px wide "A" gives 12 characters per line.
		int maxCharsWide = (int) Math.floor( _maxWidthInPixels/ charSize.x);
		int maxCharsHigh = (int) Math.floor( _maxHeightInPixels/ charSize.y);
		assert(maxCharsWide > 0);
		assert(maxCharsHigh > 0);
		int minX = Integer.MAX_VALUE;
		int minY = Integer.MAX_VALUE;
		int maxX = Integer.MIN_VALUE;
		int maxY = Integer.MIN_VALUE;

		ArrayList<String> strLines = StringUtil.breakString(_text, maxCharsWide, maxCharsHigh);
		int lineIndex = -1;
		for (String curLine : strLines ) {
			lineIndex++;
			// Skipped lines still advance lineIndex, so they leave a gap in the stack.
			if(curLine == null || curLine.length() ==0)
				continue;
			int y = _centre.y +_yOffset ;
			switch(_moveDir){
			// Lines stack upward from the centre in reverse order, each placed by its own
			// position in the list.
			case up: y -= ((1+ (strLines.size()-lineIndex)) * charSize.y);	break;
			// Line i sits (1+i) character heights below the centre, so the first line starts one
			// line down.
			case down: y += ((1+lineIndex) * charSize.y);break;
			default: System.err.println("Direction unsupported");
			}
			Point textDimensions = new Point(charSize.x * curLine.length(), charSize.y);
			// Width assumes every character is as wide as "A", and each line is centred on the
			// centre x.
			Point textPosition = new Point((_centre.x - textDimensions.x/2), y);
			if (textPosition.x < minX) {
				minX = textPosition.x;
			}
			if (textPosition.x + textDimensions.x > maxX) {
				maxX = textPosition.x + textDimensions.x;
			}
			if (textPosition.y < minY) {
				minY = textPosition.y;
			}
			if (textPosition.y + textDimensions.y > maxY) {
				maxY = textPosition.y + textDimensions.y;
			}
			_textFrags.add(new TextFragment(curLine, textPosition, textDimensions));
		}
		// getBounds adds the current offsets to these cached bounds.
		_bounds = new Rectangle(minX, minY, maxX-minX, maxY-minY);
	}

	public Rectangle getBounds(){
		return new Rectangle(_bounds.x + _xOffset, _bounds.y + _yOffset, _bounds.width, _bounds.height );
	}

	public void dodge(TextElement toDodge) {
		Rectangle rectObstacle = toDodge.getBounds();

		switch (_moveDir) {
		case up:
			// Moves up by the overlap plus half a line: a bottom edge at 120, an obstacle top at
			// 100 and 16 px lines give -(20) - 8, so the offset drops by 28. The float result is
			// cast back to int by the compound assignment.
			_yOffset += (-1 * (getBounds().y + getBounds().height - rectObstacle.y ) - 0.5f * _textFrags.get(0)._size.y);
			break;
		case down:
			// Moves down by the same overlap plus half a line height.
			_yOffset += ((getBounds().y + getBounds().height - rectObstacle.y ) + 0.5f * _textFrags.get(0)._size.y);
			break;
		default:
			System.err.println("Error: unhandled direction");
			break;
		}

	}

	/**
	 * Draws with a transparent background and measures from the fragments, not the cached bounds.
	 */
	public Rectangle drawSelf(GC gc) {
		int minX = Integer.MAX_VALUE;
		int minY = Integer.MAX_VALUE;
		int maxX = Integer.MIN_VALUE;
		int maxY = Integer.MIN_VALUE;
		for (TextFragment curFragment : _textFrags) {
			if (curFragment._position.x + _xOffset < minX) {
				minX = curFragment._position.x + _xOffset;
			}
			if (curFragment._position.y + _yOffset < minY) {
				minY = curFragment._position.y + _yOffset;
			}
			if (curFragment._position.x + _xOffset + curFragment._size.x > maxX) {
				maxX = curFragment._position.x + _xOffset + curFragment._size.x;
			}
			if (curFragment._position.y + _yOffset + curFragment._size.y > maxY) {
				maxY = curFragment._position.y + _yOffset + curFragment._size.y;
			}

			gc.drawString(curFragment._text, curFragment._position.x + _xOffset, curFragment._position.y + _yOffset,true);
		}

		return new Rectangle(minX, minY, maxX - minX, maxY - minY);
	}
	/**
	 * Returns the index given to the constructor; -1 equals ALL_IMAGES.
	 */
	public int getImageIndex() {
		return _imageIndex;
	}
}
