/*
 * Models a fixed set of ten backup identifiers as shared constants, each pairing an int code from
 * 0 to 9 with a two-digit string from "01" to "10". A static table keyed by that string lets
 * valueOf turn text back into a constant. readResolve uses the same lookup, so a deserialized copy
 * is replaced by the shared instance and == comparisons keep working.
 */
package com.dravera.ie.pmimicro.model.pmimicrosettings.types;

import java.io.Serializable;
import java.util.Enumeration;
import java.util.Hashtable;

public class BackupIDType implements Serializable {
	
	public static final int VALUE_1_TYPE = 0;
	public static final BackupIDType VALUE_1 = new BackupIDType(VALUE_1_TYPE, "01");
	
	public static final int VALUE_2_TYPE = 1;
	public static final BackupIDType VALUE_2 = new BackupIDType(VALUE_2_TYPE, "02");
	
	public static final int VALUE_3_TYPE = 2;
	public static final BackupIDType VALUE_3 = new BackupIDType(VALUE_3_TYPE, "03");
	
	public static final int VALUE_4_TYPE = 3;
	public static final BackupIDType VALUE_4 = new BackupIDType(VALUE_4_TYPE, "04");
	
	public static final int VALUE_5_TYPE = 4;
	public static final BackupIDType VALUE_5 = new BackupIDType(VALUE_5_TYPE, "05");
	
	public static final int VALUE_6_TYPE = 5;
	public static final BackupIDType VALUE_6 = new BackupIDType(VALUE_6_TYPE, "06");
	
	public static final int VALUE_7_TYPE = 6;
	public static final BackupIDType VALUE_7 = new BackupIDType(VALUE_7_TYPE, "07");
	
	public static final int VALUE_8_TYPE = 7;
	public static final BackupIDType VALUE_8 = new BackupIDType(VALUE_8_TYPE, "08");
	
	public static final int VALUE_9_TYPE = 8;
	public static final BackupIDType VALUE_9 = new BackupIDType(VALUE_9_TYPE, "09");
	
	public static final int VALUE_10_TYPE = 9;
	public static final BackupIDType VALUE_10 = new BackupIDType(VALUE_10_TYPE, "10");
	
	
	/**
	 * Must stay below the constants: static fields initialize in text order, and if init ran first
	 * it would put null values, which Hashtable rejects with NullPointerException.
	 */
	private static Hashtable _memberTable = init();
	
	private int type = -1;
	private String stringValue = null;


	private BackupIDType(int type, String value) {
		this.type = type;
		stringValue = value;
	}


	public static Enumeration enumerate() {
		// Hashtable does not keep insertion order, so callers should not rely on the order of the
		// ten values.
		return _memberTable.elements();
	}


	public int getType() {
		return type;
	}


	private static Hashtable init() {
		Hashtable members = new Hashtable();
		members.put("01", VALUE_1);
		members.put("02", VALUE_2);
		members.put("03", VALUE_3);
		members.put("04", VALUE_4);
		members.put("05", VALUE_5);
		members.put("06", VALUE_6);
		members.put("07", VALUE_7);
		members.put("08", VALUE_8);
		members.put("09", VALUE_9);
		members.put("10", VALUE_10);
		return members;
	}


	private Object readResolve() {
		return valueOf(stringValue);
	}


	public String toString() {
		return stringValue;
	}


	/**
	 * Keys are zero-padded, so valueOf("03") gives VALUE_3 with getType() 2, while "3", an unknown
	 * string or null throws IllegalArgumentException; every constant's toString result is a key,
	 * so it round-trips.
	 */
	public static BackupIDType valueOf(String string) {
		Object obj = null;
		if (string != null) {
			obj = _memberTable.get(string);
		}
		if (obj == null) {
			String err = "'" + string + "' is not a valid BackupIDType";
			throw new IllegalArgumentException(err);
		}
		return ((BackupIDType) obj);
	}
}
