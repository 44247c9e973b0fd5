package com.dravera.ie.mpnoz.gui.dialogs.application.languageManager;

import com.dravera.ie.mpnoz.common.languages.LanguageUtilities;
import com.dravera.ie.mpnoz.gui.util.PNOZGUIUtil;
import com.dravera.ie.mpnoz.model.translation.ptf.ProjectLanguageManager;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.Locale;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.TableEditor;
import org.eclipse.swt.events.KeyListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;

/**
 * This dialog enables the user to enable or disable PNOZDiagnostics languages
 * from within the Project Language Manager.
 */
public class AddMoreLanguagesDialog {

  private final org.eclipse.swt.widgets.Shell _dialog;
  private final ProjectLanguageManager _controller;
  Table table;
  /**
   * Two-letter language tags of the enabled languages. AddMoreLanguagesButtonListener edits this
   * list in place, and only processOKAction writes it back.
   */
  final java.util.List<String> tags;

  /**
   * Constructor.
   * 
   * @param parentShell
   *          The parent shell.
   * @param lmController
   *          The Language Manager's controller.
   */
  public AddMoreLanguagesDialog(Shell parentShell, ProjectLanguageManager lmController) {
    // APPLICATION_MODAL blocks input to the other windows of the application while the dialog is
    // open.
    _dialog = new org.eclipse.swt.widgets.Shell(parentShell, SWT.DIALOG_TRIM | SWT.APPLICATION_MODAL);
    _dialog.setImage(parentShell.getImage());
    _dialog.setText(MPNOZResourceManager.instance().getResourceString(
        "ADD_MORE_LANGUAGES_DIALOG_TITLE"));
    _controller = lmController;
    tags = _controller.getCustomLanguagesFromPreferences();
    // setupShell runs its own event loop, so this constructor returns only after the dialog has
    // been disposed.
    setupShell();
  }

  /**
   * Sets up the dialog shell.
   */
  private void setupShell() {
    GridLayout layout = new GridLayout();
    _dialog.setLayout(layout);
    setupTable();
    // The table must exist before it is filled, and it is sized before pack() measures the shell.
    populateTable();
    addOkCancelBtns();
    _dialog.pack();

    // Offsets the dialog from the screen centre by 200 and 160 pixels. On a 1920x1080 display it
    // opens at (760, 380).
    _dialog.setLocation(Display.getCurrent().getBounds().width / 2 - 200, Display.getCurrent().getBounds().height / 2 - 160);

    table.setCapture(true);
    table.setFocus();
    _dialog.open();
    // Local event loop; it ends only when OK, Cancel or the window trim disposes the shell.
    while (!_dialog.isDisposed()) {
      if (!Display.getCurrent().readAndDispatch()) {
        Display.getCurrent().sleep();
      }
    }
  }

  /**
   * Sets up the table within the dialog.
   */
  private void setupTable() {
    table = new Table(_dialog, SWT.FULL_SELECTION | SWT.BORDER);
    TableColumn enableLang = new TableColumn(table, SWT.LEFT);
    enableLang.setResizable(false);
    enableLang.setWidth(70);
    enableLang.setText(MPNOZResourceManager.instance().getResourceString(
        "ADD_MORE_LANGUAGES_DIALOG_ENABLE"));
    TableColumn langName = new TableColumn(table, SWT.LEFT);
    langName.setWidth(200);
    langName.setText(MPNOZResourceManager.instance().getResourceString(
        "ADD_MORE_LANGUAGES_DIALOG_LANGUAGE"));
    GridData gridData = new GridData(GridData.VERTICAL_ALIGN_FILL | GridData.HORIZONTAL_ALIGN_FILL
        | GridData.GRAB_HORIZONTAL | GridData.GRAB_VERTICAL);
    gridData.heightHint = 150;
    table.setLayoutData(gridData);
    table.setHeaderVisible(true);
    table.setLinesVisible(true);
    /**
     * Typing select the language which starts with the letter you typed.
     */
    table.addKeyListener(new KeyListener() {

      public void keyPressed(org.eclipse.swt.events.KeyEvent e) {
        // Type-ahead search. It looks from the selected row to the end, then wraps from the first
        // row up to and including the selected one. A row matches when its language text starts
        // with the typed letter in upper case. A jump happens only when a row is already selected
        // and the match is a different row, so with no selection nothing moves.
        if (Character.isLetter(e.character)) {
          int j = 0;
          if (table.getSelectionIndex() != -1)
            j = table.getSelectionIndex();
          for (int i = j; i < table.getItems().length; i++) {
            if (table.getItems()[i] != null) {
              if (table.getItems()[i].getText(1) != null) {
                if (table.getItems()[i].getText(1).startsWith(
                    Character.toString(e.character).toUpperCase())) {
                  if (table.getSelectionIndex() != -1) {
                    if (table.getItem(table.getSelectionIndex()) != null) {
                      if (table.getItem(table.getSelectionIndex()) != table.getItems()[i]) {
                        table.setSelection(table.getItems()[i]);
                        return;
                      }
                    }
                  }
                }
              }
            }
          }
          // The upper bound j + 1 includes the selected row itself, which the identity check then
          // skips.
          for (int i = 0; i < j + 1; i++) {
            if (table.getItems()[i] != null) {
              if (table.getItems()[i].getText(1) != null) {
                if (table.getItems()[i].getText(1).startsWith(
                    Character.toString(e.character).toUpperCase())) {
                  if (table.getSelectionIndex() != -1) {
                    if (table.getItem(table.getSelectionIndex()) != null) {
                      if (table.getItem(table.getSelectionIndex()) != table.getItems()[i]) {
                        table.setSelection(table.getItems()[i]);
                        return;
                      }
                    }
                  }
                }
              }
            }
          }
        }
      }

      public void keyReleased(org.eclipse.swt.events.KeyEvent e) {

      }

    });

  }

