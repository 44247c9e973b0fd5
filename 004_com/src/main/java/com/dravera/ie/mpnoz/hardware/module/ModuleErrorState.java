package com.dravera.ie.mpnoz.hardware.module;

import java.util.List;

/**
 * Determines the error status on the hardware module.
 */
public class ModuleErrorState {

	/**
	 * 0 until set; callers define what each code means.
	 */
	private int _errorCondition = 0;
	/**
	 * Null until setErrorModules is called; the getter returns the stored list itself, not a copy.
	 */
	private List _errorModules = null;

	/**
	 * returns the error codition
	 * @return An int value specifying the error condition which has a interpretation from the calling location
	 */
    public int getErrorCondition() {
        return _errorCondition;
    }

    /**
     * sets an error condition
     * @param errorCondition An int value specifying the error code
     */
    public void setErrorCondition(int errorCondition) {
        this._errorCondition = errorCondition;
    }

    /**
     * This returns the list of modules that is affected due to an error
     * @return A List to the positions of the modules on the hardware bus
     */
    public List getErrorModules() {
        return _errorModules;
    }

    /**
     * sets the modules on which the errors could be a result of
     * @param errorModules a List represeinting the positions of other modules 
     */
    public void setErrorModules(List errorModules) {
        this._errorModules = errorModules;
    }
}
