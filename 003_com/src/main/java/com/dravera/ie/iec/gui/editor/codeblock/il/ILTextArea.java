/*
 * Edits one IL composite of a code block as text, on top of JEditTextArea, backed by a TextModel
 * whose ICompositeIL holds the lines, reformats them and supplies their attributes. Each area sits
 * in a CodeBlockManager's ordered list of editor components and looks at its neighbours by index:
 * a BlockPanel directly after it takes part in selection and in CAL line handling, and text
 * inserted past its end is followed into the IL areas two indices further on. Typed and pasted
 * text goes through overwriteSetSelectedText or setSelectedText into insertString. Lines are later
 * committed through updateLineInModel, which has the composite run ReformatLine and records an
 * UndoILFormatLine in the owning frame's undo manager. Focus gain registers the area as a global
 * KeyEventDispatcher and focus loss removes it again. The class also provides find and replace,
 * position objects for the selection manager, comment extraction from the line attributes,
 * power-flow data and print hooks.
 */
package com.dravera.ie.iec.gui.editor.codeblock.il;

import com.dravera.ie.common.gui.help.PilzHelp;
import com.dravera.ie.common.logger.ILogger;
import com.dravera.ie.common.logger.PilzLog4j;
import com.dravera.ie.common.printing.IPrintData;
import com.dravera.ie.common.printing.IPrintPrimitive;
import com.dravera.ie.common.printing.IPrintableComponent;
import com.dravera.ie.common.printing.IVirtualPrinting;
import com.dravera.ie.common.printing.PGPrintAdapter;
import com.dravera.ie.common.states.PilzStateManager;
import com.dravera.ie.iec.gui.browserwindow.PGBrowserWin;
import com.dravera.ie.iec.gui.common.Utility;
import com.dravera.ie.iec.gui.common.pgcomponents.ITextArea;
import com.dravera.ie.iec.gui.common.pgcomponents.PGLabel;
import com.dravera.ie.iec.gui.common.pgcomponents.PGTextArea;
import com.dravera.ie.iec.gui.common.resources.ResUtils;
import com.dravera.ie.iec.gui.common.text.IDocument;
import com.dravera.ie.iec.gui.common.text.IDocumentEvent;
import com.dravera.ie.iec.gui.common.text.IFindListener;
import com.dravera.ie.iec.gui.common.text.JEditTextArea;
import com.dravera.ie.iec.gui.common.text.ModelCoord;
import com.dravera.ie.iec.gui.common.text.TextAreaDefaults;
import com.dravera.ie.iec.gui.common.text.TextAreaPainter;
import com.dravera.ie.iec.gui.common.text.TextUtilities;
import com.dravera.ie.iec.gui.common.text.ViewCoord;
import com.dravera.ie.iec.gui.editor.PGFrame;
import com.dravera.ie.iec.gui.editor.WindowFocusManager;
import com.dravera.ie.iec.gui.editor.codeblock.CodeBlockFrame;
import com.dravera.ie.iec.gui.editor.codeblock.CodeBlockManager;
import com.dravera.ie.iec.gui.editor.codeblock.CodeBlockSelectionManager;
import com.dravera.ie.iec.gui.editor.codeblock.CodeBlockUtils;
import com.dravera.ie.iec.gui.editor.codeblock.CompositeSelectionRange;
import com.dravera.ie.iec.gui.editor.codeblock.EditorComposite;
import com.dravera.ie.iec.gui.editor.codeblock.ICompositeConstants;
import com.dravera.ie.iec.gui.editor.codeblock.ICompositeHolder;
import com.dravera.ie.iec.gui.editor.codeblock.ICompositeSelectionManager;
import com.dravera.ie.iec.gui.editor.codeblock.IEditorComponent;
import com.dravera.ie.iec.gui.editor.codeblock.IParentContainer;
import com.dravera.ie.iec.gui.editor.codeblock.VerticalCoords;
import com.dravera.ie.iec.gui.editor.codeblock.cal.BPContainer;
import com.dravera.ie.iec.gui.editor.codeblock.cal.BlockPanel;
import com.dravera.ie.iec.gui.editor.codeblock.cal.CalUtils;
import com.dravera.ie.iec.gui.editor.codeblock.commentandlabel.PGSimpleTextArea;
import com.dravera.ie.iec.gui.editor.codeblock.common.actions.EditorActionEvent;
import com.dravera.ie.iec.gui.editor.codeblock.common.controls.ControlsTreeDialog;
import com.dravera.ie.iec.gui.editor.codeblock.common.controls.IControlManager;
import com.dravera.ie.iec.gui.editor.codeblock.il.powerflow.TextPowerFlowView;
import com.dravera.ie.iec.gui.editor.codeblock.ld.CompositeSelectionManager;
import com.dravera.ie.iec.gui.editor.codeblock.ld.LDComposite;
import com.dravera.ie.iec.gui.facade.Application;
import com.dravera.ie.iec.gui.middletiermodel.ICompositeIL;
import com.dravera.ie.iec.gui.middletiermodel.ILLineData;
import com.dravera.ie.iec.gui.middletiermodel.IPosition;
import com.dravera.ie.iec.gui.middletiermodel.IPowerFlowDataList;
import com.dravera.ie.iec.gui.middletiermodel.IXYPosition;
import com.dravera.ie.iec.gui.online.powerflow.IPowerFlowView;
import com.dravera.ie.iec.gui.pg2002guiapp.PGApplicationDefaults;
import com.dravera.ie.iec.gui.pg2002guiapp.PGMainFrame;
import com.dravera.ie.iec.gui.pg2002guiapp.PGOutputWin;
import com.dravera.ie.iec.gui.projectlanguage.IProjectTextComponent;
import com.dravera.ie.iec.gui.undo.UndoILFormatLine;
import com.dravera.ie.iec.gui.undo.UndoMgr;
import com.dravera.ie.iec.gui.undo.UndoUtils;
import com.dravera.ie.swing.gui.framework.interfaces.IPilzHelpHandler;

import java.awt.AWTEvent;
import java.awt.Color;
import java.awt.Component;
import java.awt.DefaultKeyboardFocusManager;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.KeyEventDispatcher;
import java.awt.KeyboardFocusManager;
import java.awt.Rectangle;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.SwingUtilities;

import org.apache.log4j.Logger;

/**
 * Many interface methods below are empty or return fixed values. Two static fields,
 * LAST_UPDATED_IL_TEXT_AREA and the id counter incr_id, are shared by every instance.
 */
public class ILTextArea extends JEditTextArea implements IEditorComponent, IFindListener, ICompositeHolder, IPrintPrimitive, IPrintableComponent, KeyEventDispatcher, ICompositeConstants, IProjectTextComponent
{
   private static final long serialVersionUID = -5695206947168209633L;
   
	/**
	 * Container that receives a second dispatch of every mouse and mouse-motion event after this
	 * area has handled it.
	 */
	protected Component parent;

	private ILMouseHandler _mouseListener;
	private ILFocusListener _focusListener;
	/**
	 * Assigned only in createTextAreaPainter. The constructor uses it right after super(document),
	 * so the painter has to exist by then. This field must keep no initializer, because a field
	 * initializer would run after super() and overwrite the painter.
	 */
	private ILTextPainter _painter;
	/**
	 * Composite taken from the TextModel passed to the constructor; every line, attribute and
	 * power-flow query below reads from it.
	 */
	private ICompositeIL _compo;

	/**
	 * Pixel height of one line in the default code font, set by initFont; getPowerFlowData divides
	 * pixel positions by it.
	 */
	private int _fontHeight;
	private CodeBlockManager _codeMan;
	/**
	 * Selection manager owned by this area. The CodeBlockSelectionManager passed to the
	 * constructor is a different object and goes only to the mouse and key handlers.
	 */
	private ILSelectionManager _selecMan;
	/**
	 * Cached composite index, -1 while unknown. Find and replace refresh it, getPowerFlowView
	 * fills it when -1, and clearPowerFlowView resets it.
	 */
	private int _index = -1;
	private boolean  _closing = false;

	/**
	 * True while highLightText has selected a whole line as an end-of-line highlight;
	 * select(int,int,int,int) and cancelSelection remove that highlight through highLightLine(-1,
	 * Color.WHITE).
	 */
	private boolean _highlightSelection = false;
	/**
	 * Line count captured at construction or by updateOnlineLineCount; it bounds the range of
	 * lines requested in getPowerFlowData.
	 */
	private int _onlineLineCount = -1;
	/**
	 * While false, notifyCursorListeners returns at once, updateLineInModel does nothing beyond
	 * its tracking fields, and handleFocusLost skips reformatting and the base focus handling.
	 */
	private boolean _isCompositeValid = true;

    /**
     * Tracks whole-line selections made from the selection bar; the selectEquation methods and
     * selectAll extend it line by line.
     */
    private TextCompositeSelectionRange _textSelectionBarRange = new TextCompositeSelectionRange(this);
	/**
	 * Set when a whole-line selection reaches the last line and the following BlockPanel was
	 * selected entirely as well; cancelSelection resets it.
	 */
	private boolean _bCallInstructionIsSelected = false;

	/**
	 * Created lazily by getPowerFlowView and dropped by clearPowerFlowView.
	 */
	private TextPowerFlowView _powerFlowView = null;

	private ILKeyHandler _keyHandler;

	/**
	 * Receives CursorMovementPerformed calls; addCursorListener keeps a listener from being added
	 * twice.
	 */
	private List _cursorListeners = new ArrayList();
	/**
	 * _alreadyChosen and _isUncommentedCAL are set by setFlags and consumed in updateLineInModel,
	 * which resets them after each pass.
	 */
	private boolean _alreadyChosen;
	private boolean _isUncommentedCAL;
    /**
     * Line most recently handed to updateLineInModel, or -1 after a call made while the code block
     * manager was closing.
     */
    private int _previousLineUpdated = -1;

	/**
	 * insertString turns every tab into these three spaces before the text reaches the model.
	 */
	private static final String TAB_REPLACEMENT = "   ";
	/**
	 * Only a line feed counts as a line break for getNumLines and getLastLineLen; a carriage
	 * return stays an ordinary character.
	 */
	private static final char CRLF = '\n';

	public int _caretPosition = -1;
	/**
	 * Static, so shared by every area: updateLineInModel sets it to the area that last ran, and to
	 * null when the manager is closing.
	 */
	public static ILTextArea LAST_UPDATED_IL_TEXT_AREA;
	
	private static int incr_id;
	/**
	 * Each instance takes the next value of the static counter; getId appends it to the class
	 * name.
	 */
	private int id = incr_id++;
	
	private static final Logger logger = PilzLog4j.getLogger(ILTextArea.class);

	public ILTextArea(IDocument document, Component parent, CodeBlockManager codeMan, CodeBlockSelectionManager selecMan)
	{
		// super(document) is expected to create the painter through createTextAreaPainter, which
		// fills _painter before initFont uses it.
		super(document);
		this.parent = parent;
		// Enabling both masks makes processMouseEvent and processMouseMotionEvent run, so events
		// reach the parent even though installMouseListeners adds nothing.
		enableEvents(AWTEvent.MOUSE_EVENT_MASK);
			
		enableEvents(AWTEvent.MOUSE_MOTION_EVENT_MASK);
        
		// The document must be a TextModel; any other IDocument fails this cast.
		_compo = ((TextModel)document).getComposite();

		initFont();

		_codeMan = codeMan;
		// Mouse and key handlers get the code-block-wide selection manager, while this area keeps
		// its own ILSelectionManager for its text.
		_selecMan = new ILSelectionManager(this);
		_mouseListener = new ILMouseHandler(selecMan, this);
		this.addMouseListener(_mouseListener);
		this.addMouseMotionListener(_mouseListener);
		_focusListener = new ILFocusListener(this);
		this.addFocusListener(_focusListener);
		_keyHandler = new ILKeyHandler(this, selecMan);
		this.addKeyListener(_keyHandler);

		_onlineLineCount = getLineCount();

		// The painter's column limit comes from the composite's longest line length.
		int maxColumns = _compo.GetMaxLineLen();
		getPainter().setMaxColumns(maxColumns);
		
		_painter.setSelectionColor(PGApplicationDefaults.getSoleInstance().getTextSelectionColor());

		// Keeps the keyboard focus on the area rather than on its painter child.
		_painter.setFocusable(false);
		
		// With empty forward and backward traversal sets, Tab and Shift+Tab are delivered as
		// ordinary key events to the area and its ILKeyHandler instead of moving focus.
		setFocusTraversalKeys(KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS, Collections.EMPTY_SET);
		setFocusTraversalKeys(KeyboardFocusManager.BACKWARD_TRAVERSAL_KEYS, Collections.EMPTY_SET);

	}

