/*
 * Builds a five-page license wizard on JFace Wizard. addPages creates the intro, details,
 * license-key, user-details and conclusion pages in that order, and addPage registration sets the
 * default Next/Back sequence. Finish is enabled only while the conclusion page is showing. Finish
 * and cancel return true without doing any work, and help is reported as unavailable.
 */
package com.dravera.ie.swt.wizard;

import org.eclipse.jface.wizard.Wizard;
import org.eclipse.swt.widgets.Composite;

public class WizardImp extends Wizard {

	private IntroPage introPage;
	private ViewDetailsPage viewDetailsPage;
	private AddLicensePage addLicensePage;
	private EnterUserDetailsPage enterUserDetailsPage;
	private ConclusionPage conclusionPage;

	@Override
	public void addPages() {
		super.addPages();
		
		introPage = new IntroPage("intro", getShell());
		introPage.setTitle(" License Options");
		introPage.setDescription("What do you want to do?");
		addPage(introPage);
		
		viewDetailsPage = new ViewDetailsPage("viewDetails", getShell());
		viewDetailsPage.setTitle(" License Details");
		viewDetailsPage.setDescription("Summary of license information");
		addPage(viewDetailsPage);
		
		addLicensePage = new AddLicensePage("addLicense", getShell());
		addLicensePage.setTitle(" License Key");
		addLicensePage.setDescription("Enter your license key details");
		addPage(addLicensePage);
		
		enterUserDetailsPage = new EnterUserDetailsPage("enterUserDetails", getShell());
		enterUserDetailsPage.setTitle(" User Details");
		enterUserDetailsPage.setDescription("Please enter a user name and address");
		addPage(enterUserDetailsPage);
		
		conclusionPage = new ConclusionPage("conclusion", getShell());
		conclusionPage.setTitle(" License Agreement");
		conclusionPage.setDescription("To use this application you must accept the license agreement");
		addPage(conclusionPage);

	}
	
	
	public boolean canFinish() {
		// This compares the page by identity, so on any other page Finish stays disabled even when
		// every page is complete; it needs the wizard to already be placed in a container.
		if(getContainer().getCurrentPage() == conclusionPage) 
		return true;
		else
		return false;
	}
	
	
	public void createPageControls(Composite pageContainer) {
        // create the page controls
		System.out.println("<WizardImp.java> : <> : In the createPageControls ");
        // The base class builds the controls of every added page here, before any page is shown.
        super.createPageControls(pageContainer);
    }
	
	public boolean needsPreviousAndNextButtons() {
		return true;
	}
	
	@Override
	public boolean performCancel() {
		return true;
	}

	@Override
	public boolean isHelpAvailable() {
		return false;
	}
	
	@Override
	public boolean performFinish() {
		return true;
	}
	
	
	@Override
	public void dispose() {
		super.dispose();
	}
}
