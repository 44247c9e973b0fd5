package com.dravera.ie.mpnoz.gui.dialogs.application.languageManager;

import com.dravera.ie.common.gui.AppController;
import com.dravera.ie.common.resources.IPilzResourceManager;
import com.dravera.ie.common.states.PilzStateManager;
import com.dravera.ie.mpnoz.gui.framework.MPNOZFrame;
import com.dravera.ie.mpnoz.gui.util.PNOZGUIUtil;
import com.dravera.ie.mpnoz.gui.util.images.IconManager;
import com.dravera.ie.mpnoz.model.translation.ptf.ProjectLanguageManager;
import com.dravera.ie.mpnoz.model.language2.TextFileConstants;
import com.dravera.ie.mpnoz.model.language2.TextImportLog;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import java.io.File;
import java.text.MessageFormat;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;

/**
 * This class is the composite that displays the import section of the project language manager. This will allow the user
 * to choose a text file to import into a project or to view the progress of that operation.
 */
public class ImportComposite extends Composite {

  /**
   * Reference to the resource manager.
   */
  private final IPilzResourceManager _res = MPNOZResourceManager.instance();
  /**
   * The Project Language Manager model.
   */
  private final ProjectLanguageManager _controller;
  /**
   * The status image.
   */
  private Label _statusImage;
  /**
   * The status message label.
   */
  private Label _statusLabel;
  /**
   * The import file widget.
   */
  private Text _importFile;
  /**
   * The import button.
   */
  Button _importButton;

  /**
   * Used to determine whether a ptf file has been selected.
   */
  boolean _fileSelected;

  /**
   * The current status.
   * 
   */
  private int _status;

  /**
   * Retrieves the current status of the composite.
   * 
   * @return The current status of the composite.
   */
  public int getStatus() {
    return _status;
  }

  /**
   * Validating import of a text file.
   */
  public static final int VALIDATING = 0;

  /**
   * Successful import of a text file.
   */
  public static final int SUCCESS = 1;

  /**
   * Failed import of a text file.
   */
  public static final int FAILED = 2;
  /**
   * Unsaved import of a text file.
   */
  public static final int UNSAVED = 3;

  /**
   * Constructor.
   * 
   * @param parent
   *          The parent composite.
   * @param controller
   *          The Project Language Manager model.
   */
  public ImportComposite(final Composite parent, ProjectLanguageManager controller) {
    super(parent, SWT.NONE);

    // Apply the layout and grid data to composite
    setLayout(new GridLayout());
    setLayoutData(new GridData(GridData.FILL_BOTH));

    _controller = controller;

    _fileSelected = false;
    // Setup the composite.
    setup();
    // Import always starts disabled, whatever setup did. It is enabled only after a file is chosen
    // through Browse while the project is saved.
    _importButton.setEnabled(false);
  }

