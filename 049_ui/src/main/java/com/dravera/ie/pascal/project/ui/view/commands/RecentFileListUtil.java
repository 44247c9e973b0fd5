/*
 * Keeps up to four recently used project paths, newest first, in the common plugin's preference
 * store under RECENT_FILE_1 to RECENT_FILE_4. A single instance is created on first use and
 * returned by getSingleton.
 */
package com.dravera.ie.pascal.project.ui.view.commands;

import com.dravera.ie.pascal.common.PilzCommonPlugin;

import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.ui.IWorkbenchWindow;

public class RecentFileListUtil {
	
	/**
	 * Preference keys for the recent list; slot 1 holds the newest entry.
	 */
	public final static String RECENT_FILE_1 = "recentProject_1"; //$NON-NLS-1$
	public final static String RECENT_FILE_2 = "recentProject_2"; //$NON-NLS-1$
	public final static String RECENT_FILE_3 = "recentProject_3"; //$NON-NLS-1$
	public final static String RECENT_FILE_4 = "recentProject_4"; //$NON-NLS-1$
	/**
	 * Set through setWindow; nothing in this class reads it.
	 */
	public IWorkbenchWindow _window;
	private static RecentFileListUtil _recentFileListManager;
	
	
	private RecentFileListUtil(){
	
	}
	
	/**
	 * Get a singleton instance of a RecentFileListUtil.
	 * @return The singleton instance of RecentFileListUtil
	 */
	public static RecentFileListUtil getSingleton(){
		// The instance is created on the first call and the same one is returned afterwards.
		if(_recentFileListManager == null){
			_recentFileListManager = new RecentFileListUtil();
		}
		return _recentFileListManager;
	}
	
    public void setWindow(IWorkbenchWindow window){
    	this._window = window;
	}
	
	public void updateList(String filePath){
		update(filePath);
	}
	
	/**
	 * Puts filePath in slot 1 and shifts older entries down one slot. The shift stops at the slot
	 * that already held filePath, so no path appears twice. Example: with A,B,C,D stored, updating
	 * with C gives C,A,B,D. Updating with E instead gives E,A,B,C, and D is dropped.
	 */
	private void update(String filePath){
		IPreferenceStore store = PilzCommonPlugin.getDefault().getPreferenceStore();
		String recentProject1 = store.getString(RECENT_FILE_1);
		String recentProject2 = store.getString(RECENT_FILE_2);
		String recentProject3 = store.getString(RECENT_FILE_3);
		
		//Store the new recent file and move all the older ones down by one position
		store.setValue(RECENT_FILE_1, filePath);
		
		if (!filePath.equals(recentProject1)) {
			store.setValue(RECENT_FILE_2, recentProject1);
			
			if (!filePath.equals(recentProject2)) {
				store.setValue(RECENT_FILE_3, recentProject2);
				
				if (!filePath.equals(recentProject3)) {
					store.setValue(RECENT_FILE_4, recentProject3);
				}
			}
		}
	}

	
}
