package com.dravera.ie.pssup.model.hanoverProject;

import java.util.Vector;

/**
 * One unit in a project: a head module plus up to 64 modules in order. Each int field has a
 * presence flag.
 */
public class Unit implements java.io.Serializable {


      //--------------------------/
     //- Class/Member Variables -/
    //--------------------------/

    private int _unitID;

    /**
     * keeps track of state for field: _unitID
     */
    private boolean _has_unitID;

    private java.lang.String _unitName;

    private java.lang.String _unitComment;

    private com.dravera.ie.pssup.model.hanoverProject.HeadModule _headModule;

    private int _baseModuleType;

    /**
     * keeps track of state for field: _baseModuleType
     */
    private boolean _has_baseModuleType;

    private boolean _CRail;

    /**
     * keeps track of state for field: _CRail
     */
    private boolean _has_CRail;

    /**
     * Modules are kept in insertion order, and the index used by get, set and remove is the
     * position in this list.
     */
    private java.util.Vector _moduleList;

    /**
     * FSin, FSout, STin and STout read 0 when unset; the matching has-method tells an unset value
     * from 0.
     */
    private int _FSin;

    /**
     * keeps track of state for field: _FSin
     */
    private boolean _has_FSin;

    private int _FSout;

    /**
     * keeps track of state for field: _FSout
     */
    private boolean _has_FSout;

    private int _STin;

    /**
     * keeps track of state for field: _STin
     */
    private boolean _has_STin;

    private int _STout;

    /**
     * keeps track of state for field: _STout
     */
    private boolean _has_STout;


      //----------------/
     //- Constructors -/
    //----------------/

    public Unit() {
        super();
        this._moduleList = new Vector();
    } //-- com.dravera.ie.pssup.model.hanoverProject.Unit()


      //-----------/
     //- Methods -/
    //-----------/

    /**
     * Method addModule
     * 
     * 
     * 
     * @param vModule
     */
    public void addModule(
            final com.dravera.ie.pssup.model.hanoverProject.Module vModule)
    throws java.lang.IndexOutOfBoundsException {
        // Limit of 64 modules. The 65th add throws before anything changes.
        if (_moduleList.size() >= 64) {
			throw new IndexOutOfBoundsException();
		}

        _moduleList.addElement(vModule);
    } //-- void addModule(com.dravera.ie.pssup.model.hanoverProject.Module) 

    /**
     * Method addModule
     * 
     * 
     * 
     * @param index
     * @param vModule
     */
    public void addModule(
            final int index,
            final com.dravera.ie.pssup.model.hanoverProject.Module vModule)
    throws java.lang.IndexOutOfBoundsException {
        if (_moduleList.size() >= 64) {
			throw new IndexOutOfBoundsException();
		}

        // Later modules move one place up; an index above the size throws from the Vector.
        _moduleList.insertElementAt(vModule, index);
    } //-- void addModule(int, com.dravera.ie.pssup.model.hanoverProject.Module) 

    /**
     * Method deleteBaseModuleType
     * 
     */
    public void deleteBaseModuleType(
    ) {
        // Clears only the flag; the stored value stays and can still be read.
        this._has_baseModuleType= false;
    } //-- void deleteBaseModuleType() 

    /**
     * Method deleteCRail
     * 
     */
    public void deleteCRail(
    ) {
        this._has_CRail= false;
    } //-- void deleteCRail() 

    /**
     * Method deleteFSin
     * 
     */
    public void deleteFSin(
    ) {
        this._has_FSin= false;
    } //-- void deleteFSin() 

    /**
     * Method deleteFSout
     * 
     */
    public void deleteFSout(
    ) {
        this._has_FSout= false;
    } //-- void deleteFSout() 

    /**
     * Method deleteSTin
     * 
     */
    public void deleteSTin(
    ) {
        this._has_STin= false;
    } //-- void deleteSTin() 

    /**
     * Method deleteSTout
     * 
     */
    public void deleteSTout(
    ) {
        this._has_STout= false;
    } //-- void deleteSTout() 

    /**
     * Method deleteUnitID
     * 
     */
    public void deleteUnitID(
    ) {
        this._has_unitID= false;
    } //-- void deleteUnitID() 

