/*
 * Models an expansion module with eight inputs and two dual-pole outputs that carries its own
 * device program. createDeviceProgram builds a version 3 table, wraps it as a program and
 * registers it under the module's relative position. generateDeviceProgramBS and
 * verifyHWModuleConsistency later fetch that program by the same position, so it must be
 * registered before they run. The consistency check chains the parent check with wire-break and
 * filter-time checks on the program's blocks. Equipment-scoped RLO names go ahead of the parent's
 * hardware inputs, and migration recreates the module through the factory for Mb1 targets.
 */
package com.dravera.ie.mpnoz.hardware.module;

import com.dravera.ie.mpnoz.dualpole.DualpoleModule;
import com.dravera.ie.mpnoz.fileformat2.FeatureVersions;
import com.dravera.ie.mpnoz.hardware.ExpansionModuleIOConfiguration;
import com.dravera.ie.mpnoz.hardware.HardwareConfigManager;
import com.dravera.ie.mpnoz.hardware.MBXHardwareConfiguration;
import com.dravera.ie.mpnoz.middleware.DeviceProgramException;
import com.dravera.ie.mpnoz.middleware.MiddlewareHolder;
import com.dravera.ie.mpnoz.middleware.ProgramInterface;
import com.dravera.ie.mpnoz.middleware.ProjectManager;
import com.dravera.ie.mpnoz.middleware.ProjectMiddleware;
import com.dravera.ie.mpnoz.middleware.migration.MigrationStatus;
import com.dravera.ie.mpnoz.middleware.migration.ModuleMigrationInfo;
import com.dravera.ie.mpnoz.model.blocks.CopyModuleBlockModel;
import com.dravera.ie.mpnoz.j.a.n.program.ProgramTreeBuilder;
import com.dravera.ie.mpnoz.project.ConfigFormat;
import com.dravera.ie.mpnoz.project.DeviceProgram2;
import com.dravera.ie.mpnoz.project.DeviceProgramTable;
import com.dravera.ie.mpnoz.project.ProgramTableManager;
import com.dravera.ie.mpnoz.project.TableRegistry;
import com.dravera.ie.mpnoz.util.ByteStreamUtils;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.MarkerFactory;

/**     
 * Dual Pole Output 8DI 2.DOT Module implementation class for the Hardware Dual Pole Output 8DI 2.DOT Module
 * 
 */
public class MBXDualPoleOutput8DI2DotModule extends DeviceProgramModule implements ModuleMarkerE, ModuleVariant, OutputExpansionModule
{
       private static final Logger logger = LoggerFactory
           .getLogger(MBXDualPoleOutput8DI2DotModule.class);
    private static final long serialVersionUID = 2958215539064331457L;
    
       private static MBXDualPoleOutput8DI2DotModule instance = null;
   /**
    * Shared by every instance; the static block sets it once to a DualpoleModule, and
    * getVersionInformationManager returns it.
    */
   private static FeatureVersions versionInformationManager;
   static
   {
        versionInformationManager = new DualpoleModule();
   }
   /**
    * Creates the single shared instance on the first call and returns the same object afterwards.
    */
   public static HardwareModule2 getInstance()
   {
       if (instance == null)
       {
            instance = new MBXDualPoleOutput8DI2DotModule();
       }
       return instance;
   }

   /**
    * The ID byte is the same value that migrateTo passes to the factory.
    */
   protected MBXDualPoleOutput8DI2DotModule()
   {
       /* CHECKSTYLE IGNORE AvoidInlineConditionals MagicNumber FOR NEXT 1 LINE */
       super(
           (byte)0xe5,
           8, 0, 0, 0, 0, 2, 0, 0, 0, 0);
   }

   /**
    * @return the module Hardware Module Type
    */
   @Override
   public ModuleType getModuleType()
   {
       return ModuleType2.MBX_DUAL_POLE_8DI2DOT_MODULE;
   }

   /**
    * @return the version of the Module
    */
   @Override
   public int getVersion()
   {
       return 1;
   }
    @Override
    public FeatureVersions getVersionInformationManager()
    {
        return versionInformationManager;
    }
   /**
    * @return the version String
    */
   @Override
   public String getVersionString()
   {
       return "v1.0";
   }
   
