/*
 * Opens the SRCF editor for the element selected in the project viewer, using that viewer's
 * workbench.
 */
package com.dravera.ie.pascal.project.ui.view.commands;

import com.dravera.ie.pascal.project.SRFType;
import com.dravera.ie.pascal.project.ui.editor.util.OpenSRCFEditorUtil;
import com.dravera.ie.pascal.project.ui.view.CustomProjectViewer;

import org.eclipse.core.commands.AbstractHandler;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.ui.handlers.HandlerUtil;

/**
 * Command class to Open a SRCF editor.
 * 
 *
 */
public class OpenSRFEditorCommand extends AbstractHandler {

    /**
     * {@inheritDoc}
     */
    public Object execute(ExecutionEvent event) throws ExecutionException {

        IWorkbenchPart activePart = HandlerUtil.getActivePart(event);

        // The active part is cast to CustomProjectViewer, so this handler expects to run from that
        // viewer.
        CustomProjectViewer projectView = (CustomProjectViewer) activePart;

        IStructuredSelection selection = ((IStructuredSelection) projectView.getViewer().getSelection());

        // Only the first element of the selection is used; any further selected elements are
        // ignored.
        Object obj = selection.getFirstElement();

        // Any other element type, or an empty selection that yields null, makes the command do
        // nothing.
        if (obj instanceof SRFType) {
            SRFType srf = (SRFType) obj;
            OpenSRCFEditorUtil.openSRFEditor(projectView.getViewSite().getWorkbenchWindow().getWorkbench(), srf);

        }

        return null;
    }

}
