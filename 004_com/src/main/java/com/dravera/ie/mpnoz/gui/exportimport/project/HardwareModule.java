package com.dravera.ie.mpnoz.gui.exportimport.project;

import java.util.Collections;

import org.exolab.castor.xml.MarshalException;
import org.exolab.castor.xml.Marshaller;
import org.exolab.castor.xml.Unmarshaller;
import org.exolab.castor.xml.ValidationException;
import org.exolab.castor.xml.Validator;

/**
 * One hardware module of an exported project, read from and written to XML with Castor. Every
 * field starts null except iosList, which the constructor fills, so the Ios accessors never meet a
 * null list.
 */
public class HardwareModule implements java.io.Serializable {

	
	private java.lang.String productCode;
	private java.lang.String equipId;
	private java.lang.String position;
	private java.lang.String locationDescription;
	private java.lang.String version;
	private java.lang.String parentId;
	private java.lang.String moduleSetting;
	private java.lang.String ipAddress;
	private java.lang.String port;
	private LanguageEntries languageEntries;
	/**
	 * Holds Ios groups, and each group holds the single Io entries. Order is kept, and duplicate
	 * or null groups are accepted.
	 */
	private java.util.List<Ios> iosList;

	public HardwareModule() {
		iosList = new java.util.ArrayList<Ios>();
	}

	/**
	 * 
	 * 
	 * @param vIos
	 */
	public void addIos(Ios vIos)
			throws java.lang.IndexOutOfBoundsException {
		// Appends at the end. Null and repeated entries are stored exactly as given.
		iosList.add(vIos);
	}

	/**
	 * 
	 * 
	 * @param index
	 * @param vIos
	 * @throws java.lang.IndexOutOfBoundsException
	 *             if the index
	 *             given is outside the bounds of the collection
	 */
	public void addIos(int index, Ios vIos)
			throws java.lang.IndexOutOfBoundsException {
		// Here index may equal the current count, which appends. The index get and set accept only
		// 0 to count minus one, so with 3 entries index 3 is allowed here but not in setIos.
		iosList.add(index, vIos);
	}

	/**
	 * 
	 * 
	 * @return Enumeration
	 */
	public java.util.Enumeration<? extends Ios> enumerateIos() {
		// Wraps a live iterator over the list. Adding or removing Ios while enumerating makes
		// ArrayList throw ConcurrentModificationException.
		return Collections.enumeration(iosList);
	}

	/**
	 * Returns the value of field 'equipId'.
	 * 
	 * @return String
	 * @return the value of field 'equipId'.
	 */
	public java.lang.String getEquipId() {
		return this.equipId;
	}

	/**
	 * Method getIos.
	 * 
	 * @param index
	 * @throws java.lang.IndexOutOfBoundsException
	 *             if the index
	 *             given is outside the bounds of the collection
	 * @return Ios
	 */
	public Ios getIos(int index) throws java.lang.IndexOutOfBoundsException {
		// check bounds for index
		if (index < 0 || index >= iosList.size()) {
			// An empty list gives the message "not in range [0..-1]". With 3 entries and index 3
			// it reads "[0..2]".
			throw new IndexOutOfBoundsException("getIos: Index value '" + index
					+ "' not in range [0.." + (iosList.size() - 1) + "]");
		}

		return iosList.get(index);
	}

	/**
	 * Method getIos.Returns the contents of the collection in an Array.
	 * 
	 * 
	 * @return Ios
	 */
	public Ios[] getIos() {
		Ios[] array = new Ios[0];
		// The zero-length array only fixes the element type. toArray returns a new array sized to
		// the list, so changing it does not change this module, though the Ios objects are shared.
		return iosList.toArray(array);
	}

	/**
	 * Method getIosCount.
	 * 
	 * @return int
	 */
	public int getIosCount() {
		return iosList.size();
	}

	/**
	 * Returns the value of field 'ipAddress'.
	 * 
	 * @return String
	 * @return the value of field 'ipAddress'.
	 */
	public java.lang.String getIpAddress() {
		return this.ipAddress;
	}

