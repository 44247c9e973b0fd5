package com.dravera.ie.mpnoz.gui.dialogs.application.hardware;

import com.dravera.ie.common.gui.AppController;
import com.dravera.ie.mpnoz.gui.dialogs.application.hardware.providers.HardwareModuleLabelProvider;
import com.dravera.ie.mpnoz.gui.framework.MPNOZFrame;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.motioncontrolblock.ValidationError;
import com.dravera.ie.mpnoz.hardware.module.FieldbusModule2;
import com.dravera.ie.mpnoz.hardware.module.ModuleType;
import com.dravera.ie.mpnoz.hardware.module.HardwareModuleInfo;
import com.dravera.ie.mpnoz.translation.TranslationKeyUpdater;
import com.dravera.ie.mpnoz.fileformat2.features.FeatureId;
import com.dravera.ie.mpnoz.middleware.HardwareConfiguration;
import com.dravera.ie.mpnoz.middleware.MiddlewareHolder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.eclipse.jface.viewers.CellEditor;
import org.eclipse.jface.viewers.ComboBoxCellEditor;
import org.eclipse.jface.viewers.ICellModifier;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.widgets.TreeItem;

/**
 * <p>
 * This class performs the editing part of cell editors and implements interface {@link ICellModifier}
 * </p>
 * 
 */
public class ConfiguredHardwareModifier implements ICellModifier
{
  private final TreeViewer _viewer;
  private final HardwareConfigurationDlgController _controller;
  private final List<String> _colNames;
  private final ConfiguredModulesTable _configModulesTable;

  private String _originalLocationDesc;
  private boolean _isDirty = false;

  private boolean _editingActive = false;

  private String _originalVersion;

  // Constants to be used with the number of FB I/Os combo box.
  private static final int DEFAULT_IOS_PER_VIRTUAL_MODULE_INTERFACE_INDEX = 0;
  private static final int EXTENDED_IOS_PER_VIRTUAL_MODULE_INTERFACE_INDEX = 1;

  /**
   * Constructor.
   * 
   * @param viewer
   * @param controller
   * @param configModulesTable
   */
  public ConfiguredHardwareModifier(final TreeViewer viewer,
      final HardwareConfigurationDlgController controller, final ConfiguredModulesTable configModulesTable)
  {
    _viewer = viewer;
    _configModulesTable = configModulesTable;
    _colNames = Arrays.asList((String[]) viewer.getColumnProperties());
    _controller = controller;

  }

  @Override
  /**
   * Returns true if the specified element can be modified; returns false otherwise.
   * 
   * @param element
   * @param property
   * @return true if the specified element can be modified; false otherwise.
   */
  public boolean canModify(final Object element, final String property)
  {
    if ((_controller.isImportImmutable()) || _editingActive)
      return false;

    final IConfiguredHardwareTreeNode treeNode = (IConfiguredHardwareTreeNode) element;

    // check whether the tree node is a ContainerNode
    if (treeNode.isContainerNode())
    {
      return false;
    }

    boolean canModifyIndicator = false;
    // Column indices: 1 name, 2 version, 3 equipment ID, 4 location, 5 inputs, 6 outputs, 7 IP
    // address. Column 0 and unknown properties (-1) are never editable.
    switch (_colNames.indexOf(property))
    {
      case 1:
        canModifyIndicator = treeNode.getModuleData().isModuleNameEditable()
            && _controller.canModifyModuleNameType(treeNode.getModuleData());
        break;
      case 2:
        canModifyIndicator = treeNode.getModuleData().isModuleVersionEditable();
        break;
      case 3:
        canModifyIndicator = treeNode.isModuleEquipIDEditable();
        break;
      case 4:
        canModifyIndicator = treeNode.isModuleLocDescEditable();
        break;
      case 5:
        canModifyIndicator = treeNode.getModuleData().isModuleInputsEditable();
        break;
      case 6:
        canModifyIndicator = treeNode.getModuleData().isModuleOutputsEditable();
        break;
      case 7: // IP Address
        canModifyIndicator = treeNode.getModuleData().isModuleIPAddressEditable();
        break;
      default:
        break;
    }

    return canModifyIndicator;
  }

