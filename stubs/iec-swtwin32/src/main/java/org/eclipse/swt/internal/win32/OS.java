/* Stand-in for SWT's win32 OS calls (Windows only): off Windows no native top-level window can be found by its
   title, so FindWindow answers 0 (none) and the calls on a window handle report failure and change nothing. */
package org.eclipse.swt.internal.win32;

public class OS
{
    /** The handle of the top-level window with this class and title: 0, none exists here. */
    public static int FindWindow(TCHAR lpClassName, TCHAR lpWindowName)
    {
        return 0;
    }

    public static boolean EnableWindow(int hWnd, boolean bEnable)
    {
        return false;
    }

    public static boolean BringWindowToTop(int hWnd)
    {
        return false;
    }

    /** The window that had the focus before: 0, as the handle names no window. */
    public static int SetFocus(int hWnd)
    {
        return 0;
    }
}
