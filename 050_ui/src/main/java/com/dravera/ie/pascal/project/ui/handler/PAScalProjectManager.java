/*
 * Keeps the single set of open projects for the application: their EMF resources, one shared
 * editing domain and command stack, and a read lock on each project file. Opening, creating,
 * saving and closing all go through here, and each keeps the resource list, the per-project
 * command stack entries and the lock map in step with each other. Changing the current project or
 * committing edits pushes that project into the warnings, log, workflow and calculation services
 * and then refreshes event listeners. Save and close events go to an optional project service
 * provider.
 */
package com.dravera.ie.pascal.project.ui.handler;

import com.dravera.ie.application.log.ApplicationLogger;
import com.dravera.ie.messaging.WindowMessageListenerError;
import com.dravera.ie.pascal.common.PAScalDisplay;
import com.dravera.ie.pascal.common.PilzCommonPlugin;
import com.dravera.ie.pascal.common.application.window.messaging.PAScalWindowMessageHandler;
import com.dravera.ie.pascal.common.listener.IPropertyChangedListner;
import com.dravera.ie.pascal.common.obsfication.INoObsficatable;
import com.dravera.ie.pascal.common.presentaion.dialog.PilzLicenseDialog;
import com.dravera.ie.pascal.common.resources.CommonMessages;
import com.dravera.ie.pascal.common.util.CharacterEncoding;
import com.dravera.ie.pascal.common.util.FileExtension;
import com.dravera.ie.pascal.common.util.PAScalCommonUtil;
import com.dravera.ie.pascal.common.util.RecentFileListUtil;
import com.dravera.ie.pascal.common.util.StringUtil;
import com.dravera.ie.pascal.emf.shared.model.handler.AttachmentModelHandler;
import com.dravera.ie.pascal.emf.shared.presentation.dialog.AttachmentErrorDialog;
import com.dravera.ie.pascal.emf.shared.presentation.dialog.PilzMessageDialog;
import com.dravera.ie.pascal.emf.shared.provider.SharedItemProviderAdapterFactory;
import com.dravera.ie.pascal.events.PAScalEventManager;
import com.dravera.ie.pascal.license.manager.LicenseManager;
import com.dravera.ie.pascal.license.manager.LicenseType;
import com.dravera.ie.pascal.project.ProjectType;
import com.dravera.ie.pascal.project.SRFType;
import com.dravera.ie.pascal.project.common.resources.ProjectMessages;
import com.dravera.ie.pascal.project.constants.IProjectConstants;
import com.dravera.ie.pascal.project.events.ProjectEvent;
import com.dravera.ie.pascal.project.events.ProjectEventType;
import com.dravera.ie.pascal.project.exception.ProjectErrorType;
import com.dravera.ie.pascal.project.exception.ProjectException;
import com.dravera.ie.pascal.project.ui.core.CalculationServiceConsumer;
import com.dravera.ie.pascal.project.ui.core.ProjectServiceProvider;
import com.dravera.ie.pascal.project.ui.core.ProjectUpgradeServiceConsumer;
import com.dravera.ie.pascal.project.ui.core.SrfLogServiceConsumer;
import com.dravera.ie.pascal.project.ui.core.WarningsServiceConsumer;
import com.dravera.ie.pascal.project.ui.core.WorkflowServiceConsumer;
import com.dravera.ie.pascal.project.ui.editor.util.OpenSRCFEditorUtil;
import com.dravera.ie.pascal.project.ui.provider.ProjectItemProviderAdapterFactory;
import com.dravera.ie.pascal.project.ui.util.ProjectSynchManager;
import com.dravera.ie.pascal.project.ui.util.SynchAction;
import com.dravera.ie.pascal.project.upgrade.UpgradeStatus;
import com.dravera.ie.pascal.project.util.ComponentDisplayNumberUtil;
import com.dravera.ie.pascal.project.util.ProjectResourceFactoryImpl;
import com.dravera.ie.pascal.project.util.ProjectUtil;
import com.dravera.ie.pascal.project.util.ProjectValidator;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.eclipse.emf.common.command.BasicCommandStack;
import org.eclipse.emf.common.notify.impl.AdapterFactoryImpl;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.ecore.util.EcoreUtil;
import org.eclipse.emf.ecore.xmi.XMLResource;
import org.eclipse.emf.edit.domain.AdapterFactoryEditingDomain;
import org.eclipse.emf.edit.provider.ComposedAdapterFactory;
import org.eclipse.emf.edit.provider.ReflectiveItemProviderAdapterFactory;
import org.eclipse.emf.edit.provider.resource.ResourceItemProviderAdapterFactory;
import org.eclipse.jface.util.IPropertyChangeListener;
import org.eclipse.jface.util.PropertyChangeEvent;
import org.eclipse.osgi.util.NLS;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.ui.PlatformUI;

/**
 * PAScalProjectManager is the manager for all the PAScal Project related activity like Project opening
 * closing saving, <br>checking project information etc
 */

public class PAScalProjectManager implements IPropertyChangedListner, INoObsficatable, IPropertyChangeListener {

	/**
	 * Shared logger for debug traces of lock handling and for errors raised by locking and
	 * window-message registration.
	 */
	private static final ApplicationLogger logger = ApplicationLogger.getLogger(PAScalProjectManager.class);

