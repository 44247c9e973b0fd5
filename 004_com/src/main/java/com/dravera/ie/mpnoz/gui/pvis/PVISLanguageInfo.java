package com.dravera.ie.mpnoz.gui.pvis;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;

/**
 * The representation of multiple language configurations. Every configuration
 * has a title/reference and a text, and one of them can be referenced as the
 * selected language.
 */
public class PVISLanguageInfo implements java.io.Serializable
{
	/**
	 * Never null: it is created in the constructor and afterwards only edited or cleared, never
	 * reassigned.
	 */
	private List<PVISLanguage> _PVISLanguageList;

	/**
	 * The language identifier of the currently selected language.
	 */
	private java.lang.String selectedLanguageReference;

	public PVISLanguageInfo()
	{
		super();
		_PVISLanguageList = new ArrayList<PVISLanguage>();
	}

	/**
	 * @param _vPVISLanguage
	 */
	public void addPVISLanguage(PVISLanguage _vPVISLanguage)
	{
		// Nulls and duplicates are accepted. The list performs no checks.
		_PVISLanguageList.add(_vPVISLanguage);
	}

	/**
	 * @param index
	 * @param _vPVISLanguage
	 */
	public void addPVISLanguage(int index, PVISLanguage _vPVISLanguage)
	{
		// The index may equal the current count, which appends. Outside 0..count, ArrayList throws
		// IndexOutOfBoundsException.
		_PVISLanguageList.add(index, _vPVISLanguage);
	}

	/**
	 * Method enumeratePVISLanguage.
	 *
	 * @return an Enumeration over all elements of this collection
	 */
	public Enumeration<? extends PVISLanguage> enumeratePVISLanguage()
	{
		// Both the enumeration and the iterator read the live list. Changing the list while using
		// them makes the next step throw ConcurrentModificationException.
		return Collections.enumeration(_PVISLanguageList);
	}

	/**
	 * Method getPVISLanguage.
	 *
	 * @param index
	 *
	 * @return the value of the PVISLanguage element at the given, 0 based, index.
	 */

	public PVISLanguage getPVISLanguage(int index) throws IndexOutOfBoundsException
	{
		// On an empty list every index fails, and the message reads "[0..-1]".
		if ((index < 0) || (index >= _PVISLanguageList.size()))
		{
			throw new IndexOutOfBoundsException("getPVISLanguage: Index value '"
					+ index + "' not in range [0.." + (_PVISLanguageList.size() - 1) + "]");
		}

		return _PVISLanguageList.get(index);
	}

	/**
	 * Method getPVISLanguage.Returns the contents of the collection in an Array.
	 * A 0-length Array of the correct type is passed into the API call, so the
	 * Array returned is of exactly the correct length.
	 *
	 * @return this collection as an Array
	 */

	public PVISLanguage[] getPVISLanguage()
	{
		// Passing a zero-length array makes toArray allocate a new array of exactly the list's
		// size. The elements are shared, not copied.
		PVISLanguage array[] = new PVISLanguage[0];
		return _PVISLanguageList.toArray(array);
	}

	/**
	 * Method getPVISLanguageCount.
	 *
	 * @return the size of this collection
	 */
	public int getPVISLanguageCount()
	{
		return _PVISLanguageList.size();
	}

	/**
	 * Returns the language identifier of the currently selected language.
	 *
	 * @return the language identifier of the currently selected language.
	 */
	public java.lang.String getSelectedLanguageReference()
	{
		return this.selectedLanguageReference;
	}

	/**
	 * Method isValid.
	 *
	 * @return true if this object is valid according to the schema
	 */
	public boolean isValid()
	{
		try
		{
			validate();
		}
		catch (org.exolab.castor.xml.ValidationException vex)
		{
			return false;
		}
		return true;
	}

	/**
	 * Method iteratePVISLanguage.
	 *
	 * @return an Iterator over all elements of this collection
	 */
	public java.util.Iterator<? extends PVISLanguage> iteratePVISLanguage()
	{
		return _PVISLanguageList.iterator();
	}

	/**
	 * Method marshal.
	 *
	 * @param out
	 */
	public void marshal(java.io.Writer out)
			throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException
	{
		org.exolab.castor.xml.Marshaller.marshal(this, out);
	}

	/**
	 * Method marshal.
	 *
	 * @param handler
	 */
	public void marshal(org.xml.sax.ContentHandler handler)
			throws java.io.IOException, org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException
	{
		org.exolab.castor.xml.Marshaller.marshal(this, handler);
	}

	public void removeAllPVISLanguage()
	{
		_PVISLanguageList.clear();
	}

	/**
	 * @param vPVISLanguage
	 *
	 * @return true if the object was removed from the collection.
	 */
	public boolean removePVISLanguage(PVISLanguage vPVISLanguage)
	{
		// Removes only the first element equal to the argument. No class shown here overrides
		// equals, so this matches by identity.
		return _PVISLanguageList.remove(vPVISLanguage);
	}

	/**
	 * @param index
	 *
	 * @return the element removed from the collection
	 */
	public PVISLanguage removePVISLanguageAt(int index)
	{
		// No range check of its own. An out-of-range index throws IndexOutOfBoundsException from
		// ArrayList.
		return _PVISLanguageList.remove(index);
	}

	/**
	 * @param index
	 * @param vPVISLanguage
	 */
	public void setPVISLanguage(int index, PVISLanguage vPVISLanguage) throws IndexOutOfBoundsException
	{
		// Unlike add(index, ...), an index equal to the count is rejected, so this can replace but
		// never append.
		if ((index < 0) || (index >= _PVISLanguageList.size()))
		{
			throw new IndexOutOfBoundsException("setPVISLanguage: Index value '"
					+ index + "' not in range [0.." + (_PVISLanguageList.size() - 1) + "]");
		}

		_PVISLanguageList.set(index, vPVISLanguage);
	}

	/**
	 * @param vaPVISLanguage
	 */
	public void setPVISLanguage(PVISLanguage[] vaPVISLanguage)
	{
		// -- copy array
		_PVISLanguageList.clear();

		// A null array throws NullPointerException only after the list has already been cleared,
		// leaving it empty.
		for (int i = 0; i < vaPVISLanguage.length; i++)
		{
			_PVISLanguageList.add(vaPVISLanguage[i]);
		}
	}

	/**
	 * Sets the language identifier of the currently selected language.
	 *
	 * @param selectedLanguageReference
	 */
	public void setSelectedLanguageReference(java.lang.String selectedLanguageReference)
	{
		// Not checked against the refNames in the list, so it may name a language that is absent.
		this.selectedLanguageReference = selectedLanguageReference;
	}

	/**
	 * Method unmarshal.
	 *
	 * @param reader
	 *
	 * @return the unmarshalled object.
	 */
	public static PVISLanguageInfo unmarshal(java.io.Reader reader)
			throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException
	{
		return (PVISLanguageInfo) org.exolab.castor.xml.Unmarshaller.unmarshal(
				com.dravera.ie.mpnoz.gui.pvis.PVISLanguageInfo.class, reader);
	}

	/**
	 * Method validate.
	 *
	 * @throws org.exolab.castor.xml.ValidationException
	 */
	public void validate() throws org.exolab.castor.xml.ValidationException
	{
		org.exolab.castor.xml.Validator validor = new org.exolab.castor.xml.Validator();
		validor.validate(this);
	}
}
