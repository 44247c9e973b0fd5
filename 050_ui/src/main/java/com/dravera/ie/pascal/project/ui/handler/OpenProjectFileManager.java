/*
 * Opens a project file through the resource set of an EMF editing domain and upgrades it first
 * when the file is not the latest version. Latest-version files are simply loaded. Older files are
 * upgraded in a progress dialog: V172, V180, V190 and V170 files are loaded and patched in place,
 * and any other recognized version is converted by the upgrade service, with the result left in
 * the shared field upgradedProjectType for the calling thread. Once the user agrees to overwrite,
 * the file and its folders are zipped into a backup, and the project is closed, removed and
 * re-saved as UTF-8, into a new file structure for versions older than V170. Device images and the
 * upgrade log follow, and any failure shows a dialog, removes the resource and yields null.
 */
package com.dravera.ie.pascal.project.ui.handler;

import com.dravera.ie.application.log.ApplicationLogger;
import com.dravera.ie.pascal.common.PAScalDisplay;
import com.dravera.ie.pascal.common.resources.CommonMessages;
import com.dravera.ie.pascal.common.util.CharacterEncoding;
import com.dravera.ie.pascal.common.util.FileExtension;
import com.dravera.ie.pascal.common.util.FileUtils;
import com.dravera.ie.pascal.common.util.IPAScalConstants;
import com.dravera.ie.pascal.emf.shared.presentation.dialog.PilzMessageDialog;
import com.dravera.ie.pascal.library.Device;
import com.dravera.ie.pascal.project.ConfiguredComponentType;
import com.dravera.ie.pascal.project.ProjComponentType;
import com.dravera.ie.pascal.project.ProjectStandard;
import com.dravera.ie.pascal.project.ProjectType;
import com.dravera.ie.pascal.project.ProjectVersion;
import com.dravera.ie.pascal.project.SILStandards;
import com.dravera.ie.pascal.project.SRFType;
import com.dravera.ie.pascal.project.SRPType;
import com.dravera.ie.pascal.project.common.resources.ProjectMessages;
import com.dravera.ie.pascal.project.exception.ProjectErrorType;
import com.dravera.ie.pascal.project.exception.ProjectException;
import com.dravera.ie.pascal.project.ui.core.ProjectUpgradeServiceConsumer;
import com.dravera.ie.pascal.project.ui.dialogs.GenericTextLogViewer;
import com.dravera.ie.pascal.project.ui.util.ProjectUtil;
import com.dravera.ie.pascal.project.upgrade.UpgradeStatus;
import com.dravera.ie.pascal.project.upgrade.service.IProjectUpgradeService;
import com.dravera.ie.pascal.project.upgrade.util.ProjectUpgradeUtil;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.edit.domain.AdapterFactoryEditingDomain;
import org.eclipse.jface.dialogs.ProgressMonitorDialog;
import org.eclipse.jface.operation.IRunnableWithProgress;
import org.eclipse.osgi.util.NLS;
import org.eclipse.swt.widgets.Shell;

/**
 * Manages opening project files with a new version of PAScal Designer
 */
public class OpenProjectFileManager {

	private final ApplicationLogger logger = ApplicationLogger.getLogger(OpenProjectFileManager.class);
	private static final String ATTACHMENTS_SUFFIX = "files";
	/**
	 * Created lazily on the first call to getInstance and then returned on every later call.
	 */
	private static OpenProjectFileManager instance;
	/**
	 * Set by the runnable inside the progress dialog and read on the calling thread after
	 * progMon.run returns. It is only read when the version was recognized, and in that case every
	 * branch of the runnable has assigned it.
	 */
	private ProjectType upgradedProjectType;

	private OpenProjectFileManager() {
	}

	public static OpenProjectFileManager getInstance() {
		if (instance == null) {
			instance = new OpenProjectFileManager();
		}
		return instance;
	}