  /**
   * Updates the table data.
   * 
   * @param r
   *          The PNOZDiagnostics languages that need to be displayed.
   */
  private void updateTable(java.util.List<String> r) {
    // Sorts the caller's list in place. Row indexes handed to the listeners follow this sorted
    // order.
    Collections.sort(r);
    table.removeAll();
    for (int i = 0; i < r.size(); i++) {
      TableItem item = new TableItem(table, SWT.NONE);
      TableEditor editor = new TableEditor(table);

      // One check box per row, placed in column 0 through a TableEditor. Its listener keeps the
      // row index i.
      Button btn = new Button(table, SWT.CHECK);
      btn.setSelection(isCustomLanguage(r.get(i)));
      btn.addSelectionListener(new AddMoreLanguagesButtonListener(this, btn, i));
      editor.minimumWidth = 13;
      editor.setEditor(btn, item, 0);
      item.setText(1, r.get(i));
    }
    table.update();
  }

  /**
   * determines if one of the languages listed was added by the user
   * 
   * @param r
   * @return true if it is a custom language
   * @return false if it is a default language
   */
  private boolean isCustomLanguage(String r) {

    // The tag is the last two characters, e.g. "...de" gives "de". Strings shorter than two
    // characters throw StringIndexOutOfBoundsException.
    String tag = r.substring(r.length() - 2, r.length());
    if (tags.contains(tag)) {
      return true;
    } else {
      return false;
    }
  }

  /**
   * Populates the table with PNOZDiagnostics languages that the user can add.
   */
  private void populateTable() {
    final LanguageUtilities lu = LanguageUtilities.getInstance();

    // Entries are removed from the returned list itself in the loop below.
    java.util.List<String> r = lu.getEveryLanguage();

    // Remove the languages that are already displayed as PNOZDiagnostics languages.
    for (String lcl : lu.getPilzDiagnosticLanguagesForDisplay()) {
      // Removes the first entry equal to the two-letter tag of each language that is already
      // displayed.
      r.remove(lcl.substring(lcl.length() - 2, lcl.length()));
    }

    final java.util.List<String> strs = new ArrayList<String>();

    for (Iterator<String> iter = r.iterator(); iter.hasNext();) {
      String locale = iter.next();
      final String str = lu.formatLocaleForDisplay(new Locale(locale));
      // Codes that format to the same display text appear only once.
      if (!strs.contains(str))
        strs.add(str);
    }

    updateTable(strs);
  }

  /**
   * Adds the OK or Cancel buttons to the dialog
   */
  private void addOkCancelBtns() {

    Composite btnPanel = new Composite(_dialog, SWT.NONE);

    // Add the panel layout and grid data.
    GridLayout btnPanelLayout = new GridLayout();
    btnPanelLayout.numColumns = 2;
    GridData btnPanelData = new GridData(GridData.HORIZONTAL_ALIGN_END | GridData.GRAB_HORIZONTAL);
    btnPanel.setLayout(btnPanelLayout);
    btnPanel.setLayoutData(btnPanelData);

    // Add the buttons.
    GridData fillHoriz = new GridData();
    fillHoriz.widthHint = 85;

    // OK button
    Button okBtn = new Button(btnPanel, SWT.PUSH);
    okBtn.setLayoutData(fillHoriz);
    okBtn.setText(PNOZGUIUtil.formatSWTMnemonic(
        MPNOZResourceManager.instance().getResourceString("OK"),
        MPNOZResourceManager.instance().getResourceChar("MNEMONIC_OK")));
    okBtn.addListener(SWT.Selection, new Listener() {
      /**
       * Handle the OK event, which will save the languages chosen by the user
       */
      public void handleEvent(final Event e) {

        processOKAction();
      }
    });
    // Enter in the dialog triggers OK.
    _dialog.setDefaultButton(okBtn);

    // Cancel button
    Button cancelBtn = new Button(btnPanel, SWT.PUSH);
    cancelBtn.setLayoutData(fillHoriz);
    cancelBtn.setText(PNOZGUIUtil.formatSWTMnemonic(
        MPNOZResourceManager.instance().getResourceString("CANCEL"),
        MPNOZResourceManager.instance().getResourceChar("MNEMONIC_CANCEL")));
    cancelBtn.addListener(SWT.Selection, new Listener() {

      public void handleEvent(final Event e) {
        processCancelAction();
      }
    });
  }

  /**
   * Saves the chosen languages to the user preferences and closes the dialog
   */
  final void processOKAction() {
    // Only OK calls this save; Cancel and closing the window do not.
    _controller.saveCustomLanguagesToPreferences(tags);
    _dialog.close();
  }

  /**
   * Closes the dialog
   */
  final void processCancelAction() {
    _dialog.close();
  }

}
