/*
 * Builds the device-selection panel of a DropDeviceDialog, where the user narrows a DeviceSet down
 * to one UseCase by choosing a part number, a revision and up to five constraint hierarchy levels.
 * Each choice column is a Table paired with a status icon: error until chosen, tick once a value
 * is selected, hidden when the column has no values. After createDeviceSelectionDialog fills the
 * tables, every selection goes to one shared ConstraintListener. The listener filters devices and
 * use cases by the current selections, may set selectedUseCase and notify the dialog, and then
 * refills every table with only the values that still fit. A reset button rebuilds the panel from
 * the full device set, and validate and getSelectedUseCase report the result back to the dialog.
 */
package com.dravera.ie.pascal.project.ui.editor.dialogs;

import com.dravera.ie.pascal.common.util.SWTUtil;
import com.dravera.ie.pascal.common.util.StringUtil;
import com.dravera.ie.pascal.library.Constraints;
import com.dravera.ie.pascal.library.Device;
import com.dravera.ie.pascal.library.DeviceSet;
import com.dravera.ie.pascal.library.Language;
import com.dravera.ie.pascal.library.Manufacturer;
import com.dravera.ie.pascal.library.UseCase;
import com.dravera.ie.pascal.library.util.ConstraintsModelUtil;
import com.dravera.ie.pascal.project.common.resources.ProjectMessages;
import com.dravera.ie.pascal.project.ui.provider.ProjectEditPlugin;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

import org.eclipse.emf.common.util.BasicEList;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.jface.layout.GridDataFactory;
import org.eclipse.jface.layout.GridLayoutFactory;
import org.eclipse.jface.resource.JFaceResources;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableItem;

public class DeviceSelectionDialog
{
    /**
     * The three icons are created once when the class loads and are shared by every instance;
     * errorImg is set inline, the other two in the static block.
     */
    private static final Image warningImg;
    private static final Image tickImg;
    private static final Image errorImg = ProjectEditPlugin.getImageDescriptor("icons/app/error.png").createImage();

    /**
     * Source of every part number, revision and use-case constraint shown in the tables.
     */
    private final DeviceSet deviceSet;
    private TableWithImage partNumbers;
    private TableWithImage revisions;
    /**
     * Exactly five entries once createUseCaseGroup has run; index i holds hierarchy level i+1 and
     * lines up with the five slots the listener uses.
     */
    private final List<TableWithImage> hierarchies;
    private final DropDeviceDialog dropDeviceDialog;
    /**
     * The dialog's result. The constructor sets it in properties mode, the listener sets it when
     * one candidate remains, a subset button sets it, and reset sets it back to null.
     */
    private UseCase selectedUseCase;
    /**
     * Taken from the Manufacturer that contains the device set, and null when the set has another
     * container or none; passed to every use-case id and constraint lookup.
     */
    private Language language;
    /**
     * When true, the panel is opened for an existing use case, and the first fill shows only that
     * use case's values.
     */
    private final boolean isProperties;
    /**
     * Hint panel that holds a warning icon and the inner composite below; it is hidden unless the
     * listener finds overlapping use cases.
     */
    private Composite useCaseSubsetComposite;
    /**
     * Inner part of the hint. It is disposed and rebuilt each time the hint is refilled, so rows
     * from an earlier hint do not pile up.
     */
    private Composite useCaseSubsetComposite1;

    static
    {
        tickImg = ProjectEditPlugin.getImageDescriptor("icons/app/tick.png").createImage();
        warningImg = ProjectEditPlugin.getImageDescriptor("icons/app/warning-icon.png").createImage();
    }

    public DeviceSelectionDialog(final DropDeviceDialog dropDeviceDialog, final DeviceSet deviceSet,
            final UseCase selectedUseCase, final boolean isProperties)
    {
        this.deviceSet = deviceSet;
        this.hierarchies = new ArrayList<TableWithImage>();

        // get language of the device set's manufacturer
        final EObject eContainer = deviceSet.eContainer();
        if (eContainer != null && eContainer instanceof Manufacturer)
        {
            final Manufacturer manufacturer = (Manufacturer) eContainer;
            this.language = manufacturer.getLanguage();
        }
        this.dropDeviceDialog = dropDeviceDialog;
        this.isProperties = isProperties;
        // Outside properties mode the passed use case is ignored, so selectedUseCase starts null
        // and validate fails until the user narrows the choice to one.
        if (isProperties)
        {
            this.selectedUseCase = selectedUseCase;
        }
    }

