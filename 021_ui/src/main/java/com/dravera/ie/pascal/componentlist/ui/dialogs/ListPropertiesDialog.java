/*
 * Provides a dialog for editing a component list's name, description, version and author, working
 * on either a copy of an existing list or a new list filled with defaults. The constructor
 * prepares this working list. createPilzDialogArea builds a two-column form seeded from the list
 * and wires every editable field's modify listener to validatePage. createContents runs one
 * validation pass once the widgets exist. validatePage checks the fields in a fixed order, writes
 * each accepted value back into the working list, and getConfiguredList hands that list out.
 */
package com.dravera.ie.pascal.componentlist.ui.dialogs;

import com.dravera.ie.pascal.common.presentaion.dialog.PilzTitleAreaDialog;
import com.dravera.ie.pascal.common.presentaion.layout.PilzGridLayoutFactory;
import com.dravera.ie.pascal.common.resources.CommonMessages;
import com.dravera.ie.pascal.componentlist.ComponentList;
import com.dravera.ie.pascal.componentlist.ComponentListFactory;
import com.dravera.ie.pascal.componentlist.ComponentListVersion;
import com.dravera.ie.pascal.componentlist.ListFolder;
import com.dravera.ie.pascal.componentlist.ui.dialogs.validator.ComponentListDialogValidator;
import com.dravera.ie.pascal.help.PAScalHelpHandler;

import java.text.DateFormat;

import org.eclipse.emf.ecore.util.EcoreUtil;
import org.eclipse.jface.dialogs.IMessageProvider;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.HelpEvent;
import org.eclipse.swt.events.HelpListener;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

public class ListPropertiesDialog extends PilzTitleAreaDialog {
  /**
   * Appended to every label text so that each label reads as "Name: " and the like.
   */
  private static final String LABEL_SEPARATOR = ": ";	//$NON-NLS-1$

  public static final String DEFAULT_VERSION = "1.0.0";		//$NON-NLS-1$

  /**
   * For an existing list this is an EcoreUtil copy, so every edit made while typing lands on the
   * copy and never on the list that was passed in.
   */
  private ComponentList componentList;
  private final ListFolder parentFolder;

  /**
   * Passed to the name validator so that the list's own current name is not counted as a clash;
   * null for a new list, which makes any same-named list in the folder a clash.
   */
  private String originalName;

  /**
   * Also decides whether the read-only created and modified rows are added to the form.
   */
  private boolean editingExisting = false;

  private Text nameText;
  private Text descriptionText;
  private Text versionText;
  private Text authorText;
  private Text createdText;
  private Text modifiedText;

  public ListPropertiesDialog(Shell parentShell, String title, ComponentList preselectedList, ListFolder parentFolder) {
    super(parentShell, CommonMessages.ImportListDialog_Preselected_List_Header, title);

    if (preselectedList != null) {
      this.componentList = EcoreUtil.copy(preselectedList);
      this.editingExisting = true;

      originalName = componentList.getName();
    } else {
      this.componentList = ComponentListFactory.eINSTANCE.createComponentList();
      // A new list starts with the default version, the name of the operating-system user as
      // author, and the newest format version.
      this.componentList.setVersion(DEFAULT_VERSION);
      this.componentList.setAuthor(System.getProperty("user.name")); //$NON-NLS-1$
      this.componentList.setFormatVersion(ComponentListVersion.LATEST_COMPONENTLIST_VERSION);

      originalName = null;
    }

    this.parentFolder = parentFolder;
  }

  @Override
  protected Control createContents(Composite parent) {
    Control contents = super.createContents(parent);

    // The first validation pass sets the page-complete state and pushes the seeded field values
    // into the model before the user types anything.
    validatePage();
    setErrorMessage(null);

    parent.addHelpListener(new HelpListener() {
      public void helpRequested(HelpEvent e) {
        PAScalHelpHandler.getInstance().launchContextSensitiveHelp("DIA_COMPONENT_LIST_PROPERTIES"); //$NON-NLS-1$
      }
    });

    return contents;
  }

