package com.dravera.ie.pssup.model.project;

import java.io.IOException;
import java.io.Reader;
import java.io.Serializable;
import java.io.Writer;
import java.util.Enumeration;
import java.util.Vector;

import org.exolab.castor.xml.MarshalException;
import org.exolab.castor.xml.Marshaller;
import org.exolab.castor.xml.Unmarshaller;
import org.exolab.castor.xml.ValidationException;
import org.exolab.castor.xml.Validator;
import org.xml.sax.ContentHandler;

/**
 * Class Project.
 */
public class Project implements Serializable
{
	
	
	  //--------------------------/
	 //- Class/Member Variables -/
	//--------------------------/
	
	/**
	 * Field _base2Module.
	 */
	private boolean _base2Module;
	
	/**
	 * keeps track of state for field: _base2Module
	 */
	private boolean _has_base2Module;
	
	/**
	 * Field _name.
	 */
	private String _name;
	
	/**
	 * Field _version.
	 */
	private String _version = "1.1.1";
	
	/**
	 * Field _comment.
	 */
	private String _comment;
	
	/**
	 * Field _projectCRC.
	 */
	private int _projectCRC;
	
	/**
	 * keeps track of state for field: _projectCRC
	 */
	private boolean _has_projectCRC;
	
	/**
	 * Field _step7tpfCRC.
	 */
	private int _step7tpfCRC;
	
	/**
	 * keeps track of state for field: _step7tpfCRC
	 */
	private boolean _has_step7tpfCRC;
	
	/**
	 * Field _plcID.
	 */
	private String _plcID;
	
	/**
	 * Field _plcName.
	 */
	private String _plcName;
	
	/**
	 * Field _CRail.
	 */
	private boolean _CRail;
	
	/**
	 * keeps track of state for field: _CRail
	 */
	private boolean _has_CRail;
	
	/**
	 * Field _baseModuleType.
	 */
	private int _baseModuleType;
	
	/**
	 * keeps track of state for field: _baseModuleType
	 */
	private boolean _has_baseModuleType;
	
	/**
	 * Field _additionalBrackets.
	 */
	private boolean _additionalBrackets;
	
	/**
	 * keeps track of state for field: _additionalBrackets
	 */
	private boolean _has_additionalBrackets;
	
	/**
	 * Field _unitList.
	 */
	private Vector _unitList;
	
	/**
	 * Field _accessoryList.
	 */
	private Vector _accessoryList;
	
	
	  //----------------/
	 //- Constructors -/
	//----------------/
	
	public Project() {
		super();
		// The version is set again here although the field initialiser already holds the same
		// value, so every new project starts at "1.1.1".
		setVersion("1.1.1");
		// Both lists start empty and not null, so counts and enumerations work on a new project.
		_unitList = new Vector();
		_accessoryList = new Vector();
	} //-- com.dravera.ie.pssup.model.project.Project()
	
	
	  //-----------/
	 //- Methods -/
	//-----------/
	
	/**
	 * 
	 * 
	 * @param vAccessory
	 */
	public void addAccessory(Accessory vAccessory)
			throws IndexOutOfBoundsException {
		_accessoryList.addElement(vAccessory);
	} //-- void addAccessory(Accessory) 
	
	/**
	 * 
	 * 
	 * @param index
	 * @param vAccessory
	 * @throws IndexOutOfBoundsException if the index
	 * given is outside the bounds of the collection
	 */
	public void addAccessory(int index, Accessory vAccessory)
			throws IndexOutOfBoundsException {
		_accessoryList.insertElementAt(vAccessory, index);
	} //-- void addAccessory(int, Accessory) 
	
	/**
	 * 
	 * 
	 * @param vUnit
	 * @throws IndexOutOfBoundsException if the list
	 * already holds 65 units
	 */
	public void addUnit(Unit vUnit)
			throws IndexOutOfBoundsException {
		// Enforces a cap of 65 units: a 66th add throws before the list changes, so a failed call
		// leaves the list as it was.
		if (_unitList.size() >= 65) {
			throw new IndexOutOfBoundsException();
		}
		_unitList.addElement(vUnit);
	} //-- void addUnit(Unit) 
	
