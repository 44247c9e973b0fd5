package com.dravera.ie.pmimicro.model.versioninfo.types;

/**
 * Fixed set of eight file kinds. The constructor is private, so these constants are the only
 * instances and == comparison is valid.
 */
public class FileTypes implements java.io.Serializable {

	/**
	 * All constants must stay above _memberTable, because init() reads them and Hashtable rejects
	 * null values.
	 */
	public static final int SB_TYPE = 0;
	public static final FileTypes SB = new FileTypes(SB_TYPE, "SB");

	public static final int PROJECT_TYPE = 1;
	public static final FileTypes PROJECT = new FileTypes(PROJECT_TYPE,
			"PROJECT");

	public static final int CP_TYPE = 2;
	public static final FileTypes CP = new FileTypes(CP_TYPE, "CP");

	public static final int SYSTEM_TYPE = 3;
	public static final FileTypes SYSTEM = new FileTypes(SYSTEM_TYPE, "SYSTEM");

	/**
	 * The string value has a space where the constant name has an underscore. valueOf("PMIMICRO
	 * CONFIG") works, but "PMIMICRO_CONFIG" throws.
	 */
	public static final int PMIMICRO_CONFIG_TYPE = 4;
	public static final FileTypes PMIMICRO_CONFIG = new FileTypes(
			PMIMICRO_CONFIG_TYPE, "PMIMICRO CONFIG");

	public static final int MBS_TYPE = 5;
	public static final FileTypes MBS = new FileTypes(MBS_TYPE, "MBS");

	public static final int USER_TYPE = 6;
	public static final FileTypes USER = new FileTypes(USER_TYPE, "USER");

	public static final int LANGUAGE_TYPE = 7;
	public static final FileTypes LANGUAGE = new FileTypes(LANGUAGE_TYPE,
			"LANGUAGE");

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

	private FileTypes(int type, java.lang.String value) {
		this.type = type;
		this.stringValue = value;
	}

	// -----------/
	// - Methods -/
	// -----------/

	/**
	 * Method enumerate.Returns an enumeration of all possible instances of
	 * FileTypes
	 * 
	 * @return an Enumeration over all possible instances of FileTypes
	 */
	public static java.util.Enumeration enumerate() {
		// Order follows the Hashtable, not declaration order.
		return _memberTable.elements();
	} // -- java.util.Enumeration enumerate()

	/**
	 * Method getType.Returns the type of this FileTypes
	 * 
	 * @return the type of this FileTypes
	 */
	public int getType() {
		// Values run 0 to 7 in declaration order and match the *_TYPE constants, for use in switch
		// statements.
		return this.type;
	} // -- int getType()

	/**
	 * Method init
	 */
	private static java.util.Hashtable init() {
		java.util.Hashtable members = new java.util.Hashtable();
		members.put("SB", SB);
		members.put("PROJECT", PROJECT);
		members.put("CP", CP);
		members.put("SYSTEM", SYSTEM);
		// The key must keep the space so it matches the constructor string.
		members.put("PMIMICRO CONFIG", PMIMICRO_CONFIG);
		members.put("MBS", MBS);
		members.put("USER", USER);
		members.put("LANGUAGE", LANGUAGE);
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
	 * Method toString.Returns the String representation of this FileTypes
	 * 
	 * @return the String representation of this FileTypes
	 */
	public java.lang.String toString() {
		return this.stringValue;
	} // -- java.lang.String toString()

	/**
	 * Method valueOf.Returns the FileTypes matching the given String
	 * value.
	 * 
	 * @param string
	 * @return The FileTypes value of the given String.
	 */
	public static FileTypes valueOf(java.lang.String string) {
		// Exact, case-sensitive match; null and unknown strings throw IllegalArgumentException.
		java.lang.Object obj = null;
		if (string != null)
			obj = _memberTable.get(string);
		if (obj == null) {
			String err = "'" + string + "' is not a valid FileTypes";
			throw new IllegalArgumentException(err);
		}
		return ((FileTypes) obj);
	} // -- FileTypes valueOf(java.lang.String)

}
