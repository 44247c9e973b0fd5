package com.dravera.ie.mpnoz.model.tree;

import com.dravera.ie.common.states.PilzStateManager;
import com.dravera.ie.mpnoz.gui.actions.DeletePageAction;
import com.dravera.ie.mpnoz.gui.actions.InsertPageAction;
import com.dravera.ie.mpnoz.gui.actions.PagePropertiesAction;
import com.dravera.ie.mpnoz.gui.actions.RenamePageAction;
import com.dravera.ie.mpnoz.gui.framework.MPNOZFrame;
import com.dravera.ie.mpnoz.gui.workspace.WorkspaceManager;
import com.dravera.ie.mpnoz.gui.workspace.tree.generic.IWorkspaceTreeElement;
import com.dravera.ie.mpnoz.gui.workspace.tree.pageElements.ProjectTreeElement;
import com.dravera.ie.mpnoz.blocks.Page;
import com.dravera.ie.mpnoz.model.PageDataModel;
import com.dravera.ie.mpnoz.model.pagemodel.PageModelManager;

import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.action.Separator;

/**
 * This PageTreeNode will represent the pages tree under a specific tree node. A page node has no children.
 * 
 */
public class PageTreeNode extends ProjectTreeElement {

	/** IWorkspaceTreeElement to be empty because a page node is a leaf */
	private static final IWorkspaceTreeElement[] EMPTY_CHILDREN = new IWorkspaceTreeElement[0];

	/** reference parent Page table */
	private final Page _page;

	/** equipment id of the parent node */
	private String _equipID;

	/*
	 * Parent Node. This can either be the project node for the base node or the
	 * host node for the hardware module.
	 */
	private DefaultPerspectiveTreeNode _parent;

	/*
	 * Flag whether this is on the main program node or a device program node.
	 */
	private boolean _isMainProgram = false;

	/**
	 * Main-program page. Java overload resolution picks this constructor whenever the argument's
	 * static type is DefaultPerspectiveTreeNode, even if the object is a DeviceProgramTreeNode.
	 */
	public PageTreeNode(Page page, DefaultPerspectiveTreeNode parent) {
		super(parent);
		_parent = parent;
		_equipID = parent.getNodeID();
		_isMainProgram = true;
		_page = page;
	}
	
	/**
	 * Device-program page; _isMainProgram stays false.
	 */
	public PageTreeNode(Page page, DeviceProgramTreeNode parent) {
		super(parent);
		_parent = parent;
		_equipID = parent.getNodeID();
		_page = page;
	}

	/**
	 * Return text for display in tree. This is defined by the PageModelManager.
	 */
	public String getText() {

		WorkspaceManager workSpaceManager = MPNOZFrame.getWorkspaceManager();
		// Requires the workspace's model manager to be a PageDataModel.
		PageModelManager pageModel = ((PageDataModel) workSpaceManager.getModelManager()).getPageModelManager();

		// The page number is read from the page on each call, so the label follows inserts,
		// deletes and moves.
		return pageModel.getPageDescription(_page.getPageNumber(), _equipID, true);
	}

	public IWorkspaceTreeElement[] getChildren() {
		return EMPTY_CHILDREN;
	}

	/**
	 * Helper function need to match the page position. If user in frame insert, delete, rename or do other operations then number associated to it might have differ, so
	 * its ideal to get updated refernece when user clicks on the tree element
	 * 
	 * @return updated page location of the element.
	 */
	public int getPageNumber() {
		return getPage().getPageNumber();
	}

	@Override
	public boolean isDraggable() {
		return true;
	}

	public void fillContextMenu(IMenuManager menu) {
		// The number is read fresh from the page. Insert gets the position after this page (page 3
		// gives 4), while delete and properties get this page's own number.
		int number = getPage().getPageNumber();
		int pageIndex = number + 1;
		_parent.getParent();

		// create actual menu
		// Insert
		menu.add(new InsertPageAction(_equipID, pageIndex));

		// Remove
		menu.add(new DeletePageAction(_equipID, number));

		// Rename
		menu.add(new RenamePageAction(_equipID, getPage()));

		menu.add(new Separator());

		// Page Properties
		menu.add(new PagePropertiesAction(_equipID, number));

	}

	public void deletePage() {
		DeletePageAction dpa = new DeletePageAction(_equipID, getPage().getPageNumber());
		dpa.run();
	}

	public Page getPage() {
		return _page;
	}
	
	public String getPageParentEquipID(){
		return _equipID;
	}

	/**
	 * Returns the page of this node as its data
	 */
	public Object getData() {
		return getPage();
	}

	@Override
	public String getImageName() {
		// Requires the parent to be a DefaultPerspectiveTreeNode. A read-protected project shows
		// the lock icon.
		if (((DefaultPerspectiveTreeNode) getParent()).getProject().isReadProtected()) {
			return "images/lock.gif";
		} else {
			return "images/page.gif";
		}

	}

	@Override
	public boolean isRemoveable() {
		return true;
	}

	@Override
	public boolean isEnabled() {
		PilzStateManager stateManager = PilzStateManager.getSoleInstance();
		// Enabled only while a project is open and it is neither read-protected nor certified.
		return stateManager.getState("PROJECT").getState() && !stateManager.getState("READ_PROTECTED").getState()
				&& !stateManager.getState("CERTIFIED").getState();
	}

	@Override
	public int getElementType() {
		return 1;
	}

	public DefaultPerspectiveTreeNode getPageParentNode() {
		return _parent;
	}
	
	public boolean isMainProgram() {
		return _isMainProgram;
	}

}
