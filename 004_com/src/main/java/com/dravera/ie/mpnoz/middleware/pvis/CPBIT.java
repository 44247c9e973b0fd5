package com.dravera.ie.mpnoz.middleware.pvis;

import java.io.Reader;
import java.io.Serializable;
import java.io.Writer;

import org.exolab.castor.xml.MarshalException;
import org.exolab.castor.xml.Marshaller;
import org.exolab.castor.xml.Unmarshaller;
import org.exolab.castor.xml.ValidationException;
import org.exolab.castor.xml.Validator;
import org.xml.sax.ContentHandler;

/**
 * Class CPBIT.
 */
public class CPBIT implements Serializable
{
    // --------------------------/
    // - Member variables -/
    // --------------------------/

    /**
     * Field value
     */
    private int value;

    /**
     * keeps track of state for field: value
     */
    private boolean _hasvalue;

    /**
     * Field ERR_TEXT
     */
    private ERR_TEXT ERR_TEXT;

    /**
     * Field PRIO
     */
    private PRIO PRIO;

    /**
     * Field SCOPE
     */
    private SCOPE SCOPE;

    /**
     * Field LOCATION
     */
    private LOCATION LOCATION;

    /**
     * Field APK
     */
    private APK APK;

    // ---------------/
    // - Constructors -/
    // ---------------/

    public CPBIT()
    {
        super();
    }

    /**
     * Method deleteValue.
     */
    public void deleteValue()
    {
        // Only the flag is cleared; the old number stays in the field, so getValue still returns
        // it and callers must check hasValue first.
        this._hasvalue = false;
    }

    /**
     * Returns the value of field 'APK'.
     * 
     * @return the value of field 'APK'.
     */
    public APK getAPK()
    {
        return this.APK;
    }

    /**
     * Returns the value of field 'ERR_TEXT'.
     * 
     * @return the value of field 'ERR_TEXT'.
     */
    public ERR_TEXT getERR_TEXT()
    {
        return this.ERR_TEXT;
    }

    /**
     * Returns the value of field 'LOCATION'.
     * 
     * @return the value of field 'LOCATION'.
     */
    public LOCATION getLOCATION()
    {
        return this.LOCATION;
    }

    /**
     * Returns the value of field 'PRIO'.
     * 
     * @return the value of field 'PRIO'.
     */
    public PRIO getPRIO()
    {
        return this.PRIO;
    }

    /**
     * Returns the value of field 'SCOPE'.
     * 
     * @return the value of field 'SCOPE'.
     */
    public SCOPE getSCOPE()
    {
        return this.SCOPE;
    }

    /**
     * Returns the value of field 'value'.
     * 
     * @return the value of field 'value'.
     */
    public int getValue()
    {
        // An int cannot be null, so 0 comes back both for a value never set and for a value set to
        // 0; hasValue tells the two apart.
        return this.value;
    }

    /**
     * Method hasValue.
     * 
     * @return true if the value has been set
     */
    public boolean hasValue()
    {
        return this._hasvalue;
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
        catch (ValidationException vex)
        {
            // Only ValidationException turns into false; other exceptions from validation still
            // propagate.
            return false;
        }
        return true;
    }

    public void marshal(final Writer out) throws MarshalException, ValidationException
    {
        Marshaller.marshal(this, out);
    }

    public void marshal(final ContentHandler handler) throws java.io.IOException,
            MarshalException,
            ValidationException
    {
        Marshaller.marshal(this, handler);
    }

    /**
     * Sets the value of field 'APK'.
     * 
     * @param APK
     *            the value of field 'APK'.
     */
    public void setAPK(final APK APK)
    {
        // Each field shares its name with its own type. The parameter shadows the field, so this.
        // is what makes the assignment reach the field.
        this.APK = APK;
    }

    /**
     * Sets the value of field 'ERR_TEXT'.
     * 
     * @param ERR_TEXT
     *            the value of field 'ERR_TEXT'.
     */
    public void setERR_TEXT(final ERR_TEXT ERR_TEXT)
    {
        this.ERR_TEXT = ERR_TEXT;
    }

    /**
     * Sets the value of field 'LOCATION'.
     * 
     * @param LOCATION
     *            the value of field 'LOCATION'.
     */
    public void setLOCATION(final LOCATION LOCATION)
    {
        this.LOCATION = LOCATION;
    }

    /**
     * Sets the value of field 'PRIO'.
     * 
     * @param PRIO
     *            the value of field 'PRIO'.
     */
    public void setPRIO(final PRIO PRIO)
    {
        this.PRIO = PRIO;
    }

    /**
     * Sets the value of field 'SCOPE'.
     * 
     * @param SCOPE
     *            the value of field 'SCOPE'.
     */
    public void setSCOPE(final SCOPE SCOPE)
    {
        this.SCOPE = SCOPE;
    }

    /**
     * Sets the value of field 'value'.
     * 
     * @param value
     *            the value of field 'value'.
     */
    public void setValue(final int value)
    {
        // Setting the flag together with the number is what lets hasValue separate setValue(0)
        // from an unset value. For example, new CPBIT() gives hasValue false and getValue 0; after
        // setValue(0), hasValue is true and getValue is still 0.
        this.value = value;
        this._hasvalue = true;
    }

    /**
     * Method unmarshal.
     * 
     * @param reader
     * @return the unmarshaled com.dravera.ie.mpnoz.middleware.pvis.CPBIT
     */
    public static com.dravera.ie.mpnoz.middleware.pvis.CPBIT unmarshal(final Reader reader)
            throws MarshalException,
            ValidationException
    {
        // The cast holds because the unmarshaller is asked for exactly this class.
        return (com.dravera.ie.mpnoz.middleware.pvis.CPBIT) Unmarshaller.unmarshal(com.dravera.ie.mpnoz.middleware.pvis.CPBIT.class,
                reader);
    }

    /**
     * Method validate.
     */
    public void validate() throws ValidationException
    {
        Validator validator = new Validator();
        validator.validate(this);
    }

}
