/*
 * Defines a closed set of named values, each instance pairing an int code with the exact string
 * used in the XML. During class loading the constants are built first, then init fills a Hashtable
 * keyed by that string. valueOf looks strings up in that table and enumerate lists its values,
 * while toString and getType read back each pair. Only the private constructor creates instances,
 * so the twelve constants below are the only values this class makes.
 */
package com.dravera.ie.pssup.model.project.types;

import java.util.Hashtable;

public class CompressionPIType implements java.io.Serializable {


      //----------------/
     //- Constructors -/
    //----------------/

    private CompressionPIType(final int type, final String value) {
        super();
        // Field initializers for type and stringValue run right after super() returns, so these
        // assignments overwrite the -1 and null defaults declared at the bottom.
        this.type = type;
        this.stringValue = value;
    } //-- com.dravera.ie.pssup.model.project.types.CompressionPIType(int, java.lang.String)


      //-----------/
     //- Methods -/
    //-----------/

    /**
     * Method enumerate
     * 
     * Returns an enumeration of all possible instances of
     * CompressionPIType
     * 
     * @return Enumeration
     */
    public static java.util.Enumeration enumerate()
    {
        // Values come out in the Hashtable's own order, which follows neither the type codes nor
        // the order of the puts in init.
        return _memberTable.elements();
    } //-- java.util.Enumeration enumerate() 

    /**
     * Method getType
     * 
     * Returns the type of this CompressionPIType
     * 
     * @return int
     */
    public int getType()
    {
        return this.type;
    } //-- int getType() 

    /**
     * Method init
     * 
     */
    private static java.util.Hashtable init()
    {
        // init runs from the initializer of _memberTable, which sits after every constant, so each
        // constant already exists here; Hashtable rejects null values, so moving that field above
        // the constants would make put throw and class loading fail.
        Hashtable members = new Hashtable();
        members.put("NA", NA);
        members.put("FS_DOZ_O", FS_DOZ_O);
        members.put("FS_PIO", FS_PIO);
        members.put("FS_DOZ_I", FS_DOZ_I);
        members.put("FS_PII", FS_PII);
        // The key differs in case from the constant's name: valueOf("FS_PII_Enabled") returns
        // FS_PII_ENABLED with code 5, while valueOf("FS_PII_ENABLED") throws.
        members.put("FS_PII_Enabled", FS_PII_ENABLED);
        members.put("ST_PIO", ST_PIO);
        members.put("ST_PII", ST_PII);
        members.put("STA_PIO", STA_PIO);
        members.put("STA_PII", STA_PII);
        members.put("STA_PIIO", STA_PIIO);
        members.put("ST_DIAG_WITH_STATUS", ST_DIAG_WITH_STATUS);
        return members;
    } //-- java.util.Hashtable init() 

    /**
     * Method toString
     * 
     * Returns the String representation of this CompressionPIType
     * 
     * @return String
     */
    public java.lang.String toString()
    {
        // Returns the same string used as the key in init, so valueOf(x.toString()) gives back x
        // for each constant.
        return this.stringValue;
    } //-- java.lang.String toString() 

    /**
     * Method valueOf
     * 
     * Returns the CompressionPIType for the given String
     * value.
     * 
     * @param string
     */
    public static com.dravera.ie.pssup.model.project.types.CompressionPIType valueOf(final java.lang.String string)
    {
        Object obj = null;
        // A null argument skips the lookup, since Hashtable.get throws NullPointerException on a
        // null key, and falls through to the error below.
        if (string != null) {
            obj = _memberTable.get(string);
        }
        if (obj == null) {
            // For null input the message reads 'null' is not a valid CompressionPIType, because
            // string concatenation prints null.
            String err = "'" + string 
                + "' is not a valid CompressionPIType";
            throw new IllegalArgumentException(err);
        }
        // Every value put into the table by init is a CompressionPIType, so this cast matches
        // whatever the lookup found.
        return (CompressionPIType) obj;
    } //-- com.dravera.ie.pssup.model.project.types.CompressionPIType valueOf(java.lang.String) 


