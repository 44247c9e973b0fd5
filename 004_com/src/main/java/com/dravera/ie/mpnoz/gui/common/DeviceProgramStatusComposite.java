package com.dravera.ie.mpnoz.gui.common;

import com.dravera.ie.mpnoz.middleware.MiddlewareHolder;

import org.eclipse.swt.widgets.Composite;

/**
 * Status composite used for device programs.
 */
public class DeviceProgramStatusComposite extends BlockStatusComposite
{

	/**
	 * Called from the base constructor, before this class's constructor body. FS and ST flag
	 * indicators are always shown; numeric flags only if the current program supports them.
	 */
	@Override
	public void designPanel()
	{
		super.designPanel();
		// The last two arguments have no effect; the base class always shows the program size and
		// module indicators.
		setIndicatorVisibility(true, true, MiddlewareHolder.getMiddleware().getProject().getCurrentProgram().areNumericFlagsSupported(),
												false, false);
	}

	public DeviceProgramStatusComposite(Composite parent)
	{
		super(parent);
	}

	/**
	 * Sets the visibility of the limit indicators.
	 */
	@Override
	public void setIndicatorVisibility(boolean fsFlagsLimitVisible, boolean stFlagsLimitVisible, boolean numericFlagsLimitVisible,
						boolean programLimitsVisible, boolean modulesWithStateVisible)
	{
		super.setIndicatorVisibility(fsFlagsLimitVisible, stFlagsLimitVisible, numericFlagsLimitVisible, programLimitsVisible,
				modulesWithStateVisible);
	}

	/**
	 * Returns the DeviceProgramStatusComposite instance itself.
	 * @return the DeviceProgramStatusComposite instance. 
	 */
	@Override
	public DeviceProgramStatusComposite getStatusComposite()
	{
		return this; 
	}
}
