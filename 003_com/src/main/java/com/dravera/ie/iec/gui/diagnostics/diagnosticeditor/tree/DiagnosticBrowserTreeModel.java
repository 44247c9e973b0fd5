/*
 * Builds and maintains a Swing tree model that shows the diagnostic types held by a
 * DiagnosticEditorModel under three fixed branches: MBS, word and bit. The constructor hangs the
 * branch nodes under an empty root, then populateFromPvis reads the model's type arrays and adds
 * one node per type, with event nodes and their action nodes below it, plus instance nodes when
 * instance mode is on. The copy and create methods clone a type, give it a fresh id from the
 * adapter and a unique name, register it with _model and insert its node, firing the matching
 * DefaultTreeModel events. valueForPathChanged checks in-place renames for duplicates and length
 * and sets the shared dirty flag, which populateToPvis tests before writing _model back.
 */
package com.dravera.ie.iec.gui.diagnostics.diagnosticeditor.tree;

import com.dravera.ie.common.states.PilzStateManager;
import com.dravera.ie.iec.gui.common.resources.ResUtils;
import com.dravera.ie.iec.gui.common.tree.PilzTreeNode;
import com.dravera.ie.iec.gui.common.util.DlgUtil;
import com.dravera.ie.iec.gui.diagnostics.DiagnosticManager;
import com.dravera.ie.iec.gui.diagnostics.diagnosticeditor.DiagnosticEditorIconFactory;
import com.dravera.ie.iec.gui.diagnostics.diagnosticeditor.DiagnosticEditorModel;
import com.dravera.ie.iec.gui.diagnostics.diagnosticeditor.common.DiagnosticsChangedFlag;
import com.dravera.ie.iec.gui.diagnostics.facade.IDiagnosticType;
import com.dravera.ie.iec.gui.diagnostics.facade.IMbsDiagnosticType;
import com.dravera.ie.iec.gui.diagnostics.facade.IMbsInstance;
import com.dravera.ie.iec.gui.diagnostics.facade.PgDiagAction;
import com.dravera.ie.iec.gui.diagnostics.facade.PgDiagEvent;
import com.dravera.ie.iec.gui.diagnostics.facade.PgMbsDiag;
import com.dravera.ie.iec.gui.diagnostics.facade.PgUserDiag;

import java.util.Enumeration;

import javax.swing.ImageIcon;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

/**
 * The model of the diagnostic browser tree.
 * 
 */
public class DiagnosticBrowserTreeModel extends DefaultTreeModel {
    /**
     * Parent of every MBS type node: types from the model's first MBS list are appended first, and
     * user MBS types are inserted after them at an index computed in addMBSDiag.
     */
    private PilzTreeNode _mbsRootNode = null;

    /**
     * Word type nodes live here; addUserDiag and createCopyOfWordType sort this branch after each
     * addition.
     */
    private PilzTreeNode _wordRootNode = null;

    /**
     * Bit type nodes live here; addUserDiag sorts this branch, but createCopyOfBitType appends
     * without sorting.
     */
    private PilzTreeNode _bitRootNode = null;

    /**
     * When true, MBS types get child instance nodes, which changes where event nodes hang and
     * which object the copy methods take as their source.
     */
    private boolean _instanceMode = false;
    
    /**
     * Middle-layer model created by this tree model and shared through getMiddleLayerModel; every
     * create or copy method registers its new object here.
     */
    private DiagnosticEditorModel _model = null;
    
    /**
     * Supplies the action listener for the three branch nodes, the popup factory for all other
     * nodes, and the split pane that parents the name-length error dialog.
     */
    private DiagnosticBrowserTreeController _controller;
	
	/**
	 * Upper bound on a renamed diagnostic's length: a 41-character name is refused with an error
	 * dialog in valueForPathChanged, while 40 characters is accepted.
	 */
	public static final int MAX_DIAGNOSTIC_NAME_LENGTH = 40;

    /**
     * _model and _instanceMode must be set before populateFromPvis runs at the end, because it
     * reads both.
     */
    public DiagnosticBrowserTreeModel(DiagnosticBrowserTreeController controller) {
        super(new PilzTreeNode());
        _controller = controller;
        
		_model = new DiagnosticEditorModel();
		// Read only here, so the tree keeps the mode that was in force when it was built,
		// including across refresh.
		_instanceMode = PilzStateManager.getSoleInstance().getState("INSTANCE_MODE").getState();
		// Set up the nodes that will be displayed in the tree.
		ImageIcon icon = DiagnosticEditorIconFactory.getMbsRootIcon();
		_mbsRootNode = new MBSRootNode("", "", // key name for tooltip text in
				// resources.
				icon, icon, null,
				ResUtils.getResString("DIAGNOSTIC_TYPE_MBS"), _controller.getActionListener());

		// Word diagnostics
		icon = DiagnosticEditorIconFactory.getWordRootIcon();
		_wordRootNode = new WordRootNode("", "", // key name for tooltip text in
				// resources.
				icon, icon, null, ResUtils.getResString("DIAGNOSTIC_TYPE_WORD"), _controller.getActionListener());

		// Bit Strip diagnostics
		icon = DiagnosticEditorIconFactory.getBitRootIcon();
		_bitRootNode = new BitRootNode("", "", // key name for tooltip text in
				// resources.
				icon, icon, null, ResUtils.getResString("DIAGNOSTIC_TYPE_BIT"), _controller.getActionListener());

		// The cast holds because the constructor passed a PilzTreeNode to super as the root.
		PilzTreeNode root = (PilzTreeNode) this.getRoot();

		// The add order fixes the branch order under the root as MBS, word, bit.
		root.add(_mbsRootNode);
		this.nodeChanged(_mbsRootNode);
		root.add(_wordRootNode);
		this.nodeChanged(_wordRootNode);
		root.add(_bitRootNode);
		this.nodeChanged(_bitRootNode);

		// Populate the tree with nodes and leaves from the Pvis.
		populateFromPvis();
    }

