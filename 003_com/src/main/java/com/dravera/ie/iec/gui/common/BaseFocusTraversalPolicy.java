package com.dravera.ie.iec.gui.common;

import java.awt.Component;
import java.awt.Container;
import java.awt.FocusTraversalPolicy;
import java.util.ArrayList;

/**
 * Focus order is the list's insertion order. After the last component it wraps to the first, and
 * before the first it wraps to the last.
 */
public class BaseFocusTraversalPolicy extends FocusTraversalPolicy
{
	private ArrayList _components;
	private Component _defaultComponent = null;
	private Component[] componentArray;

	public BaseFocusTraversalPolicy()
	{
		super();

		_components = new ArrayList();
	}

	/**
	 * The first entry of comps becomes the default component. An empty array leaves the default
	 * null.
	 */
	public BaseFocusTraversalPolicy(Component[] comps)
	{
		super();

		componentArray = comps;

		if (comps.length > 0)
		{
			_components = new ArrayList();

			for (int i = 0; i < comps.length; i++)
			{
				_components.add(comps[i]);
			}

			_defaultComponent = comps[0];
		}
		else
		{
			_components = new ArrayList();
		}
	}

	public void addNextComponent(Component comp)
	{
		_components.add(comp);
	}

	public void addComponentAt(Component comp, int index)
	{
		_components.add(index, comp);
	}

	public boolean removeComponent(Component comp)
	{
		try
		{
			return _components.remove(comp);
		}
		catch (Exception e)
		{
			return false;
		}
	}

	public void setDefaultComponent(Component comp)
	{
		_defaultComponent = comp;
	}

	/**
	 * Any exception during the lookup returns null, so traversal gets no next component instead of
	 * an error.
	 */
	public Component getComponentAfter(Container aContainer, Component aComponent)
	{
		try
		{
			int index;

			index = _components.indexOf(aComponent);

			// Whether a component is enabled is read from the list.
			if (index < (_components.size() - 1))
			{
				// If the Component is not at the end of the list, get
				// next component
				// that is not disabled

				while (index + 1 < _components.size() && ((Component) _components.get(index + 1)).isEnabled() == false)
				{
					index++;
				}

				if (index + 1 < _components.size())
					return (Component) _components.get(index + 1);
				return (Component) _components.get(0);
			}
			else
				// If it is at the end of the list, start over from
				// beginning.
				return (Component) _components.get(0);
		}
		catch (Exception e)
		{
			return null;
		}
	}

	public Component getComponentBefore(Container aContainer, Component aComponent)
	{
		try
		{
			int index;
			index = _components.indexOf(aComponent);

			// An index of 0, or -1 for a component not in the list, wraps to the last component.
			if (index > 0)
			{
				while (index > 0 && ((Component) _components.get(index - 1)).isEnabled() == false)
				{
					index--;
				}

				if (index > 0)
					return (Component) _components.get(index - 1);
				return (Component) _components.get(_components.size() - 1);
			}
			else
				return (Component) _components.get(_components.size() - 1);
		}
		catch (Exception e)
		{
			return null;
		}
	}

	public Component getFirstComponent(Container aContainer)
	{
		try
		{
			return (Component) _components.get(0);
		}
		catch (Exception e)
		{
			return null;
		}
	}

	public Component getLastComponent(Container aContainer)
	{
		try
		{
			return (Component) _components.get(_components.size() - 1);
		}
		catch (Exception e)
		{
			return null;
		}
	}

	public Component getDefaultComponent(Container aContainer)
	{
		return _defaultComponent;
	}

}
