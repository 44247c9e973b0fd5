package com.dravera.ie.mpnoz.gui.workspace.dialogs;

import com.google.common.base.Joiner;
import com.dravera.common.engtoolexport.logic.safetynetconfig.SafetyNetConfigData.MapItem;
import com.dravera.ie.common.states.PilzStateManager;
import com.dravera.ie.mpnoz.gui.dialogs.application.assignmentlist.model.IAssignment;
import com.dravera.ie.mpnoz.gui.framework.MPNOZFrame;
import com.dravera.ie.mpnoz.gui.online.OnlineManager;
import com.dravera.ie.mpnoz.gui.online.powerflow.PowerflowManager;
import com.dravera.ie.mpnoz.blocks.PressPulseDetectionBlock;
import com.dravera.ie.mpnoz.hardware.module.AbstractHardwareModule;
import com.dravera.ie.mpnoz.fileformat2.features.FeatureId;
import com.dravera.ie.mpnoz.middleware.AddIOUserTextCommand;
import com.dravera.ie.mpnoz.middleware.HardwareConfiguration;
import com.dravera.ie.mpnoz.middleware.ProgramInterface;
import com.dravera.ie.mpnoz.middleware.ProjectInterface;
import com.dravera.ie.mpnoz.middleware.Middleware;
import com.dravera.ie.mpnoz.middleware.MiddlewareHolder;
import com.dravera.ie.mpnoz.middleware.SetHardwareFilterTimeTask;
import com.dravera.ie.mpnoz.model.safetynet.SafetyNetImportStore;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.stream.Collectors;

/**
 * This class serves as a controller for the I/O properties dialog.
 * 
 * It interacts with all model classes and provides the functionalities to the
 * dialog
 * 
 */
public class IOPropertiesController
{

  /** hardware i/o string identifier. */
  private final String _ioString;

  /** hardware equipment id corresponding to the hardware i/o. */
  private String _ioEquipIDText;

  /** I/O location description. */
  private String _ioLocDescText;

  /** Test Pulse value. */
  private String _ioTestPulseVal;

  /** Bit Information value. */
  private String _ioBitTypeVal;

  /** hardware filter time. */
  private static int DEFAULT_HW_FILTER_TIME = 800;

  /**
   * Sentinel filter time for hardware I/O that has no filter time. Callers get it through
   * getUnusedHwFilterTime().
   */
  private static final int UNUSED_HW_FILTER_TIME = -1;

  /** hardware filter time. */
  private int _hwFilterTime = DEFAULT_HW_FILTER_TIME;

  /** reference to the middlware. */
  private final Middleware _lnkMiddle;

  /** reference to the hardware. */
  private final HardwareConfiguration _hwInterface;

  /** this holds assignment model */
  private IAssignment _assignment;

  /**
   * Handles the fetching of X IO data
   * 
   * @param assignment Current assignment model. not be null.
   */
  public IOPropertiesController(IAssignment assignment)
  {
    // The assignment must not be null. Every value is read from it once, here, so later changes to
    // the assignment do not show in these getters.
    _lnkMiddle = MiddlewareHolder.getMiddleware();
    _hwInterface = _lnkMiddle.getProject().getHardwareInterface();

    _assignment = assignment;
    _ioString = _assignment.getIO();
    _ioEquipIDText = _assignment.getUserText();
    _ioLocDescText = _assignment.getLocationDescription();
    _ioTestPulseVal = _assignment.getTestPulse();
    _ioBitTypeVal = _assignment.getBitInformation();
    // Replaces the 800 default from the field initializer with the assignment's own value.
    _hwFilterTime = _assignment.getHardwareFilterTimeInt();
  }

