/*
 * Lets the user change the manufacturer name shared by a list of manufacturers and edit each one's
 * library details in one dialog. The constructor keeps a copy of every manufacturer and notes
 * whether any is read-only. The dialog area builds a name field above a tree of the manufacturers;
 * selecting a tree node replaces the right-hand LibraryDialog panel with one for that
 * manufacturer. Name edits are written into every manufacturer and revalidated, and OK is enabled
 * only while validation passes. On OK, each manufacturer is compared with its copy to decide
 * between an in-place update and a delete-then-create of its library.
 */
package com.dravera.ie.pascal.library.ui.dialogs;

import com.dravera.ie.pascal.common.presentaion.layout.PilzGridLayoutFactory;
import com.dravera.ie.pascal.common.util.DataValidator.Result;
import com.dravera.ie.pascal.common.util.SWTUtil;
import com.dravera.ie.pascal.library.common.resources.LibraryMessages;
import com.dravera.ie.pascal.library.exception.LibraryException;
import com.dravera.ie.pascal.library.service.ElementType;
import com.dravera.ie.pascal.library.ui.commands.util.ElementAction;
import com.dravera.ie.pascal.library.ui.core.LibraryViewManager;
import com.dravera.ie.pascal.library.ui.dialogs.provider.LibraryTreeContentProvider;
import com.dravera.ie.pascal.library.ui.dialogs.provider.LibraryTreeLabelProvider;
import com.dravera.ie.pascal.library.ui.dialogs.validation.ManufacturerDialogValidator;
import com.dravera.ie.pascal.library.ui.models.dialogs.Manufacturer;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.TitleAreaDialog;
import org.eclipse.jface.viewers.ITreeSelection;
import org.eclipse.jface.viewers.TreePath;
import org.eclipse.jface.viewers.TreeSelection;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

/**
 * Dialog for editing the manufacturer information of libraries.
 */
