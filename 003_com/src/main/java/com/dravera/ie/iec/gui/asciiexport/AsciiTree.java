package com.dravera.ie.iec.gui.asciiexport;

import com.dravera.ie.common.printing.PGBlockNodeCommand;
import com.dravera.ie.common.printing.PGEmptyPrintNodeCommand;
import com.dravera.ie.common.printing.PGPrintCheckListener;
import com.dravera.ie.common.printing.PGPrintKeyListener;
import com.dravera.ie.common.printing.PGPrintNode;
import com.dravera.ie.common.printing.PGPrintNodeCommand;
import com.dravera.ie.common.printing.PGPrintTreeCellRenderer;
import com.dravera.ie.common.resources.PilzResourceManager;
import com.dravera.ie.iec.gui.browserwindow.PGBlockNode;
import com.dravera.ie.iec.gui.common.BlockAdapterCash;
import com.dravera.ie.iec.gui.common.BlockPropertiesAdapter;
import com.dravera.ie.iec.gui.common.tree.PilzTree;
import com.dravera.ie.iec.gui.facade.Application;
import com.dravera.ie.iec.gui.middletiermodel.IBlockID;

import java.util.Enumeration;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

/**
 * 
 * The tree used in the import and export blocks as ASCII files dialog boxes.
 * 
 * 
 */
public class AsciiTree extends PilzTree {

    private PGPrintNode obBlocks;
    private PGPrintNode pbBlocks;
    private PGPrintNode fbBlocks;
    private PGPrintNode sbBlocks;
    private PGPrintNode dbBlocks;

    private Vector _blocks = new Vector();

    private Vector _alreadySelectedBlocks;

    private boolean _isExport = true;

    /**
     * Creates the tree. The given help tag and location are not used; the
     * help tag and location of the print check box are used instead.
     * 
     * @param helpTag
     *            String
     * @param helpLocation
     *            String
     */
    public AsciiTree(final String helpTag, final String helpLocation) {

        super(PilzResourceManager.instance().getResourceString("HELPTAG_INP_PRINT_CHK_BOX", false), PilzResourceManager
                .instance().getResourceString("HELPLOCATION_INP_PRINT_CHK_BOX", false));
    }

    /***
     * This method is used for export
     * 
     */
    public void initialise(final Vector alreadySelectedBlocks) {

        // Kept for insertNode, which checks and disables nodes for blocks already in this vector
        // while createModel fills the tree.
        _alreadySelectedBlocks = alreadySelectedBlocks;

        // Initialise ...
        this.setOpaque(false);
        this.setRootVisible(true);
        this.setShowsRootHandles(true);
        this.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
        this.setModel(this.createModel());
        this.setCellRenderer(new PGPrintTreeCellRenderer());

        // Register the check and key listeners
        this.addMouseListener(new PGPrintCheckListener());
        this.addKeyListener(new PGPrintKeyListener());

        // Runs after setModel, because expansion walks the new model's root.
        this.expandAll(this, true);

    }

    /***
     * This method is used for import
     * 
     */
    public void initialise(boolean import_or_Export) {

        _alreadySelectedBlocks = null;

        // Must run before createModel so that no blocks are added for import; the parameter is not
        // read.
        this.setIsExport(false);
        // Initialise ...
        this.setOpaque(false);
        this.setRootVisible(true);
        this.setShowsRootHandles(true);
        this.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
        this.setModel(this.createModel());
        this.setCellRenderer(new PGPrintTreeCellRenderer());

        // Register the check and key listeners
        this.addMouseListener(new PGPrintCheckListener());
        this.addKeyListener(new PGPrintKeyListener());

        this.expandAll(this, true);

    }