    /**
     * Method enumerateModule
     * 
     * 
     * 
     * @return Enumeration
     */
    public java.util.Enumeration enumerateModule(
    ) {
        // A live view of the list; changing the list while enumerating changes what it returns.
        return _moduleList.elements();
    } //-- java.util.Enumeration enumerateModule() 

    /**
     * Returns the value of field 'baseModuleType'.
     * 
     * @return int
     * @return the value of field 'baseModuleType'.
     */
    public int getBaseModuleType(
    ) {
        return this._baseModuleType;
    } //-- int getBaseModuleType() 

    /**
     * Returns the value of field 'CRail'.
     * 
     * @return boolean
     * @return the value of field 'CRail'.
     */
    public boolean getCRail(
    ) {
        return this._CRail;
    } //-- boolean getCRail() 

    /**
     * Returns the value of field 'FSin'.
     * 
     * @return int
     * @return the value of field 'FSin'.
     */
    public int getFSin(
    ) {
        return this._FSin;
    } //-- int getFSin() 

    /**
     * Returns the value of field 'FSout'.
     * 
     * @return int
     * @return the value of field 'FSout'.
     */
    public int getFSout(
    ) {
        return this._FSout;
    } //-- int getFSout() 

    /**
     * Returns the value of field 'headModule'.
     * 
     * @return HeadModule
     * @return the value of field 'headModule'.
     */
    public com.dravera.ie.pssup.model.hanoverProject.HeadModule getHeadModule(
    ) {
        return this._headModule;
    } //-- com.dravera.ie.pssup.model.hanoverProject.HeadModule getHeadModule() 

    /**
     * Method getModule
     * 
     * 
     * 
     * @param index
     * @return Module
     */
    public com.dravera.ie.pssup.model.hanoverProject.Module getModule(
            final int index)
    throws java.lang.IndexOutOfBoundsException {
        //-- check bounds for index
        if ((index < 0) || (index > _moduleList.size())) {
            // index == size gets past this check, and elementAt then throws.
            throw new IndexOutOfBoundsException();
        }

        return (com.dravera.ie.pssup.model.hanoverProject.Module) _moduleList.elementAt(index);
    } //-- com.dravera.ie.pssup.model.hanoverProject.Module getModule(int) 

    /**
     * Method getModule
     * 
     * 
     * 
     * @return Module[]
     */
    public com.dravera.ie.pssup.model.hanoverProject.Module[] getModule(
    ) {
        // A new array each call, holding the same Module objects as the list.
        com.dravera.ie.pssup.model.hanoverProject.Module[] mArray = new com.dravera.ie.pssup.model.hanoverProject.Module[_moduleList.size()];
        for (int index = 0; index < mArray.length; index++) {
            mArray[index] = (com.dravera.ie.pssup.model.hanoverProject.Module) _moduleList.elementAt(index);
        }
        return mArray;
    } //-- com.dravera.ie.pssup.model.hanoverProject.Module[] getModule() 

    /**
     * Method getModuleCount
     * 
     * 
     * 
     * @return int
     */
    public int getModuleCount(
    ) {
        return _moduleList.size();
    } //-- int getModuleCount() 

    /**
     * Returns the value of field 'STin'.
     * 
     * @return int
     * @return the value of field 'STin'.
     */
    public int getSTin(
    ) {
        return this._STin;
    } //-- int getSTin() 

    /**
     * Returns the value of field 'STout'.
     * 
     * @return int
     * @return the value of field 'STout'.
     */
    public int getSTout(
    ) {
        return this._STout;
    } //-- int getSTout() 

    /**
     * Returns the value of field 'unitComment'.
     * 
     * @return String
     * @return the value of field 'unitComment'.
     */
    public java.lang.String getUnitComment(
    ) {
        return this._unitComment;
    } //-- java.lang.String getUnitComment() 

    /**
     * Returns the value of field 'unitID'.
     * 
     * @return int
     * @return the value of field 'unitID'.
     */
    public int getUnitID(
    ) {
        return this._unitID;
    } //-- int getUnitID() 

    /**
     * Returns the value of field 'unitName'.
     * 
     * @return String
     * @return the value of field 'unitName'.
     */
    public java.lang.String getUnitName(
    ) {
        return this._unitName;
    } //-- java.lang.String getUnitName() 

