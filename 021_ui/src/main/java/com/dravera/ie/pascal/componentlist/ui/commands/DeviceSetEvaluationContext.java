/*
 * Expression evaluation context backed by a plain map: variables added by name can be read back,
 * while parent, root, default variable and variable resolution all return null and plug-in
 * activation is always reported as off.
 */
package com.dravera.ie.pascal.componentlist.ui.commands;

import java.util.HashMap;
import java.util.Map;

import org.eclipse.core.expressions.IEvaluationContext;

/**
 * Minimal evaluation context that only stores and returns variables by name.
 */

public class DeviceSetEvaluationContext implements IEvaluationContext 
{
	/**
	 * Raw map keyed by variable name. A second addVariable with the same name replaces the earlier
	 * value, and getVariable on an unknown name returns null.
	 */
	private Map variables;
	
	public DeviceSetEvaluationContext()
	{
		super();
		this.variables = new HashMap();
	}
	
	@Override
	public IEvaluationContext getParent() 
	{
		 return null;
	}

	@Override
	public IEvaluationContext getRoot() 
	{
		 return null;
	}

	@Override
	public void setAllowPluginActivation(boolean value) 
	{
		
	}

	@Override
	public boolean getAllowPluginActivation() 
	{
		return false;
	}
	
	@Override
	public Object getDefaultVariable() 
	{
		return null;
	}

	@Override
	public void addVariable(String name, Object value) 
	{
		this.variables.put(name, value);
	}
	
	@Override
	public Object removeVariable(String name) 
	{
		return null;
	}
	
	@Override
	public Object getVariable(String name) 
	{ 
		return this.variables.get(name);
	}

	@Override
	public Object resolveVariable(String name, Object[] args) 
	{
		return null;
	}

}