    /**
     * Entry point for the parent dialog. It has to run before any user interaction, because it
     * creates every table, the hint composite and the first table contents.
     */
    public Control createDeviceSelectionDialog(final Composite parent)
    {
        final Composite composite = new Composite(parent, SWT.NONE);
        composite.setLayout(new GridLayout());
        this.createDeviceSelectionComposite(composite);
        return composite;
    }

    /**
     * Order matters: the groups must exist before buildTableItems fills their tables, and the
     * single-value preselection has to come after the fill. The hint composite is created last, so
     * it sits below the reset button.
     */
    private void createDeviceSelectionComposite(final Composite composite)
    {
        final ConstraintListener constraintListener = new ConstraintListener();
        final Composite deviceSelectionComposite = new Composite(composite, SWT.NONE);
        GridLayoutFactory.swtDefaults().applyTo(deviceSelectionComposite);
        // Fixed height hint of 550 pixels for the whole selection area; the width is left to the
        // layout.
        GridDataFactory.swtDefaults().hint(SWT.DEFAULT, 550).applyTo(deviceSelectionComposite);

        this.createPartNumberAndRevisionGroup(deviceSelectionComposite, constraintListener);
        this.createUseCaseGroup(deviceSelectionComposite, constraintListener);
        // isInit true lets properties mode limit the first fill to the selected use case.
        this.buildTableItems(true);

        // Create button
        final Button button = new Button(deviceSelectionComposite, SWT.NONE);
        button.setText(ProjectMessages.DropDeviceDialog_DeviceSelectionDialog_ResetConstraints);
        // Reset always rebuilds from the whole device set, because buildTableItems(false) ignores
        // properties mode. Because selectedUseCase is null afterwards, the validate call makes the
        // dialog report that no use case is chosen.
        button.addListener(SWT.Selection, new Listener()
        {
            @Override
            public void handleEvent(final Event event)
            {
                DeviceSelectionDialog.this.selectedUseCase = null;

                final TableWithImage[] tablesToClear = new TableWithImage[] {
                        DeviceSelectionDialog.this.partNumbers, DeviceSelectionDialog.this.revisions };
                for (final TableWithImage tableWithImage : tablesToClear)
                {
                    tableWithImage.getTable().removeAll();
                    // The icon is made visible again because an earlier filter may have hidden it
                    // for an empty level.
                    tableWithImage.getImageLabel().setVisible(true);
                    tableWithImage.getImageLabel().setImage(DeviceSelectionDialog.errorImg);
                }
                for (final TableWithImage tableWithImage : DeviceSelectionDialog.this.hierarchies)
                {
                    tableWithImage.getTable().removeAll();
                    tableWithImage.getImageLabel().setVisible(true);
                    tableWithImage.getImageLabel().setImage(DeviceSelectionDialog.errorImg);
                }
                DeviceSelectionDialog.this.buildTableItems(false);

                for (final TableWithImage tableWithImage : tablesToClear)
                {
                    // Only part number and revision get the single-value preselection here; a
                    // hierarchy table with one value stays unselected after reset.
                    if (tableWithImage.getTable().getItemCount() == 1)
                    {
                        tableWithImage.getTable().select(0);
                        tableWithImage.getImageLabel().setImage(DeviceSelectionDialog.tickImg);
                    }
                }
                for (final TableWithImage tableWithImage : DeviceSelectionDialog.this.hierarchies)
                {
                    if (tableWithImage.getTable().getItemCount() == 0)
                    {
                        tableWithImage.getImageLabel().setVisible(false);
                    }
                }
                DeviceSelectionDialog.this.useCaseSubsetComposite.setVisible(false);
                DeviceSelectionDialog.this.dropDeviceDialog.validate();
            }
        });

        // Mark potential and used table entries
        if (this.partNumbers.getTable().getItemCount() == 1)
        {
            this.partNumbers.getTable().select(0);
            this.partNumbers.getImageLabel().setImage(DeviceSelectionDialog.tickImg);
        }
        if (this.revisions.getTable().getItemCount() == 1)
        {
            this.revisions.getTable().select(0);
            this.revisions.getImageLabel().setImage(DeviceSelectionDialog.tickImg);
        }

        for (final TableWithImage tableWithImage : this.hierarchies)
        {
            if (tableWithImage.getTable().getItemCount() == 0)
            {
                tableWithImage.getImageLabel().setVisible(false);
            }

            // Select all entries for properties dialog
            if (this.selectedUseCase != null && tableWithImage.getTable().getItemCount() == 1)
            {
                tableWithImage.getTable().select(0);
                tableWithImage.getImageLabel().setImage(DeviceSelectionDialog.tickImg);
            }
        }

        // Use case subset hint composite
        this.useCaseSubsetComposite = new Composite(deviceSelectionComposite, SWT.NONE);
        this.useCaseSubsetComposite.setLayout(new GridLayout(2, false));
        final Label img = new Label(this.useCaseSubsetComposite, SWT.NONE);
        img.setImage(DeviceSelectionDialog.warningImg);
        this.useCaseSubsetComposite.setVisible(false);
        this.recreateUseCaseSubsetComposite();
    }

