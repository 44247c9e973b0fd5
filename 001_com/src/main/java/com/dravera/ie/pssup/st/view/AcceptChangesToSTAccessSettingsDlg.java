/*
 * Shows a dialog listing FS modules whose output ST write flag disagrees with the anding flags of
 * their output configurations, with one checkbox per row for the anding value to apply. Each
 * constructor reads the workspace's module-view flag once and keeps a PSSU.cloneObject result of
 * the workspace's selected module or unit. It then fills the table, either for the single module
 * or for the mismatched FS modules of the unit, and calls open(). On OK, processOKAction takes the
 * same branch, writes the checkbox value into every output's anding flag when it differs, disposes
 * the shell and opens ModuleFS or UnitFS; Cancel only disposes.
 */
package com.dravera.ie.pssup.st.view;

import com.dravera.ie.common.gui.help.PilzHelp;
import com.dravera.ie.common.logger.ILogger;
import com.dravera.ie.common.logger.PilzLoggingException;
import com.dravera.ie.common.resources.PilzResourceManager;
import com.dravera.ie.common.util.StackTraceUtil;
import com.dravera.ie.pssup.fs.view.ModuleFS;
import com.dravera.ie.pssup.fs.view.UnitFS;
import com.dravera.ie.pssup.model.project.Module;
import com.dravera.ie.pssup.model.project.Output;
import com.dravera.ie.pssup.model.project.Unit;
import com.dravera.ie.pssup.model.project.types.ModuleType;
import com.dravera.ie.pssup.unit.PSSU;
import com.dravera.ie.pssup.unit.PSSUException;
import com.dravera.ie.pssup.workspace.view.WorkspaceController;
import com.dravera.ie.swt.gui.BaseDialog;

import java.util.Enumeration;
import java.util.Hashtable;

import org.apache.log4j.Logger;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.TableEditor;
import org.eclipse.swt.events.HelpEvent;
import org.eclipse.swt.events.HelpListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;

/**
 * <p>
 * The Class AcceptChangesToSTAccessSettingsDlg.
 * </p>
 */
public class AcceptChangesToSTAccessSettingsDlg extends BaseDialog implements HelpListener {

  /** The _table. */
  private Table _table;

  /** The _st configured module buttons. */
  private Hashtable<Integer, Button> _stConfiguredModuleButtons;

  /** The _st configured modules. */
  private Hashtable<Integer, Integer> _stConfiguredModules;

  /** The _orginal unit. */
  private Unit _orginalUnit;

  /** The _orginal module. */
  private Module _orginalModule;

  /** The _module. */
  private Module _module;

  /** The _unit. */
  private Unit _unit;

  /** The _shell. */
  private Shell _shell;

  /**
   * This member variable will contain a reference to ST Configured Module Button
   */
  private Button _stConfiguredModuleButton;

  /** The _module view. */
  private boolean _moduleView;

  /** The _workspace modules. */
  private Module[] _workspaceModules;

  /** The logger. */
  static Logger logger = Logger.getLogger(AcceptChangesToSTAccessSettingsDlg.class);

  /**
   * Instantiates a new accept changes to st access settings dlg for unit view.
   *
   * @param parent the parent
   * @param unit the unit
   */
  public AcceptChangesToSTAccessSettingsDlg(Shell parent, Unit unit) {
    super(parent, 43104,
        PilzResourceManager.instance().getResourceString("STINFOINFS_TITLE"), (short) 0, true,
        PilzResourceManager.instance()
            .getResourceString("HELPTAG_ACCEPT_CHANGES_TO_ST_ACCESS_SETTINGS_CONFIG", false),
        PilzResourceManager.instance()
            .getResourceString("HELPLOCATION_ACCEPT_CHANGES_TO_ST_ACCESS_SETTINGS_CONFIG", false));
    _shell = parent;
    _unit = unit;
    // The unit's module array is kept here only so it can be handed to ModuleFS after a
    // module-view save.
    _workspaceModules = unit.getModule();
    // The view flag is read once and stored; processOKAction uses this stored value, so a later
    // change of view in the workspace does not switch the save path of an open dialog.
    _moduleView = WorkspaceController.getInstance().getModuleView();
    if (_moduleView) {
      try {
        // In this constructor the row's module is the workspace's selected module. A
        // NullPointerException from a missing workspace or module lands in the catch below and
        // leaves _orginalModule null.
        _module = WorkspaceController.getInstance().getCurrentWorkspace().getSelectedModule();
        _orginalModule = (Module) PSSU.cloneObject(_module);

      } catch (NullPointerException e) {
        logger.warn(
            "" + e.getMessage() + " : Either Current Workspace is null or workspace selected module is null");
        _orginalModule = null;
      } catch (IndexOutOfBoundsException e) {
        e.printStackTrace();
      } catch (PSSUException e) {
        e.printStackTrace();
      }

      // This runs after the catch blocks, so it is reached even when the lookup above failed; it
      // needs both _module and _table to be set.
      loadModuleSTWriteInfo();
    } else {
      try {
        // Only the clone is taken from the workspace; the rows below are built from the unit
        // passed in.
        _orginalUnit = (Unit) PSSU.cloneObject(WorkspaceController.getInstance().getCurrentWorkspace().getUnit());
      } catch (NullPointerException e) {
        logger.warn("" + e.getMessage() + " : Either Current Workspace is null or workspace Unit is null");
        _orginalUnit = null;
      } catch (IndexOutOfBoundsException e) {
        e.printStackTrace();
      } catch (PSSUException e) {
        e.printStackTrace();
      }
      loadSTWriteInfo();
    }
    // open() comes after the rows are loaded, so the dialog appears with its table already filled.
    open();
  }

