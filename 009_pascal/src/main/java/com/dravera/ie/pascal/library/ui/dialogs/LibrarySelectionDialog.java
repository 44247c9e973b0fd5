/*
 * Lets the user move libraries between a hidden table and a selected table with four transfer
 * buttons. Both tables take one PreferenceLibraryListProvider as input, and each table's content
 * provider picks its own list from it. Button clicks change the provider's lists and refresh both
 * tables. Only okPressed copies the two lists into LibraryList, writes them to the preference
 * store and refreshes the library view if it is open.
 */
package com.dravera.ie.pascal.library.ui.dialogs;

import com.dravera.ie.pascal.common.presentaion.layout.PilzGridLayoutFactory;
import com.dravera.ie.pascal.library.common.resources.LibraryMessages;
import com.dravera.ie.pascal.library.ui.core.LibraryList;
import com.dravera.ie.pascal.library.ui.dialogs.provider.PrefHiddenListContentProvider;
import com.dravera.ie.pascal.library.ui.dialogs.provider.PrefSelectedListContentProvider;
import com.dravera.ie.pascal.library.ui.dialogs.provider.PreferenceLibraryListProvider;
import com.dravera.ie.pascal.library.ui.dialogs.provider.PreferenceListLabelProvider;
import com.dravera.ie.pascal.library.ui.models.view.LibraryInformation;
import com.dravera.ie.pascal.library.ui.util.PreferenceLibraryListUtil;
import com.dravera.ie.pascal.library.ui.views.LibraryView;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.jface.dialogs.TitleAreaDialog;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IViewPart;
import org.eclipse.ui.PlatformUI;

public class LibrarySelectionDialog extends TitleAreaDialog implements ILibraryDialogConstants{

	/**
	 * The right-hand table of libraries to show; hiddenViewer is the left-hand table.
	 */
	TableViewer selectedViewer;
	TableViewer hiddenViewer;

	private Label selectedLabel;
	private Label unselectedLabel;
	private Button addButton;
	private Button removeButton;
	private Button addAllButton;
	private Button removeAllButton;

	/**
	 * The last selection each table reported, read by the single-move buttons. Each stays null
	 * until its table first reports a selection.
	 */
	ISelection hiddenSelection;
	ISelection selectedSelection;
	/**
	 * Created in setupViewers and shared by both tables as their input. It holds the pending state
	 * until OK applies it.
	 */
	PreferenceLibraryListProvider libraryListProvider;

	public LibrarySelectionDialog(final Shell parentShell) {
		super(parentShell);
	}

	@Override
	protected void configureShell(final Shell newShell) {
		super.configureShell(newShell);
		newShell.setText(LibraryMessages.LibraryPreferenceDialogTitle);
	}

	@Override
	protected Control createContents(final Composite parent){
		final Control contents = super.createContents(parent);
		setTitle(LibraryMessages.LibraryPreferenceDialogTitle);
		setMessage(LibraryMessages.LibraryPreferenceDialogDescription);
		return contents;
	}

	@Override
	protected Control createDialogArea(final Composite parent){

		final Composite tableComposite = createLayoutComposite(parent);

		createTables(tableComposite);
		return tableComposite;
	}

	private Composite createLayoutComposite(final Composite parent) {
		final Composite layoutComposite = new Composite(parent, SWT.NONE);

		final GridData layoutData = new GridData();
		layoutData.horizontalAlignment = SWT.FILL;
		layoutData.verticalAlignment = SWT.FILL;
		layoutData.grabExcessHorizontalSpace = true;
		layoutData.grabExcessVerticalSpace = true;

		final GridLayout layout = new GridLayout(1, false);

		layoutComposite.setLayoutData(layoutData);
		layoutComposite.setLayout(layout);

		return layoutComposite;
	}

	/**
	 * The three-column group is filled row by row, so creation order sets the columns: labels
	 * first, then hidden table, button column, selected table. setupViewers needs both viewers,
	 * and disableTransferButtons needs the buttons to exist.
	 */
	private void createTables(final Composite tableComposite) {
		final GridData tableCompositeLayoutData = new GridData();
		tableCompositeLayoutData.horizontalAlignment = SWT.FILL;
		tableCompositeLayoutData.verticalAlignment = SWT.FILL;
		tableCompositeLayoutData.grabExcessHorizontalSpace = true;
		tableCompositeLayoutData.grabExcessVerticalSpace = true;


		final Group group = new Group(tableComposite, SWT.NONE);
		group.setLayoutData(tableCompositeLayoutData);

		final GridLayout layoutDialogArea = new GridLayout(3, false);
		layoutDialogArea.horizontalSpacing = 15;
		group.setLayout(layoutDialogArea);

		createLabels(group);
		this.hiddenViewer = createTableViewer(group, true);

		createButtons(group);

		this.selectedViewer = createTableViewer(group, false);
		setupViewers();
		disableTransferButtons();
	}

