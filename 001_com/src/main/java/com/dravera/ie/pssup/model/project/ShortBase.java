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
 * Class ShortBase.
 */
public class ShortBase implements Serializable
{
	
	
	  //--------------------------/
	 //- Class/Member Variables -/
	//--------------------------/
	
	/**
	 * Field _clampList.
	 */
	private Vector _clampList;
	
	
	  //----------------/
	 //- Constructors -/
	//----------------/
	
	public ShortBase() {
		super();
		// The list starts empty and not null, so a new base has zero clamps.
		_clampList = new Vector();
	} //-- com.dravera.ie.pssup.model.project.ShortBase()
	
	
	  //-----------/
	 //- Methods -/
	//-----------/
	
	/**
	 * 
	 * 
	 * @param vClamp
	 */
	public void addClamp(Clamp vClamp)
			throws IndexOutOfBoundsException {
		// No limit is placed on the number of clamps, unlike units in a project.
		_clampList.addElement(vClamp);
	} //-- void addClamp(Clamp) 
	
	/**
	 * 
	 * 
	 * @param index
	 * @param vClamp
	 * @throws IndexOutOfBoundsException if the index
	 * given is outside the bounds of the collection
	 */
	public void addClamp(int index, Clamp vClamp)
			throws IndexOutOfBoundsException {
		// Later clamps shift up by one. An index above the current size throws.
		_clampList.insertElementAt(vClamp, index);
	} //-- void addClamp(int, Clamp) 
	
	/**
	 * 
	 * 
	 * @return Enumeration
	 */
	public Enumeration enumerateClamp(
	) {
		return _clampList.elements();
	} //-- Enumeration enumerateClamp() 
	
	/**
	 * 
	 * 
	 * @param index
	 * @throws IndexOutOfBoundsException if the index
	 * given is outside the bounds of the collection
	 * @return Clamp
	 */
	public Clamp getClamp(int index)
			throws IndexOutOfBoundsException {
		//-- check bounds for index
		if (index < 0 || index > _clampList.size()) {
			throw new IndexOutOfBoundsException();
		}
		
		return (Clamp) _clampList.elementAt(index);
	} //-- Clamp getClamp(int) 
	
	/**
	 * 
	 * 
	 * @return Clamp
	 */
	public Clamp[] getClamp(
	) {
		int size = _clampList.size();
		Clamp[] mArray = new Clamp[size];
		for (int index = 0; index < size; index++) {
			// Returns a new array in list order. The Clamp objects are shared with the list.
			mArray[index] = (Clamp) _clampList.elementAt(index);
		}
		return mArray;
	} //-- Clamp[] getClamp() 
	
	/**
	 * 
	 * 
	 * @return int
	 */
	public int getClampCount(
	) {
		return _clampList.size();
	} //-- int getClampCount() 
	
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
			// A validation failure becomes false. Other runtime errors still propagate.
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
	 */
	public void removeAllClamp(
	) {
		_clampList.removeAllElements();
	} //-- void removeAllClamp() 
	
	/**
	 * 
	 * 
	 * @param index
	 */
	public Clamp removeClamp(int index) {
		Object obj = _clampList.elementAt(index);
		// The clamp is read before removal so it can be returned. A bad index throws without
		// changing the list.
		_clampList.removeElementAt(index);
		return (Clamp) obj;
	} //-- Clamp removeClamp(int) 
	
	/**
	 * 
	 * 
	 * @param index
	 * @param vClamp
	 * @throws IndexOutOfBoundsException if the index
	 * given is outside the bounds of the collection
	 */
	public void setClamp(int index, Clamp vClamp)
			throws IndexOutOfBoundsException {
		//-- check bounds for index
		if (index < 0 || index > _clampList.size()) {
			throw new IndexOutOfBoundsException();
		}
		_clampList.setElementAt(vClamp, index);
	} //-- void setClamp(int, Clamp) 
	
	/**
	 * 
	 * 
	 * @param clampArray
	 */
	public void setClamp(Clamp[] clampArray) {
		//-- copy array
		_clampList.removeAllElements();
		// Clears the list, then copies each entry in order. A null array throws only after the
		// list is emptied.
		for (int i = 0; i < clampArray.length; i++) {
			_clampList.addElement(clampArray[i]);
		}
	} //-- void setClamp(Clamp[]) 
	
	/**
	 * Method unmarshal.
	 * 
	 * @param reader
	 * @throws MarshalException if object is
	 * null or if any SAXException is thrown during marshaling
	 * @throws ValidationException if this
	 * object is an invalid instance according to the schema
	 * @return the unmarshalled ShortBase
	 */
	public static Object unmarshal(
			Reader reader)
			throws MarshalException,
			ValidationException {
		// A stream whose root is not a ShortBase fails at this cast.
		return (ShortBase) Unmarshaller.unmarshal(ShortBase.class, reader);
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
		// Validates the base and each clamp it holds against their descriptors.
		validator.validate(this);
	} //-- void validate() 
	
}
