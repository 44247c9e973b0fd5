/*
 * Builds a workbench preference page that shows four visual-preference sub-pages (component,
 * connector, port, role) as tabs of one TabFolder, and passes the page's apply, defaults and OK
 * actions on to each of them. The sub-pages are created in createContents and kept in fields,
 * which the perform methods then use, so those methods depend on createContents having run first.
 */
package ValriLor.prefs;

import org.eclipse.jface.preference.PreferencePage;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.TabFolder;
import org.eclipse.swt.widgets.TabItem;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchPreferencePage;

public class DiagramVisPreferences extends PreferencePage implements IWorkbenchPreferencePage 
{
	/**
	 * These four fields are assigned only in createContents and stay null until then.
	 */
	private ComponentVisPreferences _componentVisPrefs;
	private ConnectorVisPreferences _connectorVisPrefs;
	private PortVisPreferences _portVisPrefs;
	private RoleVisPreferences _roleVisPrefs;
	
	public DiagramVisPreferences() {
		super();
	}

	public DiagramVisPreferences(String title) {
		super(title);
	}

	public DiagramVisPreferences(String title, ImageDescriptor image) {
		super(title, image);
	}

	@Override
	protected Control createContents(Composite parent) 
	{
		TabFolder folder = new TabFolder(parent, SWT.NONE);
		
		// Each sub-page builds its control with the folder as parent, since a TabItem only accepts
		// a control whose parent is its own folder; the item's data holds the sub-page itself.
		TabItem comp = new TabItem(folder, SWT.NONE);
		comp.setText("Component");
		_componentVisPrefs = new ComponentVisPreferences();
		_componentVisPrefs.createControl(folder);
		comp.setData(_componentVisPrefs);
		comp.setControl(_componentVisPrefs.getControl());
		
		TabItem conn = new TabItem(folder, SWT.NONE);
		conn.setText("Connector");
		_connectorVisPrefs = new ConnectorVisPreferences();
		_connectorVisPrefs.createControl(folder);
		conn.setData(_connectorVisPrefs);
		conn.setControl(_connectorVisPrefs.getControl());
		
		TabItem ports = new TabItem(folder, SWT.NONE);
		ports.setText("Port");
		_portVisPrefs = new PortVisPreferences();
		_portVisPrefs.createControl(folder);
		ports.setData(_portVisPrefs);
		ports.setControl(_portVisPrefs.getControl());
		
		TabItem role = new TabItem(folder, SWT.NONE);
		role.setText("Role");
		_roleVisPrefs = new RoleVisPreferences();
		_roleVisPrefs.createControl(folder);
		role.setData(_roleVisPrefs);
		role.setControl(_roleVisPrefs.getControl());
		
		// Returns the folder as the page's contents control.
		return folder;
	}

	/**
	 * Nothing is initialised here; the workbench argument is unused.
	 */
	public void init(IWorkbench workbench) 
	{
	}
	
	@Override
	protected void performApply()
	{
		// Every sub-page applies its values before the superclass call.
		_componentVisPrefs.performApply();
		_connectorVisPrefs.performApply();
		_roleVisPrefs.performApply();
		_portVisPrefs.performApply();
		
		super.performApply();
	}
	
	@Override
	protected void performDefaults()
	{
		// The superclass resets first, then each sub-page restores its own defaults.
		super.performDefaults();
		
		_componentVisPrefs.performDefaults();
		_connectorVisPrefs.performDefaults();
		_roleVisPrefs.performDefaults();
		_portVisPrefs.performDefaults();
	}
	
	@Override
	public boolean performOk()
	{
		// The sub-pages' results are ignored; only super.performOk() decides what this returns.
		_componentVisPrefs.performOk();
		_connectorVisPrefs.performOk();
		_roleVisPrefs.performOk();
		_portVisPrefs.performOk();
		
		return super.performOk();
	}

}
