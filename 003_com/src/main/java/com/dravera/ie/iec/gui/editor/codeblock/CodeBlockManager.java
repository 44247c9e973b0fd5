/*
 * Hosts the editing area of one code block: a vertical stack of editor components (IL text areas,
 * CAL block panels, FB and LD composites) inside a scrolling box, with an optional parameter
 * window above it in a split pane. The block model calls the Create*Frame and EraseFrame methods
 * to insert or remove components by index, and each insertion goes through initCompositeComponent,
 * which wires up focus, popup and page-border handling. Selection, caret and action handling are
 * passed to helper managers that share this instance. Modified, read-only, compound-editing and
 * overwrite state come from or go to the shared state manager. The expected lifecycle is
 * constructor, component creation, init, then setClosing and dispose.
 */
package com.dravera.ie.iec.gui.editor.codeblock;

import com.dravera.ie.common.logger.ILogger;
import com.dravera.ie.common.logger.PilzLog4j;
import com.dravera.ie.common.printing.IPrintableComponent;
import com.dravera.ie.common.resources.PilzResourceManager;
import com.dravera.ie.common.states.IBooleanObserver;
import com.dravera.ie.common.states.IBooleanSubject;
import com.dravera.ie.common.states.PilzStateManager;
import com.dravera.ie.iec.gui.applicationmodel.AppOperationMode;
import com.dravera.ie.iec.gui.common.pgcomponents.IPGComponent;
import com.dravera.ie.iec.gui.common.pgcomponents.PGFocusManager;
import com.dravera.ie.iec.gui.common.pgcomponents.PGTextArea;
import com.dravera.ie.iec.gui.common.resources.IPGModelToViewMessageMap;
import com.dravera.ie.iec.gui.common.text.IDocumentEvent;
import com.dravera.ie.iec.gui.common.text.IDocumentListener;
import com.dravera.ie.iec.gui.common.text.ModelCoord;
import com.dravera.ie.iec.gui.crossreference.CrossReferenceManager;
import com.dravera.ie.iec.gui.editor.PGFrame;
import com.dravera.ie.iec.gui.editor.codeblock.assignmentlist.AssignmentListAdapter;
import com.dravera.ie.iec.gui.editor.codeblock.cal.BlockPanel;
import com.dravera.ie.iec.gui.editor.codeblock.caret.CodeBlockCaretController;
import com.dravera.ie.iec.gui.editor.codeblock.commentandlabel.PGSimpleTextArea;
import com.dravera.ie.iec.gui.editor.codeblock.common.actions.EditorActionEvent;
import com.dravera.ie.iec.gui.editor.codeblock.common.controls.IControlManager;
import com.dravera.ie.iec.gui.editor.codeblock.diagnostics.DiagnosticPopupMenuItem;
import com.dravera.ie.iec.gui.editor.codeblock.fb.FBComposite;
import com.dravera.ie.iec.gui.editor.codeblock.il.ILCaretListener;
import com.dravera.ie.iec.gui.editor.codeblock.il.ILTextArea;
import com.dravera.ie.iec.gui.editor.codeblock.il.TextModel;
import com.dravera.ie.iec.gui.editor.codeblock.layout.PGBox;
import com.dravera.ie.iec.gui.editor.codeblock.ld.CompositeElement;
import com.dravera.ie.iec.gui.editor.codeblock.ld.CompositeSelectionManager;
import com.dravera.ie.iec.gui.editor.codeblock.ld.LDComposite;
import com.dravera.ie.iec.gui.editor.codeblock.paramtable.ParamTable;
import com.dravera.ie.iec.gui.editor.codeblock.paramtable.ParameterWindow;
import com.dravera.ie.iec.gui.editor.printing.PageFormatChangeListener;
import com.dravera.ie.iec.gui.editor.printing.PageSettings;
import com.dravera.ie.iec.gui.facade.Application;
import com.dravera.ie.iec.gui.middletiermodel.ICodeBlock;
import com.dravera.ie.iec.gui.middletiermodel.ICompositeCalIL;
import com.dravera.ie.iec.gui.middletiermodel.ICompositeFB;
import com.dravera.ie.iec.gui.middletiermodel.ICompositeIL;
import com.dravera.ie.iec.gui.middletiermodel.ICompositeLD;
import com.dravera.ie.iec.gui.middletiermodel.ICompositeListener;
import com.dravera.ie.iec.gui.middletiermodel.IFBLPosition;
import com.dravera.ie.iec.gui.middletiermodel.IFormParams;
import com.dravera.ie.iec.gui.middletiermodel.IPosition;
import com.dravera.ie.iec.gui.middletiermodel.IPositionList;
import com.dravera.ie.iec.gui.middletiermodel.IRectangle;
import com.dravera.ie.iec.gui.middletiermodel.IXYPosition;
import com.dravera.ie.iec.gui.pg2002guiapp.PGApplicationDefaults;
import com.dravera.ie.iec.gui.pg2002guiapp.PGMainFrame;
import com.dravera.ie.iec.gui.pg2002guiapp.menus.PGPopupMenu;
import com.dravera.ie.iec.gui.undo.UndoFBInsertStandAloneEq;
import com.dravera.ie.iec.gui.undo.UndoILCalFrameIns;
import com.dravera.ie.iec.gui.undo.UndoInsertCommentOrLabel;
import com.dravera.ie.iec.gui.undo.UndoLDInsertStandAloneEq;
import com.dravera.ie.iec.gui.undo.UndoMgr;
import com.dravera.ie.iec.gui.undo.UndoUpdateBlockCal;
import com.dravera.ie.iec.gui.undo.UndoUtils;
import com.dravera.ie.swing.util.WaitCursor;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.Font;
import java.awt.KeyboardFocusManager;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.print.PageFormat;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import org.apache.log4j.Logger;

public class CodeBlockManager implements ICompositeListener, IParentContainer,PageFormatChangeListener {
    /**
     * Vertical container that holds one composite holder per editor component; component indexes
     * used throughout this class are child indexes of this box.
     */
    private PGBox _box = new PGBox(this);
    private CodeBlockSelectionManager _mainSelMan = new CodeBlockSelectionManager(this);
    /**
     * Row header of the scroll pane, so it scrolls vertically in step with the composites.
     */
    private CompositeSelectionBar _compositeSelectionBar = new CompositeSelectionBar(_box, _mainSelMan);
    private CompositeActionHandler _compositeActionHandler = new CompositeActionHandler(_mainSelMan);
    private boolean _isModified = false;
    /**
     * Stays true until init finishes, so callers can tell the initial load apart from user edits.
     */
    private boolean _isLoading = true;
    private JScrollPane _sPane = new JScrollPane(_box);
    private ParameterWindow _paramWindow;
    private JSplitPane _blockSplitPane;
    /**
     * Set and cleared by ParamFocusAdapter; executeAction reads it to send editing actions to the
     * parameter window instead of the composites.
     */
    private boolean _paramWindowHasFocus = false;
    private thisCaretListener _caretlistener = new thisCaretListener();
    private CodeBlockCaretController _codeBlockCaretController;
    private AssignmentListAdapter _assignmentListAdapter;
    private PGFrame _owner;
    private TextModelListener _textModelListener;
    private boolean _isReadonly = false;
    private ICodeBlock _block;
    private IPowerFocusUtility _startPower;
    /**
     * Holds one Integer per editor component, in box order: the line count for IL text areas and 0
     * for anything else. countLines rebuilds it and getAbsoluteLineNumber reads it.
     */
    private Vector _lineCount = new Vector(); // Vector<Integer>
    DiagnosticPopupMenuItem diagnosticPopupMenuItem;
    private FocusListener _compositeFocusHandler = new FocusHandler();

    private IBooleanObserver _overwriteObserver;

    /**
     * While true, the box is not revalidated after each insert or erase; setCompoundEditing(false)
     * does a single validation at the end.
     */
    private boolean _isCompoundEditing = false;

    private PopUpListener _popListener = new PopUpListener();
    /**
     * Mouse listener installed once, on the single text pane that all PGTextArea fields share, and
     * then reused by every manager instance.
     */
    private static PGTextAreaListener _pgTextListener = null;
    private static PGSimpleTextAreaListener _simpleTextListener = null;
    /**
     * Shared by all managers: maps each composite's component to the popup listener of the manager
     * that owns it, so the static text-area listeners can send a popup to the right manager.
     */
    private static Hashtable _listenerStore = new Hashtable();

    private ILTextArea _textArea;

    /**
     * Set by CreateCalILFrame and cleared only through clearCalFrameFlag; CreateILFrame reads it
     * to decide whether the new IL area should take focus.
     */
    private boolean _calFrameCreated = false;
    /**
     * Set whenever EraseFrame is called, even with an out-of-range index; callers reset it with
     * clearEraseFrameFlag.
     */
    private boolean _bEraseFrameCalled = false;

    /**
     * Editor-space page size from updatePageDimensions; stays null until init or a page-format
     * callback sets it, and null sizes are not pushed to components.
     */
    private Dimension _pageDimensions;

    private IPosition _powerflowCursorPosition = null;

    private final Logger logger = PilzLog4j.getLogger(CodeBlockManager.class);

    private boolean _closing = false;

    public Dimension getPageDimensions() {
        return _pageDimensions;
    }


    public void clearCalFrameFlag() {
        _calFrameCreated = false;
    }

    public boolean hasCalFrameBeenCreated() {
        return _calFrameCreated;
    }



    public void clearEraseFrameFlag() {
        _bEraseFrameCalled = false;
    }

    public boolean hasEraseFrameBeenCalled() {
        return _bEraseFrameCalled;
    }
    /**
     * Lets the caller forget the IL area most recently created by CreateILFrame once it has been
     * handled.
     */
    public void clearLastTextAreaCreated() {
        _textArea = null;
    }

    public ILTextArea getLastTextAreaCreated()
    {
        return _textArea;
    }

    public int getContainerWidth()
    {
     return _sPane.getWidth();
    }

