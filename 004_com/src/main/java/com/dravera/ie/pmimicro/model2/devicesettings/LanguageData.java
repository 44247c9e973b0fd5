/*
 * Holds one language group for Castor XML binding: a type, the reference of the selected language,
 * and an ordered list of Language entries. DeviceSettings keeps a list of these groups. Entries
 * are added, replaced, removed and read by index through the list accessors. The whole object goes
 * to and from XML with marshal and unmarshal, and validate or isValid checks it against Castor's
 * rules. The selected reference is a plain string and is not checked against the list.
 */
package com.dravera.ie.pmimicro.model2.devicesettings;

import java.io.Reader;
import java.io.Serializable;
import java.io.Writer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;

import org.exolab.castor.xml.MarshalException;
import org.exolab.castor.xml.Marshaller;
import org.exolab.castor.xml.Unmarshaller;
import org.exolab.castor.xml.ValidationException;
import org.exolab.castor.xml.Validator;
import org.xml.sax.ContentHandler;

public class LanguageData implements Serializable {
	private String selectedLanguageReference;
	private String type;
	/**
	 * Created empty in the constructor and never reassigned, so every list method here works on
	 * the same instance.
	 */
	private List<Language> languageList;

	public LanguageData() {
		super();
		languageList = new ArrayList<Language>();
	}

	/**
	 * Appends at the end; ArrayList also accepts null.
	 */
	public void addLanguage(Language vLanguage) throws IndexOutOfBoundsException {
		languageList.add(vLanguage);
	}

	/**
	 * Valid indexes run from 0 to size, and later entries shift up; ArrayList throws
	 * IndexOutOfBoundsException outside that range.
	 */
	public void addLanguage(int index, Language vLanguage) throws IndexOutOfBoundsException {
		languageList.add(index, vLanguage);
	}

	/**
	 * The enumeration reads the live list, so changing the list while it is in use can throw
	 * ConcurrentModificationException.
	 */
	public Enumeration<? extends Language> enumerateLanguage() {
		return Collections.enumeration(languageList);
	}

	/**
	 * For example, with three languages index 3 throws with the message range [0..2].
	 */
	public Language getLanguage(int index) throws IndexOutOfBoundsException {
		if (index >= 0 && index < languageList.size())
			return languageList.get(index);

		throw new IndexOutOfBoundsException("getLanguage: Index value '" + index + "' not in range [0.."
				+ (languageList.size() - 1) + "]");
	}

	/**
	 * Returns a new array, so changing it does not change the list.
	 */
	public Language[] getLanguage() {
		Language languageArray[] = new Language[0];
		return languageList.toArray(languageArray);
	}

	public int getLanguageCount() {
		return languageList.size();
	}

	public String getSelectedLanguageReference() {
		return this.selectedLanguageReference;
	}

	public String getType() {
		return this.type;
	}

	/**
	 * Only ValidationException becomes false; other exceptions propagate to the caller.
	 */
	public boolean isValid() {
		try {
			validate();
		} catch (ValidationException vex) {
			return false;
		}
		return true;
	}

	/**
	 * Removing through this iterator changes the group's own list.
	 */
	public Iterator<? extends Language> iterateLanguage() {
		return languageList.iterator();
	}

	public void marshal(Writer out) throws MarshalException, ValidationException {
		Marshaller.marshal(this, out);
	}

	public void marshal(ContentHandler handler) throws MarshalException, ValidationException {
		Marshaller.marshal(this, handler);
	}

	public void removeAllLanguage() {
		languageList.clear();
	}

	/**
	 * Removes the first entry equal to the argument and returns false when none matches.
	 */
	public boolean removeLanguage(Language vLanguage) {
		return languageList.remove(vLanguage);
	}

	/**
	 * Later entries shift down by one; ArrayList throws for an index outside 0 to size-1.
	 */
	public Language removeLanguageAt(int index) {
		Language obj = languageList.remove(index);
		return obj;
	}

	/**
	 * Replacement only: index must already exist, so this cannot grow the list.
	 */
	public void setLanguage(int index, Language vLanguage) throws IndexOutOfBoundsException {
		if (index < 0 || index >= languageList.size()) {
			throw new IndexOutOfBoundsException("setLanguage: Index value '" + index
					+ "' not in range [0.." + (languageList.size() - 1) + "]");
		}

		languageList.set(index, vLanguage);
	}

	/**
	 * Clears the list first, then copies the array's elements in order.
	 */
	public void setLanguage(Language languageArray[]) {
		languageList.clear();
		for (int i = 0; i < languageArray.length; i++) {
			languageList.add(languageArray[i]);
		}
	}

	public void setSelectedLanguageReference(String selectedLanguageReference) {
		this.selectedLanguageReference = selectedLanguageReference;
	}

	public void setType(String type) {
		this.type = type;
	}

	/**
	 * The returned object is filled from the XML through Castor's class mapping.
	 */
	public static LanguageData unmarshal(Reader reader) throws MarshalException, ValidationException {
		return (LanguageData) Unmarshaller.unmarshal(LanguageData.class, reader);
	}

	public void validate() throws ValidationException {
		Validator validator = new Validator();
		validator.validate(this);
	}
}