public class EditManufacturerDialog extends TitleAreaDialog implements
		ILibraryDialogConstants {

	/**
	 * Created in createTree; selectManufacturer needs it, so the tree must be built before the
	 * first selection is made.
	 */
	private TreeViewer treeViewer;

	private final ElementAction elementAction;

	/**
	 * The caller's list, edited in place; package-private so ManufacturerNameListener can write
	 * the new name into each element.
	 */
	final List manufacturers;

	private Composite librariesComposite;

	private Composite libraryContainer;

	/**
	 * Assigned only in createDialogArea from the first manufacturer, so it keeps the initially
	 * shown name and is passed to the validator as such.
	 */
	private String manufacturerName;

	/**
	 * Copies made through Manufacturer's copy constructor, index-aligned with manufacturers;
	 * okPressed pairs entries by position, so neither list may be reordered.
	 */
	private final List originalManufacturers;

	/**
	 * True if at least one manufacturer is not editable; it disables the shared name field for all
	 * of them.
	 */
	private boolean containsReadOnly;

	/**
	 * The list must contain only Manufacturer objects, otherwise the cast in the loop throws a
	 * ClassCastException.
	 */
	public EditManufacturerDialog(Shell parentShell, List manufacturers,
			ElementAction elementAction) {
		super(parentShell);
		this.manufacturers = manufacturers;
		this.elementAction = elementAction;
		originalManufacturers = new LinkedList();
		for (Manufacturer manufacturer : ((List<Manufacturer>) manufacturers)) {

			originalManufacturers.add(new Manufacturer(manufacturer));
			if (!manufacturer.isEditable()) {
				containsReadOnly = true;
			}

		}
		setHelpAvailable(false);
	}

	@Override
	protected void configureShell(Shell newShell) {
		super.configureShell(newShell);
		newShell.setText(LibraryMessages.ManufacturerDialog_Window_Title);
	}

	/**
	 * Title and message are set after super.createContents because the title area exists only once
	 * that call has built it.
	 */
	@Override
	protected Control createContents(Composite parent) {
		Control contents = super.createContents(parent);
		setTitle(LibraryMessages.ManufacturerDialog_Title);
		setMessage(LibraryMessages.ManufacturerDialog_Message);
		return contents;
	}

	@Override
	protected Control createDialogArea(Composite parent) {
		Composite container = createStandardComposite(parent);
		// The list must not be empty, since get(0) would throw; the first manufacturer supplies
		// the initial name and the initially shown library panel.
		Manufacturer manufacturer = (Manufacturer) manufacturers.get(0);
		manufacturerName = manufacturer.getManufacturerName();
		createManufacturerGroup(container);
		createLibrariesGroup(container, manufacturer);
		return container;
	}

	/**
	 * The panel is first built without relayout because the window is not yet laid out; the
	 * following selection fires the tree listener, which disposes that panel and builds another
	 * with relayout.
	 */
	private void createLibrariesGroup(Composite parent, Manufacturer manufacturer) {
		Group group = new Group(parent, SWT.NONE);
		group.setText(LibraryMessages.ManufacturerDialog_Libraries_Group);
		group.setLayout(new GridLayout(1, false));
		librariesComposite = new Composite(group, SWT.NONE);
		librariesComposite.setLayout(new GridLayout(2, false));
		Composite treeContainer = createTreeContainer(librariesComposite);
		createTree(treeContainer);
		showLibraryDialog(manufacturer, false);
		selectManufacturer(manufacturer);
	}

	private void createManufacturerGroup(Composite parent) {
		Group manufacturerGroup = new Group(parent, SWT.NONE);
		manufacturerGroup
				.setText(LibraryMessages.ManufacturerDialog_Manufacturer_Group);
		GridLayout layout = new GridLayout(1, false);
		manufacturerGroup.setLayout(layout);
		Composite nameComposite = new Composite(manufacturerGroup, SWT.NONE);
		nameComposite.setLayout(new GridLayout(2, false));
		// The label sits in a container sized like the tree column (200 wide) and the text in one
		// sized like the library column (550 wide), so the name row lines up with the tree and
		// panel below.
		Composite c = createTreeContainer(nameComposite);
		createNameLabel(c);
		c = createLibraryContainer(nameComposite);
		createNameText(c);
	}

	private void createNameText(Composite c) {
		Text text = new Text(c, SWT.BORDER);
		// The field accepts at most 255 characters.
		text.setTextLimit(255);
		// Editing of the manufacturer name is only enabled if none of the
		// manufacturers is read-only.
		text.setEnabled(!containsReadOnly);
		text.setText(manufacturerName);
		text.addModifyListener(new ManufacturerNameListener(this, text));
		GridData data = new GridData();
		data.widthHint = SWTUtil.getStringWidth(35, text);
		data.grabExcessVerticalSpace = true;
		data.verticalAlignment = SWT.CENTER;
		text.setLayoutData(data);
	}

	private void createNameLabel(Composite c) {
		Label nameLabel = new Label(c, SWT.NONE);
		nameLabel.setText(LibraryMessages.LibraryDialog_Manufacturer_Name);
		GridData data = new GridData();
		data.grabExcessHorizontalSpace = true;
		data.horizontalAlignment = SWT.CENTER;
		nameLabel.setLayoutData(data);
	}

	/**
	 * With relayout true the previous panel is disposed and the new one laid out and packed, and
	 * its parent is re-laid out to make room for a different size; with false the previous panel,
	 * if any, is left in place.
	 */
	private void showLibraryDialog(Manufacturer manufacturer, boolean relayout) {
		if ((relayout) && (libraryContainer != null)
				&& (!libraryContainer.isDisposed())) {
			libraryContainer.dispose();
		}
		libraryContainer = createLibraryContainer(librariesComposite);
		new LibraryDialog(this, null, manufacturer, elementAction)
				.createLibraryDialog(libraryContainer);
		if (relayout) {
			libraryContainer.layout();
			libraryContainer.pack();
			libraryContainer.getParent().layout();
		}

	}

	/**
	 * The path has a single segment, so only a top-level tree element can match; passing true
	 * scrolls the selected node into view.
	 */
	private void selectManufacturer(final Manufacturer manufacturer) {
		List treePathList = new java.util.ArrayList();
		treePathList.add(manufacturer);
		TreeSelection treeSelection = new TreeSelection(new TreePath(
				treePathList.toArray()));
		treeViewer.setSelection(treeSelection, true);
	}

	private Composite createStandardComposite(Composite parent) {
		Composite container = new Composite(parent, SWT.NONE);
		GridLayout layout = PilzGridLayoutFactory.getGridLayoutForPilzStandard();
		layout.numColumns = 1;
		container.setLayout(layout);
		return container;
	}

	/**
	 * Fixed width of 200 with fixed margins; it is used both for the tree and for the name label
	 * so the two columns match.
	 */
	private Composite createTreeContainer(Composite parent) {
		Composite c = new Composite(parent, SWT.NONE);
		GridData data = new GridData();
		data.verticalAlignment = GridData.FILL;
		data.widthHint = 200;
		c.setLayoutData(data);
		GridLayout layout = new GridLayout(1, false);
		layout.marginHeight = 17;
		layout.marginWidth = 12;
		layout.verticalSpacing = 10;
		layout.horizontalSpacing = 10;
		c.setLayout(layout);
		return c;
	}

	private Composite createLibraryContainer(Composite parent) {
		Composite c = new Composite(parent, SWT.NONE);
		GridData data = new GridData(SWT.FILL, SWT.FILL, true, true);
		data.widthHint = 550;
		c.setLayoutData(data);
		c.setLayout(new GridLayout(1, true));

		return c;
	}

	private void createTree(Composite parent) {
		treeViewer = new TreeViewer(parent, SWT.SINGLE | SWT.BORDER
				| SWT.V_SCROLL);
		GridData data = new GridData(SWT.FILL, SWT.FILL, true, true);
		data.grabExcessVerticalSpace = true;
		data.verticalSpan = 1;
		treeViewer.getTree().setLayoutData(data);
		treeViewer.setContentProvider(new LibraryTreeContentProvider());
		treeViewer.setLabelProvider(new LibraryTreeLabelProvider());
		treeViewer.setInput(manufacturers);
		treeViewer.addSelectionChangedListener(new ManufacturerTreeSelectionListener(this));
	}

	/**
	 * An empty selection or a node that is not a Manufacturer leaves the current library panel
	 * unchanged.
	 */
	public void treeSelectionChanged() {
		ITreeSelection tSelection = (ITreeSelection) treeViewer.getSelection();
		if (!tSelection.isEmpty()) {
			Object o = tSelection.getFirstElement();
			if (o instanceof Manufacturer) {
				Manufacturer manufacturer = (Manufacturer) o;
				showLibraryDialog(manufacturer, true);
			}
		}
	}

	/**
	 * Starts from a valid result, so an empty list leaves OK enabled. After the first invalid
	 * result the validator is no longer called, and that manufacturer's message is the one shown.
	 */
	public void validateBusinessRules() {
		Result result = new Result(true, "");
		for (Manufacturer manufacturer : ((List<Manufacturer>) manufacturers)) {
			// once a manufacturer is invalid the remaining ones are not checked
			if ((result != null) && (result.isValid())) {
				result = ManufacturerDialogValidator
						.validateBusinessRulesAndMandatoryFields(manufacturer,
								elementAction, manufacturerName);
			}
		}

		// The OK button's state always follows the latest result; for example two manufacturers
		// with the second failing disable OK and show the second one's message.
		if (!result.isValid()) {
			setErrorMessage(result.getMessage());
			getButton(IDialogConstants.OK_ID).setEnabled(false);
		} else {
			setErrorMessage(null);
			getButton(IDialogConstants.OK_ID).setEnabled(true);
		}
	}

	/**
	 * For index i the edited manufacturer is compared with its copy: an equal, editable one is
	 * updated in place; an equal, read-only one is left alone; an unequal one has the library
	 * found through the copy deleted and a new library created from the edited state.
	 */
	@Override
	protected void okPressed() {
		try {
			for (int i = 0; i < manufacturers.size(); i++) {
				Manufacturer manufacturer = (Manufacturer) manufacturers.get(i);
				if (manufacturer.equals(originalManufacturers.get(i))) {
					if (manufacturer.isEditable()) {
						LibraryViewManager.getInstance().updateLibrary(
								manufacturer);
					}
				} else {
					LibraryViewManager.getInstance().deleteLibraryElement(
							LibraryViewManager.getInstance().getLibraryInformation(
									(Manufacturer)originalManufacturers.get(i)),
							ElementType.LIBRARY);
					LibraryViewManager.getInstance().createLibrary(manufacturer);
				}
			}
		} catch (LibraryException e) {
			// A failure is reported in the dialog, which stays open; any remaining manufacturers
			// are skipped.
			e.printStackTrace();
			String message = e.getMessage();
			setErrorMessage(message != null ? message : e.toString());
			return;
		}
		// Reached only when every manufacturer was handled without a LibraryException; the dialog
		// then closes with the OK return code.
		super.okPressed();
	}

}
