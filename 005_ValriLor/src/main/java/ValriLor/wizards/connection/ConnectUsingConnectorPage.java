/*
 * Wizard page that lets the user pick the connector type for a port connection rule. The
 * constructor resolves the rule's current type name through the system into _origConnector,
 * falling back to the base connector type. createControl lists a generic entry and every connector
 * type available in the system and preselects the original type. When the wizard moves on to a
 * RolePage, the chosen type is passed to it, and if it differs from the original the rule is
 * updated and the wizard resets its associations and refreshes its pages.
 */
package ValriLor.wizards.connection;

import peltaZa.AcmeObject;
import peltaZa.core.container.AcmeEnumeration;
import peltaZa.core.filters.ConnectorTypeEnumFilter;
import peltaZa.core.globals.ConstantTypes;
import peltaZa.elements.AcmeConnectorType;
import peltaZa.elements.AcmeSystem;

import org.eclipse.jface.wizard.IWizardPage;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;

public class ConnectUsingConnectorPage extends WizardPage 
{
    private AcmeSystem _system;
    private Combo _cmbConnectorTypes;
    /**
     * Type in effect when the page was built, used both for the initial combo selection and to
     * detect a change in getNextPage.
     */
    private AcmeConnectorType _origConnector;
    
	public ConnectUsingConnectorPage(AcmeSystem system, PortConnectionRule rule)
	{
        super("Define connector type");
        _system = system;
        
        // set original connector type.
        if (rule.getConnectorType() == null) 
        {
            _origConnector = ConstantTypes.CONNECTOR_BASE_TYPE;
        }
        else 
        {
            // The name lookup may return something other than a connector type, in which case the
            // base type is used.
            Object o = system.lookupName(rule.getConnectorType(), true);
            if (o instanceof AcmeConnectorType) {
                _origConnector = (AcmeConnectorType)o;
            } else _origConnector = ConstantTypes.CONNECTOR_BASE_TYPE;
        }
	}
    
	public void createControl(Composite parent)
	{
        Composite top = new Composite(parent, SWT.NONE);
        setControl(top);
        
        top.setLayout(new GridLayout(2,false));
        
        Label cL = new Label(top, SWT.NONE);
        cL.setText("Define connector type to use:");
        
        _cmbConnectorTypes = new Combo(top, SWT.DROP_DOWN);
        _cmbConnectorTypes.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
        // Entry 0 is the generic connector, mapped to the base type and selected unless the rule's
        // connector type is listed. It is
        // followed by each available connector type, with data keyed by its type name.
        AcmeEnumeration connectorTypes = _system.getAvailableTypes()
                    .castToAcmeSetVector()
                    .enumerate(new ConnectorTypeEnumFilter());
        _cmbConnectorTypes.add("generic connector");
        _cmbConnectorTypes.setData("generic connector", 
                ConstantTypes.CONNECTOR_BASE_TYPE);
        while (connectorTypes.moreItems())
        {
            AcmeConnectorType type = (AcmeConnectorType)connectorTypes.getNextItem();
            _cmbConnectorTypes.add(type.getTypeName());
            _cmbConnectorTypes.setData(type.getTypeName(), type);
        }
        // The combo is matched by type name; indexOf gives -1 when the original type is not
        // listed, and entry 0 is then selected.
        int origIndex = _cmbConnectorTypes.indexOf(_origConnector.getTypeName());
        _cmbConnectorTypes.select(origIndex >= 0 ? origIndex : 0);
        
		this.setTitle("Define the connector type to use in the rule.");
	}
    
    /**
     * Resolves the combo text by name lookup in the system, not through the stored combo data. The
     * combo is not read-only, so typed text, the generic entry or any name that does not resolve
     * to a connector type gives the base type.
     */
    public AcmeConnectorType getConnectorType()
    {
        String sel = _cmbConnectorTypes.getText();
        
        AcmeObject o = (AcmeObject)_system.lookupName(sel, true);
        
        if (o instanceof AcmeConnectorType)
            return (AcmeConnectorType)o;
        else
            return ConstantTypes.CONNECTOR_BASE_TYPE;
    }
    
    public IWizardPage getNextPage()
    {
        // provide connector type to next page
        IWizardPage next = super.getNextPage();
        // Only a RolePage as the next page receives the type; any other next page is returned
        // untouched.
        if (next instanceof RolePage) {
            RolePage rp = (RolePage)next;
            AcmeConnectorType connectorType = getConnectorType();
            rp.setConnectorType(connectorType);
            // Compared by reference to the original object, so the associations are reset only
            // when a different type object is chosen.
            if (connectorType != _origConnector) {
                // we should reset the associations in the page...
                PortConnectionWizard wizard = (PortConnectionWizard)getWizard();
                wizard.getRule().setConnectorType(connectorType.getTypeName());
                wizard.resetAssociations();
                wizard.refreshPages();
            }
            
        }
        return next;
    }
    
}
