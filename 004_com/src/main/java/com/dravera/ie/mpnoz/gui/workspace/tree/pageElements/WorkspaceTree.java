package com.dravera.ie.mpnoz.gui.workspace.tree.pageElements;

import com.dravera.ie.common.palette.MacroTransfer;
import com.dravera.ie.mpnoz.model2.MacroData;
import com.dravera.ie.mpnoz.gui.framework.FontHelper;
import com.dravera.ie.mpnoz.gui.framework.MPNOZFrame;
import com.dravera.ie.mpnoz.gui.online.powerflow.PowerflowManager;
import com.dravera.ie.mpnoz.gui.util.PNOZGUIUtil;
import com.dravera.ie.mpnoz.gui.workspace.WorkspaceManager;
import com.dravera.ie.mpnoz.gui.workspace.tree.generic.IWorkspaceTreeElement;
import com.dravera.ie.mpnoz.gui.workspace.tree.generic.WorkspaceTreeElementContentProvider;
import com.dravera.ie.mpnoz.gui.workspace.tree.generic.WorkspaceTreeElementLabelProvider;
import com.dravera.ie.mpnoz.gui.workspace.tree.pageElements.dnd.PageDataTransfer;
import com.dravera.ie.mpnoz.middleware.Middleware;
import com.dravera.ie.mpnoz.middleware.MiddlewareHolder;
import com.dravera.ie.mpnoz.middleware.ProgramInterface;
import com.dravera.ie.mpnoz.model.PageDataModel;
import com.dravera.ie.mpnoz.model.tree.HardwareModuleTreeNode;
import com.dravera.ie.mpnoz.model.tree.ProjectListNode;

import java.util.List;

import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.dnd.DND;
import org.eclipse.swt.dnd.FileTransfer;
import org.eclipse.swt.dnd.Transfer;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeItem;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Composite holding the project navigation tree with its listeners, drag and drop and context
 * menu. setWorkspaceManager must be called before any method that uses the controller.
 */
public class WorkspaceTree extends Composite {

	static final Logger logger = LoggerFactory.getLogger( WorkspaceTree.class );

	// index of the root element containing all Macros and Macro Groups corresponding to the MPNOZ being edited
	private static final int MACRO_PARENT_ROOT_INDEX = 1;

	/**
	 * Stays null until setWorkspaceManager is called, so selectCurrentPage, openPage, deletePage
	 * and openFirstPage depend on that call having happened.
	 */
	private ProjectWorkspaceTreeController _controller;

	TreeViewer _treeViewer;

	public WorkspaceTree(Composite parent, int style)
	{
		super(parent, style);
		this.setLayout(PNOZGUIUtil.getDefaultMarginLessGridLayout());
		GridData workspaceLayout = new GridData( GridData.FILL_BOTH );
		this.setLayoutData(workspaceLayout);
		initTreeViewer(this);
		// The listener attaches itself to the NETWORK_PROJECT state in its constructor, so no
		// reference to it is kept here.
		new nwProjectListener( this );		
	}

	private void initTreeViewer(final Composite treeParent)
	{
		this._treeViewer = new TreeViewer(treeParent, SWT.SINGLE);
		this._treeViewer.setContentProvider( new WorkspaceTreeElementContentProvider() );
		this._treeViewer.setLabelProvider( new WorkspaceTreeElementLabelProvider() );
		this._treeViewer.addDoubleClickListener( new WorkspaceTreeDoubleClickListener( this ) );
		this._treeViewer.getTree().addFocusListener( new WorkspaceTreeFocusListener( this ) );		
		this._treeViewer.addSelectionChangedListener( new WorkspaceTreeSelectionListener( this ) );
		this._treeViewer.getTree().addMouseListener( new WorkspaceTreeMouseListener( this ) );
		this._treeViewer.getTree().addKeyListener( new WorkspaceTreeKeyListener( this ) );
		this._treeViewer.getTree().setLayoutData( new GridData( GridData.FILL_BOTH ) );
		this._treeViewer.setInput( new ProjectListNode() );
		this._treeViewer.getTree().setData("name", "GWT_ProjectTree");

		initDragAndDrop();
		initPopupMenu();
	}

