package com.dravera.ie.mpnoz.model.inputblock;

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
}
