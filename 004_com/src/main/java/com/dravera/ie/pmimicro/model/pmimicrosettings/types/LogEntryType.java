package com.dravera.ie.pmimicro.model.pmimicrosettings.types;

/**
 * Fixed set of three log entry kinds. The constructor is private, so only INFO, WARNING and ERROR
 * exist and == comparison holds.
 */
public class LogEntryType implements java.io.Serializable {
	// --------------------------/
	// - Class/Member Variables -/
	// --------------------------/

	public static final int INFO_TYPE = 0;
	/**
	 * These constants must be declared before _memberTable. Otherwise init() would see nulls, and
	 * Hashtable rejects null values.
	 */
	public static final LogEntryType INFO = new LogEntryType(INFO_TYPE, "INFO");

	public static final int WARNING_TYPE = 1;
	public static final LogEntryType WARNING = new LogEntryType(WARNING_TYPE,
			"WARNING");

	public static final int ERROR_TYPE = 2;
	public static final LogEntryType ERROR = new LogEntryType(ERROR_TYPE,
			"ERROR");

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

	private LogEntryType(int type, java.lang.String value) {
		this.type = type;
		this.stringValue = value;
	}

	// -----------/
	// - Methods -/
	// -----------/

	/**
	 * Method enumerate.Returns an enumeration of all possible instances of
	 * LogEntryType
	 * 
	 * @return an Enumeration over all possible instances of LogEntryType
	 */
	public static java.util.Enumeration enumerate() {
		// Order follows the Hashtable, not INFO, WARNING, ERROR.
		return _memberTable.elements();
	} // -- java.util.Enumeration enumerate()

	/**
	 * Method getType.Returns the type of this LogEntryType
	 * 
	 * @return the type of this LogEntryType
	 */
	public int getType() {
		return this.type;
	} // -- int getType()

	/**
	 * Method init
	 */
	private static java.util.Hashtable init() {
		// Keys must equal each constructor's string exactly for valueOf and readResolve to resolve
		// them.
		java.util.Hashtable members = new java.util.Hashtable();
		members.put("INFO", INFO);
		members.put("WARNING", WARNING);
		members.put("ERROR", ERROR);
		return members;
	} // -- java.util.Hashtable init()

	/**
	 * Method readResolve. will be called during deserialization to replace the
	 * deserialized object with the correct constant instance.
	 * 
	 * @return the matching constant instance
	 */
	private java.lang.Object readResolve() {
		// An unknown stored string makes deserialisation throw IllegalArgumentException.
		return valueOf(this.stringValue);
	} // -- java.lang.Object readResolve()

	/**
	 * Method toString.Returns the String representation of this LogEntryType
	 * 
	 * @return the String representation of this LogEntryType
	 */
	public java.lang.String toString() {
		return this.stringValue;
	} // -- java.lang.String toString()

	/**
	 * Method valueOf.Returns the LogEntryType matching the given String
	 * value.
	 * 
	 * @param string
	 * @return The LogEntryType value of the given String.
	 */
	public static LogEntryType valueOf(java.lang.String string) {
		// Case-sensitive: "info" throws IllegalArgumentException, and so does null, whose message
		// shows 'null'.
		java.lang.Object obj = null;
		if (string != null)
			obj = _memberTable.get(string);
		if (obj == null) {
			String err = "'" + string + "' is not a valid LogEntryType";
			throw new IllegalArgumentException(err);
		}
		return ((LogEntryType) obj);
	} // -- LogEntryType valueOf(java.lang.String)

}
