package com.dravera.ie.mpnoz.gui.dialogs.about;

import com.google.common.base.Strings;
import com.dravera.ie.common.gui.AppController;
import com.dravera.ie.common.resources.IPilzResourceManager;
import com.dravera.ie.external.tools.resourcepack.utils.ResourcePackUtilities;
import com.dravera.ie.mpnoz.MPNOZApp;
import com.dravera.ie.mpnoz.common.languages.ToolLanguageManager;
import com.dravera.ie.mpnoz.gui.actions.MenuActions;
import com.dravera.ie.mpnoz.gui.common.PNOZSWTBaseDialog;
import com.dravera.ie.mpnoz.gui.util.images.IconManager;
import com.dravera.ie.mpnoz.middleware.MiddlewareHolder;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;
import com.dravera.ie.swt.gui.framework.standard.PilzButton;

import java.io.File;
import java.io.IOException;
import java.nio.file.Paths;
import java.text.MessageFormat;
import java.util.Locale;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.program.Program;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;

/**
 * A dialog which shows the about box
 */
@SuppressWarnings("javadoc")
public final class MPNOZAboutBoxDialog extends PNOZSWTBaseDialog {
  // Members
  //
  File _readMeFile = null;

  // Ctors
  //
  public MPNOZAboutBoxDialog(final Shell parentShell, final String appTitle) {
    // Passes the parent shell, title and fixed flags to the base dialog, then opens it at once, so
    // creating the dialog is enough to show it.
    super(parentShell, 43104, appTitle, false, "", "");
    open();
  }

  // Methods

