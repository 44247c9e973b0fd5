/*
 * Shows the current license and user details as a wizard page: a title line followed by an
 * indented column of labels, each combining a localised caption with a value from
 * SWTLicenseUserInfo. createControl builds the widgets and fills them through setupLabelText, and
 * refreshDisplay rewrites the same labels later, so it needs createControl to have run first.
 * Navigation depends on a hasNext flag set by the owner, while the page always reports itself
 * complete. A static banner image is drawn for the license manager's image label by setTitleImage
 * and released by disposeComponents.
 */
package com.dravera.ie.swt.licensing;

import com.dravera.ie.common.licensing.PilzLicense;
import com.dravera.ie.common.resources.IPilzResourceManager;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;
import com.dravera.ie.swt.gui.framework.standard.PilzLabel;
import com.dravera.ie.swt.wizard.Pilz_WizardPage;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;

public class DisplayLicenseInfoPage extends Pilz_WizardPage{
    /**
     * Caption resolved once when the class loads and used as the banner text in setTitleImage.
     */
    private static final String LICENSE_INFO = MPNOZResourceManager.instance().getResourceString("LICENSE_DETAILS_CAPTION");
    /**
     * Starts true, so the page allows moving forward until setHasNext(false) is called.
     */
    private boolean _hasNext = true;
    private Label _companyName;
    private Label _companyLocation;
    private Label _program;
    private Label _licenseModel;
    private Label _licenseType;
    private Label _licenseMode;
    private Label _remainingTime;
    private Label _userName;
    private Label _userAddressLine1;
    private Label _userAddressLine2;
    private Label _userAddressLine3;
    
    protected DisplayLicenseInfoPage(String pageName){
        super(pageName);
    }
    
