/*
 * Wizard page showing one table row per port-to-role association of the PortConnectionWizard's
 * rule, where the user picks a role type or connector role from a combo and types a role name. The
 * constructor fixes the layout: with known ports a leading port name column is added, and the
 * column indexes and PROPERTIES shift by one. setConnectorType fills the parallel arrays
 * _availableRoles and _availableRoleTypeNames behind the combo, and the cell modifier translates
 * between combo indexes and association fields. After each edit validate requires every
 * association to have a role type and warns on repeated role names. The viewer must exist before
 * setConnectorType runs, since that method reinstalls the cell editors.
 */
package ValriLor.wizards.connection;

import ValriLor.util.Constants;
import ValriLor.util.Utils;

import peltaZa.core.container.AcmeEnumeration;
import peltaZa.core.filters.RoleTypeEnumFilter;
import peltaZa.core.globals.ConstantTypes;
import peltaZa.elements.AcmeConnector;
import peltaZa.elements.AcmeConnectorType;
import peltaZa.elements.AcmeElement;
import peltaZa.elements.AcmePort;
import peltaZa.elements.AcmePortType;
import peltaZa.elements.AcmeRole;
import peltaZa.elements.AcmeRoleType;
import peltaZa.elements.AcmeSystem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.jface.viewers.CellEditor;
import org.eclipse.jface.viewers.ColumnWeightData;
import org.eclipse.jface.viewers.ICellModifier;
import org.eclipse.jface.viewers.IStructuredContentProvider;
import org.eclipse.jface.viewers.ITableLabelProvider;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.jface.viewers.TableLayout;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.FocusAdapter;
import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;

public class RolePage extends WizardPage
{

    /**
     * Maps each association object to the port at the same position in _knownPorts; the content
     * provider rebuilds it on every input when ports are named, and the label provider reads it
     * for the port name column.
     */
    Map _associationMap = new HashMap();

    public class AssociationCellModifier implements ICellModifier
    {
        public boolean canModify(Object element, String property)
        {

            // Only role type and role name are editable; the port columns also get null editors.
            if (property.equals(PROPERTIES[ROLE_TYPE_COL])
                    || property.equals(PROPERTIES[ROLE_NAME_COL]))
                return true;
            return false;
        }

        public Object getValue(Object element, String property)
        {
            Object value = null;
            if (element instanceof PortRoleAssociation)
            {
                PortRoleAssociation assoc = (PortRoleAssociation) element;
                if (property.equals(PROPERTIES[ROLE_NAME_COL]))
                {
                    value = assoc.getRoleName();
                    if (value == null)
                        value = "";
                } else if (property.equals(PROPERTIES[ROLE_TYPE_COL]))
                {
                    // Searches _availableRoles in order for the entry the association refers to: a
                    // role type matches by type name, a role instance by role name. Because
                    // connector roles come first in the array, an association whose name equals a
                    // connector role's name selects that role. For example a match at position 2
                    // leaves index at 3, which gives 2; no match gives -1.
                    boolean foundType = false;
                    int index = 0;
                    while (index < _availableRoles.length && !foundType)
                    {
                        if (_availableRoles[index] instanceof AcmeRoleType)
                        {
                            foundType = ((AcmeRoleType) _availableRoles[index])
                                    .getTypeName().equals(assoc.getRoleType());
                            index++;
                        } else if (_availableRoles[index] instanceof AcmeRole)
                        {
                            foundType = _availableRoles[index].getName()
                                    .equals(assoc.getRoleName());
                            index++;
                        } else
                            index++;
                    }
                    // the loop steps one past the matching entry
                    index = foundType ? index - 1 : -1;
                    value = new Integer(index);
                }
            }

            return value;
        }