	/**
	 * Opens a project file, upgrading it if it is an older project version.
	 * 
	 * An upgraded project file is backed up first. Attachments and other artifacts associated with the project will
	 * be migrated to the new folder structure
	 * 
	 * @param uri
	 *          project uri
	 * @param editingDomain
	 *          editing domain whose resource set is used to load the project. On failure the project resource is
	 *          removed from the resource set.
	 * @return A {@link ProjectType} instance or null if an error occurs.
	 */
	public ProjectType openProjectAsNewVersion(URI uri, AdapterFactoryEditingDomain editingDomain) {
		IProjectUpgradeService service = ProjectUpgradeServiceConsumer.getUpgradeService();
		// Check if the project file is the latest version
		if (service.isLatestVersion(uri)) {
			// No upgrade is needed, so the file is loaded directly without any backup, dialog or
			// save.
			return getProjectFromResourceSet(uri, editingDomain);
		}
		return getUpgradedProject(uri, editingDomain);
	}

	/**
	 * Demand-loads the resource for uri and returns its first root cast to ProjectType. An empty
	 * resource gets an error dialog and is removed from the resource set, so a later open starts
	 * from a fresh load, and null is returned.
	 */
	private ProjectType getProjectFromResourceSet(URI uri, AdapterFactoryEditingDomain editingDomain) {
		Resource resource = editingDomain.getResourceSet().getResource(uri, true);
		if (resource.getContents().isEmpty()) {
			PilzMessageDialog.openPilzErrorDialog(PAScalDisplay.getDisplay().getActiveShell(),
					ProjectMessages.PAScalLibraryManager_Project_Load_Error,
					NLS.bind(ProjectMessages.PAScalProjectManager_Project_Load_Error_text, uri.toFileString()));
			editingDomain.getResourceSet().getResources().remove(resource);
			return null;

		} else {
			return (ProjectType) resource.getContents().get(0);
		}
	}

