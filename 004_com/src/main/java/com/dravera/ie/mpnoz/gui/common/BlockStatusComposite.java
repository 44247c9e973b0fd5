package com.dravera.ie.mpnoz.gui.common;

import com.dravera.ie.common.gui.ColorFactory;
import com.dravera.ie.mpnoz.gui.util.images.IconManager;
import com.dravera.ie.mpnoz.gui.workspace.indicators.LimitIndicatorType;
import com.dravera.ie.mpnoz.gui.workspace.indicators.LimitStatusIndicator;
import com.dravera.ie.mpnoz.gui.workspace.indicators.ProgramSizeLimitStatusIndicator;
import com.dravera.ie.mpnoz.gui.workspace.indicators.SimulatorStatusComposite;
import com.dravera.ie.mpnoz.middleware.Middleware;
import com.dravera.ie.mpnoz.middleware.MiddlewareHolder;
import com.dravera.ie.mpnoz.middleware.ProjectInterface;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;

/**
 * Status composite of the MPNOZ GUI. Shows status indicators for various limits,
 * such as FS flags, ST flags, numeric flags, program size and modules with status,
 * and holds the simulator status composite.
 */
public class BlockStatusComposite extends Composite
{
	/**
	 * Each indicator is created only while still null. A second designPanel call keeps the
	 * existing indicators and only resets their icons and tool tips.
	 */
	private LimitStatusIndicator _fsFlagsLimitIndicator;
	private LimitStatusIndicator _stFlagsLimitIndicator;
	private LimitStatusIndicator _numericFlagsLimitIndicator;
	private ProgramSizeLimitStatusIndicator _programLimitsIndicator;
	private LimitStatusIndicator _modulesWithStateIndicator;
	private SimulatorStatusComposite _simulatorStatusComposite;

	/**
	 * Filled by populateIndicators. These limits reach the indicators only through their
	 * constructors, so values read later do not change indicators that already exist.
	 */
	private int _fsflags;
	private int _stFlags;
	private int _numericFlags;
	private int _numModulesWithStatus;
	private int _programSize;
	private int _blockByteStreamSize;
	/**
	 * Set in populateIndicators. getProgramLimitResourceString needs it, so populateIndicators
	 * must run before that.
	 */
	private Middleware _lnkMiddle;

	/**
	 * Initialize designing of the BlockStatusComposite with the given parent.
	 *
	 * @param parent Parent composite
	 */
	public BlockStatusComposite(Composite parent)
	{
		super(parent, SWT.NONE);
		// designPanel is overridden by subclasses and runs from this constructor. An override
		// therefore executes before the subclass's own field initializers.
		designPanel();
	}