  @Override
  public Composite createInputPane() {

    Composite parent2 = new Composite(getShell(),SWT.NONE);
    GridLayout grInputPane = new GridLayout();
    parent2.setLayout(grInputPane);

    final Label lblAppIcon = new Label(parent2, SWT.NONE);

    final GridData gdAppIconLBL = new GridData();
    grInputPane.numColumns = 5;
    gdAppIconLBL.horizontalSpan = 2;
    gdAppIconLBL.verticalSpan = 3;
    grInputPane.horizontalSpacing = 6;
    grInputPane.verticalSpacing = 6;
    lblAppIcon.setLayoutData(gdAppIconLBL);

    lblAppIcon.setImage(IconManager.getInstance().getImageIcon("images/Application_Icon_80x80.jpg"));

    //Application Name Label
    Label lblAppName = new Label(parent2, SWT.NONE);
    GridData gdAppNameLbl = new GridData(GridData.HORIZONTAL_ALIGN_FILL | GridData.VERTICAL_ALIGN_FILL);
    gdAppNameLbl.horizontalSpan = 3;
    grInputPane.horizontalSpacing = 6;
    grInputPane.verticalSpacing = 6;
    lblAppName.setLayoutData(gdAppNameLbl);
    final IPilzResourceManager resourceManager = MPNOZResourceManager.instance();
    lblAppName.setText(resourceManager.getResourceString("ABOUT_APPLICATION_NAME").
        concat(""));
    lblAppName.setData("name","ABOUT_BOX_APPLICATION_NAME");

    //Version Label
    Label lblAppVersion = new Label(parent2, SWT.NONE);
    GridData gdAppVersionLbl = new GridData(GridData.HORIZONTAL_ALIGN_FILL | GridData.VERTICAL_ALIGN_FILL);
    gdAppVersionLbl.horizontalSpan = 3;
    grInputPane.horizontalSpacing = 6;
    grInputPane.verticalSpacing = 6;
    lblAppVersion.setLayoutData(gdAppVersionLbl);
    
    // Retrieve the GIT version info
    String gitHash = MiddlewareHolder.getMiddleware().getProject().
        getCurrentProgram().getTableManager().getFirstSaveSHA();
    String gitRepo = MiddlewareHolder.getMiddleware().getProject().
        getCurrentProgram().getTableManager().getFirstSaveRepo();
    StringBuilder versionExtraInfo = new StringBuilder();
    // Each part is prefixed with the platform line separator, so the SHA and REPO each appear on
    // their own line under the version; null or empty values are skipped.
    if(!Strings.isNullOrEmpty(gitHash)) {
      versionExtraInfo.append(System.getProperty("line.separator") 
                              + "SHA: "
                              + gitHash);
    }
    if(!Strings.isNullOrEmpty(gitRepo)) {
      versionExtraInfo.append(System.getProperty("line.separator") 
                              + "REPO: "
                              + gitRepo);
    }
    
    String versionString = "v10.14.5 build 8237";
    
    //Update the GIT info
    if(MiddlewareHolder.getMiddleware().getProject().getCurrentProgram().
        getTableManager().supportsDetailedBuildInfoStorage()) {
      lblAppVersion.setText(MPNOZResourceManager.instance().getResourceString("MPNOZAboutBoxDialog_Version") + versionString + versionExtraInfo.toString());
    }
    else {
      lblAppVersion.setText(MPNOZResourceManager.instance().getResourceString("MPNOZAboutBoxDialog_Version") + versionString);
    }
    lblAppVersion.setData("name","ABOUT_BOX_VERSION_TEXT");

    //Copyright Label
    Label lblCopyRight = new Label(parent2, SWT.NONE);
    GridData gdCopyRightLbl = new GridData(GridData.HORIZONTAL_ALIGN_FILL | GridData.VERTICAL_ALIGN_FILL);
    gdCopyRightLbl.horizontalSpan = 3;
    grInputPane.horizontalSpacing = 6;
    grInputPane.verticalSpacing = 6;
    lblCopyRight.setLayoutData(gdCopyRightLbl);
    lblCopyRight.setText(resourceManager.getResourceString("ABOUT_APPLICATION_COPYRIGHT").concat(" ")
        .concat(resourceManager.getResourceString("ABOUT_ALL_RIGHTS_RESERVED")));
    lblCopyRight.setData("name","ABOUT_BOX_COPYRIGHT_LABEL_TEXT");

    //Trademark Label1
    Label lblTrademark1 = new Label(parent2, SWT.NONE);
    GridData gdLblTrademarkNote1 = new GridData(GridData.HORIZONTAL_ALIGN_FILL | GridData.VERTICAL_ALIGN_FILL);
    gdLblTrademarkNote1.horizontalSpan = 5;
    grInputPane.horizontalSpacing = 6;
    grInputPane.verticalSpacing = 6;
    lblTrademark1.setLayoutData(gdLblTrademarkNote1);
    lblTrademark1.setText(resourceManager.getResourceString("ABOUT_TRADEMARK_NOTE_1"));
    lblTrademark1.setData("name","ABOUT_BOX_TRADEMARK1_TEXT");

    //Trademark Label2
    Label lblTrademark2 = new Label(parent2, SWT.NONE);
    GridData gdLblTrademarkNote2 = new GridData(GridData.HORIZONTAL_ALIGN_FILL | GridData.VERTICAL_ALIGN_FILL);
    gdLblTrademarkNote2.horizontalSpan = 5;
    grInputPane.horizontalSpacing = 6;
    // All these spacing assignments go to the one shared GridLayout, so the last values set, 6
    // horizontal and 0 vertical, are the ones the whole input pane uses.
    grInputPane.verticalSpacing = 0;
    lblTrademark2.setLayoutData(gdLblTrademarkNote2);
    lblTrademark2.setText(resourceManager.getResourceString("ABOUT_TRADEMARK_NOTE_2"));
    lblTrademark2.setData("name","ABOUT_BOX_TRADEMARK2_TEXT");

    return parent2;
  }

