/*
 * Builds a wizard page where the user picks a head module and a power supply module for a unit,
 * and on leaving the page writes those choices into the Unit. Both combos are filled from the
 * catalogue held by MainController. The vectors _headModules and _powerModules hold the Module for
 * each combo index, so combo index i always maps to vector element i. Selection listeners and the
 * canvas paint listener keep the explanation labels, the part-number labels and the module images
 * in step with the current selections and the rugged checkbox. The SETUP, PROFINET_SAFE and CONFIG
 * states decide which controls are created, offered or enabled.
 */
package com.dravera.ie.pssup.unit.view;

import com.dravera.ie.common.resources.PilzResourceManager;
import com.dravera.ie.common.states.PilzStateManager;
import com.dravera.ie.pssup.IPSSUP;
import com.dravera.ie.pssup.app.MainController;
import com.dravera.ie.pssup.app.MainFrame;
import com.dravera.ie.pssup.model.project.HeadModule;
import com.dravera.ie.pssup.model.project.Module;
import com.dravera.ie.pssup.model.project.Unit;
import com.dravera.ie.pssup.module.ModuleController;
import com.dravera.ie.pssup.workspace.ModuleImageController;
import com.dravera.ie.pssup.workspace.view.WorkspaceController;
import com.dravera.ie.swt.gui.framework.standard.PilzCombo;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import org.eclipse.jface.wizard.IWizardPage;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.events.PaintEvent;
import org.eclipse.swt.events.PaintListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Canvas;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;

/**
 * Wizard page whose controls are built by createControl and whose result is applied to _unit by
 * setUnitDetails, which runs from getNextPage.
 */
public class UnitHeadAndPower extends WizardPage {
	private String _helpLocation;

	private String _helpTag;


	// Member variables
	private boolean _isFirstGetNextPage;
	/**
	 * Unit passed in by the caller; setUnitDetails changes its head module, half-byte flag, rugged
	 * state and first module in place.
	 */
	private Unit		_unit;

	// GUI variables
	private Combo _headCombo;
	private Combo _powerCombo;
	private Canvas _canvas;
	/**
	 * Module for each entry of _headCombo, kept at the same index; filled by fillHeadCombo.
	 */
	private Vector<Module> _headModules;
	/**
	 * Module for each entry of _powerCombo, kept at the same index; filled by fillPowerCombo.
	 */
	private Vector<Module> _powerModules;
	private Label _headExplanations;
	private Label _powerExplanations;
	/**
	 * Rugged coated checkbox; created only when the SETUP state is off, so the other code checks
	 * it for null before reading it.
	 */
	private Button _rugged;
	/**
	 * Half-byte process image checkbox; like _rugged, created only outside SETUP. It starts
	 * disabled and is enabled only for head device id 550.
	 */
	private Button _halfByteProcessImage;
	/**
	 * Summary label on the canvas group; updateHeadModuleText sets its text to the head name and
	 * part number.
	 */
	private Label _headModule;
	private Label _powerModule;
	/**
	 * Graphics context opened on _canvas in createControl and disposed by the canvas dispose
	 * listener.
	 */
	private GC _gc;

	/**
	 * Stores the unit and reads the unit wizard help tag and help location from the resource
	 * manager.
	 */
	public UnitHeadAndPower(final String pageName, Unit unit) {
		super(pageName);
		_unit = unit;

		String helpTag = PilzResourceManager.instance().getResourceString(
				"HELPTAG_UNIT_WIZARD", false);
		String helpLocation = PilzResourceManager.instance().getResourceString(
				"HELPLOCATION_UNIT_WIZARD", false);
		this.setHelpLocation(helpLocation);
		this.setHelpTag(helpTag);
	}

