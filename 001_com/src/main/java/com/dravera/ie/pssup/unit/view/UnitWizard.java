/*
 * Sets the wizard's title, default page image and a 675x400 page size, then opens the dialog from
 * the constructor itself. The wizard is kept in a static field so getWizardImp can reach it.
 */
package com.dravera.ie.pssup.unit.view;

import com.dravera.ie.common.resources.PilzResourceManager;
import com.dravera.ie.pssup.gui.wizards.WizardImageDescriptor;

import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.swt.widgets.Shell;

/**
 * The UnitWizard class.
 * 
 */
public class UnitWizard extends WizardDialog
{
    /**
     * Static, so each new UnitWizard replaces the wizard seen by getWizardImp.
     */
    private static WizardUnitImp _wizard;

    /**
     * constructor
     * 
     * @param parent the parent shell
     */
    public UnitWizard(Shell parent, WizardUnitImp newWizard)
    {
        super(parent, newWizard);
        
        _wizard = newWizard;
        
        _wizard.setWindowTitle(PilzResourceManager.instance().getResourceString(
                        "UNIT_WIZARD_TITLE_ASSIST"));
        
        // Window icons
        _wizard.setDefaultPageImageDescriptor(new WizardImageDescriptor());
        
        this.setPageSize(675, 400);
        
        // Opening happens inside the constructor, so all setup must come before this call.
        this.open();
    }
    
    public static WizardUnitImp getWizardImp()
    {
        return _wizard;
    }
    
    public void dispose()
    {
        _wizard.dispose();
    }
}
