package com.dravera.ie.pascal.product.dialogs;

import com.dravera.ie.pascal.common.PilzCommonPlugin;
import com.dravera.ie.pascal.common.presentaion.dialog.PilzCustomDialog;
import com.dravera.ie.pascal.common.presentaion.layout.PilzGridLayoutFactory;
import com.dravera.ie.pascal.common.resources.CommonMessages;
import com.dravera.ie.pascal.library.service.ILibraryService;
import com.dravera.ie.pascal.library.service.LibraryInformation;
import com.dravera.ie.pascal.product.LibraryServiceConsumer;

import java.text.Collator;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.TitleAreaDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.program.Program;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Monitor;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.ui.forms.events.HyperlinkAdapter;
import org.eclipse.ui.forms.events.HyperlinkEvent;
import org.eclipse.ui.forms.widgets.FormToolkit;
import org.eclipse.ui.forms.widgets.Hyperlink;

public class DisclaimerDialog extends TitleAreaDialog {

	private static final String TITLE = CommonMessages.DisclaimerDialog_PAScal_Disclaimer;
	private static final String PILZ_WEBSITE = CommonMessages.DisclaimerDialog_Pilz_website;
	private static final String PAGE = CommonMessages.DisclaimerDialog_Disclaimer;
	final private static String CONTENT = CommonMessages.DisclaimerDialog_DisclaimerInGerman;
	private static final String ACCEPT_TEXT = CommonMessages.DisclaimerDialog_I_accept_the_term_in_the_disclaimer;
	private static final String NOT_ACCEPT_TEXT = CommonMessages.DisclaimerDialog_I_do_not_accept_the_term_in_the_disclaimer;
	private static final String ENSURE_LIBRARIES = CommonMessages.DisclaimerDialog_Ensure_libraries;
	private static final String LIBRARIES_USED = CommonMessages.DisclaimerDialog_Installed_libraries;
	private static final String DO_NOT_DISPLAY = CommonMessages.DisclaimerDialog_Do_not_display_for_a_month;
	private Table table;
	
	/**
	 * Width in pixels
	 */
	private final int DIALOG_WIDTH = 600;
	/**
	 * Height in pixels
	 */
	private final int DIALOG_HEIGHT = 520;
	
	/**
	 * @param parentShell the parent shell
	 */
	public DisclaimerDialog(Shell parentShell) {
		super(parentShell);
	}
	
	/**
	 * The method is used in the function {@link #createLibraryInfo(Composite)} to add the names of the main library  with its version into the table 
	 * <p>This method fetches the names/versions of all the installed main libraries using the service class
	 * <p>{@link ILibraryService#getAllLibrariesInformation()} and populates the table</p>
	 * 
	 * @param table the table which displays the names and versions of all main libraries indicating the name of the manufacturer
	 */
	private void addItemsToTable(Table table)
	{
		ILibraryService libraryService = LibraryServiceConsumer.getLibraryService();
		if( libraryService != null )
		{
			List<LibraryInformation> infos = libraryService.getAllLibrariesInformation();
			if( infos != null )
			{
				// Sorting happens in place on the list the service returned, so table rows follow
				// the natural order of LibraryInformation. A null service or a null list leaves
				// the table with headers only.
				Collections.sort(infos);
				// add items
				
				for( LibraryInformation library : infos )
				{
					TableItem item = new TableItem(table, SWT.NONE);
					item.setText(new String[] {library.getManufacturerName(), library.getLibraryName(),
							library.getLibraryVersion()  });
				}
			}
		}
		// This runs even when no rows were added, so an empty table is still packed and redrawn.
		table.pack();
		table.update();
	}
	
	@Override
	protected void configureShell(Shell newShell) {
		super.configureShell(newShell);
		// set dialog title
		newShell.setText(TITLE);
		setHelpAvailable(false);
	}
	
	@Override
	protected void initializeBounds() {
		// The super call must run first, because it sets the size that rect.width and rect.height
		// are read from.
		super.initializeBounds();
		// set sizes of the dialog so that the dialog is appears at the center of the screen
		Shell shell = getShell();
		Monitor primary = shell.getMonitor();
		Rectangle bounds = primary.getBounds();
		Rectangle rect = shell.getBounds();
		// Centers on the shell's own monitor. For example, a 1920x1080 monitor at origin 0,0 with
		// a 600x520 shell gives x = 660, y = 280.
		int x = bounds.x + (bounds.width - rect.width)/2;
		int y = bounds.y + (bounds.height - rect.height)/2;
		shell.setLocation(x, y);
	}

