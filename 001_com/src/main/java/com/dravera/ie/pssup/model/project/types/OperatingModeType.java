/*
 * Lists sixteen fixed modes, each pairing the int code n of constant VALUE_n with a readable label
 * such as "2x 0..10V se" that appears verbatim in the XML. The constants are created first, then
 * init builds a Hashtable from label to constant. valueOf resolves labels through it, and toString
 * returns the label again. Instances come only from the private constructor, so these sixteen are
 * the only values this class creates.
 */
package com.dravera.ie.pssup.model.project.types;

import java.util.Hashtable;

public class OperatingModeType implements java.io.Serializable {


      //----------------/
     //- Constructors -/
    //----------------/

    private OperatingModeType(final int type, final String value) {
        super();
        this.type = type;
        // The declared defaults of -1 and null are applied before this body runs, so these
        // assignments decide the final values.
        this.stringValue = value;
    } //-- com.dravera.ie.pssup.model.project.types.OperatingModeType(int, java.lang.String)


      //-----------/
     //- Methods -/
    //-----------/

    /**
     * Method enumerate
     * 
     * Returns an enumeration of all possible instances of
     * OperatingModeType
     * 
     * @return Enumeration
     */
    public static java.util.Enumeration enumerate()
    {
        // The Hashtable decides the order, so it follows neither VALUE_0 to VALUE_15 nor the order
        // of the puts in init.
        return _memberTable.elements();
    } //-- java.util.Enumeration enumerate() 

    /**
     * Method getType
     * 
     * Returns the type of this OperatingModeType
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
        // Every constant is declared above _memberTable and so exists when this runs; Hashtable
        // forbids null values, so reordering those fields would fail class loading.
        Hashtable members = new Hashtable();
        // Labels are whole strings with spaces, dots and signs, matched exactly: "2x 0..10V se"
        // gives VALUE_0, "2x 0..10V" gives VALUE_6, and "2x 0..10V " with a trailing space throws.
        members.put("2x 0..10V se", VALUE_0);
        members.put("2x 0..10V diff", VALUE_1);
        members.put("2x -10..10V diff", VALUE_2);
        members.put("4x 0..10V se", VALUE_3);
        members.put("2x 0..20mA se", VALUE_4);
        members.put("2x 4..20mA se", VALUE_5);
        members.put("2x 0..10V", VALUE_6);
        members.put("2x -10..10V", VALUE_7);
        members.put("2x 0..20mA", VALUE_8);
        members.put("2x 4..20mA", VALUE_9);
        members.put("4x 0..10V", VALUE_10);
        // Labels share prefixes but are distinct keys, so no two constants collide in the table.
        members.put("1x Abs SSI", VALUE_11);
        members.put("1x Inc", VALUE_12);
        members.put("2x RTD", VALUE_13);
        members.put("2x TC", VALUE_14);
        members.put("1x Ser", VALUE_15);
        return members;
    } //-- java.util.Hashtable init() 

    /**
     * Method toString
     * 
     * Returns the String representation of this OperatingModeType
     * 
     * @return String
     */
    public java.lang.String toString()
    {
        // Returns the label, not the code; use getType for the number.
        return this.stringValue;
    } //-- java.lang.String toString() 

    /**
     * Method valueOf
     * 
     * Returns the OperatingModeType for the given String
     * value.
     * 
     * @param string
     */
    public static com.dravera.ie.pssup.model.project.types.OperatingModeType valueOf(final java.lang.String string)
    {
        Object obj = null;
        if (string != null) {
            // The lookup trims nothing and ignores no case, so input must match a label character
            // for character.
            obj = _memberTable.get(string);
        }
        if (obj == null) {
            // For null input the message shows 'null', because string concatenation prints null.
            String err = "'" + string 
                + "' is not a valid OperatingModeType";
            throw new IllegalArgumentException(err);
        }
        // Only OperatingModeType values are ever stored, so this cast matches the found object.
        return (OperatingModeType) obj;
    } //-- com.dravera.ie.pssup.model.project.types.OperatingModeType valueOf(java.lang.String) 


      //-------------/
     //- Constants -/
    //-------------/

    public static final int VALUE_0_TYPE = 0;

    /**
     * Declaration order here runs 0, 1, 10 to 15, then 2 to 9; that order has no effect, since
     * only _memberTable must come after all of them.
     */
    public static final com.dravera.ie.pssup.model.project.types.OperatingModeType VALUE_0 = new com.dravera.ie.pssup.model.project.types.OperatingModeType(VALUE_0_TYPE, "2x 0..10V se");