	private void createLabels(final Group parent) {
		this.unselectedLabel = new Label(parent, SWT.NONE);
		this.unselectedLabel.setText(LibraryMessages.LibraryPreferenceUnSelectedTabelLabel);

		// The empty middle label keeps the column above the buttons free, so each table label sits
		// over its own table.
		final Label space = new Label(parent, SWT.NONE);
		space.setText(""); //$NON-NLS-1$

		this.selectedLabel = new Label(parent, SWT.NONE);
		this.selectedLabel.setText(LibraryMessages.LibraryPreferenceSelectedTabelLabel);
	}

	/**
	 * Both tables share the label provider and a 120-pixel width hint; only the content provider
	 * differs, chosen by isHiddenList.
	 */
	private TableViewer createTableViewer(final Group parent, final boolean isHiddenList) {
		final GridData tableGridData = new GridData(GridData.FILL_BOTH);
		tableGridData.grabExcessVerticalSpace = true;
		tableGridData.verticalSpan = 1;
		tableGridData.widthHint = 120;

		final TableViewer tableViewer = new TableViewer(parent);
		final Control table = tableViewer.getControl();
		table.setLayoutData(tableGridData);

		tableViewer.setLabelProvider(new PreferenceListLabelProvider());

		if(isHiddenList){
			tableViewer.setContentProvider(new PrefHiddenListContentProvider());
		}else{
			tableViewer.setContentProvider(new PrefSelectedListContentProvider());
		}

		return tableViewer;
	}

	/**
	 * All four buttons use buttonListener, which tells them apart by their text. Changing a label,
	 * including the spaces around "<" and ">", changes which action it runs.
	 */
	private void createButtons(final Group parent) {
		final Group group = new Group(parent, SWT.NONE);
		final GridLayout gridLayout = PilzGridLayoutFactory.getGridLayoutForPilzStandard();
		gridLayout.numColumns = 1;
		group.setLayout(gridLayout);


		this.addButton = new Button(group, SWT.PUSH);
		this.addButton.setText(" > "); //$NON-NLS-1$
		this.addButton.addSelectionListener(this.buttonListener);
		this.addButton.setVisible(true);

		this.addAllButton = new Button(group, SWT.PUSH);
		this.addAllButton.setText(">>"); //$NON-NLS-1$
		this.addAllButton.addSelectionListener(this.buttonListener);
		this.addAllButton.setVisible(true);

		this.removeButton = new Button(group, SWT.PUSH);
		this.removeButton.setText(" < "); //$NON-NLS-1$
		this.removeButton.addSelectionListener(this.buttonListener);
		this.removeButton.setVisible(true);

		this.removeAllButton = new Button(group, SWT.PUSH);
		this.removeAllButton.setText("<<"); //$NON-NLS-1$
		this.removeAllButton.addSelectionListener(this.buttonListener);
		this.removeAllButton.setVisible(true);
	}

	///set content provider and setup tableviewers
	private void setupViewers() {
		this.libraryListProvider = new PreferenceLibraryListProvider();

		this.selectedViewer.addSelectionChangedListener(new ISelectionChangedListener() {
			@Override
			public void selectionChanged(final SelectionChangedEvent event) {
				// Selecting in one table enables only the move away from that table. The >> and <<
				// buttons are never toggled here.
				enableRemoveButtons();
				LibrarySelectionDialog.this.selectedSelection = event.getSelection();
			}
		});
		// Both viewers receive the same provider object, so a change made through it shows in both
		// after refresh.
		this.selectedViewer.setInput(this.libraryListProvider);

		this.hiddenViewer.addSelectionChangedListener(new ISelectionChangedListener() {
			@Override
			public void selectionChanged(final SelectionChangedEvent event) {
				enableAddButtons();
				LibrarySelectionDialog.this.hiddenSelection = event.getSelection();
			}
		});

		this.hiddenViewer.setInput(this.libraryListProvider);
	}

	final void enableRemoveButtons() {
		this.addButton.setEnabled(false);
		this.removeButton.setEnabled(true);
	}

