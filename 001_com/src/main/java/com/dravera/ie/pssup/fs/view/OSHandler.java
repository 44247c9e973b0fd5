/*
 * Replaces a native window's window procedure with a Java method through SWT's Callback, keeping
 * the previous procedure. windowProc swallows message 522 and forwards every other message to the
 * old procedure. restoreWndProc puts the old procedure back and disposes the callback.
 */
package com.dravera.ie.pssup.fs.view;

import org.eclipse.swt.internal.Callback;
import org.eclipse.swt.internal.win32.OS;

public class OSHandler
{
	Callback callback;
	long oldProc;
	long newProc;
	long controlToBindHandle;
	
	
	public OSHandler(long handle)
	{
		int nIndex = -4;  // gwl_wndproc
		
		controlToBindHandle = handle;		
		oldProc = OS.GetWindowLongPtr(controlToBindHandle, nIndex);
		// The method name and argument count 4 must match windowProc for Callback to bind it.
		callback = new Callback(this, "windowProc", 4);
		newProc =callback.getAddress();
		OS.SetWindowLongPtr(controlToBindHandle, nIndex, newProc);

	}
	
	public void restoreWndProc()
	{
		int nIndex = -4;  // gwl_wndproc
		OS.SetWindowLongPtr(controlToBindHandle, nIndex, oldProc);
		callback.dispose();
		
	}
	
	public void leftButtonDown(int childHwnd, int x, int y)
	{
		System.out.println("leftButtonDown: x = " + x + ", y = " + y);
	} 

	public void middleButtonDown(int childHwnd, int x, int y)
	{
		System.out.println("middleButtonDown: x = " + x + ", y = " + y);
	} 

	public void rightButtonDown(int childHwnd, int x, int y)
	{
		System.out.println("rightButtonDown: x = " + x + ", y = " + y);
	} 
	
	public void mouseWheel(int childHwnd, int x, int y)
	{
		System.out.println("mouseWheel: x = " + x + ", y = " + y);
	}
	
	long windowProc(long hwnd, long msg, long wParam, long lParam)
	{
		long res = 0;
		switch((int) msg)
		{
			
		// Returns 0 without calling the old procedure, so this message never reaches the control.
		case 522:
			break;
		default:
			res = OS.CallWindowProc(oldProc, hwnd, (int) msg, wParam, lParam);
		}
		
		return res;
	}
	
	
}
