/*
 * Preference page with a single radio group that chooses how constraints are evaluated, stored as
 * a string under the ConstraintEvaluation key. The field editors read and write the plugin's own
 * preference store, which doGetPreferenceStore returns in place of the page's default store.
 */
package ValriLor.prefs;

import ValriLor.ValriLorPlugin;

import org.eclipse.jface.preference.FieldEditorPreferencePage;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.jface.preference.RadioGroupFieldEditor;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchPreferencePage;

/**
 * Armani preferences
 */
public class ArmaniPreferences extends FieldEditorPreferencePage implements IWorkbenchPreferencePage {

	/**
	 *  Constructor
	 */
	public ArmaniPreferences(){
    	super("Constraints", GRID);
    }

	/**
	 * Create the field editors
	 */
	protected void createFieldEditors() {

		// One column of three choices inside a group box; the second string of each pair is the
		// value saved in the store.
		RadioGroupFieldEditor analysisGroup = new RadioGroupFieldEditor(
				"ConstraintEvaluation",
				"Evaluation", 1,
				new String[][] { 
						{ "Do not evaluate constraints", "$NoEvaluation" },
						{ "Evaluate constraints in background", "$EvaluateBackground$" },
						{ "Pause while constraints are evaluated", "$EvaluateForeground$" } }, 
				getFieldEditorParent(), true);
		addField(analysisGroup);
	}
	
	/**
	 * Required
	 */
	public void init(IWorkbench workbench) {}

	/**
	 * Gets the preference store
	 */
	protected IPreferenceStore doGetPreferenceStore(){
		return ValriLorPlugin.getDefault().getPreferenceStore();
	}
	
}
