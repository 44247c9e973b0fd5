/*
 * Shows the properties of one selected Acme object in a four-column table (inherited marker, name,
 * type, value) and lets the user add, delete, filter and edit them, either in place or through a
 * dialog. createControl builds the viewer, actions and menu, and must run before setInput, which
 * stores the object, derives the design used by commands and rebuilds the cell editors. The
 * content provider gathers the properties, across supertypes for a type, applies the filter map
 * and wraps each one in a holder. The label provider, sorter and cell modifier all share these
 * holders. Edits reach the model either directly or through commands on the design, and rejected
 * text stays in the holder, where it shows as an error icon and tip. Change events aimed at the
 * listed object by other announcers reload the table.
 */
package ValriLor.ui.views.parts;

import ValriLor.ValriLorPlugin;
import ValriLor.model.ChangePropertyCommand;
import ValriLor.model.PropertyCommand;
import ValriLor.ui.views.IElementViewPage;
import ValriLor.util.AcmeModelChangeListener;
import ValriLor.util.ValriLorChangeManager;
import ValriLor.util.Helper;
import ValriLor.util.HoverHelp;
import ValriLor.util.ITipInformer;
import ValriLor.util.ImageManager;
import ValriLor.util.Utils;

import peltaZa.AcmeObject;
import peltaZa.armaniParser.ParseException;
import peltaZa.core.container.AcmeEnumeration;
import peltaZa.core.exceptions.AcmeIllegalNameException;
import peltaZa.core.filters.AcmeObjectFilter;
import peltaZa.designRules.Scope;
import peltaZa.elements.AcmeElement;
import peltaZa.elements.AcmeElementType;
import peltaZa.properties.AcmeProperty;
import peltaZa.properties.AcmePropertyBearer;
import peltaZa.properties.AcmePropertyValue;
import peltaZa.properties.StringType;
import peltaZa.typeManagement.AcmeTypeManager;

import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import org.eclipse.gef.commands.CompoundCommand;
import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.ActionContributionItem;
import org.eclipse.jface.action.IContributionItem;
import org.eclipse.jface.action.IMenuListener;
import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.action.Separator;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.CellEditor;
import org.eclipse.jface.viewers.ColumnLayoutData;
import org.eclipse.jface.viewers.ColumnWeightData;
import org.eclipse.jface.viewers.ComboBoxCellEditor;
import org.eclipse.jface.viewers.DoubleClickEvent;
import org.eclipse.jface.viewers.ICellModifier;
import org.eclipse.jface.viewers.IDoubleClickListener;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredContentProvider;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.ITableLabelProvider;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.jface.viewers.StructuredViewer;
import org.eclipse.jface.viewers.TableLayout;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.TextCellEditor;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.viewers.ViewerSorter;
import org.eclipse.jface.window.Window;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.FocusAdapter;
import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.events.KeyListener;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.ui.ISelectionListener;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.internal.WorkbenchImages;
import org.eclipse.ui.plugin.AbstractUIPlugin;

/**
 * A class to show the properties of an element
 * 
 */
