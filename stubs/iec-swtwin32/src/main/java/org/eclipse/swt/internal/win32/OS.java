/* Stand-in for SWT's win32 OS calls (Windows only): off Windows no native top-level window can be found by its
   title, so FindWindow answers 0 (none) and the calls on a window handle report failure and change nothing. The
   user's locale settings are read from Java's default locale, and the cursor position from AWT. */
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

    /** ShowWindow's command that restores a minimised or maximised window. */
    public static final int SW_RESTORE = 9;

    /** Shows the window in the given state: false, as the handle names no window. */
    public static boolean ShowWindow(int hWnd, int nCmdShow)
    {
        return false;
    }

    /** Brings the window to the foreground: false, as the handle names no window. */
    public static boolean SetForegroundWindow(int hWnd)
    {
        return false;
    }

    /** A window's pointer-sized long value, such as its procedure: 0, as the handle names no window. */
    public static long GetWindowLongPtr(long hWnd, int nIndex)
    {
        return 0;
    }

    /** Replaces a window's pointer-sized long value: the previous one, 0, and nothing changes. */
    public static long SetWindowLongPtr(long hWnd, int nIndex, long dwNewLong)
    {
        return 0;
    }

    /** A combo box's messages: is its list dropped down, and drop it down or close it. */
    public static final int CB_GETDROPPEDSTATE = 0x157;
    public static final int CB_SHOWDROPDOWN = 0x14F;

    /** Sends a message to a window: 0, as the handle names no window. */
    public static long SendMessage(long hWnd, int Msg, long wParam, long lParam)
    {
        return 0;
    }

    /** Passes a message to a window procedure: 0, as there is none. */
    public static long CallWindowProc(long lpPrevWndFunc, long hWnd, int Msg, long wParam, long lParam)
    {
        return 0;
    }

    /** The locale of the user (LOCALE_USER_DEFAULT). */
    public static final int LOCALE_USER_DEFAULT = 0x400;

    private static final int LOCALE_SDATE = 0x1D;

    private static final int LOCALE_IDATE = 0x21;

    /**
     * Writes a setting of the user's locale into the buffer: the date separator (LOCALE_SDATE) or
     * the date order (LOCALE_IDATE: '0' month-day-year, '1' day-month-year, '2' year-month-day),
     * both taken from the default locale's short date format. Answers the number of characters
     * written with the terminating zero, or 0 for other settings.
     */
    public static int GetLocaleInfo(int Locale, int LCType, TCHAR lpLCData, int cchData)
    {
        String pattern = ((java.text.SimpleDateFormat) java.text.DateFormat.getDateInstance(java.text.DateFormat.SHORT,
                java.util.Locale.getDefault())).toPattern();
        String value;
        if (LCType == LOCALE_SDATE)
        {
            value = pattern.replaceAll("[A-Za-z]", "").isEmpty() ? "/" : pattern.replaceAll("[A-Za-z]", "").substring(0, 1);
        }
        else if (LCType == LOCALE_IDATE)
        {
            int d = pattern.indexOf('d');
            int m = pattern.indexOf('M');
            int y = pattern.indexOf('y');
            value = y < m && y < d ? "2" : d < m ? "1" : "0";
        }
        else
        {
            return 0;
        }
        int count = Math.min(value.length(), cchData - 1);
        value.getChars(0, count, lpLCData.chars, 0);
        lpLCData.chars[count] = 0;
        return count + 1;
    }

    /** The screen position of the mouse pointer. */
    public static boolean GetCursorPos(POINT lpPoint)
    {
        java.awt.PointerInfo info = java.awt.MouseInfo.getPointerInfo();
        if (info == null)
        {
            return false;
        }
        lpPoint.x = info.getLocation().x;
        lpPoint.y = info.getLocation().y;
        return true;
    }

    /** The screen position of the mouse pointer at the last message: x in the low 16 bits, y in the high 16 bits. */
    public static int GetMessagePos()
    {
        POINT point = new POINT();
        GetCursorPos(point);
        return (point.x & 0xFFFF) | (point.y << 16);
    }

    /** Sends the message to the window: 0, as the handle names no native window here, and nothing changes. */
    public static long SendMessage(long hWnd, int Msg, int wParam, int lParam)
    {
        return 0;
    }
}
