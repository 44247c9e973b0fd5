/*
 * Wizard page where the user picks the port types that trigger a connection rule and, when exactly
 * two are picked, which one is the source. Each add or remove in the type selection widget
 * re-labels or resets the direction radio buttons, re-checks that at least two types are chosen,
 * and passes the chosen types to the PortConnectionWizard so its role page can build associations
 * for them. A radio choice stores the chosen pair in _sourcePort and _targetPort, or clears both
 * for the bidirectional option. The labels and the radio handler both index the same toArray() of
 * the selected set, so they rely on its iteration order staying the same between calls.
 */
package ValriLor.wizards.connection;

import ValriLor.ui.views.parts.TypeSelectionWidget;

import peltaZa.core.filters.PortTypeEnumFilter;
import peltaZa.elements.AcmeElementType;
import peltaZa.elements.AcmePortType;
import peltaZa.elements.AcmeSystem;

import java.util.Set;

import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;

public class PortTypePage extends WizardPage
{

    /**
     * System given to the type selection widget as the source of selectable port types; only the
     * one-argument constructor sets it.
     */
    private AcmeSystem          _family;
    private Group               _grpDirectionality;
    Button                 _btnSource;
    private Label         _lblSource1Port;
    private Label         _lblTarget1Port;
    Button                 _btnTarget;
    private Label         _lblTarget2Port;
    private Label         _lblSource2Port;
    private Button              _btnDontCare;
    /**
     * Direction chosen by the radio buttons; both stay null for the bidirectional option and
     * whenever the selection is not exactly two types.
     */
    protected AcmePortType _sourcePort;
    protected AcmePortType _targetPort;
    /**
     * Placeholder shown in all four port labels whenever no pair of types is selected.
     */
    private static final String UNKNOWN_PORT = "???????????????";
    TypeSelectionWidget _wgtTypeSelection;

    public PortTypePage(AcmeSystem fam)
    {
        super("Port types");
        setTitle("Define the port types that will key this rule.");
        _family = fam;
    }
    
    public PortTypePage(String pageName, String title,
            ImageDescriptor titleImage)
    {
        super(pageName, title, titleImage);
    }

    /**
     * Builds the type selector above a four-column group of three radio rows, then runs validate
     * and refreshDirectionOptions once so the page's first state matches the current selection.
     */
    public void createControl(Composite parent)
    {
        setTitle("Define the port types to be used to trigger this rule.");
        Composite top = new Composite(parent, SWT.NONE);
        setControl(top);
        top.setLayout(new GridLayout(1, false));

        _wgtTypeSelection = new TypeSelectionWidget(top, _family, new PortTypeEnumFilter());

        // Shared by add and remove: labels and radio state are reset first, completeness is
        // checked second, and the wizard's role page is rebuilt last from the new selection.
        SelectionAdapter typeChangedAdapter = new SelectionAdapter() {
            public void widgetSelected(SelectionEvent evt)
            {
                refreshDirectionOptions();
                validate();
                setUpRolePage();
            }
        };
        _wgtTypeSelection.addAddSelectionListener(typeChangedAdapter);
        _wgtTypeSelection.addRemoveSelectionListener(typeChangedAdapter);
        _wgtTypeSelection.setLayoutData(new GridData(GridData.HORIZONTAL_ALIGN_FILL));

        _grpDirectionality  = new Group(top, SWT.NONE);
        _grpDirectionality.setText("Directionality options:");
        _grpDirectionality.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
        _grpDirectionality.setLayout(new GridLayout(4, false));
        // The second setLayoutData replaces the fill data set just above, so only this span of 4
        // takes effect.
        GridData ggd = new GridData();
        ggd.horizontalSpan = 4;
        _grpDirectionality.setLayoutData(ggd);
        SelectionAdapter directionOptionSelected = new SelectionAdapter()
        {
            public void widgetSelected(SelectionEvent e)
            {
                Set ets = _wgtTypeSelection.getSelectedTypes();
                Object[] elementTypes = ets.toArray();

                // Indexes 0 and 1 are valid because the group is enabled only when exactly two
                // types are selected. The source button makes element 0 the source and element 1
                // the target, matching the first row's labels; the target button swaps them,
                // matching the second row.
                if (e.widget == _btnSource)
                {
                    _sourcePort = (AcmePortType)elementTypes[0];
                    _targetPort = (AcmePortType)elementTypes[1];
                } else if (e.widget == _btnTarget)
                {
                    _sourcePort = (AcmePortType)elementTypes[1];
                    _targetPort = (AcmePortType)elementTypes[0];
                } else
                {
                    _sourcePort = null;
                    _targetPort = null;
                }
            }
        };

        // Each direction row has four cells (radio, port label, text, port label), filling one row
        // of the four-column grid.
        _btnSource = new Button(_grpDirectionality, SWT.RADIO);
        _btnSource.setText("Source = ");
        _btnSource.addSelectionListener(directionOptionSelected);

        _lblSource1Port = new Label(_grpDirectionality, SWT.NONE);
        _lblSource1Port.setText(UNKNOWN_PORT);

        Label lblTarget1 = new Label(_grpDirectionality, SWT.NONE);
        lblTarget1.setText(", target = ");

        _lblTarget1Port = new Label(_grpDirectionality, SWT.NONE);
        _lblTarget1Port.setText(UNKNOWN_PORT);

        _btnTarget = new Button(_grpDirectionality, SWT.RADIO);
        _btnTarget.setText("Target = ");
        _btnTarget.addSelectionListener(directionOptionSelected);

        _lblTarget2Port = new Label(_grpDirectionality, SWT.NONE);
        _lblTarget2Port.setText(UNKNOWN_PORT);

        Label lblSource2 = new Label(_grpDirectionality, SWT.NONE);
        lblSource2.setText(", source = ");

        _lblSource2Port = new Label(_grpDirectionality, SWT.NONE);
        _lblSource2Port.setText(UNKNOWN_PORT);

        // The bidirectional button starts a third row and, through the shared handler, clears both
        // stored ports.
        _btnDontCare = new Button(_grpDirectionality, SWT.RADIO);
        _btnDontCare.setText("Rule should be bidirectional");
        _btnDontCare.addSelectionListener(directionOptionSelected);

        validate();
        refreshDirectionOptions();
    }

