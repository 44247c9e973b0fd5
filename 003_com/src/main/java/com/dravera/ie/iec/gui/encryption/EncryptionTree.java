package com.dravera.ie.iec.gui.encryption;

import com.dravera.ie.common.printing.PGBlockNodeCommand;
import com.dravera.ie.common.printing.PGEmptyPrintNodeCommand;
import com.dravera.ie.common.printing.PGPrintCheckListener;
import com.dravera.ie.common.printing.PGPrintKeyListener;
import com.dravera.ie.common.printing.PGPrintNode;
import com.dravera.ie.common.printing.PGPrintNodeCommand;
import com.dravera.ie.common.printing.PGPrintTreeCellRenderer;
import com.dravera.ie.common.resources.PilzResourceManager;
import com.dravera.ie.iec.gui.applicationmodel.AppOperationMode;
import com.dravera.ie.iec.gui.browserwindow.PGBlockNode;
import com.dravera.ie.iec.gui.common.BlockAdapterCash;
import com.dravera.ie.iec.gui.common.BlockPropertiesAdapter;
import com.dravera.ie.iec.gui.common.tree.PilzTree;
import com.dravera.ie.iec.gui.facade.Application;
import com.dravera.ie.iec.gui.middletiermodel.IBlockID;
import com.dravera.ie.iec.gui.middletiermodel.blockVector;

import java.util.Enumeration;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

public class EncryptionTree extends PilzTree {
	
	private static final long serialVersionUID = 1L;
	
	/**
	 * Local member variables
	 */
	private PGPrintNode obBlocks;
	private PGPrintNode pbBlocks;
	private PGPrintNode fbBlocks;
	private PGPrintNode sbBlocks;
	private PGPrintNode dbBlocks;
	private Vector _blocks = new Vector();
	/**
	 * Already selected blocks
	 */
	private Vector _alreadySelectedBlocks;

	/**
	 * Constructor
	 * 
	 * @param systemType
	 * @param objectType
	 */
	public EncryptionTree(String systemType, String objectType) {
		// Both constructor arguments are ignored; only the help tag and location are passed on.
		super(PilzResourceManager.instance().getResourceString("HELPTAG_INP_PRINT_CHK_BOX", false),PilzResourceManager.instance().getResourceString("HELPLOCATION_INP_PRINT_CHK_BOX", false));
	}

	/**
	 * Initialise the Encryption Tree
	 * 
	 * @param alreadySelectedBlocks
	 */
	public void initialise(Vector alreadySelectedBlocks) {
			
		_alreadySelectedBlocks = alreadySelectedBlocks;

		// make the tree non opaque so we can see the image behind
		setOpaque(false);

		setRootVisible(true);
		setShowsRootHandles(true);

		// set the selection model to single selection only
		getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);

		// createModel fills the block nodes through insertNode, which reads
		// _alreadySelectedBlocks, so that field must be set first.
		setModel(createModel());
		setCellRenderer(new PGPrintTreeCellRenderer());
		
		addMouseListener(new PGPrintCheckListener());
		addKeyListener(new PGPrintKeyListener());
		