    /**
     * The bold warning text spans both columns of the inner grid, so the label-and-button rows
     * that the listener adds later fill the two columns beneath it.
     */
    private void recreateUseCaseSubsetComposite()
    {
        useCaseSubsetComposite1 = new Composite(this.useCaseSubsetComposite, SWT.NONE);
        useCaseSubsetComposite1.setLayout(new GridLayout(2, false));
        final Label useCaseSubsetLabel = new Label(useCaseSubsetComposite1, SWT.NONE);
        useCaseSubsetLabel.setText(ProjectMessages.DropDeviceDialog_DeviceSelectionDialog_UseCaseSubsetWarning);
        // getBold("") returns the bold variant of the registry's default font.
        useCaseSubsetLabel.setFont(JFaceResources.getFontRegistry().getBold(""));
        GridDataFactory.swtDefaults().span(2, 1).applyTo(useCaseSubsetLabel);
    }

    /**
     * Five columns: the five heading cells fill the first row and the five tables the second, so
     * each table sits under its heading. Tables are added to hierarchies in Hierarchy1 to
     * Hierarchy5 order, which fixes the level index.
     */
    private void createUseCaseGroup(final Composite composite, final ConstraintListener constraintListener)
    {
        final Group group = new Group(composite, SWT.NONE);
        group.setLayout(new GridLayout(5, false));
        group.setText(ProjectMessages.DropDeviceDialog_Group_UseCase);

        final Label[] hierarchyLabels = new Label[] {
                this.createLabelAndImage(group, ProjectMessages.DropDeviceDialog_DeviceSelectionDialog_Hierarchy1),
                this.createLabelAndImage(group, ProjectMessages.DropDeviceDialog_DeviceSelectionDialog_Hierarchy2),
                this.createLabelAndImage(group, ProjectMessages.DropDeviceDialog_DeviceSelectionDialog_Hierarchy3),
                this.createLabelAndImage(group, ProjectMessages.DropDeviceDialog_DeviceSelectionDialog_Hierarchy4),
                this.createLabelAndImage(group, ProjectMessages.DropDeviceDialog_DeviceSelectionDialog_Hierarchy5) };

        for (int i = 0; i < hierarchyLabels.length; i++)
        {
            this.hierarchies.add(new TableWithImage(
                    DeviceSelectionDialog.createTable(group, constraintListener), hierarchyLabels[i]));
        }
    }

    /**
     * The part number heading takes one column and the revision heading spans the other four; the
     * two tables below repeat that split.
     */
    private void createPartNumberAndRevisionGroup(final Composite composite,
            final ConstraintListener constraintListener)
    {
        final Group deviceGroup = new Group(composite, SWT.NONE);
        deviceGroup.setLayout(new GridLayout(5, false));
        deviceGroup.setText(ProjectMessages.DropDeviceDialog_Group_Device);

        final Label partNumberImageLabel = this.createLabelAndImage(deviceGroup,
                ProjectMessages.DropDeviceDialog_DeviceSelectionDialog_PartNumber);
        final Label revisionImageLabel = this.createLabelAndImage(deviceGroup,
                ProjectMessages.DropDeviceDialog_DeviceSelectionDialog_Revision,
                GridDataFactory.swtDefaults().span(4, 1).create());

        final Table partNumberTable = DeviceSelectionDialog.createTable(deviceGroup, constraintListener);
        final Table revisionsTable = DeviceSelectionDialog.createTable(deviceGroup, constraintListener);
        // The cast relies on createTable always setting a GridData on the table.
        final GridData layoutData = (GridData) revisionsTable.getLayoutData();
        layoutData.horizontalSpan = 4;
        revisionsTable.setLayoutData(layoutData);

        this.partNumbers = new TableWithImage(partNumberTable, partNumberImageLabel);
        this.revisions = new TableWithImage(revisionsTable, revisionImageLabel);
    }

    private Label createLabelAndImage(final Group deviceGroup, final String labelText)
    {
        return this.createLabelAndImage(deviceGroup, labelText, null);
    }

