package com.dravera.ie.diagnostic.winpro;

/**
 * Responsibility pairs an int responsibility code, which has a presence flag, with a string id and
 * a Name.
 */
public class Responsibility implements java.io.Serializable {


	//--------------------------/
	//- Class/Member Variables -/
	//--------------------------/

	private static final long serialVersionUID = -739743331175317682L;

	/**
	 * Responsibility code.
	 */
	private int _code;

	/**
	 * keeps track of state for field: _code
	 */
	private boolean _has_code;

	/**
	 * Geber internal ID.
	 */
	private java.lang.String _id;

	/**
	 * Clear text.
	 */
	private Name _name;


	//----------------/
	//- Constructors -/
	//----------------/

	public Responsibility() {
		super();
	} //-- com.dravera.ie.diagnostic.winpro.Responsibility()


	//-----------/
	//- Methods -/
	//-----------/

	public void deleteCode()
	{
		// This clears only the presence flag. getCode() keeps the old value.
		this._has_code= false;
	} //-- void deleteCode() 

	/**
	 * Get Responsibility code.
	 * 
	 * @return Responsibility code.
	 */
	public int getCode()
	{
		// This returns 0 when never set. hasCode() tells that apart from a real code 0.
		return this._code;
	} //-- int getCode() 

	/**
	 * Get Geber internal ID.
	 * 
	 * @return Geber internal ID.
	 */
	public java.lang.String getId()
	{
		return this._id;
	} //-- java.lang.String getId() 

	/**
	 * Get Clear text.
	 * 
	 * @return Clear text.
	 */
	public Name getName()
	{
		return this._name;
	} //-- Name getName() 

	/**
	 * Method hasCode.
	 * 
	 * @return true if Code has been set
	 */
	public boolean hasCode()
	{
		return this._has_code;
	} //-- boolean hasCode() 

	/**
	 * 
	 * 
	 * @return true if this object is valid according to the
	 * schema
	 */
	public boolean isValid()
	{
		try {
			// Validation failure becomes false, and the exception detail is lost.
			validate();
		} catch (org.exolab.castor.xml.ValidationException vex) {
			return false;
		}
		return true;
	} //-- boolean isValid() 

	/**
	 * 
	 * 
	 * @param out
	 * @throws org.exolab.castor.xml.MarshalException when
	 * objects contained in this class fail to marshal
	 * @throws org.exolab.castor.xml.ValidationException
	 * 
	 */
	public void marshal(java.io.Writer out)
	throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException
	{
		// The caller owns the Writer and must close it.
		org.exolab.castor.xml.Marshaller.marshal(this, out);
	} //-- void marshal(java.io.Writer) 

	/**
	 * 
	 * 
	 * @param handler
	 * @throws java.io.IOException if an IOException occurs
	 * during marshaling
	 * @throws org.exolab.castor.xml.MarshalException when
	 * objects contained in this class fail to marshal
	 * @throws org.exolab.castor.xml.ValidationException
	 * 
	 */
	public void marshal(org.xml.sax.ContentHandler handler)
	throws java.io.IOException, org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException
	{
		org.exolab.castor.xml.Marshaller.marshal(this, handler);
	} //-- void marshal(org.xml.sax.ContentHandler) 

	/**
	 * Set Responsibility code.
	 * 
	 * @param code Responsibility code.
	 */
	public void setCode(int code)
	{
		// The value and its flag are written together, so a code of 0 still counts as set.
		this._code = code;
		this._has_code = true;
	} //-- void setCode(int) 

	/**
	 * Set Geber internal ID.
	 * 
	 * @param id
	 */
	public void setId(java.lang.String id)
	{
		this._id = id;
	} //-- void setId(java.lang.String) 

	/**
	 * Set Clear text.
	 * 
	 * @param name
	 */
	public void setName(Name name)
	{
		this._name = name;
	} //-- void setName(Name) 

	/**
	 * Method unmarshal.
	 * 
	 * @param reader
	 * @throws org.exolab.castor.xml.MarshalException if object
	 * is null or if any SAXException is thrown during marshaling
	 * @throws org.exolab.castor.xml.ValidationException if this
	 * object is an invalid instance according to the schema
	 * @return the unmarshaled com.dravera.ie.diagnostic.winpro.Responsibility
	 */
	public static java.lang.Object unmarshal(java.io.Reader reader)
	throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException
	{
		// Callers receive Object and must cast to Responsibility.
		return (com.dravera.ie.diagnostic.winpro.Responsibility) org.exolab.castor.xml.Unmarshaller.unmarshal(com.dravera.ie.diagnostic.winpro.Responsibility.class, reader);
	} //-- java.lang.Object unmarshal(java.io.Reader) 

	/**
	 * 
	 * 
	 * @throws org.exolab.castor.xml.ValidationException if this
	 * object is an invalid instance according to the schema
	 */
	public void validate()
	throws org.exolab.castor.xml.ValidationException
	{
		// A new Validator is created on each call, so no state is kept between validations.
		org.exolab.castor.xml.Validator validator = new org.exolab.castor.xml.Validator();
		validator.validate(this);
	} //-- void validate() 

}