    public int getContainerHeight()
    {
     return _sPane.getHeight();
    }




    public void repaint()
    {
        _sPane.repaint();
    }

    public CompositeSelectionBar getSelectionBar()
    {
        return(_compositeSelectionBar);
    }

    public JScrollPane getScrollPane()
    {
        return(_sPane);
    }

    public static Font getDefaultTextFont() {
        return PGApplicationDefaults.getSoleInstance().getDefaultTextFont();
    }

    public CompositeActionHandler getCompositeActionHandler() {
        return _compositeActionHandler;
    }

    public AssignmentListAdapter getAssignmentListAdapter()
    {
     return(_assignmentListAdapter);
    }

    /**
     * Rebuilds every CAL block panel from its composite call so the outline reflects the model,
     * and lets every other component refresh itself in place. The caret controller's listeners are
     * updated afterwards because the panels have been replaced.
     */
    public void updateModels() {
        assert(EventQueue.isDispatchThread()):"ansync access";

        int i;
        Enumeration editComponentEnum = getIEditorComponentEnumeration();
        i=0;
        while (editComponentEnum.hasMoreElements()) {
            IEditorComponent comp = (IEditorComponent)editComponentEnum.nextElement();
            if (comp instanceof BlockPanel) {
                // recreate the composite CAL to get the updated outline
                BlockPanel block = (BlockPanel)comp;
                BlockPanel blockNew = new BlockPanel(block.getCompositeCall(), this.getSelectionManager(),this);
                blockNew.setReadOnly(block.isReadOnly());
                blockNew.setBackground(Color.white);
                block.setValid(false);
                block.setClosing(true);
                // The old panel is removed at index i before the new one is inserted at the same
                // index, so the order of the other components does not change.
                _box.remove(i);
                // The listener store is cleared of the old panel so that popups can no longer
                // reach a discarded component.
                _listenerStore.remove(block);
                initCompositeComponent(blockNew, i);

            } else {
                comp.updateModel();
            }
            ++i;
        }
        getCaretController().updateListeners();
        _box.doLayout(); // redisplay
    }

    /**
     * Returns true as soon as one block panel reports that it can be updated; returns false when
     * there are no components or no panels.
     */
    protected boolean isCalFrameUpdateNeeded()  {
        boolean UpdateNeeded = false;
        Enumeration editComponentEnum = getIEditorComponentEnumeration();
        while (editComponentEnum.hasMoreElements()) {
            IEditorComponent comp = (IEditorComponent)editComponentEnum.nextElement();
            if (comp instanceof BlockPanel) {
                if (((BlockPanel)comp).isBlockUpdateable() == true ) {
                    return(true);
                }
            }
        }
        return(UpdateNeeded);
    }

    /**
     * Must run after the initial frames have been created, because it counts their lines and sets
     * the page borders on them. It also creates the assignment list adapter, which dispose later
     * expects to exist.
     */
    public void init() throws Exception
    {
        _box.validate();
        WaitCursor.get().stopTimer();

        countLines();
        setCursorPosDisplay(0,0);
        _isLoading = false;
        _assignmentListAdapter = new AssignmentListAdapter(this);

        initialisePageDimensions();
        // Pushes the current overwrite-mode state to the IL areas that now exist, because the
        // observer only reacts to later changes.
        _overwriteObserver.update(PilzStateManager.getSoleInstance().getState("OVERWRITE_MODE"));
    }

    /**
     * Lazily created, so the first caller (often CreateILFrame or CreateCalILFrame registering
     * cursor listeners) creates the single controller for this manager.
     */
    public  CodeBlockCaretController getCaretController() {
        if (_codeBlockCaretController == null) {
            _codeBlockCaretController = new CodeBlockCaretController(this);
        }
        return _codeBlockCaretController;
    }

    /**
     * Returns null for an index outside 0..count-1 instead of throwing, so callers such as
     * isNextFrameAnILFrame can probe one past the end.
     */
    public IEditorComponent getIEditorComponent(int indexP)
    {
        IEditorComponent result = null;

        if ((indexP >= 0) && (indexP < this.getNumIEditorComponents()))
        {
         result = ((ICompositeHolder)_box.getComponent(indexP)).getEditorComponent();
        }
        return(result);
    }

    public int getNumIEditorComponents() {
        return _box.getComponentCount();
    }

    public Enumeration getIEditorComponentEnumeration() {
        return _box == null ? null : _box.getEditorComponentEnumeration();
    }


    public Enumeration getICompositeHolderEnumeration()
    {
     return (_box.getCompositeHolderEnumeration());
    }

    public ICodeBlock getCodeBlock()
    {
     return(_block);
    }

    /**
     * Tries the application's focus manager first, preferring the current focus owner over the
     * permanent one and climbing to the real owner when the focused field is only part of an
     * editor component. Otherwise it looks for an editor component whose JComponent holds
     * permanent keyboard focus, and returns null if none does.
     */
    public IEditorComponent getFocusOwner() {
        if (PGFocusManager.instance().getPermanentFocusOwner() != null
              || PGFocusManager.instance().getFocusOwner() != null) {
            IPGComponent pgComp = PGFocusManager.instance().getFocusOwner();
            if (pgComp == null) {
                pgComp = PGFocusManager.instance().getPermanentFocusOwner();
            }
            if (pgComp instanceof IEditorComponent) {
                return (IEditorComponent)pgComp;

            } else if (pgComp.getRealOwner() instanceof IEditorComponent) {
                return (IEditorComponent)pgComp.getRealOwner();
            }
        }
        // fall back to the keyboard focus manager
        for (int i = 0; i < getNumIEditorComponents(); i++) {
            if (getIEditorComponent(i).getJComponent() == KeyboardFocusManager.getCurrentKeyboardFocusManager().getPermanentFocusOwner()){
                return getIEditorComponent(i);
            }
        }
        return null;
    }

    /**
     * Focuses the first component only: its comment field, selected, when it has a comment,
     * otherwise its first language element. An empty box leaves focus alone.
     */
    public void setInitialFocus() {
        IEditorComponent comp;
        Component focusComp;
        if ((_box != null) && (_box.getComponentCount() > 0))
        {
            focusComp = _box.getComponent(0);
            if ((focusComp != null) && (focusComp instanceof IEditorComponent)) {
                comp = (IEditorComponent)focusComp;
                if (comp.hasComment()) {
                    comp.getCommentLabelField().requestFocus();
                    comp.getCommentLabelField().setSelected(true);
                } else {
                    comp.focusFirstLanguagePrimitive();
                }
            }
        }
    }

    public boolean isLoading()
    {
     return _isLoading;
    }

    /**
     * Does nothing when already modified or read-only, so the save-needed state is set at most
     * once per modified period and is never set for a read-only block.
     */
    public void setModified()
    {
     if ((_isModified == false) && (isReadonly() == false))
     {
      _isModified = true;
	  PilzStateManager.getSoleInstance().getState("BLOCK_SAVE_NEEDED").setState(true);
     }
    }

    /**
     * Resets both the local flag and the shared save-needed state so the next setModified raises
     * it again.
     */
    public void clearModifiedStatus()
    {
     _isModified = false;
     PilzStateManager.getSoleInstance().getState("BLOCK_SAVE_NEEDED").setState(false);
    }

    public boolean isModified()
    {
     return(_isModified);
    }

    /**
     * Puts the parameter window's tabbed panel in the top of the split pane and places the divider
     * at the window's height. It has to run before createCodeEditor for the split pane to be
     * returned. The return value is 0 on every path.
     */
    public long CreateParamWindow(IFormParams pipeParam)
    {
     ParamFocusAdapter focusListener;
     JTabbedPane tabbedPane;
     int height;
     _paramWindow = new ParameterWindow(pipeParam,this);
     focusListener = new ParamFocusAdapter();
     _paramWindow.setTableFocusListener(focusListener);
     tabbedPane = _paramWindow.getParamWindowPanel();
     _blockSplitPane.setTopComponent(tabbedPane);
     height = _paramWindow.getHeight();
     _blockSplitPane.setDividerLocation(height);
     return(0);
    }

    /**
     * Divert action to parameter window if it has the focus.
     * @param action the action to execute
     */
    public void executeAction(String action) {
  		  if (!executeGlobalAction(action)) {
  			  if (!_paramWindowHasFocus) {
  				  _compositeActionHandler.executeAction(action);
  			  } else {
  				  if (_paramWindow != null) {
  					  _paramWindow.executeAction(action);
  				  }
  			  }
  		  }
    }

    private boolean executeGlobalAction(String action) {
  	  if (action.equals("cross-reference")) {
  		  _compositeActionHandler.executeAction(action);
  		  return true;
  	  }
  	  return false;
    }
    /**
     * Removes the component at the given index after detaching its popup listener and marking it
     * invalid and closing. An empty box returns at once, and an out-of-range index is only logged.
     * Exceptions are printed and swallowed, and the result is 0 on every path.
     */
    public long EraseFrame(int iIndex_p)
    {
        assert(EventQueue.isDispatchThread()):"ansync access";

        _bEraseFrameCalled = true;
        long result = 0L;
        try {
           if (getNumIEditorComponents() <= 0) {
              return(result);
           }

           if (iIndex_p < getNumIEditorComponents()) {
           //remove the listener from the component to be removed
              IEditorComponent comp = getIEditorComponent(iIndex_p);
              comp.getJComponent().removeMouseListener(_popListener);
                  _listenerStore.remove(comp.getJComponent());
                  comp.setValid(false);
                  comp.setClosing(true);              
                  _box.remove(iIndex_p);
                   // During a compound edit validation is deferred to setCompoundEditing(false),
                   // so a batch of erases does not lay out the box again and again.
                   if (!_isCompoundEditing ) _box.validate();
                   repaint();
            } else {
                ILogger.Singleton.getInstance().logp(1, "CodeUIManager", "EraseFrame", " iIndex_p (" + iIndex_p + ") out of bounds (" + getNumIEditorComponents() + ")");
                Application.instance().getLogger(CodeBlockManager.class.getName()).debug(" iIndex_p (" + iIndex_p + ") out of bounds (" + getNumIEditorComponents() + ")");
            }

        } catch (Exception saneity) { saneity.printStackTrace(); }

        return(result);
    }

