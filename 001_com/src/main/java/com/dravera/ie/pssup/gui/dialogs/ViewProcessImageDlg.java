/*
 * Shows the process image of the unit selected in TableTreeController in a tabbed dialog. The ST
 * table is built from Parser entries grouped into byte, word or double-word blocks, and the FS
 * table lists each channel of the unit's "FS" modules with slot, clamp and address. The
 * constructor derives the unit flags, fills _fsInfo, parses entries into _processImageData and
 * renders them before open(). Each ST row takes its FS address from _fsInfo by slot and clamp, so
 * _fsInfo must be filled first. ST option changes re-parse and redraw, while the FS combo reloads
 * its own table.
 */
package com.dravera.ie.pssup.gui.dialogs;

import com.dravera.ie.common.gui.help.PilzHelp;
import com.dravera.ie.common.resources.PilzResourceManager;
import com.dravera.ie.common.states.PilzStateManager;
import com.dravera.ie.common.util.TextTableUtils;
import com.dravera.ie.pssup.IPSSUP;
import com.dravera.ie.pssup.app.MainController;
import com.dravera.ie.pssup.bridge.SafetyBusPSSuInterface;
import com.dravera.ie.pssup.controller.TableTreeController;
import com.dravera.ie.pssup.model.project.InputFSConfig;
import com.dravera.ie.pssup.model.project.Io;
import com.dravera.ie.pssup.model.project.Module;
import com.dravera.ie.pssup.model.project.OutputFSConfig;
import com.dravera.ie.pssup.model.project.Unit;
import com.dravera.ie.pssup.standardConfiguration.Parser;
import com.dravera.ie.pssup.standardConfiguration.ParserException;
import com.dravera.ie.pssup.standardConfiguration.ProcessImageEntry;
import com.dravera.ie.swt.gui.BaseDialog;
import com.dravera.ie.swt.gui.framework.standard.PilzButton;

import java.util.Vector;

import org.eclipse.swt.SWT;
import org.eclipse.swt.dnd.Clipboard;
import org.eclipse.swt.dnd.TextTransfer;
import org.eclipse.swt.dnd.Transfer;
import org.eclipse.swt.events.ControlAdapter;
import org.eclipse.swt.events.ControlEvent;
import org.eclipse.swt.events.HelpEvent;
import org.eclipse.swt.events.HelpListener;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.events.KeyListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.events.ShellEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.TabFolder;
import org.eclipse.swt.widgets.TabItem;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;

/**
 * Extends BaseDialog with the two tables and the state the rendering passes share: the parsed
 * entries, the FS address list, and the combo and checkbox widgets whose current values steer each
 * redraw. It also holds the unit flags that decide which tabs exist, and it registers itself as
 * the help listener of the dialog.
 */
