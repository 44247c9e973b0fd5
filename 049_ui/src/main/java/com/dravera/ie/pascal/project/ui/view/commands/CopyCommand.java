/*
 * Copies the selection of the project viewer or SRF editor. A helper first runs its copy action on
 * the selection provider, and the selected elements are then put on the editing domain's clipboard
 * through an EMF copy command. Finally the base handler records the current project. Both the
 * selection provider and the editing domain come from the active part, which may be either of the
 * two part types.
 */
package com.dravera.ie.pascal.project.ui.view.commands;

import com.dravera.ie.pascal.project.ui.editor.SRFEditor;
import com.dravera.ie.pascal.project.ui.util.ProjectEditActionUtil;
import com.dravera.ie.pascal.project.ui.view.CustomProjectViewer;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.emf.common.command.Command;
import org.eclipse.emf.edit.command.CopyToClipboardCommand;
import org.eclipse.emf.edit.domain.EditingDomain;
import org.eclipse.emf.edit.domain.IEditingDomainProvider;
import org.eclipse.jface.viewers.ISelectionProvider;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.ui.handlers.HandlerUtil;

public class CopyCommand extends CopyCutPasteHandler {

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

    // The helper gets the same provider and runs before the clipboard command.
    ProjectEditActionUtil.doCopyActionRun(provider);
    StructuredSelection structuredSelection = (StructuredSelection) provider.getSelection();
    List<?> selectionList = structuredSelection.toList();
    // The selection list is copied into a new ArrayList, which becomes the collection handed to
    // the clipboard command.
    Collection<Object> clipBoardContents = new ArrayList<Object>(selectionList);

    EditingDomain editingDomain = editingDomainProvider.getEditingDomain();
    Command cmd = CopyToClipboardCommand.create(editingDomain, clipBoardContents);
    // The clipboard copy is executed on the domain's command stack, like the other edits in these
    // handlers.
    editingDomain.getCommandStack().execute(cmd);

    // The base execute stores the current project in the shared static field, where getProject
    // returns it to later callers.
    super.execute(event);

    return null;
  }
}