    public CodeBlockManager(IPosition startPowerPoint,ICodeBlock block,PGFrame pFrame)
    {

        this(block,pFrame);

    }

    IPowerFocusUtility getPowerFlowFocusUtility()
    {
        return _startPower;
    }

    /**
     * Builds the split pane and scroll pane, attaches the overwrite-mode observer and installs the
     * shared static text-area mouse listeners the first time any manager is constructed.
     * Components are added later through the Create*Frame methods.
     */
    public CodeBlockManager(ICodeBlock block, PGFrame pFrame)
    {
        _block = block;
        _blockSplitPane = new JSplitPane(JSplitPane.VERTICAL_SPLIT);
        _blockSplitPane.setOneTouchExpandable(false);
        _blockSplitPane.setDividerSize(3);
        // A resize weight of 0.5 splits extra height evenly between the parameter window and the
        // code area.
        _blockSplitPane.setResizeWeight(0.5);
        _sPane.setRowHeaderView(_compositeSelectionBar);
        _sPane.setBorder(BorderFactory.createLoweredBevelBorder());
        _sPane.getVerticalScrollBar().setUnitIncrement(10);
        _sPane.getHorizontalScrollBar().setUnitIncrement(10);
        
		  // Revalidates the box on every viewport change (scroll or resize), so the box layout can
		  // react to the new visible area.
		  _sPane.getViewport().addChangeListener(new ChangeListener() {
				 public void stateChanged(ChangeEvent e) {
				     assert(EventQueue.isDispatchThread()):"ansync access";
					  if (_box != null) {
						  _box.revalidate();						  
					  }
				 }
			 });
        
        _owner = pFrame;
        _textModelListener = new TextModelListener();
        _overwriteObserver = new OverwriteModeObserver();
        PilzStateManager.getSoleInstance().getState("OVERWRITE_MODE").attach(_overwriteObserver);

        //init the listeners on text areas if not done already
        if (_pgTextListener == null) {
            _pgTextListener =  new PGTextAreaListener();
            _simpleTextListener = new PGSimpleTextAreaListener();
            
        	   PGTextArea.getTextPane().addMouseListener( _pgTextListener);
        	   PGSimpleTextArea.getTextArea().addMouseListener(_simpleTextListener);        
        }

        diagnosticPopupMenuItem = new DiagnosticPopupMenuItem(this);


    }


    /**
     * Scales the imageable area by 1.5 and pushes the result to every component; for example a 468
     * x 648 imageable area becomes 702 x 972 page borders.
     */
    public void updatePageDimensions(PageFormat pageFormat){
        //use the PageFormat ImageableWidth Height scaled by 1.5 to fit the editor
        _pageDimensions = new Dimension((int)(pageFormat.getImageableWidth()*1.5),(int)(pageFormat.getImageableHeight()*1.5));

        Enumeration editComponentEnum = getIEditorComponentEnumeration();
        while (editComponentEnum.hasMoreElements()) {
            IEditorComponent comp = (IEditorComponent)editComponentEnum.nextElement();
            updatePageDimensions(_pageDimensions,comp);
        }

    }

    /**
     * A null dimension, as before init has set page dimensions, is skipped so components keep
     * their current borders.
     */
    private void updatePageDimensions(Dimension dimension, IEditorComponent comp) {
           if(dimension!=null){
            comp.updatePageBorders((int) dimension.getWidth(),(int) dimension.getHeight());
            }
    }
    /**
     * With a project open, registers for page-format changes and uses the project's adjusted
     * format; with no project it uses the default page format and registers nothing.
     */
    private void initialisePageDimensions() {
        if(Application.instance().getOpenedProject()!=null){
            PageSettings sett = Application.instance().getOpenedProject().getPageSettings();
            sett.addPageFormatChangeListener(this); //attach a listener
            updatePageDimensions(sett.getAdjustedPageFormat());
        }else{
            updatePageDimensions(PageSettings.getDefaultPageFormat());
        }
    }

    /**
     * Scales every editor component by the given factor, then revalidates the box, scroll pane and
     * viewport so the scroll extents match the new sizes.
     */
    public void setScaleValue(double nValue) {
        Rectangle rect = getScrollPane().getVisibleRect();
        rect.setBounds(
         		(int)(rect.x * nValue), 
         		(int)(rect.y * nValue), 
         		(int)(rect.width * nValue), 
         		(int)(rect.height * nValue));
        
        Enumeration editComponentEnum = getIEditorComponentEnumeration();
        while (editComponentEnum.hasMoreElements()) {
            ((IEditorComponent)editComponentEnum.nextElement()).scaleComponent(nValue);
        }
        getHolderBox().revalidate();
        getScrollPane().revalidate();
        getScrollPane().getViewport().revalidate();
        
        
    }
        
    /**
     * True only when offline and the diagnostic menu item reports a valid text selection.
     */
    public boolean isValidAddressOrSymbol()
    {
     boolean result = false;

     if ((diagnosticPopupMenuItem != null) && (AppOperationMode.online.getState() == false)
     	    && (diagnosticPopupMenuItem.isValidTextSelected()) == true  )
     {
      result = true;
     }
     return(result);
    }

    /**
     * Creates an IL text area over a new text model for the composite and inserts it at the index.
     * The area is editable only when offline and not read-only. Outside a compound edit it clears
     * the selection and asks for focus later.
     */
    public long CreateILFrame(int iIndex_p,ICompositeIL iTempComposite)
    {
        ILTextArea textArea = null;

        textArea = new ILTextArea (new TextModel (iTempComposite, _block,this,iIndex_p), _box,this,_mainSelMan);
        
        this._textArea = textArea;
        // Document changes mark the block modified and, for structural edits, recount lines via
        // TextModelListener.
        textArea.getDocument().addDocumentListener(_textModelListener);
        textArea.addCursorListener(_caretlistener);
        textArea.addCursorListener(getCaretController());
        textArea.setEditable((AppOperationMode.online.getState() == false) && (_isReadonly ==false));
        initCompositeComponent(textArea, iIndex_p);
        
        if (_isReadonly) {
            textArea.setReadOnly(_isReadonly);
        }

        if (isCompoundEditing() == false ){
          // remove any previous selection
           getSelectionManager().clearSelection();
           // When the preceding component is a block panel just created by CreateCalILFrame, the
           // new IL area takes focus only if that panel has no text areas of its own. In every
           // other case it takes focus.
           if ((iIndex_p > 0) && (getIEditorComponent(iIndex_p - 1)instanceof BlockPanel )) {
                final BlockPanel panel = (BlockPanel)getIEditorComponent(iIndex_p -1);
               if (_calFrameCreated) {

                    if (panel.getContainer().getTextAreas().length == 0) {
                      // Focus is requested through invokeLater so it happens after the box has
                      // laid out the new component.
                      SwingUtilities.invokeLater(new ILFocuser(textArea));
                  }
              } else {

               SwingUtilities.invokeLater(new ILFocuser(textArea));
              }
           } else {

             SwingUtilities.invokeLater(new ILFocuser(textArea));
           }
        }
        
        return 0;
    }

    /**
     * Creates a block panel for the CAL composite and sets the CAL-frame flag that CreateILFrame
     * checks. A panel with parameters gets focus later unless a compound edit is running or the
     * block is read-only.
     */
    public long CreateCalILFrame(final int index, ICompositeCalIL iTempComposite)
    {
     final BlockPanel block;
     _calFrameCreated = true;
     block = new BlockPanel(iTempComposite ,getSelectionManager(),this);
     
     initCompositeComponent(block, index);

     if (_isReadonly) {
      block.setReadOnly(_isReadonly);
     }


        if ((block.hasParameters())&&(isCompoundEditing() == false  && !isReadonly())) {
         SwingUtilities.invokeLater(new Runnable() {
             public void run(){
        		   getSelectionManager().clearSelection();//clean selection
        		   block.focusFirstLanguagePrimitive();

         }
        });
       }

        block.addCursorListener(_caretlistener);
        block.addCursorListener(getCaretController());

    	// add the CAL composite to the undo list
    	// if a transaction has been started.
    	UndoMgr undoMgr = this.getOwner().getFrameUndoManager();
		  if (undoMgr.hasTransactionStarted()) {
    		UndoILCalFrameIns undoILCalFrameInsData = null;
    		switch (this.getIEditorComponent(index - 1).getLanguageType()) {
    		case 1:
    			UndoUtils.storeILCallFrameData(
    					iTempComposite,
    					((ILTextArea) this.getIEditorComponent(index - 1)).
    					getLineCount() - 1);
    			undoILCalFrameInsData = new UndoILCalFrameIns(
    					index,
						UndoUtils.getILCallFrameData());
    			break;
    		default:
    			break;
    		}
    		undoMgr.addEdit(undoILCalFrameInsData);
    	}
        
        return(0);
    }

    
    /**
     * Wraps the FB composite and inserts it at the index; read-only state is copied to the new
     * composite.
     */
    public long CreateFBFrame(int index, ICompositeFB fb) {
        FBComposite composite = new FBComposite(fb, _mainSelMan);
        initCompositeComponent(composite, index);

        if (_isReadonly) {
            composite.setReadOnly(_isReadonly);
        }
        return 0;
    }

    /**
     * Wraps the LD composite and inserts it at the index; the LD composite is also given its index
     * and this manager.
     */
    public long CreateLDFrame(int index, ICompositeLD ld)
    {
        LDComposite composite = new LDComposite(ld, _mainSelMan, index,this);
        initCompositeComponent(composite, index);

        if (_isReadonly) {
            composite.setReadOnly(_isReadonly);
        }
        return 0;

    }
    
