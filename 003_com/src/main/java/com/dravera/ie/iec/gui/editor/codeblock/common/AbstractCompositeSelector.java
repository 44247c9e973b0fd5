package com.dravera.ie.iec.gui.editor.codeblock.common;

import com.dravera.ie.iec.gui.editor.codeblock.CompositeContainer;
import com.dravera.ie.iec.gui.editor.codeblock.ICompositeSelectionManager;
import com.dravera.ie.iec.gui.editor.codeblock.IEditorComponent;

/**
 * 
 * This class is a "helper" that implements common functions required for the
 * ICompositeSelectionManager interface
 */
public abstract class AbstractCompositeSelector implements ICompositeSelectionManager {

    /** The parent (holder of all sub components) */
    private CompositeContainer _comp;

    /**
     * This boolean is set to true if the whole composite is selected, and false if
     * it's partly selected, default is false
     */
    private boolean _bFullCompositeSelection = false;

    /**
     * Constructor for this class.
     * 
     * @param comp
     *            the component represented by this class
     */
    public AbstractCompositeSelector(CompositeContainer comp) {
        // The container is kept for reaching the comment fields and network label fields.
        _comp = comp;
    }

    /**
     * Clear down the selection
     */
    public void clearSelection() {
        // Any clearing of the selection drops the full composite flag.
        _bFullCompositeSelection = false;
        clearCommentLabelSelection();
    }

    /**
     * Clear down the selection of the comment block.
     */
    public void clearCommentLabelSelection() {
        IEditorComponent editorComponent = _comp.getIEditorComponent();
        // The comment field is assumed to exist whenever the comment label field does. Only the
        // label is checked for null.
        if (editorComponent.getCommentLabelField() != null) {
            editorComponent.getCommentLabelField().setSelected(false);
            editorComponent.getCommentField().setSelected(false);
        }

        // In the same way, the label field is assumed present whenever the network label field is.
        if (editorComponent.getNetworkLabelField() != null) {
            editorComponent.getNetworkLabelField().setSelected(false);
            editorComponent.getLabelField().setSelected(false);
        }
    }

    /**
     * Ignores all components except the given components (and their children) and
     * clears selection for all other components.
     * 
     * @param exceptThis
     *            the component to exclude.
     */
    public void clearSelection(IEditorComponent exceptThis) {
        // Clearing is skipped when the excluded component is this composite's own component.
        if (exceptThis != _comp.getIEditorComponent()) {
            clearSelection();
        }
    }

    /**
     * inform component to become selected incl. corresponding text comments.
     */
    public void selectAll() {
        IEditorComponent editorComponent = _comp.getIEditorComponent();
        if (editorComponent.getCommentLabelField() != null) {
            editorComponent.getCommentLabelField().setSelected(true);
            editorComponent.getCommentField().setSelected(true);
        }

        if (editorComponent.getNetworkLabelField() != null) {
            editorComponent.getNetworkLabelField().setSelected(true);
            editorComponent.getLabelField().setSelected(true);
        }
    }

    /**
     * Return true if composite component is completely selected.
     * <P>
     * That is all the graphical elements that compose this composite component are
     * selected.
     * 
     * @return true if composite component is completely selected
     */
    public boolean isFullCompositeSelected() {
        return _bFullCompositeSelection;
    }

    /**
     * Set the full Composite Selected attribute.
     * 
     * @param flag
     *            the boolean value for the attribute.
     */
    public void setFullCompositeSelected(boolean flag) {
        _bFullCompositeSelection = flag;

    }

}