  /**
   * Gets the value
   * 
   * @param element
   * @param property
   * @return the value for the property of the specified element
   */
  @Override
  public Object getValue(final Object element, final String property)
  {
    Object value = null;
    String[] cellViewData = null;
    String moduleName = null;
    int colIndex = -1;
    int[] selectedModuleIndex = null;

    cellViewData = PNOZHWDisplayUtils.getHardwareNodeRowData(element);
    moduleName = cellViewData[1];

    colIndex = _colNames.indexOf(property);
    selectedModuleIndex = PNOZHWDisplayUtils.getTreeSelectedRowIndex(_viewer.getTree());

    switch (colIndex)
    {
      case 0:
        // Icon cell
        value = "";
        break;

      case 1:
        ComboBoxCellEditor cbCellEditor = null;
        // ^ Module Name Combo box
        value = cellViewData[1];

        List<String> namesList = _controller.getModuleListWithAlternatives().get(
            selectedModuleIndex[0]);
        // With no alternatives, the current name is the only item, so the combo still shows it at
        // index 0.
        if (namesList.isEmpty())
        {
          namesList = Collections.singletonList((String) value);
        }
        String[] namesArr = new String[namesList.size()];
        // Set the combo box cell editor
        cbCellEditor = (ComboBoxCellEditor) _viewer.getCellEditors()[1];
        namesList.toArray(namesArr);
        cbCellEditor.setItems(namesArr);

        // The combo editor works with an Integer index; if the name is not found, the String value
        // is returned unchanged.
        for (int i = 0; i < namesList.size(); i++)
        {
          if (namesList.get(i).equals((String) value))
          {
            value = new Integer(i);
            break;
          }
        }
        break;

      case 2:
        ComboBoxCellEditor cCE = null;
        // ^ Version Combo Box

        value = cellViewData[2]; // System Version (Actual selected)
        // Kept in raw, undecorated form so that modify can compare it with the raw version picked
        // from the controller's list.
        _originalVersion = (String) value;

        final List<String> versionsList = _controller.getModuleListWithVersions(moduleName);

        List<String> decoratedVersionsList = new ArrayList<String>();
        // Decorated entries keep the order of versionsList, so the combo index chosen here also
        // indexes the raw list used in modify.
        for (String rawVersionString : versionsList)
        {
          decoratedVersionsList.add(HardwareModuleLabelProvider.getDecoratedVersionString(
              (IConfiguredHardwareTreeNode) element, rawVersionString));
        }

        // Set the combo box cell editor
        String[] versionsArr = new String[decoratedVersionsList.size()];
        cCE = (ComboBoxCellEditor) _viewer.getCellEditors()[2];
        decoratedVersionsList.toArray(versionsArr);
        cCE.setItems(versionsArr);

        // The current version is decorated the same way so it can match a combo entry; if none
        // matches, the String is returned as is.
        value = HardwareModuleLabelProvider.getDecoratedVersionString(
            (IConfiguredHardwareTreeNode) element, (String) value);
        for (int i = 0; i < decoratedVersionsList.size(); i++)
        {
          if (decoratedVersionsList.get(i).equals((String) value))
          {
            value = new Integer(i);
            break;
          }
        }
        break;

      case 3:
        // ^ Equip ID
        value = cellViewData[3];
        break;

      case 4:
        // ^ Location Desc.
        value = cellViewData[4];
        _originalLocationDesc = (String) value;
        break;

      case 5:
        // ^ Inputs
        value = cellViewData[5];
        value = getValueForCurrentIOSelection(value, 5);
        break;

      case 6:
        // ^ Outputs
        value = cellViewData[6];
        value = getValueForCurrentIOSelection(value, 6);
        break;

      default:
        value = "";
        break;
    }

    return value;
  }

