/*
 * Adds an "include child" checkbox to the selection-criteria page for components or connectors.
 * Its state is kept as the boolean field "includeChildren" in the inherited rule record.
 * setupCategory picks the word that ends the label, and createControl builds the checkbox below
 * the inherited controls, wires it to the record and then restores any saved value.
 */
package ValriLor.ui.views.groups.wizards;

import peltaZa.core.globals.ConstantTypes;
import peltaZa.elements.AcmeGroup;
import peltaZa.properties.AcmeBoolean;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;

public class ComponentConnectorSelectionCriteriaPage extends SelectionCriteriaPage
{
	private String _child;

	Button _btnChildren;

	protected ComponentConnectorSelectionCriteriaPage ( String category, AcmeGroup group )
    {
    	super ( category, group );
    }
	
	public void createControl ( Composite parent )
	{
		super.createControl ( parent );
		_btnChildren = new Button ( super._top, SWT.CHECK );
		// _child must already be set by setupCategory here, because appending a null String to a
		// StringBuffer yields the label "Include child null".
		_btnChildren.setText ( new StringBuffer ( "Include child ").append(_child).toString() );
		_btnChildren.addSelectionListener ( new SelectionAdapter()
		{
			public void widgetSelected ( SelectionEvent evt )
			{
				// The field is added on the first toggle and overwritten after that, so unchecking
				// stores false rather than removing the field.
				if( _ruleRep.getField( "includeChildren" ) == null )
				{
					_ruleRep.addField( "includeChildren", ConstantTypes.BOOLEAN_TYPE, new AcmeBoolean( _btnChildren.getSelection() ) );
				}
				else
				{
					_ruleRep.setField( "includeChildren", new AcmeBoolean( _btnChildren.getSelection() ) );
				}
			}
		});
		
		// This runs only after the button exists, because fillMyValues sets the button's
		// selection.
		fillMyValues();
	}
	
	private void fillMyValues()
	{
		if( super._ruleRep.getField( "includeChildren" ) != null )
		{
		    _btnChildren.setSelection( ( ( AcmeBoolean ) super._ruleRep.getFieldValue( "includeChildren" ) ).getValue() );
		}
	}
	
	protected void setupCategory()
	{
		super.setupCategory();
		
		// Any category other than "Component" or "Connector" leaves _child null.
		if( super._category.equals( "Component" ) )
		{
		    _child = "ports";
		}
		else if( super._category.equals( "Connector" ) )
		{
		    _child = "roles";
		}
	}
	
	
}