  /**
   * Creates a controller for the given I/O without an assignment.
   */
  public IOPropertiesController(String ioString)
  {
    // With this constructor the assignment stays null, the text fields stay null and the filter
    // time keeps the 800 default. Methods that read the assignment need the other constructor.
    _ioString = ioString;

    _lnkMiddle = MiddlewareHolder.getMiddleware();
    _hwInterface = _lnkMiddle.getProject().getHardwareInterface();
  }

  /**
   * Gets the maximum equipment ID size allowed for the I/O user text
   * 
   * @return int The maximum text size allowed
   */
  public int getUserTextLimit()
  {
    // The limit comes from the main program's block interface, whatever program is current.
    return _lnkMiddle.getProject().getMainProgram().getBlockInterface()
        .getMaxBlockEquipmentIDSize();
  }

  /**
   * Gets the maximum text size allowed to be displayed for I/O location
   * 
   * @return int The maximum text size allowed to be displayed
   */
  public int getLocationDescriptionTextLimit()
  {
    // Fixed limit that does not depend on the hardware or the project.
    return 256;
  }

  /**
   * Gets the I/O address of the assignment
   * 
   * @return String I/O address of the assignment
   */
  public String getIO()
  {
    return _ioString;
  }
  
  /**
   * Gets the Equipment ID text of the assignment
   * 
   * @return String Equipment ID text
   */
  public String getEquipmentID()
  {
    return _ioEquipIDText;
  }

  /**
   * Gets the assignment I/O Location
   * 
   * @return String I/O location description
   */
  public String getLocationDescription()
  {
    return _ioLocDescText;
  }
  
  /**
   * Gets the test pulse value of the assignment
   * 
   * @return String test pulse value
   */
  public String getTestPulseValue()
  {
    return _ioTestPulseVal;
  }
  
  /**
   * Gets the bit information of the assignment
   * 
   * @return String bit information
   */
  public String getBitInformation()
  {
    return _ioBitTypeVal;
  }

  /**
   * checks if editing the I/O Location is supported.
   * 
   * @return boolean True if editing I/O Location is supported.
   */
  public boolean isLocationDescriptionEditSupported()
  {
    return _hwInterface.isFeatureSupported(FeatureId.LONG_IO_USER_TEXT_COMMENTS_FEATURE);
  }

  /**
   * Provides check for the editor state. There is a need for checking the
   * service and readonly state. If a block is in SERVICE State(*) or level 3 or
   * in read protected state(RPE) or in Certified state, it will not be editable
   * 
   * @return false if block is in (*) state and vice versa
   */
  public boolean isEditable()
  {
    // Editable only if none of the four states is active, the project is not read-only, the tool
    // is not online and the project is not immutable.
    PilzStateManager stateManager = PilzStateManager.getSoleInstance();
    boolean result = false;
    result = (!stateManager.getState("SERVICE").getState())
        && (!stateManager.getState("LEVEL_3").getState())
        && (!stateManager.getState("READ_PROTECTED").getState())
        && (!stateManager.getState("CERTIFIED").getState())
        && (!_lnkMiddle.getProject().isReadOnly())
        && (!OnlineManager.getInstance().isOnline());

    result = result && !_hwInterface.isProjectImmutable();
    return result;
  }

  /**
   * Processes Cancel action. Restores the backup object containing original
   * text.
   * 
   * @return boolean true if operation is successful.
   */
  public boolean processCancelAction()
  {
    return _lnkMiddle.getProject().restoreProjectToOriginalStateOnCancel();
  }

  /**
   * This method provides the access to the Domain Model for the UI Dialog
   * models
   * 
   * @return AssignmentModel domain model to be used for various UI model
   *         operations
   */
  public Object getModel()
  {
    return _assignment;
  }

  /**
   * Gets the time of the hardware input
   * 
   * @return int Hardware Filter Time
   */
  public int getHardwareFilterTime()
  {
    return _hwFilterTime;
  }

  /**
   * Gets the default time of the hardware input
   * 
   * @return int Default Hardware Filter Time
   */
  public int getDefaultHardwareFilterTime()
  {
    return DEFAULT_HW_FILTER_TIME;
  }

