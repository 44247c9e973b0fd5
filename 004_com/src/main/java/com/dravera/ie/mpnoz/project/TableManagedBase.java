package com.dravera.ie.mpnoz.project;

import java.io.Serializable;

/**
 * This class provides a uniform means of providing access to the underlying
 * tableManager.
 */
public abstract class TableManagedBase implements Serializable {

	private static final long serialVersionUID = -6321071001387729581L;
	
	/**
	 * A reference to the TableManager instance that this is associated
	 * with.  
	 */
    protected ProgramTableManager mpnozTableManager;
    
    /**
     * This constructor associates this object with a table manager
     * 
     * @param inTableManager  the table manager to associate this class with.
     */
    public TableManagedBase(ProgramTableManager inTableManager) {
        // There is no null check, so getTableManager returns whatever was given here.
        mpnozTableManager = inTableManager;
    }
    
    /**
     * Subclasses can reassign the protected field, and this then returns the new value.
     */
    public ProgramTableManager getTableManager() {
        return mpnozTableManager;
    }
}