	/** Singleton instance for PAScalProjectManager */
    private static PAScalProjectManager adviser;

    
    /** The project is the entry point for all the models of the application, SRFs, Components etc are 
     * all contained by the main project object
     */
    private ProjectType _currentProject;
    
    
    // these are resources as opposed to PAScalProject objects so we can manage
    // the underlying project files
    /** a list of project resources that are currently loaded */
    private final List<Resource> projectResources = new ArrayList<Resource>();

    /**
     * Lock held on each open project's file, keyed by the project object. The entry is added by
     * lockProjectFile and removed by releaseLockOnProjectFile. The stored value is null when
     * tryLock finds an overlapping lock held by another program.
     */
    private final Map<ProjectType,FileLock> fileLocks = new HashMap<ProjectType, FileLock>();
 
    
    /**
     * Item providers that the tree and property views use for project resources, project and
     * shared model objects, with the reflective factory as the last fallback.
     */
    private final ComposedAdapterFactory adapterFactory;
    
    /**
     * Command stack that tracks edits for each project, through addProject, flush(project) and
     * removeProject. isProjectSaveNeeded relies on it to tell whether a given project has unsaved
     * commands.
     */
    private final PAScalBasicCommandStack commandStack;
    
    /**
     * Holds the resource set into which every project is loaded or created, so all open projects
     * share one undo history and one set of adapters.
     */
    private final AdapterFactoryEditingDomain editingDomain;
    
    // The service producer that notifies the project events
    private ProjectServiceProvider projectService;

    
    /**
     * Private constructor: instances come only from getSingleton, so every caller sees the same
     * resource list and lock map.
     */
    private PAScalProjectManager() {

		// The list order decides which factory is asked first when the composed factory looks up
		// an adapter.
		List<AdapterFactoryImpl> factories = new ArrayList<AdapterFactoryImpl>();

		factories.add(new ResourceItemProviderAdapterFactory());

		factories.add(new ProjectItemProviderAdapterFactory());

		factories.add(new SharedItemProviderAdapterFactory());

		factories.add(new ReflectiveItemProviderAdapterFactory());

		adapterFactory = new ComposedAdapterFactory(factories);

		commandStack = new PAScalBasicCommandStack();

		// The HashMap passed as the third argument is the map of read-only resources; it starts
		// empty, so every project resource is editable.
		editingDomain = new AdapterFactoryEditingDomain(adapterFactory,

		commandStack, new HashMap<Resource, Boolean>());

		// Registers the project resource factory for the project file extension. Files with that
		// extension created or loaded through this resource set are then parsed and written by
		// ProjectResourceFactoryImpl rather than the default factory.
		editingDomain.getResourceSet().getResourceFactoryRegistry()

				.getExtensionToFactoryMap().put(FileExtension.PSC.getExtension(),

				new ProjectResourceFactoryImpl());

		// Registers with the common preference store. propertyChange below does nothing with these
		// events.
		PilzCommonPlugin.getDefault().getPreferenceStore().addPropertyChangeListener(this);

		_currentProject = null;

	}

    /**
     * Collects the root object of each loaded resource in opening order. Resources with no
     * contents are skipped, so the result can be shorter than getOpenProjectCount.
     */
    public List<ProjectType> getOpenProjects() {
        List<ProjectType> openProjects = new ArrayList<ProjectType>();
        for (int i = 0; i < projectResources.size(); i++) {
            Resource projectResource = projectResources.get(i);
            EList<EObject> contents = projectResource.getContents();
            if (!contents.isEmpty()) {

                openProjects.add((ProjectType) contents.get(0));
            }

        }

        return openProjects;
    }
    /**
     * Answers the singleton instance, creating it on first use.
     * 
     * @return PAScalProjectManager
     */
    public static PAScalProjectManager getSingleton() {
        // Lazy creation on the first call. The constructor also registers the preference listener,
        // so that registration happens once.
        if (adviser == null) {
            adviser = new PAScalProjectManager();

        }
        return adviser;
    }

    public AdapterFactoryEditingDomain getEditingDomain() {
		return editingDomain;
	}

    public String getActiveStandardString() {
        // The active standard is read from the current project, which may be null when nothing is
        // open.
        return ProjectUtil.getActiveStandardString(getCurrentProject());
    }

    public ComposedAdapterFactory getAdapterFactory() {
        return adapterFactory;
    }

    public BasicCommandStack getCommandStack() {
        return commandStack;

    }

    /**
     * Falls back to false when no project is current, so menu state can be queried before anything
     * is opened.
     */
    public boolean isReportDone() {
        if (getCurrentProject() != null) {
            return getCurrentProject().isIsReportGenerated();
        } else {
            return false;
        }
    }

    public boolean isCCFDone() {
        if (getCurrentProject()!= null) {
            return getCurrentProject().isIsCCFEdited();
        }
        return false;
    }

    /**
     * Unlike isCCFDone, this does not check for a current project. It needs one to be set or it
     * fails on null.
     */
    public void setCCFDone(final boolean ccfDone) {
        getCurrentProject().setIsCCFEdited(ccfDone);
    }

    public boolean canGenerateReport() {
        final ProjectType project = getCurrentProject();
        // A report needs at least one SRF. A null or empty SRF list both give false.
        if ((project != null) && (project.getSRF() != null) && (project.getSRF().size() > 0)) {
            return true;
        }
        return false;
    }

    public boolean canClose() {
        final ProjectType project = getCurrentProject();
        if (project != null) {
            return true;
        }
        return false;
    }

