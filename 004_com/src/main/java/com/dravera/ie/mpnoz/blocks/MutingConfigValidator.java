/*
 * Checks a muting block's mute, sync and sensor release times against rules that depend on its
 * muting type, using checkArgument, so the first failing rule throws IllegalArgumentException. A
 * zero mute or sync time skips the range check and still passes the step check, since 0 is a
 * multiple of every step. Only LMUTING accepts a release time; every other type requires -1.
 */
package com.dravera.ie.mpnoz.blocks;

import static com.google.common.base.Preconditions.checkArgument;

import com.google.common.collect.Range;

final class MutingConfigValidator implements BlockValidator<MutingBlock> {

	@Override
	public void validate(MutingBlock block) {
		
		int muteTime = block.getTMuteTimerValue();
		int syncTime = block.getTSyncTimerValue();
		int releaseTime = block.getSensorReleaseTime();
		switch (block.getMutingType()) {
			// CROSS: mute in 1000..900000 in steps of 1000, sync in 1000..3000 in steps of 500, so
			// sync 1500 passes and 1200 fails the step check.
			case CROSS:
				if (muteTime != 0) {
					Range<Integer> validMuteTimes = Range.closed(1000, 900000);
					checkArgument(validMuteTimes.contains(muteTime), "Mute Time " + muteTime + " is not in range " + validMuteTimes.toString());
				}
				checkArgument((muteTime % 1000) == 0, "Mute time " + muteTime + " is not in steps of " + 1000);
				
				if (syncTime != 0) {
					Range<Integer> validSyncTimes = Range.closed(1000, 3000);
					checkArgument(validSyncTimes.contains(syncTime), "Sync Time " + syncTime + " is not in range " + validSyncTimes.toString());
				}
				int syncTimeStep = 500;
				checkArgument((syncTime % syncTimeStep) == 0, "Sync time " + syncTime + " is not in steps of " + syncTimeStep);
				checkArgument(releaseTime == -1, "Sensor Release Time is not available for BlockType: " + block.getBlockType());
				break;
			// PARALLEL applies the same limits as CROSS.
			case PARALLEL:
				if (muteTime != 0) {
					Range<Integer> validMuteTimes = Range.closed(1000, 900000);
					checkArgument(validMuteTimes.contains(muteTime), "Mute Time " + muteTime + " is not in range " + validMuteTimes.toString());
				}
				int muteTimeStep = 1000;
				checkArgument((muteTime % muteTimeStep) == 0, "Mute time " + muteTime + " is not in steps of " + muteTimeStep);
				if (syncTime != 0) {
					Range<Integer> validSyncTimes = Range.closed(1000, 3000);
					checkArgument(validSyncTimes.contains(syncTime), "Sync Time " + syncTime + " is not in range " + validSyncTimes.toString());
				}
				// syncTimeStep was declared in the CROSS case; all case labels share one switch
				// scope, so later cases only reassign it and muteTimeStep.
				syncTimeStep = 500;
				checkArgument((syncTime % syncTimeStep) == 0, "Sync time " + syncTime + " is not in steps of " + syncTimeStep);
				checkArgument(releaseTime == -1, "Sensor Release Time is not available for BlockType: " + block.getBlockType());
				break;
			// SEQUENTIAL checks the release time first, and its sync range is wider, 1000..30000,
			// in steps of 1000.
			case SEQUENTIAL:
				checkArgument(releaseTime == -1, "Sensor Release Time is not available for BlockType: " + block.getBlockType());
				if (muteTime != 0) { 
					Range<Integer> validMuteTimes = Range.closed(1000, 900000);
					checkArgument(validMuteTimes.contains(muteTime), "Mute Time " + muteTime + " is not in range " + validMuteTimes.toString());
				}
				muteTimeStep = 1000;
				checkArgument((muteTime % muteTimeStep) == 0, "Mute time " + muteTime + " is not in steps of " + muteTimeStep);
				if (syncTime != 0) {
					Range<Integer> validSyncTimes = Range.closed(1000, 30000);
					checkArgument(validSyncTimes.contains(syncTime), "Sync Time " + syncTime + " is not in range " + validSyncTimes.toString());
				}
				syncTimeStep = 1000;
				checkArgument((syncTime % syncTimeStep) == 0, "Sync time " + syncTime + " is not in steps of " + syncTimeStep);
				break;
			// LMUTING uses steps of 100 for all three times, so mute 1300 passes and 1250 fails;
			// sync must lie in 500..4000.
			case LMUTING:
				if (muteTime != 0) {
					Range<Integer> validMuteTimes = Range.closed(1000, 900000);
					checkArgument(validMuteTimes.contains(muteTime), "Mute Time " + muteTime + " is not in range " + validMuteTimes.toString());
				}
				
				muteTimeStep = 100;
				checkArgument((muteTime % muteTimeStep) == 0, "Mute time " + muteTime + " is not in steps of " + muteTimeStep);
				if (syncTime != 0) {
					Range<Integer> validSyncTimes = Range.closed(500, 4000);
					checkArgument(validSyncTimes.contains(syncTime), "Sync Time " + syncTime + " is not in range " + validSyncTimes.toString());
				}
				syncTimeStep = 100;
				checkArgument((syncTime % syncTimeStep) == 0, "Sync time " + syncTime + " is not in steps of " + syncTimeStep);

				// The release time must be set rather than -1; 0 skips the range check, any other
				// value must lie in 500..4000.
				checkArgument(releaseTime != -1, "Sensor Release Time has not been set for " + block.getMutingType());
				if (releaseTime != 0) {
					Range<Integer> validReleaseTimes = Range.closed(500, 4000);
					checkArgument(validReleaseTimes.contains(releaseTime), "Sensor Release time is not in range " + validReleaseTimes.toString());
				}
				int releaseStep = 100;
				checkArgument(releaseTime % releaseStep == 0, "Sensor release time is not in steps of " + releaseStep);
				break;
		}
		
	}

};
