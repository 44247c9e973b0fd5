/*
 * Sets up the shared VisPreferences page for roles. The constructor sets the inherited style code,
 * element type and store name, then loads the visualization for that style code from the store. On
 * OK and on Apply it calls copyInto on the registry's default role visualization, passing the
 * edited visualization.
 */
package ValriLor.prefs;

import ValriLor.ui.editors.diagram.styles.VisualStyleRegistry;

import peltaZa.elements.AcmeComponentType;

import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchPreferencePage;

public class RoleVisPreferences extends VisPreferences implements IWorkbenchPreferencePage
{
	public RoleVisPreferences()
	{
		super();
		setDescription(null);
		_style = 4;
		_type = new AcmeComponentType("RoleT");
		_storeType = "RoleVisualization.";
		_vis = VisPreferences.loadVisFromStore(_style);
	}
	
	@Override 
	protected Control createContents(Composite parent)
	{
		return super.createContentsArea(parent);
	}
	
	@Override
	public void init(IWorkbench workbench)
	{
		
	}
	
	@Override
	public boolean performOk()
	{
		VisualStyleRegistry.DEFAULT_ROLE_VISUALIZATION.copyInto(_vis);
		
		return super.performOk();
	}
	
	@Override
	public void performApply()
	{
		// This does not call the base performApply; DiagramVisPreferences calls this method for
		// its tab.
		VisualStyleRegistry.DEFAULT_ROLE_VISUALIZATION.copyInto(_vis);
	}
}
