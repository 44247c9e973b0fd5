/*
 * Names three dotted version strings as constants that other code can refer to by name.
 */
package com.dravera.ie.pascal.macros.constants;

public interface IMacroVersionConstants {
	public final static String _V160 = "1.6.0"; //$NON-NLS-1$
	public final static String _V170 = "1.7.0"; //$NON-NLS-1$
	public final static String _V172 = "1.7.2"; //$NON-NLS-1$
}
