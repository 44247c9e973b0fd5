/*
 * Declares separate flags for positive and negative SDI direction plus a long tolerance;
 * DirectionData backs both flags with one boolean.
 */
package com.dravera.ie.mpnoz.middleware.config;

public interface SdiDirectionSettings
{
	public boolean isPositiveDirectionEnabledForSDI();
	public void setPositiveDirectionStatusForSDI(boolean isEnabled);

	public boolean isNegativeDirectionEnabledForSDI();
	public void setNegativeDirectionStatusForSDI(boolean isEnabled);

	public long getDirectionToleranceForSDI();
	public void setDirectionToleranceForSDI(long directionTolerance);
}
