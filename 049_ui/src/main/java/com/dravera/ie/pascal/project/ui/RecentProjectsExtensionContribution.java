package com.dravera.ie.pascal.project.ui;

import com.dravera.ie.pascal.common.PilzCommonPlugin;
import com.dravera.ie.pascal.project.ui.view.commands.OpenRecentProject;

import java.io.File;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.eclipse.jface.action.IContributionItem;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.actions.CompoundContributionItem;
import org.eclipse.ui.menus.CommandContributionItem;
import org.eclipse.ui.menus.CommandContributionItemParameter;

/**
 * 
 * Populates the recent projects into the derived menu section of the workbench
 * window.
 * 
 */
public class RecentProjectsExtensionContribution extends
        CompoundContributionItem {

    /**
     * Upper bound on label length used by formatRecentFileName; the shortening steps derive their
     * cut points (48, 47 and 42) from it.
     */
    private static final int MAX_STRING_LENGTH = 50;

    /**
     * Constructs a contribution with no identifier.
     */
    public RecentProjectsExtensionContribution() {
    }

    /**
     * Constructs a contribution with the given identifier.
     * 
     * @param id
     */
    public RecentProjectsExtensionContribution(String id) {
        super(id);
    }

    /**
     * Builds one push item per non-empty recent project slot, in slot order 1 to 4, so the
     * mnemonic number matches the slot rather than the position in the menu.
     */
    @Override
    protected IContributionItem[] getContributionItems() {
        List<IContributionItem> additions = new LinkedList<IContributionItem>();
        // retrieve the active workbench window service locator
        IWorkbenchWindow serviceLocator = PlatformUI.getWorkbench()
                .getActiveWorkbenchWindow();

        // get the list of recent projects
        IPreferenceStore store = PilzCommonPlugin.getDefault()
                .getPreferenceStore();
        // Only four fixed slots are read; a slot that was never stored yields an empty string and
        // is skipped below.
        String[] recentProjects = new String[] {
                store.getString("recentProject_1"), //$NON-NLS-1$
                store.getString("recentProject_2"), //$NON-NLS-1$
                store.getString("recentProject_3"), //$NON-NLS-1$
                store.getString("recentProject_4") }; //$NON-NLS-1$

        for (int i = 0; i < recentProjects.length; i++) {
            if (recentProjects[i] != null && !recentProjects[i].isEmpty()) {
                // construct command contribution item parameter with service
                // locator, id, command id and style
                CommandContributionItemParameter p = new CommandContributionItemParameter(
                        serviceLocator, "", OpenRecentProject.COMMAND_ID,
                        CommandContributionItem.STYLE_PUSH);

                // command to open project with path as parameter
                Map<String, String> parameters = new HashMap<String, String>();
                parameters.put(OpenRecentProject.COMMAND_PARAMETER,
                        recentProjects[i]);
                // The ampersand makes the slot number the menu mnemonic; slot 3 gives "&3 ", and
                // formatRecentFileName then appends another space.
                String label = formatRecentFileName("&" + (i + 1) + " ", recentProjects[i]); //$NON-NLS-1$ //$NON-NLS-2$
                p.label = label;
                p.parameters = parameters;
                CommandContributionItem item = new CommandContributionItem(p);
                item.setVisible(true);
                // add to the returned list of contribution items
                additions.add(item);
            }
        }

        // An empty array, never null, keeps the menu section empty when no slot holds a project.
        if (additions.isEmpty()) {
            return new IContributionItem[0];
        } else {
            IContributionItem[] list = new IContributionItem[additions.size()];
            for (int i = 0; i < additions.size(); i++) {
                list[i] = additions.get(i);
            }
            return list;
        }
    }

    /**
     * Builds "number name [folder]" and keeps it short. A name whose label passes 42 characters
     * drops the folder; one passing 50 is cut to 48 characters plus "...", giving 51.
     */
    private String formatRecentFileName(String number, String filename) {
    	String dotdotdot = "..."; //$NON-NLS-1$
    	// Yields -1 when no separator is present, so the substring below then takes the whole
    	// string as the name and an empty folder.
    	int lastSeparator = filename.lastIndexOf(File.separator); //get last separator index
		String result = number + " "; //$NON-NLS-1$
    	String projectName = filename.substring(lastSeparator+1, filename.length()); //get the name of the project
    	result += projectName; 
    	if(result.length()>MAX_STRING_LENGTH){ //shorten the string if it gets too long
    		result = result.substring(0, MAX_STRING_LENGTH-2);
    		result += dotdotdot;
    		return result;
    	}else if(result.length()>(MAX_STRING_LENGTH-8)&&result.length()<=MAX_STRING_LENGTH){ //return string without the folder if not longer than 50 chars but longer than 42
    		return result;
    	}
    	result += " ["; //$NON-NLS-1$
		// Keeps the trailing separator in the folder part; with no separator this is empty and the
		// label ends in " []".
		String path = filename.substring(0, lastSeparator+1); //get the path of the project
		result += path;
		// Past 49 characters the text is cut to 47 plus "..." and then "]", so the bracketed label
		// is at most 51 characters.
		if(result.length()>(MAX_STRING_LENGTH-1)){ //shorten the string if it gets too long
    		result = result.substring(0, MAX_STRING_LENGTH-3);
    		result += dotdotdot;
    	}
		result += "]"; //$NON-NLS-1$
		return result;
	}
    
}
