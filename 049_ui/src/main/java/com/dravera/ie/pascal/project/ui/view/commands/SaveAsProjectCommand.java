/*
 * Runs Save As for the current project. A DEMO license stops the command before anything else
 * happens. Otherwise a GenericProjectDialog collects the new project details, and CommandManager
 * applies them to the old project. The manager then saves to the new file URI, and the old
 * attachment files and images are copied to the new locations. A ProjectException from any of
 * these steps is shown, logged, and the dialog's project directory is set back to the old folder.
 * Unless the license check failed, SaveCommand then refreshes the Save, Save All, Undo and Redo
 * enablement.
 */
package com.dravera.ie.pascal.project.ui.view.commands;

import com.dravera.ie.application.log.ApplicationLogger;
import com.dravera.ie.pascal.common.presentaion.dialog.PilzLicenseDialog;
import com.dravera.ie.pascal.common.presentaion.dialog.PilzMessageDialog;
import com.dravera.ie.pascal.common.resources.CommonMessages;
import com.dravera.ie.pascal.common.util.FileUtils;
import com.dravera.ie.pascal.emf.shared.model.handler.AttachmentModelHandler;
import com.dravera.ie.pascal.license.manager.LicenseManager;
import com.dravera.ie.pascal.license.manager.LicenseType;
import com.dravera.ie.pascal.project.ProjectType;
import com.dravera.ie.pascal.project.common.resources.ProjectMessages;
import com.dravera.ie.pascal.project.constants.IProjectConstants;
import com.dravera.ie.pascal.project.exception.ProjectErrorType;
import com.dravera.ie.pascal.project.exception.ProjectException;
import com.dravera.ie.pascal.project.ui.editor.handler.CommandManager;
import com.dravera.ie.pascal.project.ui.handler.PAScalProjectManager;
import com.dravera.ie.pascal.project.ui.view.dialogs.GenericProjectDialog;
import com.dravera.ie.pascal.project.util.ProjectUtil;

import java.io.File;
import java.io.IOException;

import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.emf.common.util.URI;
import org.eclipse.jface.window.Window;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.handlers.HandlerUtil;

public class SaveAsProjectCommand extends SaveCommand {
	private static final ApplicationLogger logger = ApplicationLogger.getLogger(SaveAsProjectCommand.class);
	/**
	 * The last event is kept so the license dialog, opened from a method with no event parameter,
	 * can get the active shell.
	 */
	private ExecutionEvent eventHandler;
	
	/**
	 * This is the standard workbench Save As command id.
	 */
	public static final String COMMAND_ID = "org.eclipse.ui.file.saveAs";  
	
	public Object execute(ExecutionEvent event) throws ExecutionException {
		this.eventHandler = event;
		if (!isValidLicense()) {
			return null;
		}
		ProjectType oldProject = PAScalProjectManager.getSingleton().getCurrentProject();
	    if(oldProject != null) {
			Shell shell = HandlerUtil.getActiveShell(event);
			GenericProjectDialog dialog = new GenericProjectDialog(shell, ProjectMessages.SaveProjectAction_SAVE_PROJECT,oldProject, true);
			// The old folder, images and attachment paths are read before the dialog opens. The
			// copy steps and the error path therefore use the locations the project had before the
			// update and the save.
			String oldProjectPath = ProjectUtil.getProjectFolderPath(oldProject);
			String oldProjectImagesPath = ProjectUtil.getProjectImagesFolderPath(oldProject);
			String oldProjectAttachmentsPath = oldProject.getAttachmentDirectory().getPath();
			if (dialog.open() == Window.OK) {
				ProjectType project = dialog.getProject();
				if (project != null) {
					// Attachment cleanup on the old project runs before the new file URI is built
					// and before anything is saved.
					AttachmentModelHandler.cleanupAttachments(oldProject);
					URI uri = URI.createFileURI(ProjectUtil.getProjectFilePath(project));
					try {
						// The order is update, save, copy attachments, copy images. An exception
						// stops the remaining steps.
						CommandManager.getSingleton().updateProjectDetails(oldProject, project);
						PAScalProjectManager.getSingleton().saveAs(uri);
						copyAttachments(oldProjectAttachmentsPath, project);
						copyProjectImages(oldProjectImagesPath, project);
					} catch (ProjectException e) {
						PilzMessageDialog.openPilzErrorDialog(shell, IProjectConstants.DIALOG_TITLE, e.getMessage());
						logger.logError(e.getMessage(), e);
						project.setDirectoryPath(oldProjectPath);
					}
				}
			}
		}
		// This runs after a cancel, a null project or a failure too, so enablement is always
		// refreshed once the license check passes.
		super.execute(event);
		return null;
	}

	/**
	 * Nothing is copied when the old and new attachment paths match ignoring case, or when the old
	 * location no longer exists. The target folder is created if needed.
	 */
	private void copyAttachments(String oldProjectAttachmentsPath, ProjectType project) throws ProjectException {
		String targetAttachmentsLocation = project.getAttachmentDirectory().getPath();
	    if (!oldProjectAttachmentsPath.equalsIgnoreCase(targetAttachmentsLocation)) {
	    	File source = new File(oldProjectAttachmentsPath);
			if(source.exists()) {
				File target = new File(targetAttachmentsLocation);
				if (!target.exists()) {
					target.mkdirs();
				}
				try {
					if (source.isDirectory()) {
						// For a directory, each direct child is copied into the target. A null
						// listing is reported as the same error as an IOException.
						File[] childFiles = source.listFiles();
						if (childFiles == null) {
							throw new ProjectException(ProjectErrorType.CANNOT_PROCESS_PROJECT_ATTACHMENTS);
						}
						for (File childFile : childFiles) {
							FileUtils.copy(childFile, target);
						}
					} else {
						FileUtils.copy(source, target);
					}
				} catch(IOException ex) {
					throw new ProjectException(ProjectErrorType.CANNOT_PROCESS_PROJECT_ATTACHMENTS);
				}
			}
		}
	}
	
	private void copyProjectImages(String oldProjectImagesPath, ProjectType project) throws ProjectException {
		try {
			// The images paths are compared case-sensitively. Unlike the attachment check, paths
			// that differ only in case still lead to a copy.
			if(oldProjectImagesPath.equals(ProjectUtil.getProjectImagesFolderPath(project))) {  
				return;
			}
			File source = new File(oldProjectImagesPath);
			if(source.exists()) {
				// The old images folder is copied into the new project folder, not into the new
				// images path.
				File target = new File(ProjectUtil.getProjectFolderPath(project));
				FileUtils.copy(source,target);
			}
		} catch(IOException ex) {
			throw new ProjectException(ProjectErrorType.CANNOT_COPY_LIBRARY_RESOURCES);
		}
	}

	/**
	 * Only the DEMO license type is rejected. In that case an information dialog shows the demo
	 * warning followed by the purchase text.
	 */
	private boolean isValidLicense() {
		if (LicenseManager.getInstance().getLicense().equals(LicenseType.DEMO)) {
			String message = ProjectMessages.ProjectSaveAs_Demo_Warning + CommonMessages.License_Purchase_Info; 
			displayLicenseInformationToUser(getWindowTitle(), message.toString());
			return false;
		}
		return true;
	}

	private void displayLicenseInformationToUser(String windowTitle, String errorMessageToDisplay) {
		PilzLicenseDialog.openInformation(HandlerUtil.getActiveShell(eventHandler), windowTitle, errorMessageToDisplay);
	}

	public String getWindowTitle() {
		return CommonMessages.Limitations_of_the_demo_version_title;
	}

}