  /**
   * Gets the value for the current I/O selection of the cell editors.
   * 
   * @param value
   * @param columnIndex
   * @return the value for the current I/O selection of the cell editors.
   */
  private Object getValueForCurrentIOSelection(Object value, final int columnIndex)
  {
    ComboBoxCellEditor cbIOEditor = null;

    final String defaultNOFBIOs = String.valueOf(24);
    final String extendedNOFBIOs = String.valueOf(128);

    // Item order must match the index constants: index 0 is 24 I/Os, index 1 is 128 I/Os.
    String[] ioEditorPairs = new String[] {defaultNOFBIOs, extendedNOFBIOs};

    // Set the combo box cell editor
    cbIOEditor = (ComboBoxCellEditor) _viewer.getCellEditors()[columnIndex];
    cbIOEditor.setItems(ioEditorPairs);

    String currentIOPair = (String) value;
    // Spaces are stripped so the displayed cell text can still match "24" or "128".
    currentIOPair = currentIOPair.replaceAll(" ", "");
    for (int i = 0; i < ioEditorPairs.length; i++)
    {
      if (currentIOPair.equals(ioEditorPairs[i]))
      {
        value = new Integer(i);
        break;
      }
    }

    return value;
  }

  @Override
  /**
   * Modifies the element
   * 
   * @param element
   * @param property
   * @param value
   */
  public void modify(final Object element, final String property, final Object value)
  {
    // Blocks canModify while this edit is applied, so no second editor opens mid-update; every
    // return path below resets it to false.
    _editingActive = true;
    // Saved before any model change so the expansion can be restored after the tree is rebuilt.
    _configModulesTable.getTableUtils().saveExpandedTreeState();

    final TreeItem item = (TreeItem) element;
    final IConfiguredHardwareTreeNode data = (IConfiguredHardwareTreeNode) item.getData();
    final int[] indexArr = PNOZHWDisplayUtils.getTreeSelectedRowIndex(_viewer.getTree());
    final int selectedIndex = indexArr[0];

    final int colIndex = _colNames.indexOf(property);
    int derivedIndex = -1;
    // Row texts are read before the model changes; they identify the module and the original name
    // and location.
    final String oldModuleName = item.getText(1);
    final String equipmentID = item.getText(3);
    final String locationDesc = item.getText(4);
    HardwareConfiguration hardwareInterface = MiddlewareHolder.getMiddleware().getProject().getHardwareInterface();
    HardwareModuleInfo selectedModule = hardwareInterface.getHardwareModuleFromEquipmentId(equipmentID);

    switch (colIndex)
    {
      case 0:
        break;

      case 1:
        // With the variants feature, a fieldbus module's combo index selects from its own
        // alternative types; otherwise it indexes the controller's name list.
        if ((selectedModule instanceof FieldbusModule2) &&
            (hardwareInterface.isFeatureSupported(FeatureId.FIELDBUS_VARIANTS_FEATURE)))
        {
          FieldbusModule2 fbModule = (FieldbusModule2) selectedModule;
          List<ModuleType> alternatives = fbModule.getListOfAlternativeModuleTypes(_controller.getConfiguredBaseModule());
          ModuleType newModuleType = alternatives.get((Integer) value);
          modifyFieldbusModuleType(fbModule, newModuleType);
        }
        else
        {
          derivedIndex = ((Integer) value).intValue();
          modifyModuleNameUpgradeDowngrade(selectedModule, derivedIndex, item.getText(4),
              equipmentID, item.getText(1));
        }

        break;

      case 2:
        // ^ Version
        List<String> verList = _controller.getModuleListWithVersions(oldModuleName); // list of
                                                                                     // versions
                                                                                     // for
                                                                                     // selected
                                                                                     // module
        String[] verArr = new String[verList.size()];
        verList.toArray(verArr);
        derivedIndex = ((Integer) value).intValue();
        // An index at or past the list length changes nothing.
        if (derivedIndex < verArr.length)
        {
          // ^ Selected a valid version.
          final String selectedVersion = verArr[derivedIndex];

          // if user selects the old version again, abort the process
          if (selectedVersion.equals(_originalVersion))
          {
            _editingActive = false;

            return;
          }

          _controller.updateModuleVersion(selectedModule, selectedVersion, oldModuleName, locationDesc);
          _isDirty = true;
        }
        break;

      case 3:
        // ^ Equipment ID
        modifyHWEquipID(equipmentID, value.toString(), data);
        break;

      case 4:
        // ^ Location Description
        TranslationKeyUpdater.changeTranslationText(
            PNOZHWDisplayUtils.getHardwareNodeRowData(((TreeItem) element).getData()),
            value.toString(), "D");
        modifyHWLocationDescription(value.toString(), data);

        if (_viewer != null)
        {
          if (!(_viewer.getControl().isDisposed()))
          {
            // Collapsing and then refreshing reapplies the expansion state saved at the start.
            _viewer.collapseAll();
            _configModulesTable.getTableUtils().refreshExpandedElements();
          }
        }
        break;

      case 5:
      case 6:
        // ^ FB I/Os

        // We switch on the index in the combo box list.
        final int selectedIndex2 = ((Integer) value).intValue();
        switch (selectedIndex2)
        {
          case DEFAULT_IOS_PER_VIRTUAL_MODULE_INTERFACE_INDEX:
            // ^ Set module to 24 fieldbus I/Os
            if (_controller.canRemoveExtendedFieldbusModule(_configModulesTable))
            {
              hardwareInterface.setNumberOfFieldbusIOs(24);
            }
            break;

          case EXTENDED_IOS_PER_VIRTUAL_MODULE_INTERFACE_INDEX:
            // ^ Set module to 128 fieldbus I/Os
            hardwareInterface.setNumberOfFieldbusIOs(128);
            break;

          default:
            break;
        }
        // Inform the dialog data model
        _isDirty = true;
        _controller.reloadDataModels();

        break;

      case 7:
        // ^ IP Address
        break;

      default:
        break;
    }

    // In the import wizard only the tree is refreshed; otherwise observers are notified and the
    // edited row is selected again.
    if ((isDirty()) && (_configModulesTable.isImportWizard()))
    {
      _configModulesTable.getTableUtils().refreshExpandedElements();
    }
    else if ((isDirty()) && (!_configModulesTable.isImportWizard()))
    {
      _controller.updateObservers();
      // A negative index means no row was selected, so there is nothing to select again.
      if (selectedIndex < 0)
      {
        _isDirty = false;
        _editingActive = false;
        return;
      }
      if (_configModulesTable.getModulesTable().getItemCount() > 0)
      {
        _configModulesTable.getModulesTable().setSelection(
            _configModulesTable.getModulesTable().getItem(selectedIndex));
        _configModulesTable.tableSelectionChanged();
        _configModulesTable.updateGlobalSelection();
      }
      _isDirty = false;
    }

    _editingActive = false;
  }