		// Only checked nodes are expanded, so just the groups that hold preselected blocks open.
		expandAll(this,true);
	}

	/**
	 * creates a default tree model, for this UI widget.
	 * 
	 * @return a new treeModel
	 */
	protected DefaultTreeModel createModel() 
	{

	    /* create an new command */
	    PGEmptyPrintNodeCommand command = new PGEmptyPrintNodeCommand();

	    /* create an new node an assign the empty command to the node */
	    PGPrintNode root;
	    
	    if(Application.instance().getProject().IsFS()){
	    	root = createNode("FS_ROOT", command);
	    }
	    else{
	    	root = createNode("ST_ROOT", command);
	    }
	    
	    /* create the upper children, this is an empty command too */
	    obBlocks = createNode("ORGANISATION_BLOCK", command);
	    pbBlocks = createNode("PROGRAM_BLOCK", command);
	    fbBlocks = createNode("FUNCTION_BLOCK", command);
	    sbBlocks = createNode("STANDARD_FUNCTION_BLOCK", command);
	    dbBlocks = createNode("DATA_BLOCK", command);
	    	    		   	  

	    /* link the empty command node to the root node */
	    root.add(obBlocks);
	    root.add(pbBlocks);
	    root.add(fbBlocks);
	    root.add(sbBlocks);
	    root.add(dbBlocks);
	    	    
	    /* add to each of the command the corresponding blocks */
	    addBlocks();

	    /* Set the mode if the parent has childs */
	    if(obBlocks.getChildCount() == 0)
	    	obBlocks.setHasChildren(false);
	    if(pbBlocks.getChildCount() == 0)
	    	pbBlocks.setHasChildren(false);
	    if(sbBlocks.getChildCount() == 0)
	    	sbBlocks.setHasChildren(false);
	    if(fbBlocks.getChildCount() == 0)
	    	fbBlocks.setHasChildren(false);
	    if(dbBlocks.getChildCount() == 0)
	    	dbBlocks.setHasChildren(false);
	    
	    /* finally link the root node to the tree model */
	    return new DefaultTreeModel(root);
	}

	/**
	 * creates new nodes, suitable for encryption operations
	 * 
	 * @param resErrMsg The name to use to read resource file
	 * @param command The command to be added in the Node
	 * @return a PGPrintNode with the name displayed in the browser
	 */
	protected PGPrintNode createNode(String resErrMsg, PGPrintNodeCommand command) 
	{
		// The label comes from the resource key with a "BROW_NAME_" prefix and is wrapped in HTML
		// for display.
		String strLangText = PilzResourceManager.instance().getResourceString("BROW_NAME_" + resErrMsg); 

		command.setCommandString(strLangText);

		command.setNodeName(strLangText);

	    /* return completed new node */
	    return new PGPrintNode("<html>" + strLangText + "</html>", command);
	 }

	/**
	 * To add ST/ FS blocks
	 */
	public void addBlocks()
	{				
		blockVector blocks;

		if(AppOperationMode.online.getState()) {
			blocks = Application.instance().getProject().GetBlockListIds();
		}
		else {
			blocks = Application.instance().getProject().GetBlockListIds();
		}		
		_blocks = blocks.getBlockIds();
		
		for (int cnt = 0; cnt < _blocks.size(); cnt++) 
		{
			IBlockID blockID = (IBlockID)_blocks.get(cnt);
			short id = blockID.get_usBlockId();
			
			BlockPropertiesAdapter adapter = BlockAdapterCash.get().
			getBlockPropertiesAdapter(id);
			
			// Only blocks that can be opened and are neither certified nor retain are listed.
			if(adapter.isOpenable() && !adapter.isCertified() && !adapter.isRetain())
				addNewBlock(blockID.get_wcName(), id);
		}			
	}	

	/**
	 * Adds the new Block to the Encryption tree under the node of its block type
	 * 
	 * @param blockName
	 * @param blockId
	 */
	public void addNewBlock(String blockName, short blockId) 
	{
		blockName = blockName.toUpperCase();

		// The first two letters of the upper-case name pick the group; names with no matching type
		// are silently left out, and a name shorter than two letters throws.
		String type = blockName.substring(0, 2);

		PGBlockNodeCommand command = new PGBlockNodeCommand();
		command.setBlockID(blockId);
		command.setCommandString(blockName);
		command.setNodeName(blockName);

		PGPrintNode blockNode = new PGPrintNode(blockName, blockId, command);

		if (type.equals(PilzResourceManager.instance().getResourceString("BLK_TYPE_OB"))) 
		{
			this.insertNode(obBlocks, blockNode);
		} 
		else if (type.equals(PilzResourceManager.instance().getResourceString("BLK_TYPE_PB"))) 
		{
			this.insertNode(pbBlocks, blockNode);
		} 
		else if (type.equals(PilzResourceManager.instance().getResourceString("BLK_TYPE_FB"))) 
		{
			this.insertNode(fbBlocks, blockNode);
		} 
		else if (type.equals(PilzResourceManager.instance().getResourceString("BLK_TYPE_SB"))) 
		{
			this.insertNode(sbBlocks, blockNode);
		} 
		else if (type.equals(PilzResourceManager.instance().getResourceString("BLK_TYPE_DB"))) 
		{
			this.insertNode(dbBlocks, blockNode);
		}
	}
	
	/**
	 * Inserts the nodes into the tree
	 * 
	 * @param parent
	 * @param node
	 */
	public void insertNode(PGPrintNode parent, PGPrintNode node)
	{
		PGPrintNode child;
		int index = 0;
		int childCount = parent.getChildCount();
		String nodeName = node.getName();
				
		// Inserts in sorted position, so each group stays in ascending name order.
		while (index < childCount)
		{
			child = (PGPrintNode)parent.getChildAt(index);
			if (nodeName.compareTo(child.getName()) < 0)
				break;
			index++;
		}
				
		parent.insert(node, index);
		
		// A block selected before is shown checked, and the root is disabled.
		if((!(_alreadySelectedBlocks == null)) && (isAlreadySelected(nodeName)))
		{
			node.setChecked(true);
			parent.setChecked(true);
			((PGPrintNode)parent.getParent()).setChecked(true);
			((PGPrintNode)parent.getParent()).setEnabled(false);
		}
		
	}	

	/**
	 * Method to identified whether the presently available block was already
	 * selected by the user.
	 * 
	 * @param blockName
	 * @return
	 */
	public boolean isAlreadySelected(String blockName) {
		Iterator iterBlocks = _alreadySelectedBlocks.iterator();

		while (iterBlocks.hasNext()) {
			PGBlockNode block = (PGBlockNode) iterBlocks.next();
			if (block.getName().equals(blockName)) {
				return true;
			}
		}
		return false;
	}		
	
	/**
	 * Expands or collapses all the nodes in the model as specified 
	 * 
	 * @param tree
	 * @param expand - To indicate whether to expand or collapse the tree
	 */
	public void expandAll(EncryptionTree tree, boolean expand) {
		TreeNode root = (TreeNode) tree.getModel().getRoot();		
	 	expandAll(tree, new TreePath(root), expand);		
		
	}
	
	private void expandAll(EncryptionTree tree, TreePath parent, boolean expand) {
		// Traverse children
		TreeNode node = (TreeNode) parent.getLastPathComponent();
		// This is always true, so every node is visited.
		if (node.getChildCount() >= 0) {
			for (Enumeration e = node.children(); e.hasMoreElements();) {
				TreeNode n = (TreeNode) e.nextElement();
				TreePath path = parent.pathByAddingChild(n);
				expandAll(tree, path, expand);
			}
		}
		// Expansion or collapse must be done bottom-up		
		if (expand) {
			if(((PGPrintNode)node).getChecked())
				tree.expandPath(parent);
		} else {
			tree.collapsePath(parent);
		}
	}	
}
