package com.dravera.ie.iec.gui.middletiermodel;

/**
 * Holds the power list and the data list of a power flow result.
 */
public class ILDPFResult {

    /**
     * @associates ILDPFPowerList 
     */
    private ILDPFPowerList _iLDPFPowerList = new ILDPFPowerList();
	private ILDPFDataList _iLDPFDataList = new ILDPFDataList();

	/**
	 * This setter wrapper function allows a <code>com.dravera.ie.iec.gui.middletiermodel.ILDPFPowerList</code> 
	 * to be passed into the GUI tier for further processing.
	 * 
	 * @param iLDPFPowerList Updates the current LDPFPowerList.
	 */
	public void setLDPFPowerList(ILDPFPowerList iLDPFPowerList) {
		// The power list is never replaced, so references returned by getLDPFPowerList stay valid;
		// the argument's entries are taken into the list this object created.
		_iLDPFPowerList.addBulk(iLDPFPowerList);
	}

	/**
	 * This setter wrapper function allows a <code>com.dravera.ie.iec.gui.middletiermodel.ILDPFDataList</code> 
	 * to be passed into the GUI tier for further processing.
	 * 
	 * @param iLDPFDataList Updates the current LDPFDataList.
	 */
	public void setLDPFDataList( ILDPFDataList iLDPFDataList) {
		// Like the power list, the data list object stays the same for the whole life of this
		// result, and only its contents change.
		_iLDPFDataList.addBulk(iLDPFDataList);
	}

	/**
	 * This function retrieves the <code>ILDPFPowerList</code> object reference.
	 */
	public ILDPFPowerList getLDPFPowerList() {
		// Returns the live list, not a copy, so changes made by the caller show up in this result.
		return _iLDPFPowerList; 
	}

	/**
	 * This function allows retrieval of the <code>ILDPFDataList</code> object reference.
	 */
	public ILDPFDataList getLDPFDataList() {
		return _iLDPFDataList; 
	}

	/**
	 * Returns this result in human-readable form.
	 */
	public String toString() {
		// Each list is rendered by its own toString, each after its heading and on its own line.
		String retString = "";
		retString += "PowerFlowResults:\n";
		retString += "Power Flow Power List\n";
		retString += _iLDPFPowerList + "\n";
		retString += "Power Flow Data List\n";
		retString += _iLDPFDataList + "\n";
		return retString;
	}
}
