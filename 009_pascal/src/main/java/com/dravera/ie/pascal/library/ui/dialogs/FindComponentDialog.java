/*
 * Searches the LibraryView tree for text typed into a combo that remembers earlier searches, and
 * steps through the matches. The Find button runs searchMatch. It starts a fresh QuickFind search
 * when the text differs from lastSearchText, ignoring case; otherwise it moves to the next match.
 * Choosing an entry from the history list searches straight away, and F3 in the combo also moves
 * to the next match. Both search paths locate the view by id, report a missing result through a
 * shared status line item and record lastSearchText, while key releases keep Find enabled only
 * while text is present.
 */
package com.dravera.ie.pascal.library.ui.dialogs;

import com.dravera.ie.pascal.common.presentaion.dialog.PilzCustomDialog;
import com.dravera.ie.pascal.common.presentaion.layout.PilzGridLayoutFactory;
import com.dravera.ie.pascal.common.presentaion.statusLine.StatusLineContributionItem;
import com.dravera.ie.pascal.common.resources.CommonMessages;
import com.dravera.ie.pascal.help.PAScalHelpHandler;
import com.dravera.ie.pascal.library.ui.dialogs.provider.HistoryContentProvider;
import com.dravera.ie.pascal.library.ui.search.QuickFind;
import com.dravera.ie.pascal.library.ui.views.LibraryView;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.IStatusLineManager;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.viewers.ArrayContentProvider;
import org.eclipse.jface.viewers.ComboViewer;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CCombo;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.events.HelpEvent;
import org.eclipse.swt.events.HelpListener;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.events.KeyListener;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IViewPart;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.forms.widgets.FormToolkit;
import org.eclipse.ui.forms.widgets.TableWrapLayout;
import org.eclipse.ui.help.IWorkbenchHelpSystem;

/**
 * Dialog used for searching components shown in LibraryView.
 */
public class FindComponentDialog extends PilzCustomDialog {

  /**
   * The dialog's OK button, labelled as the search action. It is created disabled and switched on
   * and off by updateFindButton.
   */
  public Button _button_find;

  CCombo   searchCombo;

  /**
   * Shows the stored history entries in the drop-down of searchCombo.
   */
  ComboViewer comboViewer;
  private HistoryContentProvider historyProvider;
  /**
   * Holds the current search result and its position, shared by searchMatch, the history selection
   * and F3.
   */
  QuickFind  quickFind;
  /**
   * Status line item found by id during the last search. It is null until a search has run, which
   * cancelPressed and updateFindButton check.
   */
  StatusLineContributionItem statusItem;

  /**
   * Text of the last search, compared ignoring case to choose between a new search and moving to
   * the next match.
   */
  String lastSearchText;
  boolean firstKeyPending = true;

  protected Composite              container;
  IWorkbenchHelpSystem             helpSystem = null;

  /**
   * Constructor.
   * 
   * @param parentShell the parent shell
   */
  public FindComponentDialog(final Shell parentShell) {
    super(parentShell, CommonMessages.FindComponent_Dialog_Title, CommonMessages.LibrarySearch_Search);
  }