  /**
   * Instantiates a new accept changes to st access settings dlg for module view.
   *
   * @param parent the parent
   * @param unit the unit
   * @param module the module
   * @param isModuleView the is module view
   */
  public AcceptChangesToSTAccessSettingsDlg(Shell parent, Unit unit, Module module, boolean isModuleView) {
    super(parent, 43104,
        PilzResourceManager.instance().getResourceString("STINFOINFS_TITLE"), (short) 0, true,
        PilzResourceManager.instance()
            .getResourceString("HELPTAG_ACCEPT_CHANGES_TO_ST_ACCESS_SETTINGS_CONFIG", false),
        PilzResourceManager.instance()
            .getResourceString("HELPLOCATION_ACCEPT_CHANGES_TO_ST_ACCESS_SETTINGS_CONFIG", false));

    _shell = parent;
    _module = module;
    _unit = unit;
    _workspaceModules = unit.getModule();
    _moduleView = WorkspaceController.getInstance().getModuleView();
    if (_moduleView) {
      try {
        Module wsSelectedModule = WorkspaceController.getInstance().getCurrentWorkspace().getSelectedModule();
        // A null selected module is checked here and leaves _orginalModule null without an
        // exception. Only a missing workspace reaches the catch, which falls back to the module
        // argument.
        if (wsSelectedModule != null) {
          _orginalModule = (Module) PSSU.cloneObject(wsSelectedModule);
        }
      } catch (NullPointerException e) {
        logger.warn(
            "" + e.getMessage() + " : Either Current Workspace is null or workspace selected module is null");
        _orginalModule = module;
      } catch (IndexOutOfBoundsException e) {
        logger.error(e);
        e.printStackTrace();
      } catch (PSSUException e) {
        logger.error(e);
        e.printStackTrace();
      }

      // _module is the argument here, so the row shows the caller's module even if the workspace
      // selects another.
      loadModuleSTWriteInfo();
    } else {
      try {
        Unit wsSelectedUnit = WorkspaceController.getInstance().getCurrentWorkspace().getUnit();
        // As with the module branch, a null unit leaves _orginalUnit null, while a missing
        // workspace falls back to the unit argument.
        if (wsSelectedUnit != null) {
          _orginalUnit = (Unit) PSSU.cloneObject(wsSelectedUnit);
        }
      } catch (NullPointerException e) {
        logger.warn("" + e.getMessage() + " : Either Current Workspace is null or Unit is null");
        _orginalUnit = unit;
      } catch (IndexOutOfBoundsException e) {
        logger.error(e);
        e.printStackTrace();
      } catch (PSSUException e) {
        logger.error(e);
        e.printStackTrace();
      }
      loadSTWriteInfo();
    }
    open();
  }

  /**
   * This method gets called from the keyboard or grabber area when
   * the help key is pressed.
   *
   * @param e the e
   */
  public void helpRequested(HelpEvent e) {
    // Pressing the help key shows the same topic as processHelpAction.
    processHelpAction();
  }