    /**
     * Copies the selected types into a typed array and gives it to the wizard, whose
     * setNewAssociations and refreshPages rebuild the rule's associations and the later pages;
     * with no types selected an empty array is passed.
     */
    protected void setUpRolePage()
    {
        Object[] items = _wgtTypeSelection.getSelectedTypes().toArray();
        AcmePortType types[] = new AcmePortType[items.length];

        for (int i = 0; i < types.length; i++)
        {
            types[i] = (AcmePortType)items[i];
        }
        
        PortConnectionWizard wizard = (PortConnectionWizard)getWizard();
        wizard.setNewAssociations(types);
        wizard.refreshPages();
    }

    /**
     * For example, one selected type shows the error and blocks the page, while three selected
     * types complete it with no direction set.
     */
    protected void validate()
    {
        
        if(_wgtTypeSelection.getSelectedTypes().size() < 2)
        {
            setErrorMessage("Must specify two or more port types.");
            setPageComplete(false);
            return;
        }
        setErrorMessage(null);
        setPageComplete(true);
    }

    protected void refreshDirectionOptions()
    {

        // Exactly two types: the first row reads source = element 0, target = element 1, and the
        // second row reads target = element 0, source = element 1.
        if (_wgtTypeSelection.getSelectedTypes().size() == 2)
        {
            _grpDirectionality.setEnabled(true);
            Object[] ports = _wgtTypeSelection.getSelectedTypes().toArray();
            _lblSource1Port.setText(((AcmeElementType) ports[0]).getTypeName());
            _lblTarget1Port.setText(((AcmeElementType) ports[1]).getTypeName());
            _lblSource2Port.setText(((AcmeElementType) ports[1]).getTypeName());
            _lblTarget2Port.setText(((AcmeElementType) ports[0]).getTypeName());
        } else
        {
            // Any other count disables the group, unchecks every radio and clears the stored
            // direction, so an old pair never outlives a change in selection.
            _grpDirectionality.setEnabled(false);
            _btnSource.setSelection(false);
            _btnTarget.setSelection(false);
            _btnDontCare.setSelection(false);
            _sourcePort = null;
            _targetPort = null;
            _lblSource1Port.setText(UNKNOWN_PORT);
            _lblTarget1Port.setText(UNKNOWN_PORT);
            _lblSource2Port.setText(UNKNOWN_PORT);
            _lblTarget2Port.setText(UNKNOWN_PORT);

        }
    }

}