  /**
   * Each validator first resets page-complete to true, so the early returns are what keep a
   * failure visible. Without them a later field that passes would set the flag back to true. A
   * field after the first failing one is neither checked nor written to the model.
   */
  protected void validatePage() {
    validateName();

    if (!getPageComplete()) {
      return;
    }

    validateDescription();

    if (!getPageComplete()) {
      return;
    }

    validateVersion();

    if (!getPageComplete()) {
      return;
    }

    validateAuthor();
  }

  private void validateName() {
    setPageComplete(true);

    // The widget is null until createPilzDialogArea has run; the check then passes without
    // touching the model.
    if (nameText == null) {
      return;
    }

    String name = nameText.getText().trim();

    // An empty name is reported at INFORMATION level rather than ERROR, so a new list opens with a
    // prompt instead of an error, though the page stays incomplete.
    if (name == null || name.length() == 0) {
      setMessage(CommonMessages.GenericComponentTypeDialog_Name + CommonMessages.Common__must_be_filled_, IMessageProvider.INFORMATION);
      setPageComplete(false);
      return;
    }

    // The limit of 40 matches the text limit set on the name widget.
    if (name.length() > 40) {
      setMessage(CommonMessages.GenericComponentTypeDialog_Name + CommonMessages.Common__must_not_be_greater_than_ + 40, IMessageProvider.ERROR);
      setPageComplete(false);
      return;
    }

    // Example: when editing list "A" in a folder holding "A" and "B", typing "A" matches "A" but
    // equals originalName, so it is accepted; typing "B" matches "B" and differs from
    // originalName, so it is rejected.
    if (!ComponentListDialogValidator.validateListName(name, originalName, parentFolder)) {
      setMessage(CommonMessages.ComponentGroupProperties_This_name_is_already_in_use, IMessageProvider.ERROR);
      setPageComplete(false);
      return;
    }

    // The name is written to the model only after all three checks pass, so a rejected name leaves
    // the last accepted one in place.
    componentList.setName(name);
  }

  private void validateDescription() {
    setPageComplete(true);

    if (descriptionText == null) {
      return;
    }

    String description = descriptionText.getText().trim();

    // 500 characters, the same as the description widget's text limit.
    if (description.length() > 500) {
      setMessage(CommonMessages.PreselectedListProperties_Description + CommonMessages.Common__must_not_be_greater_than_ + 500, IMessageProvider.ERROR);
      setPageComplete(false);
      return;
    }

    componentList.setDescription(description);
  }

  private void validateVersion() {
    setPageComplete(true);

    if (versionText == null) {
      return;
    }

    String version = versionText.getText().trim();

    if (version.length() > 40) {
      setMessage(CommonMessages.PreselectedListProperties_Version + CommonMessages.Common__must_not_be_greater_than_ + 500, IMessageProvider.ERROR);
      setPageComplete(false);
      return;
    }

    componentList.setVersion(version);
  }

  private void validateAuthor() {
    setPageComplete(true);

    if (authorText == null) {
      return;
    }

    String author = authorText.getText().trim();

    if (author.length() > 40) {
      setMessage(CommonMessages.PreselectedListProperties_Author + CommonMessages.Common__must_not_be_greater_than_ + 500, IMessageProvider.ERROR);
      setPageComplete(false);
      return;
    }

    componentList.setAuthor(author);
  }