	/**
	 * Sets the focus to the page navigation tree
	 */
	public void setTreeFocus()
	{
	    this._treeViewer.getControl().forceFocus();
	}

	public boolean hasTreeFocus()
	{
	    return this._treeViewer.getTree().isFocusControl();
	}

	/**
	 * pop up menu to show the possible actions, which depends on the user selection in the navigation tree.
	 *
	 */
	public void initPopupMenu()
	{
		MenuManager menuManager = new MenuManager();
		menuManager.addMenuListener( new PopupMenuListener( this) );
		Menu contextMenu = menuManager.createContextMenu( _treeViewer.getTree() );
		_treeViewer.getTree().setMenu( contextMenu );
	}

	/**
	 * Adds dragging & dropping support to the tree (Drag&drop of pages and macros)
	 *
	 */
	private void initDragAndDrop()
	{
		// Drag offers pages and macros, but drop accepts pages and files only, so macros can be
		// dragged out of the tree but not dropped onto it.
		_treeViewer.addDragSupport(DND.DROP_MOVE | DND.DROP_COPY, new Transfer[]{PageDataTransfer.getSingletonInstance(), MacroTransfer.getInstance()}, new ProjectTreeDragAdapter(this) );
		_treeViewer.addDropSupport(DND.DROP_MOVE | DND.DROP_COPY, new Transfer[]{PageDataTransfer.getSingletonInstance(), FileTransfer.getInstance()}, new ProjectTreeDropAdapter(this, _treeViewer) );
	}

	/**
	 * Updates the entire tree (used when opening projects, adding a module, ...). <br>
	 * <br>
	 * Afterwards the current page is selected.
	 */
	public void updateTree()
	{
		Tree tree = ((Tree) _treeViewer.getControl());
		if( tree != null && !tree.isDisposed() )
		{
			// Redraw stays off while refreshing and expanding so the tree repaints once at the
			// end. It must be switched back on after both steps.
			tree.setRedraw( false );
			_treeViewer.refresh();
			expandAll();
			tree.setRedraw( true );
			selectCurrentPage();
		}

	}
		
	public void selectCurrentPage() {
		// Pairs the controller's page number with the current program's equipment ID.
		int pageNumber = _controller.getCurrentPageNumber();
		String programID = MiddlewareHolder.getMiddleware().getProject().getCurrentProgram().getAssociatedHWModuleEquipmentID();
		setSelectedPage( programID,  pageNumber );	
	}
	
	/**
	 * Expands the tree.
	 */
	public void expandAll()
	{
		_treeViewer.expandAll();
	}

	/**
	 * Selects the page with the given number of the given program in the tree view.
	 */
	private void setSelectedPage(String programID, int pageNumber)
	{
		Middleware middleware = MiddlewareHolder.getMiddleware();
		ProgramInterface program = middleware.getProject().getProgram( programID );
		boolean isDeviceProgram = program.isDeviceProgram();
		String programName =  program.getProgramInfoInterface().getProgramName();

		if( !isDeviceProgram )
		{
			// Select selected page number
			if( pageNumber > 0 )
			{
				TreeItem treePageRoot = getPageRoot();						
				// Select the selected page
				if( treePageRoot != null && 
					pageNumber <= treePageRoot.getItemCount())
				{
					TreeItem item = treePageRoot.getItem( pageNumber - 1);
					if (item != null)
					{
						_treeViewer.getTree().setSelection( item );
					}
				}
			}
		}
		else
		{			
			// Select selected page number
			if( pageNumber > 0 )
			{
				TreeItem treePageRoot = _treeViewer.getTree().getItem( 0 );
				for( TreeItem deviceNode : treePageRoot.getItems() )
				{
					// There is no break, so if several device nodes match, the last one found
					// keeps the selection.
					if( deviceNode.getItem( 0 ).getText().equals( programName ) )
					{
						// Select the selected page
						if( pageNumber <= deviceNode.getItem( 0 ).getItemCount())
						{
							TreeItem item = deviceNode.getItem( 0 ).getItem( pageNumber - 1);
							if (item != null)
							{
								_treeViewer.getTree().setSelection( item );
							}
						}
					}
				}
			}
		}
	}
	/**
	 * @return the root item of the pages, or null if the top item has no children
	 */
	private TreeItem getPageRoot()
	{		
		// Expects at least one top-level item. The page root is the first child of the first child
		// of that item.
		if(_treeViewer.getTree().getItem( 0 ).getItemCount() > 0)
		{
			return _treeViewer.getTree().getItem( 0 ).getItem(0).getItem(0);
		}
		return null;
	}

