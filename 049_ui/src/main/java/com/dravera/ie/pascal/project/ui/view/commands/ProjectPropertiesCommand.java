/*
 * Opens a properties dialog for whatever is first selected in the project view or the SRF editor,
 * and writes the user's changes back into the model. The selection comes from the active part, or
 * from the open project view when the event has no active part. Project and attachment dialogs are
 * handled here. SRF, SRP and configured-component selections are passed to the static handlers of
 * the editor's PropertiesCommand. All model edits go through the editing domain held by the
 * PAScalProjectManager singleton.
 */
package com.dravera.ie.pascal.project.ui.view.commands;

import com.dravera.ie.pascal.emf.shared.model.Attachment;
import com.dravera.ie.pascal.emf.shared.model.handler.AttachmentCommandHandler;
import com.dravera.ie.pascal.emf.shared.model.handler.AttachmentModelHandler;
import com.dravera.ie.pascal.emf.shared.presentation.dialog.AttachmentDescriptionDialog;
import com.dravera.ie.pascal.emf.shared.presentation.dialog.AttachmentErrorDialog;
import com.dravera.ie.pascal.emf.shared.presentation.dialog.AttachmentMessages;
import com.dravera.ie.pascal.project.ConfiguredComponentType;
import com.dravera.ie.pascal.project.ProjectPackage;
import com.dravera.ie.pascal.project.ProjectType;
import com.dravera.ie.pascal.project.SRFType;
import com.dravera.ie.pascal.project.SRPType;
import com.dravera.ie.pascal.project.common.resources.ProjectMessages;
import com.dravera.ie.pascal.project.ui.editor.SRFEditor;
import com.dravera.ie.pascal.project.ui.editor.commands.PropertiesCommand;
import com.dravera.ie.pascal.project.ui.handler.PAScalProjectManager;
import com.dravera.ie.pascal.project.ui.view.CustomProjectViewer;
import com.dravera.ie.pascal.project.ui.view.dialogs.GenericProjectDialog;

import org.eclipse.core.commands.AbstractHandler;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.emf.common.command.Command;
import org.eclipse.emf.common.command.CompoundCommand;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.edit.command.SetCommand;
import org.eclipse.emf.edit.domain.EditingDomain;
import org.eclipse.jface.viewers.ISelectionProvider;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.window.Window;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IViewPart;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.handlers.HandlerUtil;

/**
 * Command for project properties.
 */
public class ProjectPropertiesCommand extends AbstractHandler {
	
	/**
	 * The method always returns null. It uses the active part both as the selection provider and
	 * as the source of the parent shell, then picks a handler by the runtime type of the first
	 * selected element.
	 */
	public Object execute(ExecutionEvent event) throws ExecutionException {
		/* Get selected object and editing domain */
		IWorkbenchPart workbenchPart = HandlerUtil.getActivePart(event);
		ISelectionProvider activeViewer = null;
		Shell shell=null;
		
		// With no active part in the event, it walks workbench, window and page and returns
		// quietly as soon as any level is missing.
		if(workbenchPart==null){
			IWorkbench wb = PlatformUI.getWorkbench();
			if (wb==null) return null;
			IWorkbenchWindow win = wb.getActiveWorkbenchWindow();
			if (win==null) return null;
			IWorkbenchPage workbenchPage = win.getActivePage();
			if (workbenchPage==null) return null;
		    IViewPart view_part = workbenchPage.findView("com.dravera.ie.pascal.project.viewer"); //$NON-NLS-1$
		    // findView returns null when the project view is not open, and the command then does
		    // nothing.
		    activeViewer = (CustomProjectViewer) view_part;
		}else{
			// Only this branch sets the shell. On the fallback path it stays null, and each dialog
			// below is opened with a null parent.
			shell=workbenchPart.getSite().getShell();
			// Only the project viewer and the SRF editor are used as selection sources. Any other
			// active part leaves activeViewer null, and the method returns at the next check.
			if (workbenchPart instanceof CustomProjectViewer) {
				activeViewer = (CustomProjectViewer) workbenchPart;
			} else if (workbenchPart instanceof SRFEditor) {
				activeViewer = (SRFEditor) workbenchPart;
			}
		}
		if (activeViewer==null) return null;
		// The cast expects a structured selection. Only the first element is used, so other
		// selected items are ignored. An empty selection yields null, which matches none of the
		// instanceof checks below.
		IStructuredSelection selection = (IStructuredSelection) activeViewer.getSelection();
		Object selectedObject = selection.getFirstElement();
		// The shared domain from the manager is used no matter which part supplied the selection,
		// so every edit lands on one command stack.
		EditingDomain editingdomain = PAScalProjectManager.getSingleton().getEditingDomain();
		
		// These are separate ifs rather than else-ifs, so an object that implements several of the
		// checked types gets each matching dialog in turn.
		if (selectedObject instanceof ProjectType) {
			ProjectType project = (ProjectType) selectedObject;
			handleProjectProperties(project, editingdomain,shell);
		}
		if (selectedObject instanceof Attachment) {
			Attachment attachment = (Attachment) selectedObject;
			handleAttachmentProperties(attachment,shell);
		}
		
		// SRF, SRP and component properties reuse the editor's static handlers, with the same
		// domain and shell as the project case.
		if (selectedObject instanceof SRFType) {
			SRFType srf = (SRFType) selectedObject;
			PropertiesCommand.handleSRFProperties(srf, editingdomain,shell);
		}

		if (selectedObject instanceof SRPType) {
			SRPType srp = (SRPType) selectedObject;
			PropertiesCommand.handleSRPProperties(srp, editingdomain,shell);
		}

		if (selectedObject instanceof ConfiguredComponentType) {
			ConfiguredComponentType component = (ConfiguredComponentType) selectedObject;
			PropertiesCommand.handleComponentProperties(component, editingdomain,shell);
		}
		return null;
	}