    /**
     * Creates the model for this listing tree.
     */
    protected DefaultTreeModel createModel() {

        String treeName = null;
        // One command object is shared by every category node, so each createNode call overwrites
        // its command string and node name, and it ends up holding the data-block label.
        PGEmptyPrintNodeCommand emptyNode = new PGEmptyPrintNodeCommand();

        treeName = Application.instance().getProject().GetFsStPrjProperties().get_pName();
        // This node is built but never attached to the model.
        PGPrintNode root = new PGPrintNode(treeName, emptyNode);

        PGPrintNode rootNode;

        if (Application.instance().getProject().IsFS()) {

            rootNode = createNode("FS_ROOT", emptyNode);
        }
        else {

            rootNode = createNode("ST_ROOT", emptyNode);
        }

        obBlocks = createNode("ORGANISATION_BLOCK", emptyNode);
        pbBlocks = createNode("PROGRAM_BLOCK", emptyNode);
        fbBlocks = createNode("FUNCTION_BLOCK", emptyNode);
        sbBlocks = createNode("STANDARD_FUNCTION_BLOCK", emptyNode);
        dbBlocks = createNode("DATA_BLOCK", emptyNode);

        rootNode.add(obBlocks);
        rootNode.add(pbBlocks);
        rootNode.add(fbBlocks);
        rootNode.add(sbBlocks);
        rootNode.add(dbBlocks);

        // For Export blocks
        if (_isExport) {

            addBlocks();
        }

        // If no blocks are found, set no Children flag for the corresponding
        // Node
        if (obBlocks.getChildCount() == 0)
            obBlocks.setHasChildren(false);

        if (pbBlocks.getChildCount() == 0)
            pbBlocks.setHasChildren(false);

        if (sbBlocks.getChildCount() == 0)
            sbBlocks.setHasChildren(false);

        if (fbBlocks.getChildCount() == 0)
            fbBlocks.setHasChildren(false);

        if (dbBlocks.getChildCount() == 0)
            dbBlocks.setHasChildren(false);

        // The model's root is the FS or ST node, so the node named after the project is never
        // shown.
        return new DefaultTreeModel(rootNode);

    }

    /**
     * Sets the has-children flag again on every category that now holds blocks, after blocks have
     * been added later.
     */
    public void toggleCheckBoxesWithChildren() {

        if (obBlocks.getChildCount() > 0) {
            obBlocks.setHasChildren(true);
        }
        if (pbBlocks.getChildCount() > 0) {
            pbBlocks.setHasChildren(true);
        }
        if (sbBlocks.getChildCount() > 0) {
            sbBlocks.setHasChildren(true);
        }
        if (fbBlocks.getChildCount() > 0) {
            fbBlocks.setHasChildren(true);
        }
        if (dbBlocks.getChildCount() > 0) {
            dbBlocks.setHasChildren(true);
        }
    }

    /**
     * Creates and returns a new PrintNode whose label is looked up in the
     * resources by the given key suffix.
     */
    protected PGPrintNode createNode(String parent, PGPrintNodeCommand command) {

        String Str = PilzResourceManager.instance().getResourceString("BROW_NAME_" + parent);
        command.setCommandString(Str);
        command.setNodeName(Str);
        // The label is wrapped in html tags so that Swing renders it as HTML.
        return new PGPrintNode("<html>" + Str + "</html>", command);

    }

    /**
     * Replaces _blocks with the project's current block list and adds each block that passes the
     * filter; nodes already in the tree are not removed first, so calling this twice adds
     * duplicates.
     */
    public void addBlocks() {

        _blocks = Application.instance().getProject().GetBlockListIds().getBlockIds();

        for (int i = 0; i < _blocks.size(); i++) {

            IBlockID blockID = (IBlockID) _blocks.get(i);

            short bid = blockID.get_usBlockId();
            String bname = blockID.get_wcName();

            BlockPropertiesAdapter blockAdapter;
            blockAdapter = BlockAdapterCash.get().getBlockPropertiesAdapter(bid);

            // if the block is openable, not certified, not encrypted, not a
            // config block and not read-only, it is added to the tree
            if (blockAdapter.isOpenable() && (!blockAdapter.isCertified()) && (!blockAdapter.isEncrypted())
                    && (!blockAdapter.isConfigBlock()) && (!blockAdapter.isReadOnly())) {

                addNewBlock(bname, bid);
            }
        }
    }

    /**
     * The flag is only cleared when a category holds children; an empty category keeps the flag it
     * had.
     */
    public void removeAllBlocks() {

        if (obBlocks.getChildCount() > 0) {
            obBlocks.setHasChildren(false);
            obBlocks.removeAllChildren();
        }
        if (pbBlocks.getChildCount() > 0) {
            pbBlocks.setHasChildren(false);
            pbBlocks.removeAllChildren();
        }
        if (sbBlocks.getChildCount() > 0) {
            sbBlocks.setHasChildren(false);
            sbBlocks.removeAllChildren();
        }
        if (fbBlocks.getChildCount() > 0) {
            fbBlocks.setHasChildren(false);
            fbBlocks.removeAllChildren();
        }
        if (dbBlocks.getChildCount() > 0) {
            dbBlocks.setHasChildren(false);
            dbBlocks.removeAllChildren();
        }

    }