      //-------------/
     //- Constants -/
    //-------------/

    public static final int FS_DOZ_I_TYPE = 3;

    public static final com.dravera.ie.pssup.model.project.types.CompressionPIType FS_DOZ_I = new com.dravera.ie.pssup.model.project.types.CompressionPIType(FS_DOZ_I_TYPE, "FS_DOZ_I");

    public static final int FS_DOZ_O_TYPE = 1;

    public static final com.dravera.ie.pssup.model.project.types.CompressionPIType FS_DOZ_O = new com.dravera.ie.pssup.model.project.types.CompressionPIType(FS_DOZ_O_TYPE, "FS_DOZ_O");

    public static final int FS_PII_TYPE = 4;

    public static final com.dravera.ie.pssup.model.project.types.CompressionPIType FS_PII = new com.dravera.ie.pssup.model.project.types.CompressionPIType(FS_PII_TYPE, "FS_PII");

    public static final int FS_PIO_TYPE = 2;

    public static final com.dravera.ie.pssup.model.project.types.CompressionPIType FS_PIO = new com.dravera.ie.pssup.model.project.types.CompressionPIType(FS_PIO_TYPE, "FS_PIO");

    public static final int FS_PII_ENABLED_TYPE = 5;

    public static final com.dravera.ie.pssup.model.project.types.CompressionPIType FS_PII_ENABLED = new com.dravera.ie.pssup.model.project.types.CompressionPIType(FS_PII_ENABLED_TYPE, "FS_PII_Enabled");

    public static final int NA_TYPE = 0;

    /**
     * NA carries code 0; across the twelve constants the codes cover 0 to 11, each exactly once.
     */
    public static final com.dravera.ie.pssup.model.project.types.CompressionPIType NA = new com.dravera.ie.pssup.model.project.types.CompressionPIType(NA_TYPE, "NA");

    public static final int ST_DIAG_WITH_STATUS_TYPE = 11;

    public static final com.dravera.ie.pssup.model.project.types.CompressionPIType ST_DIAG_WITH_STATUS = new com.dravera.ie.pssup.model.project.types.CompressionPIType(ST_DIAG_WITH_STATUS_TYPE, "ST_DIAG_WITH_STATUS");

    public static final int STA_PII_TYPE = 9;

    public static final com.dravera.ie.pssup.model.project.types.CompressionPIType STA_PII = new com.dravera.ie.pssup.model.project.types.CompressionPIType(STA_PII_TYPE, "STA_PII");

    public static final int STA_PIO_TYPE = 8;

    public static final com.dravera.ie.pssup.model.project.types.CompressionPIType STA_PIO = new com.dravera.ie.pssup.model.project.types.CompressionPIType(STA_PIO_TYPE, "STA_PIO");

    public static final int STA_PIIO_TYPE = 10;

    public static final com.dravera.ie.pssup.model.project.types.CompressionPIType STA_PIIO = new com.dravera.ie.pssup.model.project.types.CompressionPIType(STA_PIIO_TYPE, "STA_PIIO");

    public static final int ST_PII_TYPE = 7;

    public static final com.dravera.ie.pssup.model.project.types.CompressionPIType ST_PII = new com.dravera.ie.pssup.model.project.types.CompressionPIType(ST_PII_TYPE, "ST_PII");

    public static final int ST_PIO_TYPE = 6;

    public static final com.dravera.ie.pssup.model.project.types.CompressionPIType ST_PIO = new com.dravera.ie.pssup.model.project.types.CompressionPIType(ST_PIO_TYPE, "ST_PIO");

      //---------------------------------/
     //- Private fields and methods     -/
    //---------------------------------/

    private static java.util.Hashtable _memberTable = init();
    /**
     * After construction this -1 is never seen through getType, since the constructor body
     * replaces it.
     */
    private int type = -1;
    private java.lang.String stringValue = null;

}
