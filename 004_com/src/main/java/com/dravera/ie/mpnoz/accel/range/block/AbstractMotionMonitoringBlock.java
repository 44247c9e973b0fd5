package com.dravera.ie.mpnoz.accel.range.block;

import com.dravera.ie.mpnoz.common.IPasteResult;
import com.dravera.ie.mpnoz.gui.output.problem.problems.AProblem;
import com.dravera.ie.mpnoz.gui.output.problem.problems.Error;
import com.dravera.ie.mpnoz.middleware.MiddlewareHolder;
import com.dravera.ie.mpnoz.middleware.config.EncoderConfiguration;
import com.dravera.ie.mpnoz.middleware.config.GearingConfiguration;
import com.dravera.ie.mpnoz.middleware.config.ProgramBlockType;
import com.dravera.ie.mpnoz.middleware.config.SdiDirectionSettings;
import com.dravera.ie.mpnoz.project.DeviceProgramTable;
import com.dravera.ie.mpnoz.project.ProgramTableManager;
import com.dravera.ie.mpnoz.blocks.BlockVisitor;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;
import com.dravera.ie.mpnoz.blocks.DataValidatable;
import com.dravera.ie.mpnoz.blocks.LogicBlockElement;
import com.dravera.ie.mpnoz.blocks.TableBlock2;
import com.dravera.ie.mpnoz.blocks.Visitable;
import com.dravera.ie.mpnoz.blocks5.SizedIndex;
import com.dravera.ie.mpnoz.blocks5.TemporaryBlock;
import com.dravera.ie.mpnoz.monitoring.DpTypedBlock;
import com.dravera.ie.mpnoz.paste.BlockPasteService;
import com.dravera.ie.mpnoz.paste.PasteResult;
import com.dravera.ie.mpnoz.validation.rounding.RoundingProblemSource;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * this is an abstract class for all motion monitoring blocks. It provides methods for axis information and properties
 * It is intended to enable deleting or pasting of motion monitoring blocks
 * 
 */
