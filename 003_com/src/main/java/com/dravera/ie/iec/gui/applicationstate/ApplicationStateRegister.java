package com.dravera.ie.iec.gui.applicationstate;

import com.dravera.ie.common.exceptions.WarningRuntimeException;
import com.dravera.ie.common.states.IBooleanSubject;
import com.dravera.ie.iec.gui.common.util.interpreter.IContext;

import java.lang.reflect.Field;
import java.util.Hashtable;

/**
 * Singleton map from state name to its IBooleanSubject, also serving as the context for boolean
 * lookups by name.
 */
public class ApplicationStateRegister implements IContext
{
	private static ApplicationStateRegister _soleInstance = null;
	private Hashtable _subjects = new Hashtable();
	
	private ApplicationStateRegister()
	{
		// PROJECT_MODIFIED is registered first as a SaveAllBooleanSubject, so the loop below skips
		// it and keeps this special subject.
		registerSubject(IApplicationStates.PROJECT_MODIFIED, new SaveAllBooleanSubject(IApplicationStates.PROJECT_MODIFIED));
		
		// Create a BooleanSubject for every constant declared in IApplicationStates
		Field[] fields = IApplicationStates.class.getDeclaredFields();
		for (int i = 0; i < fields.length; i++)
		{
			String subjectName = "";
			
			try
            {
	            // Every field of an interface is a static String constant, so reading it with a
	            // null target gives the state name.
	            subjectName = (String)fields[i].get(null);
            }
            catch (Exception e)
            {
	            e.printStackTrace();
            }
            
            // A name already present is not replaced, so no observers attached to an existing
            // subject are lost.
            if (_subjects.get(subjectName) == null)
            {
				registerSubject(subjectName, new BooleanSubject(subjectName));
			}
		}
		
		configureStates();
	}
	
	public void registerApplicationStates()
	{
		
	}
	
	/* (non-Javadoc)
	 * @see com.dravera.ie.iec.gui.common.util.interpreter.IContext#lookup(java.lang.String)
	 */
	public boolean lookup(String key)
	{
		// Throws WarningRuntimeException for an unregistered key, as getApplicationStateSubject
		// does.
		return getApplicationStateSubject(key).getState();
	}
	
	/**
	 * Used to get the ApplicationStateRegister instance.
	 * 
	 * @return the sole instance.
	 */
	public static ApplicationStateRegister getSoleInstance()
	{
		// Lazily created without synchronisation, so the first call should come from a single
		// thread.
		if (_soleInstance == null)
		{
			_soleInstance = new ApplicationStateRegister();
		}
		
		return _soleInstance;
	}

	/**
	 * Registers a new subject onto this ApplicationStateRegister along with its name or
	 * type.
	 * 
	 * @param subjectId	The name of the subject.
	 * @param subject		The subject to be registered.
	 */
	public void registerSubject(String subjectId, IBooleanSubject subject)
	{
		_subjects.put(subjectId, subject);
	}
	
	/**
	 * Get the subject registered for the given application state.
	 * @param applicationState the ApplicationState to query.
	 * @return the subject of the application state type.
	 * @throws WarningRuntimeException if the application state is not registered.
	 */
	public IBooleanSubject getApplicationStateSubject(String applicationState)
	{
		if(_subjects.get(applicationState) == null)
		{
			throw new WarningRuntimeException("Application State " + applicationState + " Not Registered");
		}
		else
		{
			return(IBooleanSubject)_subjects.get(applicationState);
		}
	}
	
	/*
	 * Sets the initial states and the dependencies between subjects.
	 */
	private void configureStates()
	{
		// ALWAYS is the one state forced true at start; all others start false.
		getApplicationStateSubject(IApplicationStates.ALWAYS).setState(true);
		
		//Configure One way dependency
		SaveAllBooleanSubject projectModifyChecker = (SaveAllBooleanSubject)_subjects.get(IApplicationStates.PROJECT_MODIFIED);
		((BooleanSubject)_subjects.get(IApplicationStates.BLOCK_SAVE_NEEDED)).attach(projectModifyChecker);
		
	}
}