    /**
     * Wraps a heading text and a status icon in their own two-column composite and returns the
     * icon label, because callers later change only the icon. The icon starts as the error image,
     * meaning nothing is chosen yet.
     */
    private Label createLabelAndImage(final Group deviceGroup, final String labelText, final GridData data)
    {
        final Composite partNumberComposite = new Composite(deviceGroup, SWT.NONE);
        partNumberComposite.setLayout(new GridLayout(2, false));
        final Label tableName = new Label(partNumberComposite, 1);
        tableName.setText(labelText);
        final Label imageLbl = new Label(partNumberComposite, SWT.NONE);
        imageLbl.setImage(DeviceSelectionDialog.errorImg);
        if (data != null)
        {
            partNumberComposite.setLayoutData(data);
        }
        return imageLbl;
    }

    /**
     * Every table shares the one ConstraintListener, so a selection in any column runs the same
     * filter. The height hint shows five rows before the table scrolls.
     */
    private static Table createTable(final Composite parent, final ConstraintListener constraintListener)
    {
        final Table table = new Table(parent, SWT.BORDER | SWT.V_SCROLL);
        table.addListener(SWT.Selection, constraintListener);
        final GridData data = new GridData();
        data.heightHint = 5 * table.getItemHeight();
        data.widthHint = SWTUtil.getStringWidth(20, table);
        table.setLayoutData(data);
        return table;
    }

    /**
     * Fills the tables through createTableItem, which keeps each table sorted and free of
     * duplicates. The first branch runs only on the first fill in properties mode; every other
     * call lists all devices of the set.
     */
    private void buildTableItems(final boolean isInit)
    {
        if (isInit && this.isProperties)
        {
            // If the use case does not sit two containers deep, the method returns and leaves
            // every table empty.
            if (this.selectedUseCase.eContainer() == null
                    || this.selectedUseCase.eContainer().eContainer() == null)
            {
                return;
            }

            final EObject container = this.selectedUseCase.eContainer().eContainer();
            if (container instanceof Device)
            {
                final Device device = (Device) container;
                final String revision = !StringUtil.isStringNullOrEmpty(device.getRevision()) ? device.getRevision()
                        : ProjectMessages.DropDeviceDialog_DeviceSelectionDialog_NoRevision;
                DeviceSelectionDialog.createTableItem(this.partNumbers.getTable(), device.getPartNumber());
                DeviceSelectionDialog.createTableItem(this.revisions.getTable(), revision);

                // Level values are placed by position, so entry i goes to hierarchy table i.
                final EList<String> constraintsAsList = this.selectedUseCase
                        .getConstraintsValueAsList(this.language);
                for (int i = 0; i < constraintsAsList.size(); i++)
                {
                    final String constraint = constraintsAsList.get(i);
                    // A null level is skipped, but the index still advances, so later levels stay
                    // in their own columns.
                    if (constraint != null)
                    {
                        DeviceSelectionDialog.createTableItem(this.getConstraintTableWithImage(i).getTable(),
                                constraint);
                    }
                }
            }
        }
        else
        {
            // Computes the same manufacturer language that the constructor stored in the field.
            final EObject eContainer = this.deviceSet.eContainer();
            Language language = null;
            if (eContainer != null && eContainer instanceof Manufacturer)
            {
                final Manufacturer manufacturer = (Manufacturer) eContainer;
                language = manufacturer.getLanguage();
            }

            for (final Device device : this.deviceSet.getDevice())
            {
                // An empty or null revision is shown as the NoRevision message. The listener maps
                // device revisions the same way, so its string comparisons match these items.
                final String revision = !StringUtil.isStringNullOrEmpty(device.getRevision()) ? device.getRevision()
                        : ProjectMessages.DropDeviceDialog_DeviceSelectionDialog_NoRevision;
                DeviceSelectionDialog.createTableItem(this.partNumbers.getTable(), device.getPartNumber());
                DeviceSelectionDialog.createTableItem(this.revisions.getTable(), revision);
                for (final UseCase useCase : device.getUseCases().getUseCase())
                {
                    // The id is split on the same ";" passed to getId as a separator. For example,
                    // pieces "A", "B" and "C" go to levels one to three, while levels four and
                    // five get nothing from this use case.
                    final String id = useCase.getId(language, "-", ";", "#ConstraintsNotAvailable");
                    final String[] split = id.split(";");
                    for (int i = 0; i < split.length; i++)
                    {
                        DeviceSelectionDialog.createTableItem(this.getConstraintTableWithImage(i).getTable(), split[i]);
                    }
                }
            }
        }
    }

    private TableWithImage getConstraintTableWithImage(final int i)
    {
        if (i < this.hierarchies.size())
        {
            return this.hierarchies.get(i);
        }
        return null;
    }

