/*
 * Tree node for one DiagnosticGroup under the root. Its type, 0 or 1, picks the localized label,
 * the icon and whether a create action appears in the context menu. Its children are one
 * DiagnosticTypeElement per DiagnosticInstance2 in the group's list, built on the first
 * getChildren call. Type nodes reach the group back through getGroup to choose their own icons.
 */
package com.dravera.ie.mpnoz.gui.diagnostics.configurator.tree;

import com.dravera.ie.mpnoz.gui.diagnostics.configurator.actions.CreateDiagBitAction;
import com.dravera.ie.mpnoz.gui.diagnostics.configurator.model.DiagnosticGroup;
import com.dravera.ie.mpnoz.gui.diagnostics.tree.IDiagnosticTreeElement;
import com.dravera.ie.mpnoz.gui.util.images.IconManager;
import com.dravera.ie.mpnoz.middleware.diagnostic.DiagnosticInstance2;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import java.util.List;

import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.graphics.Image;

/**
 * Tree node representing a {@link DiagnosticGroup} of diagnostic types
 *
 */
public class DiagnosticTypeGroupElement extends DiagnosticTreeNode
{
    private final DiagnosticGroup _group;

    /**
     * constructor
     *
     * @param parent parent
     * @param group  the group
     */
    public DiagnosticTypeGroupElement(DiagnosticRootElement parent, DiagnosticGroup group)
    {
        super(parent);
        _group = group;
    }

    /**
     * @see com.dravera.ie.mpnoz.gui.diagnostics.tree.IDiagnosticTreeElement#getTreeElementName()
     */
    @Override
    public String getTreeElementName()
    {
        String groupName = ""; //$NON-NLS-1$
        // Any type other than 0 or 1 keeps the empty name.
        switch (_group.getType())
        {
            // MBS diagnostics
            case 0:
                groupName = MPNOZResourceManager.instance().getResourceString("DIAGNOSTIC_TYPE_MBS"); //$NON-NLS-1$
                break;
            // bit diagnostics
            case 1:
                groupName = MPNOZResourceManager.instance().getResourceString("DIAGNOSTIC_TYPE_BIT"); //$NON-NLS-1$
                break;
        }
        return groupName;
    }

    /**
     * @see com.dravera.ie.mpnoz.gui.diagnostics.tree.IDiagnosticTreeElement#getImage()
     */
    @Override
    public Image getImage()
    {
        String imageName = null;
        // Uses the same type codes as the label, and an unknown type returns no image.
        switch (_group.getType())
        {
            case 0:
                imageName = "images/MBSDiagnosticCategory_v3.png"; //$NON-NLS-1$
                break;
            case 1:
                imageName = "images/BitDiagnosticCategory_v3.png"; //$NON-NLS-1$
                break;
        }
        if (imageName != null)
        {
            return IconManager.getInstance().getImageIcon(imageName);
        }
        return null;
    }

    /**
     * @see com.dravera.ie.mpnoz.gui.diagnostics.tree.IDiagnosticTreeElement#fillContextMenu(IMenuManager, TreeViewer)
     */
    @Override
    public void fillContextMenu(IMenuManager manager, TreeViewer diagnosticTree)
    {
        // only bit diagnostics can be created by the user
        if (_group.getType() == 1)
        {
            // The create action is given this group node as its target.
            manager.add(new CreateDiagBitAction(this));
        }
    }

    /**
     * @return the group in this node
     */
    public DiagnosticGroup getGroup()
    {
        return _group;
    }

    /**
     * @see com.dravera.ie.mpnoz.gui.diagnostics.configurator.tree.DiagnosticTreeNode#createChildren(List)
     */
    @Override
    protected List<IDiagnosticTreeElement> createChildren(List<IDiagnosticTreeElement> appendTo)
    {
        final List<IDiagnosticTreeElement> items = null;
        List<DiagnosticInstance2> diagTypes = _group.getDiagnosticTypes();
        int len = diagTypes.size();
        // Nodes follow the group's list order, and an empty list leaves the group with no
        // children.
        for (int i = 0; i < len; i++)
        {
            appendTo.add(new DiagnosticTypeElement(this, diagTypes.get(i)));
        }
        return appendTo;
    }
}