public class ViewProcessImageDlg
			extends BaseDialog
			implements HelpListener
{
	/**
	 * The controller for the ViewProcessImageDlg gui.
	 *
	 * @param parent -
	 *            The parent shell.
	 */

	public ViewProcessImageDlg(Shell parent)
	{
		super(parent,
			  43120,
				  PilzResourceManager.instance().getResourceString("VIEW_PROCESS_IMAGE_TITLE"),
				  	(short) 3,
				  	true,
				  	"",
				  	"");

		//determine if this unit is a PROFINET controller and check if it is ST only
		Unit unit = TableTreeController.getSelectedUnit().getUnit();
		// Instance field initializers such as _isPROFINET = false run only after the super call
		// returns, so the flags are computed here for the rest of the constructor, whatever
		// happened during super.
		_isPROFINET = Unit.isPROFINETUnit(unit);
		Module head = unit.getHeadModule().getModule();
		// _isST_PROFINET is set true only here and in createInputPane and is never set back to
		// false; it needs both _isPROFINET and an ST-only head module.
		if (_isPROFINET && head.getSTOnlyHead())
		{
			_isST_PROFINET = true;
		}
		//fill FS data strucure
		fillFSInfo();
		// fillFSInfo has to run before any ST row is drawn, because setLine fills the FS address
		// column through getFSAddress, which reads _fsInfo. ST data is parsed only when the ST tab
		// exists. When _isPROFINET is set without _isST_PROFINET there is no ST page, and
		// _processImageTable stays null.
		if (!_isPROFINET || _isST_PROFINET)
		{
			getProcessImage();
			// The first view uses BYTE_SIZE blocks, which matches the byte option that
			// createSTPage sets as the representation combo's initial text.
			setProcessImageTable(BYTE_SIZE, PilzResourceManager.instance().getResourceString("VIEW_PROCESS_IMAGE_COLUMN1_LABEL_BYTE"));
		}
		// The help target depends on the global "CONFIG" state, whose value must be a Boolean for
		// this cast. The same state also switches the FS address format in fillFSInfo and
		// loadFSData.
		if (!((Boolean) PilzStateManager.getSoleInstance().getState("CONFIG").getState()).booleanValue())
		{
			_helpLocation = PilzResourceManager.instance().getResourceString("HELPLOCATION_PROCESS_DIAG_ASSIST", false);
			_helpTag = PilzResourceManager.instance().getResourceString("HELPTAG_PROCESS_DIAG_ASSIST", false);
		}
		else
		{
			_helpLocation = PilzResourceManager.instance().getResourceString("HELPLOCATION_PROCESS_DIAG_CONFIG", false);
			_helpTag = PilzResourceManager.instance().getResourceString("HELPTAG_PROCESS_DIAG_CONFIG", false);
		}

		// Help events reach helpRequested, which calls processHelpAction with the location and tag
		// chosen above.
		_dialog.addHelpListener(this);

		//the cancel (refresh) button is disabled for PROFINET units
		if (_isPROFINET)
		{
			((Button) _btnCancel.getControl()).setEnabled(false);
		}
		// open() comes last, so every table is filled before the dialog is shown.
		open();
	}

	/**
	 * @see org.eclipse.swt.events.HelpListener#helpRequested(org.eclipse.swt.events.HelpEvent)
	 */
	public void helpRequested(HelpEvent e)
	{
		processHelpAction();
	}

	/**
	 * Creates the input pane holding the tab folder.
	 *
	 * @return the main panel of this dialog.
	 */
	public Composite createInputPane()
	{
		// Reuses the parent shell's icon for this dialog.
		_dialog.getShell().setImage(_parent.getShell().getImage());

		// determine if this unit is a PROFINET controller and check if it is ST only
		Unit unit = TableTreeController.getSelectedUnit().getUnit();
		// createTab reads these flags to choose which tabs to build, so they are derived from the
		// selected unit here as well.
		_isPROFINET = Unit.isPROFINETUnit(unit);
		Module head = unit.getHeadModule().getModule();
		if (_isPROFINET && head.getSTOnlyHead())
		{
			_isST_PROFINET = true;
		}

		Composite mainPanel = new Composite(_dialog, SWT.NONE);
		GridLayout gridLayout = new GridLayout();
		gridLayout.numColumns = 1;
		gridLayout.marginHeight = 12;
		gridLayout.marginWidth = 12;

		mainPanel.setLayout(gridLayout);

		createTab(mainPanel);

		return mainPanel;
	}

	/**
	 *Disposes the shell associated with this dialog.
	 */
	public void dispose()
	{
		getShell().dispose();
	}

	/**
	 * Builds a row of four push buttons, plus Help when _helpYesNo is set. The inherited field
	 * names differ from their labels: _btnRefresh shows the select-all text, _btnApply the copy
	 * text, _btnCancel the refresh text and _btnOK the close text. This matches
	 * processRefreshAction selecting all rows, processApplyAction copying and processCancelAction
	 * re-parsing.
	 */
	protected Composite createOKCancelApplyRefreshButtonPane()
	{
		Composite pane = new Composite(_dialog, SWT.NONE);
		GridLayout layout = new GridLayout();
		layout.makeColumnsEqualWidth = true;
		GridData gridData = new GridData(GridData.HORIZONTAL_ALIGN_END | GridData.VERTICAL_ALIGN_CENTER);

		pane.setLayout(layout);
		pane.setLayoutData(gridData);

		// numColumns is set after setLayout. That still takes effect because GridLayout reads it
		// when the pane is laid out. One column stacks the buttons vertically, and four puts them
		// in a row.
		if (_verticalButtons)
		{
			layout.numColumns = 1;
		}
		else
		{
			layout.numColumns = 4;
		}

		layout.marginHeight = 6;
		layout.marginWidth = 6;

		_btnRefresh = new PilzButton(_dialog, pane, SWT.PUSH, getHelpTag(), getHelpLocation());
		_refreshButton = ((Button) _btnRefresh.getControl());
		_refreshButton.setText(PilzResourceManager.instance().getResourceString("VIEW_PROCESS_IMAGE_SELECT_ALL"));
		setupButton(_refreshButton);
		_refreshButton.addSelectionListener(new ButtonRefreshSelectionListener(this));

		_btnApply = new PilzButton(_dialog, pane, SWT.PUSH, getHelpTag(), getHelpLocation());

		_applyButton = ((Button) _btnApply.getControl());
		_applyButton.setText(PilzResourceManager.instance().getResourceString("CMD_NAME_COPY"));
		setupButton(_applyButton);
		_applyButton.addSelectionListener(new ButtonApplySelectionListener(this));

		_btnCancel = new PilzButton(_dialog, pane, SWT.PUSH, getHelpTag(), getHelpLocation());
		_cancelButton = ((Button) _btnCancel.getControl());
		_cancelButton.setText(PilzResourceManager.instance().getResourceString("VIEW_PROCESS_IMAGE_REFRESH_BUTTON_LABEL"));

		setupButton(_cancelButton);
		_cancelButton.addSelectionListener(new ButtonCancelSelectionListener(this));

		_btnOK = new PilzButton(_dialog, pane, SWT.PUSH, getHelpTag(), getHelpLocation());
		Button okButton = ((Button) _btnOK.getControl());
		okButton.setText(PilzResourceManager.instance().getResourceString("CLOSE"));
		// Close is the default button, so pressing Enter in the dialog activates Close rather than
		// copy or refresh.
		_dialog.setDefaultButton(okButton);
		setupButton(okButton);
		okButton.addSelectionListener(new ButtonOKSelectionListener(this));

		if (_helpYesNo)
		{
			if (_verticalButtons)
			{
				layout.numColumns = 1;
			}
			else
			{
				// In the horizontal layout a fifth column makes room for the Help button.
				layout.numColumns = 5;
			}

			// add the Help button
			_btnHelp = new PilzButton(_dialog, pane, SWT.PUSH, getHelpTag(), getHelpLocation());
			_helpButton = ((Button) _btnHelp.getControl());
			_helpButton.setText(PilzResourceManager.instance().getResourceString("HELP"));
			setupButton(_helpButton);
			_helpButton.addSelectionListener(new ButtonHelpSelectionListener(this));
		}
		return pane;
	}

	/**
	 * Builds the tab folder, the popup menu both tables share, and the tabs the unit flags allow.
	 * Without _isPROFINET the ST tab is at index 0 and the FS tab at index 1. With _isPROFINET
	 * alone only the FS tab exists, at index 0. With _isST_PROFINET only the ST tab exists, at
	 * index 0.
	 */
	private void createTab(Composite panel)
	{
		

		_tab = new TabFolder(panel, SWT.NONE);
		_tab.setFont(IPSSUP.PSSU_FONT);

		GridData data = new GridData(GridData.HORIZONTAL_ALIGN_FILL | GridData.VERTICAL_ALIGN_FILL);
		data.grabExcessHorizontalSpace = true;
		data.grabExcessVerticalSpace = true;
		data.widthHint = 535;
		data.heightHint = 450;
		data.horizontalSpan = 3;
		_tab.setLayoutData(data);

		// A single popup menu is attached to both tables. Its items reach processCopy and
		// processSelectAll, which pick their target table from the selected tab and the keyboard
		// focus.
		_tableContextMenu = new Menu(getShell(), SWT.POP_UP);
		MenuItem copyMenuItem = new MenuItem(_tableContextMenu, SWT.PUSH);
		copyMenuItem.setText(PilzResourceManager.instance().getResourceString("CMD_NAME_COPY"));
		copyMenuItem.addListener(SWT.Selection, new CopyListener());

		MenuItem selectAllMenuItem = new MenuItem(_tableContextMenu, SWT.PUSH);
		selectAllMenuItem.setText(PilzResourceManager.instance().getResourceString("VIEW_PROCESS_IMAGE_SELECT_ALL"));
		selectAllMenuItem.addListener(SWT.Selection, new SelectAllListener());

		//ST tab is only displayed for non-PROFINET units or ST only PROFINET units
		if (!_isPROFINET || _isST_PROFINET)
		{
			final TabItem st = new TabItem(_tab, SWT.NONE, 0);
			st.setText(PilzResourceManager.instance().getResourceString("VIEW_PROCESS_IMAGE_ST_TAB_LABEL"));
			final Composite stPanel = createSTPage(_tab);
			st.setControl(stPanel);
		}
		// index puts the FS tab after the ST tab when an ST tab was created, and first otherwise.
		int index = 1;
		if (_isPROFINET && !_isST_PROFINET)
		{
			index = 0;
		}

		if (!_isST_PROFINET)
		{
			final TabItem fs = new TabItem(_tab, SWT.NONE, index);
			fs.setText(PilzResourceManager.instance().getResourceString("VIEW_PROCESS_IMAGE_FS_TAB_LABEL"));
			final Composite fsPanel = createFSPage(_tab);
			fs.setControl(fsPanel);
		}


		// On every resize the tab folder, its parent and the tables get GridData whose hints equal
		// the full dialog size. The clamp, module and data type columns (indexes 4, 6 and 7 in
		// addTableHeadings order) are then packed to fit their text.
		_dialog.addControlListener(new ControlAdapter()
		{
			public void controlResized(ControlEvent e)
			{
				GridData data = new GridData(GridData.HORIZONTAL_ALIGN_FILL | GridData.VERTICAL_ALIGN_FILL);
				data.grabExcessHorizontalSpace = true;
				data.grabExcessVerticalSpace = true;
				data.widthHint = (_dialog.getSize().x );
				data.heightHint = (_dialog.getSize().y ) ;
				_tab.setLayoutData(data);
				data = new GridData(GridData.HORIZONTAL_ALIGN_FILL | GridData.VERTICAL_ALIGN_FILL);
				data.grabExcessHorizontalSpace = true;
				data.grabExcessVerticalSpace = true;
				data.widthHint = (_dialog.getSize().x );
				data.heightHint = (_dialog.getSize().y ) ;

				_tab.getParent().setLayoutData(data);

				data = new GridData(GridData.HORIZONTAL_ALIGN_FILL | GridData.VERTICAL_ALIGN_FILL);
				data.grabExcessHorizontalSpace = true;
				data.grabExcessVerticalSpace = true;
				data.widthHint = (_dialog.getSize().x );
				data.heightHint = (_dialog.getSize().y ) ;
				// _processImageTable is null when no ST page was built, and _fsTable exists only
				// when _isST_PROFINET is false, which is why each table has its own guard.
				if (_processImageTable != null)
				{
					_processImageTable.setLayoutData(data);
					_processImageTable.getColumn(4).pack();
					_processImageTable.getColumn(6).pack();
					_processImageTable.getColumn(7).pack();
				}
				if (!_isST_PROFINET)
				{
					_fsTable.setLayoutData(data);
					_fsTable.getColumn(4).pack();
				}
				_tab.redraw();
			}
		});
	}


	/**
	 * Builds the ST page: two label/combo pairs in a two-column top row, the compress and
	 * remove-blanks checkboxes, and _processImageTable. Every change to these four controls calls
	 * processCancelAction, which re-parses the unit and redraws the table with the current
	 * options.
	 */
	private Composite createSTPage(TabFolder tab)
	{
		Composite panel = new Composite(tab, SWT.NONE);
		GridData data = new GridData(GridData.HORIZONTAL_ALIGN_FILL | GridData.VERTICAL_ALIGN_FILL);
		data.grabExcessHorizontalSpace = true;

		GridLayout panelLayout = new GridLayout();
		panelLayout.horizontalSpacing = 6;
		panelLayout.verticalSpacing = 6;
		panelLayout.marginHeight = 12;
		panelLayout.marginWidth = 12;
		panelLayout.numColumns = 1;
		panel.setLayout(panelLayout);
		panel.setLayoutData(data);

		// top row
		Composite topRow = new Composite(panel, SWT.NONE);
		GridLayout topRowLayout = new GridLayout();
		topRowLayout.numColumns = 2;
		topRowLayout.marginLeft = 0;
		topRowLayout.marginWidth = 0;
		data = new GridData();
		data.horizontalIndent = 0;
		topRow.setLayout(topRowLayout);
		topRow.setLayoutData(data);

		Label representationLabel  = new Label(topRow, SWT.NONE);
		representationLabel.setFont(IPSSUP.PSSU_FONT);
		representationLabel.setText(PilzResourceManager.instance().getResourceString("VIEW_PROCESS_IMAGE_COMBO_LABEL"));
		data = new GridData();
		data.grabExcessHorizontalSpace = false;
		data.horizontalSpan = 1;
		data.horizontalIndent = 0;
		representationLabel.setLayoutData(data);

		_filterOptions = new Combo(topRow, SWT.READ_ONLY);
		_filterOptions.setFont(IPSSUP.PSSU_FONT);
		_filterOptions.addSelectionListener(new SelectionAdapter()
		{
			public void widgetSelected(SelectionEvent e)
			{
				System.out.println("selection Changed!!!!!!!!");
				processCancelAction();
			}
		});
		data = new GridData(GridData.VERTICAL_ALIGN_FILL | GridData.HORIZONTAL_ALIGN_BEGINNING);
		data.grabExcessHorizontalSpace = false;
		data.horizontalSpan = 1;
		data.widthHint = 150;

		// Items are added in the order byte, word, double word. processCancelAction matches the
		// chosen text against these same static strings to pick BYTE_SIZE, WORD_SIZE or
		// DOUBLE_WORD_SIZE.
		_filterOptions.add(_byteOption);
		_filterOptions.add(_wordOption);
		_filterOptions.add(_doubleWordOption);

		_filterOptions.setText(_byteOption);
		_filterOptions.setLayoutData(data);


		Label IOLabel = new Label(topRow, SWT.NONE);
		IOLabel.setFont(IPSSUP.PSSU_FONT);
		IOLabel.setText(PilzResourceManager.instance().getResourceString("VIEW_PROCESS_IMAGE_IOCOMBO_COMBO_LABEL"));
		data = new GridData();
		data.grabExcessHorizontalSpace = false;
		data.horizontalSpan = 1;
		data.horizontalIndent = 0;
		IOLabel.setLayoutData(data);

		// setProcessImageTable reads this combo with getText(). The outputs-only text skips the
		// input pass, the inputs-only text skips the output pass, and the combined text runs both
		// passes.
		_IOOptions = new Combo(topRow, SWT.READ_ONLY);
		_IOOptions.setFont(IPSSUP.PSSU_FONT);
		_IOOptions.addSelectionListener(new SelectionAdapter()
		{
			public void widgetSelected(SelectionEvent e)
			{
				System.out.println("selection Changed!!!!!!!!");
				processCancelAction();
			}
		});
		data = new GridData(GridData.VERTICAL_ALIGN_FILL | GridData.HORIZONTAL_ALIGN_BEGINNING);
		data.horizontalSpan = 1;
		data.widthHint = 150;

			_IOOptions.add(_inputsOutputs);
		_IOOptions.add(_inputsOnly);
		_IOOptions.add(_outputsOnly);

		_IOOptions.setText(_inputsOutputs);
		_IOOptions.setLayoutData(data);


		PilzButton compress = new PilzButton(_dialog, panel, SWT.CHECK, "", "");
		data = new GridData(GridData.HORIZONTAL_ALIGN_FILL | GridData.VERTICAL_ALIGN_FILL);
		_compress = (Button) compress.getControl();
		_compress.setFont(IPSSUP.PSSU_FONT);
		// The compress box is disabled. getProcessImage sets its selection from the unit's
		// getCompressProcessImage() before every parse, so the box mirrors the unit, and its
		// selection is the value handed to the parser.
		_compress.setEnabled(false);
		_compress.setText(PilzResourceManager.instance().getResourceString("VIEW_PROCESS_IMAGE_COMPRESS_BUTTON_LABEL"));
		_compress.addSelectionListener(new SelectionAdapter()
		{
			public void widgetSelected(SelectionEvent e)
			{
				processCancelAction();
			};
		});
		data.horizontalSpan = 2;
		_compress.setLayoutData(data);

		PilzButton removeBlanks = new PilzButton(_dialog, panel, SWT.CHECK, "", "");
		data = new GridData(GridData.HORIZONTAL_ALIGN_FILL | GridData.VERTICAL_ALIGN_FILL);
		_removeBlanks = (Button) removeBlanks.getControl();
		_removeBlanks.setFont(IPSSUP.PSSU_FONT);
		_removeBlanks.setText(PilzResourceManager.instance().getResourceString("VIEW_PROCESS_IMAGE_REMOVE_BLANKS_BUTTON_LABEL"));
		// When this box is checked, the layout passes still advance their bit counters over unused
		// bits but add no empty filler rows for them.
		_removeBlanks.addSelectionListener(new SelectionAdapter()
		{
			public void widgetSelected(SelectionEvent e)
			{
				System.out.println("selection Changed!!!!!!!!");
				processCancelAction();
			}
		});
		data.horizontalSpan = 2;
		_removeBlanks.setLayoutData(data);

		// MULTI lets select-all and copy work on many rows, and FULL_SELECTION highlights whole
		// rows.
		_processImageTable = new Table(panel, SWT.MULTI | SWT.BORDER | SWT.FULL_SELECTION);
		_processImageTable.setFont(IPSSUP.PSSU_FONT);
		_processImageTable.setMenu(_tableContextMenu);
		_processImageTable.addKeyListener(new TableKeyListener());
		_processImageTable.setLinesVisible(true);
		_processImageTable.setHeaderVisible(true);
		data = new GridData(GridData.HORIZONTAL_ALIGN_FILL | GridData.VERTICAL_ALIGN_FILL);
		data.horizontalSpan = 2;
		data.grabExcessHorizontalSpace = true;
		_processImageTable.setLayoutData(data);
		addTableHeadings(_processImageTable);

		return panel;
	}

	/**
	 * Creates eight columns in the order the row writers fill them by index: direction, block
	 * number, bit, slot, clamp, FS address, module name and data type. setLine, setEmptyLine and
	 * loadFSData all rely on this order, so adding or moving a column shifts every index they use.
	 */
	public void addTableHeadings(Table table)
	{
		TableColumn IOColumn = new TableColumn(table, SWT.NONE);
		IOColumn.setText(PilzResourceManager.instance().getResourceString("VIEW_PROCESS_IMAGE_COLUMN0_LABEL"));
		IOColumn.setWidth(45);

		_blockColumn = new TableColumn(table, SWT.NONE);
		_blockColumn.setText(PilzResourceManager.instance().getResourceString("VIEW_PROCESS_IMAGE_COLUMN1_LABEL_BYTE"));
		_blockColumn.setWidth(45);

		TableColumn bitColumn = new TableColumn(table, SWT.NONE);
		bitColumn.setText(PilzResourceManager.instance().getResourceString("VIEW_PROCESS_IMAGE_COLUMN2_LABEL"));
		bitColumn.setWidth(30);

		TableColumn slotColumn = new TableColumn(table, SWT.NONE);
		slotColumn.setText(PilzResourceManager.instance().getResourceString("VIEW_PROCESS_IMAGE_COLUMN3_LABEL"));
		slotColumn.setWidth(30);
		slotColumn.pack();

		TableColumn clampColumn = new TableColumn(table, SWT.NONE);
		clampColumn.setText(PilzResourceManager.instance().getResourceString("VIEW_PROCESS_IMAGE_COLUMN4_LABEL"));
		clampColumn.setWidth(60);

		TableColumn fsColumn = new TableColumn(table, SWT.NONE);
		fsColumn.setText(PilzResourceManager.instance().getResourceString("VIEW_PROCESS_IMAGE_COLUMN5_LABEL"));
		fsColumn.setWidth(60);

		TableColumn moduleColumn = new TableColumn(table, SWT.NONE);
		moduleColumn.setText(PilzResourceManager.instance().getResourceString("VIEW_PROCESS_IMAGE_COLUMN6_LABEL"));
		moduleColumn.setWidth(120);

		TableColumn dataTypeColumn = new TableColumn(table, SWT.NONE);
		dataTypeColumn.setText(PilzResourceManager.instance().getResourceString("VIEW_PROCESS_IMAGE_COLUMN7_LABEL"));
		dataTypeColumn.setWidth(160);
	}

	/**
	 * Builds the FS page. A three-column top row holds the direction combo and, for some head
	 * device ids, a read-only half-byte checkbox. Below it is _fsTable, loaded with both
	 * directions.
	 */
	private Composite createFSPage(TabFolder tab)
	{
		Composite panel = new Composite(tab, SWT.NONE);

		GridLayout panelLayout = new GridLayout();
		panelLayout.horizontalSpacing = 6;
		panelLayout.verticalSpacing = 12;
		panelLayout.marginHeight = 12;
		panelLayout.marginWidth = 12;
		panelLayout.numColumns = 1;
		panel.setLayout(panelLayout);
		GridData data = new GridData(GridData.HORIZONTAL_ALIGN_FILL | GridData.VERTICAL_ALIGN_FILL);
		panel.setLayoutData(data);

		Composite topRow = new Composite(panel, SWT.NONE);
		GridLayout topRowLayout = new GridLayout();
		topRowLayout.numColumns = 3;
		topRowLayout.marginLeft = 0;
		topRowLayout.marginWidth = 0;
		topRowLayout.horizontalSpacing = 6;
		topRowLayout.verticalSpacing = 12;
		data = new GridData(GridData.HORIZONTAL_ALIGN_FILL);
		data.grabExcessHorizontalSpace = true;
		data.grabExcessVerticalSpace = false;
		topRow.setLayout(topRowLayout);
		topRow.setLayoutData(data);

		Label label = new Label(topRow, SWT.NONE);
		label.setText(PilzResourceManager.instance().getResourceString("VIEW_PROCESS_IMAGE_IOCOMBO_COMBO_LABEL"));
		label.setFont(IPSSUP.PSSU_FONT);
		data = new GridData(GridData.HORIZONTAL_ALIGN_FILL);
		label.setLayoutData(data);

		_IOFSOptions = new Combo(topRow, SWT.READ_ONLY);
		_IOFSOptions.setFont(IPSSUP.PSSU_FONT);
		data = new GridData(GridData.VERTICAL_ALIGN_FILL);
		data.widthHint = 150;
		_IOFSOptions.add(_inputsOutputs);
		_IOFSOptions.add(_inputsOnly);
		_IOFSOptions.add(_outputsOnly);
		_IOFSOptions.setText(_inputsOutputs);
		_IOFSOptions.setLayoutData(data);
		// Unlike the ST combos, this one does not re-parse. IOSelectionListener clears _fsTable
		// and reloads it from the model.
		_IOFSOptions.addSelectionListener(new IOSelectionListener());


		short deviceID = TableTreeController.getSelectedUnit().getUnit().getHeadModule().getModule().getDeviceId();

		// only these head modules show the half byte process image option
		if (deviceID == 550 || deviceID == 552)
		{
			// The checkbox is disabled and only mirrors the unit's getIsHalfByteProcessImage(). It
			// is created before loadFSData runs below, because loadFSData reads its selection to
			// decide whether to pad each module to four rows.
			Composite halfBytePanel = new Composite(topRow, SWT.NONE);
			GridLayout layout = new GridLayout();
			layout.numColumns = 1;
			layout.marginLeft = 15;
			layout.marginWidth = 0;
			layout.horizontalSpacing = 0;
			layout.verticalSpacing = 0;
			halfBytePanel.setLayout(layout);
			data = new GridData(GridData.HORIZONTAL_ALIGN_FILL);
			data.grabExcessHorizontalSpace = true;
			data.grabExcessVerticalSpace = false;
			halfBytePanel.setLayoutData(data);
			_isHalfByteProcessImage = new Button(halfBytePanel, SWT.CHECK);
			_isHalfByteProcessImage.setText(PilzResourceManager.instance().getResourceString("UNIT_PROPS_HALF_BYTE_PROCESS_IMAGE"));
			_isHalfByteProcessImage.setLayoutData(data);
			_isHalfByteProcessImage.setEnabled(false);
			_isHalfByteProcessImage.setSelection(TableTreeController.getSelectedUnit().getUnit().getIsHalfByteProcessImage());
		}

		_fsTable = new Table(panel, SWT.MULTI | SWT.BORDER | SWT.FULL_SELECTION);
		_fsTable.setFont(IPSSUP.PSSU_FONT);
		_fsTable.addKeyListener(new TableKeyListener());
		_fsTable.setMenu(_tableContextMenu);
		_fsTable.setLinesVisible(true);
		_fsTable.setHeaderVisible(true);
		data = new GridData(GridData.HORIZONTAL_ALIGN_FILL | GridData.VERTICAL_ALIGN_FILL);
		_fsTable.setLayoutData(data);
		addTableHeadings(_fsTable);

		// The initial load shows both directions, matching the combo's initial text.
		loadFSData(_fsTable, true, true);
		return panel;
	}


	/**
	 * Builds _fsInfo with one three-string entry per channel of every "FS" module: slot, clamp and
	 * address. Every module loop starts at index 1, so modules[0] is never listed. All inputs are
	 * collected first, then all outputs, each with its own running index across modules. For
	 * example, a module with two inputs followed by one with four gives input indexes 0-1 and 2-5.
	 */
	private void fillFSInfo()
	{
		Io io = null;
		int numInputs = 0;
		int numOutputs = 0;
		int inputIndex = 0;
		int outputIndex = 0;
		StringBuffer bitCountString = null;
		_fsInfo = new Vector<Vector<String>>();
		Unit unit = TableTreeController.getSelectedUnit().getUnit();
		Module[] modules = unit.getModule();

		// collect inputs
		for (int i = 1; i < modules.length; i++)
		{
			// only fail-safe modules
			if (modules[i].getType().equals("FS"))
			{
				// get the i/o description
				if (modules[i].getModuleChoice().getBlockSwitching() != null)
				{
					// A block-switching choice carries its own Io, which is used instead of the
					// choice's Io.
					io = modules[i].getModuleChoice().getBlockSwitching().getIo();
				}
				else
				{
					io = modules[i].getModuleChoice().getIo();
				}

				// A module without an Io, or without inputs, adds nothing to the input list.
				if ((io == null) || (io.getInput() == null))
				{
					continue;
				}

				numInputs = io.getInput().getNumInputs();

				// Fill clamp configuration with defaults if empty
				if (io.getInput().getInputFSConfig().length != 0)
				{
					io.getInput().getInputFSConfig();
				}
				else if (io.getInput().getInputFSConfig().length == 0)
				{
					// An empty FS config array is replaced on the model with one default
					// InputFSConfig per input, so building this list also changes the unit.
					InputFSConfig[] inputConfig = new InputFSConfig[io.getInput().getNumInputs()];
					for (int k = 0; k < numInputs; k++)
					{
						InputFSConfig inCon = new InputFSConfig();
						inputConfig[k] = inCon;
					}

					io.getInput().setInputFSConfig(inputConfig);
				}

				for (int k = 0; k < numInputs; k++)
				{
					String clamp;
					// The clamp label depends on the channel position k: 11, 21, 14, 24, then 3
					// for every later channel. For the 0x0E00 device id the first two become 14
					// and the no-clamp resource text. A four-input module therefore gives 11, 21,
					// 14, 24.
					if (k == 0)
					{
						if (modules[i].getDeviceId() == PILZ_PNOZ_M1_P_ID)
						{
							clamp = "14";
						}
						else
						{
							clamp = "11";
						}
					}
					else if (k == 1)
					{
						if (modules[i].getDeviceId() == PILZ_PNOZ_M1_P_ID)
						{
							clamp = PilzResourceManager.instance().getResourceString("UNIT_FS_NO_CLAMP_CONFIG");
						}
						else
						{
							clamp = "21";
						}
					}
					else if (k == 2)
					{
						clamp = "14";
					}
					else if (k == 3)
					{
						clamp = "24";
					}
					else
					{
						clamp = "3";
					}

					Vector<String> line = new Vector<String>();
					// The slot comes from getSlotNumber(modules, _isPROFINET) and is stored as
					// text, the form getFSAddress compares against.
					int slot = modules[i].getSlotNumber(modules, _isPROFINET);
					line.addElement(slot + "");
					line.addElement(clamp);
					// With _isPROFINET, the address is the input label plus the running index.
					// Otherwise, in the "CONFIG" state, it is "E", GetSBCDeviceId(), a dot and the
					// index padded to two digits: index 3 gives "03", while 12 stays "12". In any
					// other state the label-plus-index form is used again.
					if (_isPROFINET)
					{
						line.addElement(PilzResourceManager.instance().getResourceString("VIEW_PROCESS_IMAGE_INPUT_MODULE") + inputIndex);
					}
					else if (((Boolean) PilzStateManager.getSoleInstance().getState("CONFIG").getState()).booleanValue())
					{
						bitCountString = new StringBuffer().append(inputIndex);
						if (bitCountString.length() == 1)
						{
							bitCountString = new StringBuffer("0").append(inputIndex);
						}
						line.addElement("E" + SafetyBusPSSuInterface.GetSBCDeviceId() + "." + bitCountString);
					}
					else
					{
						line.addElement(PilzResourceManager.instance().getResourceString("VIEW_PROCESS_IMAGE_INPUT_MODULE") + inputIndex);
					}
					_fsInfo.addElement(line);
					inputIndex++;
				}
			}
		}
		// collect outputs
		for (int i = 1; i < modules.length; i++)
		{
			if (modules[i].getType().equals("FS"))
			{
				// get the i/o description
				boolean isBSW = false;
				// isBSW marks a block-switching module. Its first output gets the clamp "-" unless
				// one of the two device id checks matches first.
				if (modules[i].getModuleChoice().getBlockSwitching() != null)
				{
					isBSW = true;
					io = modules[i].getModuleChoice().getBlockSwitching().getIo();
				}
				else
				{
					io = modules[i].getModuleChoice().getIo();
				}
				if ((io != null) && (io.getOutput() != null))
				{
					numOutputs = io.getOutput().getNumOutputs();
					// Fill clamp configuration with defaults if empty
					if (io.getOutput().getOutputFSConfig().length != 0)
					{
						io.getOutput().getOutputFSConfig();
					}
					else if (io.getOutput().getOutputFSConfig().length == 0)
					{
						OutputFSConfig[] outputConfig = new OutputFSConfig[numOutputs];
						for (int k = 0; k < numOutputs; k++)
						{
							OutputFSConfig outCon = new OutputFSConfig();
							outputConfig[k] = outCon;
						}
						io.getOutput().setOutputFSConfig(outputConfig);
					}

					for (int k = 0; k < numOutputs; k++)
					{
						String clamp;
						// Output clamps follow the same positions as the inputs, except for two
						// device ids. The 0x0E00 id gives "11-21" for channel 0. The 0x0C03 id
						// gives "11,12+22" and "31,32+42" for channels 0 and 1.
						if (k == 0)
						{
							if (modules[i].getDeviceId() == PILZ_PNOZ_M1_P_ID)
							{
								clamp = "11-21";
							}
							else if (modules[i].getDeviceId() == PILZ_PNOZ_M1_ID)
							{
								clamp = "11,12+22";
							}
							else if (isBSW)
							{
								clamp = "-";
							}
							else
							{
								clamp = "11";
							}
						}
						else if (k == 1)
						{
							if (modules[i].getDeviceId() == PILZ_PNOZ_M1_ID)
							{
								clamp = "31,32+42";
							}
							else
							{
								clamp = "21";
							}
						}
						else if (k == 2)
						{
							clamp = "14";
						}
						else if (k == 3)
						{
							clamp = "24";
						}
						else
						{
							clamp = "3";
						}
						Vector<String> line = new Vector<String>();
						int slot = modules[i].getSlotNumber(modules, _isPROFINET);
						line.addElement(slot + "");
						line.addElement(clamp);

						if (_isPROFINET)
						{
							line.addElement(PilzResourceManager.instance().getResourceString("VIEW_PROCESS_IMAGE_OUTPUT_MODULE") + outputIndex);
						}
						else if (((Boolean) PilzStateManager.getSoleInstance().getState("CONFIG").getState()).booleanValue())
						{
							bitCountString = new StringBuffer().append(outputIndex);
							if (bitCountString.length() == 1)
							{
								bitCountString = new StringBuffer("0").append(outputIndex);
							}
							// Outputs use the "A" prefix where inputs use "E", with the same
							// two-digit padding.
							line.addElement("A" + SafetyBusPSSuInterface.GetSBCDeviceId() + "." + bitCountString);
						}
						else
						{
							line.addElement(PilzResourceManager.instance().getResourceString("VIEW_PROCESS_IMAGE_OUTPUT_MODULE") + outputIndex);
						}
						_fsInfo.addElement(line);
						outputIndex++;
					}
				}
			}
		}
	}

	/**
	 * Appends one row per FS channel to the given table, inputs first and then outputs as the
	 * flags allow; it does not clear the table, so callers do. Each row holds the direction label,
	 * an empty block cell, a bit counter that runs across all modules of one direction, slot,
	 * clamp, address, module name and an empty data type. _inputIndex and _outputIndex are reset
	 * on every call and count only real channels.
	 */
	private void loadFSData(Table table, boolean showInputs, boolean showOutputs)
	{
		// A module whose name equals EF_2DOR8_Name takes its output clamps from EF_2DOR8_Clamps by
		// channel index. That array has two entries, so such a module must report at most two
		// outputs.
		String EF_2DOR8_Name = "PSSu E F 2DOR 8";
		String[] EF_2DOR8_Clamps = new String[]{"11,12+22", "31,32+42"};
		TableItem item = null;
		Io io = null;
		int numInputs = 0;
		int numOutputs = 0;
		_outputIndex = 0;
		_inputIndex = 0;
		int itemIndex = 0;
		StringBuffer bitCountString = null;
		StringBuffer slot = null;
		// The "CONFIG" state is read once here and used for every row of this call.
		boolean configState = ((Boolean) PilzStateManager.getSoleInstance().getState("CONFIG").getState()).booleanValue();
		Unit unit = TableTreeController.getSelectedUnit().getUnit();
		Module[] modules = unit.getModule();

		// collect inputs
		if (showInputs)
		{
			int inputBit = 0;
			for (int i = 1; i < modules.length; i++)
			{
				// only fail-safe modules
				if (modules[i].getType().equals("FS"))
				{
					// get the i/o description
					if (modules[i].getModuleChoice().getBlockSwitching() != null)
					{
						io = modules[i].getModuleChoice().getBlockSwitching().getIo();
					}
					else
					{
						io = modules[i].getModuleChoice().getIo();
					}

					if ((io == null) || (io.getInput() == null))
					{
						continue;
					}

					numInputs = io.getInput().getNumInputs();
					// Fill clamp configuration with defaults if empty
					if (io.getInput().getInputFSConfig().length != 0)
					{
						io.getInput().getInputFSConfig();
					}
					else if (io.getInput().getInputFSConfig().length == 0)
					{
						InputFSConfig[] inputConfig = new InputFSConfig[io.getInput().getNumInputs()];
						for (int k = 0; k < numInputs; k++)
						{
							InputFSConfig inCon = new InputFSConfig();
							inputConfig[k] = inCon;
						}
						io.getInput().setInputFSConfig(inputConfig);
					}

					// The slot text is computed once per module and reused for its real rows and
					// its padding rows.
					slot = new StringBuffer().append(modules[i].getSlotNumber(modules, _isPROFINET));
					String moduleName = modules[i].getName();

					for (int k = 0; k < numInputs; k++)
					{
						itemIndex = 0;
						String clamp;
						if (k == 0)
						{
							if (modules[i].getDeviceId() == PILZ_PNOZ_M1_P_ID)
							{
								clamp = "14";
							}
							else
							{
								clamp = "11";
							}
						}
						else if (k == 1)
						{
							if (modules[i].getDeviceId() == PILZ_PNOZ_M1_P_ID)
							{
								clamp = PilzResourceManager.instance().getResourceString("UNIT_FS_NO_CLAMP_CONFIG");
							}
							else
							{
								clamp = "21";
							}
						}
						else if (k == 2)
						{
							clamp = "14";
						}
						else if (k == 3)
						{
							clamp = "24";
						}
						else
						{
							clamp = "3";
						}

						// Cells are written in heading order through itemIndex, which restarts at
						// 0 for each row.
						item = new TableItem(table, SWT.NONE);
						item.setText(itemIndex++, PilzResourceManager.instance().getResourceString("VIEW_PROCESS_IMAGE_INPUT_MODULE"));
						item.setText(itemIndex++, "");
						item.setText(itemIndex++, (inputBit++) + "");
						item.setText(itemIndex++, slot + "");
						item.setText(itemIndex++, clamp);
						if (_isPROFINET)
						{
							item.setText(itemIndex++, PilzResourceManager.instance().getResourceString("VIEW_PROCESS_IMAGE_INPUT_MODULE") + _inputIndex);
						}
						else if (configState)
						{
							bitCountString = new StringBuffer().append(_inputIndex);
							if (bitCountString.length() == 1)
							{
								bitCountString = new StringBuffer("0").append(_inputIndex);
							}
							item.setText(itemIndex++, "E" + SafetyBusPSSuInterface.GetSBCDeviceId() + "." + bitCountString);
						}
						else
						{
							item.setText(itemIndex++, PilzResourceManager.instance().getResourceString("VIEW_PROCESS_IMAGE_INPUT_MODULE") + _inputIndex);
						}
						item.setText(itemIndex++, moduleName);
						item.setText(itemIndex++, "");
						_inputIndex++;
					}

					// With _isPROFINET and the half-byte box checked, each module is padded to
					// four rows. Padding rows continue inputBit but leave clamp and address blank
					// and do not advance _inputIndex. Example: modules with two and one inputs
					// give bits 0-1, padding 2-3, bit 4, then padding 5-7, with addresses 0, 1 and
					// 2. The null and isDisposed checks cover units whose head device id never
					// created the box.
					if (_isPROFINET && _isHalfByteProcessImage != null && !_isHalfByteProcessImage.isDisposed() && _isHalfByteProcessImage.getSelection())
					{
						for (; numInputs < 4; numInputs++)
						{
							// add an empty line
							itemIndex = 0;
							item = new TableItem(table, SWT.NONE);
							item.setText(itemIndex++, PilzResourceManager.instance().getResourceString("VIEW_PROCESS_IMAGE_INPUT_MODULE"));
							item.setText(itemIndex++, "");
							item.setText(itemIndex++, (inputBit++) + "");
							item.setText(itemIndex++, slot + "");
							item.setText(itemIndex++, "");
							item.setText(itemIndex++, "");
							item.setText(itemIndex++, moduleName);
							item.setText(itemIndex++, "");
						}
					}
				}
			}
		}
		// collect outputs
		if (showOutputs)
		{
			int outputBit = 0;
			for (int i = 1; i < modules.length; i++)
			{
				if (modules[i].getType().equals("FS"))
				{
					// get the i/o description
					if (modules[i].getModuleChoice().getBlockSwitching() != null)
					{
						io = modules[i].getModuleChoice().getBlockSwitching().getIo();
					}
					else
					{
						io = modules[i].getModuleChoice().getIo();
					}

					if ((io != null) && (io.getOutput() != null))
					{
						numOutputs = io.getOutput().getNumOutputs();

						// Fill clamp configuration with defaults if empty
						if (io.getOutput().getOutputFSConfig().length != 0)
						{
							io.getOutput().getOutputFSConfig();
						}
						else if (io.getOutput().getOutputFSConfig().length == 0)
						{
							OutputFSConfig[] outputConfig = new OutputFSConfig[numOutputs];
							for (int k = 0; k < numOutputs; k++)
							{
								OutputFSConfig outCon = new OutputFSConfig();
								outputConfig[k] = outCon;
							}
							io.getOutput().setOutputFSConfig(outputConfig);
						}


						slot = new StringBuffer().append(modules[i].getSlotNumber(modules, _isPROFINET));
						String moduleName = modules[i].getName();
						for (int k = 0; k < numOutputs; k++)
						{
							itemIndex = 0;
							String clamp;
							if (modules[i].getName().equals(EF_2DOR8_Name))
							{
								clamp = EF_2DOR8_Clamps[k];
							}
							else if (k == 0)
							{
								if (modules[i].getDeviceId() == PILZ_PNOZ_M1_P_ID)
								{
									clamp = "11-21";
								}
								else if (modules[i].getDeviceId() == PILZ_PNOZ_M1_ID)
								{
									clamp = "11,12+22";
								}
								else
								{
									clamp = "11";
								}
							}
							else if (k == 1)
							{
								if (modules[i].getDeviceId() == PILZ_PNOZ_M1_ID)
								{
									clamp = "31,32+42";
								}
								else
								{
									clamp = "21";
								}
							}
							else if (k == 2)
							{
								clamp = "14";
							}
							else if (k == 3)
							{
								clamp = "24";
							}
							else
							{
								clamp = "3";
							}
							item = new TableItem(table, SWT.NONE);
							item.setText(itemIndex++, PilzResourceManager.instance().getResourceString("VIEW_PROCESS_IMAGE_OUTPUT_MODULE"));
							item.setText(itemIndex++, "");
							item.setText(itemIndex++, (outputBit++) + "");
							item.setText(itemIndex++, slot + "");
							item.setText(itemIndex++, clamp);

							if (_isPROFINET)
							{
								item.setText(itemIndex++, PilzResourceManager.instance().getResourceString("VIEW_PROCESS_IMAGE_OUTPUT_MODULE") + _outputIndex);
							}
							else if (configState)
							{
								bitCountString = new StringBuffer().append(_outputIndex);
								if (bitCountString.length() == 1)
								{
									bitCountString = new StringBuffer("0").append(_outputIndex);
								}
								item.setText(itemIndex++, "A" + SafetyBusPSSuInterface.GetSBCDeviceId() + "." + bitCountString);
							}
							else
							{
								item.setText(itemIndex++, PilzResourceManager.instance().getResourceString("VIEW_PROCESS_IMAGE_OUTPUT_MODULE") + _outputIndex);
							}
							item.setText(itemIndex++, moduleName);
							item.setText(itemIndex++, "");
							_outputIndex++;
						}

						// Applies the same four-row padding as for inputs, continuing outputBit.
						if (_isPROFINET && _isHalfByteProcessImage != null && !_isHalfByteProcessImage.isDisposed() && _isHalfByteProcessImage.getSelection())
						{
							for (; numOutputs < 4; numOutputs++)
							{
								// add an empty line
								itemIndex = 0;
								item = new TableItem(table, SWT.NONE);
								item.setText(itemIndex++, PilzResourceManager.instance().getResourceString("VIEW_PROCESS_IMAGE_OUTPUT_MODULE"));
								item.setText(itemIndex++, "");
								item.setText(itemIndex++, (outputBit++) + "");
								item.setText(itemIndex++, slot + "");
								item.setText(itemIndex++, "");
								item.setText(itemIndex++, "");
								item.setText(itemIndex++, moduleName);
								item.setText(itemIndex++, "");
							}
						}
					}
				}
			}
		}
	}

	/**
	 * Replaces _processImageData with a fresh empty list before parsing. On a ParserException the
	 * list stays empty, so the later rendering draws no entries, and an error box is shown. The
	 * parser receives the compress setting and the global "INTERBUS_HEAD" state.
	 */
	private void getProcessImage()
	{
		// load process image data
		Parser parser = new Parser();
		_processImageData = new Vector<ProcessImageEntry>();
		try
		{
			Unit unit = TableTreeController.getSelectedUnit().getUnit();
			// The checkbox selection is set from the unit and then read back, so the parser always
			// gets the unit's compress setting.
			_compress.setSelection(unit.getCompressProcessImage());
			_processImageData = parser.getProcessImageList(unit, _compress.getSelection(), ((Boolean) PilzStateManager.getSoleInstance().getState("INTERBUS_HEAD").getState()).booleanValue());
		}
		catch (ParserException e)
		{
			if (!((Boolean) PilzStateManager.getSoleInstance().getState("CONFIG").getState()).booleanValue())
			{
				MessageBox msgDialog = new MessageBox(_dialog, SWT.ICON_ERROR | SWT.OK);
				msgDialog.setMessage(PilzResourceManager.instance().getResourceString("MESSAGE_PROCESS_IMAGE_INVALID_UNIT"));
				msgDialog.setText(MainController.getDialogTitle());
				msgDialog.open();
			}
			else
			{
				MessageBox msgDialog = new MessageBox(_dialog, SWT.ICON_ERROR | SWT.OK);
				msgDialog.setMessage(PilzResourceManager.instance().getResourceString("MESSAGE_PROCESS_IMAGE_INVALID_UNIT"));
				msgDialog.setText(MainController.getDialogTitle());
				msgDialog.open();
			}
		}
	}

	/**
	 * Writes a full row for one entry in column order. The FS address is looked up for each row
	 * through getFSAddress.
	 */
	private void setLine(ProcessImageEntry data, String inOrOut, int bWDNumber, String bitNumber, String slot)
	{
		TableItem iItem = new TableItem(_processImageTable, SWT.NONE);
		iItem.setText(0, inOrOut);
		iItem.setText(1, new Integer(bWDNumber).toString());
		iItem.setText(2, bitNumber);
		iItem.setText(3, slot);
		iItem.setText(4, data.getClamp());
		iItem.setText(5, getFSAddress(data));
		iItem.setText(6, data.getModuleName());
		iItem.setText(7, data.getDataType());
	}

	/**
	 * Variant for merged analog rows, where desc replaces the entry's data type in the last
	 * column.
	 */
	private void setLine(ProcessImageEntry data, String inOrOut, int bWDNumber, String bitNumber, String desc, String slot)
	{
		TableItem iItem = new TableItem(_processImageTable, SWT.NONE);
		iItem.setText(0, inOrOut);
		iItem.setText(1, new Integer(bWDNumber).toString());
		iItem.setText(2, bitNumber);
		iItem.setText(3, slot);
		iItem.setText(4, data.getClamp());
		iItem.setText(5, getFSAddress(data));
		iItem.setText(6, data.getModuleName());
		iItem.setText(7, desc);
	}

	/**
	 * Filler row for an unused bit: only the direction, block and bit cells are set.
	 */
	private void setEmptyLine(String inOrOut, int byteNum, int bitNum)
	{
		// add an empty line
		TableItem iItem = new TableItem(_processImageTable, SWT.NONE);
		iItem.setText(0, inOrOut);
		iItem.setText(1, new Integer(byteNum).toString());
		iItem.setText(2, new Integer(bitNum).toString());
	}

	/**
	 * Clears the ST table, relabels the block column for the chosen size, and runs one pass for
	 * inputs and one for outputs. Each pass starts counting at block 0, so inputs and outputs are
	 * numbered independently. A null _processImageData leaves the cleared table empty.
	 */
	private void setProcessImageTable(int dataSize, String tableTypeStr)
	{
		_processImageTable.removeAll();
		_blockColumn.setText(tableTypeStr);

		if (_processImageData == null)
		{
			return;
		}

		// The "INTERBUS_HEAD" state selects the sequential layout of setInterbusProcessImageList
		// instead of the byte-aware setProcessImageList.
		if (((Boolean) PilzStateManager.getSoleInstance().getState("INTERBUS_HEAD").getState()).booleanValue())
		{
			// INTERBUS
			if (!_IOOptions.getText().equals(_outputsOnly))
			{
				setInterbusProcessImageList(dataSize, true, _isInput);
			}

			if (!_IOOptions.getText().equals(_inputsOnly))
			{
				setInterbusProcessImageList(dataSize, false, _isOutput);
			}
		}
		else
		{
			// process inputs
			if (!_IOOptions.getText().equals(_outputsOnly))
			{
				setProcessImageList(dataSize, true, _isInput);
			}

			// process outputs
			if (!_IOOptions.getText().equals(_inputsOnly))
			{
				setProcessImageList(dataSize, false, _isOutput);
			}
		}
	}

	/**
	 * Lays out the entries of one direction one after another: each digital entry takes one bit,
	 * and each analog entry takes eight with its bit cell left blank. The block number advances
	 * when the bit count within the block lands exactly on dataSize. Example with dataSize 8: an
	 * analog input fills block 0 up to 8 and moves on to block 1, where the following digital
	 * inputs get bits 0, 1 and 2. Every entry is visited, but only entries whose isInput() matches
	 * isInputModule produce rows.
	 */
	private void setInterbusProcessImageList(int dataSize, boolean isInputModule, String inOrOutList)
	{
		boolean isWordItem = false;
		ProcessImageEntry data = null;
		ProcessImageEntry lastdata = null;
		int currentBWDNum = 0;
		int currentBitNum = 0;
		int currentByteBitNum = 0;
		int numInputs = 0;
		boolean firstDigital = false;
		StringBuffer descText = new StringBuffer();
		String currentBitStr = "";
		boolean previousWasAnalog = false;

		for (int i = 0; i < _processImageData.size(); i++)
		{
			// get process image data
			data = _processImageData.get(i);
			isWordItem = data.isAnalog();
			String slot = new Integer(data.getSlotNumber()).toString();

			// The first digital entry seen, of either direction, resets the bit position within
			// the current block to 0 without changing the block number.
			if (!isWordItem && !firstDigital)
			{
				firstDigital = true;
				currentByteBitNum = 0;
			}

			currentBitStr = new Integer(currentByteBitNum).toString();

			if (data.isInput() == isInputModule)
			{
				numInputs++;

				if (isWordItem)
				{
					setLine(data, data.isInput() ? _isInput : _isOutput, currentBWDNum, "", slot);
					currentByteBitNum = currentByteBitNum + 8;
				}
				else
				{
					setLine(data, data.isInput() ? _isInput : _isOutput, currentBWDNum, currentBitStr, slot);
					currentByteBitNum++;
				}
			}
			if (currentByteBitNum == dataSize)
			{
				currentBWDNum++;
				currentByteBitNum = 0;
			}
		}
		if (previousWasAnalog && descText.length() > 0)
		{
			lastdata.setDataType(descText.toString());
			setLine(lastdata, lastdata.isInput() ? _isInput : _isOutput, currentBWDNum, "", new Integer(lastdata.getSlotNumber()).toString());
		}

		// see if we have read through all of the entries.
		if (currentBitNum != 0 && currentBitNum < dataSize && !_removeBlanks.getSelection())
		{
			for (int j = currentBitNum; j < dataSize; j++)
			{
				setEmptyLine(inOrOutList, currentBWDNum, j);
			}
		}
	}

	/**
	 * Lays out the entries of one direction while honoring their byte numbers. Digital entries
	 * fill bits of the current byte, a change of byte pads the rest of the old byte with empty
	 * rows, and analog entries take whole bytes. currentBWDNum is the block number, currentBitNum
	 * the bit within the block, currentByteBitNum the bit within the current byte, and
	 * currentByteNum the byte expected from the entries. Displayed slots are shifted by
	 * profinetSlot, which is 1 when _isPROFINET is set.
	 */
	private void setProcessImageList(int dataSize, boolean isInputModule, String inOrOutList)
	{
		boolean isWordItem = false;
		ProcessImageEntry data = null;
		ProcessImageEntry lastdata = null;
		int currentBWDNum = 0;
		int currentBitNum = 0;
		int currentByteNum = 0;
		int currentByteBitNum = 0;
		int numInputs = 0;
		StringBuffer descText = new StringBuffer();
		StringBuffer clampText = new StringBuffer();
		StringBuffer slotText = new StringBuffer();
		StringBuffer nameText = new StringBuffer();
		String currentBitStr = "";
		boolean previousWasAnalog = false;
		String lastName = "";
		String lastSlot = "";
		int preSlot = 0;

		int profinetSlot = (_isPROFINET) ? 1 : 0;

		for (int i = 0; i < _processImageData.size(); i++)
		{
			// get process image data
			data = _processImageData.get(i);
			isWordItem = data.isAnalog();
			String slotStr = new Integer(data.getSlotNumber() + profinetSlot).toString();

			if (data.isInput() == isInputModule)
			{
				numInputs++;

				// Right after an analog entry, an entry at the tracked byte steps that byte back
				// by one, so a digital entry there fails the equality test below and starts a new
				// byte.
				if (data.getByteNumber() == currentByteNum && previousWasAnalog)
				{
					currentByteNum--;
				}

				// Handles a digital entry at a new byte. Example with dataSize 8: three digital
				// bits at byte 0 get bits 0-2; an entry at byte 1 then adds empty rows for bits
				// 3-7, wraps to block 1 and lands at bit 0. With dataSize 16 the same entry stays
				// in block 0 at bit 8.
				if (!isWordItem && (data.getByteNumber() != currentByteNum))
				{
					if (!_removeBlanks.getSelection() && !previousWasAnalog)
					{
						for (int j = currentByteBitNum; j < BYTE_SIZE; j++)
						{
							setEmptyLine(inOrOutList, currentBWDNum, currentBitNum);

							currentBitNum++;
							currentByteBitNum++;
						}
					}

					// A pending merged analog description is written out as its own row first. The
					// row goes to the nearest earlier entry of the same direction, found by
					// stepping back from i, and that entry's data type and clamp are overwritten
					// with the merged text.
					if (previousWasAnalog && descText.length() > 0)
					{
						// search back for the previous entry of the same direction
						int j = 1;
						ProcessImageEntry preData = _processImageData.get(i - j++);
						while (preData.isInput() != isInputModule)
						{
							preData = _processImageData.get(i - j++);
						}
						preData.setDataType(descText.toString());
						preData.setClamp(clampText.toString());
						setLine(preData, preData.isInput() ? _isInput : _isOutput, currentBWDNum, "", new Integer(preData.getSlotNumber() + profinetSlot).toString());
						descText = new StringBuffer();
						clampText = new StringBuffer();
					}

					// With blanks removed, the unused rest of the byte still counts toward the bit
					// numbers; only the rows are left out.
					if (_removeBlanks.getSelection())
					{
						if (currentByteBitNum != 0)
						{
							if (currentBitNum < dataSize)
							{
								int finsihingBits = BYTE_SIZE - currentByteBitNum;
								currentBitNum += finsihingBits;
								currentByteBitNum += finsihingBits;
							}
						}
					}

					// The block wraps only when the bit count equals dataSize exactly.
					if (currentBitNum == dataSize)
					{
						currentBitNum = 0;
						currentBWDNum++;
					}

					currentByteBitNum = 0;
					currentByteNum++;
					setLine(data, data.isInput() ? _isInput : _isOutput, currentBWDNum, new Integer(currentBitNum).toString(), slotStr);
					currentBitNum++;
					currentByteBitNum++;
				}
				else if (!isWordItem)
				{
					// A digital entry within the current byte takes the next bit.
					currentBitStr = new Integer(currentBitNum).toString();
					currentBitNum++;
					currentByteBitNum++;
					setLine(data, data.isInput() ? _isInput : _isOutput, currentBWDNum, currentBitStr, slotStr);
				}
				else
				{
					// need to finish the current byte
					if (currentByteBitNum < BYTE_SIZE && currentByteBitNum != 0)
					{
						for (int j = currentByteBitNum; j < BYTE_SIZE; j++)
						{
							if (!_removeBlanks.getSelection())
							{
								setEmptyLine(inOrOutList, currentBWDNum, currentBitNum);
							}
							currentBitNum++;
							currentByteBitNum++;
						}

						currentByteNum++;
					}

					int byteInt = data.getByteNumber();
					// loopLen is getByteNumber() divided by BYTE_SIZE and gives the number of
					// bytes to emit, so getByteNumber() 16 gives two passes.
					int loopLen = byteInt / BYTE_SIZE;

					// For word and double-word blocks the bytes are merged. Description, clamp,
					// slot and module texts accumulate until the block is full and then form one
					// row.
					if (dataSize > BYTE_SIZE)
					{
						if (currentBitNum == dataSize)
						{
							currentBitNum = 0;
							currentBWDNum++;
						}

						for (int w = 0; w < loopLen; w++)
						{
							String actualDataText = data.getDataType();
							String actualClampText = data.getClamp();
							int slot = data.getSlotNumber() + profinetSlot;
							String clamp = data.getClamp();
							String name = data.getModuleName();

							System.out.println("name: " + name);

							// A new analog run starts fresh buffers. A later slot in the middle of
							// a block joins module names and slots with "/", and a later slot at a
							// block start simply appends. Otherwise descriptions and clamps of the
							// same slot are joined by ", ". Example with dataSize 16 and loopLen
							// 2: byte 0 starts the text with suffix 0, byte 1 appends ", " and the
							// text with suffix 1, and at bit 16 one row carrying both is written.
							if (!previousWasAnalog)
							{
								descText = new StringBuffer();
								clampText = new StringBuffer();
								slotText = new StringBuffer();
								nameText = new StringBuffer();
								slotText = new StringBuffer();
								descText.append(getDescriptionName(data.getDataType(), loopLen, w));
								clampText.append(data.getClamp());
								nameText.append(data.getModuleName());
								slotText.append(data.getSlotNumber() + profinetSlot);
							}
							else if (slot > preSlot && (currentBitNum != 0))
							{
								nameText.append(lastName + "/" + name);
								slotText.append(lastSlot + "/" + slot);
								clampText.append(", " + clamp);
								descText.append(", ");
								descText.append(getDescriptionName(data.getDataType(), loopLen, w));
							}
							else if (slot > preSlot)
							{
								nameText.append(name);
								slotText.append(slot);
								descText.append(getDescriptionName(data.getDataType(), loopLen, w));
								clampText.append(data.getClamp());
							}
							else
							{
								if (descText.length() != 0)
								{
									descText.append(", ");
									clampText.append(", ");
								}
								descText.append(getDescriptionName(data.getDataType(), loopLen, w));
								clampText.append(data.getClamp());
							}

							currentBitNum += BYTE_SIZE;
							if (currentBitNum == dataSize)
							{
								if (nameText.toString().length() == 0)
								{
									nameText.append(name);
									slotText.append(slot);
								}
								
								// setLine reads clamp and module name from the entry, so both are
								// overwritten with the merged text for this row. Afterwards they
								// are set back from the values read at the start of the pass.
								data.setClamp(clampText.toString());
								data.setModuleName(nameText.toString());
								setLine(data, data.isInput() ? _isInput : _isOutput, currentBWDNum, "", descText.toString(), slotText.toString());
								descText = new StringBuffer();
								clampText = new StringBuffer();
								nameText = new StringBuffer();
								slotText = new StringBuffer();
								data.setDataType(actualDataText);
								data.setClamp(actualClampText);
								data.setModuleName(name);
								data.setSlotNumber(slot);
								lastName = name;
								lastSlot = new Integer(slot).toString();
								currentBitNum = 0;
								currentBWDNum++;
							}

							previousWasAnalog = true;
							currentByteNum++;
							preSlot = new Integer(data.getSlotNumber() + profinetSlot);
						}
					}
					else
					{
						// For byte blocks, each analog byte gets its own row in its own block,
						// wrapping whenever the previous byte filled a block.
						for (int w = 0; w < loopLen; w++)
						{
							if (currentBitNum == dataSize)
							{
								currentBitNum = 0;
								currentBWDNum++;
							}
							setLine(data, data.isInput() ? _isInput : _isOutput, currentBWDNum, "", new Integer(data.getSlotNumber() + profinetSlot).toString());
							currentBitNum += BYTE_SIZE;
							currentByteNum++;
						}
					}

					currentByteBitNum = 0;
				}

				// When the slot increases, the tracked byte is resynchronized to the entry's own
				// byte number and previousWasAnalog follows the entry, so byte tracking restarts
				// for each module.
				if (data.getSlotNumber() + profinetSlot > preSlot)
				{
					currentByteNum = data.getByteNumber();
					previousWasAnalog = data.isAnalog();
				}
				preSlot = data.getSlotNumber() + profinetSlot;
				lastdata = data;
			}
		}
		
		// Writes out a merged analog description still pending at the end, as a row for the last
		// entry of this direction.
		if (previousWasAnalog && descText.length() > 0)
		{
			lastdata.setDataType(descText.toString());
			lastdata.setClamp(clampText.toString());
			setLine(lastdata, lastdata.isInput() ? _isInput : _isOutput, currentBWDNum, "", new Integer(lastdata.getSlotNumber() + profinetSlot).toString());
		}

		// see if we have read through all of the entries.
		if (currentBitNum != 0 && currentBitNum < dataSize && !_removeBlanks.getSelection())
		{
			// Pads the unfinished last block with empty rows up to dataSize. With dataSize 16 and
			// five bits used, bits 5-15 get filler rows.
			for (int j = currentBitNum; j < dataSize; j++)
			{
				setEmptyLine(inOrOutList, currentBWDNum, j);
			}
		}
	}

	/**
	 * Searches _fsInfo linearly for the first entry whose slot and clamp text equal the entry's
	 * getSlotNumber() and getClamp(). It returns an empty string when none matches, for example
	 * for a merged clamp such as "11, 21" that no single channel has.
	 */
	private String getFSAddress(ProcessImageEntry data)
	{
		String fsAddress = "";
		for (int j = 0; j < _fsInfo.size(); j++)
		{
			Vector<String> line = _fsInfo.elementAt(j);
			String slot = data.getSlotNumber() + "";
			if ((slot.equals(line.elementAt(0).toString()))
				&& (data.getClamp().equals(line.elementAt(1).toString())))
			{
				fsAddress = line.elementAt(2).toString();
				return fsAddress;
			}
		}

		return fsAddress;
	}

	/**
	 * Appends a space and the ANALOG_BYTE_<byteCount> resource text when a value spans more than
	 * one byte. With loopLen 1 the description is returned unchanged.
	 */
	private String getDescriptionName(String oldDesc, int loopLen, int byteCount)
	{
		StringBuffer dtStr = new StringBuffer(oldDesc);
		if (loopLen > 1)
		{
			dtStr.append(" ");
			dtStr.append(PilzResourceManager.instance().getResourceString("ANALOG_BYTE_" + byteCount));
		}

		return dtStr.toString();
	}

	/**
	 * @see com.dravera.ie.swt.gui.BaseDialog#processHelpAction()
	 */
	public void processHelpAction()
	{
		// Opens the help topic that the constructor chose from the "CONFIG" state.
		PilzHelp testHelp = new PilzHelp(_helpLocation);
		testHelp.showHelpTopic(_helpTag);
	}

	/**
	 * Processes the cancel action for refresh by recalculating the process image.
	 *
	 * @see com.dravera.ie.swt.gui.BaseDialog#processCancelAction()
	 */
	public void processCancelAction()
	{
		// Re-parses before every redraw because rendering overwrites the data type, clamp, name
		// and slot of the parsed entries. A fresh list keeps those changes from piling up across
		// redraws.
		getProcessImage();
		if (_filterOptions.getText().equals(_byteOption))
		{
			setProcessImageTable(BYTE_SIZE, PilzResourceManager.instance().getResourceString("VIEW_PROCESS_IMAGE_COLUMN1_LABEL_BYTE"));
		}
		else if (_filterOptions.getText().equals(_wordOption))
		{
			setProcessImageTable(WORD_SIZE, PilzResourceManager.instance().getResourceString("VIEW_PROCESS_IMAGE_COLUMN1_LABEL_WORD"));
		}
		else if (_filterOptions.getText().equals(_doubleWordOption))
		{
			setProcessImageTable(DOUBLE_WORD_SIZE, PilzResourceManager.instance().getResourceString("VIEW_PROCESS_IMAGE_COLUMN1_LABEL_DOUBLE_WORD"));
		}
	}

	/**
	 * @see com.dravera.ie.swt.gui.BaseDialog#processOKAction()
	 */
	public void processOKAction()
	{
		// close this screen
		dispose();
	}

	/**
	 * Maps the FS combo index to a reload. The indexes follow the add order in createFSPage, and
	 * no selection (-1) falls through to the default of showing both directions.
	 */
	private class IOSelectionListener
				implements SelectionListener
	{

		public void widgetSelected(SelectionEvent e)
		{
			// get which item was changed

			switch (_IOFSOptions.getSelectionIndex()) {
				case 0:
					displayInputsAndOutputs();
				break;
				case 1:
					displayInputs();
				break;
				case 2:
					displayOutputs();
				break;
				default:
					displayInputsAndOutputs();
					break;
			}
		}

		public void widgetDefaultSelected(SelectionEvent e)
		{
			//intentionally blank.
		}
	}

	private void displayInputsAndOutputs()
	{
		// loadFSData only appends rows, so the table is emptied first.
		_fsTable.removeAll();
		loadFSData(_fsTable, true, true);
	}

	private void displayInputs()
	{
		_fsTable.removeAll();
		loadFSData(_fsTable, true, false);
	}

	private void displayOutputs()
	{
		_fsTable.removeAll();
		loadFSData(_fsTable, false, true);
	}

	/**
	 * @see com.dravera.ie.swt.gui.BaseDialog#processRefreshAction()
	 */
	public void processRefreshAction()
	{
		// Focuses the table of the selected tab before selecting, because processSelectAll works
		// on the focused table. Tab 0 is the ST tab whenever an ST tab exists.
		System.out.println("Calling process Refresh");

		if (!_isPROFINET || _isST_PROFINET)
		{
			if (_tab.getSelectionIndex() == 0)
			{
				_processImageTable.setFocus();
			}
			else
			{
				_fsTable.setFocus();
			}
		}
		else
		{
			_fsTable.setFocus();
		}
		processSelectAll();
	}

	/**
	 * @see com.dravera.ie.swt.gui.BaseDialog#processApplyAction()
	 */
	public void processApplyAction()
	{
		processCopy();

	}

	/**
	 * Copies the selected rows of the focused table, headers included, to the clipboard as text.
	 * TextTableUtils.getPrintableTable formats the rows, and its lines are joined with the
	 * platform line separator. Focus is set from the selected tab first, so buttons and menu act
	 * on the visible table. With no selection nothing is copied and the clipboard keeps its
	 * previous content.
	 */
	private void processCopy()
	{
		if (!_isPROFINET || _isST_PROFINET)
		{
			if (_tab.getSelectionIndex() == 0)
			{
				_processImageTable.setFocus();
			}
			else
			{
				_fsTable.setFocus();
			}
		}
		else
		{
			_fsTable.setFocus();
		}

		TableItem[] tableItems = null;
		int columnCount = 0;
		String infoToCopy = "";
		String[] columnHeaders = null;

		// _fsTable is null on an ST-only unit, which is why it is checked before its focus is
		// tested.
		if (_fsTable != null && _fsTable.isFocusControl())
		{
			tableItems = _fsTable.getSelection();
			columnCount = _fsTable.getColumnCount();
			columnHeaders = new String[columnCount];
			for (int i = 0; i < columnHeaders.length; i++)
			{
				columnHeaders[i] = _fsTable.getColumn(i).getText();
			}
		}
		else if (_processImageTable.isFocusControl())
		{
			tableItems = _processImageTable.getSelection();
			columnCount = _processImageTable.getColumnCount();
			columnHeaders = new String[columnCount];
			for (int i = 0; i < columnHeaders.length; i++)
			{
				columnHeaders[i] = _processImageTable.getColumn(i).getText();
			}
		}

		if (tableItems == null || tableItems.length == 0)
		{
			return;
		}

		Vector<String[]> information = new Vector<String[]>();

		for (int i = 0; i < tableItems.length; i++)
		{
			String[] row = new String[columnCount];
			for (int j = 0; j < row.length; j++)
			{
				row[j] = tableItems[i].getText(j);
			}
			information.add(row);
		}

		Vector<String> printableTable = TextTableUtils.getPrintableTable(columnHeaders, information);
		for (int j = 0; j < printableTable.size(); j++)
		{
			infoToCopy = infoToCopy + printableTable.get(j) + System.getProperty("line.separator");
		}

		// The Clipboard holds a native resource, so it is disposed right after its contents are
		// set.
		Clipboard clipboard = new Clipboard(_parent.getDisplay());
		TextTransfer textTransfer = TextTransfer.getInstance();
		clipboard.setContents(new Object[]{infoToCopy}, new Transfer[]{textTransfer});
		clipboard.dispose();
	}

	/**
	 * Invoked by GUI with the close of the ViewProcessImageDlg.
	 *
	 * @see org.eclipse.swt.events.ShellListener#shellClosed(org.eclipse.swt.events.ShellEvent)
	 */
	public void shellClosed(ShellEvent e)
	{
		// Closing the shell disposes it, the same as the Close button.
		dispose();
	}

	/**
	 * Selects all rows of the focused table. When only the FS tab exists, its table is selected
	 * without checking focus. If neither table has focus, nothing changes.
	 */
	private void processSelectAll()
	{
		if (!_isPROFINET || _isST_PROFINET)
		{
			if (_fsTable != null && _fsTable.isFocusControl())
			{
				_fsTable.setSelection(_fsTable.getItems());
			}
			else if (_processImageTable.isFocusControl())
			{
				_processImageTable.setSelection(_processImageTable.getItems());
			}
		}
		else
		{
			_fsTable.setSelection(_fsTable.getItems());
		}

	}

	/**
	 * The menu item handlers forward to the shared select-all and copy routines, so the menu, the
	 * buttons and the keys behave alike.
	 */
	private class SelectAllListener
				implements Listener
	{
		public void handleEvent(Event e)
		{
			processSelectAll();
		}
	}

	private class CopyListener
				implements Listener
	{
		public void handleEvent(Event e)
		{
			processCopy();
		}
	}

	private class TableKeyListener
				implements KeyListener
	{
		public void keyReleased(KeyEvent e)
		{
			//intentionally blank
		}

		public void keyPressed(KeyEvent e)
		{
			// Ctrl+A selects all rows, Ctrl+C copies the selection
			if ((e.stateMask & SWT.CONTROL) != 0)
			{
				if (e.keyCode == 97)
				{

					processSelectAll();
				}
				else if (e.keyCode == 99)
				{
					processCopy();
				}
			}
		}
	}

	// the table control
	private Table _processImageTable;

	/**
	 * Block column whose heading setProcessImageTable switches between the byte, word and
	 * double-word labels.
	 */
	private TableColumn _blockColumn;

	// a list of filter options
	private Combo _filterOptions;

	/**
	 * Direction filter of the ST page, read by its text in setProcessImageTable.
	 */
	private Combo _IOOptions;

	private Button _compress;

	private Button _removeBlanks;

	// a list of information about the clamp configurations
	private Vector<Vector<String>> _fsInfo;

	// the process image data
	private Vector<ProcessImageEntry> _processImageData;

	/**
	 * These combo texts are resolved from resources once, when the class loads. The combos are
	 * filled with, and compared against, these same strings.
	 */
	private static String _byteOption = PilzResourceManager.instance().getResourceString("VIEW_PROCESS_IMAGE_COMBO_BYTE");

	private static String _wordOption = PilzResourceManager.instance().getResourceString("VIEW_PROCESS_IMAGE_COMBO_WORD");

	private static String _doubleWordOption = PilzResourceManager.instance().getResourceString("VIEW_PROCESS_IMAGE_COMBO_DOUBLE_WORD");

	private static String _inputsOutputs = PilzResourceManager.instance().getResourceString("VIEW_PROCESS_IMAGE_IOCOMBO_INANDOUTPUTS");

	private static String _inputsOnly = PilzResourceManager.instance().getResourceString("VIEW_PROCESS_IMAGE_IOCOMBO_INPUTS");

	private static String _outputsOnly = PilzResourceManager.instance().getResourceString("VIEW_PROCESS_IMAGE_IOCOMBO_OUTPUTS");

	/**
	 * _isInput and _isOutput label the direction column of ST rows. They use the same resource
	 * keys that loadFSData uses as its FS address prefix.
	 */
	private static String _isInput = PilzResourceManager.instance().getResourceString("VIEW_PROCESS_IMAGE_INPUT_MODULE");

	private static String _isOutput = PilzResourceManager.instance().getResourceString("VIEW_PROCESS_IMAGE_OUTPUT_MODULE");

	private TabFolder _tab;

	/**
	 * Running FS address indexes, reset at the start of each loadFSData call.
	 */
	private int _inputIndex;

	private int _outputIndex;

	/**
	 * Direction filter of the FS page.
	 */
	private Combo _IOFSOptions;

	private Table _fsTable;

	private Menu _tableContextMenu;

	/**
	 * Block sizes in bits for the three representations. BYTE_SIZE also bounds the bits of one
	 * byte in the layout passes.
	 */
	private static final int BYTE_SIZE = 8;

	private static final int WORD_SIZE = 16;

	private static final int DOUBLE_WORD_SIZE = 32;

	private static final String EMPTY_BIT_STRING = "";

	/**
	 * Device ids compared with Module.getDeviceId() to pick alternative clamp labels.
	 */
	private static final int PILZ_PNOZ_M1_P_ID = 0x0E00;

	private static final int PILZ_PNOZ_M1_ID = 0x0C03;


	/**
	 * Set when the selected unit passes Unit.isPROFINETUnit. Unless _isST_PROFINET is also set, it
	 * removes the ST tab. It also disables the refresh button, shifts displayed ST slots by one,
	 * and switches FS addresses to the label-plus-index form.
	 */
	private boolean _isPROFINET  = false;

	private static final int HALF_BYTE_BIT_COUNT = 4;

	private boolean _isST_PROFINET  = false;

	/**
	 * Null unless the head device id is 550 or 552.
	 */
	private Button _isHalfByteProcessImage;



}
