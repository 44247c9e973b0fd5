/*
 * Leaf node of the diagnostic configurator tree that stands for one Action2 inside its parent
 * event node. It shows a fixed localized label and icon. Its context menu offers move-up,
 * move-down and delete handlers, and it exposes the action so those handlers can reach it. The
 * parent event node builds one of these per action.
 */
package com.dravera.ie.mpnoz.gui.diagnostics.configurator.tree;

import com.dravera.ie.mpnoz.gui.diagnostics.configurator.actions.DeleteActionHandler;
import com.dravera.ie.mpnoz.gui.diagnostics.configurator.actions.MoveActionDownHandler;
import com.dravera.ie.mpnoz.gui.diagnostics.configurator.actions.MoveActionUpHandler;
import com.dravera.ie.mpnoz.gui.diagnostics.tree.IDiagnosticTreeElement;
import com.dravera.ie.mpnoz.gui.util.images.IconManager;
import com.dravera.ie.mpnoz.middleware.action.Action2;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import java.util.Collections;
import java.util.List;

import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.graphics.Image;

/**
 * Represents an {@link Action2} of a diagnostic event in the GUI tree.
 */
public class DiagnosticActionElement extends DiagnosticTreeNode
{
    /**
     * Kept typed as the event node, since the base class holds the parent only as
     * IDiagnosticTreeElement, so the menu handlers get the event they act on.
     */
    private final DiagnosticEventElement _eventElement;
    private final Action2 _action;

    /**
     * @param parent parent
     * @param action the action
     */
    public DiagnosticActionElement(DiagnosticEventElement parent, Action2 action)
    {
        super(parent);
        _action = action;
        _eventElement = parent;
    }

    /**
     * @see com.dravera.ie.mpnoz.gui.diagnostics.tree.IDiagnosticTreeElement#getTreeElementName()
     */
    @Override
    public String getTreeElementName()
    {
        // Every action node shows the same resource text; nothing taken from the action itself
        // goes into the label.
        return MPNOZResourceManager.instance().getResourceString("DIAGNOSTIC_ACTION_TREE_NODE_LABEL"); //$NON-NLS-1$
    }

    /**
     * @see com.dravera.ie.mpnoz.gui.diagnostics.tree.IDiagnosticTreeElement#getImage()
     */
    @Override
    public Image getImage()
    {
        return IconManager.getInstance().getImageIcon("images/DiagnosticAction_v3_b.png"); //$NON-NLS-1$
    }

    /**
     * @see com.dravera.ie.mpnoz.gui.diagnostics.tree.IDiagnosticTreeElement#fillContextMenu(IMenuManager, TreeViewer)
     */
    @Override
    public void fillContextMenu(IMenuManager manager, TreeViewer diagnosticTree)
    {
        // Each handler gets both this node and its parent event, and the menu lists them in the
        // order they are added: up, down, delete.
        final MoveActionUpHandler moveItemUp = new MoveActionUpHandler(this, _eventElement);
        final MoveActionDownHandler moveItemDown = new MoveActionDownHandler(this, _eventElement);
        final DeleteActionHandler delAction = new DeleteActionHandler(this, _eventElement);
        manager.add(moveItemUp);
        manager.add(moveItemDown);
        manager.add(delAction);
    }

    /**
     * @see com.dravera.ie.mpnoz.gui.diagnostics.configurator.tree.DiagnosticTreeNode#createChildren(List)
     */
    @Override
    protected List<IDiagnosticTreeElement> createChildren(List<IDiagnosticTreeElement> appendTo)
    {
        // The base getChildren keeps the list it passed in, which this leaves empty, so the node
        // starts as a leaf; getChildren does not use the returned list.
        return Collections.emptyList();
    }

    /**
     * @return the action
     */
    public Action2 getAction()
    {
        return _action;
    }
}