	/**
	 * Also run by scaleComponent, so a change of the default code font is picked up;
	 * ILLineParser.initFont is static and affects every IL parser user.
	 */
	void  initFont()
	{
		_fontHeight = _painter.getFontMetrics(PGApplicationDefaults.getSoleInstance().getDefaultCodeFont()).getHeight();
		
		setTextAttributes(PGApplicationDefaults.getSoleInstance());

		ILLineParser.initFont();
	}

	public IParentContainer getParentContainer()
	{ 
		return _codeMan;
	}

	/**
	 * Runs for every key event in the application while this area is focused, because
	 * handleFocusGained registers it. On a KEY_PRESSED with VK_F and modifier mask 3, focus moves
	 * to the first visible target, checked in this order: the controls tree dialog, the output
	 * window, then the browser window (its project tree when showing, otherwise its tabs). The
	 * event is consumed in that case. Other pressed keys go to the desktop's frame handling first
	 * and then through Utility.filterAltAndKeycombination. Each path returns false, so the
	 * keyboard focus manager still goes on with normal dispatch.
	 */
	public boolean dispatchKeyEvent(KeyEvent e)
	{
		if (e.getID() == KeyEvent.KEY_PRESSED)
	    {			
	    	if (e.getKeyCode() == KeyEvent.VK_F && e.getModifiers() == 3)
	    	{
	    		
	    		ControlsTreeDialog contTree = IControlManager.singleton.getControlManager().getControlsTreeDialog();
	    		if (contTree.isVisible())
	    		{
	    			contTree.getCurrentLangaugeTree().requestFocusInWindow();
	    			e.consume();
	    			return false;
	    		}
	    		
	    		PGOutputWin pgOut = PGMainFrame.getOutputWindow();
	    		if (pgOut.isVisible())
	    		{
	    			pgOut.getTabbedPane().requestFocusInWindow();
	    			e.consume();
	    			return false;
	    		}
	    		
	    		PGBrowserWin browserWindow = PGMainFrame.getBrowserWin();
	    		if (browserWindow.isVisible())
	    		{
	    			if (browserWindow.getProjectStructureTree().isShowing())    				
	    				browserWindow.getProjectStructureTree().requestFocusInWindow();
	    			else
	    				browserWindow.getTabbedPane().requestFocusInWindow();
	    			e.consume();
	    			return false;	    			
	    		}
	    		
	    	}
	    	else
	    	{
		    	if (PGMainFrame.getDesktop().processFrameKeyEvent(e)) return false;
		        Utility.filterAltAndKeycombination(e);	    		
	    	}
	    }
		
		return false;
	}

	
	/**
	 * A listener that is already registered is ignored, so each one is told about a cursor move
	 * only once.
	 */
	public void  addCursorListener(ILCaretListener listener)
	{
	   if (!_cursorListeners.contains(listener))
	   {
	      _cursorListeners.add(listener);
	   }
	}

	public void  removeCursorListener(ILCaretListener listener)
	{
	   _cursorListeners.remove(listener);
	}

	/**
	 * Listeners are called in registration order, and not at all while the composite is marked
	 * invalid.
	 */
	public void notifyCursorListeners()
	{
	   if (!isCompositeValid())
	   {
	      return;
	   }
	
	   Iterator pos;
	   for (pos = _cursorListeners.iterator(); pos.hasNext();)
	   {
	      ILCaretListener listener = (ILCaretListener)(pos.next());
	      listener.CursorMovementPerformed(this);
	   }
	}

	public final void selectAll()
	{
		// Select all so that the first and last lines are fully selected
		setCaretPosition(0, document.getLineCount() - 1); 
	
		_textSelectionBarRange.updateSelectionToIncludeLine(getLineCount() - 1, true);
		_textSelectionBarRange.updateSelectionToIncludeLine(0, true);
	}

	/**
	 * Throws InternalError when the area is not editable. An undo transaction is opened only if
	 * none is running, and then closed here; count remembers which case applies. For a single
	 * newline the text of the line left of the caret or selection start is saved before insertion.
	 * If that line differs afterwards, an UndoILFormatLine from the saved text to the new text is
	 * recorded. Example: caret at column 2 of "LD X" saves "LD"; if the line no longer reads "LD"
	 * after the split, the edit is recorded.
	 */
	public void  overwriteSetSelectedText(String text)
	{
	   if (!editable)
	   {
	      throw new InternalError("Text component read only");
	   }
	
	   document.beginCompoundEdit();
	   if (text != null)
	   {
		   UndoMgr undomanager = getCodeBlockManager().getOwner().getFrameUndoManager();
		   
		   int count = 0;
		   if(!undomanager.hasTransactionStarted())
		   {
			   undomanager.beginTransaction("");
			   count = 1;
		   }
		   // lc is only used when the text is a single newline; in that case it is the line being
		   // split.
		   int lc = 0;
		   String temp = "";
		   if(text.equals("\n"))
		   {
			   if(getSelectedText() == null)
			   {
				   lc = getCaretPosition().getY();
			   }
			   else
				   lc = getSelectionStart().getY();
		   }
		   
			ModelCoord modelcoord;
			
			if (getSelectedText() == null)
		    	modelcoord = getCaretPosition();
		    else
		    	modelcoord = getSelectionStart();
			
			if(text.equals("\n"))
		       temp = getDocument().getLineText(lc).getLines().substring(0, modelcoord.getX());
		
			// The current overwrite mode is passed on; insertString asserts that overwriting only
			// ever inserts a single character.
			insertString(text, overwrite);
			
			getCodeBlockManager().getSelectionManager().getCurrentFocusedComponent();
			
			if(text.equals("\n"))
			{
				String line = getDocument().getLineText(lc).getLines();
				if(!line.equals(temp))
					undomanager.addEdit(new UndoILFormatLine(lc, temp, line, getCompositeIndex(),(CodeBlockFrame)(getCodeBlockManager()).getOwner()));
			}	
			
			if(count == 1)
				undomanager.endTransaction();	
	   }
	   // The compound edit is closed even when text is null, so begin and end calls always pair
	   // up.
	   document.endCompoundEdit();
	}

	/**
	 * Unlike overwriteSetSelectedText, this opens no undo transaction and always inserts rather
	 * than overwrites; replace uses it to swap in the replacement text.
	 */
	public void  setSelectedText(String text)
	{
	   if (!editable)
	   {
	      throw new InternalError("Text component read only");
	   }
	
	   document.beginCompoundEdit();
	   if (text != null)
	   {
		   insertString(text, false);
	   }
	   document.endCompoundEdit();
	}

	/**
	 * The named state is looked up in the application state manager and has to exist there.
	 */
	protected void setApplicationState(String name, boolean value)
	{
		PilzStateManager.getSoleInstance().getState(name).setState(value);
	}
	/**
	 *	Sets if the component is read only.
	 *
	 * @param readOnly True if the component is not to be editable
	 */
	public void setReadOnly(boolean readOnly)
	{
		setEditable(!readOnly);
	}

	public int getCompositeIndex()
	{
		return _codeMan.getIndex(this);
	}
	/**
	 *	Returns true if the component is not editable, false otherwise.
	 */
	public boolean isReadOnly()
	{
		return !isEditable();
	}

	/**
	 * The row is not checked against the line count. Example: row 3 with a 16-pixel line height
	 * gives top 48 and height 16.
	 */
	public VerticalCoords  getLineBounds(int row)
	{
		int lineHeight = getPainter().getFontMetrics().getHeight();
		return new VerticalCoords(row * lineHeight, lineHeight);
	}

	public boolean isCalInstructionSelected()
	{
	   boolean calSelected = false;
	   int line = _selecMan.getSelectionEnd().getY();
	   if (!getDocument().getLineText(line).getLines().matches("(\\t)*( )*(CAL)( )*([Ff|Pp|Ss][Bb])( )*([0-9][0-9][0-9]|[0-9][0-9]|[0-9])( )*"))
	      calSelected = false;
	   // The result comes from the neighbour only: true when this area is not the last component
	   // and the one after it is a BlockPanel.
	   int index = getCodeBlockManager().getIndex(this);
	   if (index < getCodeBlockManager().getNumIEditorComponents() - 1
	         && getCodeBlockManager().getIEditorComponent(index + 1) instanceof BlockPanel)
	      calSelected = true;
	   return calSelected;
	}
	public boolean isPointInLastLine(int iy)
	{
	   // The x coordinate is fixed at 0 because only the row under the point matters.
	   int row = viewToModel(0, iy).getY();
	   int lastLineIdx = getLineCount() - 1;
	   return row == lastLineIdx;
	}

	/**
	 * Extends the whole-line range to the line under yEnd. When the caret or mark then lies on the
	 * last line and a BlockPanel follows, that block is selected entirely and the CAL flag is set.
	 */
	public void selectEquation(int yEnd, boolean shiftHeld)
	{
        ModelCoord endEquation = viewToModel(0, yEnd);
	    _textSelectionBarRange.updateSelectionToIncludeLine(endEquation.getY(), shiftHeld);

	    AffectedRegion ar = getAffectedRegion();
	    if(ar.getCalComposite() != null)
	    {
	    	_bCallInstructionIsSelected = true;
	    	ar.getCalComposite().getSelMan().selectAll();
	    }
	}
	
	public void selectEquationFromTop(int iy)
	{
	    _textSelectionBarRange.updateSelectionToIncludeLine(0 , false);
	    ModelCoord endEquation = viewToModel(0 , iy);
	    _textSelectionBarRange.updateSelectionToIncludeLine(endEquation.getY() , true);
	    
	    AffectedRegion ar = getAffectedRegion();
	    if(ar.getCalComposite() != null)
	    {
	    	_bCallInstructionIsSelected = true;
	    	ar.getCalComposite().getSelMan().selectAll();
	    }	    
	}
	
	public void extendSelectionFromTop(boolean shiftHeld)
	{
	    if(shiftHeld)
	    {
	    	_textSelectionBarRange.updateSelectionToIncludeLine(0, true);
	    }
	    else
	    {
	    	ModelCoord ma = getMarkPosition();
	    	select(ma, ma.getOrigin());
	    }		
	}

	/**
	 * With shift the range is extended to getLineCount(), one past the last line index. Without it
	 * the selection runs from the mark to its end position. If a BlockPanel follows and the mark
	 * sits after column 0 on the last line, the mark first moves to column 0 so the whole last
	 * line is covered. Example: 3 lines with mark (5,2) becomes (0,2).
	 */
	public void extendSelectionFromBottom(boolean shiftHeld)
	{
	    if(shiftHeld)
	    {
	    	_textSelectionBarRange.updateSelectionToIncludeLine(getLineCount(), true);
	    }
	    else
	    {
	    	IEditorComponent following_frame = _codeMan.getIEditorComponent(getCompositeIndex() + 1);
	    	ModelCoord ma = getMarkPosition();
	    	if(following_frame != null && following_frame instanceof BlockPanel && 
	    			ma.getX() > 0 && ma.getY() + 1 == getLineCount())
	    		ma = new ModelCoord(0, ma.getY(), getDocument());	    	
	    	select(ma, ma.getEndPosition());
	    }
	}
	
	
	/**
	 * The factor itself is not used; only the font metrics are read again.
	 */
	public void  scaleComponent(double scaleFactor)
	{
		initFont();
	}

	public void selectEquationFromBottom(int iy)
	{
		// getLineCount() is one past the last line index; it is used as the anchor, and the second
		// call extends upwards from there.
		int lastIdx = getLineCount();
	
	    _textSelectionBarRange.updateSelectionToIncludeLine(lastIdx, false);
	    ModelCoord endEquation = viewToModel(0 , iy);
	    _textSelectionBarRange.updateSelectionToIncludeLine(endEquation.getY(), true);
	
	    AffectedRegion ar = getAffectedRegion();
	    
	    if(ar.getCalComposite() != null)
	    {
	    	_bCallInstructionIsSelected = true;
	    	ar.getCalComposite().getSelMan().selectAll();
	    }
	}

	/**
	 * Selects from the clicked point to its end position. If the next component is a BlockPanel
	 * and the point is after column 0 on the last line, the start moves to column 0 of that line
	 * first.
	 */
	public void selectEquationFromBottom(int x, int y)
	{
	    ModelCoord start = viewToModel( x, y );
	    IEditorComponent following_frame = _codeMan.getIEditorComponent(getCompositeIndex() + 1);
	    
	    if(following_frame != null && following_frame instanceof BlockPanel && 
	    		start.getX() > 0 && start.getY() + 1 == getLineCount())
	    	start = new ModelCoord(0, start.getY(), getDocument());	    	

	    select(start.getEndPosition(), start);
	}