    public boolean canCloseAll() {
        // True as soon as any resource is loaded, even one whose contents are empty.
        if ((projectResources != null) && (!projectResources.isEmpty())) {
            return true;
        }
        return false;
    }

    public ProjectType getCurrentProject() {
        return _currentProject;
    }

    /**
     * @param project The _currentProject to set.
     */
    public void setCurrentProject(ProjectType project) {
        // The service updates run in activeProjectChanged before the window title changes. Title
        // example: a project named Line1 gives "Line1 - " followed by the application title; with
        // no project, the title is a space followed by the application title.
        _currentProject = project;
        activeProjectChanged();
        if (_currentProject != null)
			PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell()
					.setText(
							_currentProject.getName() + " " + "-" + " "
									+ PAScalCommonUtil.getApplicationTitle());
		else
			PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell()
					.setText(" " + PAScalCommonUtil.getApplicationTitle());
    }

    /**
     * Answers the ProjectType from the list of opened projects, with the given file path.
     * 
     * @param filePath
     *            - The absolute path to the project file
     * @return project or null if not found
     */
    public ProjectType getOpenProject(final String filePath) {
        // Compares only the path part of the URIs, so the file URI built here matches the URI each
        // resource was created or loaded with.
        final URI uri = URI.createFileURI(filePath);
        logger.logDebug("PASCalProjectManager.getOpenProject: project checking " + uri.path());
        for (int i = 0; i < projectResources.size(); i++) {

            final String path = projectResources.get(i).getURI().path();

            logger.logDebug("PASCalProjectManager.getOpenProject: test" + projectResources.get(i).getURI().path());
            if (uri.path().equals(path)) {
                // Returns the first root object of the matching resource. This assumes that
                // resource has contents.
                return (ProjectType) projectResources.get(i).getContents().get(0);
            }

        }
        return null;
    }

    /**
     * @param uri varable of type URI
     * @throws IOException -
     */
    public void createProject(ProjectType project, URI uri) throws IOException {
        // Marks the project as never saved. Because of this, closing it before the first save
        // deletes its file and folders (see closeProject and closeAllProjects).
        project.setIsUserSaved(false); //Indicates that this is a new project(New Icon) in the Project Explorer
        // The empty file has to exist before lockProjectFile runs, because the lock opens the file
        // for reading and that fails on a missing file.
        createProjectFile(uri);
        final Resource resource = editingDomain.getResourceSet().createResource(uri);
        resource.getContents().add(project);
        projectResources.add(resource);
        // The project must be registered with the command stack before it becomes current, so
        // edits made through the editing domain are tracked for it.
        commandStack.addProject(project);
        lockProjectFile(project);
        setCurrentProject(project);

    }

    /**
     * Creates any missing parent folders and an empty file. createNewFile leaves an existing file
     * unchanged.
     */
    private void createProjectFile(final URI uri) throws IOException {
        final File file = new File(uri.toFileString());
        final File parent = file.getParentFile();
        if ((parent != null) && !parent.exists()) {
            parent.mkdirs();
        }
        file.createNewFile();
    }

