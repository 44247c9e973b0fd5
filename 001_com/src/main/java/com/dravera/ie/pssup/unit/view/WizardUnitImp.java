/*
 * Wizard that creates a fresh Unit and builds its page sequence in addPages. In the CONFIG state
 * the pages are head and power, cabinet settings and defaults; otherwise an intro page for name
 * and comment comes first. Every page receives the same Unit, so all of them edit one object.
 * Finish is enabled only on the defaults page, whose finish() result becomes the wizard's result.
 * Cancel asks for confirmation and records the answer for isCancelled.
 */
package com.dravera.ie.pssup.unit.view;

import com.dravera.ie.common.resources.PilzResourceManager;
import com.dravera.ie.common.states.PilzStateManager;
import com.dravera.ie.pssup.model.project.Unit;

import org.eclipse.jface.wizard.IWizardPage;
import org.eclipse.jface.wizard.Wizard;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.MessageBox;

/**
 * The WizardUnitImp class.
 * 
 */
public class WizardUnitImp extends Wizard
{
    private UnitHeadAndPower _unitHead;
    private UnitDefaults _unitDefaults;
    /**
     * Stays null in the CONFIG state, where no intro page is added.
     */
    private UnitIntroPage _unitIntroPage;
    private UnitCabinetSettings _unitCabinetSettings;

    /**
     * Written only by performCancel; false until cancel is first attempted.
     */
    private boolean _isCancel;

    Unit _unit;

    /*
     * (non-Javadoc)
     * 
     * @see org.eclipse.jface.wizard.Wizard#addPages()
     */
    public void addPages()
    {
        super.addPages();
        // A new Unit is made on each addPages call and shared by every page built after it.
        _unit = new Unit();

        // The order of addPage calls sets the Next order; only the non-CONFIG branch adds the
        // intro page, which assigns the unit's ID and name.
        if (PilzStateManager.getSoleInstance().getState("CONFIG").getState())
        {
            _unitHead = new UnitHeadAndPower("Head module settings", _unit);
            _unitHead.setTitle(PilzResourceManager.instance().getResourceString(
                            "UNIT_WIZARD_PAGE2_TITLE_ASSIST"));
            _unitHead.setDescription(PilzResourceManager.instance().getResourceString(
                            "UNIT_WIZARD_PAGE2_DESC_ASSIST"));
            this.addPage(_unitHead);
            
            _unitCabinetSettings = new UnitCabinetSettings("Unit cabinet settings", _unit);
            _unitCabinetSettings.setTitle(PilzResourceManager.instance().getResourceString(
                            "UNIT_WIZARD_PAGE5_CABINET_SETTINGS_TITLE"));
            _unitCabinetSettings.setDescription(PilzResourceManager.instance().getResourceString(
                            "UNIT_WIZARD_PAGE5_CABINET_SETTINGS_DESCRIPTION"));
            this.addPage(_unitCabinetSettings);
            _unitDefaults = new UnitDefaults("Unit default settings", _unit);
            _unitDefaults.setTitle(PilzResourceManager.instance().getResourceString(
                            "UNIT_WIZARD_PAGE4_TITLE_ASSIST"));
            _unitDefaults.setDescription(PilzResourceManager.instance().getResourceString(
                            "UNIT_WIZARD_PAGE4_DESC_ASSIST"));
            this.addPage(_unitDefaults);
        }
        else
        {
            _unitIntroPage = new UnitIntroPage("intro", _unit);
            _unitIntroPage.setTitle(PilzResourceManager.instance().getResourceString(
                            "UNIT_WIZARD_PAGE1_TITLE_ASSIST"));
            _unitIntroPage.setDescription(PilzResourceManager.instance().getResourceString(
                            "UNIT_WIZARD_PAGE1_DESC_ASSIST"));
            this.addPage(_unitIntroPage);
            
            _unitHead = new UnitHeadAndPower("Head module settings", _unit);
            _unitHead.setTitle(PilzResourceManager.instance().getResourceString(
                            "UNIT_WIZARD_PAGE2_TITLE_ASSIST"));
            _unitHead.setDescription(PilzResourceManager.instance().getResourceString(
                            "UNIT_WIZARD_PAGE2_DESC_ASSIST"));
            this.addPage(_unitHead);
            
            _unitCabinetSettings = new UnitCabinetSettings("Unit cabinet settings", _unit);
            _unitCabinetSettings.setTitle(PilzResourceManager.instance().getResourceString(
                            "UNIT_WIZARD_PAGE5_CABINET_SETTINGS_TITLE"));
            _unitCabinetSettings.setDescription(PilzResourceManager.instance().getResourceString(
                            "UNIT_WIZARD_PAGE5_CABINET_SETTINGS_DESCRIPTION"));
            this.addPage(_unitCabinetSettings);
            
            _unitDefaults = new UnitDefaults("Unit default settings", _unit);
            _unitDefaults.setTitle(PilzResourceManager.instance().getResourceString(
                            "UNIT_WIZARD_PAGE4_TITLE_ASSIST"));
            _unitDefaults.setDescription(PilzResourceManager.instance().getResourceString(
                            "UNIT_WIZARD_PAGE4_DESC_ASSIST"));
            this.addPage(_unitDefaults);
        }
    }

