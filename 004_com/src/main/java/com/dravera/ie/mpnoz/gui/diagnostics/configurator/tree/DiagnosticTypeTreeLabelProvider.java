/*
 * Label provider for the diagnostic tree that passes text and icon requests straight to each
 * IDiagnosticTreeElement, so every node type decides its own label and image.
 */
package com.dravera.ie.mpnoz.gui.diagnostics.configurator.tree;

import com.dravera.ie.mpnoz.gui.diagnostics.tree.IDiagnosticTreeElement;

import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.swt.graphics.Image;

public class DiagnosticTypeTreeLabelProvider extends LabelProvider
{
    /**
     * @see org.eclipse.jface.viewers.LabelProvider#getImage(Object)
     */
    @Override
    public Image getImage(Object element)
    {
        // Casts without a check, so the viewer must hold only tree elements.
        return ((IDiagnosticTreeElement) element).getImage();
    }

    /**
     * @see org.eclipse.jface.viewers.LabelProvider#getText(Object)
     */
    @Override
    public String getText(Object element)
    {
        return ((IDiagnosticTreeElement) element).getTreeElementName();
    }
}