	/**
	 * 
	 * 
	 * @param index
	 * @param vUnit
	 * @throws IndexOutOfBoundsException if the list
	 * already holds 65 units or the index given is outside
	 * the bounds of the collection
	 */
	public void addUnit(int index, Unit vUnit)
			throws IndexOutOfBoundsException {
		// Checks the same 65-unit cap as the single-argument add, before the index is used. A full
		// list therefore fails here even when the index is in range.
		if (_unitList.size() >= 65) {
			throw new IndexOutOfBoundsException();
		}
		_unitList.insertElementAt(vUnit, index);
	} //-- void addUnit(int, Unit) 
	
	/**
	 */
	public void deleteAdditionalBrackets(
	) {
		// Clears only the has-flag. The old value stays in the field but counts as absent.
		this._has_additionalBrackets= false;
	} //-- void deleteAdditionalBrackets() 
	
	/**
	 */
	public void deleteBase2Module(
	) {
		this._has_base2Module= false;
	} //-- void deleteBase2Module() 
	
	/**
	 */
	public void deleteBaseModuleType(
	) {
		this._has_baseModuleType= false;
	} //-- void deleteBaseModuleType() 
	
	/**
	 */
	public void deleteCRail(
	) {
		this._has_CRail= false;
	} //-- void deleteCRail() 
	
	/**
	 */
	public void deleteProjectCRC(
	) {
		this._has_projectCRC= false;
	} //-- void deleteProjectCRC() 
	
	/**
	 */
	public void deleteStep7tpfCRC(
	) {
		this._has_step7tpfCRC= false;
	} //-- void deleteStep7tpfCRC() 
	
	/**
	 * 
	 * 
	 * @return Enumeration
	 */
	public Enumeration enumerateAccessory(
	) {
		// The enumeration walks the live list, so changing the list during iteration affects what
		// it returns.
		return _accessoryList.elements();
	} //-- Enumeration enumerateAccessory() 
	
	/**
	 * 
	 * 
	 * @return Enumeration
	 */
	public Enumeration enumerateUnit(
	) {
		return _unitList.elements();
	} //-- Enumeration enumerateUnit() 
	
	/**
	 * 
	 * 
	 * @param index
	 * @throws IndexOutOfBoundsException if the index
	 * given is outside the bounds of the collection
	 * @return Accessory
	 */
	public Accessory getAccessory(int index)
			throws IndexOutOfBoundsException {
		//-- check bounds for index
		if (index < 0 || index > _accessoryList.size()) {
			throw new IndexOutOfBoundsException();
		}
		
		return (Accessory) _accessoryList.elementAt(index);
	} //-- Accessory getAccessory(int) 
	
	/**
	 * 
	 * 
	 * @return Accessory
	 */
	public Accessory[] getAccessory(
	) {
		int size = _accessoryList.size();
		Accessory[] mArray = new Accessory[size];
		for (int index = 0; index < size; index++) {
			mArray[index] = (Accessory) _accessoryList.elementAt(index);
		}
		return mArray;
	} //-- Accessory[] getAccessory() 
	
	/**
	 * 
	 * 
	 * @return int
	 */
	public int getAccessoryCount(
	) {
		return _accessoryList.size();
	} //-- int getAccessoryCount() 
	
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
	 * Returns the value of field 'base2Module'.
	 * 
	 * @return boolean
	 * @return the value of field 'base2Module'.
	 */
	public boolean getBase2Module(
	) {
		return this._base2Module;
	} //-- boolean getBase2Module() 
	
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
	public String getComment(
	) {
		return this._comment;
	} //-- String getComment() 
	
	/**
	 * Returns the value of field 'name'.
	 * 
	 * @return String
	 * @return the value of field 'name'.
	 */
	public String getName(
	) {
		return this._name;
	} //-- String getName() 
	
	/**
	 * Returns the value of field 'plcID'.
	 * 
	 * @return String
	 * @return the value of field 'plcID'.
	 */
	public String getPlcID(
	) {
		return this._plcID;
	} //-- String getPlcID() 
	
