/*
 * Builds a preference page with one radio group that chooses how global visualizations are saved,
 * stored under the SaveGlobalVisPref key in the plugin's preference store. Each choice pairs a
 * label with the string the store receives, so the stored value is SaveGlobal, SaveLocal or
 * ReadOnly.
 */
package ValriLor.prefs;

import ValriLor.ValriLorPlugin;

import org.eclipse.jface.preference.FieldEditorPreferencePage;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.jface.preference.RadioGroupFieldEditor;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchPreferencePage;

public class GlobalVisPreferences extends FieldEditorPreferencePage implements IWorkbenchPreferencePage {
	public GlobalVisPreferences() {
		super("Global visual style preferences", GRID);
	}

	@Override
	protected void createFieldEditors() 
	{
		// With one column the three choices stack vertically, and the final true draws them inside
		// a titled group box.
		RadioGroupFieldEditor savingGroup = 
			new RadioGroupFieldEditor(
				"SaveGlobalVisPref", 
				"Saving global visualizations", 1, new String[][] 
				{
					{"Save global visualizations globally (will affect all projects)","SaveGlobal"},
					{"Save global visualizations locally (will only affect individual projects)","SaveLocal"},
					{"Do not allow global visualizations to be changed","ReadOnly"}
				}, 
				this.getFieldEditorParent(), true);
		this.addField(savingGroup);
	}

	public void init(IWorkbench workbench) {
	}

	@Override
	protected IPreferenceStore doGetPreferenceStore() 
	{
		return ValriLorPlugin.getDefault().getPreferenceStore();
	}
}