	/**
	 * Returns the upgraded and saved project. It returns null when the version is unrecognized,
	 * the upgrade reports an error, the user declines, the backup or save throws, or the runnable
	 * fails or is interrupted.
	 */
	private ProjectType getUpgradedProject(final URI uri, final AdapterFactoryEditingDomain editingDomain) {
		Shell shell = PAScalDisplay.getDisplay().getActiveShell();
		ProgressMonitorDialog progMon = new ProgressMonitorDialog(shell);
		boolean _userCancelled;
		IProjectUpgradeService service = ProjectUpgradeServiceConsumer.getUpgradeService();
		try {
			_userCancelled = false;
			final UpgradeStatus upgradeStatus = service.getUpgradeStatus();
			// The first argument forks the runnable off the UI thread, and the second makes the
			// dialog non-cancelable. Exceptions from inside the runnable come back wrapped in
			// InvocationTargetException.
			progMon.run(true, false, new IRunnableWithProgress() {
				@Override
				public void run(IProgressMonitor monitor)
						throws InvocationTargetException, InterruptedException {
					// An UNKNOWN total gives an indeterminate progress bar, since no step count is
					// reported.
					monitor.beginTask(CommonMessages.Operation_In_Progress, IProgressMonitor.UNKNOWN);
					if (!upgradeStatus.isUnrecognizedVersion()) {
						// These three versions keep the current model layout and only need a newer
						// file version and filled-in device ids. V170 instead needs its library
						// names renamed.
						if (upgradeStatus.getProjectVersion().equals(ProjectVersion.V172)
								|| upgradeStatus.getProjectVersion().equals(ProjectVersion.V180)
								|| upgradeStatus.getProjectVersion().equals(ProjectVersion.V190)) {
							// Load the project as is, then update its file version and selected device ids
							upgradedProjectType = getProjectFromResourceSet(uri, editingDomain);
							upgradedProjectType.setFileVersion(ProjectVersion.LATEST_PROJECT_VERSION.getLiteral());
							updateSelectedDeviceId(upgradedProjectType);
						} else if (upgradeStatus.getProjectVersion().equals(ProjectVersion.V170)) {
							// Load the project as is, then update its file version and library names
							upgradedProjectType = getProjectFromResourceSet(uri, editingDomain);
							upgradedProjectType.setFileVersion(ProjectVersion.LATEST_PROJECT_VERSION.getLiteral());

							// Each SRF is passed to updateLibraryName on its own. A project with
							// no SRFs only gets the file version changed.
							for (SRFType srf : upgradedProjectType.getSRF()) {
								ProjectUpgradeUtil.updateLibraryName(srf);
							}
						} else {
							// Every other recognized version goes through the upgrade service,
							// which reads the file at uri itself.
							upgradedProjectType = service.upgradeProject(uri);
						}
						// Runs after all three branches, so the SIL standard name is corrected
						// whatever path produced the project.
						updateSILProjectStandardName(upgradedProjectType);
					}
				}

				// Walks SRF, then SRP, then configured component. It fills a selected device id
				// only when it is an empty string; a null id is left untouched. For example, part
				// number PN1 with revision 3 gives "PN1 3". The device identifier is overwritten
				// with the same value only when it is an empty string, and components without a
				// device are skipped.
				private void updateSelectedDeviceId(ProjectType upgradedProjectType) {
					if (upgradedProjectType != null) {
						EList<SRFType> srfs = upgradedProjectType.getSRF();
						for (SRFType srf : srfs) {
							for (SRPType srp : srf.getSRP()) {
								EList<ConfiguredComponentType> configuredComponents = srp.getConfiguredComponent();
								if (configuredComponents != null) {
									for (ConfiguredComponentType configComponent : configuredComponents) {
										ProjComponentType projComponent = configComponent.getProjComponent();
										if (projComponent != null) {
											if (projComponent.getSelectedDeviceId() != null
													&& projComponent.getSelectedDeviceId().isEmpty()) {
												Device device = projComponent.getDevice();
												if (device != null) {
													// updating the selectedDeviceId as: <PartNumber> <Revision>
													String selectedDeviceID = device.getPartNumber() + " " + device.getRevision();
													if (device.getIdentifier() != null && device.getIdentifier().isEmpty()) {
														device.setIdentifier(selectedDeviceID);
													}
													// setting the selected device id
													projComponent.setSelectedDeviceId(selectedDeviceID);
												}
											}
										}
									}
								}
							}
						}
					}
				}

				// The classification is matched exactly against "SIL", while the standard text is
				// matched ignoring case. Only that exact standard string is replaced by the SIL_1
				// literal, and any other standard stays as it is.
				private void updateSILProjectStandardName(ProjectType upgradedProjectType) {
					if (upgradedProjectType != null) {
						ProjectStandard projectStandard = upgradedProjectType.getProjectStandard();
						if (projectStandard != null) {
							if (projectStandard.getClassificationType().equals("SIL")) { //$NON-NLS-1$
								if (projectStandard.getStandard().equalsIgnoreCase("EN/IEC 62061:2005 + COR:2010")) { //$NON-NLS-1$
									projectStandard.setStandard(SILStandards.SIL_1.getLiteral());
								}
							}
						}
					}
				}
			});

			// In this branch the runnable did nothing, so no resource was loaded and the method
			// ends with null after the dialog.
			if (upgradeStatus.isUnrecognizedVersion()) {
				String unrecognizedVersionMsg = NLS.bind(
						ProjectMessages.PAScalProjectManager_Project_Load_Error_UnrecognizedFileVersion,
						upgradeStatus.getUnrecognizedVersionStr());
				PilzMessageDialog.openPilzErrorDialog(shell, ProjectMessages.PAScalProjectManager_Project_Load_Error,
						uri.toFileString() + ":" + " " + unrecognizedVersionMsg);
			} else {

				ProjectType project = upgradedProjectType;
				// The resource already loaded for the uri is reused, or a fresh one is created, so it
				// can be passed to removeProject and then removed on failure. Projects newer than
				// 1.7.0 are saved through it instead.
				Resource resource = editingDomain.getResourceSet().getResource(uri, false);
				if (resource == null) {
					resource = editingDomain.getResourceSet().createResource(uri);
				}
				// The upgrade flagged an error, so nothing is saved. Control falls through to the
				// generic load error and the removal of the resource below.
				if (upgradeStatus.isErrorWhileUpgrading()) {
					PilzMessageDialog.openPilzErrorDialog(shell, ProjectMessages.PAScalProjectManager_Project_Load_Error,
							uri.toFileString() + ":" + " " + ProjectMessages.PAScalProjectManager_Project_Load_Error_No_Proj_Name); //$NON-NLS-1$
				} else if (!askIfUserWantsToOverrideProject(shell, project)) {
					_userCancelled = true;
				} else {
					// Invalid groupings only produce a warning, and the upgrade and save still go
					// ahead.
					if (upgradeStatus.isInvalidGroupings()) {
						PilzMessageDialog.openPilzWarningDialog(shell,
								ProjectMessages.PAScalProjectManager_Project_Version_Warning, NLS.bind(
										ProjectMessages.PAScalProjectManager_The_project_cannot_be_upgraded_warning, project.getName()));
					}

					try {
						// The backup is taken before the save below, so the original file and its
						// folders are archived before being overwritten.
						backupProject(uri, project, upgradeStatus);
						PAScalProjectManager.getSingleton().closeProject(project);
						PAScalProjectManager.getSingleton().removeProject(resource, project, true);

						// Files older than V170 get a new location from
						// createProjectFileStructure. Newer files reuse the resource, whose
						// contents are cleared so the project becomes its single root.
						if (upgradeStatus.getProjectVersion().getValue() < ProjectVersion.V170.getValue()) {
							resource = createProjectFileStructure(uri, project, editingDomain);
						} else {
							resource.getContents().clear();
							resource.getContents().add(project);
						}

						Map<Object, Object> options = new HashMap<Object, Object>();
						options.put("ENCODING", CharacterEncoding.UTF8.getEncoding()); //$NON-NLS-1$
						// Set before save so the new modification date is written into the file.
						project.setModificationDate(new Date());
						resource.save(options);
						// Runs only after a successful save. IOExceptions while copying images are
						// logged there and do not undo the upgrade.
						copyDeviceImagesToProject(service, project);
						displayUpgradeLogToUser(upgradeStatus);
						return project;
					} catch (Exception exception) {
						// Any exception from the backup, close, remove or save is logged and
						// reported as a save error. Execution then also reaches the load-error
						// dialog and the removal below.
						logger.logError(exception.getMessage(), exception);
						PilzMessageDialog.openPilzErrorDialog(shell,
								ProjectMessages.PAScalProjectManager_Project_Save_Error,
								ProjectMessages.PAScalProjectManager_Project_Save_Error_New_Version);
					}
				}

				if (!_userCancelled) {
					PilzMessageDialog.openPilzErrorDialog(shell, ProjectMessages.PAScalLibraryManager_Project_Load_Error,
							NLS.bind(ProjectMessages.PAScalProjectManager_Project_Load_Error_text, uri.toFileString()));
				}
				// For files older than V170 this is the new resource when
				// createProjectFileStructure had already returned, and otherwise the resource
				// found or created above.
				editingDomain.getResourceSet().getResources().remove(resource);

			}

		} catch (InvocationTargetException e1) {
			// Covers exceptions thrown inside the runnable, such as from loading, patching or
			// upgradeProject. Whatever was loaded for uri is removed so a retry reloads it from
			// disk.
			logger.logError(e1.getMessage(), e1);
			PilzMessageDialog.openPilzErrorDialog(shell, ProjectMessages.PAScalLibraryManager_Project_Load_Error,
					NLS.bind(ProjectMessages.PAScalProjectManager_Project_Load_Error_text, uri.toFileString()));
			Resource loadedResource = editingDomain.getResourceSet().getResource(uri, false);
			if (loadedResource != null) {
				editingDomain.getResourceSet().getResources().remove(loadedResource);
			}
		} catch (InterruptedException e1) {
			// Only logged, with no dialog and no cleanup of the resource set.
			logger.logError(e1.getMessage(), e1);

		}
		return null;
	}

