/*
 * Collects a user name and three address lines for licensing. createControl builds a one-column
 * main composite with a prompt composite above a two-column grid, and layoutWidgets fills that
 * grid with label and text pairs, each field limited to MAX_TEXT_CHARS and sharing one key
 * listener that steers tab focus between the fields. When the wizard asks for the next page,
 * getNextPage copies the trimmed field values into SWTLicenseUserInfo and refreshes the license
 * display page before returning it. setTitleImage paints a banner into a static image, which
 * disposeComponents later frees together with the page's widgets.
 */
package com.dravera.ie.swt.licensing;

import com.dravera.ie.common.resources.PCFResourceManager;
import com.dravera.ie.swt.gui.framework.standard.PilzLabel;
import com.dravera.ie.swt.gui.framework.standard.PilzText;
import com.dravera.ie.swt.wizard.Pilz_IWizardPage;
import com.dravera.ie.swt.wizard.Pilz_WizardPage;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.events.KeyListener;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Text;

public class UserInfoPage extends Pilz_WizardPage {

  /**
   * Assigned in layoutWidgets, so they are null until createControl has run, and disposeComponents
   * sets them back to null.
   */
  private PilzText _addressLine1,
          _userNameText,
          _addressLine2,
          _addressLine3 ;

  /**
   * _licenseKey holds the label placed before _userNameText, whose text comes from the user-label
   * resource.
   */
  private PilzLabel _addressLabel1,
          _addressLabel2,
          _addressLabel3,
          _licenseKey;

  /**
   * Resolved once when the class loads, then used as the banner caption in setTitleImage.
   */
  private final static String USER_INFO =
          PCFResourceManager.instance().getResourceString("LICENSE_USER_DETAILS_CAPTION");
  private final static int MAX_TEXT_CHARS = 40;
  /**
   * A single instance serves all four text fields; it picks the next field by checking which field
   * has focus, not by the event source.
   */
  private UserInfoKeyListener _listener = new UserInfoKeyListener();
  /**
   * Static, so every instance shares it; setTitleImage sets it, and disposeComponents disposes and
   * clears it, treating null as nothing to free.
   */
  private static Image titleImage;

  protected UserInfoPage(String name) {
    super(name);
  }

  public void createControl(Composite parent) {
    GridLayout labelCompGL = new GridLayout();

    GridLayout infoCompGL = new GridLayout();
    GridLayout gl = new GridLayout();

    int _TEXT_ROW_HOFFSET = 50;
    int _TEXT_ROW_VOFFSET = 10;

    // This gives 50 pixels of margin above and below the field grid and 10 pixels between its
    // rows.
    infoCompGL.marginHeight = _TEXT_ROW_HOFFSET;
    // With two columns, each label shares a row with the text field created right after it, so
    // layoutWidgets must create widgets in label-then-field order.
    infoCompGL.numColumns = 2;
    infoCompGL.verticalSpacing = _TEXT_ROW_VOFFSET;

    GridData labelCompGD = new GridData(16384);

    GridData infoCompGD =
            new GridData(
                    16384
                            | GridData.FILL_HORIZONTAL);
    infoCompGD.grabExcessHorizontalSpace = true;

    GridData promptGD =
            new GridData(
                    16384
                            | GridData.HORIZONTAL_ALIGN_FILL);

    // Create the composites
    Composite mainComp = new Composite(parent, SWT.NONE);
    // A default GridLayout has one column, so promptComp sits above infoComp in the order they are
    // created.
    mainComp.setLayout(gl);
    Composite promptComp = new Composite(mainComp, SWT.NONE);
    Composite infoComp = new Composite(mainComp, SWT.NONE);

    promptComp.setLayout(labelCompGL);
    promptComp.setLayoutData(labelCompGD);
    infoComp.setLayout(infoCompGL);
    infoComp.setLayoutData(infoCompGD);

    PilzLabel prompt =
            new PilzLabel(getShell(), promptComp, SWT.NONE, "", "");
    prompt.setText(PCFResourceManager.instance().getResourceString("PANEL_ENTER_DETAILS_TITLE"));

    prompt.getControl().setLayoutData(promptGD);

    // _addressLine3 is assigned inside layoutWidgets, so this call has to come before the lines
    // below use it.
    layoutWidgets(infoComp);
    // This replaces the layout data that layoutWidgets gave _addressLine3 with a new GridData that
    // has the same fill and grab settings.
    GridData _addressLine3GD =
            new GridData();

    _addressLine3GD.horizontalAlignment = GridData.FILL;
    _addressLine3GD.grabExcessHorizontalSpace = true;
    _addressLine3.getControl().setLayoutData(_addressLine3GD);

    setImageDescriptor(new WizardImageDescriptor(""));
    // Required
    setControl(mainComp);
  }

