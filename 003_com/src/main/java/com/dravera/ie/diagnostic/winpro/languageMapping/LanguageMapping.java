/*
 * Describes a language mapping for Castor XML binding: five string fields (project name, timestamp
 * and three version strings) plus an ordered, Vector-backed list of Language entries. The strings
 * are stored as given; nothing here parses the timestamp or compares the versions. The list
 * methods work like SSNR's group list: append, insert, indexed get and set, removal, bulk replace
 * and a copy-out array, with no cap on size. Whole-object work goes through Castor: marshal writes
 * to a Writer or SAX ContentHandler, unmarshal reads from a Reader, and validate or isValid check
 * the current state.
 */
package com.dravera.ie.diagnostic.winpro.languageMapping;

import java.util.Enumeration;
import java.util.Vector;

public class LanguageMapping implements java.io.Serializable {
	private String _projectName;
	private String _timestamp;
	private String _languageMappingVersion;
	private String _winproVersion;
	private String _sysFilesVersion;
	/**
	 * Created in the constructor and only ever cleared, never replaced, so it is never null.
	 */
	private Vector _languageList;

	public LanguageMapping() {
		super();
		_languageList = new Vector();
	}

	public void addLanguage(Language vLanguage)
			throws java.lang.IndexOutOfBoundsException {
		// No size cap on languages; the new entry always goes to the end.
		_languageList.addElement(vLanguage);
	}

	public void addLanguage(int index, Language vLanguage)
			throws java.lang.IndexOutOfBoundsException {
		// Inserting at index shifts the entry there and all later ones up by one; an index equal
		// to the size appends.
		_languageList.insertElementAt(vLanguage, index);
	}

	public Enumeration enumerateLanguage() {
		return _languageList.elements();
	}

	public Language getLanguage(int index)
			throws java.lang.IndexOutOfBoundsException {
		if (index < 0 || index > _languageList.size()) {
			throw new IndexOutOfBoundsException();
		}
		return (Language) _languageList.elementAt(index);
	}

	/**
	 * Builds a new array each call, so callers can change it without affecting the list.
	 */
	public Language[] getLanguage() {
		int size = _languageList.size();
		Language[] mArray = new Language[size];
		for (int index = 0; index < size; index++) {
			mArray[index] = (Language) _languageList.elementAt(index);
		}
		return mArray;
	}

	public int getLanguageCount() {
		return _languageList.size();
	}

	public String getLanguageMappingVersion() {
		return _languageMappingVersion;
	}

	public String getProjectName() {
		return _projectName;
	}

	public String getSysFilesVersion() {
		return _sysFilesVersion;
	}

	public String getTimestamp() {
		return _timestamp;
	}

	public String getWinproVersion() {
		return _winproVersion;
	}

	/**
	 * Converts a ValidationException from validate into false, so callers get a plain yes or no.
	 */
	public boolean isValid() {
		try {
			validate();
		} catch (org.exolab.castor.xml.ValidationException vex) {
			return false;
		}
		return true;
	}

	public void marshal(java.io.Writer out)
			throws org.exolab.castor.xml.MarshalException,
			org.exolab.castor.xml.ValidationException {
		org.exolab.castor.xml.Marshaller.marshal(this, out);
	}

	public void marshal(org.xml.sax.ContentHandler handler)
			throws java.io.IOException,
			org.exolab.castor.xml.MarshalException,
			org.exolab.castor.xml.ValidationException {
		org.exolab.castor.xml.Marshaller.marshal(this, handler);
	}

	public void removeAllLanguage() {
		_languageList.removeAllElements();
	}

	/**
	 * Reads the entry before removing it so it can be returned; later entries move down one
	 * position.
	 */
	public Language removeLanguage(int index) {
		Object obj = _languageList.elementAt(index);
		_languageList.removeElementAt(index);
		return (Language) obj;
	}

	public void setLanguage(int index, Language vLanguage)
			throws java.lang.IndexOutOfBoundsException {
		if (index < 0 || index > _languageList.size()) {
			throw new IndexOutOfBoundsException();
		}
		_languageList.setElementAt(vLanguage, index);
	}

	/**
	 * Replaces the whole list: clears it, then appends the array's entries in order.
	 */
	public void setLanguage(Language[] languageArray) {
		_languageList.removeAllElements();
		for (int i = 0; i < languageArray.length; i++) {
			_languageList.addElement(languageArray[i]);
		}
	}

	public void setLanguageMappingVersion(String languageMappingVersion) {
		_languageMappingVersion = languageMappingVersion;
	}

	public void setProjectName(String projectName) {
		_projectName = projectName;
	}

	public void setSysFilesVersion(String sysFilesVersion) {
		_sysFilesVersion = sysFilesVersion;
	}

	public void setTimestamp(String timestamp) {
		_timestamp = timestamp;
	}

	public void setWinproVersion(String winproVersion) {
		_winproVersion = winproVersion;
	}

	/**
	 * Passes this class explicitly so Castor maps the root element onto LanguageMapping; the cast
	 * confirms the type before it is returned as Object.
	 */
	public static Object unmarshal(java.io.Reader reader)
			throws org.exolab.castor.xml.MarshalException,
			org.exolab.castor.xml.ValidationException {
		return (LanguageMapping) org.exolab.castor.xml.Unmarshaller
				.unmarshal(
						com.dravera.ie.diagnostic.winpro.languageMapping.LanguageMapping.class,
						reader);
	}

	/**
	 * Uses a new Validator on each call, so no validation state is kept between calls.
	 */
	public void validate() throws org.exolab.castor.xml.ValidationException {
		org.exolab.castor.xml.Validator validator = new org.exolab.castor.xml.Validator();
		validator.validate(this);
	}

}