	/**
	 * Returns true only when the confirm dialog reports button index 0; any other result counts as
	 * a refusal.
	 */
	private boolean askIfUserWantsToOverrideProject(Shell shell, ProjectType project) {
		String dialogTitle = ProjectMessages.PAScalProjectManager_Project_Version_Warning;
		String dialogMessage = NLS.bind(ProjectMessages.PAScalProjectMananger_Project_Version_Warning_Text,
				project.getName());
		int openPilzConfirmDialog = PilzMessageDialog.openPilzConfirmDialog(shell, dialogTitle, dialogMessage);
		if (openPilzConfirmDialog == 0) {
			return true;
		} else {
			return false;
		}

	}

	/**
	 * The new resource's URI comes from the project manager using the file's base name, and a null
	 * URI aborts with CANNOT_UPGRADE_PROJECT. Attachments are then moved from the first existing
	 * "<name>_files" folder beside the old file. For example, with project name Line and file base
	 * name Plant, "Line_files" is tried before "Plant_files", and only the first one found is
	 * moved.
	 */
	private Resource createProjectFileStructure(URI uri, ProjectType project,
			AdapterFactoryEditingDomain editingDomain) throws IOException, ProjectException {
		String projectName = getProjectName(uri);
		URI projectURI = PAScalProjectManager.getSingleton().getProjectURI(project, projectName);
		if (projectURI == null) {
			throw new ProjectException(ProjectErrorType.CANNOT_UPGRADE_PROJECT);
		}
		Resource newResource = editingDomain.getResourceSet().createResource(projectURI);
		newResource.getContents().add(project);
		File file = new File(uri.toFileString());
		File parent = file.getParentFile();

		String[] attachmentFolders = {
				project.getName() + "_" + OpenProjectFileManager.ATTACHMENTS_SUFFIX,//$NON-NLS-1$ //$NON-NLS-2$
				projectName + "_" + OpenProjectFileManager.ATTACHMENTS_SUFFIX//$NON-NLS-1$
		};
		for (String attachmentFolder : attachmentFolders) {
			if (copyAttachmentsToNewProjectFileStructure(parent, attachmentFolder,
					project.getAttachmentDirectory().getPath())) {
				break;
			}
		}
		return newResource;
	}

