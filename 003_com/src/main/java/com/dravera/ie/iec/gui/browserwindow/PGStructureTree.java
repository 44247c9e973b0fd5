/*
 * Shows a program's block call structure as a Swing tree and keeps its look and selection-related
 * state in step with the application. The tree is rebuilt from the project's program structure
 * list by close followed by buildTree, which recurses through buildChildTree and indexes every
 * created node both by display name and by instance-path array. Mode observables switch the
 * background, logo and root title and clear _loaded, which decides whether block events can
 * trigger a rebuild through updateProgStructure. Power-flow and variable-watch callbacks find
 * nodes through these tables and flip per-node icon flags, while selection and focus listeners set
 * shared states such as NODEOPEN by comparing the selected node with the selected editor frame.
 */
package com.dravera.ie.iec.gui.browserwindow;

import com.dravera.ie.common.logger.ILogger;
import com.dravera.ie.common.resources.PilzResourceManager;
import com.dravera.ie.common.states.PilzStateManager;
import com.dravera.ie.iec.gui.applicationmodel.AppOperationMode;
import com.dravera.ie.iec.gui.applicationmodel.BlockEvent;
import com.dravera.ie.iec.gui.applicationmodel.BlockObserver;
import com.dravera.ie.iec.gui.applicationmodel.BlockSubject;
import com.dravera.ie.iec.gui.applicationmodel.BoolObservable;
import com.dravera.ie.iec.gui.browserwindow.commands.PGStructureTreeNodeCommand;
import com.dravera.ie.iec.gui.common.BlockPropertiesAdapter;
import com.dravera.ie.iec.gui.common.tree.PilzKeyListenerTree;
import com.dravera.ie.iec.gui.common.tree.PilzTree;
import com.dravera.ie.iec.gui.common.tree.PilzTreeMouseListener;
import com.dravera.ie.iec.gui.editor.PGFrame;
import com.dravera.ie.iec.gui.editor.codeblock.CodeBlockFrame;
import com.dravera.ie.iec.gui.facade.Application;
import com.dravera.ie.iec.gui.middletiermodel.IPrgStructureObj;
import com.dravera.ie.iec.gui.middletiermodel.IPrgStructureObjList;
import com.dravera.ie.iec.gui.online.powerflow.IPowerFlowListener;
import com.dravera.ie.iec.gui.pg2002guiapp.PGMainFrame;
import com.dravera.ie.iec.gui.pg2002guiapp.dialogs.IAttributes;
import com.dravera.ie.swing.gui.framework.actions.PilzActionManager;
import com.dravera.ie.swing.util.PilzColor;

import images.Images;

import java.awt.Color;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Toolkit;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.MouseEvent;
import java.net.URL;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.List;
import java.util.Observable;
import java.util.Observer;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JInternalFrame;
import javax.swing.JTree;
import javax.swing.ToolTipManager;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

/**
 * Observes mode observables, block events, tree selection and power-flow broadcasts, and turns
 * each into tree rebuilds, icon flags or shared state changes.
 */
