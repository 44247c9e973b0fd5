package com.dravera.ie.iec.gui.projectlanguage.binding;

import org.exolab.castor.xml.Marshaller;
import org.exolab.castor.xml.Unmarshaller;

/**
 *                 Class ProjectDesc.
 */
public class ProjectDesc implements java.io.Serializable {

	// ---------------------------/
	// - Member Variables -
	// ---------------------------/

	private java.lang.String _projectSection;

	private RefText _refText;

	private java.util.Vector _targetTextList;

	// ----------------/
	// - Constructors -
	// ----------------/

	public ProjectDesc() {
		super();
		// Only the list is set up; projectSection and refText start as null until set or
		// unmarshaled.
		this._targetTextList = new java.util.Vector();
	}

	// -----------/
	// - Methods -
	// -----------/

	/**
	 * 
	 * 
	 * @param vTargetText
	 * @throws java.lang.IndexOutOfBoundsException
	 *             if the collection already holds the maximum number of elements
	 */
	public void addTargetText(final TargetText vTargetText) throws java.lang.IndexOutOfBoundsException {
		// check to see if we can add another TargetText
		// have not exceeded the maximum length
		if (this._targetTextList.size() >= 9) {
			// At most 9 TargetText entries; the 10th add throws.
			throw new IndexOutOfBoundsException();
		}

		this._targetTextList.addElement(vTargetText);
	}

	/**
	 * 
	 * 
	 * @param index
	 * @param vTargetText
	 * @throws java.lang.IndexOutOfBoundsException
	 *             if the index given is outside the bounds of the collection
	 */
	public void addTargetText(final int index, final TargetText vTargetText)
			throws java.lang.IndexOutOfBoundsException {
		// check to see if we can add another TargetText
		// have not exceeded the maximum length
		if (this._targetTextList.size() >= 9) {
			// Applies the same limit of 9 before inserting; Vector checks the index range itself.
			throw new IndexOutOfBoundsException();
		}

		this._targetTextList.insertElementAt(vTargetText, index);
	}

	/**
	 * Method enumerateTargetText.
	 * 
	 * @return an Enumeration over all possible elements of this collection
	 */
	public java.util.Enumeration enumerateTargetText() {
		return this._targetTextList.elements();
	}

	/**
	 * Returns the value of field 'projectSection'.
	 * 
	 * @return the value of field 'ProjectSection'.
	 */
	public java.lang.String getProjectSection() {
		return this._projectSection;
	}

	/**
	 * Returns the value of field 'refText'.
	 * 
	 * @return the value of field 'RefText'.
	 */
	public RefText getRefText() {
		return this._refText;
	}

	/**
	 * Method getTargetText.
	 * 
	 * @param index
	 * @throws java.lang.IndexOutOfBoundsException
	 *             if the index given is outside the bounds of the collection
	 * @return the value of the TargetText at the given index
	 */
	public TargetText getTargetText(final int index) throws java.lang.IndexOutOfBoundsException {
		// check bounds for index
		if (index < 0 || index > this._targetTextList.size()) {
			// Index == size is admitted here and then rejected by elementAt with
			// ArrayIndexOutOfBoundsException.
			throw new IndexOutOfBoundsException();
		}

		return (TargetText) this._targetTextList.elementAt(index);
	}

	/**
	 * Method getTargetText.Returns the contents of the collection in an Array.
	 * 
	 * @return this collection as an Array
	 */
	public TargetText[] getTargetText() {
		final int size = this._targetTextList.size();
		// The array is new, but the TargetText objects in it are the same ones held in the list.
		TargetText[] mArray = new TargetText[size];
		for (int index = 0; index < size; index++) {
			mArray[index] = (TargetText) this._targetTextList.elementAt(index);
		}
		return mArray;
	}

	/**
	 * Method getTargetTextCount.
	 * 
	 * @return the size of this collection
	 */
	public int getTargetTextCount() {
		return this._targetTextList.size();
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
			// Reports invalid content as false and gives no detail on what failed.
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
	 * Method removeAllTargetText.
	 */
	public void removeAllTargetText() {
		this._targetTextList.removeAllElements();
	}

	/**
	 * Method removeTargetText.
	 * 
	 * @param index
	 * @return the element removed from the collection
	 */
	public TargetText removeTargetText(final int index) {
		// Read before removal so the element can be returned; an out-of-range index throws before
		// anything changes.
		final Object obj = this._targetTextList.elementAt(index);
		this._targetTextList.removeElementAt(index);
		return (TargetText) obj;
	}

	/**
	 * Sets the value of field 'projectSection'.
	 * 
	 * @param projectSection the value of field 'projectSection'.
	 */
	public void setProjectSection(final java.lang.String projectSection) {
		this._projectSection = projectSection;
	}

	/**
	 * Sets the value of field 'refText'.
	 * 
	 * @param refText the value of field 'refText'.
	 */
	public void setRefText(final RefText refText) {
		this._refText = refText;
	}

	/**
	 * 
	 * 
	 * @param vTargetText
	 * @param index
	 * @throws java.lang.IndexOutOfBoundsException
	 *             if the index given is outside the bounds of the collection
	 */
	public void setTargetText(final int index, final TargetText vTargetText)
			throws java.lang.IndexOutOfBoundsException {
		// check bounds for index
		if (index < 0 || index > this._targetTextList.size()) {
			// Index == size passes this check but fails in setElementAt, so set never appends.
			throw new IndexOutOfBoundsException();
		}
		// check to see if we can set
		// another TargetText
		// have not exceeded the maximum length
		if (index >= 9) {
			// Indexes 9 and above are refused, matching the limit of 9 in addTargetText.
			throw new IndexOutOfBoundsException();
		}

		this._targetTextList.setElementAt(vTargetText, index);
	}

	/**
	 * 
	 * 
	 * @param targetTextArray
	 */
	public void setTargetText(final TargetText[] targetTextArray) {
		// -- copy array
		this._targetTextList.removeAllElements();
		// No limit is checked here, so more than 9 entries can be stored this way.
		for (int i = 0; i < targetTextArray.length; i++) {
			this._targetTextList.addElement(targetTextArray[i]);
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
	 * @return the unmarshaled com.dravera.ie.iec.gui.projectlanguage.binding.ProjectDesc
	 */
	public static java.lang.Object unmarshal(final java.io.Reader reader)
			throws org.exolab.castor.xml.MarshalException,
			org.exolab.castor.xml.ValidationException {
		// Throws ClassCastException if the document's root maps to another type.
		return (ProjectDesc) Unmarshaller.unmarshal(ProjectDesc.class, reader);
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
