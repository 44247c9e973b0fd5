package com.dravera.ie.mpnoz.gui.common;

import com.dravera.ie.common.states.PilzStateManager;
import com.dravera.ie.mpnoz.gui.util.images.IconManager;
import com.dravera.ie.mpnoz.gui.workspace.indicators.LimitIndicatorType;
import com.dravera.ie.mpnoz.gui.workspace.indicators.LimitStatusIndicator;
import com.dravera.ie.mpnoz.middleware.Middleware;
import com.dravera.ie.mpnoz.middleware.MiddlewareHolder;
import com.dravera.ie.mpnoz.middleware.ProjectInterface;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;

/**
 * Specific problem status panel for the PNOZ program
 * 
 * 
 */
public class ProjectStatusComposite extends BlockStatusComposite {

    /**
     * status panel to visualize the current input block count (from 0 to limit)
     */
    private LimitStatusIndicator _inputBlockIndicator;

    /**
     * status panel to visualize the current level modules counter (from 0 to limit)
     */
    private LimitStatusIndicator _levelModulesIndicator;

    /**
     * status panel to visualize the macro block limit status for device (from 0 to max value)
     */
    private LimitStatusIndicator _macroBlockLimitIndicator;

    /**
     * status panel to visualize the macro table limit status for device (from 0 to max value)
     */
    private LimitStatusIndicator _macroTableSizeIndicator;

    Middleware _lnkMiddle;
    /**
     * Initialised only after the superclass constructor returns.
     */
    DemoListener _demo = new DemoListener(this);

    /**
     * Creates the PNOZ problem status panel with its application-specific image indicators
     * 
     * @param parent
     *            the parent composite
     */
    public ProjectStatusComposite(final Composite parent) {
	super(parent);
    }

    @Override
    public void designPanel() {

	// call parent method which provides standard panel functionality
	super.designPanel();

	// get the current project from middleware
	ProjectInterface project = MiddlewareHolder.getMiddleware().getProject();

	// create the individually required indicators
	_inputBlockIndicator = new LimitStatusIndicator(this, project.getMaxBlocksForDemo(),
		LimitIndicatorType.INPUT_BLOCK_INDICATOR);
	_levelModulesIndicator = new LimitStatusIndicator(this, project.getMaxLevel1Blocks(),
		LimitIndicatorType.LEVEL_MODULES_INDICATOR);
	_macroBlockLimitIndicator = new LimitStatusIndicator(this,
		project.getMainProgram().getBlockInterface().getMaxLimitForTotalInternalMacroBlocks(),
		LimitIndicatorType.MACRO_BLOCK_LIMIT_INDICATOR);
	_macroTableSizeIndicator = new LimitStatusIndicator(this,
		project.getHardwareInterface().getMaxMacroTableSizeLimit(),
		LimitIndicatorType.MACRO_TABLE_SIZE_INDICATOR);

	// get the corresponding icons
	Image inputBlockIcon = IconManager.getInstance().getImageIcon("images/blockLimit.png"); //$NON-NLS-1$
	IconManager.getInstance().getImageIcon("images/blockLimit.png"); //$NON-NLS-1$
	Image levelModulesIcon = IconManager.getInstance().getImageIcon("images/blockLimit.png"); //$NON-NLS-1$
	Image macroTableIcon = IconManager.getInstance().getImageIcon("images/programSize.png"); //$NON-NLS-1$

	// set the corresponding icons
	_inputBlockIndicator.setIconImage(inputBlockIcon);
	_levelModulesIndicator.setIconImage(levelModulesIcon);
	// The macro block indicator reuses the block limit icon.
	_macroBlockLimitIndicator.setIconImage(inputBlockIcon);
	_macroTableSizeIndicator.setIconImage(macroTableIcon);

	// set the tool tips
	_inputBlockIndicator.setToolTipText(
		MPNOZResourceManager.instance().getResourceString("GRP_STATUS-BAR-TOOLTIPS_LIMIT_1_TOOLTIP")); //$NON-NLS-1$
	_levelModulesIndicator.setToolTipText(
		MPNOZResourceManager.instance().getResourceString("GRP_STATUS-BAR-TOOLTIPS_LIMIT_3_TOOLTIP")); //$NON-NLS-1$
	_macroBlockLimitIndicator.setToolTipText(
		MPNOZResourceManager.instance().getResourceString("LIMIT_INTERNAL_MACRO_BLOCKS_TOOLTIP")); //$NON-NLS-1$
	_macroTableSizeIndicator.setToolTipText(
		MPNOZResourceManager.instance().getResourceString("LIMIT_MACRO_TABLE_TOOLTIP")); //$NON-NLS-1$

	// Initial state: the level modules indicator and both macro indicators are hidden, because
	// project mode is false. The input block indicator follows the DEMO state.
	setIndicatorVisibility(true, true, false, false,
		PilzStateManager.getSoleInstance().getState("DEMO").getState()); //$NON-NLS-1$
    }

