/*
 * Builds a wizard page that shows the current license and user details as a column of labels under
 * a title. createControl lays out a title composite and an indented info composite, creates every
 * label with empty text, then has setLabelText fill them from SWTLicenseUserInfo values joined to
 * resource captions. refreshDisplay later rewrites the same labels and redraws the shell. The
 * static setTitleImage stores the banner image in a static field shared by all instances, and
 * disposeComponents releases that image together with the labels, but only if the image is set, so
 * the two calls must happen in that order.
 */
package com.dravera.ie.swt.licensing;

import com.dravera.ie.common.licensing.PilzLicense;
import com.dravera.ie.common.resources.PCFResourceManager;
import com.dravera.ie.swt.gui.framework.standard.PilzLabel;
import com.dravera.ie.swt.wizard.Pilz_WizardPage;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;

/**
 * This class displays the users current license information.
 * 
 */
public class DisplayLicenseInfoPage extends Pilz_WizardPage
{
    /**
     * The display text.
     */
    private static final String LICENSE_INFO_LABEL = PCFResourceManager.instance( ).getResourceString( "PANEL_INSTALLCOMPLETE_TITLE" );
    /**
     * Looked up once, when the class is loaded, and used as the banner text drawn by
     * setTitleImage.
     */
    private static final String LICENSE_INFO = PCFResourceManager.instance( ).getResourceString( "LICENSE_DETAILS_CAPTION" );
    /**
     * Specifies whether this wizard page has another page after this one.
     */
    private boolean _hasNext = true;

    private PilzLabel _license;
    /**
     * All the relevant pilz labels.
     */
    private PilzLabel _companyName;
    private PilzLabel _companyLocation;
    private PilzLabel _program;
    private PilzLabel _licenseModel;
    private PilzLabel _licenseType;
    private PilzLabel _licenseMode;
    private PilzLabel _remainingTime;
    private PilzLabel _userName;
    private PilzLabel _userAddressLine1;
    private PilzLabel _userAddressLine2;
    private PilzLabel _userAddressLine3;
    
    /**
     * Static because the static setTitleImage assigns it, so one image is shared by every instance
     * of the page; disposeComponents treats a null value as nothing to dispose.
     */
    private static Image titleImage;

    /**
     * Constructor - initialises the super class.
     * 
     * @param pageName The page infomation
     */
    protected DisplayLicenseInfoPage( String pageName )
    {
	super( pageName );
    }

    /**
     * Creates the wizard page controller.
     * 
     * @param parent The parent composite
     */
    public void createControl( Composite parent )
    {
    	new PilzLicense( );
    	
      	GridLayout parentGL    = new GridLayout();
    	GridLayout topGL       = new GridLayout();
    	GridLayout infoGL      = new GridLayout();

    	GridData topGD         = new GridData( GridData.FILL_HORIZONTAL );
    	GridData infoGD        = new GridData( GridData.FILL_HORIZONTAL);
    	// Shifts the detail labels 30 pixels to the right of the title line above them.
    	infoGD.horizontalIndent = 30;

    	Composite mainComposite = new Composite( parent, SWT.NONE );
        mainComposite.setLayout( parentGL );

    	Composite top = new Composite( mainComposite, SWT.NONE );
    	top.setLayout( topGL );
    	top.setLayoutData( topGD );
    	
    	// Created with empty text; the title is then set from the resource string on the next
    	// line.
    	PilzLabel label = new PilzLabel( getShell( ), top, SWT.NONE, "", "" );
    	label.setText( PCFResourceManager.instance( ).getResourceString( "PANEL_INSTALLCOMPLETE_TITLE" ) );
    	GridData topLabelGD = new GridData( 16896 );
    	label.getControl( ).setLayoutData( topLabelGD );        
    	
    	Composite info = new Composite( mainComposite, SWT.NONE );
    	info.setLayout( infoGL );
    	info.setLayoutData( infoGD );
      
    	// setLabelLayout replaces this argument with a fresh GridData for each label, so no two
    	// labels share one layout data object.
    	GridData lgd = new GridData( );
    	_companyName = new PilzLabel( getShell( ), info, SWT.NONE, "", "" );
    	setLabelLayout(_companyName, lgd);
    	_companyLocation = new PilzLabel( getShell( ), info, SWT.NONE, "", "" );
    	setLabelLayout(_companyLocation, lgd);
    	_program = new PilzLabel( getShell( ), info, SWT.NONE, "", "" );
    	setLabelLayout(_program, lgd);
    	_licenseModel = new PilzLabel( getShell( ), info, SWT.NONE, "", "" );
    	setLabelLayout(_licenseModel, lgd);
    	_licenseType = new PilzLabel( getShell( ), info, SWT.NONE, "", "" );
    	setLabelLayout(_licenseType, lgd);
    	_licenseMode = new PilzLabel( getShell( ), info, SWT.NONE, "", "" );
    	setLabelLayout(_licenseMode, lgd);
    	_remainingTime = new PilzLabel( getShell( ), info, SWT.NONE, "", "" );
    	setLabelLayout(_remainingTime, lgd);
    	_userName = new PilzLabel( getShell( ), info, SWT.NONE, "", "" );
    	setLabelLayout(_userName, lgd);
    	_userAddressLine1 = new PilzLabel( getShell( ), info, SWT.NONE, "", "" );
    	setLabelLayout(_userAddressLine1, lgd);
    	_userAddressLine2 = new PilzLabel( getShell( ), info, SWT.NONE, "", "" );
    	setLabelLayout(_userAddressLine2, lgd);
    	_userAddressLine3 = new PilzLabel( getShell( ), info, SWT.NONE, "", "" );
    	setLabelLayout(_userAddressLine3, lgd);
    	
    	// Must run after every label field has been created, because it calls setText on each of
    	// them.
    	setLabelText();
    	
        // Hands the main composite to the wizard framework as this page's control.
        setControl( mainComposite );
    }
    