  /**
   * Gets the boolean value indicating if the hardware configuration table is dirty.
   * 
   * @return the boolean value indicating if the hardware configuration table is dirty.
   */
  private boolean isDirty()
  {
    return _isDirty;
  }

  /**
   * Modifies the EquipID for specified hardware Node Item
   * 
   * @param oldId
   * @param newId
   * @param data
   */
  private void modifyHWEquipID(final String oldId, final String newId,
      final IConfiguredHardwareTreeNode data)
  {
    final String trimmedID = newId.trim();
    // The new ID is trimmed first, so a change in surrounding spaces alone counts as no change.
    if (oldId.equals(trimmedID))
      // ^ If user has not modified the name, fall out silently
      return;

    boolean isBaseModule = data.getModuleData().isBaseModule();
    final ValidationError validationResult = _controller.validateEquipmentIDText(trimmedID,
        isBaseModule);
    // A non-null result rejects the ID; the model stays unchanged and only the error dialog is
    // shown.
    if (validationResult != null)
    {
      AppController.getInstance().openErrorDialog(validationResult.getErrorMsg());
      return;
    }

    // ^ Update equipment ID in model and save its expanded state
    _controller.updateEquipmentIDForHW(trimmedID, data);
    // The expanded-state list is keyed by equipment ID, so it is renamed together with the module.
    _configModulesTable.getTableUtils().updateExpandedList(oldId, trimmedID);

    /*
     * ^ If user changes the equipment ID of a module which supports program OR base module,
     * we update the work space tabs.
     */
    if ((data.getModuleData().getModule().supportsDeviceProgram()) || (isBaseModule))
    {
      // Open workspace tabs are refreshed from the old ID to the new one for modules with a device
      // program and for the base module.
      MPNOZFrame.getWorkspaceManager().refreshOpenTabs(oldId, trimmedID);
    }
    _isDirty = true;
  }