    public static final int VALUE_1_TYPE = 1;

    public static final com.dravera.ie.pssup.model.project.types.OperatingModeType VALUE_1 = new com.dravera.ie.pssup.model.project.types.OperatingModeType(VALUE_1_TYPE, "2x 0..10V diff");

    public static final int VALUE_10_TYPE = 10;

    public static final com.dravera.ie.pssup.model.project.types.OperatingModeType VALUE_10 = new com.dravera.ie.pssup.model.project.types.OperatingModeType(VALUE_10_TYPE, "4x 0..10V");

    public static final int VALUE_11_TYPE = 11;

    /**
     * VALUE_11 has code 11 and label "1x Abs SSI"; the number in each constant name always equals
     * its code.
     */
    public static final com.dravera.ie.pssup.model.project.types.OperatingModeType VALUE_11 = new com.dravera.ie.pssup.model.project.types.OperatingModeType(VALUE_11_TYPE, "1x Abs SSI");

    public static final int VALUE_12_TYPE = 12;

    public static final com.dravera.ie.pssup.model.project.types.OperatingModeType VALUE_12 = new com.dravera.ie.pssup.model.project.types.OperatingModeType(VALUE_12_TYPE, "1x Inc");

    public static final int VALUE_13_TYPE = 13;

    public static final com.dravera.ie.pssup.model.project.types.OperatingModeType VALUE_13 = new com.dravera.ie.pssup.model.project.types.OperatingModeType(VALUE_13_TYPE, "2x RTD");

    public static final int VALUE_14_TYPE = 14;

    public static final com.dravera.ie.pssup.model.project.types.OperatingModeType VALUE_14 = new com.dravera.ie.pssup.model.project.types.OperatingModeType(VALUE_14_TYPE, "2x TC");

    public static final int VALUE_15_TYPE = 15;

    public static final com.dravera.ie.pssup.model.project.types.OperatingModeType VALUE_15 = new com.dravera.ie.pssup.model.project.types.OperatingModeType(VALUE_15_TYPE, "1x Ser");

    public static final int VALUE_2_TYPE = 2;

    public static final com.dravera.ie.pssup.model.project.types.OperatingModeType VALUE_2 = new com.dravera.ie.pssup.model.project.types.OperatingModeType(VALUE_2_TYPE, "2x -10..10V diff");

    public static final int VALUE_3_TYPE = 3;

    public static final com.dravera.ie.pssup.model.project.types.OperatingModeType VALUE_3 = new com.dravera.ie.pssup.model.project.types.OperatingModeType(VALUE_3_TYPE, "4x 0..10V se");

    public static final int VALUE_4_TYPE = 4;

    public static final com.dravera.ie.pssup.model.project.types.OperatingModeType VALUE_4 = new com.dravera.ie.pssup.model.project.types.OperatingModeType(VALUE_4_TYPE, "2x 0..20mA se");

    public static final int VALUE_5_TYPE = 5;

    public static final com.dravera.ie.pssup.model.project.types.OperatingModeType VALUE_5 = new com.dravera.ie.pssup.model.project.types.OperatingModeType(VALUE_5_TYPE, "2x 4..20mA se");

    public static final int VALUE_6_TYPE = 6;

    public static final com.dravera.ie.pssup.model.project.types.OperatingModeType VALUE_6 = new com.dravera.ie.pssup.model.project.types.OperatingModeType(VALUE_6_TYPE, "2x 0..10V");

    public static final int VALUE_7_TYPE = 7;

    public static final com.dravera.ie.pssup.model.project.types.OperatingModeType VALUE_7 = new com.dravera.ie.pssup.model.project.types.OperatingModeType(VALUE_7_TYPE, "2x -10..10V");

    public static final int VALUE_8_TYPE = 8;

    public static final com.dravera.ie.pssup.model.project.types.OperatingModeType VALUE_8 = new com.dravera.ie.pssup.model.project.types.OperatingModeType(VALUE_8_TYPE, "2x 0..20mA");

    public static final int VALUE_9_TYPE = 9;

    public static final com.dravera.ie.pssup.model.project.types.OperatingModeType VALUE_9 = new com.dravera.ie.pssup.model.project.types.OperatingModeType(VALUE_9_TYPE, "2x 4..20mA");

      //---------------------------------/
     //- Private fields and methods     -/
    //---------------------------------/

    private static java.util.Hashtable _memberTable = init();
    /**
     * Replaced by the constructor, so getType never returns -1 for a created constant.
     */
    private int type = -1;
    private java.lang.String stringValue = null;

}