   @Override
   public byte getUniqueType()
   {
           return 0x2c;
   }
   @Override
   protected boolean isOutputOnInputSide(final String p_WireSide)
   {
       // Answers true for every wire side; the argument is not read.
       return true;
   }
   @Override
   public boolean supportsTestPulse()
   {
           return true;
   }
   protected byte[] generateDeviceProgramBS() {
           // Starts as the empty array so that a failed lookup returns empty bytes, never null.
           byte[] p_bytRetStream = ByteStreamUtils.EMPTY_BYTES;
           try
           {
                   // The lookup by relative position relies on createDeviceProgram having
                   // registered a program there; a DeviceProgramException is caught below.
                   ProgramTableManager l_Manager = super._hwMgr.getTableManager().getDeviceProgramManager().getDeviceProgram(super._relativePosition).getTableManager();
       
               // Converts the relative position into the index that the program tree takes as its
               // position argument.
               byte l_relPos = MBXHardwareConfiguration.toRHSModuleIndex(_relativePosition);
       
               // Builds the tree in DEVICE_PROG format with this module's hardware byte and
               // serialises all of its sub-tables into the returned stream.
               p_bytRetStream = new ProgramTreeBuilder().getProgramTree(l_Manager, ConfigFormat.DEVICE_PROG,getHardwareByte(),l_relPos,true).generateOverallSubTableBS();
           }
           catch (final DeviceProgramException l_Ex)
           {
                   // The failure is only logged with its stack trace, and the empty array set
                   // above is returned.
                   MBXDualPoleOutput8DI2DotModule.logger.error(MarkerFactory.getMarker("FATAL"), ByteStreamUtils.stackTraceToString(l_Ex));
           }
           
           return p_bytRetStream;
   }
    @Override
    public void createDefaultHWConfigData()
    {
        super.createDefaultHWConfigData();
    }
       /* Creating Device Program Table as per Hardware Module Inserted for MBX Configurator */
   @Override
   protected void createDeviceProgram() {
       // The registry must return a DeviceProgram2 for version 3, since the table is cast to that
       // type further down; any other type would throw ClassCastException.
       DeviceProgramTable l_table = TableRegistry.createTableByVersion(3);
       l_table.setShortProjectName(_hwMgr.getDefaultAutoGeneratedDeviceProgramName());
       // register the device program table to the hw module
       l_table.setAssociatedHWModule(this);
       
       // Wraps the table as a program for the project held by the global middleware.
       final ProgramInterface l_deviceProgram = ProjectMiddleware.create((ProjectManager) MiddlewareHolder.getMiddleware().getProject(), l_table);
       // Registering under the relative position lets generateDeviceProgramBS and
       // verifyHWModuleConsistency find the program by that same key.
       super._hwMgr.getTableManager().getDeviceProgramManager().addDeviceProgram(
              getRelativePosition(), l_deviceProgram);
       
       ((DeviceProgram2)l_table).setHardwareModuleManager(_hwMgr);
       setRelativePosition(getRelativePosition());
       ((DeviceProgram2)l_table).getMBXModuleIOConfigurationManager().setRelativePosition(this.getRelativePosition());
       
       
   }
   
