package com.dravera.ie.mpnoz.gui.macros;

import com.dravera.ie.common.gui.AppController;
import com.dravera.ie.common.palette.MacroTransfer;
import com.dravera.ie.common.resources.IPilzResourceManager;
import com.dravera.ie.common.states.IBooleanObserver;
import com.dravera.ie.common.states.IBooleanSubject;
import com.dravera.ie.common.states.PilzStateManager;
import com.dravera.ie.mpnoz.gui.actions.EditMacroLogicInLibraryAction;
import com.dravera.ie.mpnoz.gui.framework.MPNOZFrame;
import com.dravera.ie.mpnoz.gui.util.PNOZGUIUtil;
import com.dravera.ie.mpnoz.gui.util.images.IconManager;
import com.dravera.ie.mpnoz.gui.workspace.tree.generic.IWorkspaceTreeElement;
import com.dravera.ie.mpnoz.gui.workspace.tree.generic.WorkspaceTreeElementContentProvider;
import com.dravera.ie.mpnoz.gui.workspace.tree.generic.WorkspaceTreeElementLabelProvider;
import com.dravera.ie.mpnoz.model2.MacroData;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import org.eclipse.jface.action.IMenuListener;
import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.viewers.DoubleClickEvent;
import org.eclipse.jface.viewers.IDoubleClickListener;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.dnd.DND;
import org.eclipse.swt.dnd.DragSource;
import org.eclipse.swt.dnd.DragSourceEvent;
import org.eclipse.swt.dnd.DragSourceListener;
import org.eclipse.swt.dnd.Transfer;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.events.FocusListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeItem;

/**
 * A tree of the macros in the macro library.
 */
public class MacroLibraryComposite extends Composite implements IBooleanObserver
{

    // ----------------------------------------------------   static final data.

    private static final int EXPAND_TREE_X_2_LEVELS = 2;
    
    /** The macro tab's index of the tabs in the main screen */
    public static final int TAB_INDEX = 1;

    
    // ----------------------------------------------------       instance data.

    TreeViewer _treeViewer;

    /**
     * Tree of the macro library. It observes the ONLINE, POWERFLOW and DEBUG_MODE states and
     * detaches from them when disposed.
     */
    MacroLibraryController _controller;

    /**
     * <code>true</code> if we are creating the macro library for the macro editor tab,
     * <code>false</code> if we are creating the default macro library for the main screen tab.
     */
    private final boolean _isInEditor;

    final IPilzResourceManager _resMgr;
    final PilzStateManager _stateMgr;

    // ----------------------------------------------------------   event data.

    IDoubleClickListener treeDoubleClickListener;
    Listener treeListener;        
    
    
    // --------------------------------------------------------------   public.

    /**
     * @param parent The parent composite.
     * @param isInEditor <code>true</code> if the macro library is created for the macro editor tab,
     *            <code>false</code> otherwise.
     */
    public MacroLibraryComposite(Composite parent, boolean isInEditor)
    {
        super(parent, SWT.NONE);
        this.setLayout(PNOZGUIUtil.getDefaultMarginLessGridLayout());
        this.setLayoutData(new GridData(GridData.FILL_BOTH));
        
        _isInEditor = isInEditor;
        _controller = new MacroLibraryController(this, isInEditor);
        _resMgr = MPNOZResourceManager.instance();
        _stateMgr = PilzStateManager.getSoleInstance();

        // The tree must exist before the drag source, popup menu and listeners are set up, because
        // each of them uses _treeViewer. The controller is created first because addMacroTree
        // takes its input from getMacroTreeRoot.
        this.addMacroTree();
        this.setupDragAndDrop();
        this.initPopupMenu();
        this.setupListeners();
        this.setupDisposeAll();
    }

    /**
     * Gets the macro library controller, in charge of actions from this composite
     */
    public MacroLibraryController getController()
    {
        return _controller;
    }

    /**
     * @return true if the macro library should be locked
     */
    final boolean isMacroLibraryLocked ()
    {
        // The library is locked only while the macro tab is selected and the macro editor is
        // dirty. The library in the main-screen tab is never locked by this check.
        return MPNOZFrame.getInstance().getMacroWorkspaceManager().isMacroTabSelected()
            && _stateMgr.getState ("MACRO_EDITOR_DIRTY").getState();
    }

    // -------------------------------------------------------------   private.
    