  private void layoutWidgets(Composite infoComp) {

    //Fill in the labels for the fields and set the text for them
    _licenseKey =
            new PilzLabel(getShell(), infoComp, SWT.NONE, "", "");
    // The label text and its mnemonic character both come from resources, and formatSWTMnemonic
    // merges them.
    String licenseKeyText =
            PCFResourceManager.formatSWTMnemonic(
                    PCFResourceManager.instance().getResourceString("PANEL_ENTER_DETAILS_USERLABEL"),
                    PCFResourceManager.instance().getResourceChar("PANEL_ENTER_DETAILS_USERLABEL_MNEMONIC"));
    _licenseKey.setText(licenseKeyText);

    _userNameText =
            new PilzText(getShell(), infoComp, SWT.BORDER, "", "");
    _userNameText.setTextLimit(MAX_TEXT_CHARS);

    _userNameText.getControl().addKeyListener(_listener);
    // Each control gets its own GridData because SWT layout data objects must not be shared
    // between controls.
    GridData _userNameTextGD =
            new GridData();

    _userNameTextGD.horizontalAlignment = GridData.FILL;
    _userNameTextGD.grabExcessHorizontalSpace = true;
    _userNameText.getControl().setLayoutData(_userNameTextGD);

    _addressLabel1 =
            new PilzLabel(getShell(), infoComp, SWT.NONE, "", "");
    String address1 =
            PCFResourceManager.formatSWTMnemonic(
                    PCFResourceManager.instance().getResourceString("PANEL_ENTER_DETAILS_ADDRESSLABEL1"),
                    PCFResourceManager.instance().getResourceChar("PANEL_ENTER_DETAILS_ADDRESSLABEL1_MNEMONIC"));
    _addressLabel1.setText(address1);


    _addressLine1 =
            new PilzText(getShell(), infoComp, SWT.BORDER, "", "");
    _addressLine1.setTextLimit(MAX_TEXT_CHARS);

    _addressLine1.getControl().addKeyListener(_listener);
    GridData _addressLine1GD =
            new GridData();

    _addressLine1GD.horizontalAlignment = GridData.FILL;
    _addressLine1GD.grabExcessHorizontalSpace = true;
    _addressLine1.getControl().setLayoutData(_addressLine1GD);

    _addressLabel2 =
            new PilzLabel(getShell(), infoComp, SWT.NONE, "", "");

    String address2 =
            PCFResourceManager.formatSWTMnemonic(
                    PCFResourceManager.instance().getResourceString("PANEL_ENTER_DETAILS_ADDRESSLABEL2"),
                    PCFResourceManager.instance().getResourceChar("PANEL_ENTER_DETAILS_ADDRESSLABEL2_MNEMONIC"));
    _addressLabel2.setText(address2);

    _addressLine2 =
            new PilzText(getShell(), infoComp, SWT.BORDER, "", "");
    _addressLine2.setTextLimit(MAX_TEXT_CHARS);
    _addressLine2.getControl().addKeyListener(_listener);
    GridData _addressLine2GD =
            new GridData();

    _addressLine2GD.horizontalAlignment = GridData.FILL;
    _addressLine2GD.grabExcessHorizontalSpace = true;
    _addressLine2.getControl().setLayoutData(_addressLine2GD);

    _addressLabel3 =
            new PilzLabel(getShell(), infoComp, SWT.NONE, "", "");
    String address3 =
            PCFResourceManager.formatSWTMnemonic(
                    PCFResourceManager.instance().getResourceString("PANEL_ENTER_DETAILS_ADDRESSLABEL3"),
                    PCFResourceManager.instance().getResourceChar("PANEL_ENTER_DETAILS_ADDRESSLABEL3_MNEMONIC"));
    _addressLabel3.setText(address3);

    _addressLine3 =
            new PilzText(getShell(), infoComp, SWT.BORDER, "", "");
    _addressLine3.setTextLimit(MAX_TEXT_CHARS);

    _addressLine3.getControl().addKeyListener(_listener);
    GridData _addressLine3GD =
            new GridData();

    _addressLine3GD.horizontalAlignment = GridData.FILL;
    _addressLine3GD.grabExcessHorizontalSpace = true;
    _addressLine3.getControl().setLayoutData(_addressLine3GD);

  }