	/**
	 * Creates a two-column layout: the head group and the assist group with the canvas share the
	 * first row, and the power supply group sits below the head group. The head combo has to be
	 * filled before its first Module is read, and the canvas labels are created last; the paint
	 * listener runs only after createControl returns, by which time those labels exist.
	 */
	public void createControl(final Composite parent) {

		GridData data = new GridData(GridData.FILL_BOTH);
		data.grabExcessHorizontalSpace = true;
		data.grabExcessVerticalSpace = true;
		parent.setLayoutData(data);

		final Composite mainPanel = new Composite(parent, SWT.NULL);
		data = new GridData(GridData.FILL_BOTH);
		data.grabExcessHorizontalSpace = true;
		data.grabExcessVerticalSpace = true;
		mainPanel.setLayoutData(data);

		GridLayout layout = new GridLayout();
		mainPanel.setLayout(layout);
		layout.horizontalSpacing = 6;
		layout.verticalSpacing = 6;
		layout.marginHeight = 12;
		layout.marginWidth = 12;
		layout.numColumns = 2;
		layout.makeColumnsEqualWidth = true;

		// //////////////////////////////////////////////////////////////////////
		// ////// HEAD MODULE GROUP ///////
		// //////////////////////////////////////////////////////////////////////
		
		Group headModule = new Group(mainPanel, SWT.NULL);
		headModule.setFont(IPSSUP.PSSU_FONT);
		headModule.setText(PilzResourceManager.instance().getResourceString(
				"UNIT_PROPERTIES_TAB2_TITLE").replaceAll("&", ""));

		data = new GridData(GridData.HORIZONTAL_ALIGN_FILL);
		data.grabExcessHorizontalSpace = true;
		layout = new GridLayout();
		headModule.setLayout(layout);
		layout.horizontalSpacing = 6;
		layout.verticalSpacing = 6;
		layout.marginHeight = 12;
		layout.marginWidth = 12;
		headModule.setLayoutData(data);

		// The combo wrapper gets the page shell and a help tag/location pair; only its inner Combo
		// control is kept.
		PilzCombo headCombo = new PilzCombo(this.getShell(), headModule,
				SWT.BORDER | SWT.READ_ONLY,
				"HELPTAG_PROJECTWIZARD_MAX_TEXT",
				"HELPLOCATION_PROJECTWIZARD_MAX_TEXT");
		_headCombo = (Combo) headCombo.getControl();
		_headCombo.setFont(IPSSUP.PSSU_FONT);

		data = new GridData(GridData.HORIZONTAL_ALIGN_FILL);
		data.horizontalSpan = 1;
		data.verticalSpan = 1;
		_headCombo.setLayoutData(data);
		_headCombo.addSelectionListener(new ComboListener());
		_headCombo.pack();

		// Fills both _headCombo and _headModules and selects index 0.
		fillHeadCombo();
		// Reads the first head module for the starting explanation; the catalogue must yield at
		// least one head module, otherwise elementAt(0) throws.
		Module mod = _headModules.elementAt(0);

		_headExplanations = new Label(headModule, SWT.WRAP);
		_headExplanations.setFont(IPSSUP.PSSU_FONT);

		// The first head starts in its non-rugged state, so its plain factsheet text is shown; if
		// any step of the lookup fails, the label shows "Missing" and the error goes to stderr.
		String explanation = null;
		try {
			explanation = mod.getInfo().getLanguage(
					MainController.getInstance().getLanguage())
					.getText();
		} catch (Exception ex) {
			System.err.println("ERROR: Factsheet information missing for "
					+ mod.getName() + " in "
					+ MainController.getInstance().getCurrentLocale()
							.getDisplayLanguage());
			ex.printStackTrace();
			explanation = "Missing";
		}
		_headExplanations.setText(explanation);

		data = new GridData(GridData.HORIZONTAL_ALIGN_FILL);
		data.grabExcessHorizontalSpace = true;
		data.verticalSpan = 2;
		data.heightHint = 80;
		_headExplanations.setLayoutData(data);

		// ////// RUGGED COATED DECISION BUTTON ///////
		if(!PilzStateManager.getSoleInstance().getState("SETUP").getState()){
			// The rugged and half-byte checkboxes are created only when the SETUP state is off.
			_rugged = new Button(headModule, SWT.CHECK);
			_rugged.setFont(IPSSUP.PSSU_FONT);
			_rugged.setText(PilzResourceManager.instance().getResourceString(
					"CREATE_NEW_SYSTEM_WIZARD_RUGGED_CHECKBOX"));
			_rugged.addSelectionListener(new SelectionAdapter() {
				public void widgetSelected(SelectionEvent evt) {					

					boolean isRugged = false;

					// Treats a missing or disposed checkbox as not rugged.
					if (_rugged != null && !_rugged.isDisposed()) {
						isRugged = _rugged.getSelection();
					}

					// Toggling rugged refreshes the head summary, both explanation labels and the
					// power supply summary with the rugged name, coated part number and rugged
					// factsheet, or with the plain ones when unchecked.
					Module mod = _headModules.elementAt(_headCombo.getSelectionIndex());
					updateHeadModuleText(mod, isRugged, _halfByteProcessImage.getSelection());

					String explanation = null;
					try {
						if (isRugged == false) {
							explanation = mod.getInfo().getLanguage(
									MainController.getInstance().getLanguage())
									.getText();
						} else {
							explanation = mod.getInfoRugged().getLanguage(
									MainController.getInstance().getLanguage())
									.getText();
						}
					} catch (Exception ex) {
						System.err
								.println("ERROR: Factsheet information missing for "
										+ mod.getName()
										+ " in "
										+ MainController.getInstance()
												.getCurrentLocale()
												.getDisplayLanguage());
						ex.printStackTrace();
						explanation = "Missing";
					}

					_headExplanations.setText(explanation);					

					// The power supply text follows the same rugged rule as the head: the rugged
					// name and coated part number replace the plain name and part number.
					mod = _powerModules.elementAt(_powerCombo
							.getSelectionIndex());

					String text = PilzResourceManager.instance()
							.getResourceString("UNIT_POWER_SUPPLY")
							+ " ";
					if (isRugged == false) {
						text = text + mod.getName() + " ("
								+ mod.getPartNumber() + ")";
					} else {
						text = text + mod.getRuggedName() + " ("
								+ mod.getPartNumberCoated() + ")";
					}
					_powerModule.setText(text);

					explanation = null;
					try {
						if (isRugged == false) {
							explanation = mod.getInfo().getLanguage(
									MainController.getInstance().getLanguage())
									.getText();
						} else {
							explanation = mod.getInfoRugged().getLanguage(
									MainController.getInstance().getLanguage())
									.getText();
						}
					} catch (Exception ex) {
						System.err
								.println("ERROR: Factsheet information missing for "
										+ mod.getName()
										+ " in "
										+ MainController.getInstance()
												.getCurrentLocale()
												.getDisplayLanguage());
						ex.printStackTrace();
						explanation = "Missing";
					}
					_powerExplanations.setText(explanation);

					// Redrawing the canvas and its two parent composites makes the paint listener
					// draw the rugged or plain images.
					_canvas.redraw();
					_canvas.getParent().redraw();
					_canvas.getParent().getParent().redraw();
				}
			});

			// ////// halfByteProcessImage BUTTON ///////
			_halfByteProcessImage = new Button(headModule, SWT.CHECK);
			_halfByteProcessImage.setFont(IPSSUP.PSSU_FONT);
			_halfByteProcessImage.setText(PilzResourceManager.instance()
					.getResourceString("UNIT_PROPS_HALF_BYTE_PROCESS_IMAGE"));
			// Disabled and unchecked until a head with device id 550 is selected in ComboListener.
			_halfByteProcessImage.setEnabled(false);
			_halfByteProcessImage.setSelection(false);
			_halfByteProcessImage.addSelectionListener(new SelectionAdapter() {
				public void widgetSelected(SelectionEvent evt) {

					Module mod = _headModules.elementAt(_headCombo.getSelectionIndex());
					// Only the head summary changes here; for device id 550, updateHeadModuleText
					// swaps the part number according to this checkbox.
					updateHeadModuleText(mod, _rugged.getSelection(), _halfByteProcessImage.getSelection());
				}
			});
			// ////////////////////////////////////////
		}
		// In PROFINET_SAFE mode the rugged choice is shown but cannot be changed.
		if(PilzStateManager.getSoleInstance().getState("PROFINET_SAFE").getState()){
			_rugged.setEnabled(false);
		}
		
		// ////// Disable head combo if in setup or profinet Safe mode
		if(PilzStateManager.getSoleInstance().getState("SETUP").getState() ||
				PilzStateManager.getSoleInstance().getState("PROFINET_SAFE").getState()){
			// In SETUP or PROFINET_SAFE the head choice is fixed to what fillHeadCombo selected,
			// which is index 0.
			_headCombo.setEnabled(false);
		}

		// //////////////////////////////////////////////////////////////////////
		// ////// SYSTEM GROUP ///////
		// //////////////////////////////////////////////////////////////////////

		Group system = new Group(mainPanel, SWT.NULL);
		system.setFont(IPSSUP.PSSU_FONT);
		system
				.setText(PilzResourceManager.instance().getResourceString(
						"UNIT_HEADING_ASSIST"));

		data = new GridData(
				GridData.HORIZONTAL_ALIGN_FILL | GridData.VERTICAL_ALIGN_FILL);
		data.grabExcessHorizontalSpace = true;
		data.grabExcessVerticalSpace = true;
		data.verticalSpan = 2;

		system.setLayoutData(data);
		layout = new GridLayout();
		system.setLayout(layout);
		layout.horizontalSpacing = 6;
		layout.verticalSpacing = 6;
		layout.marginHeight = 12;
		layout.marginWidth = 12;

		// //////////////////////////////////////////////////////////////////////
		// ////// POWER SUPPLY MODULE GROUP ///////
		// //////////////////////////////////////////////////////////////////////

		Group powerSupply = new Group(mainPanel, SWT.NULL);
		powerSupply.setFont(IPSSUP.PSSU_FONT);
		powerSupply.setText(PilzResourceManager.instance().getResourceString(
				"UNIT_PROPERTIES_TAB3_TITLE").replaceAll("&", ""));

		data = new GridData(GridData.FILL_BOTH);
		data.grabExcessHorizontalSpace = true;
		data.grabExcessVerticalSpace = true;
		layout = new GridLayout();
		powerSupply.setLayout(layout);
		layout.horizontalSpacing = 6;
		layout.verticalSpacing = 6;
		layout.marginHeight = 12;
		layout.marginWidth = 12;
		powerSupply.setLayoutData(data);

		PilzCombo powerCombo = new PilzCombo(this.getShell(), powerSupply,
				SWT.BORDER | SWT.READ_ONLY,
				"HELPTAG_PROJECTWIZARD_MAX_TEXT",
				"HELPLOCATION_PROJECTWIZARD_MAX_TEXT");
		_powerCombo = (Combo) powerCombo.getControl();
		_powerCombo.setFont(IPSSUP.PSSU_FONT);

		data = new GridData(GridData.HORIZONTAL_ALIGN_FILL);
		data.horizontalSpan = 1;
		data.verticalSpan = 1;
		_powerCombo.setLayoutData(data);

		// The listener is added after filling, so the select(0) calls inside fillPowerCombo are
		// made before it is attached.
		fillPowerCombo();
		_powerCombo.addSelectionListener(new ComboListener());
		// Requires at least one power supply in the catalogue, or elementAt(0) throws.
		mod = _powerModules.elementAt(0);

		_powerExplanations = new Label(powerSupply, SWT.WRAP);
		_powerExplanations.setFont(IPSSUP.PSSU_FONT);

		// Reads the module again by the combo's selected index, which fillPowerCombo set to 0.
		mod = _powerModules.elementAt(_powerCombo.getSelectionIndex());
		explanation = null;
		try {
			explanation = mod.getInfo().getLanguage(
					MainController.getInstance().getLanguage())
					.getText();
		} catch (Exception ex) {
			System.err.println("ERROR: Factsheet information missing for "
					+ mod.getName() + " in "
					+ MainController.getInstance().getCurrentLocale()
							.getDisplayLanguage());
			ex.printStackTrace();
			explanation = "Missing";
		}
		_powerExplanations.setText(explanation);

		data = new GridData(GridData.HORIZONTAL_ALIGN_FILL);
		data.widthHint = 300;
		data.verticalAlignment = GridData.FILL;
		data.grabExcessHorizontalSpace = true;
		_powerExplanations.setLayoutData(data);

		// ////// Disable power combo if in setup or profinet safe mode
		if(PilzStateManager.getSoleInstance().getState("SETUP").getState() ||
				PilzStateManager.getSoleInstance().getState("PROFINET_SAFE").getState()){
			_powerCombo.setEnabled(false);
		}

		// //////////////////////////////////////////////////////////////////////
		// //////////////////////////////////////////////////////////////////////
		// //// SHOW SELECTED DEVICES ////////
		// //////////////////////////////////////////////////////////////////////
		// //////////////////////////////////////////////////////////////////////

		_canvas = new Canvas(system, SWT.NULL);
		// A GC is opened on the canvas once and kept in _gc for all paints; the final copy lets
		// the dispose listener release it when the canvas is disposed.
		_gc = new GC(_canvas);
		final GC canvasGc = _gc;
		_canvas.addDisposeListener(new DisposeListener() {
			public void widgetDisposed(DisposeEvent e) {
				canvasGc.dispose();
			}
		});
		// Each paint rebuilds the whole right-hand display from the current selections: the head
		// image at the origin, the power supply image beside it, both summary labels and both
		// explanation labels. Because this runs after ComboListener's redraw, it overwrites the
		// plain explanations set there with the rugged ones while rugged is checked.
		_canvas.addPaintListener(new PaintListener() {
			public void paintControl(PaintEvent e) {
				boolean isRugged = false;
				if (_rugged != null && !_rugged.isDisposed()) {
					isRugged = _rugged.getSelection();
				}
				// The image is looked up by the combo item text, that is the module name, together
				// with the rugged flag.
				Image image = ModuleImageController.getInstance()
						.getModuleImage(
								_headCombo.getItem(_headCombo
										.getSelectionIndex()), isRugged);
				_gc.drawImage(image, 0, 0);

				Module mod = _headModules.elementAt(_headCombo.getSelectionIndex());				
				// The half-byte flag counts as unchecked when the checkbox was never created.
				updateHeadModuleText(mod, isRugged,
						_halfByteProcessImage != null && _halfByteProcessImage.getSelection());

				String explanation = null;
				try {
					if (isRugged == false) {
						explanation = mod.getInfo().getLanguage(
								MainController.getInstance().getLanguage())
								.getText();
					} else {
						explanation = mod.getInfoRugged().getLanguage(
								MainController.getInstance().getLanguage())
								.getText();
					}
				} catch (Exception ex) {
					System.err
							.println("ERROR: Factsheet information missing for "
									+ mod.getName()
									+ " in "
									+ MainController.getInstance()
											.getCurrentLocale()
											.getDisplayLanguage());
					ex.printStackTrace();
					explanation = "Missing";
				}

				_headExplanations.setText(explanation);
				// The head image width sets where the power supply image starts; for example, a
				// head image 120 pixels wide places the power supply image at x = 120, y = 0.
				int headImageWidth = image.getBounds().width;

				image = ModuleImageController.getInstance().getModuleImage(
						_powerCombo.getItem(_powerCombo.getSelectionIndex()),
						isRugged);
				_gc.drawImage(image, headImageWidth, 0);

				mod = _powerModules.elementAt(_powerCombo.getSelectionIndex());
				String text = PilzResourceManager.instance().getResourceString(
						"UNIT_POWER_SUPPLY")
						+ " ";
				if (isRugged == false) {
					text = text + mod.getName() + " (" + mod.getPartNumber()
							+ ")";
				} else {
					text = text + mod.getRuggedName() + " ("
							+ mod.getPartNumberCoated() + ")";
				}
				_powerModule.setText(text);

				explanation = null;
				try {
					if (isRugged == false) {
						explanation = mod.getInfo().getLanguage(
								MainController.getInstance().getLanguage())
								.getText();
					} else {
						explanation = mod.getInfoRugged().getLanguage(
								MainController.getInstance().getLanguage())
								.getText();
					}
				} catch (Exception ex) {
					System.err
							.println("ERROR: Factsheet information missing for "
									+ mod.getName()
									+ " in "
									+ MainController.getInstance()
											.getCurrentLocale()
											.getDisplayLanguage());
					ex.printStackTrace();
					explanation = "Missing";
				}

				_powerExplanations.setText(explanation);
			}
		});
		// Draws the selected head image in its non-rugged form once while the page is being built,
		// before any paint event.
		Image image = ModuleImageController.getInstance().getModuleImage(
				_headCombo.getItem(_headCombo.getSelectionIndex()), false);
		_gc.drawImage(image, 0, 0);

		data = new GridData(GridData.HORIZONTAL_ALIGN_FILL
				| GridData.VERTICAL_ALIGN_FILL);
		data.grabExcessHorizontalSpace = true;
		data.grabExcessVerticalSpace = true;
		_canvas.setLayoutData(data);

		// The "???" texts are placeholders until the first paint calls updateHeadModuleText and
		// sets the power supply text.
		_headModule = new Label(system, SWT.NULL);
		_headModule.setText("Head Module: ???");
		_powerModule = new Label(system, SWT.NULL);
		_powerModule.setText("Power Supply Module: ???");
		data = new GridData(GridData.HORIZONTAL_ALIGN_FILL | GridData.VERTICAL_ALIGN_FILL); 
		data.grabExcessHorizontalSpace = true;
		_headModule.setLayoutData(data);
		// Both labels share one GridData instance.
		_powerModule.setLayoutData(data);

		// //////////////////////////////////////////////////////////////////////
		// //////////////////////////////////////////////////////////////////////
		// //////////////////////////////////////////////////////////////////////

		setControl(mainPanel);
	}