        public void modify(Object element, String property, Object value)
        {
            // JFace passes the table item here rather than the row element, so the association is
            // taken from the item's data.
            if (element instanceof TableItem)
            {
                TableItem item = (TableItem) element;
                PortRoleAssociation assoc = (PortRoleAssociation) item.getData();
                if (property.equals(PROPERTIES[ROLE_NAME_COL]))
                {
                    assoc.setRoleName((String) value);
                    _associationViewer.update(assoc, new String[] { property });
                    validate();
                } else if (property.equals(PROPERTIES[ROLE_TYPE_COL]))
                {
                    // The value is a combo index, which addresses _availableRoles because that
                    // array runs parallel to the combo's labels; a negative index leaves the
                    // association unchanged but still re-validates.
                    int index = ((Integer) value).intValue();
                    if (index >= 0)
                    {
                        AcmeRole role = _availableRoles[index];
                        if (role instanceof AcmeRoleType)
                        {
                            assoc.setRoleType(((AcmeRoleType) role)
                                    .getTypeName());
                            _associationViewer.update(assoc,
                                    new String[] { property });
                        } else
                        { // it's a role instance!
                            // Picking a role instance sets both the name and the role's first
                            // declared type (or the generic role type when it has none), so both
                            // columns are refreshed.
                            assoc.setRoleName(role.getName());
                            // The generic role type's name is the fallback, so choosing a role
                            // instance never leaves the role type null, which is what validate
                            // checks.
                            String rt = ConstantTypes.ROLE_BASE_TYPE.getTypeName();
                            if (role.getDeclaredTypes().getSize() > 0)
                                rt = ((AcmeRoleType) role.getDeclaredTypes().getNextItem())
                                        .getTypeName();
                            assoc.setRoleType(rt);
                            _associationViewer
                                    .update(
                                            assoc,
                                            new String[] {
                                                    PROPERTIES[ROLE_TYPE_COL],
                                                    PROPERTIES[ROLE_NAME_COL] });
                        }
                    }
                    validate();
                }

            }
        }

    }

    /**
     * Static, so it reaches the page's column indexes and association map through the page
     * reference. In the nameless layout PORT_NAME_COL is -1, so no real column index matches it.
     */
    public static class ViewLabelProvider extends LabelProvider implements
            ITableLabelProvider
    {

        final RolePage page;

        public ViewLabelProvider(RolePage page)
        {
            this.page = page;
        }

        public Image getColumnImage(Object element, int columnIndex)
        {
            return null;
        }

        public String getColumnText(Object element, int columnIndex)
        {
            if (element instanceof PortRoleAssociation)
            {
                PortRoleAssociation assoc = (PortRoleAssociation) element;

                // The port comes from _associationMap, which only the content provider fills, so
                // this column depends on getElements having run for the current input.
                if (columnIndex == page.PORT_NAME_COL)
                    return ((AcmePort) (page._associationMap.get(assoc)))
                            .getName();

                if (columnIndex == page.PORT_TYPE_COL)
                    return assoc.getPortType();

                if (columnIndex == page.ROLE_TYPE_COL)
                {
                    if (assoc.getRoleType() != null)
                        return assoc.getRoleType();
                    else
                        return "";
                }

                if (columnIndex == page.ROLE_NAME_COL)
                {
                    if (assoc.getRoleName() != null)
                        return assoc.getRoleName();
                    else
                        return "";
                }
            }
            return "";
        }
    }

    public class ViewContentProvider implements IStructuredContentProvider
    {
        public void inputChanged(Viewer v, Object oldInput, Object newInput)
        {
        }

        public void dispose()
        {
        }

        /**
         * Returns the rule's associations as they are; in the named layout it also pairs
         * association i with _knownPorts[i], so _knownPorts must be at least as long as the
         * association array. Any other input gives Constants.EMPTY_ELEMENTS.
         */
        public Object[] getElements(Object parent)
        {
            if (parent instanceof PortConnectionRule)
            {
                PortConnectionRule rule = (PortConnectionRule) parent;
                PortRoleAssociation[] assocs = rule.getAssociations();
                if (_portsNamed)
                {
                    _associationMap.clear();
                    for (int i = 0; i < assocs.length; i++)
                    {
                        _associationMap.put(assocs[i], _knownPorts[i]);
                    }
                    return assocs;
                } else
                {
                    return assocs;
                }
            }
            return Constants.EMPTY_ELEMENTS;
        }
    }

    /**
     * Column indexes default to the nameless layout; both constructors set all four, and
     * PROPERTIES must line up with them because the cell modifier compares property names at these
     * indexes.
     */
    int ROLE_TYPE_COL = 1;
    private int PORT_TYPE_COL = 0;
    int ROLE_NAME_COL = 2;
    private int PORT_NAME_COL = -1;
    AcmePort[] _knownPorts;
    private AcmeConnectorType _connector;
    private TableViewer _associationViewer;
    private String[] PROPERTIES;
    /**
     * Column property names in display order; the named set adds portname in front, so roletype
     * sits at 1 without names and at 2 with them, matching ROLE_TYPE_COL.
     */
    private static final String[] NAMELESSPROPERTIES = new String[] { "port", "roletype",
            "rolename" };
    private static final String[] NAMEDPROPERTIES = new String[] { "portname","port", "roletype",
            "rolename" };
    /**
     * Parallel arrays: the combo shows _availableRoleTypeNames[i], and choosing i applies
     * _availableRoles[i].
     */
    private String[] _availableRoleTypeNames;
    private AcmeRole[] _availableRoles;
    boolean _portsNamed = true;

