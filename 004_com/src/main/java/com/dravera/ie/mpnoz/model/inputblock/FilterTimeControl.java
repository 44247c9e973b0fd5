package com.dravera.ie.mpnoz.model.inputblock;

import com.dravera.ie.mpnoz.gui.workspace.blocks.uimodel.FilterTimeModel;

/**
 * Provides common interface for controlling filter time for different blocks
 */
public interface FilterTimeControl {
	
	//Set max delay time allowed
	public void setDelayTimeMax(int maxDelayTime);

	public int getDelayTimeMax();

	/**
	 * Marks whether the delay time replaces the default; the blocks' processBlock passes
	 * getDelayTime() to the builder only when this is set.
	 */
	public void setDefaultFilterTimeChanged(boolean isEnabled);
		
	public boolean isChangeDefaultDelayTimeSelected();
	
	public void setDelayTime(short bounceDuration);
	
	public short getDelayTime();
	
	public boolean isWithFilterToggleAvailable();
	
	public void setWithFilterToggleAvailable(boolean isAvailable);

	public boolean withFilter();
	
	public void setWithFilter(boolean selected);

	/** Switches the filter on or off; without the filter the delay time goes back to the default. */
	default void filterTimeToggleClicked(FilterTimeModel model) {
		boolean selected = !withFilter();
		setWithFilter(selected);
		if (!selected) {
			setDefaultFilterTimeChanged(false);
			setDelayTime(FilterTimeModel.DEFAULT_DELAY_TIME);
		}
		model.updateWithFilterSelection(selected);
	}

	/** Switches the changed default delay time on or off; off puts the default delay time back. */
	default void changeDelayTimeToggled(FilterTimeModel model) {
		boolean selected = !isChangeDefaultDelayTimeSelected();
		setDefaultFilterTimeChanged(selected);
		if (!selected) {
			setDelayTime(FilterTimeModel.DEFAULT_DELAY_TIME);
		}
		model.updateChangeDefaultDelaySelection(selected);
	}
}