  @Override
  protected Control createPilzDialogArea(Composite parent) {
    Composite composite = new Composite(parent, SWT.NONE);
    composite.setLayoutData(new GridData(GridData.FILL_BOTH));
    // Two columns give each row a label on the left and its field on the right.
    GridLayout layout = PilzGridLayoutFactory.getGridLayoutForPilzStandard();
    layout.numColumns = 2;
    composite.setLayout(layout);

    Label nameLabel = new Label(composite, SWT.CENTER);
    nameLabel.setText(CommonMessages.GenericComponentTypeDialog__Name + (LABEL_SEPARATOR));

    nameText = new Text(composite, SWT.BORDER | SWT.SINGLE);
    String name = componentList.getName();

    // A name the model has not set is shown as an empty field, which then fails the must-be-filled
    // check.
    if (name == null) {
      name = ""; //$NON-NLS-1$
    }

    nameText.setText(name);
    // Selecting the whole name means the first keystroke replaces it.
    nameText.setSelection(0, name.length());
    nameText.setTextLimit(40);
    // Every keystroke revalidates the whole page and writes each passing value straight into the
    // working list.
    nameText.addModifyListener(new ModifyListener() {
      public void modifyText(ModifyEvent e) {
        validatePage();
      }
    });
    nameText.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));

    Label descriptionLabel = new Label(composite, SWT.TOP);
    descriptionLabel.setText(CommonMessages.PreselectedListProperties_Description + (LABEL_SEPARATOR));

    descriptionText = new Text(composite, SWT.BORDER | SWT.MULTI | SWT.V_SCROLL | SWT.WRAP);
    String description = componentList.getDescription();

    if (description == null) {
      description = ""; //$NON-NLS-1$
    }

    descriptionText.setText(description);
    descriptionText.setTextLimit(500);
    descriptionText.addModifyListener(new ModifyListener() {
      public void modifyText(ModifyEvent e) {
        validatePage();
      }
    });

    GridData d = new GridData(GridData.FILL_BOTH);
    // Sets a preferred width of 300 for the description box.
    d.widthHint = 300;
    descriptionText.setLayoutData(d);

    Label versionLabel = new Label(composite, SWT.CENTER);
    versionLabel.setText(CommonMessages.PreselectedListProperties_Version + (LABEL_SEPARATOR));

    versionText = new Text(composite, SWT.BORDER | SWT.SINGLE);
    String version = componentList.getVersion();

    if (version == null) {
      version = ""; //$NON-NLS-1$
    }

    versionText.setText(version);
    versionText.setTextLimit(40);
    versionText.addModifyListener(new ModifyListener() {
      public void modifyText(ModifyEvent e) {
        validatePage();
      }
    });
    versionText.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));

    Label authorLabel = new Label(composite, SWT.CENTER);
    authorLabel.setText(CommonMessages.PreselectedListProperties_Author + (LABEL_SEPARATOR));

    authorText = new Text(composite, SWT.BORDER | SWT.SINGLE);
    String author = componentList.getAuthor();

    if (author == null) {
      author = ""; //$NON-NLS-1$
    }

    authorText.setText(author);
    authorText.setTextLimit(40);
    authorText.addModifyListener(new ModifyListener() {
      public void modifyText(ModifyEvent e) {
        validatePage();
      }
    });
    authorText.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));

    // Created and modified rows exist only for an existing list. They are read-only, so edits to
    // them never reach the model.
    if (editingExisting) {
      Label createdLabel = new Label(composite, SWT.CENTER);
      createdLabel.setText(CommonMessages.PreselectedListProperties_Created_At + (LABEL_SEPARATOR));

      createdText = new Text(composite, SWT.BORDER | SWT.SINGLE | SWT.READ_ONLY);
      // Formatted using the default locale's date-time style.
      String creationDate = DateFormat.getDateTimeInstance().format(componentList.getCreationDate());

      if (creationDate == null) {
        creationDate = ""; //$NON-NLS-1$
      }

      createdText.setText(creationDate);
      createdText.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));

      Label modifiedLabel = new Label(composite, SWT.CENTER);
      modifiedLabel.setText(CommonMessages.PreselectedListProperties_Last_Modified + (LABEL_SEPARATOR));

      modifiedText = new Text(composite, SWT.BORDER | SWT.SINGLE | SWT.READ_ONLY);
      String modificationDate = DateFormat.getDateTimeInstance().format(componentList.getModificationDate());

      if (modificationDate == null) {
        modificationDate = ""; //$NON-NLS-1$
      }

      modifiedText.setText(modificationDate);
      modifiedText.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
    }

    return composite;
  }

  /**
   * Returns the working list with the last accepted value of each field; a field whose current
   * text failed validation keeps its earlier value here.
   */
  public ComponentList getConfiguredList() {
    return componentList;
  }

}