  /**
   * Creates the indicators and sets their icons and tool tips.
   */
	public void designPanel()
	{
    setBackground(ColorFactory.WHITE());
    
		// Must run before the indicators are created: it fills the limit fields passed to their
		// constructors and sets _lnkMiddle for the tool tip lookup below.
		populateIndicators();
		
		if (_fsFlagsLimitIndicator == null)
		{
			_fsFlagsLimitIndicator = new LimitStatusIndicator(this, _fsflags, LimitIndicatorType.FS_FLAG_LIMIT_INDICATOR);
		}
		if (_stFlagsLimitIndicator == null)
		{
			_stFlagsLimitIndicator = new LimitStatusIndicator(this, _stFlags, LimitIndicatorType.ST_FLAG_LIMIT_INDICATOR);
		}
		if (_numericFlagsLimitIndicator == null)
		{
			_numericFlagsLimitIndicator = new LimitStatusIndicator(this, _numericFlags, LimitIndicatorType.NUMERIC_FLAG_LIMIT_INDICATOR);
		}
		if (_programLimitsIndicator == null)
		{
			_programLimitsIndicator = new ProgramSizeLimitStatusIndicator(this, _programSize, _blockByteStreamSize, LimitIndicatorType.PROGRAM_LIMIT_INDICATOR);
		}
		if (_modulesWithStateIndicator == null)
		{
			_modulesWithStateIndicator = new LimitStatusIndicator(this, _numModulesWithStatus, LimitIndicatorType.MODULE_WITH_STATUS_INDICATOR);
		}

    // The flag image is shared by the FS, ST and numeric flag indicators.
    Image progImage = IconManager.getInstance().getImageIcon("images/programSize.png");
    Image flagImage = IconManager.getInstance().getImageIcon("images/connectionLimit.png");
    Image moduleImage = IconManager.getInstance().getImageIcon("images/blockLimit.png");

    _fsFlagsLimitIndicator.setIconImage(flagImage);
    _programLimitsIndicator.setIconImage(progImage);
    _modulesWithStateIndicator.setIconImage(moduleImage);
    _fsFlagsLimitIndicator.setToolTipText(MPNOZResourceManager.instance().getResourceString("GRP_STATUS-BAR-TOOLTIPS_LIMIT_5_TOOLTIP"));
    _stFlagsLimitIndicator.setIconImage(flagImage);
    _stFlagsLimitIndicator.setToolTipText(MPNOZResourceManager.instance().getResourceString("GRP_STATUS-BAR-TOOLTIPS_LIMIT_6_TOOLTIP"));
    _numericFlagsLimitIndicator.setIconImage(flagImage);
    _numericFlagsLimitIndicator.setToolTipText(MPNOZResourceManager.instance().getResourceString("GRP_STATUS-BAR-TOOLTIPS_LIMIT_7_TOOLTIP"));

		_modulesWithStateIndicator.setToolTipText(MPNOZResourceManager.instance().getResourceString("GRP_STATUS-BAR-TOOLTIPS_LIMIT_2_TOOLTIP"));
		// Depends on whether the current program is a device program, so it is looked up again on
		// every designPanel call.
		_programLimitsIndicator.setToolTipText(getProgramLimitResourceString());

    if (_simulatorStatusComposite == null)
    {
      // Created after the indicators, so it follows them in the child order.
      _simulatorStatusComposite = new SimulatorStatusComposite(this);
    }
	}

	/**
	 * For DeviceProgram will be shown different tool tip than for ordinary program
	 * @return tool tip for Program Limit indicator
	 */
	private String getProgramLimitResourceString()
	{
		String tooltip;
		// Uses the middleware stored by populateIndicators.
		if (_lnkMiddle.getProject().getCurrentProgram().isDeviceProgram())
		{
			tooltip = MPNOZResourceManager.instance().getResourceString("GRP_MISC_LIMIT_DEVICE_PROGRAM_TOOLTIP");
		}
		else
		{
			tooltip = MPNOZResourceManager.instance().getResourceString("GRP_STATUS-BAR-TOOLTIPS_LIMIT_4_TOOLTIP");
		}
		return tooltip;
	}

	public ProgramSizeLimitStatusIndicator getProgramLimitsIndicator()
	{
		return _programLimitsIndicator;
	}