  /**
   * Creates the input pane.
   *
   * @return the composite
   */
  public Composite createInputPane() {
    // The pane is built on the inherited _dialog shell, and _table must exist before either load
    // method adds rows to it.
    Composite panel = new Composite(_dialog, SWT.NONE);

    GridLayout gridLayout = new GridLayout();
    panel.setLayout(gridLayout);

    gridLayout.horizontalSpacing = 6;
    gridLayout.verticalSpacing = 6;
    gridLayout.marginHeight = 12;
    gridLayout.marginWidth = 12;
    // Three grid columns are declared, but the table spans one, so it sits in the first column.
    gridLayout.numColumns = 3;

    GridData data = new GridData(GridData.HORIZONTAL_ALIGN_FILL | GridData.VERTICAL_ALIGN_FILL);
    data.grabExcessHorizontalSpace = true;
    panel.setLayoutData(data);

    data = new GridData(GridData.FILL_BOTH);
    data.grabExcessHorizontalSpace = true;
    data.grabExcessVerticalSpace = true;

    int style = 67590;
    _table = new Table(panel, style);
    GridData gridData = new GridData(GridData.FILL_BOTH);
    gridData.grabExcessVerticalSpace = true;
    gridData.horizontalSpan = 1;
    gridData.widthHint = 350;
    gridData.heightHint = 250;
    _table.setLayoutData(gridData);

    _table.setLinesVisible(false);
    _table.setHeaderVisible(true);

    // Column order matters: index 0 is the slot, 1 the module name, and 2 holds the checkbox
    // editor.
    TableColumn slotColumn = new TableColumn(_table, SWT.LEFT);
    slotColumn.setText(PilzResourceManager.instance().getResourceString("STINFOINFS_TABLECOL1_SLOT"));
    slotColumn.setWidth(90);

    TableColumn moduleColumn = new TableColumn(_table, SWT.LEFT);
    moduleColumn.setText(PilzResourceManager.instance().getResourceString("STINFOINFS_TABLECOL2_MODULE"));
    moduleColumn.setWidth(180);

    TableColumn stReadWriteColumn = new TableColumn(_table, SWT.LEFT);
    stReadWriteColumn.setText(PilzResourceManager.instance().getResourceString("STINFOINFS_TABLECOL3_ANDABLE"));
    stReadWriteColumn.setWidth(90);

    // pack() resizes each column to fit its current content, so it replaces the widths set above.
    slotColumn.pack();
    moduleColumn.pack();
    stReadWriteColumn.pack();

    return panel;
  }

  /**
   * Load st write info for unit view.
   */
  private void loadSTWriteInfo() {
    Module[] modules = _unit.getModule();
    // Both maps are keyed by slot number: one maps a slot to its checkbox, the other to the module
    // position that saveSTWriteInfo later passes to _unit.getModule. If two modules share a slot,
    // only the last one is kept for saving.
    _stConfiguredModuleButtons = new Hashtable<Integer, Button>();
    _stConfiguredModules = new Hashtable<Integer, Integer>();
    int moduleCount = modules.length;
    for (int i = 0; i < moduleCount; i++) {
      Module m = modules[i];
      // Only FS modules that have an IO section are checked; all others never get a row.
      if (m.getType().equals(ModuleType.FS.toString()) && (m.getModuleChoice().getIo() != null)) {
        Output output = m.getModuleChoice().getIo().getOutput();
        if (output != null) {
          int numOutputs = output.getNumOutputs();
          boolean andingSet = false;
          // andingSet becomes true if any single output is anded; for four outputs with only
          // output 2 anded, it is true.
          for (int j = 0; j < numOutputs; j++) {
            if (output.getOutputFSConfig(j).getAnding()) {
              andingSet = true;
              break;
            }
          }
          boolean stWriteSet = output.getSTWrite();

          // A row is added only on mismatch. For example, anding true with ST write false gives a
          // row whose checkbox starts unchecked, because it is initialised from the ST write flag
          // and not from anding.
          if (andingSet != stWriteSet) {
            TableItem tableItem = new TableItem(_table, SWT.NONE);
            tableItem.setText(0, new Integer(m.getSlot()).toString());
            tableItem.setText(1, m.getName());

            TableEditor editor = new TableEditor(_table);
            Button andable = new Button(_table, SWT.CHECK);
            andable.pack();
            editor.minimumWidth = andable.getSize().x;
            editor.horizontalAlignment = SWT.CENTER;
            editor.setEditor(andable, tableItem, 2);
            andable.setSelection(stWriteSet);

            _stConfiguredModuleButtons.put(new Integer(m.getSlot()), andable);
            _stConfiguredModules.put(new Integer(m.getSlot()), new Integer(m.getPosition()));

          }
        }
      }
    }
  }

  /**
   * Load sT write info in case of module view
   */
  private void loadModuleSTWriteInfo() {
    // Unlike the unit view, this adds one row for _module without checking its type or comparing
    // flags, so the row appears even when anding and ST write agree.
    Output output = _module.getModuleChoice().getIo().getOutput();
    TableItem tableItem = new TableItem(_table, SWT.NONE);
    tableItem.setText(0, new Integer(_module.getSlot()).toString());
    tableItem.setText(1, _module.getName());

    TableEditor editor = new TableEditor(_table);
    Button andable = new Button(_table, SWT.CHECK);
    andable.pack();
    editor.minimumWidth = andable.getSize().x;
    editor.horizontalAlignment = SWT.CENTER;
    editor.setEditor(andable, tableItem, 2);
    andable.setSelection(output.getSTWrite());
    _stConfiguredModuleButton = andable;
  }

