/*
 * Edits one group's selection rule for a single element category (Component, Connector, Port or
 * Role), held as a record taken from the group's "vis-<category>-rule" property or built empty.
 * The record holds a set of discriminating type names, a sequence of rule-piece strings and, once
 * set, an includeTrigger flag. createControl builds the type selector, the rule list with its
 * And/Or/Remove buttons, the property/operator/value inputs and the include checkbox, then
 * fillValues loads the record into them. Button handlers change the record directly and redraw the
 * list through updateRules, and getRuleRep writes the selected types back before returning the
 * record.
 */
package ValriLor.ui.views.groups.wizards;

import ValriLor.ui.editors.diagram.styles.VisVariant;
import ValriLor.ui.views.parts.TypeSelectionWidget;

import peltaZa.core.container.AcmeEnumeration;
import peltaZa.core.filters.AcmeObjectFilter;
import peltaZa.core.filters.ComponentTypeEnumFilter;
import peltaZa.core.filters.ConnectorTypeEnumFilter;
import peltaZa.core.filters.PortTypeEnumFilter;
import peltaZa.core.filters.RoleTypeEnumFilter;
import peltaZa.core.globals.ConstantTypes;
import peltaZa.elements.AcmeElement;
import peltaZa.elements.AcmeElementType;
import peltaZa.elements.AcmeGroup;
import peltaZa.properties.AcmeBoolean;
import peltaZa.properties.AcmeProperty;
import peltaZa.properties.AcmePropertyValue;
import peltaZa.properties.AcmeRecord;
import peltaZa.properties.AcmeRecordField;
import peltaZa.properties.AcmeSequence;
import peltaZa.properties.AcmeSet;
import peltaZa.properties.AcmeString;

import java.util.Iterator;
import java.util.StringTokenizer;

import org.eclipse.jface.wizard.IWizardPage;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.List;
import org.eclipse.swt.widgets.Text;

public class SelectionCriteriaPage extends WizardPage
{
	/**
	 * Read for its rule property in setupCategory and handed to the type selection widget.
	 */
	private AcmeGroup						_group;
	protected String					_category;
	/**
	 * Stays null when the category is not one of the four names tested in setupCategory.
	 */
	private AcmeObjectFilter				_typeFilter;
	private String						_selectAllTitle;
	
	protected Composite					_top;
	Button								_btnSelectAll;
	protected TypeSelectionWidget		_wgtTypeSelection;
	
	/**
	 * The record every handler reads and changes; the widgets only mirror it.
	 */
	protected AcmeRecord				_ruleRep;

	protected Combo						_cmbOperator;
	protected Text						_txtProperty;
	protected Text						_txtValue;
	List								_lstRules;	

	Button								_btnIncludeTrigger;
	
	/**
	 * setupCategory runs here because createControl later reads _selectAllTitle and _typeFilter,
	 * which it sets.
	 */
	protected SelectionCriteriaPage( String category, AcmeGroup group )
	{
		super( category + " selection criteria" );
		this._group = group;
		this._category = category;
		
		setupCategory();
		
		setMessage( "Select the element types to be placed in groups." );
	}
	
	/**
	 * Sets up type filter based on category and also the title of the
	 * 'select all' section, and loads the group's existing rule record
	 */
	protected void setupCategory()
	{
		// For category "Component" this gives "Select all components".
		this._selectAllTitle = "Select all " + this._category.toLowerCase() + "s";
		if( this._category.equals( "Component" ) )
			this._typeFilter = new ComponentTypeEnumFilter();
		else if( this._category.equals( "Connector" ) )
			this._typeFilter = new ConnectorTypeEnumFilter();
		else if( this._category.equals( "Port" ) )
			this._typeFilter = new PortTypeEnumFilter();
		else if( this._category.equals( "Role" ) )
			this._typeFilter = new RoleTypeEnumFilter();
		
		// The property name follows the same pattern, so category "Port" reads "vis-port-rule".
		AcmeProperty prop = ((AcmeElement) this._group).getProperty( "vis-" + this._category.toLowerCase() + "-rule" );
		if( prop == null )
		{
			// With no stored rule the page starts from empty type and rule-piece collections.
			constructEmptyRuleRep();
		}
		else
			this._ruleRep = (AcmeRecord)prop.getValue().copy();
	}

