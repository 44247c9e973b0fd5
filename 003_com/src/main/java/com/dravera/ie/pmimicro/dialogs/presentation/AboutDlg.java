/*
 * Builds and shows a modal about box: an application image, title and text lines from the resource
 * manager, an OK button and a button that opens the technical info window. The constructor does
 * the whole job in a fixed order: content area, button bar, pack to preferred size, center, open.
 * It runs no event loop of its own, so it returns as soon as the shell is visible and the caller's
 * loop keeps dispatching. One shared listener tells the two buttons apart by event source.
 */
package com.dravera.ie.pmimicro.dialogs.presentation;

import com.dravera.ie.pmimicro.app.application.IPMImicroApp;
import com.dravera.ie.pmimicro.resources.PMImicroResourceManager;
import com.dravera.ie.swt.gui.framework.about.TechInfoApp;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.FontMetrics;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;

public class AboutDlg { 

	private final int LICENSE_ID = 1;
	private final int TECH_ID = 2;
	
	
	private Shell _shell = null;
	private GridLayout _layout;
	private FontMetrics fontMetrics;
	private SelListener _selectionListener = null;
	private Button _okBtn = null;
	private Button _techBtn = null;
	
	// needed for pmi image
	private IPMImicroApp _app;
	
	/**
	 * 
	 * @param parent
	 * @param app MainApp for getting image
	 */
	 public AboutDlg(Shell parent, IPMImicroApp app) {
		_app = app;
		// PRIMARY_MODAL blocks input to the parent shell only, not to other top-level windows.
		_shell = new Shell(parent,SWT.DIALOG_TRIM | SWT.PRIMARY_MODAL);

		_shell.setText(PMImicroResourceManager.instance().getResourceString("ABOUT_DLG_TITLE"));
		_selectionListener = new SelListener();
		_layout = new GridLayout();
		_shell.setLayout(_layout);
		_layout.numColumns = 1;

		createDialogArea();
		createButtonBar();
		
		// Packing has to come before centering, because centerDialog reads the shell size; an
		// unpacked shell would be centered by its default size.
		_shell.pack();
		centerDialog();
		_shell.open();
	}
	
	/**
	 * Places the shell in the middle of the display's client area; for example, a 1280x1024 area
	 * and a 400x300 dialog give x = 440, y = 362. A dialog larger than the area gets negative
	 * coordinates.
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

	/**
	 * Five-column grid: the image spans two columns and three rows, the first three text lines
	 * fill the other three columns beside it, and the last two lines span all five columns below.
	 */
	protected void createDialogArea() {
		Composite mainPanel = new Composite(_shell, SWT.NONE);
		GridLayout gridLayout = new GridLayout();
		mainPanel.setLayout(gridLayout);
		
		Label imageLbl = new Label(mainPanel, SWT.NONE);
		GridData gridData = new GridData();
		gridLayout.numColumns = 5;
		gridData.horizontalSpan = 2;
		gridData.verticalSpan = 3;
		gridLayout.horizontalSpacing = 6;
		gridLayout.verticalSpacing = 6;

		imageLbl.setLayoutData(gridData);
		Image about = _app.getWindow().getPmiImages().getImage("/images/PMImicro_download_64x64_v5.png");
		// The image background becomes the colour of the image's transparent pixel, so those
		// pixels match the panel.
		about.setBackground(mainPanel.getBackground());
		
		imageLbl.setImage(about);

		Label label1 = new Label(mainPanel, SWT.NONE);
		gridData = new GridData(GridData.HORIZONTAL_ALIGN_FILL | GridData.VERTICAL_ALIGN_FILL);
		gridData.horizontalSpan = 3;
		gridLayout.horizontalSpacing = 6;
		gridLayout.verticalSpacing = 6;
		label1.setLayoutData(gridData);
		label1.setText(PMImicroResourceManager.instance().getResourceString("ABOUT_TITLE"));

		Label label2 = new Label(mainPanel, SWT.NONE);
		gridData = new GridData(GridData.HORIZONTAL_ALIGN_FILL | GridData.VERTICAL_ALIGN_FILL);
		gridData.horizontalSpan = 3;
		gridLayout.horizontalSpacing = 6;
		gridLayout.verticalSpacing = 6;
		label2.setLayoutData(gridData);
		label2.setText(PMImicroResourceManager.instance().getResourceString("ABOUT_LINE2"));

		Label label3 = new Label(mainPanel, SWT.NONE);
		gridData = new GridData(GridData.HORIZONTAL_ALIGN_FILL | GridData.VERTICAL_ALIGN_FILL);
		gridData.horizontalSpan = 3;
		gridLayout.horizontalSpacing = 6;
		gridLayout.verticalSpacing = 6;
		label3.setLayoutData(gridData);
		label3.setText(PMImicroResourceManager.instance().getResourceString("ABOUT_LINE3"));

		Label label4 = new Label(mainPanel, SWT.NONE);
		gridData = new GridData(GridData.HORIZONTAL_ALIGN_FILL | GridData.VERTICAL_ALIGN_FILL);
		gridData.horizontalSpan = 5;
		gridLayout.horizontalSpacing = 6;
		gridLayout.verticalSpacing = 6;
		label4.setLayoutData(gridData);
		label4.setText(PMImicroResourceManager.instance().getResourceString("ABOUT_LINE4"));

		Label label5 = new Label(mainPanel, SWT.NONE);
		gridData = new GridData(GridData.HORIZONTAL_ALIGN_FILL | GridData.VERTICAL_ALIGN_FILL);
		gridData.horizontalSpan = 5;
		gridLayout.horizontalSpacing = 6;
		gridLayout.verticalSpacing = 6;
		label5.setLayoutData(gridData);
		label5.setText(PMImicroResourceManager.instance().getResourceString("ABOUT_LINE5"));
	}

