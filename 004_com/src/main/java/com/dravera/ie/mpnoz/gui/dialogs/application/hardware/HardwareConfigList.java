/*
 * Keeps the ordered list of configured hardware module nodes for the hardware configuration
 * dialog, along with counts, filtered lists and highest positions derived from it. Modules count
 * as standard when their data reports a standard output module. Fail-safe right-hand-side modules
 * must also be in the RIGHT_HAND_SIDE position category. The list can be sorted by a display
 * comparator or by position. Registered listeners receive the live list only when
 * fireConfigurationChanged is called, and adding, clearing or sorting never notifies them on its
 * own.
 */
package com.dravera.ie.mpnoz.gui.dialogs.application.hardware;

import com.dravera.ie.mpnoz.common.HardwareModuleListComparator;
import com.dravera.ie.mpnoz.hardware.module.ModuleCategory;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Implements the logic needed to maintain the list of configured hardware modules
 * 
 */
public class HardwareConfigList {
	
    private final List<IConfiguredHardwareTreeNode> _configuredModulesList =
        new ArrayList<IConfiguredHardwareTreeNode>();
	
    private final List<IHardwareConfigChangeListener> _changeListeners = 
        new ArrayList<IHardwareConfigChangeListener>();
	
    /**
     * Empties only the module list. Registered listeners stay, and none are notified.
     */
    public void clear() {
        _configuredModulesList.clear();
    }
    
	public int getNumConfiguredModules() {
		return _configuredModulesList.size();
	}
	
	/**
	 * Counts every non-standard module in the list whatever its position category, unlike
	 * getConfiguredFailSafeRHSModules, which also requires the right-hand side.
	 */
	public int getNumConfiguredNonStandardRHSModules() {
        int ret = 0;
        for( IConfiguredHardwareTreeNode node : _configuredModulesList ) {
			if ( !node.getModuleData().isMBXStandardOutputModule() ) {
				ret++;
			}
        }        		
		return ret;
	}
	
	public int getNumConfiguredStandardRHSModules() {
		return getConfiguredStandardRHSModules().size();
	}
	
	private List<IConfiguredHardwareTreeNode> getConfiguredStandardRHSModules() {
	    List<IConfiguredHardwareTreeNode> ret = new ArrayList<IConfiguredHardwareTreeNode>();
        for( IConfiguredHardwareTreeNode node : _configuredModulesList ) {
        	if ( node.getModuleData().isMBXStandardOutputModule() ) {
        		ret.add(node);
			}
		}
        
        return ret;
	}

	private List<IConfiguredHardwareTreeNode> getConfiguredFailSafeRHSModules() {
	    List<IConfiguredHardwareTreeNode> ret = new ArrayList<IConfiguredHardwareTreeNode>();
        for( IConfiguredHardwareTreeNode node : _configuredModulesList ) {
            if ( node.getModuleData().getModulePositionWrapper().getPositionCategory() == ModuleCategory.RIGHT_HAND_SIDE
                     && !node.getModuleData().isMBXStandardOutputModule() ) {
                ret.add(node);
            }
        }
        
        return ret;
    }
	   
	/**
	 * Highest position among standard modules, starting from 0. For positions 3, 7 and 5 it
	 * returns 7, and with no standard module, or only positions of 0 or less, it returns 0.
	 */
	public int getPositionOfLastStandardRHSModule() {
		int ret = 0;
        for( IConfiguredHardwareTreeNode node : getConfiguredStandardRHSModules() ) {
			int nodePos = node.getModuleData().getModulePositionWrapper().getPosition();
            if ( nodePos > ret ) {
				ret = nodePos;
			}
		}
		return ret;
	}	
   
    /**
     * Same search over fail-safe right-hand-side modules. For example, positions 2 and 4 give 4,
     * and none gives 0.
     */
    public int getPositionOfLastFailSafeRHSModule() {
        int ret = 0;
        
        for( IConfiguredHardwareTreeNode node : getConfiguredFailSafeRHSModules() ) {
            int nodePos = node.getModuleData().getModulePositionWrapper().getPosition();
            if ( nodePos > ret ) {
                ret = nodePos;
            }
        }
        return ret;
    }	

	/**
	 * Adds a hardware module to the list of configured items
	 * 
	 * @param hwModule the module to add
	 */
	public void addHardwareConfig(IConfiguredHardwareTreeNode hwModule) {
		_configuredModulesList.add(hwModule);
	}

	/**
	 * Gets the List of configuredModules
	 * 
	 * @return the configured modules
	 */
	public List<IConfiguredHardwareTreeNode> getConfiguredModules() {
		// Returns the internal list itself, so changes made by callers change this configuration
		// directly.
		return _configuredModulesList;
	}
    
    /**
     * Flattens one level: each module is followed by its direct children, and grandchildren are
     * not added.
     */
    public List<IConfiguredHardwareTreeNode> getConfiguredModulesIncludingChildModules() {
        List<IConfiguredHardwareTreeNode> ret = new ArrayList<IConfiguredHardwareTreeNode>();
        for( IConfiguredHardwareTreeNode node : getConfiguredModules() ) {
            addModuleAndChildrenToList(ret, node);
        }
        return ret;
    }

    private void addModuleAndChildrenToList(
            List<IConfiguredHardwareTreeNode> ret, 
            IConfiguredHardwareTreeNode node) {
        ret.add(node);
        for( IConfiguredHardwareTreeNode childNode : node.getChildren() ) {
            ret.add(childNode);            
        }        
    }

    public IConfiguredHardwareTreeNode getModule(int row)
	{
		// Throws IndexOutOfBoundsException unless row is between 0 and the module count minus one.
		// The same applies to getModuleRowData.
		return _configuredModulesList.get(row);
	}

	/**
	 * Returns the data which can be used directly in a table view
	 * 
	 * @return String[].
	 */
	public String[] getModuleRowData(int row)
	{
		IConfiguredHardwareTreeNode hwModule = _configuredModulesList.get(row);
		return hwModule.getHWRowData();
	}

	public void removeChangeListener(IHardwareConfigChangeListener theListener) {
		_changeListeners.remove(theListener);
	}

	public void addChangeListener(IHardwareConfigChangeListener theListener) {
		// No duplicate check. A listener added twice is called twice, and removeChangeListener
		// removes only its first occurrence.
		_changeListeners.add(theListener);
	}
	
	public void fireConfigurationChanged() {
		IHardwareConfigChangeListener[] listeners = null;
		for (IHardwareConfigChangeListener listener : _changeListeners ) {
			// Listeners are called in the order they were added, and each gets the same live list
			// rather than a copy.
			listener.hardwareConfigChanged(getConfiguredModules());
		}
	}

    public void sortForDisplay() {
        Collections.sort( _configuredModulesList, new HardwareModuleListComparator());
    }

    public void sortByModulePosition() {
        Collections.sort( _configuredModulesList, new BytePosComparator(this));
    }
       
    public Comparator<IConfiguredHardwareTreeNode> getBytePositionListComparator() {
        return new BytePosComparator(this);
    }

    /**
     * Compares two hardware modules by byte position
     * 
     */
    class BytePosComparator implements Comparator<IConfiguredHardwareTreeNode> 
    {
        BytePosComparator(HardwareConfigList parent) 
        {
            super();
        }
        
        @Override
        public int compare(IConfiguredHardwareTreeNode o1, IConfiguredHardwareTreeNode o2) {
            // Ascending by position. Positions 4 and 9 give -5, so the module at 4 sorts first,
            // and equal positions give 0.
            return o1.getPosition() - o2.getPosition();
        }
    }
}