    /**
     * Adds a value to a table while keeping it sorted and unique. Example: with items [B, D],
     * adding C clears the table and rebuilds [B, C, D]; adding B again leaves it as it is. Each
     * insert rebuilds the whole table.
     */
    private static void createTableItem(final Table table, final String itemText)
    {
        // null table items are not allowed
        boolean canCreateTableItem = true;
        // A null value is never added. The loop below still runs, but no item text equals null, so
        // nothing changes.
        if (itemText == null)
        {
            canCreateTableItem = false;
        }
        // check if the entry already exists in this table
        // (because one entry can be used by many devices)
        final List<String> tableitems = new ArrayList<String>();
        for (final TableItem tableItem : table.getItems())
        {
            tableitems.add(tableItem.getText());
            if (tableItem.getText().equals(itemText))
            {
                canCreateTableItem = false;
                // After the break the list is incomplete, but it is not used because nothing will
                // be added.
                break;
            }
        }
        if (canCreateTableItem)
        {
            tableitems.add(itemText);
            table.removeAll();
            Collections.sort(tableitems);
            for (final String constraint : tableitems)
            {
                final TableItem item = new TableItem(table, SWT.NONE);
                item.setText(constraint);
            }
        }
    }

    /**
     * Pairs a choice table with the status icon beside its heading, so that code changing a
     * table's contents can update its icon in the same step.
     */
    private class TableWithImage
    {
        private final Table table;
        private final Label imageLabel;

        public TableWithImage(final Table table, final Label imageLabel)
        {
            this.table = table;
            this.imageLabel = imageLabel;
        }

        public Label getImageLabel()
        {
            return this.imageLabel;
        }

        public Table getTable()
        {
            return this.table;
        }
    }