	/**
	 * Creates a checkbox for the user to not display the disclaimer for a month.
	 * 
	 * @param parent
	 */
	private void createButton(Composite parent) 
	{
		//create checkbox button
		final Button button = new Button(parent, SWT.CHECK);
		button.setText(DO_NOT_DISPLAY);		
		
		//set the preference for first display and save it 
		PilzCommonPlugin.getDefault().getPreferenceStore().setValue("disclaimerDelayDate", System.currentTimeMillis());
		//configure the behavior of the checkbox which stores the status back to preferences
		button.addSelectionListener(new SelectionListener() {
			
			@Override
			public void widgetDefaultSelected(SelectionEvent e) {
				widgetSelected(e);
			}
			
			@Override
			public void widgetSelected(SelectionEvent e) {
				if (button.getSelection()) { 
					//if,the user wants the disclaimer to be not shown, store the current date plus one month
					Calendar cal = Calendar.getInstance();
					// Ticking stores now plus one calendar month, for example Jan 31 becomes the
					// last day of February. Calendar clamps the day and does not roll it over.
					cal.setTimeInMillis(System.currentTimeMillis());
					cal.add(Calendar.MONTH, 1);
					PilzCommonPlugin.getDefault().getPreferenceStore().setValue("disclaimerDelayDate", cal.getTimeInMillis());
			
				}else{
					//if , the user wants the disclaimer to be shown, store the current date as the difference between the current date and stored date will be used to decide when to show the disclaimer
					PilzCommonPlugin.getDefault().getPreferenceStore().setValue("disclaimerDelayDate", System.currentTimeMillis());
				}
				
			}
		});
		
		//set the layout
		GridData gridData = new GridData(GridData.FILL_BOTH);
		// The checkbox fills horizontally but takes no spare height, so the scrolled areas above
		// it get that space.
		gridData.grabExcessVerticalSpace = false;
		button.setLayoutData(gridData);
		
	}
	

	 @Override
	protected void createButtonsForButtonBar(Composite parent) {
			super.createButtonsForButtonBar(parent);
			
			// Focus goes to OK by default. This only works after super has created the buttons.
			getButton(IDialogConstants.OK_ID).setFocus();
			getButton(IDialogConstants.OK_ID).setText(CommonMessages.PilzCustomDialog_OK);
			getButton(IDialogConstants.CANCEL_ID).setText(CommonMessages.PilzCustomDialog_Cancel);
		
	}