    /**
     * Method hasBaseModuleType
     * 
     * 
     * 
     * @return boolean
     */
    public boolean hasBaseModuleType(
    ) {
        return this._has_baseModuleType;
    } //-- boolean hasBaseModuleType() 

    /**
     * Method hasCRail
     * 
     * 
     * 
     * @return boolean
     */
    public boolean hasCRail(
    ) {
        return this._has_CRail;
    } //-- boolean hasCRail() 

    /**
     * Method hasFSin
     * 
     * 
     * 
     * @return boolean
     */
    public boolean hasFSin(
    ) {
        return this._has_FSin;
    } //-- boolean hasFSin() 

    /**
     * Method hasFSout
     * 
     * 
     * 
     * @return boolean
     */
    public boolean hasFSout(
    ) {
        return this._has_FSout;
    } //-- boolean hasFSout() 

    /**
     * Method hasSTin
     * 
     * 
     * 
     * @return boolean
     */
    public boolean hasSTin(
    ) {
        return this._has_STin;
    } //-- boolean hasSTin() 

    /**
     * Method hasSTout
     * 
     * 
     * 
     * @return boolean
     */
    public boolean hasSTout(
    ) {
        return this._has_STout;
    } //-- boolean hasSTout() 

    /**
     * Method hasUnitID
     * 
     * 
     * 
     * @return boolean
     */
    public boolean hasUnitID(
    ) {
        return this._has_unitID;
    } //-- boolean hasUnitID() 

    /**
     * Method isValid
     * 
     * 
     * 
     * @return boolean
     */
    public boolean isValid(
    ) {
        try {
            // Validation errors are reduced to false.
            validate();
        } catch (org.exolab.castor.xml.ValidationException vex) {
            return false;
        }
        return true;
    } //-- boolean isValid() 

    /**
     * Method marshal
     * 
     * 
     * 
     * @param out
     */
    public void marshal(
            final java.io.Writer out)
    throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException {
        org.exolab.castor.xml.Marshaller.marshal(this, out);
    } //-- void marshal(java.io.Writer) 

    /**
     * Method marshal
     * 
     * 
     * 
     * @param handler
     */
    public void marshal(
            final org.xml.sax.ContentHandler handler)
    throws java.io.IOException, org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException {
        org.exolab.castor.xml.Marshaller.marshal(this, handler);
    } //-- void marshal(org.xml.sax.ContentHandler) 

    /**
     * Method removeAllModule
     * 
     */
    public void removeAllModule(
    ) {
        // Empties the list; the head module and the other fields are not touched.
        _moduleList.removeAllElements();
    } //-- void removeAllModule() 

    /**
     * Method removeModule
     * 
     * 
     * 
     * @param index
     * @return Module
     */
    public com.dravera.ie.pssup.model.hanoverProject.Module removeModule(
            final int index) {
        // An index out of range throws before anything is removed.
        java.lang.Object obj = _moduleList.elementAt(index);
        _moduleList.removeElementAt(index);
        return (com.dravera.ie.pssup.model.hanoverProject.Module) obj;
    } //-- com.dravera.ie.pssup.model.hanoverProject.Module removeModule(int) 

    /**
     * Sets the value of field 'baseModuleType'.
     * 
     * @param baseModuleType the value of field 'baseModuleType'.
     */
    public void setBaseModuleType(
            final int baseModuleType) {
        this._baseModuleType = baseModuleType;
        this._has_baseModuleType = true;
    } //-- void setBaseModuleType(int) 

    /**
     * Sets the value of field 'CRail'.
     * 
     * @param CRail the value of field 'CRail'.
     */
    public void setCRail(
            final boolean CRail) {
        this._CRail = CRail;
        this._has_CRail = true;
    } //-- void setCRail(boolean) 

    /**
     * Sets the value of field 'FSin'.
     * 
     * @param FSin the value of field 'FSin'.
     */
    public void setFSin(
            final int FSin) {
        this._FSin = FSin;
        // Setting any value, 0 included, marks FSin as present.
        this._has_FSin = true;
    } //-- void setFSin(int) 