	/**
	 * Construct an empty rule record
	 */
	private void constructEmptyRuleRep()
	{
		AcmeRecord ruleRep = new AcmeRecord();
		// These field names must match the ones read in fillValues, updateRules, the button
		// handlers and getRuleRep; includeTrigger is left out and added only when its checkbox is
		// clicked.
		ruleRep.addField( "discriminatingTypes", ConstantTypes.ANY_SET_TYPE, new AcmeSet() );
		ruleRep.addField( "rulePieces", ConstantTypes.ANY_SEQUENCE_TYPE, new AcmeSequence() );
		this._ruleRep = ruleRep;
	}

	final void clearPropertySection()
	{
		// setText fires the modify listeners, so checkComplete runs and clears the warning once
		// all three inputs are empty.
		this._txtProperty.setText( "" );
		this._txtValue.setText( "" );
		this._cmbOperator.setText( "" );
	}

	public void createControl( Composite parent )
	{
		this._top = new Composite( parent, SWT.NONE );
		this._top.setLayout( new GridLayout( 1, false ) );
		setControl( this._top );
		
		// Types
		Group typesGroup = new Group( this._top, SWT.NONE );
		typesGroup.setText( "Types:" );
		typesGroup.setLayout( new GridLayout( 1, false ) );
		
		this._btnSelectAll = new Button( typesGroup, SWT.CHECK );
		this._btnSelectAll.setText( this._selectAllTitle );
		this._btnSelectAll.addSelectionListener( new SelectionAdapter()
		{
			public void widgetSelected( SelectionEvent evt )
			{
				// disable type selection because everything is selected
				SelectionCriteriaPage.this._wgtTypeSelection.setEnabled( !SelectionCriteriaPage.this._btnSelectAll.getSelection() );
			}
		} );
		
		// Built after the checkbox because the checkbox listener enables and disables this widget.
		this._wgtTypeSelection = new TypeSelectionWidget( typesGroup, this._group, this._typeFilter );
		
		// Property rules
		Group ruleGroup = new Group( this._top, SWT.NONE );
		ruleGroup.setLayout( new GridLayout( 3, false ) );
		ruleGroup.setText( "Property matching rules:" );
		ruleGroup.setLayoutData( new GridData( GridData.FILL_HORIZONTAL ) );
		
		createPropertyRuleTable( ruleGroup );
		
		Composite cmpButtons = new Composite( ruleGroup, SWT.NONE );
		cmpButtons.setLayout( new FillLayout( SWT.VERTICAL ) );
		
		Button btnAndConjunction = new Button( cmpButtons, SWT.PUSH );
		btnAndConjunction.setText( "< And" );
		btnAndConjunction.addSelectionListener( new SelectionAdapter()
		{
			public void widgetSelected( SelectionEvent evt )
			{
				// Each piece is "property:op:value:" with an optional trailing "and" or "or"
				// naming how it joins the next piece.
				AcmeSequence rulepieces = (AcmeSequence)SelectionCriteriaPage.this._ruleRep.getFieldValue( "rulePieces" );
				if( rulepieces.getSize() > 0 )
				{
					AcmeString value = (AcmeString)rulepieces.getValue( rulepieces.getSize() - 1 );
					String sValue = value.getValue();
					// A conjunction already on the last piece is replaced: "size:>:3:or" is cut to
					// "size:>:3" and becomes "size:>:3:and", while "size:>:3:" simply becomes
					// "size:>:3:and".
					if( sValue.endsWith( "and" ) || sValue.endsWith( "or" ) )
					{
						sValue = sValue.substring( 0, sValue.lastIndexOf( ":" ) );
						sValue += ":and";
					}
					else
						sValue += "and";
					
					value.setValue( sValue );
				}
				
				// The trailing colon leaves room for a conjunction added when the next piece is
				// appended.
				String newValue = SelectionCriteriaPage.this._txtProperty.getText() + ":"
						+ SelectionCriteriaPage.this._cmbOperator.getText() + ":"
						+ SelectionCriteriaPage.this._txtValue.getText() + ":";
				rulepieces.addValue( new AcmeString( newValue ) );
				
				clearPropertySection();
				
				// The list is rebuilt from the record so its rows stay in the same order as the
				// sequence.
				updateRules();
			}
		} );
		
		Button btnOrConjunction = new Button( cmpButtons, SWT.PUSH );
		btnOrConjunction.setText( "< Or" );
		btnOrConjunction.addSelectionListener( new SelectionAdapter()
		{
			public void widgetSelected( SelectionEvent evt )
			{
				// Same steps as the And handler, except the joining word written onto the previous
				// piece is "or".
				AcmeSequence rulepieces = (AcmeSequence)SelectionCriteriaPage.this._ruleRep.getFieldValue( "rulePieces" );
				if( rulepieces.getSize() > 0 )
				{
					AcmeString value = (AcmeString)rulepieces.getValue( rulepieces.getSize() - 1 );
					String sValue = value.getValue();
					if( sValue.endsWith( "and" ) || sValue.endsWith( "or" ) )
					{
						sValue = sValue.substring( 0, sValue.lastIndexOf( ":" ) );
						sValue += ":or";
					}
					else
						sValue += "or";
					
					value.setValue( sValue );
				}
				
				String newValue = SelectionCriteriaPage.this._txtProperty.getText() + ":"
						+ SelectionCriteriaPage.this._cmbOperator.getText() + ":"
						+ SelectionCriteriaPage.this._txtValue.getText() + ":";
				rulepieces.addValue( new AcmeString( newValue ) );
				
				clearPropertySection();
				
				updateRules();
			}
		} );
		
		Button btnRemove = new Button( cmpButtons, SWT.PUSH );
		btnRemove.setText( "Remove" );
		btnRemove.addSelectionListener( new SelectionAdapter()
		{
			public void widgetSelected( SelectionEvent e )
			{
				AcmeSequence rulepieces = (AcmeSequence)SelectionCriteriaPage.this._ruleRep.getFieldValue( "rulePieces" );
				AcmeSequence kept = new AcmeSequence();
				// List row i matches sequence entry i because updateRules adds the rows in
				// sequence order.
				for( int i = 0; i < rulepieces.getSize(); i++ )
				{
					if( !SelectionCriteriaPage.this._lstRules.isSelected( i ) )
						kept.addValue( (AcmeString)rulepieces.getValue( i ) );
				}
				// The last piece carries no conjunction, so one left on the new last piece is cut.
				if( kept.getSize() > 0 )
				{
					AcmeString last = (AcmeString)kept.getValue( kept.getSize() - 1 );
					// Keeps the text up to and including the last colon: "size:>:3:and" becomes
					// "size:>:3:", and a piece without a conjunction is left as it was.
					last.setValue( last.getValue().substring( 0, last.getValue().lastIndexOf( ":" ) + 1 ) );
				}
				// The filtered sequence replaces the old one instead of having entries deleted
				// from it in place.
				SelectionCriteriaPage.this._ruleRep.setField( "rulePieces", kept );
				updateRules();
			}
		} );

		Composite ruleComp = new Composite( ruleGroup, SWT.NONE );
		ruleComp.setLayout( new GridLayout( 3, false ) );
		Label l;
		l = new Label( ruleComp, SWT.NONE );
		l.setText( "Property:" );
		l = new Label( ruleComp, SWT.NONE );
		l.setText( "Op:" );
		l = new Label( ruleComp, SWT.NONE );
		l.setText( "Value:" );
		
		this._txtProperty = new Text( ruleComp, SWT.BORDER );
		this._txtProperty.setLayoutData( new GridData( GridData.HORIZONTAL_ALIGN_FILL ) );
		// One listener is shared by all three inputs, so any edit rechecks whether an unadded
		// expression is pending.
		ModifyListener propertyModified = new ModifyListener()
		{
			public void modifyText( ModifyEvent e )
			{
				checkComplete();
			}
		};

		this._txtProperty.addModifyListener( propertyModified );
		
		this._cmbOperator = new Combo( ruleComp, SWT.BORDER );
		this._cmbOperator.setLayoutData( new GridData( GridData.HORIZONTAL_ALIGN_FILL ) );
		// The operator names come from VisVariant.OPNAMES; the combo has no read-only style, so
		// other text can also be typed.
		Iterator<String> iter = VisVariant.OPNAMES.iterator();
		for( ; iter.hasNext(); )
		{
			String op = iter.next();
			this._cmbOperator.add( op );
		}
		
		this._cmbOperator.addModifyListener( propertyModified  );
		
		this._txtValue = new Text( ruleComp, SWT.BORDER );
		this._txtValue.setLayoutData( new GridData( GridData.HORIZONTAL_ALIGN_FILL ) );
		this._txtValue.addModifyListener( propertyModified  );

		this._btnIncludeTrigger = new Button( this._top, SWT.CHECK );
		this._btnIncludeTrigger.setText( "Include the matching " + this._category.toLowerCase() + " as a member" );
		this._btnIncludeTrigger.addSelectionListener( new SelectionAdapter()
		{
			public void widgetSelected( SelectionEvent evt )
			{
				boolean include = SelectionCriteriaPage.this._btnIncludeTrigger.getSelection();
				// The field is created on first click, so a record without it means the box was
				// never changed.
				AcmeRecordField includeField = SelectionCriteriaPage.this._ruleRep.getField( "includeTrigger" );
				if( includeField == null )
				{
					includeField = new AcmeRecordField( "includeTrigger", ConstantTypes.BOOLEAN_TYPE, null );
					SelectionCriteriaPage.this._ruleRep.addField( includeField );
				}
				includeField.setValue( new AcmeBoolean( include ) );
			}
		} );

		// Runs last because it fills controls that the steps above create.
		fillValues();
	}

