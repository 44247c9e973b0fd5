/*
 * Builds and immediately shows a modal About dialog. The constructor creates the shell, fills it
 * with an image and text labels through createDialogArea, then adds a row of buttons through
 * createButtonBar, and finally packs and opens it. The shell uses a single-column grid, so the
 * call order puts the text panel above the button bar. The image is freed by a dispose listener
 * when the shell closes. OK disposes the shell, and License asks the application frame to open its
 * license manager.
 */
package com.dravera.ie.swt;

import com.dravera.ie.swt.gui.framework.standard.PilzButton;

import java.io.IOException;
import java.io.InputStream;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.FontMetrics;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;

//////////////////////////////////////////////////
// AboutDlg
//
public class AboutDlg {
   private final int LICENSE_ID = 1;
   private final int TECH_ID = 2;
   private Shell _win;
   private GridLayout _layout;
   private FontMetrics fontMetrics;

    //////////////////////////////////////////////////
    // Default Constructor
    //
   public AboutDlg(Shell parent){
    // PRIMARY_MODAL blocks input to the parent shell while this one is open, and DIALOG_TRIM gives
    // it a title bar and close box.
    _win = new Shell(parent,
        SWT.PRIMARY_MODAL | SWT.DIALOG_TRIM);
    _win.setText("About Application Name");
    _win.setLocation(400,200);
    _layout = new GridLayout();              
    _win.setLayout(_layout);
    // numColumns is set after setLayout but still takes effect, because GridLayout reads its
    // fields when layout runs during pack.
    _layout.numColumns = 1;
    // Children are added in this order, so the dialog area becomes row one and the button bar row
    // two.
    createDialogArea();
    createButtonBar();
    // pack sizes the shell to its contents' preferred size; only the position is fixed, at
    // 400,200.
    _win.pack();
    _win.open();
   }
  //////////////////////////////////////////////////
  // createDialogArea
  //
   protected void createDialogArea() {
        // Create a composite that covers the entire dialog
        // area (above the button bar)
        Composite mainPanel = new Composite(_win, SWT.NONE);
        mainPanel.setToolTipText("I am the main panel");
        GridLayout gridLayout = new GridLayout();
        mainPanel.setLayout(gridLayout);
        Label imageLbl = new Label(mainPanel, SWT.NONE);
        GridData gridData = new GridData();
        // Five columns: the image spans 2 columns and 3 rows, so the three span-3 labels fill
        // columns 3 to 5 of rows 1 to 3 beside it. The two span-5 trademark labels run full width
        // beneath.
        gridLayout.numColumns = 5;
        gridData.horizontalSpan = 2;
        gridData.verticalSpan = 3;
        gridLayout.horizontalSpacing = 6;
        gridLayout.verticalSpacing = 6;
        imageLbl.setLayoutData(gridData);                
        // The stream is closed in the finally block whether or not the Image constructor throws,
        // and errors from close are ignored.
        InputStream stream = AboutDlg.class.getResourceAsStream("/images/about.gif");
        final Image about;
        try {
            about = new Image(_win.getDisplay(),stream);
        } finally {
            if (stream != null) {
                try { stream.close(); } catch (IOException e) { }
            }
        }
        // Disposing the label does not free an Image, so the image is freed when the shell is
        // disposed, which ties its lifetime to the dialog.
        _win.addDisposeListener(new DisposeListener() {
            public void widgetDisposed(DisposeEvent e) {
                about.dispose();
            }
        });
				System.out.println("The shell is  : " + _win);
        imageLbl.setImage(about);
        String productName = "Generic application name";
        String version = "Version v1.0.3" + " build " + "16";
        // In SWT label text a single & marks a mnemonic, so && is needed to show one ampersand.
        String copyRightMessage = "Copyright" + '\u00A9' + " 2002 Example GmbH && Co. All rights reserved";
        String trademarkMessage1 =
                "Automation Workbench" + '\u00AE' + ", Example" + '\u00AE' + ", PMI" + '\u00AE' + 
                ", PNOZ" + '\u00AE' + ", PSS" + '\u00AE' + ", SafetyBus p" + '\u00AE' + " are registered ";

        Label label = new Label(mainPanel,SWT.NONE);
        gridData = new GridData(GridData.HORIZONTAL_ALIGN_FILL | GridData.VERTICAL_ALIGN_FILL);
        gridData.horizontalSpan = 3;
        // Spacing is a property of the whole panel's layout, so these repeated assignments keep
        // the same value of 6 rather than setting it for each label.
        gridLayout.horizontalSpacing = 6;
        gridLayout.verticalSpacing = 6;
        label.setLayoutData(gridData);
        label.setText(productName);
        Label label1 = new Label(mainPanel,SWT.NONE);
        gridData = new GridData(GridData.HORIZONTAL_ALIGN_FILL | GridData.VERTICAL_ALIGN_FILL);
        gridData.horizontalSpan = 3;
        gridLayout.horizontalSpacing = 6;
        gridLayout.verticalSpacing = 6;
        label1.setLayoutData(gridData);
	label1.setText(version);
        Label label2 = new Label(mainPanel,SWT.NONE);
        gridData = new GridData(GridData.HORIZONTAL_ALIGN_FILL | GridData.VERTICAL_ALIGN_FILL);
        gridData.horizontalSpan = 3;
        gridLayout.horizontalSpacing = 6;
        gridLayout.verticalSpacing = 6;
        label2.setLayoutData(gridData);
	label2.setText (copyRightMessage);
        Label label3 = new Label(mainPanel,SWT.NONE);
        gridData = new GridData(GridData.HORIZONTAL_ALIGN_FILL | GridData.VERTICAL_ALIGN_FILL);
        gridData.horizontalSpan = 5;
        gridLayout.horizontalSpacing = 6;
        gridLayout.verticalSpacing = 6;
        label3.setLayoutData(gridData);
	label3.setText (trademarkMessage1);
        Label label4 = new Label(mainPanel,SWT.NONE);
        gridData = new GridData(GridData.HORIZONTAL_ALIGN_FILL | GridData.VERTICAL_ALIGN_FILL);
        gridData.horizontalSpan = 5;
        gridLayout.horizontalSpacing = 6;
        gridLayout.verticalSpacing = 6;
        label4.setLayoutData(gridData);
	label4.setText ("trademarks of Example GmbH && Co. ");
    }

