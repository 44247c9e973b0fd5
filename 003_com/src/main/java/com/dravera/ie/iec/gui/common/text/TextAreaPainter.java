package com.dravera.ie.iec.gui.common.text;

import com.dravera.ie.iec.gui.facade.Application;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.Stroke;
import java.awt.event.MouseEvent;
import java.awt.geom.Line2D;
import java.util.Locale;

import javax.swing.JComponent;
import javax.swing.ToolTipManager;
import javax.swing.text.Segment;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;
import javax.swing.text.TabExpander;
import javax.swing.text.Utilities;

 /**
  * The text area painter is where all graphical representation of actual text takes 
  * place. The displayed text stored in the underlying {@link IDocument} is 
  * read line-wise within paint() of this class and then - together with the
  * highlights and the selection - handed over to 
  * the {@link Graphics} object of the underlying component. The caret is also painted here, 
  * since it's position is depending on the displayed text and therefore on the way the 
  * text is painted.
  */
public class TextAreaPainter		 
	extends JComponent		 
	implements TabExpander
{
	private static final long	serialVersionUID	= -3106716026417204986L;
	
	/**
	 * The size of a Tab character in number of characters
	 */
	private final int			TABSIZE				= 3;
	
	/**
	 * Index of the currently painted line. This flag is set in paintLine(). 
	 */
	int							currentLineIndex;
	
	/**
	 * Segment object of the currently painted line. This property is set while
	 * painting a line.
	 */
	Segment						currentLine;
	
	/**
	 * Number of displayed lines. It is updated in paint().
	 */
	private int					_numDisplayedLines	= 0;
	
	private final float[]		dashes;
	private final Stroke		_dashStroke;
	
	/**
	 * The text area this is the painter of.
	 */
	protected JEditTextArea		textArea;
	
	protected Color				caretColor;
	protected Color				selectionColor;
	protected Color				lineHighlightColor;
	protected Color				bracketHighlightColor;
	protected Color				eolMarkerColor;
	protected boolean			blockCaret;
	protected boolean			bracketHighlight;
	protected boolean			paintInvalid;
	protected boolean			eolMarkers;
	protected int				cols;
	protected int				rows;
	protected int				tabSize;
	protected FontMetrics		fm;
	
	/**
	 * Highlight to be painted. The default value will be a DefaultHighlightPainter.
	 */
	protected Highlight			highlights;
	
	/**
	 * Text attributes as IDs. Within paint(), the underlying document is read 
	 * in line-by-line and this object is used to convert the ID read into an 
	 * actual attribute set. 
	 */
	protected ITextAttributes	textAttributes;
	
	/**
	 * The constructor of TextAreaPainter performs everything which
	 * doesn't need the rendering context (i.e. the underlying Graphics
	 * object). Additionally, the given TextAreaDefaults object is
	 * necessary.
	 * @param textArea The text area to paint to
	 * @param defaults The textAreaDefaults for this text area.  
	 */
	public TextAreaPainter(JEditTextArea textArea, TextAreaDefaults defaults)
	{
		// The dash pattern is 1 pixel drawn and 2 pixels skipped. Only paintDashedHighlight uses
		// this stroke.
		_dashStroke = new BasicStroke(1, BasicStroke.CAP_BUTT, BasicStroke.JOIN_ROUND, 2,
				dashes = new float[] {1, 2}, 0);
		// textArea must be assigned before setFont and setCustomHighlight below: the overridden
		// setFont asks textArea for font metrics, and the highlight's init receives textArea.
		this.textArea = textArea;
		setAutoscrolls(true);
		setDoubleBuffered(true);
		setOpaque(false);
		ToolTipManager.sharedInstance().registerComponent(this);
		currentLine = new Segment();
		currentLineIndex = -1;
		this.setCursor(Cursor.getPredefinedCursor(Cursor.TEXT_CURSOR));
		// The Japanese locale gets a Unicode font; every other locale gets the logical
		// "Monospaced" font. Both are 14 point.
		if(Application.instance().getApplicationLocale() == Locale.JAPANESE)
			{
				this.setFont(new Font("Arial Unicode MS", Font.PLAIN, 14));
			}
		else
			{
				this.setFont(new Font("Monospaced", Font.PLAIN, 14));
			}
		this.setForeground(Color.black);
		this.setBackground(Color.white);
		blockCaret = defaults.blockCaret;
		cols = defaults.cols;
		rows = defaults.rows;
		caretColor = defaults.caretColor;
		selectionColor = defaults.selectionColor;
		lineHighlightColor = defaults.lineHighlightColor;
		bracketHighlightColor = defaults.bracketHighlightColor;
		bracketHighlight = defaults.bracketHighlight;
		paintInvalid = defaults.paintInvalid;
		eolMarkerColor = defaults.eolMarkerColor;
		eolMarkers = defaults.eolMarkers;
		// The line highlight is implemented by using the default 
		// IHighlighter implementation, the DefaultHighlightPainter.
		this.setCustomHighlight(new DefaultHighlightPainter(lineHighlightColor, null));
		// Default attributes, used until setTextAttributes() is called.
		textAttributes = new DefaultTextAttributes();
	}
	/**
	 * Sets the text attributes to be used for rendering and switches to their
	 * default code font.
	 * @param textAttributes The text attributes to be used
	 */
	
	public void setTextAttributes(ITextAttributes textAttributes)
	{
		this.textAttributes = textAttributes;
		// This goes through the overridden setFont, so the cached font metrics follow the new code
		// font.
		this.setFont((textAttributes.getDefaultCodeFont()));
	}
	/**
	 * Returns the text attributes being used for rendering. 
	 * see {@link ITextAttributes}
	 * @return The attributes 
	 */
	public ITextAttributes getTextAttributes()
	{
		return textAttributes;
	}
	/**
	 * Returns the color used to paint the text cursor (caret) 
	 * @return Color The color of the caret
	 */
	public final Color getCaretColor()
	{
		return caretColor;
	}
	/**
	 * Sets the color used to paint the text caret to the given one. 
	 * @param caretColor the color to be used
	 */
	public final void setCaretColor(Color caretColor)
	{
		this.caretColor = caretColor;
		// Only the selected lines are repainted, because the caret colour is drawn within that
		// range.
		invalidateSelectedLines();
	}
	/**
	 * Returns the color used to paint text selection.
	 * @return Color The selection color
	 */
	public final Color getSelectionColor()
	{
		return selectionColor;
	}
	/**
	 * Sets the text selection color to <code>selectionColor</code>
	 * @param selectionColor The new selection color
	 */
	public final void setSelectionColor(Color selectionColor)
	{
		this.selectionColor = selectionColor;
		invalidateSelectedLines();
	}
	/**
	 * Returns the color being used to highlight lines in the text
	 * area.
	 * @return Color
	 */
	public final Color getLineHighlightColor()
	{
		return lineHighlightColor;
	}
	/**
	 * Sets the color used to highlight lines to <code>lineHighlightColor</code>.
	 * @param lineHighlightColor which color to set.
	 */
	public final void setLineHighlightColor(Color lineHighlightColor)
	{
		this.lineHighlightColor = lineHighlightColor;
		// Creates a new DefaultHighlightPainter on each call.
		this.setCustomHighlight(new DefaultHighlightPainter(lineHighlightColor, null));
		invalidateSelectedLines();
	}
	
	/**
	 * Returns the color that is used to highlight matching brackets.
	 * @return the color used to paint brackets
	 */
	public final Color getBracketHighlightColor()
	{
		return bracketHighlightColor;
	}
	
	/**
	 * Sets the color that is used to highlight matching brackets.
	 * @param bracketHighlightColor the next color for <code>bracketHighlightColor</code>
	 */
	public final void setBracketHighlightColor(Color bracketHighlightColor)
	{
		this.bracketHighlightColor = bracketHighlightColor;
		// Only the bracket line is repainted.
		invalidateLine(textArea.getBracketLine());
	}
	
	/**
	 * Returns a flag indicating whether matching brackets shall be
	 * highlighted.
	 * @return <code>true</code> if brackets will be highlighted
	 */
	public final boolean isBracketHighlightEnabled()
	{
		return bracketHighlight;
	}
	/**
	 * Sets a flag indicating whether matching brackets shall be
	 * highlighted.
	 * @param bracketHighlight <code>true</code> if brackets shall be highlighted
	 */
	public final void setBracketHighlightEnabled(boolean bracketHighlight)
	{
		this.bracketHighlight = bracketHighlight;
		invalidateLine(textArea.getBracketLine());
	}
	/**
	 * Returns <code>true</code> if a block caret shall be drawn.
	 * @return <code>true</code> if the caret is a block caret
	 */
	public final boolean isBlockCaretEnabled()
	{
		return blockCaret;
	}
	/**
	 * Sets the type of caret.
	 * @param blockCaret <code>true</code> if the caret shall be a block caret
	 */
	public final void setBlockCaretEnabled(boolean blockCaret)
	{
		this.blockCaret = blockCaret;
		invalidateSelectedLines();
	}
	/**
	 * Returns the EOL marker color.
	 * @return the end of line marker color.
	 */
	public final Color getEOLMarkerColor()
	{
		return eolMarkerColor;
	}
	/**
	 * Sets the EOL marker color.
	 * @param eolMarkerColor the next EOL marker color
	 */
	public final void setEOLMarkerColor(Color eolMarkerColor)
	{
		this.eolMarkerColor = eolMarkerColor;
		repaint();
	}
	/**
	 * Returns the end of line marker flag.
	 * @return <code>true</code> if end of line markers shall be displayed.
	 */
	public final boolean getEOLMarkersPainted()
	{
		return eolMarkers;
	}
	/**
	 * Sets the end of line marker flag.
	 * @param eolMarkers set this to <code>true</code> to enable EOL markers.
	 */
	public final void setEOLMarkersPainted(boolean eolMarkers)
	{
		this.eolMarkers = eolMarkers;
		repaint();
	}
	/**
	 * Returns the invalid lines flag.
	 * @return the flag indicating invalid lines.
	 */
	public boolean getInvalidLinesPainted()
	{
		return paintInvalid;
	}
	/**
	 * Sets the flag indicating invalid lines.
	 * @param paintInvalid set this to <code>true</code> to have 
	 *  invalid lines displayed.
	 */
	public void setInvalidLinesPainted(boolean paintInvalid)
	{
		// No repaint is triggered here; the flag takes effect on the next paint.
		this.paintInvalid = paintInvalid;
	}
	
	/**
	 * Sets the current custom highlight. This can be a syntax highlight
	 * or whatever else should be used to highlight the text painted inside
	 * this TextAreaPainter.
	 * @param highlight The Highlight to be used.
	 */
	public void setCustomHighlight(Highlight highlight)
	{
		// The highlight must not be null. It is initialised with the text area before it becomes
		// active.
		highlight.init(textArea);
		this.highlights = highlight;
	}
	
	/**
	 * Returns a tooltip for the given MouseEvent. This implementation returns the
	 * text of the custom Highlight.
	 */
	public String getToolTipText(MouseEvent evt)
	{
		if(highlights != null)
			{
				return highlights.getToolTipText(evt);
			}
		else
			{
				return null;
			}
	}
	
	public FontMetrics getFontMetrics()
	{
		// Metrics are created lazily if no font has been set through setFont yet.
		if(fm == null)
			{
				fm = textArea.getFontMetrics(getFont());
			}
		return fm;
	}
	
	public void setFont(Font font)
	{
		super.setFont(font);
		// Metrics are refreshed on every font change. paint() and the invalidate methods read fm
		// directly and rely on it being set here.
		fm = textArea.getFontMetrics(font);
	}
	
	public int getNumDisplayedLines()
	{
		return _numDisplayedLines;
	}
	
	public void paint(Graphics gfx)
	{
		// The tab width is in pixels. For example, a space 8 pixels wide gives 8 * 3 = 24.
		tabSize = fm.charWidth(' ') * TABSIZE;
		Rectangle clipRect = gfx.getClipBounds();
		gfx.setColor(this.getBackground());
		gfx.fillRect(clipRect.x, clipRect.y, clipRect.width, clipRect.height);
		int lineHeight = fm.getHeight();
		// Only the lines touched by the clip are painted. For example, with clip y=40, height=60
		// and lineHeight=20, lines 2 to 4 are painted, since (40+60-1)/20 = 4. The -1 stops a clip
		// that ends exactly on a line boundary from including the next line.
		int firstLine = clipRect.y / lineHeight;
		int lastLine = (clipRect.y + clipRect.height - 1) / lineHeight;
		try
			{
				int x = 0;
				for(int line = firstLine;line <= lastLine;line++)
					{
						paintLine(gfx, line, x);
					}
				// This stores the number of lines touched by the visible area, independent of the
				// clip.
				Rectangle visibleRect = getVisibleRect();
				_numDisplayedLines = (visibleRect.y + visibleRect.height - 1) / lineHeight - visibleRect.y / lineHeight + 1;
				// paint the caret only while it is in its visible blink phase
				if(textArea.blink)
					paintCaret(gfx, textArea.getCaretPosition().getX(), textArea.getCaretPosition().getY());
			}
		catch(Exception e)
			{ /* painting errors are ignored */
			}
	}
	
	/**
	 * Repaints the given line.
	 * @param line The line to be repainted
	 */
	public final void invalidateLine(int line)
	{
		// The repaint band starts leading + maxDescent below lineToY(line), the same offset the
		// highlight painters use, so it covers what they draw.
		repaint(0, textArea.lineToY(line) + fm.getMaxDescent() + fm.getLeading(), this.getWidth(), fm.getHeight());
	}
	
	/**
	 * Repaints the given range of lines.
	 * @param startLine The first line to be painted
	 * @param endLine The last line to be painted
	 */
	public final void invalidateLineRange(int startLine, int endLine)
	{
		// The height covers endLine - startLine + 1 lines.
		repaint(0, textArea.lineToY(startLine) + fm.getMaxDescent() + fm.getLeading(), this.getWidth(), (endLine - startLine + 1)
				* fm.getHeight());
	}
	
	/**
	 * calls repaint() for this text area
	 */
	public void invalidVisibleLines()
	{
		repaint(0, 0, this.getWidth(), this.getHeight());
	}
	
	/**
	 * Repaints the lines of the current selection.
	 */
	public final void invalidateSelectedLines()
	{
		int startY = textArea.getSelectionStart().getY();
		int endY = textArea.getSelectionEnd().getY();
		invalidateLineRange(Math.min(startY, endY), Math.max(startY, endY));
	}
	
	public float nextTabStop(float x, int tabOffset)
	{
		// tabOffset is ignored; stops are measured from x=0 and always advance. With tabSize 24,
		// x=30 gives 48 and x=24 also gives 48.
		int ntabs = (int) x / tabSize;
		return (float) (ntabs + 1) * tabSize;
	}
	
	public void setMaxColumns(int maxCols)
	{
		cols = maxCols;
	}
	
	public Dimension getPreferredSize()
	{
		Dimension supSize = new Dimension();
		// The width is cols times the width of 'w', plus one pixel. The height is always at least
		// one line, even for an empty document.
		supSize.width = fm.charWidth('w') * cols + 1;
		supSize.height = fm.getHeight() * Math.max(1, textArea.getDocument().getLineCount());
		return supSize;
	}
	
	public Dimension getMinimumSize()
	{
		// The minimum equals the preferred size, so a layout cannot shrink the painter below the
		// full text.
		return this.getPreferredSize();
	}
	
	/**
	 * Paints a single text line to the given Graphics, starting at x-position
	 * <code>x</code> and at the y-position of the line in the text area.
	 * @param gfx The graphics object of the text area to be drawn to
	 * @param lineIndex Index of the line to be drawn
	 * @param x X-position inside <code>gfx</code> the text starts at
	 * 
	 */
	protected void paintLine(Graphics gfx, int lineIndex, int x)
	{
		Font defaultFont = this.getFont();
		Color defaultColor = getForeground();
		currentLineIndex = lineIndex;
		paintPlainLine(gfx, lineIndex, defaultFont, defaultColor, x, textArea.lineToY(lineIndex));
	}
	
	/**
	 * Paints the text line <code>lineIndex</code> with its highlights,
	 * its attribute colors, the selection and the optional EOL marker.
	 */
	protected void paintPlainLine(Graphics gfx, int lineIndex, Font defaultFont, Color defaultColor, int x, int y)
	{
		// Highlights and selection are painted before the text so the text lies on top. Then y
		// moves down one line height to the baseline that drawTabbedText expects.
		paintHighlight(gfx, lineIndex, y);
		y += fm.getHeight();
		gfx.setFont(defaultFont);
		IAttributedString as = textArea.getDocument().getLineText(lineIndex);
		int sos = 0;
		// A line without text draws nothing further, but its highlights are already painted.
		if(as == null || as.getLines() == null)
			{
				return;
			}
		else
			{
				currentLine = new Segment(as.getLines().toCharArray(), 0, as.getLines().length());
			}
		byte old = textAttributes.getDefaultAttribute();
		byte current = old;
		SelectedLine lineSelection = getModelSelectionForLine(lineIndex);
		int selectedArea1 = lineSelection.getX1();
		int selectedArea2 = lineSelection.getX2();
		// The loop runs one index past the attributes to flush the last chunk. For example, with
		// attributes [0,0,1,1] and no selection, chunk 0..2 is drawn at i=2 and chunk 2..4 at i=4;
		// i=0 draws an empty chunk because both selection bounds are 0.
		for(int i = 0;i <= as.getAttributes().length;i++)
			{
				if(i < as.getAttributes().length)
					{
						current = as.getAttributes()[i];
					}
				// a text chunk ends on an attribute change outside the selection,
				// at the selection borders and at the end of the line
				if(!(current != old && (i < selectedArea1 || i > selectedArea2) || i == as.getAttributes().length
						|| i == selectedArea1 || i == selectedArea2))
					{
						continue;
					}
				// The chunk that ends at the selection end is the selected text and is drawn
				// white, unless the selection starts at the line end. Other chunks take the
				// foreground of their own attribute (old), not of the next one.
				Color select = (i == selectedArea2 && selectedArea1 != as.getAttributes().length) ? Color.white
						: StyleConstants.getForeground(textAttributes.getAttribSetFromAttribID(old));
				gfx.setColor(select);
				// drawTabbedText returns the x after the chunk, so the chunks are laid out one
				// after another; tabs are expanded through nextTabStop.
				x = Utilities.drawTabbedText(new Segment(as.getLines().toCharArray(), sos, i - sos), x, y, gfx, this, 0);
				old = current;
				sos = i;
			}
		gfx.setColor(defaultColor);
		if(eolMarkers)
			{
				gfx.setColor(eolMarkerColor);
				// The end-of-line marker is a "." drawn right after the last chunk on the
				// baseline.
				gfx.drawString(".", x, y);
			}
		return;
	}
	
	/**
	 * Paints the custom highlight, the selection and the current line
	 * highlight of the given line.
	 * @param gCtx Graphics context to draw to
	 * @param line The line to be painted
	 * @param screenY Y-position of the line inside <code>gCtx</code>
	 */
	protected void paintHighlight(Graphics gCtx, int line, int screenY)
	{
		if(highlights != null)
			{
				highlights.paintHighlight(gCtx, line, screenY);
			}
		
		ModelCoord start = textArea.getSelectionStart();
		ModelCoord end = textArea.getSelectionEnd();
		// Either selection direction counts. For a backwards selection, start is below end.
		if(end.isGreaterThanOrEqualTo(start) && line >= start.getY() && line <= end.getY()
				|| start.isGreaterThan(end) && line <= start.getY() && line >= end.getY())
			{
				paintLineHighlight(gCtx, line, screenY);
			}
		// The dashed current-line marker is shown only while the text area has focus.
		if(textArea.isCurrentLineHighlightEnabled() && textArea.hasFocus())
			{
				paintDashedHighlight(gCtx, line, screenY);
			}
	}
	
	public void paintDashedHighlight(Graphics gCtx, int line, int screenY)
	{
		if(textArea.getCaretPosition().getY() == line)
			{
				// Draws dashed lines above and below the caret line.
				int height = fm.getHeight();
				int y = screenY + (fm.getLeading() + fm.getMaxDescent());
				Color color = gCtx.getColor();
				// The colour and stroke are saved here and restored below, so later painting with
				// the same Graphics is unaffected. The cast assumes a Graphics2D context.
				gCtx.setColor(new Color(192, 192, 192));
				Graphics2D g2 = (Graphics2D) gCtx;
				Stroke stroke = g2.getStroke();
				g2.setStroke(_dashStroke);
				// The dashes span only the clip width, not the whole component.
				int xLeft = gCtx.getClipBounds().x;
				int xRight = gCtx.getClipBounds().width + xLeft;
				g2.draw(new Line2D.Double(xLeft, y + 1, xRight, y + 1));
				g2.draw(new Line2D.Double(xLeft, y + height - 1, xRight, y + height - 1));
				g2.setStroke(stroke);
				gCtx.setColor(color);
			}
	}
	
	/**
	 * @param gfx The Graphics context of the text area.
	 * @param line The line which is selected
	 * @param y The y-position inside <code>gfx</code> the line will start at.
	 */
	protected void paintLineHighlight(Graphics gfx, int line, int y)
	{
		int height = fm.getHeight();
		int selHeight = y + (fm.getLeading() + fm.getMaxDescent());
		SelectedLine lineSelection = getViewSelectionForLine(line);
		int selectionStart = lineSelection.getX1();
		int selectionEnd = lineSelection.getX2();
		// A selection of 0..0 in pixels means nothing is selected on this line, and no fill is
		// drawn.
		if(selectionStart != 0 || selectionEnd != 0)
			{
				gfx.setColor(selectionColor);
				// The fill is ordered by x, so it never gets a negative width.
				gfx.fillRect(selectionStart > selectionEnd ? selectionEnd : selectionStart, selHeight,
						selectionStart > selectionEnd ? selectionStart - selectionEnd : selectionEnd - selectionStart, height);
			}
	}
	
	private SelectedLine getViewSelectionForLine(int line)
	{
		int selectionS = 0;
		int selectionE = 0;
		ModelCoord start = textArea.getSelectionStart();
		ModelCoord end = textArea.getSelectionEnd();
		// Start and end are swapped so start always precedes end in the branches below.
		if(start.isGreaterThan(end))
			{
				ModelCoord tmp = start;
				start = end;
				end = tmp;
			}
		{
			if(!start.equals(end))
				{
					int lineStart = start.getY();
					int lineEnd = end.getY();
					if(lineStart == lineEnd)
						{
							selectionS = textArea.modelToView(start).getX();
							selectionE = textArea.modelToView(end).getX();
						}
					else if(line == lineStart)
						{
							selectionS = textArea.modelToView(start).getX();
							// The first line of a multi-line selection reaches the component's
							// right edge; middle lines fill the full width.
							selectionE = this.getWidth();
						}
					else if(line == lineEnd)
						{
							selectionS = 0;
							selectionE = textArea.modelToView(end).getX();
						}
					else
						{
							selectionS = 0;
							selectionE = this.getWidth();
						}
					
				}
		}
		return new SelectedLine(selectionS, selectionE);
		
	}
	
	private SelectedLine getModelSelectionForLine(int line)
	{
		int selectionS = 0;
		int selectionE = 0;
		ModelCoord start = textArea.getSelectionStart();
		ModelCoord end = textArea.getSelectionEnd();
		if(start.isGreaterThan(end))
			{
				ModelCoord tmp = start;
				start = end;
				end = tmp;
			}
		IDocument doc = textArea.getDocument();
		{
			if(!start.equals(end))
				{
					int lineStart = start.getY();
					int lineEnd = end.getY();
					// Lines outside the selection get 0..0, which paintPlainLine then treats as
					// the selection bounds.
					if(line < Math.min(lineStart, lineEnd) || line > Math.max(lineStart, lineEnd))
						{
							selectionS = 0;
							selectionE = 0;
						}
					else
						{
							if(lineStart == lineEnd)
								{
									selectionS = start.getX();
									selectionE = end.getX();
								}
							else if(line == lineStart)
								{
									selectionS = start.getX();
									// In model terms, "to the end of the line" means the line
									// length in characters.
									selectionE = doc.getLineLen(line);
								}
							else if(line == lineEnd)
								{
									selectionS = 0;
									selectionE = end.getX();
								}
							else
								{
									selectionS = 0;
									selectionE = doc.getLineLen(line);
								}
						}
					
				}
		}
		return new SelectedLine(selectionS, selectionE);
	}
	
	/**
	 * Holds a start and end x for one line, in pixels or in columns depending on which method
	 * built it.
	 */
	class SelectedLine
	{
		
		private int	_x1;
		private int	_x2;
		
		public SelectedLine(int x1, int x2)
		{
			_x1 = x1;
			_x2 = x2;
		}
		
		public int getX1()
		{
			return _x1;
		}
		
		public int getX2()
		{
			return _x2;
		}
		
	}
	
	/**
	 * Paints the caret at the given text position
	 * @param gfx Graphics object to paint to
	 * @param caretX Column of the caret.
	 * @param caretY Line of the caret.
	 */
	public void paintCaret(Graphics gfx, int caretX, int caretY)
	{
		if(!textArea.isCaretVisible())
			{
				return;
			}
		// Column and line are converted to pixels. The caret is a one-pixel vertical line of one
		// line height.
		int tx = textArea.lineToX(caretX);
		int ty = textArea.lineToY(caretY);
		int l = 1;
		ty += fm.getLeading() + fm.getMaxDescent();
		int h = fm.getHeight();
		// A null Graphics skips drawing after the position has been computed.
		if(gfx != null)
			{
				gfx.setColor(caretColor);
				gfx.drawLine(tx, ty, tx + l - 1, ty + h - 1);
			}
	}
	
	class DefaultTextAttributes
		implements ITextAttributes
	{
		
		public byte getDefaultAttribute()
		{
			// Attribute 0 is the default, and every ID maps to black foreground.
			return 0;
		}
		
		public SimpleAttributeSet getAttribSetFromAttribID(byte attributeId)
		{
			SimpleAttributeSet ss = new SimpleAttributeSet();
			StyleConstants.setForeground(ss, Color.black);
			return ss;
		}
		
		public Font getDefaultCodeFont()
		{
			// This returns the painter's current font, so installing these attributes keeps the
			// font unchanged.
			return TextAreaPainter.this.getFont();
		}
		
	}
	
	public interface Highlight
	{
		
		public void init(JEditTextArea textArea);
		
		/**
		 * @param gCtx Graphics context to draw to.
		 * @param line Line number. Used to determine whether the
		 * actual line is affected by this highlighting painter
		 * @param screenY Y-pos inside <code>gCtx</code>. Used to
		 * determine the y-position the highlighting has to be 
		 * drawn to.
		 */
		public void paintHighlight(Graphics gCtx, int line, int screenY);
		
		/**
		 * Returns the tooltip to be used for the given event. This method may
		 * return null to discard the tooltip. 
		 * @param evt The (mouse) event to be checked. 
		 * @return The desired tooltip text or null.
		 */
		public String getToolTipText(MouseEvent evt);
		
	}
	
	public class DefaultHighlightPainter
		implements Highlight
	{
		
		protected String	toolTipText;
		protected Color		color;
		/**
		 * The editor component, set in init(). It is used to map
		 * mouse positions to text lines.
		 */
		protected JEditTextArea textArea = null;
		
		public DefaultHighlightPainter(Color c, String toolTipText)
		{
			this.color = c;
			this.toolTipText = toolTipText;
		}
		
		/**
		 * Set's up the default TextPainter with an instance of the
		 * text area.
		 * @param textArea JEditTextArea to refer to.
		 */
		public void init(JEditTextArea textArea)
		{
			this.textArea = textArea;
		}
		
		public void paintHighlight(Graphics gCtx, int line, int screenY)
		{
			// Only the text area's highlighted line is filled, across the visible width, in the
			// same band as the selection.
			if(textArea.getHighlightedLine() == line)
				{
					int height = fm.getHeight();
					int y = screenY + (fm.getLeading() + fm.getMaxDescent());
					Color c = gCtx.getColor();
					gCtx.setColor(color);
					gCtx.fillRect(0, y, (int) getVisibleRect().getWidth(), height);
					gCtx.setColor(c);
				}
		}
		
		public String getToolTipText(MouseEvent evt)
		{
			// Convert MouseEvent arguments to something, we can actually use. We need 
			// the ViewCoord to convert the mouse position to a text line.
			// Only return that tool tip given in the constructor, if the mouse was on 
			// the highlighted line. 
			ViewCoord evtPos = new ViewCoord(evt.getX(), evt.getY());
			// The mouse position is mapped to a text line so the tooltip appears only over the
			// highlighted line.
			ModelCoord coord = textArea.viewToModel(evtPos);
			int mouseLine = coord.getY();
			if(mouseLine == textArea.getHighlightedLine())
				{
					return this.toolTipText;
				}
			else
				{
					return null;
				}
		}
		
	}
	
}
