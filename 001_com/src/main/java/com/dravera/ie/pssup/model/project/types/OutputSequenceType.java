package com.dravera.ie.pssup.model.project.types;

import java.util.Hashtable;

/**
 * Three fixed values. The XML strings keep their mixed case, so valueOf accepts "SlotOriented",
 * not the constant name SLOTORIENTED.
 */
public class OutputSequenceType implements java.io.Serializable {


      //----------------/
     //- Constructors -/
    //----------------/

    private OutputSequenceType(final int type, final String value) {
        super();
        this.type = type;
        this.stringValue = value;
    } //-- com.dravera.ie.pssup.model.project.types.OutputSequenceType(int, java.lang.String)


      //-----------/
     //- Methods -/
    //-----------/

    /**
     * Method enumerate
     * 
     * Returns an enumeration of all possible instances of
     * OutputSequenceType
     * 
     * @return Enumeration
     */
    public static java.util.Enumeration enumerate()
    {
        // The order of returned values is unspecified.
        return _memberTable.elements();
    } //-- java.util.Enumeration enumerate() 

    /**
     * Method getType
     * 
     * Returns the type of this OutputSequenceType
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
        // The constants are already initialized when _memberTable calls this, because it is
        // declared after them. Moving it up would make put throw NullPointerException.
        Hashtable members = new Hashtable();
        members.put("SlotOriented", SLOTORIENTED);
        members.put("reserved1", RESERVED1);
        members.put("reserved2", RESERVED2);
        return members;
    } //-- java.util.Hashtable init() 

    /**
     * Method toString
     * 
     * Returns the String representation of this OutputSequenceType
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
     * Returns the OutputSequenceType for the given String
     * value.
     * 
     * @param string
     */
    public static com.dravera.ie.pssup.model.project.types.OutputSequenceType valueOf(final java.lang.String string)
    {
        Object obj = null;
        // Null or any non-matching string throws IllegalArgumentException.
        if (string != null) {
            obj = _memberTable.get(string);
        }
        if (obj == null) {
            String err = "'" + string 
                + "' is not a valid OutputSequenceType";
            throw new IllegalArgumentException(err);
        }
        return (OutputSequenceType) obj;
    } //-- com.dravera.ie.pssup.model.project.types.OutputSequenceType valueOf(java.lang.String) 


      //-------------/
     //- Constants -/
    //-------------/

    public static final int RESERVED1_TYPE = 1;

    public static final com.dravera.ie.pssup.model.project.types.OutputSequenceType RESERVED1 = new com.dravera.ie.pssup.model.project.types.OutputSequenceType(RESERVED1_TYPE, "reserved1");

    public static final int RESERVED2_TYPE = 2;

    public static final com.dravera.ie.pssup.model.project.types.OutputSequenceType RESERVED2 = new com.dravera.ie.pssup.model.project.types.OutputSequenceType(RESERVED2_TYPE, "reserved2");

    public static final int SLOTORIENTED_TYPE = 0;

    /**
     * Code 0 belongs to SLOTORIENTED even though it is declared last.
     */
    public static final com.dravera.ie.pssup.model.project.types.OutputSequenceType SLOTORIENTED = new com.dravera.ie.pssup.model.project.types.OutputSequenceType(SLOTORIENTED_TYPE, "SlotOriented");

      //---------------------------------/
     //- Private fields and methods     -/
    //---------------------------------/

    private static java.util.Hashtable _memberTable = init();
    private int type = -1;
    private java.lang.String stringValue = null;

}
