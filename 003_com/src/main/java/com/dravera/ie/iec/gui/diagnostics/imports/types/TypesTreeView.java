package com.dravera.ie.iec.gui.diagnostics.imports.types;

import com.dravera.ie.iec.gui.common.tree.PilzTree;
import com.dravera.ie.iec.gui.common.tree.PilzTreeNode;
import com.dravera.ie.iec.gui.diagnostics.DiagnosticException;

import javax.swing.border.EmptyBorder;
import javax.swing.event.TreeModelListener;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

/**
 * The diagnostic <code>TypesTree</code> represents a tree of all available and
 * visible diagnostic types.
 *
 */
public class TypesTreeView extends PilzTree {

    private TreePath _mbsTreePath = null;

    private TreePath _wordTreePath = null;

    private TreePath _bitTreePath = null;

    /**
     * Constructs a new <code>TypesTree</code> for the
     * <code>ImportTypesDialog</code>. <br>
     * Options set in this constructor are:
     * <ul>
     * <li>SelectionModel mode = SINGLE_TREE_SELECTION</li>
     * <li>CellRenderer = TypesTreeCellRenderer</li>
     * <li>EmptyBorder = 12 pixels</li>
     * <li>Add a MouseListener</li>
     * </ul>
     * 
     * @param rootText
     *            RootText of the directory tree
     * @param dialog
     *            The <code>ImportTypesDialog</code> which uses this tree.
     * @throws DiagnosticException
     *             When the TypesTree could not be created.
     */
    public TypesTreeView(String rootText, ImportTypesDialog dialog)
            throws DiagnosticException {
        // Single selection matters because TreeMouseHandler toggles the last selected component.
        getSelectionModel().setSelectionMode(
                TreeSelectionModel.SINGLE_TREE_SELECTION);
        setCellRenderer(new TypesTreeCellRenderer());
        // Population runs before the mouse listener is attached, so no clicks are handled while
        // the model is being built.
        populateTypesTreeView(rootText);
        setBorder(new EmptyBorder(12, 12, 12, 12));
        addMouseListener(new TreeMouseHandler(dialog));
    }

    /**
     * @return Returns the MBSDiagRoot.
     */
    public TreePath getMbsTreePath() {
        return _mbsTreePath;
    }

    /**
     * @return Returns the wordDiagRoot.
     */
    public TreePath getWordTreePath() {
        return _wordTreePath;
    }

    /**
     * @return Returns the bitDiagRoot.
     */
    public TreePath getBitTreePath() {
        return _bitTreePath;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.dravera.ie.iec.gui.common.tree.PilzTree#treeDidChange()
     */
    public void treeDidChange() {
        super.treeDidChange();
        // Every structural change to the tree clears the mediator's check box.
        ViewControlsMediator.instance().updateControls();
    }

    /**
     * Updates the tree view with new diagnostic types.
     * 
     * @param rootText
     *            RootText which is shown on the root node of the directory
     *            tree
     */
    public void updateTypesTreeView(String rootText) {
        TypesTreeModel ttm = (TypesTreeModel) getModel();

        // get the TreeModelListener registered with this TreeModel
        TreeModelListener[] tPs = ttm.getTreeModelListeners();
        // Every listener is removed from the old model, including the tree's own, so the old model
        // can no longer update this view. populateTypesTreeView then installs a fresh model.
        for (int y = 0; y < tPs.length; y++) {
            ttm.removeTreeModelListener(tPs[y]);
        }
        populateTypesTreeView(rootText);
    }

    /**
     * Methode which really populates the tree
     * 
     * @param rootText
     *            RootText which is shown on the root node of the directory
     *            tree
     */
    private void populateTypesTreeView(String rootText) {
        // create a new Node
        PilzTreeNode root = new PilzTreeNode();
        // The root stays hidden, so the MBS, word and bit group nodes appear as the top level.
        setRootVisible(false);
        setShowsRootHandles(true);

        // create a new TypesTreeModel and populate it
        TypesTreeModel tm = new TypesTreeModel(root, rootText);
        // The model is set on the tree before populating, so the nodesWereInserted events during
        // population reach the tree.
        setModel(tm);
        tm.populate(rootText);

        // get the paths to the TreeNodes whose children are
        // the first level MBSx, WORD and BIT groups
        _mbsTreePath = new TreePath(tm.getPathToRoot(tm.getMBSRoot()));
        _wordTreePath = new TreePath(tm.getPathToRoot(tm.getWordRoot()));
        _bitTreePath = new TreePath(tm.getPathToRoot(tm.getBitRoot()));

        // expand the first level
        expandPath(getMbsTreePath());
        // Expanding the paths shows the first-level diagnostic groups below each group root.
        expandPath(getWordTreePath());
        expandPath(getBitTreePath());
    }
}
