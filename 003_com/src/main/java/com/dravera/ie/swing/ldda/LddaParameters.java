/*
 * Keeps one LddaOptions in a static field shared by all callers, null until setOptions.
 */
package com.dravera.ie.swing.ldda;

public class LddaParameters
{
    private static LddaOptions _options = null;

    public static void setOptions( LddaOptions options ) { _options = options; }
    public static LddaOptions getOptions() { return _options; }
}
