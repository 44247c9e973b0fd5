package com.dravera.ie.iec.gui.editor.codeblock.common;

import com.dravera.ie.common.states.PilzStateManager;
import com.dravera.ie.iec.gui.common.pgcomponents.IPGComponent;
import com.dravera.ie.iec.gui.common.pgcomponents.event.ISelectable;
import com.dravera.ie.iec.gui.common.pgcomponents.event.ISelectionListener;
import com.dravera.ie.iec.gui.common.pgcomponents.event.SelectionEvent;
import com.dravera.ie.iec.gui.editor.codeblock.CompositeContainer;
import com.dravera.ie.iec.gui.editor.codeblock.EditorComposite;
import com.dravera.ie.iec.gui.editor.codeblock.IEditorComponent;
import com.dravera.ie.iec.gui.middletiermodel.IPosition;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Abstract class for the composite helper , used for selection
 */
public abstract class AbstractCompositeSelectionManager extends AbstractCompositeSelector implements ISelectable {

    /**
     * When true, setSelection prints how long it took to the console.
     */
    private boolean DEBUG_MODE = false;

    /** The parent (holder of all sub components */
    private CompositeContainer _comp;

    /** The component provider */
    private IComponentProvider _componentProvider;

    /** Composite emits a SelectionEvent when a new item becomes selected */
    private List _selectionListeners;

    /**
     * While this is true, notifySelectionChange sends nothing. Turning it off sends one combined
     * event.
     */
    private boolean _isCompoundSelection = false;

    /**
     * Constructor for this class
     * 
     * @param comp
     *            the component represented by this class
     */
    public AbstractCompositeSelectionManager(CompositeContainer comp) {
        super(comp);
        _selectionListeners = new ArrayList();
        _comp = comp;
        _componentProvider = null;
    }

    /**
     * Constructor for this class
     * 
     * @param componentProvider
     *            the component provider
     */
    public AbstractCompositeSelectionManager(IComponentProvider componentProvider) {
        // The main container is read twice. Both reads are assumed to return the same container.
        super(componentProvider.getMainContainer());
        _selectionListeners = new ArrayList();
        _comp = componentProvider.getMainContainer();
        _componentProvider = componentProvider;
    }

    /**
     * Returns all selected components.
     * 
     * @return The selected components.
     */
    public abstract IPGComponent[] getSelection();

    /**
     * Set the new selection to all the inner components.
     * 
     * @param selected
     *            the boolean value of the selection.
     */
    protected abstract void setSelectionForAllComponents(boolean selected);

    // ////////////////////////////////////////////////////////////////
    // ICompositeSelectionManager functions required for implementation
    // ////////////////////////////////////////////////////////////////

    /**
     * Clear down the selection
     */
    public void clearSelection() {
        // call the super class clearSelection method and set selection for all
        // components
        super.clearSelection();
        // The super call also clears the comment label and network label selection before the
        // inner components are cleared.
        setSelectionForAllComponents(false);

        // set our component to not selected
        _comp.setSelected(false);
        // notify our listeners that no object is selected any more
        notifySelectionChange(new SelectionEvent(this));

        // repaint this
        _comp.repaint();
    }

    /**
     * Ignores all components except the given components (and their children) and
     * clears selection for all other components.
     * 
     * @param exceptThis
     *            the component to exclude.
     */
    public void clearSelection(IEditorComponent exceptThis) {
        // This is the same check the super class makes, but it calls this class's full
        // clearSelection.
        if (_comp.getIEditorComponent() != exceptThis) {
            clearSelection();
        }
    }

    /**
     * inform component to become selected incl. corresponding text comments.
     */
    public void selectAll() {
        // call the super class selectAll method and set selection for all
        // components
        super.selectAll();

        setSelectionForAllComponents(true);

        // An event is sent even when nothing was selected before.
        notifySelectionChange(new SelectionEvent(this));

        // reset the selection flag to highlight the text block font.
        PilzStateManager.getSoleInstance().getState("TEXT_HIGHLIGHTED").setState(true);
        ((EditorComposite) _comp.getRealOwner()).getHolderContainer().setSelectionRect(null);

        // repaint to show the selection
        _comp.repaint();

    }

    /**
     * highlight the selection from the top position indicated by mouse start drag
     * point.
     * 
     * @param x
     *            x position of the mouse pointer
     * @param y
     *            y position of the mouse pointer
     */
    public void selectFromTop(int x, int y) {
    }

    /**
     * highlight the selection from the bottom position indicated by mouse end drag
     * point.
     * 
     * @param x
     *            x position of the mouse pointer
     * @param y
     *            y position of the mouse pointer
     */
    public void selectFromBottom(int x, int y) {
    }

    /**
     * Set the component as multiple selection.
     */
    public void setAsMultipleSelection() {
    }

    /**
     * Return true if there are any selected components.
     * 
     * @return true if the selection is valid.
     */
    public boolean isSelection() {
        // isSelected depends on this. An empty selection counts as no selection.
        return (getSelection().length > 0);
    }

    /**
     * Return true if composite component is completely selected. That is all the
     * graphical elements that composed this composite component are selected.
     * 
     * @return true if composite component is completely selected.
     */
    public boolean isCompositeSelected() {
        return _comp.isSelected();
    }

    /**
     * Add a component to the selection.
     * 
     * @param comp
     *            the component.
     */
    public void addToSelection(IPGComponent comp) {
        comp.setSelected(true);
        notifySelectionChange(new SelectionEvent(this));

        // reset the selection flag to highlight the text block font.
        PilzStateManager.getSoleInstance().getState("TEXT_HIGHLIGHTED").setState(true);
    }

