/*
 * Preference page for the default look of connectors, built on VisPreferences. The constructor
 * sets style 2, a sample type named "ConnT", the store key prefix and loads _vis for that style.
 * The inherited contents area edits _vis, and both OK and Apply pass it to copyInto on the
 * registry's default connector visualization.
 */
package ValriLor.prefs;

import ValriLor.ui.editors.diagram.styles.VisualStyleRegistry;

import peltaZa.elements.AcmeComponentType;

import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchPreferencePage;

/**
 * Edits connector visualization elements
 */
public class ConnectorVisPreferences extends VisPreferences implements IWorkbenchPreferencePage {
	public ConnectorVisPreferences() {
		super();
		
		setDescription(null);
		
		_style = 2;
		_type = new AcmeComponentType("ConnT");
		_storeType = "ConnectorVisualization.";
		_vis = VisPreferences.loadVisFromStore(_style);
	}
	
	/**
	 * Create the contents
	 */
	protected Control createContents(Composite parent) {
		return super.createContentsArea(parent); 
	}
	
	/**
	 * Required
	 */
	public void init(IWorkbench workbench) {}
	
	/**
	 * Performs ok
	 */
	public boolean performOk() {
		VisualStyleRegistry.DEFAULT_CONNECTOR_VISUALIZATION.copyInto(_vis);
		return super.performOk();
	}
	
	/**
	 * Performs apply
	 */
	public void performApply() {
		// Unlike performOk, this does not call the superclass.
		VisualStyleRegistry.DEFAULT_CONNECTOR_VISUALIZATION.copyInto(_vis);
	}
}
