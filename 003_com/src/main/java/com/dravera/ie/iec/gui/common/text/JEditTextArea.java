/*
 * Swing text component that shows an IDocument through a TextAreaPainter child and keeps the
 * selection as two ordered ModelCoord endpoints plus a bias flag that says which end holds the
 * caret. Mouse handlers are installed on the painter; they turn pixel positions into line/column
 * coordinates with viewToModel and pass them to select. select clamps the range, stores it,
 * notifies caret listeners, restarts the blink timer and scrolls to the caret. As an
 * IDocumentListener, the area moves the caret and repaints the affected lines after each document
 * change. One static blink timer and one static focused-area reference are shared by every
 * instance, and Scrollable lets an enclosing JViewport scroll it by line height.
 */
package com.dravera.ie.iec.gui.common.text;

import com.dravera.ie.common.logger.ILogger;
import com.dravera.ie.iec.gui.facade.Application;

import java.awt.AWTEvent;
import java.awt.AWTKeyStroke;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Rectangle;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.util.Collections;
import java.util.HashSet;

import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JPopupMenu;
import javax.swing.JViewport;
import javax.swing.Scrollable;
import javax.swing.SwingConstants;
import javax.swing.Timer;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;
import javax.swing.event.EventListenerList;
import javax.swing.text.Segment;
import javax.swing.text.Utilities;
import javax.swing.undo.AbstractUndoableEdit;
import javax.swing.undo.CannotRedoException;
import javax.swing.undo.CannotUndoException;
import javax.swing.undo.UndoableEdit;

/**
 * JEditTextArea is a text component that can be used much
 * in the same way a JTextArea can.
 */
public class JEditTextArea extends JComponent implements Scrollable, IDocumentListener {

	private static final long serialVersionUID = -2096599248917902050L;

	/** How many milliseconds before the caret blinks when it's focused**/
    private static final int BLINK_DELAY = 500;

    /** Static reference to the current focused text-area in the application.**/
    protected static JEditTextArea focusedComponent;

    /** The timer which causes the cursor to blink **/
    protected static Timer caretTimer = new Timer(BLINK_DELAY, CaretBlinker.instance());

    static {
        // There is one timer for the whole class, created and started when the class loads, so
        // every text area shares the same blink rhythm.
        caretTimer.setInitialDelay(BLINK_DELAY);
        caretTimer.start();
    }

    /** The painter which paints the text representation **/
    protected TextAreaPainter painter;

    /** The popup menu that appears on right-click of mouse **/
    protected JPopupMenu popup;

    /** A list of listeners that are registered in this text-area (i.e. caret listeners). **/
    protected EventListenerList listenerList;

    /** True if the caret should periodically blink. **/
    protected boolean caretBlinks;

    /** Holds the visibility state of the caret. **/
    protected boolean caretVisible;

    /** Holds the visibility state of the blink of the caret. **/
    protected boolean blink;

    /** Determines if this text area is editable or not. **/
    protected boolean editable;

    /** The document which this text area encloses. **/
    protected IDocument document;

    /** When selecting text, this is the first endpoint of its range. **/
    protected ModelCoord selectionStart;

    /** When selecting text, this is the end point opposite of selectionStart. **/
    protected ModelCoord selectionEnd;

    /** If true, the caret is at selectionStart, otherwise at selectionEnd. **/
    protected boolean biasLeft;

    /** When highlighting matching brackets, this is the position of the corresponding one. **/
    protected int bracketPosition;

    /** When highlighting matching brackets, this is the line of the corresponding one. **/
    protected int bracketLine;

    /** The caret's horizontal position. **/
    protected int magicCaret = 0;	

    /** If true, typed text overwrites the existing characters instead of being inserted. **/
    protected boolean overwrite;

    /** If true, the area will always be highlighting the current line, regardless of selection. **/
    protected boolean currentLineHighlightEnabled;

    /** The line number currently highlighted. **/
    protected int highlightedLine = -1;

    /** The default action for this text-area. **/
    protected Action defaultAction;

    /**
     * Determines if the caret should be scrolled into view when the selection changes.
     * */
    private boolean _shouldScroll = true;
	