    /*
     * (non-Javadoc)
     * 
     * @see org.eclipse.jface.wizard.Wizard#canFinish()
     */
    public boolean canFinish()
    {

        // Compared by identity: Finish is offered on the defaults page and on no other page,
        // whatever the completion state of the earlier pages.
        if (this.getContainer().getCurrentPage() == _unitDefaults)
        {
            return true;
        }
        else
        {
            return false;
        }
    }

    /*
     * (non-Javadoc)
     * 
     * @see org.eclipse.jface.wizard.Wizard#createPageControls(org.eclipse.swt.widgets.Composite)
     */
    public void createPageControls(Composite pageContainer)
    {
        // Only delegates to the base class.
        super.createPageControls(pageContainer);
    }

    /*
     * (non-Javadoc)
     * 
     * @see org.eclipse.jface.wizard.Wizard#needsPreviousAndNextButtons()
     */
    public boolean needsPreviousAndNextButtons()
    {
        // Next and Back are always shown.
        return true;
    }

    /*
     * (non-Javadoc)
     * 
     * @see org.eclipse.jface.wizard.Wizard#performCancel()
     */
    public boolean performCancel()
    {
        // Asks for a yes or no confirmation before the dialog is closed.
        MessageBox msgDialog = new MessageBox(getShell(), SWT.ICON_WARNING | SWT.YES | SWT.NO);
        msgDialog.setMessage(PilzResourceManager.instance().getResourceString(
                        "MESSAGE_UNIT_WIZARD_CANCEL_ASSIST"));
        msgDialog.setText(PilzResourceManager.instance().getResourceString(
                        "UNIT_WIZARD_TITLE_ASSIST"));
        int result = msgDialog.open();

        // On NO the dialog stays open; any other result counts as cancel and lets it close.
        if (result == SWT.NO)
        {
            _isCancel = false;
            return false;
        }
        else
        {
            _isCancel = true;
            return true;
        }
    }

    /*
     * (non-Javadoc)
     * 
     * @see org.eclipse.jface.wizard.Wizard#isHelpAvailable()
     */
    public boolean isHelpAvailable()
    {
        // Enables the help button for every page.
        return true;
    }

    public boolean isCancelled()
    {
        return _isCancel;
    }

    /*
     * (non-Javadoc)
     * 
     * @see org.eclipse.jface.wizard.Wizard#performFinish()
     */
    public boolean performFinish()
    {
        // the unit defaults page completes the new unit
        return _unitDefaults.finish();
    }

    /*
     * (non-Javadoc)
     * 
     * @see org.eclipse.jface.wizard.Wizard#dispose()
     */
    public void dispose()
    {
        super.dispose();
    }
    
    /**
     * The defaults page is the last page in both branches of addPages and is returned as the
     * conclusion page.
     */
    public IWizardPage getConclusionPage()
    {
        return this._unitDefaults;
    }
}