  /**
   * This requires createControl to have run. Values are stored before refreshDisplay so the
   * display page shows them. Trimming turns an all-blank entry into an empty string. The cast
   * throws ClassCastException if the page at that index is of another type.
   */
  public Pilz_IWizardPage getNextPage() {

    Pilz_IWizardPage[] pages = getWizard().getPages();
    SWTLicenseUserInfo.setUsername(_userNameText.getText().trim());
    SWTLicenseUserInfo.setAddress1(_addressLine1.getText().trim());
    SWTLicenseUserInfo.setAddress2(_addressLine2.getText().trim());
    SWTLicenseUserInfo.setAddress3(_addressLine3.getText().trim());

    DisplayLicenseInfoPage displayNewLicense = (DisplayLicenseInfoPage) pages[PilzLicenseManager.getNEW_DISPLAY_LICNSE_INFO_PAGE()];
    displayNewLicense.refreshDisplay();
    return displayNewLicense;
  }
  /**
   * This must run on the UI thread, because Display.getCurrent() returns null elsewhere. The
   * banner's pixel data is copied into a new Image, kept in titleImage and shown on
   * PilzLicenseManager._imageLabel.
   */
  public static void setTitleImage() {

    WizardBanner wizardBanner = new WizardBanner(USER_INFO);

    titleImage = new Image(Display.getCurrent(), wizardBanner.drawShape().getImageData());
    PilzLicenseManager._imageLabel.setImage(titleImage);
  }

  public PilzText getAddressLine1() {
    return _addressLine1;
  }

  public PilzText getAddressLine2() {
    return _addressLine2;
  }

  public PilzText getAddressLine3() {
    return _addressLine3;
  }

  public PilzText getUserNameText() {
    return _userNameText;
  }

  /**
   * Only keyPressed does work, and every branch sets doit to true, so no key press is ever
   * blocked.
   */
  private class UserInfoKeyListener implements KeyListener {
    public UserInfoKeyListener() {}

    public void keyPressed(KeyEvent event) {
      if (event.stateMask == 131072 && event.keyCode == '\t') {
        event.doit = true;
        Text text = (Text) event.getSource();

        if (_addressLine3.getControl().isFocusControl()) {
          focusText((Text) _addressLine2.getControl());
        }
        else if (_addressLine2.getControl().isFocusControl()) {
          focusText((Text) _addressLine1.getControl());
        }
        else if (_addressLine1.getControl().isFocusControl()) {
          focusText((Text) _userNameText.getControl());
        }
      }
      else if (event.keyCode == '\t') {
        event.doit = true;
        if (_userNameText.getControl().isFocusControl()) {
          focusText((Text) _addressLine1.getControl());
        }
        else if (_addressLine1.getControl().isFocusControl()) {
          focusText((Text) _addressLine2.getControl());
        }
        else if (_addressLine2.getControl().isFocusControl()) {
          focusText((Text) _addressLine3.getControl());
        }
      }
      else {
        event.doit = true;
      }
    }

    public void keyReleased(KeyEvent event) {
    }
  }

  public void disposeComponents() {

    // A null title image is the guard for the whole method. If setTitleImage was never called, no
    // control is disposed, and a second call returns early because the image is cleared below.
    if (titleImage == null)
      return;
    // The image is disposed first. Then each control is disposed and its field set to null, so the
    // getters return null afterwards.
    titleImage.dispose();
    titleImage = null;
    _addressLine1.getControl().dispose();
    _addressLine1 = null;
    _addressLine2.getControl().dispose();
    _addressLine2 = null;
    _addressLine3.getControl().dispose();
    _addressLine3 = null;
    _addressLabel1.getControl().dispose();
    _addressLabel1 = null;
    _addressLabel2.getControl().dispose();
    _addressLabel2 = null;
    _addressLabel3.getControl().dispose();
    _addressLabel3 = null;
    _licenseKey.getControl().dispose();
    _licenseKey = null;
    _userNameText.getControl().dispose();
    _userNameText = null;
  }
}