    public JEditTextArea(IDocument doc) {
        this(TextAreaDefaults.getDefaults(), doc);
    }

    public JEditTextArea(TextAreaDefaults defaults, IDocument newDoc) {

        // Enabling key events lets processKeyEvent receive keystrokes even when no KeyListener is
        // registered.
        enableEvents(AWTEvent.KEY_EVENT_MASK);

        // Initialize some misc. stuff
        selectionStart = new ModelCoord(0, 0, newDoc);
        // Both endpoints must be non-null before setDocument runs, because select compares the new
        // range against them with equals.
        selectionEnd = new ModelCoord(0, 0, newDoc);

        // Setup our painter.
        painter = createTextAreaPainter(this, defaults);

        // The listener list must exist before setDocument, since select reads it whenever the
        // range changes.
        listenerList = new EventListenerList();
        bracketPosition = -1;
        bracketLine = -1;
        blink = true;

        setLayout(new BorderLayout());
        // The painter is built and added before installMouseListeners, because the overridden add
        // methods below forward every listener to it.
        add(painter, BorderLayout.CENTER);
        installMouseListeners();
        addFocusListener(new FocusHandler());

        // setDocument adds no listener here, because the current document is still null, and it
        // resets the selection to the origin of the new document.
        setDocument(newDoc);
        editable = defaults.editable;
        caretVisible = defaults.caretVisible;
        caretBlinks = defaults.caretBlinks;
        currentLineHighlightEnabled = defaults.currentLineHighlightEnabled;
        popup = defaults.popup;

        // The first registration as a document listener happens here; later setDocument calls move
        // it to the new document.
        document.addDocumentListener(this);

        // Ctrl-Tab is the only forward traversal key, there are no backward traversal keys
        HashSet<AWTKeyStroke> forwardKeys = new HashSet<AWTKeyStroke>();
        forwardKeys.add(AWTKeyStroke.getAWTKeyStroke("control TAB"));
        setFocusTraversalKeys(0, forwardKeys);
        // Plain Tab is therefore not consumed by focus traversal and reaches the key handling as
        // an ordinary keystroke.
        setFocusTraversalKeys(1, Collections.EMPTY_SET);
    }

    @Override
    public void addMouseListener(MouseListener l) {
        // Mouse listeners go to the painter that fills the component, so the event coordinates
        // they receive are painter coordinates.
        painter.addMouseListener(l);
    }

    @Override
    public void removeMouseListener(MouseListener l) {
        painter.removeMouseListener(l);
    }

    @Override
    public void addMouseMotionListener(MouseMotionListener l) {
        painter.addMouseMotionListener(l);
    }

    @Override
    public void removeMouseMotionListener(MouseMotionListener l) {
        painter.removeMouseMotionListener(l);
    }

    public void setDefaultAction(Action action) {
    	defaultAction = action;
    }

    public Action getDefaultAction() {
    	return defaultAction;
    }
    
    public void setTextAttributes(ITextAttributes textAttributes) {
    	painter.setTextAttributes(textAttributes);
    }
    
    public ITextAttributes getTextAttributes() {
    	return painter.getTextAttributes(); 
    }
    
    /**
     * Subclasses can override this factory to supply a different painter; it runs during
     * construction, before any document is set.
     */
    protected TextAreaPainter createTextAreaPainter(JEditTextArea textArea, TextAreaDefaults defaults) {
        return new TextAreaPainter(textArea, defaults);
    }

    protected MouseListener createMouseHandler() {
        return new MouseHandler(this);
    }

    protected MouseMotionListener createMouseMotionListener() {
        return new DragHandler();
    }

    protected void installMouseListeners() {
        addMouseListener(createMouseHandler());
        addMouseMotionListener(createMouseMotionListener());
    }

    /**
     * Gives the keyboard focus to this text area.
     */
    @Override
    public void requestFocus() {
        hasFocus();
        super.requestFocus();
    }

