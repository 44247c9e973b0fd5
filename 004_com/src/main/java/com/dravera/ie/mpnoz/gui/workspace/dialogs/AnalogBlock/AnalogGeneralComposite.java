package com.dravera.ie.mpnoz.gui.workspace.dialogs.AnalogBlock;

import com.dravera.ie.mpnoz.model.properties.InputModuleProperties;
import com.dravera.ie.mpnoz.model.properties.PropertyAvailability;
import com.dravera.ie.mpnoz.model.blocks.AnalogBlockModel;

import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;

/**
 * AnalogGeneralComposite is the composite of the general tab of the analog
 * block dialog
 * 
 */
public class AnalogGeneralComposite extends Composite
{

    private AnalogBlockMediator _mediator;

    /**
     * 
     * Constructor
     * 
     * @param parent
     *            - the parent composite
     * @param theMediator
     *            - the analog block mediator
     */
    public AnalogGeneralComposite(Composite parent,
            AnalogBlockMediator theMediator)
    {
        // The layout is set before the components are added.
        super(parent, SWT.NONE);
        this._mediator = theMediator;
        layoutComposite();
        addComponents();
    }

    /**
     * 
     * Adds the components to the General Panel
     * 
     */
    private void addComponents()
    {

    }

    /**
     * Designs the layout of the General Composite as a two column grid
     * 
     */
    public void layoutComposite()
    {

        // GridData layout data expects the parent to use a GridLayout.
        setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
        GridLayout mainLayout = new GridLayout();
        mainLayout.numColumns = 2;
        setLayout(mainLayout);

    }

    public void handleLevel3Access(AnalogBlockModel functionBlockModel)
    {

        InputModuleProperties level3Availability =
                functionBlockModel.getLevel3Availability();

        // Without availability data, the panels keep their current state.
        if (level3Availability == null)
            return;

        List<PropertyAvailability> propertyList =
                level3Availability.getPropertyList();

        // A null or empty list also leaves the panels unchanged.
        if (propertyList != null && propertyList.size() > 0)
        {
            // Whenever the list is non-empty, each of the three names must resolve to a property,
            // because the results are used without a null check.
            PropertyAvailability moduleID =
                    level3Availability.getProperty("Module ID");

            // if available enable the module id panel else disable it in
            // the dialog
            this._mediator.setModuleIDPanelEnabled(moduleID.isAvailable());

            PropertyAvailability userText =
                    level3Availability.getProperty("User Text");
            // if available enable the user text in the dialog
            this._mediator.setUserTextPanelEnabled(userText.isAvailable());

            PropertyAvailability locDescription =
                    level3Availability.getProperty("Long user text");

            // if available enable the long description box in the dialog
            this._mediator.setLocationDescPanelEnabled(locDescription.isAvailable());
        }
    }

}