    /**
     * This will open a file if it exists and registers its project with the
     * open project list maintained by the project manager.
     * 
     * @param uri -
     *            the URI that represents the file to open
     * @param updateDisplay -
     *            whether or not to make the opened project the current project
     * @return the file path of the opened project, or null if it was not opened
     */
    public String openProject(final URI uri, final boolean updateDisplay) {
        if (uri == null) {
            return null;
        }
        // The URI has to be a file URI, since toFileString converts it to a local path.
        final File file = new File(uri.toFileString());

        if (!file.exists()) {
            PilzMessageDialog
                    .openPilzErrorDialog(
                            PAScalDisplay.getDisplay().getActiveShell(),
                            ProjectMessages.PAScalProjectManager_Project_Load_Error,
                            NLS
                                    .bind(
                                            ProjectMessages.PAScalProjectManager_Project_Load_Error_File_Does_Not_Exist_text,
                                            new Object[] { uri.toFileString() }));
            return null;
        }

        // Loading, including any version upgrade, is done by OpenProjectFileManager into this
        // editing domain. A null project or one without a resource means the load failed, and the
        // method returns null with no further dialog.
        final ProjectType project = OpenProjectFileManager.getInstance().openProjectAsNewVersion(uri,
                editingDomain);
        if ((project != null) && (project.eResource() != null)) {
            // The project is registered, tracked and locked before the checks below. That way
            // closeProject can undo all three if a check rejects it.
            projectResources.add(project.eResource());
            commandStack.addProject(project);
            lockProjectFile(project);
            // Demo limit: a project with 11 or more SRFs is closed again and the user is told
            // about the limit of 10. A project with exactly 10 opens normally. Since isIsUserSaved
            // is normally true for a loaded file, closeProject keeps the file on disk.
            if (LicenseManager.getInstance().getLicense().equals(LicenseType.DEMO)
					&& getProjectSRFCount(project) > 10) {
				closeProject(project);							
				final String message = NLS.bind(
						ProjectMessages.OpenProject_Demo_warning, new Object[] { 10 });
				PilzLicenseDialog.openInformation(PAScalDisplay.getDisplay().getActiveShell(),
						ProjectMessages.OpenProject_Demo_warning_title,project.getName() + ":" + " " + message + CommonMessages.License_Purchase_Info);
				return null;
			}
            // A project that fails validation is closed before the error dialog opens, so it never
            // becomes current.
            if (!ProjectValidator.isProjectValid(project)) {
                closeProject(project);

                PilzMessageDialog.openPilzErrorDialog(PAScalDisplay.getDisplay().getActiveShell(),
                        ProjectMessages.PAScalLibraryManager_Project_Load_Error,
                        NLS.bind(ProjectMessages.PAScalProjectManager_Project_Load_Error_text,
                                new Object[] { project.getName() }));
                return null;
            }
            
            // With the autoUpdate preference set, components are synchronised against their
            // current definitions. Any change is saved straight away so the file matches what the
            // user sees.
            final boolean autoUpdate = PilzCommonPlugin.getDefault().getPreferenceStore().getBoolean("autoUpdateComponents");
            
            if (autoUpdate) {
                //Check the updated component and add to .psc file
                final SynchAction openProjectSynch = ProjectSynchManager.getSingleton().openProjectSynch(PAScalDisplay.getDisplay().getActiveShell(), project);
                if (!openProjectSynch.isCancelled()) {

                    if (openProjectSynch.isChanged()) {
                        try {
                            saveProject(project);
                        } catch (final ProjectException e) {
                            PilzMessageDialog.openPilzErrorDialog(
                                            PAScalDisplay.getDisplay().getActiveShell(),
                                            ProjectMessages.PAScalLibraryManager_Project_Load_Error,
                                            NLS
                                                    .bind(
                                                            ProjectMessages.PAScalProjectManager_Project_Load_Error_text,
                                                            new Object[] { project.getName() }));
                            // After a failed save the project is closed, yet the method continues
                            // with the lines below using the same project object.
                            closeProject(project);
                        }
                    }
                }
			}
            
            // Callers that open several files at once can pass false so that the current project
            // and window title are not switched for each one.
            if (updateDisplay) {
            	setCurrentProject(project);
            }

            // The upgrade status describes the most recent load done by OpenProjectFileManager.
            // Each flag that is set produces its own information dialog, so up to three can appear
            // one after another.
            final UpgradeStatus upgradeStatus = ProjectUpgradeServiceConsumer.getUpgradeService().getUpgradeStatus();
            if (upgradeStatus.isUnsupportedComponents()) {
                PilzMessageDialog.openInformation(PAScalDisplay.getDisplay().getActiveShell(), ProjectMessages.PAScalProjectManager_Project_Version_Warning, project.getName() + ":"+ " " +
                		ProjectMessages.PAScalProjectManager_Replace_unsupported_component);
            }
            if (upgradeStatus.isBridge()) {
                PilzMessageDialog.openInformation(PAScalDisplay.getDisplay().getActiveShell(), ProjectMessages.PAScalProjectManager_Project_Version_Warning,
                        ProjectMessages.PAScalProjectManager_PSS_SB_Bridge_reclassified_please_update_project);
            }
            if (upgradeStatus.isBusConnections()) {
                PilzMessageDialog.openInformation(PAScalDisplay.getDisplay().getActiveShell(), ProjectMessages.PAScalProjectManager_Project_Version_Warning,
                        ProjectMessages.PAScalProjectManager_pilz_bus_connections_restructured_project_updated);
            }

            // The path is read back from the resource, which is the same file as the URI passed
            // in.
            return project.eResource().getURI().toFileString();
        }
        return null;
    }

	/**
	 * Takes a shared lock over the whole file (from 0 to Long.MAX_VALUE) on a read-only channel.
	 * The file can then still be read by others, while the operating system can refuse exclusive
	 * locks by other programs. Failures are only logged, so opening and saving go on without a
	 * lock.
	 */
	private void lockProjectFile(final ProjectType project) {

		try {

			logger.logDebug("PAScalProjectManager.lockProjectFile: locking file now: "

			+ project.getName());

			final URI uri = project.eResource().getURI();

			final File file = new File(uri.toFileString());

			// The channel is not closed here. It stays open as long as the lock and is closed in
			// releaseLockOnProjectFile.
			final FileChannel channel = new RandomAccessFile(file, "r").getChannel();

			// tryLock does not wait: it returns null when another program holds an overlapping
			// lock, and that null is what gets stored in the map.
			final FileLock lock = channel.tryLock(0, Long.MAX_VALUE, true);

			fileLocks.put(project, lock);

		} catch (IOException e) {

			logger.logError("PAScalProjectManager.lockProjectFile : Could not acquire lock on file", e);

		} catch (Exception e) {

			logger.logError("PAScalProjectManager.lockProjectFile : Exception occurred", e);

		}
	}

	/**
	 * Undoes lockProjectFile. It releases the lock and closes the channel so the file can be
	 * written or deleted. Calling it for a project with no entry only logs a debug message.
	 */
	private void releaseLockOnProjectFile(final ProjectType project) {

		logger.logDebug("PAScalProjectManager.releaseLockOnProjectFile: ");

		if (fileLocks.containsKey(project)) {

			FileLock lock = fileLocks.get(project);

			logger.logDebug("PAScalProjectManager.releaseLockOnProjectFile: releasing lock on: "

			+ project.getName());

			try {

				// The entry is removed before releasing, so it is gone from the map even if
				// release or close throws.
				fileLocks.remove(project);

				if (lock != null) {
					lock.release();
					if (lock.channel() != null)
						lock.channel().close();
					lock = null;
				}
			} catch (IOException o) {

				logger
						.logError(
								"PAScalProjectManager.releaseLockOnProjectFile() : I/O Error has occured",
								o);

			} catch (Exception e) {

				logger.logError("PAScalProjectManager.releaseLockOnProjectFile() : Exception occurred", e);

			}

		} else {
			logger.logDebug("PAScalProjectManager.releaseLockOnProjectFile: NOT FOUND: "

			+ project.getName());
		}

	}

