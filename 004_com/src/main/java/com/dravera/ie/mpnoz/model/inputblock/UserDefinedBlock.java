package com.dravera.ie.mpnoz.model.inputblock;

import com.dravera.ie.mpnoz.blocks.FunctionBlockBase;
import com.dravera.ie.mpnoz.blocks.SwitchBlock;
import com.dravera.ie.mpnoz.blocks.TableBlock2;
import com.dravera.ie.mpnoz.gui.customblocks.controller.CustomBlock;
import com.dravera.ie.mpnoz.gui.workspace.blocks.IGUICellType;
import com.dravera.ie.mpnoz.gui.workspace.blocks.guiblocks.GUIUserDefinedBlock;
import com.dravera.ie.mpnoz.gui.workspace.blocks.uimodel.ConfigurationStatusMsg;
import com.dravera.ie.mpnoz.gui.workspace.blocks.uimodel.IBlockConfigurationStatus;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.IPnozPropertyDialog;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.functionblock.UserDefinedBlockSettingsDialog;
import com.dravera.ie.mpnoz.middleware.LogicProgramManager;
import com.dravera.ie.mpnoz.middleware.MiddlewareHolder;
import com.dravera.ie.mpnoz.model.PageDataModelInterface;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Model for a user defined block.
 * <p>
 * Holds the user defined templates of the current program and the name of the block.
 */
public class UserDefinedBlock extends FunctionBlockModel {

  /**
   * Reference to middleware block interface.
   */
  private final LogicProgramManager _lnkBlocks;
  /**
   * List of templates used by the user defined block.
   */
  private final List<SwitchBlock> _userDefinedTemplates;
  /**
   * Name of the templates used by the user defined block.
   */
  private final String[] _templateNames;
  /**
   * Id of current template.
   */
  private int _currentTemplate = 0;
  /**
   * Name of the block.
   */
  private String _blockName;
  /**
   * Characters shown in the error message when they are used in names of the user defined elements.
   */
  public static final String INVALID_CHARS_FOR_ERROR_MSG = "\\/:*?|<>\"";
  /**
   * String used in regex to not allow user to enter the characters from the list
   */
  public static final String INVALID_CHARS = ".*[\\" + INVALID_CHARS_FOR_ERROR_MSG + "].*";

  /**
   * Creates the user defined block model and loads the user defined templates of the current program.
   */
  public UserDefinedBlock(PageDataModelInterface pageDataModel) {
    super(pageDataModel);
    _lnkBlocks = MiddlewareHolder.getMiddleware().getProject().getCurrentProgram().getBlockInterface();
    List userDefinedFunctionBlockTemplateList = _lnkBlocks.getUserDefinedFunctionBlockTemplateList();
    // The templates are copied once at construction, so templates added to the program later are
    // not offered by this model.
    _userDefinedTemplates = new ArrayList<>(userDefinedFunctionBlockTemplateList);
    // Slot 0 holds the default template name, and slot i holds the name of template i - 1. For
    // example, two saved templates give an array of length 3.
    _templateNames = new String[_userDefinedTemplates.size() + 1];
    _templateNames[0] = MPNOZResourceManager.instance().getResourceString("DEFAULT_TEMPLATE");
    for (int i = 1; i < _templateNames.length; i++) {
      _templateNames[i] = _userDefinedTemplates.get(i - 1).getUserDefinedBlockName();
    }
  }

  /**
   * Loads the data of a custom block into this block model.
   * 
   * @param block
   *          the custom block
   */
  public void setCustomBlockData(CustomBlock block) {
    setEquipmentId(block.getUserText());
    setLocationDescription(block.getLongUserText());
    setSwitchTypeVal(block.getSwitchType());
    setSensorTypeName(block.getBlockName());
    setStartupTest(block.getHasStartUpTest());
    setInputsTestPulsesOn(block.getInputShortDetection());
    setResetTestPulseOn(block.getResetShortDetection());
    setResetType(block.getResetType());
    withSimultaneity(block.withSimultaneity());
    setPvisActivated(block.isPVISActivated());
    // assign diagnostic module ID to diagnostic module if necessary.
    if (block.getHasStatus()) {
      // Only the first free diagnostic module ID is taken. When none is free, the diagnostic
      // module ID is left unchanged.
      List unusedDiagnosticModuleIDs = MiddlewareHolder.getMiddleware().getProject().getCurrentProgram().getBlockInterface().getUnusedDiagnosticModuleIDs();
      if (unusedDiagnosticModuleIDs.size() > 0) {
        setDiagnosticModuleID((Integer) unusedDiagnosticModuleIDs.get(0));
      }
    }
  }