    @Override
    public void createControl(Composite parent) {
        new PilzLicense();
        // Outer composite with a one-column grid: title area first, details panel below, in
        // creation order.
        Composite componentStack = new Composite(parent, SWT.NONE);
        GridLayout gridLayout = new GridLayout();
        componentStack.setLayout( gridLayout);
        
        
        Composite titleArea = new Composite( componentStack, SWT.NONE);
        titleArea.setLayout(new GridLayout());
        GridData gd = new GridData (GridData.FILL_HORIZONTAL);
        titleArea.setLayoutData(gd);
        
        
        //Set up title
        PilzLabel windowTitle = new PilzLabel(getShell(), titleArea, SWT.NONE, "", "");
        windowTitle.setText(MPNOZResourceManager.instance().getResourceString("PANEL_INSTALLCOMPLETE_TITLE"));
        GridData titleLayoutData = new GridData(SWT.LEFT | GridData.GRAB_HORIZONTAL);
        windowTitle.getControl().setLayoutData(titleLayoutData);
        
        
        
        //Set up details panel
        GridData gridData = new GridData 	(GridData.FILL_BOTH);
        // Indents the details 30 pixels from the left edge of the outer composite.
        gridData.horizontalIndent=30;
        Composite detailsPanel = new Composite (componentStack,SWT.NONE);
        detailsPanel.setLayout( new GridLayout());
        detailsPanel.setLayoutData(gridData);
        
        _companyName = new Label (detailsPanel , SWT.NONE);
        _companyName.setLayoutData(new GridData (GridData.FILL_HORIZONTAL));
        // The resource key is stored under the "name" data key on this and the next five labels;
        // the remaining-time, user name and address labels get none.
        _companyName.setData("name", "LICENSE_DISPLAY_CURRENT_COMPANY");
        
        _companyLocation = new Label (detailsPanel , SWT.NONE);
        _companyLocation.setLayoutData(new GridData (GridData.FILL_HORIZONTAL));
        _companyLocation.setData("name", "LICENSE_DISPLAY_CURRENT_COMPANY_LOCATION");
        
        _program= new Label (detailsPanel , SWT.NONE);
        _program.setLayoutData(new GridData (GridData.FILL_HORIZONTAL));
        _program.setData("name", "LICENSE_DISPLAY_CURRENT_PROGRAM");
        
        _licenseModel = new Label (detailsPanel, SWT.NONE );
        _licenseModel.setLayoutData(new GridData (GridData.FILL_HORIZONTAL));
        _licenseModel.setData("name", "LICENSE_DISPLAY_CURRENT_LICENSE_MODEL");
        
        _licenseType = new Label(detailsPanel , SWT.NONE  );
        _licenseType.setLayoutData(new GridData (GridData.FILL_HORIZONTAL));
        _licenseType.setData("name", "LICENSE_DISPLAY_CURRENT_LICENSE_TYPE");
        
        _licenseMode = new Label(detailsPanel, SWT.NONE  );
        _licenseMode.setLayoutData(new GridData (GridData.FILL_HORIZONTAL));
        _licenseMode.setData("name", "LICENSE_DISPLAY_CURRENT_LICENSE_MODE");
        
        _remainingTime = new Label(detailsPanel , SWT.NONE  );
        _remainingTime.setLayoutData(new GridData (GridData.FILL_HORIZONTAL));
        
        _userName = new Label (detailsPanel , SWT.NONE);
        _userName.setLayoutData(new GridData (GridData.FILL_HORIZONTAL));
        
        _userAddressLine1 = new Label (detailsPanel , SWT.NONE);
        _userAddressLine1.setLayoutData(new GridData (GridData.FILL_HORIZONTAL));
        
        _userAddressLine2 = new Label (detailsPanel , SWT.NONE);
        _userAddressLine2.setLayoutData(new GridData (GridData.FILL_HORIZONTAL));
        
        _userAddressLine3 = new Label (detailsPanel , SWT.NONE);
        _userAddressLine3.setLayoutData(new GridData (GridData.FILL_HORIZONTAL));
        
        // Set up label text
        setupLabelText();
        
        detailsPanel.layout();
        // A JFace wizard page has to hand its top control to setControl inside createControl; the
        // shell layout afterwards sizes the new widgets.
        setControl( componentStack);
        getShell().layout();
    }
    
    
    /**
     * Each line is a caption from the resource manager, a space and the value passed through
     * alterString; the user name and address lines carry the value only.
     */
    private void setupLabelText () {
        IPilzResourceManager resourceManager = MPNOZResourceManager.instance();
        
        _companyName.setText (resourceManager.getResourceString("PANEL_ADDNEW_COMPANYLABEL") + " " + SWTLicenseUserInfo.alterString(SWTLicenseUserInfo.getCompanyName()));
        _companyLocation.setText (resourceManager.getResourceString("PANEL_INSTALLCOMPLETE_LOCATIONLABEL") + " " + SWTLicenseUserInfo.alterString(SWTLicenseUserInfo.getProjectLocation()));
        _program.setText (resourceManager.getResourceString("PANEL_INSTALLCOMPLETE_TOOLLABEL") + " " + SWTLicenseUserInfo.alterString(SWTLicenseUserInfo.getToolname()));
        _licenseModel.setText (resourceManager.getResourceString("PANEL_INSTALLCOMPLETE_MODELLABEL") + " " + SWTLicenseUserInfo.alterString(SWTLicenseUserInfo.getModel()));
        _licenseMode.setText (resourceManager.getResourceString("PANEL_INSTALLCOMPLETE_MODELABEL") + " " + SWTLicenseUserInfo.alterString(SWTLicenseUserInfo.getMode()));
        // For a time-limited license the type line appends the days left with a "d" suffix, so 14
        // days give "<caption> <type> 14d"; here the type value is not passed through alterString.
        if (SWTLicenseUserInfo.isTimeLimited()){
            short timeToGo = SWTLicenseUserInfo.getTimeToGo();
            if(timeToGo<32){
                _licenseType.setText(resourceManager.getResourceString("PANEL_INSTALLCOMPLETE_TYPELABEL")+" "+SWTLicenseUserInfo.getType()+" "+timeToGo+"d");    
            }
            else {
                _licenseType.setText(resourceManager.getResourceString("PANEL_INSTALLCOMPLETE_TYPELABEL")+" "+SWTLicenseUserInfo.getType()+" "+timeToGo+"d");    
                
            }
        }
        else{
            _licenseType.setText (resourceManager.getResourceString("PANEL_INSTALLCOMPLETE_TYPELABEL") +" " + SWTLicenseUserInfo.getType());
        }
        _userName.setText (SWTLicenseUserInfo.alterString(SWTLicenseUserInfo.getUsername()));
        _userAddressLine1.setText (SWTLicenseUserInfo.alterString(SWTLicenseUserInfo.getAddress1()));
        _userAddressLine2.setText (SWTLicenseUserInfo.alterString(SWTLicenseUserInfo.getAddress2()));
        _userAddressLine3.setText (SWTLicenseUserInfo.alterString(SWTLicenseUserInfo.getAddress3()));
    }
    