    public PGBox getHolderBox()
    {
     return(_box);
    }

    /**
     * Common wiring for every new component: focus forwarding, popup listener, an entry in the
     * shared listener store and insertion at the index. Page borders are applied later because the
     * component first needs to be laid out.
     */
    private  void initCompositeComponent(final JComponent comp, int index) {
        comp.addFocusListener(_compositeFocusHandler);
        comp.addMouseListener(_popListener);
        _listenerStore.put(comp, _popListener);
        _box.add(comp, index);                                   
        comp.validate();
        if (!_isCompoundEditing)
          _box.validate();
        SwingUtilities.invokeLater(new Runnable() {
            public void run(){
                    updatePageDimensions(_pageDimensions,(IEditorComponent)comp);
            }
        });

    }

    /**
     * Wraps the scroll pane in a bordered panel at the bottom of the split pane. The split pane is
     * returned only when a parameter window is already on top; otherwise the bare panel is
     * returned.
     */
    public JComponent createCodeEditor()
    {
        JComponent result = null;
        JPanel borderedViewPort = null;

        borderedViewPort = new JPanel(new BorderLayout());
        borderedViewPort.add(_sPane,BorderLayout.CENTER);
        _blockSplitPane.setBottomComponent(borderedViewPort);

        if(_blockSplitPane.getTopComponent()!=null)
            result = _blockSplitPane;
        else
            result = borderedViewPort;

        return(result);
    }

    public JSplitPane getMainSplitPane()
    {
        return _blockSplitPane;
    }

    public JScrollPane getCodeScrollPane()
    {
     return(_sPane);
    }
    public JPanel getPanel()
    {
     return(_box);
    }

    public CodeBlockSelectionManager getSelectionManager()
    {
     return(_mainSelMan);
    }

    public IPosition getIPosition()
    {
        return(null);
    }

    /**
     * For a focused block panel, returns a new position holding only the panel's composite index;
     * for every other case, including an IL area or no focus, it returns getIPosition, which is
     * null.
     */
    public IPosition getPowerFlowCursorPosition()
    {

        IPosition result = null;

        IEditorComponent focusComp = getFocusOwner();

        if (focusComp != null && !(focusComp instanceof ILTextArea)) {
            if (focusComp instanceof BlockPanel) {
                BlockPanel block = (BlockPanel) focusComp;
                result = new IPosition ();
                result.setCompositeIndex(new Integer(getIndex(block)).shortValue());
            } else {
                result = getIPosition();
            }

        } else
          result = getIPosition();

       return(result);
    }

    /**
     * Passes the variable ids and flag to the parameter window; does nothing when no parameter
     * window exists.
     */
    public void highlightParams(short[] aVarIds, int nFlag)
    {
     if (_paramWindow != null)
     {
      _paramWindow.highlightRows(aVarIds, nFlag);
     }
    }

    public void highlightLine(long ulLine, Color hColor)
    {
    }

    public void select(IPosition position)
    {
        if(position!=null)   
        		getSelectionManager().selectPosition(position);
    }

    /**
     * Uses the focused component when none is given, and does nothing if there is none or it
     * already has a comment. The selection list is taken before clearing so the undo edit (kind 0
     * here, 1 in the label variant) can restore it.
     */
    public void insertCommentToComposite(IEditorComponent comp) {
        IEditorComponent component =  (comp == null)?getFocusOwner():comp;
        if (component == null)
            return;
        if (component.hasComment()) {
            return;
        } else {
	   		IPositionList clipboard = getSelectionManager().getSelection().getList();
   			getSelectionManager().clearSelection();
        	component.insertComment(); 
        	UndoInsertCommentOrLabel 
        			edit = new UndoInsertCommentOrLabel(
        					(short) 0,clipboard);
        	CodeBlockUtils.getCurrentCodeBlockFrame().
        		getFrameUndoManager().addAtomicEdit(
        		"FB/LD Insert Comment Operation", edit);  
        }

    }
    /**
     * Same flow as insertCommentToComposite, but for labels; it records kind 1 in its atomic undo
     * edit.
     */
    public void insertLabelToComposite(IEditorComponent comp) {
        IEditorComponent component = (comp == null)?getFocusOwner():comp;
        if (component == null)
            return;
        if (component.hasLabel()) {
            return;
        } else {
	   		IPositionList clipboard = getSelectionManager().getSelection().getList();
   			getSelectionManager().clearSelection();
            component.insertLabel();
        	UndoInsertCommentOrLabel 
    			edit = new UndoInsertCommentOrLabel(
    					(short) 1,clipboard);
    		CodeBlockUtils.getCurrentCodeBlockFrame().
    		   getFrameUndoManager().addAtomicEdit(
    			"FB/LD/IL Insert Label Operation", edit);  
        }

    }

    public JComponent focusNextComponent(IEditorComponent comp, final int _index) {

        return null;
    }
    /**
     * Reformat the current IL line
     */
    public void reformatCurrentLine() {
        ILTextArea previousUpdated  = ILTextArea.LAST_UPDATED_IL_TEXT_AREA ;
        //update the last updated textarea while still connected
    	if (previousUpdated != null){
            previousUpdated.updateLineInModel(previousUpdated.getPreviousLineUpdated());
        }

        IEditorComponent comp = getFocusOwner();
       if (comp != null) {
         comp.reformatCurrentLine();
       }

    }

    /**
     * Update the online line count of every IL text area
     */
    public void updateOnlineBlockCounts() {

        Enumeration editComponentEnum = getIEditorComponentEnumeration();
        while (editComponentEnum.hasMoreElements()) {
            IEditorComponent comp = (IEditorComponent)editComponentEnum.nextElement();
            if (comp instanceof ILTextArea) {
                ILTextArea ilEditor = (ILTextArea)comp;
                ilEditor.updateOnlineLineCount();
            }
        }
   }

    /**
     * All three table getters return null when no parameter window has been created.
     */
    public ParamTable getParamTable()
    {
     ParamTable result = null;
     if (_paramWindow != null)
     {
      result = _paramWindow.getParamTable();
     }
     return(result);
    }

    public ParamTable getInputParamTable()
    {
     ParamTable result = null;
     if (_paramWindow != null)
     {
      result = _paramWindow.getInputTable();
     }
     return(result);
    }

    public ParamTable getOutputParamTable()
    {
     ParamTable result = null;
     if (_paramWindow != null)
     {
      result = _paramWindow.getOutputTable();
     }
     return(result);
    }

    public void saveParamTable()
    {
     if (getParamTable() != null)
     {
      getParamTable().flushData();
     }
    }

    /**
     * Disposes the parameter table before the window that contains it.
     */
    public void closeParamtable()
    {
     if (getParamTable() != null)
     {
      getParamTable().DisposeTable();
     }
     if (_paramWindow != null) {
      _paramWindow.dispose();
     }

    }

    /**
     * Returns the first component for a point above the box and null for an empty box. When the
     * point falls on a gap between holders or misses everything, it steps 5 pixels diagonally
     * until it hits a holder or leaves the box; for example (10,10) tries (15,15), (20,20), and so
     * on.
     */
    public IEditorComponent getComponentAt(int x, int y)
    {
        Component targetComp;
        int shiftX;
        int shiftY;
        IEditorComponent result = null;

        if (getNumIEditorComponents() == 0)
            return result;
        if (y < 0) {
            return (getIEditorComponent(0));
        }
        targetComp = _box.getComponentAt(x, y);
        if ((targetComp == null) || (targetComp == _box)) {
            // step diagonally until a component is hit
            shiftX = x;
            shiftY = y;
            while ((targetComp == null || targetComp == _box) && (shiftX < _box.getWidth() && shiftY < _box.getHeight())) {
                shiftX = shiftX + 5;
                shiftY = shiftY + 5;
                targetComp = _box.getComponentAt(shiftX, shiftY);
            }
        }
        if (targetComp instanceof ICompositeHolder) {
            result = ((ICompositeHolder)targetComp).getEditorComponent();
        }
        return result;
    }

    /**
     * Marks the manager and every component as closing and removes the popup and focus listeners,
     * so no further UI events reach the components while they are torn down.
     */
    public void setClosing(){
        _closing = true;
        Enumeration editComponentEnum = getIEditorComponentEnumeration();
        while (editComponentEnum.hasMoreElements()) {
            IEditorComponent comp = (IEditorComponent)editComponentEnum.nextElement();
            comp.setClosing(true);
            Object pop = _listenerStore.remove(comp);
            comp.getJComponent().removeMouseListener((MouseListener)pop);
            comp.getJComponent().removeFocusListener(_compositeFocusHandler);
        }


    }

    public boolean isClosing() {
        return _closing;
    }

    /**
     * Checks the input and output parameter tables first and then the components, returning true
     * at the first selection found.
     */
    public boolean HasSelection() {
        if(getInputParamTable()!=null && getInputParamTable().hasSelection()){
         return true;
        }
        if(getOutputParamTable()!=null && getOutputParamTable().hasSelection()){
         return true;
        }

        Enumeration editComponentEnum = getIEditorComponentEnumeration();
        while (editComponentEnum.hasMoreElements()) {
            IEditorComponent comp = (IEditorComponent)editComponentEnum.nextElement();
            if (comp.hasSelection()) {return true;}
        }
        return false;
    }



    /**
     * The box's children are copied while holding the AWT tree lock, so the search is not affected
     * by concurrent changes to the box. Returns -1 when the component is not found; failures are
     * logged and also give -1.
     */
    public int getIndex(IEditorComponent comp) {
       Component[] array;
       try {

      synchronized (_box.getTreeLock()) {
            array = _box.getComponents().clone();
      }

        for (int i = 0; i < array.length; i++) {
            Component curr = array[i];
            if (curr instanceof ICompositeHolder ) {
                if (((ICompositeHolder)curr).getEditorComponent() == comp) {
                    return i;
                }
            }
        }
        return -1;
        } catch (Exception e) {
          StringWriter sw = new StringWriter();
            sw.write("CodeBlockManager.getIndex (");
            sw.write((comp == null)?"null": comp.toString());
            sw.write(") failed :");
            sw.write(e.getMessage());
            sw.write("\n");
            e.printStackTrace(new PrintWriter(sw));

            String strError = sw.toString();
            System.out.println(strError);
            ILogger.Singleton.getInstance().log(4, strError);
            return -1;
        }
    }


