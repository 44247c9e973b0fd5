package com.dravera.ie.pssup.model.project.types;

import java.util.Hashtable;

/**
 * Three fixed values with codes 0 to 2. The strings are lowercase and must be used exactly as
 * written.
 */
public class SwitchTestType implements java.io.Serializable {


      //----------------/
     //- Constructors -/
    //----------------/

    private SwitchTestType(final int type, final String value) {
        super();
        this.type = type;
        this.stringValue = value;
    } //-- com.dravera.ie.pssup.model.project.types.SwitchTestType(int, java.lang.String)


      //-----------/
     //- Methods -/
    //-----------/

    /**
     * Method enumerate
     * 
     * Returns an enumeration of all possible instances of
     * SwitchTestType
     * 
     * @return Enumeration
     */
    public static java.util.Enumeration enumerate()
    {
        // The order is unspecified and does not follow the codes.
        return _memberTable.elements();
    } //-- java.util.Enumeration enumerate() 

    /**
     * Method getType
     * 
     * Returns the type of this SwitchTestType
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
        // The constants are built before this because _memberTable is declared after them.
        // Otherwise put would throw NullPointerException.
        Hashtable members = new Hashtable();
        members.put("setable", SETABLE);
        members.put("activated", ACTIVATED);
        members.put("disabled", DISABLED);
        return members;
    } //-- java.util.Hashtable init() 

    /**
     * Method toString
     * 
     * Returns the String representation of this SwitchTestType
     * 
     * @return String
     */
    public java.lang.String toString()
    {
        return this.stringValue;
    } //-- java.lang.String toString() 

    /**
     * Method valueOf
     * 
     * Returns the SwitchTestType for the given String value.
     * 
     * @param string
     */
    public static com.dravera.ie.pssup.model.project.types.SwitchTestType valueOf(final java.lang.String string)
    {
        Object obj = null;
        if (string != null) {
            // Only an exact match succeeds. "Activated" or null throws IllegalArgumentException.
            obj = _memberTable.get(string);
        }
        if (obj == null) {
            String err = "'" + string 
                + "' is not a valid SwitchTestType";
            throw new IllegalArgumentException(err);
        }
        return (SwitchTestType) obj;
    } //-- com.dravera.ie.pssup.model.project.types.SwitchTestType valueOf(java.lang.String) 


      //-------------/
     //- Constants -/
    //-------------/

    public static final int ACTIVATED_TYPE = 1;

    public static final com.dravera.ie.pssup.model.project.types.SwitchTestType ACTIVATED = new com.dravera.ie.pssup.model.project.types.SwitchTestType(ACTIVATED_TYPE, "activated");

    public static final int DISABLED_TYPE = 2;

    public static final com.dravera.ie.pssup.model.project.types.SwitchTestType DISABLED = new com.dravera.ie.pssup.model.project.types.SwitchTestType(DISABLED_TYPE, "disabled");

    public static final int SETABLE_TYPE = 0;

    /**
     * SETABLE holds code 0 even though it is declared last.
     */
    public static final com.dravera.ie.pssup.model.project.types.SwitchTestType SETABLE = new com.dravera.ie.pssup.model.project.types.SwitchTestType(SETABLE_TYPE, "setable");

      //---------------------------------/
     //- Private fields and methods     -/
    //---------------------------------/

    private static java.util.Hashtable _memberTable = init();
    /**
     * Replaced by the constructor body, so no instance keeps -1.
     */
    private int type = -1;
    private java.lang.String stringValue = null;

}
