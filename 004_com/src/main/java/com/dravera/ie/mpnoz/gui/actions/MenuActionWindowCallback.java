/*
 * Window-enumeration callback that checks each window for a running instance of another
 * application. The mode fixed at construction picks the check. Mode 0 asks MenuActions about a
 * running network editor, and mode 1 asks about a running configurator instance for the given
 * path. Any other mode returns false for every window.
 */
package com.dravera.ie.mpnoz.gui.actions;

import com.dravera.ie.mpnoz.ApplicationHandle;
import com.dravera.ie.mpnoz.middleware.MiddleStub.User32;
import com.dravera.ie.mpnoz.middleware.WindowCallback;
import com.sun.jna.Pointer;
import com.sun.jna.platform.win32.WinDef.HWND;

final class MenuActionWindowCallback implements WindowCallback
{
	final int configuratorOrNetworkEditor;
	final ApplicationHandle handle;
	final User32 user32;
	final String path;
	
	MenuActionWindowCallback( final int configuratorOrNetworkEditor,  final ApplicationHandle handle,  final User32 user32, final String path )
	{
		this.configuratorOrNetworkEditor = configuratorOrNetworkEditor;
		this.handle = handle;
		this.user32 = user32;
		this.path = path;
	}
	
	@Override
	public boolean callback(HWND window, Pointer unused)
	{
		// 0 = network editor, 1 = configurator
		if(configuratorOrNetworkEditor == 0)
		{
			return MenuActions.getRunningNetworkEditorInstance(handle,user32,window,path);
		}
		else if(configuratorOrNetworkEditor == 1)
		{
			return MenuActions.getProjectRunningMPNOZInstance(handle,user32, window, path);
		}
		return false;
	}
}