    /**
     * Returns text only when this manager belongs to the current code block frame. The first
     * component in box order with a selection wins, whether it is an IL area or an
     * EditorComposite.
     */
    public String getSelectedText () {
        if(CodeBlockUtils.getCurrentCodeBlockFrame() != null){
           if(CodeBlockUtils.getCurrentCodeBlockFrame().getCodeManager()!= this)
             return null;
        }else{
            return null;
        }

        IEditorComponent comp = null;
        int count = this.getNumIEditorComponents();
        for (int i = 0; i < count; i++ ) {
            comp = this.getIEditorComponent(i);
            if (comp != null && comp instanceof ILTextArea && ((ILTextArea)comp).hasSelection()) {
                return ((ILTextArea)comp).getSelectedText();
            }   else if (comp != null && comp instanceof EditorComposite &&((EditorComposite)comp).hasSelection()) {
                return ((EditorComposite) comp).getSelectedText();
            }
        }
        return null ;
    }
     /**
      * Same as getSelectedText except that an EditorComposite returns its full selected text; IL
      * areas return the plain selection.
      */
     public String getSelectedTextInFull () {
        if(CodeBlockUtils.getCurrentCodeBlockFrame() != null){
           if(CodeBlockUtils.getCurrentCodeBlockFrame().getCodeManager()!= this)
             return null;
        }else{
            return null;
        }
        IEditorComponent comp = null;
        int count = this.getNumIEditorComponents();
        for (int i = 0; i < count; i++ ) {
            comp = this.getIEditorComponent(i);
            if (comp != null && comp instanceof ILTextArea && ((ILTextArea)comp).hasSelection()) {
                return ((ILTextArea)comp).getSelectedText();
            }   else if (comp != null && comp instanceof EditorComposite &&((EditorComposite)comp).hasSelection()) {
                return ((EditorComposite) comp).getSelectedTextInFull();
            }
        }
        return null ;
    }

    /**
     * Same frame check and search order as getSelectedText, but returns the component holding the
     * selection instead of its text.
     */
    public IEditorComponent getCompositeWithSelection () {
      if(CodeBlockUtils.getCurrentCodeBlockFrame() != null){
           if(CodeBlockUtils.getCurrentCodeBlockFrame().getCodeManager()!= this)
             return null;
        }else{
            return null;
        }
        IEditorComponent comp = null;
        int count = this.getNumIEditorComponents();
        for (int i = 0; i < count; i++ ) {
            comp = this.getIEditorComponent(i);
            if (comp != null && comp instanceof ILTextArea && ((ILTextArea)comp).hasSelection()) {
                return ((ILTextArea)comp);
            }   else if (comp != null && comp instanceof EditorComposite &&((EditorComposite)comp).hasSelection()) {
                return ((EditorComposite) comp);
           }
        }
        return null ;
    }

    /**
     * Returns null while a compare frame is open; otherwise the menu depends on the PFRUNNING
     * state.
     */
    public PGPopupMenu getRelevantPopup() {

	   boolean compareFrameClosed = !PilzStateManager.getSoleInstance().getState("COMPARE_FRAME_OPEN").getState();
        PGPopupMenu retVal = null;
        if (compareFrameClosed == true) {
            if (Application.instance().getStateManager().getState("PFRUNNING").getState()) {
              retVal = new PGPopupMenu("PF running", "POP_MNU_CB_CONNECTION");
            } else {
             retVal = new PGPopupMenu("PF not running", "POP_MNU_CB_NO_CONNECTION");
            }
        }

        return retVal;
    }

    /**
     * Called after a structural change so both the dirty state and the per-component line counts
     * are brought up to date.
     */
    public void validateStructuralChange() {
        setModified();
        countLines();
    }

    public int getAbsoluteLineNumber(int line, ILTextArea field) {

        int lineIndex = line; //make equal to current
        int currentAreaIndex = -1;
        Enumeration editComponentEnum = getIEditorComponentEnumeration();
        int count = 0;
        while (editComponentEnum.hasMoreElements()) {
           IEditorComponent comp  = (IEditorComponent)editComponentEnum.nextElement();
            if (comp == field) {
                currentAreaIndex =  count;
            }
            count++;
        }

        if (currentAreaIndex < 0) {//field not found
            return -1;
        }
        int index = 0;
        for(int i = 0; i <  currentAreaIndex - 1; i++) {
            if (i < _lineCount.size()) {
                Object obj = _lineCount.get(i);
                if (obj != null) {
                    index = ((Integer)obj).intValue();
                } else {
                    index = 0;
                }
                lineIndex = lineIndex + index;
            }
        }

        return lineIndex;
    }
    /**
     * Rebuilds _lineCount with exactly one entry per component, in box order.
     */
    private void countLines() {
        _lineCount.clear();
        int count = 0;
        Enumeration editComponentEnum = getIEditorComponentEnumeration();
        int i  = 0;
        while (editComponentEnum.hasMoreElements()){
            IEditorComponent comp = (IEditorComponent)editComponentEnum.nextElement();
            if (comp instanceof ILTextArea) {
                count = ((ILTextArea)comp).getLineCount();
            } else {
                count = 0;
            }
            _lineCount.add(i, new Integer(count));
            i++;
        }


    }


    /**
     * Returns the number of entries after recounting, which equals the number of components, not
     * the total number of lines.
     */
    public int getLineCount() {
        countLines();
        return _lineCount.size();
    }
    /**
     * The caret's model coordinates are turned into block-wide line and column before display.
     */
    public void updateCursorPosDisplay(ILTextArea field) {
        ModelCoord coord = field.getCaretPosition();
        setCursorPosDisplay(getAbsoluteLineNumber(coord.getY(),field), coord.getX());//convert to model coords

    }
    private void setCursorPosDisplay(int lineNumber, int columnNumber) {
    	Object [] args = new Object [] {
        	 Integer.toString(lineNumber + 1), //convert line number to one up because its zero based
        	Integer.toString(columnNumber + 1)}; //convert column number to one up because its zero based
        _owner.setStatusBarText(2, IPGModelToViewMessageMap.SingleTon.get().getArguementMessage("IL_CARET_POSITION_STATUSBAR", args));
    }


    /**
     * While the SERVICE state is set, the read-only flag is forced to true and stays true even
     * after that state is cleared.
     */
    public final boolean isReadonly() {
    	if (PilzStateManager.getSoleInstance().getState(
		"SERVICE").getState()) {
    		_isReadonly = true;
    	}
        return _isReadonly;
    }

    /**
     * Update the segments of all editor components contained
     * in this codeblock manager
     */
	public void updateSegments() {
		for (int i=0; i < getNumIEditorComponents(); i++) {
			this.getIEditorComponent(i).updateSegment();
		}
	}

    /**
     * The SERVICE state overrides the request. Components are updated only when the effective
     * value changes, so repeated calls with the same value do nothing.
     */
    public final void setReadonly(boolean readOnlyIn) {

        boolean readOnly = readOnlyIn;

  	  	if (PilzStateManager.getSoleInstance().getState(
  				"SERVICE").getState()) {
      		// force readOnly
         	readOnly = true;
      	}

      	if (_isReadonly != readOnly) {

        _isReadonly = readOnly;

       for (int i=0; i < getNumIEditorComponents(); i++) {
         getIEditorComponent(i).setReadOnly(readOnly);
       }
      }
    }

    /**
     * Returns a new Vector with the editor components in box order; changing it does not change
     * the box.
     */
    public Vector getFrameList() {
        Vector list = new Vector(getNumIEditorComponents());
        for (int i = 0; i < getNumIEditorComponents(); i++) {
            list.add(getIEditorComponent(i));
        }
        return list;
    }
    public void addToDiagnosticTable() {
        if (diagnosticPopupMenuItem != null) {
            diagnosticPopupMenuItem.addSelectedTextToDiagnosticTable();
        }
    }

    /**
     * Observer of the shared overwrite-mode state; only IL text areas get the new value, since
     * other component types are skipped.
     */
    private class OverwriteModeObserver implements IBooleanObserver {
        public OverwriteModeObserver() {
        }

        public void update(IBooleanSubject subject) {

            Enumeration ilList = getIEditorComponentEnumeration();
            IEditorComponent ilField = null;
            while (ilList.hasMoreElements()) {
                ilField = (IEditorComponent)ilList.nextElement();
                if (ilField instanceof ILTextArea) {
                    ((ILTextArea)ilField).setOverwriteEnabled(subject.getState());
                }
            }
        }

    }

    public PGFrame getOwner() {
        return _owner;
    }

    /**
     * Needs init to have run, because the assignment list adapter is created there. After this
     * call the box is null, so getIEditorComponentEnumeration returns null and getCaretPosition
     * returns null.
     */
    public void dispose() {
        _assignmentListAdapter.dispose();
        getCaretController().removeAll();
        _compositeActionHandler.removeListeners();
        Enumeration editComponentEnum = getIEditorComponentEnumeration();
        while (editComponentEnum.hasMoreElements()) {
            IEditorComponent comp = (IEditorComponent)editComponentEnum.nextElement();
            comp.setValid(false);
        }

        PilzStateManager.getSoleInstance().getState("OVERWRITE_MODE").detach(_overwriteObserver);
        _box.removeAll();
        _owner = null;
        _box = null;
        if(Application.instance().getOpenedProject()!=null){
            Application.instance().getOpenedProject().getPageSettings().removePageFormatChangeListener(this);
        }
    }