    /**
     * Runs on every selection in any of the seven tables and recomputes the whole panel from the
     * current selections rather than from the single changed table.
     */
    private class ConstraintListener implements Listener
    {
        @Override
        public void handleEvent(final Event event)
        {
            // The cast holds because this listener is registered only on tables, in createTable.
            final Table affectedTable = (Table) event.widget;

            // One slot per hierarchy level; null means nothing is selected at that level.
            final String[] selectedConstraints = new String[5];
            String selectedPartNumber = null;
            String selectedRevision = null;

            if (DeviceSelectionDialog.this.partNumbers.getTable() != null
                    && DeviceSelectionDialog.this.partNumbers.getTable().getSelectionIndex() != -1)
            {
                DeviceSelectionDialog.this.partNumbers.getImageLabel().setImage(DeviceSelectionDialog.tickImg);
                selectedPartNumber = DeviceSelectionDialog.this.partNumbers.getTable()
                        .getItem(DeviceSelectionDialog.this.partNumbers.getTable().getSelectionIndex()).getText();
            }

            if (DeviceSelectionDialog.this.revisions.getTable() != null
                    && DeviceSelectionDialog.this.revisions.getTable().getSelectionIndex() != -1)
            {
                DeviceSelectionDialog.this.revisions.getImageLabel().setImage(DeviceSelectionDialog.tickImg);
                selectedRevision = DeviceSelectionDialog.this.revisions.getTable()
                        .getItem(DeviceSelectionDialog.this.revisions.getTable().getSelectionIndex()).getText();
            }

            // getConstraintTableWithImage returns non-null here because hierarchies holds five
            // entries.
            for (int i = 0; i < 5; i++)
            {
                final TableWithImage tableWithImage = DeviceSelectionDialog.this.getConstraintTableWithImage(i);
                if (tableWithImage.getTable() != null && tableWithImage.getTable().getSelectionIndex() != -1)
                {
                    tableWithImage.getImageLabel().setImage(DeviceSelectionDialog.tickImg);
                    selectedConstraints[i] = tableWithImage.getTable()
                            .getItem(tableWithImage.getTable().getSelectionIndex()).getText();
                }
            }

            final List<UseCase> potencialUseCases = new LinkedList<UseCase>();
            final List<UseCase> useCaseFound = new LinkedList<UseCase>();
            // First pass: keep only devices that match the selected revision and part number,
            // where an unset choice matches any device.
            for (final Device device : DeviceSelectionDialog.this.deviceSet.getDevice())
            {
                String currentRevision = device.getRevision();
                if (StringUtil.isStringNullOrEmpty(currentRevision))
                {
                    currentRevision = ProjectMessages.DropDeviceDialog_DeviceSelectionDialog_NoRevision;
                }
                if (selectedRevision != null && !selectedRevision.equals(currentRevision))
                {
                    continue;
                }
                if (selectedPartNumber != null && !selectedPartNumber.equals(device.getPartNumber()))
                {
                    continue;
                }

                final EList<String> constraints = new BasicEList<String>();
                boolean canAddNull = false;
                // Trailing unselected levels are dropped and inner gaps are kept as null. Example:
                // [A, null, C, null, null] is scanned down from index 4, skipping 4 and 3, then
                // adds C, null, A, and the reverse gives [A, null, C].
                for (int i = selectedConstraints.length - 1; i >= 0; i--)
                {
                    if (selectedConstraints[i] == null && !canAddNull)
                    {
                        continue;
                    }
                    else
                    {
                        constraints.add(selectedConstraints[i]);
                        canAddNull = true;
                    }
                }
                Collections.reverse(constraints);

                // With no level selected the list is empty, and this device adds no candidates in
                // the first pass.
                if (!constraints.isEmpty())
                {
                    // match constraints from device and selected constraints
                    for (final UseCase useCase : device.getUseCases().getUseCase())
                    {
                        // A use case for which isSameConstraints holds goes into both lists; one
                        // that only passes isPotentialSameConstraints goes into the candidate list
                        // alone.
                        if (useCase.isSameConstraints(DeviceSelectionDialog.this.language, constraints))
                        {
                            potencialUseCases.add(useCase);
                            useCaseFound.add(useCase);
                        }
                        else if (useCase.isPotentialSameConstraints(DeviceSelectionDialog.this.language, constraints))
                        {
                            potencialUseCases.add(useCase);
                        }
                    }
                }
            }

            // Fallback when the first pass found nothing but a part number or revision is chosen:
            // every use case of the matching devices becomes a candidate, so the level tables
            // still list that device's values.
            if (potencialUseCases.isEmpty() && (selectedPartNumber != null || selectedRevision != null))
            {
                for (final Device device : DeviceSelectionDialog.this.deviceSet.getDevice())
                {
                    String currentRevision = device.getRevision();
                    if (StringUtil.isStringNullOrEmpty(currentRevision))
                    {
                        currentRevision = ProjectMessages.DropDeviceDialog_DeviceSelectionDialog_NoRevision;
                    }
                    if (selectedRevision != null && !selectedRevision.equals(currentRevision))
                    {
                        continue;
                    }
                    if (selectedPartNumber != null && !selectedPartNumber.equals(device.getPartNumber()))
                    {
                        continue;
                    }

                    // take all use cases of the matching device
                    for (final UseCase useCase : device.getUseCases().getUseCase())
                    {
                        potencialUseCases.add(useCase);
                    }
                }
            }

            // Exact matches win. If any exist, the candidates are reduced to them.
            if (!useCaseFound.isEmpty())
            {
                potencialUseCases.clear();
                potencialUseCases.addAll(useCaseFound);
            }

            // Exactly one candidate becomes the selection and the dialog is told about it. With
            // none or several, selectedUseCase keeps whatever value it had before.
            if (potencialUseCases.size() == 1)
            {
                DeviceSelectionDialog.this.selectedUseCase = potencialUseCases.get(0);
                DeviceSelectionDialog.this.dropDeviceDialog
                        .refreshAndValidate(DeviceSelectionDialog.this.selectedUseCase);
            }

            // These sets collect only values that are already in a table and belong to some
            // candidate; they become the new table contents.
            final Set<String> validPartNumbers = new HashSet<String>();
            final Set<String> validRevisions = new HashSet<String>();
            final List<Set<String>> validHierarchies = new ArrayList<Set<String>>();
            validHierarchies.add(0, new HashSet<String>());
            validHierarchies.add(1, new HashSet<String>());
            validHierarchies.add(2, new HashSet<String>());
            validHierarchies.add(3, new HashSet<String>());
            validHierarchies.add(4, new HashSet<String>());
            // Only search for possible subsets if the partnumber and revision has been selected
            if (selectedRevision != null && selectedPartNumber != null)
            {
                // Is the id of one potential use case a prefix of the id of another one?
                // Example: constraints 1.1 and 1.1.2
                final List<UseCase> existingUseCaseSubsets = this
                        .getExistingUseCaseSubsets(potencialUseCases, DeviceSelectionDialog.this.language);
                // The hint appears only for two or three candidates where at least one id is a
                // prefix of another.
                if (potencialUseCases.size() >= 2 && potencialUseCases.size() <= 3 && !existingUseCaseSubsets.isEmpty())
                {
                    DeviceSelectionDialog.this.useCaseSubsetComposite.setVisible(true);
                    // Disposing and recreating the inner composite clears the rows from an earlier
                    // hint while keeping its warning label as the first row.
                    if (!DeviceSelectionDialog.this.useCaseSubsetComposite1.isDisposed())
                    {
                        DeviceSelectionDialog.this.useCaseSubsetComposite1.dispose();
                        DeviceSelectionDialog.this.recreateUseCaseSubsetComposite();
                    }
                    // One row per overlapping use case: its id, then a tick button that picks that
                    // use case directly.
                    for (final UseCase useCase : existingUseCaseSubsets)
                    {
                        final Label usecaseLabel = new Label(DeviceSelectionDialog.this.useCaseSubsetComposite1,
                                SWT.NONE);
                        usecaseLabel.setText(useCase.getId(DeviceSelectionDialog.this.language));

                        final Button selectUseCaseButton = new Button(DeviceSelectionDialog.this.useCaseSubsetComposite1,
                                SWT.NONE);
                        selectUseCaseButton.setImage(DeviceSelectionDialog.tickImg);
                        selectUseCaseButton.addSelectionListener(new SelectionAdapter()
                        {
                            @Override
                            public void widgetSelected(final SelectionEvent e)
                            {
                                // Picks this use case regardless of the table state and notifies
                                // the dialog. The loop then fits each level table to the use
                                // case's constraint at that level.
                                DeviceSelectionDialog.this.selectedUseCase = useCase;
                                DeviceSelectionDialog.this.dropDeviceDialog
                                        .refreshAndValidate(DeviceSelectionDialog.this.selectedUseCase);
                                final Constraints constraints = useCase.getConstraints();
                                for (int level = 1; level <= 5; level++)
                                {
                                    final String constraint = ConstraintsModelUtil.getConstraint(
                                            DeviceSelectionDialog.this.language, constraints.getHierarchy(level));
                                    final Table table = DeviceSelectionDialog.this.hierarchies.get(level - 1)
                                            .getTable();
                                    if (constraint != null)
                                    {
                                        // Only a level with no selection is changed, and it is
                                        // reduced to the use case's value. validItems has at most
                                        // that one entry; if the value is not in the table, the
                                        // table ends empty and its icon is hidden by
                                        // removeAndUpdateTable.
                                        if (table.getSelectionIndex() < 0)
                                        {
                                            final Set<String> validItems = new HashSet<String>();
                                            for (int i = 0; i < table.getItemCount(); i++)
                                            {
                                                if (table.getItem(i).getText().equals(constraint))
                                                {
                                                    validItems.add(constraint);
                                                }
                                            }
                                            ConstraintListener.this.removeAndUpdateTable(
                                                    DeviceSelectionDialog.this.hierarchies.get(level - 1),
                                                    validItems, true);
                                        }
                                    }
                                    else
                                    {
                                        // A level where the use case has no constraint is emptied
                                        // and its icon hidden. For example, choosing a two-level
                                        // use case clears levels three to five.
                                        table.removeAll();
                                        DeviceSelectionDialog.this.hierarchies.get(level - 1).getImageLabel()
                                                .setVisible(false);
                                    }
                                }
                                final Table tableFirstHierarchy = DeviceSelectionDialog.this.hierarchies.get(0)
                                        .getTable();
                                DeviceSelectionDialog.this.useCaseSubsetComposite.setVisible(false);
                                // Programmatic selection of level one sends no Selection event, so
                                // the listener does not run again and cannot override the use case
                                // just chosen.
                                tableFirstHierarchy.select(0);
                            }
                        });
                    }
                    // pack and layout are needed so the newly added rows get sizes and become
                    // visible.
                    DeviceSelectionDialog.this.useCaseSubsetComposite.pack();
                    DeviceSelectionDialog.this.useCaseSubsetComposite.layout();
                }
                else
                {
                    DeviceSelectionDialog.this.useCaseSubsetComposite.setVisible(false);
                }
            }

            for (final UseCase useCase : potencialUseCases)
            {
                // The candidate's grandparent container is cast to Device, the same nesting
                // buildTableItems expects in properties mode.
                final Device device = (Device) useCase.eContainer().eContainer();
                final EList<String> useCaseConstraints = useCase
                        .getConstraintsValueAsList(DeviceSelectionDialog.this.language);

                for (final TableItem tableItem : DeviceSelectionDialog.this.partNumbers.getTable().getItems())
                {
                    if (tableItem.getText().equals(device.getPartNumber()))
                    {
                        validPartNumbers.add(tableItem.getText());
                    }
                }

                for (final TableItem tableItem : DeviceSelectionDialog.this.revisions.getTable().getItems())
                {
                    final String currentRevision = !StringUtil.isStringNullOrEmpty(device.getRevision())
                            ? device.getRevision()
                            : ProjectMessages.DropDeviceDialog_DeviceSelectionDialog_NoRevision;
                    if (tableItem.getText().equals(currentRevision))
                    {
                        validRevisions.add(tableItem.getText());
                    }
                }

                for (int i = 0; i < 5; i++)
                {
                    // Levels beyond the candidate's constraint count add nothing, so a table that
                    // no candidate reaches ends up empty.
                    if (useCaseConstraints.size() > i)
                    {
                        final TableWithImage tableWithImage = DeviceSelectionDialog.this.getConstraintTableWithImage(i);
                        for (final TableItem tableItem : tableWithImage.getTable().getItems())
                        {
                            if (tableItem.getText().equals(useCaseConstraints.get(i)))
                            {
                                validHierarchies.get(i).add(tableItem.getText());
                            }
                        }
                    }
                }
            }

            // With a single candidate, every table left with one value is auto-selected and
            // ticked, and every table left empty has its icon hidden.
            final boolean isUniqueUseCaseSelected = potencialUseCases.size() == 1;
            this.removeAndUpdateTable(DeviceSelectionDialog.this.partNumbers, validPartNumbers, isUniqueUseCaseSelected);
            this.removeAndUpdateTable(DeviceSelectionDialog.this.revisions, validRevisions, isUniqueUseCaseSelected);
            for (int i = 0; i < 5; i++)
            {
                this.removeAndUpdateTable(DeviceSelectionDialog.this.hierarchies.get(i), validHierarchies.get(i),
                        isUniqueUseCaseSelected);
            }

            // Refilling cleared the clicked table's selection, so its first item is selected
            // again.
            affectedTable.setSelection(affectedTable.getItems()[0]);
        }

