/*
 * Holds a project's name, safe CRC, modification date, base unit and SafetyNet CRC as plain
 * strings, with getters and setters for the first four.
 */
package com.dravera.ie.mpnoz.middleware;

/**
 * Class for containing Project Information.
 */
public class ProjectInformation {
    private String _name;

    private String _safeCRC;

    private String _dateModified;

    private String _baseUnit;
    
    /**
     * Can only be read through getSafetyNetCRC; the constructor replaces the empty default with
     * whatever it receives, including null.
     */
    private String _safetynetCRC = "";

    public ProjectInformation(String name_par, String safeCRC_par, String dateModified_par, String baseUnit_par, 
    		String safetynetCRC_par) {
        this._name = name_par;
        this._safeCRC = safeCRC_par;
        this._dateModified = dateModified_par;
        this._baseUnit = baseUnit_par;
        this._safetynetCRC = safetynetCRC_par;
    }

    public String getName() {
        return _name;
    }
    public void setName(String name_par) {
        this._name = name_par;
    }

    public String getSafeCRC() {
        return _safeCRC;
    }
    public void setSafeCRC(String safeCRC_par) {
        this._safeCRC = safeCRC_par;
    }

    public String getDateModified() {
        return _dateModified;
    }
    public void setDateModified(String dateModified_par) {
        this._dateModified = dateModified_par;
    }

    public String getBaseUnit() {
        return _baseUnit;
    }
    public void setBaseUnit(String baseUnit_par) {
        this._baseUnit = baseUnit_par;
    }
    
    @Override
    public String toString() {
    	// Lists every field, including the SafetyNet CRC, which has no setter.
    	return "ProjectInformationDecriptor [_name=" + _name + ", _safeCRC=" + _safeCRC + 
    			", _dateModified=" + _dateModified + ", _baseUnit=" + _baseUnit + ", _safetynetCRC=" + _safetynetCRC + "]"
    			;
    }

	public String getSafetyNetCRC() {
		return _safetynetCRC;
	}
}
