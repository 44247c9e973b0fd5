package com.dravera.ie.mpnoz.middleware.pvis;

import org.exolab.castor.xml.Marshaller;
import org.exolab.castor.xml.Unmarshaller;
import org.exolab.castor.xml.Validator;

/**
 * Class ITEM.
 * 
 */
public class ITEM implements java.io.Serializable {


      //--------------------------/
     //- Class/Member Variables -/
    //--------------------------/

    /**
     * Attribute id
     */
    private java.lang.String id;

    /**
     * Attribute tableindex
     */
    private java.lang.String tableindex;

    /**
     * Field DEVICE
     */
    private DEVICE DEVICE;

    /**
     * Field LOCATION
     */
    private LOCATION LOCATION;

    /**
     * Field LOCDESC
     */
    private LOCDESC LOCDESC;

    /**
     * Field CONNECTIONPOINT_TYPE
     */
    private CONNECTIONPOINT_TYPE CONNECTIONPOINT_TYPE;

    /**
     * Field SOFTWAREBLOCK_TYPE
     */
    private SOFTWAREBLOCK_TYPE SOFTWAREBLOCK_TYPE;

    /**
     * Field PARAM
     */
    private java.lang.String PARAM;


      //----------------/
     //- Constructors -/
    //----------------/

    public ITEM() {
        // Holds the attributes id and tableindex, five typed parts, and a PARAM string. All start
        // null, and every setter accepts null. As elsewhere in this package, each part's field
        // carries its type's name.
        super();
    }


      //-----------/
     //- Methods -/
    //-----------/

    /**
     * Returns the value of field 'CONNECTIONPOINT_TYPE'.
     * 
     * @return the value of field 'CONNECTIONPOINT_TYPE'.
     */
    public CONNECTIONPOINT_TYPE getCONNECTIONPOINT_TYPE()
    {
        return this.CONNECTIONPOINT_TYPE;
    }

    /**
     * Returns the value of field 'DEVICE'.
     * 
     * @return the value of field 'DEVICE'.
     */
    public DEVICE getDEVICE()
    {
        return this.DEVICE;
    }

    /**
     * Returns the value of field 'id'.
     * 
     * @return the value of field 'id'.
     */
    public java.lang.String getId()
    {
        return this.id;
    }

    /**
     * Returns the value of field 'LOCATION'.
     * 
     * @return the value of field 'LOCATION'.
     */
    public LOCATION getLOCATION()
    {
        // The same LOCATION type is also used as a part of ERROR.
        return this.LOCATION;
    }

    /**
     * Returns the value of field 'LOCDESC'.
     * 
     * @return the value of field 'LOCDESC'.
     */
    public LOCDESC getLOCDESC()
    {
        return this.LOCDESC;
    }

    /**
     * Returns the value of field 'PARAM'.
     * 
     * @return the value of field 'PARAM'.
     */
    public java.lang.String getPARAM()
    {
        // PARAM is a plain string rather than an object of its own type, so it carries no
        // attributes of its own.
        return this.PARAM;
    }

    /**
     * Returns the value of field 'SOFTWAREBLOCK_TYPE'.
     * 
     * @return the value of field 'SOFTWAREBLOCK_TYPE'.
     */
    public SOFTWAREBLOCK_TYPE getSOFTWAREBLOCK_TYPE()
    {
        return this.SOFTWAREBLOCK_TYPE;
    }

    /**
     * Returns the value of field 'tableindex'.
     * 
     * @return the value of field 'Tableindex'.
     */
    public java.lang.String getTableindex()
    {
        return this.tableindex;
    }

    /**
     * Method isValid
     *
     *
     *
     * @return true if this object is valid according to the
     * schema
     */
    public boolean isValid()
    {
        try {
            // Any ValidationException becomes false. Use validate() when the failing part matters.
            validate();
        } catch (org.exolab.castor.xml.ValidationException vex) {
            return false;
        }
        return true;
    }

    /**
     * Method marshal
     *
     *
     *
     * @param out
     */
    public void marshal(final java.io.Writer out)
        throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException
    {
        Marshaller.marshal(this, out);
    }

    /**
     * Method marshal
     *
     *
     *
     * @param handler
     */
    public void marshal(final org.xml.sax.ContentHandler handler)
        throws java.io.IOException, org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException
    {
        Marshaller.marshal(this, handler);
    }

    /**
     * Sets the value of field 'CONNECTIONPOINT_TYPE'.
     * 
     * @param CONNECTIONPOINT_TYPE the value of field
     * 'CONNECTIONPOINT_TYPE'.
     */
    public void setCONNECTIONPOINT_TYPE(final CONNECTIONPOINT_TYPE CONNECTIONPOINT_TYPE)
    {
        this.CONNECTIONPOINT_TYPE = CONNECTIONPOINT_TYPE;
    }

    /**
     * Sets the value of field 'DEVICE'.
     * 
     * @param DEVICE the value of field 'DEVICE'.
     */
    public void setDEVICE(final DEVICE DEVICE)
    {
        this.DEVICE = DEVICE;
    }

    /**
     * Sets the value of field 'id'.
     * 
     * @param id the value of field 'id'.
     */
    public void setId(final java.lang.String id)
    {
        this.id = id;
    }

    /**
     * Sets the value of field 'LOCATION'.
     * 
     * @param LOCATION the value of field 'LOCATION'.
     */
    public void setLOCATION(final LOCATION LOCATION)
    {
        this.LOCATION = LOCATION;
    }

    /**
     * Sets the value of field 'LOCDESC'.
     * 
     * @param LOCDESC the value of field 'LOCDESC'.
     */
    public void setLOCDESC(final LOCDESC LOCDESC)
    {
        this.LOCDESC = LOCDESC;
    }

    /**
     * Sets the value of field 'PARAM'.
     * 
     * @param PARAM the value of field 'PARAM'.
     */
    public void setPARAM(final java.lang.String PARAM)
    {
        this.PARAM = PARAM;
    }

    /**
     * Sets the value of field 'SOFTWAREBLOCK_TYPE'.
     * 
     * @param SOFTWAREBLOCK_TYPE the value of field
     * 'SOFTWAREBLOCK_TYPE'.
     */
    public void setSOFTWAREBLOCK_TYPE(final SOFTWAREBLOCK_TYPE SOFTWAREBLOCK_TYPE)
    {
        this.SOFTWAREBLOCK_TYPE = SOFTWAREBLOCK_TYPE;
    }

    /**
     * Sets the value of field 'tableindex'.
     * 
     * @param tableindex the value of field 'tableindex'.
     */
    public void setTableindex(final java.lang.String tableindex)
    {
        // tableindex is kept as text. Nothing in this class parses it as a number or checks its
        // range.
        this.tableindex = tableindex;
    }

    /**
     * Method unmarshal
     *
     *
     *
     * @param reader
     * @return the unmarshaled ITEM
     */
    public static ITEM unmarshal(final java.io.Reader reader)
        throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException
    {
        // Castor builds a new ITEM from the reader. Unreadable input gives MarshalException, and
        // schema violations give ValidationException.
        return (ITEM) Unmarshaller.unmarshal(ITEM.class, reader);
    }

    /**
     * Method validate
     */
    public void validate()
        throws org.exolab.castor.xml.ValidationException
    {
        Validator validator = new Validator();
        // A new Validator is made per call, so no state is kept between checks.
        validator.validate(this);
    }

}