	public void selectEquationFromTop(int x, int y)
	{
       ModelCoord start = viewToModel( x, y );
       select( start.getOrigin(), start );
	}

	public VerticalCoords getSelectedArea()
	{
		int markLine = getMarkLine();
		int caretLine = getCaretLine();
		
	
		int y = fullLineToY(Math.min(markLine, caretLine)) + (int)getLocation().getY();

		int lineHeight = getPainter().getFontMetrics().getHeight();
		int height = (Math.abs(markLine - caretLine) + 1) * lineHeight;
		return new VerticalCoords(y, height);
	}

	/**
	 * Height is one line, or more when the point is on the last line and a BlockPanel follows.
	 */
	public VerticalCoords getVerticalBounds(int iy)
	{
		return getPotentialAffectedRegion(iy).getCoords();
	}
	
	/**
	 * If the mark equals its end position, returns true when the caret is on an earlier line, or
	 * on the same line at column 0. If instead the caret equals the mark's end position, returns
	 * true when the mark is on an earlier line, or on the same line at column 0. Any other layout
	 * gives false. highLightCAL uses this to avoid reselecting the last line.
	 */
	private boolean isFinalLineAlreadySelected()
	{
	    ModelCoord markStart = getMarkPosition();
	    ModelCoord caret = getCaretPosition();
	    ModelCoord markEnd = markStart.getEndPosition();
	
	    boolean annulPredecessor = false;
	
	    if(markStart.equals(markEnd))
	    {
	        if(caret.getY() < markEnd.getY())
	            annulPredecessor = true;
	        else if(caret.getY() == markEnd.getY() &&
	        		caret.getX() == 0)
	            annulPredecessor = true;
	    }
	    else if(caret.equals(markEnd))
	    {
	        if(markStart.getY() < markEnd.getY())
	            annulPredecessor = true;
	        else if(markStart.getY() == markEnd.getY() &&
	        		markStart.getX() == 0)
	            annulPredecessor = true;
	    }
	
	    return annulPredecessor;
	}

	/**
	 * Nothing is selected unless isHighlighted is true, but the bounds of the last line are
	 * returned either way. A single-line request extends the range to the last line. With no
	 * selection the last line is selected. If the mark is above the last line the selection runs
	 * from the mark to its end position. Otherwise the last line is selected only when
	 * isFinalLineAlreadySelected is false.
	 */
	public VerticalCoords highLightCAL(boolean isHighlighted, boolean shiftHeld, boolean highlight_single_line)
	{
	   int callLine = getLineCount() - 1;
	   
	   if(isHighlighted)
	   {
	      if(highlight_single_line == true)
	      {
	          _textSelectionBarRange.updateSelectionToIncludeLine(callLine, shiftHeld);
	      }
	      else if(!hasSelection())
	      {
	    	 selectLine(callLine);
	      }
	      else
	      {
	    	 ModelCoord markModelCoord = getMarkPosition();
	         int previousEnd = markModelCoord.getY();
	         if(previousEnd < callLine) 
		     {       		
			    select(markModelCoord, markModelCoord.getEndPosition());			
		     }
	         else if(!isFinalLineAlreadySelected())
	         {
	        	selectLine(callLine);
	         }
	      }
	   }
	
	   return getLineBounds(callLine);
	}

	/**
	 * A lineStart of -1 clears the end-of-line highlight flag and the selection before
	 * highLightLine is called with -1.
	 */
	public Rectangle  highLightText(long lineStart, long lineEnd, Color highlightColor)
	{
        if(lineStart == -1)
        {
     	   _highlightSelection = false;
     	   cancelSelection();
        }         	
     	return highLightLine(lineStart, highlightColor);		
	}
	
	/**
	 * With highlightAtTheEnd, the whole line lineStart is selected through this area's selection
	 * manager and a 20 by 60 rectangle at the caret's view position is returned instead of the
	 * highLightLine result. With lineStart -1 only the selection is cleared.
	 */
	public Rectangle highLightText(long lineStart, long lineEnd, Color highlightColor, boolean highlightAtTheEnd)
	{
        if(lineStart == -1)
        {
     	   _highlightSelection = false;
     	   cancelSelection();
        }
        else
           _highlightSelection = highlightAtTheEnd;

        if(highlightAtTheEnd)
        {
        	if(lineStart >= 0)
        		_selecMan.select(0, (int)lineStart, getDocument().getLineLen((int)lineStart), (int)lineStart);
	
	        ViewCoord coord = modelToView(getCaretPosition());
	        return new Rectangle(coord.getX(), coord.getY(), 20, 60);
        }
        else
        {
         	return highLightLine(lineStart, highlightColor);
        }
	}
	
	/**
	 * Called during construction by the base class; the ILTextPainter is kept so that font metrics
	 * and colours can be reached before any other field is set.
	 */
	protected TextAreaPainter createTextAreaPainter(JEditTextArea ta, TextAreaDefaults defaults)
	{
		_painter = new ILTextPainter(ta, defaults);
		return _painter;
	}

	protected void processMouseEvent(MouseEvent ev)
	{
		// The same event object is dispatched again to the parent container after the base class
		// has processed it.
		super.processMouseEvent(ev);

		if (parent != null)
			parent.dispatchEvent(ev);
	}

	protected void processMouseMotionEvent(MouseEvent ev)
	{
		super.processMouseMotionEvent(ev);

		if (parent != null)
			parent.dispatchEvent(ev);
	}

	/**
	 * Left empty because the ILMouseHandler added in the constructor does the mouse handling.
	 */
	protected void installMouseListeners() // mouse handling is done by ILMouseHandler
	{ 
	}

	public final int getOnlineLineCount()
	{
	   return _onlineLineCount;
	}

	/**
	 * Returns an empty list instead of null when the composite, the returned data list or its
	 * contents is missing; each case is logged through both loggers.
	 */
	public Object getPowerFlowData()
	{
		Rectangle clip = _painter.getVisibleRect();
		int yPos = clip.height + clip.y;
		short startLine = 0;
		short endLine = (short) ((yPos / _fontHeight) - 1);     
		List retList = null;
		if (endLine >= _onlineLineCount)
		{
			endLine = (short) (_onlineLineCount - 1);
		}
		
		if (_compo == null)
		{
			ILogger.Singleton.getInstance().log(1, "ILTextArea.getPowerFlowData: _compo is null");
			Application.instance().getLogger(ILTextArea.class.getName()).debug("ILTextArea.getPowerFlowData: _compo is null");
			return new ArrayList();
		}
		
		IPowerFlowDataList pList = _compo.GetPflowData(startLine, (short) (_onlineLineCount - 1));
		
		if (pList == null)
		{
			ILogger.Singleton.getInstance().log(1, "ILTextArea.getPowerFlowData: pList is null");
			Application.instance().getLogger(ILTextArea.class.getName()).debug("ILTextArea.getPowerFlowData: pList is null");
			return new ArrayList();
		}
		retList = pList.getPowerFlowDataList();

		if (retList == null)
		{
			ILogger.Singleton.getInstance().log(1, "ILTextArea.getPowerFlowData: retList is null");
			Application.instance().getLogger(ILTextArea.class.getName()).debug("ILTextArea.getPowerFlowData: retList is null");
			return new ArrayList();
		}

		pList = null;

		return retList;
	}


	public final JComponent  getJComponent()
	{
		return this;
	}

	/**
	 * TEXT_HIGHLIGHTED becomes true when the two coordinates differ, or when the code-block
	 * selection range is not empty or has a CAL block selected. Without a code block manager only
	 * the coordinates decide. The base selection is applied afterwards in every case.
	 */
	public void select(ModelCoord coordStart, ModelCoord coordEnd)
	{
	    boolean allSelected = true;
	    if (_codeMan != null)
	    {
	    	CompositeSelectionRange selRange = _codeMan.getSelectionManager().getSelectionRange();
	    	
	        allSelected = selRange.isNull() && !selRange.isCalSelected();
	    }
	    
	    if (!coordStart.equals(coordEnd) || !allSelected )
            PilzStateManager.getSoleInstance().getState("TEXT_HIGHLIGHTED").setState(true);
        else
            PilzStateManager.getSoleInstance().getState("TEXT_HIGHLIGHTED").setState(false);
		super.select(coordStart, coordEnd);
	}

	/**
	 * Removes any end-of-line highlight before selecting, then takes focus and refreshes the
	 * cursor position display of the code block manager.
	 */
	public void  select(int selectionStartX, int selectionStartLine, int actualX, int actualLine)
	{
       if(_highlightSelection)
     	  highLightLine(-1, Color.WHITE);
	
		select(new ModelCoord(selectionStartX, selectionStartLine, document), new ModelCoord(actualX, actualLine, document));
		requestFocusInWindow();
		_codeMan.updateCursorPosDisplay(this);
	}

	/**
	 * The caret line is reformatted first, because reformatting can change line lengths; the
	 * selection then spans line1 from column 0 to its current length.
	 */
	public void  selectLine(int line1)
	{
		reformatCurrentLine();
		ModelCoord markPosition = new ModelCoord(0, line1, document);
		ModelCoord caretPosition = new ModelCoord(getLineLen(line1), line1, document);
		select(markPosition, caretPosition);
	}

	/**
	 * Clears the whole-line range and the CAL flag as well as the visible selection.
	 */
	public void  cancelSelection()
	{
		_textSelectionBarRange.clear();
		_bCallInstructionIsSelected = false;
		if(_highlightSelection)
	     	  highLightLine(-1, Color.WHITE);
		selectNone();
	}

	/**
	 * The search is case-insensitive over the whole document and only finds the first match. The
	 * character offset returned by indexOf is turned into a line and column with ModelCoord.add.
	 */
	public boolean  Find(String strText)
	{
	   
	   IDocument doc = getDocument();
	   ModelCoord end = new ModelCoord(doc.getLineLen(doc.getLineCount() -1), doc.getLineCount() -1, doc);
	   ModelCoord start = new ModelCoord(0 , 0 , doc);
	   _index = _codeMan.getIndex(this);
	   int index = doc.getText(start, end).toLowerCase().indexOf(strText.toLowerCase());
	   if (index == -1)
		  return false;
	   ModelCoord temp = start.add(index);
	   ModelCoord temp2 = temp.add(strText.length());
	   setCaretPosition(temp);
	   _selecMan.select(temp.getX(), temp.getY(), temp2.getX(), temp2.getY());
	   this.scrollTo(temp);
	   return true;
	}
	
	public boolean findNext(String strText, boolean wrap)
	{
	   // These four wrappers differ only in two flags: the inclusive flag makes the search start
	   // from the caret or selection, and the direction flag picks forward or backward.
	   return searchForToFindInILTextArea(strText, false, true, wrap);
	}

	public boolean findPrevious(String strText, boolean wrap)
	{
	   return searchForToFindInILTextArea(strText, false, false, wrap);
	}

	public boolean findNextFromCaretPos(String strText, boolean wrap)
	{
	   return searchForToFindInILTextArea(strText, true, true, wrap);
	}

	public boolean findPrevFromCaretPos(String strText, boolean wrap)
	{
	   return searchForToFindInILTextArea(strText, true, false, wrap);
	}
	
	/**
	 * The wrap argument does not wrap around here. It turns on the search that skips spaces inside
	 * the text, and the number of skipped spaces is added to the length of the selected match.
	 * Before selecting, selections in the previous component and in the code block are cleared.
	 */
	private boolean searchForToFindInILTextArea(String strText, boolean inclusiv, boolean vorwaerts, boolean wrap)
	{
      int NOTFOUND = -1;
      int whiteSpaceInt = 0;
      int fromTA = NOTFOUND;
      boolean ignoreWhiteSpaceBool = wrap;
	  
	   _index = _codeMan.getIndex(this);
	   
	   IDocument doc = getDocument();
       ModelCoord start = determineSearchStartCoord(doc, vorwaerts, inclusiv);
       ModelCoord end = determineSearchEndCoord(doc, vorwaerts, inclusiv);

       String tempText =doc.getText(start, end).toLowerCase();
       String toFind = strText.toLowerCase();
       if(ignoreWhiteSpaceBool)
       {
    	   int[] searchWSArray = new int[2];
    	   if(vorwaerts)
    	      searchWSArray = searchForwardsExcludingWhiteSpace(tempText, toFind);
    	   else
  	          searchWSArray = searchBackwardsExcludingWhiteSpace(tempText, toFind);
    	   
    	   fromTA = searchWSArray[0];
   	       whiteSpaceInt = searchWSArray[1];
       }
       else
       {
    	  fromTA = searchIncludingWhiteSpace(tempText, toFind, vorwaerts);
       }
	   
       // Nothing is cleared or selected when there is no match.
       if(fromTA == NOTFOUND) return false;

       if(_index > 0) clearTextAreas(_index - 1);
       _codeMan.getSelectionManager().clearSelection();
       
 	   // The match offset is relative to the searched range, so it is added to that range's start
 	   // coordinate.
 	   ModelCoord temp = start.add(fromTA);
 	   ModelCoord temp2 = temp.add(strText.length() + whiteSpaceInt);
 	   setCaretPosition(temp);
 	   _selecMan.select(temp.getX(), temp.getY(), temp2.getX(), temp2.getY());
 	   this.scrollTo(temp);
 	   return true;
	}
	
