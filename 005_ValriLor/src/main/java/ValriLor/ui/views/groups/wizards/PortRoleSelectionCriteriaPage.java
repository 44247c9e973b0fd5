/*
 * Extends the generic selection-criteria wizard page with two check boxes for Port and Role rules,
 * asking whether a rule should also take in the element's parent and its attached elements. Each
 * box writes its state straight into the shared rule representation _ruleRep as a boolean field.
 * fillMyValues reads those fields back, so a reopened rule shows its earlier choices.
 * setupCategory picks the label wording from the category.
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

public class PortRoleSelectionCriteriaPage extends SelectionCriteriaPage
{
	/**
	 * Label wording set by setupCategory; both strings stay null for any category other than
	 * "Port" and "Role".
	 */
	private String _parent;
	private String _attachment;
	
	Button _btnParent;
	Button _btnAttachments;

	protected PortRoleSelectionCriteriaPage ( String category, AcmeGroup group )
    {
    	super ( category, group );
    }
	
	public void createControl ( Composite parent )
	{
		super.createControl ( parent );
		// The boxes go onto the parent page's _top composite, which exists only after
		// super.createControl; the text reads _parent, so setupCategory must already have run.
		_btnParent = new Button ( super._top, SWT.CHECK );
		_btnParent.setText ( new StringBuffer ( "Include parent " ).append ( _parent ).toString() );
		_btnParent.addSelectionListener ( new SelectionAdapter() 
		{
            public void widgetSelected ( SelectionEvent e ) 
            {
            	// The field is created with its type on the first click and only updated after
            	// that, so _ruleRep holds at most one includeParent entry.
            	if( _ruleRep.getField( "includeParent" ) == null )
            	{
            	    _ruleRep.addField("includeParent", ConstantTypes.BOOLEAN_TYPE, new AcmeBoolean( _btnParent.getSelection() ) );
            	}
            	else
            	{
            		_ruleRep.setField( "includeParent", new AcmeBoolean( _btnParent.getSelection() ) );
            	}
            }
    	});
		
		_btnAttachments = new Button ( super._top, SWT.CHECK );
		_btnAttachments.setText ( new StringBuffer ( "Include attached " ).append ( _attachment ).toString() );
		_btnAttachments.addSelectionListener ( new SelectionAdapter() 
		{
            public void widgetSelected ( SelectionEvent e ) 
            {
            	if( _ruleRep.getField( "includeAttachments" ) == null )
            	{
            	    _ruleRep.addField( "includeAttachments", ConstantTypes.BOOLEAN_TYPE, new AcmeBoolean( _btnAttachments.getSelection() ) );
            	}
            	else
            	{
            		_ruleRep.setField( "includeAttachments", new AcmeBoolean( _btnAttachments.getSelection() ) );
            	}
            }
    	});
		
		// Runs last because it needs both buttons; setSelection raises no selection event, so
		// restoring the boxes does not rewrite _ruleRep.
		fillMyValues();
	}
	
	protected void setupCategory()
	{
		super.setupCategory();
		
		if( super._category.equals( "Port" ) )
		{
			_parent = "component";
		    _attachment = "roles and connectors";
		}
		else if( super._category.equals( "Role" ) )
		{
			_parent = "connector";
		    _attachment = "ports and components";
		}
	}
	
	protected void fillMyValues()
	{
		// A missing field leaves the box unchecked; a present field is cast to AcmeBoolean, the
		// type the listeners above store.
		if( super._ruleRep.getField( "includeParent" ) != null )
		{
			_btnParent.setSelection( ( ( AcmeBoolean ) super._ruleRep.getFieldValue( "includeParent" ) ).getValue() );
		}
		if( super._ruleRep.getField( "includeAttachments" ) != null )
		{
			_btnAttachments.setSelection( ( ( AcmeBoolean ) super._ruleRep.getFieldValue( "includeAttachments" ) ).getValue() );
		}
	}
}
