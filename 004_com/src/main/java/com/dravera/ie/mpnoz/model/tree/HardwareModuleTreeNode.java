/*
 * Acts as the device-tree node for a program's base hardware module. The constructor takes the
 * module and equipment id from the given program. It also builds one page category node keyed by
 * the project's main program key. getChildren exposes that category node, plus a macros node when
 * the project has macros. The getPages methods wrap each program page in a PageTreeNode and record
 * the page numbers in iteration order under a key. movePage reads that recorded order for an
 * equipment id, so getPages(equipID) must run first.
 */
package com.dravera.ie.mpnoz.model.tree;

import com.dravera.ie.mpnoz.gui.actions.MovePageAction;
import com.dravera.ie.mpnoz.gui.devicePrograms.DeviceProgramHardwareNode;
import com.dravera.ie.mpnoz.gui.macros.ClosedMacrosParentNode;
import com.dravera.ie.mpnoz.gui.workspace.tree.generic.IWorkspaceTreeElement;
import com.dravera.ie.mpnoz.gui.workspace.tree.pageElements.ProjectTreeElement;
import com.dravera.ie.mpnoz.blocks.Page;
import com.dravera.ie.mpnoz.hardware.module.HardwareModule2;
import com.dravera.ie.mpnoz.middleware.ProgramInterface;
import com.dravera.ie.mpnoz.middleware.Middleware;
import com.dravera.ie.mpnoz.middleware.MiddlewareHolder;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Hardware Element on device Tree
 * 
 */
public class HardwareModuleTreeNode extends ProjectTreeElement {

	/** standard postfixes */ 
	private static final String CLOSE_PAREN = ")"; 

	/** standard postfixes */
	private static final String OPEN_PAREN_SPACE = " (";

	private final ProjectNode _project;
	private final Middleware _lnkMiddle;

	/** parent Equipment id */
	private String _equipID;

	private final DefaultPerspectiveTreeNode _pageCategoryNode;
	
	/**
	 * Keyed by main program key or equipment id; each list holds page numbers in the order
	 * getPages met them, and movePage rewrites it in place.
	 */
	HashMap<String, ArrayList<Integer>> _pageNumberOrderMap = new HashMap<String, ArrayList<Integer>>();

	private HardwareModule2 _hwModule = null;

	/** prefix to be eliminated for ui */
	private static final String PNOZ_PREFIX = "PNOZ";

	private ProgramInterface _mainProgram = null;
	
	public HardwareModuleTreeNode(ProjectNode project,
			ProgramInterface program) {
		super(project);

		_lnkMiddle = MiddlewareHolder.getMiddleware();

		_pageCategoryNode = new DefaultPerspectiveTreeNode(project,
				_lnkMiddle.getProject().getMainProgramKey());
		_project = project;
		_mainProgram = program;
		_hwModule = _mainProgram.getTableManager().getBaseModule();
		_equipID = program.getAssociatedHWModuleEquipmentID();
	}

	public String getText() {

		StringBuilder valueBuilder = new StringBuilder(_hwModule.getPhysicalHardwareName());

		// Everything before the first "PNOZ" is cut, so a name like "XYZ PNOZ m1p" with id "E1"
		// becomes "PNOZ m1p (E1)".
		int idx = valueBuilder.indexOf(PNOZ_PREFIX);
		valueBuilder.delete(0, idx);
		valueBuilder.append(OPEN_PAREN_SPACE);
		valueBuilder.append(_equipID);
		valueBuilder.append(CLOSE_PAREN);
		return valueBuilder.toString();
	}

	public IWorkspaceTreeElement[] getChildren() {
		if (!_lnkMiddle.getProject().getHardwareInterface().isHWSetUp()) {
			// Without set-up hardware the node reports null instead of an empty array.
			return null;
		}

		List<IWorkspaceTreeElement> children = new ArrayList<IWorkspaceTreeElement>();

		children.add(_pageCategoryNode);

		// Reset on every call so the category node always follows the project's current main
		// program key.
		_pageCategoryNode.setNodeID(_lnkMiddle.getProject().getMainProgramKey());

		Map macroMap = _lnkMiddle.getProject()
				.getMacroMgrInterface().getProjectMacroDataMap();

		// The macros node is added only for a non-empty map.
		if ((macroMap != null) && (macroMap.size() > 0)) {
			children.add(new ClosedMacrosParentNode(this, macroMap));
		}

		return children.toArray(new IWorkspaceTreeElement[children.size()]);
	}

