/*
 * Lets the user choose which kinds of library element the LibraryView tree shows, and applies each
 * change as soon as a check box is toggled. createControl builds the check boxes, each starting
 * from the state FilterUtil has stored. registerButtons then records them in a list and maps each
 * label to its LibraryElementType. Every toggle runs selectionListener, which keeps dependent
 * boxes consistent, turns the checked labels into element keys and passes them to applyFilters2,
 * which applies the filter, saves it and refreshes the view. The OK and Cancel buttons are
 * relabelled Apply and Defaults, and cancelPressed restores the default selection instead of
 * closing the dialog.
 */
package com.dravera.ie.pascal.library.ui.dialogs;

import com.dravera.ie.pascal.common.presentaion.dialog.PilzCustomDialog;
import com.dravera.ie.pascal.common.presentaion.layout.PilzGridLayoutFactory;
import com.dravera.ie.pascal.library.common.resources.LibraryMessages;
import com.dravera.ie.pascal.library.ui.core.LibraryViewManager;
import com.dravera.ie.pascal.library.ui.util.FilterUtil;
import com.dravera.ie.pascal.library.ui.util.LibraryElementType;
import com.dravera.ie.pascal.library.ui.views.LibraryView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IViewPart;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.forms.widgets.FormToolkit;

/**
 * Dialog used for filtering information shown in LibraryView.
 */
public class FilterDialog extends PilzCustomDialog {

  /**
   * Holder composite for the filter group, created by createFilterArea from the form toolkit.
   */
  protected Composite filterComposite;

  private Button manufacturerButton;
  private Button libraryButton;
  private Button functionsButton;
  private Button groupButton;
  /**
   * Package-visible because the anonymous selectionListener reads and sets it; Part Number is the
   * option that Show Archived and Use Case depend on.
   */
  Button partNumberButton;
  private Button deviceSetButton;
  Button showArchivedButton;
  Button useCaseButton;

  private Button applyButton;
  private Button defaultsButton;

  /**
   * Every filter check box in creation order, filled by registerButtons. It is null until the
   * controls exist, so collectSelectedElements and cancelPressed rely on createControl having run.
   */
  List buttons = null;
  /**
   * Maps each visible, localised button label to its LibraryElementType, so lookups by text depend
   * on every label being distinct.
   */
  private Map elementTypes = null;

  private final FilterUtil filterUtil = FilterUtil.getInstance();

  /**
   * Shared by all check boxes. A toggle of Show Archived, Part Number or Use Case first repairs
   * the dependent boxes, then all checked boxes are collected and applied; a null or empty result
   * applies nothing.
   */
  SelectionListener selectionListener = new SelectionListener() {
    /**
     * Sent when default selection occurs in the control.
     * 
     * @param e an event containing information about the default selection
     */
    public void widgetDefaultSelected(SelectionEvent e) {
      // nothing to do
    }

    /**
     * Sent when selection occurs in the control.
     * 
     * @param e An event containing information about the selection
     */
    public void widgetSelected(SelectionEvent e) {
      Button button = (Button) e.getSource();
      // Buttons are identified by comparing their label text, ignoring case, with the message
      // strings used to label them.
      if (button.getText().equalsIgnoreCase(
          LibraryMessages.FilterDialog_ShowArchived)
          || button.getText().equalsIgnoreCase(LibraryMessages.PartNumber)
          || button.getText().equalsIgnoreCase(
              LibraryMessages.FilterDialog_ShowUseCase)) {
        // Must run before collecting. In SWT, setSelection changes a box without sending a
        // selection event, so only the collection below picks up the boxes adjusted here.
        adjustDependentButtons(button.getText());
      }
      List filter = collectSelectedElements(button.getText());
      if (filter != null && !filter.isEmpty()) {
        applyFilters2(filter);
      }
    }

    /**
     * @param buttonName the name of button in UI
     */
    private void adjustDependentButtons(final String buttonName) {
      // Keeps the rule that Show Archived and Use Case are only checked together with Part Number:
      // checking either forces Part Number on, and unchecking Part Number clears both. For
      // example, with Part Number and Show Archived checked, unchecking Part Number also unchecks
      // Show Archived, so neither key reaches the filter.
      if (buttonName.equalsIgnoreCase(LibraryMessages.FilterDialog_ShowArchived)) {

        if (showArchivedButton.getSelection() && !partNumberButton.getSelection()) {
          partNumberButton.setSelection(true);
        }
      } else if (buttonName.equalsIgnoreCase(LibraryMessages.FilterDialog_ShowUseCase)) {

        if (useCaseButton.getSelection() && !partNumberButton.getSelection()) {
          partNumberButton.setSelection(true);
        }

      } else if (buttonName.equalsIgnoreCase(LibraryMessages.PartNumber)) {

        if (!partNumberButton.getSelection() && showArchivedButton.getSelection()) {
          showArchivedButton.setSelection(false);
        }
        if (!partNumberButton.getSelection() && useCaseButton.getSelection()) {
          useCaseButton.setSelection(false);
        }
      }
    }

    /**
     * Collect selected filters. The text of each selected button is mapped to its element key.
     * 
     * @return List of selected filters
     */
    private List collectSelectedElements(String selectedButtonText) {
      // Walks every registered button, not just the one clicked, so the result is the full current
      // selection. Manufacturer and Device Set are set checked and disabled, so their keys are
      // part of every non-empty result. Labels missing from the map are skipped.
      List result = null;
      if (buttons != null & !buttons.isEmpty()) {
        result = new ArrayList();
        for (Iterator iterator = buttons.iterator(); iterator.hasNext();) {
          final Button currentButton = (Button) iterator.next();
          if (currentButton.getSelection()) {
            String partName = getElementKey(currentButton.getText());
            if (partName != null) {
              result.add(partName);
            }
          }
        }
      }
      return result;
    }
  };

