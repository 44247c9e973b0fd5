/*
 * Builds and shows a modal About dialog: a one-column shell with an information panel (an image
 * plus text labels) above a right-aligned row of three buttons. The constructor builds both areas,
 * packs and opens the shell, then returns without running an event loop of its own, so events are
 * handled by the caller's loop. OK closes the shell, the license button asks the application frame
 * singleton to open its license manager, and the tech button opens a TechInfoApp over this dialog.
 * The image is freed through a dispose listener on its label.
 */
package com.dravera.ie.swt.gui.framework.about;

import com.dravera.ie.common.resources.PCFResourceManager;
import com.dravera.ie.swt.SWTApplicationFrame;
import com.dravera.ie.swt.gui.framework.standard.PilzButton;

import images.ImageGetter;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.FontMetrics;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;

/**
 * 
 * Displays the dialog associated with the 'About' menu item
 */
public class SWTAboutDialog {
	private final int LICENSE_ID = 1;

	private final int TECH_ID = 2;

	private Shell _win;

	private GridLayout _layout;

	private FontMetrics fontMetrics;

	/**
	 * * Constructs the SWTAboutDialog object
	 * 
	 * @param parent
	 *            Shell this dialog belongs to
	 * 
	 */
	public SWTAboutDialog(Shell parent) {
		// PRIMARY_MODAL blocks input to the parent shell only while this dialog is open.
		_win = new Shell(parent, SWT.DIALOG_TRIM | SWT.PRIMARY_MODAL);
		_layout = new GridLayout();
		_win.setLayout(_layout);
		_layout.numColumns = 1;
		// Children are stacked in creation order in the single column, so the information panel
		// must be built before the button bar to appear above it.
		createDialogArea();
		createButtonBar();
		// Packing sizes the shell to its children's preferred sizes, so no fixed size is set.
		_win.pack();
		_win.open();
	}

	/**
	 * Creates the button bar
	 */
	private void createButtonBar() {

		Composite buttonBar = new Composite(_win, SWT.NONE);
		GridLayout layout = new GridLayout();
		// Three columns put the three buttons in one row, in creation order: OK, license, tech.
		layout.numColumns = 3;
		layout.makeColumnsEqualWidth = false;
		buttonBar.setLayout(layout);
		// HORIZONTAL_ALIGN_END pushes the whole button row to the right edge of the shell's
		// column.
		GridData gridData = new GridData(GridData.HORIZONTAL_ALIGN_END | GridData.VERTICAL_ALIGN_CENTER);
		buttonBar.setLayout(layout);
		buttonBar.setLayoutData(gridData);

		// Each button starts with empty text; the real label is set afterwards and must be in
		// place before setButtonLayoutData, which identifies the OK button by its text.
		final PilzButton ok = new PilzButton(_win, buttonBar, SWT.RIGHT_TO_LEFT, "", "");
		Button okBtn = (Button) ok.getControl();
		okBtn.addSelectionListener(new SelectionListener() {
			public void widgetSelected(SelectionEvent e) {
				handleOk();
			}

			public void widgetDefaultSelected(SelectionEvent e) {
			}
		});
		okBtn.setText(PCFResourceManager.instance().getResourceString("OK"));
		setButtonLayoutData(okBtn);

		final PilzButton license = new PilzButton(_win, buttonBar, SWT.RIGHT_TO_LEFT, "", "");
		Button liBtn = (Button) license.getControl();
		liBtn.addSelectionListener(new SelectionListener() {
			public void widgetSelected(SelectionEvent e) {
				handleLicenseInfo();
			}

			public void widgetDefaultSelected(SelectionEvent e) {
			}
		});
		liBtn.setText(PCFResourceManager.instance().getResourceString("ABOUT_DIALOG_LICENSE_BUTTON"));
		setButtonLayoutData(liBtn);

		final PilzButton tech = new PilzButton(_win, buttonBar, SWT.RIGHT_TO_LEFT, "", "");
		Button techBtn = (Button) tech.getControl();
		techBtn.addSelectionListener(new SelectionListener() {
			public void widgetSelected(SelectionEvent e) {
				handleTechInfo();
			}

			public void widgetDefaultSelected(SelectionEvent e) {
			}
		});
		techBtn.setText(PCFResourceManager.instance().getResourceString("ABOUT_DIALOG_TECHINFO_BUTTON"));
		setButtonLayoutData(techBtn);
	}