  /**
   * Sets the time of the hardware input to default
   */
  public void setDefaultHardwareFilterTime()
  {
    // Changes only the value held here. processUIModel writes the filter time taken from the UI
    // model, not this field.
    _hwFilterTime = DEFAULT_HW_FILTER_TIME;
  }

  /**
   * Determines if the Hardware I/O is Dual Channel input of a expansion module
   * 
   * @return boolean true/false
   */
  public boolean isDualPoleExpansionModuleInput(String ioName)
  {
    return _hwInterface.isDualPoleExpansionModuleInput(ioName);
  }

  /**
   * Determines if the I/O is an input or output
   * 
   * @return boolean true if it is an input/false if it is an output
   */
  public boolean isInputSide(String ioName)
  {
    return _hwInterface.isInput(ioName);
  }

  /**
   * Checks SafetyNET compatibility
   * 
   * @return true if SafetyNET is supported
   */
  public boolean supportsSafetyNET(String ioName)
  {
    return _hwInterface.isSafetyNetOutput(ioName)
        || _hwInterface.isSafetyNetInput(ioName);
  }

  /**
   * Process the event of closing the view on Ok action.
   */
  public boolean processUIModel(InputUIModel model)
  {
    // Get Associated attribute (current) hardware equipment id for current program
    String associatedHWModuleEquipmentID = _lnkMiddle.getProject().getCurrentProgram().getAssociatedHWModuleEquipmentID();

    // Switch program only if the assignment is not a program connector
    // AND if Current program is not where module is associated 
    boolean isInOtherProgram = !(_assignment == null || _assignment.isProgramConnector())
        && !associatedHWModuleEquipmentID.equals(_assignment.getHardwareEquipmentID());
    // The command below is built between this switch and the restore, so the assignment's program
    // is current while it is constructed.
    if (isInOtherProgram)
    {
      // update program context here (change current program to target program)
      _lnkMiddle.getProject().setCurrentProgramID(_assignment.getHardwareEquipmentID());
    }
    
    AddIOUserTextCommand changedUserText = new AddIOUserTextCommand(getIO(), 
        model.getEquipmentId(),
        model.getLocationDesc());
    
    if (isInOtherProgram)
    {
      // Switches back to the program that was current before, then notifies the model manager of
      // the change.
      _lnkMiddle.getProject().setCurrentProgramID(associatedHWModuleEquipmentID);
      MPNOZFrame.getInstance();
      MPNOZFrame.getWorkspaceManager().getModelManager().modelChanged();
    }
    
    // Both commands go to executeCommands in one call, user text first. Its result is the method's
    // result.
    List commands = new ArrayList<>();
    commands.add(changedUserText);
    
    // The filter time is sent only for dual-pole expansion module inputs. For any other I/O the UI
    // model's filter time is dropped.
    if (isDualPoleExpansionModuleInput(getIO()))
    {
      ProgramInterface program = getProgramWhereIOUsed(_assignment.getProgramName());
      commands.add(new SetHardwareFilterTimeTask(program, getIO(),model.getFilterTime()));
    }
    return _hwInterface.executeCommands(commands);
  }

  /**
   * Finds the program in which the IO is used
   * 
   * @param programName name of the program the IO belongs to
   * @return the program on which the current io was used in
   */
  private ProgramInterface getProgramWhereIOUsed(String programName)
  {
    ProjectInterface projectIF = _lnkMiddle.getProject();
    ProgramInterface currentProgram = projectIF.getCurrentProgram();

    String currentProgramName = currentProgram.getProgramInfoInterface()
        .getProgramName();
    ProgramInterface referenceProgram = currentProgram;

    // The program name must not be null. Otherwise equals() below throws once the names differ.
    if (!currentProgramName.equals(programName))
    {
      ProgramInterface mainProgram = projectIF.getMainProgram();
      // The user program name always maps to the main program, even when another program is
      // current.
      if (programName.equals(AbstractHardwareModule.FS_USER_PGM))
      {
        // the user program is the main program
        referenceProgram = mainProgram;
      }
      else
      {
        // different subprogram/safety net
        referenceProgram = mainProgram.getTableManager().getDeviceProgramManager()
            .getDeviceProgramFromProgramName(programName);
      }
    }
    
    return referenceProgram;
  }

