package com.dravera.ie.pascal.common.util;

import com.dravera.ie.pascal.common.PilzCommonPlugin;

import org.eclipse.jface.preference.IPreferenceStore;

/**
 * Utility class to keep track of the recently opened projects.
 */
public class RecentFileListUtil {
    /**
     * Recent file preference. Index 1.
     */
    public static final String RECENT_FILE_1 = "recentProject_1";   //$NON-NLS-1$
    /**
     * Recent file preference. Index 2.
     */
    public static final String RECENT_FILE_2 = "recentProject_2";   //$NON-NLS-1$
    /**
     * Recent file preference. Index 3.
     */
    public static final String RECENT_FILE_3 = "recentProject_3";   //$NON-NLS-1$
    /**
     * Recent file preference. Index 4.
     */
    public static final String RECENT_FILE_4 = "recentProject_4";   //$NON-NLS-1$

    /**
     * Created lazily on first use. The instance holds no state; all data lives in the preference
     * store.
     */
    private static RecentFileListUtil _recentFileListManager;

    /**
     * Give the singleton instance of the recent file list manager.
     *
     * @return the singleton instance of the recent file list manager.
     */
    public static RecentFileListUtil getSingleton() {
        if (_recentFileListManager == null) {
            _recentFileListManager = new RecentFileListUtil();
        }

        return _recentFileListManager;
    }

    /**
     * Instantiate this class.
     */
    private RecentFileListUtil() {
        // nothing to be done
    }

    /**
   * Update the list of recently used projects.
   * @param projectPath The path to the recently used project that should be
   *            added to the list.
   */
    public void updateList(String projectPath) {
        // All old entries are read before any write, because slot 1 is overwritten first.
        IPreferenceStore pref = PilzCommonPlugin.getDefault().getPreferenceStore();
        String recentFile1 = pref.getString(RECENT_FILE_1);
        String recentFile2 = pref.getString(RECENT_FILE_2);
        String recentFile3 = pref.getString(RECENT_FILE_3);

        // Move-to-front: the new path goes to slot 1, and older entries shift down one slot until
        // the slot that already held this path is reached, so no path appears twice. For example,
        // with A,B,C,D, opening C gives C,A,B,D, while opening E gives E,A,B,C and drops D.
        // projectPath must not be null, or the equals call throws after slot 1 is set.
        pref.setValue(RECENT_FILE_1, projectPath);
        if (!projectPath.equals(recentFile1)) {
            pref.setValue(RECENT_FILE_2, recentFile1);
            if (!projectPath.equals(recentFile2)) {
                pref.setValue(RECENT_FILE_3, recentFile2);
                if (!projectPath.equals(recentFile3)) {
                    pref.setValue(RECENT_FILE_4, recentFile3);
                }
            }
        }
    }
}
