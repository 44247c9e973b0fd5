/*
 * Defines a fixed set of file-type constants, each pairing an integer code with a display string.
 * A static table keyed by that display string lets valueOf turn text back into the shared constant
 * and lets enumerate list every constant. readResolve sends deserialized copies through the same
 * lookup, so each constant stays a single instance and can be compared with ==.
 */
package com.dravera.ie.pmimicro.model.versioninfo.types;

import java.io.Serializable;
import java.util.Enumeration;
import java.util.Hashtable;

/**
 * This class represents the different file types
 */
public class FileTypes implements Serializable {
	public static final int SB_TYPE = 0;
	public static final FileTypes SB = new FileTypes(SB_TYPE, "SB");
	public static final int PROJECT_TYPE = 1;
	public static final FileTypes PROJECT =
		new FileTypes(PROJECT_TYPE, "PROJECT");
	public static final int CP_TYPE = 2;
	public static final FileTypes CP = new FileTypes(CP_TYPE, "CP");
	public static final int SYSTEM_TYPE = 3;
	public static final FileTypes SYSTEM =
		new FileTypes(SYSTEM_TYPE, "SYSTEM");
	public static final int PMIMICRO_CONFIG_TYPE = 4;
	public static final FileTypes PMIMICRO_CONFIG =
		new FileTypes(PMIMICRO_CONFIG_TYPE, "PMIMICRO CONFIG");
	public static final int MBS_TYPE = 5;
	public static final FileTypes MBS = new FileTypes(MBS_TYPE, "MBS");
	public static final int USER_TYPE = 6;
	public static final FileTypes USER = new FileTypes(USER_TYPE, "USER");
	public static final int LANGUAGE_TYPE = 7;
	public static final FileTypes LANGUAGE =
		new FileTypes(LANGUAGE_TYPE, "LANGUAGE");

	/**
	 * This must stay below the constant declarations, because static initializers run in textual
	 * order. Placed earlier, init would see null constants, and Hashtable.put throws
	 * NullPointerException on a null value.
	 */
	private static Hashtable _memberTable = init();

	private int type = -1;
	private String stringValue = null;

	private FileTypes(int type, String value) {
		this.type = type;
		stringValue = value;
	}

	/**
	 * The elements come in hash table order, which is not guaranteed to follow the declaration
	 * order.
	 */
	public static Enumeration enumerate() {
		return _memberTable.elements();
	}

	public int getType() {
		return this.type;
	}

	private static Hashtable init() {
		Hashtable members = new Hashtable();
		members.put("SB", SB);
		members.put("PROJECT", PROJECT);
		members.put("CP", CP);
		members.put("SYSTEM", SYSTEM);
		// Each key must equal the string passed to that constant's constructor, including the
		// space. Otherwise readResolve and valueOf cannot find the constant.
		members.put("PMIMICRO CONFIG", PMIMICRO_CONFIG);
		members.put("MBS", MBS);
		members.put("USER", USER);
		members.put("LANGUAGE", LANGUAGE);

		return members;
	}

	/**
	 * A deserialized object whose stringValue is "CP" is replaced by the shared CP constant. An
	 * unknown string makes valueOf throw IllegalArgumentException.
	 */
	private Object readResolve() {
		return valueOf(this.stringValue);
	}

	public String toString() {
		return this.stringValue;
	}

	/**
	 * Matching is exact and case-sensitive. "MBS" returns MBS. Both "mbs" and null throw, and null
	 * produces the message "'null' is not a valid FileTypes".
	 */
	public static FileTypes valueOf(String string) {
		Object obj = null;
		if (string != null)
			obj = _memberTable.get(string);
		if (obj == null) {
			String err =
				new StringBuilder()
					.append("'")
					.append(string)
					.append("' is not a valid FileTypes")
					.toString();
			throw new IllegalArgumentException(err);
		}
		return (FileTypes) obj;
	}
}
