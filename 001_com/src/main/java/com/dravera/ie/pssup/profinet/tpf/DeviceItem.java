/*
 * Holds one unit's reference, name, selection flag, a name-to-value parameter map and an ordered
 * module list. Both collections are created lazily on first add, so the count and lookup helpers
 * treat a null collection as empty while the raw getters can return null. getSelectedModule caches
 * the first selected module it finds, and devices sort by name.
 */
package com.dravera.ie.pssup.profinet.tpf;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A DeviceItem represents a Unit that is/will be used within a PROFINET TCI SafetyProject
 * It contains all the modules (Power Supply, I/O, etc.) within the DeviceItem.
 *  
 */
public class DeviceItem implements Serializable, Comparable<DeviceItem>
{
	private static final long	serialVersionUID	= 7411684576601850778L;
	private String				_deviceReference;
	private String				_name;
	private boolean				_isSelected;
	private Map<String, String>	_parameterList;
	private List<ModuleItem>	_moduleList;
	/**
	 * Cache filled by getSelectedModule; no other method here sets or clears it.
	 */
	private ModuleItem			_selectedModule;

	public DeviceItem()
	{
		// Empty strings rather than null give compareTo and toString a value to work with.
		_deviceReference = "";
		_name = "";
		_isSelected = false;
	}

	public DeviceItem(final String deviceRef, final String name, final boolean isSelected)
	{
		_deviceReference = deviceRef;
		_name = name;
		_isSelected = isSelected;
	}

	public String getDeviceReference()
	{
		return _deviceReference;
	}

	public void setDeviceReference(final String deviceReference)
	{
		_deviceReference = deviceReference;
	}

	public String getName()
	{
		return _name;
	}

	public void setName(final String name)
	{
		_name = name;
	}

	public boolean isSelected()
	{
		return _isSelected;
	}

	public void setSelected(final boolean isSelected)
	{
		_isSelected = isSelected;
	}

	public Map<String, String> getParameterList()
	{
		// Null until addToParameterList has been called once; getParameterValue and
		// getParameterCount handle that case themselves.
		return _parameterList;
	}

	public List<ModuleItem> getModuleList()
	{
		// Null until addToModuleList has been called once; getModuleCount and getModuleItem handle
		// that case themselves.
		return _moduleList;
	}

	public void addToParameterList(final String paramName, final String value)
	{
		if (_parameterList == null)
		{
			_parameterList = new HashMap<String, String>();
		}
		_parameterList.put(paramName, value);
	}

	public void addToModuleList(final ModuleItem item)
	{
		if (_moduleList == null)
		{
			_moduleList = new ArrayList<ModuleItem>();
		}
		_moduleList.add(item);
	}

	public String getParameterValue(final String paramName)
	{
		if (_parameterList == null)
		{
			return null;
		}
		return _parameterList.get(paramName);
	}

	public int getModuleCount()
	{
		if (_moduleList == null)
		{
			return 0;
		}
		return _moduleList.size();
	}

	public ModuleItem getModuleItem(final int index)
	{
		if (_moduleList == null)
		{
			return null;
		}
		// The index is not range checked here; List.get throws IndexOutOfBoundsException for an
		// index outside 0 to size minus 1.
		return _moduleList.get(index);
	}

	public void sortModuleList()
	{
		if (_moduleList != null)
		{
			// Sorts in place by ModuleItem's natural order, which is ascending slot number.
			Collections.sort(_moduleList);
		}
	}

	public int getParameterCount()
	{
		if (_parameterList == null)
		{
			return 0;
		}
		return _parameterList.size();
	}

	public ModuleItem getSelectedModule()
	{
		// Once a module is cached it is returned as is, even if selection flags or the list change
		// afterwards.
		if (_selectedModule != null)
		{
			return _selectedModule;
		}
		if (_moduleList == null)
		{
			return null;
		}
		ModuleItem mItem;

		final int moduleListSize = _moduleList.size();

		for (int i = 0; i < moduleListSize; i++)
		{
			mItem = _moduleList.get(i);

			// Example: flags false, true, true return the second module; if none is selected the
			// field stays null and the search runs again on the next call.
			if (mItem.isSelected())
			{
				_selectedModule = mItem;
				break;
			}
		}
		return _selectedModule;
	}

	@Override
	public int compareTo(final DeviceItem item)
	{
		// String.compareTo is case-sensitive, so for example upper-case names sort before
		// lower-case ones.
		return _name.compareTo(item.getName());
	}

	@Override
	public String toString()
	{
		// getModuleCount is used so a device with no modules prints 0 instead of reading the null
		// list.
		return "DeviceReference:" + _deviceReference + ", Name:" + _name +
				", Selected:" + _isSelected + ", (" + getModuleCount() + " ModuleItems)";
	}
}
