package com.dravera.ie.pascal.project.ui.util;

import com.dravera.ie.application.log.ApplicationLogger;
import com.dravera.ie.pascal.common.PAScalDisplay;
import com.dravera.ie.pascal.common.PilzCommonPlugin;
import com.dravera.ie.pascal.common.presentaion.dialog.PilzLicenseDialog;
import com.dravera.ie.pascal.common.presentaion.dialog.PilzMessageDialog;
import com.dravera.ie.pascal.common.resources.CommonMessages;
import com.dravera.ie.pascal.help.PAScalHelpHandler;
import com.dravera.ie.pascal.library.Device;
import com.dravera.ie.pascal.library.DeviceLibrary;
import com.dravera.ie.pascal.library.DeviceSet;
import com.dravera.ie.pascal.library.Language;
import com.dravera.ie.pascal.library.LibraryFactory;
import com.dravera.ie.pascal.library.Manufacturer;
import com.dravera.ie.pascal.library.exception.LibraryException;
import com.dravera.ie.pascal.library.service.ElementType;
import com.dravera.ie.pascal.library.service.ILibraryService;
import com.dravera.ie.pascal.library.util.LibraryUtil;
import com.dravera.ie.pascal.library.util.ManufacturerModelUtil;
import com.dravera.ie.pascal.license.manager.LicenseManager;
import com.dravera.ie.pascal.license.manager.LicenseType;
import com.dravera.ie.pascal.project.ConfiguredComponentType;
import com.dravera.ie.pascal.project.ProjComponentType;
import com.dravera.ie.pascal.project.ProjectType;
import com.dravera.ie.pascal.project.SRFType;
import com.dravera.ie.pascal.project.common.resources.ProjectMessages;
import com.dravera.ie.pascal.project.constants.IProjectConstants;
import com.dravera.ie.pascal.project.exception.ProjectException;
import com.dravera.ie.pascal.project.ui.core.LibraryServiceConsumer;
import com.dravera.ie.pascal.project.ui.dialogs.ProjectErrorDialog;
import com.dravera.ie.pascal.project.ui.editor.util.OpenSRCFEditorUtil;
import com.dravera.ie.pascal.project.ui.handler.PAScalProjectManager;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.eclipse.emf.common.util.BasicEList;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.ecore.util.EcoreUtil;
import org.eclipse.emf.edit.ui.provider.AdapterFactoryLabelProvider;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.jface.viewers.ArrayContentProvider;
import org.eclipse.osgi.util.NLS;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.HelpEvent;
import org.eclipse.swt.events.HelpListener;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.dialogs.ListSelectionDialog;

/**
 * This util class provides UI related functions for projects.
 * 
 */
public class ProjectUtil {

	private static final String CONFIRM_DIALOG_TITLE = "PAScal"; //$NON-NLS-1$

	private static final String CONFIRM_DIALOG_MESSAGE = CommonMessages.Common_Do_you_want_to_save_the_changes_to_the_current_project;

	public final static String REOPEN_PROJECT = "reopenProject_"; //$NON-NLS-1$

	private static final ApplicationLogger logger = ApplicationLogger.getLogger(ProjectUtil.class);

	/**
	 * Checks if any of the open projects is changed or new.
	 * 
	 * @return <code>true</code> if any of the project is dirty, otherwise
	 *         <code>false</code>.
	 */
	public static boolean areProjectsDirty() {
		List<ProjectType> dirtyProjects = new LinkedList<ProjectType>();
		List<ProjectType> openProjects = PAScalProjectManager.getSingleton()
				.getAllOpenProjects();
		for (ProjectType proj : openProjects) {
			if (PAScalProjectManager.getSingleton().isProjectSaveNeeded(proj)
					|| com.dravera.ie.pascal.project.util.ProjectUtil
							.isNewProject(proj)) {
				dirtyProjects.add(proj);
			}
		}

		if (dirtyProjects.size() > 0) {
			return true;
		}
		return false;
	}
	
