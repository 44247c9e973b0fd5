/*
 * Fixes five named values that pair a code from 0 to 4 with a camel-case string used in the XML.
 * Class loading creates the constants first, then init gathers them in a Hashtable keyed by that
 * string. valueOf resolves strings through it and enumerate returns its values, while toString and
 * getType expose each pair. The private constructor keeps these five constants as the only
 * instances this class makes.
 */
package com.dravera.ie.pssup.model.project.types;

import java.util.Hashtable;

public class ProcessImageType implements java.io.Serializable {


      //----------------/
     //- Constructors -/
    //----------------/

    private ProcessImageType(final int type, final String value) {
        super();
        // Field initializers set -1 and null first, and these assignments then overwrite them.
        this.type = type;
        this.stringValue = value;
    } //-- com.dravera.ie.pssup.model.project.types.ProcessImageType(int, java.lang.String)


      //-----------/
     //- Methods -/
    //-----------/

    /**
     * Method enumerate
     * 
     * Returns an enumeration of all possible instances of
     * ProcessImageType
     * 
     * @return Enumeration
     */
    public static java.util.Enumeration enumerate()
    {
        // Order comes from the Hashtable and may differ from the code order 0 to 4.
        return _memberTable.elements();
    } //-- java.util.Enumeration enumerate() 

    /**
     * Method getType
     * 
     * Returns the type of this ProcessImageType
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
        // The constants are declared before _memberTable, so none is null here; a null would make
        // Hashtable.put throw.
        Hashtable members = new Hashtable();
        members.put("value", VALUE);
        members.put("status", STATUS);
        // Keys are case-sensitive: "valueStatus" gives VALUESTATUS with code 2, while
        // "ValueStatus" or "valuestatus" throws.
        members.put("valueStatus", VALUESTATUS);
        members.put("diagStatus", DIAGSTATUS);
        members.put("noDiagStatus", NODIAGSTATUS);
        return members;
    } //-- java.util.Hashtable init() 

    /**
     * Method toString
     * 
     * Returns the String representation of this ProcessImageType
     * 
     * @return String
     */
    public java.lang.String toString()
    {
        // The returned string is the same key used in init, so valueOf(toString()) returns the
        // same constant.
        return this.stringValue;
    } //-- java.lang.String toString() 

    /**
     * Method valueOf
     * 
     * Returns the ProcessImageType for the given String
     * value.
     * 
     * @param string
     */
    public static com.dravera.ie.pssup.model.project.types.ProcessImageType valueOf(final java.lang.String string)
    {
        Object obj = null;
        if (string != null) {
            // Skipping the lookup for null avoids NullPointerException from Hashtable.get and
            // routes null to the error below.
            obj = _memberTable.get(string);
        }
        if (obj == null) {
            String err = "'" + string 
                + "' is not a valid ProcessImageType";
            // An unknown or null string ends here as IllegalArgumentException; valueOf never
            // returns null.
            throw new IllegalArgumentException(err);
        }
        return (ProcessImageType) obj;
    } //-- com.dravera.ie.pssup.model.project.types.ProcessImageType valueOf(java.lang.String) 


      //-------------/
     //- Constants -/
    //-------------/

    public static final int DIAGSTATUS_TYPE = 3;

    public static final com.dravera.ie.pssup.model.project.types.ProcessImageType DIAGSTATUS = new com.dravera.ie.pssup.model.project.types.ProcessImageType(DIAGSTATUS_TYPE, "diagStatus");

    public static final int NODIAGSTATUS_TYPE = 4;

    public static final com.dravera.ie.pssup.model.project.types.ProcessImageType NODIAGSTATUS = new com.dravera.ie.pssup.model.project.types.ProcessImageType(NODIAGSTATUS_TYPE, "noDiagStatus");

    public static final int STATUS_TYPE = 1;

    public static final com.dravera.ie.pssup.model.project.types.ProcessImageType STATUS = new com.dravera.ie.pssup.model.project.types.ProcessImageType(STATUS_TYPE, "status");

    public static final int VALUE_TYPE = 0;

    /**
     * VALUE has code 0 and NODIAGSTATUS code 4, and the five codes do not repeat.
     */
    public static final com.dravera.ie.pssup.model.project.types.ProcessImageType VALUE = new com.dravera.ie.pssup.model.project.types.ProcessImageType(VALUE_TYPE, "value");

    public static final int VALUESTATUS_TYPE = 2;

    public static final com.dravera.ie.pssup.model.project.types.ProcessImageType VALUESTATUS = new com.dravera.ie.pssup.model.project.types.ProcessImageType(VALUESTATUS_TYPE, "valueStatus");

      //---------------------------------/
     //- Private fields and methods     -/
    //---------------------------------/

    private static java.util.Hashtable _memberTable = init();
    /**
     * The constructor overwrites this default, so a created constant never reports -1.
     */
    private int type = -1;
    private java.lang.String stringValue = null;

}
