package com.dravera.ie.mpnoz.middleware;

import com.dravera.ie.mpnoz.blocks.TableBlock2;
import com.dravera.ie.mpnoz.common.GridPosition;
import com.dravera.ie.mpnoz.gui.simulation.Simulator;
import com.dravera.ie.mpnoz.hardware.module.HardwareModule2;
import com.dravera.ie.mpnoz.project.ProgramTableManager;
import com.dravera.ie.mpnoz.project.ProgramView;

//==============================================================================
public interface ProgramInterface {

    /**
     * Checks if the current workspace is empty.
     *
     * @return
     * true if the workspace is empty.
     */
//------------------------------------------------------------------------------
    public boolean isWorkspaceEmpty();

    /**
     * Gets the max number of FS flags supported.
     *
     * @return the max number of FS flags supported
     */
//------------------------------------------------------------------------------
    public int getMaxNumOfFSFlags();

    /**
     * Gets the max number of ST flags supported.
     *
     * @return the max number of ST flags supported
     */
//------------------------------------------------------------------------------
    public int getMaxNumOfSTFlags();

    /**
     * Gets the max number of numeric flags supported.
     *
     * @return the max number of numeric flags supported
     */
//------------------------------------------------------------------------------
    public int getMaxNumOfNumericFlags();

    /**
     * Gets the max status modules supported.
     *
     * @return the max status modules supported
     */
//------------------------------------------------------------------------------
    public int getMaxStatusModules();

    /**
     * Gets the max safe user program size.
     *
     * @return the max safe user program size
     */
//------------------------------------------------------------------------------
    public int getMaxSafeUserProgramSize();

    /**
     * Gets the table manager.
     *
     * @return the table manager
     */
//------------------------------------------------------------------------------
    public ProgramTableManager getTableManager();

    /**
     * Sets the table manager.
     *
     * @param tableManager
     * the new table manager
     */
//------------------------------------------------------------------------------
    public void setTableManager(ProgramTableManager tableManager);

    /**
     * Gets the level3 Data CRC value.
     *
     * @return the level3 Data CRC value
     */
//------------------------------------------------------------------------------
    public int getLevel3DataCRC();


    /**
     * Gets the Safe CRC considering the persitent data.
     *
     * @return Safe CRC included persistent data
     */
//------------------------------------------------------------------------------
    public int getSafeCRCIncludingLevel3();

    /**
     * Is maximum number of flags supported.
     *
     * @return true, if is maximum number of flags supported.
     */
//------------------------------------------------------------------------------
    public boolean isMaxNumberOfFlagsSupported();

    /**
     * Gets the Safe CRC excluding the persitent data.
     *
     * @return the Safe CRC excluding the persitent data
     */
//------------------------------------------------------------------------------
    public int getSafeCRCExcludingLevel3();

    public int getTotalSafeUserProgramByteStreamLength();

    /**
     * Gets the project block management interface.
     *
     * @return the block interface
     */
//------------------------------------------------------------------------------
    public LogicProgramManager getBlockInterface();

    /**
     * Gets the clock management interface.
     *
     * @return the clock interface
     */
//------------------------------------------------------------------------------
    public TestPulseManager getClockInterface();

    /**
     * Gets the page management interface.
     *
     * @return the page interface
     */
//------------------------------------------------------------------------------
    public PageInterface getPageInterface();

    /**
     * Gets the program info interface.
     *
     * @return the ProgramInfo interface
     */
//------------------------------------------------------------------------------
    public ProgramInfoInterface getProgramInfoInterface();

    public ProgramView getGuiTable(boolean tableForEditor);

    public StateInterface getStateInterface();

    /**
     * Redeclaring toString here does not oblige implementers to override it, because Object
     * already supplies one.
     */
    @Override
    public String toString();

    /**
     * Each device program kind is reported by its own flag. ProjectInterface offers matching
     * collections such as getAllDevicePrograms and getAllAnalogDevicePrograms.
     */
    public boolean isDeviceProgram();

    public boolean isAnalogDeviceProgram();

    public boolean isMotionMonitoringDeviceProgram();

    public boolean isMotionMonitoringDeviceProgramWithIos();

    public boolean isDualPoleDeviceProgram();

    /**
     * The associated hardware module is exposed three ways: by equipment ID, as the module object,
     * and by absolute position as a byte.
     */
    public String getAssociatedHWModuleEquipmentID();

    public HardwareModule2 getAssociatedHWModule();

    /**
     * Program-level check; ProjectInterface declares a project-wide isHardwareModuleListEmpty as
     * well.
     */
    public boolean isHardwareModuleListEmpty();

    public byte getAssociatedHWModuleAbsoluteBSPosition();

    /**
     * Numeric flag support is queried apart from getMaxNumOfNumericFlags, which reports only the
     * count.
     */
    public boolean areNumericFlagsSupported();

    /**
     * The id is a boxed Integer and is paired with a grid position for the lookup.
     */
    public TableBlock2 findBlock(Integer id, GridPosition gridPosition);

    public com.dravera.ie.mpnoz.project.WatchListManager getWatchListManager();

    Simulator getSimulator();

    void setSimulator(Simulator simulator);

    public String exportAsShellProg();

}
//==============================================================================