	final void enableAddButtons() {
		this.removeButton.setEnabled(false);
		this.addButton.setEnabled(true);

	}

	/**
	 * Only the single-move buttons start disabled, because no selection exists yet; >> and << stay
	 * enabled.
	 */
	private void disableTransferButtons() {
		this.addButton.setEnabled(false);
		this.removeButton.setEnabled(false);
	}

	/**
	 * Listener for all buttons
	 */
	SelectionAdapter buttonListener = new SelectionAdapter() {

		@Override
		public void widgetSelected(final SelectionEvent e) {

			final Button button = (Button) e.widget;

			//handling for add Button
			if(button.getText().equals(" > ") && LibrarySelectionDialog.this.hiddenSelection != null){ //$NON-NLS-1$
				if(LibrarySelectionDialog.this.hiddenSelection instanceof StructuredSelection){
					final StructuredSelection ss=(StructuredSelection)LibrarySelectionDialog.this.hiddenSelection;
					final Object[] array=ss.toArray();
					for( final Object object:array){
						if(object instanceof LibraryInformation){
							final LibraryInformation libraryInformation=(LibraryInformation)object;
							LibrarySelectionDialog.this.libraryListProvider.addToSelectedLibrary(libraryInformation);
						}
					}
				}
			}

			//handling for add all Button
			if(button.getText().equals(">>")){ //$NON-NLS-1$
				// A copy of the hidden list is passed. The boolean is false for the selected side
				// and true for the hidden side, as in applyLibraryList and savePreferences.
				final List<LibraryInformation> list = new ArrayList<LibraryInformation>(
						LibrarySelectionDialog.this.libraryListProvider.getHiddenList());
				LibrarySelectionDialog.this.libraryListProvider.addAllToList(list, false);
			}

			//handling for Remove Button
			if(button.getText().equals(" < ") && LibrarySelectionDialog.this.selectedSelection != null){ //$NON-NLS-1$

				if(LibrarySelectionDialog.this.selectedSelection instanceof StructuredSelection){

					final StructuredSelection ss=(StructuredSelection)LibrarySelectionDialog.this.selectedSelection;
					final Object[] array=ss.toArray();

					for(final Object object:array){
						if(object instanceof LibraryInformation){
							final LibraryInformation libraryInformation=(LibraryInformation)object;
							LibrarySelectionDialog.this.libraryListProvider.addToHiddenLibrary(libraryInformation);
						}
					}
				}
			}
			//handling for Remove All Button
			if(button.getText().equals("<<")){ //$NON-NLS-1$
				// The mirror of >>: a copy of the selected list is moved to the hidden side with
				// the flag true.
				final List<LibraryInformation> list = new ArrayList<LibraryInformation>(
						LibrarySelectionDialog.this.libraryListProvider.getSelectedList());
				LibrarySelectionDialog.this.libraryListProvider.addAllToList(list, true);
			}

			// Both tables are refreshed after any click, because every move changes one list and
			// the other.
			refreshViewers();
		}

		private void refreshViewers() {
			LibrarySelectionDialog.this.selectedViewer.refresh();
			LibrarySelectionDialog.this.hiddenViewer.refresh();
		}
	};

	@Override
	public Point getInitialSize() {
		return new Point(500, 550);
	}

	@Override
	protected void okPressed() {
		// The order is: apply to LibraryList, persist, redraw the library view, then close the
		// dialog.
		applyLibraryList();
		savePreferences();
		refreshLibraryView();
		super.okPressed();
	}

	private void refreshLibraryView() {
		// findView returns null when the library view is not open, and then no refresh is done.
		final IViewPart view = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage().
				findView("com.dravera.ie.pascal.library.ui.views.LibraryView"); //$NON-NLS-1$
		if(view!=null){
			((LibraryView)view).refresh();
		}
	}

	private void applyLibraryList() {
		// The provider's selected list goes to LibraryList with false and the hidden list with
		// true, the same flag convention used by the transfer buttons.
		LibraryList.getInstance().addAllToList(this.libraryListProvider.getSelectedList(), false);
		LibraryList.getInstance().addAllToList(this.libraryListProvider.getHiddenList(), true);
	}

	private void savePreferences(){
		//save hidden List
		PreferenceLibraryListUtil.getInstance().saveToPreferenceStore(this.libraryListProvider.getHiddenList(), true);
		//save selected List
		PreferenceLibraryListUtil.getInstance().saveToPreferenceStore(this.libraryListProvider.getSelectedList(), false);
	}
}
