package com.dravera.ie.mpnoz.gui.exportimport.project;

import java.util.Collections;

import org.exolab.castor.xml.MarshalException;
import org.exolab.castor.xml.Marshaller;
import org.exolab.castor.xml.Unmarshaller;
import org.exolab.castor.xml.ValidationException;
import org.exolab.castor.xml.Validator;

/**
 * Root of an exported project: descriptive strings plus the ordered hardware modules. All strings
 * start null. hardwareModuleList is created by the constructor and never replaced.
 */
public class Project implements java.io.Serializable {

	private java.lang.String exportCompany;
	private java.lang.String exportSource;
	private java.lang.String name;
	private java.lang.String importTarget;
	private java.lang.String version;
	private java.lang.String activeLanguage;
	/**
	 * Stored as the given text. Nothing here parses it or checks that it is a date.
	 */
	private java.lang.String dateSaved;
	/**
	 * Order is kept, and duplicate or null modules are accepted.
	 */
	private java.util.List<HardwareModule> hardwareModuleList;

	public Project() {
		super();
		this.hardwareModuleList = new java.util.ArrayList<HardwareModule>();
	}

	/**
	 * 
	 * 
	 * @param vHardwareModule
	 */
	public void addHardwareModule(HardwareModule vHardwareModule)
			throws java.lang.IndexOutOfBoundsException {
		this.hardwareModuleList.add(vHardwareModule);
	}

	/**
	 * 
	 * 
	 * @param index
	 * @param vHardwareModule
	 * @throws java.lang.IndexOutOfBoundsException
	 *             if the index
	 *             given is outside the bounds of the collection
	 */
	public void addHardwareModule(int index, HardwareModule vHardwareModule)
			throws java.lang.IndexOutOfBoundsException {
		// index may equal the count, which appends. The index get and set accept only 0 to count
		// minus one.
		this.hardwareModuleList.add(index, vHardwareModule);
	}

	/**
	 * 
	 * 
	 * @return Enumeration
	 */
	public java.util.Enumeration<? extends HardwareModule> enumerateHardwareModule() {
		// A live view over the list. Modifying the list while enumerating throws
		// ConcurrentModificationException.
		return Collections.enumeration(this.hardwareModuleList);
	}

	/**
	 * Returns the value of field 'activeLanguage'.
	 * 
	 * @return String
	 * @return the value of field 'activeLanguage'.
	 */
	public java.lang.String getActiveLanguage() {
		return this.activeLanguage;
	}

	/**
	 * Returns the value of field 'dateSaved'.
	 * 
	 * @return String
	 * @return the value of field 'dateSaved'.
	 */
	public java.lang.String getDateSaved() {
		return this.dateSaved;
	}

	public java.lang.String getExportCompany() {
		return exportCompany;
	}

	/**
	 * Returns the value of field 'exportSource'.
	 * 
	 * @return String
	 * @return the value of field 'exportSource'.
	 */
	public java.lang.String getExportSource() {
		return this.exportSource;
	}

	/**
	 * Method getHardwareModule.
	 * 
	 * @param index
	 * @throws java.lang.IndexOutOfBoundsException
	 *             if the index
	 *             given is outside the bounds of the collection
	 * @return HardwareModule
	 */
	public HardwareModule getHardwareModule(int index)
			throws java.lang.IndexOutOfBoundsException {
		// check bounds for index
		if (index < 0 || index >= this.hardwareModuleList.size()) {
			// With 4 modules and index -1 the message reads "not in range [0..3]". An empty list
			// gives "[0..-1]".
			throw new IndexOutOfBoundsException("getHardwareModule: Index value '" + index
					+ "' not in range [0.." + (this.hardwareModuleList.size() - 1) + "]");
		}

		return this.hardwareModuleList.get(index);
	}

	/**
	 * Method getHardwareModule.Returns the contents of the collection in an Array.
	 * 
	 * 
	 * @return HardwareModule
	 */
	public HardwareModule[] getHardwareModule() {
		HardwareModule[] array = new HardwareModule[0];
		// Returns a new array each call. Changes to it do not touch the project, but the modules
		// themselves are shared.
		return this.hardwareModuleList.toArray(array);
	}

	/**
	 * Method getHardwareModuleCount.
	 * 
	 * @return int
	 */
	public int getHardwareModuleCount() {
		return this.hardwareModuleList.size();
	}

	/**
	 * Returns the value of field 'importTarget'.
	 * 
	 * @return String
	 * @return the value of field 'importTarget'.
	 */
	public java.lang.String getImportTarget() {
		return this.importTarget;
	}