    /**
     * Highlights the given line and centers it in the text-area view.
     * @param lineNumber The 0-indexed number of the line to highlight.
     * @param highlightColor The color used to cover the specific line.
     */
    public Rectangle highLightLine(long lineNumber, Color highlightColor) {
        // The result stays null when lineNumber is negative; otherwise it is the rectangle that
        // was scrolled into view.
        Rectangle r = null;

        // CHANGING THE HIGHLIGHT COLOR?
        if (highlightColor != null) {

            painter.setLineHighlightColor(highlightColor);
            int prevHighlightedLine = highlightedLine;

            // A line number past the last line still changes the color, but highlightedLine keeps
            // its old value.
            if (lineNumber <= document.getLineCount() - 1) {
            	highlightedLine = (int) lineNumber;
            }

            // Repaint the line we are removing the highlight from
            painter.invalidateLine(prevHighlightedLine);
        }

        // Highlight the new line.
        if (lineNumber > 0) {
        	painter.invalidateLine((int) lineNumber);
        }

        // Center the line on the page.
        if (lineNumber >= 0) {
            // Moving the caret to column 0 of the line also runs select, which repaints the area
            // and restarts the blink.
            ModelCoord position = new ModelCoord(0, (int) lineNumber, document);
            setCaretPosition(position);
            ViewCoord viewCoord = modelToView(position);

            int fontHeight = 0;
            if (painter.getFontMetrics() != null) {
                fontHeight = painter.getFontMetrics().getHeight();
            }
            int centralLineIndex = painter.getNumDisplayedLines() / 2;
            // With a font height of 15 and 20 displayed lines, centralLineIndex is 10 and
            // centralLineHeight is 150.
            int centralLineHeight = fontHeight * centralLineIndex;
            
            // Scroll to caret plus the height of a half page worth
            r = new Rectangle(viewCoord.getX(), viewCoord.getY() - centralLineHeight, 0, centralLineHeight * 2);
            scrollRectToVisible(r);
            return r;
        }

        return r;
    }

    public void setCaretToFirstLine() {
    	setCaretPosition(new ModelCoord(0, 0, document));
    }

    public void setCaretToFirstVisibleLine(boolean set) {

    }

    public void setCaretToLastLine() {
    	if (document.getLineCount() >= 1) {
            // getEndPosition does not depend on the caret; it gives the last line and that line's
            // length.
            setCaretPosition(getCaretPosition().getEndPosition());
        }
    }

    public final TextAreaPainter getPainter() {
        return painter;
    }

    public final boolean isCaretBlinkEnabled() {
        return caretBlinks;
    }

    public void setCaretBlinkEnabled(boolean caretBlinks) {
        this.caretBlinks = caretBlinks;
        if (!caretBlinks) {
            // Forcing blink to false here does not hide the caret, because isCaretVisible ignores
            // blink while blinking is off.
            blink = false;
        }
        painter.invalidateSelectedLines();
    }

    public final boolean isCaretVisible() {
        // The caret is drawn only when caretVisible is set and either blinking is disabled or the
        // blink is in its on phase.
        return (!caretBlinks || blink) && caretVisible;
    }

    public void setCaretVisible(boolean caretVisible) {
        this.caretVisible = caretVisible;
        // Restarting in the on phase makes a newly shown caret appear at once instead of after the
        // next timer tick.
        blink = true;
        painter.invalidateSelectedLines();
    }

    public final void blinkCaret() {
        // Each call flips the phase and repaints only the selected lines, where the caret is
        // drawn.
        blink = !blink;
        painter.invalidateSelectedLines();
    }

    public void scrollToCaret() {
        scrollTo(getCaretPosition());
    }

    public int getHighlightedLine() {
        return highlightedLine;
    }

    public ModelCoord viewToModel(ViewCoord coord) {
    	return viewToModel(coord.getX(), coord.getY());
    }
    
    public ModelCoord viewToModel(int x, int y) {
        // yToLine clamps the row to an existing line, and xToOffset clamps the column to that
        // line's length.
        int line = yToLine(y);
        int offset = xToOffset(line, x);
        return new ModelCoord(offset, line, getDocument());
    }
    
    public ViewCoord modelToView(ModelCoord position) {
        int y = painter.getFontMetrics().getHeight() * position.getY();
        int x = _offsetToX(position);
        return new ViewCoord(x, y);
    }

