/*
 * Lets the user edit the attachments of the element selected in the project viewer or SRF editor
 * through a dialog, then applies the result as one compound command on that part's editing domain.
 * The active part serves as both the selection source and the editing-domain provider. Only an
 * EObject that AttachmentModelHandler accepts gets the dialog; other EObjects get an error dialog.
 * After the command stack runs, the element is registered with the project manager singleton, and
 * a failure there shows an attachment error dialog instead of propagating. The license overrides
 * request a license check but no count check.
 */
package com.dravera.ie.pascal.project.ui.view.commands;

import com.dravera.ie.pascal.common.presentaion.dialog.PilzMessageDialog;
import com.dravera.ie.pascal.common.resources.CommonMessages;
import com.dravera.ie.pascal.emf.shared.model.handler.AttachmentCommandHandler;
import com.dravera.ie.pascal.emf.shared.model.handler.AttachmentModelHandler;
import com.dravera.ie.pascal.emf.shared.presentation.dialog.AttachmentErrorDialog;
import com.dravera.ie.pascal.emf.shared.presentation.dialog.AttachmentsDialog;
import com.dravera.ie.pascal.license.handler.LicenseCommandHandler;
import com.dravera.ie.pascal.project.common.resources.ProjectMessages;
import com.dravera.ie.pascal.project.ui.editor.SRFEditor;
import com.dravera.ie.pascal.project.ui.handler.PAScalProjectManager;
import com.dravera.ie.pascal.project.ui.view.CustomProjectViewer;

import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.emf.common.command.Command;
import org.eclipse.emf.common.command.CompoundCommand;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.edit.domain.EditingDomain;
import org.eclipse.emf.edit.domain.IEditingDomainProvider;
import org.eclipse.jface.viewers.ISelectionProvider;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.ui.handlers.HandlerUtil;

public class AddAttachmentCommand extends LicenseCommandHandler {

  @Override
  public Object execute(ExecutionEvent event) throws ExecutionException {
    // isValidToExecute comes from the license base class; when it returns false the command does
    // nothing and returns null.
    if (!isValidToExecute()) {
      return null;
    }
    IWorkbenchPart activePart = HandlerUtil.getActivePart(event);
    ISelectionProvider provider = null;
    IEditingDomainProvider editingDomainProvider = null;

    // Both part types are used only through the same two interfaces, so the rest of the method
    // runs the same way for either.
    if (activePart instanceof CustomProjectViewer) {
      CustomProjectViewer cp = (CustomProjectViewer) activePart;
      provider = cp;
      editingDomainProvider = cp;
    } else if (activePart instanceof SRFEditor) {
      SRFEditor srfEditor = (SRFEditor) activePart;
      provider = srfEditor;
      editingDomainProvider = srfEditor;
    }
    // getFirstElement returns null on an empty selection, and the instanceof test below turns that
    // case into a plain return of null.
    IStructuredSelection selection = (IStructuredSelection) provider.getSelection();
    // Only the first selected element is handled.
    Object first = selection.getFirstElement();

    if (first instanceof EObject) {
      EObject eObject = (EObject) first;
      // The check runs before any dialog opens, so an element without attachment support is never
      // passed to the attachments dialog.
      if (!AttachmentModelHandler.supportsAttachment(eObject)) {
        PilzMessageDialog.openPilzErrorDialog(activePart.getSite().getShell(),
          ProjectMessages.AddAttachmentAction_Attachments_not_supported,
          ProjectMessages.AddAttachmentAction_Attachments_are_not_supported_by_this_element);
        return null;

      }

      // Fixed to true, so the dialog opens editable and the branch below depends only on the
      // returned button value.
      boolean editable = true;

      AttachmentsDialog attDialog = new AttachmentsDialog(activePart.getSite().getShell(), ProjectMessages.AddAttachmentAction_Attachments,
        ProjectMessages.AddAttachmentAction_Edit_attachments, (EObject) first, editable, "DIA_ATTACHMENTS");//$NON-NLS-1$

      // open blocks until the dialog closes; the collected attachments are read afterwards through
      // getAttachments.
      int button = attDialog.open();

      // Only a return value of 0 applies the changes; any other value leaves the model untouched.
      if (button == 0 && editable) {
        // Wrapping the add command in a compound command makes it a single step on the command
        // stack.
        CompoundCommand cc = new CompoundCommand();
        EditingDomain editDomain = editingDomainProvider.getEditingDomain();
        Command cmd = AttachmentCommandHandler.createAddAttachmentCommand(editDomain, eObject, attDialog.getAttachments());
        cc.append(cmd);
        editDomain.getCommandStack().execute(cc);

        /*
         * Register the attachments of the element with the project manager.
         */
        try {
          // Runs after the command stack has executed, so the manager sees the attachments just
          // added; an exception is caught, the model change stays in place, and only an error
          // dialog is shown.
          PAScalProjectManager.getSingleton().addAttachment(eObject);
        } catch (Exception ex) {
          Shell shell = activePart.getSite().getShell();
          AttachmentErrorDialog.open(shell, SWT.NONE);
        }

      }

    }

    return null;
  }

  /**
   * @see com.dravera.ie.pascal.license.handler.LicenseCommandHandler#isLicenseCheckRequired()
   */
  @Override
  public boolean isLicenseCheckRequired() {
    return true;
  }

  /**
   * @see com.dravera.ie.pascal.license.handler.LicenseCommandHandler#isCountCheckRequired()
   */
  @Override
  public boolean isCountCheckRequired() {
    // With no count check requested, hasMaxCountReached simply returns false here.
    return false;
  }

  /**
   * @see com.dravera.ie.pascal.license.handler.LicenseCommandHandler#hasMaxCountReached()
   */
  @Override
  public boolean hasMaxCountReached() {
    return false;
  }

  /**
   * @see com.dravera.ie.pascal.license.handler.LicenseCommandHandler#isErrorWindow()
   */
  @Override
  public boolean isErrorWindow() {
    return false;
  }

  /**
   * @see com.dravera.ie.pascal.license.handler.LicenseCommandHandler#getMessageToDisplay()
   */
  @Override
  public String getMessageToDisplay() {
    // The add-attachment demo-licence text with the shared purchase information appended.
    return ProjectMessages.AddAttachmentAction_The_add_attachment_option_is_not_available_when_a_demo_licence_key_is_being_used
            + CommonMessages.License_Purchase_Info;
  }
}