    /**
     * Closes the current project and clears the current selection. With nothing open, project is
     * null and nothing happens.
     */
    public void closeProject() {
        closeProject(getCurrentProject(), true);
    }

    public void closeProject(final ProjectType project) {
        closeProject(project, true);
    }

    /**
     * Close order: drop the project's undo commands and its stack entry, then release the lock so
     * the file can be deleted, then remove the resource, and only then send the Close event. A
     * project that was never saved by the user has its files deleted. When setNull is true the
     * current project is set to null even if the closed project was not the current one.
     */
    public void closeProject(final ProjectType project, final boolean setNull) {
        if (project != null) {
            ((PAScalBasicCommandStack) editingDomain
                    .getCommandStack()).flush(project);
            ((PAScalBasicCommandStack) editingDomain
                    .getCommandStack()).removeProject(project);

            releaseLockOnProjectFile(project);
            removeProject(project.eResource(), project, !project.isIsUserSaved());
            if (setNull) {
                setCurrentProject(null);
            }

            //Notify the close event
            notifyProjectEvent(project, ProjectEventType.Close);
        }

    }

    /**
     * With isRemoveFilesFromDisk set, the project file, its attachments directory and possibly its
     * folder are deleted. Otherwise only attachments the model no longer refers to are cleaned up,
     * and a failure there opens an error dialog. In both cases the resource is then dropped from
     * the resource set and from the open list, and its contents are cleared.
     */
    public void removeProject(Resource projectResource, final ProjectType project, final boolean isRemoveFilesFromDisk) {
        if (projectResource != null) {

            if (isRemoveFilesFromDisk) {
                final File file = new File(projectResource.getURI().toFileString());
                final File parent = file.getParentFile();
                if (file.exists()) {
                    file.delete();
                }
                AttachmentModelHandler.removeAttachmentsDirectory(project);
                String fileName = file.getName(); // the parent directory is only removed if it is named after the project file
                // Strips the last four characters from the file name, for example Line1.ext
                // becomes Line1. The folder is deleted only when its name equals the result, which
                // matches the layout built by getNewProjectFilePath.
                fileName = fileName.substring(0, fileName.length() - 4);
                if (parent.exists() && parent.isDirectory() && parent.getName().equals(fileName)) {
                    // File.delete removes only an empty directory, so a folder still holding other
                    // files is kept.
                    parent.delete();
                }
            } else {
                final boolean cleanupOk = AttachmentModelHandler.cleanupAttachments(project);

                if (!cleanupOk) {
                    AttachmentErrorDialog.open(PAScalDisplay.getDisplay().getActiveShell(), 1);
                }

            }

            editingDomain.getResourceSet().getResources().remove(projectResource);

            projectResources.remove(projectResource);

            projectResource.getContents().clear();
            projectResource = null;
        }

    }

    /**
     * Does the same file work as removeProject for each resource, but does not call it.
     * removeProject removes entries from projectResources, which would throw
     * ConcurrentModificationException in this for-each loop, so the list is cleared once after the
     * loop instead. No Close event is sent here.
     */
    public void closeAllProjects() {
        for (Resource projectResource : projectResources) {
            if (projectResource != null) {
                final EList<EObject> contents = projectResource.getContents();
                if (!contents.isEmpty()) {
                    final ProjectType project = (ProjectType) contents.get(0);
                    releaseLockOnProjectFile(project);
                    if (!project.isIsUserSaved()) {
                        final File file = new File(projectResource.getURI().toFileString());
                        final File parent = file.getParentFile();
                        if (file.exists()) {
                            file.delete();
                        }
                        //Delete the exact attachments directory
                        AttachmentModelHandler.removeAttachmentsDirectory(project);
                        // Unlike removeProject, the parent folder of an unsaved project is tried
                        // without comparing its name. File.delete still leaves it in place if it
                        // is not empty.
                        if (parent.exists() && parent.isDirectory()) {
                            parent.delete();
                        }

                    } else {
                        //Ensure to delete the unwanted attachments
                        final boolean cleanupOk = AttachmentModelHandler
                                .cleanupAttachments(project);

                        if (!cleanupOk) {
                            AttachmentErrorDialog.open(PAScalDisplay.getDisplay().getActiveShell(), 1);
                        }
                    }
                    editingDomain.getResourceSet().getResources().remove(projectResource);
                    ((PAScalBasicCommandStack) editingDomain
                            .getCommandStack()).removeProject((ProjectType) contents.get(0));
                    contents.clear();
                    projectResource = null;
                }
            }
        }

        // The whole command stack is flushed after the loop, which clears the undo history of
        // every project at once.
        projectResources.clear();
        commandStack.flush();
        setCurrentProject(null);

    }

    /**
     * Saves the current project
     * 
     * @throws ProjectException --
     */
    public void save() throws ProjectException {
        if (getCurrentProject() != null) {
            saveProject(getCurrentProject());
        }
    }