    public void scrollTo(ModelCoord position) {
        ViewCoord viewCoord = modelToView(position);
        int fontHeight = 0;
        if (painter.getFontMetrics() != null) {
        	fontHeight = painter.getFontMetrics().getHeight();
        }
        // A 2-pixel-wide, one-line-high rectangle is enough to bring the caret's cell into view.
        scrollRectToVisible(new Rectangle(viewCoord.getX(), viewCoord.getY(), 2, fontHeight));
    }

    public int lineToY(int line) {
        FontMetrics metrics = painter.getFontMetrics();
        return line * metrics.getHeight() - (metrics.getLeading() + metrics.getMaxDescent());
    }

    public int fullLineToY(int lineNumber) {
        return lineNumber * painter.getFontMetrics().getHeight();
    }

    public int yToLine(int y) {
        int height = painter.getFontMetrics().getHeight();
        return Math.max(0, Math.min(getLineCount() - 1, y / height));
    }

    public int lineToX(int column) {
        // This assumes every column is as wide as the character 'w', so it matches proportional
        // fonts only approximately.
        return column * painter.getFontMetrics().charWidth('w');
    }

    private int _offsetToX(ModelCoord p) {
        FontMetrics fm = painter.getFontMetrics();
        String lineText = getLineText(p.getY());

        if (lineText == null) {
            return 0;
        }

        Segment lineSegment = new Segment(lineText.toCharArray(), 0, lineText.length());

        // Columns past the end of the line are cut to the line length, so the result is at most
        // the full line width.
        lineSegment.count = Math.min(p.getX(), lineText.length());

        // The painter is passed as the tab expander, so tab widths here agree with what the
        // painter draws.
        return Utilities.getTabbedTextWidth(lineSegment, fm, 0, painter, 0);
    }

    /**
     * Walks the line adding each character's width until the pixel x falls on a character. With a
     * block caret, the column of the character under x is returned. Otherwise x is compared with
     * the middle of the character. For 8-pixel characters and x = 13, the thin caret gives column
     * 2, because x is in the right half of character 1, while the block caret gives 1. An x past
     * the line end returns the line length.
     */
    private int xToOffset(int line, int x) {
        FontMetrics fm = painter.getFontMetrics();

        char[] segmentArray = new char[0];
        int segmentOffset = 0;
        int segmentCount = 0;

        String lineText = getLineText(line);

        if (lineText != null) {
            Segment lineSegment = new Segment(lineText.toCharArray(), 0, lineText.length());
            segmentArray = lineSegment.array;
            segmentOffset = lineSegment.offset;
            segmentCount = lineSegment.count;
        }

        int width = 0;
        for (int offset = 0; offset < segmentCount; offset++) {
            char ch = segmentArray[offset + segmentOffset];
            int charWidth;
            if (ch == '\t') {
                // A tab's width is the distance to the painter's next tab stop, so it depends on
                // the width already used.
                charWidth = (int) painter.nextTabStop(width, offset) - width;
            } else {
                charWidth = fm.charWidth(ch);
            }
            if (painter.isBlockCaretEnabled()) {
                if (x - charWidth <= width) {
                    return offset;
                }
            } else {
                if (x - charWidth / 2 <= width) {
                    return offset;
                }
            }
            width += charWidth;
        }

        return segmentCount;
    }


    public final IDocument getDocument() {
        return document;
    }

    public void setDocument(IDocument document) {
        // The listener moves only when an old document exists and differs from the new one; the
        // first registration is done by the constructor.
        if (this.document != null && this.document != document) {
            this.document.removeDocumentListener(this);
            document.addDocumentListener(this);
        }
        this.document = document;
        select(new ModelCoord(0, 0, document), new ModelCoord(0, 0, document));
        painter.repaint();
    }

    public final int getLineCount() {
        return document.getLineCount();
    }

    public final int getLineLen(int line) {
        return document.getLineLen(line);
    }
    
    public final boolean isCurrentLineHighlightEnabled() {
        return currentLineHighlightEnabled;
    }