    /**
	 * Refresh the Diagnostic Tree.
	 */
	public void refresh() {
		// populateFromPvis only adds nodes, so when the branches already hold nodes, clear them
		// with emtpyModel first or every type appears twice.
		populateFromPvis();
	}
    
    /**
     * The first MBS list has to be added before the user list, because addMBSDiag places each user
     * type at the first list's length plus its own index and so needs those earlier children in
     * place. Any exception is printed and stops population part way, leaving the nodes added up to
     * that point.
     */
    private void populateFromPvis() {
		IMbsDiagnosticType _PilzMbsDiagnosticTypes[] = null, _userMbsDiagnosticTypes[] = null;

		PgUserDiag _bitWordDiagnosticTypes[] = null;
		_PilzMbsDiagnosticTypes = _model.getPilzMbsDiagnosticTypes();
		_userMbsDiagnosticTypes = _model.getUserMbsDiagnosticTypes();
		_bitWordDiagnosticTypes = _model.getBitWordDiagnosticTypes();
		try {
			for (int i = 0; i < _PilzMbsDiagnosticTypes.length; i++) {

				DiagnosticTypeTreeNode categoryNode = addMBSDiag(_PilzMbsDiagnosticTypes[i]);
				IMbsInstance instances[] = _PilzMbsDiagnosticTypes[i].getInstances();
				// In instance mode, addMBSDiag may already have added an instance node built from
				// the type itself; the type's own instances are then placed next to it by instance
				// number.
				if (_instanceMode) {
					for (int j = 0; j < instances.length; j++) {
						addMbsInstance(categoryNode, instances[j]);
					}
				}

			}

			for (int i = 0; i < _userMbsDiagnosticTypes.length; i++) {
				DiagnosticTypeTreeNode categoryNode = addMBSDiag(_userMbsDiagnosticTypes[i]);
				IMbsInstance instances[] = _userMbsDiagnosticTypes[i].getInstances();
				if (_instanceMode) {
					for (int j = 0; j < instances.length; j++) {
						addMbsInstance(categoryNode, instances[j]);
					}
				}
			}

			// Word and bit types share one array; addUserDiag sends each one to its branch by
			// getIsWord.
			for (int i = 0; i < _bitWordDiagnosticTypes.length; i++) {

				addUserDiag(_bitWordDiagnosticTypes[i]);
			}
			// Added after the nodes are in place, so on the first call the insertion events fired
			// above do not reach the dirty flag.
			this.addTreeModelListener(DiagnosticsChangedFlag.instance());
			
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
    
    /**
	 * Save the changes made in this tree into the middle layer.
	 */
	public void populateToPvis() {
		// Writes back only when an edit set the flag, then clears it, so a second call without new
		// edits does nothing.
		if (DiagnosticsChangedFlag.getDirtyFlagStatus()) {
			_model.populateToPvis();
			DiagnosticsChangedFlag.setDirtyFlagStatus(false);
		}

	}
    
    /**
     * The assert requires the type object to carry instance number 0; it is checked only when
     * assertions are enabled.
     */
    private DiagnosticTypeTreeNode addMBSDiag(IMbsDiagnosticType mbsDiagnostic) {
		assert (mbsDiagnostic.getInstance() == 0);

		boolean isPilzObject = mbsDiagnostic.isPilzObject();
		// Create a new node in the tree.
		DiagnosticTypeTreeNode categoryNode = createNewMBSCategoryNode(mbsDiagnostic);

		if (!isPilzObject) {
			// Else Insert the node to the User diagnostics partition of the
			// tree.
			int index = _model.getPilzMbsDiagnosticTypes().length + _model.getIndexOfUserMBSDiagnostic(mbsDiagnostic);
			_mbsRootNode.insert(categoryNode, index);
			int childIndices[] = new int[1];
			childIndices[0] = index;
			this.nodesWereInserted(_mbsRootNode, childIndices);
		} else {
			// Inserting Pilz object. Just append it to the mbsRootNode and
			// update model.
			_mbsRootNode.add(categoryNode);

			int indices[] = new int[1];
			// The appended node is the last child, so its index is the child count minus one, e.g.
			// 3 when the branch now has 4 children.
			indices[0] = _mbsRootNode.getChildCount() - 1;
			this.nodesWereInserted(_mbsRootNode, indices);
		}
		
		// In instance mode, a type whose block name does not start with "FB" is shown through an
		// instance node built from the type object itself, and its events go under that instance.
		// Otherwise the events hang directly under the category node.
		if (_instanceMode && !mbsDiagnostic.getBlockName().startsWith("FB"))
			addMbsInstance(categoryNode, mbsDiagnostic);
		else
			addEventsForDiagnosticInstance(mbsDiagnostic, categoryNode);
		this.nodeChanged(categoryNode);

		return categoryNode;
	}

    /**
     * Creates the instance node, places it among the category's children by instance number, then
     * adds its event and action children below it.
     */
    private DiagnosticInstanceTreeNode addMbsInstance(DiagnosticTypeTreeNode categoryNode,IMbsInstance mbsInstance){
		IMbsDiagnosticType mbsDiagnostic = (IMbsDiagnosticType) categoryNode.getUserObject();
		DiagnosticInstanceTreeNode instanceNode = createNewMBSInstanceNode(mbsInstance,false);

		addMBSInstanceToMBSCategory(categoryNode, instanceNode);
		
		addEventsForDiagnosticInstance(mbsInstance, instanceNode);
		this.nodeChanged(instanceNode);

		return instanceNode;

    }
    
	/**
	 * Duplicate the selected User defined diagnostic editor type.
	 */
	protected WordDiagnosticTypeNode createCopyOfWordType(PgUserDiag word) {
		// The clone gets a new user diagnostic id and a unique name before its node is built, so
		// the copy never shares either with its source.
		WordDiagnosticTypeNode newWordNode = null;

		ImageIcon icon = DiagnosticEditorIconFactory.getWordDiagTypeIcon();
		// Create a copy of the selected word type diagnostic type
		PgUserDiag newDiagnosticItem = (PgUserDiag) word.clone();
		// Generate a new Diagnostic ID
		newDiagnosticItem.setId(DiagnosticManager.instance().getPvisAdapter().createUserDiagId());

		// Each clash increments count and restarts the scan from the first child, using the base
		// name plus "(count)". Example: if base and base(1) both exist, the first pass hits base
		// and moves to base(1), the second hits base(1) and moves to base(2), and the third finds
		// no match. Only the word branch is checked, case-sensitively, against each node's
		// toString.
		boolean hasSameNamedNode = false;
		String originalCopyName = ResUtils.getArgString("COPY_OF_USER_DIAGNOSTIC", new Object[] { word
				.getDiagnosticName() });
		String copyName = originalCopyName;
		Enumeration childrenEnum = null;
		int count = 0;
		do {
			childrenEnum = _wordRootNode.children();
			hasSameNamedNode = false;
			while (childrenEnum.hasMoreElements()) {
				if (childrenEnum.nextElement().toString().equals(copyName)) {
					hasSameNamedNode = true;
					count++;
					copyName = originalCopyName + "(" + count + ")";
					break;
				}
			}

		} while (hasSameNamedNode);
		newDiagnosticItem.setDiagnosticName(copyName);
		// Events of the clone become user event nodes (flag true) holding action nodes titled by
		// their action text; unlike addEventsForDiagnosticInstance, no event numbers are set here.
		newWordNode = new WordDiagnosticTypeNode("", "", icon, icon, null, newDiagnosticItem, _controller.getPopupFactory());
		// Add all the events of the copied diagnostic to the new node.
		for (int i = 0; i < newDiagnosticItem.getDiagEventCount(); i++) {
			PgDiagEvent event = newDiagnosticItem.getDiagEvent(i);
			ImageIcon eventIcon = DiagnosticEditorIconFactory.getDiagEventIcon();
			EventTreeNode eventNode = new EventTreeNode("", "", eventIcon, eventIcon, null, event, true, _controller.getPopupFactory());
			for (int j = 0; j < event.getDiagActionCount(); j++) {
				PgDiagAction action = event.getDiagAction(j);
				ImageIcon actionIcon = DiagnosticEditorIconFactory.getDiagActionIcon();
				ActionTreeNode actionNode = new ActionTreeNode(action.getActionText(), "", "", actionIcon, actionIcon,
						null, action, _controller.getPopupFactory());
				eventNode.add(actionNode);
			}
			newWordNode.add(eventNode);
		}
		// Sorting may move the new node anywhere among its siblings, so the whole branch is
		// reported changed rather than one insertion index.
		_wordRootNode.add(newWordNode);
		((SortableTreeNode) _wordRootNode).sort();
		this.nodeStructureChanged(_wordRootNode);

		// The model learns of the copy only after its node is in the tree.
		_model.addUserType(newDiagnosticItem);

		this.nodeChanged(newWordNode);
		return newWordNode;

	}

	/**
	 * Duplicate the selected User defined diagnostic editor type.
	 */
	protected BitDiagnosticTypeNode createCopyOfBitType(PgUserDiag bit) {
		// Works like createCopyOfWordType, except that the name check covers only the bit branch
		// and the branch is not sorted afterwards.
		BitDiagnosticTypeNode newBitNode = null;

		ImageIcon icon = DiagnosticEditorIconFactory.getBitDiagTypeIcon();
		// Create a copy of the selected bit type diagnostic type
		PgUserDiag newDiagnosticItem = (PgUserDiag) bit.clone();
		// Generate a new Diagnostic ID
		newDiagnosticItem.setId(DiagnosticManager.instance().getPvisAdapter().createUserDiagId());

		String originalCopyName = ResUtils.getArgString("COPY_OF_USER_DIAGNOSTIC",
				new Object[] { bit.getDiagnosticName() });
		String copyName = originalCopyName;
		Enumeration childrenEnum = null;
		boolean hasSameNamedNode = false;
		int count = 0;

		do {
			// Same renaming scheme as for word copies: each clash increments count and restarts
			// the scan, producing names such as base(1) and base(2).
			childrenEnum = _bitRootNode.children();
			hasSameNamedNode = false;
			while (childrenEnum.hasMoreElements()) {
				if (childrenEnum.nextElement().toString().equals(copyName)) {
					hasSameNamedNode = true;
					count++;
					copyName = originalCopyName + "(" + count + ")";
					break;
				}
			}

		} while (hasSameNamedNode);

		newDiagnosticItem.setDiagnosticName(copyName);

		newBitNode = new BitDiagnosticTypeNode("", "", icon, icon, null, newDiagnosticItem, _controller.getPopupFactory());
		// Add all the events of the copied diagnostic to the new node.
		for (int i = 0; i < newDiagnosticItem.getDiagEventCount(); i++) {
			PgDiagEvent event = newDiagnosticItem.getDiagEvent(i);
			ImageIcon eventIcon = DiagnosticEditorIconFactory.getDiagEventIcon();
			EventTreeNode eventNode = new EventTreeNode("", "", eventIcon, eventIcon, null, event, true, _controller.getPopupFactory());
			for (int j = 0; j < event.getDiagActionCount(); j++) {
				PgDiagAction action = event.getDiagAction(j);
				ImageIcon actionIcon = DiagnosticEditorIconFactory.getDiagActionIcon();
				ActionTreeNode actionNode = new ActionTreeNode(action.getActionText(), "", "", actionIcon, actionIcon,
						null, action, _controller.getPopupFactory());

				eventNode.add(actionNode);
			}
			newBitNode.add(eventNode);
		}
		// With no sort, the new node stays last, so its index is the child count minus one and a
		// single insertion event is enough.
		_bitRootNode.add(newBitNode);
		_model.addUserType(newDiagnosticItem);

		int indices[] = new int[1];
		indices[0] = _bitRootNode.getChildCount() - 1;
		this.nodesWereInserted(_bitRootNode, indices);
		this.nodeChanged(newBitNode);

		return newBitNode;
	}

    
	/* Helper functions to implement the above methods */
	private DiagnosticInstanceTreeNode createNewMBSInstanceNode(IMbsInstance mbsInstance, boolean pilzObject) {
		// The pilz flag is not consulted; every instance node gets the user MBS instance icon.
		ImageIcon icon;
		icon = DiagnosticEditorIconFactory.getUserMbsInstanceIcon();
		DiagnosticInstanceTreeNode instanceNode = new DiagnosticInstanceTreeNode("", "", icon, icon, null, mbsInstance, _controller.getPopupFactory());
		this.nodeChanged(instanceNode);
		return instanceNode;
	}

	/**
	 * The icon depends only on the type's isPilzObject flag; the node itself is built the same way
	 * for both kinds.
	 */
	private DiagnosticTypeTreeNode createNewMBSCategoryNode(IMbsDiagnosticType mbsType) {
		DiagnosticTypeTreeNode treeNode;
		ImageIcon icon;
		if (mbsType.isPilzObject()) {
			icon = DiagnosticEditorIconFactory.getPilzMbsIcon();
		} else {
			icon = DiagnosticEditorIconFactory.getMbsDiagTypeIcon();
		}
		treeNode = new DiagnosticTypeTreeNode("", "", icon, icon, null, mbsType, _controller.getPopupFactory());
		this.nodeChanged(treeNode);
		return treeNode;
	}

	/**
	 * The instance number is used as the child position when it is below the current child count.
	 * Example: instance 1 in a category with 3 children goes to index 1 and the whole category is
	 * reported changed; instance 5 with 3 children is appended at index 3 with a single insertion
	 * event.
	 */
	private void addMBSInstanceToMBSCategory(DiagnosticTypeTreeNode categoryNode, DiagnosticInstanceTreeNode instanceNode) {
		
		IMbsInstance mbsInstance = (IMbsInstance) instanceNode.getUserObject();
		if (mbsInstance.getInstance() < categoryNode.getChildCount()) {
			categoryNode.insert(instanceNode, mbsInstance.getInstance());
			this.nodeStructureChanged(categoryNode);
		} else {
			categoryNode.add(instanceNode);
			this.nodesWereInserted(categoryNode, new int[] { categoryNode.getChildCount() - 1 });
		}

	}

	/**
	 * getIsWord picks the branch. The branch is sorted after each addition and reported changed as
	 * a whole, and the events are added only after that sort.
	 */
	private void addUserDiag(PgUserDiag diagnostic) {
		DefaultMutableTreeNode diagnosticNode;

		if (diagnostic.getIsWord()) {
			ImageIcon icon = DiagnosticEditorIconFactory.getWordDiagTypeIcon();
			diagnosticNode = new WordDiagnosticTypeNode("", "", icon, icon, null, diagnostic, _controller.getPopupFactory());
			((WordDiagnosticTypeNode) diagnosticNode).setTitle(diagnostic.getDiagnosticName());
			_wordRootNode.add(diagnosticNode);
			this.nodeChanged(diagnosticNode);
			((SortableTreeNode) _wordRootNode).sort();
			this.nodeStructureChanged(_wordRootNode);
			// Add all the events associated with this diagnostic

			addEventsForDiagnosticInstance(diagnostic, diagnosticNode);
		} else {
			ImageIcon icon = DiagnosticEditorIconFactory.getBitDiagTypeIcon();
			diagnosticNode = new BitDiagnosticTypeNode("", "", icon, icon, null, diagnostic, _controller.getPopupFactory());
			((BitDiagnosticTypeNode) diagnosticNode).setTitle(diagnostic.getDiagnosticName());
			_bitRootNode.add(diagnosticNode);
			this.nodeChanged(diagnosticNode);
			((SortableTreeNode) _bitRootNode).sort();
			this.nodeStructureChanged(_bitRootNode);
			// Add all the events associated with this diagnostic
			addEventsForDiagnosticInstance(diagnostic, diagnosticNode);

		}
	}

	/**
	 * Adds the events of the diagnostic, and their actions, below the given node.
	 * 
	 * @param diag
	 * @param diagnosticNode
	 */
	private void addEventsForDiagnosticInstance(IDiagnosticType diag, DefaultMutableTreeNode diagnosticNode) {

		// Each event number is the node's child count before the add plus one, so on a node with
		// no children the events are numbered 1, 2, 3 in list order. Events count as user events
		// unless diag is an IMbsDiagnosticType.
		for (int i = 0; i < diag.getDiagEventCount(); i++) {
			PgDiagEvent event = diag.getDiagEvent(i);
			ImageIcon icon = DiagnosticEditorIconFactory.getDiagEventIcon();
			boolean isUserEvent = diag instanceof IMbsDiagnosticType ? false : true;
			EventTreeNode eventNode = new EventTreeNode("",		// DAI text ID
					"", // key name for tooltip text in resources.
					icon, icon, null,
					event, isUserEvent, _controller.getPopupFactory());

			eventNode.setEventNumber(diagnosticNode.getChildCount() + 1);
			diagnosticNode.add(eventNode);
			this.nodeChanged(diagnosticNode);
			// Only word and bit type nodes are sorted here, since MBS type and instance nodes are
			// excluded; the cast therefore expects every other node passed in to be a
			// SortableTreeNode.
			if (!(diagnosticNode instanceof DiagnosticTypeTreeNode) && !(diagnosticNode instanceof DiagnosticInstanceTreeNode)) {
				((SortableTreeNode) diagnosticNode).sort();
			}
			this.nodeStructureChanged(diagnosticNode);
			// Add corresponding actions
			addActionsForEvent(event, eventNode);
		}
	}

	/**
	 * @param event
	 * @param eventNode
	 */
	private void addActionsForEvent(PgDiagEvent event, DefaultMutableTreeNode eventNode) {

		// eventNode must be an EventTreeNode for the cast below. Actions are added in list order,
		// titled by their action text, and no model event is fired for them.
		for (int i = 0; i < event.getDiagActionCount(); i++) {
			PgDiagAction action = event.getDiagAction(i);
			ImageIcon icon = DiagnosticEditorIconFactory.getDiagActionIcon();
			ActionTreeNode actionNode = new ActionTreeNode(action.getActionText(), "", "", icon, icon, null, action, _controller.getPopupFactory());
			((EventTreeNode) eventNode).add(actionNode);
		}
	}

	/**
	 * Create an mbstype from instance.
	 */
	protected DiagnosticTypeTreeNode createMBSDiagnosticTypeFromInstance(DefaultMutableTreeNode instanceNodeCurrent) {
		// The instance node's user object must also be an IMbsDiagnosticType. The clone is turned
		// into a stand-alone user type (flag cleared, no parent, instance 0, new MBS id, generated
		// name) and registered with _model. It is then shown as a category node with one instance
		// node built from the same copy, which carries the events. The category is appended at the
		// end of the MBS branch. Any throwable, including a checked one from clone, leaves
		// unchanged through sneakyThrow.
		try {
			IMbsDiagnosticType mbsDiagnostic = null;
			if (instanceNodeCurrent instanceof DiagnosticInstanceTreeNode)
				mbsDiagnostic = (IMbsDiagnosticType) instanceNodeCurrent.getUserObject();

			IMbsDiagnosticType copyOfMbs = (IMbsDiagnosticType) mbsDiagnostic.clone();
			copyOfMbs.setPilzObject(false);
			String category = generateNewCategoryName(copyOfMbs.getDiagnosticName());
			copyOfMbs.setParent(null);
			copyOfMbs.setDiagnosticName(category);
			copyOfMbs.setInstance(0);
			copyOfMbs.setId(DiagnosticManager.instance().getPvisAdapter().createMbsDiagId());
			_model.addMbsType(copyOfMbs);

			DiagnosticTypeTreeNode newCategoryNode = createNewMBSCategoryNode(copyOfMbs);
			DiagnosticInstanceTreeNode newInstanceNode = createNewMBSInstanceNode(copyOfMbs, false);
			newCategoryNode.add(newInstanceNode);

			addEventsForDiagnosticInstance(copyOfMbs, newInstanceNode);

			_mbsRootNode.add(newCategoryNode);

			int indices[] = new int[1];
			indices[0] = _mbsRootNode.getChildCount() - 1;
			this.nodesWereInserted(_mbsRootNode, indices);

			return newCategoryNode;
		} catch (Throwable thrown) {
			throw sneakyThrow(thrown);
		}
	}

	/**
	 * Create a copy of the given mbs type.
	 */
	protected DiagnosticTypeTreeNode createMBSDiagnosticTypeFromType(DefaultMutableTreeNode typeNodeCurrent) {
		// Returns null unless the node is a DiagnosticTypeTreeNode.
		try {
			IMbsDiagnosticType mbsDiagnostic = null;
			IMbsDiagnosticType newMbsDiagnostic = null;
			DiagnosticTypeTreeNode newCategoryNode = null;
			String newCategoryName = "";
			if (typeNodeCurrent instanceof DiagnosticTypeTreeNode) {

				// In instance mode with a block name not starting with "FB", the source is the
				// object of the first child instance node, which addMBSDiag built from the type
				// itself; otherwise it is the type node's own object.
				if (_instanceMode && !((PgMbsDiag) ((DiagnosticTypeTreeNode) typeNodeCurrent).getUserObject()).getBlockName().startsWith("FB")) {
					mbsDiagnostic = (IMbsDiagnosticType) ((DiagnosticInstanceTreeNode) typeNodeCurrent
							.getChildAt(0)).getUserObject();
				} else {
					mbsDiagnostic = (IMbsDiagnosticType) typeNodeCurrent.getUserObject();
				}

				newMbsDiagnostic = (IMbsDiagnosticType) mbsDiagnostic.clone();
				newMbsDiagnostic = (IMbsDiagnosticType) mbsDiagnostic.copy(newMbsDiagnostic, false);

				newCategoryName = generateNewCategoryName(mbsDiagnostic.getDiagnosticName());
				newMbsDiagnostic.setDiagnosticName(newCategoryName);
				// Each instance of the copy receives a fresh MBS id, so none keeps its source's
				// id.
				IMbsInstance[] instances = newMbsDiagnostic.getInstances();
				for (int i = 0; i < instances.length; i++) {
					instances[i].setId(DiagnosticManager.instance().getPvisAdapter().createMbsDiagId());
				}
				// Registered before addMBSDiag, because that method reads the copy's position
				// among the model's user types to compute the insert index.
				_model.addMbsType(newMbsDiagnostic);

				newCategoryNode = addMBSDiag(newMbsDiagnostic);
				if(newCategoryNode instanceof DiagnosticTypeTreeNode)
					newCategoryNode = newCategoryNode;
				else
					newCategoryNode = null;
				if (_instanceMode) {
					for (int i = 0; i < instances.length; i++) {
						addMbsInstance(newCategoryNode, instances[i]);
					}
				}
			}
			return newCategoryNode;
		} catch (Throwable thrown) {
			throw sneakyThrow(thrown);
		}
	}
	
	/**
	 * Returns null for anything other than a type node. The new instance is built with
	 * copy(mbsDiagnostic, true) and stripped of nested instances, then given the lowest free
	 * instance number starting at 1. It is registered in _model under its type before its node is
	 * placed by that number.
	 */
	public DiagnosticInstanceTreeNode createMBSInstanceForType(DefaultMutableTreeNode categoryNode) {

		IMbsDiagnosticType newMbsDiagnostic = null;
		IMbsInstance newMbsInstance = null;
		DiagnosticInstanceTreeNode newInstanceNode = null;
		String newCategoryName = "";
		if (!(categoryNode instanceof DiagnosticTypeTreeNode)) {
			return null;
		} else {

			IMbsDiagnosticType mbsDiagnostic = (IMbsDiagnosticType) ((DiagnosticTypeTreeNode) categoryNode)
					.getUserObject();

			newMbsInstance = (IMbsInstance) mbsDiagnostic.copy(mbsDiagnostic, true);
			((IMbsDiagnosticType) newMbsInstance).clearInstances();
			// Find the lowest instance number not used by an existing instance node
			int instanceNumber = 0;
			boolean match = false;
			// Each pass tries the next number and checks it against every instance node's number.
			// Example: with children numbered 1, 2 and 4, the loop tries 1 and 2, both taken, and
			// settles on 3.
			do {
				instanceNumber++;
				match = true;
				for (int i = 0; i < categoryNode.getChildCount(); i++) {
					if (categoryNode.getChildAt(i) instanceof DiagnosticInstanceTreeNode
							&& ((IMbsInstance) ((DiagnosticInstanceTreeNode) categoryNode.getChildAt(i))
									.getUserObject()).getInstance() == instanceNumber) {
						match = false;
						// Setting i to the child count ends the inner scan once the number is
						// found taken.
						i = categoryNode.getChildCount();
					}
				}
			} while (!match);
			newMbsInstance.setInstance(instanceNumber);

			_model.addMbsInstance(newMbsInstance, mbsDiagnostic);

			newInstanceNode = addMbsInstance((DiagnosticTypeTreeNode)categoryNode, newMbsInstance);
			if(newInstanceNode instanceof DiagnosticInstanceTreeNode)
				return newInstanceNode;
			else
				return null;
		}
	}

	
	private int getIdentifier(IMbsDiagnosticType mbsDiag){
		IMbsInstance[] instances = mbsDiag.getInstances();
		int maxInstances = 0;
		for(int i=0;i<instances.length;i++){
			if(maxInstances<(instances[i].getInstance()))
				maxInstances = instances[i].getInstance();
		}
		return maxInstances;
	}
	
	/**
	 * Generates a new category name.
	 * 
	 * @param diagnosticName
	 *            The selected diagnostic name.
	 */
	private String generateNewCategoryName(String diagnosticName) {
		// Counts MBS siblings whose name continues diagnosticName with "_" plus the caption C,
		// compared ignoring case; a sibling with exactly diagnosticName is skipped. With no match,
		// the result is name_C. Otherwise a counter starting at that count is zero-padded below 10
		// and raised until no MBS node has the name: if only Motor_C exists, the count is 1 and
		// the result is Motor_C(01); 10 or more is not padded, e.g. Motor_C(10). Every MBS child's
		// user object must be an IDiagnosticType.
		int firstGeneratedNameNumber = 0;
		String proposedCategoryName = "";
		String currentNodeName = "";
		DefaultMutableTreeNode currentNode = null;
		
		for (int i = 0; i < _mbsRootNode.getChildCount(); i++) {
			currentNode = (DefaultMutableTreeNode) _mbsRootNode.getChildAt(i);
			currentNodeName = ((IDiagnosticType) currentNode.getUserObject()).getDiagnosticName();
			if (currentNodeName.equals(diagnosticName)) {
				continue;
			}

			proposedCategoryName = "";
			if (currentNodeName.length() > diagnosticName.length()) {
				proposedCategoryName = currentNodeName.substring(0, diagnosticName.length());
				if (proposedCategoryName.equals(diagnosticName)) {
					if (currentNodeName.length() > diagnosticName.length()
							+ ResUtils.getResString("DIAGNOSTIC_NEW_CAPTION").length()) {
						// Take the part following the diagnostic name as a
						// candidate for an already generated name
						proposedCategoryName = currentNodeName.substring(diagnosticName.length(),
								diagnosticName.length() + ResUtils.getResString("DIAGNOSTIC_NEW_CAPTION").length() + 1);

						if (proposedCategoryName.equalsIgnoreCase("_" + ResUtils.getResString("DIAGNOSTIC_NEW_CAPTION"))) {
							firstGeneratedNameNumber++;
						}
					}
				}
			}
		}

		if (firstGeneratedNameNumber == 0) {
			return diagnosticName + "_" + ResUtils.getResString("DIAGNOSTIC_NEW_CAPTION");
		}

		// There are already generated names for this diagnostic.
		// We have to append the number.
		String validNumber = new Integer(firstGeneratedNameNumber).toString();
		if(firstGeneratedNameNumber<10)
			validNumber = "0"+validNumber;
		proposedCategoryName = diagnosticName + "_" + ResUtils.getResString("DIAGNOSTIC_NEW_CAPTION") + "(" + validNumber + ")";

		// Check whether the name has been already taken or not
		for (;;) {
			
			if (checkIfMBSNodeNameAlreadyExists(proposedCategoryName)) {
				// The new name is already present in the current module.
				// We have to check the next number too
				firstGeneratedNameNumber++;
				validNumber = new Integer(firstGeneratedNameNumber).toString();
				if(firstGeneratedNameNumber<10)
					validNumber = "0"+validNumber;
				proposedCategoryName = diagnosticName + "_" + ResUtils.getResString("DIAGNOSTIC_NEW_CAPTION") + "(" + validNumber + ")";
			} else {
				return proposedCategoryName.trim();
			}
		}

	}

	/**
	 * Compares ignoring case, so "abc" counts as taken when "ABC" exists; generateNewCategoryName
	 * relies on this when picking a free numbered name.
	 */
	public boolean checkIfMBSNodeNameAlreadyExists(String newNodeName) {
		String currentNodeName = "";
		DefaultMutableTreeNode currentNode;
		boolean isExisting = false;
		for (int i = 0; i < _mbsRootNode.getChildCount(); i++) {
			currentNode = (DefaultMutableTreeNode) _mbsRootNode.getChildAt(i);
			currentNodeName = ((IDiagnosticType) currentNode.getUserObject()).getDiagnosticName();
			if (currentNodeName.equalsIgnoreCase(newNodeName)) {
				isExisting = true;
				break;
			}
		}
		return isExisting;

	}

	/* helper function to check if a word node with the given name exists */
	public boolean checkIfWordNodeNameAlreadyExists(String newNodeName) {
		// Unlike the MBS check, this one covers only the word branch and compares
		// case-sensitively.
		String currentNodeName = "";
		DefaultMutableTreeNode currentNode;
		boolean isExisting = false;
		for (int i = 0; i < _wordRootNode.getChildCount(); i++) {
			currentNode = (DefaultMutableTreeNode) _wordRootNode.getChildAt(i);
			currentNodeName = ((IDiagnosticType) currentNode.getUserObject()).getDiagnosticName();
			if (currentNodeName.equals(newNodeName)) {
				isExisting = true;
				break;
			}
		}
		return isExisting;
	}

	/**
	 * Clear the tree model. All nodes and types are removed.
	 */
	public void emtpyModel() {
		// Removes the first child until each branch is empty, so removeNodeFromParent fires one
		// removal event per node. The three branch nodes stay, and _model is not touched.
		DefaultMutableTreeNode currentNodeName = null;
		// Delete all MBS diagnostics
		while (_mbsRootNode.getChildCount() > 0) {
			currentNodeName = (DefaultMutableTreeNode) _mbsRootNode.getChildAt(0);
			this.removeNodeFromParent(currentNodeName);
		}

		// Delete all Bit strip diagnostics from the tree
		currentNodeName = null;

		while (_bitRootNode.getChildCount() > 0) {
			currentNodeName = (DefaultMutableTreeNode) _bitRootNode.getChildAt(0);
			this.removeNodeFromParent(currentNodeName);
		}

		// Delete all Word diagnostics from the tree
		currentNodeName = null;

		while (_wordRootNode.getChildCount() > 0) {
			currentNodeName = (DefaultMutableTreeNode) _wordRootNode.getChildAt(0);
			this.removeNodeFromParent(currentNodeName);
		}

	}

	/**
	 * Inline editing of the tree nodes.
	 */
	public void valueForPathChanged(TreePath path, Object newValue) {

		// Only MBS type, word type and bit type nodes get these checks; any other node falls
		// through to the default behaviour at the end. A refused name leaves the old one in place
		// without a message, except when the name is too long.
		Enumeration children = null;

		// The new name of a node must differ from the names of the other
		// diagnostics it is checked against.
		// If the name is already used, the new value is discarded.

		if (((String) newValue).length() == 0)
			return;

		Object[] arrObject = path.getPath();
		// The last element of the path is the node that was edited.
		Object node = arrObject[arrObject.length - 1];
		if (node instanceof DiagnosticTypeTreeNode) {
			// The edited node is compared with itself as well, so an edit that only changes the
			// case of its own name is refused. Every MBS child must be a DiagnosticTypeTreeNode
			// for this cast.
			children = _mbsRootNode.children();
			while (children.hasMoreElements()) {
				if (((IMbsDiagnosticType) ((DiagnosticTypeTreeNode) children.nextElement()).getUserObject())
						.getDiagnosticName().equalsIgnoreCase((String) newValue)) {
					return;
				}
			}
			IMbsDiagnosticType diagnostic = null;
			diagnostic = (IMbsDiagnosticType) ((DiagnosticTypeTreeNode) node).getUserObject();
			if (newValue instanceof String) {
				String compareString = (String) newValue;
				if (compareString.length() == 0) {
					return;
				}
				if (compareString.length() > MAX_DIAGNOSTIC_NAME_LENGTH) {
					DlgUtil.showErrorMsg(_controller._diagnosticEditorSplitPane.getRootPane(), ResUtils
							.getResString("DIAGNOSTIC_NAME_LENGTH_LIMIT_REACHED"));
					return;
				}
				// Only the user object and the dirty flag change here; the node shows the new name
				// through its user object, and no nodeChanged is fired.
				diagnostic.setDiagnosticName((String) newValue);
				DiagnosticsChangedFlag.setDirtyFlagStatus(true);
			}
		} else if (node instanceof WordDiagnosticTypeNode) {
			// Word names must be unique across both the word and the bit branch, compared ignoring
			// case.
			children = _wordRootNode.children();
			while (children.hasMoreElements()) {
				if (((PgUserDiag) ((WordDiagnosticTypeNode) children.nextElement()).getUserObject())
						.getDiagnosticName().equalsIgnoreCase((String) newValue)) {
					return;
				}
			}
			children = _bitRootNode.children();
			while (children.hasMoreElements()) {
				if (((PgUserDiag) ((BitDiagnosticTypeNode) children.nextElement()).getUserObject())
						.getDiagnosticName().equalsIgnoreCase((String) newValue)) {
					return;
				}
			}

			PgUserDiag diagnostic = null;

			diagnostic = (PgUserDiag) ((WordDiagnosticTypeNode) node).getUserObject();

			if (newValue instanceof String) {
				String compareString = (String) newValue;
				if (compareString.length() == 0) {
					return;
				}
				if (compareString.length() > MAX_DIAGNOSTIC_NAME_LENGTH) {
					DlgUtil.showErrorMsg(_controller._diagnosticEditorSplitPane.getRootPane(), ResUtils
							.getResString("DIAGNOSTIC_NAME_LENGTH_LIMIT_REACHED"));
					return;
				}
				diagnostic.setDiagnosticName((String) newValue);
				DiagnosticsChangedFlag.setDirtyFlagStatus(true);
			}
		} else if (node instanceof BitDiagnosticTypeNode) {
			// Bit names are checked against both branches as well, so a bit and a word type can
			// never share a name through renaming.
			children = _bitRootNode.children();
			while (children.hasMoreElements()) {
				if (((PgUserDiag) ((BitDiagnosticTypeNode) children.nextElement()).getUserObject())
						.getDiagnosticName().equalsIgnoreCase((String) newValue)) {
					return;
				}
			}
			children = _wordRootNode.children();
			while (children.hasMoreElements()) {
				if (((PgUserDiag) ((WordDiagnosticTypeNode) children.nextElement()).getUserObject())
						.getDiagnosticName().equalsIgnoreCase((String) newValue)) {
					return;
				}
			}

			PgUserDiag diagnostic = null;

			diagnostic = (PgUserDiag) ((BitDiagnosticTypeNode) node).getUserObject();

			if (newValue instanceof String) {
				String compareString = (String) newValue;
				if (compareString.length() == 0) {
					return;
				}
				if (compareString.length() > MAX_DIAGNOSTIC_NAME_LENGTH) {
					DlgUtil.showErrorMsg(_controller._diagnosticEditorSplitPane.getRootPane(), ResUtils
							.getResString("DIAGNOSTIC_NAME_LENGTH_LIMIT_REACHED"));
					return;
				}
				diagnostic.setDiagnosticName((String) newValue);
				DiagnosticsChangedFlag.setDirtyFlagStatus(true);
			}
		} else
			super.valueForPathChanged(path, newValue);
	}


    public DefaultMutableTreeNode getMBSRootNode() {
        return _mbsRootNode;
    }
    
    public DefaultMutableTreeNode getWordRootNode(){
    	return _wordRootNode;
    }
    
    public DefaultMutableTreeNode getBitRootNode(){
    	return _bitRootNode;
    }
    
    /**
     * The same DiagnosticEditorModel instance that this tree reads from and writes to.
     */
    public DiagnosticEditorModel getMiddleLayerModel(){
    	return _model;
    }

	/* Rethrows the given throwable unchanged, also checked ones (e.g. from clone()) */
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		// The cast to T has no effect once generics are erased, so the throwable is rethrown as it
		// is, checked or not, without callers declaring it. The RuntimeException return type lets
		// callers write "throw sneakyThrow(...)" so that the catch block visibly ends.
		throw (T) thrown;
	}
   }