  @Override
  public Composite createButtonPane() {

    // Looked up once here to decide the column count and whether a readme button is added at all.
    _readMeFile = this.getReadMeFile();

    IPilzResourceManager resManager = MPNOZResourceManager.instance();
    Composite parent = new Composite(getShell(), SWT.NONE);
    GridLayout grButtonPane = new GridLayout();
    // A fourth column is needed only when the readme button will be added, so every button fits on
    // one row.
    if (_readMeFile != null)
      grButtonPane.numColumns = 4;
    else
      grButtonPane.numColumns = 3;

    grButtonPane.horizontalSpacing = 6;
    grButtonPane.verticalSpacing = 6;
    parent.setLayout(grButtonPane);


    GridData grButtons = new GridData(GridData.HORIZONTAL_ALIGN_END | GridData.VERTICAL_ALIGN_CENTER);
    parent.setLayout(grButtonPane);
    parent.setLayoutData(grButtons);

   final Button btnAbout = (Button)new PilzButton(getShell(),parent,SWT.NONE,null,null).getControl();
    GridData gdUpdateBTN = new GridData(GridData.HORIZONTAL_ALIGN_FILL);
    gdUpdateBTN.heightHint = 23;
    gdUpdateBTN.widthHint = 85;
    // Making OK the shell's default button lets Enter close the dialog.
    getShell().setDefaultButton(btnAbout);
    btnAbout.setText(resManager.getResourceString("OK"));
    btnAbout.setLayoutData(gdUpdateBTN);
    btnAbout.addSelectionListener(new SelectionAdapter() {
      public void widgetSelected(SelectionEvent event) {
        getShell().close();
      }
    });

   final Button btnLicense = (Button)new PilzButton(getShell(),parent,SWT.NONE,null,null).getControl();
    GridData gdRepairBTN = new GridData(GridData.HORIZONTAL_ALIGN_FILL);
    gdRepairBTN.heightHint = 23;
    btnLicense.setLayoutData(gdRepairBTN);
    btnLicense.setText(resManager.getResourceString("ABOUT_DIALOG_LICENSE_BUTTON"));
    btnLicense.addSelectionListener(new SelectionAdapter() {
      public void widgetSelected(SelectionEvent event) {
        MenuActions.handleLicense();
      }
    });

    final Button btnTechInfo = (Button)new PilzButton(getShell(),parent,SWT.NONE,null,null).getControl();
    btnTechInfo.setText(resManager.getResourceString("ABOUT_DIALOG_TECHINFO_BUTTON"));
    btnTechInfo.addSelectionListener(new SelectionAdapter() {
      public void widgetSelected(SelectionEvent event) {
        // Opens legal_info.html, resolved against the process working directory, in the desktop's
        // default browser; an IOException is only printed.
        try {
          java.awt.Desktop.getDesktop().browse(
              Paths.get("legal_info.html").toAbsolutePath().toUri());
        }
        catch (IOException ex) {
          ex.printStackTrace();
        }
      }
    });

    if (_readMeFile != null) {

      // The readme button is a plain SWT push button, unlike the other three buttons built through
      // the wrapper.
      final Button readMeButton = new Button(parent, SWT.PUSH);

      readMeButton.setText(resManager
        .getResourceString("GRP_ABOUT-DIALOG_VIEW_README_CAPTION"));

      readMeButton.addSelectionListener(new SelectionAdapter() {

        public void widgetSelected(SelectionEvent event)
        {
          // The readme file is looked up again when the button is clicked, using the locales as
          // they are at that moment.
          _readMeFile = MPNOZAboutBoxDialog.this.getReadMeFile();

          // Program.launch returns false when no associated program could open the file; the error
          // message then receives the absolute path as its {0} argument.
          if (!Program.launch(_readMeFile.getAbsolutePath())) {

            final MessageFormat messageFormat = new MessageFormat(resManager
              .getResourceString("GRP_ABOUT-DIALOG_FAILED_TO_OPEN_README_LINE1")
              + "\n"
              + resManager.getResourceString("GRP_ABOUT-DIALOG_FAILED_TO_OPEN_README_LINE2"));

            AppController.getInstance().openErrorDialog(
              messageFormat.format(new String[] { _readMeFile.getAbsolutePath() }));
          }
        }
      });
    }

    return parent;
  }

  final File getReadMeFile()
  {
    // Prefers a readme in the configurator language and falls back to the backup locale only when
    // none is found.
    File readMeFile = getReadMeFileForLocale(ToolLanguageManager.getInstance()
      .getConfiguratorLocale());

    if (readMeFile == null) {
      readMeFile = getReadMeFileForLocale(ToolLanguageManager.getInstance().getBackupLocale());
    }

    return readMeFile;
  }

  private File getReadMeFileForLocale(final Locale readMeLocale)
  {
    // The readme folder sits directly under the application data directory.
    final String readMeFolderPath = MPNOZApp.getPNOZmultiAppDataDir() + File.separator
      + ResourcePackUtilities.README_FOLDER_NAME;

    final File readMeFolder = new File(readMeFolderPath);

    // A missing folder, or a path that is not a directory, means no readme for any locale.
    if (!readMeFolder.isDirectory()) {
      // there is no README available / no ReadMe folder
      return null;
    }

    // iterate over all files inside the README folder and search
    // for a filename matching the EXACT(!) specified language
    for (File file : readMeFolder.listFiles()) {
      // Only the language code is compared, and case is ignored; for example, a German locale
      // matches "README_DE.pdf" whatever its country.
      if (file.getName().equalsIgnoreCase(
        "readme_" + readMeLocale.getLanguage() + ".pdf")) {
        return file;
      }
    }

    // we have found no matching file
    return null;
  }
}