    /**
     * Makes the label fill its row and take any extra horizontal space; the passed GridData is
     * overwritten and never used.
     */
    private void setLabelLayout(PilzLabel label, GridData lgd)
    {
		lgd = new GridData( );
		lgd.grabExcessHorizontalSpace = true;
		lgd.horizontalAlignment = GridData.FILL;
		label.getControl( ).setLayoutData( lgd );
    }

    /**
     * Each detail line is a resource caption, a space and the value passed through alterString;
     * the user name and address lines get no caption, only a leading space.
     */
    private void setLabelText()
    {
    	_companyName.setText( PCFResourceManager.instance( ).getResourceString( "PANEL_ADDNEW_COMPANYLABEL" )  + " " + SWTLicenseUserInfo.alterString(SWTLicenseUserInfo.getCompanyName( )) );
    	_companyLocation.setText( PCFResourceManager.instance( ).getResourceString( "PANEL_INSTALLCOMPLETE_LOCATIONLABEL" ) + " " + SWTLicenseUserInfo.alterString(SWTLicenseUserInfo.getProjectLocation( )) );
    	_program.setText( PCFResourceManager.instance( ).getResourceString( "PANEL_INSTALLCOMPLETE_TOOLLABEL" ) + " " + SWTLicenseUserInfo.alterString(SWTLicenseUserInfo.getToolname( )) );
    	_licenseModel.setText( PCFResourceManager.instance( ).getResourceString( "PANEL_INSTALLCOMPLETE_MODELLABEL" ) + " " + SWTLicenseUserInfo.alterString(SWTLicenseUserInfo.getModel( )) );
    	_licenseMode.setText( PCFResourceManager.instance( ).getResourceString( "PANEL_INSTALLCOMPLETE_MODELABEL" )  + " " + SWTLicenseUserInfo.alterString(SWTLicenseUserInfo.getMode()));
    	// For a time-limited license the type line ends with the remaining time and a "d", so a
    	// getTimeToGo of 12 gives the caption, the type, then "12d". The type itself is not passed
    	// through alterString here.
    	if (SWTLicenseUserInfo.isTimeLimited())
    		{
    		int timeToGo = SWTLicenseUserInfo.getTimeToGo( );
    		if (timeToGo < 32)
    			{
    			_licenseType.setText( PCFResourceManager.instance( ).getResourceString( "PANEL_INSTALLCOMPLETE_TYPELABEL" ) + " " + SWTLicenseUserInfo.getType() +" "+timeToGo+"d" );
    			}
    		else
    			{
    			_licenseType.setText( PCFResourceManager.instance( ).getResourceString( "PANEL_INSTALLCOMPLETE_TYPELABEL" ) + " " + SWTLicenseUserInfo.getType() +" "+timeToGo+"d" );
    			}
    	
    	}    	
    	else
    		{
    		_licenseType.setText( PCFResourceManager.instance( ).getResourceString( "PANEL_INSTALLCOMPLETE_TYPELABEL" ) + " " + SWTLicenseUserInfo.getType() );          		
    		}
    	_userName.setText( " "+ SWTLicenseUserInfo.alterString(SWTLicenseUserInfo.getUsername( )) );         	
    	_userAddressLine1.setText( " "+  SWTLicenseUserInfo.alterString(SWTLicenseUserInfo.getAddress1( )) );
    	_userAddressLine2.setText( " "+  SWTLicenseUserInfo.alterString(SWTLicenseUserInfo.getAddress2( )) );
    	_userAddressLine3.setText( " "+  SWTLicenseUserInfo.alterString(SWTLicenseUserInfo.getAddress3( )) );         	
     
    }
    