  /**
   * Proxy to get some members from the block and make them available to some getters.
   * 
   * @param block
   */
  @Override
  protected void setDataFromBlock(TableBlock2 block) {
    super.setDataFromBlock(block);
    if (block instanceof FunctionBlockBase) {
      int userDefinedBlockId = ((FunctionBlockBase) block).getUserDefinedBlockId();
      _blockName = ((FunctionBlockBase) block).getUserDefinedBlockName();
      // An ID of -1 marks a block that uses no saved template.
      if (userDefinedBlockId != -1) { // it is using a saved configuration
        // Template indices are offset by one because index 0 is the default entry. If no template
        // has this ID, _currentTemplate keeps its previous value.
        for (int i = 0; i < _userDefinedTemplates.size(); i++) {
          if (_userDefinedTemplates.get(i).getUserDefinedBlockId() == userDefinedBlockId) {
            _currentTemplate = i + 1;
            break;
          }
        }
      } else {
        _currentTemplate = 0;
      }
    }
  }

  /**
   * get image from resource
   * 
   * @return image path based on Block type
   */
  @Override
  public String getMainImage() {
    // explicitly for "User Defined Block" palette item
    return "images/newPalette_UserDefinedBlock_32.gif"; //$NON-NLS-1$
  }

  /**
   * The name of the user defined block.
   */
  @Override
  public String getSensorTypeName() {
    // A block without a name reports an empty string, never null.
    if (_blockName == null) {
      return "";
    }
    return _blockName;
  }

  /**
   * Set the name of the user defined block.
   * 
   * @param name
   *          the block name.
   */
  public void setSensorTypeName(String name) {
    _blockName = name;
  }

  /**
   * List of templates used by the user defined block.
   * 
   * @return list of templates
   */
  public String[] getTemplateList() {
    return _templateNames;
  }

  /**
   * Select the new template based on the index of the template in the template list.
   * 
   * @param templateIndex
   *          index for the selected template
   */
  public void setCurrentTemplate(int templateIndex) {
    // The index is stored before anything else. It must be below getTemplateList().length or the
    // get below throws. Zero or a negative value selects no template.
    _currentTemplate = templateIndex;
    // The block must be a FunctionBlockBase, otherwise this cast throws ClassCastException.
    FunctionBlockBase block = (FunctionBlockBase) this.getBlock();
    if (templateIndex > 0) { // is a template
      SwitchBlock template = _userDefinedTemplates.get(templateIndex - 1);
      setSwitchTypeVal(template.getSwitchType());
      withSimultaneity(template.withSimultaneity());
      setSensorTypeName(template.getUserDefinedBlockName());
      setEquipmentId(template.getEquipmentId());
      setLocationDescription(template.getLocationDescription());
      block.setUserDefinedBlockId(template.getUserDefinedBlockId());
      setStartupTest(template.isStartupTestOn());
      setInputsTestPulsesOn(template.isInputsTestpulsesOn());
      setResetTestPulseOn(template.isResetTestpulseOn());
      setResetType(template.getResetType());
      // update the model
      getUIModel().setInputDetectionOfShortsSelection(template.isInputsTestpulsesOn());
      // Reset type and start-up test are pushed to the reset model only when the block supports a
      // reset.
      if (isResetSupported()) {
        getUIModel().getResetModel().updateResetType(template.getResetType());
        getUIModel().getResetModel().setStartupTestSelection(template.isStartupTestOn());
      }
      
      getUIModel().updateSwitchType(updateSwitchTypeOnValue(template.getSwitchType(), template.withSimultaneity()));
    }
    else { // no template
      // reset userdefined block
      block.setUserDefinedBlockId(-1);
    }
    // Observers are notified in both branches, so the UI always reflects the new selection.
    getUIModel().updateObservers();
  }