    /**
     * Returns the status panel to visualize the current level modules counter (from 0 to limit)
     * 
     * @return the level modules indicator
     */
    public LimitStatusIndicator getLevelModulesIndicator() {
	return _levelModulesIndicator;
    }

    /**
     * Returns the status panel to visualize the current input block count (from 0 to limit)
     * 
     * @return the input block indicator
     */
    public LimitStatusIndicator getInputBlockIndicator() {
	return _inputBlockIndicator;
    }

    /**
     * Returns the status panel to visualize the status of total internal macro block limit.
     * 
     * @return the macro block limit indicator
     */
    public LimitStatusIndicator getMacroBlockLimitIndicator() {
	return _macroBlockLimitIndicator;
    }

    /**
     * Returns the status panel to visualize the status of the macro table size limit.
     * 
     * @return the macro table size indicator
     */
    public LimitStatusIndicator getMacroTableSizeLimitIndicator() {
	return _macroTableSizeIndicator;
    }

    /**
     * Keeps exclude and visibility in step, so a hidden indicator also gives up its grid space.
     * demoMode is only passed on to the parent. The level modules indicator shows only when both
     * "only" flags are false. The input block indicator follows the last argument alone.
     */
    @Override
    public void setIndicatorVisibility(boolean onlyShowInputBlocksIndicator, boolean onlyShowLevelIModulesIndicator,
	    boolean demoMode, boolean isProjectMode, boolean showInputBlocksIndicator) {

	// call parent implementation
	super.setIndicatorVisibility(onlyShowInputBlocksIndicator, onlyShowLevelIModulesIndicator, demoMode, isProjectMode,
		showInputBlocksIndicator);

	// setIndicatorVisibility for internal macro limit block indicator
	GridData gd = (GridData) _macroBlockLimitIndicator.getLayoutData();
	gd.exclude = !isProjectMode;
	_macroBlockLimitIndicator.setVisible(isProjectMode);

	gd = (GridData) _macroTableSizeIndicator.getLayoutData();
	gd.exclude = !isProjectMode;
	_macroTableSizeIndicator.setVisible(isProjectMode);

	// setIndicatorVisibility for level modules indicator
	if (onlyShowInputBlocksIndicator) {
	    gd = (GridData) _levelModulesIndicator.getLayoutData();
	    gd.exclude = true;
	    _levelModulesIndicator.setVisible(false);
	}
	else if (onlyShowLevelIModulesIndicator) {
	    gd = (GridData) _levelModulesIndicator.getLayoutData();
	    gd.exclude = true;
	    _levelModulesIndicator.setVisible(false);
	}
	else {
	    gd = (GridData) _levelModulesIndicator.getLayoutData();
	    gd.exclude = false;
	    _levelModulesIndicator.setVisible(true);
	}

	// setIndicatorVisibility for input block indicator
	_inputBlockIndicator.setVisible(showInputBlocksIndicator);
	gd = (GridData) _inputBlockIndicator.getLayoutData();
	gd.exclude = !showInputBlocksIndicator;

	// Lays out two ancestors up so the change in indicator space reaches the enclosing layout.
	layout(true);
	getParent().layout(true);
	getParent().getParent().layout(true);
    }

    @Override
    public void dispose() {
	_demo = null;
	// Disposes the indicators before the superclass dispose.
	_inputBlockIndicator.dispose();
	_levelModulesIndicator.dispose();
	_macroBlockLimitIndicator.dispose();
	_macroTableSizeIndicator.dispose();
	super.dispose();
    }
}
