/*
 * Builds a five-step license wizard on top of a PilzWizard and runs it. Either constructor makes
 * the wizard for its owner window, taking the help tag and location from the project resource
 * manager and the title from the other manager, and only then calls addSteps. addSteps creates
 * each step panel, registers it under a name, and then lists those names in the order the pages
 * are shown. The locale is held in a static field shared by all instances and passed on to
 * PilzWizard when it is set.
 */
package com.dravera.ie.swing.licensing;

import com.dravera.ie.common.resources.IPilzResourceManager;
import com.dravera.ie.common.resources.PCFResourceManager;
import com.dravera.ie.common.resources.PilzResourceManager;
import com.dravera.ie.swing.gui.wizard.PilzWizard;

import java.util.Locale;

import javax.swing.JDialog;
import javax.swing.JFrame;

// ======================================================================
/**
 * Handles all elements involved with the creation of the Licence Wizard.
 */
// ======================================================================

public class LicenseWizard
{

    /**
     * The wizard all steps are added to; set by the constructors before addSteps uses it.
     */
    private PilzWizard whiz;

    /**
     * Static, so one locale holds for every LicenseWizard; setLocale also passes it to PilzWizard.
     */
    private static Locale _locale;

    private LicenseAgreementStep agreement;
    private LicenseShowDetailsStep complete;

    private LicenseEnterAddressStep info;
    private LicenseEnterSerialStep addNew;
    private LicenseIntroStep licIntro;

    //  ================================================================================================
    public LicenseWizard(JFrame theFrame, boolean isModal) {

        // Help tag and location come from the project resource manager, while the title and step
        // texts come from the other manager.
        IPilzResourceManager resourceManager     = PCFResourceManager.instance();
        IPilzResourceManager projResourceManager = PilzResourceManager.instance();

        // ================================================================================================
        //Define wizard
        whiz = new PilzWizard( theFrame,
                              isModal,
                              projResourceManager.getResourceString("HELPTAG_LICENSE_WIZARD", false),
                              projResourceManager.getResourceString("HELPLOCATION_LICENSE_WIZARD", false));
        // The title is set before addSteps, so it is already there when the steps are added.
        whiz.setWizardTitle(resourceManager.getResourceString("WIZARD_TITLE", true));
        // ================================================================================================

        // Do this last to create steps, etc
        addSteps();
    }


    // ================================================================================================
    public LicenseWizard(JDialog theDialog, boolean isModal)
    {
        // Same setup as the frame constructor, but the wizard's owner is a dialog.
        IPilzResourceManager resourceManager     = PCFResourceManager.instance();
        IPilzResourceManager projResourceManager = PilzResourceManager.instance();

        //Define wizard
        whiz = new PilzWizard( theDialog, isModal,
                               projResourceManager.getResourceString("HELPTAG_LICENSE_WIZARD", false),
                               projResourceManager.getResourceString("HELPLOCATION_LICENSE_WIZARD", false));

        whiz.setWizardTitle(resourceManager.getResourceString("WIZARD_TITLE", true));

        // Do this last to create steps, etc
        addSteps();
    }


    // ================================================================================================
    /**
     * Adds some steps on the wizzard.
     */
    private void addSteps()
    {
        // Each step's title gets three leading spaces, and its caption is looked up from the same
        // manager.
        IPilzResourceManager resourceManager = PCFResourceManager.instance();

        //Intro step
        licIntro = new LicenseIntroStep();
        // The first argument is the step's name; addSequence below refers to the step by this same
        // name, so the two must match exactly.
        whiz.addStep("Introduction",
                      "   " + resourceManager.getResourceString("PANEL_WELCOME_TITLE", true),
                      resourceManager.getResourceString("LICENSE_OPTIONS_CAPTION", true),
                      licIntro);

        //Enter serial step
        addNew        = new LicenseEnterSerialStep();
        // The serial step is second, so the key is entered before the user details are checked.
        whiz.addStep("EnterSerial",
                     "   " + resourceManager.getResourceString("PANEL_ADDNEW_TITLE", true),
                      resourceManager.getResourceString("LICENSE_KEY_CAPTON", true),
                     addNew);

        //The user details step.
        info          = new LicenseEnterAddressStep();
        whiz.addStep("Verify",
                      "   " + resourceManager.getResourceString("PANEL_ENTER_DETAILS_TITLE", true),
                      resourceManager.getResourceString("LICENSE_USER_DETAILS_CAPTION", true),
                      info);

        //The license details step.
        complete      = new LicenseShowDetailsStep();
        // The step panels are kept in fields, but they are only used in this method.
        whiz.addStep("ShowDetails",
                      "   " + resourceManager.getResourceString("PANEL_INSTALLCOMPLETE_TITLE", true),
                      resourceManager.getResourceString("LICENSE_DETAILS_CAPTION", true),
                      complete);

        //The Agreement step.
        agreement     = new LicenseAgreementStep();
        whiz.addStep("Agreement",
                     "   " +resourceManager.getResourceString("PANEL_INSTALLAGREEMENT_TITLE", true),
                      resourceManager.getResourceString("LICENSE_AGREEMENT_CAPTION", true),
                     agreement);

        //Set the wizzard sequence.
        whiz.addSequence("Introduction");
        // Steps appear in the order of these calls: introduction, serial, verify, details,
        // agreement.
        whiz.addSequence("EnterSerial");

        whiz.addSequence("Verify");
        whiz.addSequence("ShowDetails");
        whiz.addSequence("Agreement");

        // The finish button starts out disabled once all the steps have been set up.
        whiz.setFinishButtonDisabled(true);
    }



    // ================================================================================================
    /**
     * Return the locale (used to set the language on the wizard)
     * @return locale language specific for the wizard
     */
    public static Locale getLocale() {
        // Null until setLocale has been called.
        return _locale;
    }

    // ================================================================================================
    public static void setLocale(Locale locale) {
        // Setting the static field and the PilzWizard locale together keeps the two values in
        // step.
        _locale = locale;
        // The locale is set on the PilzWizard class, not on this instance's wizard.
        PilzWizard.setLocale(_locale);
    }

    // Runs the wizard.
    // ================================================================================================
     public void startWizard(){
        // Starts the wizard built in the constructor; the steps and title must already be in
        // place.
        whiz.startWizard();
        // Whether or not the wizard was canceled, the method returns with nothing further done.
        if (whiz.getWizardProgressStatus() == PilzWizard.WIZARDPROGRESSSTATUS_CANCELED) return;
    }

 // ================================================================================================
}