    public void addNewBlock(String bname, short bid) {

        // Determine node: OB-, PB-, FB-, SB- or DB
        bname = bname.toUpperCase();
        // The first two characters of the upper-cased name pick the category node, so a name
        // shorter than two characters throws here, and a prefix matching none of the five type
        // strings leaves the block out of the tree.
        String block_type = bname.substring(0, 2);

        PGBlockNodeCommand command = new PGBlockNodeCommand();
        command.setBlockID(bid);
        command.setCommandString(bname);
        command.setNodeName(bname);
        PGPrintNode node = new PGPrintNode(bname, bid, command);

        if (block_type.equals(PilzResourceManager.instance().getResourceString("BLK_TYPE_OB"))) {

            // Insert Node according to alphabet
            insertNode(obBlocks, node);
        }
        else if (block_type.equals(PilzResourceManager.instance().getResourceString("BLK_TYPE_PB"))) {

            // Insert Node according to alphabet
            insertNode(pbBlocks, node);
        }
        else if (block_type.equals(PilzResourceManager.instance().getResourceString("BLK_TYPE_FB"))) {

            // Insert Node according to alphabet
            insertNode(fbBlocks, node);
        }
        else if (block_type.equals(PilzResourceManager.instance().getResourceString("BLK_TYPE_SB"))) {

            // Insert Node according to alphabet
            insertNode(sbBlocks, node);
        }
        else if (block_type.equals(PilzResourceManager.instance().getResourceString("BLK_TYPE_DB"))) {

            // Insert Node according to alphabet
            insertNode(dbBlocks, node);
        }
    }

    /**
     * Inserts node into parentNode according alphabet.
     * 
     * @param parentNode
     *            PrintNode
     * @param newNode
     *            PrintNode
     */
    public void insertNode(PGPrintNode parentNode, PGPrintNode newNode) {

        int numChildren = parentNode.getChildCount();
        int index = 0;
        String string = newNode.getName();

        while (index < numChildren) {

            PGPrintNode node = (PGPrintNode) parentNode.getChildAt(index);
            String currentNode = node.getName();

            // Insertion stops at the first child whose name sorts after the new one, so equal
            // names go after existing ones and the children stay in ascending String.compareTo
            // order, which is case-sensitive.
            if (string.compareTo(currentNode) < 0) {
                break;
            }
            index++;
        }

        // Add new node to parent.
        parentNode.insert(newNode, index);

        // If Block is already selected
        if (_alreadySelectedBlocks != null && this.isAlreadySelected(string)) {

            newNode.setChecked(true);
            parentNode.setChecked(true);

            // The parent of a category node is the FS or ST root node, so a checked block also
            // checks its category and the root and disables the root.
            PGPrintNode topNode = (PGPrintNode) parentNode.getParent();
            topNode.setChecked(true);

            // The top node is disabled, as its block is already selected
            topNode.setEnabled(false);
        }
    }

    public boolean isAlreadySelected(String name) {

        // Every element of the vector must be a PGBlockNode, or the cast below fails.
        Iterator itr = _alreadySelectedBlocks.iterator();

        while (itr.hasNext()) {

            PGBlockNode BlockNode = (PGBlockNode) itr.next();
            // Matching is by exact name, and the new node's name was upper-cased in addNewBlock,
            // so a selected block whose name differs in case is not recognised.
            if (BlockNode.getName().equals(name))
                return true;
        }
        return false;
    }

    /**
     * Expands or collapses a root and all its children.
     * 
     * @param tree
     *            The root tree.
     * @param expand
     *            true if expanding the tree; false if collapsing it.
     */
    public void expandAll(AsciiTree tree, boolean expand) {

        TreeNode root = (TreeNode) tree.getModel().getRoot();
        this.expandAll(tree, new TreePath(root), expand);
    }

    /**
     * Legt rekurisv alle zu einem bestimmten PrintNode zugerhrigen Elemente
     * entsprechend <code>expand</code> fest.
     * 
     * @param tree
     *            Der zugrundeliegender AsciiTree.
     * @param parent
     *            Der Root-Node.
     * @param expand
     *            true: Expandiere. false: Kolliere.
     */
    private void expandAll(AsciiTree tree, TreePath parent, boolean expand) {

        TreeNode node = (TreeNode) parent.getLastPathComponent();

        // A child count is never negative, so this test is always true and every node is visited.
        if (node.getChildCount() >= 0) {

            for (Enumeration e = node.children(); e.hasMoreElements();) {
                TreeNode n = (TreeNode) e.nextElement();
                TreePath path = parent.pathByAddingChild(n);
                this.expandAll(tree, path, expand);
            }
        }

        // Children are expanded before their parent, and only checked nodes are expanded, so after
        // initialise only branches holding already-selected blocks are shown open.
        if (expand) {
            // Expands this node only if it is checked
            if (((PGPrintNode) node).getChecked())
                tree.expandPath(parent);
        }
        else {
            tree.collapsePath(parent);
        }
    }

    void setIsExport(boolean export) {

        _isExport = export;
    }

}
