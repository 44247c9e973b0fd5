/*
 * Stand-in for a bug tracking system plug-in of the bugs view: the provider type contributed to the
 * extension point org.eclipse.team.bugs.providers. Its providers show the lines of a text file as
 * bugs; the files of the added providers are kept in the user preferences and come back in the
 * next session.
 */
package bugs.fileprovider;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.prefs.BackingStoreException;
import java.util.prefs.Preferences;

import org.eclipse.team.bugs.extension.BugProviderFactory;
import org.eclipse.team.bugs.extension.BugViewExtension;
import org.eclipse.team.bugs.model.IBugProvider;

public class FileBugProviderFactory extends BugProviderFactory {

	public static final String ID = "bugs.fileprovider"; //$NON-NLS-1$

	private static final String KEY = "files"; //$NON-NLS-1$

	static Preferences store() {
		return Preferences.userRoot().node("bugs/fileprovider"); //$NON-NLS-1$
	}

	static List storedPaths() {
		String value = store().get(KEY, ""); //$NON-NLS-1$
		return value.length() == 0 ? new ArrayList() : new ArrayList(Arrays.asList(value.split("\n"))); //$NON-NLS-1$
	}

	/** Adds or removes the file of a provider in the stored list. */
	static void storePath(String path, boolean add) {
		List paths = storedPaths();
		paths.remove(path);
		if (add) {
			paths.add(path);
		}
		store().put(KEY, String.join("\n", paths)); //$NON-NLS-1$
		try {
			store().flush();
		} catch (BackingStoreException e) {
			throw new IllegalStateException(e);
		}
	}

	public String getId() {
		return ID;
	}

	public BugViewExtension getExtension() {
		return new FileBugViewExtension();
	}

	public IBugProvider[] getStoredProviders() {
		List paths = storedPaths();
		IBugProvider[] providers = new IBugProvider[paths.size()];
		for (int i = 0; i < providers.length; i++) {
			providers[i] = new FileBugProvider(new File((String) paths.get(i)));
		}
		return providers;
	}
}