	/**
	 * Looks for each occurrence of the first character and then compares the rest, skipping spaces
	 * in the text but not in the search string. It returns {start, spaces skipped}, or {-1, 0}.
	 * The search string must not be empty, because substring(0, 1) fails on an empty string.
	 * Example: text "l dx" and "ldx" match at 0 with one skipped space, so four characters get
	 * selected.
	 */
	private int[] searchForwardsExcludingWhiteSpace(String tempText, String toFind)
	{
		boolean found = false;
		int count = 0;
		int matcher = 0;
		int whiteSpaceInt = 0;
		int[] results = new int[2];

		char[] textArray = tempText.toCharArray();
		char toFindLetter;
		char[] toFindArray = toFind.toCharArray();
		char textLetter;

		int searchIndex = tempText.indexOf(toFind.substring(0, 1));

		while (searchIndex < tempText.length() && searchIndex != -1 && !found)
		{
			if (tempText.length() < toFind.length())
			{
				break;
			}

			count = searchIndex + 1;
			matcher = 1;
			for (int i = 1; i < toFind.length() && count <= tempText.length()
					- 1; i++, count++)
			{
				textLetter = textArray[count];
				// spaces inside the text are skipped and counted
				while (textLetter == ' ')
				{
					count++;
					// The space skipping stops at the text's last index, so a match cannot
					// continue into trailing spaces.
					if (count == tempText.length() - 1)
						break;
					textLetter = textArray[count];
					whiteSpaceInt++;
				}
				toFindLetter = toFindArray[i];

				if (toFindLetter == textLetter)
				{
					matcher++;
				}
				else
				{
					// A mismatch resets both counters, so spaces counted for a failed candidate
					// never carry over to the next one.
					matcher = 0;
					whiteSpaceInt = 0;
					break;
				}
			}
			if (matcher == toFind.length())
				found = true;
			else
				searchIndex = tempText.indexOf(toFind.substring(0, 1),
						searchIndex + 1);
		}
		if (found)
		{
			results[0] = searchIndex;
			results[1] = whiteSpaceInt;
		}	
		else
		{
			results[0] = -1;
			results[1] = 0;
		}

		return results;
	}
	
	/**
	 * Works right to left from the last occurrence of the search string's last character, skipping
	 * spaces in the text; when a match is found searchIndex has moved back to the match's first
	 * character. Example: text "l dx" and "ldx" start at index 3 and end with {0, 1}.
	 */
	private int[] searchBackwardsExcludingWhiteSpace(String tempText, String toFind)
	{
		boolean found = false;
		int count = 0;
		int matcher = 0;
		int whiteSpaceInt = 0;
		int[] results = new int[2];

		char[] textArray = tempText.toCharArray();
		char toFindLetter;
		char[] toFindArray = toFind.toCharArray();
		char textLetter;

		int searchIndex = tempText.lastIndexOf(toFind.substring(
				toFind.length() - 1, toFind.length()));

		while (searchIndex != -1 && !found)
		{
			if (searchIndex >= 0)
			{
				count = toFind.length() - 1;
				matcher = 1;
				for (int i = count; i > 0 && searchIndex != 0; i--, searchIndex--)
				{
					textLetter = textArray[searchIndex - 1];
					// spaces inside the text are skipped and counted
					while (textLetter == ' ')
					{
						searchIndex--;
						if (searchIndex == 0)
							break;
						textLetter = textArray[searchIndex - 1];
						whiteSpaceInt++;
					}
					toFindLetter = toFindArray[i - 1];

					if (toFindLetter == textLetter)
					{
						matcher++;
					}
					else
					{
						matcher = 0;
						whiteSpaceInt = 0;
						break;
					}
				}
				if (matcher == toFind.length())
					found = true;
				else
                    searchIndex = tempText.substring(0, searchIndex).lastIndexOf
							(toFind.substring(toFind.length() - 1, toFind.length()));
			}
			else
				searchIndex = -1;
		}
		if (found == true)
		{
			results[0] = searchIndex;
			results[1] = whiteSpaceInt;
		}
		else
		{
			results[0] = -1;
			results[1] = 0;
		}

		return results;
	}
	
	/**
	 * Plain case-insensitive indexOf or lastIndexOf with no space skipping; the text has already
	 * been lower-cased by the caller.
	 */
	private int searchIncludingWhiteSpace(String tempText, String toFind, boolean vorwaerts)
	{
		int one;
		if(vorwaerts)
		   one = tempText.indexOf(toFind.toLowerCase());
		else
		   one = tempText.lastIndexOf(toFind.toLowerCase());

		return one;
	}
	
	/**
	 * Only an EditorComposite that has a selection is touched; each of its text areas that holds a
	 * selection has removeRealComponent called on it.
	 */
	private void clearTextAreas(int index)
	{
		IEditorComponent comp = _codeMan.getIEditorComponent(index);
		
		if(comp instanceof EditorComposite)
		{
			EditorComposite eComp = (EditorComposite)	comp;
			if(eComp.hasSelection())
			{
				ITextArea[] txt = eComp.getTextAreas();
				for(int i=0; i<txt.length; i++)
				{
					if(txt[i].hasSelection())
						txt[i].removeRealComponent();
				}
			}
		}
	}
	
	public void  reformatLastLine()
	{
	   // Goes through updateLineInModel, so it records undo data and may change neighbouring
	   // frames in the same way as a caret-line reformat.
	   updateLineInModel(getLineCount() - 1);
	}

	public boolean  hasSelection() 
	{	
		if (getSelectedText() != null)
			return true;

		return false;
	}

	/**
	 * An editable, valid area reformats its caret line before the TextModel is told about the
	 * closing, so a pending edit is committed first.
	 */
	public void  setClosing(boolean close)
	{
		_closing = close;

		if(isEditable() && _closing && _isCompositeValid)
				reformatCurrentLine();
		
		((TextModel)getDocument()).setClosing(close);
	}

	protected void handleFocusGained(FocusEvent evt)
	{
		// These states are set before the selection manager may take the event, so they are set
		// even when the method returns early.
		setApplicationState("COMPOSITE_HAS_LABEL", true);
	    setApplicationState("COMPOSITE_HAS_COMMENT", true);
		setApplicationState("TEXT_FOCUSED", true);
		
		// When the selection manager handles the event, the base handling, window focus, cursor
		// notification and key dispatcher registration are all skipped.
		if (_codeMan.getSelectionManager().handleFocusEvent(evt,this))
			return;

		super.handleFocusGained(evt);
		WindowFocusManager.get().setFocusedWindow(1);

		notifyCursorListeners();
		
		KeyboardFocusManager kfM = DefaultKeyboardFocusManager.getCurrentKeyboardFocusManager();
		// Registered here and removed in handleFocusLost, so only the focused area receives
		// dispatchKeyEvent calls.
		kfM.addKeyEventDispatcher(this);
	}

	protected void handleFocusLost(FocusEvent evt)
	{
		// A temporary focus loss, such as to a popup, keeps the TEXT_FOCUSED state.
		if(!evt.isTemporary())
			setApplicationState("TEXT_FOCUSED", false);

		if (_isCompositeValid)
		{
			if(!evt.isTemporary() && !_closing && ! (evt.getOppositeComponent() instanceof IEditorComponent))
		      ; // the selection is kept when the focus moves away

			// The caret line is committed only on permanent focus loss, while the area is not
			// closing and still belongs to the manager, and when an undo manager exists that does
			// not block transactions.
			if(!_closing && _codeMan.getIndex(this) >= 0)
			{
				UndoMgr undomanager = UndoUtils.getUndoMngr();
			    
				if(undomanager != null && !undomanager.areTransactionsBlocked() && !evt.isTemporary())
					reformatCurrentLine();
			}

			super.handleFocusLost(evt);
		}
		
		// The dispatcher is removed even when the composite is invalid, so a stale area never
		// keeps receiving keys.
		KeyboardFocusManager kfM = DefaultKeyboardFocusManager.getCurrentKeyboardFocusManager();
		kfM.removeKeyEventDispatcher(this);

	}

	public void  refresh()
	{
		// Read-only areas are not reformatted, only repainted.
		if(isEditable())
			reformatCurrentLine();
		getPainter().invalidVisibleLines();
	}

	public final boolean isCompositeValid()
	{
		return _isCompositeValid;
	}

	public final void setValid(boolean isValid)
	{
		_isCompositeValid = isValid;
	}

	public PGPrintAdapter  getPrintAdapter()
	{
		return null;
	}

	public ICompositeSelectionManager  getSelMan()
	{
		return _selecMan;
	}

	public void  setCaretPosition(int x, int y)
	{
		ModelCoord mc = new ModelCoord(x,y,getDocument());
		setCaretPosition(mc);
	}

	public void reformatCurrentLine()
	{
		updateLineInModel(getCaretLine());
	}

	/**
	 * The code returns true for every action type. Type 4 deletes through the key handler. Type 8
	 * inserts the operator text with IL undo switched off around it. Type 9 adds a stand-alone
	 * frame for the operator. Any other type overwrites the selection with the operator string and
	 * refocuses the area, or beeps when the area is read-only or the string is null.
	 */
	public boolean  executeAction(EditorActionEvent action)
	{
	    switch (action.getActionType())
	    {
	       case 4:
	          _keyHandler.performDelete(null);
	          break;
	       case 8:
              UndoUtils.forbidILUndo();
	    	  insertString(action.getOperatorString(), false);
              UndoUtils.allowILUndo();
	    	  break;
	       case 9:
	          addStandAloneBlock(action.getOperator());
	          break;
	       default:
	    	  String operator = action.getOperatorString();
	          if (isEditable() && ( operator != null ))
	          {
	             overwriteSetSelectedText(operator);
	             this.requestFocusInWindow();
	          }
	          else
	             this.getToolkit().beep();
	    }
	
	    return true;
	}
	
	/**
	 * The frame is inserted relative to this area's index, so it is only added once the area owns
	 * the focus.
	 */
	private void addStandAloneBlock(short operator)
	{
		if(this.hasFocus())
			addLDStandAloneFrame(operator);
		else // not focused yet: the frame is added once the focus has been gained
		{
			this.addFocusListener( new NewFocusListener(operator));
			this.requestFocusInWindow();
		}
	}

	/**
	 * One-shot listener: it removes itself before adding the frame, so later focus gains do not
	 * add more frames.
	 */
	class NewFocusListener extends FocusAdapter
	{
		private short _type;
		
		public NewFocusListener(short type)
		{
			_type = type;
		}
		
		public void focusGained(FocusEvent e) 
		{
			ILTextArea.this.removeFocusListener(this);
			addLDStandAloneFrame(_type);
		}
	   }
	
	/**
	 * Inserts a frame of type 3 with compound editing on, then looks at the neighbour: the
	 * previous component if this area is last, otherwise the next one. If that neighbour is an
	 * LDComposite, all of its elements are selected and replaced by the operator, and it gets the
	 * focus. Compound editing is switched off again in every case.
	 */
	private void addLDStandAloneFrame(short operator)
	{
		_codeMan.setCompoundEditing(true);
		_codeMan.insertNewFrame((short) 3);
		
      int index = _codeMan.getIndex(this);
      IEditorComponent comp;
      if (index == _codeMan.getNumIEditorComponents() -1)
         comp = _codeMan.getIEditorComponent(index -1);
	  else
      	comp = _codeMan.getIEditorComponent(index + 1);
  
      if(comp instanceof LDComposite)
      {
	     LDComposite eComp = (LDComposite)	comp;

	     ((CompositeSelectionManager)eComp.getSelMan()).selectAllMT();
  	     eComp.replaceElement(operator);
  	     eComp.requestFocusInWindow();
      }
      
      _codeMan.setCompoundEditing(false);
	}
	
