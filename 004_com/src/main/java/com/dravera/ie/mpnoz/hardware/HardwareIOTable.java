package com.dravera.ie.mpnoz.hardware;

import com.google.common.collect.Lists;
import com.dravera.ie.mpnoz.gui.diagnostics.configurator.DiagnosticsManager;
import com.dravera.ie.mpnoz.middleware.DeviceProgramRepository;
import com.dravera.ie.mpnoz.middleware.HexDumpFormatter;
import com.dravera.ie.mpnoz.middleware.ProgramInterface;
import com.dravera.ie.mpnoz.util.ByteStreamUtils;
import com.dravera.ie.mpnoz.modulefilters.ModuleFilters;
import com.dravera.ie.mpnoz.project.TableManagedBase;
import com.dravera.ie.mpnoz.model.table.TableManager;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;
import com.dravera.ie.mpnoz.blocks.GenericDiagnosticWordBlock;
import com.dravera.ie.mpnoz.blocks.MotionControlCopyModuleStore;
import com.dravera.ie.mpnoz.model.table.blocks.TableBlock;
import com.dravera.ie.mpnoz.accel.range.block.DeviceProgramMotionMonitoringBlock;
import com.dravera.ie.mpnoz.hardware.module.AbstractHardwareModuleManager;
import com.dravera.ie.mpnoz.hardware.module.ConfigurationManagerHolder;
import com.dravera.ie.mpnoz.model.table.hardware.module.DeferredRefreshModule;
import com.dravera.ie.mpnoz.model.table.hardware.module.DeferredRemovalModule;
import com.dravera.ie.mpnoz.hardware.module.ExpandableModule;
import com.dravera.ie.mpnoz.model.table.hardware.module.HardwareModule;
import com.dravera.ie.mpnoz.hardware.module.HardwareModuleFactory;
import com.dravera.ie.mpnoz.hardware.module.HardwareModuleInfo;
import com.dravera.ie.mpnoz.hardware.module.ModuleCategory;
import com.dravera.ie.mpnoz.hardware.module.ModulePosition;
import com.dravera.ie.mpnoz.hardware.module.ModuleRegistry;
import com.dravera.ie.mpnoz.model.table.hardware.module.SmartDeviceModule;
import com.dravera.ie.mpnoz.model.table.hardware.module.Visitable;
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

