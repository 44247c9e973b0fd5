/*
 * Builds a preference page of check boxes and whole-number fields, grouped into four titled boxes.
 * Each field is bound to a DiagramEditor.* key in the plugin's preference store.
 * createFieldEditors creates the editors and registers them with addField. The
 * FieldEditorPreferencePage base then loads their values from the store that doGetPreferenceStore
 * returns, and writes them back on OK or Apply. The static setDefaults supplies fallbacks for all
 * nine keys, and its key strings must match the ones used here exactly.
 */
package ValriLor.prefs;

import ValriLor.ValriLorPlugin;

import org.eclipse.jface.preference.BooleanFieldEditor;
import org.eclipse.jface.preference.FieldEditorPreferencePage;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.jface.preference.IntegerFieldEditor;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Group;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchPreferencePage;

public class DiagramEditorPreferences extends FieldEditorPreferencePage
									  implements IWorkbenchPreferencePage
{
	public DiagramEditorPreferences() 
	{
		// GRID makes the base lay out each field editor's label and control in grid columns; the
		// string becomes the page title.
		super("Diagram Editor", GRID);
	}

	@Override
	protected void createFieldEditors() 
	{
		// Each group is created on getFieldEditorParent, so it sits inside the page's grid.
		// FILL_HORIZONTAL stretches it across the page width, and the vertical FillLayout stacks
		// the editors it holds.
		Group diagramGroup = new Group(this.getFieldEditorParent(), SWT.NONE);
		diagramGroup.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		diagramGroup.setText("Diagram options:");
		diagramGroup.setLayout(new FillLayout(SWT.VERTICAL));
		BooleanFieldEditor zoomToFit = 
			new BooleanFieldEditor("DiagramEditor.zoomToFitOnOpen",
								   "Zoom to fit diagram when editor is opened",
								   diagramGroup);
		
		// IntegerFieldEditor accepts only whole numbers in its text box; setDefaults gives this
		// key 0 and the highlight key 55.
		IntegerFieldEditor showHideTransparency = 
			new IntegerFieldEditor("DiagramEditor.hideTransparency",
								   "The transparency value of hidden elements (0-100)",
								   diagramGroup);
		
		IntegerFieldEditor highlightTransparency = 
			new IntegerFieldEditor("DiagramEditor.highlightTransparency",
			   					   "The transparency value to use when highlighting elements (0-100)",
			   					   diagramGroup);
		
		// An editor that is created but not passed to addField still shows on the page, yet it is
		// never loaded from or stored to the preference store.
		this.addField(zoomToFit);
		this.addField(showHideTransparency);
		this.addField(highlightTransparency);
		
		Group errorGroup = new Group(this.getFieldEditorParent(), SWT.NONE);
		errorGroup.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		errorGroup.setText("Error Options:");
		errorGroup.setLayout(new FillLayout(SWT.VERTICAL));

		BooleanFieldEditor errorInElementDisplay = 
			new BooleanFieldEditor("DiagramEditor.DisplayElementError", 
					   "Place an error icon in elements with errors",
					   errorGroup);
		
		BooleanFieldEditor floatinErrorDisplay =
			new BooleanFieldEditor("DiagramEditor.DisplayFloatingError", 
					"Display floating error if the system has an error",
					errorGroup);

		this.addField(errorInElementDisplay);
		this.addField(floatinErrorDisplay);

		Group representationGroup = new Group(this.getFieldEditorParent(), SWT.NONE);
		representationGroup.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		representationGroup.setText("Representation options:");
		BooleanFieldEditor repAutoOpen =
			new BooleanFieldEditor("DiagramEditor.AutoOpenRepresentations",
					"Automatically open representations after creating",
					representationGroup);
		
		BooleanFieldEditor repIcon =
			new BooleanFieldEditor("DiagramEditor.DisplayRepresentationIcon", 
					"Place an icon on elements that have representations",
					representationGroup);

		this.addField(repAutoOpen);
		this.addField(repIcon);
		
		Group workInProgressGroup = new Group(this.getFieldEditorParent(), SWT.NONE);
		workInProgressGroup.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		workInProgressGroup.setText("Work in Progress:");
		workInProgressGroup.setLayout(new FillLayout(SWT.VERTICAL));
		BooleanFieldEditor roundConnections = 
			new BooleanFieldEditor("DiagramEditor.RoundedCorners", 
					   "Round 90 degree corners",
					   workInProgressGroup);
		
		BooleanFieldEditor jumpIntersections =
			new BooleanFieldEditor("DiagramEditor.JumpIntersections", 
					"Provide jumps over intersecting connectors",
					workInProgressGroup);
		
		this.addField(roundConnections);
		this.addField(jumpIntersections);
	}

	public void init(IWorkbench workbench) 
	{
	}
	
	@Override
	protected IPreferenceStore doGetPreferenceStore() 
	{
		// The field editors read and write the plugin's shared store, so other code reading
		// ValriLorPlugin.getDefault().getPreferenceStore() sees these values.
		return ValriLorPlugin.getDefault().getPreferenceStore();
	}
	
	/**
	 * setDefault only sets the fallback used when a key has no stored value, and it leaves saved
	 * values untouched. The error icon, auto-open, representation icon and zoom to fit default to
	 * on; the floating error, rounded corners and jumps default to off.
	 */
	public static void setDefaults(IPreferenceStore store)
	{
		store.setDefault("DiagramEditor.DisplayElementError", true);
		store.setDefault("DiagramEditor.DisplayFloatingError", false);
		store.setDefault("DiagramEditor.AutoOpenRepresentations", true);
		store.setDefault("DiagramEditor.DisplayRepresentationIcon", true);
		store.setDefault("DiagramEditor.zoomToFitOnOpen", true);
		store.setDefault("DiagramEditor.hideTransparency", 0);
		store.setDefault("DiagramEditor.highlightTransparency", 55);
		store.setDefault("DiagramEditor.RoundedCorners", false);
		store.setDefault("DiagramEditor.JumpIntersections", false);
	}

}
