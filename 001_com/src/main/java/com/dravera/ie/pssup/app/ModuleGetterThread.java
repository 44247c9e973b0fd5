/*
 * Loads the module catalogue once on a background thread: getInstance creates the single instance,
 * whose constructor starts it, and run stores the controller's table before setting the loaded
 * flag, so callers check isLoaded before reading getModules.
 */
package com.dravera.ie.pssup.app;

import com.dravera.ie.pssup.model.project.Module;

import java.util.Hashtable;

/**
 * Singleton class for loading of modules.
 * 
 */
public class ModuleGetterThread extends Thread{

	private ModuleGetterThread(){
		start();
	}
	
	private volatile Hashtable<String, Module> _modules;
	
	private static volatile boolean _areModulesLoaded = false;
	
	public synchronized static boolean isLoaded() {
		return _areModulesLoaded;
	}
	
	@Override
	public void run() {
		_modules = MainController.getInstance().loadCatalogue();
		// Set after the assignment so a true flag means the table is already stored.
		_areModulesLoaded = true;
	}
	
	public Hashtable<String, Module> getModules(){
		return _modules;
	}

	public void setModules(Hashtable<String, Module> _modules) {
		this._modules = _modules;
	}
	
	private static ModuleGetterThread _unique;
	
	/*
	 * (non-javadoc)
	 * @return the unique object of Getter
	 */
	public synchronized static ModuleGetterThread getInstance(){
		if(_unique ==null){
			_unique = new ModuleGetterThread();
		}
		
		return _unique;
	}
}