  /**
   * Constructor.
   * 
   * @param parentShell the parent shell
   */
  public FilterDialog(final Shell parentShell) {
    // Passes the page title and the dialog title through to the shared Pilz dialog base.
    super(parentShell, LibraryMessages.FilterDialog_PageTitle, LibraryMessages.FilterDialog_Title);
  }

  /**
   * Create the filter specific controls.
   * 
   * @param parent Composite
   */
  @Override
  protected void createControl(final Composite parent) {
    FormToolkit formToolkit = null;
    // The toolkit holds display resources, so the dispose listener below releases it together with
    // the composite that owns the filter area.
    formToolkit = new FormToolkit(parent.getShell().getDisplay());

    Composite verticalComposite = new Composite(parent, SWT.NONE);
    GridLayout horizontalLayout = PilzGridLayoutFactory.getGridLayoutZero();
    horizontalLayout.marginWidth = 0;
    horizontalLayout.marginHeight = 0;

    verticalComposite.setLayout(horizontalLayout);
    verticalComposite.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
    final FormToolkit toolkitToDispose = formToolkit;
    verticalComposite.addDisposeListener(new DisposeListener() {
      public void widgetDisposed(DisposeEvent e) {
        toolkitToDispose.dispose();
      }
    });

    createFilterArea(verticalComposite, formToolkit);
    setMessage(LibraryMessages.FilterDialog_Description, 3);

    setHelpAvailable(false);

  }

  /**
   * Creates the area where filter selections can be made.
   * 
   * @param formToolkit the form toolkit
   * @param parent Composite
   */
  protected void createFilterArea(final Composite parent, final FormToolkit formToolkit) {
    filterComposite = formToolkit.createComposite(parent);
    GridLayout horizontalLayout = PilzGridLayoutFactory.getGridLayoutZero();
    filterComposite.setLayout(horizontalLayout);

    // create buttons
    createFilterButtons(filterComposite, formToolkit);

    // Registration must follow creation, because it reads each button's final label to key the
    // element map.
    registerButtons();
  }