    /**
     * Remove a component from the selection.
     * 
     * @param comp
     *            the component
     */
    public void removeFromSelection(IPGComponent comp) {
        comp.setSelected(false);
        notifySelectionChange(new SelectionEvent(this));

        // The selection is valid.
        if (isSelection()) {
            // The highlight flag is cleared only once nothing is left selected.
            return;
        }

        // reset the selection flag to highlight the text block font.
        PilzStateManager.getSoleInstance().getState("TEXT_HIGHLIGHTED").setState(false);
    }

    /**
     * Toggle the selection for a component.
     * 
     * @param comp
     *            The component; can be either a simple component, a composite
     *            component or a connection points hotspot.
     */
    public void toggleSelected(IPGComponent comp) {
        comp.setSelected(!comp.isSelected());
        // Comment and network label fields are always cleared when toggling, whatever the new
        // state.
        clearCommentLabelSelection();
        notifySelectionChange(new SelectionEvent(this));

        // reset the selection flag to highlight the text block font.
        if (comp.isSelected()) {
            PilzStateManager.getSoleInstance().getState("TEXT_HIGHLIGHTED").setState(true);
        } else if (!isSelection()) {
            // Reset the text selection only when there are no items in the
            // current
            // selection.
            PilzStateManager.getSoleInstance().getState("TEXT_HIGHLIGHTED").setState(false);
        }
    }

    /**
     * Set selection to the specified component (unselect all other components).
     * 
     * @param componentToSelect
     *            the component.
     */

    public void setSelection(IPGComponent componentToSelect) {

        long initTimer = System.currentTimeMillis();

        // Compound mode is switched on only if it was off, so an outer compound selection keeps
        // control of when the event is sent.
        boolean isAlreadyCompoundSelection = isCompoundSelection();
        // Notifications are held back here, so listeners never see the brief empty selection
        // created by clearSelection.
        if (isAlreadyCompoundSelection == false) {
            // suppress notifications while the selection is rebuilt
            setCompoundSelection(true);
        }

        clearSelection();
        componentToSelect.setSelected(true);
        // This event is suppressed when compound mode was switched on here. Turning the mode off
        // below sends the one real event.
        notifySelectionChange(new SelectionEvent(this));

        if (!isAlreadyCompoundSelection) {
            setCompoundSelection(false);
        }
        // reset the selection flag to highlight the text block font.
        PilzStateManager.getSoleInstance().getState("TEXT_HIGHLIGHTED").setState(true);

        long endTimer = System.currentTimeMillis();
        if (DEBUG_MODE) {
            System.out.println("DBG: AbstractCompositeSelectionManager.setSelection: " + (endTimer - initTimer)
                    + " ms");
        }
    }

    /**
     * This method locates the component on the position in the model.
     * 
     * @param position
     *            The position to be located.
     */
    public void select(IPosition position) {
    }

    // ////////////////////////////
    // Support functions
    // ////////////////////////////

    /**
     * Return the container instance of the class.
     * 
     * @return the container of the class.
     */
    protected final CompositeContainer getContainer() {
        return _comp;
    }

    /**
     * This method returns the reference to the components provider for this
     * selection manager.
     * 
     * @return The componentProvider.
     */
    public final IComponentProvider getComponentProvider() {
        return _componentProvider;
    }

    /**
     * This method sets reference to the componentProvider for this composite.
     * 
     * @param componentProvider
     *            The componentProvider to set.
     */
    public final void setComponentProvider(IComponentProvider componentProvider) {
        _componentProvider = componentProvider;
    }

    /**
     * Add a SelectionListener.
     * 
     * @param listener
     *            The listener.
     */
    public void addSelectionListener(ISelectionListener listener) {
        // Duplicate listeners are ignored, so each listener gets one event per change.
        if (!_selectionListeners.contains(listener)) {
            _selectionListeners.add(listener);
        }
    }

    /**
     * Return true if component is selected, false otherwise.
     * 
     * @return true if component is selected.
     */
    public boolean isSelected() {
        return isSelection();
    }

    /**
     * Remove a SelectionListener.
     * 
     * @param listener
     *            The listener.
     */
    public void removeSelectionListener(ISelectionListener listener) {
        _selectionListeners.remove(listener);
    }

    /**
     * Set the selected attribute of this component.
     * 
     * @param flag
     *            the boolean value for the selected attribute.
     */
    public void setSelected(boolean flag) {

    }

    /**
     * Notify the listeners that the selection has changed.
     * 
     * @param event
     *            The SelectionEvent.
     */
    protected void notifySelectionChange(SelectionEvent event) {
        // This runs listeners in registration order on the caller's thread. A listener that adds
        // or removes listeners during the event would break the iterator.
        if (_selectionListeners != null && !_isCompoundSelection) {
            Iterator listIterator = _selectionListeners.iterator();
            ISelectionListener listener;
            while (listIterator.hasNext()) {
                listener = (ISelectionListener) listIterator.next();
                listener.handleSelectionEvent(event);
            }
        }
    }

    /**
     * This indicate a compoud selection is in progress.
     * 
     * @return the true if compound selection in progress
     */
    public boolean isCompoundSelection() {
        return _isCompoundSelection;
    }

    /**
     * If the value is false, then the component will send the get the new selected
     * components.
     * 
     * @param value
     *            set false to the component will notifies all the SelectionListener
     *            with the new selection.
     */
    public void setCompoundSelection(boolean value) {
        // Only a change from true to false sends an event. Setting the same value again does
        // nothing.
        if (_isCompoundSelection != value) {
            _isCompoundSelection = value;
            if (!_isCompoundSelection) {
                notifySelectionChange(new SelectionEvent(this));
            }
        }
    }

}
