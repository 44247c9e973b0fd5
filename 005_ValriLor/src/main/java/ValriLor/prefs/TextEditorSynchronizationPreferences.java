/*
 * Builds a preference page with two check boxes bound to the TextEditor.AutoTypecheck and
 * TextEditor.AutoFormat keys in the plugin's preference store. The FieldEditorPreferencePage base
 * loads them when the page opens and saves them on OK or Apply. The static setDefaults supplies
 * their fallbacks: typechecking on, formatting off.
 */
package ValriLor.prefs;

import ValriLor.ValriLorPlugin;

import org.eclipse.jface.preference.BooleanFieldEditor;
import org.eclipse.jface.preference.FieldEditorPreferencePage;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchPreferencePage;

public class TextEditorSynchronizationPreferences extends FieldEditorPreferencePage implements
		IWorkbenchPreferencePage 
{

	public TextEditorSynchronizationPreferences() 
	{
		super("Text Editor", GRID);
	}

	@Override
	protected void createFieldEditors() 
	{
		BooleanFieldEditor autoTypecheck = 
			new BooleanFieldEditor("TextEditor.AutoTypecheck", 
								   "Automatically typecheck design when switching to text editor",
								   this.getFieldEditorParent());
		
		BooleanFieldEditor autoFormat = 
			new BooleanFieldEditor("TextEditor.AutoFormat", 
								   "Format text when document is saved", this.getFieldEditorParent());
		
		this.addField(autoTypecheck);
		this.addField(autoFormat);
	}

	public void init(IWorkbench workbench) {
	}

	@Override
	protected IPreferenceStore doGetPreferenceStore() 
	{
		return ValriLorPlugin.getDefault().getPreferenceStore();
	}
	
	/**
	 * These keys must match the ones in createFieldEditors exactly; a key with no default set
	 * reads back as false.
	 */
	public static void setDefaults(IPreferenceStore store)
	{
		store.setDefault("TextEditor.AutoTypecheck", true);
		store.setDefault("TextEditor.AutoFormat", false);
	}
}
