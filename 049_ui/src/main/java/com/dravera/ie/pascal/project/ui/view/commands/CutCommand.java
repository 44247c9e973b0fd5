/*
 * Cuts the selection of the project viewer or SRF editor in three steps. The attachments of the
 * selected items are updated, the command manager handles the cut of the project items, and an EMF
 * cut-to-clipboard command runs on the part's editing domain. The base handler then records the
 * current project for later use.
 */
package com.dravera.ie.pascal.project.ui.view.commands;

import com.dravera.ie.pascal.project.ui.attachments.handler.ProjectAttachmentHelper;
import com.dravera.ie.pascal.project.ui.editor.SRFEditor;
import com.dravera.ie.pascal.project.ui.editor.handler.CommandManager;
import com.dravera.ie.pascal.project.ui.view.CustomProjectViewer;

import java.util.List;

import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.emf.edit.command.CutToClipboardCommand;
import org.eclipse.emf.edit.domain.IEditingDomainProvider;
import org.eclipse.jface.viewers.ISelectionProvider;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.ui.handlers.HandlerUtil;

public class CutCommand extends CopyCutPasteHandler {
  @Override
  public Object execute(ExecutionEvent event) throws ExecutionException {
    IWorkbenchPart activePart = HandlerUtil.getActivePart(event);
    ISelectionProvider provider = null;
    IEditingDomainProvider editingDomainProvider = null;
    if (activePart instanceof CustomProjectViewer) {
      CustomProjectViewer cp = (CustomProjectViewer) activePart;
      provider = cp;
      editingDomainProvider = cp;
    } else if (activePart instanceof SRFEditor) {
      SRFEditor srfEditor = (SRFEditor) activePart;
      provider = srfEditor;
      editingDomainProvider = srfEditor;
    }

    IStructuredSelection selection = (IStructuredSelection) provider.getSelection();
    // The same list goes to both helpers below, in this order.
    List<Object> collection = selection.toList();
    /*
     * Update the attachments of the selected items for the cut.
     */
    ProjectAttachmentHelper.updateAttachmentsForCutOrCopyAction(collection);

    /*
     * Let the command manager handle the cut of the project items.
     */
    CommandManager.getSingleton().cutProjectItems(collection);

    // The cut command takes a fresh getSelection result instead of the list above, and runs only
    // after the command manager call.
    editingDomainProvider.getEditingDomain().getCommandStack().execute(CutToClipboardCommand.create(editingDomainProvider.getEditingDomain(), provider.getSelection()));
    // Records the current project in the shared static field, as the copy command does.
    super.execute(event);
    return null;
  }

}
