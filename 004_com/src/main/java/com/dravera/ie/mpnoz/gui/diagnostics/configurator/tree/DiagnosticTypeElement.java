/*
 * Tree node for one DiagnosticInstance2 within a group node. Its label is the instance's name in
 * the active project language, and its children are event nodes built from the instance's safety
 * diagnostics. The icon depends on the group type and, for type 0, on the diagnostic id. Its
 * context menu offers copy, rename and delete actions that get this node, the parent group node
 * and, for rename and delete, the tree viewer. setDiagType can replace the held instance, and
 * event nodes read it back through getDiagType.
 */
package com.dravera.ie.mpnoz.gui.diagnostics.configurator.tree;

import com.dravera.ie.mpnoz.gui.diagnostics.configurator.DiagnosticsManager;
import com.dravera.ie.mpnoz.gui.diagnostics.configurator.actions.CopyDiagnosticAction;
import com.dravera.ie.mpnoz.gui.diagnostics.configurator.actions.DeleteDiagnosticAction;
import com.dravera.ie.mpnoz.gui.diagnostics.configurator.actions.RenameDiagnosticAction;
import com.dravera.ie.mpnoz.gui.diagnostics.configurator.model.DiagnosticGroup;
import com.dravera.ie.mpnoz.gui.diagnostics.tree.IDiagnosticTreeElement;
import com.dravera.ie.mpnoz.gui.util.images.IconManager;
import com.dravera.ie.mpnoz.middleware.diagnostic.DiagnosticInstance2;
import com.dravera.ie.mpnoz.middleware.action.Diagnostic;

import java.util.List;

import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.graphics.Image;

/**
 * The {@link IDiagnosticTreeElement} that represents a {@link DiagnosticInstance2}
 * with all its diagnostic events ({@link Diagnostic})
 *
 */
public class DiagnosticTypeElement extends DiagnosticTreeNode
{
    /**
     * Not final so that setDiagType can swap it; child nodes that are already built are not
     * rebuilt by that swap.
     */
    private DiagnosticInstance2 _diagType;
    private final DiagnosticTypeGroupElement _group;

    /**
     * constructor.
     *
     * @param group    group that has this diagnostic type
     * @param diagType the type of the diagnostic instance
     */
    public DiagnosticTypeElement(DiagnosticTypeGroupElement group, DiagnosticInstance2 diagType)
    {
        super(group);
        _group = group;
        _diagType = diagType;
    }

    /**
     * @see com.dravera.ie.mpnoz.gui.diagnostics.tree.IDiagnosticTreeElement#getTreeElementName()
     */
    @Override
    public String getTreeElementName()
    {
        // The language tag is read on every call, so a change of the active project language shows
        // on the next label refresh.
        String language = DiagnosticsManager.getInstance().getActiveProjectLanguageTag();
        return _diagType.getDiagnosticName(language);
    }

    /**
     * @see com.dravera.ie.mpnoz.gui.diagnostics.tree.IDiagnosticTreeElement#getImage()
     */
    @Override
    public Image getImage()
    {
        DiagnosticGroup group = _group.getGroup();
        String imageName = null;
        // Group types other than 0 and 1 leave imageName null, and the node then has no icon.
        switch (group.getType())
        {
            // MBS diagnostics
            case 0:

                // Type 0 instances with a positive id get one icon, and an id of zero or less gets
                // the other.
                if (getDiagType().getDiagnosticId() > 0)
                    imageName = "images/MBSType_2.gif"; //$NON-NLS-1$
                else
                    imageName = "images/MBSDiagnosticType_v3.png"; //$NON-NLS-1$

                break;
            // bit diagnostics
            case 1:
                imageName = "images/BitDiagnosticType_v3.png"; //$NON-NLS-1$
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
        CopyDiagnosticAction copyDiagAction = new CopyDiagnosticAction(_group, this);
        // Rename and delete also take the viewer, while copy works through the group node and this
        // node only.
        RenameDiagnosticAction renameDiagAction = new RenameDiagnosticAction(this, diagnosticTree);
        DeleteDiagnosticAction deleteDiagnosticAction = new DeleteDiagnosticAction(this, _group, diagnosticTree);
        manager.add(copyDiagAction);
        manager.add(renameDiagAction);
        manager.add(deleteDiagnosticAction);
    }

    /**
     * @return the {@link DiagnosticInstance2} of this node.
     */
    public DiagnosticInstance2 getDiagType()
    {
        return _diagType;
    }

    /**
     * sets the {@link DiagnosticInstance2} of this node.
     *
     * @param diagType the new {@link DiagnosticInstance2} of this node.
     */
    public void setDiagType(DiagnosticInstance2 diagType)
    {
        _diagType = diagType;
    }

    /**
     * @return the parent of this node.
     */
    public DiagnosticTypeGroupElement getGroup()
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
        // Null array slots are skipped, so children do not line up with array positions: an array
        // of length 4 with entries at slots 0 and 2 gives two event nodes at child indexes 0 and
        // 1.
        final Diagnostic[] diagEvents = _diagType.getSafetyDiagnostics();
        int len = diagEvents.length;
        Diagnostic diagEvent;
        for (int i = 0; i < len; i++)
        {
            diagEvent = diagEvents[i];
            if (diagEvent != null)
                appendTo.add(new DiagnosticEventElement(this, diagEvent));
        }
        return appendTo;
    }
}