	/**
	 * Returns false without touching the disk when the old folder is missing or is not a
	 * directory. Otherwise it copies every entry into the new attachment directory, creating it if
	 * needed, and then deletes the old folder.
	 */
	private boolean copyAttachmentsToNewProjectFileStructure(File parentFile, String attachmentsFolderPath,
			String newAttachmentFolderPath) throws IOException {
		File attachments = new File(parentFile, attachmentsFolderPath);
		if (attachments.exists() && attachments.isDirectory()) {
			File newAttachmentDirectory = new File(newAttachmentFolderPath);
			if (!newAttachmentDirectory.exists()) {
				newAttachmentDirectory.mkdirs();
			}
			for (File attachment : attachments.listFiles()) {
				FileUtils.copy(attachment, newAttachmentDirectory);
			}
			FileUtils.deleteDirectory(attachments);
			return true;
		}
		return false;
	}

	/**
	 * Drops the PSC extension only when the file name ends with it; any other name is returned
	 * whole.
	 */
	private String getProjectName(URI uri) {
		File file = new File(uri.toFileString());
		String fileName = file.getName();
		if (fileName.endsWith(FileExtension.PSC.getFullExtension())) {
			fileName = fileName.substring(0, (fileName.length() - FileExtension.PSC.getFullExtension().length()));
		}
		return fileName;
	}