	@Override
	protected Control createContents(Composite parent) 
	{
		Control contents = super.createContents(parent);
		setTitle(PAGE);
		setMessage(PilzCustomDialog.DESC_OK_TO_FINISH);
		return contents;
	}
	
	
	@Override
	protected Control createDialogArea(Composite parent) {
		
		// a horizontal separator
		Label titleBarSeparator = new Label(parent, SWT.HORIZONTAL | SWT.SEPARATOR);
		titleBarSeparator.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		
		// content area for page
		Composite composite = new Composite(parent, SWT.NONE);
		GridLayout gridLayoutComposite = PilzGridLayoutFactory.getGridLayoutForPilzStandard();
		composite.setLayout(gridLayoutComposite);
		GridData gridDataComposite = new GridData(SWT.FILL, SWT.FILL, true, true);
		composite.setLayoutData(gridDataComposite);
		composite.setFont(parent.getFont());
		createPilzDialogArea(composite);
		// change size of composite
		composite.setSize(composite.computeSize(-1,-1));
		
		return composite;
	}
	
	
	/**
	 * Creates an area which lists all the installed main libraries 
	 * <p> It also provides a web link to the vendor website where the library, they are using can be ensured to be the latest version. </p>
	 */
	private void createLibraryInfo(Composite parent) {

		// create libraries info area
		FormToolkit toolkit = new FormToolkit(Display.getCurrent());
		// This is a vertical-only scroller. Content is laid out at a fixed width of 550 below, and
		// anything taller than the viewport scrolls.
		ScrolledComposite sc = new ScrolledComposite(parent, SWT.V_SCROLL|SWT.BORDER);
		sc.setLayoutData(new GridData(SWT.FILL,SWT.FILL,true,true,1,1));
		final Composite topLevel = new Composite(sc, SWT.NONE);
		topLevel.setLayoutData(new GridData(SWT.FILL,SWT.FILL,true,true));
		GridLayout gridlayout = PilzGridLayoutFactory.getGridLayoutForHeader();
		gridlayout.numColumns = 1;
		topLevel.setLayout(gridlayout);
		toolkit.adapt(topLevel);
		
		// create label with ensure that all the libraries mentioned in the
		// table is the latest versions text
		Label label = toolkit.createLabel(topLevel, ENSURE_LIBRARIES,
				SWT.WRAP);
		GridData gridData = new GridData(GridData.FILL_BOTH);
		gridData.grabExcessVerticalSpace = true;
		gridData.grabExcessHorizontalSpace = true;
		label.setLayoutData(gridData);

		
		Hyperlink link = toolkit.createHyperlink(topLevel, PILZ_WEBSITE, 0);
		gridData = new GridData(GridData.FILL_BOTH);
		link.setLayoutData(gridData);
		link.setHref(PILZ_WEBSITE);
		link.addHyperlinkListener(new HyperlinkAdapter() {
			@Override
			public void linkActivated(HyperlinkEvent e) {
				Program.launch(e.getHref().toString());
			}
		});
		GridData gridData2 = new GridData(GridData.FILL_BOTH);
		// These two lines change gridData, the hyperlink's layout data, not gridData2. gridData2
		// is shared by the next two labels.
		gridData.grabExcessVerticalSpace = true;
		gridData.grabExcessHorizontalSpace = true;
		Label projectWithOldLibraries = toolkit.createLabel(topLevel,CommonMessages.DisclaimerDialog_ProjectWithOldLibraries, SWT.WRAP);
		projectWithOldLibraries.setLayoutData(gridData2);
		// create label with installed libraries text
		Label label2 = toolkit.createLabel(topLevel, LIBRARIES_USED,
				SWT.WRAP);
		label2.setLayoutData(gridData2);
		
		
		//create a new table for the disclaimer dialog
		table = new Table(topLevel, SWT.HIDE_SELECTION | SWT.V_SCROLL | SWT.BORDER   );
		table.setHeaderVisible(true);
		table.setLinesVisible(true);
		GridData data_table_new = new GridData(GridData.FILL_HORIZONTAL);
		data_table_new.grabExcessHorizontalSpace = true;
		data_table_new.grabExcessVerticalSpace = true;
		table.setLayoutData(data_table_new);

		TableColumn tc1 = new TableColumn(table, SWT.NONE);
		TableColumn tc2 = new TableColumn(table, SWT.NONE);
		TableColumn tc3 = new TableColumn(table, SWT.NONE);
		tc1.setText(CommonMessages.DisclaimerDialog_Library_manufacturer);
		tc2.setText(CommonMessages.DisclaimerDialog_Library_name);
		tc3.setText(CommonMessages.DisclaimerDialog_Library_version);
		tc1.setWidth(200);
		tc2.setWidth(250);
		tc3.setWidth(150);
		
		//store the information of the main libraries in table
		addItemsToTable(table);	

		// Adapting happens after the rows are added, so the toolkit's styling covers the filled
		// table.
		toolkit.adapt(table);
		
		//set the size locations
		Point size = topLevel.computeSize(550, SWT.DEFAULT);
		topLevel.setSize(size);
		sc.setContent(topLevel);
		sc.setMinSize(size.x, size.y);
		// Expanding vertically only, together with the min size, makes the scrollbar appear once
		// the content is taller than the visible area.
		sc.setExpandVertical(true);
	}
	