	/**
	 * Collects every catalogue module of type "HD", orders them by list number and adds them to
	 * _headCombo and _headModules in that order, selecting the first entry.
	 */
	private void fillHeadCombo() {

		_headModules = new Vector<Module>();

		Hashtable<String, Module> modules = MainController.getInstance()
				.getCatalogue();
		Enumeration<String> keys = modules.keys();

		ArrayList<Module> headModules = new ArrayList<Module>();

		// Hashtable enumeration order is unspecified, which is why the heads are re-ordered by
		// list number below.
		while (keys.hasMoreElements()) {
			Module mod = modules.get(keys.nextElement());
			if (mod.getType().equals("HD")) {
				headModules.add(mod);
			}
		}

		// Order the head modules by their list number
		Module[] headModulesSorted = new Module[headModules.size()];

		// The list number is used directly as the array index, so the list numbers of the head
		// modules must be unique and run from 0 to count-1. For example, heads with list numbers
		// 2, 0 and 1 end up in the order 0, 1, 2.
		for (int i = 0; i < headModules.size(); i++) {

			Module mod = headModules.get(i);
			int position = mod.getListNumber();
			headModulesSorted[position] = mod;
		}
		for (int i = 0; i < headModulesSorted.length; i++) {
			Module mod = headModulesSorted[i];

			// The filter is applied to the sorted array and adds to the combo and the vector
			// together, so index i still refers to the same module in both.
			if(PilzStateManager.getSoleInstance().getState("CONFIG").getState()){
				// In CONFIG mode the "E S" devices are not offered
				if(!mod.getName().matches(".*E S.*")){
					_headCombo.add(mod.getName());
					_headModules.addElement(mod);
				}				
			}else {
				_headCombo.add(mod.getName());
				_headModules.addElement(mod);
			}
			// Runs once per loop pass; the net effect is that the first added entry is selected.
			_headCombo.select(0);
		}
	}