	/**
	 * Returns the value of field 'plcName'.
	 * 
	 * @return String
	 * @return the value of field 'plcName'.
	 */
	public String getPlcName(
	) {
		return this._plcName;
	} //-- String getPlcName() 
	
	/**
	 * Returns the value of field 'projectCRC'.
	 * 
	 * @return int
	 * @return the value of field 'projectCRC'.
	 */
	public int getProjectCRC(
	) {
		return this._projectCRC;
	} //-- int getProjectCRC() 
	
	/**
	 * Returns the value of field 'step7tpfCRC'.
	 * 
	 * @return int
	 * @return the value of field 'step7tpfCRC'.
	 */
	public int getStep7tpfCRC(
	) {
		return this._step7tpfCRC;
	} //-- int getStep7tpfCRC() 
	
	/**
	 * 
	 * 
	 * @param index
	 * @throws IndexOutOfBoundsException if the index
	 * given is outside the bounds of the collection
	 * @return Unit
	 */
	public Unit getUnit(int index)
			throws IndexOutOfBoundsException {
		//-- check bounds for index
		if (index < 0 || index > _unitList.size()) {
			throw new IndexOutOfBoundsException();
		}
		
		return (Unit) _unitList.elementAt(index);
	} //-- Unit getUnit(int) 
	
	/**
	 * 
	 * 
	 * @return Unit
	 */
	public Unit[] getUnit(
	) {
		int size = _unitList.size();
		Unit[] mArray = new Unit[size];
		for (int index = 0; index < size; index++) {
			// Returns a new array, so resizing it does not change the list. The Unit objects in it
			// are the same ones the list holds.
			mArray[index] = (Unit) _unitList.elementAt(index);
		}
		return mArray;
	} //-- Unit[] getUnit() 
	
	/**
	 * 
	 * 
	 * @return int
	 */
	public int getUnitCount(
	) {
		return _unitList.size();
	} //-- int getUnitCount() 
	
	/**
	 * Returns the value of field 'version'.
	 * 
	 * @return String
	 * @return the value of field 'version'.
	 */
	public String getVersion(
	) {
		return this._version;
	} //-- String getVersion() 
	
	/**
	 * Method hasAdditionalBrackets.
	 * 
	 * @return boolean
	 */
	public boolean hasAdditionalBrackets(
	) {
		return this._has_additionalBrackets;
	} //-- boolean hasAdditionalBrackets() 
	
	/**
	 * Method hasBase2Module.
	 * 
	 * @return boolean
	 */
	public boolean hasBase2Module(
	) {
		return this._has_base2Module;
	} //-- boolean hasBase2Module() 
	
	/**
	 * Method hasBaseModuleType.
	 * 
	 * @return boolean
	 */
	public boolean hasBaseModuleType(
	) {
		return this._has_baseModuleType;
	} //-- boolean hasBaseModuleType() 
	
	/**
	 * Method hasCRail.
	 * 
	 * @return boolean
	 */
	public boolean hasCRail(
	) {
		return this._has_CRail;
	} //-- boolean hasCRail() 
	
	/**
	 * Method hasProjectCRC.
	 * 
	 * @return boolean
	 */
	public boolean hasProjectCRC(
	) {
		return this._has_projectCRC;
	} //-- boolean hasProjectCRC() 
	
	/**
	 * Method hasStep7tpfCRC.
	 * 
	 * @return boolean
	 */
	public boolean hasStep7tpfCRC(
	) {
		return this._has_step7tpfCRC;
	} //-- boolean hasStep7tpfCRC() 
	
	/**
	 * Method isValid.
	 * 
	 * @return boolean
	 */
	public boolean isValid(
	) {
		try {
			validate();
		} catch (ValidationException vex) {
			// A validation failure is turned into false. Other runtime errors still propagate.
			return false;
		}
		return true;
	} //-- boolean isValid() 
	
	/**
	 * Method marshal.
	 * 
	 * @param out
	 * @throws MarshalException if object is
	 * null or if any SAXException is thrown during marshaling
	 * @throws ValidationException if this
	 * object is an invalid instance according to the schema
	 */
	public void marshal(Writer out)
			throws MarshalException,
			ValidationException {
		// The whole project tree is validated and written through its descriptors.
		Marshaller.marshal(this, out);
	} //-- void marshal(Writer) 
	