	/**
	 *
	 * @return current selected tree element, or null if nothing is selected
	 */
	public ProjectTreeElement getSelectedTreeElement()
	{
		IStructuredSelection ss = (IStructuredSelection) _treeViewer.getSelection();
		if( ss.isEmpty() )
		    return null;

		// The tree is SWT.SINGLE, so the first element is the only one.
		return (ProjectTreeElement) ((IWorkspaceTreeElement) ss.getFirstElement());
	}

	/**
	 * Selects the root item of the pages.
	 */
	public void selectTreeRoot()
	{
		Tree tree = _treeViewer.getTree();
		if( tree == null )
		    return;

		TreeItem pageRoot = getPageRoot();
		if( pageRoot != null )
		{
		    TreeItem[] newSelection = new TreeItem[1];
		    newSelection[0] = pageRoot;

		        tree.setSelection( newSelection );

		}
	}

	public TreeViewer getTreeViewer()
	{
		return _treeViewer;
	}

	/**
	 * This method is called whenever a page element is double clicked in the main tree.
	 * If the PowerFlow is running, then it is switched to that page's program.
	 *
	 * @param element
	 * @param programId
	 */
    protected void openPage(final IWorkspaceTreeElement element, String programId)
    {
        // An empty ID opens nothing and leaves the current program unchanged.
        if( programId.isEmpty() )
        	return;

        // Get the active module's programID
        String activeModuleProgramID = MiddlewareHolder.getMiddleware().getProject().getCurrentProgram().getAssociatedHWModuleEquipmentID();

        // activeModuleProgramID is read above, before setCurrentProgramID, so the power flow
        // switch below compares the old program with the new one.
        PageDataModel pageDataModel = (PageDataModel)MPNOZFrame.getWorkspaceManager().getModelManager();

        // Set the current program ID
        pageDataModel.setCurrentProgramID( programId );

        // Open the tree element
        _controller.openTreeElement( element );

        // If the power flow is running & we're opening a page with a different EquipmentID than the one that was already present
        // we should switch the Powerflow
        //
        if( PowerflowManager.instance().isProjectPowerflowRunning() && !activeModuleProgramID.equals( programId ) )
        {
            PowerflowManager.instance().switchPowerflow(activeModuleProgramID, programId);
        }

        // Expand the tree element
        if (_treeViewer.isExpandable( element )) {
            // A double-click on an expandable element toggles it between expanded and collapsed.
            final boolean newExpansionState = !_treeViewer.getExpandedState( element );
            _treeViewer.setExpandedState( element, newExpansionState );
        }
    }
	public ProjectWorkspaceTreeController getController()
	{
		return _controller;
	}

	/**
	 * Deletes the selected page.
	 */
	public void deletePage()
	{		
		ProjectTreeElement element = getSelectedTreeElement();
		getController().deletePage( element );
	}

	/**
	 * Called externally to select and open the first page.
	 */
	public void openFirstPage() {
	    getController().openFirstPage();
	}

	public void setWorkspaceManager(WorkspaceManager workspaceManager)
	{
		// Each call replaces the controller with a new one.
		_controller = new ProjectWorkspaceTreeController( workspaceManager );
	}