  //////////////////////////////////////////////////
  // createButtonBar
  //
  protected void createButtonBar() {
        Composite buttonBar = new Composite(_win, SWT.NONE);
        GridLayout layout = new GridLayout();
        // Three equal-width columns hold one button each, and HORIZONTAL_ALIGN_END below pushes
        // the whole bar to the right edge of the shell.
        layout.numColumns = 3;
        layout.makeColumnsEqualWidth = true;
        layout.horizontalSpacing = 6;
        layout.verticalSpacing = 6;
        buttonBar.setLayout(layout);
        GridData gridData = new GridData(GridData.HORIZONTAL_ALIGN_END | GridData.VERTICAL_ALIGN_CENTER);
        buttonBar.setLayout(layout);
        buttonBar.setLayoutData(gridData);

        PilzButton ok = new PilzButton(_win, buttonBar, 67108864,
                           "HELPTAG_ABOUT_OK_BUTTON",
                           "HELPLOCATION_ABOUT_OK_BUTTON");
        // The cast requires getControl to return a Button here.
        Button okBtn = (Button) ok.getControl();
                setButtonLayoutData(okBtn);
        okBtn.setText("&OK");
            okBtn.addSelectionListener(new SelectionAdapter() {
                public void widgetSelected(SelectionEvent e) {
                      // Disposing the shell closes the dialog and fires the listener that frees
                      // the About image.
                      _win.dispose();
                }
            });

        PilzButton license = new PilzButton(_win, buttonBar, 67108864,
                               "HELPTAG_ABOUT_LICENSE_BUTTON",
                               "HELPLOCATION_ABOUT_LICENSE_BUTTON");
        Button liBtn = (Button) license.getControl();
                             setButtonLayoutData(liBtn);            
                liBtn.setText("&License Info...");
                liBtn.addSelectionListener(new SelectionAdapter() {
                     public void widgetSelected(SelectionEvent e) {
                           // The About dialog stays open while the license manager is shown.
                           SWTApplicationFrame.getInstance().openLicenseManager();
                     }
                });

			   PilzButton tech = new PilzButton(_win, buttonBar, 67108864,
	                               "HELPTAG_ABOUT_TECHINFO_BUTTON",
                                 "HELPLOCATION_ABOUT_TECHINFO_BUTTON");
		             Button techBtn = (Button) tech.getControl();
                                     setButtonLayoutData(techBtn);            
	             // Only the label is set for this button; it has no selection listener here.
	             techBtn.setText("&Tech Info...");
    }

  //////////////////////////////////////////////////
  // setButtonLayoutData
  //
  protected void setButtonLayoutData(Button button) {

        // HORIZONTAL_ALIGN_FILL lets each button fill its equal-width column, and the height is
        // fixed at 23.
        GridData data = new GridData(GridData.HORIZONTAL_ALIGN_FILL);
        data.heightHint = 23;
        int widthHint = 75;
        // The width is the larger of 75 and the button's computed preferred width, so a button
        // measuring 60 gets 75 and one measuring 110 keeps 110.
        data.widthHint = Math.max(widthHint, button.computeSize(SWT.DEFAULT, SWT.DEFAULT, true).x);
        button.setLayoutData(data);      
    }
}
