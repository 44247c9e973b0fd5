package ValriLor.prefs;

import ValriLor.ValriLorPlugin;

import org.eclipse.core.runtime.preferences.AbstractPreferenceInitializer;
import org.eclipse.jface.preference.IPreferenceStore;

/**
 * Sets the default values of the plug-in's preferences (visualizations, debugging, text editor)
 * when they are first read.
 */
public class PreferenceInitializer extends AbstractPreferenceInitializer {

	public void initializeDefaultPreferences() {
		IPreferenceStore store = ValriLorPlugin.getDefault().getPreferenceStore();
		VisPreferences.setDefaults(store);
		DebugPreferences.setDefaults(store);
		TextEditorSynchronizationPreferences.setDefaults(store);
	}
}