    public void setText(String text) {
        // The removal and the insertion are bracketed by one beginCompoundEdit and endCompoundEdit
        // pair on the document.
        document.beginCompoundEdit();
        document.removeAll();
        document.insertChars(new ModelCoord(0, 0, getDocument()), text, true);
        document.endCompoundEdit();
    }

    public final ModelCoord getSelectionStart() {
        return selectionStart;
    }

    public final void setSelectionStart(ModelCoord position) {
        select(position, selectionEnd);
    }

    public final ModelCoord getSelectionEnd() {
        return selectionEnd;
    }

    public final void setSelectionEnd(ModelCoord position) {
        select(selectionStart, position);
    }

    public final ModelCoord getCaretPosition() {
        // biasLeft is set by select when the caller's start came after its end, so the caret stays
        // at the end the caller moved.
        return biasLeft ? selectionStart : selectionEnd;
    }

    public final int getCaretLine() {
        return biasLeft ? selectionStart.getY() : selectionEnd.getY();
    }

    public final ModelCoord getMarkPosition() {
        return biasLeft ? selectionEnd : selectionStart;
    }

    public final int getMarkLine() {
        return biasLeft ? selectionEnd.getY() : selectionStart.getY();
    }

    /**
     * A caret position is simply an empty selection at that point.
     */
    public final void setCaretPosition(ModelCoord position) {
        select(position, position);
    }

    public void selectAll() {
        document.getLineCount();
        select(getCaretPosition().getOrigin(), getCaretPosition().getEndPosition());
    }

    public final void selectNone() {
    	// The flag stops select from scrolling while the selection collapses, then is restored so
    	// later selections scroll again.
    	_shouldScroll = false;
        select(getCaretPosition(), getCaretPosition());
        _shouldScroll = true;
    }

    /**
     * Orders the two endpoints, clamps them to the document, and stores them. For example,
     * select((5,2),(1,0)) stores start (1,0) and end (5,2) with biasLeft true, so the caret is at
     * (1,0) and the mark at (5,2). A negative start becomes the origin, and an end past the last
     * character becomes the document end.
     */
    public void select(ModelCoord start, ModelCoord end) {
        ModelCoord newStart = null;
        ModelCoord newEnd = null;
        boolean newBias = false;
        if (start.isLessThanOrEqualTo(end)) {
            newStart = start;
            newEnd = end;
            newBias = false;
        } else {
            newStart = end;
            newEnd = start;
            newBias = true;
        }
        int lines = document.getLineCount() - 1;
        document.getLineLen(lines);
        ModelCoord newPos = newEnd.getEndPosition();
        if (newStart.isNegative()) {
            newStart = newStart.getOrigin();
        }
        if (newEnd.isGreaterThan(newPos)) {
            newEnd = newPos;
        }
        // Listeners are notified only when the range or the bias actually changes; otherwise the
        // area just repaints.
        if (!newStart.equals(selectionStart)
            || !newEnd.equals(selectionEnd)
            || newBias != biasLeft) {
            painter.invalidVisibleLines();
            selectionStart = newStart;
            selectionEnd = newEnd;
            biasLeft = newBias;
            // Dot and mark are character offsets, each line break counting as one character.
            Object[] listeners = listenerList.getListenerList();
            // EventListenerList stores class and listener in pairs, so stepping down by two from
            // the last index visits only the listeners. Only CaretListeners are ever added to this
            // list.
            for (int i = listeners.length - 1; i > 0; i -= 2) {
                ((CaretListener) listeners[i]).caretUpdate(new CaretEvent(this) {
                    // Dot and mark are computed only when a listener asks for them, as the length
                    // of the text from the origin up to the position.
                    public int getDot() {
                        return document.getText(getCaretPosition().getOrigin(), getCaretPosition()).length();
                    }

                    public int getMark() {
                        return document.getText(getMarkPosition().getOrigin(), getMarkPosition()).length();
                    }
                });
            }
        } else {
            painter.invalidVisibleLines();
        }
        // Each selection change restarts the blink in the on phase, so the caret stays solid while
        // it moves.
        blink = true;
        caretTimer.restart();
        // The caret's column is recorded in magicCaret after every selection change.
        magicCaret = getCaretPosition().getX();

        if (isFocusOwner() && _shouldScroll) {
        	scrollToCaret();
        }
    }

