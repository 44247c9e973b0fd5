/*
 * Checks a CollectivePVISBlock for consistent settings with Guava checkArgument, so the first
 * broken rule throws IllegalArgumentException naming the block's position. Memory and a switch-off
 * timer exclude each other, and the reset input needs memory. Each bit number must lie in 0 to 15
 * unless it is the placeholder 40. The configuration's switch-on-delay flag must match whether any
 * element has a positive delay.
 */
package com.dravera.ie.mpnoz.blocks;

import static com.google.common.base.Preconditions.checkArgument;

import com.dravera.ie.mpnoz.pvis.config.PvisConfiguration;
import com.dravera.ie.mpnoz.pvis.config.PvisElement;

final class CollectivePVISValidator implements BlockValidator<CollectivePVISBlock>
{

	@Override
	public void validate(CollectivePVISBlock collectivePVISBlock)
	{
		final boolean isMemoryActiveSelected = collectivePVISBlock.isMemoryActiveSelected();
		final boolean isNegationTimerSelected = collectivePVISBlock.getSwitchOffDelayTime() != CollectivePVISBlock.UNSET_SWTCH_OFF_DELAY_TIME;

		// Example: memory on with a switch-off delay of 2000 fails; memory on with -1 passes.
		checkArgument(!isMemoryActiveSelected || !isNegationTimerSelected,
				"The Collective PVIS block at :  " + collectivePVISBlock.getX() + ", " + collectivePVISBlock.getY()
						+ " has memory activated but it also has switch off timer set which is not possible");

		checkArgument(isMemoryActiveSelected || !collectivePVISBlock.isResetInputFlagActive(),
				"The Collective PVIS block at :  " + collectivePVISBlock.getX() + ", " + collectivePVISBlock.getY()
						+ " has no memory activated but it's Reset Input is available which is not possible");

		final PvisConfiguration config = collectivePVISBlock.getCollectivePVISContent();
		final boolean isSwitchOnDelayUsed = config.isSwitchOnDelayUsed();
		final PvisElement elementArray[] = config.getCollectivePVISElements();
		boolean switchOnDelayFound = false;

		for (PvisElement element : elementArray)
		{
			final byte bitNumber = element.getBitNumber();
			// Delays are checked before the placeholder skip, so placeholder elements count too;
			// makeTemp gives them delay 0.
			if (element.getDelayTime() > 0)
			{
				switchOnDelayFound = true;
			}
			// bit number 40 is the placeholder of a temporary element
			if (bitNumber == 40)
			{
				continue;
			}
			checkArgument(bitNumber <= 15,
					"The Collective PVIS block at :  " + collectivePVISBlock.getX() + ", " + collectivePVISBlock.getY()
							+ " has a bit value '" + bitNumber + "' that is too big");
			checkArgument(bitNumber >= 0, "The Collective PVIS block at :  " + collectivePVISBlock.getX() + ", "
					+ collectivePVISBlock.getY() + " has a bit value '" + bitNumber + "' that is too small");
		}

		// Together with the next check, this makes the flag equal to whether any element has a
		// positive delay.
		checkArgument(!isSwitchOnDelayUsed || switchOnDelayFound,
				"The Collective PVIS block at :  " + collectivePVISBlock.getX() + ", " + collectivePVISBlock.getY()
						+ " has 'Switch on Delay Used' set but NO individual delay times have been set.");
		checkArgument(isSwitchOnDelayUsed || !switchOnDelayFound,
				"The Collective PVIS block at :  " + collectivePVISBlock.getX() + ", " + collectivePVISBlock.getY()
						+ " has 'Switch on Delay Used' NOT set but individual delay times have been set.");
	}
}