	/**
	 * Warns when a property expression has been typed but not yet added
	 * to the rules
	 */
	protected void checkComplete()
	{
		// The warning shows while any of the three inputs holds text, and the message clears only
		// when all are empty.
		if( this._txtProperty.getText().length() <= 0 && this._txtValue.getText().length() <= 0 && this._cmbOperator.getText().length() <= 0 )
			setMessage( null );
		else
			setMessage( "Make sure to copy property expression across", WizardPage.WARNING );		
	}

	/**
	 * Fills out the rules section
	 */
	protected void updateRules()
	{
		// The whole list is cleared and rebuilt on every change rather than updated row by row.
		this._lstRules.removeAll();
		AcmeSequence rules = (AcmeSequence)this._ruleRep.getFieldValue( "rulePieces" );
		AcmeEnumeration rvs = rules.getValues();
		for( ; rvs.moreItems(); )
		{
			AcmeString rule = (AcmeString)rvs.getNextItem();
			// StringTokenizer skips empty tokens, so "size:>:3:and" shows as "size > 3 and " and
			// an empty value leaves no gap.
			StringTokenizer tokens = new StringTokenizer( rule.getValue(), ":" );
			String rep = "";
			for( ; tokens.hasMoreTokens(); )
				rep += tokens.nextToken() + " ";
			this._lstRules.add( rep );
			// Data is keyed by the display text, so two pieces that show the same text share one
			// key and the later piece replaces the earlier one.
			this._lstRules.setData( rep, rule );
		}		
	}