  /**
   * Runs the necessary steps to set up the composite with associated controls.
   */
  public void setup() {
    // Setup group widget.
    final Group group = new Group(this, SWT.NONE);
    GridLayout groupLayout = new GridLayout();
    groupLayout.numColumns = 3;
    group.setLayout(groupLayout);
    group.setLayoutData(new GridData(GridData.FILL_BOTH));
    group.setText(_res.getResourceString("IMPORT_GROUP_TITLE"));

    // Setup import file label and text field.
    final Label importFileLabel = new Label(group, SWT.NONE);
    importFileLabel.setText(_res.getResourceString("IMPORT_FILE"));
    GridData importFileData = new GridData(GridData.HORIZONTAL_ALIGN_FILL | GridData.GRAB_HORIZONTAL);
    importFileData.widthHint = 200;
    _importFile = new Text(group, SWT.BORDER | SWT.READ_ONLY);
    _importFile.setLayoutData(importFileData);

    _importFile.setData("name", "PROJ_LANG_MANAGER_IMPORT_FILE_TEXT");

    // Setup import browse button.
    final Button importBrowse = new Button(group, SWT.PUSH);
    importBrowse.setText(PNOZGUIUtil.formatSWTMnemonic(_res.getResourceString("BROWSE"),
        _res.getResourceChar("BROWSE_MNEMONIC")));
    importBrowse.addSelectionListener(new BrowseButtonListener(this));

    GridData importBrowseData = new GridData();
    importBrowseData.widthHint = 85;
    importBrowse.setLayoutData(importBrowseData);

    importBrowse.setData("name", "PROJ_LANG_MANAGER_BROWSE_BUTTON");

    // Setup status panel.
    GridData fillAll = new GridData();
    fillAll.horizontalSpan = 3;
    fillAll.verticalIndent = 5;
    final Composite statPanel = new Composite(group, SWT.NONE);
    GridLayout statPanelLayout = new GridLayout();
    statPanelLayout.numColumns = 2;

    GridData statPanelData = new GridData(GridData.VERTICAL_ALIGN_END | GridData.HORIZONTAL_ALIGN_FILL
        | GridData.GRAB_HORIZONTAL | GridData.GRAB_VERTICAL);
    statPanelData.horizontalSpan = 2;
    statPanel.setLayout(statPanelLayout);
    statPanel.setLayoutData(statPanelData);

    // Setup Status image.
    GridData statImgLabelData = new GridData(GridData.VERTICAL_ALIGN_END | GridData.GRAB_VERTICAL);
    statImgLabelData.widthHint = 13;
    _statusImage = new Label(statPanel, SWT.NONE);
    _statusImage.setLayoutData(statImgLabelData);

    // Setup status message label.
    _statusLabel = new Label(statPanel, SWT.NONE);
    GridData statLabelData = new GridData(GridData.VERTICAL_ALIGN_END | GridData.HORIZONTAL_ALIGN_BEGINNING
        | GridData.HORIZONTAL_ALIGN_FILL | GridData.GRAB_HORIZONTAL | GridData.GRAB_VERTICAL);
    _statusLabel.setLayoutData(statLabelData);

    _statusLabel.setData("name", "PROJ_LANG_MANAGER_STATUS_MSG");

    // Setup import button.
    _importButton = new Button(group, SWT.PUSH);
    _importButton.setText(PNOZGUIUtil.formatSWTMnemonic(_res.getResourceString("IMPORT"),
        _res.getResourceChar("IMPORT_MNEMONIC")));
    _importButton.setLayoutData(new GridData(GridData.VERTICAL_ALIGN_END | GridData.HORIZONTAL_ALIGN_END
        | GridData.GRAB_VERTICAL));

    _importButton.setData("name", "PROJ_LANG_MANAGER_IMPORT_BUTTON");

    ((GridData) _importButton.getLayoutData()).widthHint = 85;
    _importButton.addSelectionListener(new ImportBtnSelectionListener(this));

    // check if the project is saved to disable the Import button
    if (!isProjectSaved()) {
      // An unsaved project shows the SAVE_BEFORE_IMPORT message, and the file field is left empty.
      setStatus(UNSAVED);
      _importButton.setEnabled(false);
    } else {
      // Pre-fills the field with the export directory. The button still stays disabled until
      // Browse picks a file.
      _importFile.setText(_controller.getLanguageDialog().getExportComp().getExportDir());
    }

    // disable the file selection for these user states
    final PilzStateManager pilzStateManager = PilzStateManager.getSoleInstance();

    // In these states Browse is disabled. Since performBrowse is the only shown path that sets
    // _fileSelected, neither this class nor TextsSelectionListener enables Import.
    if (pilzStateManager.getState("LEVEL_3").getState() || pilzStateManager.getState("LEVEL_2").getState()
        || pilzStateManager.getState("CERTIFIED").getState()) {

      importBrowse.setEnabled(false);
      _importFile.setEnabled(false);
      importFileLabel.setEnabled(false);
    }
  }

  /**
   * Checks if the project is saved to enable the Import button.
   * 
   * @return true if the project is saved, false otherwise.
   * 
   */

  final boolean isProjectSaved() {
    // A project counts as saved once its project name is set.
    if (MPNOZFrame.getInstance().getMiddleInterface().getProject().isProjectNameSet()) {
      return true;
    }
    return false;
  }

