/*
 * Process-wide registry for SwtAction objects and their handlers. One lazily created instance
 * caches actions by command string and holds the handler Method and Class that SwtAction registers
 * under the same string. Method and class names are read by reflection from public constant fields
 * named CMD_METHOD_NAME_ and CMD_CLASS_NAME_ plus the key.
 */
package com.dravera.ie.swt.gui.framework.actions;

import com.dravera.ie.common.resources.PilzResourceManager;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Hashtable;
import java.util.Vector;

public class SwtActionManager implements IPilzActionMan {

	protected Hashtable actions;
	protected Hashtable _methods;
	protected Hashtable _classes;

	protected Vector queue = new Vector();
	protected Thread actionThread = null;

	public static SwtActionManager _uniqueManager = null;

	protected SwtActionManager() {
		super();
		actions = new Hashtable();
		_methods = new Hashtable();
		_classes = new Hashtable();
	}

	public static IPilzActionMan instance() {
		if (SwtActionManager._uniqueManager == null) {
			SwtActionManager._uniqueManager = new SwtActionManager();
		}
		return SwtActionManager._uniqueManager;
	}

	public void addMethod(String action, Method method) {
		_methods.put(action, method);
	}

	public void addClass(String action, Class cls) {
		_classes.put(action, cls);
	}

	public Method getMethod(String action) {
		return (Method) _methods.get(action);
	}

	public Class getClass(String action) {
		return (Class) _classes.get(action);
	}

	public void addAction(String cmdname, SwtAction action) {
		actions.put(cmdname, action);
	}

	/**
	 * Clears only the action cache; registered methods and classes remain.
	 */
	public void removeActions() {
		actions.clear();
	}

	public String getMethodName(String key) {
		String ret = null;
		try {
			Field field = this.getClass().getField("CMD_METHOD_NAME_" + key);
			// Passing null to Field.get works only for a static field. A missing or non-static
			// field is printed and null is returned. getField also finds public constants
			// inherited from superclasses and interfaces.
			ret = (String) field.get(ret);
		} catch (Exception e) {
			System.err.println("Could not find field " + key);
			System.err
			.println("Check your constants file to see if this field is correctly entered");
			e.printStackTrace();
		}
		return ret;
	}

	public String getClassName(String key) {
		String ret = null;
		try {
			Field field = this.getClass().getField("CMD_CLASS_NAME_" + key);
			ret = (String) field.get(ret);
		} catch (Exception e) {
			System.err.println("Could not find field " + e);
			e.printStackTrace();
		}
		return ret;
	}

	/**
	 * Returns null for a null or empty key, or when CMD_ACTION_ has no value. Actions are cached
	 * by command string, so keys that share a command string all get the one action created for
	 * the first key requested.
	 */
	public SwtAction getAction(String key) {
		if (key != null && key.length() > 0) {
			final String actionCommand = PilzResourceManager.instance().getResourceString(
					"CMD_ACTION_" + key, false);
			if (actionCommand == null) {
				return null;
			}
			SwtAction action = (SwtAction) actions.get(actionCommand);
			if (action == null) {
				action = new SwtAction(key);
				addAction(actionCommand, action);
			}
			return action;
		}
		return null;
	}

}
