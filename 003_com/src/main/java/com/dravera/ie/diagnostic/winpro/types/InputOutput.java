/*
 * Fixed set of seven InputOutput constants, F, I, O, P, T, C and X, with int codes from 0 to 6 and
 * one-letter strings. valueOf maps a letter read from XML to the shared constant. readResolve
 * routes deserialization through the same lookup, so a deserialized value is the same object as
 * the constant and can be compared with ==.
 */
package com.dravera.ie.diagnostic.winpro.types;

import java.util.Enumeration;
import java.util.Hashtable;

public class InputOutput implements java.io.Serializable {
	private static final long serialVersionUID = -2725243619015904096L;
	public static final int F_TYPE = 0;
	public static final InputOutput F = new InputOutput(F_TYPE, "F");
	public static final int I_TYPE = 1;
	public static final InputOutput I = new InputOutput(I_TYPE, "I");
	public static final int O_TYPE = 2;
	public static final InputOutput O = new InputOutput(O_TYPE, "O");
	public static final int P_TYPE = 3;
	public static final InputOutput P = new InputOutput(P_TYPE, "P");
	public static final int T_TYPE = 4;
	public static final InputOutput T = new InputOutput(T_TYPE, "T");
	public static final int C_TYPE = 5;
	public static final InputOutput C = new InputOutput(C_TYPE, "C");
	public static final int X_TYPE = 6;
	public static final InputOutput X = new InputOutput(X_TYPE, "X");
	/**
	 * Must stay below the seven constants: static initializers run in textual order, and Hashtable
	 * rejects the null values init would otherwise store.
	 */
	private static Hashtable _memberTable = init();
	private int type = -1;
	private String stringValue = null;

	private InputOutput(int type, String value) {
		super();
		this.type = type;
		this.stringValue = value;
	}

	/**
	 * Enumerates the Hashtable, whose order is unspecified, so the constants need not come back in
	 * code order 0 to 6.
	 */
	public static Enumeration enumerate() {
		return _memberTable.elements();
	}

	/**
	 * Returns the int code, which matches one of F_TYPE through X_TYPE and suits switch
	 * statements.
	 */
	public int getType() {
		return this.type;
	}

	private static Hashtable init() {
		Hashtable members = new Hashtable();
		members.put("F", F);
		members.put("I", I);
		members.put("O", O);
		members.put("P", P);
		members.put("T", T);
		members.put("C", C);
		members.put("X", X);
		return members;
	}

	private Object readResolve() {
		return valueOf(this.stringValue);
	}

	public String toString() {
		return this.stringValue;
	}

	/**
	 * Case-sensitive lookup: "I" returns I, while null, "i" or any letter outside the seven throws
	 * IllegalArgumentException naming the value.
	 */
	public static InputOutput valueOf(String string) {
		Object obj = null;
		if (string != null)
			obj = _memberTable.get(string);
		if (obj == null) {
			String err = "'" + string + "' is not a valid InputOutput";
			throw new IllegalArgumentException(err);
		}
		return (InputOutput) obj;
	}
}
