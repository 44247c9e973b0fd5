/*
 * Defines the file-type constants used by FilePath, each pairing an integer code with a display
 * string. A static table keyed by the string backs both valueOf and enumerate. readResolve maps
 * deserialized copies back onto the shared constants. The codes differ from those in the other
 * FileTypes class, so the integer values of the two classes must not be mixed.
 */
package com.dravera.ie.pvis.filepaths.types;

import java.util.Enumeration;

public class FileTypes implements java.io.Serializable {
	/**
	 * In this class MBS is 0 and LANGUAGE is 5, whereas the other FileTypes uses 5 and 7 for them.
	 */
	public static final int MBS_TYPE = 0;
	public static final FileTypes MBS = new FileTypes(MBS_TYPE, "MBS");
	public static final int PROJECT_TYPE = 1;
	public static final FileTypes PROJECT =
		new FileTypes(PROJECT_TYPE, "PROJECT");
	public static final int USER_TYPE = 2;
	public static final FileTypes USER = new FileTypes(USER_TYPE, "USER");
	public static final int SYSTEM_TYPE = 3;
	public static final FileTypes SYSTEM =
		new FileTypes(SYSTEM_TYPE, "SYSTEM");
	public static final int PMIMICRO_CONFIG_TYPE = 4;
	public static final FileTypes PMIMICRO_CONFIG =
		new FileTypes(PMIMICRO_CONFIG_TYPE, "PMIMICRO CONFIG");
	public static final int LANGUAGE_TYPE = 5;
	public static final FileTypes LANGUAGE =
		new FileTypes(LANGUAGE_TYPE, "LANGUAGE");

	/**
	 * This must follow the constants, since static fields initialize top to bottom. Otherwise init
	 * would put null values, and Hashtable rejects those with NullPointerException.
	 */
	private static java.util.Hashtable _memberTable = init();

	private int type = -1;
	private java.lang.String stringValue = null;

	private FileTypes(int type, String value) {
		this.type = type;
		stringValue = value;
	}

	public static Enumeration enumerate() {
		return _memberTable.elements();
	}

	public int getType() {
		return this.type;
	}

	private static java.util.Hashtable init() {
		java.util.Hashtable members = new java.util.Hashtable();
		members.put("MBS", MBS);
		members.put("PROJECT", PROJECT);
		members.put("USER", USER);
		members.put("SYSTEM", SYSTEM);
		// The key must match the constructor string "PMIMICRO CONFIG" exactly, or the lookup in
		// readResolve fails.
		members.put("PMIMICRO CONFIG", PMIMICRO_CONFIG);
		members.put("LANGUAGE", LANGUAGE);

		return members;
	}

	/**
	 * Returning the table entry keeps one instance per type after deserialization. An unknown
	 * stored string throws IllegalArgumentException.
	 */
	private java.lang.Object readResolve() {
		return valueOf(this.stringValue);
	}

	public java.lang.String toString() {
		return this.stringValue;
	}

	/**
	 * The lookup is exact and case-sensitive. "USER" returns USER, while "user" or null throws
	 * IllegalArgumentException.
	 */
	public static FileTypes valueOf(java.lang.String string) {
		java.lang.Object obj = null;
		if (string != null)
			obj = _memberTable.get(string);
		if (obj == null) {
			String err =
				new StringBuffer()
					.append("'")
					.append(string)
					.append("' is not a valid FileTypes")
					.toString();
			throw new java.lang.IllegalArgumentException(err);
		}
		return (FileTypes) obj;
	}
}