	public java.lang.String getName() {
		return name;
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
		try {
			// Only ValidationException is mapped to false; other exceptions propagate.
			validate();
		} catch (ValidationException vex) {
			return false;
		}
		return true;
	}

	/**
	 * Method iterateHardwareModule.
	 * 
	 * @return Iterator
	 */
	public java.util.Iterator<? extends HardwareModule> iterateHardwareModule() {
		return this.hardwareModuleList.iterator();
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
		// Writes this project to out, with its hardware modules and everything nested below them.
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

	public void removeAllHardwareModule() {
		this.hardwareModuleList.clear();
	}

	/**
	 * Method removeHardwareModule.
	 * 
	 * @param vHardwareModule
	 * @return true if the object was removed from the collection.
	 */
	public boolean removeHardwareModule(HardwareModule vHardwareModule) {
		// HardwareModule does not override equals, so only the same instance matches, and only its
		// first occurrence is removed.
		boolean removed = hardwareModuleList.remove(vHardwareModule);
		return removed;
	}

	/**
	 * Method removeHardwareModuleAt.
	 * 
	 * @param index
	 * @return the element that was removed from the collection.
	 */
	public HardwareModule removeHardwareModuleAt(int index) {
		// There is no own bounds check here: ArrayList throws IndexOutOfBoundsException outside 0
		// to count minus one. Later modules shift down by one.
		Object obj = this.hardwareModuleList.remove(index);
		return (HardwareModule) obj;
	}

	/**
	 * Sets the value of field 'activeLanguage'.
	 * 
	 * @param activeLanguage
	 *            the value of field 'activeLanguage'.
	 */
	public void setActiveLanguage(java.lang.String activeLanguage) {
		this.activeLanguage = activeLanguage;
	}

	/**
	 * Sets the value of field 'dateSaved'.
	 * 
	 * @param dateSaved
	 *            the value of field 'dateSaved'.
	 */
	public void setDateSaved(java.lang.String dateSaved) {
		this.dateSaved = dateSaved;
	}

	public void setExportCompany(java.lang.String exportCompany) {
		this.exportCompany = exportCompany;
	}

	/**
	 * Sets the value of field 'exportSource'.
	 * 
	 * @param exportSource
	 *            the value of field 'exportSource'.
	 */
	public void setExportSource(java.lang.String exportSource) {
		this.exportSource = exportSource;
	}

	/**
	 * 
	 * 
	 * @param index
	 * @param vHardwareModule
	 * @throws java.lang.IndexOutOfBoundsException
	 *             if the index
	 *             given is outside the bounds of the collection
	 */
	public void setHardwareModule(int index, HardwareModule vHardwareModule)
			throws java.lang.IndexOutOfBoundsException {
		// check bounds for index
		if (index < 0 || index >= this.hardwareModuleList.size()) {
			// Replacing needs an existing slot. An index equal to the count fails here, but
			// addHardwareModule(int, HardwareModule) accepts it.
			throw new IndexOutOfBoundsException("setHardwareModule: Index value '" + index
					+ "' not in range [0.." + (this.hardwareModuleList.size() - 1) + "]");
		}

		this.hardwareModuleList.set(index, vHardwareModule);
	}

	/**
	 * 
	 * 
	 * @param vHardwareModuleArray
	 */
	public void setHardwareModule(HardwareModule[] vHardwareModuleArray) {
		// -- copy array
		this.hardwareModuleList.clear();

		// The list is cleared first, so a null array throws NullPointerException after all modules
		// are already removed. Passing the result of getHardwareModule() back works, since that
		// result is a copy.
		for (int i = 0; i < vHardwareModuleArray.length; i++) {
			this.hardwareModuleList.add(vHardwareModuleArray[i]);
		}
	}

	/**
	 * Sets the value of field 'importTarget'.
	 * 
	 * @param importTarget
	 *            the value of field 'importTarget'.
	 */
	public void setImportTarget(java.lang.String importTarget) {
		this.importTarget = importTarget;
	}

	public void setName(java.lang.String name) {
		this.name = name;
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
	 * @return Project
	 */
	public static Project unmarshal(java.io.Reader reader) throws MarshalException, ValidationException {
		// Always builds a new Project, with all its nested objects, from reader.
		return (Project) Unmarshaller.unmarshal(Project.class, reader);
	}

	/**
	 * 
	 * 
	 * @throws ValidationException
	 *             if this object is an invalid
	 *             instance according to the schema
	 */
	public void validate() throws ValidationException {
		Validator validator = new Validator();
		validator.validate(this);
	}

}
