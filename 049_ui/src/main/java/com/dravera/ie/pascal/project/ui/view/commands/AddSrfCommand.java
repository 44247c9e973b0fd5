/*
 * Creates a new SRF in the current project through a dialog, adds it and its attachments in one
 * compound command on the project manager's editing domain, then processes the attachments and
 * opens the new SRF in its editor. Nothing happens without a current project or when the dialog is
 * cancelled. Unlike the attachment command, this handler requests a count check: under a DEMO
 * license a project that already holds 10 SRFs counts as at its limit, and the warning text is
 * built with the same number.
 */
package com.dravera.ie.pascal.project.ui.view.commands;

import com.dravera.ie.pascal.common.resources.CommonMessages;
import com.dravera.ie.pascal.common.resources.NLS;
import com.dravera.ie.pascal.emf.shared.model.Attachment;
import com.dravera.ie.pascal.emf.shared.model.handler.AttachmentCommandHandler;
import com.dravera.ie.pascal.emf.shared.model.handler.AttachmentModelHandler;
import com.dravera.ie.pascal.emf.shared.presentation.dialog.AttachmentErrorDialog;
import com.dravera.ie.pascal.license.handler.LicenseCommandHandler;
import com.dravera.ie.pascal.license.manager.LicenseManager;
import com.dravera.ie.pascal.license.manager.LicenseType;
import com.dravera.ie.pascal.project.ProjectPackage;
import com.dravera.ie.pascal.project.ProjectType;
import com.dravera.ie.pascal.project.SRFType;
import com.dravera.ie.pascal.project.common.resources.ProjectMessages;
import com.dravera.ie.pascal.project.ui.editor.dialogs.GenericSRFDialog;
import com.dravera.ie.pascal.project.ui.editor.util.OpenSRCFEditorUtil;
import com.dravera.ie.pascal.project.ui.handler.PAScalProjectManager;
import com.dravera.ie.pascal.project.util.CCFManager;

import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.emf.common.command.Command;
import org.eclipse.emf.common.command.CompoundCommand;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.edit.command.AddCommand;
import org.eclipse.emf.edit.domain.EditingDomain;
import org.eclipse.jface.window.Window;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.handlers.HandlerUtil;

public class AddSrfCommand extends LicenseCommandHandler {

  @Override
  public Object execute(ExecutionEvent event) throws ExecutionException {
    if (!isValidToExecute()) {
      return null;
    }
	ProjectType project = PAScalProjectManager.getSingleton().getCurrentProject();
	if (project != null) {
	  // The event may carry no window; the fallback to the workbench's active window matters
	  // because this window's shell and workbench are used for the dialog, the error dialog and
	  // the editor.
	  IWorkbenchWindow ww = HandlerUtil.getActiveWorkbenchWindow(event);
	  if (ww == null) {
		ww = PlatformUI.getWorkbench().getActiveWorkbenchWindow();
	  }
	  // The dialog title is filled in with the active standard string from the project manager.
	  GenericSRFDialog dialog = new GenericSRFDialog(ww.getShell(), NLS.bind(ProjectMessages.AddAction_Create_New_Safety_Related_Function,
		new String[] {PAScalProjectManager.getSingleton().getActiveStandardString()}), null);
	  // Any result other than CANCEL is taken as confirmation.
	  if (dialog.open() != Window.CANCEL) {

		SRFType srf = dialog.getSRF();
		// The template CCF for the project is set before the add command is built, so it is part
		// of the object the command inserts.
		srf.setCCF(CCFManager.getSingleton().getTemplateCCF(project));
		/*
		 * Add this to the current project
		 */
		EditingDomain editDomain = PAScalProjectManager.getSingleton().getEditingDomain();
		// Adding the SRF to the project's SRF list and adding its attachments go into one compound
		// command, appended in that order and executed together.
		CompoundCommand cc = new CompoundCommand();
		Command cmd = AddCommand.create(editDomain, project, ProjectPackage.eINSTANCE.getProjectType_SRF(), srf);
		cc.append(cmd);
		// Add the attachments
		EList<Attachment> attList = dialog.getAttachments();
		cmd = AttachmentCommandHandler.createAddAttachmentCommand(editDomain, srf, attList);
		cc.append(cmd);

		editDomain.getCommandStack().execute(cc);

		/*
		 * Process the attachments of the new SRF.
		 */
		try {
		  // Reads the attachments back from the SRF after the command stack has run; an exception
		  // only shows an error dialog, and the editor still opens.
		  AttachmentModelHandler.processAttachments(srf.getAttachments());
		} catch (Exception ex) {
		  Shell shell = ww.getShell();
		  AttachmentErrorDialog.open(shell, SWT.NONE);
		}

		OpenSRCFEditorUtil.openSRFEditor(ww.getWorkbench(), srf);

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
    return true;
  }

  /**
   * @see com.dravera.ie.pascal.license.handler.LicenseCommandHandler#hasMaxCountReached()
   */
  @Override
  public boolean hasMaxCountReached() {
    // Example: with a DEMO license and 10 SRFs in the current project, 10 >= 10 returns true; with
    // 9 SRFs it returns false. Any other license, or no current project, also gives false.
    if (PAScalProjectManager.getSingleton().getCurrentProject() != null) {
      ProjectType projectType = PAScalProjectManager.getSingleton().getCurrentProject();
      if ((LicenseManager.getInstance().getLicense().equals(LicenseType.DEMO)) && ((projectType.getSRF().size()) >= 10)) {
        return true;
      }
    }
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
    // Binds 10 into the warning so the text matches the limit used in hasMaxCountReached, then
    // appends the purchase information.
    String maxCountMessage = NLS.bind(ProjectMessages.NewSRFAction_Demo_warning,new Object[]{10});
    String message = maxCountMessage + CommonMessages.License_Purchase_Info;
    return message;
  }
}