	/**
	 * Adds every catalogue module of type POWER_SUPPLY to _powerCombo and _powerModules except
	 * device id 2050, in Hashtable enumeration order with no sorting, and selects the first entry.
	 */
	private void fillPowerCombo() {

		_powerModules = new Vector<Module>();

		Hashtable<String, Module> modules = MainController.getInstance()
				.getCatalogue();
		Enumeration<String> keys = modules.keys();

		while (keys.hasMoreElements()) {

			Module mod = modules.get(keys.nextElement());
			
			// Power supply with device id 2050 is not offered here
			if (mod.getType().equals(IPSSUP.POWER_SUPPLY) && (mod.getDeviceId() != 2050)) {
				_powerCombo.add(mod.getName());
				_powerModules.addElement(mod);
			}
			// Selecting index 0 on each pass leaves the first added entry selected.
			_powerCombo.select(0);
		}
	}

	/**
	 * Applies the page's choices to _unit: the head module, the half-byte process image flag, the
	 * rugged state of all modules, the device palette, and the power supply in slot zero.
	 */
	private void setUnitDetails() {

		// The head is looked up by its display name through ModuleController, not taken from
		// _headModules.
		Module head = ModuleController.getInstance().getModuleFromName(
				_headCombo.getText());

		WorkspaceController.getInstance();

		// With no rugged checkbox (SETUP mode) the unit is set up as not rugged.
		boolean rugged = _rugged != null && _rugged.getSelection();
		head.setRugged(rugged);
		
		HeadModule hm = new HeadModule();		

		hm.setModule(head);	
		hm.getModule().setUnitId(_unit.getUnitID());		
		_unit.setHeadModule(hm);
		
		// The device id is boxed so that it can be looked up in the device id collections in
		// IPSSUP.
		Integer headDeviceID = new Integer(head.getDeviceId());
		
		// Three cases: a PROFINET head with id 550 and a half-byte checkbox takes the checkbox
		// value; any other PROFINET head takes its membership in HALFBYTE_DEVICE_IDS; any
		// non-PROFINET head gets false.
		if (IPSSUP.PROFINET_HEAD_DEVICE_IDS.contains(headDeviceID)){
			if ((_halfByteProcessImage != null) && (headDeviceID == 550)) {
				_unit.setIsHalfByteProcessImage(_halfByteProcessImage.getSelection());
			} else {
				_unit.setIsHalfByteProcessImage(IPSSUP.HALFBYTE_DEVICE_IDS.contains(headDeviceID));
			}
		} else {
			_unit.setIsHalfByteProcessImage(false);
		}
		
		// This is needed to ensure that the rugged status of the head module
		// is
		// applied to all modules on expansion bus
		if (_unit.getModule().length > 0) {
			// Each module already on the unit takes the head's rugged state.
			Module[] modules = _unit.getModule();
			for (int i = 0; i < modules.length; i++) {
				modules[i].setRugged(rugged);
			}
		}
		// Update the device palette for the rugged selection
		MainFrame.getMainFrameInstance().getDevicePalette().changeForRugged(
				rugged);

		// The power supply is also resolved by its display name through ModuleController.
		Module module = ModuleController.getInstance().getModuleFromName(
				_powerCombo.getText());
		// Power supply module is always added in slot zero
		module.setSlot(0);
		// Ties the power supply to this unit's id, as was done for the head.
		module.setUnitId(_unit.getUnitID());

		// When the unit already holds modules, the one at index 0 is removed before the chosen
		// power supply is added.
		if (_unit.getModuleCount() > 0) {
			_unit.removeModule(0);
		}
		_unit.addModule(module);
	}
	
