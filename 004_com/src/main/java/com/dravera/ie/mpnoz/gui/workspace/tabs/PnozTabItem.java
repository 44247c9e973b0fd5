/*
 * Builds one closable workspace page tab: a CTabItem in the container's tab folder whose control
 * is a ScrolledComposite holding a PNOZmultiWorkspace, and that composite is also registered as an
 * SWT drop target. The page identifier, built from the page number and the program's equipment ID,
 * is the key handed to the page manager when the tab is activated or deactivated. deactivate tears
 * the tab down in a fixed order: page, drop target, workspace, composite, tab item, timer. The
 * package-visible _compo and _move fields, together with doRedraw, are reachable by the drop
 * listener and delay task through the instance passed to them.
 */
package com.dravera.ie.mpnoz.gui.workspace.tabs;

import com.dravera.ie.common.palette.BlockTransfer;
import com.dravera.ie.mpnoz.gui.framework.MPNOZFrame;
import com.dravera.ie.mpnoz.gui.framework.workspace.IWorkspacePageManager;
import com.dravera.ie.mpnoz.gui.swtworkspace.PNOZmultiWorkspace;
import com.dravera.ie.mpnoz.gui.workspace.WorkspaceManager;
import com.dravera.ie.mpnoz.middleware.ProgramInterface;

import java.util.Timer;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CTabFolder;
import org.eclipse.swt.custom.CTabItem;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.dnd.DND;
import org.eclipse.swt.dnd.DropTarget;
import org.eclipse.swt.dnd.Transfer;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Composite;

public class PnozTabItem {
	/**
	 * 
	 * @uml.property name="_tab"
	 * @uml.associationEnd 
	 */
	private final CTabItem _tab;

	final ScrolledComposite _compo;

	private PnozTabItem$DragOverListener _dragListener;

	private DropTarget _dropTarget;

	private final WorkspaceManager _manager;

	/**
	 * 
	 * @uml.property name="_timer"
	 * @uml.associationEnd 
	 */
	private Timer _timer = new Timer("PnozTabItemTimer");

	/**
	 * Identifier als Referenz für die einzelnen Tabs
	 * 
	 * @uml.property name="_pageIdentifier"
	 */
	private String _pageIdentifier;

	/**
	 * 
	 * @uml.property name="_workspace"
	 * @uml.associationEnd 
	 */
	private PNOZmultiWorkspace _workspace;

	/**
	 * Starts true in the constructor and is cleared by doRedraw; left package-visible for the
	 * helper classes given this instance.
	 */
	boolean _move;

	private String _equipId;

	/**
	 * 
	 * @uml.property name="_programInteface"
	 * @uml.associationEnd 
	 */
	private ProgramInterface _programInteface;

	private final IWorkspacePageManager _workspacePageManager;

	/**
	 * Always true, so activate and deactivate always go through the page manager.
	 */
	private final boolean _isWorkspacePageTab = true;

	private int _pageNum = 1;

	/**
	 * Creates the tab and the scrolled workspace page shown in it.
	 * 
	 * @param container
	 * @param manager
	 * @param pageNumber
	 * @param programInterface
	 */
	public PnozTabItem(PnozTabContainer container, WorkspaceManager manager,
			int pageNumber, ProgramInterface programInterface) {
		super();
		_move = true;
		_programInteface = programInterface;
		_pageNum = pageNumber;
		// Read before the identifier is built, because getTabEquipmentID returns this field.
		_equipId = programInterface.getAssociatedHWModuleEquipmentID();

		_manager = manager;
		// The same manager object serves both as workspace manager and as page manager.
		_workspacePageManager = manager;

		_pageIdentifier = IWorkspacePageManager.createPageTitle(_pageNum,
				getTabEquipmentID());

		CTabFolder tabFolder = container.getTabFolder();

		_tab = new CTabItem(tabFolder, SWT.CLOSE);
		// Parented to the tab folder, since a CTabItem's control must be a child of its folder.
		_compo = new ScrolledComposite(tabFolder, SWT.H_SCROLL
				| SWT.V_SCROLL);
		_compo.setExpandHorizontal(true);
		_compo.setExpandVertical(true);
		_compo.setLayout(new FillLayout());
		_compo.setData("name", "GWT_PnozTabScrolledComp");
		
		_workspace = new PNOZmultiWorkspace(_manager, _compo, programInterface);
		_compo.setContent(_workspace.getWorkspace());

		_tab.setControl(_compo);
		
		// Lets code that only holds the CTabItem get this PnozTabItem back through getData().
		_tab.setData(this);
		_tab.setData("name", "GWT_PnozPageTab_" + _pageIdentifier);

		// Runs last, once the composite exists, so the drop target can attach to it.
		initSWTDragAndDrop(_compo);
	}

