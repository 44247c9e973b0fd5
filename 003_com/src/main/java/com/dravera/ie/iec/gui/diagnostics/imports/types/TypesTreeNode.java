package com.dravera.ie.iec.gui.diagnostics.imports.types;

import com.dravera.ie.iec.gui.common.tree.PilzNodeCommand;
import com.dravera.ie.iec.gui.diagnostics.facade.IDiagnosticType;

import javax.swing.ImageIcon;

/**
 * Diagnostic node containing some specific informations
 */
public class TypesTreeNode extends DiagnosticNode {

    /**
     * The diagnostic type this node represents; it stays null until setDiagnosticType is called.
     */
    private IDiagnosticType _type;
    
    public TypesTreeNode() {
        super();
    }

    /**
     * @param userObject
     */
    public TypesTreeNode(Object userObject) {
        super(userObject);
    }
    
    /**
     * @param name
     * @param tooltip
     * @param helpcontext
     * @param image
     */
    public TypesTreeNode(String name, String tooltip, String helpcontext,
            ImageIcon image) {
        super(name, tooltip, helpcontext, image);
    }

    /**
     * @param name
     * @param tooltip
     * @param helpcontext
     */
    public TypesTreeNode(String name, String tooltip, String helpcontext) {
        super(name, tooltip, helpcontext);
    }
    
    /**
     * @param name
     * @param tooltip
     * @param helpcontext
     * @param image
     * @param command
     */
    public TypesTreeNode(String name, String tooltip, String helpcontext,
            ImageIcon image, PilzNodeCommand command) {
        super(name, tooltip, helpcontext, image, command);
    }
    
    /**
     * @param name
     * @param tooltip
     * @param helpcontext
     * @param image
     * @param selimage
     * @param command
     */
    public TypesTreeNode(String name, String tooltip, String helpcontext,
            ImageIcon image, ImageIcon selimage, PilzNodeCommand command) {
        // The model uses this constructor for both MBS and bit/word nodes, passing the same icon
        // as image and selected image.
        super(name, tooltip, helpcontext, image, selimage, command);
    }
    
    /**
     * @param name
     * @param tooltip
     * @param helpcontext
     * @param command
     */
    public TypesTreeNode(String name, String tooltip, String helpcontext,
            PilzNodeCommand command) {
        super(name, tooltip, helpcontext, command);

    }

    /**
     * Sets the diagnostic type
     * @param type The <code>IDiagnosticType</code> to set.
     */
    public void setDiagnosticType(IDiagnosticType type) {
        _type = type;
    }

    /**
     * @return Returns the diagnosticType.
     */
    public IDiagnosticType getDiagnosticType() {
        return _type;
    }
    
}