	/**
	 * The attachment's containing EObject is passed to the dialog along with the attachment. The
	 * dialog's return code is not checked, and no command is built here.
	 */
	private void handleAttachmentProperties(Attachment attachment, Shell shell) {
		AttachmentDescriptionDialog dialog = new AttachmentDescriptionDialog(
				shell, 
				AttachmentMessages.AttachmentsDialog_Attachment, 
				AttachmentMessages.AttachmentsDialog_Attachment_Description, 
				((EObject) attachment).eContainer(), attachment, 
				false, true);
		dialog.open();
	}

	private void handleProjectProperties(ProjectType project, EditingDomain editingdomain, Shell shell) {
		/* Open dialog to edit project properties */
		GenericProjectDialog dialog = new GenericProjectDialog(shell,ProjectMessages.PropertiesAction_Project_information,project);
		
		/* If project information changed, execute command to set the data */
		if (dialog.open() == Window.OK) {
			// The dialog returns a separate ProjectType holding the edited values. They are copied
			// onto the real project through SetCommands, so the edit can be undone.
			ProjectType project_data = dialog.getProject();
			// The six attribute sets and the attachment additions are collected into one
			// CompoundCommand, so a single undo reverts the whole dialog edit.
			CompoundCommand subcommands = new CompoundCommand();
			Command command = SetCommand.create(editingdomain, project,ProjectPackage.eINSTANCE.getProjectType_Name(),project_data.getName());
			subcommands.append(command);
			command = SetCommand.create(editingdomain, project,ProjectPackage.eINSTANCE.getProjectType_Comments(), project_data.getComments());
			subcommands.append(command);
			command = SetCommand.create(editingdomain, project,ProjectPackage.eINSTANCE.getProjectType_Version(), project_data.getVersion());
			subcommands.append(command);
			command = SetCommand.create(editingdomain, project,ProjectPackage.eINSTANCE.getProjectType_Author(), project_data.getAuthor());
			subcommands.append(command);
			command = SetCommand.create(editingdomain, project,ProjectPackage.eINSTANCE.getProjectType_ModificationDate(), project_data.getModificationDate());
			subcommands.append(command);
			command = SetCommand.create(editingdomain, project,ProjectPackage.eINSTANCE.getProjectType_ProjectStandard(), project_data.getProjectStandard());
			subcommands.append(command);

			EList<Attachment> attachments = dialog.getAttachments();
			// Attachments chosen in the dialog are added by a command from
			// AttachmentCommandHandler inside the same compound.
			command = AttachmentCommandHandler.createAddAttachmentCommand(editingdomain, project, attachments);
			subcommands.append(command);
			editingdomain.getCommandStack().execute(subcommands);

			try {
				// These attachment steps run only after the compound has executed, outside any
				// command, on the project's updated attachment list.
				AttachmentModelHandler.processAttachments(project.getAttachments());
				AttachmentModelHandler.cleanupAttachments(project);
			    } catch (Exception e) {
				// Any exception here only shows the attachment error dialog with code 0. The model
				// changes already executed remain on the command stack.
				AttachmentErrorDialog.open(shell, 0);
			}
		}
	}

}
