/*
 * Builds a preference page with a single check box bound to the AutoRefresh key in the plugin's
 * preference store. The FieldEditorPreferencePage base loads the value when the page opens and
 * writes it back on OK or Apply.
 */
package ValriLor.prefs;

import ValriLor.ValriLorPlugin;

import org.eclipse.jface.preference.BooleanFieldEditor;
import org.eclipse.jface.preference.FieldEditorPreferencePage;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchPreferencePage;

public class GlobalPreferences extends FieldEditorPreferencePage implements IWorkbenchPreferencePage {
	public GlobalPreferences() {
		super("ValriLor", GRID);
	}

	@Override
	protected void createFieldEditors() 
	{
		this.addField(new BooleanFieldEditor("AutoRefresh",
				"Automatically refresh workspace",
				this.getFieldEditorParent()));
	}

	public void init(IWorkbench workbench) {
	}

	@Override
	protected IPreferenceStore doGetPreferenceStore() 
	{
		return ValriLorPlugin.getDefault().getPreferenceStore();
	}
}