	/**
	 * Sets the visibility of the individual GUI elements
	 * related to the LimitStatusIndicator instances.
	 * The program limits and status module indicators are always shown,
	 * the simulator status composite is hidden.
	 * @param fsFlagsLimitVisible visibility of FS_Flags indicator
	 * @param stFlagsLimitVisible visibility of ST_Flags indicator
	 * @param numericFlagsLimitVisible visibility of Numeric Flags indicator
	 * @param programLimitsVisible not used
	 * @param modulesWithStateVisible not used
	 */
	public void setIndicatorVisibility(boolean fsFlagsLimitVisible, boolean stFlagsLimitVisible, boolean numericFlagsLimitVisible, boolean programLimitsVisible, boolean modulesWithStateVisible)
	{
		// All indicators must exist, so designPanel must have run. The casts below require each
		// indicator's layout data to be a GridData. Only visibility changes for the FS flags
		// indicator, so when hidden it keeps its space.
		_fsFlagsLimitIndicator.setVisible(fsFlagsLimitVisible);
		_stFlagsLimitIndicator.setVisible(stFlagsLimitVisible);
		_numericFlagsLimitIndicator.setVisible(numericFlagsLimitVisible);

		// Use the exclude functionality of the GridData layout field to hide the ST Flags indicator. 
		((GridData)_stFlagsLimitIndicator.getLayoutData()).exclude = (stFlagsLimitVisible == false);
		
		// Use the exclude functionality of the GridData layout field to hide the Numeric Flags indicator. 
		((GridData)_numericFlagsLimitIndicator.getLayoutData()).exclude = (numericFlagsLimitVisible == false);

		((GridData)_programLimitsIndicator.getLayoutData()).exclude = false;
		// The program size and status module indicators are always included and shown here,
		// whatever values are passed.
		_programLimitsIndicator.setVisible(true);
		
		((GridData)_modulesWithStateIndicator.getLayoutData()).exclude = false;
		_modulesWithStateIndicator.setVisible(true);
		
		// Hidden on every call, so anything that shows it must do so after this method.
		_simulatorStatusComposite.setVisible(false);
		
		// Layout is redone on three levels so that changed exclude flags take effect. This
		// requires a parent and a grandparent composite.
		layout(true);
		getParent().layout(true);
		getParent().getParent().layout(true);
	}

	/**
	 * Returns the LimitStatusIndicator for the FS Flags limit.
	 * @return the LimitStatusIndicator for the FS Flags limit.
	 */
	public LimitStatusIndicator getFSFlagsLimitIndicator()
	{
		return _fsFlagsLimitIndicator;
	}

	/**
	 * Returns the LimitStatusIndicator for the ST Flags limit.
	 * @return the LimitStatusIndicator for the ST Flags limit.
	 */
	public LimitStatusIndicator getSTFlagsLimitIndicator()
	{
		return _stFlagsLimitIndicator;
	}

	/**
	 * Returns the LimitStatusIndicator for the Numeric Flags limit.
	 * @return the LimitStatusIndicator for the Numeric Flags limit.
	 */
	public LimitStatusIndicator getNumericFlagsLimitIndicator()
	{
		return _numericFlagsLimitIndicator;
	}

	/**
	 * Returns the LimitStatusIndicator for the status modules in the program.
	 * @return the LimitStatusIndicator for the status modules in the program.
	 */
	public LimitStatusIndicator getModulesWithStateIndicator()
	{
		return _modulesWithStateIndicator;
	}

	/**
	 * Returns the SimulatorStatusComposite for the simulator.
	 * @return the SimulatorStatusComposite for the simulator.
	 */
	public SimulatorStatusComposite getSimulatorStatusComposite()
	{
		return _simulatorStatusComposite;
	}

	/**
	 * Subclasses override this with their own return type, so callers get the concrete composite.
	 */
	public BlockStatusComposite getStatusComposite()
	{
		return this;
	}

	/**
	 * Reads the limits for the indicators from the current program of the project.
	 */
	protected void populateIndicators()
	{
		// Fetched again on every call, so the middleware current at that moment is used.
		_lnkMiddle = MiddlewareHolder.getMiddleware();
		ProjectInterface proj = _lnkMiddle.getProject();

		_fsflags = proj.getCurrentProgram().getMaxNumOfFSFlags();
		_stFlags = proj.getCurrentProgram().getMaxNumOfSTFlags();
		_numericFlags = proj.getCurrentProgram().getMaxNumOfNumericFlags();
		_numModulesWithStatus = proj.getCurrentProgram().getMaxStatusModules();

		_programSize = proj.getCurrentProgram().getMaxSafeUserProgramSize();
		// The byte stream limit comes from the table manager, not from the program itself.
		_blockByteStreamSize = proj.getCurrentProgram().getTableManager().getMaxBlockElementsByteStreamSize();
	}
}