public abstract class AbstractMotionMonitoringBlock extends LogicBlockElement implements DpTypedBlock, TemporaryBlock,
        Visitable, DataValidatable {

    private static final long serialVersionUID = -3188333622063713225L;

    /** The logger for {@link AbstractMotionMonitoringBlock} */
    private static final Logger logger = LoggerFactory.getLogger(AbstractMotionMonitoringBlock.class);

    /**
     * Per-instance cache of this block's SizedIndex field values. It stays null until
     * getL3ConfigAttributes() first fills it.
     */
    private List<SizedIndex> L3_ATTRIBUTES;

    /** byte axisType (1: AXIS1; 2: AXIS2) */
    protected byte _axisType;

    /** byte axisType corresponds TEMP - Axis */
    public static final byte TEMP_AXIS_TYPE = -1;

    /** monitoring module default axis type */
    private static final byte DEFAULT_AXIS_TYPE = 0;

    /** status value returned by {@link #getStatusValue()} */
    private static int statusValue = 1;

    /** block type */
    private ProgramBlockType dpType;

    /** GearingConfiguration of the axis associated with the Monitoring Block */
    private GearingConfiguration _gearingConfiguration;

    /** UserDefinedUnit configuration */
    private EncoderConfiguration _userDefinedUnitData;

    /** The string to inform the user that there is no parent block */
    private static final String noParentBlockMessage = MPNOZResourceManager.instance().getResourceString(
            "GRP_DEVICE-PROG-MOTION-MONITORING_MOTION_BLOCKS_WITH_NO_PARENT_BLOCK");

    /**
     * Instantiates a new abstract motion monitoring block.
     */
    protected AbstractMotionMonitoringBlock() {
        super();
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.dravera.ie.mpnoz.monitoring.DpTypedBlock#getDPType()
     */
    @Override
    public ProgramBlockType getDPType() {
        return dpType;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.dravera.ie.mpnoz.monitoring.DpTypedBlock#setDPType(com.dravera.ie.mpnoz.middleware.config.ProgramBlockType)
     */
    @Override
    public void setDPType(ProgramBlockType dpType) {
        this.dpType = dpType;
    }

    /**
     * @param axisType
     *            the axisType to set
     */
    public void setAxisType(byte axisType) {
        this._axisType = axisType;

    }

    /**
     * @return the axisType
     */
    @Override
    public byte getAxisType() {
        return _axisType;
    }

    @Override
    public boolean isMB1PlusBlock() {

        return true;
    }

    /**
     * Returns "" when the table manager is not a DeviceProgramTable.
     */
    public String getEquipmentIDOfAssociatedHardware() {
        ProgramTableManager tableManager = getBlockManager().getTableManager();
        if (tableManager instanceof DeviceProgramTable) {
            return ((DeviceProgramTable) tableManager).getAssociatedHWModuleEquipmentId();
        }
        return "";
    }

    /**
     * @param userDefinedUnitData
     *            the _userDefinedUnitData to set
     */
    public void setUserDefinedUnitConfiguration(EncoderConfiguration userDefinedUnitData) {
        this._userDefinedUnitData = userDefinedUnitData;
    }

    /**
     * @return the _userDefinedUnitData
     */
    public EncoderConfiguration getUserDefinedUnitConfiguration() {
        return _userDefinedUnitData;
    }

    /**
     * @param _gearingConfig
     *            the _gearingConfig to set
     */
    public void setGearingConfiguration(GearingConfiguration _gearingConfig) {
        this._gearingConfiguration = _gearingConfig;
    }

    /**
     * @return the _gearingConfig
     */
    public GearingConfiguration getGearingConfiguration() {
        return _gearingConfiguration;
    }

    /**
     * Requires the table manager to be a DeviceProgramTable. Any other manager fails the cast with
     * a ClassCastException.
     */
    public byte getPositionOfHardwareAssociatedWithBlock() {
        ProgramTableManager tableManager = getBlockManager().getTableManager();

        return ((DeviceProgramTable) tableManager).getAssociatedHWModulePosition();
    }

    @Override
    public void setTemp() {
        // Defaults are applied first and the TEMP axis (-1) is set last, so the block ends up on
        // the TEMP axis that hasTEMPAxis() tests for.
        setDefaultConfiguration();

        setAxisType(TEMP_AXIS_TYPE);

    }

    /**
     * Sets the block's default configuration. Called by {@link #setTemp()}.
     * 
     * @see #setTemp()
     */
    protected abstract void setDefaultConfiguration();

    @Override
    public boolean isTempBlock() {
        // A block is temporary by the base-class rule or by sitting on the TEMP axis.
        if (super.isTempBlock()) {
            return true;
        }
        return hasTEMPAxis();
    } 
    
    /**
     * Has TEMP axis.
     * 
     * @return true, if successful
     */
    public boolean hasTEMPAxis() {
        return getAxisType() == TEMP_AXIS_TYPE;
    }

    /**
     * Resets the L3 keys attached to the block.
     * 
     * @param blockData
     *            the block data
     * @see #getL3ConfigAttributes()
     */
    protected void resetL3Keys(byte[] blockData) {
        // Each SizedIndex covers two bytes starting at its index. For example, index 10 clears
        // bytes 10 and 11, so blockData must be at least index + 2 long.
        for (SizedIndex attribute : getL3ConfigAttributes()) {
            blockData[attribute.index()] = 0;
            blockData[attribute.index() + 1] = 0;
        }
    }

    /**
     * Clear L3 data.
     * 
     * @see #resetL3Keys(byte[])
     */
    protected abstract void cleanUpL3Data();

    @Override
    public boolean remove(boolean withChildren) {
        // The base removal runs first. L3 data is cleared whatever that removal returned.
        boolean result = super.remove(withChildren);
        cleanUpL3Data();
        return result;
    }

    /**
     * Collects all attributes from this class and its superclasses that are declared with the type
     * {@link SizedIndex}. The collected attributes are then stored in the appropriate list.
     * 
     * @return list of {@link SizedIndex} attributes
     */
    private List<SizedIndex> getL3ConfigAttributes() {
        // Built once per instance. If reflection fails partway, the partly filled list is kept and
        // is not rebuilt, because the field is no longer null.
        if (L3_ATTRIBUTES == null) {
            L3_ATTRIBUTES = new ArrayList<SizedIndex>();
            try {
            	List<Field> allFields = getAllFields(new LinkedList<Field>(), getClass());
            	
            for (Field field : allFields) {
                // Only fields whose declared type is exactly SizedIndex are collected.
                if (field.getType().equals(SizedIndex.class)) {
                    // Needed to read private fields declared in subclasses and superclasses.
                    field.setAccessible(true);
                    L3_ATTRIBUTES.add((SizedIndex) field.get(this));
                }
            }
			} catch (IllegalArgumentException e) {
				logger.warn("L3Data not cleaned", e);
			} catch (IllegalAccessException e) {
				logger.warn("L3Data not cleaned", e);
			}
        }
        return L3_ATTRIBUTES;
    }

	private List<Field> getAllFields(List<Field> result, Class<?> clazz) {
		// Collects the declared fields of the runtime class and of every superclass up to Object,
		// static fields included.
		result.addAll(Arrays.asList(clazz.getDeclaredFields()));
		if (clazz.getSuperclass() != null) {
			getAllFields(result, clazz.getSuperclass());
		}
		return result;
	}

    /**
     * Always returns true.
     * 
     * @return true
     */
    @Override
    public boolean isModuleWithStatus() {
        return true;
    }

    /**
     * Process child motion block for paste action.
     * 
     * @param pasteService
     *            the paste service
     * @param axisNumber
     *            the axis number
     * @param maximumNumberOfAxis
     *            the maximum number of axis
     * @param listOfAxis1Children
     *            the list of axis1 children
     * @param listOfAxis2Children
     *            the list of axis2 children
     * @return IPasteResult of motion monitoring block
     */
    protected IPasteResult processChildMotionBlockForPasteAction(BlockPasteService pasteService, byte axisNumber,
            int maximumNumberOfAxis, List<AbstractMotionMonitoringBlock> listOfAxis1Children,
            List<AbstractMotionMonitoringBlock> listOfAxis2Children, boolean pasteDirectionData,
            SdiDirectionSettings sdiDirectionData) {
        // Default result for a paste onto the requested axis: success, positional error flag set,
        // holding only this block.
        IPasteResult pasteResultBean = new PasteResult();
        pasteResultBean.setResult(true);
        pasteResultBean.setPositionalError(true);

        List<TableBlock2> pastedBlockList = new ArrayList<TableBlock2>();
        pastedBlockList.add(this);
        pasteResultBean.setBlocks(pastedBlockList);

        /* get the monitoring block of both axis. This is the parent block where the children should be attached. This can be null */
        DeviceProgramMotionMonitoringBlock monitoringBlockForAxis1 = getBlockManager()
                .getDeviceProgramMotionMonitoringBlockByAxis((byte) 1);
        DeviceProgramMotionMonitoringBlock monitoringBlockForAxis2 = getBlockManager()
                .getDeviceProgramMotionMonitoringBlockByAxis((byte) 2);

        /* neither of the axes exists, so skip it */
        if (monitoringBlockForAxis1 == null && monitoringBlockForAxis2 == null) {
            pasteResultBean.setResult(false);

            /* block availability message */
            String messageDetail = MPNOZResourceManager
                    .instance()
                    .getResourceString(
                            "GRP_DEVICE-PROGRAM-MOTION-PASTE-ERRORS_NO_MOTION_MONITORING_ELEMENT_EXISTS");
            pasteResultBean.setMessage(messageDetail);

            pasteResultBean.setPositionalError(false);

            pasteService.addMessage(messageDetail);

            return pasteResultBean;
        }

        /* axis number is 1 */
        if (axisNumber == 1) {

            // Axis 1 is requested. It is kept while its child count is below the maximum.
            // Otherwise the block moves to axis 2 if axis 2 exists and has room.
            if (monitoringBlockForAxis1 != null) { /* For AXIS1 */

                if (listOfAxis1Children.size() < maximumNumberOfAxis) {
                    // Direction data is derived from the first existing child on the target axis.
                    // When pasteDirectionData is true, that child must be a
                    // SafeDirectionMonitoringBlock or the cast fails.
                    if (pasteDirectionData && !listOfAxis1Children.isEmpty()) {
                        setRelevantDirectionDataDuringPasteAction(
                                (SafeDirectionMonitoringBlock) listOfAxis1Children.get(0), sdiDirectionData);
                    }
                    return pasteResultBean;

                } else if ((monitoringBlockForAxis2 != null) && (listOfAxis2Children.size() < maximumNumberOfAxis)) {
                    // The block is reassigned to the other axis before its direction data is
                    // derived from that axis's children.
                    setAxisType((byte) 2);
                    /* whether direction data has to be set or not for paste action */
                    if (pasteDirectionData && !listOfAxis2Children.isEmpty()) {
                        setRelevantDirectionDataDuringPasteAction(
                                (SafeDirectionMonitoringBlock) listOfAxis2Children.get(0), sdiDirectionData);
                    }
                    // Carries the same values as the default result. It is built separately for
                    // the moved block.
                    IPasteResult attachPasteResult = new PasteResult();
                    attachPasteResult.setResult(true);
                    attachPasteResult.setPositionalError(true);

                    List<TableBlock2> pasteAttachResult = new ArrayList<TableBlock2>();
                    pasteAttachResult.add(this);
                    attachPasteResult.setBlocks(pasteAttachResult);

                    return attachPasteResult;

                }

            } else if (monitoringBlockForAxis2 != null) {

                // Axis 1 has no monitoring block, so axis 2 is the only candidate.
                if (listOfAxis2Children.size() < maximumNumberOfAxis) {
                    setAxisType((byte) 2);
                    if (pasteDirectionData && !listOfAxis2Children.isEmpty()) {
                        setRelevantDirectionDataDuringPasteAction(
                                (SafeDirectionMonitoringBlock) listOfAxis2Children.get(0), sdiDirectionData);
                    }

                    IPasteResult alignAtEdgeResult = new PasteResult();
                    alignAtEdgeResult.setResult(true);
                    alignAtEdgeResult.setPositionalError(true);

                    List<TableBlock2> logicResult = new ArrayList<TableBlock2>();
                    logicResult.add(this);
                    alignAtEdgeResult.setBlocks(logicResult);

                    return alignAtEdgeResult;
                }
            }
        } else if (axisNumber == 2) {
            // Mirrors the axis 1 case: stay on axis 2 while it has room, otherwise fall back to
            // axis 1.
            if (monitoringBlockForAxis2 != null) { /* check on AXIS2 */

                if (listOfAxis2Children.size() < maximumNumberOfAxis) {
                    if (pasteDirectionData && !listOfAxis2Children.isEmpty()) {
                        setRelevantDirectionDataDuringPasteAction(
                                (SafeDirectionMonitoringBlock) listOfAxis2Children.get(0), sdiDirectionData);
                    }
                    return pasteResultBean;
                } else if (monitoringBlockForAxis1 != null && (listOfAxis1Children.size() < maximumNumberOfAxis)) {
                    setAxisType((byte) 1);
                    /* whether direction data has to be set or not for paste action */
                    if (pasteDirectionData && !listOfAxis1Children.isEmpty()) {
                        setRelevantDirectionDataDuringPasteAction(
                                (SafeDirectionMonitoringBlock) listOfAxis1Children.get(0), sdiDirectionData);
                    }

                    IPasteResult imminentPasteResult = new PasteResult();
                    imminentPasteResult.setResult(true);
                    imminentPasteResult.setPositionalError(true);

                    List<TableBlock2> pasteImminentResult = new ArrayList<TableBlock2>();
                    pasteImminentResult.add(this);
                    imminentPasteResult.setBlocks(pasteImminentResult);

                    return imminentPasteResult;
                }
            } else if (monitoringBlockForAxis1 != null && (listOfAxis1Children.size() < maximumNumberOfAxis)) {

                setAxisType((byte) 1);
                if (pasteDirectionData && !listOfAxis1Children.isEmpty()) {
                    setRelevantDirectionDataDuringPasteAction(
                            (SafeDirectionMonitoringBlock) listOfAxis1Children.get(0), sdiDirectionData);
                }

                IPasteResult tempPasteResult = new PasteResult();
                tempPasteResult.setResult(true);
                tempPasteResult.setPositionalError(true);

                List<TableBlock2> tempBlocks = new ArrayList<TableBlock2>();
                tempBlocks.add(this);
                tempPasteResult.setBlocks(tempBlocks);

                return tempPasteResult;
            }

        } else if (isTempBlock()) { // TEMP block

            // Reached only when axisNumber is neither 1 nor 2. A temporary block takes the first
            // axis with room, trying axis 1 first.
            if (monitoringBlockForAxis1 != null && (listOfAxis1Children.size() < maximumNumberOfAxis)) {

                setAxisType((byte) 1);
                if (pasteDirectionData && !listOfAxis1Children.isEmpty()) {
                    setRelevantDirectionDataDuringPasteAction(
                            (SafeDirectionMonitoringBlock)listOfAxis1Children.get(0), sdiDirectionData);
                }

                IPasteResult pasteTempResultAxis1 = new PasteResult();
                pasteTempResultAxis1.setResult(true);
                pasteTempResultAxis1.setPositionalError(true);

                List<TableBlock2> logicalPasteResult = new ArrayList<TableBlock2>();
                logicalPasteResult.add(this);
                pasteTempResultAxis1.setBlocks(logicalPasteResult);

                return pasteTempResultAxis1;

            } else if (monitoringBlockForAxis2 != null && (listOfAxis2Children.size() < maximumNumberOfAxis)) {

                setAxisType((byte) 2);
                if (pasteDirectionData && !listOfAxis2Children.isEmpty()) {
                    setRelevantDirectionDataDuringPasteAction(
                            (SafeDirectionMonitoringBlock)listOfAxis2Children.get(0), sdiDirectionData);
                }

                IPasteResult temporaryPasteResult = new PasteResult();
                temporaryPasteResult.setResult(true);
                temporaryPasteResult.setPositionalError(true);

                List<TableBlock2> temporaryPasteResultList = new ArrayList<TableBlock2>();
                temporaryPasteResultList.add(this);
                temporaryPasteResult.setBlocks(temporaryPasteResultList);

                return temporaryPasteResult;

            }
        }

        /* No axis number available to paste */
        IPasteResult alertPasteResult = new PasteResult();
        alertPasteResult.setResult(false);

        /* block availability message */
        String blockAvailabilityMessage = MPNOZResourceManager.instance().getResourceString(
                "GRP_SMART-MOTION-MONITOR-PASTE-ERRORS_NO_AVAILABLE_AXIS_TO_PASTE");
        alertPasteResult.setMessage(blockAvailabilityMessage);
        alertPasteResult.setPositionalError(false);
        pasteService.addMessage(blockAvailabilityMessage);

        return alertPasteResult;
    }

    /**
     * Set direction data to an instance of the block.
     * 
     * @param direcBlock
     *            the instance of {@link SafeDirectionMonitoringBlock}
     * @param pastedDirecData
     *            the direction data to be set
     */
    protected void setRelevantDirectionDataDuringPasteAction(SafeDirectionMonitoringBlock direcBlock,
                                                             SdiDirectionSettings pastedDirecData) {
    	// Checked only when assertions are enabled. Otherwise a null argument fails at the first
    	// setter below.
    	assert pastedDirecData != null;     
    	
    	SdiDirectionSettings directionSettings=direcBlock.getBlockData();
    	boolean existingBlockPositiveDirecStatus = directionSettings.isPositiveDirectionEnabledForSDI();
        boolean existingBlockNegativeDirecStatus = directionSettings.isNegativeDirectionEnabledForSDI();

        
        // The pasted settings get the inverse of the existing block's flags. For example, existing
        // positive on and negative off gives pasted positive off and negative on.
        pastedDirecData.setPositiveDirectionStatusForSDI(!existingBlockPositiveDirecStatus);
        pastedDirecData.setNegativeDirectionStatusForSDI(!existingBlockNegativeDirecStatus);

    }

    /**
     * Returns the status value shared by all motion monitoring blocks.
     * 
     * @return the status value
     */
    @Override
    public int getStatusValue() {
        // Static and shared by every motion monitoring block. Nothing in this class changes it
        // from 1.
        return statusValue;
    }

    /**
     * Calculate the tolerance percentage value based on the configuration.
     * 
     * @param limitValues
     *            the limit values
     * @param toleranceValue
     *            the tolerance value
     * @return the percentage for the tolerance value if the calculation is possible
     */
    public static Integer calculateTolerancePercentage(List<Long> limitValues, Integer toleranceValue) {
        // Tracks the largest magnitude among the non-null limits.
        long absoluteLimitValue = 0;

        for (Long values : limitValues) {
            if (null == values) {
                continue;
            }
            // Limits above Integer.MAX_VALUE are rejected with an exception instead of being
            // skipped.
            if (values > 2147483647L) {
                throw new ArithmeticException("Assumption violated: a limit value exceeded 2147483647"); //$NON-NLS-1$
            }
            if (Math.abs(values) > absoluteLimitValue) {
                absoluteLimitValue = Math.abs(values);
            }
        }

        // Returns null for an empty list, for all-null entries, or when every limit is zero.
        if (absoluteLimitValue <= 0L) {
            return null;
        }

        // toleranceValue is unboxed here and must not be null.
        double tolerancePercentage = ((double) toleranceValue.intValue() / (double) absoluteLimitValue);

        // Ratios of 1.25 or more give null. Ratios below 1 go on to give negative results.
        if (tolerancePercentage >= 1.25) {
            return null;
        }
        // The cast truncates toward zero. For example, tolerance 1100 with limit 1000 gives a
        // ratio of 1.1, then (int)(100 * 0.1000…09) = 10, minus 1 gives 9.
        return (int) (100 * (tolerancePercentage - 1.0)) - 1;
    }

    /**
     * Build problem blocks list for checker.
     * 
     * @param pageName
     *            the page name
     * @return the problem blocks list
     */
    @Override
    public List<AProblem> buildProblemBlockData(String pageName) {
        List<AProblem> problems = super.buildProblemBlockData(pageName);

        String errorMessage = null;

        int pageNo = getPageNumber();
        int xPos = getX();
        // The Y position reported with each problem is the block manager's virtual position, not
        // the raw getY().
        int yPos = getBlockManager().getVirtualYPosition(getX(), getY());

        if (this instanceof DataValidatable) {
            if (hasInvalidData()) {
                errorMessage = ((DataValidatable) this).getProblemDescription();
                problems.add(new Error(errorMessage, pageNo, xPos, yPos, pageName));
            }
        }
        if (this instanceof RoundingProblemSource) {
            if (((RoundingProblemSource) this).hasRoundingProblem()) {
                errorMessage = ((RoundingProblemSource) this).getRoundingProblemDescription();
                problems.add(new Error(errorMessage, pageNo, xPos, yPos, pageName));
            }
        }

        // The axis monitoring block itself needs no parent. Every other block needs a monitoring
        // block on its own axis.
        if (!(this instanceof DeviceProgramMotionMonitoringBlock)) {
            if (null == getBlockManager().getDeviceProgramMotionMonitoringBlockByAxis(getAxisType())) {
                problems.add(new Error(noParentBlockMessage, pageNo, xPos, yPos, pageName));
            }
        }

        return problems;
    }

    protected boolean isAxisValid() {

        BlockWorkspace blockManager = getBlockManager();
        // A block not attached to a workspace falls back to the current program's block manager.
        if (blockManager == null) {
            blockManager = MiddlewareHolder.getMiddleware().getProject().getCurrentProgram().getTableManager()
                    .getBlockManager();
        }
        // The TEMP axis counts as valid without looking up a parent block.
        return getAxisType() == TEMP_AXIS_TYPE
                || null != blockManager
                        .getDeviceProgramMotionMonitoringBlockByAxis(getAxisType());
    }

    @Override
    public void accept(BlockVisitor visitor) {
        visitor.visit(this);
    }
   

}