    public final String getSelectedText() {
    	String selText = null;
        // An empty selection returns null, not an empty string.
        if (!selectionStart.equals(selectionEnd)) {
            selText = document.getText(selectionStart, selectionEnd);
        }
        return selText;
    }

    public void setSelectedText(String selectedText) {
        if (!editable) {
            // A read-only area rejects any replacement with an InternalError before touching the
            // document.
            throw new InternalError("Text component read only");
        }
        document.beginCompoundEdit();
        // With a null string nothing is removed or inserted, though the compound-edit bracket is
        // still opened and closed.
        if (selectedText != null) {
            if (!selectionStart.equals(selectionEnd)) {
                document.removeChars(selectionStart, selectionEnd);
            }
            // The insertion uses selectionStart as read after the removal.
            document.insertChars(selectionStart, selectedText, true);
        }
        document.endCompoundEdit();
    }

    public final boolean isEditable() {
        return this.editable;
    }

    public final void setEditable(boolean editable) {
        this.editable = editable;
    }

    public final void setCurrentLineHighlightEnabled(boolean currentLineHighlight) {
        if (this.currentLineHighlightEnabled != currentLineHighlight) {
            this.currentLineHighlightEnabled = currentLineHighlight;
            painter.invalidVisibleLines();
        }
    }

    public final JPopupMenu getRightClickPopup() {
        return popup;
    }

    public final void setRightClickPopup(JPopupMenu popup) {
        this.popup = popup;
    }

    public final int getMagicCaretPosition() {
        return magicCaret;
    }

    public final void setMagicCaretPosition(int magicCaret) {
        this.magicCaret = magicCaret;
    }

    public void overwriteSetSelectedText(String str) {
        // Overwriting applies only when overwrite mode is on and nothing is selected; otherwise
        // the text replaces the selection.
        if (overwrite && selectionStart.equals(selectionEnd)) {
            ModelCoord caret = getCaretPosition();
            // If the line has fewer characters after the caret than the string's length, the text
            // is inserted instead.
            if (document.getLineLen(caret.getY()) - caret.getX() < str.length()) {
                setSelectedText(str);
            } else {
                document.beginCompoundEdit();
                ModelCoord start = caret;
                ModelCoord end = caret.add(str.length());
                // For line "abcdef", caret at column 2 and "XY", the characters "cd" are removed
                // and "XY" inserted, giving "abXYef" with the caret at column 4.
                document.removeChars(start, end);
                document.insertChars(caret, str, true);
                setCaretPosition(end);
                document.endCompoundEdit();
            }
        } else {
            setSelectedText(str);
        }
    }

    public final boolean isOverwriteEnabled() {
        return overwrite;
    }

    public final void setOverwriteEnabled(boolean overwrite) {
        this.overwrite = overwrite;
        painter.invalidateSelectedLines();
    }

    public final int getBracketPosition() {
        return bracketPosition;
    }

    public final int getBracketLine() {
        return bracketLine;
    }

    public final void addCaretListener(CaretListener listener) {
        listenerList.add(CaretListener.class, listener);
    }

    public final void removeCaretListener(CaretListener listener) {
        listenerList.remove(CaretListener.class, listener);
    }

    public final String getLineText(int lineIndex) {
    	// Callers receive an empty string rather than null when the document has no text for the
    	// line; the miss is logged to both loggers.
    	String attrStringValue = "";
    	IAttributedString attrString = document.getLineText(lineIndex);
    	if (attrString != null) {
    		attrStringValue = attrString.getLines(); 
    	} else {
    	    String msg = "JEditTextArea.getLineText() returned null for document.getLineText(). lineIndex=" + lineIndex;
    	    ILogger.Singleton.getInstance().log(msg);
    	    Application.instance().getLogger(JEditTextArea.class.getName()).debug(msg);
    	}

    	return attrStringValue;
    }

    @Override
    public void removeNotify() {
        super.removeNotify();
        // The static reference is cleared when this area leaves the component hierarchy, so it
        // does not keep pointing at a detached area.
        if (focusedComponent == this) {
            focusedComponent = null;
        }
    }