   @Override
   public byte[] generateSmartConfigurationBS()
   {
       return generateDeviceProgramBS();
   }
   @Override
   public boolean verifyHWModuleConsistency()
   {
           boolean p_IsConfiguredCorrectly = true;
           // The parent check runs first and short-circuits, so the program-level checks run only
           // on a module that already passes it.
           boolean l_IsConfiguredCorrectly = super.verifyHWModuleConsistency();
           if (!l_IsConfiguredCorrectly)
           {
                   return false;
           }
           ProgramInterface l_deviceProgram = null;
           try
           {
                   l_deviceProgram = super._hwMgr.getTableManager().getDeviceProgramManager().getDeviceProgram(this.getRelativePosition());
           }
           catch (DeviceProgramException l_oDPE)
           {
                   final String l_shortMessage = "[MBXDualPoleOutputModule_8DI2DOT:] "
                   + "VerifyConsistency failure" + l_oDPE.getMessage();
                   super._hwMgr.getTableManager().setMessage(l_shortMessage);
                   logger.error(MarkerFactory.getMarker("PILZ_FATAL"), l_shortMessage);
                   // With assertions enabled this throws AssertionError; otherwise the method
                   // returns false.
                   assert (false);
                   return false;                                   
           }
           
           final DeviceProgram2 l_table = (DeviceProgram2) l_deviceProgram.getTableManager();
           List l_blocks = l_table.getBlocks();
           final ExpansionModuleIOConfiguration l_IOPinHSM = l_table.getMBXModuleIOConfigurationManager();
           // Wire-break consistency is checked first, and filter-time consistency runs only if it
           // passed, so the first failing check decides the result.
           p_IsConfiguredCorrectly = l_IOPinHSM.verifyOutputWireBreakDetectionConsistency(this, l_blocks);
           
           if (p_IsConfiguredCorrectly)
           {
                    //Test the combination of block and hw Filter Time
                p_IsConfiguredCorrectly = l_IOPinHSM.verifyFilterTimeConsistency(
                        getRelativePosition(), l_blocks);
           }

           return p_IsConfiguredCorrectly;
   }
   @Override
   public List<String> getDeviceProgramRLOs()
   {
           // Builds four names, each the equipment ID, a dot and one of the CopyModuleBlockModel
           // RLO constants: two plain and two STD.
           final List<String> l_RloList = new ArrayList<String>();
           final String l_sEquipmentID = this.getEquipmentId();
           l_RloList.add(l_sEquipmentID.concat(".").concat(CopyModuleBlockModel.RLO_0));
           l_RloList.add(l_sEquipmentID.concat(".").concat(CopyModuleBlockModel.RLO_1));

           l_RloList.add(l_sEquipmentID.concat(".").concat(CopyModuleBlockModel.RLO_0_STD));
           l_RloList.add(l_sEquipmentID.concat(".").concat(CopyModuleBlockModel.RLO_1_STD));
           return l_RloList;
   }
   @Override
   public List<String> getInputsForHardware(final boolean p_bNestedSupported)
   {
       final List<String> l_HardwareList = new ArrayList<String>();
       // The program's RLO names come first, then the parent's inputs; duplicates are kept as they
       // are.
       l_HardwareList.addAll(this.getDeviceProgramRLOs());
       // add base
       l_HardwareList.addAll(super.getInputsForHardware(p_bNestedSupported));
       return l_HardwareList;
   }

   @Override
   public MigrationStatus canMigrateTo(BaseModuleType targetBaseType)
   {
           // Reports AUTOMIGRATED for every target type.
           return MigrationStatus.AUTOMIGRATED;
   }

   @Override
   public ModuleMigrationInfo moduleMigrationData(BaseModuleType targetBaseType)
   {
       // Unlike migrateTo, this also accepts M_B0_BASE_TYPE; all other types use the parent's
       // answer.
       if (BaseModuleType.getMb1BaseTypes().contains(targetBaseType) || targetBaseType == BaseModuleType.M_B0_BASE_TYPE)
       {
               return new ModuleMigrationInfo(MigrationStatus.AUTOMIGRATED, ModuleType2.MBX_DUAL_POLE_8DI2DOT_MODULE, getVersionString());
       }

       return super.moduleMigrationData(targetBaseType);
   }

   @Override
   public HardwareModule2 migrateTo(BaseModuleType targetBaseType, HardwareConfigManager targetHWMgr, ProgramTableManager targetProgramMgr)
   {
       // Only Mb1 targets get a new module, built by the factory from the same ID byte and version
       // at the current position and category. Other types give null, and targetProgramMgr is not
       // read.
       if (BaseModuleType.getMb1BaseTypes().contains(targetBaseType))
       {
               return new HardwareModuleFactory().getHardwareModuleFromIDAndVersion(targetHWMgr, (byte)0xe5, getVersion(), new ModulePosition(getRelativePosition(), getModulePositionCategory()));
       }
       
       return null;
   }
   
   @Override
   public String getLargePreviewImage()
   {
       // The image is looked up from the module type returned by getModuleType.
       return getModuleType().getLargeImage();
   }
}