  /**
   * Create the search specific controls.
   * 
   * @param parent Composite
   */
  @Override
  protected void createControl(final Composite parent) {
    FormToolkit formToolkit = null;
    formToolkit = new FormToolkit(parent.getShell().getDisplay());

    Composite verticalComposite = new Composite(parent, SWT.NONE);
    GridLayout horizontalLayout = PilzGridLayoutFactory.getGridLayoutZero();
    horizontalLayout.marginWidth = 0;
    horizontalLayout.marginHeight = 0;

    verticalComposite.setLayout(horizontalLayout);
    verticalComposite.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));

    createSearchArea(verticalComposite, formToolkit);
    final FormToolkit toolkit = formToolkit;
    // The toolkit is released when the composite holding the search area is disposed.
    verticalComposite.addDisposeListener(new DisposeListener() {
      public void widgetDisposed(DisposeEvent e) {
        toolkit.dispose();
      }
    });
    setMessage(CommonMessages.FindComponentDialog_Description, 3);

    helpSystem = PlatformUI.getWorkbench().getHelpSystem();
    setHelpAvailable(true);

    // A help request on the dialog area opens the context help topic for the library search
    // through the PAScal help handler.
    parent.addHelpListener(new HelpListener() {
      public void helpRequested(HelpEvent e) {
        PAScalHelpHandler.getInstance().launchContextSensitiveHelp("DIA_LIBRARY_SEARCH");
      }
    });

  }

  /**
   * Creates the area where a search string can be entered.
   * 
   * @param formToolkit FormToolkit
   * @param parent Composite
   */
  protected void createSearchArea(final Composite parent, final FormToolkit formToolkit) {
    // create the search widget
    this.container = formToolkit.createComposite(parent);
    // The grid layout set just below replaces this layout, so the combo is laid out in a single
    // grid column.
    this.container.setLayout(new TableWrapLayout());
    this.container.setLayoutData(new GridData(GridData.FILL_BOTH));

    GridLayout horizontalLayout = PilzGridLayoutFactory.getGridLayoutHolder();
    horizontalLayout.numColumns = 1;
    this.container.setLayout(horizontalLayout);

    createSearchWidgets(container, formToolkit);
  }

  /**
   * Create all search relevant widgets.
   * 
   * @param composite
   * @param formToolkit
   */
  protected void createSearchWidgets(final Composite composite, final FormToolkit formToolkit) {
    
    quickFind =  new QuickFind();
    // History entries are kept under the name "QuickFind".
    historyProvider = new HistoryContentProvider("QuickFind");
    
    searchCombo = new CCombo(composite, SWT.BORDER | SWT.SINGLE);
    searchCombo.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
    searchCombo.setText(""); //$NON-NLS-1$
    searchCombo.setToolTipText(CommonMessages.LibrarySearch_Textsearch_Tooltip);

    comboViewer = new ComboViewer(searchCombo);
    comboViewer.setContentProvider(new ArrayContentProvider());
    // The viewer is given the history once here; comboViewer.refresh later redisplays this same
    // input.
    comboViewer.setInput(historyProvider.getHistory());
    comboViewer.addSelectionChangedListener(new ISelectionChangedListener() {

      /*
       * (non-Javadoc)
       * 
       * @see org.eclipse.jface.viewers.ISelectionChangedListener#selectionChanged(org.eclipse.jface.viewers.SelectionChangedEvent)
       */
      public void selectionChanged(SelectionChangedEvent event) {
        // Picking a history entry searches at once. Unlike searchMatch, this path clears the
        // earlier result first and does not add the text to the history again.
        ISelection selection = event.getSelection();
        if (selection.isEmpty())
          return;

        // get the library view
        IViewPart viewPart = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage()
            .findView("com.dravera.ie.pascal.library.ui.views.LibraryView");
        if (viewPart == null)
          return;
        LibraryView libView = (LibraryView) viewPart;
        TreeViewer viewer = libView.getTreeViewer();

        quickFind.clearResult(viewer);
        quickFind.performTextsearchInTree(viewer,0, searchCombo.getText());

        lastSearchText = searchCombo.getText();

        // update status line
        IStatusLineManager statusline = libView.getActionBars().getStatusLineManager();

        // update status line
        statusItem = (StatusLineContributionItem) statusline.find("SRCF_WARNING");
        // A false return from selectFirstMatch means nothing was found, so the status line shows
        // the no-results text; otherwise the message is cleared.
        if (!quickFind.selectFirstMatch())
          statusItem.setErrorText(CommonMessages.LibrarySearch_No_Results_Found);
        else
          statusItem.setErrorText(""); //$NON-NLS-1$
        comboViewer.refresh();

        updateFindButton();
        
        container.setFocus();
      }
    });

    // verify key input
    searchCombo.addKeyListener(new KeyListener() {
      
      /*
       * (non-Javadoc)
       * 
       * @see org.eclipse.swt.events.KeyListener#keyPressed(org.eclipse.swt.events.KeyEvent)
       */
      public void keyPressed(KeyEvent e) {
        // F3 is resolved by name through Action.findKeyCode. It steps through the current result
        // without running the search again.
        if (e.keyCode == Action.findKeyCode("F3")) {
          selectNextMatch();
          container.setFocus();
        } 

      }
      
      /*
       * (non-Javadoc)
       * 
       * @see org.eclipse.swt.events.KeyListener#keyReleased(org.eclipse.swt.events.KeyEvent)
       */
      public void keyReleased(KeyEvent e) {
        if (firstKeyPending)
          firstKeyPending = false;
      
        // While the text still equals the last searched text, the button state is left as it is;
        // any other edit checks again whether text is present.
        if ((searchCombo.getText().equalsIgnoreCase(lastSearchText))) {
          return;
        }
        updateFindButton();

      }
    });

  }

  /**
   * Search matches.
   */
  public void searchMatch() {

    // Empty text does nothing. For example, pressing Find with "valve" adds it to the history,
    // searches and selects the first match; pressing again with "Valve" matches lastSearchText
    // ignoring case, so it only moves to the next match.
    if (searchCombo.getText().isEmpty())
      return;

    if (searchCombo.getText().equalsIgnoreCase(lastSearchText)) {
      selectNextMatch();
      return;
    }
    
    // Add entered text to history
    historyProvider.addStringToHistory(searchCombo.getText());

    lastSearchText = searchCombo.getText();

    // get the library view
    IViewPart viewPart = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage()
        .findView("com.dravera.ie.pascal.library.ui.views.LibraryView");
    // If the view is not open, the text is already in the history and lastSearchText is set, but
    // no search runs.
    if (viewPart == null)
      return;
    LibraryView libView = (LibraryView) viewPart;
    TreeViewer viewer = libView.getTreeViewer();
    quickFind.performTextsearchInTree(viewer,0, searchCombo.getText());

    // update status line
    IStatusLineManager statusLineManager = libView.getActionBars().getStatusLineManager();
    statusItem = (StatusLineContributionItem) statusLineManager.find("SRCF_WARNING");
    if (!quickFind.selectFirstMatch())
      statusItem.setErrorText(CommonMessages.LibrarySearch_No_Results_Found);
    else
      statusItem.setErrorText(""); //$NON-NLS-1$

    // After searching, the combo text is reset from the last entry held by the history provider.
    searchCombo.setText(historyProvider.getLastHistoryEntry());
  }

  /**
   * Select next match, if any.
   * 
   */
  public void selectNextMatch() {

    // Advances through the result of the latest search only while the combo holds text.
    if (searchCombo.getText().isEmpty())
      return;
    quickFind.selectNextMatch();
  }

  /**
   * Check if a search text has been entered.
   * 
   * @return true if the search combo contains text or false otherwise
   */
  public boolean isTextEntered() {
    return !searchCombo.getText().isEmpty();
  }

  /**
   * Return the initial size of the dialog.
   * 
   * @return a Point value encoding the size of the dialog
   */
  public Point getInitialSize() {
    // Fixed starting size of 480 by 220 pixels.
    return new Point(480, 220);
  }

  /**
   * Ok button has been pressed. Runs the search.
   * 
   * @see org.eclipse.jface.dialogs.Dialog#okPressed()
   */
  protected void okPressed() {
    // Overrides okPressed without calling super, so the dialog stays open for repeated searches.
    searchMatch();
    container.setFocus();
  }

  /**
   * Cancel button has been pressed.
   * 
   * @see org.eclipse.jface.dialogs.Dialog#cancelPressed()
   */
  @Override
  protected void cancelPressed() {
    // Clears any message left by an earlier search before the inherited cancel closes the dialog.
    if (statusItem != null)
    statusItem.setErrorText(""); //$NON-NLS-1$

    super.cancelPressed(); }

  /**
   * Create search and cancel buttons in button bar.
   * 
   * @param parent the parent composite
   */
  @Override
  protected void createButtonsForButtonBar(final Composite parent) {
    // create OK and Cancel buttons by default
    _button_find = createButton(parent, IDialogConstants.OK_ID, CommonMessages.LibrarySearch_Search, true);
    // Find starts disabled because the combo starts empty; it is created as the default button, so
    // pressing Enter activates it.
    setFindEnabled(false);
    createButton(parent, IDialogConstants.CANCEL_ID, IDialogConstants.CANCEL_LABEL, false);
  }

  /**
   * Besides switching Find on or off, emptying the combo also clears any status line message from
   * the last search.
   */
  final void updateFindButton() {
    if (isTextEntered()) {
      // valid
      setFindEnabled(true);
    } else {
      // invalid

      if (statusItem != null)
        statusItem.setErrorText(""); //$NON-NLS-1$

      setFindEnabled(false);
    }

  }

  private void setFindEnabled(boolean enabled) {
    _button_find.setEnabled(enabled);
  }

  /**
   * Replaces the inherited shell style with title, close and border trim only.
   */
  protected int getShellStyle() {
    return SWT.DIALOG_TRIM;
  } 
}
