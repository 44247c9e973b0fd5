package com.dravera.ie.pssup.model.hanoverProject;

import java.util.Vector;

/**
 * Root of the project model. It holds at most 50 units in insertion order, plus the flags and
 * values shared by the project.
 */
public class Project implements java.io.Serializable {


      //--------------------------/
     //- Class/Member Variables -/
    //--------------------------/

    private java.lang.String _name;

    private java.lang.String _comment;

    private boolean _CRail;

    /**
     * keeps track of state for field: _CRail
     */
    private boolean _has_CRail;

    private int _baseModuleType;

    /**
     * keeps track of state for field: _baseModuleType
     */
    private boolean _has_baseModuleType;

    private boolean _additionalBrackets;

    /**
     * keeps track of state for field: _additionalBrackets
     */
    private boolean _has_additionalBrackets;

    /**
     * Vector is synchronized per call, but sequences such as checking the size and then adding are
     * not atomic.
     */
    private java.util.Vector _unitList;


      //----------------/
     //- Constructors -/
    //----------------/

    public Project() {
        super();
        this._unitList = new Vector();
    } //-- com.dravera.ie.pssup.model.hanoverProject.Project()


      //-----------/
     //- Methods -/
    //-----------/

    /**
     * Method addUnit
     * 
     * 
     * 
     * @param vUnit
     */
    public void addUnit(
            final com.dravera.ie.pssup.model.hanoverProject.Unit vUnit)
    throws java.lang.IndexOutOfBoundsException {
        // Limit of 50 units. With 50 already present, the 51st add throws before anything changes.
        if (_unitList.size() >= 50) {
			throw new IndexOutOfBoundsException();
		}

        _unitList.addElement(vUnit);
    } //-- void addUnit(com.dravera.ie.pssup.model.hanoverProject.Unit) 

    /**
     * Method addUnit
     * 
     * 
     * 
     * @param index
     * @param vUnit
     */
    public void addUnit(
            final int index,
            final com.dravera.ie.pssup.model.hanoverProject.Unit vUnit)
    throws java.lang.IndexOutOfBoundsException {
        if (_unitList.size() >= 50) {
			throw new IndexOutOfBoundsException();
		}

        // insertElementAt moves later units one place up; an index above the current size throws
        // from the Vector.
        _unitList.insertElementAt(vUnit, index);
    } //-- void addUnit(int, com.dravera.ie.pssup.model.hanoverProject.Unit) 

    /**
     * Method deleteAdditionalBrackets
     * 
     */
    public void deleteAdditionalBrackets(
    ) {
        // Clears only the flag; the stored boolean is left unchanged.
        this._has_additionalBrackets= false;
    } //-- void deleteAdditionalBrackets() 