  private void createFilterButtons(final Composite filterComposite, final FormToolkit formToolkit) {
    // A one-column wrapper holds a three-column group, so the eight check boxes fall into rows of
    // three, three and two.
    Composite radioGroup = formToolkit.createComposite(filterComposite, SWT.WRAP);

    // Create a GridLayout with one column
    GridLayout gridLayout = new GridLayout();
    gridLayout.numColumns = 1;
    gridLayout.marginWidth = 0;
    gridLayout.marginHeight = 0;

    radioGroup.setLayout(gridLayout);

    GridData gridData = new GridData();
    gridData.horizontalAlignment = GridData.FILL;
    gridData.horizontalSpan = 1;

    Group filterGroup = new Group(radioGroup, SWT.NONE);
    GridLayout horizontalLayout = PilzGridLayoutFactory.getGridLayoutForPilzStandard();
    horizontalLayout.numColumns = 3;
    filterGroup.setLayout(horizontalLayout);
    filterGroup.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
    
    // Manufacturer is fixed on and disabled: it is always part of the filter, and the user cannot
    // change it.
    manufacturerButton = new Button(filterGroup, SWT.CHECK);
    setButtonLabel(manufacturerButton, LibraryMessages.Manufacturer);
    manufacturerButton.setSelection(true);
    manufacturerButton.setEnabled(false);
    manufacturerButton.addSelectionListener(selectionListener);

    libraryButton = new Button(filterGroup, SWT.CHECK);
    setButtonLabel(libraryButton, LibraryMessages.Library);
    // Each changeable box starts from the stored state that FilterUtil reports for its element
    // type's string key.
    libraryButton.setSelection(filterUtil.isEnabled(LibraryElementType.LibraryInformation
        .toString()));
    libraryButton.addSelectionListener(selectionListener);

    functionsButton = new Button(filterGroup, SWT.CHECK);
    setButtonLabel(functionsButton, LibraryMessages.Functions);
    functionsButton.setSelection(filterUtil.isEnabled(LibraryElementType.FunctionElement.toString()));
    functionsButton.addSelectionListener(selectionListener);

    groupButton = new Button(filterGroup, SWT.CHECK);
    setButtonLabel(groupButton, LibraryMessages.Group);
    groupButton.setSelection(filterUtil.isEnabled(LibraryElementType.Group.toString()));
    groupButton.addSelectionListener(selectionListener);

    // Device Set, like Manufacturer, is forced on and disabled.
    deviceSetButton = new Button(filterGroup, SWT.CHECK);
    setButtonLabel(deviceSetButton, LibraryMessages.DeviceSet);
    deviceSetButton.setSelection(true);
    deviceSetButton.setEnabled(false);
    deviceSetButton.addSelectionListener(selectionListener);

    partNumberButton = new Button(filterGroup, SWT.CHECK);
    setButtonLabel(partNumberButton, LibraryMessages.PartNumber);
    partNumberButton.setSelection(filterUtil.isEnabled(LibraryElementType.PartNumber.toString()));
    partNumberButton.addSelectionListener(selectionListener);

    showArchivedButton = new Button(filterGroup, SWT.CHECK);
    setButtonLabel(showArchivedButton, LibraryMessages.FilterDialog_ShowArchived);
    showArchivedButton.setSelection(filterUtil.isEnabled(LibraryElementType.ShowArchive.toString()));
    showArchivedButton.addSelectionListener(selectionListener);
    
    useCaseButton = new Button(filterGroup, SWT.CHECK);
    setButtonLabel(useCaseButton, LibraryMessages.FilterDialog_ShowUseCase);
    useCaseButton.setSelection(filterUtil.isEnabled(LibraryElementType.UseCase.toString()));
    useCaseButton.addSelectionListener(selectionListener);

  }

  /**
   * Registers all filter buttons and maps their labels to element types.
   */
  private void registerButtons() {
    // register all button for later use
    buttons = new ArrayList();
    // Both collections are rebuilt from scratch here, and getElementKey reads the map that this
    // method fills.
    elementTypes = new HashMap();

    buttons.add(this.manufacturerButton);
    elementTypes.put(manufacturerButton.getText(), LibraryElementType.ManufacturerElement);

    buttons.add(this.libraryButton);
    elementTypes.put(libraryButton.getText(), LibraryElementType.LibraryInformation);

    buttons.add(this.functionsButton);
    elementTypes.put(functionsButton.getText(), LibraryElementType.FunctionElement);

    buttons.add(this.groupButton);
    elementTypes.put(groupButton.getText(), LibraryElementType.Group);

    buttons.add(this.deviceSetButton);
    elementTypes.put(deviceSetButton.getText(), LibraryElementType.DeviceSetElement);

    buttons.add(this.partNumberButton);
    elementTypes.put(partNumberButton.getText(), LibraryElementType.PartNumber);

    buttons.add(this.showArchivedButton);
    elementTypes.put(showArchivedButton.getText(), LibraryElementType.ShowArchive);

    buttons.add(this.useCaseButton);
    elementTypes.put(useCaseButton.getText(), LibraryElementType.UseCase);
  }

  /**
   * Apply filters to the shown tree and store them in the preferences.
   * 
   * @param filters the element keys to filter by
   */
  private void applyFilters2(final List filters) {
    // Copying into a String array requires every list element to be a String, which holds for
    // getElementKey results. The same array is both applied and saved.
    Object[] filterTypes = filters.toArray();
    String[] filterElements = new String[filterTypes.length];
    System.arraycopy(filterTypes, 0, filterElements, 0, filterTypes.length);

    // The filter is applied first. The view lookup by id finds the view only if it is open in the
    // active page; otherwise the filter is still applied and saved, but nothing is refreshed.
    LibraryViewManager.getInstance().applyFilters(filterElements);
    // get the library view
    IViewPart viewPart = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage()
        .findView("com.dravera.ie.pascal.library.ui.views.LibraryView");
    filterUtil.savePreferenceFilters(filterElements);

    // refresh treeviewer
    if (viewPart != null) {
      LibraryView libView = (LibraryView) viewPart;
      libView.refresh();
    }

    // Checks again whether the new selection differs from the defaults, which sets whether the
    // Defaults button is enabled.
    updateDefaultsButton();

  }

