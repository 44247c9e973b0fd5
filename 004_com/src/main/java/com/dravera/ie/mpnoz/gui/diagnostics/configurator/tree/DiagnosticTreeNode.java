package com.dravera.ie.mpnoz.gui.diagnostics.configurator.tree;

import com.dravera.ie.mpnoz.gui.diagnostics.tree.IDiagnosticTreeElement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.graphics.Image;

/**
 * Base tree node element
 */
public abstract class DiagnosticTreeNode implements IDiagnosticTreeElement
{
    /**
     * Null until first needed: getChildren fills it lazily, and addChild starts it empty.
     */
    private List<IDiagnosticTreeElement> _children;
    private final IDiagnosticTreeElement _parentNode;
    private List<ITreeElementChangedListener> _changeListeners;
    /**
     * Set only by addChild and removeChild and never reset here; swaps and updates leave it
     * unchanged.
     */
    private boolean _dirtyFlag;

    /**
     * constructs this class
     *
     * @param parent parent
     **/
    public DiagnosticTreeNode(IDiagnosticTreeElement parent)
    {
        _parentNode = parent;
        _dirtyFlag = false;
    }

    /**
     * @see com.dravera.ie.mpnoz.gui.diagnostics.tree.IDiagnosticTreeElement#getChildren()
     */
    @Override
    public List<IDiagnosticTreeElement> getChildren()
    {
        // createChildren must add to the list it is given, because its return value is ignored
        // here.
        if (_children == null)
        {
            _children = new ArrayList<>();
            createChildren(_children);
        }
        return _children;
    }

    /**
     * @see com.dravera.ie.mpnoz.gui.diagnostics.tree.IDiagnosticTreeElement#getParent()
     */
    @Override
    public IDiagnosticTreeElement getParent()
    {
        return _parentNode;
    }

    /**
     * @see com.dravera.ie.mpnoz.gui.diagnostics.tree.IDiagnosticTreeElement#getTreeElementName()
     */
    @Override
    public abstract String getTreeElementName();

    /**
     * @see com.dravera.ie.mpnoz.gui.diagnostics.tree.IDiagnosticTreeElement#getImage()
     */
    @Override
    public abstract Image getImage();

    /**
     * creates child nodes
     *
     * @param addTo add children to this list
     */
    protected abstract List<IDiagnosticTreeElement> createChildren(List<IDiagnosticTreeElement> addTo);

    /**
     * @see com.dravera.ie.mpnoz.gui.diagnostics.tree.IDiagnosticTreeElement#fillContextMenu(IMenuManager, TreeViewer)
     */
    @Override
    public void fillContextMenu(IMenuManager manager, TreeViewer diagnosticTree)
    {
        // default implementation has no actions
    }

    /**
     * adds a child node
     *
     * @param element the element to add
     */
    public void addChild(IDiagnosticTreeElement element)
    {
        _dirtyFlag = true;
        if (_children == null)
        {
            // Once a list exists, getChildren no longer calls createChildren for this node.
            _children = new ArrayList<>();
        }
        _children.add(element);
        // Listeners are notified after the list change, so they already see the new child in
        // getChildren.
        fireChildAdded(element);
    }

    /**
     * removes the child from the list of child nodes
     *
     * @param element the element to remove
     */
    public void removeChild(IDiagnosticTreeElement element)
    {
        // Removal uses equals. The flag and the notification follow even if the element was not a
        // child.
        if (_children != null)
            _children.remove(element);
        _dirtyFlag = true;
        fireTreeNodeDeleted(element);
    }

    /**
     * @see com.dravera.ie.mpnoz.gui.diagnostics.tree.IDiagnosticTreeElement#addTreeElementChangeListener(ITreeElementChangedListener)
     */
    @Override
    public void addTreeElementChangeListener(ITreeElementChangedListener listener)
    {
        if (_changeListeners == null)
            _changeListeners = new ArrayList<>();

        // A duplicate listener is ignored and is not passed down again. Registering walks the
        // whole subtree, which builds every node's children.
        if (!_changeListeners.contains(listener))
        {
            _changeListeners.add(listener);
            final List<IDiagnosticTreeElement> children = getChildren();
            for (IDiagnosticTreeElement child : children)
            {
                child.addTreeElementChangeListener(listener);
            }
        }
    }

    /**
     * @see com.dravera.ie.mpnoz.gui.diagnostics.tree.IDiagnosticTreeElement#removeTreeElementChangeListener(ITreeElementChangedListener)
     */
    @Override
    public void removeTreeElementChangeListener(ITreeElementChangedListener listener)
    {
        // A node that never had listeners returns here without visiting its children.
        if (_changeListeners == null)
            return;
        _changeListeners.remove(listener);
        final List<IDiagnosticTreeElement> children = getChildren();
        for (IDiagnosticTreeElement child : children)
        {
            child.removeTreeElementChangeListener(listener);
        }
    }

    /**
     * @return the change listeners to add changes to
     */
    protected List<ITreeElementChangedListener> getChangeListeners()
    {
        // Returns an empty list so the fire methods can loop without a null check.
        if (_changeListeners == null)
            return Collections.emptyList();
        else
            return _changeListeners;
    }

    /**
     * fires that this node has changed.
     */
    public void fireTreeNodeUpdated()
    {
        // Listeners run in registration order on the caller's thread. Adding or removing a
        // listener on this node during the loop makes the ArrayList iterator throw
        // ConcurrentModificationException.
        final List<ITreeElementChangedListener> listeners = getChangeListeners();
        for (ITreeElementChangedListener listener : listeners)
        {
            listener.onUpdate(this);
        }
    }

    /**
     * fires that a child node has been added to this node.
     *
     * @param child  the child added
     */
    protected void fireChildAdded(IDiagnosticTreeElement child)
    {
        final List<ITreeElementChangedListener> listeners = getChangeListeners();
        for (ITreeElementChangedListener listener : listeners)
        {
            listener.onAddChild(this, child);
        }
    }

    /**
     * fires that the node has been deleted
     *
     * @param node node deleted
     */
    protected void fireTreeNodeDeleted(IDiagnosticTreeElement node)
    {

        final List<ITreeElementChangedListener> listeners = getChangeListeners();
        for (ITreeElementChangedListener listener : listeners)
        {
            // Listeners receive the removed node, not this parent, and read the parent from the
            // node itself.
            listener.onDelete(node);
        }
    }

    /**
     * @return whether the list of child nodes has been changed
     */
    public boolean isListChanged()
    {
        return _dirtyFlag;
    }
}