        /**
         * Compares every pair of candidates once, by their id strings. When one id starts with the
         * other, both are kept: ids 1.1 and 1.1.2 are both returned, while 1.2 and 1.1.2 are not.
         * The HashSet removes repeats, so the result order is not defined.
         */
        private List<UseCase> getExistingUseCaseSubsets(final List<UseCase> potencialUseCases, final Language language)
        {
            final Set<UseCase> useCaseSubsets = new HashSet<UseCase>();
            for (int i = 0; i < potencialUseCases.size(); i++)
            {
                final UseCase useCase = potencialUseCases.get(i);
                final String id = useCase.getId(language);
                for (int j = i + 1; j < potencialUseCases.size(); j++)
                {
                    final UseCase nextUseCase = potencialUseCases.get(j);
                    final String nextId = nextUseCase.getId(language);
                    if (nextId.startsWith(id) || id.startsWith(nextId))
                    {
                        useCaseSubsets.add(useCase);
                        useCaseSubsets.add(nextUseCase);
                    }
                }
            }
            return new ArrayList<UseCase>(useCaseSubsets);
        }

        /**
         * Refills a table with the given values in sorted order. It auto-selects a single
         * remaining value if the table held one selected item before, or if one use case is left;
         * in that case an empty result hides the icon.
         */
        private void removeAndUpdateTable(final TableWithImage tableWithImage, final Set<String> validItems,
                final boolean isUniqueUseCaseSelected)
        {
            final Table table = tableWithImage.getTable();
            // Recorded before removeAll, because clearing the table loses the item count and the
            // selection.
            final boolean automaticallySelect = table.getItemCount() == 1 && table.getSelectionIndex() > -1;
            table.removeAll();
            this.updateTable(table, validItems);

            // Otherwise the new items stay unselected and the icon keeps its current image.
            if (automaticallySelect || isUniqueUseCaseSelected)
            {
                if (table.getItemCount() == 1)
                {
                    table.select(0);
                    tableWithImage.getImageLabel().setImage(DeviceSelectionDialog.tickImg);
                }
                if (table.getItemCount() == 0)
                {
                    tableWithImage.getImageLabel().setVisible(false);
                }
            }
        }

        /**
         * Copies the set into a list and sorts it, because a HashSet has no defined order.
         */
        private void updateTable(final Table table, final Set<String> items)
        {
            final List<String> theItems = new ArrayList<String>(items);
            Collections.sort(theItems);
            for (final String item : theItems)
            {
                final TableItem tableItem = new TableItem(table, SWT.NONE);
                tableItem.setText(item);
            }
        }
    }

    public UseCase getSelectedUseCase()
    {
        return this.selectedUseCase;
    }

    /**
     * Fails until a use case is chosen, and then also tells the dialog which tab the error comes
     * from. On success the dialog's message is left as it was.
     */
    public boolean validate()
    {
        if (this.getSelectedUseCase() == null)
        {
            this.dropDeviceDialog.setErrorMessage(
                    ProjectMessages.DropDeviceDialog_DeviceSelectionDialog_SelectSingleUseCase);
            this.dropDeviceDialog.setMessageTabOrigin(DropDeviceDialog.MessageTabOrigin.DeviceSelection);
            return false;
        }
        return true;
    }
}