    @Override
    public void processKeyEvent(KeyEvent e) {
        super.processKeyEvent(e);
    }

    public Dimension getPreferredScrollableViewportSize() {
        return getPreferredSize();
    }

    public int getLineHeight() {
        FontMetrics fontMetrics = painter.getFontMetrics();
        return fontMetrics.getHeight();
    }

    public int getScrollableUnitIncrement(Rectangle visibleRect, int orientation, int direction) {
        // Horizontal scrolling moves 10 pixels per unit, and vertical scrolling moves one text
        // line.
        int ret = 10;
        if (orientation == SwingConstants.VERTICAL) {
            ret = getLineHeight();
        }
        return ret;
    }

    public int getScrollableBlockIncrement(Rectangle visibleRect, int orientation, int direction) {
        // A block scroll moves by one full visible page in the given direction.
        return orientation == SwingConstants.VERTICAL ? visibleRect.height : visibleRect.width;
    }

    public boolean getScrollableTracksViewportWidth() {
        if (getParent() instanceof JViewport) {
            JViewport port = (JViewport) getParent();
            // The area stretches to the viewport width only when the viewport is wider than its
            // preferred size; otherwise horizontal scrolling takes over.
            return (port.getWidth() > getPreferredSize().width);
        }
        return false;
    }

    public boolean getScrollableTracksViewportHeight() {
        if (getParent() instanceof JViewport) {
            JViewport port = (JViewport) getParent();
            return (port.getHeight() > getPreferredSize().height);
        }
        return false;
    }

    public static JEditTextArea getFocusedComponent() {
        return focusedComponent;
    }

    public void insertUpdate(IDocumentEvent event) {
        // After an insertion the caret moves to the end of the inserted text.
        setCaretPosition(event.getEnd());
        doUpdate(event);
    }

    public void removeUpdate(IDocumentEvent event) {
        // The selection is collapsed first so the removed range is not kept selected, then the
        // caret goes to the start of the removed text.
        selectionEnd = selectionStart;
        setCaretPosition(event.getStart());
        doUpdate(event);
    }

    public void changedUpdate(IDocumentEvent event) {
        doUpdate(event);
    }

    private void doUpdate(IDocumentEvent event) {
        // Either every visible line is repainted or only the lines from the event's start line to
        // its end line.
        if (event.updateEverything()) {
            painter.invalidVisibleLines();
        } else {
            painter.invalidateLineRange(event.getStart().getY(), event.getEnd().getY());
        }
        // When the edited line is wider than the component, the painter's column count grows to
        // that line's length so the preferred width can follow.
        if (painter.getFontMetrics().stringWidth(getLineText(event.getStart().getY())) > getWidth()) {
            painter.setMaxColumns(getDocument().getLineLen(event.getStart().getY()));
        }
        // revalidate lets an enclosing scroll pane pick up the new size before the caret is
        // scrolled into view.
        revalidate();
        scrollToCaret();
    }

    public void recalcPreferredSize() {
        int mlen = -1;
        int lln = -1;
        for (int i = 0; i < getDocument().getLineCount(); i++) {
            if (mlen < getDocument().getLineLen(i)) {
                mlen = Math.max(mlen, getDocument().getLineLen(i));
                lln = i;
            }
        }
        // With no lines the column count is left unchanged.
        if (lln >= 0) {
            painter.setMaxColumns(getDocument().getLineLen(lln));
        }
    }

    public void doSingleClick(ModelCoord position, int modifiers) {
        if ((modifiers & InputEvent.SHIFT_MASK) != 0) {
        	// Shift-click extends the selection from the existing mark to the clicked point
        	// instead of moving the caret.
        	select(getMarkPosition(), position);
        } else {
            setCaretPosition(position);
        }
    }

