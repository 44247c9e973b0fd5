/*
 * Top node of the configurator tree. It holds a DiagnosticModel and creates one group node per
 * DiagnosticGroup of that model on the first getChildren call. It has an empty label and no image,
 * and the base class gives it no context menu entries.
 */
package com.dravera.ie.mpnoz.gui.diagnostics.configurator.tree;

import com.dravera.ie.mpnoz.gui.diagnostics.configurator.model.DiagnosticGroup;
import com.dravera.ie.mpnoz.gui.diagnostics.configurator.model.DiagnosticModel;
import com.dravera.ie.mpnoz.gui.diagnostics.tree.IDiagnosticTreeElement;

import java.util.List;

import org.eclipse.swt.graphics.Image;

/**
 * The root node of the diagnostic tree.
 * It holds a {@link DiagnosticModel}
 *
 */
public class DiagnosticRootElement extends DiagnosticTreeNode
{
    private final DiagnosticModel _model;

    /**
     * constructor
     *
     * @param parent parent
     * @param model  the model used
     */
    public DiagnosticRootElement(IDiagnosticTreeElement parent, DiagnosticModel model)
    {
        super(parent);
        _model = model;
    }

    /**
     * @see com.dravera.ie.mpnoz.gui.diagnostics.tree.IDiagnosticTreeElement#getTreeElementName()
     */
    @Override
    public String getTreeElementName()
    {
        // The empty label and the null image below give the root no visible text or icon if it is
        // ever drawn.
        return ""; //$NON-NLS-1$
    }

    /**
     * @see com.dravera.ie.mpnoz.gui.diagnostics.tree.IDiagnosticTreeElement#getImage()
     */
    @Override
    public Image getImage()
    {
        return null;
    }

    /**
     * @return the model in this diagnostic
     */
    public DiagnosticModel getModel()
    {
        return _model;
    }

    /**
     * @see com.dravera.ie.mpnoz.gui.diagnostics.configurator.tree.DiagnosticTreeNode#createChildren(List)
     */
    @Override
    protected List<IDiagnosticTreeElement> createChildren(List<IDiagnosticTreeElement> appendTo)
    {
        final List<IDiagnosticTreeElement> items = null;
        List<DiagnosticGroup> groups = _model.getGroups();
        int len = groups.size();
        // One group node per model group, in the model's list order; an empty group list leaves
        // the root without children.
        for (int i = 0; i < groups.size(); i++)
        {
            appendTo.add(new DiagnosticTypeGroupElement(this, groups.get(i)));
        }

        return appendTo;
    }
}
