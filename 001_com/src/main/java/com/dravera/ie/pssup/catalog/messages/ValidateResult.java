package com.dravera.ie.pssup.catalog.messages;

import java.util.Vector;

/**
 * Class ValidateResult.
 */
public class ValidateResult implements java.io.Serializable {


      //--------------------------/
     //- Class/Member Variables -/
    //--------------------------/

    private int _fsOut;

    /**
     * keeps track of state for field: _fsOut
     */
    private boolean _has_fsOut;

    private int _fsIn;

    /**
     * keeps track of state for field: _fsIn
     */
    private boolean _has_fsIn;

    private int _stOut;

    /**
     * keeps track of state for field: _stOut
     */
    private boolean _has_stOut;

    private int _stIn;

    /**
     * keeps track of state for field: _stIn
     */
    private boolean _has_stIn;

    private int _numSTReadBytes;

    /**
     * keeps track of state for field: _numSTReadBytes
     */
    private boolean _has_numSTReadBytes;

    private int _numSTWriteBytes;

    /**
     * keeps track of state for field: _numSTWriteBytes
     */
    private boolean _has_numSTWriteBytes;

    private int _stOutTotalSize;

    /**
     * keeps track of state for field: _stOutTotalSize
     */
    private boolean _has_stOutTotalSize;

    /**
     * Field _errorList
     */
    private java.util.Vector _errorList;

    /**
     * Field _warningList
     */
    private java.util.Vector _warningList;


      //----------------/
     //- Constructors -/
    //----------------/

    public ValidateResult() {
        super();
        // Both lists start empty, never null, so the counts and enumerations work on a fresh
        // object.
        this._errorList = new Vector();
        this._warningList = new Vector();
    }


      //-----------/
     //- Methods -/
    //-----------/

    /**
     * 
     * 
     * @param vError
     * @throws java.lang.IndexOutOfBoundsException if the index
     * given is outside the bounds of the collection
     */
    public void addError(Error vError)
        throws java.lang.IndexOutOfBoundsException
    {
        _errorList.addElement(vError);
    } //-- void addError(Error) 

    /**
     * 
     * 
     * @param index
     * @param vError
     * @throws java.lang.IndexOutOfBoundsException if the index
     * given is outside the bounds of the collection
     */
    public void addError(int index, Error vError)
        throws java.lang.IndexOutOfBoundsException
    {
        _errorList.insertElementAt(vError, index);
    } //-- void addError(int, Error) 

    /**
     * 
     * 
     * @param vWarning
     * @throws java.lang.IndexOutOfBoundsException if the index
     * given is outside the bounds of the collection
     */
    public void addWarning(Warning vWarning)
        throws java.lang.IndexOutOfBoundsException
    {
        _warningList.addElement(vWarning);
    } //-- void addWarning(Warning) 

    /**
     * 
     * 
     * @param index
     * @param vWarning
     * @throws java.lang.IndexOutOfBoundsException if the index
     * given is outside the bounds of the collection
     */
    public void addWarning(int index, Warning vWarning)
        throws java.lang.IndexOutOfBoundsException
    {
        _warningList.insertElementAt(vWarning, index);
    } //-- void addWarning(int, Warning) 

    /**
     * Method deleteFsIn
     */
    public void deleteFsIn()
    {
        this._has_fsIn= false;
    } //-- void deleteFsIn() 

    /**
     * Method deleteFsOut
     */
    public void deleteFsOut()
    {
        this._has_fsOut= false;
    } //-- void deleteFsOut() 

    /**
     * Method deleteNumSTReadBytes
     */
    public void deleteNumSTReadBytes()
    {
        this._has_numSTReadBytes= false;
    } //-- void deleteNumSTReadBytes() 

    /**
     * Method deleteNumSTWriteBytes
     */
    public void deleteNumSTWriteBytes()
    {
        this._has_numSTWriteBytes= false;
    } //-- void deleteNumSTWriteBytes() 

    /**
     * Method deleteStIn
     */
    public void deleteStIn()
    {
        this._has_stIn= false;
    } //-- void deleteStIn() 