    /**
     * Named layout: port name 0, port type 1, role type 2, role name 3.
     */
    public RolePage(AcmeSystem sys,AcmePort[] ports)
    {
        super("Assign ports to roles");
        _knownPorts = ports;
        PORT_NAME_COL = 0;
        PORT_TYPE_COL = 1;
        ROLE_TYPE_COL = 2;
        ROLE_NAME_COL = 3;
        
        PROPERTIES = NAMEDPROPERTIES;
        
    }
    /**
     * Nameless layout with no port name column; _knownPorts stays null, and the content provider
     * reads it only when _portsNamed is true.
     */
    public RolePage(AcmeSystem sys)
    {
        super("Assign ports to roles");

        _portsNamed = false;
        PORT_NAME_COL = -1;
        PORT_TYPE_COL = 0;
        ROLE_TYPE_COL = 1;
        ROLE_NAME_COL = 2;
        
        PROPERTIES = NAMELESSPROPERTIES;
        
  
    }

    public void createControl(Composite parent)
    {
        setTitle("Associate the ports and roles to define the connection.");
        Composite top = new Composite(parent, SWT.NONE);
        setControl(top);
        top.setLayout(new GridLayout(1, false));

        Label l = new Label(top, SWT.NONE);
        l.setText("Assign roles from connector type to ports in rule:");

        _associationViewer = new TableViewer(top, SWT.H_SCROLL
                | SWT.V_SCROLL | SWT.FULL_SELECTION | SWT.BORDER);

        _associationViewer
                .setContentProvider(new RolePage.ViewContentProvider());
        _associationViewer.setLabelProvider(new RolePage.ViewLabelProvider(this));

        Table table = _associationViewer.getTable();
        table.setHeaderVisible(true);
        table.setLinesVisible(true);

        if(_portsNamed)
        {
            // Columns are inserted at their stored indexes, so they are created in ascending index
            // order, starting with the port name.
            TableColumn pnCol = new TableColumn(table, SWT.LEFT, PORT_NAME_COL);
            pnCol.setText("Port Name");
        }
        TableColumn ptCol = new TableColumn(table, SWT.LEFT, PORT_TYPE_COL);
        TableColumn rtCol = new TableColumn(table, SWT.LEFT, ROLE_TYPE_COL);
        TableColumn rnCol = new TableColumn(table, SWT.LEFT, ROLE_NAME_COL);

        ptCol.setText("Port Type");
        rtCol.setText("Role Type");
        rnCol.setText("Role Name");

        TableLayout layout = new TableLayout();
        // Weights give equal widths: three columns of 33 without port names, four of 25 with them.
        int weight = 33;
        if(_portsNamed)
        {
            weight = 25;
            layout.addColumnData(new ColumnWeightData(weight, true));
        }
        layout.addColumnData(new ColumnWeightData(weight, true));
        layout.addColumnData(new ColumnWeightData(weight, true));
        layout.addColumnData(new ColumnWeightData(weight, true));

        table.setLayout(layout);
        table.setLayoutData(new GridData(GridData.HORIZONTAL_ALIGN_FILL
                | GridData.VERTICAL_ALIGN_FILL | GridData.GRAB_VERTICAL));

        // Fills the role choices for the generic connector type; it installs cell editors on
        // _associationViewer, so it has to follow the viewer setup.
        setConnectorType(ConstantTypes.CONNECTOR_BASE_TYPE);

        _associationViewer.setCellEditors(getCellEditors(table));
        _associationViewer.setColumnProperties(PROPERTIES);
        _associationViewer.setCellModifier(new RolePage.AssociationCellModifier());

        refresh();

        validate();

    }

    private void validate()
    {
        // Reads the rule from the wizard on every call, so it sees associations rebuilt by the
        // port type page.
        PortConnectionRule rule = ((PortConnectionWizard) getWizard())
                .getRule();
        PortRoleAssociation[] assocs = rule.getAssociations();
        boolean complete = true;
        // Stops at the first association without a role type and sets the error; a role name
        // without a type does not count.
        for (int index = 0; (complete && (index < assocs.length)); index++)
        {
            if (assocs[index].getRoleType() == null)
            {
                setErrorMessage("Some ports are not associated with roles");
                setPageComplete(false);
                complete = false;
            }
        }
        List roleNames = new ArrayList();
        setMessage(null);

        // Clears any earlier warning, then warns once for the first repeated name: with names a,
        // b, a the message names a and the scan stops; null names are skipped.
        for (int index = 0; index < assocs.length; index++)
        {
            String roleName = assocs[index].getRoleName();
            if (roleName != null)
            {
                if (!roleNames.contains(roleName))
                    roleNames.add(roleName);
                else
                {
                    // A duplicated role name only gives a warning, so the page can still be
                    // completed.
                    setMessage(
                            roleName
                                    + " is used multiple times. The name will be changed when the connection is made.",
                            WizardPage.WARNING);
                    break;

                }
            }
        }

        // An incomplete page returns here, keeping the error from the first loop along with any
        // warning.
        if (!complete)
            return;

        setErrorMessage(null);
        setPageComplete(true);

    }