   public short getLanguageType() 
   {
      return 1;
   }
   
	/**
	 * Reformatting the last line may erase a frame. In that case the component that now holds the
	 * old index gets focus later through invokeLater; otherwise this area takes focus directly.
	 */
	public void  focusFirstLanguagePrimitive()
	{
		int idx = getCompositeIndex();
		_codeMan.clearEraseFrameFlag();
		reformatLastLine();
		if(_codeMan.hasEraseFrameBeenCalled())
		{
			IEditorComponent comp = _codeMan.getIEditorComponent(idx);
			SwingUtilities.invokeLater(new FocusComp(comp.getJComponent()));
		}
		else
			requestFocusInWindow();
	}

	
	
	/**
	 * Runnable used with invokeLater so the focus request happens after the current event has been
	 * handled.
	 */
	class FocusComp implements Runnable
	{
		private JComponent _comp;
		public FocusComp(JComponent comp)
		{
			_comp = comp;
		}
		
		public void run() 
		{
			_comp.requestFocusInWindow();
		}
	}
	
	/**
	 * Minimum and preferred size both come from the painter's preferred size, so the area sizes
	 * itself to its text.
	 */
	public java.awt.Dimension  getMinimumSize()
	{
		return getPainter().getPreferredSize();
	}

	public java.awt.Dimension  getMaximumSize()
	{
		// The base maximum width is kept, but the height is capped at the painter's preferred
		// height, so layouts do not stretch the area vertically.
		Dimension dim = super.getMaximumSize();
		Dimension pref = getPainter().getPreferredSize();
		return new Dimension(dim.width, pref.height);
	}
	
	

	public Dimension  getPreferredSize()
	{
	   return getPainter().getPreferredSize();
	}
	
	/**
	 * The composite index is captured when the view is first created and is not updated
	 * afterwards; clearPowerFlowView forces a new view and a new index.
	 */
	public IPowerFlowView  getPowerFlowView()
	{
		TextPowerFlowView view = null;
		if(_index == -1)
		   _index = _codeMan.getIndex(this);

		if(_powerFlowView == null)
			_powerFlowView = view = new TextPowerFlowView(this, _index, _codeMan);
		else
			view = _powerFlowView;
		return view;
	}

	public void clearPowerFlowView()
	{
		_index = -1;
		_powerFlowView = null;
	}

	public IPrintData  getPrintData()
	{
		return new DefaultPrintData();
	}

	public void  preparePrint()
	{
	}

	public void updateModel()
	{
	}

   private AffectedRegion  getAffectedRegion()
   {
      BlockPanel blockPanel = null;
      int compositeIdx = _codeMan.getIndex(this)+ 1;
      if (Math.max(getCaretLine(), getMarkLine())+1 == getLineCount())
      {
         // include subsequent block
         IEditorComponent comp = _codeMan.getIEditorComponent(compositeIdx);
         if(comp != null && comp instanceof BlockPanel)
         {
            blockPanel = (BlockPanel)comp;
         }
      }
      return new AffectedRegion(blockPanel);
   }

   /**
    * The region is the line under iy. On the last line with a BlockPanel next, it reaches from
    * that line's top down through the block: block height plus this area's preferred height minus
    * y. Example: area height 80, y 64 and block 40 give 56, which is the 16-pixel line plus the
    * block.
    */
   private AffectedRegion  getPotentialAffectedRegion(int iy)
   {
      int lineNo = yToLine(iy);
      int y      = fullLineToY(lineNo);
      int height = getPainter().getFontMetrics().getHeight();
      
      BlockPanel blockPanel = null;
      int compositeIdx = _codeMan.getIndex(this) + 1;

      if(lineNo + 1 >= getLineCount()) // including last position in document
      {
         // include subsequent block
         IEditorComponent comp = _codeMan.getIEditorComponent(compositeIdx);
         if(comp != null && comp instanceof BlockPanel)
         {
            blockPanel = (BlockPanel)comp;
            height = (int)comp.getJComponent().getPreferredSize().getHeight() +
                     (int)getPreferredSize().getHeight() - y;
         }
      }
      
      return new AffectedRegion(new VerticalCoords(y, height), blockPanel);
   }

	public void deleteLabel()
	{
	}

	public void deleteComment()
	{
	}

	public boolean hasComment()
	{
		return false;
	}

	public boolean hasLabel()
	{
		return false;
	}

	public void insertComment()
	{
	}

	/**
	 * The composite inserts a segment at the caret position, with component type 1 and this area's
	 * index. The area is then resized, repainted and revalidated, and the code block is marked as
	 * modified.
	 */
	public void insertLabel()
	{
		IXYPosition position = new IXYPosition();
		position.setXCoord(getCaretPosition().getX());
		position.setYCoord(getCaretPosition().getY());
		position.setCompositeIndex((short)_codeMan.getIndex(this));
		position.setCompType((short) 1);
		_compo.insertSegment(position);
		recalcPreferredSize();
		repaint(0, 0, getWidth(), getHeight());
		revalidate();
		CodeBlockUtils.writeFreeInstructionsToStatusBar();
		CodeBlockUtils.getCurrentCodeBlockFrame().getCodeManager().setModified();
	}

	public IEditorComponent getEditorComponent()
	{
		return this;
	}

	public IPosition getLinkedCalPosition()
	{

		// Returns null when there are no lines or the last line is empty; otherwise the position
		// spans the whole last line from column 0 to its length.
		if ((getLineCount() > 0) && (getLineLen(getLineCount()-1) > 0))
		{
			IXYPosition returnPosition = new IXYPosition();
			returnPosition.setXCoord(0);
			returnPosition.setYCoord(getLineCount()-1);
			returnPosition.setAdditionalXCoord(getLineLen(getLineCount()-1));
			returnPosition.setAdditionalYCoord(getLineCount()-1);
			return returnPosition;
		}

		return null;


	}

	public IPosition getCurrentFocusPosition()
	{
		// Null unless this area is the permanent focus owner; the position has zero width and sits
		// at the caret.
		if (KeyboardFocusManager.getCurrentKeyboardFocusManager().getPermanentFocusOwner() != this)
		{
			 return null;
		}

		IXYPosition returnPosition = new IXYPosition();
		returnPosition.setXCoord(getCaretPosition().getX());
		returnPosition.setYCoord(getCaretPosition().getY());

		returnPosition.setAdditionalXCoord(getCaretPosition().getX());
		returnPosition.setAdditionalYCoord(getCaretPosition().getY());
		returnPosition.setCompositeIndex((short)_codeMan.getIndex(this));
		returnPosition.setCompType((short) 1);
		returnPosition.setSelType((short) 1);
		return returnPosition;

	}


	/**
	 * Same as getCurrentFocusPosition but without the focus check.
	 */
	public IPosition getCurrentCaretPosition() {

		IXYPosition returnPosition = new IXYPosition();
		returnPosition.setXCoord(getCaretPosition().getX());
		returnPosition.setYCoord(getCaretPosition().getY());

		returnPosition.setAdditionalXCoord(getCaretPosition().getX());
		returnPosition.setAdditionalYCoord(getCaretPosition().getY());
		returnPosition.setCompositeIndex((short)_codeMan.getIndex(this));
		returnPosition.setCompType((short) 1);
		returnPosition.setSelType((short) 1);
		return returnPosition;

	}
	

	public IPosition getPositionFromXY(int ix, int iy) 
	{
		// Column is always 0; only the line under the point and the composite index are filled in.
		IXYPosition returnPosition = new IXYPosition();
		returnPosition.setXCoord(0);
		returnPosition.setCompositeIndex((short)_codeMan.getIndex(this));
		returnPosition.setYCoord(viewToModel(ix, iy).getY());
		returnPosition.setCompType((short) 1);
		returnPosition.setSelType((short) 1);
		return returnPosition;
	}
	
	/**
	 * Null without a selection; otherwise the selection start and end are copied into the primary
	 * and additional coordinates.
	 */
	public IPosition getPositionFromSelection() 
	{
		IXYPosition returnPosition = null;
		if (hasSelection())
		{
			returnPosition = new IXYPosition();
			returnPosition.setXCoord(getSelectionStart().getX());
			returnPosition.setYCoord(getSelectionStart().getY());
			returnPosition.setAdditionalXCoord(getSelectionEnd().getX());
			returnPosition.setAdditionalYCoord(getSelectionEnd().getY());
			returnPosition.setCompositeIndex((short)_codeMan.getIndex(this));
			returnPosition.setCompType((short) 1);
			returnPosition.setSelType((short) 1);
		}
 		return returnPosition;
	}
	

	public IPosition getClosestPositionToXY(int ix, int iy)
	{
        return getPositionFromXY(ix,iy);       				
	}

		
	public boolean canFocusElementIn(Rectangle area)
	{
		 // Any area with at least one line can take the focus, whatever the rectangle is.
		 return (0 < getLineCount());
	}
	
	/**
	 * Places the cursor at the x and y position of the rectangle.
	 */
	public boolean  focusElementIn(Rectangle area)
	{
	   // Requests focus if needed, moves the caret to the rectangle's top-left point and notifies
	   // cursor listeners.
	   if(!hasFocus())
		this.requestFocusInWindow();
	
	   setCaretPosition(viewToModel(area.x, area.y));
	   notifyCursorListeners();
	   return true;
	}

	/**
	 * With shift, when the new point is at or above the selection start and the selection reaches
	 * below it, the selection end becomes the anchor so the range grows upwards; otherwise the
	 * selection is anchored at its start.
	 */
	public boolean focusElementIn(Rectangle area, boolean isShiftHeld)
	{
		if(! isShiftHeld)
			return focusElementIn(area);

		if(! hasFocus())
			this.requestFocusInWindow();

	    ModelCoord start;

		ModelCoord end = viewToModel(area.x, area.y);
		start = getSelectionStart();
	
	    if((end.getY() <= start.getY()) && (getSelectionEnd().getY() > start.getY()))
	    {
	        select(getSelectionEnd(), end);
	    }
	    else
	        select(start, end);

		return true;
	}
	
	/**
	 * From the start the caret goes to (0,0). Otherwise, when the whole document is selected, the
	 * mark and caret are ordered so that the earlier coordinate comes first; if not, the caret
	 * goes to (0,0).
	 */
	public boolean  focusFirstElement(boolean fromStart)
	{
	   if(fromStart)
	   {
	     this.requestFocusInWindow(); 
	      setCaretPosition(0,0);
	   }
	   else
	   {	   
		   this.requestFocusInWindow();
	 	   if(((ILSelectionManager)getSelMan()).isFullDocumentSelected())
	 	   {
	 	   		ModelCoord end = getMarkPosition();
	 	   		ModelCoord start = getCaretPosition();
	 	   		if(start.isGreaterThan(end))
	 	   			select(end,start);
	 	   }
	 	   else
	 	   {
		 	   setCaretPosition(0,0);	 	   
	 	   }
	       notifyCursorListeners();	 
	   }
	   
	   return true;
	}

	/**
	 * Returns false for an area without lines. The caret is placed on the last character rather
	 * than after it. Example: a last line "LD X" of length 4 puts it at column 3, and an empty
	 * line at column 0.
	 */
	public boolean focusLastElement(boolean fromEnd)
	{
		if(getLineCount() == 0)
		    return false;
	
		int viewer = getLineCount() - 1;
		if(fromEnd)
		{
			this.requestFocusInWindow(); 
			setCaretPosition(Math.max(0, getLineLen(viewer) - 1), viewer);
	    }
		else
		{
			this.requestFocusInWindow();
			if(((ILSelectionManager)getSelMan()).isFullDocumentSelected())
	 	    {
				ModelCoord start = getMarkPosition();
				
				ModelCoord end = getCaretPosition();
				if(start.isGreaterThan(end))
					select(end,start);
	 	    }
			else
			{
				viewer = getLineCount() - 1;
				setCaretPosition(Math.max(0, getLineLen(viewer) - 1), viewer);
			}
		}
		notifyCursorListeners();
		return true;
	
	}

	public boolean isFirstElementFocused()
	{
	    // The caret line is committed first, because reformatting can change where the caret ends
	    // up.
	    reformatCurrentLine();
	    if(getCaretPosition().getY() == 0)
	        return true;
	    else
	        return false;
	}

	public boolean isLastElementFocused()
	{
	    reformatCurrentLine();
		int lastLineNo = Math.max(getLineCount() - 1, 0);
	    if(getCaretPosition().getY() == lastLineNo)
	        return true;
	    else
	        return false;
	}

	public PGSimpleTextArea getCommentField()
	{
	   return null;
	}