    /**
     * Tests if a specified path is writable
     * 
     * @param filePath -
     *            the path to test
     * @return true if the filePath is writable
     */
    public boolean canSaveToPath(final String filePath) {
        // Probes write access by creating filePath plus ".tmp" next to the target and checking
        // canWrite. A missing folder or a read-only location makes createNewFile throw, which
        // gives false. Any file at that .tmp path is deleted afterwards, including one that
        // existed before the call.
        if (filePath == null) {
            return false;
        }
        boolean canSave = false;
        final File tempFile = new File(filePath + ".tmp");
        try {
            tempFile.createNewFile();
            canSave = tempFile.canWrite();
        } catch (final IOException e) {
            canSave = false;
        } finally { // always remove the tmp file
            if (tempFile.exists()) {
                tempFile.delete();
            }
        }
        return canSave;
    }

    /**
     * Preconditions: the project is non-null and attached to a resource, and its location is
     * writable. Otherwise a ProjectException is thrown before anything is changed. On success the
     * project's commands are flushed so it no longer counts as dirty, the first save marks it
     * user-saved, derived data is recomputed, and a Save event is sent.
     */
    public void saveProject(final ProjectType project) throws ProjectException {
        if ((project == null) || (project.eResource() == null)) {
            throw new ProjectException(ProjectErrorType.PROJECT_IS_NULL);
        }

        final String filePath = project.eResource().getURI().toFileString();
        if (!canSaveToPath(filePath)) {
            throw new ProjectException(ProjectErrorType.CANNOT_SAVE_PROJECT, NLS.bind(
                    ProjectMessages.Generic_SaveFile_Error_Cannot_Write_File,
                    new Object[] { filePath }));
        }

        try {
            // The project's own lock is released so the resource can write the file. finally takes
            // a new lock whether the save succeeded or threw.
            releaseLockOnProjectFile(project);
            final Resource resource = project.eResource();
            final Map<Object, Object> options = new HashMap<Object, Object>();
            options.put(XMLResource.OPTION_ENCODING, CharacterEncoding.UTF8
                    .getEncoding());

            // The modification date is set before save, so it is written into the file.
            project.setModificationDate(new Date());

            resource.save(options);
        } catch (final IOException e) {
            throw new ProjectException(ProjectErrorType.CANNOT_SAVE_PROJECT);
        } finally {
            lockProjectFile(project);
        }

        ((PAScalBasicCommandStack) editingDomain.getCommandStack())
                .flush(project);
        // The first save of a new project turns it into a normal project, which close then keeps
        // on disk. Risk assessment projects stay out of the recent file list.
        if (!project.isIsUserSaved()) {
            project.setIsUserSaved(true);
            if(!project.isRiskAssessmentProject()) {
            	RecentFileListUtil.getSingleton().updateList(
                    project.eResource().getURI().toFileString());
            }
        }
        propertyChanged();

        //Notify the save event
        notifyProjectEvent(project, ProjectEventType.Save);

    }

    /**
     * This method is responsible to notify the project event.
     * 
     * @param project
     * @param eventType
     */
    public void notifyProjectEvent(final ProjectType project, final ProjectEventType eventType) {
        // The event is built even with no provider set. Without a provider, nothing is notified.
        final ProjectEvent projectEvent = new ProjectEvent(project, eventType);
        if(projectService != null) {
        	projectService.notifyProjectEvent(projectEvent);
        }
    }

    /**
     * save all open projects
     * 
     * @throws ProjectException
     */
    public void saveAllProjects() throws ProjectException {
        // Saves in opening order and stops at the first ProjectException, leaving later projects
        // unsaved. Each resource has to have a project as its first content.
        for (int i = 0; i < projectResources.size(); i++) {
            final ProjectType project = (ProjectType) (projectResources.get(i)).getContents()
                    .get(0);
            saveProject(project);

        }
    }

    /**
     * Every element must be a ProjectType or the cast fails. As in saveAllProjects, the first
     * failure ends the loop.
     */
    public void saveProjects(final Object[] projects) throws ProjectException {
        for (int i = 0; i < projects.length; i++) {
            final ProjectType project = (ProjectType) projects[i];
            saveProject(project);
        }
    }

    /**
     * The resource URI is switched before saving so saveProject writes to the new file. On failure
     * the old URI is restored and the new folder is deleted if it is empty. mkdir creates only one
     * missing folder level, so a deeper missing path makes saveProject fail the writability check.
     * With no current project nothing happens.
     */
    public void saveAs(final URI uri) throws ProjectException {
        final ProjectType project = getCurrentProject();
        if (project != null) {
            final URI oldURI = project.eResource().getURI();
            project.eResource().setURI(uri);
            final File file = new File(uri.toFileString());
            final File parent = file.getParentFile();
            if ((parent != null) && !parent.exists()) {
                parent.mkdir();
            }
            try {
                saveProject(project);
                RecentFileListUtil.getSingleton().updateList(uri.toFileString()); // save URI in recent file
                // list
                propertyChanged();
                setCurrentProject(project); // In order to update the UI

            } catch (final ProjectException ex) {
                project.eResource().setURI(oldURI);
                if ((parent != null) && parent.exists()) {
                    parent.delete();
                }
                throw ex;
            }
        }

    }