    /**
     * Sets the value of field 'FSout'.
     * 
     * @param FSout the value of field 'FSout'.
     */
    public void setFSout(
            final int FSout) {
        this._FSout = FSout;
        this._has_FSout = true;
    } //-- void setFSout(int) 

    /**
     * Sets the value of field 'headModule'.
     * 
     * @param headModule the value of field 'headModule'.
     */
    public void setHeadModule(
            final com.dravera.ie.pssup.model.hanoverProject.HeadModule headModule) {
        // Null is accepted and removes the head module.
        this._headModule = headModule;
    } //-- void setHeadModule(com.dravera.ie.pssup.model.hanoverProject.HeadModule) 

    /**
     * Method setModule
     * 
     * 
     * 
     * @param index
     * @param vModule
     */
    public void setModule(
            final int index,
            final com.dravera.ie.pssup.model.hanoverProject.Module vModule)
    throws java.lang.IndexOutOfBoundsException {
        //-- check bounds for index
        if ((index < 0) || (index > _moduleList.size())) {
            throw new IndexOutOfBoundsException();
        }
        // Replacement only; the index must already exist and be below 64.
        if (index >= 64) {
			throw new IndexOutOfBoundsException();
		}

        // index == size passes the checks above but still throws here.
        _moduleList.setElementAt(vModule, index);
    } //-- void setModule(int, com.dravera.ie.pssup.model.hanoverProject.Module) 

    /**
     * Method setModule
     * 
     * 
     * 
     * @param moduleArray
     */
    public void setModule(
            final com.dravera.ie.pssup.model.hanoverProject.Module[] moduleArray) {
        //-- copy array
        _moduleList.removeAllElements();
        // Skips the 64 limit that addModule applies; a null array throws after the list has been
        // cleared.
        for (int i = 0; i < moduleArray.length; i++) {
            _moduleList.addElement(moduleArray[i]);
        }
    } //-- void setModule(com.dravera.ie.pssup.model.hanoverProject.Module[]) 

    /**
     * Sets the value of field 'STin'.
     * 
     * @param STin the value of field 'STin'.
     */
    public void setSTin(
            final int STin) {
        this._STin = STin;
        this._has_STin = true;
    } //-- void setSTin(int) 

    /**
     * Sets the value of field 'STout'.
     * 
     * @param STout the value of field 'STout'.
     */
    public void setSTout(
            final int STout) {
        this._STout = STout;
        this._has_STout = true;
    } //-- void setSTout(int) 

    /**
     * Sets the value of field 'unitComment'.
     * 
     * @param unitComment the value of field 'unitComment'.
     */
    public void setUnitComment(
            final java.lang.String unitComment) {
        this._unitComment = unitComment;
    } //-- void setUnitComment(java.lang.String) 

    /**
     * Sets the value of field 'unitID'.
     * 
     * @param unitID the value of field 'unitID'.
     */
    public void setUnitID(
            final int unitID) {
        this._unitID = unitID;
        // Setting any value, 0 included, marks unitID as present.
        this._has_unitID = true;
    } //-- void setUnitID(int) 

    /**
     * Sets the value of field 'unitName'.
     * 
     * @param unitName the value of field 'unitName'.
     */
    public void setUnitName(
            final java.lang.String unitName) {
        this._unitName = unitName;
    } //-- void setUnitName(java.lang.String) 

    /**
     * Method unmarshal
     * 
     * 
     * 
     * @param reader
     * @return Object
     */
    public static java.lang.Object unmarshal(
            final java.io.Reader reader)
    throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException {
        // The cast matches the class passed in, so it cannot fail.
        return (com.dravera.ie.pssup.model.hanoverProject.Unit) org.exolab.castor.xml.Unmarshaller.unmarshal(com.dravera.ie.pssup.model.hanoverProject.Unit.class, reader);
    } //-- java.lang.Object unmarshal(java.io.Reader) 

    /**
     * Method validate
     * 
     */
    public void validate(
    )
    throws org.exolab.castor.xml.ValidationException {
        org.exolab.castor.xml.Validator validator = new org.exolab.castor.xml.Validator();
        validator.validate(this);
    } //-- void validate() 

}