	/**
	 * Returns the value of field 'languageEntries'.
	 * 
	 * @return LanguageEntries
	 * @return the value of field 'languageEntries'.
	 */
	public LanguageEntries getLanguageEntries() {
		return this.languageEntries;
	}

	/**
	 * Returns the value of field 'locationDescription'.
	 * 
	 * @return String
	 * @return the value of field 'locationDescription'.
	 */
	public java.lang.String getLocationDescription() {
		return this.locationDescription;
	}

	/**
	 * Returns the value of field 'moduleSetting'.
	 * 
	 * @return String
	 * @return the value of field 'moduleSetting'.
	 */
	public java.lang.String getModuleSetting() {
		return this.moduleSetting;
	}

	/**
	 * Returns the value of field 'parentId'.
	 * 
	 * @return String
	 * @return the value of field 'parentId'.
	 */
	public java.lang.String getParentId() {
		return this.parentId;
	}

	/**
	 * Returns the value of field 'port'.
	 * 
	 * @return String
	 * @return the value of field 'port'.
	 */
	public java.lang.String getPort() {
		return this.port;
	}

	/**
	 * Returns the value of field 'position'.
	 * 
	 * @return String
	 * @return the value of field 'position'.
	 */
	public java.lang.String getPosition() {
		return this.position;
	}

	/**
	 * Returns the value of field 'productCode'.
	 * 
	 * @return String
	 * @return the value of field 'productCode'.
	 */
	public java.lang.String getProductCode() {
		return this.productCode;
	}

	/**
	 * Returns the value of field 'version'.
	 * 
	 * @return String
	 * @return the value of field 'version'.
	 */
	public java.lang.String getVersion() {
		return this.version;
	}

	/**
	 * Method isValid.
	 * 
	 * @return true if this object is valid according to the schema
	 */
	public boolean isValid() {
		// Only ValidationException is turned into false; any other exception from the validator
		// still reaches the caller.
		try {
			validate();
		}
		catch (ValidationException vex) {
			return false;
		}
		return true;
	}

	/**
	 * 
	 * 
	 * @param out
	 * @throws MarshalException
	 *             if object is null or if any
	 *             SAXException is thrown during marshaling
	 * @throws ValidationException
	 *             if this object is an invalid
	 *             instance according to the schema
	 */
	public void marshal(java.io.Writer out) throws MarshalException, ValidationException {
		// Writes this module to out, together with its nested Ios and languageEntries.
		Marshaller.marshal(this, out);
	}

	/**
	 * 
	 * 
	 * @param handler
	 * @throws MarshalException
	 *             if object is null or if any
	 *             SAXException is thrown during marshaling
	 * @throws ValidationException
	 *             if this object is an invalid
	 *             instance according to the schema
	 */
	public void marshal(org.xml.sax.ContentHandler handler) throws MarshalException, ValidationException {
		Marshaller.marshal(this, handler);
	}

	/**
	 * Method iterateIos.
	 * 
	 * @return Iterator
	 */
	public java.util.Iterator<? extends Ios> iterateIos() {
		// Same live view as enumerateIos. Removing through this iterator is the only change
		// allowed during iteration.
		return iosList.iterator();
	}

	public void removeAllIos() {
		iosList.clear();
	}

	/**
	 * Method removeIos.
	 * 
	 * @param vIos
	 * @return true if the object was removed from the collection.
	 */
	public boolean removeIos(Ios vIos) {
		// Ios does not override equals, so only the same instance matches, and only its first
		// occurrence is removed.
		boolean removed = iosList.remove(vIos);
		return removed;
	}

	/**
	 * Method removeIosAt.
	 * 
	 * @param index
	 * @return the element that was removed from the collection.
	 */
	public Ios removeIosAt(int index) {
		// There is no own bounds check here: ArrayList throws IndexOutOfBoundsException outside 0
		// to count minus one. Later entries move down by one.
		Object obj = iosList.remove(index);
		return (Ios) obj;
	}

	/**
	 * Sets the value of field 'equipId'.
	 * 
	 * @param equipId
	 *            the value of field 'equipId'.
	 */
	public void setEquipId(java.lang.String equipId) {
		this.equipId = equipId;
	}