	/**
	 * Method marshal.
	 * 
	 * @param handler
	 * @throws IOException if an IOException occurs during
	 * marshaling
	 * @throws ValidationException if this
	 * object is an invalid instance according to the schema
	 * @throws MarshalException if object is
	 * null or if any SAXException is thrown during marshaling
	 */
	public void marshal(ContentHandler handler)
			throws IOException, MarshalException,
			ValidationException {
		Marshaller.marshal(this, handler);
	} //-- void marshal(ContentHandler) 
	
	/**
	 * 
	 * 
	 * @param index
	 */
	public Accessory removeAccessory(int index) {
		Object obj = _accessoryList.elementAt(index);
		// elementAt throws first on a bad index, so the list is left unchanged in that case.
		_accessoryList.removeElementAt(index);
		return (Accessory) obj;
	} //-- Accessory removeAccessory(int) 
	
	/**
	 */
	public void removeAllAccessory(
	) {
		_accessoryList.removeAllElements();
	} //-- void removeAllAccessory() 
	
	/**
	 */
	public void removeAllUnit(
	) {
		_unitList.removeAllElements();
	} //-- void removeAllUnit() 
	
	/**
	 * 
	 * 
	 * @param index
	 */
	public Unit removeUnit(int index) {
		Object obj = _unitList.elementAt(index);
		// The element is read before removal so it can be returned. A bad index throws before
		// anything is removed.
		_unitList.removeElementAt(index);
		return (Unit) obj;
	} //-- Unit removeUnit(int) 
	
	/**
	 * 
	 * 
	 * @param index
	 * @param vAccessory
	 * @throws IndexOutOfBoundsException if the index
	 * given is outside the bounds of the collection
	 */
	public void setAccessory(int index, Accessory vAccessory)
			throws IndexOutOfBoundsException {
		//-- check bounds for index
		if (index < 0 || index > _accessoryList.size()) {
			throw new IndexOutOfBoundsException();
		}
		_accessoryList.setElementAt(vAccessory, index);
	} //-- void setAccessory(int, Accessory) 
	
	/**
	 * 
	 * 
	 * @param accessoryArray
	 */
	public void setAccessory(Accessory[] accessoryArray) {
		//-- copy array
		_accessoryList.removeAllElements();
		// Clears the list, then copies each entry in order. Null entries are copied as they are,
		// and a null array throws only after the list is empty.
		for (int i = 0; i < accessoryArray.length; i++) {
			_accessoryList.addElement(accessoryArray[i]);
		}
	} //-- void setAccessory(Accessory[]) 
	
	/**
	 * Sets the value of field 'additionalBrackets'.
	 * 
	 * @param additionalBrackets the value of field
	 * 'additionalBrackets'.
	 */
	public void setAdditionalBrackets(boolean additionalBrackets) {
		this._additionalBrackets = additionalBrackets;
		// Marks the value as set, so hasAdditionalBrackets reports true even when the value is
		// false.
		this._has_additionalBrackets = true;
	} //-- void setAdditionalBrackets(boolean) 
	
	/**
	 * Sets the value of field 'base2Module'.
	 * 
	 * @param base2Module the value of field 'base2Module'.
	 */
	public void setBase2Module(boolean base2Module) {
		this._base2Module = base2Module;
		this._has_base2Module = true;
	} //-- void setBase2Module(boolean) 
	
	/**
	 * Sets the value of field 'baseModuleType'.
	 * 
	 * @param baseModuleType the value of field 'baseModuleType'.
	 */
	public void setBaseModuleType(int baseModuleType) {
		this._baseModuleType = baseModuleType;
		// Marks the type as set, so 0 can be told apart from an absent value.
		this._has_baseModuleType = true;
	} //-- void setBaseModuleType(int) 
	
	/**
	 * Sets the value of field 'CRail'.
	 * 
	 * @param CRail the value of field 'CRail'.
	 */
	public void setCRail(boolean CRail) {
		this._CRail = CRail;
		this._has_CRail = true;
	} //-- void setCRail(boolean) 
	
