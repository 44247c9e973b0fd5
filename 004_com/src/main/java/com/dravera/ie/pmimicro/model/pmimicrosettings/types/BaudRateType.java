package com.dravera.ie.pmimicro.model.pmimicrosettings.types;

/**
 * Class BaudRate type
 * 
 * 
 */
public class BaudRateType implements java.io.Serializable {

	// --------------------------/
	// - Class/Member Variables -/
	// --------------------------/

	public static final int VALUE_19200_TYPE = 0;
	/**
	 * The constants must precede _memberTable because init() reads them, and Hashtable.put throws
	 * NullPointerException on a null value.
	 */
	public static final BaudRateType VALUE_19200 = new BaudRateType(
			VALUE_19200_TYPE, "19200");

	/**
	 * Type codes are positions, not rates: VALUE_38400 has type 1.
	 */
	public static final int VALUE_38400_TYPE = 1;
	public static final BaudRateType VALUE_38400 = new BaudRateType(
			VALUE_38400_TYPE, "38400");

	public static final int VALUE_57600_TYPE = 2;
	public static final BaudRateType VALUE_57600 = new BaudRateType(
			VALUE_57600_TYPE, "57600");

	public static final int VALUE_115200_TYPE = 3;
	public static final BaudRateType VALUE_115200 = new BaudRateType(
			VALUE_115200_TYPE, "115200");

	/**
	 * Field _memberTable
	 */
	private static java.util.Hashtable _memberTable = init();

	/**
	 * Field type
	 */
	private int type = -1;

	/**
	 * Field stringValue
	 */
	private java.lang.String stringValue = null;

	// ----------------/
	// - Constructors -/
	// ----------------/

	private BaudRateType(int type, java.lang.String value) {
		this.type = type;
		this.stringValue = value;
	}

	// -----------/
	// - Methods -/
	// -----------/

	/**
	 * Method enumerate.Returns an enumeration of all possible instances of
	 * BaudRateType
	 * 
	 * @return an Enumeration over all possible instances of BaudRateType
	 */
	public static java.util.Enumeration enumerate() {
		// Order follows the Hashtable, not ascending rate, so callers that list rates in order
		// must sort them.
		return _memberTable.elements();
	} // -- java.util.Enumeration enumerate()

	/**
	 * Method getType.Returns the type of this BaudRateType
	 * 
	 * @return the type of this BaudRateType
	 */
	public int getType() {
		return this.type;
	} // -- int getType()

	/**
	 * Method init
	 */
	private static java.util.Hashtable init() {
		// Each key must equal the string given to that constant's constructor, or valueOf and
		// readResolve will not find it.
		java.util.Hashtable members = new java.util.Hashtable();
		members.put("19200", VALUE_19200);
		members.put("38400", VALUE_38400);
		members.put("57600", VALUE_57600);
		members.put("115200", VALUE_115200);
		return members;
	} // -- java.util.Hashtable init()

	/**
	 * Method readResolve. will be called during deserialization to replace the
	 * deserialized object with the correct constant instance.
	 * 
	 * @return the matching constant instance
	 */
	private java.lang.Object readResolve() {
		// A stored string not in the table makes deserialisation fail with
		// IllegalArgumentException.
		return valueOf(this.stringValue);
	} // -- java.lang.Object readResolve()

	/**
	 * Method toString.Returns the String representation of this BaudRateType
	 * 
	 * @return the String representation of this BaudRateType
	 */
	public java.lang.String toString() {
		return this.stringValue;
	} // -- java.lang.String toString()

	/**
	 * Method valueOf.Returns the BaudRateType matching the given String
	 * value.
	 * 
	 * @param string
	 * @return The BaudRateType value of the given String.
	 */
	public static BaudRateType valueOf(java.lang.String string) {
		// Matches the exact decimal text only: "9600", " 19200" and null all throw
		// IllegalArgumentException.
		java.lang.Object obj = null;
		if (string != null)
			obj = _memberTable.get(string);
		if (obj == null) {
			String err = "'" + string + "' is not a valid BaudRateType";
			throw new IllegalArgumentException(err);
		}
		return ((BaudRateType) obj);
	} // -- BaudRateType valueOf(java.lang.String)

}