	/**
	 * 
	 * 
	 * @param index
	 * @param vIos
	 * @throws java.lang.IndexOutOfBoundsException
	 *             if the index
	 *             given is outside the bounds of the collection
	 */
	public void setIos(int index, Ios vIos)
			throws java.lang.IndexOutOfBoundsException {
		// check bounds for index
		if (index < 0 || index >= iosList.size()) {
			// Replacing needs an existing slot, so unlike addIos(int, Ios), an index equal to the
			// count is rejected.
			throw new IndexOutOfBoundsException("setIos: Index value '" + index
					+ "' not in range [0.." + (iosList.size() - 1) + "]");
		}

		iosList.set(index, vIos);
	}

	/**
	 * 
	 * 
	 * @param vIosArray
	 */
	public void setIos(Ios[] vIosArray) {
		// -- copy array
		iosList.clear();
		
		// The list is cleared before this loop, so a null array throws NullPointerException after
		// the old entries are already gone. Passing the result of getIos() back is fine, since
		// that result is a copy.
		for (int i = 0; i < vIosArray.length; i++) {
			iosList.add(vIosArray[i]);
		}
	}

	/**
	 * Sets the value of field 'ipAddress'.
	 * 
	 * @param ipAddress
	 *            the value of field 'ipAddress'.
	 */
	public void setIpAddress(java.lang.String ipAddress) {
		this.ipAddress = ipAddress;
	}

	/**
	 * Sets the value of field 'languageEntries'.
	 * 
	 * @param languageEntries
	 *            the value of field 'languageEntries'.
	 */
	public void setLanguageEntries(LanguageEntries languageEntries) {
		this.languageEntries = languageEntries;
	}

	/**
	 * Sets the value of field 'locationDescription'.
	 * 
	 * @param locationDescription
	 *            the value of field 'locationDescription'.
	 */
	public void setLocationDescription(java.lang.String locationDescription) {
		this.locationDescription = locationDescription;
	}

	/**
	 * Sets the value of field 'moduleSetting'.
	 * 
	 * @param moduleSetting
	 *            the value of field 'moduleSetting'.
	 */
	public void setModuleSetting(java.lang.String moduleSetting) {
		this.moduleSetting = moduleSetting;
	}

	/**
	 * Sets the value of field 'parentId'.
	 * 
	 * @param parentId
	 *            the value of field 'parentId'.
	 */
	public void setParentId(java.lang.String parentId) {
		this.parentId = parentId;
	}

	/**
	 * Sets the value of field 'port'.
	 * 
	 * @param port
	 *            the value of field 'port'.
	 */
	public void setPort(java.lang.String port) {
		this.port = port;
	}

	/**
	 * Sets the value of field 'position'.
	 * 
	 * @param position
	 *            the value of field 'position'.
	 */
	public void setPosition(java.lang.String position) {
		this.position = position;
	}

	/**
	 * Sets the value of field 'productCode'.
	 * 
	 * @param productCode
	 *            the value of field 'productCode'.
	 */
	public void setProductCode(java.lang.String productCode) {
		this.productCode = productCode;
	}

	/**
	 * Sets the value of field 'version'.
	 * 
	 * @param version
	 *            the value of field 'version'.
	 */
	public void setVersion(java.lang.String version) {
		this.version = version;
	}

	/**
	 * Method unmarshal.
	 * 
	 * @param reader
	 * @throws MarshalException
	 *             if object is null or if any
	 *             SAXException is thrown during marshaling
	 * @throws ValidationException
	 *             if this object is an invalid
	 *             instance according to the schema
	 * @return HardwareModule
	 */
	public static HardwareModule unmarshal(java.io.Reader reader) throws MarshalException, ValidationException {
		// Always builds a new HardwareModule from reader; nothing is merged into an existing
		// instance.
		return (HardwareModule) Unmarshaller.unmarshal(
				HardwareModule.class, reader);
	}

	/**
	 * 
	 * 
	 * @throws ValidationException
	 *             if this object is an invalid
	 *             instance according to the schema
	 */
	public void validate() throws ValidationException {
		// Each call creates a new Validator, so validations share no state.
		Validator validator = new Validator();
		validator.validate(this);
	}

}
