package org.eclipse.team.bugs.internal.main;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.prefs.BackingStoreException;
import java.util.prefs.Preferences;

import org.eclipse.team.bugs.extension.BugProviderFactory;
import org.eclipse.team.bugs.extension.BugsException;
import org.eclipse.team.bugs.internal.registry.ExtensionManager;
import org.eclipse.team.bugs.model.IBugProvider;

/**
 * Remembers across sessions the ids of the factories whose providers are in the view, one entry
 * per added provider, and restores their providers.
 */
public class StoredProvidersManager {

	private static final String KEY = "storedProviders"; //$NON-NLS-1$

	private final Preferences fNode = Preferences.userRoot().node("org/eclipse/team/bugs"); //$NON-NLS-1$

	private List readIDs() {
		String value = fNode.get(KEY, ""); //$NON-NLS-1$
		return value.length() == 0 ? new ArrayList() : new ArrayList(Arrays.asList(value.split(","))); //$NON-NLS-1$
	}

	private void writeIDs(List ids) {
		StringBuffer value = new StringBuffer();
		for (Iterator it = ids.iterator(); it.hasNext();) {
			value.append(value.length() == 0 ? "" : ",").append(it.next()); //$NON-NLS-1$ //$NON-NLS-2$
		}
		fNode.put(KEY, value.toString());
		try {
			fNode.flush();
		} catch (BackingStoreException e) {
			BugsPlugin.log(BugsException.asBugsException(e));
		}
	}

	public void registerPluginID(String id) {
		List ids = readIDs();
		ids.add(id);
		writeIDs(ids);
	}

	public void unregisterPluginID(String id) {
		List ids = readIDs();
		ids.remove(id);
		writeIDs(ids);
	}

	/**
	 * Returns the providers stored by the factories of the last session, each mapped to its
	 * factory. The stored ids are cleared: adding the providers again registers them anew.
	 */
	public Map getStoredProviders() {
		List ids = readIDs();
		writeIDs(new ArrayList());
		Map providers = new HashMap();
		for (Iterator it = ExtensionManager.getInstance().getFactories(ids).iterator(); it.hasNext();) {
			BugProviderFactory factory = (BugProviderFactory) it.next();
			IBugProvider[] stored = factory.getStoredProviders();
			for (int i = 0; i < stored.length; i++) {
				providers.put(stored[i], factory);
			}
		}
		return providers;
	}
}