    /**
     * Looks at the component just after the focused one; past the end, getIEditorComponent returns
     * null and the result is false.
     */
    public boolean isNextFrameAnILFrame() {
        IEditorComponent comp = getSelectionManager().getCurrentFocusedComponent();
        int index = this.getIndex(comp);
        comp = getIEditorComponent(index+1);
         return comp instanceof ILTextArea;
    }
    /**
     * Works out where the model should create a composite of the given language type relative to
     * the focused component, creates it as one compound edit, and returns the component that
     * should receive focus.
     */
    public IEditorComponent insertNewFrame(short langType) {
        IEditorComponent currentComp = getSelectionManager().getCurrentFocusedComponent();
        IXYPosition position = new IXYPosition();
        boolean prevIsBlockPanel = checkCompIndex(currentComp);
        int currentIndex = getIndex(currentComp);
        int index = currentIndex + 1;
        // For non-IL components the new composite goes directly after the current one, at
        // currentIndex + 1.
        if (!(currentComp instanceof ILTextArea)) {
          position.setSelType((short) 2);
          position.setCompositeIndex((short)index);
        } else { //it's an ILTextArea
            ILTextArea IL = (ILTextArea)currentComp;
            position = (IXYPosition)IL.getCurrentCaretPosition();
            if (currentIndex != getNumIEditorComponents() - 1) {

            //more components below
                 if (position.getYCoord() == IL.getLineCount() - 1) {
                    position = new IXYPosition();
                    position.setSelType((short) 2);
                    position.setCompType((short) 0);
                    if(prevIsBlockPanel) {
                        index--;
                        position.setCompositeIndex((short)currentIndex);
                    } else
                        position.setCompositeIndex((short)index);
                    position.setXCoord(0);
                    position.setYCoord(0);
                    position.setAdditionalXCoord(0);
                    position.setAdditionalYCoord(0);

                } else {
                    position.setYCoord(position.getYCoord() + 1);
                    position.setAdditionalYCoord(position.getAdditionalYCoord() + 1);
                }
            } else {
            //no more components below

                if (position.getYCoord() != IL.getLineCount() - 1 && position.getYCoord() > 0) {

                    position.setYCoord(position.getYCoord() + 1);
                    position.setAdditionalYCoord(position.getAdditionalYCoord() + 1);

                } else if (IL.getLineCount() == 1 || position.getYCoord() == 0) {
                    position.setSelType((short) 2);
                    if (index > 0) {
                        index--;
                    }
                }
            }
        }
        getSelectionManager().clearSelection();
        // CreateComposite calls back into Create*Frame; compound mode defers layout until all
        // resulting inserts are done.
        setCompoundEditing(true);
        _block.CreateComposite(langType,position);
        setCompoundEditing(false);
        setModified();
        _box.validate();
        getCodeScrollPane().validate();
        getSelectionManager().clearSelection();
       IEditorComponent lastComp = getIEditorComponent(index);
       // A block panel at the computed index is skipped in favour of the component after it, so
       // focus lands on an editable frame.
       if (lastComp instanceof BlockPanel) {
         IEditorComponent comp1 = getIEditorComponent(index+1);
         lastComp = comp1;
       }
        lastComp.focusFirstLanguagePrimitive();

      if (lastComp.getJComponent() instanceof EditorComposite ) {
          EditorComposite composite= (EditorComposite) lastComp.getJComponent();
          composite.getContainer().doLayout();
      }
        return lastComp;
    }

    /**
     * Finds the first model position visible at the top-left of the viewport. If the first
     * component shows 5 pixels or less, or has no position there, it walks down through following
     * components while they are still visible. Returns null if nothing matches.
     */
    public IPosition getVisisbleRectStart() {
        Rectangle rect = _box.getVisibleRect();
        IEditorComponent initCompo =getComponentAt(rect.x, rect.y);
        int index = -1;
        if (initCompo == null) {
            return null;
        }
        rect = initCompo.getJComponent().getVisibleRect();
        IPosition retVal = null;
        if (rect.height > 5) {
            retVal = initCompo.getClosestPositionToXY(rect.x, rect.y);
        }
        IEditorComponent comp = null;
        if (retVal == null) {
            index = this.getIndex(initCompo);

            index++;
            comp = getIEditorComponent(index);

            while(retVal == null && comp != null && comp.getJComponent().getVisibleRect().getHeight() > 0) {
                rect = comp.getJComponent().getVisibleRect();
                retVal = comp.getClosestPositionToXY(rect.x, rect.y);
                if (retVal == null) {
                    index++;
                    comp = getIEditorComponent(index);
                }
            }
        }

        return retVal;
    }

    /**
     * Mirror of getVisisbleRectStart for the bottom of the viewport. When nothing sits at the
     * bottom edge it uses the last holder that has an editor component, then asks for the position
     * nearest the bottom-right of the visible area, walking upward while no position is found.
     */
    public IPosition getVisisbleRectEnd() {
        Rectangle rect = _box.getVisibleRect();
        IEditorComponent initCompo =getComponentAt(rect.x, rect.y + rect.height);
        int index = -1;
        IPosition retVal = null;
        //nothing at the bottom of the visible area: fall back to the last component
        if (initCompo == null) {
           Component[] comps = _box.getComponents();
            boolean search = true;
            int compIndex = comps.length - 1;
            while (search && compIndex >= 0) {
                initCompo = ((ICompositeHolder)comps[compIndex]).getEditorComponent();
                if (initCompo != null) {
                    initCompo.getClosestPositionToXY(0, initCompo.getJComponent().getHeight());
                    search = false;
                } else {
                    compIndex--;
                }
            }
        }
        if (initCompo == null) {
            return null;
        }

        rect = initCompo.getJComponent().getVisibleRect();
        if (rect == null) {
            retVal = initCompo.getClosestPositionToXY(0, 0);
        } else {
            retVal = initCompo.getClosestPositionToXY(rect.x + rect.width, rect.y + rect.height);
        }
        IEditorComponent comp = null;
        if (retVal == null) {
            index = this.getIndex(initCompo);
            index--;
            comp = getIEditorComponent(index);

            while(retVal == null && comp != null && comp.getJComponent().getVisibleRect().getHeight() > 0) {
                rect = comp.getJComponent().getVisibleRect();
                retVal = comp.getClosestPositionToXY(rect.x, rect.y + rect.height);
                if (retVal == null) {
                    index--;
                    comp = getIEditorComponent(index);
                }
            }
        }
        return retVal;

    }

    /**
     * Searches the CodeBLockManagers active components for a caret
     * @return returns an IPosition object if a caret has been found else null
     */
    public IPosition getCaretPosition() {
        if (_box == null) {
            return null;
        }
        Enumeration iterator = _box.getEditorComponentEnumeration();
        IPosition retVal = null;
        while (iterator.hasMoreElements()) {
            IEditorComponent comp = (IEditorComponent)iterator.nextElement();
            retVal = comp.getCurrentFocusPosition();
            if (retVal != null) {
                return retVal;
            }
        }

        return null;
    }

    /**
     * Updates the outline of the selected CAL frames that need an update.
     */
    public void validateCalFrames() {
        Enumeration enume = getIEditorComponentEnumeration();
        boolean dirty = false;
        int count = 0;
        //initialize undo mechanism
    	UndoMgr undoMgr =  UndoUtils.getUndoMngr();
    	undoMgr.beginTransaction("Update Block CAL");
        while (enume.hasMoreElements()) {
            Object comp = enume.nextElement();
            if (comp instanceof BlockPanel) {
                BlockPanel panel = (BlockPanel)comp;
                if (panel.getSelMan().isSelection() && panel.isBlockUpdateable()) {
                	//store the undo data before making the changes to the
                	//blockCal frame
					storeUndoDataForUpdateBlockCal(count-1,undoMgr);
                	panel.getCompositeCall().UpdateOutline((short)1);
                	dirty = true;
			    }
            }
            count++;
        }
    	undoMgr.endTransaction();
        if (dirty) {
            updateModels();
            getSelectionManager().clearSelection();
            setModified();
        }
    }
    /**
     * validate CAL text constructs
     *
     */
    public void validateCalFramesOnOpen() {
        Enumeration enume = getIEditorComponentEnumeration();
        boolean dirty = false;
        int count = 0;
        //initialize undo mechanism
        UndoMgr undoMgr = UndoUtils.getUndoMngr();
        if (undoMgr == null) {
			return;
        }
    	
        try {
        	// Exceptions are printed and swallowed; a transaction still open is ended.
        	undoMgr.beginTransaction("Update Block CAL");
        
        
            while (enume.hasMoreElements()) {
                Object comp = enume.nextElement();
                if (comp instanceof BlockPanel) {
                    BlockPanel panel = (BlockPanel)comp;
                    if (panel.isBlockUpdateable()) {
                    	//store the undo data before making the changes to the
                    	//blockCal frame
                        storeUndoDataForUpdateBlockCal(count-1,undoMgr);
                        panel.getCompositeCall().UpdateOutline((short)1);
                        dirty = true;
                    }
                }
                count++;
            }
        	undoMgr.endTransaction();
            if (dirty) {
                updateModels();
                getSelectionManager().clearSelection();
                setModified();

            }
        }
        catch (Exception e)
        {
        	e.printStackTrace();
        	// Ends a transaction left open by the exception so later undo operations do not nest
        	// inside it.
        	if (undoMgr.hasTransactionStarted()) {
        		undoMgr.endTransaction();
        	}
		}
        
    }
    
