package com.dravera.ie.mpnoz.gui.workspace.dialogs.functionblock;

import com.dravera.ie.mpnoz.gui.framework.FontHelper;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.swtcommon.ABlockTabbedDialog;
import com.dravera.ie.mpnoz.model.inputblock.InputBlockController;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import java.util.Observable;
import java.util.Observer;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.TabFolder;
import org.eclipse.swt.widgets.TabItem;

/**
 * The FunctionBlockDialog class represents a view of an input block content. It extends the 
 * ABlockTabbedDialog that provides the base functionality of a tabbed dialog.
 */
public class FunctionBlockDialog extends ABlockTabbedDialog implements Observer
{
    public static final String CONFIGURE_FUNCTION_ELEMENT = MPNOZResourceManager.instance()
            .getResourceString("MPNOZ_Safety_Configurator_Function_Settings");

    /**
     * Constant indicating the help tag of this dialog.
     */
    public final static String HELP_TAG = "DIA_sensor_config"; //$NON-NLS-1$

    private Label _switchTypeDesc;

    /**
     * Creates the dialog.
     * 
     * @param parent the parent {@link Shell}
     * @param controller the {@link InputBlockController}
     */
    public FunctionBlockDialog(Shell parent, InputBlockController controller)
    {
        super(parent, CONFIGURE_FUNCTION_ELEMENT, HELP_TAG, controller);
    }

    @Override
    public void createMainTabSection(Composite composite)
    {
        ((InputBlockController) getController()).initInputUIControl(composite);
    }

    @Override
    public void createGeneralTabSections(Composite parent)
    {
        InputBlockController controller = (InputBlockController) getController();
        // The group attaches itself to the parent in its constructor, so no reference is kept.
        if (controller.isDelayTimeConfigurable())
        {
            // get the group that provides the configurable delay time config and add it to the parent
            new FilterTimeGroup(controller, controller.getFilterTimeController(), controller.getUIModel()
                    .getFilterTimeModel(), parent, SWT.NONE);
        }
    }

    /**
     * This method determines whether a second tab is required or not. 
     * A second tab is required if the block supports either reset or deactivation.
     * @return true if this module requires a second tab, otherwise false.
     */
    @Override
    public boolean usesSecondTab()
    {
        InputBlockController fc = (InputBlockController) getController();
        return (fc.isResetSupported() || fc.isDeactivationSupported());
    }

    @Override
    protected void createSecondTab(TabFolder tabsContainer)
    {
        // create tab item container
        InputBlockController fc = (InputBlockController) getController();
        TabItem tabItem = new TabItem(tabsContainer, SWT.NONE);
        // The tab keeps this name for both the deactivation and the reset content.
        tabItem.setData("name", "BLOCK_RESET_TAB"); //$NON-NLS-1$ //$NON-NLS-2$
        // Deactivation wins when both deactivation and reset are supported, so only one of the two
        // contents is ever shown. usesSecondTab guarantees that one of the branches matches.
        if (fc.isDeactivationSupported())
        {
            // create the control for the additional tab
            DeactivationInputTabContent deactivationTab = new DeactivationInputTabContent(tabsContainer,
                    (InputBlockController) getController());

            // set tab item properties
            tabItem.setControl(deactivationTab);
            tabItem.setText(DeactivationInputTabContent.TAB_TITLE);
        }
        else if (fc.isResetSupported())
        {
            tabItem.setControl(fc.getResetUIControl(tabsContainer));
            tabItem.setText(FunctionBlockResetTabContent.TAB_TITLE);
        }
    }

    @Override
    protected String getMainTabTitle()
    {
        return FunctionBlockInputTabContent.INPUT_TAB_NAME;
    }

    @Override
    protected String getTitleType()
    {
        return getResMgr().getResourceString("Sensor_Module");
    }

    @Override
    protected String getTitleDescription()
    {
        return ((InputBlockController) getController()).getSensorTypeName();
    }

    @Override
    public void updateDataForTabs()
    {

    }

    @Override
    protected Composite createTitleElement(Composite parent, Image img, String titleType,
            String titleDescription)
    {
        // call super to create the default component
        Composite pane = super.createTitleElement(parent, img, titleType, titleDescription);
        // if the block controller of the dialog this loads wants to display the
        // switch type description we load the specific ui component for this
        // purpose ...
        if (((InputBlockController) getController()).displaySwitchTypeDescription())
        {
            createSwitchTypeDescriptionComp(pane);
            // The observer is registered only when the description label exists; update checks the
            // same condition before touching the label.
            getController().getUIModel().addUIModelObserver(this);
        }
        return pane;
    }

    /**
     * Method to create the switch type description component.
     * 
     * @param parent the parent component to add the created component to.
     */
    protected void createSwitchTypeDescriptionComp(Composite parent)
    {
        Label lblSwitchType;
        GridData gd;
        // create the layouting data
        gd = new GridData(GridData.HORIZONTAL_ALIGN_END | GridData.VERTICAL_ALIGN_BEGINNING);
        // The caption spans two columns of the title pane's grid.
        gd.horizontalSpan = 2;
        //create label for switch type description
        lblSwitchType = new Label(parent, SWT.NONE);
        lblSwitchType.setText(getResMgr().getResourceString("Switch_Type"));
        lblSwitchType.setLayoutData(gd);

        //create label implementing the switch type description
        _switchTypeDesc = new Label(parent, SWT.NONE);
        _switchTypeDesc.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
        _switchTypeDesc.setFont(FontHelper.getDefaultSWT8BoldFont());
        _switchTypeDesc.setText(((InputBlockController) getController()).getSwitchTypeDescription());
        _switchTypeDesc.redraw();
        // Lays out the parent again so the label is sized to the text just set.
        _switchTypeDesc.getParent().layout();
    }

    /**
     * Observes the UIModel for changes of the switch type description.
     */
    @Override
    public void update(Observable theChangedObservable, Object updOperation)
    {
        // Without this check _switchTypeDesc would be null when no description is displayed.
        if (((InputBlockController) getController()).displaySwitchTypeDescription())
        {
            _switchTypeDesc.setText(((InputBlockController) getController()).getSwitchTypeDescription());
            _switchTypeDesc.redraw();
        }
    }
}