    /**
     * Builds a new editor array sized to the layout on each call and reads _availableRoleTypeNames
     * at that moment, so the combo has to be rebuilt whenever those names change.
     */
    private CellEditor[] getCellEditors(Table table)
    {
        CellEditor[] eds = null;
        if (!_portsNamed)
        {
             eds = new CellEditor[3];
        }
        else
            eds = new CellEditor[4];
        CellEditor[] editors = eds;
        if(_portsNamed) { editors[PORT_NAME_COL] = null; }
        editors[PORT_TYPE_COL] = null;
        editors[ROLE_TYPE_COL] = new Utils.AutoApplyComboCellEditor(table,
                _availableRoleTypeNames);
        // Applying on focus loss commits a chosen item or typed text when the user clicks
        // elsewhere instead of pressing Enter; the role name editor below does the same.
        editors[ROLE_TYPE_COL].getControl().addFocusListener(
                new FocusAdapter() {

                    public void focusLost(FocusEvent e)
                    {
                        ((Utils.AutoApplyComboCellEditor) editors[ROLE_TYPE_COL])
                                .fireApplyEditorValue();
                    }
                });
        editors[ROLE_NAME_COL] = new Utils.AutoApplyTextCellEditor(table);
        editors[ROLE_NAME_COL].getControl().addFocusListener(
                new FocusAdapter() {

                    public void focusLost(FocusEvent e)
                    {
                        ((Utils.AutoApplyTextCellEditor) editors[ROLE_NAME_COL])
                                .fireApplyEditorValue();
                    }
                });
        return editors;
    }

    /**
     * Lays out the choices as the connector's roles first, then the generic role type, then the
     * role types from getAvailableTypes; the extra slot in the size is for the generic type. For
     * example, roles caller typed CallerT and callee with no declared type, plus one role type X,
     * give caller : CallerT, callee : role, the generic type's name, X.
     */
    public void setConnectorType(AcmeConnectorType type)
    {
        _connector = type;
        AcmeEnumeration roleTypes = ((AcmeElement) type).getAvailableTypes()
                .castToAcmeSetVector().enumerate(new RoleTypeEnumFilter());
        _availableRoles = new AcmeRole[roleTypes.getSize()
                + ((AcmeConnector) _connector).getRoles().getSize()
                + 1];
        _availableRoleTypeNames = new String[_availableRoles.length];

        AcmeEnumeration roles = ((AcmeConnector) _connector).getRoles();
        int index = 0;
        while (roles.moreItems())
        {
            AcmeRole role = (AcmeRole) roles.getNextItem();
            _availableRoles[index] = role;
            // A role without declared types is labelled with the literal role here, while choosing
            // it stores the generic role type's name as its type.
            String rt = "role";
            if (role.getDeclaredTypes().getSize() > 0)
                rt = ((AcmeRoleType) role.getDeclaredTypes().getNextItem())
                        .getTypeName();
            _availableRoleTypeNames[index] = role.getName() + " : " + rt;
            index++;
        }
        // Add the generic role type.
        _availableRoles[index] = ConstantTypes.ROLE_BASE_TYPE;
        _availableRoleTypeNames[index] = ConstantTypes.ROLE_BASE_TYPE.getTypeName();
        index++;
        
        while (roleTypes.moreItems())
        {
            AcmeRoleType rt = (AcmeRoleType) roleTypes.getNextItem();
            _availableRoles[index] = rt;
            _availableRoleTypeNames[index] = rt.getTypeName();
            index++;
        }

        // Reinstalls the editors so the combo offers the new names.
        _associationViewer.setCellEditors(getCellEditors(_associationViewer
                .getTable()));
    }

    public void setPortTypes(AcmePortType[] types)
    {

    }

    /**
     * Setting the rule as input makes the viewer call getElements, which rebuilds the port map
     * before the rows are labelled.
     */
    public void refresh()
    {
        _associationViewer.setInput(((PortConnectionWizard) getWizard())
                .getRule());
    }

}