	/**
	 * Writes the page's choices into the unit before handing over to the wizard. While
	 * _isFirstGetNextPage is false, each call runs setUnitDetails again, so the unit always
	 * reflects the current selections.
	 */
	public IWizardPage getNextPage() {
		// Order here is important, must be run before the wizard
		// is let go to the next page
		if (!_isFirstGetNextPage) {
			setUnitDetails();			
		}
		return super.getNextPage();
	}
	
	/**
	 * Sets _headModule to the assist prefix, then the name and part number. Device id 550 always
	 * shows its plain name and ignores rugged; its part number becomes 312043 when half-byte is
	 * selected. Any other head shows the rugged name and coated part number when rugged is on, and
	 * the plain ones otherwise.
	 */
	private void updateHeadModuleText(Module mod, boolean isRugged, boolean isHalfByteSelected) {

		String text = PilzResourceManager.instance().getResourceString(
						"UNIT_HEADNAME_ASSIST") + " ";
		
		if (mod.getDeviceId() == 550){
			
			text = text + mod.getName() + " ("
			+(isHalfByteSelected ? 312043 : mod.getPartNumber()) + ")";
			
		} else {
			
			if (isRugged == false) {
								
				text = text + mod.getName() + " ("
						+ mod.getPartNumber() + ")";
				
			} else {
				
				text = text + mod.getRuggedName() + " ("
						+ mod.getPartNumberCoated() + ")";
				
			}
			
		}
		
		_headModule.setText(text);
		
	}