    /**
     * Checks only the current project. Other open projects with changes do not make this true.
     */
    public boolean isDirty() {

        final ProjectType currentProject = getCurrentProject();
        if ((currentProject != null) && (isProjectSaveNeeded(currentProject))) {
            return true;
        }
        return false;
    }

    /**
     * This method determines whether saving needs to be done or not
     * 
     * @param project
     *            ProjectType
     * @return true if the project needs to be saved
     */
    public boolean isProjectSaveNeeded(final ProjectType project) {
        // Trace: a new project (never user-saved) is dirty even with no commands. A saved project
        // with commands recorded since the last flush is dirty. A saved project with no commands
        // is still dirty when its resource reports it was modified outside the command stack.
        if (project != null) {
            if ((commandStack.isProjectSaveNeeded(project)) || (!project.isIsUserSaved())) {
                return true;
            } else if ((!commandStack.isProjectSaveNeeded(project)
                    && (project.eResource() != null) && (project.eResource().isModified()) && (project
                    .isIsUserSaved()))) {
                return true;
            } else {
                return false;
            }
        }
        return false;

    }

    /**
     * Clear the undo commands to reset the Undo/Redo action(The undo/redo operation can be disable from the menu and
     * tool bar).
     * 
     * Clear the editing domain's command stack.
     */
    public void clearUndoCommands() {
        // Flushes the whole stack, so undo history is lost for every open project, not just the
        // current one.
        editingDomain.getCommandStack().flush();
    }

    /**
     * Answers the list of opened projects.
     * 
     * @return list of opened projects
     */
    public List<ProjectType> getAllOpenProjects() {
        // Gives the same result as getOpenProjects: the first root object of each non-empty
        // resource, in opening order.
        final List<ProjectType> openProjects = new ArrayList<ProjectType>();
        ProjectType project = null;
        for (int i = 0; i < projectResources.size(); i++) {
            final Resource projectResource = projectResources.get(i);
            final EList<EObject> contents = projectResource.getContents();
            if (!contents.isEmpty()) {
                project = (ProjectType) contents.get(0);
                openProjects.add(project);
            }

        }

        return openProjects;
    }

    /**
     * This method is called when ever an data object commited the changes the setters or modifiend the domaim object
     * programatically
     */
    public void propertyChanged() {
        // Recomputes everything derived from the current project after a model change. Component
        // numbering first, then the services are pointed at the project, then calculations, SRCF
        // log and warnings are run for each SRF in list order, and finally listeners are told to
        // refresh. With no current project the services receive null and the SRF loop is skipped.
        final ProjectType currentProject = getCurrentProject();
        ComponentDisplayNumberUtil.updateComponentNumbering(currentProject);
        WarningsServiceConsumer.getWarningsService().setCurrentProject(currentProject);
        SrfLogServiceConsumer.getSrfSummaryService().setCurrentProject(currentProject);
        WorkflowServiceConsumer.getWorkflowService().setProject(currentProject);

        if ((currentProject != null) && (currentProject.getSRF() != null)) {
            for (final Iterator<SRFType> srfs = currentProject.getSRF().iterator(); srfs
                    .hasNext();) {

                final SRFType srf = srfs.next();

                CalculationServiceConsumer.getCalculatorService().doCalculations(srf);
                SrfLogServiceConsumer.getSrfSummaryService().updateSRCFLog(srf);

                WarningsServiceConsumer.getWarningsService().updateWarnings(srf);
            }
        }
        PAScalEventManager.getSingleton().updateListeners();
      }
    
    /**
     * This method is called only when the project is broadcast about the change of current 
     * project's value.
     */
    public void activeProjectChanged() {
        // Same sequence as propertyChanged except that component numbering is not redone, since
        // switching projects does not change the model.
        final ProjectType currentProject = getCurrentProject();
        WarningsServiceConsumer.getWarningsService().setCurrentProject(currentProject);
        SrfLogServiceConsumer.getSrfSummaryService().setCurrentProject(currentProject);
        WorkflowServiceConsumer.getWorkflowService().setProject(currentProject);

        if ((currentProject != null) && (currentProject.getSRF() != null)) {
            for (final Iterator<SRFType> srfs = currentProject.getSRF().iterator(); srfs
                    .hasNext();) {

                final SRFType srf = srfs.next();

                CalculationServiceConsumer.getCalculatorService().doCalculations(srf);
                SrfLogServiceConsumer.getSrfSummaryService().updateSRCFLog(srf);

                WarningsServiceConsumer.getWarningsService().updateWarnings(srf);
            }
        }
        PAScalEventManager.getSingleton().updateListeners();
      }
        

    /**
     * Required by IPropertyChangeListener for the preference store registration made in the
     * constructor. Preference changes are ignored.
     */
    public void propertyChange(final PropertyChangeEvent event) {
        

    }

