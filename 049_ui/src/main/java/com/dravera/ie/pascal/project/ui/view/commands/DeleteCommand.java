/*
 * Deletes the elements selected in the project viewer or SRF editor through the command manager.
 * When the "confirmProjectDelete" preference is true, it asks for confirmation first. The
 * confirmation dialog's do-not-show toggle is bound to the same preference key, so an answer there
 * can switch off later prompts. When the preference is false, the delete goes ahead with only a
 * debug log entry.
 */
package com.dravera.ie.pascal.project.ui.view.commands;

import com.dravera.ie.application.log.ApplicationLogger;
import com.dravera.ie.pascal.common.PilzCommonPlugin;
import com.dravera.ie.pascal.common.presentaion.dialog.PilzMessageDialogWithToogle;
import com.dravera.ie.pascal.common.resources.CommonMessages;
import com.dravera.ie.pascal.project.common.resources.ProjectMessages;
import com.dravera.ie.pascal.project.ui.editor.SRFEditor;
import com.dravera.ie.pascal.project.ui.editor.handler.CommandManager;
import com.dravera.ie.pascal.project.ui.view.CustomProjectViewer;

import org.eclipse.core.commands.AbstractHandler;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.jface.dialogs.MessageDialogWithToggle;
import org.eclipse.jface.viewers.ISelectionProvider;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.ui.handlers.HandlerUtil;

public class DeleteCommand extends AbstractHandler {

  @Override
  public Object execute(ExecutionEvent event) throws ExecutionException {
    IWorkbenchPart activePart = HandlerUtil.getActivePart(event);
    ISelectionProvider provider = null;
    if (activePart instanceof CustomProjectViewer) {
      CustomProjectViewer cp = (CustomProjectViewer) activePart;
      provider = cp;
    } else if (activePart instanceof SRFEditor) {
      SRFEditor srfEditor = (SRFEditor) activePart;
      provider = srfEditor;
    }
    // getBoolean on a preference store returns false for a key that has neither a stored value nor
    // a default.
    boolean showDialog = PilzCommonPlugin.getDefault().getPreferenceStore().getBoolean("confirmProjectDelete"); //$NON-NLS-1$
    if (showDialog) {
      // The dialog is opened and answered inside this call; its return code is read on the next
      // line.
      MessageDialogWithToggle dialogWithToggle = PilzMessageDialogWithToogle.openPilzQuestionToggleDialog(
        activePart.getSite().getShell(),
        CommonMessages.CustomDomainActionBarContributor_Confirm_Delete,
        ProjectMessages.Delete_ProjectElement_Are_you_sure_you_wish_do_delete_this_item,
        CommonMessages.MessagePref_do_not_show,
        "confirmProjectDelete"); //$NON-NLS-1$
      // Only return code 2 lets the delete go on; any other code returns before the selection is
      // read.
      if (dialogWithToggle.getReturnCode() != 2) {
        // user has elected to not delete!
        return null;
      }

    } else {
      ApplicationLogger.getLogger(DeleteCommand.class).logDebug("ProjectActionBarContributor$PilzDeleteAction.run() : User has elected to not confirm Project content deletes.");
    }
    // The whole selection list is passed, so every selected element goes to the command manager in
    // one call.
    IStructuredSelection sel = (IStructuredSelection) provider.getSelection();
    CommandManager.getSingleton().removeProjectItems(sel.toList());
    return null;
  }
}
