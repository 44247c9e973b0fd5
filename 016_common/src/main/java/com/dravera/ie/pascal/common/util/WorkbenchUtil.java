/*
 * Walks from the platform workbench to its active window, that window's active page and that
 * page's active part, with each step returning null as soon as a link is missing, so callers must
 * check for null. The command service and view refresh are both reached through this chain.
 */
package com.dravera.ie.pascal.common.util;

import com.dravera.ie.pascal.common.IPAScalTreeViewActions;

import org.eclipse.ui.IViewPart;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.commands.ICommandService;

public class WorkbenchUtil {
	/**
	 * Returns null when no workbench window is active.
	 */
	public static ICommandService  getCommandService(){
		IWorkbenchWindow window = getActiveWorkbenchWindow();
		if (window == null) {
			return null ;
		}
		return window.getService(ICommandService.class);
	}
	public static boolean refreshView(String viewId) {
		return refreshView(getActivePageFromWorkbench(), viewId) ;
	}
	public static boolean refreshView(IWorkbenchPage page, String viewId) {
		if (page != null) {
			IViewPart view = page.findView(viewId);
			// Only views that implement IPAScalTreeViewActions are refreshed; a missing view or
			// any other kind of view yields false.
			if ((view != null) && (view instanceof IPAScalTreeViewActions)) {
				((IPAScalTreeViewActions)view).refresh();
				return true ;
			}
		}
		return false ;
	}
	public static IWorkbenchPart getActivePartFromWorkbench() {
		IWorkbenchPage page = getActivePageFromWorkbench() ;
		if (page == null) {
			return null ;
		}
		return page.getActivePart() ;
	}
	public static IWorkbenchPage getActivePageFromWorkbench() {
			IWorkbenchWindow window = getActiveWorkbenchWindow() ;
		if (window == null) {
			return null ;
		}
		return window.getActivePage() ;
	}
	private static IWorkbench getWorkbench(){
		return PlatformUI.getWorkbench();
	}
	private static IWorkbenchWindow getActiveWorkbenchWindow(){
		IWorkbench workbench= getWorkbench();
		if (workbench == null) {
			return null ;
		}
		return workbench.getActiveWorkbenchWindow() ;
	}

}
