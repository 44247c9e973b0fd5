/*
 * Fixed set of five DataType constants, W, B, X, Q and L, each pairing an int code from 0 to 4
 * with its one-letter string. A static Hashtable maps each letter to its constant so that valueOf
 * can turn XML text back into the shared instance. readResolve uses the same lookup, so
 * deserialization returns that instance rather than a copy and == comparisons still hold.
 */
package com.dravera.ie.diagnostic.winpro.types;

import java.util.Enumeration;
import java.util.Hashtable;

public class DataType implements java.io.Serializable {
	private static final long serialVersionUID = -4594306428819260286L;
	public static final int W_TYPE = 0;
	public static final DataType W = new DataType(W_TYPE, "W");
	public static final int B_TYPE = 1;
	public static final DataType B = new DataType(B_TYPE, "B");
	public static final int X_TYPE = 2;
	public static final DataType X = new DataType(X_TYPE, "X");
	public static final int Q_TYPE = 3;
	public static final DataType Q = new DataType(Q_TYPE, "Q");
	public static final int L_TYPE = 4;
	public static final DataType L = new DataType(L_TYPE, "L");
	/**
	 * Must be declared after the constants: static initializers run in textual order, and init
	 * would otherwise try to put null values, which Hashtable rejects.
	 */
	private static Hashtable _memberTable = init();
	private int type = -1;
	private String stringValue = null;

	private DataType(int type, String value) {
		super();
		this.type = type;
		this.stringValue = value;
	}

	public static Enumeration enumerate() {
		return _memberTable.elements();
	}

	public int getType() {
		return this.type;
	}

	private static Hashtable init() {
		Hashtable members = new Hashtable();
		members.put("W", W);
		members.put("B", B);
		members.put("X", X);
		members.put("Q", Q);
		members.put("L", L);
		return members;
	}

	private Object readResolve() {
		return valueOf(this.stringValue);
	}

	public String toString() {
		return this.stringValue;
	}

	/**
	 * The lookup is case-sensitive: "W" returns W, while null or "w" throws
	 * IllegalArgumentException with the bad value in its message.
	 */
	public static DataType valueOf(String string) {
		Object obj = null;
		if (string != null)
			obj = _memberTable.get(string);
		if (obj == null) {
			String err = "'" + string + "' is not a valid DataType";
			throw new IllegalArgumentException(err);
		}
		return (DataType) obj;
	}

}