  /**
   * Sets the label for a button.
   * 
   * @param button
   * @param label
   */
  private void setButtonLabel(Button button, final String label) {
    button.setText(label);
  }

  /**
   * Return the initial size of the dialog.
   * 
   * @return a Point value encoding the size of the dialog
   */
  public Point getInitialSize() {
    // Fixed starting size of 410 by 300 pixels.
    return new Point(410, 300);
  }

  /**
   * Defaults button has been pressed. Restores the default filter selection.
   * 
   * @see org.eclipse.jface.dialogs.Dialog#cancelPressed()
   */
  @Override
  protected void cancelPressed() {
    // The default state is every box checked except Use Case, the same state that
    // updateDefaultsButton treats as default. There is no super call, so pressing Defaults leaves
    // the dialog open.
    for (Iterator iterator = buttons.iterator(); iterator.hasNext();) {
      Button button = (Button) iterator.next();
      if (button.getText().equalsIgnoreCase(LibraryMessages.FilterDialog_ShowUseCase)) {
        button.setSelection(false);
      } else if (!button.getSelection()) {
        button.setSelection(true);
      }

    }
    // Applies a fixed list of seven keys rather than reading the boxes. The list leaves out Use
    // Case, which matches the boxes just set.
    applyFilters2(getSelectedFilters());
    defaultsButton.setEnabled(false);

  }

  /**
   * Get the internal, language independent element key. If no key is found, null is returned. The
   * key is used as filter information and as unique characteristic.
   * 
   * @param name the name of searched key
   * @return the element's key or null
   */
  private String getElementKey(final String name) {
    // Returns the enum's string form, the language-independent key used both for filtering and in
    // the stored preferences. It is null for unknown labels, or before registerButtons has run.
    if (elementTypes != null && !elementTypes.isEmpty() && elementTypes.get(name) != null) {
      return ((LibraryElementType) elementTypes.get(name)).toString();
    }
    return null;
  }

  /**
   * Looks up keys by the same message strings that label the buttons, so each lookup finds an
   * entry in the map built by registerButtons.
   */
  private List getSelectedFilters() {
    List selectedFilters = new ArrayList();

    selectedFilters.add(getElementKey(LibraryMessages.Manufacturer));
    selectedFilters.add(getElementKey(LibraryMessages.Library));
    selectedFilters.add(getElementKey(LibraryMessages.Functions));
    selectedFilters.add(getElementKey(LibraryMessages.Group));
    selectedFilters.add(getElementKey(LibraryMessages.DeviceSet));
    selectedFilters.add(getElementKey(LibraryMessages.PartNumber));
    selectedFilters.add(getElementKey(LibraryMessages.FilterDialog_ShowArchived));
    
    return selectedFilters;

  }

  /**
   * Create apply and defaults buttons in button bar.
   * 
   * @param parent the parent composite
   */
  @Override
  protected void createButtonsForButtonBar(final Composite parent) {
    // create OK and Cancel buttons by default
    super.createButtonsForButtonBar(parent);

    // The inherited OK button is reused as Apply and Cancel as Defaults, so their presses arrive
    // in okPressed and cancelPressed.
    applyButton = getButton(IDialogConstants.OK_ID);
    applyButton.setText(LibraryMessages.FilterDialog_ApplyButton);

    defaultsButton = getButton(IDialogConstants.CANCEL_ID);
    defaultsButton.setText(LibraryMessages.FilterDialog_DefaultsButton);

    // updateDefaultsButton reads every check box, so this requires the filter area to have been
    // built first.
    updateDefaultsButton();

  }

  private void updateDefaultsButton() {
    boolean enabled = true;

    // Defaults is disabled only in the default state: all seven other boxes checked and Use Case
    // unchecked. For example, checking Use Case alone makes this condition false, which enables
    // the button.
    if (this.manufacturerButton.getSelection()
        && this.deviceSetButton.getSelection()
        && this.functionsButton.getSelection()
        && this.groupButton.getSelection()
        && this.partNumberButton.getSelection()
        && this.showArchivedButton.getSelection()
        && this.libraryButton.getSelection()
        && !this.useCaseButton.getSelection()) {

      enabled = false;
    }
    defaultsButton.setEnabled(enabled);

  }
}