    /**
     * 
	 * Store undo data for block cal composite
     * @param index
     * @param undoMgr
     */
    private void  storeUndoDataForUpdateBlockCal(int index, UndoMgr undoMgr)
	{
    	//get position list
    	IPositionList list = UndoUtils.
        replicateCompositeSelectionInList(getIEditorComponent(index));
    	//convert crossing block CAL output as IL
    	CompositeActionHandler actionHandler =
    		CodeBlockUtils.getCurrentCodeBlockFrame().getCodeManager().
    		getCompositeActionHandler();
    	actionHandler.addCalToILSelectionIfNecessary(list);
    	
    	//traverse the list and add a CAL frame selection if necessary
    	actionHandler.addCalFrameToSelectionIfNecessary(list);
    	//create an IL clipboard from the CAL up to the selection
    	ArrayList ilClipboard = UndoUtils.createClipboardFromComps(list);
    	//get the  currentline count of the CAL
    	int prevLineCount = UndoUtils.getILCompositeLineCount
             (list.getPositionAt(0).getCompositeIndex()-1);
    	
    	IPositionList anchor = UndoUtils.getFirstInsertionPoint(list);
    	//setup to undo
    	UndoUpdateBlockCal command = new UndoUpdateBlockCal(
				list, ilClipboard, anchor, prevLineCount);
    	//add edit to manager
    	undoMgr.addEdit(command);
	}
    
    /**
     * Returns whether a compound edit is in progress
     * @return whether a compound edit is in progress
     */
    public boolean isCompoundEditing () {
        return _isCompoundEditing ;
    }

    /**
     * Changes only on a real transition. Ending a compound edit validates the box and the scroll
     * pane once, which replaces the validations skipped during the edit.
     */
    public void  setCompoundEditing (boolean flag) {
        if (_isCompoundEditing != flag) {
            _isCompoundEditing = flag;
            if (_isCompoundEditing == false) {
                _box.validate();
                _sPane.validate();
            }
        }
    }

    /**
     * Action type 9 inserts a stand-alone block; every other action goes to the focused component
     * and is dropped when nothing has focus.
     */
    public void processUserAction(EditorActionEvent event) {
        if (event.getActionType() ==  9) {
            this.addStandAloneBlock(event);
        } else {
            IEditorComponent comp = getSelectionManager().getCurrentFocusedComponent();
            if (comp != null) {
                comp.executeAction(event);
            }
        }

    }
    /**
     * True when the component before the given one is a block panel; insertNewFrame uses this to
     * choose the insertion index.
     */
    private boolean checkCompIndex ( IEditorComponent currentComp) {

        IEditorComponent prevComp = getSelectionManager().getPreviousComponent(currentComp);
        return  prevComp instanceof  BlockPanel;

    }


    /**
     * Language 2 creates an LD equation and 3 an FB equation; any other value does nothing.
     */
    private void addStandAloneBlock(EditorActionEvent data) {
        switch (data.getLanguage()) {
            case 2:
                addStandAloneLDEquation(data.getOperator());
                break;
            case 3:
                addStandAloneFBEquation(data.getOperator());
                break;
            default:
                break;
        }
    }

    /**
     * Takes the focused component's selection before the new frame (type 4) is inserted, so the
     * undo command can restore it. Only when the new frame is an FBComposite is the operator
     * placed inside one transaction.
     */
    public void addStandAloneFBEquation(short operator) {

        IPositionList clipboard  = getSelectionManager().getCurrentFocusedComponent().getSelMan().getSelectionData().getList();
        IEditorComponent newComp = insertNewFrame((short) 4);

    	IPositionList previousClipboard = UndoUtils.
                replicateCompositeSelectionInList(newComp);
        UndoFBInsertStandAloneEq command = new UndoFBInsertStandAloneEq(clipboard,previousClipboard,operator);
         
        if (newComp instanceof FBComposite) {
            FBComposite comp = (FBComposite) newComp;
        	UndoMgr undoMgr = CodeBlockUtils.getCurrentCodeBlockFrame().getFrameUndoManager();
    	    undoMgr.beginTransaction("Stand Alone FB Equation Operation");
        	
            comp.replaceElement(operator);
            undoMgr.addEdit(command);
            undoMgr.endTransaction();

            int index = this.getIndex(newComp);
            
            //focus through
            IFBLPosition start = new IFBLPosition();
            start.setCompType((short) 4);
            start.setSelType((short) 2);
            start.setCompositeIndex((short) index);//this is the index after the insert
            IPositionList removeList = new IPositionList();
            removeList.addPosition(start);
            this.setCompoundEditing(true);
            _block.Delete(removeList);
            this.setCompoundEditing(false);
            IEditorComponent newCompLast =  getIEditorComponent(index);
            if (newCompLast instanceof FBComposite) {
                FBComposite lastFBComp = (FBComposite)newCompLast;
                lastFBComp.focusFirstLanguagePrimitive();
                SwingUtilities.invokeLater(new FocusComp(lastFBComp.getJComponent()));
            }

        }

    }
    /**
     * Before inserting the LD frame (type 3) it records the LD selection rectangle and the current
     * element's bounds for undo. Both stay null when there is no LD selection manager or current
     * element.
     */
    public void addStandAloneLDEquation(short operator) {

        IRectangle stopperRect = null;
        Rectangle startRect = null;
        IPositionList clipboard  = getSelectionManager().getCurrentFocusedComponent().getSelMan().getSelectionData().getList();
        CompositeSelectionManager  ldSelMan = UndoUtils.
        	getLDSelManagerFromCompDescriptor(clipboard);
        if (ldSelMan != null) {
        	CompositeElement currElement = ldSelMan.getCurrentElement();
        	if (currElement != null) {
                stopperRect = ldSelMan.getSelectionRect();
        		startRect = currElement.getBounds();
        	}
        }
        //add an EQ frame
        IEditorComponent newComp = insertNewFrame((short) 3);
    	/*setup the snapshot of the position list from the clipboard
    	 * selection and traverse the 
    	 *adjusting the selection.
    	 */
    	IPositionList previousClipboard = UndoUtils.
                replicateCompositeSelectionInList(newComp);
        UndoLDInsertStandAloneEq command = new UndoLDInsertStandAloneEq(stopperRect,startRect,clipboard,
                previousClipboard,operator);
        if (newComp instanceof LDComposite) {
            LDComposite comp = (LDComposite) newComp;
            CompositeSelectionManager selMan =(CompositeSelectionManager)comp.getSelMan();
            // Everything in the new LD composite is selected so that replaceElement puts the
            // operator in place of the whole contents.
            selMan.selectAllMT();
            comp.replaceElement(operator);
            comp.focusFirstElement(true);
            //record the actions as one atomic undo step
            CodeBlockUtils.getCurrentCodeBlockFrame().getFrameUndoManager().addAtomicEdit
			("Stand Alone LD Equation Operation",command);
        }
    }


    /**
     * Stopping an active table edit first commits any half-edited parameter cell before printing.
     * The components' printable parts are then flattened in box order into one array.
     */
    public IPrintableComponent[] getIPrintableComponents() {

        //Start by editing all parameter Tables to make sure their output is persisted
        if (getParamTable() != null) {
            getParamTable().editingStopped(null);
        }


        Vector iTextAreas = new Vector();
        Enumeration enume = getIEditorComponentEnumeration();
        while (enume.hasMoreElements()) {
            IEditorComponent comp =(IEditorComponent)enume.nextElement();
            IPrintableComponent[] list = comp.getIPrintableComponents();
            for (int i = 0; i < list.length; i++) {
                iTextAreas.add(list[i]);
            }
        }
        int count = iTextAreas.size();
        IPrintableComponent[] retArray = new IPrintableComponent[count];
        for (int i = 0; i < count; i++) {
            retArray[i] = (IPrintableComponent)iTextAreas.get(i);
        }
        return retArray;

    }

    public Rectangle getVisibleRect() {
        return _box.getVisibleRect();
    }
    public void setVisibleRect(Rectangle rect) {
        _box.scrollRectToVisible(rect);
    }
    
    /**
     * Stores the position given by the caller, which GetPowerflowCursorPosition returns unchanged.
     */
    public void SetPowerflowCursorPosition(IPosition cursorPos)
    {
     _powerflowCursorPosition = new IPosition();
     _powerflowCursorPosition = cursorPos;
    }

    public IPosition GetPowerflowCursorPosition()
    {
     return(_powerflowCursorPosition);
    }
    
    public ParameterWindow getParamWind(){
      return _paramWindow;
    }

    /**
     * Deferred focus request, run after the new IL area has been added and laid out.
     */
    private class  ILFocuser implements Runnable {

        private ILTextArea _area;
        public ILFocuser(ILTextArea area) {
           _area = area;
        }
        public void run() {
            _area.focusFirstLanguagePrimitive();
        }
    }

    /**
     * Receives popups from the shared simple text area and sends them to the popup listener stored
     * for that area's current owner component.
     */
    private static class PGSimpleTextAreaListener extends MouseAdapter {
        public void mousePressed(MouseEvent e) {
            if (e.isPopupTrigger()) {
                Object obj = PGSimpleTextArea.getFieldOwner().getRealOwner();
                PopUpListener listener = (PopUpListener)_listenerStore.get(obj);
                listener.mousePressed(e);
            }
        }
        public void mouseReleased(MouseEvent e) {
            if (e.isPopupTrigger()) {
                Object obj = PGSimpleTextArea.getFieldOwner().getRealOwner();
                PopUpListener listener = (PopUpListener)_listenerStore.get(obj);
                listener.mouseReleased(e);
            }
        }
    }
    
    /**
     * Same routing for the shared PGTextArea pane; on release, an owner without an entry in the
     * store is ignored.
     */
    private static class PGTextAreaListener extends MouseAdapter {
        public void mousePressed(MouseEvent e) {
            if (e.isPopupTrigger()) {
                Object obj = PGTextArea.getFieldOwner().getRealOwner();
                PopUpListener listener = (PopUpListener)_listenerStore.get(obj);
                listener.mousePressed(e);
            }
        }
        public void mouseReleased(MouseEvent e) {
            if (e.isPopupTrigger()) {
                Object obj = PGTextArea.getFieldOwner().getRealOwner();
                PopUpListener listener = (PopUpListener)_listenerStore.get(obj);
                if (listener != null) {
                    listener.mouseReleased(e);

                }

            }                                                                     
        }
    }