	/**
	 * Handles both combos: the source of the event decides whether the head or the power supply
	 * branch runs, and either branch ends with a full redraw.
	 */
	private class ComboListener implements SelectionListener {

		/**
		 * The head branch sets the plain factsheet text and adjusts the rugged and half-byte
		 * checkboxes to fit the new head. The power branch only updates the power explanation. The
		 * redraw afterwards lets the paint listener apply the rugged variants.
		 */
		public void widgetSelected(SelectionEvent evt) {

			Module mod = null;

			// Any source other than _headCombo is treated as the power combo.
			if (evt.getSource().equals(_headCombo)) {
				
				mod = _headModules.elementAt(_headCombo.getSelectionIndex());

				String explanation = null;
				try {
					explanation = mod.getInfo().getLanguage(
							MainController.getInstance().getLanguage()).getText();
				} catch (Exception ex) {
					System.err
							.println("ERROR: Factsheet information missing for "
									+ mod.getName()
									+ " in "
									+ MainController.getInstance()
											.getCurrentLocale()
											.getDisplayLanguage());
					ex.printStackTrace();
					explanation = "Missing";
				}

				_headExplanations.setText(explanation);

				_canvas.redraw();
				_canvas.getParent().redraw();
				_canvas.getParent().getParent().redraw();
				
				// Device ids 550, 518 and 552 turn off rugged. The half-byte checkbox then depends
				// on the id: 550 enables and checks it, 552 disables it but leaves it checked, and
				// 518 disables and clears it. Every other head disables and clears half-byte and
				// re-enables rugged.
				short deviceID = mod.getDeviceId();
				
				if((deviceID == 550) ||
						(deviceID == 518) ||
						(deviceID == 552)){
					// Rugged coated is not available for these heads
					_rugged.setEnabled(false);
					_rugged.setSelection(false);
					
					if (_halfByteProcessImage != null){
						
						if (deviceID == 550){
							_halfByteProcessImage.setEnabled(true);
							_halfByteProcessImage.setSelection(true);							
						}
						else {
							_halfByteProcessImage.setEnabled(false);
							if (deviceID == 552){
								// This head always uses the half byte process image
								_halfByteProcessImage.setSelection(true);							
							} else {
								_halfByteProcessImage.setSelection(false);
							}
						}
					}
				}
				else{
					// Rugged selection stays enabled for all other heads
					if (_halfByteProcessImage != null){
						_halfByteProcessImage.setEnabled(false);
						_halfByteProcessImage.setSelection(false);
					}
					_rugged.setEnabled(true);
				}
			} 
			else {

				mod = _powerModules.elementAt(_powerCombo.getSelectionIndex());

				String explanation = null;
				try {
					explanation = mod.getInfo().getLanguage(
							MainController.getInstance().getLanguage()).getText();
				} catch (Exception ex) {
					System.err
							.println("ERROR: Factsheet information missing for "
									+ mod.getName()
									+ " in "
									+ MainController.getInstance()
											.getCurrentLocale()
											.getDisplayLanguage());
					ex.printStackTrace();
					explanation = "Missing";
				}

				_powerExplanations.setText(explanation);
			}
			_canvas.redraw();
			_canvas.getParent().redraw();
			_canvas.getParent().getParent().redraw();
		}

		/**
		 * Default selection (such as pressing Enter in the combo) is ignored.
		 */
		public void widgetDefaultSelected(SelectionEvent arg0) {
		}
	}

	/** The help topic of the page: its help file and tag. */
	public void setHelpLocation(String helpLocation)
	{
		// Stored from the constructor with the unit wizard help location.
		_helpLocation = helpLocation;
	}

	/**
	 * Stored from the constructor with the unit wizard help tag.
	 */
	public void setHelpTag(String helpTag)
	{
		_helpTag = helpTag;
	}
}