	/**
	 * Creates an area which contains PAScal Disclaimer text.
	 * 
	 * @param parent
	 */
	private void createLicenceText(Composite parent) {
		FormToolkit toolkit = new FormToolkit(Display.getCurrent());
		ScrolledComposite sc = new ScrolledComposite(parent, SWT.V_SCROLL|SWT.BORDER);
		sc.setLayoutData(new GridData(SWT.FILL,SWT.FILL,true,true,1,1));
		final Composite topLevel = new Composite(sc, SWT.NONE);
		topLevel.setLayoutData(new GridData(SWT.FILL,SWT.FILL,true,true));
		GridLayout gridlayout = PilzGridLayoutFactory.getGridLayoutForHeader();
		gridlayout.numColumns = 1;
		topLevel.setLayout(gridlayout);
		toolkit.adapt(topLevel);
		
		
		// create label with CONTENT text
		Label label = toolkit.createLabel(topLevel, CONTENT,
				SWT.WRAP);
		GridData gridData = new GridData(GridData.FILL_BOTH);
		gridData.grabExcessVerticalSpace = true;
		gridData.grabExcessHorizontalSpace = true;
		label.setLayoutData(gridData);
		// Same sizing as the library area: a fixed 550 width lets the wrapped text report its full
		// height for scrolling.
		Point size = topLevel.computeSize(550, SWT.DEFAULT);
		topLevel.setSize(size);
		sc.setContent(topLevel);
		sc.setMinSize(size.x, size.y);
		sc.setExpandVertical(true);
		
	}
	

	/**
	 * calls all the methods to create the main dialog area with its disclaimer text, library table and checkbox 
	 */
	private void createPilzDialogArea(Composite composite) {
		// The order of these calls sets the vertical order in the one-column layout: text, then
		// the libraries, then the checkbox.
		createLicenceText(composite);
		createLibraryInfo(composite);
		
		createButton(composite);
	
	}

	
	/**
	 * Creates radio buttons to accept or not the terms of disclaimer dialog
	 * 
	 */

	protected void createRadioButtons(Composite parent) {
		// The two buttons share a parent, so they act as one radio group. Only the selection
		// handlers turn OK on or off.
		final Button radio_agree = new Button(parent, SWT.RADIO);
		radio_agree.setText(ACCEPT_TEXT);
		radio_agree.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		radio_agree.addSelectionListener(new SelectionListener() {

			@Override
			public void widgetDefaultSelected(SelectionEvent e) {
			}

			@Override
			public void widgetSelected(SelectionEvent e) {
				getButton(IDialogConstants.OK_ID).setEnabled(true);
			}
		});

		final Button radio_disagree = new Button(parent, SWT.RADIO);
		radio_disagree.setText(NOT_ACCEPT_TEXT);
		radio_disagree.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		radio_disagree.addSelectionListener(new SelectionListener() {

			@Override
			public void widgetDefaultSelected(SelectionEvent e) {
			}

			@Override
			public void widgetSelected(SelectionEvent e) {
				getButton(IDialogConstants.OK_ID).setEnabled(false);
			}
		});
		// Not accepting is the starting choice. The OK button's starting state is not set here.
		radio_disagree.setSelection(true);
	}
	
	/**
	 * The method is used to sort the contents of the table in the disclaimer information
	 * <p>It sorts the rows by the first column and marks the given column as the sort column</p>
	 * 
	 * @param table A table which is needed to be sorted
	 * @param columnIndex The index of table column which is marked as sort column.
	 */
	private static void sortTableColumn(Table table, int columnIndex) {
		// This is an insertion sort on column 0 text using the default locale's collation. An
		// out-of-order row is moved to the first earlier row that compares greater.
		TableItem[] items = table.getItems();
		Collator collator = Collator.getInstance(Locale.getDefault());
		TableColumn column = table.getColumn(columnIndex);

		// Sort items and compare item1 with other items before it
		for (int i = 1; i < items.length; i++) {
			String value1 = items[i].getText(0);

			for (int j = 0; j < i; j++) {
				String value2 = items[j].getText(0);

				if (collator.compare(value1, value2) < 0) {
					// Only columns 0 and 1 are copied into the new row, so the text of any further
					// column is lost when a row moves.
					String[] values = { items[i].getText(0),
							items[i].getText(1) };
					items[i].dispose();
					TableItem item = new TableItem(table, SWT.NONE, j);
					item.setText(values);
					// Items are read again because dispose and insert change the indices.
					items = table.getItems();
					break;
				}
			}
		}
		// update the columns
		table.setSortColumn(column);
	}

	/**
	 * returns the previously defined height and width 
	 */
	@Override
	protected Point getInitialSize() {
		return new Point(DIALOG_WIDTH, DIALOG_HEIGHT);
	}
}