	protected void fillValues()
	{
		// The available types are loaded first so that the stored names below have entries to
		// select.
		this._wgtTypeSelection.updateAvailableTypes();
		AcmeSet types = (AcmeSet)this._ruleRep.getFieldValue( "discriminatingTypes" );
		// Sized from the set, so the loop fills every slot exactly once.
		String[] selectedTypes = new String[types.getSize()];
		AcmeEnumeration tvs = types.getValues();
		int index = 0;
		for( ; tvs.moreItems(); )
		{
			AcmeString tv = (AcmeString)tvs.getNextItem();
			selectedTypes[index++] = tv.getValue();			
		}
		this._wgtTypeSelection.updateSelectedTypes( selectedTypes );

		updateRules();
		
		AcmeRecordField includeField = this._ruleRep.getField( "includeTrigger" );
		// A rule with no includeTrigger field shows the box checked, though the record gains the
		// field only when the box is clicked.
		if( includeField == null )
			this._btnIncludeTrigger.setSelection( true );
		else
			this._btnIncludeTrigger.setSelection( ((AcmeBoolean) includeField.getValue()).getValue() );
	}

	public IWizardPage getNextPage()
	{
		// Lets the wizard choose the following page; getWizard() must return a GroupRuleWizard or
		// the cast fails.
		return ((GroupRuleWizard) getWizard()).getNextPage( this );
	}

	/**
	 * Creates the list showing the property matching rules
	 * 
	 * @param ruleGroup
	 *            the parent group
	 */
	private void createPropertyRuleTable( Group ruleGroup )
	{
		// SWT.MULTI lets several rows be chosen at once, and the Remove handler drops all of them.
		this._lstRules = new List( ruleGroup, SWT.MULTI | SWT.V_SCROLL | SWT.H_SCROLL );
		GridData gd = new GridData();
		gd.grabExcessHorizontalSpace = true;
		gd.grabExcessVerticalSpace = true;
		gd.horizontalAlignment = GridData.FILL;
		gd.verticalAlignment = GridData.FILL;
		this._lstRules.setLayoutData( gd );
	}

	public AcmePropertyValue getRuleRep()
	{
		// A new set is built from the widget's current selection each time, replacing whatever
		// discriminatingTypes held before.
		AcmeSet values = new AcmeSet();
		for( Iterator<AcmeElementType> iter = this._wgtTypeSelection.getSelectedTypes().iterator(); iter.hasNext(); )
		{
			AcmeElementType type = iter.next();
			values.addValue( new AcmeString( type.getTypeName() ) );
		}
		this._ruleRep.setField( "discriminatingTypes", values );

		// Returns the page's own record rather than a new one, so later edits on the page change
		// this same object.
		return this._ruleRep;
	}
}
