package com.dravera.ie.pvis.filepaths;

/**
 * Class Paths.
 */
public class Paths implements java.io.Serializable {

	/**
	 * Order matters: indexes used by get, set and remove refer to positions in this Vector.
	 */
	private java.util.Vector _filePathList;

	public Paths() {
		super();
		this._filePathList = new java.util.Vector();
	}

	public void addFilePath(FilePath vFilePath)
		throws java.lang.IndexOutOfBoundsException {
		this._filePathList.addElement(vFilePath);
	}

	public void addFilePath(int index, FilePath vFilePath)
		throws java.lang.IndexOutOfBoundsException {
		// Vector allows index up to size and appends there; anything beyond throws
		// ArrayIndexOutOfBoundsException.
		this._filePathList.insertElementAt(vFilePath, index);
	}

	/**
	 *  Enumeration of objects
	 */
	public java.util.Enumeration enumerateFilePath() {
		return this._filePathList.elements();
	}

	public FilePath getFilePath(int index)
		throws java.lang.IndexOutOfBoundsException {
		//-- check bounds for index
		if (index < 0 || index > this._filePathList.size()) {
			// An index equal to size passes this check, and elementAt then throws
			// ArrayIndexOutOfBoundsException instead.
			throw new IndexOutOfBoundsException();
		}

		return (FilePath) _filePathList.elementAt(index);
	}

	public FilePath[] getFilePath() {
		// Returns a new array each call; an empty list gives a zero-length array, never null.
		int size = this._filePathList.size();
		FilePath[] mArray = new FilePath[size];
		for (int index = 0; index < size; index++) {
			mArray[index] = (FilePath) _filePathList.elementAt(index);
		}
		return mArray;
	}

	public int getFilePathCount() {
		return this._filePathList.size();
	}

	/**
	 * Method isValid.
	 * 
	 * @return boolean
	 */
	public boolean isValid() {
		try {
			this.validate();
		} catch (org.exolab.castor.xml.ValidationException vex) {
			return false;
		}
		return true;
	}

	/**
	 * Method marshal.
	 * 
	 * @param out
	 * @throws org.exolab.castor.xml.MarshalException
	 *             if object is null or if any SAXException is thrown during
	 *             marshaling
	 * @throws org.exolab.castor.xml.ValidationException
	 *             if this object is an invalid instance according to the
	 *             schema
	 */
	public void marshal(java.io.Writer out)
		throws
			org.exolab.castor.xml.MarshalException,
			org.exolab.castor.xml.ValidationException {

		org.exolab.castor.xml.Marshaller.marshal(this, out);
	}

	/**
	 * Method marshal.
	 * 
	 * @param handler
	 * @throws java.io.IOException
	 *             if an IOException occurs during marshaling
	 * @throws org.exolab.castor.xml.ValidationException
	 *             if this object is an invalid instance according to the
	 *             schema
	 * @throws org.exolab.castor.xml.MarshalException
	 *             if object is null or if any SAXException is thrown during
	 *             marshaling
	 */
	public void marshal(org.xml.sax.ContentHandler handler)
		throws
			java.io.IOException,
			org.exolab.castor.xml.MarshalException,
			org.exolab.castor.xml.ValidationException {

		org.exolab.castor.xml.Marshaller.marshal(this, handler);
	}

	public void removeAllFilePath() {
		this._filePathList.removeAllElements();
	}

	public FilePath removeFilePath(int index) {
		// Looking up first makes a bad index throw before anything is removed.
		java.lang.Object obj = this._filePathList.elementAt(index);
		this._filePathList.removeElementAt(index);
		return (FilePath) obj;
	}

	public void setFilePath(int index, FilePath vFilePath)
		throws java.lang.IndexOutOfBoundsException {
		//-- check bounds for index
		if (index < 0 || index > this._filePathList.size()) {
			// As in getFilePath, index equal to size passes here and the Vector throws.
			throw new IndexOutOfBoundsException();
		}
		this._filePathList.setElementAt(vFilePath, index);
	}

	public void setFilePath(FilePath[] filePathArray) {
		//-- copy array
		this._filePathList.removeAllElements();
		// The old entries are already cleared, so a null array throws here and leaves the list
		// empty.
		for (int i = 0; i < filePathArray.length; i++) {
			this._filePathList.addElement(filePathArray[i]);
		}
	}

	/**
	 * Method unmarshal.
	 * 
	 * @param reader
	 * @throws org.exolab.castor.xml.MarshalException
	 *             if object is null or if any SAXException is thrown during
	 *             marshaling
	 * @throws org.exolab.castor.xml.ValidationException
	 *             if this object is an invalid instance according to the
	 *             schema
	 * @return the unmarshaled Paths
	 */
	public static java.lang.Object unmarshal(java.io.Reader reader)
		throws
			org.exolab.castor.xml.MarshalException,
			org.exolab.castor.xml.ValidationException {
		// Castor builds the Paths and its FilePath children from the reader; a root of another
		// class fails the cast.
		return (Paths) org
			.exolab
			.castor
			.xml
			.Unmarshaller
			.unmarshal(
				com.dravera.ie.pvis.filepaths.Paths.class,
				reader);
	}

	/**
	 * Method validate.
	 * 
	 * @throws org.exolab.castor.xml.ValidationException
	 *             if this object is an invalid instance according to the
	 *             schema
	 */
	public void validate()
		throws org.exolab.castor.xml.ValidationException {
		org.exolab.castor.xml.Validator validator =
			new org.exolab.castor.xml.Validator();
		validator.validate(this);
	}

}
