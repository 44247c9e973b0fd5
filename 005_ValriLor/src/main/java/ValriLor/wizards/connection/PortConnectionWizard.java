/*
 * Wizard that builds a PortConnectionRule, taking the user through connector type, role assignment
 * and, when ports are given, rule definition. With known ports the rule starts with one
 * association per given port type. Without them a PortTypePage is shown first, and
 * setNewAssociations fills the rule later. Pages call back through getRule, resetAssociations and
 * refreshPages to keep the shared rule and the role page in step.
 */
package ValriLor.wizards.connection;

import peltaZa.elements.AcmePort;
import peltaZa.elements.AcmePortType;
import peltaZa.elements.AcmeSystem;

import org.eclipse.jface.wizard.Wizard;

public class PortConnectionWizard extends Wizard {
    private AcmePort[] _ports;
    private AcmeSystem _system;
    /**
     * Decides which pages addPages creates and which RolePage constructor is used.
     */
    private boolean _knowPorts;
    
    private RolePage _rolePage;
    private PortTypePage _portPage;
    private ConnectUsingConnectorPage _connectorPage;
    private PortConnectionRule _rule;
    private DefineRulePage _defineRulePage;
    
    /**
     * Constructor for PortConnectionWizard.
     */
    public PortConnectionWizard(AcmePort[] ports, AcmePortType[] portTypes, AcmeSystem inSystem) {
        super();
        _ports = ports;
        _system = inSystem;
        _knowPorts = true;
        
        _rule = new PortConnectionRule();
        
        // build rule with initial port types...
        for (int i = 0; i < portTypes.length; i++) {
            // Role type and role name start null for each association.
            PortRoleAssociation a = new PortRoleAssociation(
                    portTypes[i].getTypeName(), null, null);
            _rule.addAssociation(a);
        }
    }

    public PortConnectionWizard(AcmeSystem system)
    {
        _system = system;
        _knowPorts = false;
        _rule = new PortConnectionRule();
    }
    /* (non-Javadoc)
     * @see org.eclipse.jface.wizard.IWizard#performFinish()
     */
    public boolean performFinish() {
        return true;
    }

    /* (non-Javadoc)
     * @see org.eclipse.jface.wizard.Wizard#addPages()
     */
    public void addPages() {
        // Page order: port types (unknown ports only), connector, roles, then rule definition
        // (known ports only).
        if (!_knowPorts)
        {
            _portPage = new PortTypePage(_system);
            addPage(_portPage);
        }
        // The connector page reads the rule's connector type when it is built here, and that
        // becomes the starting type it later compares against.
        _connectorPage = new ConnectUsingConnectorPage(_system, _rule);
        addPage(_connectorPage);
        if (_knowPorts)
            _rolePage = new RolePage(_system, _ports);
        else
            _rolePage = new RolePage(_system);
        addPage(_rolePage);
        if (_knowPorts) {
            _defineRulePage = new DefineRulePage(_ports);
            addPage(_defineRulePage);
        }
            
    }

    public RolePage getRolePage() {
        return _rolePage;
    }
    
    public PortConnectionRule getRule() {
        return _rule;
    }

    public void setRule(PortConnectionRule rule) {
        _rule = rule;
    }

    /**
     * Needs addPages to have run, since _rolePage is created there.
     */
    public void refreshPages()
    {
        _rolePage.refresh();
    }
    
    /**
     * Replaces all associations with one per type and null role fields, so a source index set
     * earlier may point at different associations.
     */
    public void setNewAssociations(AcmePortType[] types)
    {
        _rule.removeAllAssociations();
        for (int i = 0; i < types.length; i++) {
            PortRoleAssociation assoc = new PortRoleAssociation(types[i].getTypeName(), null, null);
            _rule.addAssociation(assoc);
        }
        refreshPages();
    }
    
    public void resetAssociations()
    {
        // Works on the association objects themselves, so clearing role types changes the rule in
        // place.
        PortRoleAssociation[] assocs = _rule.getAssociations();
        for (int i = 0; i < assocs.length; i++) {
            assocs[i].setRoleType(null);
        }
    }
    
    public boolean isDefine()
    {
        // Valid only with known ports, because the define page is created only in that case.
        return _defineRulePage.isRuleDefinition();
    }
    
    public boolean knowPorts()
    {
        return _knowPorts;
    }
    
    public AcmePort[] getPorts()
    {
        return _ports;
    }
}
