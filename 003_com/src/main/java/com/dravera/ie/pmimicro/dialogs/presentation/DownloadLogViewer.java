/*
 * Shows a modal window with the download time and a problem list, both read from the application
 * when the widgets are built. The constructor creates the widgets and then opens the window.
 * Opening runs a nested event loop, so the constructor returns only after the window is gone. The
 * close button closes the shell, and that ends the loop.
 */
package com.dravera.ie.pmimicro.dialogs.presentation;

import com.dravera.ie.pmimicro.app.application.IPMImicroApp;
import com.dravera.ie.pmimicro.resources.PMImicroResourceManager;
import com.dravera.ie.swt.gui.framework.standard.output.OutputComposite;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;

public class DownloadLogViewer {
  private Label _downloadTime;
  private Label _downloadTimeLabel;

  private OutputComposite _outputComposite;

  private Button _buttonClose;

  private Composite _buttonComp;

  private Shell _shell;
  private IPMImicroApp _app;
  /**
   * Display
   */
  private Display _display;  
  
  private Shell _parent;
  
/**
 * Constructor
 * @param parent Shell
 * @param app the main application
 */
  public DownloadLogViewer(Shell parent, IPMImicroApp app) {
  	// createContents needs the parent and the application, so these fields are set before it runs.
  	_parent = parent;
  	_display = Display.getDefault();  
  	_app = app;
  	createContents();
  	open();
  }

/**
 *  Method opens the log viewer
 */
  public void open() { 
    // The shell is never packed, so it keeps the fixed size set in createContents; layout only
    // arranges the children inside it.
    _shell.layout();
    centerDialog(); 
    _shell.open();
    while (!_shell.isDisposed()) 
    {
    	if (!_display.readAndDispatch()) {
    		_display.sleep();
    	}
    }
  }
  
  /**
   * Centers the shell on the current display's client area using its 610x352 size; a 1920x1080
   * area gives x = 655, y = 364. It has to run on the UI thread, since Display.getCurrent returns
   * null anywhere else.
   */
  private void centerDialog() {
    int screenWidth = Display.getCurrent().getClientArea().width;
    int screenHeight = Display.getCurrent().getClientArea().height;

    Point point = _shell.getSize();
    int width = point.x;
    int height = point.y;

    int x = (screenWidth - width) / 2;
    int y = (screenHeight - height) / 2;

    _shell.setLocation(x, y);
  }

  protected void createContents() {
    _shell = new Shell(_parent, SWT.DIALOG_TRIM | SWT.SYSTEM_MODAL);
    _shell.setSize(610, 352);
    _shell.setText(PMImicroResourceManager.instance().getResourceString("LOG_VIEWER.LOG_VIEWER_TITLE"));
    GridLayout shellLayout = new GridLayout();
    // Two columns: the time label and its value share the first row, and the output list and the
    // button row each span both columns below.
    shellLayout.numColumns = 2;
    shellLayout.horizontalSpacing = 12;
    shellLayout.verticalSpacing = 12;
    shellLayout.marginWidth = 12;
    shellLayout.marginHeight = 12;
    _shell.setLayout(shellLayout);
    _downloadTimeLabel = new Label(_shell, SWT.NONE);

    _downloadTimeLabel.setText(PMImicroResourceManager.instance().getResourceString("LOG_VIEWER.TIME_LABEL"));

    _downloadTime = new Label(_shell, SWT.NONE);
    _downloadTime.setText(_app.getDownloadTime());

    // The output list shows the application's problem list, and FILL_BOTH lets it take up any
    // space the shell has left over.
    _outputComposite = new OutputComposite(_shell, _app.getList());

    GridData gridData = new GridData(GridData.FILL_BOTH);
    gridData.horizontalSpan = 2;

    _outputComposite.setLayoutData(gridData);

    _outputComposite.setLayout(new GridLayout());

    _buttonComp = new Composite(_shell, SWT.NONE);
    GridData buttonCompData = new GridData(GridData.GRAB_HORIZONTAL
    			| GridData.HORIZONTAL_ALIGN_CENTER);
    buttonCompData.horizontalSpan = 2;
    _buttonComp.setLayoutData(buttonCompData);
    GridLayout gridLayout = new GridLayout();
    gridLayout.verticalSpacing = 0;
    gridLayout.marginWidth = 0;
    gridLayout.marginHeight = 0;
    gridLayout.horizontalSpacing = 0;
    _buttonComp.setLayout(gridLayout);

    _buttonClose = new Button(_buttonComp, SWT.NONE);
    _buttonClose.addSelectionListener(new ButtonCloseSelectionListener());
    _buttonClose.setLayoutData(new GridData(GridData.HORIZONTAL_ALIGN_CENTER));
    _buttonClose.setText(PMImicroResourceManager.instance().getResourceString("LOG_VIEWER.BUTTON_CLOSE"));
  }
  		

  private class ButtonCloseSelectionListener extends SelectionAdapter {
    public void widgetSelected(SelectionEvent e) {
      _shell.close();
    }
  }


}
