package ValriLor;

import ValriLor.ui.views.ElementView;

import java.io.File;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.StringTokenizer;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IWorkspaceRoot;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.FileLocator;
import org.eclipse.core.runtime.Path;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.plugin.AbstractUIPlugin;

/**
 * The plug-in class of the ValriLor design editor: its preferences, messages and resource
 * strings, and the family paths that Acme imports are found on.
 */
public class ValriLorPlugin extends AbstractUIPlugin {

	public static final String PLUGIN_ID = "ValriLor";

	private static ValriLorPlugin plugin;

	private static final ResourceBundle messages = ResourceBundle.getBundle("ValriLor.messages");

	private static final ResourceBundle resources = ResourceBundle.getBundle("ValriLor.ValriLorPluginResources");

	public ValriLorPlugin() {
		plugin = this;
	}

	public static ValriLorPlugin getDefault() {
		return plugin;
	}

	/** The text of a message key, or the key itself when there is none. */
	public static String getMessage(String key) {
		try {
			return messages.getString(key);
		} catch (MissingResourceException e) {
			return key;
		}
	}

	/**
	 * A resource string of the plug-in: the separators, the family folder, and the path lists
	 * AS_PROJECT_PATH and AS_GLOBAL_PATH as {@link #updatePathVars()} last set them.
	 */
	public static String getResourceString(String key) {
		String value = System.getProperty(key);
		if (value != null) {
			return value;
		}
		try {
			return resources.getString(key);
		} catch (MissingResourceException e) {
			return key;
		}
	}

	public static IWorkspaceRoot getRoot() {
		return ResourcesPlugin.getWorkspace().getRoot();
	}

	public static IWorkbenchWindow getActiveWindow() {
		return PlatformUI.getWorkbench().getActiveWorkbenchWindow();
	}

	/** The element view of the active page, or null when it is not open. */
	public static ElementView findElementView() {
		IWorkbenchWindow window = getActiveWindow();
		IWorkbenchPage page = window == null ? null : window.getActivePage();
		return page == null ? null : (ElementView) page.findView(ElementView.ID);
	}

	/**
	 * Sets the path lists that Acme imports are resolved on: AS_PROJECT_PATH holds the family
	 * folder of each open workspace project, AS_GLOBAL_PATH that of the plug-in. Outside the
	 * workbench nothing changes.
	 */
	public static void updatePathVars() {
		if (plugin == null) {
			return;
		}
		String separator = getResourceString("ValriLor.path.separator");
		String subdir = getResourceString("ValriLor.family.subdir");
		StringBuffer projects = new StringBuffer();
		IProject[] all = getRoot().getProjects();
		for (int i = 0; i < all.length; i++) {
			if (all[i].isOpen() && all[i].getLocation() != null) {
				projects.append(projects.length() == 0 ? "" : separator).append(all[i].getLocation().append(subdir).toOSString());
			}
		}
		System.setProperty("AS_PROJECT_PATH", projects.toString());
		try {
			File global = new File(FileLocator.toFileURL(FileLocator.find(plugin.getBundle(), new Path(subdir), null)).getPath());
			System.setProperty("AS_GLOBAL_PATH", global.getPath());
		} catch (Exception e) {
			System.setProperty("AS_GLOBAL_PATH", "");
		}
	}

	/** The first file of that name in the family folders of the path lists, or null. */
	public static File findFileInFamPaths(String filename) {
		updatePathVars();
		String[] lists = { getResourceString("AS_PROJECT_PATH"), getResourceString("AS_GLOBAL_PATH") };
		for (int i = 0; i < lists.length; i++) {
			StringTokenizer entries = new StringTokenizer(lists[i], getResourceString("ValriLor.path.separator"));
			while (entries.hasMoreTokens()) {
				File file = new File(entries.nextToken(), filename);
				if (file.exists()) {
					return file;
				}
			}
		}
		return null;
	}
}