	/**
	 * Sets the value of field 'comment'.
	 * 
	 * @param comment the value of field 'comment'.
	 */
	public void setComment(String comment) {
		this._comment = comment;
	} //-- void setComment(String) 
	
	/**
	 * Sets the value of field 'name'.
	 * 
	 * @param name the value of field 'name'.
	 */
	public void setName(String name) {
		this._name = name;
	} //-- void setName(String) 
	
	/**
	 * Sets the value of field 'plcID'.
	 * 
	 * @param plcID the value of field 'plcID'.
	 */
	public void setPlcID(String plcID) {
		this._plcID = plcID;
	} //-- void setPlcID(String) 
	
	/**
	 * Sets the value of field 'plcName'.
	 * 
	 * @param plcName the value of field 'plcName'.
	 */
	public void setPlcName(String plcName) {
		this._plcName = plcName;
	} //-- void setPlcName(String) 
	
	/**
	 * Sets the value of field 'projectCRC'.
	 * 
	 * @param projectCRC the value of field 'projectCRC'.
	 */
	public void setProjectCRC(int projectCRC) {
		this._projectCRC = projectCRC;
		// Marks the CRC as set, so a CRC of 0 can be told apart from an absent one.
		this._has_projectCRC = true;
	} //-- void setProjectCRC(int) 
	
	/**
	 * Sets the value of field 'step7tpfCRC'.
	 * 
	 * @param step7tpfCRC the value of field 'step7tpfCRC'.
	 */
	public void setStep7tpfCRC(int step7tpfCRC) {
		this._step7tpfCRC = step7tpfCRC;
		// Marks the CRC as set, so a CRC of 0 can be told apart from an absent one.
		this._has_step7tpfCRC = true;
	} //-- void setStep7tpfCRC(int) 
	
	/**
	 * 
	 * 
	 * @param index
	 * @param vUnit
	 * @throws IndexOutOfBoundsException if the index
	 * given is outside the bounds of the collection or not below 65
	 */
	public void setUnit(int index, Unit vUnit)
			throws IndexOutOfBoundsException {
		//-- check bounds for index
		if (index < 0 || index > _unitList.size()) {
			throw new IndexOutOfBoundsException();
		}
		// Index 65 or above is refused even when it lies inside the list. Together with the bounds
		// check, an index is accepted only if it is at most the current size and at most 64.
		if (index >= 65) {
			throw new IndexOutOfBoundsException();
		}
		_unitList.setElementAt(vUnit, index);
	} //-- void setUnit(int, Unit) 
	
	/**
	 * 
	 * 
	 * @param unitArray
	 */
	public void setUnit(Unit[] unitArray) {
		//-- copy array
		_unitList.removeAllElements();
		// Replaces the whole list with the array's entries, keeping their order. A null array
		// throws only after the list has already been cleared.
		for (int i = 0; i < unitArray.length; i++) {
			_unitList.addElement(unitArray[i]);
		}
	} //-- void setUnit(Unit[]) 
	
	/**
	 * Sets the value of field 'version'.
	 * 
	 * @param version the value of field 'version'.
	 */
	public void setVersion(String version) {
		this._version = version;
	} //-- void setVersion(String) 
	
	/**
	 * Method unmarshal.
	 * 
	 * @param reader
	 * @throws MarshalException if object is
	 * null or if any SAXException is thrown during marshaling
	 * @throws ValidationException if this
	 * object is an invalid instance according to the schema
	 * @return the unmarshalled Project
	 */
	public static Object unmarshal(
			Reader reader)
			throws MarshalException,
			ValidationException {
		// The cast makes a stream whose root is not a Project fail here with ClassCastException.
		return (Project) Unmarshaller.unmarshal(Project.class, reader);
	} //-- Object unmarshal(Reader) 
	
	/**
	 * Method validate.
	 * 
	 * @throws ValidationException if this
	 * object is an invalid instance according to the schema
	 */
	public void validate(
	)
			throws ValidationException {
		Validator validator = new Validator();
		// Runs Castor's descriptor-based checks over this project and everything it contains.
		validator.validate(this);
	} //-- void validate() 
	
}