    /**
     * Method deleteStOut
     */
    public void deleteStOut()
    {
        this._has_stOut= false;
    } //-- void deleteStOut() 

    /**
     * Method deleteStOutTotalSize
     */
    public void deleteStOutTotalSize()
    {
        this._has_stOutTotalSize= false;
    } //-- void deleteStOutTotalSize() 

    /**
     * Method enumerateError
     */
    public java.util.Enumeration enumerateError()
    {
        return _errorList.elements();
    } //-- java.util.Enumeration enumerateError() 

    /**
     * Method enumerateWarning
     */
    public java.util.Enumeration enumerateWarning()
    {
        return _warningList.elements();
    } //-- java.util.Enumeration enumerateWarning() 

    /**
     * Method getError
     * 
     * @param index
     * @throws java.lang.IndexOutOfBoundsException if the index
     * given is outside the bounds of the collection
     */
    public Error getError(int index)
        throws java.lang.IndexOutOfBoundsException
    {
        //-- check bounds for index
        if ((index < 0) || (index > _errorList.size())) {
            throw new IndexOutOfBoundsException();
        }
        
        return (Error) _errorList.elementAt(index);
    } //-- Error getError(int) 

    /**
     * Method getError
     */
    public Error[] getError()
    {
        // Copies into a new array, so changing the array does not change the list; an empty list
        // gives a zero-length array.
        int size = _errorList.size();
        Error[] mArray = new Error[size];
        for (int index = 0; index < size; index++) {
            mArray[index] = (Error) _errorList.elementAt(index);
        }
        return mArray;
    } //-- Error[] getError() 

    /**
     * Method getErrorCount
     */
    public int getErrorCount()
    {
        return _errorList.size();
    } //-- int getErrorCount() 

    /**
     * Returns the value of field 'fsIn'.
     * 
     * @return the value of field 'FsIn'.
     */
    public int getFsIn()
    {
        return this._fsIn;
    } //-- int getFsIn() 

    /**
     * Returns the value of field 'fsOut'.
     * 
     * @return the value of field 'FsOut'.
     */
    public int getFsOut()
    {
        return this._fsOut;
    } //-- int getFsOut() 

    /**
     * Returns the value of field 'numSTReadBytes'.
     * 
     * @return the value of field 'NumSTReadBytes'.
     */
    public int getNumSTReadBytes()
    {
        return this._numSTReadBytes;
    } //-- int getNumSTReadBytes() 

    /**
     * Returns the value of field 'numSTWriteBytes'.
     * 
     * @return the value of field 'NumSTWriteBytes'.
     */
    public int getNumSTWriteBytes()
    {
        return this._numSTWriteBytes;
    } //-- int getNumSTWriteBytes() 

    /**
     * Returns the value of field 'stIn'.
     * 
     * @return the value of field 'StIn'.
     */
    public int getStIn()
    {
        return this._stIn;
    } //-- int getStIn() 

    /**
     * Returns the value of field 'stOut'.
     * 
     * @return the value of field 'StOut'.
     */
    public int getStOut()
    {
        return this._stOut;
    } //-- int getStOut() 

    /**
     * Returns the value of field 'stOutTotalSize'.
     * 
     * @return the value of field 'StOutTotalSize'.
     */
    public int getStOutTotalSize()
    {
        return this._stOutTotalSize;
    } //-- int getStOutTotalSize() 

    /**
     * Method getWarning
     * 
     * @param index
     * @throws java.lang.IndexOutOfBoundsException if the index
     * given is outside the bounds of the collection
     */
    public Warning getWarning(int index)
        throws java.lang.IndexOutOfBoundsException
    {
        //-- check bounds for index
        if ((index < 0) || (index > _warningList.size())) {
            throw new IndexOutOfBoundsException();
        }
        
        return (Warning) _warningList.elementAt(index);
    } //-- Warning getWarning(int) 

