/*
 * Implements IProjectService mostly by delegating to the PAScalProjectManager singleton,
 * ProjectUtil, CCFManager and OpenSRCFEditorUtil. It also keeps its own listener list and passes
 * each project event to the listeners in the order they were added. The instance registers itself
 * with the manager lazily, and only findProject and addProjectListener trigger that registration.
 * createProject closes the project and throws a generic ProjectException on any failure.
 */
package com.dravera.ie.pascal.project.ui.core;

import com.dravera.ie.pascal.common.util.WorkbenchUtil;
import com.dravera.ie.pascal.emf.shared.handler.AttachmentFileIOHandler;
import com.dravera.ie.pascal.emf.shared.model.handler.AttachmentModelHandler;
import com.dravera.ie.pascal.project.CCFType;
import com.dravera.ie.pascal.project.ProjectStandard;
import com.dravera.ie.pascal.project.ProjectType;
import com.dravera.ie.pascal.project.SRFType;
import com.dravera.ie.pascal.project.events.ProjectEvent;
import com.dravera.ie.pascal.project.exception.ProjectErrorType;
import com.dravera.ie.pascal.project.exception.ProjectException;
import com.dravera.ie.pascal.project.service.IProjectListener;
import com.dravera.ie.pascal.project.service.IProjectService;
import com.dravera.ie.pascal.project.ui.editor.util.OpenSRCFEditorUtil;
import com.dravera.ie.pascal.project.ui.handler.PAScalProjectManager;
import com.dravera.ie.pascal.project.ui.util.ProjectUtil;
import com.dravera.ie.pascal.project.util.CCFManager;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.ui.PlatformUI;

public class ProjectServiceProvider implements IProjectService {

	/**
	 * Stays null until the first listener is added; notify and remove treat null as an empty list.
	 */
	private List<IProjectListener> listeners;
	/**
	 * Ensures setProjectService is called on the manager at most once per instance.
	 */
	private boolean serviceRegisteredToManager;

	public ProjectServiceProvider() {

	}
	
	private final boolean isRAProjectOpened = false;
	
	public void restorePreviouslyOpenedProjectFromPreferences(boolean anotherToOpen) {
		ProjectUtil.restorePreviouslyOpenedProjectFromPreferences(anotherToOpen);
	}

	public boolean promptToSaveAllProjects() {
		return ProjectUtil.promptToSaveAllProjects();
	}

	public void storeCurrentlyOpenProjectsInPreferences() {
		ProjectUtil.storeCurrentlyOpenProjectsInPreferences();
	}

	public void openFirstSRF() {
		ProjectUtil.openFirstSRF();
	}

	public void openSRF(ProjectType project, String srfName) {

		if (project != null && !project.getSRF().isEmpty()) {

			EList<SRFType> SRFList = project.getSRF();

			if(SRFList == null || SRFList.isEmpty())
				return;
			
			for (SRFType srf : SRFList) {
				// Names match case-insensitively, and only the first match opens an editor; later
				// SRFs with the same name are ignored.
				if(srf.getName().equalsIgnoreCase(srfName)){					
					OpenSRCFEditorUtil.openSRFEditor(PlatformUI.getWorkbench(), srf);
					break;
				}		
			}
		}
	}

	public void createProject(ProjectType newProject) throws ProjectException {
		try {
			final URI projectURI = PAScalProjectManager.getSingleton().getProjectURI(newProject);
			// A null URI means no project is created and no exception is thrown.
			if (projectURI != null) {
				PAScalProjectManager.getSingleton().createProject(newProject, projectURI);
				
				// The attachment directory is created only when the new project has attachments.
				if(!newProject.getAttachments().isEmpty()){
					AttachmentFileIOHandler.createAttachmentDirectory(newProject.getAttachmentDirectory().getPath());
					AttachmentModelHandler.processAttachments(newProject.getAttachments());
				}
				
				// Cleanup runs for every created project, with or without attachments.
				AttachmentModelHandler.cleanupAttachments(newProject);
			}
		} catch (Exception projectException) {
			// Any exception, including from the attachment steps, closes the project; the thrown
			// exception carries only the CANNOT_CREATE_PROJECT type.
			PAScalProjectManager.getSingleton().closeProject(newProject);
			throw new ProjectException(ProjectErrorType.CANNOT_CREATE_PROJECT);
		}
	}

