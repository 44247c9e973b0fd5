package com.dravera.ie.mpnoz.hardware.module;

/**
 * Interface for equipment modules.
 */
public interface EquipmentModule extends HardwareModuleInfo{

    /**
     * returns the version that defines the revision of the equipment module within
     *
     * @return A version string that defines the version of the equipment module
     */
	@Override
	public String getVersionString();
	
	
	/**
	 * Returns the unique module identifier.
	 * 
	 * @return the unique module identifier.
	 */
	@Override
	public String getEquipmentId();

    /**
     * The previous value is kept only after setEquipmentIdBackup is called.
     */
    public void setEquipmentId( String strID );
	
	
	/**
	 * Returns the module identifier description.
	 * 
	 * @return the module identifier description.
	 */
	@Override
	public String getLocDescBackUp();
	
	/**
	 * sets the backup value for equipment module descrption
	 *
	 */
	@Override
	public void setLocationDescBackup();
	
	/**
	 * Returns the backup value of unique module identifier.
	 * 
	 * @return the backup value of unique module identifier.
	 */
	public String getEquipmentIdBackUp();
	
	/** 
	 * Sets the location description for the equipment module
	 * @param strLoc
	 */
	public void setLocationDesc( String strLoc );
	

    
    @Override
    public int getTotalInputs();
    
    
    @Override
    public int getTotalOutputs();

    /**
     * Fixed per class: for example 4 for FieldbusModule2, 21 for the virtual and 33 for the
     * physical fieldbus Ethernet module.
     */
    public byte getUniqueType();

    @Override
    public byte getHardwareByte() ;
    

	
	/**
	 * Position of this child under its parent, held as a byte.
	 */
	public byte getChildPosition();
	public void setChildPosition(byte childPosition);

	/**
	 * Set the backup value for the equipmentID
	 */
	public void setEquipmentIdBackup();

	public void setParentPositionWrapper(ModulePosition parentPosition);

	/**
	 * Resets the id to the default that getDefaultHardwareEquipmentId reports.
	 */
	public void setDefaultHardwareEquipmentId();

	public String getDefaultHardwareEquipmentId();
}