	public PGLabel getCommentLabelField()
	{
		return null;
	}

	public PGTextArea getLabelField()
	{
		return null;
	}

	public PGLabel getNetworkLabelField()
	{
		return null;
	}

	/**
	 * Both print variants paint the whole area and ignore the given position and size.
	 */
	public void print(Graphics2D graphics)
	{
		paint(graphics);
	}

	public void print(Graphics2D graphics, int x, int y, int width, int height)
	{
		paint(graphics);
	}

	/**
	 * One plus the number of line feeds. Example: "a\nb\n" gives 3.
	 */
	private int getNumLines(String stringToSearch)
	{
		int numLines = 1;
		int lastIndex = stringToSearch.indexOf(CRLF);
		while(lastIndex >= 0)
		{
			lastIndex = stringToSearch.indexOf(CRLF, lastIndex + 1);
			numLines++;
		}
		return numLines;
	}

	/**
	 * Length of the text after the last line feed. Example: "ab\ncd" gives (5 - 1) - 2 = 2;
	 * without a line feed it is the whole length.
	 */
	private int getLastLineLen(String string)
	{
		int lastIndex = string.lastIndexOf(CRLF);
		if(lastIndex == -1)
			return string.length();
		lastIndex = Math.max(0, lastIndex);
		return (string.length() - 1) - lastIndex;
	}

	/**
	 * numLines is a line index relative to currTextArea here; it is outside when it exceeds that
	 * area's last line index.
	 */
	private boolean isLineIsOutsideCurrentComposite(int numLines, ILTextArea currTextArea)
	{
		return (numLines > (currTextArea.getLineCount() - 1));
	}

	/**
	 * Returns null while a CAL block is selected in the code block, and insertString then inserts
	 * nothing. Otherwise it removes this area's selected characters and returns where insertion
	 * starts, which is the old selection start.
	 */
	private InsertPos deleteCurrentSelection()
	{
		if(_codeMan.getSelectionManager().getSelectionRange().isCalSelected())
		{
			return null;
		}
	
		int initIndex = _codeMan.getIndex(this);
	
		ILTextArea initTextArea = this;
		ModelCoord initModelCoord = selectionStart;
	
		if(!selectionStart.equals(selectionEnd))
		{
			document.removeChars(selectionStart, selectionEnd);
		}
	
		return new InsertPos(initIndex, initTextArea, initModelCoord);
	}
	
	/**
	 * The first argument is stored as the composite index, not as a line; the position has zero
	 * width at the given column and line.
	 */
	private IXYPosition constructPosition(int lineNo, int index2, int lineNo2)
	{
		IXYPosition position = new IXYPosition();
		position.setCompositeIndex((short)lineNo);
		position.setXCoord(index2);
		position.setYCoord(lineNo2);
		position.setCompType((short) 1);
		position.setSelType((short) 1);
		position.setAdditionalXCoord(index2);
		position.setAdditionalYCoord(lineNo2);
		
		return position; 
	}
	
	private void insertString(String str, boolean overwrite)
	{
		int strLen = str.length();
		assert !overwrite || strLen == 1;
		
		str = str.replaceAll("\t", TAB_REPLACEMENT);
		
		int lineNo = 0;
		boolean bDidWeHaveASelection = !_codeMan.getSelectionManager().getSelectionRange().isNull();

		InsertPos ip = deleteCurrentSelection();

		if(ip == null)
		{
			return;
		}

		ILTextArea ta = ip.getTextArea();
		TextModel model = (TextModel)ta.getDocument();
		int index = ip.getIndex();
		ModelCoord insertPos = ip.getInsertPos();

		int numLines = getNumLines(str);

		if(bDidWeHaveASelection == false && (numLines <= 1 || strLen <= 1))
		{
			if (overwrite)
			{
				// In overwrite mode one character at the insertion point is removed first, except
				// at the end of the line.
				int length2 = document.getLineLen(ip.getInsertPos().getY());
				if(ip.getInsertPos().getX() < length2)
				{
					ModelCoord modelcoord = ip.getInsertPos().add(1);
					document.removeChars(ip.getInsertPos(), modelcoord);
				}
			}
			
			_codeMan.clearCalFrameFlag(); 
			model.insertChars(ip.getInsertPos(), str, true);
			ta.recalcPreferredSize();
			ta.revalidate();
			ta.repaint(0,0, this.getWidth(), this.getHeight());
			ta.requestFocusInWindow();
		}
		else
		{
			_codeMan.setCompoundEditing(true);
			model.insertCharsNoFocus(insertPos, str, true);
			_codeMan.setCompoundEditing(false);

			ta.recalcPreferredSize();
			_codeMan.repaint();
			ta.revalidate(); 

			lineNo = numLines + insertPos.getY() - 1;
			int colX = getLastLineLen(str);
			// the inserted text may continue in the following IL composites
			while(isLineIsOutsideCurrentComposite(lineNo, ta))
			{
				lineNo -= ta.getLineCount();
				index += 2;
				ta = ((ILTextArea)_codeMan.getIEditorComponent(index));
				ta.recalcPreferredSize();
				ta.revalidate();
			}
		    
			IXYPosition position = constructPosition(index, colX, lineNo);
			_codeMan.getSelectionManager().selectPosition(position);
		}

		// Every insertion that got past deleteCurrentSelection ends with a structural validation
		// by the code block manager.
		_codeMan.validateStructuralChange();	
	}

	/**
	 * Recomputes size and repaints after a paste so the layout matches the new line count.
	 */
	public void  updateAfterPaste()
	{
		recalcPreferredSize();
		revalidate();
		repaint(0, 0, getWidth(), getHeight());
	}

	public CodeBlockManager  getCodeBlockManager()
	{
		return _codeMan;
	}

	public IPrintableComponent[]  getIPrintableComponents()
	{
		IPrintableComponent comp[] = new IPrintableComponent[1];
		comp[0] = this;
		return comp;
	}

	/**
	 * Commits one line: the composite reformats it, and undo data is recorded when the text
	 * changes. It also handles the last line before a BlockPanel, where a commented CAL line is
	 * rebuilt with its parameters, and an uncommented CAL line with bracketed parameters, which
	 * are handed to BPContainer.
	 */
	public void updateLineInModel(int line2Reformat)
	{
	   // While the code block manager is closing, tracking is cleared and nothing is reformatted.
	   if (_codeMan.isClosing()){
          _previousLineUpdated = -1;
          LAST_UPDATED_IL_TEXT_AREA = null;
	      return;
          }
        
        _previousLineUpdated = line2Reformat;
        LAST_UPDATED_IL_TEXT_AREA = this;
        
		
	   if (isCompositeValid())
         {
		 boolean usedTempModel = false;
		 String strTempModel=null;
		 String strTempModelCommentPart = null;
         TextModel model = (TextModel) getDocument();
		 String onlineCodeBlockText = model.getLineText(line2Reformat).getLines();
		 UndoMgr undomanager = getCodeBlockManager().getOwner().getFrameUndoManager();
		 
		 int count = 0;
		 // count 0 means this call opened the transaction and has to end it below; count 1 means a
		 // caller's transaction is reused.
		 if(undomanager.hasTransactionStarted())
			 count = 1;
		 else
			 undomanager.beginTransaction("");
		 
		 // CAL comment handling applies only to the last line of an area that is followed by a
		 // BlockPanel.
		 if(line2Reformat == model.getLineCount() - 1)
		 {
			int fc = getCodeBlockManager().getIndex(this); 

			if(fc < getCodeBlockManager().getNumIEditorComponents() -1)
			{
				IEditorComponent following_frame = getCodeBlockManager().getIEditorComponent(fc +1);
				if(following_frame instanceof BlockPanel)
				{
					BlockPanel callPanel = (BlockPanel)following_frame;    
                    
                    // The call frame data is stored for undo before the line is changed.
                    UndoUtils.storeILCallFrameData(callPanel.getCompositeCall(), line2Reformat); 
						
					String callPanelCommentText = "";
					int startPos = onlineCodeBlockText.indexOf("//");
						
					boolean isCallPanelCommentLine = false; 
					if (startPos >= 0)
					{
						if (startPos +2 >= onlineCodeBlockText.length())
						{
							callPanelCommentText = "";	
						}
						else 
						{
	                        // Text after the first "//" is the call comment. A second "//" splits
	                        // it: the part before is kept as the call comment and the rest is
	                        // appended again later. Example: "//CAL FB1 //note" gives "CAL FB1 ",
	                        // with "//note" kept aside and the line text cut to "//CAL FB1 ".
	                        callPanelCommentText = onlineCodeBlockText.substring(startPos + 2, onlineCodeBlockText.length());               						
							//split comment into two parts: the second one to be treated like a new comment 
							 int posCommentTwo = callPanelCommentText.indexOf("//");
							 if (posCommentTwo >= 0)
							 {
								strTempModelCommentPart = callPanelCommentText.substring(posCommentTwo, callPanelCommentText.length());
								callPanelCommentText = callPanelCommentText.substring(0, posCommentTwo);
								onlineCodeBlockText = "//" + callPanelCommentText;
							 }								
						}
					}
						
					// The comment must be CAL, optional spaces, one character of the class
					// [Ff|Pp|Ss] followed by B or b, optional spaces, one to three digits and
					// optional trailing spaces; tabs or spaces may lead.
					isCallPanelCommentLine = (startPos >= 0) &&
						callPanelCommentText.matches("(\\t)*( )*(CAL)( )*([Ff|Pp|Ss][Bb])( )*([0-9][0-9][0-9]|[0-9][0-9]|[0-9])( )*");
						
					if (isCallPanelCommentLine == true)
					{						
						// The rebuilt line is the comment plus the formal input and output
						// parameter strings of the call; it replaces the reformatted text below.
						strTempModel = createCALCommentString(callPanel, onlineCodeBlockText);
												
						if (strTempModelCommentPart != null)
							strTempModel = strTempModel + strTempModelCommentPart;  	//append the second comment part
							
						usedTempModel = true;
					}
				}
			}
		 }	
		
		// setFlags runs before the reformat, so an uncommented CAL line is recognised from its raw
		// text and its parameters are stored in BPContainer.
		setFlags(onlineCodeBlockText);
		if(_isUncommentedCAL)
		   setCALBlockParams(onlineCodeBlockText);
		
		model.getComposite().ReformatLine(line2Reformat); 
		String onlineCodeBlockNewText = model.getLineText(line2Reformat).getLines();
		// When the reformat changed a label, segment information is refreshed.
		if(_codeMan.getCodeBlock().HasLabelBeenChanged())
				_codeMan.updateSegments();
		
		   if (usedTempModel == true) onlineCodeBlockNewText = strTempModel;      	
			
		    // A new line is written only when its text differs from the original, or always for an
		    // uncommented CAL line. The undo edit holds the original and the new text, and a
		    // CHANGE event is fired for the line before the content is inserted at column 0 with
		    // the caret moved there.
		    if ((onlineCodeBlockNewText != null)  &&
			        (!onlineCodeBlockNewText.equals(onlineCodeBlockText) || _isUncommentedCAL)) // not the same txt
		    {
				    undomanager.addEdit(new UndoILFormatLine(line2Reformat, onlineCodeBlockText, onlineCodeBlockNewText, getCompositeIndex(),(CodeBlockFrame)(getCodeBlockManager()).getOwner()));
					ModelCoord mc = new ModelCoord(0,line2Reformat, getDocument());
					model.fireDocumentEvent(mc, mc, false, IDocumentEvent.EventType.CHANGE);
					
					String currContent = onlineCodeBlockNewText;
					if(_isUncommentedCAL)
					{					
					   // For an uncommented CAL line the bracketed parameters are blanked out.
					   // replace("", ...) then empties the current selection; it does nothing when
					   // there is none.
					   currContent = reformatCALLine(onlineCodeBlockNewText, currContent);
					   replace("",onlineCodeBlockText);
					}
					model.insertChars(mc, currContent, false);
					setCaretPosition(mc);
		    }
			
			
		   if(count == 0)
			{
				undomanager.endTransaction();
			}
		   
		   if (_isUncommentedCAL && !_alreadyChosen)
		   {
			  _alreadyChosen = true;
		      _isUncommentedCAL = false;
			  
			  ModelCoord location = new ModelCoord(0,line2Reformat, getDocument());
			 if(location.getX() == 0 && location.getY() == 0 && getCompositeIndex() == 0)
			    model.getComposite().ReformatLine(line2Reformat);
		   }
		   else 
		   {
		      // When the new text is not a CAL instruction, the parameters stored in BPContainer
		      // are cleared.
		      if(onlineCodeBlockNewText != null && !onlineCodeBlockNewText.matches("(\\t)*( )*(CAL)( )*([Ff|Pp|Ss][Bb])( )*([0-9][0-9][0-9]|[0-9][0-9]|[0-9])( )*"))
			  {
				  BPContainer.setParams(null, null);
			  }
			  _alreadyChosen = false;
			  _isUncommentedCAL = false;
		   }
		   
           
         }

     }
	