    private void setupListeners()
    {
        // set up the listeners for what happens when we double click or hit return on a selected element
        treeDoubleClickListener = new IDoubleClickListener()
        {
            @Override
            public void doubleClick (DoubleClickEvent event)
            {
                // The lock is checked before the selection, so the warning appears even when
                // nothing is selected.
                if (isMacroLibraryLocked())
                {
                    // cannot drill down into macros in the macro tab now, editor has unsaved changes:
                    AppController.getInstance().openInfoDialog (_resMgr.getResourceString ("MACRO_EDITOR_OPEN_DIRTY_WARNING_LIBRARY"));
                    return;
                }
                
                IWorkspaceTreeElement selectedTreeElement = getSelectedTreeElement();
                // Only enabled type 2 elements react. In the macro tab the macro's logic opens in
                // the editor; otherwise the properties action runs.
                if (selectedTreeElement != null
                    && selectedTreeElement.getElementType() == 2
                    && selectedTreeElement.isEnabled())
                {
                    if (MPNOZFrame.getInstance().getMacroWorkspaceManager().isMacroTabSelected())
                    {
                        new EditMacroLogicInLibraryAction((MacroData)selectedTreeElement.getData()).run();
                    }
                    else
                    {
                        getController().performMacroPropertiesAction(selectedTreeElement);
                    }
                }
            }
        };
        this._treeViewer.addDoubleClickListener(treeDoubleClickListener);
        treeListener = new Listener()
        {
            @Override
            public void handleEvent (Event e)
            {                
                // While the library is locked, the Delete key opens the info dialog instead of
                // deleting.
                if (e.keyCode == SWT.DEL && isMacroLibraryLocked())
                {
                    // cannot drill down into macros in macro tab now, editor has unsaved changes:
                    AppController.getInstance().openInfoDialog (_resMgr.getResourceString ("MACRO_EDITOR_OPEN_DIRTY_WARNING_LIBRARY"));
                    return;
                }
                IWorkspaceTreeElement selectedTreeElement = getSelectedTreeElement();
                if (selectedTreeElement != null
                    && selectedTreeElement.getElementType() == 2
                    && selectedTreeElement.isEnabled())
                {
                    // The Delete key has no effect while SERVICE is set.
                    if (e.keyCode == SWT.DEL && !_stateMgr.getState ("SERVICE").getState())
                    {
                        getController().performDeleteAction (selectedTreeElement);
                    }
                }
            }
        };
        this._treeViewer.getTree().addListener (SWT.KeyDown, treeListener);
        // notify the system whether the macro tree currently has the focus
        this._treeViewer.getTree().addFocusListener (new FocusListener()
        {
            @Override
            public void focusLost (FocusEvent e)
            {
                _stateMgr.getState ("IN_MACROS_TREE").setState (false);
            }
            @Override
            public void focusGained (FocusEvent e)
            {
                _stateMgr.getState ("IN_MACROS_TREE").setState (true);
            }
        });
        // These subscriptions are undone by the detaches in setupDisposeAll; each state change
        // calls update.
        _stateMgr.getState ("ONLINE").attach (this);
        _stateMgr.getState ("POWERFLOW").attach (this);
        _stateMgr.getState ("DEBUG_MODE").attach (this);
        // Sets the initial enabled state. A DEBUG_MODE change also triggers update, but the result
        // depends only on ONLINE and POWERFLOW.
        _treeViewer.getControl().setEnabled (allowEditing());
    }
    
    /**
     * @return true, if we are in a state where we may modify the macro tree
     */
    final boolean allowEditing ()
    {
        // Editing is allowed only when neither ONLINE nor POWERFLOW is set.
        return ! _stateMgr.getState ("ONLINE").getState()
            && ! _stateMgr.getState ("POWERFLOW").getState();
    }
    
    /**
     * @return true if this macro tree has focus 
     */
    public boolean hasMacroTreeFocus()
    {
        return _treeViewer.getTree().isFocusControl();
    }

    private void setupDragAndDrop()
    {
        // only offer drag & drop in the macro library 

        if (_isInEditor)
        	return;
        // Only the main-screen library is a drag source. The transferred data is the macro name as
        // a one-element String array.
        Transfer[] types = new Transfer[] { MacroTransfer.getInstance() };

        DragSource dragSource = new DragSource(this._treeViewer.getTree(), 
                DND.DROP_COPY | DND.DROP_MOVE | DND.DROP_LINK);
        dragSource.setTransfer(types);
        DragSourceListener listener = new DragSourceListener()
        {
            @Override
            public void dragFinished(DragSourceEvent event)
            {
                // Called when the drop target finishes
            }

            @Override
            public void dragSetData(DragSourceEvent event)
            {
                if (MacroTransfer.getInstance().isSupportedType(event.dataType))
                {
                    IWorkspaceTreeElement selectedTree = getSelectedTreeElement();
                    // For any other element, event.data is left unset.
                    if (selectedTree != null && selectedTree.isDraggable() 
                            && selectedTree.getElementType() == 2)
                        event.data = new String[]
                                { selectedTree.getText() };
                }
            }

            @Override
            public void dragStart(DragSourceEvent event)
            {
                IWorkspaceTreeElement selectedTree = getSelectedTreeElement();
                // The drag is cancelled unless the selected element is draggable and of type 2.
                // The drag image is the node's own icon.
                if (selectedTree != null && selectedTree.isDraggable()
                        && selectedTree.getElementType() == 2)
                {
                    event.doit = true;
                    event.data = new String[]
                            { selectedTree.getText() };
                    event.image = IconManager.getInstance().getImageIcon(selectedTree.getImageName());
                }
                else
                {
                    event.doit = false;
                }

            }
        };

        dragSource.addDragListener(listener);
    }