public class PGStructureTree extends PilzTree implements Observer, BlockObserver,
												TreeSelectionListener,
												IPowerFlowListener{

	/**
	 * Root node made by createModel; close removes only its children, so the root and its current
	 * title survive every rebuild.
	 */
	private PGTreeNode _root;
	private Color _bgColor=Color.lightGray;
	/**
	 * Background used while FS mode is on; leaving FS mode restores light gray.
	 */
	private Color _pilzYellow=PilzColor.safetyColor;
	
	private Image _blankImage;
	/**
	 * Logo for standard mode, loaded through the system class loader; it stays null if creating
	 * the icon throws.
	 */
	private Image _stImage;
	/**
	 * Logo for FS mode, loaded through the Images class's resource lookup.
	 */
	private Image _fsImage;
	private Image _image;
	protected Images myImages;
	protected Class thisClass;
	/**
	 * Cached structure list from the project; updateProgStructure(true) reuses it instead of
	 * fetching again.
	 */
	private IPrgStructureObjList _progStructureList;
	private byte[] _instancePath;
	/**
	 * Maps display names (block name plus any short symbol) to nodes; a repeated name keeps the
	 * node put last.
	 */
	private Hashtable _onlineNodeTable;
	/**
	 * Maps instance-path arrays to nodes. Arrays hash and compare by identity, so a lookup finds a
	 * node only when given the very array instance stored during the build.
	 */
	private Hashtable _nodeInstanceTable;
	/**
	 * Nodes that have received a power-flow start; a node is appended on each start and leaves
	 * only when close clears the vector.
	 */
	private Vector _pfTable;
	/**
	 * Variable-watch nodes whose flags the toggle and remove methods change; nothing in this class
	 * adds entries.
	 */
	private Vector _vwTable;
	private CodeBlockFrame _pgfFram;

	/**
	 * Scratch value that buildTree and buildChildTree set to each node's sibling index before
	 * passing it as that node's tooltip.
	 */
	String tooltip = new String();
	/**
	 * Set by the full rebuild methods and cleared by every mode change handled in update.
	 */
	private boolean _loaded=false;	
	/**
	 * Maintained by StructTreeFocusListener and read through isTreeManagingFocus.
	 */
	public boolean _hasFocus=false;

    /**
     * One command instance shared by the root and every block node.
     */
    private PGStructureTreeNodeCommand _command =
    		new PGStructureTreeNodeCommand();

	/**
	 * Sets up images, appearance, model and listeners, then subscribes to mode and block
	 * notifications; the tree holds only the root until a rebuild method runs.
	 */
	public PGStructureTree(PilzActionManager  s_manager) {
		super("","");
		myImages = new Images();
		thisClass = myImages.getClass();

		_stImage = null;
		URL url = ClassLoader.getSystemResource("images/"
				+ PilzResourceManager.instance().getResourceString("BROW_PILZ_ST_IMAGE"));
		// An exception while creating the icon, for example from a missing resource, is swallowed
		// and leaves _stImage null.
		try {
			ImageIcon stIcon = new ImageIcon(url);
			_stImage = stIcon.getImage();

		} catch (Exception fnfe) {
		}

		_fsImage = Toolkit.getDefaultToolkit().getImage(thisClass.getResource(
						PilzResourceManager.instance().getResourceString("BROW_PILZ_FS_IMAGE")));


		//set default logo
		_image = _stImage;

		//block until images are loaded
		MediaTracker tracker = new MediaTracker(this);
		// MediaTracker blocks until both images finish loading so the first paint has a complete
		// logo; an interrupt or failure is ignored.
		tracker.addImage(_stImage, 0);
		tracker.addImage(_fsImage, 1);
		try {
			tracker.waitForAll();
		} catch (Exception e) {

		}

		setPilzImage(_stImage);
		setBgColor(_bgColor);
		setOpaque(false);

		setRootVisible(true);
		setShowsRootHandles(true);
		// Only one node can be selected, so valueChanged can read just the last selected path
		// component.
		getSelectionModel().setSelectionMode(
				TreeSelectionModel.SINGLE_TREE_SELECTION);
		setCellRenderer(new PGStructureTreeCellRenderer());
		setModel(createModel());

		addKeyListener(new PilzKeyListenerTree());

		addMouseListener(new StructTreeMouseListener());
		addTreeSelectionListener(this);
		addFocusListener(new StructTreeFocusListener(this));

		// Selects the root row; the root is a plain PGTreeNode, so valueChanged takes its reset
		// branch.
		setSelectionRow(0);

		// Registration with ToolTipManager is needed for the per-node tooltips to show.
		ToolTipManager.sharedInstance().registerComponent(this);
		
		// The tables are created after the listeners are attached and stay empty until a rebuild.
		_onlineNodeTable = new Hashtable();
		_nodeInstanceTable = new Hashtable();
		_pfTable = new Vector();
		_vwTable = new Vector();

		//subscribe to mode changes
		Application.instance().getAppOperationMode();
		// Mode observables report to update(Observable, Object); BlockSubject reports to
		// update(BlockEvent, boolean).
		AppOperationMode.projectLoaded.addObserver(this);
		Application.instance().getAppOperationMode();
		AppOperationMode.FSmode.addObserver(this);
		Application.instance().getAppOperationMode();
		AppOperationMode.online.addObserver(this);
		BlockSubject.getInstance().addObserver(this);

		PilzStateManager.getSoleInstance().registerStates();

	}

	/**
	 * Builds the model around a fresh root titled from resource strings; a failure creating the
	 * icon is logged to both loggers and leaves the icon null.
	 */
	private DefaultTreeModel createModel() {
		String treeTitle = PilzResourceManager.instance().getResourceString("BROW_NAME_PROJECT");
		String tooltip = PilzResourceManager.instance().getResourceString("BROW_TOOLTIP_PROJECT");
		String longdesc = PilzResourceManager.instance().getResourceString("BROW_LONG_DESC_PROJECT");
		ImageIcon icon = null;
		URL url = ClassLoader.getSystemResource("images/ProgTree.gif");
		try {
			icon = new ImageIcon(url);
		} catch (Exception fnfe) {
			ILogger.Singleton.getInstance().log(4, "Missing Resource Exception "+url);
			Application.instance().getLogger(PGStructureTree.class.getName()).error("Missing Resource Exception "+url);
		}
		_root = new PGTreeNode(treeTitle,tooltip,longdesc,icon,_command);
		return new DefaultTreeModel(_root);
	}

	/**
	  * Map a block name to its node
	  */
	public void addNodeToTable(String blockName, PGTreeNode node){
		_onlineNodeTable.put(blockName, node);
	}


	/**
	 * Get a node from the hash table
	 */
	public PGStructureNode getNodeFromtable( String blockName ){
		PGStructureNode blockNode = (PGStructureNode)_onlineNodeTable.get( blockName );
		return blockNode;
	}

	/**
	 * Map an instance path to its node
	 */
	public void addNodeAndInstance(byte[] instancePath, PGTreeNode  node){
		_nodeInstanceTable.put(instancePath , node);
	}


	/**
	 * Get a node from the hash table with the instancepath
	 */
	public PGStructureNode getNodeWithInstance( byte[] instancePath ){
		// Returns null unless the same array instance was stored; a copy with equal bytes does not
		// match.
		PGStructureNode node = (PGStructureNode)_nodeInstanceTable.get( instancePath );
		return node;
	}

	/**
	  * Return the Hash Table Object
	  */
	public Hashtable getHashTable(){
		// Returns the live table, so changes made by callers affect lookups here.
		return _onlineNodeTable;
	}


	/**
	  * Return the power flow items
	  */
	public Vector getPFNodes(){
		return _pfTable;
	}

	/**
	  * Return the variable watch items
	  */
	public Vector getVWNodes(){
		return _vwTable;
	}


	/**
	  * Toggle the variable watch icons
	  */
	public void toggleVWNodeIcons(byte[] instancePath){
		Enumeration elements;
		Vector vwVector = getVWNodes();
		elements = vwVector.elements();
		// Null entries are skipped; a node turns on only when it holds the same array instance as
		// the argument, and every other node turns off.
		while(elements.hasMoreElements()){
			PGStructureNode node = (PGStructureNode)elements.nextElement();
			if(node != null) {
				//only the node with the given instance path is marked
				if(node.getInstancePath() == instancePath){
					node.setVariableWachOnValue(true);
				}else{
					node.setVariableWachOnValue(false);
				}
			}
		}
		// updateUI refreshes the tree so the renderer shows the new flags.
		updateUI();
	}


	/**
	  * Toggle the power flow icons
	  */
	public void togglePFNodeIcons(byte[] instancePath){
		Enumeration elements;
		Vector pfVector = getPFNodes();
		elements = pfVector.elements();
		while(elements.hasMoreElements()){
			// There is no null check here, so every entry must be a node. Example: with A and B in
			// the vector and B's array passed, B turns on and A turns off.
			PGStructureNode node = (PGStructureNode)elements.nextElement();
			//make all else false then set the powerFlow node as true
			if(node.getInstancePath() == instancePath){
				node.setPowerFlowOnValue(true);
			}else{
				node.setPowerFlowOnValue(false);
			}
		}
		updateUI();
	}


	/**
	 * Creates one node per top-level entry under parentNode and builds its subtree before indexing
	 * it, so the tables are filled children first.
	 */
	private void buildTree(List structureList, PGTreeNode parentNode){
		short blockID=0;
		String blockName=null;
		String shortText=null;
		IPrgStructureObj structureObj=null;
		byte[] instancePath;
		boolean endlessRecurTest=false;
		boolean callConditionalTest=false;

		//
		// Node properties.
		//
		boolean hidden=false;
		boolean enabled=false;

		// An empty list adds nothing.
		int size=structureList.size();
		for(int index=0;index<size;index++){
			structureObj=(IPrgStructureObj)structureList.get(index);
			blockName=structureObj.getBlockName();
			instancePath=structureObj.getInstancePath();
			endlessRecurTest=structureObj.getEndlessRecursion();
			callConditionalTest=structureObj.getCalConditional();
			blockID=structureObj.getBlockID();
			// The tooltip is the entry's position among its siblings, e.g. the third entry gets
			// "2".
			tooltip=String.valueOf(index);
			
			//
			// Now set the block type for the node
			//
			int blockType=0;
			org.apache.log4j.Logger appLogger = Application.instance().getLogger(PGStructureTree.class.getName());	
			appLogger.debug("Calculating Block "+blockName+" blockType...");
			// The type comes from the first two characters matched against resource strings; names
			// need at least two characters or substring throws. With no match, blockType stays 0
			// and no type is set.
			String blkPrefix = blockName.substring(0,2);
			if (blkPrefix.equals(PilzResourceManager.instance().getResourceString("BLK_TYPE_DB"))) {
				blockType = IAttributes.DB;
			} else if (blkPrefix.equals(PilzResourceManager.instance().getResourceString("BLK_TYPE_PB"))) {
				blockType = IAttributes.PB;
			} else if (blkPrefix.equals(PilzResourceManager.instance().getResourceString("BLK_TYPE_SB"))) {
				blockType = IAttributes.SB;
			} else if (blkPrefix.equals(PilzResourceManager.instance().getResourceString("BLK_TYPE_FB"))) {
				blockType = IAttributes.FB;
			} else if (blkPrefix.equals(PilzResourceManager.instance().getResourceString("BLK_TYPE_OB"))) {
				blockType = IAttributes.OB;
			}

			//
			// Set the block name to be displayed 
			// with the short symbol user defined
			//
			BlockPropertiesAdapter blockProps = new BlockPropertiesAdapter(blockID);
			// A non-empty short symbol is appended after a space, e.g. "FB1" with symbol "Motor"
			// shows as "FB1 Motor", and that longer text becomes the _onlineNodeTable key. The
			// symbol must not be null, since length is called on it.
			shortText = blockProps.getShortSymbol();
			if (shortText.length() != 0) {
				blockName += " " + shortText;
			}

			// The display name is both title and long description; hidden and enabled are always
			// false here.
			PGTreeNode blockNode=
				new PGStructureNode(blockName, tooltip, blockName,
								_command,
								blockID, instancePath, hidden, enabled, endlessRecurTest, callConditionalTest);

			if (blockType != 0){
				appLogger.debug("Setting Node "+blockName+" blockType="+blockType);
				blockNode.setBlockType( (short)blockType );
			}
			// Top-level nodes go through the inherited insertNode, while deeper levels use insert
			// at the sibling index.
			insertNode(parentNode,blockNode);
			buildChildTree(structureObj.getProgramStructureList(), blockNode);
			// Indexing after the subtree is built means a repeated name or path keeps the node
			// visited last in this post-order walk.
			addNodeToTable(blockName, blockNode );
			addNodeAndInstance( instancePath,  blockNode );
		} // end for
	}


	/**
	 * Same conversion as buildTree for one level of callees; recursion depth follows the nesting
	 * of the structure lists and stops at an empty list.
	 */
	private void buildChildTree(List childList,PGTreeNode parentNode){
		short blockID=0;
		String blockName=null;
		String shortText=null;
		IPrgStructureObj structureObj=null;
		byte[] instancePath;
		boolean endlessRecurTest=false;
		boolean callConditionalTest=false;

		int size=childList.size();
		for(int index=0;index<size;index++){
			structureObj=(IPrgStructureObj)childList.get(index);
			blockName=structureObj.getBlockName();
			instancePath=structureObj.getInstancePath();
			endlessRecurTest=structureObj.getEndlessRecursion();
			callConditionalTest=structureObj.getCalConditional();
			blockID=structureObj.getBlockID();
			tooltip=String.valueOf(index);

			//
			// Now set the block type for the node
			//
			int blockType=0;
			org.apache.log4j.Logger appLogger = Application.instance().getLogger(PGStructureTree.class.getName());	
			appLogger.debug("Child Node - Calculating Block "+blockName+" blockType...");
			String blkPrefix = blockName.substring(0,2);
			if (blkPrefix.equals(PilzResourceManager.instance().getResourceString("BLK_TYPE_DB"))) {
				blockType = IAttributes.DB;
			} else if (blkPrefix.equals(PilzResourceManager.instance().getResourceString("BLK_TYPE_PB"))) {
				blockType = IAttributes.PB;
			} else if (blkPrefix.equals(PilzResourceManager.instance().getResourceString("BLK_TYPE_SB"))) {
				blockType = IAttributes.SB;
			} else if (blkPrefix.equals(PilzResourceManager.instance().getResourceString("BLK_TYPE_FB"))) {
				blockType = IAttributes.FB;
			} else if (blkPrefix.equals(PilzResourceManager.instance().getResourceString("BLK_TYPE_OB"))) {
				blockType = IAttributes.OB;
			}

			//
			// Set the block name to be displayed 
			// with the short symbol user defined
			//
			BlockPropertiesAdapter blockProps = new BlockPropertiesAdapter(blockID);
			shortText = blockProps.getShortSymbol();
			if (shortText.length() != 0) {
				blockName += " " + shortText;
			}
			
			//
			// Node properties.
			//
			boolean hidden=false;
			boolean enabled=false;

			PGTreeNode blockNode=
				new PGStructureNode(blockName, tooltip, blockName,
								_command,
								blockID, instancePath, hidden, enabled, endlessRecurTest, callConditionalTest);
			if (blockType != 0){
				appLogger.debug("Child Node - Setting Node "+blockName+" blockType="+blockType);
				blockNode.setBlockType( (short)blockType );
			}
			// Indexes run from 0 upward, so siblings keep their list order.
			parentNode.insert(blockNode,index);

			buildChildTree(structureObj.getProgramStructureList(), blockNode);
			addNodeToTable(blockName, blockNode );
			addNodeAndInstance( instancePath,  blockNode );
		}
	}

	/**
	  * Close the program structure tree
	  */
	public void close(){
		//it clears the table that holds the nodes and instance 
		//paths
		_onlineNodeTable.clear();
		_nodeInstanceTable.clear();
		_pfTable.clear();
		_vwTable.clear();

		// Only the root's children go; the root node and its current title remain.
		_root.removeAllChildren();
		updateUI();
	}

	/**
	  * Requests the program structure list from the project and
	  *	recreates the program tree, if the tree has been loaded.
	 */
	public void updateProgStructure() {
		// Skips the rebuild while _loaded is false, which is the state after any mode change until
		// one of the other rebuild methods runs.
		if (_loaded == true) {

			close();
			_progStructureList =
				Application.instance().getProject().GetProgramStructure();
			buildTree(_progStructureList.getList(), _root);
			updateUI();
		}
	}
	
	/**
	 * Requests the program structure list from the project and
	 *	recreates the program tree regardless of _loaded.
	 * Sets _loaded to true after building the tree.
	 */
	public void updateProgStructureIgnoreLoaded(){		
		close();
		_progStructureList =
			Application.instance().getProject().GetProgramStructure();
		buildTree(_progStructureList.getList(), _root);
		updateUI();
		// Setting _loaded after the build lets later block events rebuild through
		// updateProgStructure().
		_loaded = true;
	}	

	/**
	  * Recreates the program tree; the program structure list is
	  * requested again from the project unless the flag is set.
	  */
	public void updateProgStructure(boolean projectNameChange) {

		close();
		// With the flag true the cached list is reused, so an earlier fetch must have filled
		// _progStructureList or getList fails on null.
		if(projectNameChange != true){
			_progStructureList =
				Application.instance().getProject().GetProgramStructure();
		}
		buildTree(_progStructureList.getList(), _root);
		updateUI();
		_loaded = true;
	}

	/**
	  * get the program structure list from the project
	 */
	public void reinitializeProgramStructureData() {
		// Only refreshes the cache; the tree itself changes at the next rebuild.
		_progStructureList =
			Application.instance().getProject().GetProgramStructure();
	}

	/**
	  * Implements Observer.
	  */
	public void update(Observable o, Object arg) {
		Application.instance().getAppOperationMode();
		// Observables are told apart by identity against the static AppOperationMode fields; the
		// argument is ignored.
		if(o == AppOperationMode.projectLoaded) {
			// On project load the root shows the project name with the project path as tooltip; a
			// false state changes nothing here.
			if(((BoolObservable)o).getState()==true) {
				String treeTitle =
					Application.instance().getProject().GetFsStPrjProperties().get_pName();
				((PGTreeNode)getModel().getRoot()).setTitle(treeTitle);
				((PGTreeNode)getModel().getRoot()).setTooltip(
					Application.instance().getProject().GetPath());
				// Every handled mode change clears _loaded, so block insertion and deletion events
				// stop rebuilding until a rebuild method sets it again.
				_loaded = false;
			}
		}
		else if(o == AppOperationMode.FSmode) {
			// FS mode swaps in the yellow background and FS logo; leaving it restores light gray
			// and the standard logo.
			if(((BoolObservable)o).getState() == true) {
				setBgColor(_pilzYellow);
				setPilzImage(getFsImage());// set the pilz image
				_loaded = false;
			}
			else {
				setBgColor(Color.lightGray);
				setPilzImage(getStImage());// set the pilz image
				_loaded = false;
			}
		}
		else if(o == AppOperationMode.online) {
			// Going online titles the root from a resource string; going offline restores the
			// project name.
			if(((BoolObservable)o).getState() == true) {
				((PGTreeNode)getModel().getRoot()).setTitle(
					PilzResourceManager.instance().getResourceString("PG_INTER_PSS_Program_7"));
				_loaded = false;
			}
			else {
				String treeTitle =
					Application.instance().getProject().GetFsStPrjProperties().get_pName();
				((PGTreeNode)getModel().getRoot()).setTitle(treeTitle);
				_loaded = false;
			}
		}
	}

	/**
	 * Implements BlockObserver; reloads the tree on block events
	 * unless skipReload is set.
	 */
	public void update(BlockEvent event,boolean skipReload) {
		org.apache.log4j.Logger appLogger = Application.instance().getLogger(getClass().getName());
		appLogger.debug(">>> PGStructureTree::Update Event["+event.getEventType()+"] on Block "+ event.getBlockName());

		// Insertion and deletion rebuild through updateProgStructure, which does nothing while
		// _loaded is false.
		int eventType = event.getEventType();
		if(eventType == BlockSubject.INSERTION_UPDATE){
			if(!skipReload)
				updateProgStructure();
		}
		if(eventType == BlockSubject.DELETION_UPDATE){
			if(!skipReload)
				updateProgStructure();
		}
		else if(event.getEventType() == BlockSubject.ICON_CHANGED){
			if(event.isFS() == true){
					PGStructureNode blockNode = getNodeFromtable(event.getBlockName() );
			}
			else{ 
				//ST
					PGStructureNode blockNode = getNodeFromtable(event.getBlockName() );
			}
		}
		// The tree is refreshed for every event, including those whose reload was skipped.
		updateUI();
		appLogger.debug("<<< PGStructureTree::Update Event["+event.getEventType()+"] on Block "+ event.getBlockName());

	}


	private Image getStImage() {
		return _stImage;
	}

	private Image getFsImage() {
		return _fsImage;
	}


	/**
	  * Remove the variable watch icons from all nodes
	  */
	public void removeVariableWatchIcons(){
		// Only nodes whose flag is on are switched off; the vector keeps all its entries.
		Vector vwNodes = getVWNodes();
		if(vwNodes != null) {
			Enumeration elements = vwNodes.elements();
			if(elements != null) {
				while(elements.hasMoreElements()){
					PGStructureNode node = (PGStructureNode)elements.nextElement();
					//make all else false
					if(node.isVariableWachOn() == true){
						node.setVariableWachOnValue(false);
					}
				}
			}
		}
		updateUI();
	}



	/**
	  * Implements TreeSelectionListener to update the node states
	  * for the selected block.
	  */
	public void valueChanged(TreeSelectionEvent e) {
		// The last path component is the selected node; null or a non-block node such as the root
		// resets the block node states.
		Object blkNode =  getLastSelectedPathComponent();
		if(blkNode != null && blkNode instanceof PGStructureNode) {
				PGStructureNode node = (PGStructureNode)blkNode;
				BlockPropertiesAdapter blockProperties = new BlockPropertiesAdapter(node.getBlockID());
				blockProperties.updateOpenableState();
				String nodeName = node.getName();
				// Only a CodeBlockFrame as selected desktop frame changes the states below; any
				// other frame leaves them as they were.
				JInternalFrame blockFrame =
				PGMainFrame.getDesktop().getSelectedFrame();
					if(blockFrame instanceof CodeBlockFrame) {
						CodeBlockFrame editor = (CodeBlockFrame)blockFrame;
						short blockID = editor.getBlockID();
						String pName =
						Application.instance().getProject().GetBlockProperties(blockID).get_strBlockName();
						// The node name is compared with the block name from the project
						// properties of the editor's block. A match means the node is open there:
						// powerFlowActive mirrors the editor's power flow and NODEOPEN turns on;
						// otherwise both turn off.
						if(nodeName.equals(pName)){
							Application.instance().getAppOperationMode();
							AppOperationMode.powerFlowActive.setState(
							editor.isPowerFlowRunning());
							PilzStateManager.getSoleInstance().getState("NODEOPEN").setState(true);
						}
						else {
							Application.instance().getAppOperationMode();
							AppOperationMode.powerFlowActive.setState(false);
							PilzStateManager.getSoleInstance().getState("NODEOPEN").setState(false);
						}
					}
		}
		else {
			BlockPropertiesAdapter.resetBlockNodeStates();
		}
	}


	/**
	  * Implements IPowerFlowListener
	  */
	public void PowerFlowStarted(String brodcastType, byte[] instancePath) {
		// Null paths are ignored; the node is found by array identity, so the broadcaster must
		// pass the same array instance used when the tree was built.
		if(instancePath != null) {
			PGStructureNode node = getNodeWithInstance(instancePath);
			if(node != null) {
					if(node.getInstancePath() == instancePath){
						//add power flow node to vector
						getPFNodes().add(node);
						//make the last one true
						togglePFNodeIcons(instancePath);
						repaint();
						updateUI();
					}
			}
		}
	}

	/**
	  * Implements IPowerFlowListener
	  */
	public void PowerFlowStopped(String brodcastType, byte[] instancePath) {
		if(instancePath != null) {
			PGStructureNode node = getNodeWithInstance(instancePath);
			if(node != null) {
				// Only this node's flag is cleared; it stays in the power-flow vector.
				node.setPowerFlowOnValue(false);
				repaint();
				updateUI();
			}
		}
	}


	/**
		* returns if the tree _hasFocus
	*/
	public boolean isTreeManagingFocus() {
		// True while the tree holds focus or has lost it only temporarily.
		return _hasFocus;
	}





	/**
	 * 	Called every time a mouse button is pressed over the tree
	 *
	 */
	 class StructTreeMouseListener extends PilzTreeMouseListener {
		/**
		 * The base listener's showPopupMenu handles the press after the toggle click count is
		 * cleared.
		 */
		public void mousePressed(MouseEvent e) {
			JTree tree = (JTree)e.getSource();
			// Setting the toggle click count to zero ensures
			// that clicking does not also expand/contract the tree
			tree.setToggleClickCount(0);
			super.showPopupMenu(e);
		}

	}	

	/**
	 * Keeps _hasFocus current and restores the last selection path when focus returns.
	 */
	private class StructTreeFocusListener extends FocusAdapter {
		private PGStructureTree _structTree;
		private TreePath _selPath;
  
		public StructTreeFocusListener(PGStructureTree structTree) {
			// Store a reference to the tree component
			_structTree = structTree;
		}
  
		/**
		 * Focus lost
		 */
		public void focusLost(FocusEvent e) {
			// A temporary loss keeps _hasFocus true and leaves block node states untouched; a
			// permanent loss clears both. The path is remembered in either case.
			if(e.isTemporary()) {
				_hasFocus = true;
				// The focus is transferred temporarily,
				// for example, to a scroll bar.
				// Remember the selection path
				_selPath = _structTree.getSelectionPath();
			}
			else {
				_hasFocus = false;
				BlockPropertiesAdapter.resetBlockNodeStates();
				// Otherwise the focus has gone permanently;
				// remember the selection path
				_selPath = _structTree.getSelectionPath();
			}
		}
  
		/**
		 * Focus gained
		 * Ensure the tree has the desired selection
		 */
		public void focusGained(FocusEvent e) {
			// Marks the browser frame as focused before the selection is restored.
			_hasFocus = true;
			PilzStateManager.getSoleInstance().getState("BROWSER_FRAME_FOCUSED").setState(true);

			// Check if any item is selected	
			TreePath selPath = _structTree.getSelectionPath();
			// A current selection replaces the remembered path; without one, the path remembered
			// at the last focus loss is selected again.
			if(selPath != null) {
				_selPath = selPath;
				_structTree.setSelectionPath(_selPath);
			}
			else if(_selPath != null) {
				_structTree.setSelectionPath(_selPath);
			}
			// Update the currently selected frame when the tree gains focus
			PGFrame selFrame = (PGFrame)PGMainFrame.getDesktop().getSelectedFrame();
			// The selected frame is cast to PGFrame before this try, so it must be a PGFrame or
			// null.
			try {
				if(selFrame != null) {
					selFrame.revalidate();
				}
			}
			catch(Exception exc) {
				exc.printStackTrace();
			}
			// NODEOPEN is set only when a node is selected and the selected frame is a code-block
			// editor; here the node name is compared with the editor's own block name.
			PGTreeNode structNode = (PGTreeNode)getLastSelectedPathComponent();
			if(structNode != null) {
				if(selFrame != null) {
					if(selFrame instanceof CodeBlockFrame) {
						CodeBlockFrame editor = (CodeBlockFrame)selFrame;
						String pgName = structNode.getName();
						String frameName = editor.getBlockName();
						if(pgName.equals(frameName))
							PilzStateManager.getSoleInstance().getState("NODEOPEN").setState(true);
						else
							PilzStateManager.getSoleInstance().getState("NODEOPEN").setState(false);
					}
				}
			}
		}
	}

}
