/*
 * Edits tree node names in place. A single click opens a bordered text field, and the icon beside
 * it depends on the class of the selected node. Finishing an edit asks the tree's controller to
 * rename the diagnostic type. The constructor registers the editor as its own listener, so
 * editingStopped runs after each committed edit, while a cancelled edit changes nothing. The inner
 * text field uses its parent's font when its own font comes from the look-and-feel.
 */
package com.dravera.ie.iec.gui.diagnostics.diagnosticeditor.tree;

import com.dravera.ie.iec.gui.diagnostics.diagnosticeditor.DiagnosticEditorIconFactory;
import com.dravera.ie.swing.gui.framework.standard.Pilz_TextField;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;

import javax.swing.DefaultCellEditor;
import javax.swing.ImageIcon;
import javax.swing.JTree;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.event.CellEditorListener;
import javax.swing.event.ChangeEvent;
import javax.swing.plaf.FontUIResource;
import javax.swing.tree.DefaultTreeCellEditor;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.TreeCellEditor;
import javax.swing.tree.TreePath;

/**
 * 
 * The file contains the _tree cell editor functionality.
 * 
 *  
 */
public class DiagnosticBrowserTreeCellEditor extends DefaultTreeCellEditor implements CellEditorListener {
	
	/**
	 * Kept as the concrete tree type so that editingStopped can reach its controller.
	 */
	private DiagnosticBrowserTree _tree;
	
    public DiagnosticBrowserTreeCellEditor(DiagnosticBrowserTree tree, DefaultTreeCellRenderer renderer) {
        super(tree, renderer);
        _tree = tree;
        // Without this registration, the rename in editingStopped would never run.
        addCellEditorListener(this);
    }

    /* (non-Javadoc)
     * @see javax.swing.tree.DefaultTreeCellEditor#createTreeCellEditor()
     */
    protected TreeCellEditor createTreeCellEditor() {
        // Border for the edit field, taken from the current look-and-feel.
        Border                    aBorder         = UIManager.getBorder("Tree.editorBorder");
        DefaultCellEditor         editor          = null;
        DiagnosticBrowserTreeCellEditor.DefaultTextField editField       = new
            DiagnosticBrowserTreeCellEditor.DefaultTextField(aBorder);

        editor = new DefaultCellEditor(editField);

        // One click to edit.
        editor.setClickCountToStart(1);
        return editor;
    }

    /* (non-Javadoc)
     * @see javax.swing.tree.DefaultTreeCellEditor#determineOffset(javax.swing.JTree, java.lang.Object, boolean, boolean, boolean, int)
     */
    protected void determineOffset(JTree tree, Object value,
                                   boolean isSelected, boolean expanded,
                                   boolean leaf, int row) {
    	Object obj = null;
        ImageIcon              newIcon = null;

        // The superclass sets the offset and an icon taken from the renderer; the icon is replaced
        // below, but the offset is kept.
        super.determineOffset(tree, value, isSelected, expanded, leaf, row);
        
        newIcon = DiagnosticEditorIconFactory.getMbsDiagTypeIcon();
        
        // The icon follows the tree's selection, not the value argument; with nothing selected the
        // method returns early and the superclass icon stays.
        TreePath path = tree.getSelectionPath();
        
        if(path == null) return;
        
        obj = path.getLastPathComponent();
        
        Class cl = obj.getClass();
               
        // Uses class equality, not instanceof, so a subclass of either node type keeps the default
        // icon, as does any other node.
        if (cl.equals(WordDiagnosticTypeNode.class))
        	newIcon = DiagnosticEditorIconFactory.getWordDiagTypeIcon();
        else if (cl.equals(BitDiagnosticTypeNode.class))
        	newIcon = DiagnosticEditorIconFactory.getBitDiagTypeIcon();
        
        editingIcon = newIcon;
    }
    
    public class DefaultTextField extends Pilz_TextField {
        protected Border border;
        
        public DefaultTextField(Border border) {
        	super(40, "", "");
        	setColumns(super.getText().length());
        	setBorder(border);
        }

        public Font getFont() {
            Font  font = super.getFont();

            // A FontUIResource means no font was set explicitly, so the parent container's font is
            // used to match the tree's text.
            if (font instanceof FontUIResource) {
                Container parent = getParent();

                if (parent != null && parent.getFont() != null) {
                    font = parent.getFont();
                }
            }
            return font;
        }

        public Dimension getPreferredSize() {
            Dimension size = super.getPreferredSize();
            
            // The height comes from the renderer only when no font is available.
            if (renderer != null && getFont() == null) {
                size.height = renderer.getPreferredSize().height;
            }
            return size;
        } //end of getPreferredSize
    }

	/**
	 * Cell Editing Canceled.
	 */
	public void editingCanceled(ChangeEvent e) {
		//nothing needs to be done here
	}

	/**
	 * Editing has Stopped.
	 */
	public void editingStopped(ChangeEvent e) {
		//rename the diagnostic type
		_tree.getController().renameDiagnosticType();
	}
}