    /**
     * Method deleteBaseModuleType
     * 
     */
    public void deleteBaseModuleType(
    ) {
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
     * Method enumerateUnit
     * 
     * 
     * 
     * @return Enumeration
     */
    public java.util.Enumeration enumerateUnit(
    ) {
        // The Enumeration reads the live Vector, so adding or removing units while iterating
        // changes what it returns.
        return _unitList.elements();
    } //-- java.util.Enumeration enumerateUnit() 

    /**
     * Returns the value of field 'additionalBrackets'.
     * 
     * @return boolean
     * @return the value of field 'additionalBrackets'.
     */
    public boolean getAdditionalBrackets(
    ) {
        return this._additionalBrackets;
    } //-- boolean getAdditionalBrackets() 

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
     * Returns the value of field 'comment'.
     * 
     * @return String
     * @return the value of field 'comment'.
     */
    public java.lang.String getComment(
    ) {
        return this._comment;
    } //-- java.lang.String getComment() 

    /**
     * Returns the value of field 'name'.
     * 
     * @return String
     * @return the value of field 'name'.
     */
    public java.lang.String getName(
    ) {
        return this._name;
    } //-- java.lang.String getName() 

    /**
     * Method getUnit
     * 
     * 
     * 
     * @param index
     * @return Unit
     */
    public com.dravera.ie.pssup.model.hanoverProject.Unit getUnit(
            final int index)
    throws java.lang.IndexOutOfBoundsException {
        //-- check bounds for index
        if ((index < 0) || (index > _unitList.size())) {
            // index == size gets past this check; elementAt then throws
            // ArrayIndexOutOfBoundsException, which is also an IndexOutOfBoundsException.
            throw new IndexOutOfBoundsException();
        }

        // The cast assumes the list holds only Unit objects; every add and set method takes Unit,
        // so that holds.
        return (com.dravera.ie.pssup.model.hanoverProject.Unit) _unitList.elementAt(index);
    } //-- com.dravera.ie.pssup.model.hanoverProject.Unit getUnit(int) 

    /**
     * Method getUnit
     * 
     * 
     * 
     * @return Unit[]
     */
    public com.dravera.ie.pssup.model.hanoverProject.Unit[] getUnit(
    ) {
        // Returns a new array, so changing the array does not change the list, but the Unit
        // objects in it are shared.
        com.dravera.ie.pssup.model.hanoverProject.Unit[] mArray = new com.dravera.ie.pssup.model.hanoverProject.Unit[_unitList.size()];
        for (int index = 0; index < mArray.length; index++) {
            mArray[index] = (com.dravera.ie.pssup.model.hanoverProject.Unit) _unitList.elementAt(index);
        }
        return mArray;
    } //-- com.dravera.ie.pssup.model.hanoverProject.Unit[] getUnit() 

    /**
     * Method getUnitCount
     * 
     * 
     * 
     * @return int
     */
    public int getUnitCount(
    ) {
        return _unitList.size();
    } //-- int getUnitCount() 

    /**
     * Method hasAdditionalBrackets
     * 
     * 
     * 
     * @return boolean
     */
    public boolean hasAdditionalBrackets(
    ) {
        return this._has_additionalBrackets;
    } //-- boolean hasAdditionalBrackets() 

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
     * Method isValid
     * 
     * 
     * 
     * @return boolean
     */
    public boolean isValid(
    ) {
        // Validation errors come back as false without any detail.
        try {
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
     * Method removeAllUnit
     * 
     */
    public void removeAllUnit(
    ) {
        // Empties the list; the Unit objects themselves are left as they are.
        _unitList.removeAllElements();
    } //-- void removeAllUnit() 

    /**
     * Method removeUnit
     * 
     * 
     * 
     * @param index
     * @return Unit
     */
    public com.dravera.ie.pssup.model.hanoverProject.Unit removeUnit(
            final int index) {
        // An index out of range throws from the Vector before anything is removed.
        java.lang.Object obj = _unitList.elementAt(index);
        _unitList.removeElementAt(index);
        return (com.dravera.ie.pssup.model.hanoverProject.Unit) obj;
    } //-- com.dravera.ie.pssup.model.hanoverProject.Unit removeUnit(int) 

    /**
     * Sets the value of field 'additionalBrackets'.
     * 
     * @param additionalBrackets the value of field
     * 'additionalBrackets'.
     */
    public void setAdditionalBrackets(
            final boolean additionalBrackets) {
        this._additionalBrackets = additionalBrackets;
        // Setting any value, false included, marks the field as present.
        this._has_additionalBrackets = true;
    } //-- void setAdditionalBrackets(boolean) 

    /**
     * Sets the value of field 'baseModuleType'.
     * 
     * @param baseModuleType the value of field 'baseModuleType'.
     */
    public void setBaseModuleType(
            final int baseModuleType) {
        this._baseModuleType = baseModuleType;
        // Setting any value, 0 included, marks the field as present.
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
        // Setting any value, false included, marks the field as present.
        this._has_CRail = true;
    } //-- void setCRail(boolean) 

    /**
     * Sets the value of field 'comment'.
     * 
     * @param comment the value of field 'comment'.
     */
    public void setComment(
            final java.lang.String comment) {
        this._comment = comment;
    } //-- void setComment(java.lang.String) 

    /**
     * Sets the value of field 'name'.
     * 
     * @param name the value of field 'name'.
     */
    public void setName(
            final java.lang.String name) {
        this._name = name;
    } //-- void setName(java.lang.String) 

    /**
     * Method setUnit
     * 
     * 
     * 
     * @param index
     * @param vUnit
     */
    public void setUnit(
            final int index,
            final com.dravera.ie.pssup.model.hanoverProject.Unit vUnit)
    throws java.lang.IndexOutOfBoundsException {
        //-- check bounds for index
        if ((index < 0) || (index > _unitList.size())) {
            throw new IndexOutOfBoundsException();
        }
        // Replaces an existing slot, so the count does not change; this check keeps the index
        // below 50.
        if (index >= 50) {
			throw new IndexOutOfBoundsException();
		}

        // With index == size, setElementAt throws, because it only replaces slots that already
        // exist.
        _unitList.setElementAt(vUnit, index);
    } //-- void setUnit(int, com.dravera.ie.pssup.model.hanoverProject.Unit) 

    /**
     * Method setUnit
     * 
     * 
     * 
     * @param unitArray
     */
    public void setUnit(
            final com.dravera.ie.pssup.model.hanoverProject.Unit[] unitArray) {
        //-- copy array
        _unitList.removeAllElements();
        // Unlike addUnit, this does not apply the 50 limit, so an array longer than 50 is taken
        // whole. A null array throws after the list has already been cleared.
        for (int i = 0; i < unitArray.length; i++) {
            _unitList.addElement(unitArray[i]);
        }
    } //-- void setUnit(com.dravera.ie.pssup.model.hanoverProject.Unit[]) 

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
        // The unchecked cast is safe only because Unmarshaller is given Project.class.
        return (com.dravera.ie.pssup.model.hanoverProject.Project) org.exolab.castor.xml.Unmarshaller.unmarshal(com.dravera.ie.pssup.model.hanoverProject.Project.class, reader);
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