    /**
     * Needs a current project. Cancelling the sync dialog does nothing. A change triggers a save,
     * and if that save fails the SRCF editors are closed before the project itself. If nothing
     * changed, the user is told the components are already up to date.
     */
    public void synchProject() {
        //Synchronises the components of the current project
        final SynchAction openProjectSynch = ProjectSynchManager.getSingleton().openProjectSynch(
                PAScalDisplay.getDisplay().getActiveShell(), getCurrentProject());

        if (!openProjectSynch.isCancelled()) {
            if (openProjectSynch.isChanged()) {
                try {
                    // save() writes the current project. Any exception, not only ProjectException,
                    // leads to the error handling below.
                    save();
                } catch (final Exception e) {
                    
                    PilzMessageDialog.openPilzErrorDialog(PAScalDisplay.getDisplay().getActiveShell(), 
                            ProjectMessages.PAScalLibraryManager_Project_Load_Error, NLS.bind(ProjectMessages.PAScalProjectManager_Project_Load_Error_text,
                                    new Object[] { getCurrentProject().getName() }));
                    logger.logError(e.getMessage(), e);
                    OpenSRCFEditorUtil.closeSRCFEditors(getCurrentProject());
                    closeProject(getCurrentProject());

                }
            } else {
                final MessageBox message_dialog = new MessageBox(PAScalDisplay.getDisplay().getActiveShell(), SWT.ICON_INFORMATION | SWT.OK);
                message_dialog.setText(IProjectConstants.DIALOG_TITLE);
                message_dialog.setMessage(ProjectMessages.PAScalProjectManager_The_components_are_already_up_to_date);
                message_dialog.open();
            }
        }

    }
    
    /**
     * This method returns the number of SRFs in a project
     * 
     * @param project
     * @return the number of SRFs, 0 if there are none
     */
    public int getProjectSRFCount(final ProjectType project) {
        // A null project and a null SRF list both count as 0. openProject compares this count with
        // the demo limit.
        if (project != null) {
            final EList<SRFType> srfList = project.getSRF();
            if (srfList != null) {
                return project.getSRF().size();
            }
        }
        return 0;
    }
    public int getOpenProjectCount() {
        // Counts loaded resources, including any with no contents.
        return projectResources.size();
    }
    /**
     * Until a provider is set, notifyProjectEvent sends nothing.
     */
    public void setProjectService(ProjectServiceProvider projectService) {
		this.projectService = projectService;
	}
 
    /**
     * Each call registers a new WindowMessageListenerForProjects, so calling it twice registers
     * two listeners. A registration error is logged and not rethrown.
     */
    public void addPAScalWindowMessageListener() {
        try {
            PAScalWindowMessageHandler.getHandler().addWindowMessageListener(
                    new WindowMessageListenerForProjects());
        }
        catch (final WindowMessageListenerError exception) {
            logger.logError("Exception while adding ", exception);
        }
    } 
   
    /**
     * This method will return Project file path.
     * 
     * @param newProject
     * @return FullProject File Path
     */
    private String getNewProjectFilePath(final ProjectType newProject) {
        // Uses the project's own name for both the folder and the file name.
        return getNewProjectFilePath(newProject, newProject.getName());

    }
    
    /**
     * This method will return the Project file path inside a directory named after the project.
     * 
     * @param newProject,
     *            Project
     * @param projectName,
     *            Name of the Project
     * @return Full Project File Path, or null if no project is given
     */
    private String getNewProjectFilePath(final ProjectType newProject, String projectName) {
        if (newProject != null) {

            // Builds the directory path followed by a separator, then projectName as a folder,
            // then projectName plus the full extension as the file name. For example, a directory
            // Projects and the name Line1 give Projects/Line1/Line1 followed by the extension.
            // Each project therefore gets its own folder, which removeProject relies on when
            // deleting.
            return StringUtil.appendFileSeparator(newProject.getDirectoryPath())
                    + projectName + File.separator + projectName + FileExtension.PSC.getFullExtension();
        }

        return null;
    }

    /**
     * This method will return URI of Project file.
     * 
     * @param newProject
     * @return URI
     */
    public URI getProjectURI(final ProjectType newProject) {
        if (newProject != null) {
            // The null check here avoids the null path that getNewProjectFilePath returns for a
            // null project.
            return URI.createFileURI(getNewProjectFilePath(newProject));
        }
        return null;
    }

    /**
     * This method will return URI of Project file using the new file path with new file name.
     * 
     * @param newProject
     * @param projectName
     * @return URI
     */
    public URI getProjectURI(final ProjectType newProject, String projectName) {
        if (newProject != null) {
            // Lets a caller build the URI for a name other than the project's current name, for
            // example before the project is renamed.
            return URI.createFileURI(getNewProjectFilePath(newProject, projectName));
        }
        return null;
    }
    
    /**
     * This method will attach the file to the respective component, depending on the object passed to it.
     * 
     * @param domainObject
     * @throws Exception
     */
    public void addAttachment(final EObject domainObject) throws Exception {

        //      Copy file to project directory
        AttachmentModelHandler.processAttachments(AttachmentModelHandler
                .getAttachmentObjectList(domainObject));
        //Cleanup old attachments
        if (domainObject instanceof ProjectType) {
            AttachmentModelHandler.cleanupAttachments(domainObject);
        } else {
            // Attachments are first processed for the given object. Cleanup then runs on its root
            // container, normally the project, so files no longer used anywhere in the project are
            // removed.
            AttachmentModelHandler.cleanupAttachments(EcoreUtil.getRootContainer(domainObject));
        }
    }
    /**
     * This method will attach the file to the respective component, depending on the objects passed to it.
     * 
     * @param domainObjects
     * @throws Exception
     */
    public void addAttachment(final EList<EObject> domainObjects) throws Exception {
        // Processes each object in turn. An exception stops the loop, and objects after it are not
        // handled.
        for (EObject domainObject : domainObjects) {
            addAttachment(domainObject);            
        }
    }
}
