/*
 * Finds a visible top-level window whose title contains given text, ignoring case, and brings it
 * to the front. isWindowExist fills the shared static list and flag from an EnumWindows callback.
 * showWindow calls it first and then reads that list, so calls from several threads at once can
 * overwrite each other's results.
 */
package com.dravera.ie.window.internal;

import com.dravera.ie.messaging.internal.IWinEnumProc;
import com.dravera.ie.nativeinterface.User32;
import com.sun.jna.Native;

import java.util.ArrayList;
import java.util.List;

public class WindowStatus {

	private static List<WindowInformation> inflList;
	private static boolean isWindowExist;

	public static boolean isWindowExist(final String windowName) {
		// Both statics are reset on each call because the callback only ever sets them.
		isWindowExist = false;
		inflList = new ArrayList<>();
		List<Integer> order = new ArrayList<>();

		int hWnd = User32.INSTANCE.GetTopWindow(0);
		while (hWnd != 0) {
			order.add(hWnd);
			hWnd = User32.INSTANCE.GetWindow(hWnd, 2); // 2 is GW_HWNDNEXT
		}

		User32.INSTANCE.EnumWindows(new IWinEnumProc() {
			public boolean callback(int hWnd, int lParam) {
				if (User32.INSTANCE.IsWindowVisible(hWnd)) {
					byte[] windowText = new byte[1024];
					User32.INSTANCE.GetWindowTextA(hWnd, windowText, windowText.length);
					String title = Native.toString(windowText);
					// Case-insensitive substring test; returning false stops enumeration, so only
					// the first match is recorded.
					if (title.toLowerCase().contains(windowName.toLowerCase())) {
						inflList.add(new WindowInformation(hWnd, title));
						isWindowExist = true;
						return false;
					}
				}
				return true;
			}
		}, 0);

		return isWindowExist;
	}

	public static boolean showWindow(String windowName) {
		boolean isShowWindow = false;
		if (isWindowExist(windowName)) {
			// After a successful search, inflList holds exactly one window.
			for (WindowInformation w : inflList) {
				if (w.title.toLowerCase().contains(windowName.toLowerCase())) {
					if (User32.INSTANCE.IsWindowVisible(w.hwnd)) {
						System.out.println(" Window exist " + windowName);
						User32.INSTANCE.SetForegroundWindow(w.hwnd);
						User32.INSTANCE.ShowWindow(w.hwnd, 9); // 9 is SW_RESTORE
						isShowWindow = true;
						break;
					}
				}
			}
		}
		return isShowWindow;
	}
}
