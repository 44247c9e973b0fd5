/*
 * Keeps one program's hardware configuration, meaning a base module plus left-hand, right-hand,
 * fieldbus/comms and PIT mode modules, and answers IO, equipment ID and user text queries from it.
 * The modules live in a HardwareModuleRegistry (_listSupport); most queries walk its lists and ask
 * each module. Adding, moving and removing a module first updates the registry and then passes the
 * position change on to the blocks, clocks, device programs, motion control and fieldbus
 * configuration reached through getTableManager(). Byte streams for download and IO user text are
 * built from those lists, and the populate methods parse the same layouts back into modules.
 * generateByteArrayOfAllIOBytes must run before filterValidIOsFromPowerflowByteArray, because both
 * use the static EMPTY_BYTES table and _allIOsCounter. Many interface methods return fixed values
 * here (false, null, 0, -1 or empty lists).
 */
package com.dravera.ie.mpnoz.hardware;

import com.google.common.collect.Lists;
import com.dravera.ie.mpnoz.gui.diagnostics.configurator.DiagnosticsManager;
import com.dravera.ie.mpnoz.middleware.DeviceProgramRepository;
import com.dravera.ie.mpnoz.middleware.HexDumpFormatter;
import com.dravera.ie.mpnoz.middleware.ProgramInterface;
import com.dravera.ie.mpnoz.util.ByteStreamUtils;
import com.dravera.ie.mpnoz.modulefilters.ModuleFilters;
import com.dravera.ie.mpnoz.project.TableManagedBase;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;
import com.dravera.ie.mpnoz.blocks.GenericDiagnosticWordBlock;
import com.dravera.ie.mpnoz.util.model.blocks.MotionControlManager;
import com.dravera.ie.mpnoz.accel.range.block.DeviceProgramMotionMonitoringBlock;
import com.dravera.ie.mpnoz.hardware.module.AbstractHardwareModuleManager;
import com.dravera.ie.mpnoz.hardware.module.ConfigurationManagerHolder;
import com.dravera.ie.mpnoz.hardware.module.DeferredRefreshModule;
import com.dravera.ie.mpnoz.hardware.module.DeferredRemovalModule;
import com.dravera.ie.mpnoz.hardware.module.ExpandableModule;
import com.dravera.ie.mpnoz.hardware.module.HardwareModuleFactory;
import com.dravera.ie.mpnoz.hardware.module.HardwareModuleInfo;
import com.dravera.ie.mpnoz.hardware.module.ModuleCategory;
import com.dravera.ie.mpnoz.hardware.module.ModulePosition;
import com.dravera.ie.mpnoz.hardware.module.ModuleRegistry;
import com.dravera.ie.mpnoz.hardware.module.SmartDeviceModule;
import com.dravera.ie.mpnoz.hardware.module.Visitable;
import com.dravera.ie.mpnoz.translation.LanguageDataManager;
import com.dravera.ie.mpnoz.j.a.subtable.hardware.EquipmentIdListSubTable;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.Marker;
import org.slf4j.MarkerFactory;
import com.dravera.ie.mpnoz.common.MPNOZUtil;
import com.dravera.ie.mpnoz.blocks.AbstractIOBlock2;
import com.dravera.ie.mpnoz.blocks.FunctionBlockBase;
import com.dravera.ie.mpnoz.blocks.SafetyMatBlock;
import com.dravera.ie.mpnoz.blocks.TableBlock2;
import com.dravera.ie.mpnoz.hardware.module.HardwareModule2;
import com.dravera.ie.mpnoz.gui.exportimport.project.HardwareModule;
import com.dravera.ie.mpnoz.hardware.module.ModuleMarker;
import com.dravera.ie.mpnoz.hardware.module.ModuleMarker2;
import com.dravera.ie.mpnoz.project.immutable.ProjectSettings;
import com.dravera.ie.mpnoz.modulefilters.BlockPredicates;
import com.dravera.ie.mpnoz.gui.workspace.tree.assignmentList.elements.IAssignmentTreeElement;
import com.dravera.ie.mpnoz.gui.workspace.tree.generic.IWorkspaceTreeElement;
import com.dravera.ie.mpnoz.io.errorstack2.ErrorStackTableView;
import com.dravera.ie.mpnoz.io.errorstack2.ErrorStackTables;
import com.dravera.ie.mpnoz.middleware.MiddlewareHolder;
import java.util.LinkedHashMap;
import com.dravera.ie.common.resources.IPilzResourceManager;
import com.dravera.ie.mpnoz.io.errorstack2.ErrorStackEntry;
import com.dravera.ie.mpnoz.fileformat2.features.FeatureId;
import com.dravera.ie.mpnoz.blocks.AbstractBlock4;
import com.dravera.ie.mpnoz.blocks.PressValveOutputBlock;
import com.dravera.ie.mpnoz.modbusserver.config.ConnectionType;
import com.dravera.ie.mpnoz.hardware.module.ConnectionInfo2;
import com.dravera.ie.mpnoz.hardware.module.FieldbusModule;
import com.dravera.ie.mpnoz.hardware.module.HardwareModuleBase;
import com.dravera.ie.mpnoz.hardware.module.IntegratedLinkChildModule;
import com.dravera.ie.mpnoz.hardware.module.ModuleType2;
import com.dravera.ie.mpnoz.hardware.module.RelayOutput4di4dorModule;
import com.dravera.ie.mpnoz.hardware.module.RelayOutput4di4dordModule;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;
import java.text.MessageFormat;
import java.util.Optional;
import java.util.stream.Collectors;
import com.google.common.collect.ImmutableList;
import com.dravera.ie.mpnoz.common.BlockXYPage;
import com.dravera.ie.mpnoz.blocks.BlockManager;
import com.dravera.ie.mpnoz.blocks.FieldbusCopyBlock2;
import com.dravera.ie.mpnoz.hardware.module.AuxiliaryOutputModule;
import com.dravera.ie.mpnoz.hardware.module.ModuleProperty;
import com.dravera.ie.mpnoz.middleware.ProjectManager;
import java.util.Arrays;
import java.util.Iterator;
import java.util.ListIterator;
import java.util.Set;
import com.dravera.ie.mpnoz.util.ByteDelimiter;
import com.dravera.ie.mpnoz.util.ByteStreamCodec;
import com.dravera.ie.mpnoz.fileformat2.FeatureVersions;
import com.dravera.ie.mpnoz.hardware.module.LinkModule;
import com.dravera.ie.mpnoz.hardware.module.ExpansionPlaceholderModule;
import com.dravera.ie.mpnoz.hardware.module.ModuleCount;
import com.dravera.ie.mpnoz.hardware.module.ModuleErrorState;
import com.dravera.ie.mpnoz.hardware.module.ModuleLimitInfo;
import com.dravera.ie.mpnoz.hardware.module.SpeedMonitorModule;
import java.nio.ByteBuffer;
import com.dravera.ie.mpnoz.gui.dialogs.application.hardware.HardwareModuleData;
import com.dravera.ie.mpnoz.core.program.blocks.SpeedMonitorBlock;
import com.dravera.ie.mpnoz.hardware.module.BipolarOutputModule;
import com.dravera.ie.mpnoz.hardware.module.DiagnosticModule;
import com.dravera.ie.mpnoz.hardware.module.ExtendedFieldbusModule;
import com.dravera.ie.mpnoz.hardware.module.FieldbusCommsModule;
import com.dravera.ie.mpnoz.hardware.module.InputExpansionModule;
import com.dravera.ie.mpnoz.hardware.module.InterfaceModule;
import com.dravera.ie.mpnoz.hardware.module.LeftHandSideModule;
import com.dravera.ie.mpnoz.hardware.module.OutputExpansionModule;
import com.dravera.ie.mpnoz.hardware.module.RelayOutputModule;
import com.dravera.ie.mpnoz.hardware.module.RightHandSideModule;
import com.dravera.ie.mpnoz.hardware.module.SemiConductorOutput8di4doModule;
import com.dravera.ie.mpnoz.hardware.module.SemiConductorOutputModule;
import com.dravera.ie.mpnoz.hardware.module.SpeedMonitorModuleNoUpgrade;
import com.dravera.ie.mpnoz.hardware.module.StandardInputMi2pModule;
import com.dravera.ie.mpnoz.j.c.standardinput.StandardInputModule;
import com.dravera.ie.mpnoz.hardware.module.StandardOutputModule;
import com.dravera.ie.mpnoz.hardware.module.VirtualFieldbusModule;
import com.dravera.ie.mpnoz.model.blocks.CopyModuleBlockModel;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import com.dravera.ie.mpnoz.project.ProgramTableManager;
import com.dravera.ie.mpnoz.hardware.module.AnalogInputEF4AIModule;
import com.dravera.ie.mpnoz.hardware.module.AnalogInputModule;
import com.dravera.ie.mpnoz.hardware.module.ExtendedModuleMarker;
import com.dravera.ie.mpnoz.hardware.module.ReusableInputProvider;
import com.dravera.ie.mpnoz.translation.ProjectLanguages;
import com.dravera.ie.mpnoz.gui.dialogs.application.assignmentlist.model.IAssignment;
import com.dravera.ie.mpnoz.io.NaturalOrderComparator;
import java.util.Collections;
import com.dravera.ie.mpnoz.blocks.CopyOutputBlock;
import com.dravera.ie.mpnoz.blocks.InterfaceStatusBlock;
import com.dravera.ie.mpnoz.blocks.StatusBlockLink;
import com.dravera.ie.mpnoz.blocks.StatusBlockSec;
import com.dravera.ie.mpnoz.hardware.module.BaseModuleType;
import com.dravera.ie.mpnoz.hardware.module.DeviceProgramModule;
import com.dravera.ie.mpnoz.hardware.module.EquipmentModule;
import com.dravera.ie.mpnoz.hardware.module.SecChildModule;
import com.dravera.ie.mpnoz.exceptions.FatalErrorException;
import com.dravera.ie.mpnoz.gui.dialogs.application.hardware.perspective.description.IModuleInformation;
import com.dravera.ie.mpnoz.blocks.StatusBlockSafetyNet;
import com.dravera.ie.mpnoz.hardware.module.AbstractMotionMonitoringModule;
import com.dravera.ie.mpnoz.hardware.module.DerivedModuleMarker;
import com.dravera.ie.mpnoz.hardware.module.MBXDualPoleOutput8DI2DotModule;
import com.dravera.ie.mpnoz.hardware.module.ModuleMarkerG;
import com.dravera.ie.mpnoz.hardware.module.ModuleMarkerI;
import com.dravera.ie.mpnoz.hardware.module.ModuleMarkerJ;
import com.dravera.ie.mpnoz.hardware.module.PitModeReader;
import com.dravera.ie.mpnoz.hardware.module.PitModeTouchModule;
import com.dravera.ie.mpnoz.hardware.module.SafetyNetModule;
import com.dravera.ie.mpnoz.middleware.config.SensorMonitorType;
import com.dravera.ie.mpnoz.middleware.config.SensorTypeCode;
import java.util.function.Predicate;



/**
 * The base class supplies getTableManager(), the owning ProgramTableManager through which every
 * block, clock, device program and CRC update below is reached. The methods of
 * HardwareConfigManager are implemented here either from the module registry or as fixed return
 * values.
 */
