/*
 * Preference page for the default look of components, built on VisPreferences. The constructor
 * sets the style number, a sample component type, the store key prefix and loads _vis for that
 * style. The inherited contents area edits _vis, and both OK and Apply pass it to copyInto on the
 * registry's default component visualization.
 */
package ValriLor.prefs;

import ValriLor.ui.editors.diagram.styles.VisualStyleRegistry;

import peltaZa.elements.AcmeComponentType;

import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchPreferencePage;

/**
 * Edits visualization elements
 */
  public class ComponentVisPreferences extends VisPreferences implements IWorkbenchPreferencePage {
	public ComponentVisPreferences() {
		super();

		setDescription(null);

		_style = 1;
		_type = new AcmeComponentType("CompT");
		_storeType = "ComponentVisualization.";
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
		VisualStyleRegistry.DEFAULT_COMPONENT_VISUALIZATION.copyInto(_vis);
		return super.performOk();
	}

	/**
	 * Performs apply
	 */
	public void performApply() {
		// Unlike performOk, this does not call the superclass.
		VisualStyleRegistry.DEFAULT_COMPONENT_VISUALIZATION.copyInto(_vis);
	}
}
