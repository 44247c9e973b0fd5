/*
 * Holds a fixed set of ten named values, each pairing an int code from 0 to 9 with the string that
 * stands for it in the XML. Static initialization creates the constants and then fills a Hashtable
 * from them. valueOf turns a string back into its constant through that table and enumerate walks
 * its values. The private constructor keeps any other instance from being created outside this
 * class.
 */
package com.dravera.ie.pssup.model.project.types;

import java.util.Hashtable;

public class ModuleType implements java.io.Serializable {


      //----------------/
     //- Constructors -/
    //----------------/

    private ModuleType(final int type, final String value) {
        super();
        // Field initializers run before this body, so the -1 and null defaults below are replaced
        // here.
        this.type = type;
        this.stringValue = value;
    } //-- com.dravera.ie.pssup.model.project.types.ModuleType(int, java.lang.String)


      //-----------/
     //- Methods -/
    //-----------/

    /**
     * Method enumerate
     * 
     * Returns an enumeration of all possible instances of ModuleType
     * 
     * @return Enumeration
     */
    public static java.util.Enumeration enumerate()
    {
        // Enumeration order comes from the Hashtable, not from the codes, so callers needing FS
        // first must sort by getType.
        return _memberTable.elements();
    } //-- java.util.Enumeration enumerate() 

    /**
     * Method getType
     * 
     * Returns the type of this ModuleType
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
        // The constants all precede _memberTable in the class, so they are built before this runs;
        // a null here would make Hashtable.put throw during class loading.
        Hashtable members = new Hashtable();
        members.put("FS", FS);
        members.put("ST", ST);
        members.put("PS", PS);
        members.put("OT", OT);
        members.put("HD", HD);
        members.put("WR", WR);
        members.put("WB", WB);
        members.put("XR", XR);
        members.put("XB", XB);
        // valueOf("WR_IP67") returns WR_IP67 with code 9; the match is exact and case-sensitive,
        // so "wr_ip67" throws.
        members.put("WR_IP67", WR_IP67);
        return members;
    } //-- java.util.Hashtable init() 

    /**
     * Method toString
     * 
     * Returns the String representation of this ModuleType
     * 
     * @return String
     */
    public java.lang.String toString()
    {
        // Same text as the key used in init, so toString and valueOf undo each other.
        return this.stringValue;
    } //-- java.lang.String toString() 

    /**
     * Method valueOf
     * 
     * Returns the ModuleType for the given String value.
     * 
     * @param string
     */
    public static com.dravera.ie.pssup.model.project.types.ModuleType valueOf(final java.lang.String string)
    {
        Object obj = null;
        if (string != null) {
            // The null check avoids NullPointerException from Hashtable.get; a null string instead
            // reaches the error below.
            obj = _memberTable.get(string);
        }
        if (obj == null) {
            String err = "'" + string 
                + "' is not a valid ModuleType";
            // An unknown or null string is reported as IllegalArgumentException rather than
            // returned as null.
            throw new IllegalArgumentException(err);
        }
        // init stores only ModuleType values, so the cast matches whatever was found.
        return (ModuleType) obj;
    } //-- com.dravera.ie.pssup.model.project.types.ModuleType valueOf(java.lang.String) 


      //-------------/
     //- Constants -/
    //-------------/

    public static final int FS_TYPE = 0;

    /**
     * FS has code 0 and WR_IP67 code 9; the ten codes are distinct and leave no gaps.
     */
    public static final com.dravera.ie.pssup.model.project.types.ModuleType FS = new com.dravera.ie.pssup.model.project.types.ModuleType(FS_TYPE, "FS");

    public static final int HD_TYPE = 4;

    public static final com.dravera.ie.pssup.model.project.types.ModuleType HD = new com.dravera.ie.pssup.model.project.types.ModuleType(HD_TYPE, "HD");

    public static final int OT_TYPE = 3;

    public static final com.dravera.ie.pssup.model.project.types.ModuleType OT = new com.dravera.ie.pssup.model.project.types.ModuleType(OT_TYPE, "OT");

    public static final int PS_TYPE = 2;

    public static final com.dravera.ie.pssup.model.project.types.ModuleType PS = new com.dravera.ie.pssup.model.project.types.ModuleType(PS_TYPE, "PS");

    public static final int ST_TYPE = 1;

    public static final com.dravera.ie.pssup.model.project.types.ModuleType ST = new com.dravera.ie.pssup.model.project.types.ModuleType(ST_TYPE, "ST");

    public static final int WB_TYPE = 6;

    public static final com.dravera.ie.pssup.model.project.types.ModuleType WB = new com.dravera.ie.pssup.model.project.types.ModuleType(WB_TYPE, "WB");

    public static final int WR_TYPE = 5;

    public static final com.dravera.ie.pssup.model.project.types.ModuleType WR = new com.dravera.ie.pssup.model.project.types.ModuleType(WR_TYPE, "WR");

    public static final int WR_IP67_TYPE = 9;

    public static final com.dravera.ie.pssup.model.project.types.ModuleType WR_IP67 = new com.dravera.ie.pssup.model.project.types.ModuleType(WR_IP67_TYPE, "WR_IP67");

    public static final int XB_TYPE = 8;

    public static final com.dravera.ie.pssup.model.project.types.ModuleType XB = new com.dravera.ie.pssup.model.project.types.ModuleType(XB_TYPE, "XB");

    public static final int XR_TYPE = 7;

    public static final com.dravera.ie.pssup.model.project.types.ModuleType XR = new com.dravera.ie.pssup.model.project.types.ModuleType(XR_TYPE, "XR");

      //---------------------------------/
     //- Private fields and methods     -/
    //---------------------------------/

    private static java.util.Hashtable _memberTable = init();
    /**
     * The -1 default is overwritten by the constructor on each instance.
     */
    private int type = -1;
    private java.lang.String stringValue = null;

}
