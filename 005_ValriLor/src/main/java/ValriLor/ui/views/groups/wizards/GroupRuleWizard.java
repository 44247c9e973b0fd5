/*
 * Edits a group's visibility rules. RuleKeyPage chooses which of four element categories get
 * rules, and one criteria page is offered for each chosen category. On finish, each page's rule
 * record becomes a group property, and then the group's membership is rebuilt. getNextPage chains
 * the pages in the fixed order component, connector, port, role, skipping any category that is
 * unchecked. The property names here are the same ones RuleKeyPage checks to preset its
 * checkboxes.
 */
package ValriLor.ui.views.groups.wizards;

import ValriLor.ui.views.groups.GroupManager;

import peltaZa.core.exceptions.AcmeIllegalNameException;
import peltaZa.core.globals.ConstantTypes;
import peltaZa.elements.AcmeElement;
import peltaZa.elements.AcmeGroup;
import peltaZa.properties.AcmeProperty;
import peltaZa.properties.AcmePropertyValue;

import org.eclipse.jface.wizard.IWizardPage;
import org.eclipse.jface.wizard.Wizard;

public class GroupRuleWizard extends Wizard
{
	private RuleKeyPage _ruleKey;
	private ComponentConnectorSelectionCriteriaPage _componentPage;
	private ComponentConnectorSelectionCriteriaPage _connectorPage;
	private PortRoleSelectionCriteriaPage _portPage;
	private PortRoleSelectionCriteriaPage _rolePage;
	
	protected AcmeGroup _group;
	
	public GroupRuleWizard( AcmeGroup group )
	{
		super();
		_group = group;
	}
	
	public boolean performFinish()
	{
		// All four records are read even for unchecked categories, and setGroupProperty then
		// decides from the key flag whether each one is stored.
		AcmePropertyValue compVal = ( ( SelectionCriteriaPage ) _componentPage ) .getRuleRep();
		AcmePropertyValue connVal = ( ( SelectionCriteriaPage ) _connectorPage ) .getRuleRep();
		AcmePropertyValue portVal = ( ( SelectionCriteriaPage ) _portPage ).getRuleRep();
		AcmePropertyValue roleVal = ( ( SelectionCriteriaPage ) _rolePage ).getRuleRep();
		
		// An unchecked category has its property removed, so finishing with Connectors unchecked
		// deletes any existing "vis-connector-rule".
		setGroupProperty( compVal, _ruleKey.keyOnComponents(), "vis-component-rule" );
		setGroupProperty( connVal, _ruleKey.keyOnConnectors(), "vis-connector-rule" );
		setGroupProperty( portVal, _ruleKey.keyOnPorts(), "vis-port-rule" );
		setGroupProperty( roleVal, _ruleKey.keyOnRoles(), "vis-role-rule" );
		
		/*
		 * Push the changes to the group into the system model
		 */
		
		_group.removeAllMembers();
		// Members are cleared first, so no member from the old rules is left in the group when
		// updateGroupMembers runs.
		GroupManager.updateGroupMembers( _group );
		
		return true;
	}
	
	/**
	 * If add is true, the property is created when absent or given the new value when present; if
	 * add is false, the property is removed.
	 */
	private void setGroupProperty( AcmePropertyValue val, boolean add, String propertyName )
	{
		AcmeProperty compProp = ( ( AcmeElement ) _group ).getProperty( propertyName );
		if( add )
		{
			if( compProp == null )
			{
				try
				{
					( ( AcmeElement ) _group ).addProperty( propertyName, 
							ConstantTypes.ANY_RECORD_TYPE, val );
				}
				catch ( AcmeIllegalNameException e )
				{
					// If the name is rejected, the trace is printed and the property is not
					// created, yet performFinish still returns true.
					e.printStackTrace();
				}
			}
			else
			{
				compProp.setValue( val );
			}
		}
		else
		{
		    ( ( AcmeElement ) _group ).removeProperty( propertyName );
		}
	}
	
	/**
	 * The key page is added first, so it is the wizard's starting page.
	 */
	public void addPages()
	{
		_ruleKey = new RuleKeyPage( _group );
		addPage( _ruleKey );
		
		_componentPage = new ComponentConnectorSelectionCriteriaPage( "Component", _group );
		addPage( _componentPage );
		
		_connectorPage = new ComponentConnectorSelectionCriteriaPage( "Connector", _group );
		addPage( _connectorPage );
		
		_portPage = new PortRoleSelectionCriteriaPage( "Port", _group );
		addPage( _portPage );
		
		_rolePage = new PortRoleSelectionCriteriaPage( "Role", _group );
		addPage( _rolePage );
	}
	
	/**
	 * For example, with Components and Ports checked the path is key page, component page, port
	 * page, and then null, which means there is no next page.
	 */
	public IWizardPage getNextPage( IWizardPage page )
	{
		if( page == _ruleKey )
		{
			if( _ruleKey.keyOnComponents() )
			{
				return _componentPage;
			}
			else if( _ruleKey.keyOnConnectors() )
			{
				return _connectorPage;
			}
			else if( _ruleKey.keyOnPorts() )
			{
				return _portPage;
			}
			else if( _ruleKey.keyOnRoles() )
			{
				return _rolePage;
			}
		}
		else if( page == _componentPage )
		{
			if( _ruleKey.keyOnConnectors() )
			{
				return _connectorPage;
			}
			else if( _ruleKey.keyOnPorts() )
			{
				return _portPage;
			}
			else if( _ruleKey.keyOnRoles() )
			{
				return _rolePage;
			}
		}
		else if( page == _connectorPage )
		{
			if( _ruleKey.keyOnPorts() )
			{
				return _portPage;
			}
			else if( _ruleKey.keyOnRoles() )
			{
				return _rolePage;
			}
		}
		else if( page == _portPage )
		{
			if( _ruleKey.keyOnRoles() )
			{
				return _rolePage;
			}
		}
		
		// This is also reached for the role page, for an unknown page, and from the key page when
		// no box is checked.
		return null;
	}
}
