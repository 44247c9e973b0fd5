/* Stand-in for SWT's win32 POINT (Windows only): a screen position. */
package org.eclipse.swt.internal.win32;

public class POINT
{
    public int x;

    public int y;
}