  /**
   * Process cancel.
   */
  public void processCancelAction() {
    // Cancel only closes the dialog; no anding flag is changed and no follow-up dialog opens.
    this.getShell().dispose();
  }

  /**
   * Process help.
   */
  public void processHelpAction() {
    PilzHelp testHelp = new PilzHelp(_helpLocation);
    testHelp.showHelpTopic(_helpTag);
  }

  /**
   * Process ok.
   */
  public void processOKAction() {
    // Both branches dispose this dialog and then open a follow-up FS configuration dialog for the
    // unit or the module.
    if (_moduleView)
      saveModuleSTWriteInfo();
    else
      saveSTWriteInfo();

  }

  /**
   * Save st write info.
   */
  private void saveSTWriteInfo() {
    // Each slot is handled on its own, so the unspecified Hashtable key order does not affect the
    // result.
    Enumeration<Integer> e = _stConfiguredModuleButtons.keys();
    while (e.hasMoreElements()) {
      Integer key = e.nextElement();
      Button b = _stConfiguredModuleButtons.get(key);
      Integer mId = _stConfiguredModules.get(key);
      Module m = null;

      if (mId != null) {
        m = _unit.getModule(mId.intValue());
      }
      if (m != null) {
        Output output = m.getModuleChoice().getIo().getOutput();
        // andingSet is recomputed from the model instead of reusing the value found during
        // loading.
        int numOutputs = output.getNumOutputs();
        boolean andingSet = false;
        for (int j = 0; j < numOutputs; j++) {
          if (output.getOutputFSConfig(j).getAnding()) {
            andingSet = true;
            break;
          }
        }
        boolean andingValue = b.getSelection();
        // All outputs are overwritten only when the checkbox differs from the any-anded state. For
        // anding {false,true,false}, an unchecked box gives false != true, so all three become
        // false; a checked box gives true == true, so the mixed flags stay as they are.
        if (andingValue != andingSet) {
          for (int i = 0; i < numOutputs; i++) {
            m.getModuleChoice().getIo().getOutput().getOutputFSConfig(i).setAnding(andingValue);
          }
        }
      } else {
        // A slot whose position or module cannot be found is reported and skipped, and the loop
        // goes on with the rest.
        System.out.println("Null object found for key: " + key);
      }
    }
    // This dialog is disposed before UnitFS is created on the stored parent shell with the edited
    // unit.
    this.getShell().dispose();
    displayUnitFSConfigurationDialog();
  }

  /**
   * Display unit fs configuration dialog.
   *
   * @throws PilzLoggingException the pilz logging exception
   */
  private void displayUnitFSConfigurationDialog() throws PilzLoggingException {
    try {
      // Any exception while constructing UnitFS is caught and logged with its stack trace through
      // ILogger under the method name saveSTWriteInfo(), and it is not rethrown.
      new UnitFS(_shell, _unit);
    } catch (Exception e) {
      ILogger.Singleton.getInstance().logp(4, this.getClass().toString(), "saveSTWriteInfo()",
          StackTraceUtil.getStackTrace(e));
      e.printStackTrace();
    }
  }

  /**
   * Save st write info in case of module view.
   */
  private void saveModuleSTWriteInfo() {
    // Without both the checkbox and the module, nothing is changed, but the dialog still closes
    // and ModuleFS still opens.
    if (_stConfiguredModuleButton != null && _module != null) {
      Output output = _module.getModuleChoice().getIo().getOutput();
      int numOutputs = output.getNumOutputs();
      boolean andingSet = false;
      for (int j = 0; j < numOutputs; j++) {
        if (output.getOutputFSConfig(j).getAnding()) {
          andingSet = true;
          break;
        }
      }
      boolean andingValue = _stConfiguredModuleButton.getSelection();
      // This is the same rule as the unit view: the outputs are overwritten only when the checkbox
      // differs from whether any output is anded.
      if (andingValue != andingSet) {
        for (int i = 0; i < numOutputs; i++) {
          _module.getModuleChoice().getIo().getOutput().getOutputFSConfig(i).setAnding(andingValue);
        }
      }
    } else {
      System.out.println("Null module found");
    }
    this.getShell().dispose();
    displayModuleFSConfiguration();
  }

  /**
   * Display module fs configuration.
   */
  private void displayModuleFSConfiguration() {
    // ModuleFS receives the module array captured at construction, the edited module and
    // _orginalModule, which may be null if no selected module was found.
    new ModuleFS(_shell, _workspaceModules, _module, _orginalModule, true, true);
  }
}
