package com.dravera.ie.iec.gui.diagnostics;

import com.dravera.ie.iec.gui.common.resources.ResUtils;
import com.dravera.ie.iec.gui.common.tree.PilzNodeCommand;
import com.dravera.ie.iec.gui.common.tree.PilzTreeNode;

import java.net.URL;

import javax.swing.ImageIcon;
import javax.swing.tree.DefaultTreeModel;

/**
 * Tree model whose given root always gets three fixed children, in the order MBS, Word, Bit. The
 * cccDP argument is accepted but not read by this constructor; subclasses fill the branches
 * through populate.
 */
public class BaseDiagnosticTypesTreeModel extends DefaultTreeModel {
    //**** PRIVATE MEMBER VARIABLES ********************************************

    /** The Mbs type root node. */
    private PilzTreeNode     _mbsRootNode  = null;

    /** The Word type root node. */
    private PilzTreeNode     _wordRootNode = null;

    /** The Bit type root node. */
    private PilzTreeNode     _bitRootNode  = null;

    /** Empty String. */
    private static final String EMPTY_STR               = "";

    /** Icon relative path string. */
    private static final String ICON_BASE_STR           = "images/";

    //**** PUBLIC METHODS ******************************************************

    /**
     * Constructor for this class
     * 
     * @param root
     * @param cccDP
     */
    public BaseDiagnosticTypesTreeModel(PilzTreeNode root, Object cccDP) {
        super(root);

        //Create Mbs root
        String iconFileName = ResUtils.getResString("DIAGNOSTIC_TYPE_ICON_NAME");
        // The icon is looked up on the system class path under "images/", so it must be reachable
        // from the system class loader and not only from this class's loader.
        URL url = ClassLoader.getSystemResource(ICON_BASE_STR + iconFileName);
        ImageIcon icon = new ImageIcon(url);
        // Each type root is created with empty info and id strings and no command, so selecting it
        // triggers no action. The same icon serves for both the normal and the selected state.
        _mbsRootNode = createNode(ResUtils.getResString("DIAGNOSTIC_TYPE_MBS"), "", "", icon, icon, null);

        //Create Word root
        String iconFileNameWord = ResUtils.getResString("DIAGNOSTIC_WORD_TYPE_ICON_NAME");
        URL urlWord = ClassLoader.getSystemResource(ICON_BASE_STR + iconFileNameWord);
        ImageIcon iconWord = new ImageIcon(urlWord);
        _wordRootNode = createNode(ResUtils.getResString("DIAGNOSTIC_TYPE_WORD"), "", "", iconWord, iconWord, null);

        //Create Bit root
        String iconFileNameBit = ResUtils.getResString("DIAGNOSTIC_BIT_TYPE_ICON_NAME");
        URL urlBit = ClassLoader.getSystemResource(ICON_BASE_STR + iconFileNameBit);
        ImageIcon iconBit = new ImageIcon(urlBit);
        _bitRootNode = createNode(ResUtils.getResString("DIAGNOSTIC_TYPE_BIT"), "", "", iconBit, iconBit, null);

        //Add Mbs, Word and Bit roots to the parent root
        root.add(getMBSRoot());
        root.add(getWordRoot());
        root.add(getBitRoot());
    }

    /**
     * Creates a PilzTreeNode with the given name.
     * 
     * @param nodeName
     *            The String name of the node to create.
     * @param info
     *            The extra info (data) to add to the node otherwise null.
     * @param uniqueId
     *            The unique ID for the node.
     * @return <CODE>PilzTreeNode</CODE> The created node of the specified type.
     */
    protected PilzTreeNode createNode(String nodeName, String info, String uniqueId, ImageIcon icon,
                    ImageIcon selectedIcon, PilzNodeCommand command) {

        // Subclasses can override this factory so that the type roots, which the constructor
        // builds through it, use their own node class.
        return new PilzTreeNode(nodeName, info, uniqueId, icon, selectedIcon, command);
    }

    /**
     * Populates the tree with the attributes from the specified controller connection point
     * 
     * @param cccDP The parent controller or connection point.
     */
    public void populate(Object cccDP) throws DiagnosticException {

    }

    /**
     * Gets the MBS root node.
     * 
     * @return <CODE>PilzTreeNode</CODE> the MBS root node
     */
    public PilzTreeNode getMBSRoot() {
        return _mbsRootNode;
    }

    /**
     * Gets the Word root node.
     * 
     * @return <CODE>PilzTreeNode</CODE> the Word root node
     */
    public PilzTreeNode getWordRoot() {
        return _wordRootNode;
    }

    /**
     * Gets the Bit root node.
     * 
     * @return <CODE>PilzTreeNode</CODE> the Bit root node
     */
    public PilzTreeNode getBitRoot() {
        return _bitRootNode;
    }
}