    public void doDoubleClick(ModelCoord position, int modifiers) {
        if (getDocument().getLineLen(position.getY()) == 0) {
            return;
        }
        String lineText = getLineText(position.getY());
        int caretPos = position.getX();
        // The character before the click decides the kind of run to select; at column 0 the first
        // character is used instead.
        char ch1 = lineText.charAt(Math.max(0, caretPos - 1));

        String noWordSep = InputHandler.getNoWordSeparators();
        
        if (noWordSep == null) {
            noWordSep = "";
        }
        // Letters, digits and the configured extra characters count as word characters; a click
        // after any other character selects a run of separators instead.
        boolean selectNoLetter = (!Character.isLetterOrDigit(ch1) && noWordSep.indexOf(ch1) == -1);

        int wordStart = 0;

        // Scans left and right for the first character whose kind differs. For "foo bar" with a
        // click at column 5, the scan stops at the space on the left and at the line end on the
        // right, so columns 4..7 ("bar") are selected.
        for (int i = caretPos - 1; i >= 0; i--) {
            char ch = lineText.charAt(i);
            if (selectNoLetter ^ (!Character.isLetterOrDigit(ch) && noWordSep.indexOf(ch) == -1)) {
                wordStart = i + 1;
                break;
            }
        }

        int wordEnd = lineText.length();
        for (int i = caretPos; i < lineText.length(); i++) {
            char ch = lineText.charAt(i);
            if (selectNoLetter ^ (!Character.isLetterOrDigit(ch) && noWordSep.indexOf(ch) == -1)) {
                wordEnd = i;
                break;
            }
        }

        ModelCoord lineStart = new ModelCoord(wordStart, position.getY(), getDocument());
        ModelCoord lineEnd = new ModelCoord(wordEnd, position.getY(), getDocument());
        select(lineStart, lineEnd);
    }

    public void doTripleClick(ModelCoord position, int modifiers) {
        ModelCoord lineStart = new ModelCoord(0, position.getY(), document);
        // The whole line is selected, up to but not including its line break.
        ModelCoord lineEnd = new ModelCoord(document.getLineLen(position.getY()), position.getY(), document);
        select(lineStart, lineEnd);
    }

    class CaretUndo extends AbstractUndoableEdit {
		
    	private static final long serialVersionUID = 3310253810235091326L;

		private int start;
        private int end;
        
        CaretUndo(int start, int end) {
            this.start = start;
            this.end = end;
        }

        /**
         * No one cares about caret movements.
         */
        public boolean isSignificant() {
            return false;
        }

        /**
         * Return a custom presentation name
         */
        public String getPresentationName() {
            return "caret move";
        }
        
        public void undo() throws CannotUndoException {
            super.undo();
        }

        public void redo() throws CannotRedoException {
            super.redo();
        }

        /**
         * A following CaretUndo is absorbed: this edit takes its start and end and marks it dead,
         * so consecutive caret moves merge into one.
         */
        public boolean addEdit(UndoableEdit edit) {
            if (edit instanceof CaretUndo) {
                CaretUndo cedit = (CaretUndo) edit;
                start = cedit.start;
                end = cedit.end;
                cedit.die();
                return true;
            } else {
                return false;
            }
        }
    } 

    class DragHandler implements MouseMotionListener {
        public void mouseDragged(MouseEvent evt) {
        	// While the context menu is visible, dragging leaves the selection unchanged.
        	if (popup != null && popup.isVisible()) {
        		// don't update the selection if a context menu is present
        		return;
        	}
        	        	
            ViewCoord viewCoord = new ViewCoord(evt.getX(), evt.getY());
            // The drag keeps the mark fixed and moves the caret to the pointer, so dragging in
            // either direction extends the selection.
            select(getMarkPosition(), viewToModel(viewCoord));
        }

        public void mouseMoved(MouseEvent evt) {
        }
    }
    
    class FocusHandler implements FocusListener {
        public void focusGained(FocusEvent evt) {
           handleFocusGained(evt);
        }

        public void focusLost(FocusEvent evt) {
           handleFocusLost(evt);
        }
    }
    
    protected void handleFocusGained(FocusEvent evt) {
    	 setCaretVisible(true);
         // The static reference always names the area that last gained focus; losing focus clears
         // it.
         focusedComponent = JEditTextArea.this;
    }
    
    protected void handleFocusLost(FocusEvent focusEvent) {
       setCaretVisible(false);
       focusedComponent = null;
    }
}