  /**
   * Utility to get the dedicated "Unused" filter time for hardware I/O without
   * a filter time.
   * 
   * @return int -1
   */
  public int getUnusedHwFilterTime()
  {
    return UNUSED_HW_FILTER_TIME;
  }

  /**
   * Checks if the input used is not from a pulse detection block
   *
   * @param  ioName
   *               Name of hardware input name of the x IO
   *
   * @return boolean Returns flag if the x IO is used from a pulse detection
   *         block
   */
  public boolean isInputNotFromPulseDetectionBlock(String ioName)
  {
    ProgramInterface currentProgram = getProgramWhereIOUsed(_assignment.getProgramName());
    List relBlocks = currentProgram.getBlockInterface().getAllBlocksThatContainIO(ioName);

    // Only the first block is checked. No blocks at all also gives true, and so does a list with
    // the pulse detection block in second place.
    if (relBlocks.isEmpty() || !(relBlocks.get(0) instanceof PressPulseDetectionBlock))
    {
      return true;
    }
    return false;
  }

  /**
   * Checks if the input used is used in a block
   *
   * @param ioName Name of hardware input name of the x IO
   *
   * @return boolean Returns flag if the x IO is used in a block
   */
  public boolean isInputUsed(String ioName)
  {
    // Answers only for the assignment's own I/O. Any other name gives false, even if that I/O is
    // used.
    if (_assignment.getIO().equals(ioName))
    {
      return _assignment.isUsed();
    }
    return false;
  }

  /**
   * Returns an empty string when the assignment has no I/O part.
   */
  public String getSafetyNetMapping()
  {
    String mapping = "";
    SafetyNetImportStore store = SafetyNetImportStore.getInstance();
    ProjectInterface projectInterface = MiddlewareHolder.getMiddleware().getProject();

    String ioPart = _assignment.getIOPart();
    if ((ioPart != null) && !ioPart.isEmpty())
    {
      if (ioPart.endsWith("*"))
      {
        // Removes only one trailing "*".
        ioPart = ioPart.substring(0, ioPart.length() - 1);
      }
      
      int dotPos = ioPart.lastIndexOf(".");
      if (dotPos != -1)
      {
        // Drops the last dot segment, e.g. "I3.1" becomes "I3" and "a.b.c" becomes "a.b".
        ioPart = ioPart.substring(0, dotPos);
      }
      
      // E.g. project "Proj", equipment "M1" and part "I3" give the path "Proj.M1.I3".
      String ioPath = projectInterface.getShortProjectName() + "." + _assignment.getHardwareEquipmentID() + "." + ioPart;
      Collection<MapItem> safetyNetMapping = store.getItemMapping(ioPath);
      
      // An uploaded project always hides the mapping, even when the store holds items for this
      // path.
      if(PowerflowManager.instance().isProjectUploaded())
      {
        mapping = SafetyNetImportStore.MAPPING_INFORMATION_NOT_VISIBLE;
      }
      else if ((safetyNetMapping != null) && !safetyNetMapping.isEmpty())
      {
    	  // Names are joined in the collection's order, e.g. items A and B give "A, B".
    	  mapping = Joiner.on(", ").join(safetyNetMapping.stream().map(MapItem::name).collect(Collectors.toList()));
      }
      else
      {
        mapping = SafetyNetImportStore.NO_MAPPING_AVAILABLE;
      }
    }
    return mapping;
  }
  
}