	/**
	 * Keeps the text before the first '[' and pads it with (length - index of '[' + 1) spaces,
	 * then appends any "//" comment. Example: "CAL FB1 [a]" has length 11 and '[' at 8, so four
	 * spaces follow "CAL FB1 ".
	 */
	private String reformatCALLine(String onlineCodeBlockNewText, String currContent)
	{
		String comment = null;
		int insertIndex = -1;
		
		insertIndex = currContent.indexOf("//");
		if(insertIndex >= 0)
			comment = currContent.substring(insertIndex);
		
		if(currContent.indexOf("[") < 0)			
			currContent = onlineCodeBlockNewText.substring(0);
		else
			currContent = onlineCodeBlockNewText.substring(0, currContent.indexOf("["));		
		
		insertIndex = onlineCodeBlockNewText.length() - onlineCodeBlockNewText.indexOf("[");
		
		
		for(int x = 0; x <= insertIndex; x++)
		{
			currContent += " ";
		}			
		
		if(null != comment)
			 currContent += comment;       
		
		return currContent;
	}

	/**
	 * getParamStrings is expected to return the input string first and the output string second;
	 * both maps go to BPContainer, which is static and so shared by all areas.
	 */
	private void setCALBlockParams(String input)
	{
		String[] parameters = CalUtils.getParamStrings(input);
		
		Map ip = CalUtils.getParams(parameters[0]);
		Map op = CalUtils.getParams(parameters[1]);

		BPContainer.setParams(ip,op);
	}

	/**
	 * True when the selection ends on the last line, except in a one-line area where the selection
	 * ends at column 0.
	 */
	public boolean isLastLineSelected()
	{
		boolean isSelected = false;

		if (! ((selectionEnd.getY() != getLineCount()-1) ||
			   ((selectionEnd.getX() == 0 && getLineCount() == 1))))
			   isSelected= true;
	
		return isSelected;
	}

    public void updateSegment()
    {
         repaint();
    }

    public String getHelpLocation()
    {
        return ResUtils.getHelpLocation();        
    }

    /**
     * The selected desktop frame has to be a PGFrame; a null tag is returned as an empty string.
     */
    public String getHelpTag()
    {
        String helpTag = ((PGFrame)PGMainFrame.getDesktop().getSelectedFrame()).getHelpTag();
        
        if (helpTag == null)
        	helpTag = "";
        
        return helpTag;
    }

   /**
    * When either the tag or the location is empty and the top-level window handles help, that
    * window shows it. Otherwise the help viewer opens the topic at this location, and the UI is
    * updated afterwards.
    */
   public void launchHelp()
   {
	  if ((getHelpTag().equals("") || getHelpLocation().equals(""))&&
	      (getTopLevelAncestor() instanceof IPilzHelpHandler))
	  {
	  	       
	  	((IPilzHelpHandler)getTopLevelAncestor()).launchHelp();

	  }
        else 
        {
        	new PilzHelp( getHelpLocation()).showHelpTopic( getHelpTag());
            updateUI();
        }
        
   }


   public void setHelpLocation(String location)
   {
   }

   public void setHelpTag(String tag)
   {
   }
    
	/**
	 * The segment line numbers are copied into Integer objects in the composite's order.
	 */
	public Vector getSegmentLines()
	{
		int [] seg = _compo.GetSegmentLines();

		Vector retVec = new Vector();
		for (int i=0; i<seg.length; i++)
		{
			retVec.add(new Integer(seg[i]));
		}

		return retVec;
	}

	public Vector getLastLinesinSegment()
	{
		int [] seg = _compo.GetLastSegmentLine();

		Vector retVec = new Vector();
		for (int i=0; i<seg.length; i++)
		{
			retVec.add(new Integer(seg[i]));
		}

		return retVec;
	}

	public boolean  isDiagnosticComponent()
	{
		return false;
	}

	public short getCompType()
	{
		return 1;
	}
	
	public List getSymbolTabeForSegment(IPosition pos)
	{
		// Symbol table rows for the segment at pos, taken from the code block of this area's
		// manager.
		return _codeMan.getCodeBlock().GetSymbolTableForComposite(pos).getSymbolTableRowList();
	}

	public void  print(Graphics printGraphics, int startX, int startY, int clipWidth, int clipHeight)
	{
	}

	public void updatePageBorders(int x, int y)
	{

	}

	public void setYPosOnPrintout(int yPos)
	{

	}

	public boolean isSplittingPreventable()
	{
		return false;
	}

	/**
	 * True when every line is blank after trimming, including an area without lines.
	 */
	public boolean  isEmpty()
	{
		for(int count1 = 0; count1 < getLineCount(); ++count1)
		{
			if(getLineText(count1).trim().length() != 0)
		   {
		   	return false;
		   }
		}

		return true;
	}

	/**
	 * Counts only the leading blank lines and stops at the first non-blank one. Example: "", "  ",
	 * "LD X", "" gives 2.
	 */
	public int  numEmpty()
	{
		int num = 0;
		for(int count1 = 0; count1 < getLineCount(); ++count1)
		{
		   if(getLineText(count1).trim().length() == 0)
		   {
		       ++num;
		   }
		   else
		   {
		   	break;
		   }
		}
		return num;
	}

	public void updateOnlineLineCount()
	{
		_onlineLineCount = getLineCount();
	}

	private String createCALCommentString(BlockPanel callPanel, String onlineCodeBlockText)
	{		
		String retValue = "";
		// The parameter counts come from the number of input and output lines in the block panel's
		// container.
		int inLength = callPanel.getCompositeContainer().getInputLines().length;
		int outLength = callPanel.getCompositeContainer().getOutputLines().length;
		
		retValue = onlineCodeBlockText + " " + CalUtils.createParamStringWithFormalParams(callPanel.getCompositeCall(), inLength, true) + " " + CalUtils.createParamStringWithFormalParams(callPanel.getCompositeCall(), outLength, false);
		
		return retValue;				
	}
	

	/**
	 * A line counts as a new uncommented CAL when it contains "CAL " in any case and a '[', has no
	 * '/' before that '[', and _alreadyChosen is false. Example: "CAL FB1 [x]" qualifies, while
	 * "//CAL FB1 [x]" does not because '/' comes before '['. Null text and every other case set
	 * _alreadyChosen.
	 */
	public void setFlags(String currentText)
	{
		if(currentText != null)
		{
		   //Check to see if it is a new uncommented CAL
		   int col = currentText.indexOf("/");
		   int col2 = currentText.indexOf("[");
		   if(currentText.toUpperCase().indexOf("CAL ") >= 0 && col2 >= 0 && (col < 0 || col >= col2) && !_alreadyChosen)
		   {
			   _isUncommentedCAL = true;
			   _alreadyChosen = false;
		   }
		   else
	      {
	   	   _alreadyChosen = true;
	      }
		}
		else
	   {
		   _alreadyChosen = true;
   	}
	}
   
    public int getPreviousLineUpdated()
    {
        return _previousLineUpdated;
    }

	
	public void doSingleClick(ModelCoord location, int state)
	{
		// A set shift bit in state extends the selection from the mark; otherwise the caret just
		// moves.
		if((state & MouseEvent.SHIFT_MASK) != 0)
			select(getMarkPosition(), location);
		else
			setCaretPosition(location);
	}
	
	/**
	 * Returns a space for an empty caret line; for a non-empty line, index must be below the line
	 * length or charAt fails.
	 */
	public char getCharOnCaretLine(int index) 
	{
		char returnChar = ' ';

		int currentCaretLine = this.getCaretLine();

		int lineLength = _compo.GetLineLen(currentCaretLine);
		ILLineData lineData = _compo.GetChars(currentCaretLine, 0, currentCaretLine, lineLength, null, 0);

		if(lineData.getLines().length() > 0)
			returnChar = lineData.getLines().charAt(index);

		return returnChar;
	}

	public ILLineData getCurrentLineData() 
	{
		int currentCaretLine = this.getCaretLine();
		int lineLength = _compo.GetLineLen(currentCaretLine);
		return _compo.GetChars(currentCaretLine, 0, currentCaretLine, lineLength, null, 0);
	}

	// Joins the neighbouring block comment lines of the given line into one text
	private String  getCommentForLineNo(int lineno)
	{
		// A block comment line is one whose first attribute-2 character comes after whitespace
		// only. Adjacent lines of that kind above are prepended and those below are appended, each
		// separated by a line feed; any other line falls back to its line comment text, which may
		// be null.
		String s = getBlockCommentText(lineno);
		if (s == null) //not a block comment
			return getLineCommentText(lineno);
		
		StringBuffer sb = new StringBuffer(s);
		int line = lineno -1;
		while (line >=0 && (s = getBlockCommentText(line)) != null)
		{
			sb.insert(0, '\n');
			sb.insert(0, s);
			line--;
		}
		line = lineno + 1;
		while (line < _compo.GetLineCount() && (s = getBlockCommentText(line)) != null)
		{
			sb.append('\n');
			sb.append(s);
			line++;
		}
		//remove last CRLF
		if (sb.charAt(sb.length()-1) == '\n')
			sb.deleteCharAt(sb.length()-1);
		return sb.toString();
	}
	
	/**
	 * Returns the caret line's text from its first character with attribute value 2 to the line
	 * end, or an empty string when there is none.
	 */
	public String  getPrimaryText()
	{
        int lineno = getCaretLine();
        String rettxt="";

        int lineLength = _compo.GetLineLen(lineno);
        ILLineData line = _compo.GetChars(lineno, 0, lineno, lineLength, null, 0);
        byte[] attrib = line.getAttributes();

		int i = 0;
		for (i=0; i <lineLength; i++)
		{
			if (attrib[i] == 2)
			{
				return line.getLines().substring(i, lineLength);
			}
		}

		return rettxt;
	}
	
	/**
	 * Returns the line's text from the first attribute-2 position, but only when every character
	 * before it is whitespace. Example: "  //x" gives "//x", while "LD X //y" gives null because
	 * 'L' comes first.
	 */
	private String  getBlockCommentText(int lineno)
	{
		ILLineData line =null;
		int lineLength = 0;
		String rettxt = null;
		byte[] attrib;
        
		lineLength = _compo.GetLineLen(lineno);
		line = _compo.GetChars(lineno, 0, lineno, lineLength, null, 0);
		rettxt = line.getLines();
		attrib = line.getAttributes();

		for (int i=0; i < attrib.length; i++)
		{
			if (attrib[i] == 2) //find it's start
				return rettxt.substring(i);
			if (rettxt.length() > i && !Character.isWhitespace(rettxt.charAt(i)))
					return null;
		}
		return null;
	}
	
	/**
	 * Like getBlockCommentText, but the attribute-2 position may follow code, so "LD X //y" gives
	 * "//y"; null when no character has that attribute.
	 */
	public String  getLineCommentText(int lineno)
	{
        
        ILLineData line = null;
        int lineLength = 0;
        byte[] attrib;
        String rettxt = null;

        lineLength = _compo.GetLineLen(lineno);
        line = _compo.GetChars(lineno, 0, lineno, lineLength, null, 0);
        rettxt = line.getLines();
        attrib = line.getAttributes();

		int i = 0;
		for (i=0; i <attrib.length; i++)
		{
			if (attrib[i] == 2)
			{
				return rettxt.substring(i);
			}
		}

		return null;
	}