public class HardwareIOTable extends TableManagedBase implements HardwareConfigManager
  {
  
  private static final String ZERO_STRING = "0";
  private static final String IO_PREFIX = "IO";
  private static final Logger logger = LoggerFactory.getLogger( HardwareIOTable.class );
  
  /** Default marker for all IOUserText related bytes  */
  protected static final Marker IOUSERTEXT_BYTES_MARKER = MarkerFactory.getMarker( "IOUSERTEXT_BYTES" );
  
  private static final long serialVersionUID = 840628016523022798L;
  
  protected static final int FIRST_INDEX = 1;
  
  public static final int MAX_ASSIGNMENT_LIST_SIZE = 50000;
  protected static final byte BYTE_VALUE_0 = 0;
  protected static final byte BYTE_VALUE_1 = 1;
  protected static final byte BYTE_VALUE_2 = 2;
  protected static final byte BYTE_VALUE_3 = 3;
  protected static final int UNSIGNED_BYTE_RANGE = 256;
  protected static final int DEFAULT_CAPACITY = 20;
  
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
  
  protected int _powerflowValidIODataCounter;
  
  private static byte[] EMPTY_BYTES = new byte[0];
  
  public static final byte MARKER_BYTE = -112;
  public static final byte SPACE_BYTE = 32;
  public static final int _maxNumberOfRHSModulesAllowed = 8;
  public static final int MAX_NUM_LHS_MODULES_ALLOWED = 6;
  private static int sequenceNumber = 101;

/**
 * Every caller gets the same zero-length array.
 */
public static byte[] getEmptyBytes() {
return EMPTY_BYTES;
}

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
  
  /** Holds the List related support items. */
  protected final HardwareListSupport _listSupport;
  
  /** A temporary byte buffer for storing the byte stream. */
  protected final transient ByteArrayOutputStream byteStreamBuffer = new ByteArrayOutputStream();
  
  public static final int HARDWARE_SIZE_V1_0_1 = 9;
  
  public static final int  BASE_UNIT_INDEX_FOR_VERSION_ONE = 0;
  
  public static final byte BASE_MODULE_CODE = ( byte ) 0xb0;
  
  public HardwareIOTable( TableManager tableManager, byte[] b1, byte[] b2, byte[] b3 )
    {
    super( tableManager );
    // List support is assigned before the byte arrays are parsed, so populateHardwareData can
    // already rely on it.
    _listSupport = new HardwareListSupport( this );
    populateHardwareData( b1, b2, b3 );
    }
  
  public HardwareIOTable( TableManager tableManager )
    {
    super( tableManager );
    _listSupport = new HardwareListSupport( this );
    // A table built without byte arrays starts with all byte streams cleared.
    clearAllByteStreams();
    }
  
  @Override
  public byte[] getHardwareByteStream( )
    {
    return getBytestream();
    }
  
  @Override
  public byte[] getHardwareByteStreamForDownload( )
    {
    byte[] existingByteStream = getBytestream();
    
    byte baseIndex = getBaseModuleIndex();
    
    // With the base at index 0, no byte is stripped. The first byte of the existing stream is
    // overwritten with 0xFF and that same array is returned.
    if( baseIndex == 0 )
      {
      existingByteStream[0] = ( byte ) 0xFF;
      return existingByteStream;
      }
    
    int fieldbusSizeInBytes = getMaxNumberOfFieldbusCommsModulesAllowed();
    
    byte[] downloadByteStream;
    // The download layout has one byte per allowed fieldbus slot plus one per allowed RHS slot.
    // For example, 3 fieldbus and 8 RHS slots give an 11-byte array.
    int size = fieldbusSizeInBytes + getMaxNumberOfRHSModulesAllowed();
    
    downloadByteStream = new byte[size];

    int index = 0;
    // Copies every byte except the base module's byte, so later bytes shift down by one. For
    // example, with a 12-byte stream and the base at index 3, bytes 0–2 land at 0–2 and bytes 4–11
    // land at 3–10. The existing stream must be at most one byte longer than the download array.
    for( int i = 0; i < existingByteStream.length; i++ )
      {
      if( i != baseIndex )
        {
        downloadByteStream[index++] = existingByteStream[i];
        }
      }
    return downloadByteStream;
    }
  
  @Override
  public TableManager addHardwareModule( byte moduleId, int version, ModulePosition modulePosition, String equipmentId, String locationDescription )
    {
    TableManager tableManager = getTableManager();
    
    HardwareModuleFactory f = new HardwareModuleFactory();
    
    HardwareModule module = f.getHardwareModuleFromIDAndVersion( this, moduleId, version, modulePosition );
    module.setEquipmentId( equipmentId, false );
    module.setLocationDescription( locationDescription, false );
    
    // Modules that are not AbstractHardwareModuleManager get a location description translation
    // key in the active project language.
    if( !( module instanceof AbstractHardwareModuleManager ) )
      {
      String locationDescriptionText = module.getLocationDescription();
      String activeProjectLanguageTag = DiagnosticsManager.getInstance().getActiveProjectLanguageTag();
      module.setLocDescTransKey( LanguageDataManager.getInstance().updateTranslationTable( activeProjectLanguageTag, locationDescriptionText, "-1", "D" ) );
      }
    
    // This overload adds the module to the list before creating its default config data. The other
    // overload creates the data first.
    _listSupport.addHardwareModule( module );
    module.createDefaultHWConfigData();
    
    return tableManager;
    }
  
  @Override
  public boolean addHardwareModule( HardwareModule hardwareModule )
    {
    if( !( hardwareModule instanceof AbstractHardwareModuleManager ) )
      {
      String locationDescriptionText = hardwareModule.getLocationDescription();
      String activeProjectLanguageTag = DiagnosticsManager.getInstance().getActiveProjectLanguageTag();
      hardwareModule.setLocDescTransKey( LanguageDataManager.getInstance().updateTranslationTable( activeProjectLanguageTag, locationDescriptionText, "-1", "D" ) );
      }
    
    // Default config data is created before the module joins the list.
    hardwareModule.createDefaultHWConfigData();
    _listSupport.addHardwareModule( hardwareModule );
    return true;
    }
  
  @Override
  public boolean moveHardwareModule( ModuleCategory category, byte currentPosition, byte newPosition )
    {
    boolean moveResult = false;
    // A module must exist at currentPosition, because its own category chooses the move branch
    // below.
    HardwareModule hardwareModule = getHardwareModuleFromPosition( new ModulePosition( currentPosition, category ) );
    
    boolean isMoveForward = false;
    
    // A move to the same position counts as backward.
    if( newPosition > currentPosition )
      isMoveForward = true;
    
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
      HardwareModule hardwareModule )
    {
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
      HardwareModule hardwareModule )
    {
    ModuleConfigData moduleCurrent = null;
    int versionAsInt = getTableManager().getVersionAsInt();
    if( versionAsInt >= 1 )
      {
      ModulePosition position = new ModulePosition( currentPosition, ModuleCategory.RIGHT_HAND_SIDE );
      HardwareModule currentModule = getHardwareModuleFromPosition( position );
      // The config data is read before anything moves, because once the list is reordered this
      // position holds a different module.
      moduleCurrent = ( currentModule ).getConfigData();
      }
    
    // Block IOs, clocks and fieldbus config are updated while the module still reports its old
    // relative position.
    updateByteStreamsAffectedByRHSMove( currentPosition, newPosition, isMoveForward );
    
    hardwareModule.setRelativePosition( newPosition );
    _listSupport.moveHardwareModule( currentPosition, newPosition, isMoveForward, hardwareModule );
    // Speed-monitor positions are shifted only when the moved module carries axis configuration or
    // any RHS module is generic.
    if( moduleCurrent != null && ( moduleCurrent instanceof AxisConfiguration || ModuleFilters.anyMatch(getRightHandSideModules(), ModuleFilters.isGenericModule)))
      {
      updateSpeedMonitorBytestreamsAfterMove( currentPosition, newPosition, isMoveForward );
      }

   // Device programs are keyed by RHS position, so they are re-keyed after the module list has
   // moved.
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
      HardwareModule hardwareModule )
    {
    // Fieldbus modules cannot be moved; this always reports failure.
    return false;
    }
  
  private void updateSpeedMonitorBytestreamsAfterMove( byte currentPosition, byte newPosition, boolean isMoveForward )
    {
    BlockWorkspace bm = this.getTableManager().getBlockManager();
    MotionControlCopyModuleStore mcm = bm.getMotionControlManager();
    mcm.moveHardwarePositions( currentPosition, newPosition, isMoveForward );
    }
  
  private void updateByteStreamsAffectedByLHSMove( int currentPosition, int newPosition, boolean isMoveForward )
    {
    BlockWorkspace bm = this.getTableManager().getBlockManager();
    // Without any blocks there are no IOs to renumber.
    if( bm.getBlocks() != null )
      {
      // whether forwards or backwards we will just always update the positions of the blocks.
      bm.updateBlockIOsAfterMove( currentPosition, newPosition, ModuleCategory.LEFT_HAND_SIDE );
      }
    }
  
  private void updateByteStreamsAffectedByRHSMove( byte currentPosition, byte newPosition, boolean isMoveForward )
    {
    BlockWorkspace bm = this.getTableManager().getBlockManager();
    
    if( bm.getBlocks() != null )
      {
      // whether forwards or backwards we will just always update the positions of the blocks.
      bm.updateBlockIOsAfterMove( currentPosition, newPosition, ModuleCategory.RIGHT_HAND_SIDE );
      }
      
    // Clock positions follow every RHS move, whether or not any blocks exist.
    getTableManager().getClockManager().moveClockPositions( currentPosition, newPosition );

      // Fieldbus configuration is updated only when the virtual IO feature is present and at least
      // one RHS module is an encoder.
      if(containsVirtualIOsFeature() && ModuleFilters.anyMatch(getRightHandSideModules(),ModuleFilters.isEncoderModule)){
        FieldbusConfiguration fc = null;
        for (HardwareModule module : getFieldbusCommsModules()) {
          if(module instanceof ConfigurationManagerHolder){
            fc = ((ConfigurationManagerHolder) module).getConfigurationManager();
          }else{
            // Fieldbus modules without their own configuration manager fall back to the table-wide
            // fieldbus configuration.
            fc = getFieldbusConfigDataMgr();
          }
          fc.updateFieldbusConfigurationAfterMove(currentPosition,newPosition,isMoveForward);
        }
      }
    }
  
  @Override
  public boolean removeHardwareModuleAtPosition( ModulePosition position, byte typeFlag, byte overlayFlag )
    {
    HardwareModule module = getModuleAtPosition( position.getPosition(), position.getPositionCategory() );
    // Returns false without side effects when no module sits at the position.
    if( module != null )
      {
      
      module.removeAllAssociatedBlocks( typeFlag );
      if( module.supportsDeviceProgram() )
        {
        BlockWorkspace manager = getTableManager().getBlockManager();
        // Groups the diagnostic word blocks by diagnostic ID first, so that each of the module's
        // IDs can find all of its blocks in one lookup.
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
        
        // This cast relies on every module that supports device programs being a
        // SmartDeviceModule.
        SmartDeviceModule sdu = (SmartDeviceModule)module;
        for( Integer diagWordId : sdu.getSmartDeviceReferenceTable().getDiagWordIds() )
          {
          // Each ID is freed even when no block uses it. IDs with no blocks are then skipped.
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
      if( ModuleFilters.anyMatch( getFieldbusCommsModules(), ModuleFilters.isHardwareBusModule )
          && ModuleFilters.anyMatch( getRightHandSideModules(), ModuleFilters.isEncoderModule ) )
        {
        // Fieldbus configurations are told of a removal only for RHS positions, and only when a
        // hardware bus module and an encoder module are both present.
        if( position.getPositionCategory() == ModuleCategory.RIGHT_HAND_SIDE )
          {
          List<HardwareModule> fieldbusModules = getFieldbusCommsModules();
          for( HardwareModule hardwareModule : fieldbusModules )
            {
            FieldbusConfiguration fc = ( ( ConfigurationManagerHolder ) hardwareModule ).getConfigurationManager();
            if( fc != null )
              {
              fc.updateFieldbusConfigurationAfterRemove( position.getPosition() );
              }
            }
          }
        }
      
      // Deferred modules skip IO reduction, device-program re-keying and clock adjustment at this
      // point.
      if( !( module instanceof DeferredRefreshModule ) && !( module instanceof DeferredRemovalModule ) )
        {
        BlockWorkspace blockManager = getTableManager().getBlockManager();
        blockManager.reduceIOsFromRemoval( position );
        
        // Motion monitoring blocks of the device programs are told about the removed HW position
        adjustDeviceProgramUnitWizardsAssociatedWithMotionMonitoringBlocks( position );
        
        adjustDeviceProgramsHWPositionsBeforeRemove( position );
        
        // Clocks are adjusted for RHS and fieldbus removals only, never for LHS ones.
        if( module.getModulePositionCategory() != ModuleCategory.LEFT_HAND_SIDE )
          {
          getTableManager().getClockManager().adjustClocksForPosition( position );
          }
        
        }
      
      // Module data is cleared while the module is still in the list. Only after that is it
      // removed.
      module.clearDataBeforeRemove();
      
      _listSupport.removeHardwareModuleAtPosition( position );

        // Motion control positions above the removed RHS slot are decremented once the list no
        // longer holds the module. A missing motion control manager is tolerated.
        if (position.getPositionCategory() == ModuleCategory.RIGHT_HAND_SIDE)
          {
          MotionControlCopyModuleStore mcm = getTableManager().getBlockManager().getMotionControlManager();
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
    if( position.getPositionCategory() != ModuleCategory.RIGHT_HAND_SIDE )
      {
      return;
      }
     final DeviceProgramRepository deviceProgramManager = getTableManager().getDeviceProgramManager();
    if( deviceProgramManager != null  )
      {
      for( ProgramInterface deviceProgram : deviceProgramManager.getAllDevicePrograms() )
        {
        for( TableBlock block : deviceProgram.getTableManager().getBlocks() )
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
    // Only RHS positions own device programs, so other categories are ignored.
    if( position.getPositionCategory() != ModuleCategory.RIGHT_HAND_SIDE )
      {
      return;
      }
    DeviceProgramRepository deviceProgramManager = getTableManager().getDeviceProgramManager();
    // The program at the removed position is dropped first so that no key collides with it. Then
    // every key above it shifts down by one. For example, removing position 3 with programs at 2,
    // 3 and 5 leaves programs at 2 and 4.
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
    if( position.getPositionCategory() != ModuleCategory.RIGHT_HAND_SIDE )
      {
      return;
      }
    byte hardwareModulePosition = position.getPosition();
    DeviceProgramRepository deviceProgramManager = getTableManager().getDeviceProgramManager();
    // Removal is attempted only when a program exists for the position.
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
    // Returns -1 for null text or when no equipment ID matches. Both sides are trimmed and the
    // first match wins.
    byte result = -1;
    
    if( text == null )
      return -1;
    
    String trimmedText = text.trim();
    
    for( HardwareModule module : getCompleteModulesList() )
      {
      if( module.getEquipmentId().trim().equals( trimmedText ) )
        {
        result = module.getRelativePosition();
        break;
        }
      }
    
    return result;
    }
  
  @Override
  public boolean addIOUserText( String text, String equipmentId, String locationDescription )
    {
    
    // Cascading IO names lose their trailing sign before the module lookup.
    if( isCascadingIO( text ) )
      {
      text = ByteStreamUtils.trimTrailingSign( text );
      }
    // Dots are replaced by hyphens in both texts. The original values must be non-null because
    // they are compared against the replaced ones.
    String trimmedEquipmentId = replaceDotsWithHyphens( equipmentId );
    String trimmedLocationDescription = replaceDotsWithHyphens( locationDescription );
    String activeProjectLanguageTag = DiagnosticsManager.getInstance().getActiveProjectLanguageTag();
    
    HardwareModuleInfo module = getModuleFromIOString( text );
    // Returns false when the IO string names no module. The texts are not stored in that case.
    if( module == null )
      return false;
    String IO = getIOPartFromIOName( text );
    LanguageDataManager languageDataManager = LanguageDataManager.getInstance();
    
    module.setIOEquipmentId( IO, trimmedEquipmentId );
    module.setIOLocationDescription( IO, trimmedLocationDescription );
    // Translation keys change only when the replacement actually altered the text and the IO
    // already has a key other than "-1".
    if( !equipmentId.equals( trimmedEquipmentId ) )// check for change EquipmentId
      {
      String translationKeyForEquipmentId = module.getIOEquipmentIdTransKey( IO );
      if( !translationKeyForEquipmentId.equals( "-1" ) )
        {
        // An existing translation of the new text is reused and its usage count is raised.
        // Otherwise a new entry is created. In either case the old key's count is reduced
        // afterwards.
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
  
  @Override
  public void clearBug2569ByteStream( )
    {
    // The pending bytes are discarded and each module's matching data is cleared. This happens
    // before the CRC is regenerated, so the validation CRC reflects the cleared state.
    byteStreamBuffer.reset();
    _listSupport.getCompleteModulesList().stream().filter( Objects::nonNull ).forEach( HardwareModule::clearBug2569Data );
    TableManager tableManager = getTableManager();
    tableManager.generateTotalCRC( false );
    // The freshly computed overall CRC becomes the validation CRC byte stream.
    tableManager.setValidationCRCByteStream( tableManager.getCRCManager().getOverallCRC().getCRCByteStream() );
    }
  
  /* Write the Hardware User Text */
  @Override
  public byte[] getIOUserTextByteStream( )
    {
    List<HardwareModuleInfo> modules = Lists.newArrayList();
    
    ExpandableModule baseModule = getBaseModule();
    
    // RHS modules are written only when a base module exists.
    if( baseModule != null )
      {
      modules.add( baseModule );
      modules.addAll( _listSupport.getRightHandSideModules() );
      }
    
    IoUserTextWriter ioUserTextWriter = new IoUserTextWriter( this );
    
    for( HardwareModuleInfo moduleItem : modules )
      {
      // Modules without an IO user text format contribute nothing.
      Visitable bytestream = moduleItem.getIOUserTextFormat();
      if( bytestream != null )
        {
        bytestream.accept( ioUserTextWriter );
        }
      }
    
    // Buffered bytes are written between the RHS modules and the fieldbus and LHS modules, and
    // only when something is pending.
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

    if( result.size() > 0 && logger.isTraceEnabled() )
      {
      logger.trace(
          new HexDumpFormatter( result.toByteArray() ).withTitle( "==ioUserTextByteStream len=" + result.size() + "==" ).asByteFormat());
      }

    return result.toByteArray();
    }
  
  @Override
  public byte[] getSymbolicInformationByteStream( )
    {
    EquipmentIdListSubTable subTable = new EquipmentIdListSubTable( getTableManager() );
    return subTable.generateOverallSubTableBS();
    }
  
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
  
  @Override
  public List<String> getUnusedSafeInputs( boolean isEdit, boolean considerPermanent, boolean considerDevProg, boolean considerSafety, HardwareModule module )
    {
    List<String> unUsedSafeInputs = getSafeInputsFromHardwareList( considerPermanent, considerDevProg, considerSafety, module );
    // With no candidates there is nothing to subtract, so the lookup of used inputs is skipped.
    if( unUsedSafeInputs.isEmpty() )
      {
      return unUsedSafeInputs;
      }
    
    List<String> usedSafeInputs = getUsedSafeInputs( isEdit, unUsedSafeInputs, module );
    for( String usedSafeInput : usedSafeInputs )
    {
      // List.remove drops only the first matching entry per used input.
      unUsedSafeInputs.remove( usedSafeInput );
    }
    return unUsedSafeInputs;
    }
  
  }
