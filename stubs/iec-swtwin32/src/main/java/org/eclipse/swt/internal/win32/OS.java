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

    /** A window's procedure (GWL_WNDPROC) or other long value: 0, as the handle names no window. */
    public static long GetWindowLong(long hWnd, int nIndex)
    {
        return 0;
    }

    /** Replaces a window's long value: the previous one, 0, and nothing changes. */
    public static long SetWindowLong(long hWnd, int nIndex, long dwNewLong)
    {
        return 0;
    }

    /** Passes a message to a window procedure: 0, as there is none. */
    public static long CallWindowProc(long lpPrevWndFunc, long hWnd, int Msg, long wParam, long lParam)
    {
        return 0;
    }
}