	public void selectLastAddedMacro( MacroData macroData )
	{
		Tree tree = _treeViewer.getTree();
		TreeItem rootItem = tree.getItem( 0 );
		TreeItem itemMacros = null;
		// Macros and macro groups are the second child of the first top-level item. With fewer
		// than two children nothing is searched and nothing is selected.
		if( rootItem.getItemCount() > 1 )
		{
			itemMacros = rootItem.getItem( MACRO_PARENT_ROOT_INDEX );
		}
		TreeItem[] macroMacroGroupItems = itemMacros != null  ? itemMacros.getItems() : new TreeItem[]{};

		for( TreeItem macroMacroGroupItem : macroMacroGroupItems )
		{
			// Matches by displayed name only, and the first match wins.
			if( macroData.getName().equals( macroMacroGroupItem.getText() ))
			{
				tree.setSelection( macroMacroGroupItem );
				break;
			}
		}
	}


	
	/**
	 * Resets nodes to the plain font. Hardware module nodes keep their pages under their first
	 * child. For other nodes, every grandchild is reset.
	 */
	public void resetTreeFontToDefault()
	{
		Object data = null;
		if(_treeViewer.getTree().getItem( 0 ).getItemCount() > 0)
		{
			_treeViewer.getTree().getItem( 0 ).getItem( 0 ).setFont(FontHelper.getDefaultSWT8PlainFont());
			for( TreeItem item : _treeViewer.getTree().getItem( 0 ).getItems() )
			{
				item.setFont(FontHelper.getDefaultSWT8PlainFont());
				data = item.getData();
				if(data instanceof HardwareModuleTreeNode)
				{
					item.getItem( 0 ).setFont(FontHelper.getDefaultSWT8PlainFont());
					for(TreeItem pages : item.getItem( 0 ).getItems())
					{
						pages.setFont(FontHelper.getDefaultSWT8PlainFont());
					}
				}
				else
				{
					for(int i=0; i < item.getItemCount(); i++)
					{
						for(TreeItem pages : item.getItem( i ).getItems())
						{
							pages.setFont(FontHelper.getDefaultSWT8PlainFont());
						}
					}
				}
			}
		}
	}
	
	public void highlightTreeForCurrentProgram()
	{
		Middleware middleware = MiddlewareHolder.getMiddleware();
		if(_treeViewer.getTree().getItem( 0 ).getItemCount() > 0)
		{
			//Non-Simulation Mode
			if(!middleware.getProject().getCurrentProgram().isDeviceProgram() && middleware.getProject().getAllPrograms().size() > 1)
			{
				_treeViewer.getTree().getItem( 0 ).getItem( 0 ).setFont(FontHelper.getDefaultSWT8BoldFont());
				_treeViewer.getTree().getItem( 0 ).getItem( 0 ).getItem( 0 ).setFont(FontHelper.getDefaultSWT8BoldFont());
				for( TreeItem item : _treeViewer.getTree().getItem( 0 ).getItem( 0 ).getItem( 0 ).getItems() )
				{
					item.setFont(FontHelper.getDefaultSWT8BoldFont());
				}
			}
			//Simulation Mode
			else
			{
				final String programID = middleware.getProject().getCurrentProgram().getAssociatedHWModuleEquipmentID();
				final List<String> deviceProgramOrder = middleware.getProject().getDeviceProgramEquipmentIDs_OrderedByPosition();
				if(deviceProgramOrder.contains( programID ))
				{
					// Child 0 of the top item is the node the branch above highlights, so device
					// positions are shifted by one: position 0 maps to child 1.
					int index = deviceProgramOrder.indexOf( programID ) + 1;
					TreeItem item = _treeViewer.getTree().getItem( 0 ).getItem( index ).getItem( 0 );
					// Skips the update when the device node is already bold.
					if(!(item.getFont().equals( FontHelper.getDefaultSWT8BoldFont() )))
					{
						//Device name
						item.setFont(FontHelper.getDefaultSWT8BoldFont());
						_treeViewer.getTree().getItem( 0 ).getItem( index ).setFont(FontHelper.getDefaultSWT8BoldFont());
						//"Pages" node
						for( TreeItem pagesItem : _treeViewer.getTree().getItem( 0 ).getItem( index ).getItem( 0 ).getItems() )
						{							
							pagesItem.setFont(FontHelper.getDefaultSWT8BoldFont());
						}
					}
				}
			}
		}
	}
}
