/*
 * Handles the command that adds a new generic safety-related part to the SRF open in the active
 * editor, and does nothing unless that editor is an SRFEditor. A dialog builds the part. The part
 * and its chosen attachments are then added to the SRF through one compound command on the
 * editor's command stack, so a single undo removes both. After that, the attachments are processed
 * and the worksheet is asked to select the new part.
 */
package com.dravera.ie.pascal.project.ui.editor.commands;

import com.dravera.ie.pascal.emf.shared.model.handler.AttachmentCommandHandler;
import com.dravera.ie.pascal.emf.shared.model.handler.AttachmentModelHandler;
import com.dravera.ie.pascal.emf.shared.presentation.dialog.AttachmentErrorDialog;
import com.dravera.ie.pascal.project.ProjectPackage;
import com.dravera.ie.pascal.project.ProjectType;
import com.dravera.ie.pascal.project.SRFType;
import com.dravera.ie.pascal.project.SRPType;
import com.dravera.ie.pascal.project.common.resources.ProjectMessages;
import com.dravera.ie.pascal.project.ui.editor.SRFEditor;
import com.dravera.ie.pascal.project.ui.editor.dialogs.GenericSRPDialog;
import com.dravera.ie.pascal.project.ui.editor.pages.impl.SRFWorkSheet;

import org.eclipse.core.commands.AbstractHandler;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.emf.common.command.Command;
import org.eclipse.emf.common.command.CompoundCommand;
import org.eclipse.emf.edit.command.AddCommand;
import org.eclipse.jface.window.Window;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PlatformUI;

public class AddGenericSubsystemCommand extends AbstractHandler {

	public Object execute(ExecutionEvent event) throws ExecutionException {

		IWorkbenchPart targetEditor = PlatformUI.getWorkbench()
				.getActiveWorkbenchWindow().getActivePage().getActiveEditor();

		if (targetEditor instanceof SRFEditor) {
			SRFEditor srfEditor = (SRFEditor) targetEditor;
			srfEditor.setSRFEditorFocus();
			SRFWorkSheet worksheet = srfEditor.getSRFWorkSheet();
			IWorkbenchWindow window = targetEditor.getSite()
					.getWorkbenchWindow();

			SRFType srf = worksheet.getSRFModel();
			// The project is reached as the SRF's container, so the SRF must sit directly inside a
			// ProjectType or this cast fails.
			ProjectType prj = (ProjectType) srf.eContainer();

			GenericSRPDialog dialog = new GenericSRPDialog(window.getShell(),
					null,
					ProjectMessages.NewSRPDialog_New_Safety_Related_Part,
					"Undefined", prj);

			if (dialog.open() == Window.OK) {
				SRPType srp = dialog.getSRP();

				// Get the Index on where to add this new SRP
				int insertIndex = worksheet
						.getNewSRPPosition(srp.getTypeName());

				CompoundCommand commands = new CompoundCommand();
				// Add the New SRP
				Command command = AddCommand.create(
						srfEditor.getEditingDomain(), srf,
						ProjectPackage.eINSTANCE.getSRFType_SRP(), srp,
						insertIndex);
				commands.append(command);

				// Add the choosen attachments
				command = AttachmentCommandHandler
						.createAddAttachmentCommand(srfEditor.getEditingDomain(), srp,
								dialog.getAttachments());
				commands.append(command);
				// Both adds run here as one step, and attachment processing below only starts once
				// they have been executed.
				srfEditor.getEditingDomain().getCommandStack().execute(commands);

				// Process the choosen attachments
				try {
					AttachmentModelHandler
							.processAttachments(srp.getAttachments());
				} catch (Exception e) {
					AttachmentErrorDialog.open(window.getShell(), 0);
				}

				// Select the new added SRP
				worksheet.selectThisLater(srp);
			}
		}

		return null;
	}

}