    /**
     * Reloads every label from SWTLicenseUserInfo and redraws the shell; unlike setupLabelText it
     * passes the type through alterString and adds no days-left suffix, and it needs the labels
     * created by createControl.
     */
    public void refreshDisplay() {
        IPilzResourceManager resourceManager = MPNOZResourceManager.instance();
        
        _companyName.setText (resourceManager.getResourceString("PANEL_ADDNEW_COMPANYLABEL") + " " + SWTLicenseUserInfo.alterString(SWTLicenseUserInfo.getCompanyName()));
        _companyLocation.setText (resourceManager.getResourceString("PANEL_INSTALLCOMPLETE_LOCATIONLABEL") + " " + SWTLicenseUserInfo.alterString(SWTLicenseUserInfo.getProjectLocation()));
        _program.setText (resourceManager.getResourceString("PANEL_INSTALLCOMPLETE_TOOLLABEL") + " " + SWTLicenseUserInfo.alterString(SWTLicenseUserInfo.getToolname()));
        _licenseModel.setText (resourceManager.getResourceString("PANEL_INSTALLCOMPLETE_MODELLABEL") + " " + SWTLicenseUserInfo.alterString(SWTLicenseUserInfo.getModel()));
        
        _licenseType.setText (resourceManager.getResourceString("PANEL_INSTALLCOMPLETE_TYPELABEL") + " " + SWTLicenseUserInfo.alterString(SWTLicenseUserInfo.getType()));
        _licenseMode.setText (resourceManager.getResourceString("PANEL_INSTALLCOMPLETE_MODELABEL") + " " + SWTLicenseUserInfo.alterString(SWTLicenseUserInfo.getMode()));
        
        _userName.setText (SWTLicenseUserInfo.alterString(SWTLicenseUserInfo.getUsername()));
        _userAddressLine1.setText (SWTLicenseUserInfo.alterString(SWTLicenseUserInfo.getAddress1()));               
        _userAddressLine2.setText (SWTLicenseUserInfo.alterString(SWTLicenseUserInfo.getAddress2()));
        _userAddressLine3.setText (SWTLicenseUserInfo.alterString(SWTLicenseUserInfo.getAddress3()));
        
        getShell().redraw();        
    }
    
    
    /**
     * Takes effect the next time the wizard container queries canFlipToNextPage.
     */
    public void setHasNext(boolean hasNext){
        _hasNext = hasNext;
    }
    
    @Override
    public boolean canFlipToNextPage() {
        return _hasNext;        
    }
    
    @Override
    public boolean isPageComplete() {
        // Always true, so this page never holds back completion of the wizard.
        return true;
    }
    
    /**
     * Static, so one banner image is shared by all instances; only the image last created by
     * setTitleImage is held here.
     */
    private static Image titleImage;
    
    public static void setTitleImage(){
        WizardBanner wb = new WizardBanner(LICENSE_INFO);
        // Display.getCurrent returns null off the UI thread, so this has to run on the UI thread;
        // the banner's image data is copied into a new Image that disposeComponents releases.
        titleImage = new Image(Display.getCurrent(),wb.drawShape().getImageData());
        PilzLicenseManager.getImgLabel().setImage(titleImage);
    }
    
    public void disposeComponents(){
        // The null check makes repeated calls harmless: after the first, titleImage is null and
        // the method returns at once.
        if (titleImage == null) return;
        titleImage.dispose();
        titleImage = null;
    }
}
