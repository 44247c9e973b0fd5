package com.dravera.ie.diagnostic.winpro;

import com.dravera.ie.diagnostic.winpro.types.DataType;
import com.dravera.ie.diagnostic.winpro.types.InputOutput;
import com.dravera.ie.diagnostic.winpro.types.Mode;

/**
 * Operand is a Castor-bound XML value object. Object fields stay null until set, and the int index
 * is paired with a has-flag so that an unset index can be told apart from an index of 0.
 */
public class Operand implements java.io.Serializable {


	//--------------------------/
	//- Class/Member Variables -/
	//--------------------------/

	private static final long serialVersionUID = -3678836443727803734L;

	/**
	 * Address.
	 */
	private java.lang.String _address;

	/**
	 * Type.
	 */
	private Mode _mode;

	/**
	 * DataType.
	 */
	private DataType _dataType;

	/**
	 * Access status.
	 */
	private InputOutput _inputOutput;

	/**
	 * Index.
	 */
	private int _index;

	/**
	 * keeps track of state for field: _index
	 */
	private boolean _has_index;

	/**
	 * UserType.
	 */
	private java.lang.String _userType;

	/**
	 * EquipId.
	 */
	private EquipId _equipId;

	/**
	 * EquipDesc.
	 */
	private EquipDesc _equipDesc;

	/**
	 * Attention handle.
	 */
	private MMX _MMX;


	//----------------/
	//- Constructors -/
	//----------------/

	public Operand() {
		// No fields are initialised here. Every reference field starts null, the index is 0 and
		// hasIndex() is false.
		super();
	} //-- com.dravera.ie.diagnostic.winpro.Operand()


	//-----------/
	//- Methods -/
	//-----------/

	public void deleteIndex()
	{
		// This only clears the presence flag. The stored index value is kept, so getIndex() still
		// returns the last value set.
		this._has_index= false;
	} //-- void deleteIndex() 

	/**
	 * Get Address.
	 * 
	 * @return Address.
	 */
	public java.lang.String getAddress()
	{
		return this._address;
	} //-- java.lang.String getAddress() 

	/**
	 * Get DataType.
	 * 
	 * @return DataType.
	 */
	public DataType getDataType()
	{
		return this._dataType;
	} //-- DataType getDataType() 

	/**
	 * Get EquipDesc.
	 * 
	 * @return EquipDesc.
	 */
	public EquipDesc getEquipDesc()
	{
		return this._equipDesc;
	} //-- EquipDesc getEquipDesc() 

	/**
	 * Get EquipId.
	 * 
	 * @return EquipId.
	 */
	public EquipId getEquipId()
	{
		return this._equipId;
	} //-- EquipId getEquipId() 

	/**
	 * Get Index.
	 * 
	 * @return Index.
	 */
	public int getIndex()
	{
		// This returns 0 when no index was ever set. Check hasIndex() first to tell "unset" from a
		// real 0.
		return this._index;
	} //-- int getIndex() 

	/**
	 * Get Access status.
	 * 
	 * @return Access status.
	 */
	public InputOutput getInputOutput()
	{
		return this._inputOutput;
	} //-- InputOutput getInputOutput() 

	/**
	 * Get Attention handle.
	 * 
	 * @return Attention handle.
	 */
	public MMX getMMX()
	{
		return this._MMX;
	} //-- MMX getMMX() 

	/**
	 * Get Type.
	 * 
	 * @return Type.
	 */
	public Mode getMode()
	{
		return this._mode;
	} //-- Mode getMode() 

	/**
	 * Get UserType.
	 * 
	 * @return UserType.
	 */
	public java.lang.String getUserType()
	{
		return this._userType;
	} //-- java.lang.String getUserType() 

	/**
	 * Method hasIndex.
	 * 
	 * @return true if Index has been set
	 */
	public boolean hasIndex()
	{
		// This is true only after setIndex and until deleteIndex. A fresh instance reports false.
		return this._has_index;
	} //-- boolean hasIndex() 

	/**
	 * 
	 * 
	 * @return true if this object is valid according to the
	 * schema
	 */
	public boolean isValid()
	{
		// Castor's validator reports failure by throwing. This turns that exception into a boolean
		// and drops the detail message.
		try {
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
		// The Writer is neither flushed nor closed here. The caller owns it and its lifetime.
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
	 * Set Address.
	 * 
	 * @param address
	 */
	public void setAddress(java.lang.String address)
	{
		this._address = address;
	} //-- void setAddress(java.lang.String) 

	/**
	 * Set DataType.
	 * 
	 * @param dataType
	 */
	public void setDataType(DataType dataType)
	{
		this._dataType = dataType;
	} //-- void setDataType(DataType) 

	/**
	 * Set EquipDesc.
	 * 
	 * @param equipDesc
	 */
	public void setEquipDesc(EquipDesc equipDesc)
	{
		this._equipDesc = equipDesc;
	} //-- void setEquipDesc(EquipDesc) 

	/**
	 * Set EquipId.
	 * 
	 * @param equipId
	 */
	public void setEquipId(EquipId equipId)
	{
		this._equipId = equipId;
	} //-- void setEquipId(EquipId) 

	/**
	 * Set Index.
	 * 
	 * @param index
	 */
	public void setIndex(int index)
	{
		// The value and its flag are set together. If the flag were left unset, the index could be
		// ignored even though a value was stored.
		this._index = index;
		this._has_index = true;
	} //-- void setIndex(int) 

	/**
	 * Set Access status.
	 * 
	 * @param inputOutput
	 */
	public void setInputOutput(InputOutput inputOutput)
	{
		this._inputOutput = inputOutput;
	} //-- void setInputOutput(InputOutput) 

	/**
	 * Set Attention handle.
	 * 
	 * @param MMX Attention handle.
	 */
	public void setMMX(MMX MMX)
	{
		this._MMX = MMX;
	} //-- void setMMX(MMX) 

	/**
	 * Set Type.
	 * 
	 * @param mode
	 */
	public void setMode(Mode mode)
	{
		this._mode = mode;
	} //-- void setMode(Mode) 

	/**
	 * Set UserType.
	 * 
	 * @param userType
	 */
	public void setUserType(java.lang.String userType)
	{
		this._userType = userType;
	} //-- void setUserType(java.lang.String) 

	/**
	 * Method unmarshal.
	 * 
	 * @param reader
	 * @throws org.exolab.castor.xml.MarshalException if object
	 * is null or if any SAXException is thrown during marshaling
	 * @throws org.exolab.castor.xml.ValidationException if this
	 * object is an invalid instance according to the schema
	 * @return the unmarshaled com.dravera.ie.diagnostic.winpro.Operand
	 */
	public static java.lang.Object unmarshal(java.io.Reader reader)
	throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException
	{
		// The cast narrows Castor's Object result, but the declared return type is still Object,
		// so callers must cast again.
		return (com.dravera.ie.diagnostic.winpro.Operand) org.exolab.castor.xml.Unmarshaller.unmarshal(com.dravera.ie.diagnostic.winpro.Operand.class, reader);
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
		// A new Validator is built on every call, so no validation state is shared between calls
		// or threads.
		org.exolab.castor.xml.Validator validator = new org.exolab.castor.xml.Validator();
		validator.validate(this);
	} //-- void validate() 

}
