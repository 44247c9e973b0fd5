/* Stand-in for SWT's win32 TCHAR (Windows only): a string in the given code page, optionally zero-terminated, or an
   empty buffer of a given length that a call fills (its characters in chars). */
package org.eclipse.swt.internal.win32;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

public class TCHAR
{
    public final byte[] bytes;

    public final char[] chars;

    public TCHAR(int codePage, String string, boolean terminate)
    {
        Charset cs = codePage == 1252 ? Charset.forName("windows-1252") : StandardCharsets.UTF_8;
        byte[] b = string.getBytes(cs);
        bytes = terminate ? java.util.Arrays.copyOf(b, b.length + 1) : b;
        chars = terminate ? (string + '\0').toCharArray() : string.toCharArray();
    }

    /** An empty buffer of the given number of characters. */
    public TCHAR(int codePage, int length)
    {
        bytes = new byte[length];
        chars = new char[length];
    }

    public int length()
    {
        return bytes.length;
    }
}
