package com.dravera.ie.swing.ldda;

import com.dravera.ie.swing.ldda.engine.LddaRectangleEnginePaint;

import java.util.Hashtable;

/**
*	LddaFactory implementation.
*/
public class LddaFactory {
	private Hashtable engines = null;
	private static LddaFactory instance = null;

	private ILddaEngine defaultEngine = null;

	/**
	* private constructor to create a new factory.
	*/
	private LddaFactory() {
		engines = new Hashtable();

		//Add default engine ...
		defaultEngine = new LddaRectangleEnginePaint();
		// Engines are keyed by getName; adding another with the same name replaces it.
		addEngine(defaultEngine);
	}
	
	/**
	* This method returns the instance of factory class.
	*/
	public static LddaFactory getInstance() {
		// Lazy creation without synchronisation; two threads could each build a factory.
		if (instance == null) {
			instance = new LddaFactory();
		}
		
		return instance;
	}


	/**
	* This method returns the default LddaEngine which
	*  was added on startup. For Demo purpose the RectangleEngine was added.
	*
	* @return An ILddaEngine interface which is the default engine.
	*/
	public ILddaEngine getEngine() {
		return defaultEngine;
	}

	/**
	* This method returns the LddaEngine that handles the given string name.
	*
	* @returns An ILddaEngine interface.
	*/
	public ILddaEngine getEngine(String name) {

 
 		// Returns null for an unknown name.
 		return (ILddaEngine)engines.get(name);
	}
	
	public void addEngine(ILddaEngine eng) {
		engines.put(eng.getName(),eng);
	}
}