  /**
   * Modifies the location description for specified hardware Node Item
   * 
   * @param newDesc
   * @param data
   */
  private void modifyHWLocationDescription(final String newDesc,
      final IConfiguredHardwareTreeNode data)
  {
    final String trimmedDescription = newDesc.trim();
    // Compared with the value captured in getValue; an unchanged text only changed by surrounding
    // spaces is ignored.
    if (trimmedDescription.equals(_originalLocationDesc))
      return;

    String newDescription = trimmedDescription;

    // Shorten descriptions longer than 32 characters
    if (trimmedDescription.length() > 32)
    {
      newDescription = trimmedDescription.substring(0, 32);
    }

    _controller.updateLocationDescription(newDescription, data, false);
    _configModulesTable.getTableUtils().refreshExpandedElements();
    _isDirty = true;
  }

  /**
   * Modifies the module type for the specified Fieldbus module item
   * 
   * @param module
   * @param newModuleType
   */
  private void modifyFieldbusModuleType(final FieldbusModule2 module, ModuleType newModuleType)
  {
    final int parentRowNo = PNOZHWDisplayUtils.getIndexOfParentRow(
        module.getEquipmentId(), _viewer.getTree());
    // -1 means the module's row was not found; nothing is changed.
    if (parentRowNo == -1)
      return;

    deactivateCellEditors();

    final ModuleType currentModuleType = module.getModuleType();

    // An unchanged type leaves the model untouched and the table not dirty, though editors were
    // already deactivated.
    if (currentModuleType.equals(newModuleType))
      return;

    _controller.updateModulebyModuleType(module, newModuleType);

    _isDirty = true;
  }

  /**
   * Modifies Name, Version module combination of safety module while an
   * upgrade/downgrade is occurred.
   * 
   * @param module
   *          the HW module.
   * @param derivedIndex
   * @param location
   *          the location description of given item's parent.
   * @param equipID
   *          the equip id of module of SafetyModule combination (Name and Version of
   *          Module) which was edited.
   * @param partnerName
   *          the name of current selected Partner of Name and Version to which
   *          the change of it initiated the current operation.
   */
  private void modifyModuleNameUpgradeDowngrade(HardwareModuleInfo module, int derivedIndex, String location, String equipID,
      String partnerName)
  {
    final int parentRowNo = PNOZHWDisplayUtils.getIndexOfParentRow(equipID, _viewer.getTree());
    if (parentRowNo == -1)
    {
      return;
    }

    // Looked up by the parent row number of the module, which selects the same alternatives list
    // shown in the combo.
    List<String> namesList = _controller.getModuleListWithAlternatives().get(parentRowNo);
    String[] namesArr = new String[namesList.size()];
    namesList.toArray(namesArr);
    // The array is never null here; an empty list means there is nothing to pick.
    if ((namesArr == null) || (namesArr.length == 0))
    {
      return;
    }

    deactivateCellEditors();

    String selectedName = namesArr[derivedIndex];

    // if same name is selected as the name which was assigned at the beginning
    // of this editor, return silently.
    if (selectedName.equals(partnerName))
    {
      return;
    }
    final boolean isVersionImmediate = false;
    _controller.updateModuleVersionByModuleName(module, selectedName, location, isVersionImmediate,
        partnerName);

    _isDirty = true;
  }

  /**
   * Deactivates all the Cell Editors
   */
  private void deactivateCellEditors()
  {
    final CellEditor[] cellEditors = _viewer.getCellEditors();
    final int noOfCellEditors = cellEditors.length;

    for (int cEIndex = 0; cEIndex < noOfCellEditors; cEIndex++)
    {
      // Columns without a cell editor have a null entry and are skipped.
      if (cellEditors[cEIndex] == null)
      {
        continue;
      }

      if (cellEditors[cEIndex].isActivated())
      {
        cellEditors[cEIndex].deactivate();
      }
    }
  }
}
