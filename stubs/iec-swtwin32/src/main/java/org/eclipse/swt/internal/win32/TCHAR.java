/* Stand-in for SWT's win32 TCHAR (Windows only): a string in the given code page, optionally zero-terminated. */
package org.eclipse.swt.internal.win32;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

public class TCHAR
{
    public final byte[] bytes;

    public TCHAR(int codePage, String string, boolean terminate)
    {
        Charset cs = codePage == 1252 ? Charset.forName("windows-1252") : StandardCharsets.UTF_8;
        byte[] b = string.getBytes(cs);
        bytes = terminate ? java.util.Arrays.copyOf(b, b.length + 1) : b;
    }

    public int length()
    {
        return bytes.length;
    }
}
