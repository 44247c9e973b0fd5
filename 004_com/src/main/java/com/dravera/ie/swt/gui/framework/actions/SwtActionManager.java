package com.dravera.ie.swt.gui.framework.actions;

import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Hashtable;

/**
 * One registry of actions, methods and classes, all keyed by the action id.
 */
public class SwtActionManager implements IPilzActionMan{

	/** This variable is only needed for store-ing all the action saved for this session */
	protected Hashtable<String,SwtAction>				_actions;
	
	/** This holds the action methods */
	protected Hashtable<String,Method>			_methods;

	/** this holds all the classes that we are using together with the methods */
	protected Hashtable<String,Class<?>>			_classes;

	protected Thread actionThread = null;
	
	// a restriction for only one possible instance. bookkeeping for the actions.
	public static SwtActionManager _uniqueManager = null;
	
	/**
	 * Reads the method name from the CMD_METHOD_NAME_ field of this class.
	 */
	@Override
	public String getMethodName(String key)
	{
		String retVal = null;
		try
		{
			Class<? extends SwtActionManager> cls = this.getClass();
			// The field is looked up on the runtime class, so public constants declared on a
			// subclass or inherited are found. A missing field yields null after the trace is
			// printed.
			Field fld = cls.getField("CMD_METHOD_NAME_" + key);
			// get is passed null, which only works for a static field.
			retVal = (String) fld.get(retVal);
		}
		catch (Exception e)
		{
			System.err.println("Could not find field " + key);
			System.err.println("Check your constants file to see if this field is correctly entered");
			e.printStackTrace();
		}
		
		return retVal;
	}
	
	/**
	 * Reads the class name from the CMD_CLASS_NAME_ field of this class.
	 */
	@Override
	public String getClassName(String key)
	{
		String retVal = null;
		try
		{
			Class<? extends SwtActionManager> cls = this.getClass();
			Field fld = cls.getField("CMD_CLASS_NAME_" + key);
			retVal = (String) fld.get(retVal);
		}
		catch (Exception e )
		{
			System.err.println("Could not find field " + e);
			e.printStackTrace();
		}
		
		return retVal;
	}

	/**
	 * Returns the sole instance of the action manager.
	 */
	public static IPilzActionMan instance(){
		// The manager is created on the first call, and every later call returns that same object.
		if( _uniqueManager == null )
			_uniqueManager = new SwtActionManager();
		return _uniqueManager;
	}

	/**
	 * Returns the action for the key, creating and storing it on first use.
	 */
	@Override
	public SwtAction getAction( String id)
	{
		// if the id is empty then there is no corresponding action.
		if(id == null ||"".equals(id))
			return null;

		String actid = MPNOZResourceManager.instance().getResourceString("CMD_ACTION_" + id, false);
		if( actid == null) return null;

		// Actions are cached by action id, not by key. Two keys with the same CMD_ACTION_ value
		// share the SwtAction created for whichever key came first.
		SwtAction act = (SwtAction)_actions.get( actid );
		
		if( act == null){
			// The SwtAction constructor registers the method and class before the action itself is
			// stored.
			act = new SwtAction(id);
			addAction( actid, act);
		}
		return act;
	}

	/**
	 * allows you to add a method
	 */
	@Override
	public void addMethod( String key, Method m)
	{
		_methods.put(key, m);
	}
	
	@Override
	public void addClass( String key, Class<?> cls)
	{
		_classes.put(key, cls);
	}
	
	/**
	 * returns the method
	 */
	@Override
	public Method getMethod( String key)
	{
		return _methods.get( key);
	}
	
	/**
	 * returns the class
	 */
	@Override
	public Class<?> getClass( String key)
	{
		return _classes.get( key);
	}
	
	/**
	 * Constructor, has to be protected, only want one of these ever
	 * instantiated. instance() should only ever return one instance
	 */
	protected SwtActionManager(){
		_actions = new Hashtable<String,SwtAction>();
		_methods = new Hashtable<String,Method>();
		_classes = new Hashtable<String,Class<?>>();
	}

	/**
	 * Hashtable store-ing.
	 */
	public void addAction( String id, SwtAction act){
		_actions.put( id, act);
	}
	
    /**
     * allows you to remove actions.
     */
    public void removeActions()
    {
	_actions.clear();
    }

	
}