    /**
     * Opens the context popup on whichever of press or release is the platform's popup trigger, as
     * Swing reports it on different events on different platforms.
     */
    private class PopUpListener extends MouseAdapter {
        private int _currentYPos;
        private IEditorComponent _currentComp;
        public Rectangle getCurrentComponentRect()
	  {
	    Rectangle rect = new Rectangle(0, _currentYPos, 0, 0);
	    return(rect);
	  }
        public IEditorComponent getCurrentComponent()
	  {
	    return(_currentComp);
	  }
        public void mousePressed (MouseEvent e) {
            if (e.isPopupTrigger()) {
                PGPopupMenu menu = getRelevantPopup();
                if (menu != null) {
                    menu.show(e.getComponent(), e.getX(), e.getY());
                }
            }
        }
        public void mouseReleased(MouseEvent e) {
            if (e.isPopupTrigger()) {
                // Only the release path records which editor component and which y offset the
                // popup belongs to; getCurrentComponent and getCurrentComponentRect later return
                // these values.
                updatePopupLocation(e);
                PGPopupMenu menu = getRelevantPopup();
                if (menu != null) {
                    menu.show(e.getComponent(), e.getX(), e.getY());
                }
            }
        }
        /**
         * Walks up the parent chain from the clicked component to the enclosing editor component
         * and converts the click point into its coordinates. If there is none, the current
         * component becomes null.
         */
        private void updatePopupLocation(MouseEvent e) {

            Component currentComponent = e.getComponent();
            if (e.getComponent() != null) {
                while (currentComponent != null  && !(currentComponent instanceof IEditorComponent)) {
                    currentComponent = currentComponent.getParent();
                }
            }
            if (currentComponent != null) {
                _currentComp = (IEditorComponent)currentComponent;
                Point point = new Point(e.getX(), e.getY());
                SwingUtilities.convertPoint(e.getComponent(), point, _currentComp.getJComponent());
                _currentYPos = point.y;
            } else {
                _currentComp = null;
            }
        }

    }


    /**
     * Forwards focus gains of composites to the selection and control managers
     */
    private  class FocusHandler extends FocusAdapter {        
        /**
         * Selection and control managers are informed first. The status bar caret slot is cleared
         * for components that do not write caret information into it; IL areas and block panels
         * do.
         */
        public void focusGained(FocusEvent e) {
            assert(e.getSource() instanceof IEditorComponent);            
            _mainSelMan.handleFocusEvent(e, (IEditorComponent) e.getSource());
            IControlManager.singleton.getControlManager().handleCompositeFocused((IEditorComponent) e.getSource());           
        	  if (!(e.getSource() instanceof ILTextArea) &&
        			  !(e.getSource() instanceof BlockPanel)
        			  && _owner != null) {
        		  _owner.setStatusBarText(2, "");
        	  }
        }
    }



    /**
     * Deferred requestFocusInWindow, so the request comes after pending layout and focus events.
     */
    class FocusComp implements Runnable {

        JComponent _comp;
        public FocusComp(JComponent comp) {

          _comp = comp;

        }
        public void run() {
           _comp.requestFocusInWindow();
        }

    }
    private class  TextModelListener implements IDocumentListener {
        public void changedUpdate(IDocumentEvent e) {
            doUpdate(e);
        }

        public void insertUpdate(IDocumentEvent e) {
            doUpdate(e);
        }

        public void removeUpdate(IDocumentEvent e) {
            doUpdate(e);
        }
        /**
         * Every document change marks the block modified; only changes that report
         * updateEverything also recount lines.
         */
        private void doUpdate(IDocumentEvent e) {
            setModified();
            if (e.updateEverything()) {
                validateStructuralChange();
            }
        }
    }


    /**
     * Keeps status bar slot 2 up to date as the caret moves: line and column for IL areas, input
     * or output pin and index for block panels.
     */
    public class thisCaretListener implements ILCaretListener {
        thisCaretListener() {

        }
        public void CursorMovementPerformed(Object src) {

            int index = -1;
            // When the source is not an editor component, the focused component is used instead,
            // and nothing happens if there is none.
            if (src == null || !(src instanceof IEditorComponent)) {
                     if (getFocusOwner() != null) {
                         index = getIndex(getFocusOwner());
                     } else {
                         return;
                     }
            } else {
                    index = getIndex((IEditorComponent)src);
            }

            if (index < 0 || index >= getNumIEditorComponents()) {
                return;
            }
            IEditorComponent comp = null;
            comp = getIEditorComponent(index);
            if (comp instanceof ILTextArea) {
                ILTextArea text = (ILTextArea)comp;
                updateCursorPosDisplay(text);
            } else if (comp instanceof BlockPanel) {
                BlockPanel panel = (BlockPanel)comp;
                short type = panel.getCaretType();
                int caretIndex = panel.getCaretIndex();
                // A caret type or index of -1 means there is no caret position to show, so the
                // slot is blanked with spaces.
                if (type == -1 || caretIndex == -1) {
                    _owner.setStatusBarText(2, "    ");
                    return;
                }
                String strType = "";
                if (type == 1) {
                    strType = " " + PilzResourceManager.instance().getResourceString("PG_BC_INPUT");
                } else if (type == 2) {
                    strType = " " + PilzResourceManager.instance().getResourceString("PG_BC_OUTPUT");
                }
                // Caret types other than 1 and 2 leave the status bar as it is.
                if (!strType.equals("")) {
                     _owner.setStatusBarText(2, strType + ", " + caretIndex);
                }
                

            }

        }

    }

    public class ParamFocusAdapter extends FocusAdapter
  {
    public void focusGained(FocusEvent event)
    {
     _paramWindowHasFocus = true;
    }
    /**
     * Temporary focus losses, such as opening a popup, keep the flag set so actions still go to
     * the parameter window afterwards.
     */
    public void focusLost(FocusEvent e)
    {
     if (e.isTemporary() == false)
     {
      if (_paramWindow != null)
      {
       _paramWindowHasFocus = false;
      }
     }
    }
  }
    //action invoked when the  cross reference option is called
    class CrossRefAction implements ActionListener
    {
    public CrossRefAction()
    {
    }
    /**
     * Uses the selected text only when the main selection range is null. Multi-line text falls
     * back to a plain cross-reference. Single-line text is tried as an address, then as a symbol,
     * and finally passed as raw text.
     */
    public void actionPerformed(ActionEvent event)
    {
        String selText = null;
        selText = getSelectedText();
        if (selText != null && _mainSelMan.getSelectionRange().isNull()) {
            if (selText.indexOf('\n') != -1) {
                CrossReferenceManager.getInstance().performCrossReference();
            } else {
                String address = Application.instance().getProject().CheckAddress(selText.trim(), (short) 1).getAddress();
                if (address != null && address.length() > 0) {
                    //if it is an address use it else try symbol
                    CrossReferenceManager.getInstance().performCrossReference(address);
                } else {
                    address = Application.instance().getProject().GetAddressFromSymbol(selText, (short) 1);
                    if (address != null && address.length() > 0) {
                        CrossReferenceManager.getInstance().performCrossReference(address);
                    } else {
                        CrossReferenceManager.getInstance().performCrossReference(selText);
                    }
                }
            }
        } else {
            CrossReferenceManager.getInstance().performCrossReference();
        }
    }
  }

  //action invoked when the set trigger loop option is called
    class LoopNumberAction implements ActionListener
    {
    public  LoopNumberAction()
    {
    }
    public void actionPerformed(ActionEvent event)
    {
        ((PGMainFrame) PGMainFrame.instance()).handleSetTrigger();
    }
  }

  //called when the hex display menu item is chosen
    class DisplayHexAction implements ActionListener
    {
    public void actionPerformed(ActionEvent event)
    {
  	  ((PGMainFrame) PGMainFrame.instance()).handleGeneralFrame("handleDisplayHex");
    }
  }

  //called when the decimal display menu item is chosen
    class DisplayDecimalAction implements ActionListener
    {
    public void actionPerformed(ActionEvent event)
    {
  	  ((PGMainFrame) PGMainFrame.instance()).handleGeneralFrame("handleDisplayDec");
    }
  }

  //called when the binary display menu item is chosen
    class DisplayBinaryAction implements ActionListener
    {
    public void actionPerformed(ActionEvent event)
    {
  	  ((PGMainFrame) PGMainFrame.instance()).handleGeneralFrame("handleDisplayBin");
    }
  }

//scrolls the given component so that its upper left area is visible
    class ScrollToCALFrameThread implements Runnable  {
        private IEditorComponent _comp;
        private Rectangle _scrollToRect;
        public ScrollToCALFrameThread(IEditorComponent comp , IPosition pos) {
            _comp = comp;
        }
        public ScrollToCALFrameThread(IEditorComponent comp) {
            _comp = comp;
            _scrollToRect = new Rectangle(0,0,50,50);
        }
        public void run() {
            _comp.getJComponent().scrollRectToVisible(_scrollToRect);
            _comp = null;
        }
    }

    /**
     *   Class used to limit a scrollpane's maximum height
     */
     class MaxHeightScrollPane extends JScrollPane {

    private static final long serialVersionUID = -585994043310986399L;
    /** The maximum height to set to the scrollpane. */

       private int _maxHeight;


       /**

        * Initializes the JScrollPane with a JTable as its view.

        * @param view The JTable to use as the view of the scrollpane.

        * @param maxHeight The maximum height to set when asked.

        */

       public MaxHeightScrollPane (JTable view, int maxHeight) {

           super(view);

           _maxHeight = maxHeight;
       }


       /**
        * Sets the maximum height to a fixed value.
        *
        * @return The maximum dimension of the scrollpane
        */

       public Dimension getMaximumSize() {

           // Only the height is replaced; the width still comes from the default maximum size.
           Dimension preferred = super.getMaximumSize();

           preferred.setSize(preferred.getWidth(), _maxHeight);

           return preferred;

       }
   }
    
}
