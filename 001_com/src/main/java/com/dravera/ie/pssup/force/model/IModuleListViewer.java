package com.dravera.ie.pssup.force.model;

/**
 * Viewers should implement the IModuleListViewer so that they can notify when a new module has been added to the module list or removed
 */
public interface IModuleListViewer{

	/**
	 * Informs viewers that a module has been added
	 * 
	 * @param module the module added to the viewer
	 */
	abstract public void addModule(ModuleIO module);
	
	/**
	 * Informs viewers that a module has been removed
	 * 
	 * @param module the module removed from the viewer
	 */
	abstract public void removeModule(ModuleIO module);
	
	/**
	 * Informs viewers that a module has been updated
	 * 
	 * @param module the module updated to the viewer
	 */
	abstract public void updateModule(ModuleIO module);
}