	/**
	 * Copies the project file into a folder named after the project under the backup path,
	 * together with its folders. It then zips that folder into the backup path, with the current
	 * time in milliseconds appended to the name so repeated backups of one project do not collide,
	 * and deletes the folder.
	 */
	private void backupProject(URI uri, ProjectType project, UpgradeStatus upgradeStatus) throws Exception {
		File file = new File(uri.toFileString());
		File parent = file.getParentFile();
		String projectName = getProjectName(uri);
		File backupFolder = new File(IPAScalConstants.PROJECTS_BACKUP_PATH, projectName);
		backupFolder.mkdirs();
		FileUtils.copy(file, backupFolder);

		// Older layouts keep attachments in a "<name>_files" folder, and only the first of the two
		// candidates found is backed up. Newer layouts back up both the attachments folder and the
		// folder named by the upper-cased PNG extension, whichever of them exist.
		if (upgradeStatus.getProjectVersion().getValue() < ProjectVersion.V170.getValue()) {
			String[] attachmentFolders = {
					project.getName() + "_" + OpenProjectFileManager.ATTACHMENTS_SUFFIX,//$NON-NLS-1$
					projectName + "_" + OpenProjectFileManager.ATTACHMENTS_SUFFIX//$NON-NLS-1$
			};
			for (String attachmentFolder : attachmentFolders) {
				if (copyProjectFolderToBackupFolder(parent, attachmentFolder, backupFolder)) {
					break;
				}
			}
		} else {
			copyProjectFolderToBackupFolder(parent, "attachments", backupFolder); //$NON-NLS-1$
			copyProjectFolderToBackupFolder(parent, FileExtension.PNG.getExtension().toUpperCase(), backupFolder);
		}

		File pascalBackupFolder = new File(IPAScalConstants.PROJECTS_BACKUP_PATH);
		if (!pascalBackupFolder.exists()) {
			pascalBackupFolder.mkdirs();
		}
		FileUtils.createZipArchive(backupFolder.getAbsolutePath(), IPAScalConstants.PROJECTS_BACKUP_PATH,
				projectName + System.currentTimeMillis());
		// request garbage collection before deleting the backup folder
		System.gc();
		FileUtils.deleteDirectory(backupFolder);
	}

	/**
	 * Returns true and copies the folder only when it exists as a directory. A missing folder is
	 * skipped silently.
	 */
	private boolean copyProjectFolderToBackupFolder(File parent, String attachmentFolder, File backupFolder)
			throws IOException {
		File attachments = new File(parent, attachmentFolder);
		if (attachments.exists() && attachments.isDirectory()) {
			FileUtils.copy(attachments, backupFolder);
			return true;
		}
		return false;
	}

	/**
	 * Copies each configured component's device image from the library, then copies every file
	 * from the service's temporary image folder into the project images folder. An IOException is
	 * only logged, so a failed copy leaves the images incomplete without failing the open.
	 */
	private void copyDeviceImagesToProject(IProjectUpgradeService service, ProjectType project)
			throws ProjectException {
		try {
			for (SRFType srf : project.getSRF()) {
				for (SRPType srp : srf.getSRP()) {
					for (ConfiguredComponentType conf : srp.getConfiguredComponent()) {
						ProjectUtil.copyDeviceImageFromLibraryToProject(project, conf.getProjComponent());
					}
				}
			}
			File projectImagesFolder = com.dravera.ie.pascal.project.util.ProjectUtil.getProjectImagesFolder(project, true);
			File imageTemporaryFolder = service.getImageTemporaryFolder();
			if (imageTemporaryFolder != null) {
				for (File imageFile : imageTemporaryFolder.listFiles()) {
					FileUtils.copy(imageFile, projectImagesFolder);
				}
			}
		} catch (IOException ioe) {
			logger.logError("Unable to copy image from upgraded device into project image temporary folder", ioe); //$NON-NLS-1$
		}
	}

	/**
	 * The log viewer opens only when the status asks for it and the log text is neither null nor
	 * empty.
	 */
	private void displayUpgradeLogToUser(UpgradeStatus upgradeStatus) {
		String upgradeLog = upgradeStatus.getUpgradeLog();
		if (upgradeStatus.isShowLog() && upgradeLog != null && !upgradeLog.isEmpty()) {
			GenericTextLogViewer log = new GenericTextLogViewer(PAScalDisplay.getDisplay().getActiveShell(),
					ProjectMessages.ProjectUpgradeLog_Log_Title, ProjectMessages.ProjectUpgradeLog_Log_Title, upgradeLog);
			log.open();
		}
	}
}