	protected void createButtonBar() {
		Composite buttonBar = new Composite(_shell, SWT.NONE);

		GridLayout layout = new GridLayout();
		layout.numColumns = 2;
		layout.makeColumnsEqualWidth = true;
		layout.horizontalSpacing = 6;
		layout.verticalSpacing = 6;
		buttonBar.setLayout(layout);
		// End alignment puts the two buttons at the right edge of the dialog.
		GridData gridData = new GridData(GridData.HORIZONTAL_ALIGN_END | GridData.VERTICAL_ALIGN_CENTER);
		buttonBar.setLayout(layout);
		buttonBar.setLayoutData(gridData);

		_okBtn = new Button(buttonBar, SWT.NONE);
		_okBtn.setText(PMImicroResourceManager.instance().getResourceString("ABOUT_OK"));
		setButtonLayoutData(_okBtn);
		// With OK as the default button, Enter closes the dialog.
		_shell.setDefaultButton(_okBtn);
		_okBtn.addSelectionListener(_selectionListener);
		
		_techBtn = new Button(buttonBar, SWT.NONE);
		_techBtn.setText(PMImicroResourceManager.instance().getResourceString("ABOUT_INFO"));
		setButtonLayoutData(_techBtn);
		_techBtn.addSelectionListener(_selectionListener);
	}

	/**
	 * Gives a button a fixed height of 23 and a width of at least 85, widened to the label's
	 * preferred width; a preferred width of 60 yields 85, one of 110 yields 110.
	 */
	protected void setButtonLayoutData(Button button) {
		GridData data = new GridData(GridData.HORIZONTAL_ALIGN_FILL);
		data.heightHint = 23;
		// recompute the button size in case the button label
		// does not fit the standard button size
		int widthHint = 85;
		data.widthHint = Math.max(widthHint, button.computeSize(SWT.DEFAULT, SWT.DEFAULT, true).x);
		button.setLayoutData(data);
	}

	private class SelListener implements SelectionListener {

		/**
		 * Either opens TechInfoApp or closes the dialog.
		 * 
		 * @param evt SelectionEvent
		 */
		public void widgetSelected(SelectionEvent evt) {
			// OK disposes the shell outright, while the info button opens the technical window as
			// a child of this shell and leaves the about box open.
			if(evt.getSource().equals(_okBtn)) {
				_shell.dispose();
			}else if(evt.getSource().equals(_techBtn)) {
				new TechInfoApp(_shell);
			}
		}

		public void widgetDefaultSelected(SelectionEvent e) {
		}		

	}
}
