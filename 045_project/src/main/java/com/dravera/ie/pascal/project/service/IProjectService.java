package com.dravera.ie.pascal.project.service;

import com.dravera.ie.pascal.project.CCFType;
import com.dravera.ie.pascal.project.ProjectStandard;
import com.dravera.ie.pascal.project.ProjectType;

import java.util.Collection;

import org.eclipse.emf.ecore.EObject;

/**
 * The project service interface represents common methods to create, close and maintain a project
 */
public interface IProjectService {

	/**
	 * Creates the given project
	 * 
	 * @param project - the project that should be created
	 */
    public void createProject(ProjectType project);
    
    /**
     * Saves the given project
     * 
     * @param project - the project that should be saved
     */
    public void saveProject(ProjectType project);
    
    /**
     * Searches the project using the given identifier - typically the file location.
     * 
     * @param identifier - typically the file location
     * @return the project retrieved from the given identifier
     */
    public Object findProject(String identifier);
    
    /**
     * This method restores all projects that have been previously open
     * 
     * @param openInEditor boolean flag determining if project should be opened in an editor.
     */
    public void restorePreviouslyOpenedProjectFromPreferences(boolean openInEditor);
    
    /**
     * This method asks the user whether all open projects should be saved.
     * 
     * @return boolean flag determining if user chose to save all open or not.
     */
    public boolean promptToSaveAllProjects();
    
    /**
     * Method to store currently open projects in preferences.
     */
    public void storeCurrentlyOpenProjectsInPreferences();
    
    /**
     * This method opens the first SRF contained in a project.
     */
    public void openFirstSRF();
    
    /**
     * method to close all open projects
     */
    public void closeAllProjects();
    
    /**
     * Method to get number of open projects
     */
    public int getOpenProjectCount();
    
    /**
     * This method returns a collection of all open projects.
     */
    public Collection getAllProjects();
    
    /**
     * This method closes an individual project.
     */
    public void closeProject(ProjectType project);    
    
    /**
     * This method gets the CCF template for the standard in parameter.
     * 
     * @param reference - the project standard
     * @return CCFType - the corresponding CCF template
     */
    public CCFType getCCFTemplate(ProjectStandard reference);
    
    /**
     * This method adds a project listener to the service
     * 
     * @param projectListener - the listener
     */
    public void addProjectListener(IProjectListener projectListener);
    
    /**
     * This method removes the registered project listener from the service
     * 
     * @param projectListener - the listener
     */
    public void removeProjectListener(IProjectListener projectListener);
    
    /**
     * method to open project at a location specified by a string.
     * 
     * @param Location - the location of the project to be opened.
     * @param openInEditor - whether the project should be opened in an editor.
     */
	public void openProject(String Location, boolean openInEditor);
	
	/**
	 * Sets the current project
	 */
	public void setCurrentProject(Object project);

    /**
     * Add Attachment to the current project
     */
    public void addAttachment(EObject file);

    /**
	 * This Method Opens an SRF file
	 */     
	public void openSRF(ProjectType project, String name);
    
    /**
     * This method closes the SRCF editors of the given project.
     */
	public void closeSRCFEditors(ProjectType project);
	
}