    /**
     * Method getWarning
     */
    public Warning[] getWarning()
    {
        int size = _warningList.size();
        Warning[] mArray = new Warning[size];
        for (int index = 0; index < size; index++) {
            mArray[index] = (Warning) _warningList.elementAt(index);
        }
        return mArray;
    } //-- Warning[] getWarning() 

    /**
     * Method getWarningCount
     */
    public int getWarningCount()
    {
        return _warningList.size();
    } //-- int getWarningCount() 

    /**
     * Method hasFsIn
     */
    public boolean hasFsIn()
    {
        return this._has_fsIn;
    } //-- boolean hasFsIn() 

    /**
     * Method hasFsOut
     */
    public boolean hasFsOut()
    {
        return this._has_fsOut;
    } //-- boolean hasFsOut() 

    /**
     * Method hasNumSTReadBytes
     */
    public boolean hasNumSTReadBytes()
    {
        return this._has_numSTReadBytes;
    } //-- boolean hasNumSTReadBytes() 

    /**
     * Method hasNumSTWriteBytes
     */
    public boolean hasNumSTWriteBytes()
    {
        return this._has_numSTWriteBytes;
    } //-- boolean hasNumSTWriteBytes() 

    /**
     * Method hasStIn
     */
    public boolean hasStIn()
    {
        return this._has_stIn;
    } //-- boolean hasStIn() 

    /**
     * Method hasStOut
     */
    public boolean hasStOut()
    {
        return this._has_stOut;
    } //-- boolean hasStOut() 

    /**
     * Method hasStOutTotalSize
     */
    public boolean hasStOutTotalSize()
    {
        return this._has_stOutTotalSize;
    } //-- boolean hasStOutTotalSize() 

    /**
     * Method isValid
     */
    public boolean isValid()
    {
        // Turns a validation failure into false; other runtime exceptions still propagate.
        try {
            validate();
        }
        catch (org.exolab.castor.xml.ValidationException vex) {
            return false;
        }
        return true;
    } //-- boolean isValid() 

    /**
     * Method marshal
     * 
     * @param out
     */
    public void marshal(java.io.Writer out)
        throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException
    {
        
        // Marshaller writes this object as XML to the writer.
        org.exolab.castor.xml.Marshaller.marshal(this, out);
    } //-- void marshal(java.io.Writer) 

    /**
     * Method marshal
     * 
     * @param handler
     */
    public void marshal(org.xml.sax.ContentHandler handler)
        throws java.io.IOException, org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException
    {
        
        org.exolab.castor.xml.Marshaller.marshal(this, handler);
    } //-- void marshal(org.xml.sax.ContentHandler) 

    public void removeAllError()
    {
        _errorList.removeAllElements();
    } //-- void removeAllError() 

    public void removeAllWarning()
    {
        _warningList.removeAllElements();
    } //-- void removeAllWarning() 

    /**
     * Method removeError
     * 
     * @param index
     */
    public Error removeError(int index)
    {
        java.lang.Object obj = _errorList.elementAt(index);
        _errorList.removeElementAt(index);
        return (Error) obj;
    } //-- Error removeError(int) 

    /**
     * Method removeWarning
     * 
     * @param index
     */
    public Warning removeWarning(int index)
    {
        java.lang.Object obj = _warningList.elementAt(index);
        _warningList.removeElementAt(index);
        return (Warning) obj;
    } //-- Warning removeWarning(int) 

    /**
     * 
     * 
     * @param index
     * @param vError
     * @throws java.lang.IndexOutOfBoundsException if the index
     * given is outside the bounds of the collection
     */
    public void setError(int index, Error vError)
        throws java.lang.IndexOutOfBoundsException
    {
        //-- check bounds for index
        if ((index < 0) || (index > _errorList.size())) {
            throw new IndexOutOfBoundsException();
        }
        _errorList.setElementAt(vError, index);
    } //-- void setError(int, Error) 

    /**
     * 
     * 
     * @param errorArray
     */
    public void setError(Error[] errorArray)
    {
        //-- copy array
        _errorList.removeAllElements();
        for (int i = 0; i < errorArray.length; i++) {
            _errorList.addElement(errorArray[i]);
        }
    } //-- void setError(Error[]) 