	/**
	 * Returns the index of the comment on the given line among the comments of
	 * the code block, or -1 if the line is not a comment line.
	 */
	public int getCommentIndex(int lineno, boolean multiline)
	{
        // Returns -1 when multiline is false. Otherwise it walks the components in order. In each
        // IL component before this one it counts lines whose first attribute is 2. In this area it
        // counts earlier lines with any attribute-2 character, then returns the total. Components
        // of type 1 are cast to ILTextArea, and their composite is read directly.
        ILLineData line = null;
        int lineLength = 0;
        byte[] attrib;
	    int idx = 0;

	    lineLength = _compo.GetLineLen(lineno);
	    line = _compo.GetChars(lineno, 0, lineno, lineLength, null, 0);
	    attrib = line.getAttributes();
	    if (!multiline) //inside code comment
		{
			return -1;
		}
		ICompositeIL pl = null; 
		for (int i=0; i<_codeMan.getNumIEditorComponents(); i++)
		{
			IEditorComponent comp =_codeMan.getIEditorComponent(i);
            if (comp.getCompType() == 1)
			{
				assert comp instanceof ILTextArea;
				pl = ((ILTextArea)comp)._compo;
				if (i == _codeMan.getIndex(this))
				{
					for (int j=0; j < lineno; j++)
					{
                        attrib = pl.GetChars(j, 0, j, pl.GetLineLen(j), null, 0).getAttributes();
						boolean comment = false;
						for (int k=0; k <attrib.length; k++)
						{
							if (attrib[k] == 2)
							{
								comment = true;
							}
						}
						if (attrib.length >0 && comment)
							idx++;
					}
					return idx;
				}
                for (int j=0; j < pl.GetLineCount(); j++)
				{
                    attrib = pl.GetChars(j, 0, j, pl.GetLineLen(j), null, 0).getAttributes();
					if (attrib.length >0 && attrib[0] == 2)
						idx++;
				}
					
			}
		}
		return idx;
	}
	
	/**
	 * The multiline flag is true when any character within the line length has attribute value 2;
	 * the counting itself is done by the two-argument overload.
	 */
	public int getCommentIndex(int lineno)
	{
		ILLineData line = null;
	    int lineLength = 0;
	    
	    lineLength = _compo.GetLineLen(lineno);
	    line = _compo.GetChars(lineno, 0, lineno, lineLength, null, 0);
	    byte[] attrib = line.getAttributes();
	    
		boolean multiline=false;
		int i=0;
		for (i=0; i <lineLength; i++)
		{
			if (attrib[i] == 2)
			{
				multiline = true;
				break;
			}
		}
		return getCommentIndex(lineno, multiline);
	}
	
	/**
	 * Counts lines that have at least one attribute-2 character; getSingleLineComments sizes its
	 * array with this count.
	 */
	public int getNumCommentLines()
	{
		int count  = 0;
        ILLineData line = null;
        int lineLength = 0;
        byte[] attrib;

        for (int l=0; l< _compo.GetLineCount(); l++)
		{
            lineLength = _compo.GetLineLen(l);
            line = _compo.GetChars(l, 0, l, lineLength, null, 0);
            attrib = line.getAttributes();  
			for (int i=0; i <attrib.length; i++)
			{
				if (attrib[i] == 2)
				{
					count++;
					break; // inner for loop, outer will increment
				}
			}

		}
		return count;
	}
	/**
	 * One entry per line counted by getNumCommentLines, holding the characters two past the first
	 * attribute-2 position up to the attribute length. Example: "LD X //ab" gives "ab" when the
	 * comment starts at "//".
	 */
	public String[] getSingleLineComments()
	{
		int count = 0;
        ILLineData line;
        byte[] attrib;
		String[] comment = new String[getNumCommentLines()];
		for (int l=0; l< _compo.GetLineCount(); l++)
		{
			line =_compo.GetChars(l, 0, l, _compo.GetLineLen(l), null, 0);
			attrib = line.getAttributes();
			for (int i=0; i <attrib.length; i++)
			{
				if (attrib[i] == 2)
				{
					// skip the leading "//"
					comment[count] =""; 
					for (int j=i +2; j < attrib.length; j++)
					comment[count] += line.getLines().charAt(j);
					count++;
					break; // inner for loop, outer will increment
					
				}
			}

		}
		return comment;
	}
	
	/**
	 * Every line of a block comment yields the same joined text, so the HashSet keeps one copy;
	 * the order of the returned array follows the set's iteration and not the line order.
	 */
	public String[] getMultiLineComments()
	{
		HashSet commentSet = new HashSet();
        for (int l=0; l< _compo.GetLineCount(); l++)
		{
		    String comment = getCommentForLineNo(l);
		    if (comment != null)
		    	commentSet.add(comment);
		}
		String [] comment = new String[commentSet.size()];
        int i=0;
        for (Iterator it = commentSet.iterator(); it.hasNext(); i++)
			comment[i] = (String) it.next();

		return comment;
	}
 
	public String getId()
	{
		return this.getClass().getName() + " ID: " + this.id;
	}
	
	public boolean isClosing() 
	{		
		return _closing;
	}
	
	public boolean findNext(String findWhat, boolean matchCase , boolean matchWholeWord, boolean wrapDocument)
	{
		return find(findWhat, true , matchCase , matchWholeWord , wrapDocument);
	}

	public boolean findPrevious(String findWhat, boolean matchCase , boolean matchWholeWord, boolean wrapDocument)
	{
		return find(findWhat, false , matchCase , matchWholeWord , wrapDocument);
	}
	
	private boolean find(String findWhat ,
                        boolean next ,
                        boolean  matchCase ,
                        boolean matchWholeWord,
                        boolean wrapAround)
	{
        IDocument doc = getDocument();
        // Only the focused area searches relative to its caret; an unfocused one searches its
        // whole document.
        boolean areWeFocused = (this == getCodeBlockManager().getSelectionManager().getCurrentFocusedComponent());
        
        ModelCoord start = determineSearchStartCoord(doc, next, areWeFocused);
        ModelCoord end = determineSearchEndCoord(doc, next, areWeFocused);
                
        String toBeSearched = doc.getText(start, end);
        int[] indices = null;
            
        if(next){ 
            indices = TextUtilities.findStartAndEndIndex(toBeSearched, findWhat, matchCase, matchWholeWord, wrapAround);
        } else {
            indices = TextUtilities.findLastStartAndEndIndex(toBeSearched, findWhat, matchCase, matchWholeWord, wrapAround);
        }

        // TextUtilities returns the match start and end offsets relative to the searched text; -1
        // in either means no match, and then nothing is selected.
        if(-1 == indices[0] || -1 == indices[1]) {            
            return false;
        }            

        _codeMan.getSelectionManager().clearSelection();
        ModelCoord matchStart = start.add(indices[0]);
        // The end is found by adding the match length to the start, so a match that crosses a line
        // feed still ends on the right line.
        ModelCoord matchEnd = matchStart.add(indices[1]-indices[0]);

        setCaretPosition(matchStart);
        _selecMan.select(matchStart.getX(), matchStart.getY(), matchEnd.getX(), matchEnd.getY());
  	  	this.scrollTo(matchStart);
        
        return true;
    }
	
	/**
	 * Forward searches start at the selection end, or at the caret when the area is focused;
	 * backward searches and searches in an unfocused area start at the document start.
	 */
	private ModelCoord determineSearchStartCoord(IDocument doc, boolean next, boolean areWeFocused) {
		ModelCoord start = null;
		
		if(this.hasSelection()) {
        
		   if (next) start = getSelectionEnd();
		   else      start = new ModelCoord(0 , 0 , doc);
		   	       
	    } else if(areWeFocused) { 
		    	   		   
	    	if (next) start = getCaretPosition();
	    	else      start = new ModelCoord(0 , 0 , doc);
	    	
		} else {
		       	start = new ModelCoord(0 , 0 , doc);
		}
		
		return start;
	}
	
	/**
	 * Forward searches end at the document end. Backward searches end at the selection start or
	 * the caret, so a backward search finds the last match before that point.
	 */
	private ModelCoord determineSearchEndCoord(IDocument doc, boolean next, boolean areWeFocused) {
		ModelCoord end = null;
		
		if(this.hasSelection()) {
		    
		    if(next) end = new ModelCoord(doc.getLineLen(doc.getLineCount() -1), doc.getLineCount() -1, doc);
		    else     end = getSelectionStart();
		    
	    } else if(areWeFocused) {
			
		    if(next) end = new ModelCoord(doc.getLineLen(doc.getLineCount() -1), doc.getLineCount() -1, doc); 
		    else     end = getCaretPosition();
        
		} else{
		       	end = new ModelCoord(doc.getLineLen(doc.getLineCount() -1), doc.getLineCount() -1, doc);
		}
		
		return end;
	}
	    
	/**
	 * Returns false without a selection. Otherwise the selection is replaced and the line is
	 * reformatted. The new selection covers the replacement plus any growth caused by
	 * reformatting. Example: a line of 10 characters after replacing with "abc" that grows to 12
	 * gives an end 2 + 3 characters past the start.
	 */
	public boolean replace(String replaceWith, String findWhat)
	{
		if(getSelectedText() == null) return false;
		
		if(_index == -1) _index = _codeMan.getIndex(this);
		
   	  	ModelCoord start = getSelectionStart();
		start.add(replaceWith.length());
   	  	setSelectedText(replaceWith);
   	  	int lineLength = getLineLen(start.getY());
   	  	updateLineInModel(start.getY());
   	  	ModelCoord end = start.add(getLineLen(start.getY()) - lineLength + replaceWith.length());
   	  	_selecMan.select(start.getX(), start.getY(), end.getX(), end.getY());

		return true;
	}
	
    /**
     * Replaces only when the current selection itself matches findWhat under the given options;
     * the replace step does not search.
     */
    public boolean replace(String findWhat, String replaceWith, boolean matchCase, boolean matchWholeWord, boolean wrapAround)
    {
        
        if(getSelectedText() == null) return false;
        
		else if(TextUtilities.matchesString(getSelectedText(), findWhat, matchCase, matchWholeWord, wrapAround, 0))
   	  	{
			return replace(replaceWith, findWhat);
   	   } 
		else 
			return false;    
    }
    
    public int replaceAll(String findWhat, String replaceWith, boolean matchCase, boolean matchWholeWord, boolean wrapAround)
	{

		if (!editable)
		   {
		      throw new InternalError("Text component read only");
		   }

		    int formerFoundLocation = 0;
		    int lineNo = 0;
		    int numberOfLines = 0;
		    ModelCoord startCoord = null;
		    ModelCoord endCoord = null;
		    int indices[] = null;
		    int numberReplacements = 0;
		    String toBeSearched = "";
		    ModelCoord lastModifiedCoord = null;
		
		numberOfLines = getDocument().getLineCount();
		
		while (true)
		{
			 startCoord = getDocument().getStart();
			 endCoord = getDocument().getEnd();
			 toBeSearched = getDocument().getText(startCoord, endCoord);
			 indices = TextUtilities.findStartAndEndIndex(toBeSearched, findWhat, matchCase, matchWholeWord, wrapAround, formerFoundLocation);
	
			 if(indices[0] == -1) //we're done replacing
			   {
				if(0 < numberReplacements){
					    //update the lines in the model
						updateLineInModel(lastModifiedCoord.getY());
				}
				return numberReplacements;
			   }
	
			 //reset formerFoundLocation
			 formerFoundLocation = 0;
			
			  int index;
			  for(index = 0; index < numberOfLines; index ++)
			   {
					formerFoundLocation += getDocument().getLineLen(index) + index; //index as offset for \n chars
					if(formerFoundLocation >= indices[0])
					{
							break;
					}
					
					formerFoundLocation = formerFoundLocation -index;
			   }
			  lineNo = index;
			  
			  startCoord = new ModelCoord(indices[0] - (formerFoundLocation - getDocument().getLineLen(lineNo)), lineNo, getDocument());
			  lastModifiedCoord = startCoord;
			  endCoord = startCoord.add(indices[1] - indices[0]); 
			  
	
			  getDocument().removeChars(startCoord, endCoord);
			  getDocument().insertChars(startCoord, replaceWith,  true);
			  
			  formerFoundLocation = indices[0] + replaceWith.length();
			  
			  numberReplacements ++;
			  }
	}

	/**
	 * Prints the area as its only primitive; the virtual printing object is built on this print
	 * data.
	 */
	private final class DefaultPrintData implements IPrintData
	{
		public final IPrintPrimitive[] getPrintPrimitives()
		{
			IPrintPrimitive[] pPrims = {ILTextArea.this};

			return pPrims;
		}
		
		public IVirtualPrinting  getVirtualPrinting()
		{
			return new ILVirtualPrinting(this);
		}
		
	}

	/**
	 * Holds the component index, the text area and the coordinate where insertString starts
	 * inserting after the selection has been removed.
	 */
	private final class InsertPos
	{
		private int _index;
		private ILTextArea _ta;
		private ModelCoord _insertPos;

		public InsertPos(int index, ILTextArea ta, ModelCoord insertPos)
		{
			_insertPos = insertPos;
			_index = index;
			_ta = ta;
		}

		public int getIndex()
		{
			return _index;
		}

		public ModelCoord getInsertPos()
		{
			return _insertPos;
		}

		public ILTextArea getTextArea()
		{
			return _ta;
		}
	}
}