    /**
     * Rewrites the labels from the current SWTLicenseUserInfo values. Unlike setLabelText, it
     * passes the type through alterString and never appends the remaining days. It needs
     * createControl to have run and disposeComponents not to have run, or the null label fields
     * throw a NullPointerException.
     */
    public void refreshDisplay()
    {
    	_companyName.setText( PCFResourceManager.instance( ).getResourceString( "PANEL_ADDNEW_COMPANYLABEL" )  + " " + SWTLicenseUserInfo.alterString(SWTLicenseUserInfo.getCompanyName( )) );
    	_companyLocation.setText( PCFResourceManager.instance( ).getResourceString( "PANEL_INSTALLCOMPLETE_LOCATIONLABEL" ) + " " + SWTLicenseUserInfo.alterString(SWTLicenseUserInfo.getProjectLocation( )) );
    	_program.setText( PCFResourceManager.instance( ).getResourceString( "PANEL_INSTALLCOMPLETE_TOOLLABEL" ) + " " + SWTLicenseUserInfo.alterString(SWTLicenseUserInfo.getToolname( )) );
    	_licenseModel.setText( PCFResourceManager.instance( ).getResourceString( "PANEL_INSTALLCOMPLETE_MODELLABEL" ) + " " + SWTLicenseUserInfo.alterString(SWTLicenseUserInfo.getModel( )) );
    	_licenseType.setText( PCFResourceManager.instance( ).getResourceString( "PANEL_INSTALLCOMPLETE_TYPELABEL" ) + " " + SWTLicenseUserInfo.alterString(SWTLicenseUserInfo.getType( )) );
    	_licenseMode.setText( PCFResourceManager.instance( ).getResourceString( "PANEL_INSTALLCOMPLETE_MODELABEL" )  + " " + SWTLicenseUserInfo.alterString(SWTLicenseUserInfo.getMode()));
    	_userName.setText( " "+ SWTLicenseUserInfo.alterString(SWTLicenseUserInfo.getUsername( )) );         	
    	_userAddressLine1.setText( " "+  SWTLicenseUserInfo.alterString(SWTLicenseUserInfo.getAddress1( )) );
    	_userAddressLine2.setText( " "+  SWTLicenseUserInfo.alterString(SWTLicenseUserInfo.getAddress2( )) );
    	_userAddressLine3.setText( " "+  SWTLicenseUserInfo.alterString(SWTLicenseUserInfo.getAddress3( )) );   
    	// Redraws the whole shell so the new label texts are painted.
    	getShell().redraw();
    }

    /**
     * Allows another page to be specified as the next page.
     * 
     * @param hasNext Whether there is a next page
     */
    public void setHasNext( boolean hasNext )
    {
	// Read back by canFlipToNextPage; the field starts as true.
	_hasNext = hasNext;
    }

    /**
     * @see org.eclipse.jface.wizard.IWizardPage#canFlipToNextPage()
     * @return boolean that defines whether to look for the next page or not.
     */
    public boolean canFlipToNextPage( )
    {
	// The wizard enables its Next button from this value.
	return _hasNext;
    }
    
    /**
     * @see org.eclipse.jface.wizard.IWizardPage#isPageComplete()
     * @return boolean if panel is complete or not
     */
    public boolean isPageComplete( )
    {
	// The page takes no input, so there is nothing to check before it counts as complete.
	return true;
    }

    /**
     * Set the title panel image (license details banner).
     */
    public static void setTitleImage()
    {
    	// Must be called on the UI thread, since Display.getCurrent returns null on any other
    	// thread. The banner's image data is copied into a new Image on the current display, which
    	// is then shown on PilzLicenseManager._imageLabel, so that label must already exist.
    	WizardBanner banner = new WizardBanner( LICENSE_INFO );
    		 
		titleImage = new Image( Display.getCurrent( ), banner.drawShape( ).getImageData( ) );
    	PilzLicenseManager._imageLabel.setImage( titleImage );  
    }
    
    /**
     * Disposes of the swt components used in this class.
     */
    public void disposeComponents()
    {
    	// The labels are only disposed when a title image exists. If setTitleImage never ran,
    	// nothing here is released, and a second call returns at once because titleImage is null
    	// by then.
    	if (titleImage == null) return;
    	
    	titleImage.dispose( );
    	titleImage = null;
    						
    	// Each label's control is disposed and its field set to null, so setLabelText and
    	// refreshDisplay cannot be used after this.
    	_companyName.getControl().dispose();
    	_companyName = null;
    	_companyLocation.getControl().dispose();
    	_companyLocation = null;
    	_program.getControl().dispose();
    	_program = null;
    	_licenseModel.getControl().dispose();
    	_licenseModel = null;        	
    	_licenseType.getControl().dispose();
    	_licenseType = null;
    	_licenseMode.getControl().dispose();
    	_licenseMode = null;
    	_remainingTime.getControl().dispose();
    	_remainingTime = null;
    	_userName.getControl().dispose();
    	_userName = null;	
    	_userAddressLine1.getControl().dispose();
    	_userAddressLine1= null;
    	_userAddressLine2.getControl().dispose();
    	_userAddressLine2= null;
    	_userAddressLine3.getControl().dispose();         	
    	_userAddressLine3= null;
    }
}
