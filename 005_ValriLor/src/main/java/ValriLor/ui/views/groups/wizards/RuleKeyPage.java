/*
 * First page of the group rule wizard, where the user ticks which element categories (components,
 * connectors, ports, roles) should get membership rules. A box starts ticked when the group
 * already has that category's rule property. The page counts as complete only while at least one
 * box is ticked, and one shared listener recomputes this on every click. The wizard reads the
 * choices through the keyOn methods, and GroupRuleWizard.getNextPage decides which page follows.
 */
package ValriLor.ui.views.groups.wizards;

import peltaZa.elements.AcmeElement;
import peltaZa.elements.AcmeGroup;

import org.eclipse.jface.wizard.IWizardPage;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;

public class RuleKeyPage extends WizardPage
{
	protected AcmeGroup _group;
	
	Button _btnComponents;
	Button _btnConnectors;
	Button _btnPorts;
	Button _btnRoles;
	
	protected RuleKeyPage( AcmeGroup group )
	{
		super( "Membership key" );
		_group = group;
		setTitle( "Select the types of elements to create rules for" );
	}

	/* (non-Javadoc)
	 * @see org.eclipse.jface.dialogs.IDialogPage#createControl(org.eclipse.swt.widgets.Composite)
	 */
	@Override
	public void createControl ( Composite parent )
	{
		// The composite becomes the page control before any child is added, and all widgets on
		// this page hang from it.
		Composite top = new Composite ( parent, SWT.NULL );
		setControl ( top );
		top.setLayout ( new GridLayout( 1, false ) );
		
		Label l = new Label ( top, SWT.NULL );
		l.setText ( "Select the categories of elements to construct rules for:" );
		
		Group bGroup = new Group ( top, SWT.NULL );
		bGroup.setText ( "Categories:" );
		bGroup.setLayout( new GridLayout ( 1, false ) );
		
		// One listener serves all four boxes and checks every box, not just the clicked one. For
		// example, with Ports ticked, clicking Roles off keeps the page complete, while unticking
		// the last ticked box makes it incomplete.
		SelectionAdapter adapter = new SelectionAdapter() 
		{
            public void widgetSelected ( SelectionEvent e ) 
            {
                setPageComplete
                (
                    _btnComponents.getSelection() || _btnConnectors.getSelection()
                    || _btnPorts.getSelection() || _btnRoles.getSelection()
                );
            }
        };
		
		_btnComponents = new Button ( bGroup, SWT.CHECK );
		_btnComponents.setText ( "Components" );
		_btnComponents.addSelectionListener ( adapter );
		
		_btnConnectors = new Button ( bGroup, SWT.CHECK );
		_btnConnectors.setText ( "Connectors" );
		_btnConnectors.addSelectionListener ( adapter );
		
		_btnPorts = new Button ( bGroup, SWT.CHECK );
		_btnPorts.setText ( "Ports" );
		_btnPorts.addSelectionListener ( adapter );
		
		_btnRoles = new Button ( bGroup, SWT.CHECK );
		_btnRoles.setText ( "Roles" );
		_btnRoles.addSelectionListener ( adapter );
		
		// A category starts checked when the group already has its rule property. These names must
		// match the ones GroupRuleWizard writes. SWT fires no selection event for setSelection, so
		// page completeness is computed explicitly below.
		_btnComponents.setSelection ( ( ( AcmeElement ) _group ).getProperty ( "vis-component-rule" ) != null );
		_btnConnectors.setSelection ( ( ( AcmeElement ) _group ).getProperty ( "vis-connector-rule" ) != null );
		_btnPorts.setSelection ( ( ( AcmeElement ) _group ).getProperty ( "vis-port-rule" ) != null );
		_btnRoles.setSelection ( ( ( AcmeElement ) _group ).getProperty ( "vis-role-rule" ) != null );
		setPageComplete
		(
			_btnComponents.getSelection() || _btnConnectors.getSelection()
			|| _btnPorts.getSelection() || _btnRoles.getSelection()
		);
	}

	/**
	 * Reads the live widget, so these accessors work only after createControl has built the page;
	 * before that the button fields are null.
	 */
	public boolean keyOnComponents()
	{
		return _btnComponents.getSelection();
	}
	
	public boolean keyOnConnectors()
	{
		return _btnConnectors.getSelection();
	}
	
	public boolean keyOnPorts()
	{
		return _btnPorts.getSelection();
	}
	
	public boolean keyOnRoles()
	{
		return _btnRoles.getSelection();
	}
	
	/**
	 * The page order is decided by GroupRuleWizard, which is handed this page, instead of by the
	 * wizard's default page sequence.
	 */
	@Override
	public IWizardPage getNextPage()
	{
		return ( ( GroupRuleWizard ) getWizard() ).getNextPage( this );
	}
}
