package com.dravera.ie.iec.gui.projectlanguage.binding;

import org.exolab.castor.xml.Marshaller;
import org.exolab.castor.xml.Unmarshaller;

/**
 *  Class ProjectProp.
 * 
 */
public class ProjectProp implements java.io.Serializable {

	// ---------------------------/
	// - Member Variables -
	// ---------------------------/

	private java.util.Vector _projectDescList;

	// ----------------/
	// - Constructors -
	// ----------------/

	public ProjectProp() {
		super();
		// Created once and never replaced, so the list is never null.
		this._projectDescList = new java.util.Vector();
	}

	// -----------/
	// - Methods -
	// -----------/

	/**
	 * 
	 * 
	 * @param vProjectDesc
	 */
	public void addProjectDesc(final ProjectDesc vProjectDesc)
			throws java.lang.IndexOutOfBoundsException {
		// This list has no size limit; the descriptor sets only minOccurs of 0.
		this._projectDescList.addElement(vProjectDesc);
	}

	/**
	 * 
	 * 
	 * @param index
	 * @param vProjectDesc
	 * @throws java.lang.IndexOutOfBoundsException
	 *             if the index given is outside the bounds of the collection
	 */
	public void addProjectDesc(final int index, final ProjectDesc vProjectDesc)
			throws java.lang.IndexOutOfBoundsException {
		// Vector rejects an index below 0 or above size with ArrayIndexOutOfBoundsException.
		this._projectDescList.insertElementAt(vProjectDesc, index);
	}

	/**
	 * Method enumerateProjectDesc.
	 * 
	 * @return an Enumeration over all possible elements of this collection
	 */
	public java.util.Enumeration enumerateProjectDesc() {
		return this._projectDescList.elements();
	}

	/**
	 * Method getProjectDesc.
	 * 
	 * @param index
	 * @throws java.lang.IndexOutOfBoundsException
	 *             if the index given is outside the bounds of the collection
	 * @return the value of the ProjectDesc at the given index
	 */
	public ProjectDesc getProjectDesc(final int index) throws java.lang.IndexOutOfBoundsException {
		// check bounds for index
		if (index < 0 || index > this._projectDescList.size()) {
			// Index == size passes this check, and elementAt then throws.
			throw new IndexOutOfBoundsException();
		}

		return (ProjectDesc) this._projectDescList.elementAt(index);
	}

	/**
	 * Method getProjectDesc.Returns the contents of the collection in an Array.
	 * 
	 * @return this collection as an Array
	 */
	public ProjectDesc[] getProjectDesc() {
		final int size = this._projectDescList.size();
		// A new array each call; the ProjectDesc elements are shared, not copied.
		ProjectDesc[] mArray = new ProjectDesc[size];
		for (int index = 0; index < size; index++) {
			mArray[index] = (ProjectDesc) this._projectDescList.elementAt(index);
		}
		return mArray;
	}

	/**
	 * Method getProjectDescCount.
	 * 
	 * @return the size of this collection
	 */
	public int getProjectDescCount() {
		return this._projectDescList.size();
	}

	/**
	 * Method isValid.
	 * 
	 * @return true if this object is valid according to the schema
	 */
	public boolean isValid() {
		try {
			validate();
		} catch (final org.exolab.castor.xml.ValidationException vex) {
			// Validation also descends into the nested ProjectDesc entries through their own
			// descriptors.
			return false;
		}
		return true;
	}

	/**
	 * Method marshal.
	 * 
	 * @param out
	 * @throws org.exolab.castor.xml.MarshalException if object is null or if any SAXException is
	 *             thrown during marshaling
	 * @throws org.exolab.castor.xml.ValidationException if this object is an invalid instance
	 *             according to the schema
	 */
	public void marshal(final java.io.Writer out) throws org.exolab.castor.xml.MarshalException,
			org.exolab.castor.xml.ValidationException {
		Marshaller.marshal(this, out);
	}

	/**
	 * Method marshal.
	 * 
	 * @param handler
	 * @throws java.io.IOException if an IOException occurs during marshaling
	 * @throws org.exolab.castor.xml.ValidationException if this object is an invalid instance
	 *             according to the schema
	 * @throws org.exolab.castor.xml.MarshalException if object is null or if any SAXException is
	 *             thrown during marshaling
	 */
	public void marshal(final org.xml.sax.ContentHandler handler)
			throws java.io.IOException, org.exolab.castor.xml.MarshalException,
			org.exolab.castor.xml.ValidationException {
		Marshaller.marshal(this, handler);
	}

	/**
	 * Method removeAllProjectDesc.
	 */
	public void removeAllProjectDesc() {
		this._projectDescList.removeAllElements();
	}

	/**
	 * Method removeProjectDesc.
	 * 
	 * @param index
	 * @return the element removed from the collection
	 */
	public ProjectDesc removeProjectDesc(final int index) {
		final Object obj = this._projectDescList.elementAt(index);
		// Elements after the removed one shift down by one; e.g. removing index 1 of 3 moves the
		// last to index 1.
		this._projectDescList.removeElementAt(index);
		return (ProjectDesc) obj;
	}

	/**
	 * 
	 * 
	 * @param vProjectDesc
	 * @param index
	 * @throws java.lang.IndexOutOfBoundsException
	 *             if the index given is outside the bounds of the collection
	 */
	public void setProjectDesc(final int index, final ProjectDesc vProjectDesc)
			throws java.lang.IndexOutOfBoundsException {
		// check bounds for index
		if (index < 0 || index > this._projectDescList.size()) {
			// Index == size passes this check, but setElementAt throws, so this only replaces
			// existing entries.
			throw new IndexOutOfBoundsException();
		}
		this._projectDescList.setElementAt(vProjectDesc, index);
	}

	/**
	 * 
	 * 
	 * @param projectDescArray
	 */
	public void setProjectDesc(final ProjectDesc[] projectDescArray) {
		// -- copy array
		this._projectDescList.removeAllElements();
		// Clears the list first, so the array replaces the old contents entirely.
		for (int i = 0; i < projectDescArray.length; i++) {
			this._projectDescList.addElement(projectDescArray[i]);
		}
	}

	/**
	 * Method unmarshal.
	 * 
	 * @param reader
	 * @throws org.exolab.castor.xml.MarshalException if object is null or if any SAXException is
	 *             thrown during marshaling
	 * @throws org.exolab.castor.xml.ValidationException if this object is an invalid instance
	 *             according to the schema
	 * @return the unmarshaled com.dravera.ie.iec.gui.projectlanguage.binding.ProjectProp
	 */
	public static java.lang.Object unmarshal(final java.io.Reader reader)
			throws org.exolab.castor.xml.MarshalException,
			org.exolab.castor.xml.ValidationException {
		// Fails with ClassCastException if the root element is not project-prop.
		return (ProjectProp) Unmarshaller.unmarshal(ProjectProp.class, reader);
	}

	/**
	 * 
	 * 
	 * @throws org.exolab.castor.xml.ValidationException if this object is an invalid instance
	 *             according to the schema
	 */
	public void validate() throws org.exolab.castor.xml.ValidationException {
		final org.exolab.castor.xml.Validator validator = new org.exolab.castor.xml.Validator();
		validator.validate(this);
	}

}
