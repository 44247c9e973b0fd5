package com.dravera.ie.iec.gui.diagnostics.imports.types;

import com.dravera.ie.iec.gui.common.resources.ResUtils;
import com.dravera.ie.iec.gui.common.tree.PilzNodeCommand;
import com.dravera.ie.iec.gui.common.tree.PilzTreeNode;
import com.dravera.ie.iec.gui.diagnostics.BaseDiagnosticTypesTreeModel;
import com.dravera.ie.iec.gui.diagnostics.DiagnosticException;
import com.dravera.ie.iec.gui.diagnostics.IPvisAdapter;
import com.dravera.ie.iec.gui.diagnostics.facade.IMbsDiagnosticType;
import com.dravera.ie.iec.gui.diagnostics.facade.PgMbsDiag;
import com.dravera.ie.iec.gui.diagnostics.facade.PgUserDiag;
import com.dravera.ie.iec.gui.diagnostics.imports.DiagnosticImportProvider;

import java.net.URL;

import javax.swing.ImageIcon;
import javax.swing.tree.TreePath;

/**
 * Represents the <code>TreeModel</code> of a directory tree containing
 * diagnostic information.
 *
 */
class TypesTreeModel extends BaseDiagnosticTypesTreeModel {

    private static final String IMAGE_PATH = "images/";
    
    private ImageIcon _imageIcon;
    
    public TypesTreeModel(PilzTreeNode rootNode, String rootString) {
        super(rootNode, rootString);
        String icon = ResUtils.getResString("DIAGNOSTIC_TYPE_ICON_NAME");
        // The icon is loaded through the system class loader from the images folder. If the
        // resource is missing, the URL is null and the ImageIcon constructor fails.
        URL imageURL = ClassLoader.getSystemResource(IMAGE_PATH+icon);
        _imageIcon = new ImageIcon(imageURL); 
    }
    
    

    /**
     * Adds the user defined MBS diagnostic types and the bit and word
     * diagnostic types to the tree.
     * 
     * @see BaseDiagnosticTypesTreeModel#populate(Object)
     */
    public void populate(Object input) throws DiagnosticException {
        // Add the user defined diagnostic groups to the MBSRoot node.
        // This is only done on level1. The user defined groups
        // without children on level2 and any device diagnostics with
        // groups and devices on children levels are not imported 

        // get Diagnostic Adapter
        IPvisAdapter dia = DiagnosticImportProvider.getCurrentInstance().getExportPvisAdapter();

        // Add the diagnostic types that result for the
        // user defined MBS diagnostic groups (no MBS
        // diagnostics for the device types!!!)
           IMbsDiagnosticType[] mbsDiags = dia.getUserMbsDiagnosticTypes();        
           // Each element is cast to PgMbsDiag, so any other IMbsDiagnosticType implementation
           // here throws ClassCastException.
           for (int i = 0; i < mbsDiags.length; i++) {
               addMBSDiag((PgMbsDiag) mbsDiags[i]);
           }

        // Add the diagnostic types that result for the
        // user defined PLCOpen high level diagnostic groups
           PgUserDiag[] userDiags = dia.getBitWordDiagnosticTypes();        
        for (int i = 0; i < userDiags.length; i++) {
            addUserDiag(userDiags[i]);
        }
    }

    /**
     * Adds a <code>PgMbsDiag</code> to the MBS-Root.
     * 
     * @param mbsDiag
     *            The MBS-Diagnostic to add.
     */
    private void addMBSDiag(PgMbsDiag mbsDiag) {
        TypesTreeNode node = createNewMBSCategoryNode(mbsDiag);
        getMBSRoot().add(node);
        int[] index = new int[1];
        // The new child is always appended, so its index is the last one. For example, after
        // adding to a root with two children, the count is 3 and the index is 2.
        index[0] = getMBSRoot().getChildCount() - 1;
        // Notifies listeners of the insertion so a view already bound to the model shows the new
        // row.
        nodesWereInserted(getMBSRoot(), index);
    }
    
    /**
     * @return Returns the imageIcon.
     */
    private ImageIcon getImage() {
        return _imageIcon;
    }

    /**
     * Creates a new <code>TypesTreeNode</code> for a 
     * <code>PgMbsDiag</code>.
     * @param mbsDiag Contains the data for the new <code>TypesTreeNode</code>.
     * @return A new <code>TypesTreeNode</code> for the specified <code>PgMbsDiag</code>.
     */
    private TypesTreeNode createNewMBSCategoryNode(PgMbsDiag mbsDiag) {
        TypesTreeNode node = new TypesTreeNode(mbsDiag
                .getDiagnosticName(),"","",getImage(),getImage(),null);
        node.setDiagnosticType(mbsDiag);
        return node;
    }    

    /**
     * Add the specified <code>PgUserDiag</code> to the
     * bit or word diagnostics.
     * 
     * @param userDiag
     *            The <code>PgUserDiag</code> to add.
     */
    private void addUserDiag(PgUserDiag userDiag) {

        // get the 'isWord' flag of the <code>PgUserDiag</code>
        boolean isWordDiagnostics = userDiag.getIsWord();
        
        // Bit and word nodes are built the same way as MBS nodes: empty tooltip and help context,
        // the same icon for both states, and no command.
        TypesTreeNode node = new TypesTreeNode(userDiag.getDiagnosticName(), "","", getImage(), getImage(), null);

        node.setDiagnosticType(userDiag);

        // The word flag alone decides the branch: word types go under the word root, everything
        // else under the bit root.
        if (isWordDiagnostics) {
            getWordRoot().add(node);
            int[] index = new int[1];
            index[0] = getWordRoot().getChildCount() - 1;
            nodesWereInserted(getWordRoot(), index);
        } else {
            getBitRoot().add(node);
            int[] index = new int[1];
            index[0] = getBitRoot().getChildCount() - 1;
            nodesWereInserted(getBitRoot(), index);  
        }
    }

    /**
     * Creates the nodes of this model as <code>DiagnosticNode</code>s.
     */
    protected PilzTreeNode createNode(String name, String tooltip,
            String helpcontext, ImageIcon image, ImageIcon selimage,
            PilzNodeCommand command) {
        // Overriding the factory makes every node the base model creates, including the group
        // roots, a DiagnosticNode that carries selection state.
        return new DiagnosticNode(name, tooltip, helpcontext, image,
                selimage, command);
    }

    /*
     * (non-Javadoc)
     * 
     * @see javax.swing.tree.DefaultTreeModel#valueForPathChanged(javax.swing.tree.TreePath,
     *      java.lang.Object)
     */
    public void valueForPathChanged(TreePath path, Object newValue) {
        // Node states are propagated before the base class fires the change, so listeners see the
        // already updated tree.
        TreeTraversalPolicyManager.instance().updateNodeStates(path);
        super.valueForPathChanged(path, newValue);
    }
}