	/**
	 * add all currently open projects to a Plugin preference storage. On the
	 * next application load we can reopen them.
	 * 
	 */
	public static void storeCurrentlyOpenProjectsInPreferences() {
		logger.logDebug("begin storeCurrentlyOpenProjectsInPreferences()"); //$NON-NLS-1$
		List<ProjectType> openProjects = PAScalProjectManager.getSingleton().getAllOpenProjects();
		IPreferenceStore prefStore = PilzCommonPlugin.getDefault().getPreferenceStore();
		// Keys start at 1 and are consecutive: reopenProject_1, reopenProject_2, ... The reader
		// stops at the first missing index, so no gaps may be left.
		int count = 1;
		String key = ProjectUtil.REOPEN_PROJECT + count;

		if (openProjects.isEmpty() == false) {
			for (int projectOuter = 0; projectOuter < openProjects.size(); projectOuter++) {
				ProjectType project = openProjects.get(projectOuter);
				/*
				 * only user saved projects are stored, risk assessment
				 * projects are skipped.
				 */
				if (project.isIsUserSaved() && !project.isRiskAssessmentProject()) {
					// Only user saved projects reach this point, so their resource is expected to
					// carry a file URI.
					Resource resource = project.eResource();
					URI uri = resource.getURI();
					String fileString = uri.toFileString();
					logger.logDebug(key + ":" + fileString); //$NON-NLS-1$
					prefStore.setValue(key, fileString);
					// The counter only advances for stored projects, so skipped risk assessment or
					// unsaved projects leave no hole in the key sequence.
					key = ProjectUtil.REOPEN_PROJECT + ++count;
				}
			}
		} else {
			logger.logDebug("NO projects to store:"); //$NON-NLS-1$
		}

		// blank out any outstanding keys beyond what we just saved
		while (prefStore.contains(key)) {
			logger.logDebug("blanking " + key); //$NON-NLS-1$
			prefStore.setToDefault(key);
			key = ProjectUtil.REOPEN_PROJECT + ++count;
		}
		logger.logDebug("end storeCurrentlyOpenProjectsInPreferences()"); //$NON-NLS-1$
	}

	/**
	 * get all of the projects from the preferences this uses a loop and will
	 * stop at the first missing reopenProject_ key.
	 * 
	 * @return the list of strings for the projects
	 */
	private static List<String> getProjectsFromPreferences() {
		// Duplicate paths are kept only once, in first-seen order, and blank values left by
		// earlier blanking are skipped but do not end the scan.
		List<String> result = new ArrayList<String>();
		IPreferenceStore prefStore = PilzCommonPlugin.getDefault().getPreferenceStore();
		int count = 1;
		String key = ProjectUtil.REOPEN_PROJECT + count;
		// Keys are read densely from 1 upward; the first missing index ends the list, so a gap
		// (e.g. _1, _2, _4) hides every later key.
		while (prefStore.contains(key)) {
			String fileString = prefStore.getString(key);
			if (fileString != null && fileString.trim().isEmpty() == false) {
				if (result.contains(fileString) == false) {
					result.add(fileString);
				}
			}
			key = ProjectUtil.REOPEN_PROJECT + ++count;
		}
		return result;
	}

	/**
	 * 
	 * Open the projects that were open when the application was last closed.
	 * @param anotherToOpen do we have another to open
	 */
	public static void restorePreviouslyOpenedProjectFromPreferences(boolean anotherToOpen) {
		List<String> projectFileNames = getProjectsFromPreferences();
		if (projectFileNames.isEmpty()) {
			logger.logDebug("NO projects to restore"); //$NON-NLS-1$
			return;
		}
		/*
		 * open all but the last project; the last one is opened separately
		 * and only if there is no other project to open.
		 */
		for (int index = 0; index < projectFileNames.size() - 1; index++) {
			String projectFileName = projectFileNames.get(index);
			File file = new File(projectFileName);
			// A missing file is skipped, so later projects in the list are still opened.
			if (file.exists() == false) {
				continue;
			}
			if (!isProjectAlreadyOpened(projectFileName)) {
				// We have a valid string, try and open it
				URI uri = URI.createFileURI(projectFileName);
				// Opened with false, while the last project is opened with true, so the flag
				// separates the final open from the earlier ones.
				PAScalProjectManager.getSingleton().openProject(uri, false);
				logger.logDebug("opening: " + uri.toFileString()); //$NON-NLS-1$
			}
		}
		// finally, open the last one
		if (!anotherToOpen) {
			String projectFileName = projectFileNames.get(projectFileNames.size() - 1);
			File file = new File(projectFileName);
			if (file.exists() && !isProjectAlreadyOpened(projectFileName)) {
				URI uri = URI.createFileURI(projectFileName);
				PAScalProjectManager.getSingleton().openProject(uri, true);
				logger.logDebug("opening last: " + uri.toFileString()); //$NON-NLS-1$
			}
		}

	}

