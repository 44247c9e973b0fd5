/*
 * Tree node for one Diagnostic event under a diagnostic type node, with one action node per entry
 * of the event's action list, built on the first getChildren call. The label is a localized
 * pattern filled with a bit number taken from the event mask, or with an empty string when the
 * mask is zero. Its context menu adds an action to the event. swapActions reorders the child nodes
 * and notifies listeners so the viewer refreshes.
 */
package com.dravera.ie.mpnoz.gui.diagnostics.configurator.tree;

import com.dravera.ie.mpnoz.gui.diagnostics.configurator.actions.AddActionHandler;
import com.dravera.ie.mpnoz.gui.diagnostics.tree.IDiagnosticTreeElement;
import com.dravera.ie.mpnoz.gui.util.images.IconManager;
import com.dravera.ie.mpnoz.middleware.diagnostic.DiagnosticInstance2;
import com.dravera.ie.mpnoz.middleware.action.Diagnostic;
import com.dravera.ie.mpnoz.middleware.action.Action2;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;
import com.dravera.ie.mpnoz.util.ByteStreamUtils;

import java.text.MessageFormat;
import java.util.Collections;
import java.util.List;

import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.graphics.Image;

/**
 * Represents a diagnostic event ({@link Diagnostic}) of a {@link DiagnosticInstance2} in the GUI tree.
 */
public class DiagnosticEventElement extends DiagnosticTreeNode
{

    /**
     * Typed parent reference used to reach the parent's current DiagnosticInstance2, which
     * setDiagType may replace.
     */
    private final DiagnosticTypeElement _diagType;
    private final Diagnostic _event;

    /**
     * @param parent parent
     * @param event  the event
     */
    public DiagnosticEventElement(DiagnosticTypeElement parent, Diagnostic event)
    {
        super(parent);
        _diagType = parent;
        _event = event;
    }

    /**
     * @return the diagnostic type of the parent node.
     */
    public DiagnosticInstance2 getDiagnosticType()
    {
        return _diagType.getDiagType();
    }

    /**
     * @return the event of this node.
     */
    public Diagnostic getEvent()
    {
        return _event;
    }

    /**
     * @see com.dravera.ie.mpnoz.gui.diagnostics.tree.IDiagnosticTreeElement#getTreeElementName()
     */
    @Override
    public String getTreeElementName()
    {
        String eventNode = MPNOZResourceManager.instance().getResourceString("DIAGNOSTIC_EVENT_TREE_NODE_LABEL"); //$NON-NLS-1$
        // The resource string is used as a MessageFormat pattern, and the single argument passed
        // below fills placeholder {0}.
        final MessageFormat numbers = new MessageFormat(eventNode);
        String bitSequence;
        final short mask = _event.getMask();

        //For MBS event
        if (mask == 0)
        {
            bitSequence = "";
            bitSequence = numbers.format(new String[]{bitSequence});
        }
        else
        {
            // For a nonzero mask the label number is whatever log2Short returns for it; if it
            // returns 3, {0} becomes 3.
            final int bitNo = ByteStreamUtils.log2Short(mask);
            bitSequence = Integer.toString(bitNo);
            bitSequence = numbers.format(new String[]{bitSequence});
        }

        return bitSequence;
    }

    /**
     * @see com.dravera.ie.mpnoz.gui.diagnostics.tree.IDiagnosticTreeElement#getImage()
     */
    @Override
    public Image getImage()
    {
        return IconManager.getInstance().getImageIcon("images/DiagnosticEvent.png"); //$NON-NLS-1$
    }

    /**
     * @see com.dravera.ie.mpnoz.gui.diagnostics.tree.IDiagnosticTreeElement#fillContextMenu(IMenuManager, TreeViewer)
     */
    @Override
    public void fillContextMenu(IMenuManager manager, final TreeViewer diagnosticTree)
    {
        // Passes the parent's diagnostic type as read when the menu opens, so a type replaced
        // through setDiagType is picked up.
        AddActionHandler addAction = new AddActionHandler(_diagType.getDiagType(), this);
        manager.add(addAction);
    }

    /**
     * @see com.dravera.ie.mpnoz.gui.diagnostics.configurator.tree.DiagnosticTreeNode#createChildren(List)
     */
    @Override
    protected List<IDiagnosticTreeElement> createChildren(List<IDiagnosticTreeElement> appendTo)
    {
        final List<IDiagnosticTreeElement> items = null;
        final List<Action2> actions = _event.getActions();
        int len = actions.size();
        // Child order follows the event's action list order, and an empty list leaves a leaf node.
        for (int i = 0; i < len; i++)
        {
            appendTo.add(new DiagnosticActionElement(this, actions.get(i)));
        }
        return appendTo;
    }

    /**
     * swaps actions
     *
     * @param index1 the 1st element to swap
     * @param index2 the 2nd element to swap
     */
    public void swapActions(int index1, int index2)
    {
        // getChildren builds the children first if needed, and indices out of range make
        // Collections.swap throw. The swap acts on the child node list; fireTreeNodeUpdated then
        // lets listeners such as the content provider refresh this node.
        Collections.swap(this.getChildren(), index1, index2);
        fireTreeNodeUpdated();
    }
}