public class PropertyList extends ElementViewPart
		implements ISelectionListener, AcmeModelChangeListener {

    public final static int FILTEROUT = 0, NEWPROPERTY = 1, DELPROPERTY = 2;

    /**
     * Column indices INHERITCOL to VALUECOL (0 to 3) must match the positions in PROPERTIES and in
     * the cell-editor array. The label provider switches on the index, while the cell modifier
     * matches on the PROPERTIES names. For example, NAMECOL 1 pairs with PROPERTIES[1] "name" and
     * with editors[1].
     */
    private static final int INHERITCOL = 0; // column which informs whether property is inherited

    /**
     * Widths are ColumnWeightData weights, not pixels. They add up to 5 + 20 + 20 + 55 = 100, so
     * the value column gets 55 of every 100 units of table width.
     */
    private static final int INHERITCOLWIDTH = 5;

    private static final int NAMECOL = 1; // column which shows the name of the property

    private static final int NAMEWIDTH = 20;

    private static final int TYPECOL = 2; // column which shows the type of the property

    private static final int TYPEWIDTH = 20;

    private static final int VALUECOL = 3; // column which shows the value of the property

    private static final int VALUEWIDTH = 55;

    /**
     * Shown in the value column when the property has no value and no rejected value text is
     * pending; the value editor offers an empty string in that case instead.
     */
    private static final String EMPTYVALUE = "<<No Value>>";

    /**
     * Internal class for holding an AcmeProperty, and the errors associated with name and value
     * editing
     */
    class AcmePropertyHolder implements ITipInformer {
	/**
	 * Wraps one table row. erroneousName and erroneousValue hold text the user typed that was
	 * rejected. While one is non-null it replaces the model name or value in the label, the sorter
	 * and the editors, and its paired exception supplies the tip message. Null means the model
	 * value is shown.
	 */
	public String erroneousName = null;

	public String erroneousValue = null;

	public AcmeProperty property = null;

	/**
	 * Set together with the matching erroneous field; getTipInformation reads an exception only
	 * when that field is non-null.
	 */
	public Exception nameException = null,
		valueException = null;

	/**
	 * Returns the pending rejected name when there is one, so doModifyPropertyName compares new
	 * input against what the user sees rather than against the model name.
	 */
	public String getName() {

	    return (erroneousName == null ? property.getName() : erroneousName);
	}

	/**
	 * Joins the name error and the value error, in that order, with a dashed line between them.
	 * With both set it gives "price already exists." then the dashes then the value message; with
	 * neither set it gives "".
	 */
	public String getTipInformation() {

	    String tip = "";

	    if (erroneousName != null) {
		tip += nameException.getMessage();
	    }
	    if (erroneousValue != null) {
		if (!tip.equals(""))
		    tip += "\n---------------------\n";
		tip += valueException.getMessage();
	    }
	    return tip;
	}

	/**
	 * True when a rejected name or a rejected value is pending, the same cases in which
	 * getTipInformation adds a message.
	 */
	public boolean hasTipInformation() {

	    if ((erroneousValue != null) ||
		    (erroneousName != null))
		return true;
	    else
		return false;
	}

	/**
	 * No tip image; errors are marked by the ID_ERROR column icon instead.
	 */
	public Image getTipImage() {

	    return null;
	}
    }

    /**
     * Column property names passed to setColumnProperties. PropertyCellModifier compares its
     * property argument against these entries by index, so their order must follow the column
     * constants.
     */
    private static final String[] PROPERTIES = { "inherit", "name", "type", "value" };

    private IContributionItem[] _myContributions;

    /**
     * Type names offered by the type-column combo, rebuilt by getCellEditors for the current
     * scope. PropertyCellModifier turns the combo's index back into a name through this same
     * array, so both must come from one call.
     */
    private String[] availablePropertyTypes = null;

    private Action _deletePropertyAction;

    private Action _addPropertyAction;

    private Action _filterOutValriLorPropsAction;

    TableViewer _viewer = null;

    /**
     * Row last opened by double-click; modifyProperty reads it and may swap its property for a
     * local one.
     */
    private AcmePropertyHolder _selectedProperty = null;

    /**
     * Object whose properties are listed. setInput sets it; the actions, the cell modifier, the
     * inheritance lookups and changeModel all read it.
     */
    AcmeObject _selectedObject = null;

    /**
     * Active filters by key. getElements runs the list through each one in turn. "NoVis" is the
     * key that the show-ValriLor-properties action toggles.
     */
    Map _filters = new Hashtable();

    /**
     * designates the page that this table is in for the purpose of generating property change
     * events
     */
    IElementViewPage _parentView = null;

    /**
     * Created in createControl before hookDoubleClickAction installs the listener that calls it.
     */
    private Action _doubleClickAction;

    /**
     * The content provider class is responsible for getting Acme objects from the model in the case
     * the protocol description changes while the view part is active.
     */

    private static final Object[] emptyElements = new Object[ 0 ];

    /**
     * Turns the viewer input into AcmePropertyHolder rows. It keeps no state of its own, so
     * inputChanged and dispose have nothing to do.
     */
    private class ViewContentProvider implements IStructuredContentProvider {

	public void inputChanged( Viewer v, Object oldInput, Object newInput ) {

	}

	public void dispose() {

	}

	/**
	 * Collects the type's own properties and, recursively, those of every supertype into a set
	 * ordered by name. A TreeSet keeps the first element added for an equal key, and the type's
	 * own properties go in before any supertype's. A locally declared property therefore hides an
	 * inherited one with the same name.
	 */
	Set gatherAllProperties( AcmeElementType et ) {

	    Set s = new TreeSet( new Utils.AcmePropertyNameComparator() );
	    s.addAll(
		    Helper.convertAcmeEnumerationToList( ( (AcmeElement) et ).getProperties() ) );

	    // Each supertype's whole subtree is merged in turn. For a duplicate name, the first one
	    // reached in this depth-first order is kept.
	    AcmeEnumeration types = et.getSuperTypes().enumerate();
	    while ( types.moreItems() ) {
		AcmeElementType type = (AcmeElementType) types.getNextItem();
		// collect all properties for any supertype as well
		s.addAll( gatherAllProperties( type ) );
	    }
	    return s;
	}

	/**
	 * Picks the source by input kind: a type lists its whole supertype hierarchy, an element lists
	 * its own properties, and a property lists its nested meta properties. Any other input, null
	 * included, yields the empty array.
	 */
	public Object[] getElements( Object parent ) {

	    AcmeEnumeration props = null;
	    Object[] elements = emptyElements;
	    if ( parent instanceof AcmeElementType ) {
		// fill the table with property information about the type
		// superHierarchy
		AcmeElementType et = (AcmeElementType) parent;
		Set s = gatherAllProperties( et );
		props = Helper.convertCollectionToAcmeEnumeration( s );

	    }
	    else if ( parent instanceof AcmeElement ) {
		AcmeElement el = (AcmeElement) parent;
		props = el.getProperties();
	    }
	    else if ( parent instanceof AcmeProperty ) {
		AcmeProperty prop = (AcmeProperty) parent;
		props = prop.getProperties();
	    }
	    // props stays null only for unsupported inputs, which fall through to the empty array.
	    if ( props != null ) {
		props = props.castToAcmeSetVector().enumerate(); // makes certain that there
		// are no duplicates
		// (different types
		// share properties)

		/*
		 * Apply filters to the Acme collection- using this storage rep
		 */
		Iterator keys = PropertyList.this._filters.keySet().iterator();
		// Each pass re-enumerates the previous result through one more filter, so a property is
		// listed only if it gets past every filter in the map.
		while ( keys.hasNext() ) {
		    AcmeObjectFilter filter = (AcmeObjectFilter) PropertyList.this._filters
			    .get( keys.next() );
		    props = props.castToAcmeVector().enumerate( filter );
		}

		// Sized from the filtered enumeration, so the loop below fills every slot.
		elements = new Object[ props.getSize() ];

		int index = 0;
		while ( props.moreItems() ) {
		    // New holders are built on every call. Rejected names or values held by earlier
		    // holders do not carry over when the input is set again.
		    AcmePropertyHolder holder = new AcmePropertyHolder();
		    holder.property = (AcmeProperty) props.getNextItem();
		    elements[ index++ ] = holder;
		}
		return elements;
	    }
	    else
		return elements;
	}
    }

    /**
     * The viewer is responsible for making the view - Hence, the viewer uses the label provider to
     * make the view consisting of inheritance, name, type and value columns
     */

    private static class ViewLabelProvider extends LabelProvider
	    implements
	    ITableLabelProvider {

	final PropertyList propertyList;

	ViewLabelProvider( PropertyList list ) {

	    this.propertyList = list;
	}

	/**
	 * For the inherit column, index 0, the switch matches nothing and the text stays "", because
	 * that column shows only an icon.
	 */
	public String getColumnText( Object obj, int index ) {

	    AcmePropertyHolder acmeProp = (AcmePropertyHolder) obj;
	    String retStr = "";

	    switch ( index ) {
		case NAMECOL:
		    retStr = (acmeProp.erroneousName == null ? acmeProp.property.getName()
			    : acmeProp.erroneousName);
		    if ( retStr == null ) {
			retStr = "<<No Name>>";
		    }
		    break;
		case TYPECOL:
		    retStr = acmeProp.property.getType().getTypeName();
		    if ( retStr == null ) {
			retStr = "<<No Type>>";
		    }
		    else if ( "".equals( retStr ) ) {
			// When the type name is empty, the type's own toString() text is shown in its place.
			retStr = acmeProp.property.getType().toString();
		    }
		    break;
		// The placeholder appears only when there is neither a model value nor pending rejected
		// text. Rejected text takes priority over a model value.
		case VALUECOL:
		    // acme value can be null because of inheritance of type
		    if ( ( acmeProp.property.getValue() == null ) && ( acmeProp.erroneousValue == null ) ) {
			retStr = EMPTYVALUE;
		    }
		    else {
			retStr = ( acmeProp.erroneousValue != null ? acmeProp.erroneousValue
				: acmeProp.property.getValue().toString() );
		    }
		    break;
	    }
	    return retStr;
	}

	/**
	 * The inherit column shows ID_INHERITS when the selected object's types supply a property of
	 * the same name. The name or value column shows ID_ERROR while a rejected edit is pending in
	 * that column.
	 */
	public Image getColumnImage( Object obj, int index ) {

	    AcmePropertyHolder holder = (AcmePropertyHolder) obj;
	    Image icon = null;

	    switch ( index ) {
		case INHERITCOL:
		    if ( propertyList.isInheritedProperty( holder.property ) ) {
			icon = ImageManager.getIcon( "ID_INHERITS" );
		    }
		    break;
		case NAMECOL:
		    if ( holder.erroneousName != null ) {
			icon = ImageManager.getIcon( "ID_ERROR" );
		    }
		    break;
		case VALUECOL:
		    if ( holder.erroneousValue != null ) {
			icon = ImageManager.getIcon( "ID_ERROR" );
		    }
		    break;
		default:
	    }
	    return icon;
	}

	/*
	 * Returns the element images.
	 */
	public Image getImage( Object obj ) {

	    return PlatformUI.getWorkbench().getSharedImages()
		    .getImage( "IMG_OBJ_ELEMENTS" );
	}
    }

    /**
     * The sorter sorts the table according to the name of the property
     */
    private static class NameSorter extends ViewerSorter {

	final PropertyList propertyList;

	NameSorter( PropertyList list ) {

	    this.propertyList = list;
	}

	/**
	 * Orders rows by the displayed name, so a row with a rejected rename sorts under the text the
	 * user typed. String.compareTo is case-sensitive, so "Zeta" sorts before "alpha".
	 */
	public int compare( Viewer viewer, Object e1, Object e2 ) {

	    AcmePropertyHolder h1 = (AcmePropertyHolder) e1;
	    AcmePropertyHolder h2 = (AcmePropertyHolder) e2;

	    String name1 = (h1.erroneousName == null ? h1.property.getName() : h1.erroneousName);
	    String name2 = (h2.erroneousName == null ? h2.property.getName() : h2.erroneousName);

	    return name1.compareTo( name2 );
	}
    }

    /*
     * There is no constructor - the user has to call createControl(), with an appropriate
     * composite, so the table can render itself
     */

    public void dispose() {

	// Removes this part from both the change manager and the selection service before
	// super.dispose() runs.
	ValriLorChangeManager.removeListener( this );
	ValriLorPlugin.getActiveWindow().getSelectionService().removeSelectionListener( this );
	super.dispose();
    }

    public TableViewer getViewer() {

	return _viewer;
    }

    /**
     * This is really a modify property action
     */
    public void handleDoubleClick() {

	// Only the first selected row is edited, even when several rows are selected.
	ISelection selection;

	selection = ( (StructuredViewer) _viewer ).getSelection();
	try {
	    _selectedProperty = (AcmePropertyHolder) ( (IStructuredSelection) selection )
		    .getFirstElement();
	    modifyProperty();
	} catch ( ClassCastException cce ) {
	    // An empty selection gives a null first element. modifyProperty then throws a
	    // NullPointerException that lands in the handler below, so double-clicking empty space
	    // does nothing.
	    return;
	} // swallow classcast or
	catch ( NullPointerException npe ) {
	    return;
	} // swallow null
    }

    /**
     * Applies a name typed in the table or in the dialog. Unchanged text sends the current value
     * through a ChangePropertyCommand, and typing the model name back clears a pending error. A
     * name already found in the scope is recorded as an error without touching the model. Any
     * other name replaces the property with a renamed copy through a compound command on the
     * design's command stack.
     */
    private void doModifyPropertyName( Scope inScope, AcmePropertyHolder holder,
	    String newName ) {

	// holder.getName() is the displayed name. After a rejected rename to "price", entering "price"
	// again goes to the final else branch and is not retried.
	if ( !newName.equals( holder.getName() ) ) {
	    // Example: the model name is "cost" and the pending error is "price". Entering "cost"
	    // clears the error and leaves the model as it is.
	    if ( holder.property.getName().equals( newName ) ) {
		holder.erroneousName = null;
	    }
	    else {
		// Checks the new name against the whole scope. Renaming to an existing "price" yields the
		// tip "price already exists.".
		if ( inScope.lookupName( newName, false ) != null ) {
		    holder.erroneousName = newName;
		    holder.nameException = new Exception( newName + " already exists." );
		}
		else {
		    // Try to change property name. It has to be done by removing
		    // the property from the parent, set the name, and readd the
		    // property. If the name cannot be set, ie, the new property
		    // name is already taken, it has to be added with the old
		    // name.
		    ValriLorChangeManager globalChangeManager = ValriLorChangeManager.globalChangeManager;
		    // The copy shares the original's type object and value; the original stays intact for
		    // the delete command below.
		    AcmeProperty newProperty = new AcmeProperty( holder.property.getType() );
		    newProperty.setValue( holder.property.getValue() );
		    if ( inScope instanceof AcmeElement ) {
			AcmeElement element = (AcmeElement) inScope;
			try {
			    // setName and addProperty may throw AcmeIllegalNameException, so adding the
			    // renamed copy works as a trial. The next two steps put the original back, leaving
			    // the element unchanged when the compound command starts.
			    newProperty.setName( newName );
			    element.removeProperty( holder.property.getName() );
			    element.addProperty( newProperty );
			    element.removeProperty( newProperty );
			    element.addProperty( holder.property );
			    // Deleting the old property and adding the copy run as one command on the design's
			    // stack, so they are executed and undone together.
			    CompoundCommand changeNameCommand = new CompoundCommand( "ChangePropName" );
			    changeNameCommand.setLabel( "Change Property" );
			    changeNameCommand.add( new PropertyCommand( "$DelProp$", element,
				    holder.property, _parentView ) );
			    changeNameCommand.add( new PropertyCommand( "$AddProp$", element,
				    newProperty, _parentView ) );
			    globalChangeManager.getCommandStack( super._acmeDesign )
				    .execute( changeNameCommand );
			    // From here on the row holds the renamed copy, so later edits on this holder act
			    // on the property now in the element.
			    holder.property = newProperty;
			    holder.erroneousName = null;
			} catch ( AcmeIllegalNameException e ) {
			    // The original was removed before the trial, so it is re-added when the name is
			    // rejected. A second failure while re-adding is ignored.
			    holder.erroneousName = newName;
			    holder.nameException = e;
			    try {
				element.addProperty( holder.property );
			    } catch ( AcmeIllegalNameException e2 ) {

			    }
			}
		    }
		    else if ( inScope instanceof AcmeProperty ) {
			AcmeProperty target = (AcmeProperty) inScope;
			// Here the original is removed before the try block, and the catch below re-adds it if
			// the new name is rejected.
			target.removeProperty( holder.property );
			try {
			    newProperty.setName( newName );
			    target.addProperty( newProperty );
			    target.removeProperty( newProperty );
			    target.addProperty( holder.property );
			    holder.erroneousName = null;
			    CompoundCommand changeNameCommand = new CompoundCommand( "ChangePropName" );
			    changeNameCommand.setLabel( "Change Property" );
			    changeNameCommand.add( new PropertyCommand( "$DelProp$", target,
				    holder.property, _parentView ) );
			    changeNameCommand.add( new PropertyCommand( "$AddProp$", target,
				    newProperty, _parentView ) );
			    globalChangeManager.getCommandStack( super._acmeDesign )
				    .execute( changeNameCommand );
			} catch ( AcmeIllegalNameException e ) {
			    holder.erroneousName = newName;
			    holder.nameException = e;
			    try {
				target.addProperty( holder.property );
			    } catch ( AcmeIllegalNameException e2 ) {

			    }
			}
		    }
		}
	    }
	}
	else {
	    // The name matches what is displayed, so the current value is sent as a
	    // ChangePropertyCommand on the scope. A dialog edit that kept the name therefore still
	    // goes out as a change command.
	    ChangePropertyCommand command = new ChangePropertyCommand();
	    command.setNewValue( holder.property.getValue() );
	    command.setProperty( holder.property );
	    command.setTarget( (AcmeObject) inScope );
	    command.execute( super._acmeDesign );
	}
    }

    /**
     * Edits the double-clicked row in ModifyPropertyDialog. The details part is enabled only for a
     * property not found in the selected object's types. The value part is enabled only when no
     * inherited property with a value exists, so a property inherited with a value gets flag 0.
     * After OK it writes type, value and meta properties onto the model, passes the name to
     * doModifyPropertyName and reloads.
     */
    private void modifyProperty() {

	Shell shell = ( (AbstractUIPlugin) ValriLorPlugin.getDefault() )
		.getWorkbench()
		.getActiveWorkbenchWindow()
		.getShell();
	// Bit flags combined with |=; when both checks pass the result is MODIFY_DETAILS |
	// MODIFY_VALUE.
	int flag = 0;

	if ( !isInheritedProperty( _selectedProperty.property ) ) {
	    flag |= ModifyPropertyDialog.MODIFY_DETAILS;
	}
	if ( !isInheritedValue( _selectedProperty.property ) ) {
	    flag |= ModifyPropertyDialog.MODIFY_VALUE;
	}
	ModifyPropertyDialog propDialog = new ModifyPropertyDialog( shell,
		_selectedProperty.property, flag );
	int retCode = propDialog.open();
	if ( retCode == Window.OK ) {
	    if ( isInheritedProperty( _selectedProperty.property ) ) {
		// property was actually inherited, needs to be made local
		_selectedProperty.property = ( (AcmePropertyBearer) _selectedObject )
			.getProperty( _selectedProperty.property.getName() );
	    }
	    // Type and value are set straight on the property, outside any command; only the name step
	    // below goes through commands.
	    _selectedProperty.property.setType( propDialog._propertyType );
	    _selectedProperty.property.setValue( propDialog._propertyValue );
	    // Every existing meta property is removed and the dialog's list is added back, so the
	    // dialog's list fully replaces them.
	    AcmeEnumeration existingMPs = _selectedProperty.property.getProperties();
	    while ( existingMPs.moreItems() ) {
		AcmeProperty mp = (AcmeProperty) existingMPs.getNextItem();
		_selectedProperty.property.removeProperty( mp );
	    }
	    // A meta property with an illegal name is skipped, and a single error dialog is shown
	    // after the loop however many were skipped.
	    boolean haveError = false;
	    Iterator mpIt = propDialog.getMetaProperties().iterator();
	    while ( mpIt.hasNext() ) {
		try {
		    _selectedProperty.property.addProperty( (AcmeProperty) mpIt.next() );
		} catch ( AcmeIllegalNameException e ) {
		    haveError = true;
		}
	    }
	    if ( haveError ) {
		MessageDialog.openError( shell, "Meta Property Error", "Property contains invalid meta properties - they were ignored" );
	    }
	    // _selectedObject is cast to Scope here. The reload that follows builds fresh holders from
	    // the model.
	    doModifyPropertyName( (Scope) _selectedObject, _selectedProperty, propDialog._propertyName );
	    ( (StructuredViewer) _viewer ).setInput( _selectedObject );
	}
    }

    /**
     * An input set method for this Table View object. The method used for sub-classes
     * 
     * @param o
     *            AcmeObject to show the table editor for.
     */
    public void setInput( AcmeObject o ) {

	// A null input is ignored, and the previous object stays shown.
	if ( o == null )
	    return;
	_selectedObject = o;
	( (StructuredViewer) _viewer ).setInput( o );

	// _acmeDesign, which every command here runs against, comes from the element's parent design
	// or from the design of the element that scopes a property. Other inputs keep the previous
	// design.
	if ( o instanceof AcmeElement ) {
	    super._acmeDesign = ( (AcmeElement) o ).getParentDesign();
	}
	else if ( o instanceof AcmeProperty ) {
	    super._acmeDesign = ( (AcmeElement) ( (AcmeProperty) o ).getScope() ).getParentDesign();
	}

	// Cell editors are rebuilt on every input because the type combo's choices depend on the
	// selected object's scope. getCellEditors needs _selectedObject, which is set above.
	_viewer.setCellEditors( getCellEditors( _viewer.getTable() ) );
	_viewer.setColumnProperties( PROPERTIES );
	_viewer.setCellModifier( new PropertyCellModifier() );
    }

    /**
     * Pass the focus request to the viewer's wrapped SWT widget.
     */
    public boolean setFocus() {

	return _viewer.getControl().setFocus();
    }

    /**
     * Replaces any filter stored under the same key, then reloads so the filter applies at once.
     */
    public void addFilter( String key, PropertyFilter filter ) {

	_filters.put( key, filter );
	setInput( _selectedObject );
    }

    /**
     * Only drops the filter. The table changes at the next setInput, for example when an action or
     * a change event reloads it.
     */
    public void removeFilter( String key ) {

	_filters.remove( key );
    }

    private void hookDoubleClickAction() {

	( (StructuredViewer) _viewer ).addDoubleClickListener( new IDoubleClickListener() {

	    public void doubleClick( DoubleClickEvent event ) {

		_doubleClickAction.run();
	    }
	} );
    }

    private void makeActions() {

	// Delete action: executes one "$DelProp$" command for each selected row, then reloads the
	// table once.
	_deletePropertyAction = new Action() {
	    public void run() {

		ISelection isel = ( (StructuredViewer) _viewer ).getSelection();

		if ( isel instanceof IStructuredSelection ) {
		    IStructuredSelection iss = (IStructuredSelection) isel;

		    for ( Iterator it = iss.iterator(); it.hasNext(); ) {
			AcmePropertyHolder prop = (AcmePropertyHolder) it.next();

			final PropertyCommand command = new PropertyCommand(
				"$DelProp$", _selectedObject, prop.property,
				_parentView );
			command.execute( _acmeDesign );
		    }
		    // updates the table
		    setInput( _selectedObject );
		}
	    }
	};
	_deletePropertyAction.setText( "Delete property" );
	_deletePropertyAction.setToolTipText( "Deletes selected properties" );
	_deletePropertyAction
		.setImageDescriptor( WorkbenchImages
			.getImageDescriptor( "IMG_TOOL_DELETE_HOVER" ) );

	// Add action: builds a blank holder and opens the dialog. On OK it adds the property to the
	// selected element or property through an "$AddProp$" command. The table reloads whether the
	// dialog was confirmed or cancelled.
	_addPropertyAction = new Action() {
	    public void run() {

		AcmePropertyHolder newProperty = new AcmePropertyHolder();
		// The placeholder name "aProp" and the scope let the dialog and the inheritance checks see
		// the new property in the context of the selected object. A naming failure here is
		// ignored.
		newProperty.property = new AcmeProperty();
		try {
		    newProperty.property.setName( "aProp" );
		    if ( _selectedObject instanceof AcmeElement ) {
			newProperty.property
				.setScope( (AcmeElement) _selectedObject );
		    }
		    else if ( _selectedObject instanceof AcmeProperty ) {
			newProperty.property
				.setScope( (AcmeProperty) _selectedObject );
		    }
		} catch ( AcmeIllegalNameException e ) {
		}

		// Same flag rules as modifyProperty, evaluated for the name "aProp" against the selected
		// object's types.
		int flag = 0;
		if ( !isInheritedProperty( newProperty.property ) ) {
		    flag |= ModifyPropertyDialog.MODIFY_DETAILS;
		}
		if ( !isInheritedValue( newProperty.property ) ) {
		    flag |= ModifyPropertyDialog.MODIFY_VALUE;
		}

		ModifyPropertyDialog dialog = new ModifyPropertyDialog( Display.getDefault()
			.getActiveShell(), newProperty.property, flag );
		int retCode = dialog.open();

		if ( retCode == Window.OK ) {
		    try {
			// The scope is cleared again before the final name is set, so the property is detached
			// when the add command attaches it.
			newProperty.property.setScope( null );
			newProperty.property.setName( dialog._propertyName );
		    } catch ( AcmeIllegalNameException ex ) {
		    }
		    newProperty.property.setValue( dialog._propertyValue );
		    newProperty.property.setType( dialog._propertyType );
		    if ( _selectedObject instanceof AcmeElement ) {
			AcmeElement element = (AcmeElement) _selectedObject;
			try {

			    PropertyCommand command = new PropertyCommand(
				    "$AddProp$", element, newProperty.property,
				    _parentView );
			    command.execute( _acmeDesign );
			    // checkError can throw AcmeIllegalNameException for a rejected name, which is
			    // reported in an error dialog. Any other exception is only printed.
			    command.checkError();
			} catch ( AcmeIllegalNameException e ) {
			    MessageDialog.openError( Display.getDefault().getActiveShell(),
				    "New Property Error", e.getMessage() );
			} catch ( Exception e1 ) {
			    e1.printStackTrace();
			}
		    }
		    else if ( _selectedObject instanceof AcmeProperty ) {
			AcmeProperty property = (AcmeProperty) _selectedObject;
			try {

			    PropertyCommand command = new PropertyCommand(
				    "$AddProp$", property, newProperty.property,
				    _parentView );
			    command.execute( _acmeDesign );
			    command.checkError();
			} catch ( AcmeIllegalNameException e ) {
			    MessageDialog.openError( Display.getDefault().getActiveShell(),
				    "New Property Error", e.getMessage() );
			} catch ( Exception e1 ) {
			    e1.printStackTrace();
			}
		    }
		}
		setInput( _selectedObject );
	    }
	};
	_addPropertyAction.setText( "New Property..." );
	_addPropertyAction.setToolTipText( "Creates a new property" );
	_addPropertyAction
		.setImageDescriptor( ImageManager
			.getImageDescriptor( "ID_NEW_PROPERTY" ) );

	// Toggles the "NoVis" filter, a PropertyFilter built on the string "vis-". The check mark is
	// set when the filter is removed and cleared when it is installed.
	_filterOutValriLorPropsAction = new Action() {
	    public void run() {

		AcmeObjectFilter existing = (AcmeObjectFilter) _filters
			.get( "NoVis" );
		if ( existing != null ) {
		    _filters.remove( "NoVis" );
		    setChecked( true );
		}
		else {
		    existing = new PropertyFilter( new String[] { "vis-" },
			    true, false );
		    _filters.put( "NoVis", existing );
		    setChecked( false );
		}
		setInput( _selectedObject );
	    }

	    // AS_CHECK_BOX makes menus and toolbars render this action with a check mark.
	    public int getStyle() {

		return AS_CHECK_BOX;
	    }
	};
	_filterOutValriLorPropsAction.setText( "Show ValriLor Properties" );
	_filterOutValriLorPropsAction.setToolTipText( "Toggles whether to show ValriLor specific properties" );
	_filterOutValriLorPropsAction.setImageDescriptor(
		ImageManager.getImageDescriptor( "ID_SHOW_VIS_PROPERTIES" ) );
	if ( _filters.get( "NoVis" ) == null ) {
	    _filterOutValriLorPropsAction.setChecked( false );
	}
	else {
	    _filterOutValriLorPropsAction.setChecked( true );
	}
    }

    private void hookContextMenu() {

	// setRemoveAllWhenShown(true) empties the menu before each showing, and the listener refills
	// it through fillContextMenu. The entries therefore follow whether an object is currently
	// listed.
	MenuManager menuMgr = new MenuManager( "#PopupMenu" );
	menuMgr.setRemoveAllWhenShown( true );
	menuMgr.addMenuListener( new IMenuListener() {
	    public void menuAboutToShow( IMenuManager manager ) {

		fillContextMenu( manager );
	    }
	} );

	Menu menu = menuMgr.createContextMenu( _viewer.getControl() );
	_viewer.getControl().setMenu( menu );

	// Registering with the parent page's site under the id "PropertyList" lets other contributions
	// join this menu. Without a parent page, only this class's entries appear.
	if ( _parentView != null ) {
	    _parentView.getSite().registerContextMenu( "PropertyList", menuMgr, _viewer );
	}
    }

    private void fillContextMenu( IMenuManager manager ) {

	// The three actions act on _selectedObject, so they are offered only when one is set.
	if ( _selectedObject != null ) {
	    manager.add( _addPropertyAction );
	    manager.add( _deletePropertyAction );
	    manager.add( new Separator( "Filters" ) );
	    manager.add( _filterOutValriLorPropsAction );
	}
	// Added even when nothing is listed, so contributed entries always have a group to join.
	manager.add( new Separator( "Additions" ) );
    }

    /**
     * We ignore selectionChanged events for this view part.
     */
    public void selectionChanged( IWorkbenchPart part, ISelection selection ) {

	return;
    }

    public IContributionItem[] getContributions() {

	return _myContributions;
    }

    /**
     * JFace calls canModify and getValue with the row's holder, but calls modify with the
     * TableItem, whose data is that holder.
     */
    private class PropertyCellModifier implements ICellModifier {
	PropertyCellModifier() {

	}

	public boolean canModify( Object element, String property ) {

	    if ( element instanceof AcmePropertyHolder ) {
		AcmePropertyHolder holder = (AcmePropertyHolder) element;
		boolean isInherited = isInheritedProperty( holder.property );
		// Name and type are locked when a property of that name is inherited. The value is locked
		// only when the inherited property also has a value, so an inherited property without a
		// value can still get one here.
		if ( ( property.equals( PROPERTIES[ 1 ] ) || property.equals( PROPERTIES[ 2 ] ) )
			&& isInherited ) {
		    return false;
		}
		else if ( ( property.equals( PROPERTIES[ 3 ] ) ) &&
			( isInheritedValue( holder.property ) ) ) {
		    return false;
		}
		/*
		 * everything may be modified locally
		 */
		else {
		    return true;
		}
	    }
	    else {
		// Anything that is not a holder is left editable.
		return true;
	    }
	}

	/**
	 * Returns null for locked cells. For the type column it returns an index into
	 * availablePropertyTypes: with ["int","string"], a string property gives 1 and a type name not
	 * in the list gives 2, one past the last entry.
	 */
	public Object getValue( Object element, String property ) {

	    Object value = null;
	    if ( element instanceof AcmePropertyHolder ) {
		if ( canModify( element, property ) ) { // checks whether name, type and value properties
		    // can be modified
		    AcmePropertyHolder holder = (AcmePropertyHolder) element;

		    if ( property.equals( PROPERTIES[ 1 ] ) ) {
			// name property
			if ( holder.erroneousName != null ) {
			    value = holder.erroneousName;
			}
			else {
			    value = holder.property.getName();
			}
		    }
		    else if ( property.equals( PROPERTIES[ 2 ] ) ) {
			// type property
			boolean foundType = false;
			int index = 0;
			while ( ( index < availablePropertyTypes.length ) && ( !foundType ) ) {
			    if ( availablePropertyTypes[ index ]
				    .equals( holder.property.getType().getTypeName() ) ) {
				foundType = true;
			    }
			    else {
				index++;
			    }
			}
			value = new Integer( index );
		    }
		    else if ( property.equals( PROPERTIES[ 3 ] ) ) {
			// get value property
			if ( holder.erroneousValue != null ) {
			    value = holder.erroneousValue;
			}
			else {
			    // acme value can be null because of inheritance of
			    // type
			    if ( holder.property.getValue() == null ) {
				value = ""; // returns an empty value
			    }
			    else {
				value = holder.property.getValue().toString();
			    }
			}
		    }
		}
	    }
	    return value;
	}

	/**
	 * Applies an edited cell. A name goes to doModifyPropertyName, and a type index is mapped back
	 * to a type name and resolved for the selected scope. A value is parsed, type-checked and
	 * written through a ChangePropertyCommand, and a failed parse or check stores the text in the
	 * holder as an error. Only the edited column of that row is then refreshed.
	 */
	public void modify( Object element, String property, Object value ) {

	    if ( element instanceof TableItem ) {
		TableItem item = (TableItem) element;
		AcmePropertyHolder holder = (AcmePropertyHolder) item.getData();

		if ( property.equals( PROPERTIES[ 1 ] ) ) {
		    // name property
		    doModifyPropertyName( (Scope) _selectedObject, holder, (String) value );
		}
		else if ( property.equals( PROPERTIES[ 2 ] ) ) {
		    // type property
		    if ( ( (Integer) value ).intValue() != -1 ) {
			// Maps the combo index back through the array that getCellEditors gave the combo. A
			// type change is set straight on the property, not through a command.
			String val = availablePropertyTypes[ ( (Integer) value ).intValue() ];
			holder.property.setType( ModifyPropertyDialog.getPropertyType( val,
				(Scope) _selectedObject ) );
		    }
		}
		else if ( property.equals( PROPERTIES[ 3 ] ) ) {
		    // value property
		    try {
			// For a string-typed property, the entry hello is parsed as "hello" with quotes added.
			// Other types are parsed as entered, for example 42.
			String valueToParse = (String) value;
			if ( holder.property.getType() instanceof StringType ) {
			    // small hack to work around the fact that Strings
			    // don't need to include
			    // double quotes - but the property parser doesn't
			    // suspect this.
			    valueToParse = "\"" + valueToParse + "\"";
			}
			// A ParseException here is caught at the end of this block, and the raw text is kept
			// as a rejected value.
			AcmePropertyValue newValue = PropertyValueInspector
				.getPropertyValue( valueToParse );
			// A value that parses but does not fit the type is also kept as rejected text, with a
			// "does not conform to type" message for the tip.
			if ( AcmeTypeManager.typecheckProperty( holder.property.getType(),
				newValue ) ) {
			    // Before the change, an inherited property is swapped for a local one. A type
			    // receives a copy added to itself; for other objects, the property is looked up by
			    // name on the selected object.
			    if ( isInheritedProperty( holder.property ) ) {
				// property is inherited - so it must be copied
				// into the local scope
				if ( _selectedObject instanceof AcmeElementType ) {

				    // a type gets its own copy of the inherited property
				    holder.property = holder.property.copy();

				    try {
					( (AcmeElement) _selectedObject ).addProperty( holder.property );
				    } catch ( AcmeIllegalNameException e1 ) {
					e1.printStackTrace();
				    }
				}
				else {
				    holder.property = ( (AcmePropertyBearer) _selectedObject )
					    .getProperty( holder.property.getName() );
				}
			    }
			    // The command targets the selected object. Clearing erroneousValue afterwards
			    // removes the row's error icon and tip.
			    ChangePropertyCommand command = new ChangePropertyCommand();
			    command.setProperty( holder.property );
			    command.setTarget( _selectedObject );
			    command.setNewValue( newValue );
			    command.execute( _acmeDesign );
			    holder.erroneousValue = null;
			}
			else {
			    holder.erroneousValue = (String) value;
			    holder.valueException = new Exception(
				    value + " does not conform to type " +
				    holder.property.getType().getTypeName() );
			}
		    } catch ( ParseException e ) {
			// The row then shows the raw text with the error icon until a valid value is entered
			// or the table reloads.
			holder.erroneousValue = (String) value;
			holder.valueException = e;
		    }
		}
		( (StructuredViewer) _viewer ).update( holder, new String[] { property } );
	    }
	}
    }

    /**
     * Method for setting up the cell editor for the table - override this in sub-classes.
     * 
     * @return array of cell editors for each of the columns
     */
    protected CellEditor[] getCellEditors( Table table ) {

	// makes fireApplyEditorValue reachable for the focus listeners below
	class AutoApplyTextCellEditor extends TextCellEditor {
	    AutoApplyTextCellEditor( Composite parent ) {

		super( parent );
	    }

	    protected void fireApplyEditorValue() {

		super.fireApplyEditorValue();
	    }
	}

	class AutoApplyComboCellEditor extends ComboBoxCellEditor {
	    AutoApplyComboCellEditor( Composite parent, String[] items ) {

		// READ_ONLY limits the combo to the listed names, so edits come back as an index rather
		// than free text.
		super( parent, items, SWT.READ_ONLY );
	    }

	    protected void fireApplyEditorValue() {

		super.fireApplyEditorValue();
	    }
	}

	// Indexed by column, so editors[1] to editors[3] line up with NAMECOL, TYPECOL and VALUECOL.
	final CellEditor[] editors = new CellEditor[ 4 ];
	editors[ 0 ] = null; // no cell editor

	// Each editor applies its value when its control loses focus, so clicking elsewhere commits
	// the edit instead of dropping it.
	editors[ 1 ] = new AutoApplyTextCellEditor( table );
	editors[ 1 ].getControl().addFocusListener( new FocusAdapter() {
	    public void focusLost( FocusEvent e ) {
		( (AutoApplyTextCellEditor) editors[ 1 ] ).fireApplyEditorValue();
	    }
	} );

	editors[ 3 ] = new AutoApplyTextCellEditor( table );
	editors[ 3 ].getControl().addFocusListener( new FocusAdapter() {
	    public void focusLost( FocusEvent e ) {
		( (AutoApplyTextCellEditor) editors[ 3 ] ).fireApplyEditorValue();
	    }
	} );

	// The choices depend on the selected object, cast to Scope, so this must run after
	// _selectedObject is set. The field keeps the list for the index mapping in
	// PropertyCellModifier.
	availablePropertyTypes = ModifyPropertyDialog
		.getAvailablePropertyTypeNames( (Scope) _selectedObject );
	editors[ 2 ] = new AutoApplyComboCellEditor( table, availablePropertyTypes );
	editors[ 2 ].getControl().addFocusListener( new FocusAdapter() {
	    public void focusLost( FocusEvent e ) {
		( (AutoApplyComboCellEditor) editors[ 2 ] ).fireApplyEditorValue();
	    }
	} );
	return editors;
    }

    /*
     * Only applies changes caused on the selected _selectedObject.
     */
    public void changeModel( ValriLorChangeManager.ValriLorChangeEvent evt ) {

	// Events announced by this viewer are skipped, and so are events whose target is not the
	// listed object.
	if ( evt.getAnnouncer() != _viewer && evt.getTarget() == _selectedObject ) {
	    // Only event types 7 and 21 reload the table; every other type is ignored.
	    switch ( evt.getEventType() ) {
		case 7:
		case 21:
		    // reload the table for these change events
		    setInput( _selectedObject );
		    break;
		default:
	    }
	}
    }

    /*
     * Any AcmeObject is valid for property lists
     */
    public boolean isValidFor( AcmeObject o ) {

	return true;
    }

    /**
     * Finds a same-named property that the selected object gets from elsewhere. It first searches
     * the object's own types in order and stops at the first match. For an element, it then checks
     * the matching child in its parent's first type, and it returns null when neither search finds
     * one. Only the argument's name is used; its own scope plays no part.
     */
    private AcmeProperty getInheritedProperty( AcmeProperty property ) {

	AcmeProperty iProp = null;
	AcmeEnumeration types = getTypes( _selectedObject );
	if ( types != null ) {
	    while ( iProp == null && types.moreItems() ) {
		AcmeElement sT = (AcmeElement) types.getNextItem();
		iProp = sT.getProperty( property.getName() );
	    }
	}
	// look up in parent
	if ( iProp == null && _selectedObject instanceof AcmeElement ) {
	    // only elements can inherit from types
	    AcmeElement parent = ( (AcmeElement) _selectedObject ).getParent();
	    // Only the first of the parent's types is examined, through a single getNextItem; the
	    // getSize() != 0 test guards that call.
	    types = getTypes( parent );
	    if ( types != null && types.getSize() != 0 ) {
		// there are super types that we, as a child of the parent,
		// might be a part of
		AcmeElement sT = (AcmeElement) types.getNextItem();
		// Looks up the selected element's name in that parent type; a match that is an element
		// supplies its property of the same name.
		Object child = sT.lookupName( ( (AcmeElement) _selectedObject ).getName(),
			false );
		if ( child != null ) {
		    if ( child instanceof AcmeElement ) {
			AcmeElement c = (AcmeElement) child;
			iProp = c.getProperty( property.getName() );
		    }
		}
	    }
	}
	return iProp;
    }

    /**
     * For a type, returns the supertypes gathered by Helper. For an element, returns its declared
     * and instantiated types together with duplicates removed. For anything else, such as an
     * AcmeProperty, returns null, and nothing is inherited from types.
     */
    private AcmeEnumeration getTypes( AcmeObject object ) {

	AcmeEnumeration types = null;
	if ( object instanceof AcmeElementType ) {
	    // for types, the supertypes is a SET
	    types = Helper.gatherSuperTypes( (AcmeElementType) object );
	}
	else if ( object instanceof AcmeElement ) {
	    // for elements, declared and instantiated types are combined
	    AcmeElement el = (AcmeElement) object;
	    types = el.getDeclaredTypes();
	    types.concatenate( el.getInstantiatedTypes() );
	    types = types.castToAcmeSetVector().enumerate();
	}
	return types;
    }

    /*
     * Checks, in the type hierarchy, for the first AcmeProperty with a given name NOTE: This may not
     * be the case for AcmeProperty nested in AcmeProperties, since the superType representation
     * doesn't model those relationships very well.
     */
    final boolean isInheritedProperty( AcmeProperty property ) {

	// True whenever getInheritedProperty finds a match, whatever that match's value.
	if ( getInheritedProperty( property ) != null ) {
	    return true;
	}
	else {
	    return false;
	}
    }

    /**
     * True only when the inherited property also has a value. An inherited property without a
     * value gives false, so its value stays editable locally.
     */
    final boolean isInheritedValue( AcmeProperty property ) {

	AcmeProperty iProp = getInheritedProperty( property );
	if ( ( iProp != null ) && ( iProp.getValue() != null ) ) {
	    return true;
	}
	else {
	    return false;
	}
    }

    /**
     * This is a callback that will allow us to create the view and initialize it.
     */
    public void createControl( Composite parent, int style, IElementViewPage vp ) {

	// Builds the table and wires it up, and must run before setInput uses _viewer.
	// _doubleClickAction is created before its listener is hooked. makeActions runs before
	// hookContextMenu and before the contribution array, because both reference the actions.
	super.createControl( parent, style, vp );

	FillLayout tableLayout = new FillLayout();
	getComposite().setLayout( tableLayout );

	// MULTI lets the delete action act on several rows at once, and FULL_SELECTION highlights
	// whole rows.
	_viewer = new TableViewer( getComposite(),
		SWT.MULTI | SWT.H_SCROLL | SWT.V_SCROLL | SWT.FULL_SELECTION );
	( (StructuredViewer) _viewer ).setContentProvider( new ViewContentProvider() );
	_viewer.setLabelProvider( new ViewLabelProvider( this ) );
	( (StructuredViewer) _viewer ).setSorter( new NameSorter( this ) );
	Table table = _viewer.getTable();
	// The Delete key runs the same action as the menu entry; key release needs no handling.
	table.addKeyListener( new KeyListener() {
	    public void keyPressed( KeyEvent evt ) {

		if ( evt.character == SWT.DEL ) {
		    _deletePropertyAction.run();
		}
	    }

	    public void keyReleased( KeyEvent evt ) {

	    }
	} );

	table.setHeaderVisible( true );
	table.setLinesVisible( true );

	// Each column is created at its index constant, giving the order inherit, name, type, value.
	// The inherit column stays untitled.
	new TableColumn( table, SWT.CENTER, INHERITCOL ); // this is the inherited/overriden column
	TableColumn nameCol = new TableColumn( table, SWT.LEFT, NAMECOL );
	TableColumn typeCol = new TableColumn( table, SWT.LEFT, TYPECOL );
	TableColumn valueCol = new TableColumn( table, SWT.LEFT, VALUECOL );

	nameCol.setText( "Name" );
	typeCol.setText( "Type" );
	valueCol.setText( "Value" );

	// The second argument true makes each weighted column resizable by the user.
	ColumnLayoutData inhLayout = new ColumnWeightData( INHERITCOLWIDTH, true );
	ColumnLayoutData nameLayout = new ColumnWeightData( NAMEWIDTH, true );
	ColumnLayoutData typeLayout = new ColumnWeightData( TYPEWIDTH, true );
	ColumnLayoutData valueLayout = new ColumnWeightData( VALUEWIDTH, true );

	TableLayout layout = new TableLayout();
	layout.addColumnData( inhLayout );
	layout.addColumnData( nameLayout );
	layout.addColumnData( typeLayout );
	layout.addColumnData( valueLayout );

	// so column widths do what they must
	table.setLayout( layout );

	_doubleClickAction = new Action() {
	    public void run() {

		handleDoubleClick();
	    }
	};

	hookDoubleClickAction();
	makeActions();
	hookContextMenu();

	// These three actions are returned by getContributions, in the order filter, add, delete.
	_myContributions = new ActionContributionItem[] {
		new ActionContributionItem( _filterOutValriLorPropsAction ),
		new ActionContributionItem( _addPropertyAction ),
		new ActionContributionItem( _deletePropertyAction ) };

	// Registers for the model change events handled in changeModel; dispose removes this
	// registration.
	ValriLorChangeManager.registerListener( this );

	// Hover help is attached to the table. The rows are AcmePropertyHolder objects, which
	// implement ITipInformer with their error text.
	HoverHelp help = new HoverHelp();
	help.activateHoverHelp( _viewer.getTable() );
    }

    public String getTitle() {

	return "Properties";
    }

}