    /**
     * Sets the value of field 'fsIn'.
     * 
     * @param fsIn the value of field 'fsIn'.
     */
    public void setFsIn(int fsIn)
    {
        // Setting the value also marks it present, so a later hasFsIn returns true.
        this._fsIn = fsIn;
        this._has_fsIn = true;
    } //-- void setFsIn(int) 

    /**
     * Sets the value of field 'fsOut'.
     * 
     * @param fsOut the value of field 'fsOut'.
     */
    public void setFsOut(int fsOut)
    {
        this._fsOut = fsOut;
        this._has_fsOut = true;
    } //-- void setFsOut(int) 

    /**
     * Sets the value of field 'numSTReadBytes'.
     * 
     * @param numSTReadBytes the value of field 'numSTReadBytes'.
     */
    public void setNumSTReadBytes(int numSTReadBytes)
    {
        this._numSTReadBytes = numSTReadBytes;
        this._has_numSTReadBytes = true;
    } //-- void setNumSTReadBytes(int) 

    /**
     * Sets the value of field 'numSTWriteBytes'.
     * 
     * @param numSTWriteBytes the value of field 'numSTWriteBytes'.
     */
    public void setNumSTWriteBytes(int numSTWriteBytes)
    {
        this._numSTWriteBytes = numSTWriteBytes;
        this._has_numSTWriteBytes = true;
    } //-- void setNumSTWriteBytes(int) 

    /**
     * Sets the value of field 'stIn'.
     * 
     * @param stIn the value of field 'stIn'.
     */
    public void setStIn(int stIn)
    {
        this._stIn = stIn;
        this._has_stIn = true;
    } //-- void setStIn(int) 

    /**
     * Sets the value of field 'stOut'.
     * 
     * @param stOut the value of field 'stOut'.
     */
    public void setStOut(int stOut)
    {
        this._stOut = stOut;
        this._has_stOut = true;
    } //-- void setStOut(int) 

    /**
     * Sets the value of field 'stOutTotalSize'.
     * 
     * @param stOutTotalSize the value of field 'stOutTotalSize'.
     */
    public void setStOutTotalSize(int stOutTotalSize)
    {
        this._stOutTotalSize = stOutTotalSize;
        this._has_stOutTotalSize = true;
    } //-- void setStOutTotalSize(int) 

    /**
     * 
     * 
     * @param index
     * @param vWarning
     * @throws java.lang.IndexOutOfBoundsException if the index
     * given is outside the bounds of the collection
     */
    public void setWarning(int index, Warning vWarning)
        throws java.lang.IndexOutOfBoundsException
    {
        //-- check bounds for index
        if ((index < 0) || (index > _warningList.size())) {
            throw new IndexOutOfBoundsException();
        }
        _warningList.setElementAt(vWarning, index);
    } //-- void setWarning(int, Warning) 

    /**
     * 
     * 
     * @param warningArray
     */
    public void setWarning(Warning[] warningArray)
    {
        //-- copy array
        _warningList.removeAllElements();
        for (int i = 0; i < warningArray.length; i++) {
            _warningList.addElement(warningArray[i]);
        }
    } //-- void setWarning(Warning[]) 

    /**
     * Method unmarshal
     * 
     * @param reader
     */
    public static java.lang.Object unmarshal(java.io.Reader reader)
        throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException
    {
        // The cast enforces that the XML describes a ValidateResult even though the declared
        // return type is Object.
        return (ValidateResult) org.exolab.castor.xml.Unmarshaller.unmarshal(ValidateResult.class, reader);
    } //-- java.lang.Object unmarshal(java.io.Reader) 

    /**
     * Method validate
     */
    public void validate()
        throws org.exolab.castor.xml.ValidationException
    {
        // A new Validator is made on every call; validation problems arrive as
        // ValidationException.
        org.exolab.castor.xml.Validator validator = new org.exolab.castor.xml.Validator();
        validator.validate(this);
    } //-- void validate() 

}