	/**
	 * utility method to see if project with given file name is already opened.
	 * 
	 * @param projectFileString
	 *            the string of path and file to the project
	 * @return true if the given project name is open
	 */
	private static boolean isProjectAlreadyOpened(String projectFileString) {
		List<ProjectType> projects = PAScalProjectManager.getSingleton().getAllOpenProjects();
		for (ProjectType projectType : projects) {
			Resource resource = projectType.eResource();
			// Projects without a resource cannot match a path and are ignored.
			if (resource != null) {
				if (projectFileString.equals(resource.getURI().toFileString())) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * This method allows the user to select currently open projects for saving.
	 * 
	 * @return true if canceled otherwise false
	 */
	public static boolean promptToSaveAllProjects() {
		
		List<ProjectType> openProjects = PAScalProjectManager.getSingleton().getAllOpenProjects();
		List<ProjectType> dirtyProjects = new ArrayList<ProjectType>();
		// Only projects that need saving are preselected; new, never saved projects are not added
		// here, unlike areProjectsDirty.
		for (int index = 0; index < openProjects.size(); index++) {
			ProjectType project = openProjects.get(index);

			if (PAScalProjectManager.getSingleton().isProjectSaveNeeded(project)) {
				dirtyProjects.add(project);
			}
		}
		if (dirtyProjects.size() > 0) {
			// All open projects are listed, so the user may also choose to save clean ones; dirty
			// ones only set the initial selection.
			ListSelectionDialog dlg = new ListSelectionDialog(PAScalDisplay
					.getDisplay().getActiveShell(), openProjects,
					new ArrayContentProvider(),
					new AdapterFactoryLabelProvider(PAScalProjectManager
							.getSingleton().getAdapterFactory()),
					ProjectMessages.ProjectUtil_Select_the_projects_to_save) {

				@Override
				protected Control createContents(Composite parent) {
					Control control = super.createContents(parent);
					Button cancelButton = getButton(IDialogConstants.CANCEL_ID);
					// Cancel is the default button, so pressing Enter does not save anything.
					getShell().setDefaultButton(cancelButton);
					parent.addHelpListener(new HelpListener() {

						public void helpRequested(HelpEvent e) {
							PAScalHelpHandler.getInstance()
									.launchContextSensitiveHelp(
											"DIA_SAVE_PROJECTS"); //$NON-NLS-1$
						}
					});
					return control;
				}

			};
			dlg.setInitialElementSelections(dirtyProjects);
			dlg.setTitle(ProjectMessages.ProjectUtil_Save_projects);
			int result = dlg.open();
			// Any close other than OK, including closing the window, counts as cancel and returns
			// true.
			if (result != IDialogConstants.OK_ID) {
				return true;
			}
			Object[] projectToSave = dlg.getResult();
			// Confirming with nothing selected saves nothing and returns false, so the caller
			// carries on as if the user did not cancel.
			if (projectToSave != null && projectToSave.length > 0) {
				try {
					PAScalProjectManager.getSingleton().saveProjects(
							projectToSave);
				} catch (Exception exception) {
					logger.logError(exception.getMessage(), exception);
					MessageBox message_dialog = new MessageBox(PAScalDisplay
							.getDisplay().getActiveShell(), SWT.ICON_WARNING
							| SWT.OK);
					message_dialog.setText(IProjectConstants.DIALOG_TITLE);
					message_dialog
							.setMessage(IProjectConstants.DISK_WRITE_PROTECTED_OR_FULL_WARNING_DIALOG_TEXT_SAVE);
					message_dialog.open();
					return true;
				}

			}
		}
		return false;
	}

	/**
	 * Returns the maximum number of open projects from the preferences,
	 * limited to one for the demo license.
	 * 
	 * @return number maximum number of projects.
	 */
	public static int getMaxOpenProjects() {
		int maxNumberOfProjects = PilzCommonPlugin.getDefault()
				.getPreferenceStore()
				.getInt("maxOpenProjects"); //$NON-NLS-1$
		// The demo license caps the limit at 1 but never raises it; a stored value of 0 stays 0,
		// and no project can then be opened.
		if (LicenseManager.getInstance().getLicense().equals(LicenseType.DEMO) && maxNumberOfProjects > 1) {
			maxNumberOfProjects = 1;
		}
		return maxNumberOfProjects;
	}

	/**
	 * Check if a project can be opened or created. If not, a dialog is shown
	 * which informs the user about the existence of the maximum number of
	 * projects defined and, for the demo license, about purchasing an upgrade.
	 * 
	 * @return true if open or create is possible, false otherwise
	 */
	public static boolean canOpenOrCreateProject() {
		int maxNumberOfProjects = getMaxOpenProjects();
		// A count equal to the maximum already blocks, so with a maximum of 3 the fourth open or
		// create is refused.
		if (PAScalProjectManager.getSingleton().getOpenProjectCount() >= maxNumberOfProjects) {
			String title = getTitleForProjectOpenValidation();
			if (LicenseManager.getInstance().getLicense().equals(LicenseType.DEMO)) {
				// The number shown is fixed at 1 to match the demo cap in getMaxOpenProjects.
				String message = NLS.bind(ProjectMessages.DemoLicense_Max_Projects_Restriction, Integer.valueOf(1));
				message = message + CommonMessages.License_Purchase_Info;
				PilzLicenseDialog.openInformation(PAScalDisplay.getDisplay().getActiveShell(), title, message);
			} else {
				String message = ProjectMessages.ProjectUtil_You_currently_have_the_maximum_number_of_projects_open;
				PilzMessageDialog.openPilzErrorDialog(PAScalDisplay.getDisplay().getActiveShell(), title, message);
			}
			return false;
		}

		return true;
	}

	/**
	 * This method creates a title based on the license type.
	 * 
	 * @return title.
	 */
	private static String getTitleForProjectOpenValidation() {

		if (LicenseManager.getInstance().getLicense().equals(LicenseType.DEMO)) {
			return CommonMessages.Limitations_of_the_demo_version_title;
		}
		return ProjectMessages.ProjectUtil_You_currently_have_the_maximum_number_of_projects_open;
	}

	/**
	 * Prompt to save the current project.
	 * 
	 * @return - true if user cancel the dialog. Return false otherwise.
	 */
	public static boolean promptForSaveIfDirty() {
		// New projects are not prompted here, even when the manager reports dirty.
		if (PAScalProjectManager.getSingleton().isDirty() && !isNewProject()) {
			int returnCode = PilzMessageDialog.openPilzQuestionDialog(PAScalDisplay.getDisplay().getActiveShell(),
					CONFIRM_DIALOG_TITLE,
					CONFIRM_DIALOG_MESSAGE);
			if (returnCode == PilzMessageDialog.CANCEL_FOR_QUESTION) {
				// true for cancel
				return true;
			}
			// Return code 0 is taken as the save answer; any other answer that is not cancel
			// discards the changes.
			if (returnCode == 0) {
				try {
					PAScalProjectManager.getSingleton().save();
				} catch (Exception exception) {
					// The warning is shown and true is returned, so the caller stops as on cancel.
					logger.logError(exception.getMessage(), exception);
					MessageBox message_dialog = new MessageBox(PAScalDisplay.getDisplay().getActiveShell(), SWT.ICON_WARNING | SWT.OK);
					message_dialog.setText(IProjectConstants.DIALOG_TITLE);
					message_dialog.setMessage(IProjectConstants.DISK_WRITE_PROTECTED_OR_FULL_WARNING_DIALOG_TEXT_SAVE);
					message_dialog.open();
					return true;
				}
			} else {
				// changes are discarded, so clear the undo commands
				PAScalProjectManager.getSingleton().clearUndoCommands();
			}
		}
		return false;
	}

	/**
	 * Get the DeviceSet from the project component.
	 * 
	 * @param projComponent
	 *            - Project component.
	 * @return - DeviceSet.
	 */
	public static DeviceSet getDeviceSet(ProjComponentType projComponent) {

		String deviceName = projComponent.getName();
		// The manufacturer object is filled from the component's library coordinates and the set
		// is attached to it at the end, so the returned set keeps a link to this manufacturer.
		DeviceSet deviceSet = LibraryFactory.eINSTANCE.createDeviceSet();
		Language language = null;
		EObject manufacturer = ManufacturerModelUtil.createManufacturer();
		ManufacturerModelUtil.setDbFileName(manufacturer, projComponent.getDeviceLibraryName());
		ManufacturerModelUtil.setVersion(manufacturer, projComponent.getDeviceLibraryVersion());
		ManufacturerModelUtil.setManufacturerName(manufacturer, projComponent.getDeviceManufacturerName());

		try {
			Object libraryElement = LibraryServiceConsumer.getLibraryService().getLibraryElement(
					projComponent.getDeviceManufacturerName(), 
					projComponent.getDeviceLibraryName(), 
					projComponent.getDeviceLibraryVersion(), 
					ElementType.DEVICESET,
					deviceName);
			Language lang = (Language) LibraryServiceConsumer.getLibraryService().getLibraryElement(
					projComponent.getDeviceManufacturerName(), projComponent.getDeviceLibraryName(),
					projComponent.getDeviceLibraryVersion(), 
					ElementType.LANGUAGE, 
					projComponent.getDeviceLibraryName());
			
			EList<Device> device = new BasicEList<Device>();
			// The library answer is only used when it is a list; any other result leaves the set
			// empty and language null, with no fallback.
			if (libraryElement instanceof EList) {
				@SuppressWarnings("unchecked")
				EList<Object> elements = (EList<Object>)libraryElement;
				for (Object obj : elements) {
					if (obj instanceof Device) {
						// Devices are copied so that the project never shares EMF objects with the
						// library model.
						Device elem = EcoreUtil.copy((Device)obj);
						device.add(elem);
					}					
				}				
			}
			// The language is taken from the library only if at least one device was found;
			// otherwise it stays null.
			if (!device.isEmpty()) {
				deviceSet.getDevice().addAll(device);
				language = EcoreUtil.copy(lang);
			}
		} catch (LibraryException e) {
			// fall back to the device and language stored in the project component
			deviceSet.getDevice().add(EcoreUtil.copy(projComponent.getDevice()));
			language = EcoreUtil.copy(projComponent.getLanguage());
		}

		ManufacturerModelUtil.setLanguage(manufacturer, language);
		ManufacturerModelUtil.setDevices(manufacturer, deviceSet);
		return deviceSet;
	}

	public static DeviceSet getDeviceSet(ConfiguredComponentType component) {
		return getDeviceSet(component.getProjComponent());
	}

	/**
	 * Prompt to save a project
	 * 
	 * @return - true if user cancel the dialog. Return false otherwise.
	 */
	public static boolean promptForSaveIfDirty(ProjectType currProject) {
		// Unlike the no-argument overload, new projects are prompted here as well.
		if (PAScalProjectManager.getSingleton()
				.isProjectSaveNeeded(currProject) || com.dravera.ie.pascal.project.util.ProjectUtil
				.isNewProject(currProject)) {
			int i = PilzMessageDialog
					.openPilzQuestionDialog(PAScalDisplay.getDisplay()
							.getActiveShell(),
							ProjectMessages.ProjectUtil_PAScal,
							NLS.bind(
									ProjectMessages.ProjectUtil_Do_you_want_to_save_the_changes_to_project__0_,
									new Object[] { currProject.getName() }));
			if (i == PilzMessageDialog.CANCEL_FOR_QUESTION) {
				// true for cancel
				return true;
			}
			if (i == 0) {
				try {
					PAScalProjectManager.getSingleton().saveProject(
							currProject);
				} catch (ProjectException pe) {
					ProjectErrorDialog.open(PAScalDisplay.getDisplay()
							.getActiveShell(), pe);
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Check if the current project is new.
	 * 
	 * @return - true if there is no current project or it has no name,
	 *         false otherwise.
	 */
	private static boolean isNewProject() {
		ProjectType currentProject = PAScalProjectManager.getSingleton()
				.getCurrentProject();
		// A current project without a name counts as new, and so does having no current project.
		if (currentProject != null && currentProject.getName() != null) {
			return false;
		}
		return true;
	}

	/**
	 * This method checks if a project component device is present in the
	 * library referred by the project component. If the project component
	 * devices sources are not present in the library a false is returned.
	 * 
	 * @param projComp
	 *            project component to be checked.
	 * @return true if project component device is present in library false
	 *         otherwise
	 */
	public static boolean isProjectComponentPresentInLibrary(
			ProjComponentType projComp) {

		// Returns false without a library lookup when the component or its device is null.
		if (projComp != null && projComp.getDevice() != null) {
			if (getLibraryDevice(projComp) != null) {
				return true;
			} else {
				return false;
			}
		}
		return false;
	}

	/**
	 * This helper method will return the library device reference.
	 * 
	 * @param deviceManufacturerName
	 * @param libName
	 * @param version
	 * @param identifier
	 * 
	 * @return devices reference
	 */
	private static Device getLibraryDevice(String deviceManufacturerName,
			String libName, String version, String identifier) {

		Object device = getLibraryElement(deviceManufacturerName, libName, version,
				ElementType.DEVICE, identifier);

		// A lookup error has already been logged and gives null, so a lookup failure and an
		// element of another type both end as null.
		if (device != null && device instanceof Device) {
			return (Device) device;
		}
		return null;
	}

	/**
	 * This helper method will return the library device reference.
	 * 
	 * @param manufacturer
	 *            manufacturer of the library
	 * @param identifier
	 *            identifier of the device
	 * @return devices reference
	 */
	public static Device getLibraryDevice(Manufacturer manufacturer,
			String identifier) {

		String deviceManufacturerName = manufacturer.getName();
		String libName = manufacturer.getDBFileName();
		String version = manufacturer.getVersion();

		return getLibraryDevice(deviceManufacturerName, libName, version, identifier);
	}

	/**
	 * This helper method will return the library device reference.
	 * 
	 * @param projComp
	 *            project component
	 * @return devices reference
	 */
	public static Device getLibraryDevice(ProjComponentType projComp) {

		String deviceManufacturerName = projComp.getDeviceManufacturerName();
		String libName = projComp.getDeviceLibraryName();
		String version = projComp.getDeviceLibraryVersion();

		return getLibraryDevice(deviceManufacturerName, libName, version,
				projComp.getDevice().getIdentifier());
	}

	/**
	 * This helper method will accesses the library component with given
	 * library name and version.
	 * 
	 * @param deviceManufacturerName
	 *            Manufacturer name
	 * @param libName
	 *            library name
	 * @param version
	 *            library version
	 * @param elementType
	 *            type of the element present in the library
	 * @param identifier
	 *            identifier for the library element
	 * @return reference of the component present in the library
	 */
	public static Object getLibraryElement(String deviceManufacturerName,
			String libName, String version, ElementType elementType,
			String identifier) {

		Object libraryElement = null;
		try {
			libraryElement = LibraryServiceConsumer.getLibraryService().getLibraryElement(
					deviceManufacturerName, libName, version, elementType, identifier);
		} catch (LibraryException exception) {

			logger.logError(
					"Exception while retrieving library device element " + identifier, exception); //$NON-NLS-1$

		}
		return libraryElement;
	}

	/**
	 * Find a project.
	 * 
	 * @param projectName
	 *            - The name of the project.
	 * @return ProjectType - The project.
	 */
	public static ProjectType findProject(String projectName) {

		List<ProjectType> openProjects = PAScalProjectManager.getSingleton().getAllOpenProjects();
		for (ProjectType openProj : openProjects) {
			// Projects are matched by exact name and the first match wins; a project with a null
			// name causes a NullPointerException.
			if (openProj.getName().equals(projectName)) {
				return openProj;
			}
		}
		return null;
	}

	/**
	 * Open the first SRF in project but only if there is no RA project opened.
	 * 
	 */
	public static void openFirstSRF() {

		if (isRAProjectPresent()) {
			return;
		}

		ProjectType currentProject = PAScalProjectManager.getSingleton()
				.getCurrentProject();
		// getSRF() is dereferenced here before the null check below, so that check never sees null
		// from this point.
		if (currentProject == null || currentProject.getSRF().isEmpty()) {
			return;
		}
		// avoid a null pointer exception by checking variable for null
		EList<SRFType> listSRF = currentProject.getSRF();
		if ((listSRF != null) && (listSRF.isEmpty() == false)) {
			SRFType srf = listSRF.get(0);
			if (srf != null) {
				OpenSRCFEditorUtil.openSRFEditor(PlatformUI.getWorkbench(), srf);
			}
		}
	}

	/**
	 * If a RA (risk assessment project) is opened, returns true, otherwise
	 * false.
	 * 
	 * @return true if RA project is present, otherwise false.
	 */
	public static boolean isRAProjectPresent() {

		ProjectType currentProject = PAScalProjectManager.getSingleton()
				.getCurrentProject();
		if (currentProject != null && currentProject.isRiskAssessmentProject()) {
			return true;
		}
		return false;
	}

	/**
	 * Copies the device image of the project component from its library
	 * folder into the project.
	 * 
	 * @param currentProject
	 *            project receiving the image
	 * @param projComponent
	 *            project component whose device image is copied
	 */
	public static void copyDeviceImageFromLibraryToProject(
			ProjectType currentProject, ProjComponentType projComponent)
			throws ProjectException {
		String libFolder = getLibraryFolder(projComponent);
		// When no library folder can be found, nothing is copied and no exception is thrown.
		if (libFolder != null) {
			com.dravera.ie.pascal.project.util.ProjectUtil
					.copyDeviceImageFromLibraryToProject(new File(libFolder),
							projComponent.getDevice(), currentProject);
		}

	}

	/**
	 * Returns the folder of the library referred by the project component.
	 * 
	 * @param projComponentType
	 *            project component
	 * @return the library folder, or null if it cannot be determined
	 */
	private static String getLibraryFolder(ProjComponentType projComponentType) {
		ILibraryService libraryService = LibraryServiceConsumer
				.getLibraryService();
		if (libraryService != null) {
			try {
				// The library is looked up only when the component defines one; otherwise null is
				// returned.
				if (com.dravera.ie.pascal.project.util.ProjectUtil
						.isLibraryDefined(projComponentType)) {

					Object libraryElement = libraryService.getLibraryElement(
							projComponentType.getDeviceManufacturerName(),
							projComponentType.getDeviceLibraryName(),
							projComponentType.getDeviceLibraryVersion(),
							ElementType.LIBRARY,
							projComponentType.getDeviceLibraryName());
					if (libraryElement != null
							&& libraryElement instanceof DeviceLibrary) {
						DeviceLibrary deviceLibrary = (DeviceLibrary) libraryElement;
						String libFolder = LibraryUtil
								.getLibraryFolder(deviceLibrary);
						return libFolder;
					}

				}
			} catch (LibraryException e) {
				e.printStackTrace();
			}
		}
		return null;
	}
}