	/**
	 * Set a button's layout data
	 * 
	 * @param button
	 */
	private void setButtonLayoutData(Button button) {

		// HORIZONTAL_ALIGN_FILL makes each button fill its column's width.
		GridData data = new GridData(GridData.HORIZONTAL_ALIGN_FILL);

		// Only a button whose text equals the localized "OK" string gets size hints; the license
		// and tech buttons keep their natural size.
		if (button.getText().equals(PCFResourceManager.instance().getResourceString("OK"))) {
			data.heightHint = 23;
			int widthHint = 75;
			// The width is at least 75 pixels but grows for longer text: a natural width of 60
			// gives 75, while 90 stays 90.
			data.widthHint = Math.max(widthHint, button.computeSize(SWT.DEFAULT, SWT.DEFAULT, true).x);
		}
		button.setLayoutData(data);
	}

	/*
	 * Create contents of the dialog
	 */
	private void createDialogArea() {

		Composite mainPanel = new Composite(_win, SWT.NONE);
		GridLayout gridLayout = new GridLayout();
		mainPanel.setLayout(gridLayout);

		Label imageLbl = new Label(mainPanel, SWT.NULL);
		GridData gridData = new GridData();
		// Five columns let the image take 2 columns and 3 rows, so the three 3-column labels fill
		// the rows beside it and the 5-column labels below take full rows.
		gridLayout.numColumns = 5;
		gridData.horizontalSpan = 2;
		gridData.verticalSpan = 3;
		gridLayout.horizontalSpacing = 6;
		gridLayout.verticalSpacing = 6;
		imageLbl.setLayoutData(gridData);
		// The image is an operating-system resource that garbage collection does not free, so the
		// listener below disposes it when its label is disposed.
		final Image about = new ImageGetter().getImage("/images/about.gif");
		imageLbl.setImage(about);
		imageLbl.addDisposeListener(new DisposeListener() {
			public void widgetDisposed(DisposeEvent e) {
				about.dispose();
			}
		});

		Label label1 = new Label(mainPanel, SWT.NULL);
		gridData = new GridData(GridData.HORIZONTAL_ALIGN_FILL | GridData.VERTICAL_ALIGN_FILL);
		gridData.horizontalSpan = 3;
		gridLayout.horizontalSpacing = 6;
		gridLayout.verticalSpacing = 6;
		label1.setLayoutData(gridData);
		label1.setText("Generic application name");

		Label label2 = new Label(mainPanel, SWT.NULL);
		gridData = new GridData(GridData.HORIZONTAL_ALIGN_FILL | GridData.VERTICAL_ALIGN_FILL);
		gridData.horizontalSpan = 3;
		gridLayout.horizontalSpacing = 6;
		gridLayout.verticalSpacing = 6;
		label2.setLayoutData(gridData);
		label2.setText("Version v1.0.3 build 16");

		Label label3 = new Label(mainPanel, SWT.NULL);
		gridData = new GridData(GridData.HORIZONTAL_ALIGN_FILL | GridData.VERTICAL_ALIGN_FILL);
		gridData.horizontalSpan = 3;
		gridLayout.horizontalSpacing = 6;
		gridLayout.verticalSpacing = 6;
		label3.setLayoutData(gridData);
		// The doubled ampersand shows as one character, because a Label treats a single ampersand
		// as a mnemonic marker.
		label3.setText("Copyright\u00a9" + " 2002 Pilz GmbH && Co. All rights reserved");

		Label label4 = new Label(mainPanel, SWT.NULL);
		gridData = new GridData(GridData.HORIZONTAL_ALIGN_FILL | GridData.VERTICAL_ALIGN_FILL);
		gridData.horizontalSpan = 5;
		gridLayout.horizontalSpacing = 6;
		gridLayout.verticalSpacing = 6;
		label4.setLayoutData(gridData);
		// This label and the next form one sentence split over two full-width rows.
		label4.setText("Automation Workbench\u00ae, Pilz\u00ae, PMI\u00ae, PNOZ\u00ae, PSS\u00ae, SafetyBus p\u00ae are registered ");

		Label label5 = new Label(mainPanel, SWT.NULL);
		gridData = new GridData(GridData.HORIZONTAL_ALIGN_FILL | GridData.VERTICAL_ALIGN_FILL);
		gridData.horizontalSpan = 5;
		gridLayout.horizontalSpacing = 6;
		gridLayout.verticalSpacing = 6;
		label5.setLayoutData(gridData);
		label5.setText("trademarks of Pilz GmbH && Co. ");

	}

	public void handleOk() {
		// Closing the shell disposes it by default, which disposes its labels and so also frees
		// the image through its dispose listener.
		_win.close();
	}

	public void handleLicenseInfo() {
		SWTApplicationFrame.getInstance().openLicenseManager();
	}

	public void handleTechInfo() {
		// This dialog's shell is passed as the parent of the technical information window.
		new TechInfoApp(_win);
	}
}