  /**
   * Get index of the current template used.
   * 
   * @return index of current template.
   */
  public int getCurrentTemplate() {
    return _currentTemplate;
  }

  /**
   * Return the block image for printing.
   * <p>
   * 
   * @return image path
   */
  @Override
  public String getPrintImage() {
    return getMainImage();
  }

  /**
   * Return the settings dialog of the user defined block.
   */
  @Override
  public IPnozPropertyDialog getGUIEditor() {
    return new UserDefinedBlockSettingsDialog(getApplicationShell(), this);
  }

  /**
   * return empty User Defined GUI Block
   */
  @Override
  protected IGUICellType createGUIBlock() {
    return new GUIUserDefinedBlock();
  }

  /**
   * Validate the name of the user defined element.
   * 
   * @return a status message if the name is empty, contains invalid characters or is already used by a template, else null
   */
  public IBlockConfigurationStatus validateElementName(String name) {
    if ((name == null) || (name.length() == 0)) {
      return new ConfigurationStatusMsg(_resMgr.getResourceString("CUSTOM_BLOCK_ELEMENT_NAME_EMPTY"), -1);
    }
    // The regex matches the whole name, so a single listed character anywhere in the name is
    // rejected.
    if (name.matches(INVALID_CHARS)) {
      return new ConfigurationStatusMsg(new MessageFormat(MPNOZResourceManager.instance().getResourceString(
          "CUSTOM_BLOCK_ELEMENT_NAME_CANNOT_CONTAIN_INVALID_CHARS")).format(new Object[] { INVALID_CHARS_FOR_ERROR_MSG }),
          -1);
    }
    // if its not an existing block- and any other existing block is using this name
    if (!isExistingBlock()) {
      // Names are compared case-sensitively against every entry, including the default template
      // name in slot 0. A clash is reported only while no template is selected.
      for (String templateName : _templateNames) {
        if (name.equals(templateName)) {
          if (getCurrentTemplate() == 0) {
            String message = _resMgr.getResourceString("CUSTOM_BLOCK_ELEMENT_NAME_EXISTS_1") + "\n"
                + _resMgr.getResourceString("CUSTOM_BLOCK_ELEMENT_NAME_EXISTS_2");
            return new ConfigurationStatusMsg(message, -1);
          }
        }
      }
    }
    return null;
  }

  /**
   * Check whether a block exists at the position of this block in the current program.
   */
  @Override
  public boolean isExistingBlock() {
    // Existence is decided only by the X/Y position of this block in the current program.
    return MiddlewareHolder.getMiddleware().getProject().getCurrentProgram().getBlockInterface().existsBlock(getBlock().getX(), getBlock().getY());
  }

  /**
   * valiate all user defined block data. If there are any errors, return List with only that error line since the rest are unimportant.
   * 
   */
  @Override
  public List<IBlockConfigurationStatus> validateConfiguration() {
    List<IBlockConfigurationStatus> result = new ArrayList<IBlockConfigurationStatus>();
    // do validation for user defined fields
    IBlockConfigurationStatus userdefinedValidation = validateUserDefinedData();
    // A user-defined error is returned alone, and the base class validation does not run.
    if (userdefinedValidation != null) {
      result.add(userdefinedValidation);
      return result;
    }
    //if not just take the remining validation items
    return super.validateConfiguration();
  }

  /**
   * validate user defined blocks important fields and notify user with Message if there is a problem
   * 
   * @return error message of type IBlockConfigurationStatus if there is a problem with userdefined settings else null
   */
  protected IBlockConfigurationStatus validateUserDefinedData() {
    // The name is taken from the UI model, not from _blockName, so unsaved edits are validated.
    IBlockConfigurationStatus elementName = validateElementName(getUIModel().getUserDefinedSensorName());
    if (elementName != null) {
      return elementName;
    }
    return null;
  }

  @Override
  public boolean isUserDefined() {
    return true;
  }

  /**
   * Update configuration values from underlying model.
   * <p>
   * User Defined- also depends on the name
   * </p>
   */
  @Override
  public void updateControllerValues() {
    super.updateControllerValues();
    // The name must be read after the base update so that the UI model's current name wins over
    // the base values.
    setSensorTypeName(getUIModel().getUserDefinedSensorName());
  }

}