	public void saveProject(ProjectType newProject) throws ProjectException {
		PAScalProjectManager.getSingleton().saveProject(newProject);
	}

	@Override
	public ProjectType findProject(String projectName) {
		// Registration happens before the lookup, so the manager knows this service from the first
		// search on.
		registerProjectService();
		return ProjectUtil.findProject(projectName);
	}

	public void closeAllProjects() {
		PAScalProjectManager.getSingleton().closeAllProjects();
	}

	public CCFType getCCFTemplate(ProjectStandard projectStandard) {
		return CCFManager.getSingleton().getTemplateCCF(projectStandard);
	}

	public void notifyProjectEvent(ProjectEvent event) {
		if (listeners != null) {
			for (IProjectListener listener : listeners) {
				listener.handleProjectEvent(event);
			}
		}
	}

	public void addProjectListener(IProjectListener projectListener) {
		// A null listener is ignored and does not trigger registration.
		if (projectListener == null)
			return;
		registerProjectService();
		if (listeners == null) {
			listeners = new ArrayList<IProjectListener>();
		}
		// Duplicates are not checked, so a listener added twice is notified twice per event.
		listeners.add(projectListener);
	}

	public void removeProjectListener(IProjectListener projectListener) {
		if (projectListener == null)
			return;
		if (listeners != null) {
			// List.remove drops only the first occurrence, so a listener added twice needs two
			// removals.
			listeners.remove(projectListener);
		}
	}

	public void closeProject(ProjectType project) throws ProjectException {
		// Open SRF/CCF editors are closed before the project itself is closed.
		OpenSRCFEditorUtil.closeSRCFEditors(project);
		PAScalProjectManager.getSingleton().closeProject(project);
		WorkbenchUtil.refreshView("com.dravera.ie.pascal.project.viewer");
	}

	public int getOpenProjectCount() {
		return PAScalProjectManager.getSingleton().getOpenProjectCount();
	}

	/**
	 * Register this {@link ProjectServiceProvider} instance to the
	 * {@link PAScalProjectManager}
	 */
	private void registerProjectService() {
		if (serviceRegisteredToManager == false) {
			PAScalProjectManager.getSingleton().setProjectService(this);
			serviceRegisteredToManager = true;
		}
	}

	public void openProject(String uriString, boolean setCurrentProject) {
		// The string is treated as a file system path, not as a URI string.
		final URI uri = URI.createFileURI(uriString);
		PAScalProjectManager.getSingleton().openProject(uri, setCurrentProject);
	}

	public void setCurrentProject(Object selectedProjectInProjectExplorer) {
		// Selections that are not a ProjectType leave the current project unchanged.
		if (selectedProjectInProjectExplorer instanceof ProjectType) {
			PAScalProjectManager.getSingleton().setCurrentProject((ProjectType) selectedProjectInProjectExplorer);
		}
	}

	public Collection<Object> getAllProjects() {

		// The result is a new list, which is empty when the manager returns null.
		final List<Object> openedProjects = new ArrayList<Object>();

		final List<ProjectType> allProjects = PAScalProjectManager.getSingleton().getAllOpenProjects();

		if (allProjects != null) {
			for (ProjectType project : allProjects)
				openedProjects.add(project);
		}

		return openedProjects;
	}

	public void addAttachment(EObject eObject) throws Exception {
		PAScalProjectManager.getSingleton().addAttachment(eObject);
	}
	
	public void closeSRCFEditors(ProjectType project){
		OpenSRCFEditorUtil.closeSRCFEditors(project);
	}

}