	@Override
	public String getImageName() {
		if (_hwModule != null) {
			return _hwModule.getIconImage();
		}

		// Fallback icon when no base module was found.
		return "images/blockLimit.png";
	}

	@Override
	public boolean isCategory() {
		return true;
	}

	public ProjectNode getProject() {
		return _project;
	}

	public String getNodeID() {
		return _equipID;
	}
	
	public void setNodeID(String nodeId) {
		_equipID = nodeId;
	}

	@SuppressWarnings("unused")
	protected List<PageTreeNode> getPages() {

		ArrayList<Integer> pageOrder = new ArrayList<Integer>();

		// The old order for this key is dropped before the fresh list is stored below.
		if (_pageNumberOrderMap
				.containsKey(_lnkMiddle.getProject().getMainProgramKey())) {
			_pageNumberOrderMap
					.remove(_lnkMiddle.getProject().getMainProgramKey());
		}

		List<PageTreeNode> pages = null;
		pages = new ArrayList<PageTreeNode>();
		Collection<Page> c = _lnkMiddle.getProject().getMainProgram()
				.getPageInterface().getPageList().values();
		for (Page p : c) {
			pages.add(new PageTreeNode(p, _pageCategoryNode));
			pageOrder.add(p.getPageNumber());
		}

		_pageNumberOrderMap.put(_lnkMiddle.getProject().getMainProgramKey(),
				pageOrder);

		return pages;
	}
	
	protected List<PageTreeNode> getPages(String equipID) {

		ArrayList<Integer> pageOrder = new ArrayList<Integer>();

		if (_pageNumberOrderMap
				.containsKey(equipID)) {
			_pageNumberOrderMap
					.remove(equipID);
		}

		List<PageTreeNode> pages = null;
		pages = new ArrayList<PageTreeNode>();
		Map<Integer, Page> c = _lnkMiddle.getProject().getProgram(equipID)
				.getPageInterface().getPageList();

		DeviceProgramHardwareNode deviceProgramHW = getProject().getNodesEquipIdMap().get(equipID);

		// Pages are parented to the first child of the hardware node, which is cast to
		// DeviceProgramTreeNode.
		DeviceProgramTreeNode deviceProgramTreeNode = (DeviceProgramTreeNode) deviceProgramHW.getChildren()[0];
		
		for (Page p : c.values()) {
			pages.add(new PageTreeNode(p, deviceProgramTreeNode));
			pageOrder.add(p.getPageNumber());
		}

		_pageNumberOrderMap.put(equipID, pageOrder);

		return pages;
	}

	public void movePage(String equipID, int from, int to) {
		
		ArrayList<Integer> orderedPages = new ArrayList<Integer>();
		
		// Null here, and a failure below, if getPages(equipID) has not run for this id.
		orderedPages = _pageNumberOrderMap.get(equipID);

		_pageNumberOrderMap.remove(equipID);

		// Positions are 1-based, so the moved page lands at index to - 1.
		orderedPages.set((to - 1), new Integer(from));

		// The loops write position-based numbers rather than reading old values. For [1,2,3,4]
		// with from=3, to=1 this gives [3,1,2,4]. With from=1, to=3 it gives [2,3,1,4].
		if (from > to) { // Shift right
			for (int i = to; i < from; i++) {
				orderedPages.set(i, new Integer(i));
			}
		} else { // Shift Left
			for (int i = from; i < to; i++) {
				orderedPages.set((i - 1), new Integer(i + 1));
			}
		}
		

		int[] ordered = new int[orderedPages.size()];

		Integer val = null;

		// Unboxes the list into the int array that MovePageAction takes.
		for (int loop = 0; loop < ordered.length; loop++) {

			val = orderedPages.get(loop);
			ordered[loop] = val;
		}

		// The rewritten order is stored back so a later move starts from it.
		_pageNumberOrderMap.put(equipID, orderedPages);
		
		MovePageAction ap = new MovePageAction(equipID, ordered, to);
		ap.run();
	}

}
