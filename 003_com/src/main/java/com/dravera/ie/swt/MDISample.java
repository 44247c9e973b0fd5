/*
 * Standalone demo of the MDI widgets that opens an 800 by 600 MDIShell. Its MDIDesktop hosts
 * internal document windows, each holding a multi-line text field. The File menu creates, closes
 * and exits. The Window menu tiles, cascades and arranges the documents, and each time it is shown
 * it rebuilds a list of open documents that can be selected. The demo runs its own event loop
 * until the main shell is disposed.
 */
package com.dravera.ie.swt;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.InternalShell;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.MDIDesktop;
import org.eclipse.swt.widgets.MDIShell;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;
import org.eclipse.swt.widgets.Text;

/**
 * Sample that demonstrates using the MDI classes
 */
public class MDISample {
  /**
   * Counts the documents created and is used only for titles; it is never decremented, so numbers
   * are not reused after a close.
   */
  static int count = 0;

  public static void main(String[] args) {
    Display display = new Display();
    final MDIShell mdiShell = new MDIShell(display, SWT.SHELL_TRIM);
    mdiShell.setText("MDI Demo");

    // Add the desktop control that will host the shells
    final MDIDesktop mdiDesktop = new MDIDesktop(mdiShell, SWT.H_SCROLL | SWT.V_SCROLL);

    // Setup the application menu
    Menu menuBar = new Menu(mdiShell, SWT.BAR);
    mdiShell.setMenuBar(menuBar);
    MenuItem fileItem = new MenuItem(menuBar, SWT.CASCADE);
    fileItem.setText("File");

    Menu fileMenu = new Menu(mdiShell, SWT.DROP_DOWN);
    fileItem.setMenu(fileMenu);
    MenuItem item = new MenuItem(fileMenu, SWT.NONE);
    item.setText("&New\tCtrl+N");
    item.setAccelerator(SWT.CTRL | 'N');
    item.addListener(SWT.Selection, new Listener() {
      public void handleEvent(Event event) {
        createDocumentShell(mdiDesktop);
      }
    });

    // The chained assignment keeps a final reference to the Close item so the File menu's Show
    // listener can enable it.
    final MenuItem closeItem = item = new MenuItem(fileMenu, SWT.NONE);
    item.setText("Close");
    item.addListener(SWT.Selection, new Listener() {
      public void handleEvent(Event event) {
        mdiDesktop.getSelectedShell().close();
      }
    });

    new MenuItem(fileMenu, SWT.SEPARATOR);
    item = new MenuItem(fileMenu, SWT.NONE);
    item.setText("Exit");
    item.addListener(SWT.Selection, new Listener() {
      public void handleEvent(Event event) {
        // This exits the JVM directly, so the display.dispose call after the loop does not run on
        // this path.
        System.exit(0);
      }
    });
    // Close is refreshed each time the menu is shown, so it is disabled whenever no document
    // window is visible.
    fileMenu.addListener(SWT.Show, new Listener() {
      public void handleEvent(Event event) {
        closeItem.setEnabled(mdiDesktop.getVisibleShellCount() > 0);
      }
    });

    MenuItem windowItem = new MenuItem(menuBar, SWT.CASCADE);
    windowItem.setText("Window");

    final Menu windowMenu = new Menu(mdiShell, SWT.DROP_DOWN);
    windowItem.setMenu(windowMenu);
    item = new MenuItem(windowMenu, SWT.NONE);
    item.setText("Tile Horizontal");
    item.addListener(SWT.Selection, new Listener() {
      public void handleEvent(Event event) {
        mdiDesktop.tileShells(SWT.HORIZONTAL);
      }
    });

    item = new MenuItem(windowMenu, SWT.NONE);
    item.setText("Tile Vertical");
    item.addListener(SWT.Selection, new Listener() {
      public void handleEvent(Event event) {
        mdiDesktop.tileShells(SWT.VERTICAL);
      }
    });

    item = new MenuItem(windowMenu, SWT.NONE);
    item.setText("Cascade");
    item.addListener(SWT.Selection, new Listener() {
      public void handleEvent(Event event) {
        mdiDesktop.cascadeShells();
      }
    });

    item = new MenuItem(windowMenu, SWT.NONE);
    item.setText("Arrange Icons");
    item.addListener(SWT.Selection, new Listener() {
      public void handleEvent(Event event) {
        mdiDesktop.arrangeIcons();
      }
    });

    new MenuItem(windowMenu, SWT.SEPARATOR);
    // This is read after the separator is added, so with four commands and one separator it is 5,
    // the index where the document entries begin.
    final int firstWindowIdx = windowMenu.getItemCount();
    windowMenu.addListener(SWT.Show, new Listener() {
      public void handleEvent(Event event) {
        boolean enable = mdiDesktop.getVisibleShellCount() > 0;
        // Walks indexes 4 down to 0, enabling or disabling the four commands according to whether
        // any window is visible, and skips the separator at index 4.
        for (int i = firstWindowIdx - 1; i >= 0; i--) {
          MenuItem item = windowMenu.getItem(i);
          if ((item.getStyle() & SWT.SEPARATOR) == 0) {
            item.setEnabled(enable);
          }
        }
        // Removes the entries from the last showing. Index firstWindowIdx is disposed each time
        // because later items shift down, so eight items mean three disposals.
        for (int i = windowMenu.getItemCount() - firstWindowIdx; i > 0; i--) {
          windowMenu.getItem(firstWindowIdx).dispose();
        }

        InternalShell shells[] = mdiDesktop.getVisibleShells();
        for (int i = 0; i < shells.length; i++) {
          final InternalShell shell = shells[i];
          MenuItem item = new MenuItem(windowMenu, SWT.CHECK);
          item.setText(shell.getText());
          item.setEnabled(shell.isEnabled());
          // An entry is checked only for the selected window and only if that window is enabled;
          // choosing the entry selects that window.
          item.setSelection(shell.isSelected() && shell.isEnabled());
          item.addListener(SWT.Selection, new Listener() {
            public void handleEvent(Event event) {
              mdiDesktop.setSelectedShell(shell);
            }
          });
        }
      }
    });


    createDocumentShell(mdiDesktop);

    mdiShell.setBounds(0, 0, 800, 600);
    mdiShell.open();
    while (!mdiShell.isDisposed()) {
      if (!display.readAndDispatch()) {
        display.sleep();
      }
    }
    display.dispose();
  }

  static void createDocumentShell(MDIDesktop desktop) {
    InternalShell docShell = new InternalShell(desktop, SWT.SHELL_TRIM);
    // Pre-increment, so the first window is "Document 1".
    docShell.setText("Document " + ++count);
    docShell.setLayout(new FillLayout(SWT.HORIZONTAL));
    new Text(docShell, SWT.MULTI | SWT.BORDER);
    docShell.setSize(400, 400);
    docShell.open();
  }
}