public class HardwareIOTable extends TableManagedBase implements HardwareConfigManager
  {
  
  private static final String ZERO_STRING = "0";
  private static final String IO_PREFIX = "IO";
  private static final Logger logger = LoggerFactory.getLogger( HardwareIOTable.class );
  
  /** Default marker for all IOUserText related bytes  */
  protected static final Marker IOUSERTEXT_BYTES_MARKER = MarkerFactory.getMarker( "IOUSERTEXT_BYTES" );
  
  private static final long serialVersionUID = 840628016523022798L;
  
  protected static final int FIRST_INDEX = 1;
  
  /**
   * getMaximumAssignmentListSize returns the literal 50000, which has the same value as this
   * constant; changing one does not change the other.
   */
  public static final int MAX_ASSIGNMENT_LIST_SIZE = 50000;
  protected static final byte BYTE_VALUE_0 = 0;
  protected static final byte BYTE_VALUE_1 = 1;
  protected static final byte BYTE_VALUE_2 = 2;
  protected static final byte BYTE_VALUE_3 = 3;
  protected static final int UNSIGNED_BYTE_RANGE = 256;
  protected static final int DEFAULT_CAPACITY = 20;
  
  /**
   * getNumRHSPhysicalHardwareAdressingSlots and getFieldbusHWAddressingFinalSlot add the literals
   * 3 and 5, which equal this constant and NUM_SLOTS_PER_BASE_MODULE, instead of referring to
   * them.
   */
  public static final int NUM_SLOTS_PER_FIELDBUS = 3;
  public static final int NUM_SLOTS_PER_BASE_MODULE = 5;
  public static final char WILDCARD_CHAR = '*';
  
  public static final String DOT = ".";
  
  protected static final int ALPHABET_SIZE = 26;
  
  protected static final int DEFAULT_LIST_CAPACITY = 40;
  
  /** Shared StringBuilder - not thread-safe.*/
  protected static final StringBuilder sharedBuilder = new StringBuilder();
  
  
  
  /** The shared module registry instance */
  protected static final ModuleRegistry hardwareModuleRegistry = ModuleRegistry.getInstance();
  
  /**
   * Set by filterValidIOsFromPowerflowByteArray to the number of entries still valid at the front
   * of the array it compacted, and returned as is by getTheHardwareIOsThatAreOnCounter. It keeps
   * its old value until the next filter call.
   */
  protected int _powerflowValidIODataCounter;
  
  /**
   * Static, so all instances share it, and it is not final. It starts with length 0, and
   * getAllIOsAsBytes replaces it with a table of IO bytes whose first _allIOsCounter entries are
   * filled; isValidIO searches only those entries.
   */
  private static byte[] EMPTY_BYTES = new byte[0];
  
  public static final byte MARKER_BYTE = -112;
  public static final byte SPACE_BYTE = 32;
  /**
   * Has the same value as the literal returned by getMaxNumberOfRHSModulesAllowed, which is the
   * method the code below calls.
   */
  public static final int _maxNumberOfRHSModulesAllowed = 8;
  public static final int MAX_NUM_LHS_MODULES_ALLOWED = 6;
  private static int sequenceNumber = 101;

/**
 * Returns the current static array itself, not a copy. Its length and content depend on the last
 * getAllIOsAsBytes call made on any instance, and a caller writing into it changes it for every
 * instance.
 */
public static byte[] getEmptyBytes() {
return EMPTY_BYTES;
}

  /**
   * Number of filled entries in EMPTY_BYTES. getAllIOsAsBytes resets it to 0 and increments it
   * once per byte written, so it also marks the end of the searchable range for isValidIO.
   */
  protected int _allIOsCounter = 0;
  
  protected int totalIOUserTextByteStreamCounter;
  
  /**Y0 Table Id.*/
  public static final String Y0_TABLE = "Y0";
  /**Y1 Table Id.*/
  public static final String Y1_TABLE = "Y1";
  /**Y2 Table Id.*/
  public static final String Y2_TABLE = "Y2";
  
  /**Y5 Table Id.*/
  public static final String Y5_TABLE = "Y5";
  
  /**
   * Y10 Table Id.
   */
  public static final String Y10_TABLE = "Y10";
  /**
  * Y11 Table Id.
  */
  public static final String Y11_TABLE = "Y11";
  
  /**
  * Y13 Table Id.
  */
  public static final String Y13_TABLE = "Y13";
  
  /** The ExpandableModule. */
  private ExpandableModule _baseModule = null;

    /**
     * Created in each constructor with this table as owner. It holds every module list (LHS, RHS,
     * fieldbus/comms, PIT mode, standard output) and the position lookups that most accessors
     * below delegate to.
     */
    protected final HardwareModuleRegistry _listSupport;
  
  /** A temporary byte buffer for storing the byte stream. */
  protected final transient ByteArrayOutputStream byteStreamBuffer = new ByteArrayOutputStream();
  
  public static final int HARDWARE_SIZE_V1_0_1 = 9;
  
  public static final int  BASE_UNIT_INDEX_FOR_VERSION_ONE = 0;
  
  public static final byte BASE_MODULE_CODE = ( byte ) 0xb0;
  
  /**
   * Builds a table from stored byte streams: b1 is handed to populateHardwareData as the hardware
   * configuration stream, b2 as the module equipment ID stream and b3 as the module description
   * stream.
   */
  public HardwareIOTable( ProgramTableManager tableManager, byte[] b1, byte[] b2, byte[] b3 )
    {
    super( tableManager );
    _listSupport = new HardwareModuleRegistry( this );
    // Runs after _listSupport is assigned because parsing adds each decoded module to that
    // registry.
    populateHardwareData( b1, b2, b3 );
    }
  
  /**
   * Creates a table with no modules. clearAllByteStreams comes from the base class and resets its
   * stream state before first use.
   */
  public HardwareIOTable( ProgramTableManager tableManager )
    {
    super( tableManager );
    _listSupport = new HardwareModuleRegistry( this );
    clearAllByteStreams();
    }
  
  /**
   * Each call builds a new array through getBytestream, so callers may change the result without
   * touching the modules.
   */
  @Override
  public byte[] getHardwareByteStream( )
    {
    return getBytestream();
    }
  
  /**
   * In this class getBaseModuleIndex returns 0, so the first branch is taken. If it returned
   * another index, the byte at that index would be left out and the rest copied in order into an
   * array sized for the fieldbus slots plus the maximum RHS count. For example, with base index 1,
   * the stream [F, B, R0, R1] becomes [F, R0, R1, ...].
   */
  @Override
  public byte[] getHardwareByteStreamForDownload( )
    {
    byte[] existingByteStream = getBytestream();
    
    byte baseIndex = getBaseModuleIndex();
    
    if( baseIndex == 0 )
      {
      // With no fieldbus slot allowed, getBytestream puts the base module's hardware byte at index
      // 0, so the download stream carries 0xFF in its place and everything else unchanged.
      existingByteStream[0] = ( byte ) 0xFF;
      return existingByteStream;
      }
    
    int fieldbusSizeInBytes = getMaxNumberOfFieldbusCommsModulesAllowed();
    
    byte[] downloadByteStream;
    // One byte per allowed fieldbus slot plus one per allowed RHS module; in this class that is 0
    // + 8 = 8.
    int size = fieldbusSizeInBytes + getMaxNumberOfRHSModulesAllowed();
    
    downloadByteStream = new byte[size];

    int index = 0;
    // The copy walks the whole source stream, so its length must not be more than the target size
    // plus one.
    for( int i = 0; i < existingByteStream.length; i++ )
      {
      if( i != baseIndex )
        {
        downloadByteStream[index++] = existingByteStream[i];
        }
      }
    return downloadByteStream;
    }
  
  /**
   * Creates the module from its hardware ID and version at the given position through
   * HardwareModuleFactory, sets the equipment ID and location description, and adds it to the
   * registry. It returns the current table manager unchanged. Unlike the other overload, it adds
   * the module to the registry before creating its default configuration data.
   */
  @Override
  public ProgramTableManager addHardwareModule( byte moduleId, int version, ModulePosition modulePosition, String equipmentId, String locationDescription )
    {
    ProgramTableManager tableManager = getTableManager();
    
    HardwareModuleFactory f = new HardwareModuleFactory();
    
    HardwareModule2 module = f.getHardwareModuleFromIDAndVersion( this, moduleId, version, modulePosition );
    module.setEquipmentId( equipmentId, false );
    module.setLocationDescription( locationDescription, false );
    
    // Module managers keep their location description elsewhere. Other modules register the
    // description text in the translation table for the active project language and store the
    // returned key. Throughout this class "D" is passed for location descriptions and "C" for
    // equipment IDs.
    if( !( module instanceof AbstractHardwareModuleManager ) )
      {
      String locationDescriptionText = module.getLocationDescription();
      String activeProjectLanguageTag = DiagnosticsManager.getInstance().getActiveProjectLanguageTag();
      module.setLocDescTransKey( LanguageDataManager.getInstance().updateTranslationTable( activeProjectLanguageTag, locationDescriptionText, "-1", "D" ) );
      }
    
    // The registry must hold the module before createDefaultHWConfigData runs in this overload;
    // see the comment on the other overload for its order.
    _listSupport.addHardwareModule( module );
    module.createDefaultHWConfigData();
    
    return tableManager;
    }
  
  /**
   * Always returns true. The translation step matches the other overload, but here the default
   * configuration data is created before the module enters the registry.
   */
  @Override
  public boolean addHardwareModule( HardwareModule2 hardwareModule )
    {
    if( !( hardwareModule instanceof AbstractHardwareModuleManager ) )
      {
      String locationDescriptionText = hardwareModule.getLocationDescription();
      String activeProjectLanguageTag = DiagnosticsManager.getInstance().getActiveProjectLanguageTag();
      hardwareModule.setLocDescTransKey( LanguageDataManager.getInstance().updateTranslationTable( activeProjectLanguageTag, locationDescriptionText, "-1", "D" ) );
      }
    
    hardwareModule.createDefaultHWConfigData();
    _listSupport.addHardwareModule( hardwareModule );
    return true;
    }
  
  /**
   * Looks the module up at the current position in the given category, then dispatches on the
   * module's own category. For example, moving from 2 to 5 sets isMoveForward to true, and moving
   * from 5 to 2 leaves it false. Fieldbus moves and any other category return false in this class.
   */
  @Override
  public boolean moveHardwareModule( ModuleCategory category, byte currentPosition, byte newPosition )
    {
    boolean moveResult = false;
    HardwareModule2 hardwareModule = getHardwareModuleFromPosition( new ModulePosition( currentPosition, category ) );
    
    boolean isMoveForward = false;
    
    if( newPosition > currentPosition )
      isMoveForward = true;
    
    // The branch uses the category stored in the module, not the category argument, so the two are
    // expected to agree.
    switch( hardwareModule.getModulePositionCategory() )
      {
      case LEFT_HAND_SIDE:
        moveResult = moveLHSHardwareModule( currentPosition, newPosition, isMoveForward, hardwareModule );
        break;
      
      case RIGHT_HAND_SIDE:
        moveResult = moveRHSHardwareModule( currentPosition, newPosition, isMoveForward, hardwareModule );
        break;
      
      case FIELDBUS_COMMS:
        moveResult = moveFieldbusCommsModule( currentPosition, newPosition, isMoveForward, hardwareModule );
        break;
      
      default:
        break;
      }
    
    return moveResult;
    }
  
  /**
   * Performs a move operation on a hardware module in the Left hand side position.
   * 
   * @param currentPosition
   *          position of the module that you want to move.
   * @param newPosition
   *          where the module should move to.
   * @param isMoveForward
   *          whether the move is forwards (up the table) or backwards (down the table).
   * @param hardwareModule
   *          - the hardware module
   * @return true if it was OK, false otherwise
   */
  public boolean moveLHSHardwareModule( byte currentPosition, byte newPosition, boolean isMoveForward,
      HardwareModule2 hardwareModule )
    {
    // Block IO positions are updated before the module's relative position and the registry
    // change, because updateBlockIOsAfterMove is given the old and new positions and the block
    // manager moves its own data. The result is always true.
    updateByteStreamsAffectedByLHSMove( currentPosition, newPosition, isMoveForward );
    
    hardwareModule.setRelativePosition( newPosition );
    _listSupport.moveHardwareModule( currentPosition, newPosition, isMoveForward, hardwareModule );
    
    return true;
    }
  
  /**
   * Performs a move operation on a hardware module in the Right hand side position.
   * 
   * @param currentPosition
   *          position of the module that you want to move.
   * @param newPosition
   *          where the module should move to.
   * @param isMoveForward
   *          whether the move is forwards (up the table) or backwards (down the table).
   * @param hardwareModule
   *          - the hardware module
   * @return true if it was OK, false otherwise
   */
  public boolean moveRHSHardwareModule( byte currentPosition, byte newPosition, boolean isMoveForward,
      HardwareModule2 hardwareModule )
    {
    // The configuration of the module at the current position is read before the move because
    // afterwards that position holds another module. It is only read when the table version is 1
    // or higher; otherwise moduleCurrent stays null and the speed monitor step below is skipped.
    ModuleConfigurationStore moduleCurrent = null;
    int versionAsInt = getTableManager().getVersionAsInt();
    if( versionAsInt >= 1 )
      {
      ModulePosition position = new ModulePosition( currentPosition, ModuleCategory.RIGHT_HAND_SIDE );
      HardwareModule2 currentModule = getHardwareModuleFromPosition( position );
      moduleCurrent = ( currentModule ).getConfigData();
      }
    
    // Blocks, clocks and, if needed, fieldbus configuration are shifted first, while the registry
    // still reflects the old layout.
    updateByteStreamsAffectedByRHSMove( currentPosition, newPosition, isMoveForward );
    
    hardwareModule.setRelativePosition( newPosition );
    _listSupport.moveHardwareModule( currentPosition, newPosition, isMoveForward, hardwareModule );
    // The motion control positions are moved only when the moved module carries AxisConfiguration
    // data or any RHS module passes the isGenericModule filter. The check runs after the registry
    // move, so it reflects the new list.
    if( moduleCurrent != null && ( moduleCurrent instanceof AxisConfiguration || ModuleFilters.anyMatch3(getRightHandSideModules(), ModuleFilters.isGenericModule)))
      {
      updateSpeedMonitorBytestreamsAfterMove( currentPosition, newPosition, isMoveForward );
      }

   // Device programs are keyed by RHS position, so the program attached to the moved module
   // follows it to the new position. This runs on every RHS move regardless of the version check.
   getTableManager().getDeviceProgramManager().moveDeviceProgram(currentPosition,newPosition);

    return true;
    }
  
  /**
   * Performs a move operation on a hardware module in the Fieldbus comms position.
   * 
   * @param currentPosition
   *          position of the module that you want to move.
   * @param newPosition
   *          where the module should move to.
   * @param isMoveForward
   *          whether the move is forwards (up the table) or backwards (down the table).
   * @param hardwareModule
   *          - the hardware module
   * @return true if it was OK, false otherwise
   */
  public boolean moveFieldbusCommsModule( byte currentPosition, byte newPosition, boolean isMoveForward,
      HardwareModule2 hardwareModule )
    {
    // Fieldbus comms modules are never moved by this class. The false result makes
    // moveHardwareModule report failure for that category.
    return false;
    }
  
  /**
   * The motion control manager shifts its stored hardware positions itself; the direction flag
   * tells it which neighbouring positions move.
   */
  private void updateSpeedMonitorBytestreamsAfterMove( byte currentPosition, byte newPosition, boolean isMoveForward )
    {
    BlockWorkspace bm = this.getTableManager().getBlockManager();
    MotionControlManager mcm = bm.getMotionControlManager();
    mcm.moveHardwarePositions( currentPosition, newPosition, isMoveForward );
    }
  
  /**
   * Only LHS block IOs are adjusted. Clocks, device programs and fieldbus configuration do not
   * take part in an LHS move here, and a null block list skips the update.
   */
  private void updateByteStreamsAffectedByLHSMove( int currentPosition, int newPosition, boolean isMoveForward )
    {
    BlockWorkspace bm = this.getTableManager().getBlockManager();
    if( bm.getBlocks() != null )
      {
      // whether forwards or backwards we will just always update the positions of the blocks.
      bm.updateBlockIOsAfterMove( currentPosition, newPosition, ModuleCategory.LEFT_HAND_SIDE );
      }
    }
  
  /**
   * Updates the block IOs (when the block list is not null) and the clock positions. The fieldbus
   * configuration is updated only when a virtual IO fieldbus module is present and an encoder
   * module sits on the right-hand side.
   */
  private void updateByteStreamsAffectedByRHSMove( byte currentPosition, byte newPosition, boolean isMoveForward )
    {
    BlockWorkspace bm = this.getTableManager().getBlockManager();
    
    if( bm.getBlocks() != null )
      {
      // whether forwards or backwards we will just always update the positions of the blocks.
      bm.updateBlockIOsAfterMove( currentPosition, newPosition, ModuleCategory.RIGHT_HAND_SIDE );
      }
      
    getTableManager().getClockManager().moveClockPositions( currentPosition, newPosition );

      // For each fieldbus module, a ConfigurationManagerHolder supplies its own configuration
      // manager; otherwise getFieldbusConfigDataMgr is used, which returns null in this class.
      if(containsVirtualIOsFeature() && ModuleFilters.anyMatch3(getRightHandSideModules(),ModuleFilters.isEncoderModule)){
        FieldbusConfiguration fc = null;
        for (HardwareModule2 module : getFieldbusCommsModules()) {
          if(module instanceof ConfigurationManagerHolder){
            fc = ((ConfigurationManagerHolder) module).getConfigurationManager();
          }else{
            fc = getFieldbusConfigDataMgr();
          }
          fc.updateFieldbusConfigurationAfterMove(currentPosition,newPosition,isMoveForward);
        }
      }
    }
  
  /**
   * Removes the module at the position and undoes its traces. Steps in order: associated blocks;
   * diagnostic word blocks and IDs of a device-program module; fieldbus configuration for RHS
   * encoder setups; block IOs, motion monitoring blocks, device program keys and clocks; finally
   * the module's data and its registry entry, and then the motion control positions. Returns false
   * and changes nothing when no module is at the position.
   */
  @Override
  public boolean removeHardwareModuleAtPosition( ModulePosition position, byte typeFlag, byte overlayFlag )
    {
    HardwareModule2 module = getModuleAtPosition( position.getPosition(), position.getPositionCategory() );
    if( module != null )
      {
      
      // The type flag is passed through so the module chooses how to remove blocks bound to its
      // IOs.
      module.removeAllAssociatedBlocks( typeFlag );
      if( module.supportsDeviceProgram() )
        {
        BlockWorkspace manager = getTableManager().getBlockManager();
        // Diagnostic word blocks are grouped by diagnostic ID once, so each of the module's IDs
        // below becomes one map lookup instead of a scan over all blocks.
        Map<Integer,List<GenericDiagnosticWordBlock>> idBlocksMap = new HashMap<Integer, List<GenericDiagnosticWordBlock>>();
        for( GenericDiagnosticWordBlock diagWordBlock : manager.getDiagnosticWordBlocks() )
          {
          int id = diagWordBlock.getDiagnosticID();
          List<GenericDiagnosticWordBlock> diagWordBlockList = idBlocksMap.get( id );
          if( null == diagWordBlockList )
            {
            diagWordBlockList = new ArrayList<GenericDiagnosticWordBlock>();
            idBlocksMap.put( id, diagWordBlockList );
            }
          diagWordBlockList.add( diagWordBlock );
          }
        
        // The cast expects every module that supports device programs to be a SmartDeviceModule;
        // any other type would throw ClassCastException here.
        SmartDeviceModule sdu = (SmartDeviceModule)module;
        for( Integer diagWordId : sdu.getSmartDeviceReferenceTable().getDiagWordIds() )
          {
          // The ID is freed before the block check, so an ID that no block uses still goes back to
          // the pool.
          manager.getDiagnosticIdPool().freeId( diagWordId );
          if( null == idBlocksMap.get( diagWordId ) )
            {
            continue;
            }
          for(GenericDiagnosticWordBlock diagWordBlock : idBlocksMap.get( diagWordId ) )
            {
            manager.removeSingleBlock( diagWordBlock, false, 0, true );
            }
          }
        
        }
      // Only the combination of a hardware bus fieldbus module and an RHS encoder module keeps
      // fieldbus configuration tied to RHS positions. Only an RHS removal changes those positions.
      if( ModuleFilters.anyMatch3( getFieldbusCommsModules(), ModuleFilters.isHardwareBusModule )
          && ModuleFilters.anyMatch3( getRightHandSideModules(), ModuleFilters.isEncoderModule ) )
        {
        if( position.getPositionCategory() == ModuleCategory.RIGHT_HAND_SIDE )
          {
          List<HardwareModule2> fieldbusModules = getFieldbusCommsModules();
          for( HardwareModule2 hardwareModule : fieldbusModules )
            {
            FieldbusConfiguration fc = ( ( ConfigurationManagerHolder ) hardwareModule ).getConfigurationManager();
            if( fc != null )
              {
              fc.updateFieldbusConfigurationAfterRemove( position.getPosition() );
              }
            }
          }
        }
      
      // DeferredRefreshModule and DeferredRemovalModule instances skip the position adjustments
      // below.
      if( !( module instanceof DeferredRefreshModule ) && !( module instanceof DeferredRemovalModule ) )
        {
        BlockWorkspace blockManager = getTableManager().getBlockManager();
        blockManager.reduceIOsFromRemoval( position );
        
        // Motion monitoring blocks of the device programs are told about the removed HW position
        adjustDeviceProgramUnitWizardsAssociatedWithMotionMonitoringBlocks( position );
        
        // Runs before _listSupport removes the module, so the device program keys still use the
        // old positions when they are shifted down.
        adjustDeviceProgramsHWPositionsBeforeRemove( position );
        
        // Clocks are tied only to non-LHS positions, so an LHS removal leaves them as they are.
        if( module.getModulePositionCategory() != ModuleCategory.LEFT_HAND_SIDE )
          {
          getTableManager().getClockManager().adjustClocksForPosition( position );
          }
        
        }
      
      // The module clears its own data while it is still registered, before the registry drops it.
      module.clearDataBeforeRemove();
      
      _listSupport.removeHardwareModuleAtPosition( position );

        // After the registry removal, motion control positions above the removed RHS slot move
        // down by one. A missing motion control manager skips this step.
        if (position.getPositionCategory() == ModuleCategory.RIGHT_HAND_SIDE)
          {
          MotionControlManager mcm = getTableManager().getBlockManager().getMotionControlManager();
          if( mcm != null )
            {
            mcm.decrementHardwarePositionsAfterPosition( position.getPosition() );
            }
          }

      return true;
      }
    else
      return false;
    }
  
  /**
   * Notifies the motion monitoring blocks of all device programs that the RHS module
   * at the given position is being removed.
   * 
   * @param position
   *          - the module position that is being removed
   */
  private void adjustDeviceProgramUnitWizardsAssociatedWithMotionMonitoringBlocks( ModulePosition position )
    {
    // Only RHS removals matter here. A null device program manager skips the step. Every block of
    // every device program that is a DeviceProgramMotionMonitoringBlock is told the removed
    // position.
    if( position.getPositionCategory() != ModuleCategory.RIGHT_HAND_SIDE )
      {
      return;
      }
     final DeviceProgramRepository deviceProgramManager = getTableManager().getDeviceProgramManager();
    if( deviceProgramManager != null  )
      {
      for( ProgramInterface deviceProgram : deviceProgramManager.getAllDevicePrograms() )
        {
        for( TableBlock2 block : deviceProgram.getTableManager().getBlocks() )
          {
          if( block instanceof DeviceProgramMotionMonitoringBlock )
            {
            ( ( DeviceProgramMotionMonitoringBlock ) block ).updateUDUHardwarePositionOnRemoval( position.getPosition() );
            }
          }
        
        }
      }
    }
  
  /**
   * Remove/adjust devices specific to the position that is to be removed.
   * For example, if we are removing a module from position n, remove the device for the position n if exists,
   * and adjust all the positions above n with offset of -1.
   * This logic is applicable for RHS modules only.
   * 
   * @param position
   *          the module under remove
   */
  @Override
  public void adjustDeviceProgramsHWPositionsBeforeRemove( ModulePosition position )
    {
    // Example: programs keyed at RHS positions 1, 3 and 4, and position 3 removed. The program at
    // 3 is removed first, the key 4 becomes 3, and the key 1 stays as it is. Non-RHS positions are
    // ignored.
    if( position.getPositionCategory() != ModuleCategory.RIGHT_HAND_SIDE )
      {
      return;
      }
    DeviceProgramRepository deviceProgramManager = getTableManager().getDeviceProgramManager();
    // Removing the program at the removed position first keeps the shifted key from colliding with
    // it.
    removeDeviceProgramFromTheManager( position );
    for( Byte hardwareModulePosition : deviceProgramManager.getDeviceProgramKeys() )
      {
      if( hardwareModulePosition > position.getPosition() )
        {
        byte newposition = ( byte ) ( hardwareModulePosition - 1 );
        deviceProgramManager.updateDeviceProgramKey( hardwareModulePosition, newposition );
        }
      }
    }
  
  @Override
  public void removeDeviceProgramFromTheManager( ModulePosition position )
    {
    // Non-RHS positions are ignored, and nothing happens when no program is keyed at the position.
    if( position.getPositionCategory() != ModuleCategory.RIGHT_HAND_SIDE )
      {
      return;
      }
    byte hardwareModulePosition = position.getPosition();
    DeviceProgramRepository deviceProgramManager = getTableManager().getDeviceProgramManager();
    if( deviceProgramManager.containsDeviceProgramForHardwareModule( hardwareModulePosition ) )
      deviceProgramManager.removeDeviceProgram( hardwareModulePosition );
    }
  
  /**
   * The position of the module that has this name.
   * 
   * @param text
   *          the hardware module name
   * @return the position, -1 if no name matches the given text
   */
  @Override
  public byte getPositionByHardwareModuleName( String text )
    {
    // Both sides are trimmed before comparing, so " K1 " finds a module whose equipment ID is "K1
    // ". The first match in the complete list wins. Only the relative position is returned,
    // without its category.
    byte result = -1;
    
    if( text == null )
      return -1;
    
    String trimmedText = text.trim();
    
    for( HardwareModule2 module : getCompleteModulesList() )
      {
      if( module.getEquipmentId().trim().equals( trimmedText ) )
        {
        result = module.getRelativePosition();
        break;
        }
      }
    
    return result;
    }
  
  /**
   * Stores the user text of one IO on its module after turning dots into hyphens; for example,
   * "S1.A" becomes "S1-A". Returns false when no module owns the IO name.
   */
  @Override
  public boolean addIOUserText( String text, String equipmentId, String locationDescription )
    {
    
    // isCascadingIO returns false in this class, so the trailing sign is only stripped if a
    // subclass reports cascading IOs.
    if( isCascadingIO( text ) )
      {
      text = ByteStreamUtils.trimTrailingSign( text );
      }
    String trimmedEquipmentId = replaceDotsWithHyphens( equipmentId );
    String trimmedLocationDescription = replaceDotsWithHyphens( locationDescription );
    String activeProjectLanguageTag = DiagnosticsManager.getInstance().getActiveProjectLanguageTag();
    
    // The module is found from the possibly stripped IO text, while the hyphenated equipment ID
    // and location description are what get stored.
    HardwareModuleInfo module = getModuleFromIOString( text );
    if( module == null )
      return false;
    String IO = getIOPartFromIOName( text );
    LanguageDataManager languageDataManager = LanguageDataManager.getInstance();
    
    module.setIOEquipmentId( IO, trimmedEquipmentId );
    module.setIOLocationDescription( IO, trimmedLocationDescription );
    // The translation key is only replaced when hyphenation changed the equipment ID and the IO
    // already has a key other than "-1". An existing key for the new text gets its use count
    // raised; otherwise a new entry is created. The old key's count is then lowered.
    if( !equipmentId.equals( trimmedEquipmentId ) )// check for change EquipmentId
      {
      String translationKeyForEquipmentId = module.getIOEquipmentIdTransKey( IO );
      if( !translationKeyForEquipmentId.equals( "-1" ) )
        {
        String equipmentIdTranslationKey = languageDataManager.getTranslationKeyIfStringAlreadyExists( activeProjectLanguageTag, trimmedEquipmentId, "C" );
        if( !equipmentIdTranslationKey.equals( "-1" ) )
          {
          languageDataManager.incrementNoOfTimesStringIsUsed( equipmentIdTranslationKey, false );
          }
        else
          {
          equipmentIdTranslationKey = languageDataManager.updateTranslationTable( activeProjectLanguageTag, trimmedEquipmentId, "-1", "C" );
          }
        module.setIOEquipmentIdTransKey( IO, equipmentIdTranslationKey );
        // Reduce the usage count of the old translation key
        languageDataManager.reduceNoOfTimesStringIsUsed( translationKeyForEquipmentId );
        }
      }
    // Same key handling as for the equipment ID, applied to the location description with type
    // "D".
    if( !locationDescription.equals( trimmedLocationDescription ) )// check for change Location Description
      {
      String translationKeyForLocationDescription = module.getIOLocDescTransKey( IO );
      if( !translationKeyForLocationDescription.equals( "-1" ) )
        {
        String locationDescriptionTranslationKey = languageDataManager.getTranslationKeyIfStringAlreadyExists( activeProjectLanguageTag, trimmedLocationDescription, "D" );
        if( !locationDescriptionTranslationKey.equals( "-1" ) )
          {
          languageDataManager.incrementNoOfTimesStringIsUsed( locationDescriptionTranslationKey, false );
          }
        else
          {
          locationDescriptionTranslationKey = languageDataManager.updateTranslationTable( activeProjectLanguageTag, trimmedLocationDescription, "-1", "D" );
          }
        module.setIOLocDescTransKey( IO, locationDescriptionTranslationKey );
        // Reduce the usage count of the old translation key
        languageDataManager.reduceNoOfTimesStringIsUsed( translationKeyForLocationDescription );
        }
      }
    return true;
    
    }
  
  /**
   * Discards the raw user text entries held back during parsing and each module's Bug2569 data. It
   * then regenerates the total CRC and stores the overall CRC bytes as the validation CRC. The
   * data is cleared first so the new CRC covers the cleared state.
   */
  @Override
  public void clearBug2569ByteStream( )
    {
    // byteStreamBuffer holds raw entries that populateIOUserTextByteStream could not assign to a
    // module; getIOUserTextByteStream writes them back.
    byteStreamBuffer.reset();
    _listSupport.getCompleteModulesList().stream().filter( Objects::nonNull ).forEach( HardwareModule2::clearBug2569Data );
    ProgramTableManager tableManager = getTableManager();
    tableManager.generateTotalCRC( false );
    tableManager.setValidationCRCByteStream( tableManager.getCRCManager().getOverallCRC().getCRCByteStream() );
    }
  
  /* Write the Hardware User Text */
  @Override
  public byte[] getIOUserTextByteStream( )
    {
    // Builds the IO user text stream in a fixed order: the base module and the RHS modules (only
    // when a base module exists), then the raw entries kept in byteStreamBuffer, then the
    // fieldbus/comms and LHS modules. One IoUserTextWriter collects everything, and each module
    // contributes through the visitor its IOUserTextFormat returns.
    List<HardwareModuleInfo> modules = Lists.newArrayList();
    
    ExpandableModule baseModule = getBaseModule();
    
    // Without a base module the RHS modules are left out of the first group as well.
    if( baseModule != null )
      {
      modules.add( baseModule );
      modules.addAll( _listSupport.getRightHandSideModules() );
      }
    
    IoUserTextWriter ioUserTextWriter = new IoUserTextWriter( this );
    
    for( HardwareModuleInfo moduleItem : modules )
      {
      Visitable bytestream = moduleItem.getIOUserTextFormat();
      if( bytestream != null )
        {
        bytestream.accept( ioUserTextWriter );
        }
      }
    
    // Retained raw entries are written unchanged between the two module groups, so parsing the
    // stream again sees them at the same point.
    if( byteStreamBuffer.size() > 0 )
      {
      logger.debug( "Executing fix for bug2569..." );
      ioUserTextWriter.writeDirect( byteStreamBuffer );
      }
    
    // fieldbus and LHS modules are written after the base and RHS modules
    modules = Lists.newArrayList();
    
    modules.addAll( _listSupport.getFieldbusCommsModules() );
    modules.addAll( _listSupport.getLeftHandSideModules() );
    
    for( HardwareModuleInfo moduleItem : modules )
      {
      Visitable bytestream = moduleItem.getIOUserTextFormat();
      if( bytestream != null )
        {
        bytestream.accept( ioUserTextWriter );
        }
      }

    ByteArrayOutputStream result = ioUserTextWriter.writeToByteArrayOutputStream();

    // The hex dump is only built when trace logging is enabled.
    if( result.size() > 0 && logger.isTraceEnabled() )
      {
      logger.trace(
          new HexDumpFormatter( result.toByteArray() ).withTitle( "==ioUserTextByteStream len=" + result.size() + "==" ).asByteFormat());
      }

    return result.toByteArray();
    }
  
  /**
   * A new sub-table is built from the current table manager on each call, so the result reflects
   * the equipment IDs at the time of the call.
   */
  @Override
  public byte[] getSymbolicInformationByteStream( )
    {
    EquipmentIdListSubTable subTable = new EquipmentIdListSubTable( getTableManager() );
    return subTable.generateOverallSubTableBS();
    }
  
  /**
   * Returns the shared ByteStreamUtils.EMPTY_BYTES array.
   */
  @Override
  public byte[] getEquipmentIdsByteStreamForPeripheralModules( )
    {
    return ByteStreamUtils.EMPTY_BYTES;
    }
  
  @Override
  public boolean isChildModuleName( String text )
    {
    return false;
    }
  
  /**
   * Starts from the candidate inputs (from one module or from all modules) and removes each name
   * reported as used. An empty candidate list is returned at once without scanning blocks.
   */
  @Override
  public List<String> getUnusedSafeInputs( boolean isEdit, boolean considerPermanent, boolean considerDevProg, boolean considerSafety, HardwareModule2 module )
    {
    List<String> unUsedSafeInputs = getSafeInputsFromHardwareList( considerPermanent, considerDevProg, considerSafety, module );
    // The same list object that getSafeInputsFromHardwareList returned is changed in place and
    // returned.
    if( unUsedSafeInputs.isEmpty() )
      {
      return unUsedSafeInputs;
      }
    
    List<String> usedSafeInputs = getUsedSafeInputs( isEdit, unUsedSafeInputs, module );
    for( String usedSafeInput : usedSafeInputs )
    {
      unUsedSafeInputs.remove( usedSafeInput );
    }
    return unUsedSafeInputs;
    }

    /**
     * Only inputs that the table manager reports as used are considered. With flag1 set every such
     * input counts; otherwise it counts only if a function block uses it as a non-reset input that
     * is not a deactivation input, a safety mat uses it as a non-reset input, or it is
     * reconfigured as a standard output. An input can be added once for each of these checks.
     */
    protected List<String> getUsedSafeInputs(boolean flag1, List<String> inputs, HardwareModule2 module) {
        // Get function blocks and safety mat blocks from the table
        List allBlocks = getTableManager().getBlocks();
        List<FunctionBlockBase> functionBlocks = BlockPredicates.filterByType(allBlocks, FunctionBlockBase.class);
        List<SafetyMatBlock> safetyMatBlocks = BlockPredicates.filterByType(allBlocks, SafetyMatBlock.class);

        List<String> usedInputs = new ArrayList<>();

        for (String input : inputs) {
            // Check if the input is used by the table manager:
            if (getTableManager().usesIO(input)) {
                // flag1 is the isEdit value passed from getUnusedSafeInputs.
                if (flag1) {
                    // The caller wants all the used inputs - so add this one:
                    usedInputs.add(input);
                } else {
                    // Check if a function block uses the input as a non-reset input that is
                    // not a deactivation input. If so then add the input:
                    for (FunctionBlockBase functionBlock : functionBlocks) {
                        boolean usedAsNonReset = functionBlock.usesIOAsNonResetInput(input);
                        boolean usedAsDeactivation = functionBlock.usesIOAsDeactivationInput(input);

                        if (usedAsNonReset && !usedAsDeactivation) {
                            usedInputs.add(input);
                            break;
                        }
                    }

                    for (SafetyMatBlock safetyMatBlock : safetyMatBlocks) {
                        if (safetyMatBlock.usesIOAsNonResetInput(input)) {
                            usedInputs.add(input);
                            break;
                        }
                    }
                    // Check for inputs reconfigured as standard outputs:
                    if (getTableManager().ioIsCurrentlyIsReconfiguredAsStandardOutput(input)) {
                        usedInputs.add(input);
                    }
                }
            }
        }
        return usedInputs;
    }

    /**
     * For each module, output names are built as the equipment ID plus ".o" plus the index; for
     * example, a module "K1" with two bipolar outputs gives "K1.o0" and "K1.o1". Names that the
     * block manager does not use as outputs are kept, and the list is then reduced by
     * removeMutableIosFromList.
     */
    @Override
    public List<String> getUnusedBipolarOutputs(HardwareModule2 module) {
        List<String> outputs = new ArrayList<>();
        // Loop through all hardware modules:
        for (HardwareModule2 hardwareModule : getCompleteModulesList()) {
            if (hardwareModule == null) {
                continue;
            }
            // Get the bipolar outputs for the module and their number:
            int numOutputs = hardwareModule.getBipolarOutputAmount();
            String moduleOutputName;
            // The static sharedBuilder is cleared and refilled for each name, and the text is
            // taken with toString before the next round changes it.
            for (int outputIndex = 0; outputIndex < numOutputs; outputIndex++) {
                // Create the output name:
                sharedBuilder.delete(0, sharedBuilder.length());
                sharedBuilder.append(hardwareModule.getEquipmentId())
                        .append(".o")
                        .append(outputIndex);
                moduleOutputName = sharedBuilder.toString();

                // Check if this output is used by a block or not:
                if (!getTableManager().getBlockManager().usesIOAsOutput(moduleOutputName)) {
                    outputs.add(moduleOutputName);
                }
            }
        }

        return removeMutableIosFromList(outputs);
    }

    /**
     * When a module is given, its own list is returned directly, without the immutable-IO
     * filtering. Without a module, all non-null modules are collected and filtered, but only if a
     * base module exists; otherwise an empty list is returned.
     */
    @Override
    public List<String> getSafeInputsFromHardwareList(boolean flag1, boolean flag2, boolean flag3,
            HardwareModule2 module) {
        List<String> inputs = Lists.newArrayList();
        if (module != null) {
            return module.getSafeInputsFromHardwareList(flag1, flag2, flag3);
        } else if (isHWSetUp()) {
            for (HardwareModule2 hardwareModule : getCompleteModulesList()) {
                if (hardwareModule != null) {
                    inputs.addAll(hardwareModule.getSafeInputsFromHardwareList(flag1, flag2, flag3));
                }
            }
            return removeMutableIosFromList(inputs);
        } else {
            return inputs;
        }
    }

    /**
     * With flag1 false every input can be reused. Otherwise the blocks of every program in the
     * project are checked, not only this table's. Any AbstractIOBlock2 using the IO as a non-reset
     * input that is not a deactivation input, or a reconfiguration of the IO as a standard output
     * in this table, makes it not reusable.
     */
    @Override
    public boolean canReuseInput(String ioName, boolean flag1) {
        if (flag1) {
            // find if any program uses the IO as a non-reset input that is not a
            // deactivation input
            List<AbstractIOBlock2> functionBlocks = Lists.newArrayList();
            for (ProgramInterface program : MiddlewareHolder.getMiddleware().getProject().getAllPrograms()) {
                functionBlocks.addAll(BlockPredicates.filterByType(program.getTableManager().getBlocks(), AbstractIOBlock2.class));
            }
            for (AbstractIOBlock2 functionBlock : functionBlocks) {
                boolean usedAsNonReset = functionBlock.usesIOAsNonResetInput(ioName);
                boolean usedAsDeactivation = functionBlock.usesIOAsDeactivationInput(ioName);

                if (usedAsNonReset && !usedAsDeactivation) {
                    return false;
                }
            }

            if (getTableManager().ioIsCurrentlyIsReconfiguredAsStandardOutput(ioName)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Returns the shared ByteStreamUtils.stringList instance; callers that change it change it for
     * every caller.
     */
    @Override
    public List<String> getListOfDecentralisedInputsUsedAsResetsOrDeactivation() {
        return ByteStreamUtils.stringList;
    }

    /**
     * flag1 to flag4 map to isEdit, considerPermanent, considerDevProg and considerSafety of
     * getUnusedSafeInputs. Fieldbus and standard inputs are appended only when no module is given,
     * so a single-module query returns only its unused inputs.
     */
    @Override
    public List<String> getAllAvailableInputs(boolean flag1, boolean flag2, boolean flag3, boolean flag4,
            HardwareModule2 module) {
        List<String> inputs = this.getUnusedSafeInputs(flag1, flag2, flag3, flag4, module);
        if (module == null) {
            MPNOZUtil.addListElementsToList(inputs, this.getFieldbusInputsFromHWList());
            MPNOZUtil.addListElementsToList(inputs, this.getStandardInputsFromHWList());
        }
        return inputs;
    }

    /**
     * Only in an immutable project: children whose IO the project settings do not mark as
     * immutable are removed from the parent element.
     */
    protected void removeMutableIOs(IAssignmentTreeElement assignmentParentElement) {
        IAssignmentTreeElement assignmentElement = null;
        if (ProjectSettings.getInstance().isProjectImmutable()) {
            for (IWorkspaceTreeElement child : assignmentParentElement.getChildren()) {
                assignmentElement = (IAssignmentTreeElement) child;
                if (!ProjectSettings.getInstance().isIOImmutable(assignmentElement.getAssignment().getIO())) {
                    assignmentParentElement.removeChild(child);
                }
            }
        }
    }

    /**
     * Modules are visited in GUI order and the LinkedHashMap keeps that order. All parent elements
     * of one module share its equipment ID as key, so a later element replaces an earlier one. If
     * any module returns null for its parent elements, the whole result is null.
     */
    @Override
    public Map<String, IAssignmentTreeElement> getAssignmentListForHardware() {
        Map<String, IAssignmentTreeElement> assignmentElements = new LinkedHashMap<>();
        IAssignmentTreeElement assignmentElement = null;
        for (HardwareModule2 hardwareModule : getReorderHardwareModulesForGUI()) {
            IAssignmentTreeElement[] assignmentParentElements = hardwareModule.getAssignmentParentElements(null);
            if (assignmentParentElements == null) {
                return null;
            }
            for (IAssignmentTreeElement assignmentParent : assignmentParentElements) {
                assignmentElements.put(hardwareModule.getEquipmentId(), assignmentParent);
            }
        }
        return assignmentElements;
    }

    /**
     * The flag is passed to each module as is; modules are visited in registry order and their
     * lists concatenated.
     */
    @Override
    public List<String> getTotalIO(boolean flag) {
        List<String> ios = new ArrayList<>();
        for (HardwareModule2 hardwareModule : getCompleteModulesList()) {
            ios.addAll(hardwareModule.getIOsForHardwareModule(flag));
        }
        return ios;
    }

    /**
     * Hardware counts as set up once a base module has been assigned through setBaseModule; the
     * module lists are not consulted.
     */
    @Override
    public boolean isHWSetUp() {
        if (this.getBaseModule() != null) {
            return true;
        }
        return false;
    }

    /**
     * Each module's equipment ID is backed up before it is cleared, so restoreSymbData can bring
     * it back.
     */
    @Override
    public boolean clearSymbData() {
        for (HardwareModule2 module : getCompleteModulesList()) {
            module.setEquipmentIdBackup();
            module.clearEquipmentId();
        }
        return true;
    }

    /**
     * Restores the IDs saved by clearSymbData or setupSymbDataBackup; always true.
     */
    @Override
    public boolean restoreSymbData() {
        for (HardwareModule2 module : getCompleteModulesList()) {
            module.restoreEquipmentId();
        }
        return true;
    }

    /**
     * The module is found from the two bytes by getModuleFromHighByte and then decides itself; no
     * owning module gives false.
     */
    @Override
    public boolean isInput(byte inputByte, byte bitNumber) {
        HardwareModuleInfo module = this.getModuleFromHighByte(inputByte, bitNumber);
        if (module != null) {
            return module.isInput(inputByte, bitNumber);
        }
        return false;
    }

    /**
     * Short texts (IO equipment IDs) are restored first, then long texts (IO location
     * descriptions).
     */
    @Override
    public boolean restoreIOUserText() {
        this.restoreShortIOUserText();
        this.restoreLongIOUserText();
        return true;
    }

    /**
     * Null entries in the module list are skipped, and every other module clears its IO equipment
     * IDs; the log line names each module.
     */
    @Override
    public boolean clearShortIOUserText() {

        _listSupport.getCompleteModulesList()
                .stream()
                .filter(Objects::nonNull)
                .forEach(module -> {
                    logger.debug(
                            "Clearing IOEquipmentIds for " + module);
                    module.clearIOEquipmentIds();
                });

        return true;
    }

    /**
     * Counterpart of clearShortIOUserText, restoring each non-null module's IO equipment IDs.
     */
    @Override
    public boolean restoreShortIOUserText() {

        _listSupport.getCompleteModulesList()
                .stream()
                .filter(Objects::nonNull)
                .forEach(module -> {
                    logger.debug(
                            "Restoring IOEquipmentIds for " + module);
                    module.restoreIOEquipmentIds();
                });
        return true;
    }

    /**
     * Clears the IO location descriptions of each non-null module; restoreLongIOUserText brings
     * them back.
     */
    @Override
    public boolean clearLongIOUserText() {
        _listSupport.getCompleteModulesList()
                .stream()
                .filter(Objects::nonNull)
                .forEach(HardwareModule2::clearIOLocationDescriptions);
        return true;
    }

    @Override
    public boolean restoreLongIOUserText() {
        _listSupport.getCompleteModulesList()
                .stream()
                .filter(Objects::nonNull)
                .forEach(HardwareModule2::restoreIOLocationDescriptions);
        return true;
    }

    /**
     * With the maximum of 8 RHS modules in this class, the result is 8 + 5 + 3 = 16.
     * populateIOUserTextByteStream uses this value as the first slot byte of the LHS range.
     */
    @Override
    public int getNumRHSPhysicalHardwareAdressingSlots() {
        return this.getMaxNumberOfRHSModulesAllowed() + 5 + 3;
    }

    /**
     * One below the slot count, so 15 with 8 RHS modules.
     */
    @Override
    public byte getFieldbusHWAddressingFinalSlot() {
        return (byte) (this.getMaxNumberOfRHSModulesAllowed() + 5 + 3 - 1);
    }

    /**
     * Returns the IO equipment ID stored for the IO, or "" when no module owns it.
     */
    @Override
    public String getShortIOUserTextForIO(String ioName) {
        String strippedName = this.isCascadingIO(ioName) ? ByteStreamUtils.trimTrailingSign(ioName) : ioName;

        // For "K1.i3" the IO part is "i3" and the module is looked up as "K1".
        String ioPart = getIOPartFromIOName(strippedName);

        return getOptionalModuleFromIOString(strippedName)
                .map(hardwareModule -> hardwareModule.getIOEquipmentId(ioPart))
                .orElse("");
    }

    /**
     * Same lookup as getShortIOUserTextForIO, returning the IO location description instead.
     */
    @Override
    public String getLongIOUserTextForIO(String ioName) {
        String strippedName = this.isCascadingIO(ioName) ? ByteStreamUtils.trimTrailingSign(ioName) : ioName;

        String ioPart = getIOPartFromIOName(strippedName);

        return getOptionalModuleFromIOString(strippedName)
                .map(hardwareModule -> hardwareModule.getIOLocationDescription(ioPart))
                .orElse("");
    }

    /**
     * Without a base module an empty list is returned; otherwise every module's outputs (flag
     * false) are collected and passed through removeMutableIosFromList.
     */
    @Override
    public List<String> getOutputsFromHWList() {
        List<String> outputs = new ArrayList<>();
        if (isHWSetUp()) {
            for (HardwareModule2 hardwareModule : getCompleteModulesList()) {
                outputs.addAll(hardwareModule.getOutputsForHardware(false));
            }
            return removeMutableIosFromList(outputs);
        }
        return outputs;
    }

    /**
     * Same pattern as getOutputsFromHWList, for inputs.
     */
    public List<String> getInputsFromHWList() {
        List<String> inputs = Lists.newArrayList();
        if (isHWSetUp()) {
            for (HardwareModule2 hardwareModule : getCompleteModulesList()) {
                inputs.addAll(hardwareModule.getInputsForHardware(false));
            }
            return removeMutableIosFromList(inputs);
        }
        return inputs;
    }

    /**
     * Returns the shared ByteStreamUtils.stringList; the removeAll calls in
     * getSafetyOutputFromHWList subtract whatever it contains.
     */
    protected List<String> getUsedBiPolarOutputsInOtherPrograms(HardwareModule2 hardwareModule) {
        return ByteStreamUtils.stringList;
    }

    /**
     * A new empty list on each call.
     */
    @Override
    public List<String> getTestPulsesUsedAsStandardOutputs() {
        return new ArrayList<>();
    }

    /**
     * With a module, its outputs minus those from getUsedBiPolarOutputsInOtherPrograms are
     * returned without immutable filtering. Without one, ModuleMarker2 modules are left out, the
     * rest are collected and filtered. The result is null when no base module exists.
     */
    @Override
    public List<String> getSafetyOutputFromHWList(HardwareModule2 hardwareModule) {
        if (hardwareModule != null) {
            List<String> outputs = hardwareModule.getSafeOutputsForHardware();
            outputs.removeAll(getUsedBiPolarOutputsInOtherPrograms(hardwareModule));
            return outputs;
        } else if (isHWSetUp()) {
            List<String> outputs = Lists.newArrayList();
            for (HardwareModule2 hardwareModuleItem : getCompleteModulesList()) {
                if (!(hardwareModuleItem instanceof ModuleMarker2)) {
                    outputs.addAll(hardwareModuleItem.getSafeOutputsForHardware());
                }
            }
            outputs.removeAll(getUsedBiPolarOutputsInOtherPrograms(hardwareModule));
            return removeMutableIosFromList(outputs);
        } else {
            return null;
        }
    }

    /**
     * Returns the module part of an IO name. TableBlock2.TEMP_STRING maps to the base module name.
     * Otherwise the text before the last dot is returned if it names a module, and the full name
     * is returned if not; a name without a dot is returned unchanged. For example, "K1.i3" gives
     * "K1" when module K1 exists and "K1.i3" when it does not.
     */
    @Override
    public String getSymbolicAddressFromIO(String ioName) {
        String symbFromio = ioName;
        if (ioName.equals(TableBlock2.TEMP_STRING)) {
            symbFromio = getBaseModuleName();
        } else {
            final int indexOfPeriod = ioName.lastIndexOf(".");
            if (indexOfPeriod != -1) {
                symbFromio = ioName.substring(0, indexOfPeriod);

                HardwareModuleInfo infoModule = getModuleFromEquipmentId(symbFromio);
                if (infoModule == null) {
                    return ioName;
                }

            }
        }
        return symbFromio;
    }

    @Override
    public List<HardwareModule2> getHardwareInfo() {
        return this.getCompleteModulesList();
    }

    @Override
    public void printSymbolicInformationByteStream() {
        printHWModulesEquipmentID();
    }

    /**
     * Produces one entry for the base module, one for every possible RHS slot, and one for
     * fieldbus slot 0. With 8 RHS slots the symbols run from UNIT0Y0 to UNIT9Y0, and empty slots
     * get empty strings.
     */
    @Override
    public ErrorStackTableView getErrorStackSymbolicDataTable() {
        ErrorStackTableView errorStackTable = ErrorStackTables.createErrorStackTable();

        // Store the base module entry:
        int index = 0;
        // The base entry always uses hardware position 0, and its equipment ID comes from
        // getBaseModuleName, so it shows the base resource string when no base module exists.
        HardwareModule2 hardwareModule = this.getHardwareModuleFromPosition(ModulePosition.BASE_MODULE_0);
        com.dravera.ie.mpnoz.io.errorstack2.ErrorStackEntry errorStackEntry = new com.dravera.ie.mpnoz.io.errorstack2.ErrorStackEntry();
        errorStackEntry.setErrorStackSymbol("UNIT" + index + "Y0");
        errorStackEntry.setHardwarePosition(index++);
        errorStackEntry.setDeviceName(
                hardwareModule == null ? "" : hardwareModule.getPhysicalHardwareName());
        errorStackEntry.setEquipmentID(this.getBaseModuleName());
        errorStackEntry.setLocationDescription(
                hardwareModule == null ? "" : hardwareModule.getLocationDescription());
        errorStackEntry.setParameter("");
        errorStackTable.addErrorStackTableEntry(errorStackEntry);

        // loop through the RHS hardware modules:
        for (int moduleIndex = 0; moduleIndex < getTableManager().getHardwareModuleManager()
                .getMaxNumberOfRHSModulesAllowed(); moduleIndex++) {
            // Every slot up to the maximum gets an entry whether or not a module is present, so
            // the table has a fixed size.
            hardwareModule = this.getHardwareModuleFromPosition(
                    new ModulePosition((byte) moduleIndex, ModuleCategory.RIGHT_HAND_SIDE));
            errorStackEntry = new com.dravera.ie.mpnoz.io.errorstack2.ErrorStackEntry();
            errorStackEntry.setErrorStackSymbol("UNIT" + index + "Y0");
            errorStackEntry.setHardwarePosition(index++);
            errorStackEntry.setDeviceName(
                    hardwareModule == null ? "" : hardwareModule.getPhysicalHardwareName());
            errorStackEntry.setEquipmentID(
                    hardwareModule == null ? "" : hardwareModule.getEquipmentId());
            errorStackEntry.setLocationDescription(
                    hardwareModule == null ? "" : hardwareModule.getLocationDescription());
            errorStackEntry.setParameter("");
            errorStackTable.addErrorStackTableEntry(errorStackEntry);
        }

        // find the field bus module:
        hardwareModule = this.getHardwareModuleFromPosition(ModulePosition.FIELDBUS_COMMS_0);
        errorStackEntry = new com.dravera.ie.mpnoz.io.errorstack2.ErrorStackEntry();
        errorStackEntry.setErrorStackSymbol("UNIT" + index + "Y0");
        // The fieldbus entry uses hardware position -1. Its equipment ID comes from
        // getFieldbusModuleName, which returns "" in this class.
        errorStackEntry.setHardwarePosition(-1);
        errorStackEntry.setDeviceName(
                hardwareModule == null ? "" : hardwareModule.getPhysicalHardwareName());
        errorStackEntry.setEquipmentID(
                this.getFieldbusModuleName(ModulePosition.FIELDBUS_COMMS_0.getPosition()));
        errorStackEntry.setLocationDescription(
                hardwareModule == null ? "" : hardwareModule.getLocationDescription());
        errorStackEntry.setParameter("");
        errorStackTable.addErrorStackTableEntry(errorStackEntry);

        return errorStackTable;
    }

    /**
     * Builds one entry for each IO of every module, leaving out fieldbus IOs. The address comes
     * from the table manager's ioToByte. When flag is false, the slot text in the symbol is
     * reduced to its last two characters.
     */
    @Override
    public ErrorStackTableView getIOUserTextTable(boolean flag) {
        List<String> ios = this.getTotalIO(false);

        ErrorStackTableView errorStackTable = ErrorStackTables.createErrorStackTable();
        int errorStackHardwareSlotCounter = 0;

        StringBuilder nameBuilder = new StringBuilder();
        StringBuilder symbolBuilder = new StringBuilder();

        // Both builders are emptied at the top of each loop round, so no text carries over from
        // the previous IO.
        for (String io : ios) {
            nameBuilder = nameBuilder.replace(0, nameBuilder.length(), "");
            symbolBuilder = symbolBuilder.replace(0, symbolBuilder.length(), "");
            if (this.isFieldbusIO(io)) {
                // Fieldbus IOs are not added to the table
                continue;
            }
            // work out the HW address:
            byte[] ioBytes = getTableManager().ioToByte(io);
            HardwareModuleInfo info = this.getModuleFromIOString(io);
            String baseIO = getTableManager().getIOPartFromIOName(io);

            byte[] inputBitNumber = null;
            // The second branch is used only when the base is of the mBX family and the owning
            // module is a ModuleMarker; all other IOs use the nibble layout below.
            if (!getTableManager().is_mBXBaseModuleFamily() || !(info instanceof ModuleMarker)) {
                // Skip IOs whose high byte is -15:
                if (ioBytes[0] == -15) {
                    continue;
                }

                // The parameter text is built from the two values splitNibbles returns, as "Bit
                // a.ib".
                inputBitNumber = ByteStreamUtils.splitNibbles(ioBytes[0], ioBytes[1]);

                // Example: second byte 5 gives "5"; with flag false it is padded to "05" and the
                // symbol becomes "IO05Y1", and with flag true it becomes "IO5Y1".
                errorStackHardwareSlotCounter = ioBytes[1];
                nameBuilder.append(Integer.toString(errorStackHardwareSlotCounter));
                if (nameBuilder.length() == 1 && !flag) {
                    // need to add leading 0
                    nameBuilder.insert(0, "0");
                }
                symbolBuilder.append("IO")
                        .append((flag) ? nameBuilder : nameBuilder.substring(nameBuilder.length() - 2))
                        .append("Y1");
            } else {
                // The raw IO bytes are used as is for the "Bit" parameter in this branch.
                inputBitNumber = ioBytes;

                int msbValue = ioBytes[1];
                // Example: bytes [3, -126]. -126 - (-128) = 2, so the position is 3 + 2 = 5. For
                // bytes [3, 4] it is 3 + 4 = 7.
                if (msbValue < 0) {
                    // negative second byte: add its offset from Byte.MIN_VALUE
                    errorStackHardwareSlotCounter = ioBytes[0] + (byte) (msbValue - Byte.MIN_VALUE);
                } else {
                    errorStackHardwareSlotCounter = ioBytes[0] + msbValue;
                }

                // The symbol uses the first byte as decimal text followed by "Y1" and the IO part,
                // for example "IO3Y1i2" with flag true.
                nameBuilder.append(Integer.toString(ioBytes[0]));
                symbolBuilder.append("IO")
                        .append((flag) ? nameBuilder : nameBuilder.substring(nameBuilder.length() - 2))
                        .append("Y1")
                        .append(baseIO);
            }

            com.dravera.ie.mpnoz.io.errorstack2.ErrorStackEntry errorStackEntry = new com.dravera.ie.mpnoz.io.errorstack2.ErrorStackEntry();
            errorStackEntry.setErrorStackSymbol(symbolBuilder.toString());
            errorStackEntry.setHardwarePosition(errorStackHardwareSlotCounter);
            errorStackEntry.setDeviceName(info.getPhysicalHardwareName());
            errorStackEntry.setEquipmentID(info.getIOEquipmentId(baseIO));
            errorStackEntry.setLocationDescription(info.getIOLocationDescription(baseIO));
            // info is dereferenced here without a null check, so every non-fieldbus IO must belong
            // to a module.
            errorStackEntry.setParameter("Bit " + inputBitNumber[0] + ".i" + inputBitNumber[1]);

            errorStackTable.addErrorStackTableEntry(errorStackEntry);
        }
        return errorStackTable;
    }

    /**
     * Always null in this class.
     */
    @Override
    public ErrorStackTableView getErrorStackLHSPeripheralData(boolean peripheral) {
        return null;
    }

    /**
     * Builds the error stack layout with one entry per LHS and RHS slot index up to and including
     * the maximum, then fixed entries for the fieldbus (UNIT224), the base module (UNIT240) and
     * the integrated link interface (UNIT241). Empty slots get a text built from resource strings
     * and the slot index in place of device name, equipment ID and description.
     */
    @Override
    public ErrorStackTableView getErrorStackMBXSymbolicDataTable(boolean errorStackUpdateFinished) {
        final IPilzResourceManager rm = MPNOZResourceManager.instance();
    	ErrorStackTableView errorStackTable = ErrorStackTables.createErrorStackTable();
        ErrorStackEntry serStackEntry = new ErrorStackEntry();
        // LHS positions count down from -1. A hardware bus fieldbus module and a digital fieldbus
        // module each move the start down by one, so with both the first LHS entry gets -3.
        int hardwarePosition = -1;//start from -1 for fieldbus
        
        if (ModuleFilters.anyMatch3(getFieldbusCommsModules(), ModuleFilters.isHardwareBusModule))
        	hardwarePosition--;
        if (ModuleFilters.anyMatch3(getFieldbusCommsModules(), ModuleFilters.isDigitalModule))
        	hardwarePosition--; 
        	
        // LHS Entries
        int unitPosition = 1;
        StringBuilder message = new StringBuilder();
		// The bound is inclusive, so indexes 0 through the table manager's LHS maximum each get an
		// entry. With a maximum of 6, the symbols are UNIT1Y10 to UNIT7Y10 and, with no such
		// fieldbus modules, the positions are -1 to -7.
		for (int i = 0; i <= getTableManager().getMaxNumberOfLHSModulesAllowed(); i++) {
        	serStackEntry = new ErrorStackEntry();
        	serStackEntry.setErrorStackSymbol("UNIT"+(unitPosition++)+"Y10");
        	serStackEntry.setHardwarePosition(hardwarePosition--);
        	
        	message = message.delete(0, message.length()).append(rm.getResourceString("GRP_MBX-ERROR-STACK_EXPANSION_MODULE")).append(" ")
        	.append(i).append(" ").append(rm.getResourceString("GRP_MBX-ERROR-STACK_LEFT")); 
        	HardwareModule2 module = _listSupport.getLeftHandSideModuleAtPosition((byte) i);
        	serStackEntry.setDeviceName(module==null ? message.toString() :  module.getPhysicalHardwareName());
        	serStackEntry.setEquipmentID((module==null ? message.toString() : module.getEquipmentId()) );
        	serStackEntry.setLocationDescription((module==null ? message.toString() : module.getLocationDescription()));
        	serStackEntry.setParameter("");
        	errorStackTable.addErrorStackTableEntry(serStackEntry);
        }
        
        // RHS Entries
        unitPosition = 32;
        // RHS entries restart at position 1 and at symbol UNIT32Y10, and count up. With the
        // maximum of 8 the inclusive loop gives UNIT32Y10 to UNIT40Y10 at positions 1 to 9.
        hardwarePosition=1;
        for (int i = 0; i <= getMaxNumberOfRHSModulesAllowed(); i++) {
        	serStackEntry = new ErrorStackEntry();
        	serStackEntry.setErrorStackSymbol("UNIT"+(unitPosition++)+"Y10");
        	serStackEntry.setHardwarePosition(hardwarePosition++);
        	message = message.delete(0, message.length()).append(rm.getResourceString("GRP_MBX-ERROR-STACK_EXPANSION_MODULE")).append(" ")
        	.append(i).append(" ").append(rm.getResourceString("GRP_MBX-ERROR-STACK_RIGHT")); 
        	HardwareModule2 module=null;
        	module = _listSupport.getRightHandSideModuleAtPosition((byte) i);
        	serStackEntry.setDeviceName((module==null ? message.toString() :  module.getPhysicalHardwareName()));
        	serStackEntry.setEquipmentID((module==null ? message.toString() :  module.getEquipmentId()));
        	serStackEntry.setLocationDescription((module==null ? message.toString() : module.getLocationDescription()));
        	serStackEntry.setParameter("");
        	errorStackTable.addErrorStackTableEntry(serStackEntry);
        }

        //Fieldbus data
        unitPosition = 224;
        // The fieldbus entry starts from the base module's data. isMiniOr_mB0WithCommsAndFieldbus
        // returns false in this class, so only an Ethernet fieldbus module replaces that data,
        // with its own.
        serStackEntry = new ErrorStackEntry();
    	serStackEntry.setErrorStackSymbol("UNIT"+(unitPosition)+"Y10");
    	serStackEntry.setHardwarePosition(-1);
    	HardwareModule2 baseModule = getBaseModule();
    	String equipId = baseModule == null ? "" : baseModule.getEquipmentId();
    	String deviceName = baseModule == null ? "" : baseModule.getPhysicalHardwareName();
    	String locationDesc = baseModule == null ? "" : baseModule.getLocationDescription();
    	if (isMiniOr_mB0WithCommsAndFieldbus()){
    		deviceName = FieldbusModule.DIAGNOSTIC;
    		HardwareModule2 fieldbusmodule = _listSupport.getFieldbusCommsModules().get(0);
    		if(fieldbusmodule != null && fieldbusmodule instanceof AbstractHardwareModuleManager) {
    			HardwareModuleBase fieldbusDummyModule = ((AbstractHardwareModuleManager)fieldbusmodule).getFieldbusDummyModule();
    			equipId = fieldbusDummyModule.getEquipmentId(); 
    			locationDesc = fieldbusDummyModule.getLocationDescription();
    		}
    	}
    	else if (ModuleFilters.anyMatch3(getFieldbusCommsModules(), ModuleFilters.isEthernetModule)) {
    		// The Ethernet filter matched, so the list has at least one element and get(0) exists.
    		HardwareModule2 fieldbusmodule = _listSupport.getFieldbusCommsModules().get(0);
    		equipId = fieldbusmodule.getEquipmentId();
    		deviceName = fieldbusmodule.getPhysicalHardwareName();
    		locationDesc = fieldbusmodule.getLocationDescription();
    	}
    	serStackEntry.setDeviceName(deviceName);
    	serStackEntry.setEquipmentID(equipId);
    	serStackEntry.setLocationDescription(locationDesc);
    	serStackEntry.setParameter("");
    	errorStackTable.addErrorStackTableEntry(serStackEntry);
    	
    	//mBX data - followed by base module
    	unitPosition = 240;
    	// The base module entry uses hardware position 0; a missing base module gives empty
    	// strings.
    	serStackEntry = new ErrorStackEntry();
    	serStackEntry.setErrorStackSymbol("UNIT"+(unitPosition)+"Y10");
    	serStackEntry.setHardwarePosition(0);
    	serStackEntry.setDeviceName(baseModule == null ? "" : baseModule.getPhysicalHardwareName());
    	serStackEntry.setEquipmentID((baseModule == null ? "" : baseModule.getEquipmentId()) );
    	serStackEntry.setLocationDescription((baseModule == null ? "" : baseModule.getLocationDescription()));
    	serStackEntry.setParameter("");
    	errorStackTable.addErrorStackTableEntry(serStackEntry);
    	
    	
    	final String integratedLinkInterfaceText = rm.getResourceString("GRP_MBX-ERROR-STACK_INTEGRATED_LINK_INTERFACE");

    	String integratedLinkEquipmentId = integratedLinkInterfaceText;
		String integratedLinkDeviceLocationDesc = rm.getResourceString("GRP_MBX-ERROR-STACK_INTEGRATED_LINK_INTERFACE");

    	// containsMiniIntegratedLinkModule returns false in this class, so the resource text stays
    	// as both equipment ID and location description unless a subclass reports the link module.
    	if ((baseModule != null) && (containsMiniIntegratedLinkModule())) {
    		IntegratedLinkChildModule integratedDummyModule = ((ExpandableModule) baseModule).getIntegratedLinkDummyModule();
    		if (integratedDummyModule != null) {
    			integratedLinkEquipmentId = integratedDummyModule.getEquipmentId();
    			integratedLinkDeviceLocationDesc = integratedDummyModule.getLocationDescription();
    		}
    	}
    	//mBX data - followed by integrated link interface
    	unitPosition = 241;
    	// The integrated link entry shares hardware position 0 with the base module entry, and its
    	// device name is always the resource text.
    	serStackEntry = new ErrorStackEntry();
    	serStackEntry.setErrorStackSymbol("UNIT"+(unitPosition)+"Y10");
    	serStackEntry.setHardwarePosition(0);
    	serStackEntry.setDeviceName(rm.getResourceString("GRP_MBX-ERROR-STACK_INTEGRATED_LINK_INTERFACE"));
    	serStackEntry.setEquipmentID(integratedLinkEquipmentId);
    	serStackEntry.setLocationDescription(integratedLinkDeviceLocationDesc);
    	serStackEntry.setParameter("");
    	errorStackTable.addErrorStackTableEntry(serStackEntry);
    	return errorStackTable;
    }

	/**
	 * After the error stack update finishes, lists the PIT mode connected devices with symbols
	 * UNIT0Y13 upward, when the base module supports PIT mode modules. Before that, it lists
	 * placeholder or module entries for each index up to the allowed number of connected devices,
	 * and these have no symbol set.
	 */
	@Override
	public ErrorStackTableView getErrorStack_mBX_ConnectedDevicesData(boolean errorStackUpdateFinished) {
		final ErrorStackTableView errorStackTable = ErrorStackTables.createErrorStackTable();
        ErrorStackEntry serStackEntry = new ErrorStackEntry();
        final StringBuilder message = new StringBuilder();
        final IPilzResourceManager rm = MPNOZResourceManager.instance();
        ExpandableModule baseModule = getBaseModule();
       
        if (errorStackUpdateFinished) {
        	// pit mode modules
        	if (baseModule.supportsFeature(FeatureId.PIT_MODE_MODULES)) {
        		// unitPosition counts every connected device, while pos counts only Modbus master
        		// connections, so the two can differ.
        		int unitPosition = 0;
        		List<HardwareModule2> pitModeConnectedDevices = _listSupport.getPitModeConnectedDevices();
        		unitPosition=0;
        		int pos=0;
        		for (HardwareModule2 module : pitModeConnectedDevices) {
        			serStackEntry = new ErrorStackEntry();
        			serStackEntry.setErrorStackSymbol("UNIT"+(unitPosition)+"Y13");
        			String physicalHardwareName=module.getPhysicalHardwareName();
        			serStackEntry.setDeviceName(physicalHardwareName);
        			// A final copy of the current index is needed because the lambda below cannot
        			// capture the changing unitPosition.
        			final int connectedDeviceIndex = unitPosition;
        			// A null equipment ID is replaced by the resource text formatted with the
        			// device's index.
        			String equipmentID=Optional.ofNullable(module.getEquipmentId())
        	                .orElseGet(() -> MessageFormat.format(rm.getResourceString("GRP_MBX-ERROR-STACK_CONNECTED_DEVICE"),connectedDeviceIndex));
        			serStackEntry.setEquipmentID(equipmentID);
        			serStackEntry.setLocationDescription(module.getLocationDescription());
        			serStackEntry.setHardwarePosition(module.getRelativePosition());
        			serStackEntry.setParameter(String.valueOf(module.getRelativePosition()));
        			errorStackTable.addErrorStackTableEntry(serStackEntry);

        			unitPosition++;
        			// Modbus master connections get an additional entry
        			if (module instanceof ConnectionInfo2) {
        				ConnectionType connectionType = ((ConnectionInfo2) module).getConnectionType();
        				if (connectionType == ConnectionType.ModbusMasterConnection) {
        					// The connection type byte is shifted into the high byte and pos fills
        					// the low byte; for example, a type byte of 3 with pos 1 gives 3*256 +
        					// 1 = 769, and the symbol becomes "UNIT769Y13".
        					int unit = (connectionType.asByte() <<8) | pos;
        					serStackEntry = new ErrorStackEntry();
 
        					serStackEntry.setErrorStackSymbol(String.format("UNIT%d%s", unit,"Y13"));
        					serStackEntry.setDeviceName(physicalHardwareName);
        					serStackEntry.setEquipmentID(equipmentID);
        					serStackEntry.setLocationDescription(module.getLocationDescription());
        					serStackEntry.setHardwarePosition(pos);
        					serStackEntry.setParameter(String.valueOf(pos));
        					errorStackTable.addErrorStackTableEntry(serStackEntry);
        					pos++;
        					
        				}
        			}
        		}
        	}
        } else {
        	// Indexes 0 through getMaxNumberOfConnectedDevicesAllowed() - 1; an empty PIT mode
        	// slot gets the text built below.
        	for (int i = 0; i <= (getMaxNumberOfConnectedDevicesAllowed() - 1); i++) {
        		serStackEntry = new ErrorStackEntry();
        		serStackEntry.setHardwarePosition(i);
        		message.delete(0, message.length()).append(rm.getResourceString("GRP_MBX-ERROR-STACK_EXPANSION_MODULE")).append(" ")
        		.append(i).append(" ").append(rm.getResourceString("GRP_PIT-MODE-FEATURE_CLIENT_SERVER_CONNECTIONS_DIALOG_PITMODE_READER_TITLE_DESCRIPTION")); 	
        		HardwareModule2 pitModeModuleAtPosition = _listSupport.getPitModeModuleAtPosition(i);
        		serStackEntry.setDeviceName(pitModeModuleAtPosition==null ? message.toString() :  pitModeModuleAtPosition.getPhysicalHardwareName());
        		serStackEntry.setEquipmentID(pitModeModuleAtPosition==null ? message.toString() : pitModeModuleAtPosition.getEquipmentId());
        		serStackEntry.setLocationDescription(pitModeModuleAtPosition==null ? message.toString() : pitModeModuleAtPosition.getLocationDescription());
        		serStackEntry.setParameter("");
        		errorStackTable.addErrorStackTableEntry(serStackEntry);
        	}
        }
        return errorStackTable;
	}
	
	/**
	 * For each RHS module of a relay output module type, collects its relay outputs, removes those
	 * already used by any program's output blocks, and maps the module's equipment ID to what
	 * remains. Modules with nothing left are not put in the map.
	 */
	@Override
	public Map<String, List<String>> getUnusedDiverseRelayOutputs() {
		Map<String, List<String>> map = new HashMap<String, List<String>>();

		try {
			for (HardwareModule2 module : _listSupport.getRightHandSideModules()) {
				if ((module != null)
						&& ModuleType2.getRelayOutputModules().contains(module
								.getModuleType())) {
					List<String> unusedOutputList = new ArrayList<String>();
					// Output type 0 makes processOutputs ask the module to drop immutable IOs from
					// its list.
					processOutputs(
							module.getRelayOutputAmount(),
							0, module,
							unusedOutputList);
					removeTheExistingOutputsFromTheTotalOutputs(unusedOutputList);
					if (unusedOutputList.size() > 0) {
						map.put(module.getEquipmentId(), unusedOutputList);
					}
				}
			}
		} catch (Exception e) {
			// Any exception ends the scan; it is logged and the map built so far is returned.
			logger.error(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"), e.getMessage(), e);
		}
		return map;
	}

	/**
	 * Relay outputs of all modules are collected first and used outputs removed once at the end;
	 * exceptions are logged and the partial list returned.
	 */
	@Override
	public List<String> getUnusedRelayOutputs() {
		List<String> codeSeq = new ArrayList<String>();
		try {
			for (HardwareModule2 module : getCompleteModulesList()) {
				if (module != null) {
					processOutputs(
							module.getRelayOutputAmount(),
							0, module,
							codeSeq);
				}
			}
			removeTheExistingOutputsFromTheTotalOutputs(codeSeq);
		} catch (Exception e) {
			logger.error(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"), e.getMessage(), e);
		}

		return codeSeq;
	}

	/**
	 * getNumMBXRelayOutput_4DI4DORModules returns 0 in this class, so the map stays empty here.
	 * Otherwise the per-module logic matches getUnusedDiverseRelayOutputs, limited to
	 * RelayOutput4di4dorModule instances.
	 */
	@Override
	public Map<String, List<String>> getUnused4DI4DOROutputsAlongWithHwEquipId() {
		Map<String, List<String>> map = new HashMap<String, List<String>>();
		try {
			if (getNumMBXRelayOutput_4DI4DORModules() != 0) {
				for (HardwareModule2 module : _listSupport.getRightHandSideModules()) {
					if ((module != null)
							&& module instanceof RelayOutput4di4dorModule) {
						List<String> unused4DI4DOROutputs = new ArrayList<String>();
						processOutputs(
								module.getRelayOutputAmount(),
								0, module,
								unused4DI4DOROutputs);
						removeTheExistingOutputsFromTheTotalOutputs(unused4DI4DOROutputs);
						if (unused4DI4DOROutputs.size() > 0)
							map.put(module.getEquipmentId(),
									unused4DI4DOROutputs);
					}
				}

			}
		} catch (Exception e) {
			logger.error(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"), e.getMessage(), e);
		}
		return map;
	}
	
	/**
	 * Same gate as above; when it passes, the outputs of all matching modules go into one list and
	 * used outputs are removed once.
	 */
	@Override
	public List<String> getUnused4DI4DOROutputs() {
		List<String> unused4DI4DOROutputs = new ArrayList<String>();
		try {
			if (getNumMBXRelayOutput_4DI4DORModules() != 0) {
				for (HardwareModule2 module : getRightHandSideModules()) {
					if ((module != null)
							&& module instanceof RelayOutput4di4dorModule) {
						processOutputs(
								module.getRelayOutputAmount(),
								0, module,
								unused4DI4DOROutputs);
					}
				}
				removeTheExistingOutputsFromTheTotalOutputs(unused4DI4DOROutputs);

			}
		} catch (Exception e) {
			logger.error(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"), e.getMessage(), e);
		}
		return unused4DI4DOROutputs;
	}

	/**
	 * Counterpart for RelayOutput4di4dordModule, gated by getNumMBXRelayOutput_4DI4DORDModules,
	 * which returns 0 in this class.
	 */
	@Override
	public List<String> getUnused4DI4DORDOutputs() {
		List<String> unused4DI4DORDOutputs = new ArrayList<String>();
		try {
			if (getNumMBXRelayOutput_4DI4DORDModules() != 0) {
				for (HardwareModule2 module : getRightHandSideModules()) {
					if ((module != null)
							&& module instanceof RelayOutput4di4dordModule) {
						processOutputs(
								module.getRelayOutputAmount(),
								0, module,
								unused4DI4DORDOutputs);
					}
				}
				removeTheExistingOutputsFromTheTotalOutputs(unused4DI4DORDOutputs);
			}
		} catch (Exception e) {
			logger.error(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"), e.getMessage(), e);
		}
		return unused4DI4DORDOutputs;
	}

	/**
	 * Uses each module's total output count with output type 3, so the modules do not drop
	 * immutable IOs themselves; removeMutableIosFromList inside processOutputs still applies.
	 */
	@Override
	public List<String> getTotalUnusedOutputs() {
		List<String> unusedOutputList = new ArrayList<String>();
		try {
			for (HardwareModule2 module : getCompleteModulesList()) {
				processOutputs(module.getTotalOutputs(),
						3, module, unusedOutputList);
			}
			removeTheExistingOutputsFromTheTotalOutputs(unusedOutputList);
		} catch (Exception e) {
			logger.error(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"), e.getMessage(), e);
		}
		return unusedOutputList;
	}

	/**
	 * Same as getTotalUnusedOutputs for the given module only. A null module throws inside the try
	 * block and leads to an empty list with a logged error.
	 */
	@Override
	public List<String> getUnusedOutputs(HardwareModule2 module) {
	    List<String> unusedList = new ArrayList<String>(); 
		try {
            processOutputs(module.getTotalOutputs(),
                				3, module, unusedList);
			removeTheExistingOutputsFromTheTotalOutputs(unusedList);
		} catch (Exception e) {
			logger.error(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"), e.getMessage(), e);
		}
		return unusedList;
	}

	/**
	 * Output type 1 with each module's semiconductor output count, over all modules in the
	 * registry.
	 */
	@Override
	public List<String> getUnusedSemiconductorOutputs(HardwareModule2 module) {
		List<String> unusedSemiconductorOutputList = new ArrayList<String>();
		try {
		for(HardwareModule2 modules : getCompleteModulesList())
			processOutputs(modules.getSemiconductorOutputAmount(), 1, modules,
														  unusedSemiconductorOutputList);
		removeTheExistingOutputsFromTheTotalOutputs(unusedSemiconductorOutputList);
		} catch (Exception e) {
			logger.error(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"), e.getMessage(), e);
		}
		return unusedSemiconductorOutputList;
	}

	/**
	 * Only a null module argument produces results: auxiliary outputs of the RHS modules,
	 * excluding ModuleMarker2 modules, minus used outputs. A non-null module gives an empty list.
	 */
	@Override
	public List<String> getUnusedAuxilaryOutputs(HardwareModule2 module) {
		List<String> unusedAuxilaryOutputList = new ArrayList<String>();
		if(module==null) {
			try {
			for(HardwareModule2 modules : _listSupport.getRightHandSideModules()) {
					if(!(modules instanceof ModuleMarker2))
			     		processOutputs(modules.getAuxiliaryOutputAmount(),2,modules,unusedAuxilaryOutputList);
			}
			removeTheExistingOutputsFromTheTotalOutputs(unusedAuxilaryOutputList);
			} catch (Exception e) {
				logger.error(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"), e.getMessage(), e);
			}
		}
		else {
			return unusedAuxilaryOutputList;
		}
		return unusedAuxilaryOutputList;
	}

	/**
	 * Appends the module's first totalOutputs outputs of its own list to unusedOutputsList. Only
	 * output type 0 asks the module to remove immutable IOs; types 1 to 3 do not.
	 * removeMutableIosFromList then filters the whole accumulated list in place, so entries from
	 * earlier calls are filtered again without change.
	 */
	@SuppressWarnings("rawtypes")
	public void processOutputs(int totalOutputs, int outputType,
			HardwareModule2 module,
			List<String> unusedOutputsList) {
		List<String> usedOutputList = new ArrayList<String>();
		boolean removeImmutableIOs = false;
		// 0 = relay outputs
		if (outputType == 0)
			removeImmutableIOs = true;
		// A null module adds nothing, but the accumulated list is still filtered.
		if (module != null)
			unusedOutputsList.addAll(module.getOutputsFromType(totalOutputs,
					removeImmutableIOs));
		removeMutableIosFromList(unusedOutputsList);
	}

	// Removes the outputs already used by the blocks of all programs from the given list.
	public void removeTheExistingOutputsFromTheTotalOutputs(List<String> unusedOutputList) {
		// Blocks of every program table manager reachable from this table are gathered, so outputs
		// used in any program count as used.
		List<TableBlock2> used_blocks = getTableManager().getAllProgramTableManagers().stream()
				.map(ProgramTableManager::getBlocks).flatMap(blocks->blocks.stream())
				.collect(Collectors.toList());
		int used_block_size = used_blocks.size();
		for (int index = 0; index < used_block_size; index++) {
			TableBlock2 block = used_blocks.get(index);
			// Only AbstractBlock4 and PressValveOutputBlock outputs are removed. Each used output
			// name removes one occurrence from the list.
			if ((block instanceof AbstractBlock4)||(block instanceof PressValveOutputBlock)) {
				for (int i = 0; i < block.getNumOutputs(); i++) {
					if(block instanceof AbstractBlock4){
						unusedOutputList
								.remove(((AbstractBlock4) block).getOutput((byte) i));
					}
					else if(block instanceof PressValveOutputBlock){
						unusedOutputList.remove(((PressValveOutputBlock) block)
								.getOutput((byte) i));
					}
					
				}
			}
		}

	} /* list support manages HW & IO modules */

    /**
     * Fills the fixed byte array with the IO bytes of all the modules
     */
    public void getAllIOsAsBytes()
    {
        // Size: 26 entries for the base module, 16 per allowed RHS module, plus the configurable
        // test pulses. In this class that is 26 + 16*8 + 0 = 154. The array replaces the static
        // EMPTY_BYTES for all instances.
        EMPTY_BYTES = new byte[26+16*getMaxNumberOfRHSModulesAllowed()+getConfigurableTestPulses().length];
        _allIOsCounter =  0;

        // Modules are taken from the old-style array starting at the base index, and the loop
        // stops at the first null slot, so modules after a gap are not listed.
        HardwareModule2[] helper = getOldHardwareModulesArray();
        for(int i = getBaseModuleIndex(); (i < helper.length && helper[i] != null); i++)
        {
            if(helper[i] instanceof ExpandableModule)
            {
                // The base module gets two groups of eight values, 0 to 7 and 16 to 23, then 32 to
                // 35, optional test pulse bytes, 48 to 51 and 64 to 65. That makes 26 entries when
                // no test pulses are written.
                for(byte monitorNum = 0; monitorNum < 2; monitorNum++)
                {
                    for(byte terminalNo = 0; terminalNo < 8; terminalNo++)
                    {
                        EMPTY_BYTES[_allIOsCounter++] = (byte)((byte)16*(monitorNum) + terminalNo);
                    }
                }

                for(byte OSSD_Terminal = 0; OSSD_Terminal < 4; OSSD_Terminal++)
                {
                    EMPTY_BYTES[_allIOsCounter++] = (byte)(32 + OSSD_Terminal);
                }

                // Test pulse bytes are only written when the table manager supports reconfiguring
                // test pulses as standard outputs; getConfigurableTestPulses returns an empty
                // array here.
                if(getTableManager().areTestPulsesReconfiguredAsStandardOutputsSupported())
                {
                    for(byte testPulse: getConfigurableTestPulses())
                    {
                        EMPTY_BYTES[_allIOsCounter++] = testPulse;
                    }
                }

                for(byte semicond = 0; semicond < 4; semicond++)
                {
                    EMPTY_BYTES[_allIOsCounter++] = (byte)(48 + semicond);
                }

                for(byte relays = 0; relays < 2; relays++)
                {
                    EMPTY_BYTES[_allIOsCounter++] = (byte)(64 + relays);
                }


            }
            else
            {
                // The amounts come from the module, and each IO kind below writes one entry per
                // IO.
                int safeInputAmount = helper[i].getSafeInputAmount();
                int diagInputAmount = helper[i].getStandardInputAmount();
                int standardInputAmount = helper[i].getStandardInputAmount();
                int relayOutputAmount = helper[i].getRelayOutputAmount();
                int semiconductorOutputAmount = helper[i].getSemiconductorOutputAmount();
                int auxiliaryOutputAmount = helper[i].getAuxiliaryOutputAmount();
                int bipolarOutputAmount = helper[i].getBipolarOutputAmount();
                int indexFirstFreeTerminal = 0;

                int terminalsPerModule = 16;
                byte IDOfFirstExpModuleOfGroup = 4;

                byte relativeHW = getBaseModuleIndex();

                for(int j = 0; j < safeInputAmount; j++)
                {
                    // Every kind of IO of a module starts at index j = 0, so the kinds share the
                    // same byte values. With base index 0, the module at array index 1 writes
                    // 16*(1+4-0) + j = 80 + j for each kind.
                    EMPTY_BYTES[_allIOsCounter++] = (byte)((byte)terminalsPerModule * (byte)((i + IDOfFirstExpModuleOfGroup - relativeHW)) + (byte)j);
                }

                for(int j = 0; j < diagInputAmount; j++)
                {
                    EMPTY_BYTES[_allIOsCounter++] = (byte)((byte)terminalsPerModule * (byte)((i + IDOfFirstExpModuleOfGroup - relativeHW)) + (byte)j);
                }

                for(int j = 0; j < standardInputAmount; j++)
                {
                    EMPTY_BYTES[_allIOsCounter++] = (byte)((byte)terminalsPerModule * (byte)((i + IDOfFirstExpModuleOfGroup - relativeHW)) + (byte)j);
                }

                for(int j = 0; j < relayOutputAmount; j++)
                {
                    EMPTY_BYTES[_allIOsCounter++] = (byte)((byte)terminalsPerModule * (byte)((i + IDOfFirstExpModuleOfGroup - relativeHW)) + (byte)j);
                }

                for(int j = 0; j < semiconductorOutputAmount; j++)
                {
                    EMPTY_BYTES[_allIOsCounter++] = (byte)((byte)terminalsPerModule * (byte)((i + IDOfFirstExpModuleOfGroup - relativeHW)) + (byte)j);
                }

                for(int j = 0; j < auxiliaryOutputAmount; j++)
                {
                    EMPTY_BYTES[_allIOsCounter++] = (byte)((byte)terminalsPerModule * (byte)((i + IDOfFirstExpModuleOfGroup- relativeHW)) + (byte)j);
                }

                for(int j = 0; j < bipolarOutputAmount; j++)
                {
                    EMPTY_BYTES[_allIOsCounter++] = (byte)((byte)terminalsPerModule * (byte)((i + IDOfFirstExpModuleOfGroup - relativeHW)) + (byte)j);
                }
            }
        }
    }

    /**
     * Compacts the array in place so that only bytes found by isValidIO stay at the front, and
     * sets the counter to their number. Example: [a, x, b] with x invalid becomes [a, b, b] with
     * counter 2; entries past the counter are leftovers. Needs getAllIOsAsBytes (through
     * generateByteArrayOfAllIOBytes) to have filled the lookup table first.
     */
    @Override
    public void filterValidIOsFromPowerflowByteArray(byte[] oldPoweflowIOs)
    {
        _powerflowValidIODataCounter = oldPoweflowIOs.length;
        boolean runAgain = false;

        // Each pass removes at most one invalid byte and then restarts from the front. The loop
        // ends after a full pass that finds none, so the work grows with the square of the array
        // length.
        while(runAgain == false)
        {
            runAgain = true;

            for(int outerLoop = 0; outerLoop < _powerflowValidIODataCounter; outerLoop++)
            {
                // The first invalid entry found is removed by shifting every later valid entry one
                // place left.
                if(isValidIO(oldPoweflowIOs[outerLoop]) == false)
                {
                    runAgain = false;
                    _powerflowValidIODataCounter--;

                    for(int innerloop = outerLoop; innerloop < _powerflowValidIODataCounter; innerloop++)
                    {
                        oldPoweflowIOs[innerloop] = oldPoweflowIOs[innerloop + 1];
                    }
                    // fast exit
                    outerLoop = _powerflowValidIODataCounter;
                }
            }
        }
    }

    /**
     * Get the number of Hardware IOs that are on according to powerflow.
     *
     * @return number of valid IOs left after filtering the powerflow byte array
     */
    @Override
    public int getTheHardwareIOsThatAreOnCounter()
    {
        // Valid only after filterValidIOsFromPowerflowByteArray has run; it is not recomputed
        // here.
        return _powerflowValidIODataCounter;
    }

    /**
     * Linear search of the first _allIOsCounter entries of the static table; values past that
     * count are never matched.
     */
    private boolean isValidIO(byte ioIndex)
    {
        boolean returnValue = false;

        // Before getAllIOsAsBytes has run, the counter is 0 and every byte is reported invalid.
        for(int outerloop = 0; outerloop < _allIOsCounter; outerloop++)
        {
            if(EMPTY_BYTES[outerloop] == ioIndex)
            {
                returnValue = true;
                break;
            }
        }

        return returnValue;
    }


    /**
     * Get the amount of IOs currently on the hardware
     */
    public int getAllIOsCounter()
    {
        // Counts the IO bytes written by the last getAllIOsAsBytes call, including the repeated
        // values explained there.
        return _allIOsCounter;
    }


    /**
     * Rebuilds the static IO byte table and its counter, which the powerflow filtering relies on.
     */
    @Override
    public void generateByteArrayOfAllIOBytes()
    {
        getAllIOsAsBytes();
    }

    /**
     * Get the base module name
     *
     * @return equipment ID of the base module, or the base resource string if there is none
     */
    @Override
    public String getBaseModuleName()
    {
        // Falls back to ProjectManager.BASE_RESOURCE_STRING when no base module is set, so callers
        // comparing against this name still get a non-null value.
        String   equipmentID = ProjectManager.BASE_RESOURCE_STRING;

        ExpandableModule module = this.getBaseModule();
        if(module != null)
        {
            equipmentID = module.getEquipmentId();
        }
        return equipmentID;
    }

    /**
     * Checks if an IO is cascading IO.
     */
    @Override
    public boolean isCascadingIO(String IO)
    {
        // Always false here, so the trailing-sign handling in the user text methods never applies
        // to this class.
        return false;
    }

    /**
     * Checks if an IO is a CIOIN in the Input Tool Palette.
     */
    @Override
    public boolean isCascadingCIOINInput(String IO)
    {
        // Always false in this class.
        return false;
    }

    /**
     * Returns the shared ByteStreamUtils.EMPTY_BYTES array.
     */
    @Override
    public byte[] getCascadingIOTextByteStream()
    {
    	return ByteStreamUtils.EMPTY_BYTES;
    }
    
    /**
     * Print out the hardware byte stream, the symbolic information byte stream and the IOUserText byte stream
     */
    public void printByteStreams(final byte[] hardwareBytes, final byte[] symbolicBytes, final byte[] IOUserTextBytes)
    {
        // Writes to standard output, not the logger, with the bytes of each stream separated by
        // spaces on one line.
        System.out.println("/\\/\\/\\/\\/\\/\\/\\/\\/\\/\\/\\/\\/\\/\\/\\/\\/\\/\\/\\/\\/\\/\\/\\/\\/\\/\\/\\/\\/\\/\\/\\/\\HardwareByteStream: ");
        for(byte byte1 : hardwareBytes)
        {
            System.out.print(byte1 + " ");
        }

        System.out.println("Symbolic Info ByteStream: ");
        for(byte byte1 : symbolicBytes)
        {
            System.out.print(byte1 + " ");
        }

        System.out.println("IOUserTextByteStream: ");
        for(byte byte1 : IOUserTextBytes)
        {
            System.out.print(byte1 + " ");
        }

    }
    
    /**
     * Reads the version from the table manager, not from the base module object.
     */
    @Override
    public int getBaseModuleVersionAsInt()
    {
    	return this.getTableManager().getBaseModuleVersionInt();
    }
    @Override
	public byte[] getSafeFieldbusModuleConfigDataByteStream()
	{
		return ByteStreamUtils.EMPTY_BYTES;
	}

	@Override
	public byte[] getBaseModuleConfigurationDataByteStream()
	{
		return ByteStreamUtils.EMPTY_BYTES;
	}
	
	@Override
	public byte[] getBaseModuleConfigDataBSWithoutLevel3Parameters()
	{
		return ByteStreamUtils.EMPTY_BYTES;
	}

    /**
     * Returns the shared empty array for every position; getByteStreamForLevel3CRC therefore
     * produces an empty result in this class.
     */
    @Override
    public byte[] getRHSExpConfigurationDataBS(byte relativePositionOfExpModule, boolean getEmpoweredOutputBS)
    {
    	return ByteStreamUtils.EMPTY_BYTES;
    }
    
    public byte[] getRHSExpConfigurationDataBSWithLevel3ParametersOnly(byte relativePositionOfExpModule)
    {
    	return ByteStreamUtils.EMPTY_BYTES;
    }

    @Override
    public byte[] getFieldbusModuleOutputsTextBS()
    {
    	return ByteStreamUtils.EMPTY_BYTES;
    }
    
    /**
     * Writes each module's relative position and equipment ID to standard output.
     */
    public void printHWModulesEquipmentID()
    {
    	System.out.println("Hardware Equipment Ids are: ");
    	for(HardwareModule2 hwModule : getCompleteModulesList())
    	{
    		System.out.println("HW POS: " + hwModule.getRelativePosition() + " : " + hwModule.getEquipmentId());
    	}
    }


    /**
     * Null, not an empty list, in this class.
     */
    @Override
    public List<String> getUnusedFieldbusOutputs()
    {
        return null;
    }
    @Override
    public List<String> getFieldbusOutputs()
    {
        return null;
    }

    @Override
    public List<String> getUnusedLinkModuleOutputs()
    {
        return null;
    }

    @Override
    public List<String> getUnusedInterfaceModuleInputs()
    {
        return null;
    }

    /**
     * -1 is returned in this class.
     */
    @Override
    public int getMaxNumUnusedDecentralisedInputs()
    {
        return -1;
    }

    
    @Override
    public List<String> getUnusedInterfaceModuleOutputs(boolean checkForUnderchassis)
    {
    	return null;
    }
    
    
    /**
     * A new empty list, which getFieldbusInputsFromHWList passes on.
     */
    @Override
    public List<String> getFieldbusInputs() {
        return new ArrayList<>();
    }


    /**
     * Always "" here, which makes isFieldbusIO return false and turns the fieldbus name in the
     * regex checks into an empty prefix.
     */
    @Override
    public String getFieldbusModuleName(byte expansionModulePosition)
    {
        return "";
    }

    /**
     * An IO counts as a fieldbus IO when the text before its last dot equals the fieldbus module
     * name for the owning module's position. An unknown module, an empty name or a name without a
     * dot gives false.
     */
    @Override
    public boolean isFieldbusIO(String IO)
    {
        final int IOPeriod = IO.lastIndexOf('.');


        final HardwareModuleInfo hwModuleInfo = getModuleFromIOString(IO);
        if (hwModuleInfo == null) {
            return false;
        }
        
        // The owning module's position is passed as the fieldbus position, so the name is looked
        // up per slot.
        final String fieldbusName = getFieldbusModuleName(hwModuleInfo.getModulePositionWrapper().getPosition());

        if((fieldbusName == null) || (fieldbusName.length() == 0) || (IOPeriod == -1))
        {
            return false;
        }

        final String moduleName = IO.substring(0,IOPeriod);

        return moduleName.equals(fieldbusName);


    }

   /**
    * The fieldbus index setters are empty in this class.
    */
   @Override
   public void setFieldbusOutputIndex(byte fieldbusPos ,  byte index, byte shift)
   {

   }

   @Override
   public void setFieldbusInputIndex(byte fieldbusPos ,  byte index, byte shift)
   {

   }
   @Override
   public boolean addFieldbusOutputBlocks() {
       return true;
   }
  
   /**
    * Hands only the module to the registry; the position argument does not take part.
    */
   @Override
   public void setHardwareModuleAtPosition(byte expansionModulePosition, HardwareModule2 hardwareModuleAtPosition)
   {
       _listSupport.addHardwareModule(hardwareModuleAtPosition);
   }
   
   /**
    * The fieldbus configuration accessors return null in this class;
    * updateByteStreamsAffectedByRHSMove falls back to getFieldbusConfigDataMgr for modules that do
    * not hold their own.
    */
   @Override
   public FieldbusConfiguration getFieldbusConfigDataMgr()
   {
	   return null;
   }
   
   @Override
   public FieldbusConfiguration getFieldbusConfigurationDataManager(byte relativePosition)
   {
	   return null;
   }
   
   @Override
   public boolean canDropAnotherOutputFieldbusModule()
   {
	   return false;
   }
   
   /**
    * True in this class, meaning no long IO user text is reported.
    */
   @Override
   public boolean isLongIOUserTextDataEmpty()
   {
	   return true;
   }

   /**
    * One entry per block with its page number, in the order of the given list.
    */
   protected List<BlockXYPage> generateXYAndPage(List<TableBlock2> pageBlocks)
   {
       List<BlockXYPage> xyAndPage = new ArrayList<>();

       for(TableBlock2 tableBlock: pageBlocks)
       {
           xyAndPage.add(new BlockXYPage(tableBlock, tableBlock.getPageNumber()));
       }

       return xyAndPage;
   }

   /**
    * Returns a list of IO and the page number that IO is on. If no block contains that IO then it is not added to the list.
    * @param IOsToQuery List of IO to get page number from
    */
   @Override
   public List<BlockXYPage> generateIOAndPage(final List<String> IOsToQuery)
   {
       List<BlockXYPage> ioAndPage = new ArrayList<>();
       final int sizeOfList = IOsToQuery.size();
       String currentIO = null;
       List<Integer> pageList;
       BlockWorkspace bm = getTableManager().getBlockManager();
       Iterator<Integer> integerIterator;
       int currentPageNumber;

       for(int i = 0; i < sizeOfList; i++)
       {
           currentIO = IOsToQuery.get(i);

           // The block manager reports each page the IO appears on, so an IO used on two pages
           // gives two entries.
           pageList = bm.getPagesIOIsOn(currentIO);

           if(pageList != null && pageList.size() > 0)
           {
               integerIterator = pageList.iterator();

               while(integerIterator.hasNext())
               {
                   currentPageNumber = integerIterator.next();

                   // Pages reported as -1 are skipped.
                   if(currentPageNumber != -1)
                   {
                       ioAndPage.add(new BlockXYPage(currentIO, currentPageNumber));
                   }
               }

           }


       }

       return ioAndPage;
   }

   /**
    * Every module in the registry sets its own default equipment ID; the registry supplies them in
    * order.
    */
   @Override
   public void setDefaultHardwareEquipmentIds() {
       final List<HardwareModule2> helper = getCompleteModulesList();
       for (HardwareModule2 module : helper) {
           module.setDefaultHardwareEquipmentId();
       }
   }

    @Override
    public boolean isFieldbusLocation(byte expModulePosition, int notUsedX, int notUsedY)
    {
        return false;
    }
    @Override
    public Set<String>  getIOUserTextsWithNonAsciiUnicodeStrings()
    {
        return null;
    }
        
    @Override
    public Set<String> getExpansionModuleDataWithNonAsciiUnicodeStrings()
    {
    	return null;
    }
    
    @Override
    public void clearIOUserTextWithUnicodeCharacters()
    {
    	
    }

    @Override
    public void clearExpansionModuleDataWithUnicodeCharacters()
    {
    	
    }
    
    /**
     * Always true in this class, so no fieldbus block mismatch is ever reported.
     */
    @Override
    public boolean verifyFieldbusBlocksMatchFieldbusConfigurationDataManager(final List<FieldbusCopyBlock2> inputFieldbusBlocks)
    {
    	return true;
    }
    
    /**
     * Removes the modules in the order LHS, RHS, fieldbus/comms, PIT mode readers and PIT mode
     * touch modules. The base module stays; only its associated blocks are removed. Each call to
     * removeHardwareModuleAtPosition also adjusts blocks, clocks, device programs and motion
     * control.
     */
    @Override
    public void removeAllHWModules(byte formatterStyle) {
        // Remove LHS Modules
        final ImmutableList<HardwareModule2> moduleListCopy = ImmutableList.copyOf(getLeftHandSideModules());
        // The list is copied because removal changes the registry's list. It is walked from the
        // last element back, so the highest positions go first and the position shifts of each
        // removal never touch a module still waiting.
        ListIterator<HardwareModule2> iterator = moduleListCopy.listIterator(moduleListCopy.size());
        while (iterator.hasPrevious()) {
            final HardwareModule2 helper = iterator.previous();
            final ModulePosition hwModPos = helper.getModulePositionWrapper();
            // The hardware byte of the module at the position is passed as the overlay flag
            // argument.
            removeHardwareModuleAtPosition(hwModPos, formatterStyle,getHardwareIDFromPosition(hwModPos));                       
        }
        final ImmutableList<HardwareModule2> moduleListCopy2 = ImmutableList.copyOf(getRightHandSideModules());
        iterator = moduleListCopy2.listIterator(moduleListCopy2.size());
        while (iterator.hasPrevious()) {
            final HardwareModule2 helper = iterator.previous();
            final ModulePosition hwModPos = helper.getModulePositionWrapper();
            removeHardwareModuleAtPosition(hwModPos, formatterStyle,getHardwareIDFromPosition(hwModPos));
        }
        final ImmutableList<HardwareModule2> moduleListCopy3 = ImmutableList.copyOf(getFieldbusCommsModules());
        iterator = moduleListCopy3.listIterator(moduleListCopy3.size());
        while (iterator.hasPrevious()) {
            final HardwareModule2 helper = iterator.previous();
            final ModulePosition hwModPos = helper.getModulePositionWrapper();
            removeHardwareModuleAtPosition(hwModPos, formatterStyle,getHardwareIDFromPosition(hwModPos));
        }
        // PIT mode readers and touch modules are removed the same way, each from a copy, highest
        // index first.
        final ImmutableList<PitModeReader> moduleListCopy4 = ImmutableList.copyOf(getPitModeReaderModules());
        final ListIterator<PitModeReader> readerIterator = moduleListCopy4.listIterator(moduleListCopy4.size());
        while (readerIterator.hasPrevious()) {
            final HardwareModule2 helper = readerIterator.previous();
            final ModulePosition hwModPos = helper.getModulePositionWrapper();
            removeHardwareModuleAtPosition(hwModPos, formatterStyle,getHardwareIDFromPosition(hwModPos));
        }
        final ImmutableList<PitModeTouchModule> moduleListCopy5 = ImmutableList.copyOf(getPitModeTouchModules());
        final ListIterator<PitModeTouchModule> touchIterator = moduleListCopy5.listIterator(moduleListCopy5.size());
        while (touchIterator.hasPrevious()) {
            final HardwareModule2 helper = touchIterator.previous();
            final ModulePosition hwModPos = helper.getModulePositionWrapper();
            removeHardwareModuleAtPosition(hwModPos, formatterStyle,getHardwareIDFromPosition(hwModPos));
        }
        // Checked only when the JVM runs with assertions enabled; removing every RHS module should
        // have removed every device program keyed to one.
        assert  getTableManager().getDeviceProgramManager().getAllDevicePrograms().size() == 0;

        // Clean up base resource
        HardwareModule2 m = getBaseModule();
        // The base module's blocks go, but the module stays registered and set as base.
        if (m != null) {
            m.removeAllAssociatedBlocks(formatterStyle);
        }
    }
    
    /**
     * True in this class, with the store left as it is.
     */
    @Override
    public boolean updateConfigData(ModuleConfigurationStore mcs) {
    	return true;
    }

	@Override
	public boolean isSpeedMonitorIO(String IO) {
		
		return false;
	}
    
    public void printExpansionModuleList()
    {
    	for(HardwareModule2 expMod: getCompleteModulesList())
    	{
    		System.out.println(expMod.getRelativePosition() + ": "+ expMod.getConfigData());
    	}
    }
    
    
    /**
     * Sums the equipment ID text lengths that each non-null module reports for its IOs.
     */
    @Override
    public int getShortIOUserTextBytesLength() {
        return _listSupport.getCompleteModulesList().stream()
                .filter(Objects::nonNull)
                .mapToInt((HardwareModule2 module) -> module.getIOUserTextBytesLength(ModuleProperty.equipId))
                .sum();
    }


    /**
     * Same as getShortIOUserTextBytesLength for the location description property.
     */
    @Override
    public int getLongIOUserTextBytesLength() {
        return _listSupport.getCompleteModulesList().stream()
                .filter(Objects::nonNull)
                .mapToInt((HardwareModule2 module) -> module.getIOUserTextBytesLength(ModuleProperty.locDesc))
                .sum();
    }
    
    /**
     * Backs up every module's equipment ID without clearing it; always true.
     */
    @Override
    public boolean setupSymbDataBackup() {
    	for (HardwareModule2 module : getCompleteModulesList()) {
    		module.setEquipmentIdBackup();
    	}
    	return true;
    }
    
    /**
     * The whole argument is compared with the equipment ID of each RHS AuxiliaryOutputModule, so
     * it must be a module name, not an IO name with a suffix.
     */
    @Override
    public boolean isAuxiliaryOutputModule(final String IOName)
    {
    	for(HardwareModule2 checkModule: _listSupport.getRightHandSideModules())
    	{
    		if(checkModule instanceof AuxiliaryOutputModule)
    		{
    			if(checkModule.getEquipmentId().equals(IOName))
    			{
    				return true;
    			}
    		}
    	}
    	return false;
    }

    /**
     * Replaces every dot, for example "A.B.C" becomes "A-B-C".
     */
    @Override
    public String replaceDotsWithHyphens(String iouText)
    {
        return iouText.replace('.','-');
    }

    /**
     * Equipment IDs are set again on every module with the same text. User texts of the inputs
     * from getSafeInputsFromHardwareList and of the safety outputs are then re-stored through
     * addIOUserText, which turns their dots into hyphens. Afterwards the total CRC is regenerated.
     */
    @Override
    public void replaceSymbolicAndIODotsWithHyphens()
    {
        // All Equipment IDs
        for(HardwareModule2 module: getCompleteModulesList())
        {
             module.setEquipmentId(module.getEquipmentId(),false);
        }

        String ioStrip;

        //All safe inputs
        for(String safeInput: getSafeInputsFromHardwareList(true,false,true,null))
        {
            // The existing texts are read and trimmed, then passed back to addIOUserText.
            ioStrip = getShortIOUserTextForIO(safeInput).trim();
            addIOUserText(safeInput, ioStrip, getLongIOUserTextForIO(safeInput).trim());
        }

        //All safety outputs
        for(String outputs: getSafetyOutputFromHWList(null))
        {
            ioStrip = getShortIOUserTextForIO(outputs).trim();
            addIOUserText(outputs, ioStrip, getLongIOUserTextForIO(outputs).trim());
        }

        // The CRC is regenerated once after all texts have changed.
        getTableManager().generateTotalCRC(true);
    }

    @Override
    public List<FieldbusCopyBlock2> getFieldbusOutputBlocks() {
        return Lists.newArrayList();
    }

    @Override
    public byte[] getHardwareVersionByteStream() {
        return ByteStreamUtils.EMPTY_BYTES;
    }

    @Override
    public HardwareModule2[] getOldHardwareModulesArray() {
        return _listSupport.getOldHardwareModulesArray();
    }

    /**
     * Builds a stream of the table manager's hardware size with every byte set to 0xFF. When a
     * fieldbus slot is allowed, byte 0 holds the first fieldbus module's hardware byte (0xFF when
     * none) and the base follows. Then come the RHS modules in list order. For example, size 9
     * with a base and two RHS modules gives [B, R0, R1, FF, FF, FF, FF, FF, FF].
     */
    public byte[] getBytestream()
    {
        final byte[] bytesthroughFormatterSetting = new byte[this.getTableManager().getHardwareSize()];
        Arrays.fill(bytesthroughFormatterSetting, (byte)(0xFF));
        int offset = 0;
        // getMaxNumberOfFieldbusCommsModulesAllowed returns 0 in this class, so this slot is
        // skipped and the base module byte lands at index 0.
        if (getMaxNumberOfFieldbusCommsModulesAllowed()>0)
        {
            List<HardwareModule2> fldbusComms = getFieldbusCommsModules();
            if (!fldbusComms.isEmpty())
                bytesthroughFormatterSetting[offset] = fldbusComms.get(0).getHardwareByte();
            offset++;
        }
        if (getBaseModule() != null)
            bytesthroughFormatterSetting[offset] = getBaseModule().getHardwareByte();
        // The offset moves past the base slot even without a base module, so the RHS bytes always
        // start at the same index.
        offset++;
        for (HardwareModule2 m : getRightHandSideModules())
            bytesthroughFormatterSetting[offset++] = m.getHardwareByte();

        return bytesthroughFormatterSetting;
    }

    /**
     * Delegates the version change to the module at the position; an empty position gives false.
     */
    @Override
    public boolean updateHWModule( final ModulePosition hwModPos, int version)
    {
        HardwareModule2 hwModule = _listSupport.getModuleAtPosition(hwModPos.getPosition(), hwModPos.getPositionCategory());

        if (hwModule != null)
            return hwModule.updateHWModuleVersion(hwModPos, version);
        return false;
    }

	/**
	 * The current table manager is returned with no conversion in this class.
	 */
	@Override
	public ProgramTableManager convertIfNecessary(byte mainFirmwareVersionOnHardware, int subFirmwareVersionOnHardware) {
		return getTableManager();
	}
    

    
    /**
     * Returns the hardware byte of the module at the position, or -1 for position -1 or an empty
     * position.
     */
    @Override
    public byte getHardwareIDFromPosition(ModulePosition hwModPos) {
    	byte relativePos = hwModPos.getPosition();
    	ModuleCategory category = hwModPos.getPositionCategory();
        if (relativePos == -1) {
            logger.trace("No Hardware can exist at position:"  + relativePos);
            return -1;
        }

        final HardwareModule2 hwModule = getModuleAtPosition(relativePos,category); 
        if (hwModule != null)
            return hwModule.getHardwareByte();

        return -1;
    }

    /**
     * Direct registry lookup by position and category; null for an empty slot.
     */
    @Override
    public HardwareModule2 getHardwareModuleFromPosition(final ModulePosition hwModPos) {
        return _listSupport.getModuleAtPosition(hwModPos.getPosition(), hwModPos.getPositionCategory());
    }



    /**
     * -1 marks an empty position.
     */
    @Override
    public int getVersionFromPosition(ModulePosition location) {
        HardwareModule2 mod = getHardwareModuleFromPosition(location);
        if (mod != null) {
            return mod.getVersion();
        }
        return -1;
    }

    /**
     * Reports features with info code 1 that block converting the module to the target version.
     * These are features new between the current and target version that the module uses, plus
     * features the target version does not allow that are in use. Without a version manager an
     * empty array is returned.
     */
    @Override
    public String[] getModuleConversionErrors(ModulePosition modulePosition, int targetVersion) {
        HardwareModule2 hwModule = getHardwareModuleFromPosition(modulePosition);
        FeatureVersions versionInformationManager = hwModule.getVersionInformationManager();
        if (versionInformationManager == null) {
            return ByteStreamUtils.EMPTY_STRINGS;
        }

        Set<FeatureId> errorFeatureList = versionInformationManager.getNewFeaturesBetweenCurrentModuleAndVersion(targetVersion);
        List<String> errorStringList = new ArrayList<>();


        if (errorFeatureList != null) {
            for (FeatureId featureInfo : errorFeatureList) {
                if (hwModule.getVersionInformationManager().isUsingFeature(getTableManager(), modulePosition, featureInfo) && (featureInfo.getInfoCode() == 1)) {
                    errorStringList.add(featureInfo.getFeatureStr());
                }
            }
            // When device program support is among the errors, it is reported alone and the other
            // entries are dropped.
            if (errorStringList.contains(FeatureId.DEVICEPROGRAM_SUPPORT_FEATURE.getFeatureStr())) {
                errorStringList.clear();
                errorStringList.add(FeatureId.DEVICEPROGRAM_SUPPORT_FEATURE.getFeatureStr());
            }
        }

        // features in hwModule that are not allowed for target version
        FeatureVersions versionManagerTarget = versionInformationManager.getVersionManagerForVersion(targetVersion);

        // Features not allowed in the target version are added only if in use and not already
        // listed, so no feature appears twice.
        Set<FeatureId> errorFeatureList2 = versionManagerTarget.getFeatureNotAllowed();
        if (errorFeatureList2 != null) {
            for (FeatureId featureInfo : errorFeatureList2) {
                if (versionManagerTarget.isUsingFeature(getTableManager(), modulePosition, featureInfo) && (featureInfo.getInfoCode() == 1)) {
                    String featureStr = featureInfo.getFeatureStr();
                    if (!errorStringList.contains(featureStr)) {
                        errorStringList.add(featureStr);
                    }
                }
            }
        }

        return errorStringList.toArray(new String[errorStringList.size()]);
    }

    /**
     * Same structure as getModuleConversionErrors with info code 2 entries, and without the device
     * program rule.
     */
    @Override
    public String[] getModuleConversionWarnings(ModulePosition modulePosition, int targetVersion) {

        HardwareModule2 hwModule = getHardwareModuleFromPosition(modulePosition);
        FeatureVersions versionInformationManager = hwModule.getVersionInformationManager();
        if (versionInformationManager == null) {
            return ByteStreamUtils.EMPTY_STRINGS;
        }

        Set<FeatureId> warningFeatureList = versionInformationManager.getNewFeaturesBetweenCurrentModuleAndVersion(targetVersion);
        List<String> warningStringList = new ArrayList<>();

        if (warningFeatureList != null) {
            for (FeatureId featureInfo : warningFeatureList) {
                if (hwModule.getVersionInformationManager().isUsingFeature(getTableManager(), modulePosition, featureInfo) && (featureInfo.getInfoCode() == 2)) {
                    warningStringList.add(featureInfo.getFeatureStr());
                }
            }
        }

        // features in hwModule that are not allowed for target version
        FeatureVersions versionManagerTarget = versionInformationManager.getVersionManagerForVersion(targetVersion);

        Set<FeatureId> warningFeatureList2 = versionManagerTarget.getFeatureNotAllowed();
        if (warningFeatureList2 != null) {
            for (FeatureId featureInfo : warningFeatureList2) {
                if (versionManagerTarget.isUsingFeature(getTableManager(), modulePosition, featureInfo) && (featureInfo.getInfoCode() == 2)) {
                    String featureStr = featureInfo.getFeatureStr();
                    if (!warningStringList.contains(featureStr)) {
                        warningStringList.add(featureStr);
                    }
                }
            }
        }

        return warningStringList.toArray(new String[warningStringList.size()]);
    }

    /**
     * True only for a SpeedMonitorModule whose axis configuration has a hysteresis value above 0
     * on either axis; no module or another type gives false.
     */
    @Override
    public boolean isHysteresisByteUsedForModuleAtPos(ModulePosition modulePosition) {
        HardwareModule2 hwModule = getHardwareModuleFromPosition(modulePosition);

        if(hwModule==null) {
            return false;
        }

        if(!(hwModule instanceof SpeedMonitorModule)) {
            return false;
        }

        // The cast expects every SpeedMonitorModule to carry AxisConfiguration data.
        AxisConfiguration axisConfig = (AxisConfiguration) hwModule.getConfigData();

        if (axisConfig.getAxisOneHysteresisValue() > 0 || axisConfig.getAxisTwoHysteresisValue() > 0) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Rebuilds the modules from stored streams. The base module is created only when the equipment
     * ID stream holds at least one delimited piece. Then RHS modules come from the hardware bytes,
     * and equipment IDs are assigned last because they need the modules to exist.
     */
    protected void populateHardwareData(byte[] hardwareConfigByteStream, byte[] moduleEquipIdByteStream, byte[] moduleDescriptionStream) {
        clearAllByteStreams();

        boolean hasBaseUnitEquipmentId = false;
        // The count uses the table manager's text converter, so the delimiter and character width
        // follow that converter.
        int amountOfEquipmentIds = getTableManager().getTextConverter().getAmountOfDataPiecesSeparatedByDelimiter(moduleEquipIdByteStream, moduleEquipIdByteStream.length);
        if (amountOfEquipmentIds > 0) {
            hasBaseUnitEquipmentId = true;
        }

        populateHardwareByteStream(hardwareConfigByteStream, hasBaseUnitEquipmentId);
        populateHWModulesEquipId(moduleEquipIdByteStream);
    }

    
    /**
     * Adds the base module if requested and one right-hand-side module for every hardware byte after the first one.
     * 
     * @param moduleHardwareBytes
     * @param baseModEquipId
     */
    void populateHardwareByteStream(byte[] moduleHardwareBytes, boolean baseModEquipId) {

        HardwareModuleFactory moduleFactory = new HardwareModuleFactory();

        if (baseModEquipId) {
            // The base module is created from hardware ID 0 with the table's base version, at the
            // base index in the BASE_MODULE category.
            HardwareModule2 newBaseModule = moduleFactory.getHardwareModuleFromIDAndVersion(this, (byte)0, getBaseModuleVersionAsInt(), new ModulePosition(getBaseModuleIndex(), ModuleCategory.BASE_MODULE));
            _listSupport.addHardwareModule(newBaseModule);
        }

        // Index 0 is skipped because it is the base module's slot in the stream layout of
        // getBytestream when no fieldbus slot is allowed. Each further byte becomes an RHS module
        // of version 1 at the next free RHS position, so the stream order gives the position
        // order.
        for (int i = 1; i < moduleHardwareBytes.length; i++) {
            HardwareModule2 rhsHardwareModule = moduleFactory.getHardwareModuleFromIDAndVersion(this, moduleHardwareBytes[i], 1, this.getNextPositionForModule(ModuleCategory.RIGHT_HAND_SIDE));
            _listSupport.addHardwareModule(rhsHardwareModule);
        }
    }

    
    /**
     * Assigns the delimiter separated equipment ids to the modules of the old hardware module array,
     * skipping slots without a module when the base module index is 1.
     * 
     * @param equipIDsData
     */
    protected void populateHWModulesEquipId(byte[] equipIDsData) {
        int numBytesPerChar = getTableManager().getTextConverter().getNumBytesPerChar();
        // Buffer sized for 40 characters of the converter's width.
        byte tempEquipID[] = new byte[40 * numBytesPerChar];
        byte baseModuleIndex = getBaseModuleIndex();
        int offset = 0;
        int baseModuleExpOffset = 0;

        ExpandableModule baseModule = null;
        HardwareModule2[] oldHardwareModulesArray = getOldHardwareModulesArray();

        // Each round consumes one delimited equipment ID and assigns it to the module at
        // electricalIDToSet in the old-style array. With base index 0, as in this class, IDs go to
        // array indexes 0, 1, 2 and so on in stream order, for example ["Base", "K1", "K2"] to
        // indexes 0, 1 and 2.
        while (offset < equipIDsData.length) {
            int electricalIDToSet = baseModuleExpOffset;
            // With base index 1, the first ID goes to index 1 (the base), the second to index 0
            // when that slot holds a module and otherwise to index 2. Later IDs skip empty slots.
            if (baseModuleIndex == 1) {
                if (baseModuleExpOffset == 0) {
                    electricalIDToSet = 1;
                    baseModule = getBaseModule();
                } else if (baseModuleExpOffset == 1) {
                    if (oldHardwareModulesArray.length == 0 || oldHardwareModulesArray[0] == null) {
                        electricalIDToSet = 2;
                        baseModuleExpOffset = 2;
                    } else {
                        electricalIDToSet = 0;
                    }
                }

                // Empty slots are skipped by moving both counters forward until a module is found
                // or the array ends.
                if (electricalIDToSet >= 2) { // skip slots without a module
                    for (int index = electricalIDToSet; index < oldHardwareModulesArray.length; index++) {
                        if (oldHardwareModulesArray[index] == null) {
                            electricalIDToSet++;
                            baseModuleExpOffset++;
                        } else {
                            index = oldHardwareModulesArray.length;
                        }
                    }
                }
            }

            // Copies the next delimited piece into tempEquipID and returns the offset after its
            // delimiter.
            int nextOffset = getTableManager().getTextConverter().assignByteStreamWithDelimiterCheck(tempEquipID, equipIDsData, offset);

            // IDs with no module at their index, or with an index outside the array, are consumed
            // but dropped.
            HardwareModule2 module = (electricalIDToSet >= 0 && electricalIDToSet < oldHardwareModulesArray.length)
                    ? oldHardwareModulesArray[electricalIDToSet] : null;
            if (module != null) {
                // The length is the distance to the next offset minus one character width, the
                // delimiter. For example, offset 0, next offset 6 and 1 byte per character give 5
                // bytes of text.
                String equipment = getTableManager().getTextConverter().convertBytesToString(tempEquipID, nextOffset - offset - numBytesPerChar);
                module.setEquipmentId(equipment, false);
            }

            offset = nextOffset;
            // The counter moves by one per ID in addition to any skips made above.
            baseModuleExpOffset++;

        }
    }

    
    /**
     * Reads entries of two address bytes followed by delimiter terminated text and assigns the text to the addressed IO.
     * Entries whose module cannot be determined are kept in the byte stream buffer.
     * 
     * @param ioUserTextData
     */
    @Override
    public void populateIOUserTextByteStream(byte[] ioUserTextData) {
        int iterator2 = 0;
        // An empty stream leaves every module untouched.
        if (ioUserTextData.length > 0) {
            ByteStreamCodec tc = getTableManager().getTextConverter();
            byte[] delimiter = tc.getDelimiter();
            
            
            // Each entry is two address bytes followed by text and a delimiter; the loop needs at
            // least two bytes left to read an address.
            while (iterator2 + 1 < ioUserTextData.length) {
                byte slotByte = ioUserTextData[iterator2];
                byte add;
                // Slot bytes in the LHS range are kept as the address. That range starts at the
                // RHS addressing slot count (16 in this class) and spans the table manager's LHS
                // maximum; if that maximum were 6, bytes 16 to 21 would be kept. Every other slot
                // byte is replaced by -16.
                if (slotByte >= getNumRHSPhysicalHardwareAdressingSlots() && slotByte < (getNumRHSPhysicalHardwareAdressingSlots() + getTableManager().getMaxNumberOfLHSModulesAllowed())) {
                    add = slotByte;
                } else {
                    add = -16;
                }
                byte ioByte = ioUserTextData[iterator2 + 1];
                iterator2 += 2;
                if (ioByte < 0) {
                    ioByte += 256;
                }
                
                // The table manager turns the two bytes into an IO name, and the owning module and
                // IO part are taken from that name.
                String ioNameTemp = getTableManager().byteToIO(add, ioByte);
                HardwareModuleInfo moduleToUse = getModuleFromIOString(ioNameTemp);
                String ioPart = getIOPartFromIOName(ioNameTemp);
                // HardwareIoChecker decides whether this IO's text slot is treated as phantom;
                // phantom entries are kept as raw bytes rather than set as equipment IDs.
                boolean isPhantom = HardwareIoChecker.isUserTextFree(moduleToUse, ioNameTemp);
                
                // The rest of the stream is copied so the splitter sees only the text that follows
                // the address.
                byte[] remaining = Arrays.copyOfRange(ioUserTextData, iterator2, ioUserTextData.length);

                Iterator<byte[]> iterator = ByteDelimiter.of(delimiter).split(remaining, 1).iterator();
                if (iterator.hasNext()) {
                    byte[] next = iterator.next();
                    // The read position moves past the text and its delimiter, so the next round
                    // starts at the next address pair.
                    iterator2 = iterator2 + next.length+delimiter.length;
                    
                    String modAddr = String.format("equipID[0x%02x, 0x%02x]", slotByte, ioByte);
                
                    if (moduleToUse != null) {
                        // Phantom entries are stored on the module as raw bytes: slot, IO byte,
                        // text and delimiter.
                        if(isPhantom) {
                            logger.warn("Storing phantom IOUserText in module " + ioNameTemp + " for " + modAddr);
                            ByteBuffer bb = ByteBuffer.allocate(2 + next.length + delimiter.length);
                            bb.put(slotByte);
                            bb.put(ioByte);
                            bb.put(next);
                            bb.put(delimiter);
                            moduleToUse.writeBug2569Data(bb.array());
                        } else {
                         // The text is converted with the table's text converter and stored as the
                         // IO equipment ID under the IO part of the name.
                         moduleToUse.setIOEquipmentId(ioPart, tc.convertBytesToString(next, next.length));
                        }
                    } else {
                        // Entries whose module cannot be found are kept unchanged in
                        // byteStreamBuffer; getIOUserTextByteStream writes them back, and
                        // clearBug2569ByteStream discards them.
                        logger.warn("Failing to set IO "+modAddr+" as module cannot be determined to -->" + tc.convertBytesToString(next, next.length));
                        // module cannot be determined, keep the raw entry
                        byteStreamBuffer.write(slotByte);
                        byteStreamBuffer.write(ioByte);
                        byteStreamBuffer.write(next, 0, next.length);
                        byteStreamBuffer.write(delimiter, 0, delimiter.length);
                    }


                }
            }
        }
    }
    
    /**
     * Always 0 in this class; it decides which branch getHardwareByteStreamForDownload and
     * populateHWModulesEquipId take and where getAllIOsAsBytes starts.
     */
    @Override
    public byte getBaseModuleIndex() {
        return 0;
    }

    @Override
    public boolean isFieldbusSupported() {
        return false;
    }

    /**
     * Collects every module whose hardware byte equals the given ID, in registry order.
     */
    @Override
    public List<HardwareModule2> getHWModuleListForHardwareType(byte deviceID) {
        List<HardwareModule2> modulesList = Lists.newArrayList();
        List<HardwareModule2> completeModulesList = getCompleteModulesList();
        for (HardwareModule2 module : completeModulesList) {
            if (module.getHardwareByte() == deviceID) {
                modulesList.add(module);
            }
        }
        return modulesList;
    }

    /**
     * Null in this class.
     */
    @Override
    public ModuleConfigurationStore getConfigDataForModuleAtPos(ModulePosition modPos) {
        return null;
    }

    @Override
    public boolean setModulesWithStatusByteStream(byte[] statusData) {
        return true;
    }

    @Override
    public byte[] getBaseModuleDiagnosticIDsByteStream() {
        return ByteStreamUtils.EMPTY_BYTES;
    }

    /**
     * Checks the current modules against the hardware rules of the base module for this table version and
     * returns one error state for every violated rule.
     * 
     * @return
     */
    @Override
    public List<ModuleErrorState> willUpgradeOrDowngradeViolateHardwareRules(int targetVersion) {
        // Checks the current modules against the limits of the base module for this table version
        // and returns one ModuleErrorState per violated rule, in the order unsupported modules,
        // expansion count, safe output count, speed monitor count and type count. An empty list
        // means no rule is violated.
        boolean unsupportedModuleFound = false;
        boolean exceededSpecificModuleTypeLimit = false;
        int numberOfModulesOfSpecificType = 0;
        HardwareModule2 currentModule = null;
        boolean duplicateEntry = false;
        int totalNumOfModulesUsed = 0;
        int numberOfOutputModules = 0;
        int numOfSpeedMonModules = 0;

        List<ModuleErrorState> errorList = new ArrayList<>();

        // Limits come from the base module the table manager supplies for this table version.
        ExpandableModule baseModule = getTableManager().getBaseModuleForThisTableVersion();
        ModuleCount[] maxModuleExpansionList = baseModule.getModuleExpansionList();
        ModuleCount[] outputExpansionList = getBaseModule().getSafeOutputExpList();
        List<HardwareModule2> completeModulesList = getCompleteModulesList();

        // modules which are not supported by the base module
        ModuleErrorState moduleState = new ModuleErrorState();
        List<ModuleLimitInfo> moduleLimitInfoList = new ArrayList<>();
        // A module other than the base is supported only if some expansion list entry has the same
        // hardware byte, version and unique type.
        for (HardwareModule2 nextConfigModule : completeModulesList) {
            if (!(nextConfigModule instanceof ExpandableModule)) {
                boolean currentListEntryValid = false;
                for (ModuleCount moduleCount : maxModuleExpansionList) {
                    HardwareModule2 supportedModule = (HardwareModule2) moduleCount.getHardwareModule();
                    if (supportedModule.getHardwareByte() == nextConfigModule.getHardwareByte() &&
                        supportedModule.getVersion() == nextConfigModule.getVersion() &&
                        supportedModule.getUniqueType() == nextConfigModule.getUniqueType()) {
                        currentListEntryValid = true;
                    }
                }
                if (!currentListEntryValid) {
                    ModuleLimitInfo moduleLimitInfo = new ModuleLimitInfo();
                    moduleLimitInfo.setHardwareModule(nextConfigModule);
                    moduleLimitInfo.setNumOverLimit(0);
                    moduleLimitInfoList.add(moduleLimitInfo);
                    unsupportedModuleFound = true;
                }
            }
            // Link modules, expansion placeholders and the base module do not count toward the
            // expansion total.
            if (!(nextConfigModule instanceof LinkModule) && !(nextConfigModule instanceof ExpansionPlaceholderModule) &&
                !(nextConfigModule instanceof ExpandableModule)) {
                totalNumOfModulesUsed++;
            }
            if (nextConfigModule instanceof SpeedMonitorModule) {
                numOfSpeedMonModules++;
            }
            // A module is counted once for each entry of the safe output expansion list it matches
            // in hardware byte, version and unique type.
            for (ModuleCount safeOutputModuleCount : outputExpansionList) {
                currentModule = (HardwareModule2) safeOutputModuleCount.getHardwareModule();
                if (nextConfigModule.getHardwareByte() == currentModule.getHardwareByte() &&
                    nextConfigModule.getVersion() == currentModule.getVersion() &&
                    nextConfigModule.getUniqueType() == currentModule.getUniqueType()) {
                    numberOfOutputModules++;
                }
            }
        }
        if (unsupportedModuleFound) {
            moduleState.setErrorCondition(1); // unsupported modules
            moduleState.setErrorModules(moduleLimitInfoList);
            errorList.add(moduleState);
        }

        // number of expansion modules
        List<ModuleLimitInfo> expansionLimitInfoList = new ArrayList<>();
        ModuleErrorState expansionState = new ModuleErrorState();
        int numberTargetExpansion = baseModule.getMaxNumOfRHSExpansionsAllowed() + baseModule.getMaxNumOfLHSExpansionsAllowed();
        // Example: with 8 RHS and 6 LHS expansions allowed the limit is 14, so 16 counted modules
        // give an entry with 2 over the limit.
        if (numberTargetExpansion < totalNumOfModulesUsed) {
            int numOfModulesAboveLimit = totalNumOfModulesUsed - numberTargetExpansion;
            ModuleLimitInfo moduleLimitInfo = new ModuleLimitInfo();
            moduleLimitInfo.setNumOverLimit(numOfModulesAboveLimit);
            expansionLimitInfoList.add(moduleLimitInfo);
            expansionState.setErrorCondition(2); // expansion limit exceeded
            expansionState.setErrorModules(expansionLimitInfoList);
            errorList.add(expansionState);
        }

        // number of safe output modules
        List<ModuleLimitInfo> outputLimitInfoList = new ArrayList<>();
        ModuleErrorState outputState = new ModuleErrorState();
        // The over-limit count is the difference between the counted modules and the allowed
        // number.
        int maxNumOfSafeOutputsAllowed = baseModule.getMaxNumOfSafeOutputsAllowed();
        if (maxNumOfSafeOutputsAllowed < numberOfOutputModules) {
            int numOfModulesAboveLimit = numberOfOutputModules - maxNumOfSafeOutputsAllowed;
            ModuleLimitInfo moduleLimitInfo = new ModuleLimitInfo();
            moduleLimitInfo.setNumOverLimit(numOfModulesAboveLimit);
            outputLimitInfoList.add(moduleLimitInfo);
            outputState.setErrorCondition(3); // safe output limit exceeded
            outputState.setErrorModules(outputLimitInfoList);
            errorList.add(outputState);
        }

        // number of speed monitor modules
        List<ModuleLimitInfo> speedMonLimitInfoList = new ArrayList<>();
        ModuleErrorState speedMonState = new ModuleErrorState();
        // Same rule for speed monitor modules against the base module's speed monitor maximum.
        int maxNumOfSpeedMonitorsAllowed = baseModule.getMaxNumOfSpeedMonitorsAllowed();
        if (maxNumOfSpeedMonitorsAllowed < numOfSpeedMonModules) {
            int numOfModulesAboveLimit = numOfSpeedMonModules - maxNumOfSpeedMonitorsAllowed;
            ModuleLimitInfo moduleLimitInfo = new ModuleLimitInfo();
            moduleLimitInfo.setNumOverLimit(numOfModulesAboveLimit);
            speedMonLimitInfoList.add(moduleLimitInfo);
            speedMonState.setErrorCondition(4); // speed monitor limit exceeded
            speedMonState.setErrorModules(speedMonLimitInfoList);
            errorList.add(speedMonState);
        }

        // number of modules of a specific type
        List<ModuleLimitInfo> moduleTypeLimitInfoList = new ArrayList<>();
        ModuleErrorState moduleTypeState = new ModuleErrorState();
        for (HardwareModule2 nextConfigModule : completeModulesList) {
            if (!(nextConfigModule instanceof ExpandableModule)) {
                for (HardwareModule2 otherModule : completeModulesList) {
                    if (currentModule.getHardwareByte() == otherModule.getHardwareByte() &&
                        currentModule.getVersion() == otherModule.getVersion() &&
                        currentModule.getUniqueType() == otherModule.getUniqueType()) {
                        numberOfModulesOfSpecificType++;
                    }
                }
            }
            for (ModuleCount moduleCount : maxModuleExpansionList) {
                if (moduleCount.getHardwareModule().equals(currentModule)) {
                    for (ModuleLimitInfo reportedInfo : moduleTypeLimitInfoList) {
                        if (reportedInfo.getHardwareModule().getHardwareByte() == currentModule.getHardwareByte() &&
                            reportedInfo.getHardwareModule().getVersion() == currentModule.getVersion() &&
                            reportedInfo.getHardwareModule().getUniqueType() == currentModule.getUniqueType()) {
                            duplicateEntry = true;
                        }
                    }
                    if (!duplicateEntry) {
                        int maxNumOfModuleType = moduleCount.getMaxNumOfModuleType();
                        if (maxNumOfModuleType < numberOfModulesOfSpecificType) {
                            int numOfModulesAboveLimitOfSpecType = numberOfModulesOfSpecificType - maxNumOfModuleType;
                            ModuleLimitInfo moduleLimitInfo = new ModuleLimitInfo();
                            moduleLimitInfo.setHardwareModule(currentModule);
                            moduleLimitInfo.setNumOverLimit(numOfModulesAboveLimitOfSpecType);
                            moduleTypeLimitInfoList.add(moduleLimitInfo);
                            exceededSpecificModuleTypeLimit = true;
                        }
                    }
                    numberOfModulesOfSpecificType = 0;
                    duplicateEntry = false;
                    break;
                }
            }
        }
        if (exceededSpecificModuleTypeLimit) {
            moduleTypeState.setErrorCondition(5); // module type limit exceeded
            moduleTypeState.setErrorModules(moduleTypeLimitInfoList);
            errorList.add(moduleTypeState);
        }

        return errorList;

    }

    /**
     * Returns 0 when the module in hardwareModuleData may be added and 1 at the first violated
     * rule. The checks are, in order: allowed in the expansion list at all, fieldbus versus
     * virtual fieldbus conflict, count of the same type, RHS or LHS capacity, safe output
     * capacity, speed monitor capacity and the high-current combination check.
     */
    @Override
    public int willAdditionViolateHardwareRules(HardwareModuleData hardwareModuleData) {
        int errorCode = 0;

        int sameTypeTotal = 0;
        int matchingExpansionCount = 0;
        int countSpeedMonitors = 0;
        int countOutputModules = 0;
        int safeOutputMatches = 0;
        int speedMonitorCount = 0;
        int lhsModuleCount = 0;
        int rhsModuleCount = 0;

        ExpandableModule baseModule = getBaseModule();
        ModuleCount[] addableButNotRequriedExpansionList = baseModule.getModuleExpansionList();

        HardwareModule2 candidate = (HardwareModule2) hardwareModuleData.getModule();
        // 0 means the module type is not in the expansion list, which sends control to the error
        // branch below.
        int numTimesWeCanAddThisModule = checkIfExpansionModuleCanBeAdded(candidate, addableButNotRequriedExpansionList);

        ModuleCount[] addableSafeOutputExpansionList = baseModule.getSafeOutputExpList();
        if (numTimesWeCanAddThisModule != 0) {

            List<HardwareModule2> modules = getCompleteModulesList();

            // One pass counts modules of the candidate's type, speed monitors, safe output list
            // matches, and LHS and RHS modules.
            for (HardwareModule2 module : modules) {
                if (areModulesEqual(module, candidate)) {
                    sameTypeTotal++;
                }

                if (module instanceof SpeedMonitorModule) {
                    speedMonitorCount++;
                }

                for (ModuleCount mc : addableSafeOutputExpansionList) {

                    HardwareModule2 hmCompare = (HardwareModule2) mc.getHardwareModule();
                    if (areModulesEqual(module, hmCompare)) {
                        safeOutputMatches++;
                    }
                }

                if (module instanceof LeftHandSideModule) {
                    lhsModuleCount++;
                }

                if (module instanceof RightHandSideModule) {
                    rhsModuleCount++;
                }
            }

            // Without FB_WITH_VIO_MODULES support, a real fieldbus module and a virtual fieldbus
            // module cannot be combined; adding one kind while the first fieldbus slot holds the
            // other fails.
            if (!getFieldbusCommsModules().isEmpty() && !(getTableManager().isFeatureSupported(FeatureId.FB_WITH_VIO_MODULES))) {

                HardwareModule2 fbHardwareModule = getFieldbusCommsModules().get(0);
                if ((hardwareModuleData.isFieldBusModule()
                        && fbHardwareModule instanceof VirtualFieldbusModule)
                        || hardwareModuleData.isVirtualFieldBus()
                        && fbHardwareModule instanceof FieldbusCommsModule) {

                    System.out.println("errorCode HERE1 1");
                    errorCode = 1;
                    return errorCode;
                } 
            }

            // The limit is reached when the modules already present equal the allowed count; for
            // example, with 2 allowed and 2 present the third is refused.
            if (sameTypeTotal == numTimesWeCanAddThisModule) {
                errorCode = 1;
                return errorCode;
            }

            // Adding a module to the RHS?
            if (hardwareModuleData.getModulePositionWrapper().getPositionCategory() == ModuleCategory.RIGHT_HAND_SIDE) {
                // Example: with 8 RHS expansions allowed and 8 RHS modules present, 8 + 1 > 8
                // refuses the addition.
                if (rhsModuleCount + 1 > baseModule.getMaxNumOfRHSExpansionsAllowed()) {
                    logger.error("RETURNING ERRORCODE - too many RHS modules");
                    errorCode = 1;
                    return errorCode;
                }
            }

            // Adding a module to the LHS?
            if (hardwareModuleData.getModulePositionWrapper().getPositionCategory() == ModuleCategory.LEFT_HAND_SIDE) {
                if (lhsModuleCount + 1 > baseModule.getMaxNumOfLHSExpansionsAllowed()) {
                    logger.error("RETURNING ERRORCODE - too many LHS modules");
                    errorCode = 1;
                    return errorCode;
                }
            }

            // The safe output limit applies only when the candidate itself matches an entry of the
            // safe output expansion list.
            int maxNumOfSafeOutputsAlowed = baseModule.getMaxNumOfSafeOutputsAllowed();
            for (ModuleCount mc : addableSafeOutputExpansionList) {

                HardwareModule2 hmCompare = (HardwareModule2) mc.getHardwareModule();
                if (areModulesEqual(candidate, hmCompare)) {
                    if (safeOutputMatches + 1 > maxNumOfSafeOutputsAlowed) {
                        logger.error("44 - failed Here ");
                        errorCode = 1;
                        return errorCode;
                    } 
                }

            }

            int numSpeedMonitorsAlowed = baseModule.getMaxNumOfSpeedMonitorsAllowed();
            // Only a candidate flagged as a speed monitor module is checked against the speed
            // monitor maximum.
            if (hardwareModuleData.isSpeedMonitorModule() && (speedMonitorCount + 1) > numSpeedMonitorsAlowed) {
                logger.error("55 - failed here");
                errorCode = 1;
                return errorCode;
            } 

            // if this is a EF2MM Speed Monitor module or a EF 4DI4DO should I be able to add this?
            if ((hardwareModuleData.isMBXMotionMonitorAxis2Module()
                    || hardwareModuleData.isMBXRelayOutputModule()) && !validateHighCurrentModuleCombinations()) {
                // validateHighCurrentModuleCombinations returns true in this class, so this
                // refusal only happens when it is overridden.
                logger.error("Exceeded combined number of EF2MM and EF 4DI4DO modules.");
                return 1;
            }

        } else {
            logger.error("can ExpansionModuleCanBeAdded : NO!");
            errorCode = 1;
            return errorCode;
        }

        return errorCode;
    }

    /**
     * Accepts every combination in this class.
     */
    @Override
    public boolean validateHighCurrentModuleCombinations() {
        // By default every combination is accepted.
        return true;
    }

    /**
     * Modules are equal for these checks when hardware byte, version and unique type match; object
     * identity is not compared.
     */
    private boolean areModulesEqual(HardwareModule2 module, HardwareModule2 hmCompare) {
        if ((module.getHardwareByte() == hmCompare.getHardwareByte())
                && (module.getVersion() == hmCompare.getVersion())
                && (module.getUniqueType() == hmCompare.getUniqueType())) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Returns the maximum count allowed for the module's type from the first matching list entry,
     * or 0 when no entry matches.
     */
    public int checkIfExpansionModuleCanBeAdded(HardwareModule2 hardwareModuleToAdd, ModuleCount[] els) {

        boolean moduleMatched = false;
        int maxNumOfModuleType = 0;

        // With a digital fieldbus module present, hardware byte 0x40 is allowed once regardless of
        // the list.
        if (ModuleFilters.anyMatch3(getFieldbusCommsModules(), ModuleFilters.isDigitalModule)) {
            if (hardwareModuleToAdd.getHardwareByte() == 0x40) {
                return 1;
            }
        }

        for (int i = 0; i < els.length && (moduleMatched == false); i++) {

            HardwareModule2 hmCompare = (HardwareModule2) els[i].getHardwareModule();
            if ((hmCompare.getHardwareByte() == hardwareModuleToAdd.getHardwareByte())
                    && (hmCompare.getVersion() == hardwareModuleToAdd.getVersion())
                    && (hmCompare.getUniqueType() == hardwareModuleToAdd.getUniqueType())) {

                maxNumOfModuleType = els[i].getMaxNumOfModuleType();
                moduleMatched = true;
            }
        }

        return maxNumOfModuleType;
    }

    /**
     * Each SpeedMonitorModule on the RHS adds 2 blocks, except SpeedMonitorModuleNoUpgrade
     * instances, which add 1; one of each gives 3.
     */
    @Override
    public int getMaxSpeedMonitorBlocks() {
        int total = 0;
        for (HardwareModule2 module : _listSupport.getRightHandSideModules()) {
            if (module instanceof SpeedMonitorModule) {
                if (module instanceof SpeedMonitorModuleNoUpgrade) {
                    total += 1;
                } else {
                    total += 2;
                }
            }
        }
        return total;
    }

    /**
     * Counts DiagnosticModule instances among the fieldbus/comms modules.
     */
    @Override
    public int getNumDiagnosticModules() {
        int result = 0;
        for (HardwareModule2 hm : _listSupport.getFieldbusCommsModules()) {
            if (hm instanceof DiagnosticModule) {
                result++;
            }
        }
        return result;
    }

    @Override
    public int getNumRHSModules() {
        return _listSupport.getRightHandSideModules().size();
    }

    /**
     * getNumLHSModules returns 0 in this class, so this equals the RHS count.
     */
    @Override
    public int getNumExpansionModules() {
        return this.getNumRHSModules() + this.getNumLHSModules();
    }

    /**
     * AuxiliaryOutputModule instances are left out even though they are OutputExpansionModule
     * instances.
     */
    @Override
    public int getNumOutputExpansionModules() {
        int result = 0;
        for (HardwareModule2 hm : this.getRightHandSideModules()) {
            if (hm instanceof OutputExpansionModule && !(hm instanceof AuxiliaryOutputModule)) {
                result += 1;
            }
        }
        return result;
    }

    @Override
    public int getNumInputExpansionModules() {
        int result = 0;
        for (HardwareModule2 hm : this.getRightHandSideModules()) {
            if (hm instanceof InputExpansionModule) {
                result += 1;
            }
        }
        return result;
    }

    @Override
    public int getNumSpeedMonitorModules() {
        int total = 0;
        for (HardwareModule2 module : _listSupport.getRightHandSideModules()) {
            if (module instanceof SpeedMonitorModule) {
                total += 1;
            }
        }
        return total;
    }

    @Override
    public byte[] getDiagnosticModuleConfigurationDataByteStreamForUpgrade() {
        return null;
    }

    @Override
    public byte[] getDiagnosticModuleConfigurationDataByteStreamForDowngrade() {
        return null;
    }

    @Override
    public void resetFieldbusFlagValue(byte position, byte counter, byte flagMask) {
    }

    /**
     * Every module's standard input list, passed through removeMutableIosFromList.
     */
    @Override
    public List<String> getStandardInputsFromHWList() {
        List<String> list = new ArrayList<>();

        for (HardwareModule2 module : getCompleteModulesList()) {
            list.addAll(module.getStandardInputList());
        }

        return removeMutableIosFromList(list);
    }

    /**
     * Only StandardInputMi2pModule instances on the RHS contribute, and the result is not filtered
     * for immutable IOs.
     */
    @Override
    public List<String> getAvailableStandardInputsFromHWList() {
        List<String> list = new ArrayList<>();

        for (HardwareModule2 module : _listSupport.getRightHandSideModules()) {

            if (module instanceof StandardInputMi2pModule) {
                StandardInputMi2pModule si2p = (StandardInputMi2pModule) module;
                list.addAll(si2p.getAvailableStandardInputs());
            }
        }

        return list;
    }

    @Override
    public List<String> getFieldbusInputsFromHWList() {
        return getFieldbusInputs();
    }

    /**
     * Only FieldbusModule or ExtendedFieldbusModule owners are asked; another owner or none gives
     * false.
     */
    @Override
    public boolean isFieldbusInput(byte hwByte, byte versionByte) {
        HardwareModuleInfo m = getModuleFromHighByte(hwByte, versionByte);
        if (m != null && (m instanceof FieldbusModule || m instanceof ExtendedFieldbusModule)) {
            return m.isInput(hwByte, versionByte);
        } else {
            return false;
        }
    }

    /**
     * The whole IO string must match the escaped fieldbus name, a dot, "i" or "I", digits, then
     * optionally a dot and any text. With the name "FB", "FB.i12" and "FB.I3.x" match while
     * "FB.o1" does not.
     */
    @Override
    public boolean isFieldbusInput(String ioString) {
        HardwareModuleInfo h = getModuleFromIOString(ioString);
        if (h == null) {
            return false;
        } else {
            String fbName = getFieldbusModuleName(h.getModulePositionWrapper().getPosition());
            // Built in the static sharedBuilder; the pattern is compiled from its text before any
            // other use clears it.
            Pattern pattern = Pattern
                    .compile(clearSharedBuilder().append(ByteStreamUtils.escapeRegex(fbName))
                            .append(ByteStreamUtils.escapeRegex(".")).append("[Ii]")
                            .append("([0-9]+)\\.?.*").toString());
            Matcher matcher = pattern.matcher(ioString);
            return matcher.matches();
        }
    }

    /**
     * True when the RLO pattern finds a match whose second group, trimmed, equals
     * CopyModuleBlockModel.RLO_STANDARD; find allows the match anywhere in the string.
     */
    @Override
    public boolean isRLOStandard(String rloString) {
        Matcher matcher = CopyModuleBlockModel.RLO_PATTERN.matcher(rloString);
        if (matcher.find()) {
            String name = matcher.group(2);
            if (name != null && name.trim().equals(CopyModuleBlockModel.RLO_STANDARD))
                return true;
        }
        return false;
    }

    /**
     * An RLO standard string counts as a standard input; otherwise the module check decides.
     */
    @Override
    public boolean isStandardInput(String ioString, boolean isCopyModuleBlock) {
        if (isRLOStandard(ioString))
            return true;
        return isStandardInput(ioString);
    }

    /**
     * Only a StandardInputModule owner gives true; an IO without a module gives false.
     */
    @Override
    public boolean isStandardInput(String ioString) {
        HardwareModuleInfo hardwareModuleInfo = getModuleFromIOString(ioString);

        if (hardwareModuleInfo instanceof StandardInputModule) {
            return true;
        }

        return false;
    }

    /**
     * AuxiliaryOutputModule and StandardOutputModule owners count as standard outputs.
     */
    @Override
    public boolean isStandardOutput(String ioString) {
        HardwareModuleInfo hardwareModuleInfo = getModuleFromIOString(ioString);

        if (hardwareModuleInfo instanceof AuxiliaryOutputModule) {
            return true;
        }

        if (hardwareModuleInfo instanceof StandardOutputModule) {
            return true;
        }

        return false;
    }

    @Override
    public boolean isFieldbusOutput(String ioString) {
        HardwareModuleInfo h = getModuleFromIOString(ioString);
        if (h == null) {
            return false;
        } else {
            String fbName = getFieldbusModuleName(h.getModulePositionWrapper().getPosition());
            // Same pattern as isFieldbusInput with "o" or "O" after the dot.
            Pattern pattern = Pattern
                    .compile(clearSharedBuilder().append(ByteStreamUtils.escapeRegex(fbName))
                            .append(ByteStreamUtils.escapeRegex(".")).append("[Oo]")
                            .append("([0-9]+)\\.?.*").toString());
            Matcher matcher = pattern.matcher(ioString);
            return matcher.matches();
        }
    }

    @Override
    public void initialiseSpeedMonitorConfigurationDataForPositionAndAxis(HardwareModule2 module, byte axis) {
    }

    @Override
    public boolean processConfigData(TableBlock2 block, ModuleConfigurationStore moduleConfigurationStore) {
        return true;
    }

    @Override
    public boolean isLOOPIO(String text) {
        return false;
    }

    /**
     * Concatenates the level-3 configuration streams of RHS positions 0 to 7 in order. The count
     * of 8 is fixed and does not follow getMaxNumberOfRHSModulesAllowed. With the per-position
     * streams empty in this class, the shared empty array is returned.
     */
    @Override
    public byte[] getByteStreamForLevel3CRC() {
        int index = 0;
        int lengthOfByteStream = 0;
        byte[][] configurationDataBS = new byte[8][];
        configurationDataBS[index] = getRHSExpConfigurationDataBSWithLevel3ParametersOnly(
                (byte) (index));
        lengthOfByteStream += configurationDataBS[index].length;
        index++;
        configurationDataBS[index] = getRHSExpConfigurationDataBSWithLevel3ParametersOnly(
                (byte) (index));
        lengthOfByteStream += configurationDataBS[index].length;

        index++;
        configurationDataBS[index] = getRHSExpConfigurationDataBSWithLevel3ParametersOnly(
                (byte) (index));
        lengthOfByteStream += configurationDataBS[index].length;

        index++;
        configurationDataBS[index] = getRHSExpConfigurationDataBSWithLevel3ParametersOnly(
                (byte) (index));
        lengthOfByteStream += configurationDataBS[index].length;

        index++;
        configurationDataBS[index] = getRHSExpConfigurationDataBSWithLevel3ParametersOnly(
                (byte) (index));
        lengthOfByteStream += configurationDataBS[index].length;

        index++;
        configurationDataBS[index] = getRHSExpConfigurationDataBSWithLevel3ParametersOnly(
                (byte) (index));
        lengthOfByteStream += configurationDataBS[index].length;

        index++;
        configurationDataBS[index] = getRHSExpConfigurationDataBSWithLevel3ParametersOnly(
                (byte) (index));
        lengthOfByteStream += configurationDataBS[index].length;

        index++;
        configurationDataBS[index] = getRHSExpConfigurationDataBSWithLevel3ParametersOnly(
                (byte) (index));
        lengthOfByteStream += configurationDataBS[index].length;

        if (lengthOfByteStream == 0) {
            return ByteStreamUtils.EMPTY_BYTES;
        }

        // The parts are copied in position order into one array of their total length.
        byte[] result = new byte[lengthOfByteStream];
        int offset = 0;
        for (int i = 0; i < configurationDataBS.length; i++) {
            for (int k = 0; k < configurationDataBS[i].length; k++) {
                result[offset++] = configurationDataBS[i][k];
            }
        }
        return result;
    }

    /**
     * Empties the static sharedBuilder and returns it so a caller can chain appends.
     */
    static StringBuilder clearSharedBuilder() {
        return sharedBuilder.replace(0, sharedBuilder.length(), "");
    }

    /**
     * For the base module, the upper nibble of the second IO byte decides; for example, 0x32 masks
     * to 0x30 and gives true. Those are the values 48 to 51 that getAllIOsAsBytes writes for the
     * base. Other owners count only when they are semiconductor output module types.
     */
    @Override
    public boolean isSemiConductorOutput(String text) {
        HardwareModuleInfo h = getModuleFromIOString(text);

        if (h instanceof ExpandableModule) {
            int highByte = 0xF0 & getTableManager().ioToByte(text)[1];

            return highByte == 0x30;
        }

        return h instanceof SemiConductorOutputModule
                || h instanceof SemiConductorOutput8di4doModule;
    }

    /**
     * Same nibble rule for the base module with 0x40, matching the values 64 and 65 in
     * getAllIOsAsBytes; other owners count when they are RelayOutputModule instances.
     */
    @Override
    public boolean isRelayOutput(String text) {
        HardwareModuleInfo h = getModuleFromIOString(text);

        if (h instanceof ExpandableModule) {
            int highByte = 0xF0 & getTableManager().ioToByte(text)[1];

            return highByte == 0x40;
        }

        return h instanceof RelayOutputModule;
    }

    /**
     * Only BipolarOutputModule owners give true.
     */
    @Override
    public boolean isBipolarOutput(String text) {
        HardwareModuleInfo h = getModuleFromIOString(text);
        return h instanceof BipolarOutputModule;
    }

    /**
     * The speed monitor position and axis queries return -1 or false in this class.
     */
    @Override
    public byte getNextFreeSpeedMonitorHWPosition(byte def, byte axis) {
        return -1;
    }

    @Override
    public byte getNextFreeAxis(byte hwPosition, byte axis) {
        return -1;
    }

    @Override
    public boolean isAxisAndPositionAvailable(byte hwPosition, byte axis, byte expectedConfVersion) {
        return false;
    }

    @Override
    public boolean canPasteAnotherFieldbusOutput(int ioByte0) {
        return false;
    }

    @Override
    public boolean canPasteAnotherSECModuleOutput(int ioByte0) {
        return false;
    }

    @Override
    public String getSymbolicLocationDescriptionByPos(int i) {
        return "";
    }

    @Override
    public byte[] getLocationDescriptionByteStream() {
        return ByteStreamUtils.EMPTY_BYTES;
    }

    @Override
    public byte[] getLocationDescriptionsByteStreamForPeripheralModules() {
        return ByteStreamUtils.EMPTY_BYTES;
    }

    /**
     * Proximity use is answered by the same test as isIncAndProxSelectedForModuleAtPos.
     */
    @Override
    public boolean isProximityByteUsedForModuleAtPos(ModulePosition hardwareModulePosition) {
        return isIncAndProxSelectedForModuleAtPos(hardwareModulePosition);
    }

    /**
     * True as soon as any module's AxisConfiguration has a configuration data version at least
     * equal to the argument. The position range in the log message is computed but not used for
     * the search.
     */
    @Override
    public boolean isSpeedMonitorVersionSupported(byte versionForAxis0) {
        int maxPosition = getNumExpansionModules() + 2;

        logger.debug("isSpeedMonitorVersionSupported(" + versionForAxis0 + ") checking hardwareModules from position 2 to "
                + maxPosition);

        for (HardwareModule2 hardwareModule : getCompleteModulesList()) {

            Level3Configuration level3CD = hardwareModule.getConfigData();
            if (level3CD instanceof AxisConfiguration) {
                AxisConfiguration axisCD = (AxisConfiguration) level3CD;
                int configDataVersion = axisCD.getConfigurationDataVersion();

                if (configDataVersion >= versionForAxis0) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * True when either axis of the SpeedMonitorModule at the position has a switch-off time above
     * 0.
     */
    @Override
    public boolean isSwitchOffTimeSupportedForModuleAtPos(ModulePosition hardwareModulePosition) {
        HardwareModule2 hardwareModule = getHardwareModuleFromPosition(hardwareModulePosition);

        if (hardwareModule == null) {
            return false;
        }

        if (!(hardwareModule instanceof SpeedMonitorModule)) {
            return false;
        }

        AxisConfiguration axisCD = (AxisConfiguration) hardwareModule.getConfigData();
        return axisCD.getAxisOneSwitchOffTime() > 0 || axisCD.getAxisTwoSwitchOffTime() > 0;
    }

    /**
     * True when either axis reports sensor type value 2; no module or another type gives false.
     */
    @Override
    public boolean isIncAndProxSelectedForModuleAtPos(ModulePosition hardwareModulePosition) {
        HardwareModule2 hardwareModule = getHardwareModuleFromPosition(hardwareModulePosition);
        if (hardwareModule == null) {
            return false;
        }

        if (!(hardwareModule instanceof SpeedMonitorModule)) {
            return false;
        }

        AxisConfiguration axisCD = (AxisConfiguration) hardwareModule.getConfigData();

        return axisCD.getAxisOneSensorType() == 2 || axisCD.getAxisTwoSensorType() == 2;
    }

    /**
     * Collects the standstill frequency of both axes and all input frequencies, then returns true
     * if any value is not a multiple of 10. For example, 1234 gives true and 1230 does not.
     */
    @Override
    public boolean isFrequenciesLessThanOneForModuleAtPos(ModulePosition hardwareModulePosition) {
        HardwareModule2 hardwareModule = getHardwareModuleFromPosition(hardwareModulePosition);

        if (hardwareModule == null) {
            return false;
        }

        if (!(hardwareModule instanceof SpeedMonitorModule)) {
            return false;
        }

        AxisConfiguration axisCD = (AxisConfiguration) hardwareModule.getConfigData();

        List<Integer> integers = new ArrayList<Integer>();
        integers.add(axisCD.getAxisOneStandstillFrequency());
        integers.add(axisCD.getAxisTwoStandstillFrequency());

        int[] axisOneInputFrequencies = axisCD.getAxisOneInputFrequencies();
        int[] axisTwoInputFrequencies = axisCD.getAxisTwoInputFrequencies();

        for (int in : axisOneInputFrequencies) {
            integers.add(in);
        }

        for (int in : axisTwoInputFrequencies) {
            integers.add(in);
        }

        for (Integer i : integers) {

            // -1 marks a frequency that is not set
            if ((i % 10 != 0) && (i != -1)) {
                return true;
            }
        }

        return false;
    }

    /**
     * Looks for a speed monitor block at the same position number with shaft break monitoring
     * enabled; only the position number is compared, not the category.
     */
    @Override
    public boolean isBrokenShearPinSelectedSupportedForModuleAtPos(ModulePosition hardwareModulePosition) {
        HardwareModule2 hardwareModule = getHardwareModuleFromPosition(hardwareModulePosition);

        if (hardwareModule == null) {
            return false;
        }

        if (!(hardwareModule instanceof SpeedMonitorModule)) {
            return false;
        }

        List<SpeedMonitorBlock> speedMonitorBlockList = getTableManager().getSpeedMonitorBlocks();

        for (SpeedMonitorBlock s : speedMonitorBlockList) {
            if (s.getHWPositionWrappper().getPosition() == hardwareModulePosition.getPosition()) {
                if (s.isShaftBreakMonitoringEnabled()) {
                    return true;
                }
            }
        }

        return false;
    }

    @Override
    public boolean isDiagnosticsV2UsedForModuleAtPos(ModulePosition hardwareModulePosition) {
        // Unlike the check above, there is no module type check; any speed monitor block at the
        // position number with PVIS activated gives true.
        List<SpeedMonitorBlock> speedMonitorBlockList = getTableManager().getBlockManager().getSpeedMonitorBlocks();

        for (SpeedMonitorBlock s : speedMonitorBlockList) {
            if (s.getHWPositionWrappper().getPosition() == hardwareModulePosition.getPosition()) {
                if (s.isPVISActivated()) {
                    return true;
                }
            }
        }

        return false;
    }

    @Override
    public BaseModuleConfiguration getBaseModuleConfigurationDataManager() {
        return null;
    }

    @Override
    public int getNumLinkModules() {
        return 0;
    }

    @Override
    public int getNumInterfaceModules() {
        return 0;
    }

    @Override
    public boolean containsLinkModule() {
        return false;
    }

    @Override
    public boolean containsMiniLinkModule() {
        return false;
    }

    @Override
    public boolean containsMBXLinkModule() {
        return false;
    }

    @Override
    public boolean containsMiniIntegratedLinkModule() {
        return false;
    }

    @Override
    public int getNumLHSModules() {
        return 0;
    }

    @Override
    public boolean isLinkModuleInput(String sett) {
        return false;
    }

    @Override
    public boolean isLinkModuleOutput(String sett) {
        return false;
    }

    @Override
    public List<String> getAvailableLinkModulesForStatus(String val) {
        return ByteStreamUtils.stringList;
    }

    @Override
    public List<String> getAvailableSECModulesForStatus(String val) {
        return ByteStreamUtils.stringList;
    }

    @Override
    public List<String> getAvailableInterfaceModulesForStatus(String string) {
        return ByteStreamUtils.stringList;
    }

    @Override
    public byte[] getLHSHardwareByteStream() {
        return null;
    }

    /**
     * Interface module inputs come only from LHS modules, with the addressing flag passed through.
     */
    @Override
    public List<String> getAllInterfaceModuleInputsFromHardwareList(boolean useAbsoluteAddressing) {
        List<String> list = new ArrayList<>();

        for (HardwareModule2 module : _listSupport.getLeftHandSideModules()) {
            if (module instanceof InterfaceModule) {
                InterfaceModule mod = (InterfaceModule) module;
                list.addAll(mod.getAllInterfaceModuleInputs(useAbsoluteAddressing));
            }
        }

        return list;
    }

  /**
   * Every module reports its link module outputs and the result is filtered for immutable IOs;
   * getAllInterfaceModuleOutputsFromHardwareList below is not filtered.
   */
  @Override
  public List<String> getAllLinkModuleOutputsFromHardwareList() {
    List<String> allLinkModuleOutputs;
    List<String> outputsOfModule;

    allLinkModuleOutputs = new ArrayList<>();

    for (final HardwareModule2 aModule: getCompleteModulesList()) {
      outputsOfModule = aModule.getAllLinkModuleOutputs();
      allLinkModuleOutputs.addAll(outputsOfModule);
    }

    allLinkModuleOutputs = removeMutableIosFromList(allLinkModuleOutputs);

    return allLinkModuleOutputs;

  }

  /**
   * Outputs (flag false) of each InterfaceModule on the left-hand side, collected in list order
   * without filtering.
   */
  @Override
  public List<String> getAllInterfaceModuleOutputsFromHardwareList() {
    final List<String> interfaceModuleOutputList;
    final List<HardwareModule2> leftHandSideModules;
    final Class<? extends InterfaceModule> expectedType;

    leftHandSideModules = this._listSupport.getLeftHandSideModules();
    interfaceModuleOutputList = new ArrayList<>();
    expectedType = InterfaceModule.class;

    for (final HardwareModule2 aLeftHandSideModule: leftHandSideModules) {
      if (expectedType.isInstance(aLeftHandSideModule)) {
        interfaceModuleOutputList.addAll(aLeftHandSideModule.getOutputsForHardware(false));
      }
    }

    return interfaceModuleOutputList;
  }

  /**
   * Same pattern as getAllLinkModuleOutputsFromHardwareList, using each module's used link module
   * outputs.
   */
  @Override
  public List<String> getUsedLinkModuleOutputs() {
    List<String> allLinkModuleOutputs;
    List<String> outputsOfModule;

    allLinkModuleOutputs = new ArrayList<>();

    for (final HardwareModule2 aModule: getCompleteModulesList()) {
      outputsOfModule = aModule.getUsedLinkModuleOutputs();
      allLinkModuleOutputs.addAll(outputsOfModule);
    }
    allLinkModuleOutputs = removeMutableIosFromList(allLinkModuleOutputs);

    return allLinkModuleOutputs;
  }

  @Override
  public boolean isLinkModuleIO(final String aPossibleIOName) {
    return false;
  }

  @Override
  public boolean isLinkOrIntegratedLinkModuleName(final String possibleModuleName) {
    return false;
  }

  /**
   * Gathers the used interface module inputs that each LHS InterfaceModule reports, without
   * filtering.
   */
  @Override
  public List<String> getUsedInterfaceModuleInputs() {
    final List<String> usedInterfaceModuleSafetyInputs;
    Class<? extends InterfaceModule> expectedType;
    final List<HardwareModule2> leftHandSideModules;
    List<String> usedBlockFunctionModuleSafetyInterfaceModuleInputs;

    usedInterfaceModuleSafetyInputs = new ArrayList<>();
    leftHandSideModules = this._listSupport.getLeftHandSideModules();

    for (final HardwareModule2 aModule: leftHandSideModules) {
      expectedType = InterfaceModule.class;

      if (expectedType.isInstance(aModule)) {
        usedBlockFunctionModuleSafetyInterfaceModuleInputs = ((InterfaceModule) aModule).getUsedInterfaceModuleInputs();
        usedInterfaceModuleSafetyInputs.addAll(usedBlockFunctionModuleSafetyInterfaceModuleInputs);
      }
    }

    return usedInterfaceModuleSafetyInputs;
  }

  @Override
  public boolean isInterfaceModuleInput(final String aPossibleInputName) {
    return false;
  }

  @Override
  public boolean isInterfaceModuleOutput(final String aPossibleOutputName) {
    return false;
  }

  /**
   * True only when the first fieldbus/comms module is a VirtualFieldbusModule; later modules are
   * not checked.
   */
  @Override
  public boolean areFieldbusOrVirtualIOsAvailable() {
    if (!_listSupport.getFieldbusCommsModules().isEmpty()
        && _listSupport.getFieldbusCommsModules().get(0) instanceof VirtualFieldbusModule) {
      return true;
    }
    return false;
  }

  @Override
  public boolean isInterfaceModuleName(final String aPossibleModuleName) {
    return false;
  }

  @Override
  public boolean isInterfaceModuleIO(final String aPossibleIOName) {
    return false;
  }

  @Override
  public List<String> getAllAvailableOutputsForOutputSide() {
    final List<String> allAvailableOutputsForOutputSide;
    List<String> availableOutputsOfModule;

    allAvailableOutputsForOutputSide = new ArrayList<>();

    for (final HardwareModule2 aModule: getCompleteModulesList()) {
      availableOutputsOfModule = aModule.getAvailableOutputsForOutputSide();
      allAvailableOutputsForOutputSide.addAll(availableOutputsOfModule);
    }
    return allAvailableOutputsForOutputSide;
  }

  @Override
  public boolean isUsingLHSOrIntegratedLinkModule() {
    return false;
  }

  /**
   * The text before the last dot must be the equipment ID of an RHS module that is an
   * ExtendedModuleMarker.
   */
  @Override
  public boolean isOutputExpansionModule(final String outputName) {
    String equipmentIDName;
    Class<? extends ModuleMarker> expandedModuleType;

    expandedModuleType = ExtendedModuleMarker.class;
    equipmentIDName = outputName.substring(0, outputName.lastIndexOf('.'));

    for (final HardwareModule2 aModule: this._listSupport.getRightHandSideModules()) {
      if (expandedModuleType.isInstance(aModule) && equipmentIDName.equals(aModule.getEquipmentId())) {
        return true;
      }
    }

    return false;
  }

  @Override
  public boolean updateLocationDescriptionOnDowngrade() {
    return true;
  }

  @Override
  public boolean canPasteAnotherLinkModuleOutput(final int idBuffer) {
    return false;
  }

  @Override
  public boolean canPasteAnotherInterfaceModuleOutput(final int idBuffer) {
    return false;
  }

  @Override
  public boolean canDropAnotherOutputLinkModuleBlock() {
    return false;
  }

  @Override
  public boolean isLHSModuleName(final String aPossibleName) {
    return false;
  }

  @Override
  public boolean canDropAnotherOutputInterfaceModuleBlock() {
    return false;
  }

  @Override
  public boolean isLinkModuleAtPosition(final byte index) {
    return false;
  }

  @Override
  public List<String> getAvailableAnalogModulesForAnalogBlocks() {
    return Lists.newArrayList();
  }

  public List<ReusableInputProvider> getAnalogModules() {
    return Lists.newArrayList();
  }

  @Override
  public int getNumAnalogModules() {
    return getAnalogModules().size();
  }

  /**
   * Lists choices for an analog input block on the AnalogInputModule at the position: "id.i0",
   * "id.i1" and a combined text from the resource string. Without editing, unused inputs are
   * offered and the combined text only when both are unused. When editing, the edited input and
   * the combined text are added as well, and the list is sorted in natural order.
   */
  @Override
  public List<String> getAvailableAnalogInputsAtHWPos(final ModulePosition selectedHWPosition,
      final boolean editingAnalogInputBlock, final byte inputBeingEdited) {
    final List<String> analogInputsInAHardwareModuleAtPos;
    final HardwareModule2 aModule;
    final AnalogInputConfig analogInputConfig;
    String inputZeroId;
    String inputOneId;
    String bothInputs;

    analogInputsInAHardwareModuleAtPos = Lists.newArrayList();
    aModule = getModuleAtPosition(selectedHWPosition.getPosition(), selectedHWPosition.getPositionCategory());

    if (aModule != null && aModule instanceof AnalogInputModule) {
      analogInputConfig = (AnalogInputConfig) aModule.getConfigData();
      inputZeroId = aModule.getEquipmentId();
      inputZeroId += ".i0";
      inputOneId = aModule.getEquipmentId();
      inputOneId += ".i1";
      bothInputs = MessageFormat.format(
          MPNOZResourceManager.instance().getResourceString("ANALOG_INPUT_ZERO_AND_ONE"), inputZeroId, inputOneId);

      // If both inputs are used, nothing is offered unless an existing block is being edited.
      if (analogInputConfig.areBothInputsUsed()) {
        // if both inputs are used we do not offer any more inputs from the module
      } else {
        if (!analogInputConfig.isInputZeroUsed()) {
          analogInputsInAHardwareModuleAtPos.add(inputZeroId);
        }

        if (!analogInputConfig.isInputOneUsed()) {
          analogInputsInAHardwareModuleAtPos.add(inputOneId);
        }

        if (!analogInputConfig.isInputOneUsed() && !analogInputConfig.isInputZeroUsed()) {
          analogInputsInAHardwareModuleAtPos.add(bothInputs);
        }
      }

      // The input being edited is offered again even though its block uses it; value 2 stands for
      // the combined pair and adds both inputs and the combined text.
      if (editingAnalogInputBlock) {
        if (inputBeingEdited == 0) {
          analogInputsInAHardwareModuleAtPos.add(inputZeroId);

          if (!analogInputConfig.isInputOneUsed()) {
            analogInputsInAHardwareModuleAtPos.add(bothInputs);
          }
        } else if (inputBeingEdited == 1) {
          analogInputsInAHardwareModuleAtPos.add(inputOneId);

          if (!analogInputConfig.isInputZeroUsed()) {
            analogInputsInAHardwareModuleAtPos.add(bothInputs);
          }
        } else if (inputBeingEdited == 2) {
          if (!analogInputsInAHardwareModuleAtPos.contains((byte) 0)) {
            analogInputsInAHardwareModuleAtPos.add(inputZeroId);
          }
          analogInputsInAHardwareModuleAtPos.add(inputOneId);
          analogInputsInAHardwareModuleAtPos.add(bothInputs);
        }
      }
    }

    // NaturalOrderComparator orders the texts, so the order does not depend on the order they were
    // added.
    Collections.sort(analogInputsInAHardwareModuleAtPos, new NaturalOrderComparator());

    return analogInputsInAHardwareModuleAtPos;
  }

  @Override
  public boolean isDualPoleModuleName(final String aPossibleName) {
    return false;
  }

  @Override
  public int getOutputTypeForChildModule(final String aChildName) {
    return -1;
  }

  @Override
  public boolean areAnyDecentralisedOutputsUsedAsTestPulse() {
    return false;
  }

  @Override
  public String getParentNameForChildName(String childName) {
    return null;
  }

  @Override
  public List<String> getTestPulsesForAllInterfaceModules() {
    final List<String> interfaceModulesTestPulseList;
    final List<HardwareModule2> leftHandSideModules;
    Class<? extends InterfaceModule> expectedType;
    List<String> interfaceTestPulses;

    interfaceModulesTestPulseList = new ArrayList<>();
    leftHandSideModules = getLeftHandSideModules();

    for (final HardwareModule2 aModule: leftHandSideModules) {
      expectedType = InterfaceModule.class;

      if (aModule != null && expectedType.isInstance(aModule)) {
        interfaceTestPulses = ((InterfaceModule) aModule).getTestPulsesForAInterfaceModules();
        interfaceModulesTestPulseList.addAll(interfaceTestPulses);
      }
    }

    return interfaceModulesTestPulseList;
  }

  @Override
  public List<String> getUsedDecentralisedModuleInputs(final ModulePosition pos,
      final byte resetType) {
    return ByteStreamUtils.stringList;
  }

  /**
   * Same value as MAX_ASSIGNMENT_LIST_SIZE.
   */
  @Override
  public int getMaximumAssignmentListSize() {
    return 50000;
  }

  @Override
  public boolean containsUnlimitedAssignmentListSize() {
    return false;
  }

  /**
   * Only LHS AnalogInputModule instances are checked, by comparing their equipment ID with the
   * text before the last dot.
   */
  @Override
  public boolean isAnalogInput(final String aPossibleInputName) {
    Class<? extends AnalogInputModule> expectedType;
    final int indexOfPeriod;
    String moduleEquipmentID;

    indexOfPeriod = aPossibleInputName.lastIndexOf('.');

    if (indexOfPeriod == -1) {
      return false;
    }

    moduleEquipmentID = aPossibleInputName.substring(0, indexOfPeriod);

    for (final HardwareModule2 aModule: this._listSupport.getLeftHandSideModules()) {
      expectedType = AnalogInputModule.class;

      if (aModule != null && expectedType.isInstance(aModule) && moduleEquipmentID.equals(aModule.getEquipmentId())) {
        return true;
      }
    }

    return false;
  }

  /**
   * Splits at the last ".i", so "AI1.i2" looks for module "AI1"; only RHS AnalogInputEF4AIModule
   * instances count.
   */
  @Override
  public boolean isMBxAnalogInput(final String aPossibleInputName) {
    Class<? extends AnalogInputEF4AIModule> expectedType;
    int indexOfPeriod;
    String moduleEquipmentID;

    indexOfPeriod = aPossibleInputName.lastIndexOf(".i");

    if (indexOfPeriod == -1) {
      return false;
    }

    moduleEquipmentID = aPossibleInputName.substring(0, indexOfPeriod);

    for (final HardwareModule2 aModule: this._listSupport.getRightHandSideModules()) {
      expectedType = AnalogInputEF4AIModule.class;

      if (aModule != null && expectedType.isInstance(aModule) && moduleEquipmentID.equals(aModule.getEquipmentId())) {
        return true;
      }
    }

    return false;
  }

  @Override
  public boolean isAnalogInputAvailable(final byte evalOffset) {
    return false;
  }

  @Override
  public List<String> getNextAvailableAnalogInputs(final byte evalOffset) {
    return Lists.newArrayList();
  }

  /**
   * Compares the text before the last dot with getBaseModuleName, so without a base module it
   * compares with the base resource string.
   */
  @Override
  public boolean isBaseModuleIO(final String aPossibleIOName) {
    int indexOfPeriod;
    String moduleEquipmentID;
    String baseModuleName;

    indexOfPeriod = aPossibleIOName.lastIndexOf('.');

    if (indexOfPeriod == -1) {
      return false;
    }

    baseModuleName = getBaseModuleName();
    moduleEquipmentID = aPossibleIOName.substring(0, indexOfPeriod);

    return moduleEquipmentID.equals(baseModuleName);
  }

  /**
   * All inputs first, then all outputs, each in GUI order and filtered for immutable IOs.
   */
  @Override
  public List<String> getTotalIOsForCrossReferencing() {
    final List<String> totalIOsForCrossReferencing;

    totalIOsForCrossReferencing = new ArrayList<>();

    totalIOsForCrossReferencing.addAll(getAllInputsInProject());
    totalIOsForCrossReferencing.addAll(getAllOutputsInProject());

    return totalIOsForCrossReferencing;
  }

  /**
   * For every configured IO except RLO strings, registers non-empty short text as type "C" and
   * long text as type "D" in the translation table, with the zip path as first argument, and
   * stores the returned keys on the owning module. Each module then updates its own translation
   * map. Always returns true.
   */
  @Override
  public boolean populateTranslateMapWithIOUserTextData(final String loadingZipFilePath) {
    final LanguageDataManager aLanguageDataManager;
    final List<String> allConfiguredIOs;
    String shortIOUserText;
    String longIOUserText;
    String typeInitial;
    HardwareModuleInfo domModuleInfo;
    String ioName;

    aLanguageDataManager = LanguageDataManager.getInstance();
    allConfiguredIOs = getTotalIO(true);

    for (final String aConfiguredIO: allConfiguredIOs) {
      if (getTableManager().isRLOString(aConfiguredIO)) {
        // RLO strings are skipped.
      } else {
        ioName = getIOPartFromIOName(aConfiguredIO);
        domModuleInfo = getModuleFromIOString(aConfiguredIO);
        shortIOUserText = getShortIOUserTextForIO(aConfiguredIO);
        // Empty texts get no key.
        if (!shortIOUserText.isEmpty()) {
          typeInitial = "C";
          shortIOUserText = aLanguageDataManager
              .updateTranslationTable(loadingZipFilePath, shortIOUserText, "-1", typeInitial);

          domModuleInfo.setIOEquipmentIdTransKey(ioName, shortIOUserText);
        }

        longIOUserText = getLongIOUserTextForIO(aConfiguredIO);
        if (!longIOUserText.isEmpty()) {
          typeInitial = "D";
          longIOUserText = aLanguageDataManager
              .updateTranslationTable(loadingZipFilePath, longIOUserText, "-1", typeInitial);

          domModuleInfo.setIOLocDescTransKey(ioName, longIOUserText);
        }
      }
    }

    for (final HardwareModule2 aModule: getCompleteModulesList()) {
      aModule.updateTranslationMapOnOpen(loadingZipFilePath);
    }

    return true;
  }

  @Override
  public boolean isOutputDiverseRelay(final String aPossibleName) {
    return false;
  }

  @Override
  public boolean isUsingExtendedHardwareIOEquipmentIDFeature() {
    return false;
  }

  /**
   * Outside an immutable project the answer is true. Inside, it stops at the first immutable IO
   * the table does not use, and an empty map gives true.
   */
  @Override
  public boolean areAllImmutableIOsUsedInProject() {
    final ProjectSettings projectSettings;
    final Map<String, Byte> immutableIOsNotUsed;
    boolean allImmutableIOsUsedInProject;

    projectSettings = ProjectSettings.getInstance();
    if (projectSettings.isProjectImmutable()) {
      immutableIOsNotUsed = projectSettings.getImmutableIOsUsedInProject();
      allImmutableIOsUsedInProject = true;
      for (final String aImmuIo: immutableIOsNotUsed.keySet()) {
        allImmutableIOsUsedInProject = getTableManager().usesIO(aImmuIo);
        if (!allImmutableIOsUsedInProject) {
          break;
        }
      }
    } else {
      allImmutableIOsUsedInProject = true;
    }
    return allImmutableIOsUsedInProject;
  }

  /**
   * Returns a new map of the immutable IOs that this table does not use, with their stored byte
   * values; empty outside an immutable project.
   */
  @Override
  public Map<String, Byte> getAllImmutableIOsNotUsedInProject() {
    final ProjectSettings projectSettings;
    final Map<String, Byte> immutableIOsNotUsed;
    Map<String, Byte> immutableIOsMap;

    projectSettings = ProjectSettings.getInstance();
    immutableIOsNotUsed = new HashMap<>();

    if (projectSettings.isProjectImmutable()) {
      immutableIOsMap = projectSettings.getImmutableIOsUsedInProject();
      for (final String aImmuIo: immutableIOsMap.keySet()) {
        if (!getTableManager().usesIO(aImmuIo)) {
          immutableIOsNotUsed.put(aImmuIo, immutableIOsMap.get(aImmuIo));
        }
      }
    }
    return immutableIOsNotUsed;
  }

  /**
   * The project settings' IO and test pulse map is cleared before each module's IOs are added, so
   * the result reflects only the given modules.
   */
  @Override
  public boolean setImmutableIOsUsedInProject(final HardwareModule[] hwModules) {
    final ProjectLanguages languageTableManager;
    final ProjectSettings projectSettings;

    languageTableManager = getTableManager().getLanguageManager();
    projectSettings = ProjectSettings.getInstance();

    projectSettings.clearIOsAndTestPulseMap();

    for (final HardwareModule hwModule: hwModules) {
      projectSettings.setImmutableIOsUsedInProject(hwModule.getIos(), languageTableManager, this);
    }

    return true;
  }

  /**
   * In an immutable project, every IO that the project settings do not mark as immutable is
   * removed in place, so only immutable IOs stay; for example, ["A", "B"] with only A immutable
   * becomes ["A"]. Otherwise the list stays as it is. The same list object is returned either way.
   */
  @Override
  public List<String> removeMutableIosFromList(final List<String> allIOs) {
    final ProjectSettings projectSettings;
    List<String> mutableAndLinkIOs;

    projectSettings = ProjectSettings.getInstance();
    if (projectSettings.isProjectImmutable()) {
      mutableAndLinkIOs = new ArrayList<>();

      for (final String aAllIO: allIOs) {
        if (!projectSettings.isIOImmutable(aAllIO)) {
          mutableAndLinkIOs.add(aAllIO);
        }
      }
      allIOs.removeAll(mutableAndLinkIOs);
    }

    return allIOs;
  }

  /**
   * Applies assignment list entries. Connection point IOs update a label in the program named by
   * the entry. Other IOs get their user texts through the table manager, keeping the current long
   * text when the entry has none. Entries that are neither program connectors nor connection
   * points also set their hardware filter time when it is not -1.
   */
  @Override
  public boolean updateSymbolicDataAndLabelList(final List<IAssignment> symbolicDataAndLabelList) {
    String ioEquipmentID;
    String userText;
    String ioLDEntry;
    ProgramTableManager programTableManager;

    for (final IAssignment assignment: symbolicDataAndLabelList) {
      ioEquipmentID = assignment.getIO();
      userText = assignment.getUserText();
      ioLDEntry = assignment.getLocationDescription();

      if (ProjectManager.startsWithConnectionPointString(ioEquipmentID)) {
        programTableManager =
            getAppropriateTableManagerFromProgramName(assignment.getProgramName());
        programTableManager.updateLabelText(
            getTableManager().getConnectionPointFromConnectionPointString(ioEquipmentID),
            userText, ioLDEntry);
      } else {
        // A null location description means the existing long text is kept.
        if (ioLDEntry == null) {
          ioLDEntry = getTableManager().getLongIOUserTextForIO(ioEquipmentID);
        }

        getTableManager().addIOUserText(ioEquipmentID, userText, ioLDEntry);

        if (!assignment.isProgramConnector() && !assignment.isConnectionPoint()) {
          if (assignment.getHardwareFilterTimeInt() != -1) {
            programTableManager =
                getAppropriateTableManagerFromProgramName(assignment.getProgramName());
            programTableManager
                .setHardwareFilterTime(ioEquipmentID, assignment.getHardwareFilterTimeInt());
          }
        }
      }
    }

    return true;
  }

  /**
   * Uses the device program with that name, or this table's manager when none matches.
   */
  private ProgramTableManager getAppropriateTableManagerFromProgramName(final String assignmentListElement) {
    final ProgramInterface programInterface;
    ProgramTableManager programTableManager;

    programInterface = getTableManager().getDeviceProgramManager()
        .getDeviceProgramFromProgramName(assignmentListElement);

    if (programInterface != null) {
      programTableManager = programInterface.getTableManager();
    } else {
      programTableManager = getTableManager();
    }
    return programTableManager;
  }

  /**
   * Collects both standstill frequencies, and the input frequencies of each axis that no
   * stand-still-only block at this module uses. Returns true if any value divided by 10 exceeds
   * 200000; for example, 2000010 gives 200001 and true, while 2000000 gives exactly 200000 and
   * false.
   */
  @Override
  public boolean isSpeedMonitorMaxFrequencyGreaterThan200KHZ(final ModulePosition pos) {
    final HardwareModule2 aModule;

    aModule = getHardwareModuleFromPosition(pos);
    if (aModule != null && aModule instanceof SpeedMonitorModule) {
      // configuration of the speed monitor module at this HW position.
      final AxisConfiguration speedConfiguration = (AxisConfiguration) aModule.getConfigData();
      // Check standstill frequency first
      List<Integer> frequencies = new ArrayList<Integer>();
      frequencies.add(speedConfiguration.getAxisOneStandstillFrequency());
      frequencies.add(speedConfiguration.getAxisTwoStandstillFrequency());

      // Speed monitor blocks store the position 2 higher than the relative RHS position, the same
      // offset convertBytestreamModulePositionToRelativePosition removes for RHS positions.
      byte speedMonitorHardwarePositionInProjectModulePos = (byte) (pos.getPosition() + 2);
      List<SpeedMonitorBlock> speedMonitorBlocks = getTableManager().getBlockManager()
          .getSpeedMonitorBlocksByHWPosition(speedMonitorHardwarePositionInProjectModulePos);
      // A null block list returns false before any frequency, including the standstill values, is
      // checked.
      if (speedMonitorBlocks == null) {
        return false;
      }
      boolean standStillUsedAxis1 = false;
      boolean standStillUsedAxis2 = false;
      // Axis value 0 marks the first axis and 1 the second; other values mark neither.
      for (SpeedMonitorBlock aBlock : speedMonitorBlocks) {
        if (aBlock.isStandStillOnlyEnabled()) {
          byte axis = aBlock.getAxis();
          if (axis == 0) {
            standStillUsedAxis1 = true;
          } else if (axis == 1) {
            standStillUsedAxis2 = true;
          }
        }
      }

      if (!standStillUsedAxis1) {
        for (int speed : speedConfiguration.getAxisOneInputFrequencies()) {
          frequencies.add(speed);
        }
      }

      if (!standStillUsedAxis2) {
        for (int speed : speedConfiguration.getAxisTwoInputFrequencies()) {
          frequencies.add(speed);
        }
      }

      int size = frequencies.size();
      for (int i = 0; i < size; i++) {
        if ((frequencies.get(i)) / 10 > 200000) {
          return true;
        }
      }
      return false;
    } else {
      // Not a speed Monitor module.
      return false;
    }
  }

  /**
   * Same threshold applied to the array from the given index on, using integer division; for
   * example, 2000019 / 10 = 200001 gives true.
   */
  @Override
  public boolean isSpeedMonitorMaxFrequencyGreaterThan200KHZ(final int[] speedArray,
      final int arrayBeginIndexNoConsidered) {
    for (int i = arrayBeginIndexNoConsidered; i < speedArray.length; i++) {
      if ((speedArray[i] / 10) > 200000) {
        return true;
      }
    }
    return false;
  }

  /**
   * True when either axis reports sensor type value 1.
   */
  @Override
  public boolean isProximitySwitchSelectedForModuleAtPos(final ModulePosition position) {
    final HardwareModule2 aModule;
    final Class<? extends SpeedMonitorModule> expectedType;

    aModule = getHardwareModuleFromPosition(position);
    if (aModule == null) {
      return false;
    }
    expectedType = SpeedMonitorModule.class;
    if (expectedType.isInstance(aModule)) {
      final AxisConfiguration aConfig = (AxisConfiguration) aModule.getConfigData();
      return (aConfig.getAxisOneSensorType() == 1
          || aConfig.getAxisTwoSensorType() == 1);
    } else {
      // Not a speed Monitor module.
      return false;
    }
  }

  @Override
  public boolean isSpeedMonitorHTLModule(final byte moduleIndex) {
    return false;
  }

  /**
   * Passes only the two speed values to the two-argument method, which returns -1 in this class.
   */
  @Override
  public byte getNextFreeSpeedMonitorHWPosition(final byte maxSpeedPossibleInCombination1,
      final byte maxSpeedPossibleInCombination2,
      final int[] maxFrequencyPossibleInCombMaxSpeedPossible, final boolean findHTLModule) {
    final byte nextFreeSpeedMonitorHwPosition;
    nextFreeSpeedMonitorHwPosition =
        getNextFreeSpeedMonitorHWPosition(maxSpeedPossibleInCombination1,
            maxSpeedPossibleInCombination2);
    return nextFreeSpeedMonitorHwPosition;
  }

  @Override
  public String getChildNameFromIOString(final String inputOrOutputName) {
    return null;
  }

  @Override
  public boolean isInterfaceModulePowerSupplyOutput(final String aPossibleOutputName) {
    return false;
  }

  @Override
  public boolean isExtendedFieldbusInput(final String aPossibleInputName, final boolean freeze) {
    return false;
  }

  @Override
  public boolean isExtendedFieldbusOutput(final String aPossibleOutputName) {
    return false;
  }

  @Override
  public byte[] getSafeFieldbusIOByteStreamForHardware() {
    return getConfigDataForModuleAtPos(ModulePosition.FIELDBUS_COMMS_0).getConfigurationByteStream(true);
  }

  @Override
  public byte[] getNonSafeFieldbusIOByteStreamForHardware() {
    return ByteStreamUtils.EMPTY_BYTES;
  }

  @Override
  public void setNumberOfFieldbusIOs(final int numberOfFieldbusIOs) {
  }

  @Override
  public int getNumberOfFieldbusIOs() {
    return 0;
  }

  @Override
  public List<BlockXYPage> getExtendedFieldbusIOsToRemove() {
    return new ArrayList<BlockXYPage>();
  }

  @Override
  public boolean removeExtendedFieldbusIOs() {
    return true;
  }

  @Override
  public List<String> getExtendedFieldbusInputs() {
    return ByteStreamUtils.stringList;
  }

  @Override
  public List<String> getExtendedFieldbusOutputs() {
    return ByteStreamUtils.stringList;
  }

  @Override
  public boolean clearExtendedFieldbusIOUserText() {
    return true;
  }

  @Override
  public boolean clearHardwareModulesLocationDesc() {
    return true;
  }

  @Override
  public boolean setupHWModulesLocationDescBackup() {
    return true;
  }

  @Override
  public boolean restoreHardwareModulesLocationDesc() {
    return true;
  }

  @Override
  public int getHWModulesLocationDescBytesLength() {
    return 0;
  }

  @Override
  public List<String> getUnusedReconfigurableInputs() {
    return new ArrayList<String>();
  }

  @Override
  public List<String> getUnusedReconfigurableTestPulses() {
    return new ArrayList<String>();
  }

  @Override
  public byte[] getConfigurableSafeInputs() {
    return ByteStreamUtils.EMPTY_BYTES;
  }

  @Override
  public byte[] getConfigurableTestPulses() {
    return ByteStreamUtils.EMPTY_BYTES;
  }

  /**
   * Takes the bit type from the first function block that uses the IO other than as its reset
   * input; returns "" when there is none or the block returns null.
   */
  @Override
  public String getBitTypeForInput(final String reusableOutputName) {

    String bitTypeForInput;
    List<FunctionBlockBase> functionBlocks;

    bitTypeForInput = "";
    functionBlocks = BlockPredicates.filterByType(getTableManager().getBlocks(), FunctionBlockBase.class);

    // Take the bit type from the first function block that uses the input other than as its reset input.

    for (final FunctionBlockBase aBlock: functionBlocks) {
      if (!aBlock.usesIO(reusableOutputName) || aBlock.getResetInput().equals(reusableOutputName)) {
        continue;
      }
      bitTypeForInput = aBlock.getBitTypeForInput(reusableOutputName);
      break;
    }
    bitTypeForInput = bitTypeForInput != null ? bitTypeForInput : "";
    return bitTypeForInput;
  }

  @Override
  public boolean containsLinkModuleUsing1000mCable(final byte slotNumber) {
    return false;
  }

  @Override
  public String[] getFeaturesAffectedByRemove(final ModulePosition modulePosition,
      final byte category) {
    return ByteStreamUtils.EMPTY_STRINGS;
  }

  /**
   * Returns the first module whose hardware byte matches, or null; later modules with the same
   * byte are not reached.
   */
  public HardwareModule2 getHardwareModuleFromID(final byte idValue) {
    for (final HardwareModule2 aModule: getCompleteModulesList()) {
      if (aModule.getHardwareByte() == idValue) {
        return aModule;
      }
    }
    return null;
  }


	@Override
	public int getVersionForLinkStatusBlock(StatusBlockLink sb) {
		return -1;
	}

	@Override
	public List<String> getAvailableLinkModulesSupporting1000mCableForStatus() {
		return null;
	}

	/**
	 * Without a speed monitor module name (always null here), returns the text after the last dot:
	 * "K1.i3" gives "i3", and a name with no dot is returned whole because lastIndexOf gives -1
	 * and the substring starts at 0.
	 */
	@Override
	public String getIOPartFromIOName(String ioName) {
		String iopart;
		String hwModName = getNameFromSpeedMonitorIO(ioName);
		if(hwModName != null) {
			iopart = ioName.substring(hwModName.length() + 1, ioName.length());
		} else {
			iopart = ioName.substring(ioName.lastIndexOf(".") + 1);
		}
		return iopart;
	}

	@Override
	public boolean isFieldbusOutputTempOnSetup(String output) {
		return false;
	}

	/**
	 * A name that matches any registered base module is accepted without checking the version.
	 * Without a base module, other names are rejected. Then a name and version pair in the
	 * expansion list of this table's base is accepted. Current RHS motion monitoring modules
	 * mixing versions below 3 and 3 or above reject the check. Finally the base's dummy module
	 * list is searched.
	 */
	@Override
	public boolean isHardwareAndModuleVersionSupported(String hardwareName, String moduleVersion) {
		List<ExpandableModule> baseModuleList = hardwareModuleRegistry.getListOfBaseModules();
		for(ExpandableModule baseMod: baseModuleList) {
			if(baseMod.getPhysicalHardwareName().equals(hardwareName)) {
				return true;
			}
		}
		if(!isHWSetUp()) {
			return false;
		}
		ExpandableModule baseModRegister = getTableManager().getBaseModuleForThisTableVersion();

		ModuleCount[] childModules = baseModRegister.getModuleExpansionList();
		for(ModuleCount module: childModules) {
			HardwareModule2 child = (HardwareModule2)module.getHardwareModule();
			if(child.getPhysicalHardwareName().equals(hardwareName) && child.getVersionString().equals(moduleVersion)) {
				return true; 
			}
		}
		// Legacy (version < 3) and newer motion monitoring modules must not be mixed
		int legacyMotionModuleAdded = 0;
		int singleMotionModuleAdded = 0;
		for(AbstractMotionMonitoringModule monitoringModule: getMBXRHSMotionMonitoringModules()) {
			if(monitoringModule.getVersion() < 3) {
				legacyMotionModuleAdded = 1;
			}
			if(monitoringModule.getVersion() >= 3) {
				singleMotionModuleAdded = 1;
			}
			// The rejection happens as soon as both kinds have been seen in the list of current
			// modules.
			if(legacyMotionModuleAdded == 1 && singleMotionModuleAdded == 1) {
				logger.debug("List of Motion Monitoring Modules contains both legacy and DeviceProgram Motion Monitoring Modules");
				return false;
			}
		}
		childModules = baseModRegister.getDummyModuleCountList();
		for(ModuleCount module: childModules) {
			EquipmentModule child = (EquipmentModule)module.getHardwareModule();
			if(child.getPhysicalHardwareName().equals(hardwareName) && child.getVersionString().equals(moduleVersion)) {
				return true;
			}
		}

		return false;
	}

	/**
	 * Sets the equipment ID, adds the location description and its translation key only when the
	 * feature is supported, and registers the module. If the module's version differs from its
	 * version manager's version, the table is converted and the converted manager is returned;
	 * callers must continue with the returned manager.
	 */
	@Override
	public ProgramTableManager addBaseModule(ExpandableModule baseModule, String equipmentId, String locDesc) {
		baseModule.setEquipmentId(equipmentId, false);
		
		if(getTableManager().isFeatureSupported(FeatureId.HARDWARE_MODULE_LOCATION_DESCRIPTION_FEATURE)) {
			//Set location description
			baseModule.setLocationDescription(locDesc, false);
			String currentLanguageTag = DiagnosticsManager.getInstance().getActiveProjectLanguageTag();
			baseModule.setLocDescTransKey(LanguageDataManager.getInstance().updateTranslationTable(	currentLanguageTag, 
																									locDesc, 
																									"-1", 
																									"D"));
		}

		_listSupport.addHardwareModule(baseModule);
		
		// A version mismatch converts the table to the base module's version
		ProgramTableManager convertedPm = getTableManager();
		if(baseModule.getVersion() != baseModule.getVersionInformationManager().getVersion()) {
			convertedPm = getTableManager().convertToVersion(baseModule.getEquipmentId(), baseModule.getVersionInformationManager().getVersion());
		}
		// getBaseModuleConfigurationDataManager returns null in this class, so default base
		// configuration data is only created when a subclass supplies a manager.
		if(getBaseModuleConfigurationDataManager() != null) {
			getBaseModuleConfigurationDataManager().createDefaultConfigurationData();
		}
		return convertedPm;
	}
	
	/**
	 * After adding the base, reads it back from the returned, possibly converted, manager. It then
	 * sets the integrated link ID on the existing integrated link dummy module, or adds a child
	 * module with that ID when none exists.
	 */
	@Override
	public ProgramTableManager addBaseModule(ExpandableModule baseModule, String equipmentId, String locDesc, String integratedLinkId) {

		ProgramTableManager convertedPm = addBaseModule(baseModule, equipmentId, locDesc);
		
		if(convertedPm != null && integratedLinkId != null) {
			ExpandableModule baseMod = (ExpandableModule) convertedPm.getHardwareModuleFromPosition(new ModulePosition(ModulePosition.BASE_MODULE_0.getPosition(), ModuleCategory.BASE_MODULE));
			IntegratedLinkChildModule iLinkModule = baseMod.getIntegratedLinkDummyModule();
			if(iLinkModule != null) {
				iLinkModule.setEquipmentId(integratedLinkId);
			} else {
				baseMod.addChildModule((byte) 28, integratedLinkId, "");
			}
		}
		
		return convertedPm;
		
	}

	/**
	 * Collects the equipment IDs of all modules and their children, then counts up from 1 until
	 * the candidate is free. For example, base "K" with K_1 and K_2 taken gives "K_3". A null base
	 * gives "a1", "a2" and so on, without an underscore.
	 */
	@Override
	public String getDefaultAutoGeneratedHWEquipmentId(String baseName) {
		List <String> equipmentIdList = new ArrayList<String>();
		List<HardwareModule2> listHardwareModules = getHardwareInfo();
		for(HardwareModule2 hardwareModule: listHardwareModules) {
			for(HardwareModuleBase moduleBase: hardwareModule.getChildModules()) {
				equipmentIdList.add(moduleBase.getEquipmentId());
			}
			equipmentIdList.add(hardwareModule.getEquipmentId());
		}

		if(baseName == null)
			baseName = "a";
		else
			baseName += "_";

		int i=1;
		String equipmentId = baseName + String.valueOf(i);
		while(equipmentIdList.contains(equipmentId)) {
			i++;
			equipmentId = baseName + String.valueOf(i);
		}
		return equipmentId;
	}

	/**
	 * Same counting for device program names, using DEFAULT_DEVICE_PROGRAM_NAME plus "_"; for
	 * example, NAME_1 taken gives NAME_2.
	 */
	@Override
	public String getDefaultAutoGeneratedDeviceProgramName() {
		List <String> equipmentIdList = new ArrayList<String>();
		for(ProgramInterface program: getTableManager().getDeviceProgramManager().getAllDevicePrograms()) {
			equipmentIdList.add(program.getProgramInfoInterface().getProgramName());
		}
		String baseName = DeviceProgramModule.DEFAULT_DEVICE_PROGRAM_NAME + "_";
		int i=1;
		String deviceProgramName = baseName + String.valueOf(i);
		while(equipmentIdList.contains(deviceProgramName)) {
			i++;
			deviceProgramName = baseName + String.valueOf(i);
		}
		
		return deviceProgramName;
	}
	
	@Override
	public boolean isDeviceProgramNameUnique(String name) {
		List <String> equipmentIdList = new ArrayList<String>();
		for(ProgramInterface program: getTableManager().getDeviceProgramManager().getAllDevicePrograms()) {
			equipmentIdList.add(program.getProgramInfoInterface().getProgramName());
		}
		return equipmentIdList.contains(name);
	}
	
	/**
	 * True when any fieldbus/comms module passes the Ethernet, hardware bus or motor filter.
	 */
	@Override
	public boolean containsVirtualIOsFeature() {
	    return (ModuleFilters.anyMatch3(this.getFieldbusCommsModules(), ModuleFilters.isEthernetModule) || ModuleFilters.anyMatch3(getFieldbusCommsModules(), ModuleFilters.isHardwareBusModule) || ModuleFilters.anyMatch3(getFieldbusCommsModules(), ModuleFilters.isMotorModule));
	}
	
	@Override
	public List<String> getIntegratedLinkIOList() {
		return ByteStreamUtils.stringList;
	}
	
	@Override
	public boolean removeIntegratedLinkData() {
		return true;
	}

	@Override
	public byte getPositionOfNextLinkV1ModuleWithoutStatus() {
		return -1;
	}

	@Override
	public boolean containsBothLinkModuleVersionsWithoutStatus() {
		return false;
	}

	@Override
	public boolean isIntegratedLinkModuleName(String name) {
		return false;
	}

	@Override
	public boolean isIntegratedLinkModuleIOUsed() {
		return false;
	}

	@Override
	public List<String> getUsedDecentralisedModuleOutputs(ModulePosition position, byte linkNumber, boolean includeAll) {
		return null;
	}

	@Override
	public int getMacroTableSizeMaxLimit() {
		return 0;
	}

	@Override
	public int getMacroTableSize() {
		return 0;
	}

	@Override
	public boolean hasExceededMacroTableLimit() {
		return false;
	}

	/**
	 * The first fieldbus/comms module, or null when the list is empty.
	 */
	@Override
	public HardwareModule2 getModuleAtCommsOrFieldbusSlot() {
		if (_listSupport.getFieldbusCommsModules().isEmpty())
			return null;
		else
			return _listSupport.getFieldbusCommsModules().get(0);
	}

	@Override
	public boolean isMiniOr_mB0WithCommsAndFieldbus() {
		return false;
	}
	
	/**
	 * Uses the speed monitor module name first (null here), then the symbolic address; a null
	 * result becomes "".
	 */
	@Override
	public String getHWModuleNameFromIOString(String ioString) {
		String moduleName = getNameFromSpeedMonitorIO(ioString);
		if(moduleName == null) {
			// Fall back to the symbolic address of the IO
			moduleName = getSymbolicAddressFromIO(ioString);
		}
		if(moduleName == null) 
			moduleName = "";
		return moduleName;
	}

	/**
	 * When hwByte is not -16, returns the first module or child whose associated high byte equals
	 * it, checking each module before its children. For -16, the position comes from the upper
	 * nibble of extPosHigh. Nibbles 0 to 4 select the base module, and higher nibbles select RHS
	 * position nibble minus 5. A result of 8 or more selects fieldbus slot 0. Module managers are
	 * replaced by their fieldbus dummy module.
	 */
	@Override
	public HardwareModuleInfo getModuleFromHighByte(byte hwByte, byte extPosHigh) {
		HardwareModuleInfo moduleReturn = null;
	
		// -16 (0xF0) selects the module by the extended position high byte
		if(hwByte != -16) {
			List<HardwareModule2> hardwareList = getCompleteModulesList();
	
			for(HardwareModule2 module: hardwareList) {
				if(module.getAssociatedHighByte() == hwByte) {
					return module;
				}
				List<HardwareModuleBase> childModuleList = module.getChildModules();
				for(HardwareModuleBase child: childModuleList) {
					if(child.getAssociatedHighByte() == hwByte) {
						return child;
					}
				}
			}
		} else {

			byte helperExtPosHighByte = extPosHigh;
			
			// With a bus coupler present, 0x40 and 0x41 move up by 16. For example, 0x41 becomes
			// 0x51, nibble 5, RHS position 0, where without a bus coupler nibble 4 would select
			// the base.
			if(ModuleFilters.anyMatch3(getCompleteModulesList(), ModuleFilters.isBusCouplerModule) 
					&& (helperExtPosHighByte >= 0x40 && helperExtPosHighByte <= 0x41)) {
				helperExtPosHighByte += 16;
			}
			
			ModuleCategory category = ModuleCategory.RIGHT_HAND_SIDE;
			// The shift keeps the sign, so the mask is needed to bring the nibble into 0 to 15;
			// for example, 0xD0 (-48) becomes nibble 13, then 13 - 5 = 8, which selects the
			// fieldbus slot.
			byte position = (byte) (helperExtPosHighByte >> 4);
			position &= (byte)0x0F;

			if(position < 0 || position > 4)  {
				position -= 5;		//remove the base module's offset
			}
			else {
				category = ModuleCategory.BASE_MODULE;
				position = 0;
			}
			
			// RHS results of 8 or more are taken as the fieldbus/comms slot.
			if(position >= 0x08) {
				position = 0;
				category = ModuleCategory.FIELDBUS_COMMS;
			}
			
			moduleReturn = (getModuleAtPosition(position, category));
			if(moduleReturn instanceof AbstractHardwareModuleManager)
				moduleReturn = ((AbstractHardwareModuleManager)moduleReturn).getFieldbusDummyModule();
			
		}
		return moduleReturn;
	}
	
	/**
	 * Each module answers for itself and may return a child module; the first non-null answer
	 * wins.
	 */
	@Override
	public HardwareModuleInfo getModuleFromEquipmentId(String equipmentId) {
			List<HardwareModule2> hardwareList = getCompleteModulesList();
			
			for(HardwareModule2 module: hardwareList) {
				HardwareModuleInfo returnModuleInfo = module.getModuleFromEquipmentId(equipmentId); 
				if(returnModuleInfo!= null) {
					return returnModuleInfo;
				}
			}
		return null;
	}
	
	/**
	 * The equipment ID comes from the speed monitor name or else the symbolic address. Interface
	 * module names are replaced by the child name, but isInterfaceModuleName returns false in this
	 * class.
	 */
	@Override
	public HardwareModuleInfo getModuleFromIOString(String ioString) {
		String equId = getNameFromSpeedMonitorIO(ioString);
		if(equId == null) {
			equId = getSymbolicAddressFromIO(ioString);
			if(isInterfaceModuleName(equId))
				equId = getChildNameFromIOString(ioString);
		}
		return getModuleFromEquipmentId(equId);
	}
	
	@Override
	public String getNameFromSpeedMonitorIO(String ioString) {
		return null;
	}
	
	/**
	 * For IOs with a known module, the IO part is removed from that module's translation key map;
	 * unknown IOs are skipped.
	 */
	@Override
	public void removeIOsFromModuleMap(List<String> ioList) {
	    for(String ios: ioList) {
	        HardwareModuleInfo moduleInfo = getModuleFromIOString(ios);
	        if(moduleInfo != null) {
	            moduleInfo.removeIOFromIOTranslationKeyMap(getIOPartFromIOName(ios));
	        }
	    }
	}

	/**
	 * Modules whose hardware byte is 0 are skipped; the others report the IO uses to remove, with
	 * the flag set.
	 */
	@Override
	public List<BlockXYPage> getBlocksAffectedByRemoveAll(){
	    List<BlockXYPage> affectedBlocks = new ArrayList<>();
	    for(HardwareModule2 module: getCompleteModulesList()){
	        if(module.getHardwareByte() != 0){
	            affectedBlocks.addAll(module.getUsedIOsToRemoveForHWModule(true));
	        }
	    }
	    return affectedBlocks;
	}

	@Override
	public int getLOOPOutputNumberFromIO(String ioName) {
		return -1;
	}

	@Override
	public boolean is_mBXBaseModuleFamily() {
		return false;
	}
	
	@Override
	public boolean is_mB0BaseModuleFamily() {
		return false;
	}
	
	/**
	 * Family checks compare the table manager's base module version type with the sets
	 * BaseModuleType provides.
	 */
	@Override
	public boolean isMiniMultiBaseModuleFamily() {
		BaseModuleType baseType = getTableManager().getBaseModuleVersionType(); 
		return(BaseModuleType.getMm0pAndMm01Types().contains(baseType));
	}
	
	@Override
	public boolean isEthernetBaseModuleFamily() {
		BaseModuleType baseType = getTableManager().getBaseModuleVersionType(); 
		return(BaseModuleType.getEthernetBaseTypes().contains(baseType));
	}
	
	@Override
	public boolean ismXpBaseModuleFamily() {
		BaseModuleType baseType = getTableManager().getBaseModuleVersionType();
		return(BaseModuleType.getPlainAndEthernetTypes().contains(baseType));
	}

	@Override
	public boolean doesBaseModuleSupportReconfigurableIOs() {

		return false;
	}
	
	@Override
	public boolean isMM0PBaseModuleFamily() {
		BaseModuleType baseType = getTableManager().getBaseModuleVersionType(); 
		return(BaseModuleType.getMm0pBaseTypes().contains(baseType));
	}
	
	@Override
	public boolean isMBXBaseModuleFamily() {
		BaseModuleType baseType = getTableManager().getBaseModuleVersionType(); 
		return(BaseModuleType.getMbBaseTypes().contains(baseType));
	}
	
	@Override
	public boolean is_mBX_RHSExpModuleIO(byte rhsPosition, byte ioNumber) {
		return false;
	}
	
	/**
	 * True when the module list holds exactly one entry.
	 */
	@Override
	public boolean isHardwareModuleListEmpty() {
		return getHardwareInfo().size() == 1;
	}
	
	/**
	 * True when at least one RHS module is registered.
	 */
	@Override
	public boolean containsRHSExpansionModules() {
		return !_listSupport.getRightHandSideModules().isEmpty();
	}
	
	@Override
	public List<String> getReconfigurableIOsForBaseModule() {
		List<String> reconfigurableIOList = new ArrayList<String>();

		return reconfigurableIOList;
	}
	
	@Override
	public String getConfigurableTestPulseDisplayName(byte ioNumber) {
		String ioName = "";
		
		return ioName;
	}
	
	/**
	 * Collects the used interface module outputs of the LHS InterfaceModule instances, with the
	 * flag passed through.
	 */
	@Override
	public List<String> getUsedInterfaceModuleOutputs(boolean returnUnusedIOs) {
		List<String> interfaceOutputs = new ArrayList<String>();
		List<HardwareModule2> interfaceModules = _listSupport.getLeftHandSideModules();
		for (HardwareModule2 interfaceModule : interfaceModules) {

			if (interfaceModule instanceof InterfaceModule) {
				InterfaceModule intModule = (InterfaceModule) interfaceModule;
				interfaceOutputs.addAll(intModule.getUsedInterfaceModuleOutputs(returnUnusedIOs));
			}
		}
		return interfaceOutputs;
	}

	@Override
	public StatusBlockLink getStatusBlockAssociatedWithLinkModule(String moduleEquId) {
		
		return null;
	}

	@Override
	public InterfaceStatusBlock getStatusBlockAssociatedWithInterfaceModule(String moduleEquId) {
		
		return null;
	}
	
	@Override
	public StatusBlockSec getStatusBlockAssociatedWithSECModule(String moduleEquId) {
		
		return null;
	}

	@Override
	public byte[] getSECModulesLocationDescByteStream() {
		return ByteStreamUtils.EMPTY_BYTES;
	}

	@Override
	public boolean isSECModuleIO(String ioName) {
		return false;
	}

	@Override
	public boolean isSECModuleInput(String inputName) {
		return false;
	}

	@Override
	public boolean isSECModuleOutput(String outputName) {
		return false;
	}

	@Override
	public boolean canAddSECModule() {
		return (false);
	}

	@Override
	public List<SecChildModule> getSECDummyModules() {
		return new ArrayList<SecChildModule>();
	}

	@Override
	public byte[] getSECModulesIOsUserTextByteStream() {
		return ByteStreamUtils.EMPTY_BYTES;
	}

	@Override
	public boolean isSECModuleEquipmentId(String eqIpmentId) {
		return false;
	}

	@Override
	public List<TableBlock2> getBlocksUsingDecentralisedInputs(HardwareModuleBase module) {
		return new ArrayList<TableBlock2>();
	}

	@Override
	public List<CopyOutputBlock> getBlocksUsingDecentralisedOutputs(HardwareModuleBase module) {
		return new ArrayList<CopyOutputBlock>();
	}

	@Override
	public List<CopyOutputBlock> getDecentralisedPowerSupplyBlocks(HardwareModuleBase module) {
		return new ArrayList<CopyOutputBlock>();
	}
	
	@Override
	public List<SecChildModule> getSECModulesWithoutStatus() {
		return new ArrayList<SecChildModule>();
	}

	/**
	 * Inputs of every module in GUI order (flag true), filtered for immutable IOs.
	 */
	@Override
	public List<String> getAllInputsInProject() {
		List<String> inList = new ArrayList<String>();
		HardwareModule2[] reorderedHWList = getReorderHardwareModulesForGUI();
		for(HardwareModule2 module: reorderedHWList) {
			inList.addAll(module.getInputsForHardware(true));
		}
		return removeMutableIosFromList(inList);
	}

	@Override
	public List<String> getAllOutputsInProject() {
		List<String> outList = new ArrayList<String>();
		HardwareModule2[] reorderedHWList = getReorderHardwareModulesForGUI();
		for(HardwareModule2 module: reorderedHWList) {
			outList.addAll(module.getOutputsForHardware(true));
		}
		return removeMutableIosFromList(outList);
	}

	@Override
	public int getNumSECModules() {
		return 0;
	}

	/**
	 * Returns a reordered set of modules for use by the hardware list GUI:
	 * left hand side modules (highest position first), fieldbus, comms,
	 * PIT mode connected devices, base module, then right hand side modules.
	 */
	@Override
	public HardwareModule2[] getReorderHardwareModulesForGUI() {
		// The order, by category, is LHS from highest position down, then fieldbus, comms, PIT
		// mode connected devices, base and RHS.
		List<HardwareModule2> list = new ArrayList<HardwareModule2>();
		
		if (!getLeftHandSideModules().isEmpty()) {
			for (int i = getLeftHandSideModules().size() - 1; i >= 0; i--) {
				HardwareModule2 hWModule = getLeftHandSideModuleAtPosition((byte) i);
				if (hWModule != null)
					list.add(hWModule);
			}
		}

		if (!getFieldbusCommsModules().isEmpty()) {
			HardwareModule2 fieldBus = null;
			HardwareModule2 commsModule = null;
			// Among the fieldbus/comms slots, a VirtualFieldbusModule counts as the comms module
			// and any other as the fieldbus module. Walking from the last slot to the first, the
			// lowest slot of each kind wins.
			for (int i = getFieldbusCommsModules().size() - 1; i >= 0; i--) {
				HardwareModule2 module = this.getModuleAtPosition((byte) i, ModuleCategory.FIELDBUS_COMMS);
				if (module instanceof VirtualFieldbusModule) {
					commsModule = module;
				} else {
					fieldBus = module;
				}
			}
			if (fieldBus != null)
				list.add(fieldBus);
			if (commsModule != null)
				list.add(commsModule);
		}

		if (!_listSupport.getPitModeConnectedDevices().isEmpty()) {
			list.addAll(_listSupport.getPitModeConnectedDevices());
		}

		if (getBaseModule() != null) {
			list.add(getBaseModule());
		}

		// RHS modules are looked up at positions 0 to size - 1, and empty positions are skipped.
		for (int i = 0; i < getRightHandSideModules().size(); i++) {
			HardwareModule2 hWModule = getRightHandSideModuleAtPosition((byte) i);
			if (hWModule != null) {
				list.add(hWModule);
			}
		}

		return list.toArray(new HardwareModule2[list.size()]);
	}

	@Override
	public int getNumberOfTempCopyModuleLinkOutputBlocks() {
		return 0;
	}

	@Override
	public int getNumberOfTempCopyModuleInterfaceOutputBlocks() {
		return 0;
	}

	@Override
	public int getNumberOfTempCopyModuleSECOutputBlocks() {
		return 0;
	}

	@Override
	public int getMaxNumberOfSECModulesSupported() {
		return 0;
	}

	@Override
	public int getNumMBXRHSMotionMonitoringExpModules() {
		return 0;
	}

	/**
	 * Every module must pass its own consistency check and its location description translation
	 * key check; the first failure returns false, and then the macro safe data check runs. The
	 * language tag comes from DiagnosticsManager when it is initialised, otherwise from the table
	 * manager.
	 */
	@Override
	public boolean verifyHWModuleConsistency(boolean dataConsistent) throws FatalErrorException {
		String languageTag = null;
		if(DiagnosticsManager.isInstanceInitialised()) {
			languageTag = DiagnosticsManager.getInstance().getActiveProjectLanguageTag();
		} else {
			languageTag = getTableManager().getActiveProjectLanguageTag();
		}
		for(HardwareModule2 module: getCompleteModulesList()) {
			if(!module.verifyHWModuleConsistency()) {
				return false;
			}
			//hardware location description verification
			if(!module.verifyTranslationKeyHardwareLocationDesc(dataConsistent, languageTag)) {
				return false;
			}
		}
		if(!verifyMacroSafeDataConsistency())
			return false;
		
		return true;
	}

	/**
	 * Returned by getUIStartIndexForMBXStandardOutputModules.
	 */
	private static int DEFAULT_VERSION  = 101;


	

	private boolean verifyMacroSafeDataConsistency() {
	
		// The base configuration is checked only when closed macro blocks exist; otherwise the
		// answer is true.
		if (getTableManager().getClosedMacroBlocks().size()> 0) {
		 
		 return  this.getBaseModuleConfigurationDataManager().verifyMacroSafeDataConsistency();
		}
		
		return true;
		 
	}

	@Override
	public List<AbstractMotionMonitoringModule> getMBXRHSMotionMonitoringModules() {
		return new ArrayList<AbstractMotionMonitoringModule>();
	}
	
	@Override
	public List<MBXDualPoleOutput8DI2DotModule> getMBXDualPoleExpansionModules() {
		return new ArrayList<MBXDualPoleOutput8DI2DotModule>();
	}
	
	

	@Override
	public List<String> getAvailableMotionMonitoringModulesEquipmentIds() {
		return ByteStreamUtils.stringList; 
	}

	@Override
	public List<Byte> getAvailableAxisListFromSmartMotionModuleEquipmentID(String equipmentID) {
	  	 return ByteStreamUtils.byteList;  
	}
	
	@Override
	public List<Byte> getAvailableAxisListFromMotionModulePosition(byte moduleRank) {
		return ByteStreamUtils.byteList;
	}

	@Override
	public int getMaxMotionMonitoringBlocksAllowed() {
			return 0;  
	}

	@Override
	public boolean areAllMBXMotionMonitorSensorTypesSupportedForHardwareAtPosition(byte position)
	{
		return false; 
	}

	@Override
	public boolean containsMoreThan4RHSModules() {
		 
		return false;
	}
	
	 
	
	@Override
	public boolean is_mB1BaseModuleFamily()
	{
	  return false;  
	}
	

	@Override
	public boolean isHardwareCompatibleWithSmartMotionMonitorBlocks(byte position)
	{
		return false; 
	}
	
	
	/**
	 * appends the module type name to the stringBuilder passed in
	 * @param stringBuilder
	 * @param moduleType
	 */
	public static void appendModuleTypeName(StringBuilder stringBuilder, byte moduleType)
	{
		// Appends the full name of the BaseModuleType for the code; codes 0x20 and 0x05 share the
		// same name, and codes not listed append IModuleInformation.UNKNOWN_BASE_MODULE.
		switch (moduleType)
		{   
			case 0x00 :
			    stringBuilder.append(BaseModuleType.M1P_BASE_TYPE.getModuleTypeFullName());
				break;
			case 0x02: 
				stringBuilder.append(BaseModuleType.M0P_BASE_TYPE.getModuleTypeFullName());
				break;
			case 0x03: 
				stringBuilder.append(BaseModuleType.M3P_BASE_TYPE.getModuleTypeFullName());
				break;
			case 0x04: 
				stringBuilder.append(BaseModuleType.M2P_BASE_TYPE.getModuleTypeFullName());
				break;
				
			case 0x20: 
			case 0x05: 
				stringBuilder.append(BaseModuleType.M1P_ETH_BASE_TYPE.getModuleTypeFullName());
					break;
			case 0x22: 
				stringBuilder.append(BaseModuleType.M0P_ETH_BASE_TYPE.getModuleTypeFullName());
					break;
			case 0x23: 
				stringBuilder.append(BaseModuleType.M3P_ETH_BASE_TYPE.getModuleTypeFullName());	
					break;
			case 0x24: 
				stringBuilder.append(BaseModuleType.M2P_ETH_BASE_TYPE.getModuleTypeFullName());
				break;
			case 0x50: //MM0P 
				stringBuilder.append(BaseModuleType.MM0P_BASE_TYPE.getModuleTypeFullName());
				break;	
			case 0x51: //MM0P-1
			   	 stringBuilder.append(BaseModuleType.MM0_1P_BASE_TYPE.getModuleTypeFullName());
				break;		
			case 0x52: //MM0P-2
				 stringBuilder.append(BaseModuleType.MM0_2P_BASE_TYPE.getModuleTypeFullName());
				break;	
			case 0x53:
				stringBuilder.append(BaseModuleType.MM0P_T_BASE_TYPE.getModuleTypeFullName());
				break;
			case 0x60: //M_B0
				stringBuilder.append(BaseModuleType.M_B0_BASE_TYPE.getModuleTypeFullName());
				break;
			case 0x61: //M_B1
				stringBuilder.append(BaseModuleType.M_B1_BASE_TYPE.getModuleTypeFullName());
				break;
			case 0x62: //M_B1 Burner
				stringBuilder.append(BaseModuleType.M_B1_BURNER_BASE_TYPE.getModuleTypeFullName());
				break;				
			default:
				stringBuilder.append(IModuleInformation.UNKNOWN_BASE_MODULE);
				break;
		}
	}
	
	/**
	 * Builds a new string through appendModuleTypeName for the given code.
	 */
	public static String getModuleTypeName(byte moduleType)
	{
		StringBuilder stringBuilder = new StringBuilder(); 
		appendModuleTypeName(stringBuilder, moduleType);
		
		return stringBuilder.toString();
	}
	
	/**
	 * The same default sensor type is returned for every position.
	 */
	@Override
	public  SensorMonitorType getDefaultSensorTypeForHardwareAtPosition(byte programModuleRank){
		
		return SensorMonitorType.INITIATOR_A_PNP_PNP;
		
	}
	
	@Override
	public  SensorTypeCode getDefaultSensorTypeForThisHardware(){
		
		return SensorTypeCode.INITIATOR_PROXIMITY_SWITCH_PNP_PNP;
	}
	
	@Override
	public boolean areUserDefinedUnitsSupportedForHardwareAtPosition(byte programModuleRank)
	{
		return false; 
	}
	
	@Override
	public boolean areUserDefinedUnitsSupported()
	{
		return false; 
	}
	
 

	@Override
	public boolean isMainProgramDeviceConnectorIO(String inputName) {
		return false;
	}
	
	
	
	@Override
	public boolean hasRealRLOs() {
		return false;
	}

	
	@Override
	public boolean containsEF1mmMotionMonitoringModuleVersion2_1() {
		return false;
	}
	
	@Override
	public boolean containsEF2mmMotionMonitoringModuleVersion2_1() {
		return false;
	}
	
	 
	@Override
	public boolean isSmartModuleIO(String ioName)
	{
		return false; 
	}
	
	
	/**
	 * With isEquipmentId false, collects IOs of all modules that do not support device programs.
	 * With true, collects only the first device-program module whose equipment ID matches and
	 * stops there. Inputs come first, then outputs, each filtered for immutable IOs.
	 */
	@Override
	public List<String> getTotalIOsForCrossReferencing(String moduleIdentifer, boolean isEquipmentId)
	{
		List<String> tempIOList = new ArrayList<String>();
		List<String> tempOutputList = new ArrayList<String>();
		List<String> localResultsList = new ArrayList<String>();
		
		for(HardwareModule2 module:this.getReorderHardwareModulesForGUI() )
		{
			boolean isCurrentModuleAlsoDeviceProgram = module.supportsDeviceProgram();
			
			if(!isEquipmentId)
			{
				//Then we are looking for IO that are not device program. Hence skip the device programs.
				if(!isCurrentModuleAlsoDeviceProgram)
				{
					tempIOList.addAll(module.getInputsForHardware(true));
					tempOutputList.addAll(module.getOutputsForHardware(true));	
				}
			}
			else if(isCurrentModuleAlsoDeviceProgram && module.getEquipmentId().equals(moduleIdentifer))
			{
				tempIOList.addAll(module.getInputsForHardware(true));
				tempOutputList.addAll(module.getOutputsForHardware(true));
				break;
			}
		}
		
		localResultsList.addAll(removeMutableIosFromList(tempIOList));	
		localResultsList.addAll(removeMutableIosFromList(tempOutputList));
		
		return localResultsList;
	}
	
	 
	/**
	 * Module managers add only their children, while other modules add their own ID first.
	 * Children of a ModuleMarkerG parent are listed twice, as "parent.child" and as "child".
	 */
	@Override
	public ArrayList<String> getHWModulesEquipmentIdList()
	{
		ArrayList<String> equipmentIDList = new ArrayList<>();
		for(HardwareModule2 module:this.getCompleteModulesList() ) {
			if (!(module instanceof  AbstractHardwareModuleManager)){
				equipmentIDList.add(module.getEquipmentId());
			}
			for (HardwareModuleBase subModule:module.getChildModules()) {
				if (module instanceof ModuleMarkerG) {
					equipmentIDList.add(module.getEquipmentId().concat(".").concat(subModule.getEquipmentId()));
				}
				equipmentIDList.add(subModule.getEquipmentId());
			}

		}
		
		return equipmentIDList;
	}
	
	/**
	 * Names of all device programs in the order the manager returns them.
	 */
	@Override
	public ArrayList<String> getAllDeviceProgramNames()
	{
		ArrayList<String> deviceProgramNames = new ArrayList<String>();
		
		for(ProgramInterface programInterface: this.getTableManager().getDeviceProgramManager().getAllDevicePrograms())
		{
			deviceProgramNames.add(programInterface.getProgramInfoInterface().getProgramName());
		}
		
		
		return deviceProgramNames;
	}

	

	@Override
	public boolean hasSafetyNetModule() {
		return this.getSafetyNetDevice() != null;
	}

	/**
	 * The first LHS module that is a SafetyNetModule, or null; hasSafetyNetModule checks this for
	 * null.
	 */
	@Override
	public HardwareModule2 getSafetyNetDevice() {
		List<?> leftHandModules = getLeftHandSideModules();						

		for(Object part : leftHandModules) {
			if (part instanceof SafetyNetModule) {
				return (HardwareModule2) part;
			}
		}

		return null;
	}
	
	

	/**
	 * Only the block manager is told of the change, and only when it exists.
	 */
	@Override
	public void notifyHardwareObservors(ValueChange<?> valueChange) {
		
		
			BlockWorkspace blockManager = getTableManager().getBlockManager();
			if (blockManager != null) {
				blockManager.hardwareChanged(valueChange);
			}
			
	
	}
	
	/**
	 * Only assigns the field; getBaseModule, isHWSetUp and every base lookup in this class read
	 * this field rather than the registry lists.
	 */
	@Override
	public void setBaseModule(ExpandableModule module) {
		
		_baseModule =  module;
		
	}

	/**
	 * Null until setBaseModule has been called.
	 */
	@Override
	public ExpandableModule getBaseModule() {
		
		return _baseModule;
	}

	@Override
	public List<HardwareModule2> getLeftHandSideModules() {
		
		return _listSupport.getLeftHandSideModules();
	}

	@Override
	public List<HardwareModule2> getRightHandSideModules() {
		
		return _listSupport.getRightHandSideModules();
	}

	/**
	 * The list comes from the registry; getNumberOfMBXStandardOutputModules returns its size.
	 */
	@Override
	public List<HardwareModule2> getMBXStandardOutputModules() {
		
		return _listSupport.getMBXStandardOutputModules();
	}

	@Override
	public int getNumberOfMBXStandardOutputModules() {
		
		return getMBXStandardOutputModules().size();
	}

	@Override
	public int getNumberofPitModeReaderModules() {

		return getPitModeReaderModules().size();
	}
	
	

	

	/**
	 * For a ModuleMarkerI IO, counts the ModuleMarkerI modules on the right-hand side before the
	 * one at the position and subtracts 112; for example, the second such module gives 1 - 112 =
	 * -111. Other IOs give position + 32, so position 3 gives 35.
	 */
	@Override
	public byte convertHardwarePositionToMBXPosition(String fullnameIO,byte position) {
		
	    HardwareModuleInfo module = this.getModuleFromIOString(fullnameIO);
	    
	    if(module instanceof ModuleMarkerI) {
	    //See where it is in the MBXRHSModules List
	     //Find the module at the above position in the list of RHS Modules
	      int mbxPosition = 0;
	      // If no ModuleMarkerI module sits at the position, the count reaches the total number of
	      // such modules.
	      for(HardwareModule2 module1: this.getRightHandSideModules()) {
	    	  if(!(module1 instanceof ModuleMarkerI))
	    		  continue;
	    	  if(module1.getRelativePosition() == position) {
	    		  break;
	    	  }
	    	  mbxPosition++;
	      }
	      return (byte) (mbxPosition -112);
	      
	      	    	
	    }else
	    	return (byte) (position + 32); 
	    
	}

	/**
	 * Fixed at 8 in this class; it sizes the download stream, the addressing slot count and the
	 * error stack tables.
	 */
	@Override
	public int getMaxNumberOfRHSModulesAllowed() 
	{
		return 8;
	}
	
	@Override
	public int getMaxNumberOfFailSafeRHSModulesAllowed()
	{
		return this.getMaxNumberOfRHSModulesAllowed();
	}

	 
	
	/**
	 * The RHS maximum plus 2, so 10 in this class.
	 */
	@Override
	public int getMaxNumberOfNonLHSModulesAllowed()
	{
		return getMaxNumberOfRHSModulesAllowed() + 2;
	}
	
	
	/**
	 * Counts RHS modules that are ModuleMarker but not ModuleMarkerI.
	 * getNumberOfFailSafeRHSModules below uses a different rule: everything except ModuleMarkerJ.
	 */
	@Override
	public int getNumFailSafeRHSModules()
	{
		int numLogicalRHSModules = 0;
		
		List<HardwareModule2> localRHSModulesList = this.getRightHandSideModules(); 
	
	
		for(HardwareModule2 module:localRHSModulesList)
		{
			if(module instanceof ModuleMarker && !(module instanceof ModuleMarkerI))  
				 numLogicalRHSModules++;
		}
	
	
		return numLogicalRHSModules;
	}
	
	@Override
	public boolean containsMoreThanEightRHSModules()
	{
		return false;
	}

	@Override
	public int getUIIndexForMBXStandardOutputModule(String equipmentID) {
		 
		return _listSupport.getUIIndexStandardRHSModuleWithEquipmentID(equipmentID);
		
	}
	
	
	/**
	 * Returns DEFAULT_VERSION, which is 101.
	 */
	@Override
	public int getUIStartIndexForMBXStandardOutputModules() {
		
		return DEFAULT_VERSION;
	}
	
	/**
	 * Highest relative position among the MBX standard output modules, or -1 when there are none.
	 */
	@Override
	public int getPositionOfLastMBXStandardOutputModule() {
		
		 byte maxPosition = -1;
		 for(HardwareModule2 module: this.getMBXStandardOutputModules()) {
			 if(module.getRelativePosition() > maxPosition){
				 maxPosition = module.getRelativePosition();
			 }
		 }
		 
		return maxPosition;
	}


	/**
	 * Highest RHS relative position that is not a ModuleMarkerJ module, or -1 when there is none.
	 */
	@Override
	public int getPositionOfLastFSRHSModule() {
		 byte maxPosition = -1;
		 for(HardwareModule2 module: getRightHandSideModules()) {
			 if(module instanceof ModuleMarkerJ)
				 continue;
			 
			 if(module.getRelativePosition() > maxPosition){
				 maxPosition = module.getRelativePosition();
			 }
		 }
		 
		return maxPosition;
	}
	
	@Override
	public HardwareModule2 getFirstMBXStandardOutputModule() {
		
		if(this._listSupport.getMBXStandardOutputModules().isEmpty())
			return null;
		
		return this._listSupport.getMBXStandardOutputModules().get(0);
	}

	
	/**
	 * The last valid RHS index, 7 with the maximum of 8.
	 */
	@Override
	public int getLastIndexForAllRHSModules() {
		
		return  0 + getMaxNumberOfRHSModulesAllowed() - 1 ;
	}

	@Override
	public HardwareModule2 getMBXStandardOutputModule(String equipmentid){
		for(HardwareModule2 module: this._listSupport.getMBXStandardOutputModules()) {
			if(module.getEquipmentId().equals(equipmentid))
				return module; 
		}
		
		return null;
	}	

	@Override
	public boolean isMBXStandardOutputModule(String equipmentID) {
		
		return this.getMBXStandardOutputModule(equipmentID) != null ? true:false;
	}


	@Override
	public int getNumberOfRelayOutputModules() {
		
		int relayOutputModuleCount = 0;
	
		for(HardwareModule2 module: getRightHandSideModules()) {
			if(module instanceof DerivedModuleMarker)
				relayOutputModuleCount++;
		}
		
		return relayOutputModuleCount;
	}
	
	@Override
	public int getNumberOfFailSafeRHSModules()
	{
		int logicalFSModulesCount = 0;
	
		for(HardwareModule2 module: getRightHandSideModules()) {
			if(module instanceof ModuleMarkerJ )
				continue;
			
			logicalFSModulesCount++;
		}
		
		return logicalFSModulesCount;
	}

	/**
	 * True when a module that is ModuleMarker but not ModuleMarkerI sits at a position higher than
	 * the given slot.
	 */
	@Override
	public boolean doAnyFSRHSModulesExistAfterIndex(int relativeSlot) {
		
		for(HardwareModule2 module: getRightHandSideModules()) {
			if(module instanceof ModuleMarker && !(module instanceof ModuleMarkerI))
			{
				if(module.getRelativePosition() > relativeSlot) 
					 return true;
			}
		}	
		return false;
	}

	/**
	 * True when the RHS module at the position is a ModuleMarkerJ; an empty position gives false.
	 */
	@Override
	public boolean isMBXStandardRHSModuleAtPosition(int position) {
		
		 HardwareModule2 currentModule = this._listSupport.getRightHandSideModuleAtPosition((byte) position);
		
		return currentModule instanceof ModuleMarkerJ; 
	}

	 

	@Override
	public List<HardwareModule2> getFieldbusCommsModules() {
		
		return this._listSupport.getFieldbusCommsModules();
	}
	
	@Override
	public List<PitModeReader> getPitModeReaderModules() {
		
		return this._listSupport.getPitModeReaderModules();
	}
	
	@Override
	public List<PitModeTouchModule> getPitModeTouchModules() {
		return this._listSupport.getPitModeTouchModules();
	}

	@Override
	public HardwareModule2 getFieldbusCommsModuleAtPosition(byte relativeSlot) {
		
		return this._listSupport.getFieldbusCommsModule(relativeSlot);
	}

	@Override
	public HardwareModule2 getRightHandSideModuleAtPosition(byte relativeSlot) {
		
		return this._listSupport.getRightHandSideModuleAtPosition(relativeSlot);
	}
	
	

	@Override
	public int getMaxNumberOfFieldbusCommsModulesAllowed() {
		
		return 0;
	}

	@Override
	public List<HardwareModule2> getCompleteModulesList() {
		return _listSupport.getCompleteModulesList();
	}

	@Override
	public HardwareModule2 getLeftHandSideModuleAtPosition(byte relativePositionWithoutBase) {
		  
		return this._listSupport.getLeftHandSideModuleAtPosition(relativePositionWithoutBase);
	}

	@Override
	public int getNumMBXRHSAxis2MotionMonitoringModules() {
		
		return 0;
	}

	@Override
	public int getNumMBXRelayOutput_4DI4DORModules() {
		 
		return 0;
	}
	
	@Override
	public int getNumMBXRelayOutput_4DI4DORDModules() {
		 
		return 0;
	}

	@Override
	public boolean isIntegratedLinkModuleIO(String ioName) {
		
		return false;
	}

	@Override
	public boolean isSafetyNetModuleAtPosition(byte relativePositionWithoutBase) {
		return false;
	}

	 

	/**
	 * The registry reports the next free index for the category, narrowed to a byte for the
	 * position.
	 */
	@Override
	public ModulePosition getNextPositionForModule(ModuleCategory category) {
		 
		int nextAvailablePositionIndex = this._listSupport.getNextAvailablePositionForPositionCategory(category);
		 
		return new ModulePosition(((byte)nextAvailablePositionIndex),category);  
		 
	}

	@Override
	public HardwareModule2 getModuleAtPosition(byte relativePosition,ModuleCategory fromCategory) {
		return this._listSupport.getModuleAtPosition(relativePosition,fromCategory);

	
	}

	/**
	 * LHS positions subtract the table manager's first LHS storage index. RHS positions subtract
	 * 2, so stream position 4 gives relative 2. Fieldbus positions stay as they are, and the base
	 * and any other category give 0.
	 */
	@Override
	public byte convertBytestreamModulePositionToRelativePosition(ModuleCategory category,byte bytestreamPositionInCategory) {
		switch(category)
		{
			case LEFT_HAND_SIDE:
				return (byte) (bytestreamPositionInCategory - this.getTableManager().getFirstLHSModuleIndexForBytestreamStorage());
			case RIGHT_HAND_SIDE:
				return (byte) (bytestreamPositionInCategory - 2);
				
			case FIELDBUS_COMMS:
				return (byte) (bytestreamPositionInCategory - 0);
			case BASE_MODULE:
			default:
				return 0;
		}	
	}

	@Override
	public int getNumberDevicePrograms() {
		 
		return 0;
	}
	
	@Override
	public byte convertDeviceProgramPositionToHardwarePosition(byte deviceProgramRank) {
		 
		return -1;
	}
	
	/**
	 * Rewrites the suffix of names of the form componentType + "." + ("i" or "IM") + (0 to 3 or 16
	 * to 19): inputs get "IM" and outputs get "i". For example, "K1.i17" as an input becomes
	 * "K1.IM17", and "K1.IM2" as an output becomes "K1.i2". "K1.i5" does not match and is returned
	 * unchanged.
	 */
	public static String normalizeIOMarker(boolean isInput,String componentType,String IOName) {
		
		// componentType is quoted, so dots or other regex characters in it are matched literally;
		// the pattern is compiled on every call.
		Pattern MARKER_IM_pattern = Pattern.compile("("+Pattern.quote(componentType+".")+")(i|IM)([0-3]|1[6-9])");
		Matcher macroMatcher = MARKER_IM_pattern.matcher(IOName);
		 
		if(macroMatcher.matches()) {
			if(isInput) {
				IOName = macroMatcher.replaceAll("$1IM$3");
			}else {
				IOName = macroMatcher.replaceAll("$1i$3");
			}

		}
		
		return IOName;
	}


	@Override
	public void parseSECModulesIOsUserTextByteStream(byte[] messages) {
		// Do nothing 
	}

	@Override
	public FieldbusConfiguration createFieldbusConfigurationDataManager(HardwareConfigManager project, byte[] byteStream,byte[] WMByteStream) {
		
		return null;
	}


	@Override
	public void setXYForProfibusOutputIndex(FieldbusConfiguration dataMgr,byte moduleIndex, byte x, int y) {
		// Do Nothing
		
	}

	@Override
	public FieldbusConfiguration getFieldbusConfigDataMgrForTempBlock(byte docIndex)
	{
		
		return null;
	}

	@Override
	public StatusBlockSafetyNet getStatusBlockAssociatedWithSafetyNetModule(String baseModuleFamily)
	{
		
		return null;
	}

	@Override
	public boolean isSafetyNetInput(String ioName) {
		return false;
	}

	@Override
	public boolean isSafetyNetOutput(String ioName) {
		return false;
	}
	
	@Override
	public boolean isSafetyNetModuleName(String IOHardwareName) {
		return false;
	}

	@Override
	public boolean isDualPoleModuleInput(String ioName) {
		// It is not a dual pole input by default
		return false;
	}
	
	
	
	/**
	 * Scans the block manager's blocks in order and returns the first one that is assignable to
	 * clazz and passes the predicate, or an empty Optional.
	 */
	protected  <S> Optional<S> getFirstBlockOfTypeMatchingPredicate(final Class<S> clazz, final Predicate<? super S> predicate) 
	{
	    return getTableManager().getBlockManager().getBlocks().stream().filter(block -> clazz.isAssignableFrom(block.getClass()))
	      								   .map(clazz::cast)
	      								   .filter(predicate)
	      								   .findFirst();
	}

	@Override
	public boolean isDualPoleModuleOutput(String ioName) {
		// It is not a dual pole out input by default
		return false;
	}

	@Override
	public List<DeviceProgramModule> getSmartProgramModules() {
		return new ArrayList<DeviceProgramModule>();
	}
	 
	@Override
	public boolean isInterfaceStatusBlockName(String blockName) {
		return false;
	}

	@Override
	public boolean setOutputTypeForChildModule(String IOHardwareName, int outputType) {
		return false;
	}

	@Override
	public boolean setHardwareFilterTime(String IOHardwareName, int filterTime) {
		 
		return false;
	}

	@Override
	public int getHardwareFilterTime(String IOHardwareName) {
		 
		return -1;
	}

	@Override
	public boolean isWireBreakDetectionSetForOutput(String outputName) {
		return false;
	}

	@Override
	public boolean setWireBreakForOutput(String outputName, WireBreakSetting wireBreakSetting) {
		
		return false;
	}

	@Override
	public boolean isEF1mm2DOModuleOutput(String ioNameRef) {
		return false;
	}

	@Override
	public boolean isPITModeReaderBlockName(String blockName) {
		return false;
	}
	
	/**
	 * The registry's doesModuleSupportBekaertSensors answers for the module at the relative
	 * position.
	 */
	@Override
	public boolean doesModuleSupportMotionMonitoringAdvancedConfiguration(byte relativePosition) {
		
		return this._listSupport.doesModuleSupportBekaertSensors(relativePosition);
	}
	
	/**
	 * Collects every module's total outputs with output type 3, leaving out ModuleMarker2 modules
	 * unless includeThe2DOOutputs is set, and then removes outputs used by any program. Exceptions
	 * are logged and the list built so far is returned.
	 */
	protected List<String> getAllOutputsIncluding2DOOutputs(boolean includeThe2DOOutputs)
	{
		ArrayList<String> localOutputsList = new  ArrayList<String>();
		
		try
		{	
			for(HardwareModule2 module:this.getCompleteModulesList())
			{
				if(module instanceof ModuleMarker2 && !includeThe2DOOutputs)
					continue;
				
				processOutputs(module.getTotalOutputs(),3,module,localOutputsList);
			}
			
			this.removeTheExistingOutputsFromTheTotalOutputs(localOutputsList);
			
		}
		catch (Exception e)
		{
			logger.error(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"),e.getMessage(),e);
		}
	
		return localOutputsList;
	}
}