	public CTabItem getTab() {
		return this._tab;
	}

	public PNOZmultiWorkspace getWorkspace() {
		return this._workspace;
	}

	public void activate() {

		if (_isWorkspacePageTab) {
			_workspacePageManager.focusPage(_pageIdentifier);
		}
	}

	public void deactivate() {
		if (_isWorkspacePageTab) {
			_workspacePageManager.closePage(_pageIdentifier);
		}

		// Skips the drop target if disposing its control already disposed it.
		if (!_dropTarget.isDisposed()) {
			_dropTarget.removeDropListener(_dragListener);
			_dropTarget.dispose();
		}

		// Closed before the composite is disposed, and set to null so focusLost skips it
		// afterwards.
		if (_workspace != null) {
			_workspace.close();
			_workspace = null;
		}

		if (_compo != null && !_compo.isDisposed()) {
			_compo.dispose();
		}

		if (_tab != null && !_tab.isDisposed()) {
			_tab.dispose();
		}

		if (_timer != null) {
			_timer.cancel();
			_timer = null;
		}

		// Turns all three clipboard edit options off once the page is gone.
		_manager.getClipboardManager().setEditOptions(false, false, false);
	}

	public void focusLost() {

		// The selection is cleared through the frame's global workspace manager, not through the
		// _manager field.
		MPNOZFrame.getWorkspaceManager().getSelectionController()
				.clearSelection();

		_manager.getClipboardManager().setEditOptions(false, false, false);

		if(_workspace!=null){
			_workspace.removeAll();
		}	
	}

	/**
	 * 
	 * @return String
	 * @uml.property name="_pageIdentifier"
	 */
	public String getPageIdentifier() {
		return _pageIdentifier;
	}

	/**
	 * Only the identifier and equipment ID change; the page number and the tab's "name" data keep
	 * their old values.
	 */
	public void updateTab(String pageIdentifier, String equipId) {
		_pageIdentifier = pageIdentifier;
		_equipId = equipId;
	}

	public int getTabPageNumber() {
		return _pageNum;
	}

	public String getTabEquipmentID() {
		return _equipId;
	}

	/**
	 * Drag&Drop für die PnozTabs.
	 * 
	 * @param scrollComp
	 */
	private void initSWTDragAndDrop(Composite scrollComp) {

		BlockTransfer blockTransfer = BlockTransfer.getInstance();
		Transfer[] types = new Transfer[] { blockTransfer };
		// Only BlockTransfer data is accepted, as copy or move; the drop target refuses other
		// transfer types.
		int operations = DND.DROP_COPY | DND.DROP_MOVE;

		_dropTarget = new DropTarget(scrollComp, operations);
		_dropTarget.setTransfer(types);

		_dragListener = new PnozTabItem$DragOverListener(this);
		_dropTarget.addDropListener(_dragListener);
	}

	final void doRedraw() {
		Rectangle r = _compo.getBounds();
		// Passing true also repaints child controls; update then paints the damaged area at once
		// instead of waiting for the event loop.
		_compo.redraw(0, 0, r.width, r.height, true);
		_compo.update();
		_move = false;
		// The delay task runs 100 ms later on the timer's own thread, not on the SWT UI thread.
		_timer.schedule(new PnozTabItem$DelayTask(this), 100);
	}

	public ProgramInterface getProgramInteface() {
		return this._programInteface;
	}

}