  /**
   * This method sets the status image and status message based on the state of the import file
   * 
   * @param status
   *          The status (i.e. VALIDATING, SUCCESS, FAILED or UNSAVED).
   */
  public void setStatus(final int status) {

    // The value is stored even when it is not one of the four constants. In that case the image
    // and label are left unchanged.
    _status = status;

    if (status == VALIDATING) {
      _statusImage.setImage(IconManager.getInstance().getImageIcon("images/problem_information.png"));
      _statusLabel.setText(_res.getResourceString("IMPORT_PTF_VALIDATING"));
    }

    if (status == SUCCESS) {
      // SUCCESS uses the same information icon as VALIDATING; only the message text differs.
      final Image successImage = IconManager.getInstance().getImageIcon("images/problem_information.png");
      _statusImage.setImage(successImage);
      _statusLabel.setText(_res.getResourceString("IMPORT_PTF_SUCCESSFUL"));

    }

    if (status == FAILED) {

      _statusImage.setImage(IconManager.getInstance().getImageIcon("images/problem_error.png"));
      _statusLabel.setText(_res.getResourceString("IMPORT_PTF_FAILED"));
    }

    if (status == UNSAVED) {
      _statusImage.setImage(IconManager.getInstance().getImageIcon("images/problem_error.png"));
      _statusLabel.setText(_res.getResourceString("SAVE_BEFORE_IMPORT"));
    }
  }

  /**
   * This method will be invoked from the import button listener. Responds to the import button click event.
   */
  final void performImport() {
    String _fileLoc = _importFile.getText();

    if (!_fileLoc.equals(null)) {
      // The check is case-sensitive, so ".TXT" is rejected. A rejected file only prints a message,
      // and the status is not changed.
      if (_fileLoc.endsWith(".txt")) {

        // The progress dialog opens at the status panel's location in display coordinates.
        // closeBar below closes it after either outcome.
        new ImportProgressDialog(this, _statusLabel, null, this.getShell().toDisplay(_statusLabel.getParent().getLocation()));
        // the import process
        if (_controller.startImport(this, _fileLoc)) {

          // Set directly rather than through setStatus, so the status image and label are not
          // updated here.
          _status = ImportComposite.SUCCESS;
          _controller.getLanguageDialog().updateData();
          // The result is recorded before the log is written. The notification appears only when
          // writing succeeds and a path is available.
          TextImportLog.addResult(true);
          if (TextImportLog.writeLogFile()) {
            final String logPath = TextImportLog.getLogFilePath();

            if (logPath != null) {
              final String notification = _res.getResourceString("TRANSLATION_IMPORT_LOG_NOTIFICATION")
                  + "\n";

              // {0} in the resource text becomes logPath. Single quotes in that text act as
              // MessageFormat quoting.
              final MessageFormat mf = new MessageFormat(notification);

              AppController.getInstance().openInfoDialog(mf.format(new Object[] { logPath }));
            }
          }

        } else {
          _status = ImportComposite.FAILED;

          TextImportLog.addResult(false);
          if (TextImportLog.writeLogFile()) {
            final String logPath = TextImportLog.getLogFilePath();
            if (logPath != null) {
              final String notification = _res.getResourceString("TRANSLATION_IMPORT_LOG_NOTIFICATION")
                  + "\n";

              final MessageFormat mf = new MessageFormat(notification);

              AppController.getInstance().openInfoDialog(mf.format(new Object[] { logPath }));
            }
          }
        }

        ImportProgressDialog.closeBar();
      } else {
        System.out.println("please choose a PTF file for import");
      }
    }
    // Focus moves to the parent after every attempt, including rejected files.
    final Composite parent = this.getParent();
    parent.forceFocus();

  }

  /**
   * Update the info on the composite.
   */
  public void updateData() {}

  /**
   * This method will be invoked from the browse button listener. Responds to the browse button click event.
   */
  final void performBrowse() {
    String projectName = MPNOZFrame.getInstance().getMiddleInterface().getProject()
        .getProjectName();

    // The project name is treated as a file path. The dialog starts in a "Translations" folder
    // beside it, e.g. "/work/demo/plant" gives "/work/demo/Translations".
    File templateFile = new File(projectName);
    String templatesDirectory = templateFile.getParent() + File.separator
        + "Translations";

    FileDialog dialog = new FileDialog(getShell(), SWT.OPEN);

    dialog.setFilterNames(TextFileConstants.TXT_FILTERS);
    dialog.setFilterExtensions(TextFileConstants.TXT_FILTERS_ALT);
    dialog.setFilterPath(templatesDirectory);
    // Null when the user cancels, which leaves the field and the button as they were.
    String filename = dialog.open();
    if (filename != null) {
      // A file chosen while the project is unsaved is ignored.
      if (isProjectSaved()) {
        _importFile.setText(filename);
        _fileSelected = true;
        _importButton.setEnabled(true);
      }

    }
  }
}