    private void setupDisposeAll()
    {
        this.addDisposeListener(new DisposeListener()
        {
            @Override
            public void widgetDisposed(DisposeEvent e)
            {
                // The event source is this composite, the same observer that setupListeners
                // attached.
                _stateMgr.getState ("ONLINE").detach ((IBooleanObserver) e.getSource());
                _stateMgr.getState ("POWERFLOW").detach ((IBooleanObserver) e.getSource());
                _stateMgr.getState ("DEBUG_MODE").detach ((IBooleanObserver) e.getSource());
                _treeViewer.removeDoubleClickListener (treeDoubleClickListener);
                _treeViewer.getTree().removeListener (SWT.KeyDown, treeListener);
                // Removes the controller as a library model listener, so model changes no longer
                // reach a disposed tree.
                _controller.getMacroMgrInterface().removeLibraryModelListener (_controller);
            }
        });
    }

    /**
     * Adds the treeViewer as the UI interface for the abstract workspace tree
     */
    private void addMacroTree()
    {
        // SWT.SINGLE keeps at most one element selected, which getSelectedTreeElement relies on
        // when it reads only the first element.
        _treeViewer = new TreeViewer(this, SWT.SINGLE);
        _treeViewer.getTree().setLayoutData (new GridData (GridData.FILL_BOTH));
        
        /* Create and set Content Provider */
        _treeViewer.setContentProvider (new WorkspaceTreeElementContentProvider());

        /* Create and set Label Provider */
        _treeViewer.setLabelProvider (new WorkspaceTreeElementLabelProvider());

        /* set automatic expansion */
        _treeViewer.setAutoExpandLevel(EXPAND_TREE_X_2_LEVELS);
                
        /* Set tree model contents */
        _treeViewer.setInput (getController().getMacroTreeRoot());

        // Required for assigning a tree-name
        _treeViewer.getTree().setData("name", "GWT_MacroLibTree");

    }

    /**
     * Initiate the popup-menu, filled by the element 
     * where the popup-menu was invoked on
     */
    private void initPopupMenu()
    {
        MenuManager menuManager = new MenuManager();
        menuManager.addMenuListener(new IMenuListener()
        {
            @Override
            public void menuAboutToShow(IMenuManager manager)
            {
                manager.removeAll();  // first remove the old menu, then add new then show the correct menu
                IWorkspaceTreeElement selectedElement = getSelectedTreeElement();
                // The menu is rebuilt every time it opens. With nothing selected it stays empty.
                if (selectedElement == null)
                    return;
                selectedElement.fillContextMenu(manager);
            }
        });
        Menu menu = menuManager.createContextMenu(this._treeViewer.getControl());
        _treeViewer.getControl().setMenu(menu);
    }

    // ----------------------------------------------------   getter & setter.
    
    /**
     * @return the selected macro in the macro library.
     */
    public MacroData getSelectedMacro()
    {
        IWorkspaceTreeElement selectedTreeElement = getSelectedTreeElement();
        if (selectedTreeElement != null)
        {
            // Returns null when nothing is selected or the selection is not of type 2.
            return (selectedTreeElement.getElementType() == 2) 
                ? (MacroData) selectedTreeElement.getData() : null;
        }
        return null;
    }
    
    /**
     * @return The selected <code>IWorkspaceTreeElement</code>.
     */
    public IWorkspaceTreeElement getSelectedTreeElement()
    {
        StructuredSelection selection = (StructuredSelection) this._treeViewer.getSelection();
        return (selection.isEmpty())? null : (IWorkspaceTreeElement) selection.getFirstElement();
    }
    
    /**
     * Refresh the macro library view.
     */
    public void refreshMacroView()
    {
        // The tree is refreshed and fully expanded before the search, so the items of newly added
        // macros exist.
        _treeViewer.refresh (getController().getMacroTreeRoot());
        _treeViewer.expandAll();

        // A null name means there is nothing to select, and the current selection is kept.
        final String addedName = getController().lastAddedMacroName();
        if ( addedName == null)
            return;
        
        final Tree tree = _treeViewer.getTree();

        TreeItem[] rootItems = tree.getItems();
        rootItems = tree.getItems();
        // Only the children of the root items are searched. The first exact, case-sensitive text
        // match is selected.
        for (TreeItem rootItem : rootItems)
        {
            TreeItem[] children = rootItem.getItems();

            for (TreeItem treeItem : children)
            {
                if (treeItem.getText().equals( addedName))
                {
                    tree.setSelection (treeItem);
                    return;
                }
            }
        }
    }
    
    /**
     * Listen to the state manager and enable or disable the macro tree accordingly
     */
    @Override
    public void update (IBooleanSubject dataFlag)
    {
        Display display = Display.getDefault();
        if ( display != null)
        {
            // The enablement change is deferred to the UI thread.
            display.asyncExec ( new Runnable()
            {
                @Override
                public void run()
                {
                    // By the time the runnable runs, the tree may already be disposed.
                    if (_treeViewer != null && !_treeViewer.getControl().isDisposed())
                    {
                        _treeViewer.getControl().setEnabled (allowEditing());
                        
                    }
                }
            });
        }
    }

}
