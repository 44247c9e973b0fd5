package com.dravera.ie.pascal.common.util;

import com.dravera.ie.pascal.common.PAScalDisplay;
import com.dravera.ie.pascal.common.presentaion.dialog.PilzMessageDialog;
import com.dravera.ie.pascal.common.resources.CommonMessages;

import java.util.HashMap;
import java.util.Map;

import org.eclipse.ui.IViewPart;
import org.eclipse.ui.IWorkbenchPage;

public class ViewerFactory {
	
	/**
	 * Entries are never removed; a cached view that is no longer open is looked up again. A null
	 * lookup result is stored too and is retried on the next call.
	 */
	private static final Map<String, IViewPart> viewerCashe = new HashMap<String, IViewPart>() ;
	
	public static IViewPart getViewer(String viewId) {
		IViewPart view = viewerCashe.get(viewId) ;
		IWorkbenchPage activePage = WorkbenchUtil.getActivePageFromWorkbench();
		if (view != null && activePage != null && activePage.findView(viewId) != view) {
			view = null ;
		}
		if (view == null) {
			// Opening the view first makes findView return it even if it was not yet shown.
			showViewer(viewId) ;
			IWorkbenchPage page= WorkbenchUtil.getActivePageFromWorkbench();
			if (page != null) {
				view = page.findView(viewId) ;
				viewerCashe.put(viewId, view);
			}
		}
		return view ;
	}
	
	public static void showViewer(String viewId) {
		try {
			IWorkbenchPage page= WorkbenchUtil.getActivePageFromWorkbench();
			if (page != null) {
				page.showView(viewId);
			}
		} catch(Exception e){
			// Any failure to show the view ends in an error dialog instead of propagating to the
			// caller.
			PilzMessageDialog.openPilzErrorDialog(PAScalDisplay.getActiveShell(), "PAScal", CommonMessages.ViewerFactory_Error + e.getMessage());
		}	
	}
	
}
