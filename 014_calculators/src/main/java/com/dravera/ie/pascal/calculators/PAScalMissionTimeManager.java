package com.dravera.ie.pascal.calculators;

import com.dravera.ie.pascal.common.util.InternationalFormat;
import com.dravera.ie.pascal.library.DeviceType;
import com.dravera.ie.pascal.project.Channel;
import com.dravera.ie.pascal.project.ConfiguredComponentType;
import com.dravera.ie.pascal.project.SRPTypeSIL;

/**
 * This class is used to calculate the mission time.
 * 
 */
public class PAScalMissionTimeManager 
{
    private static PAScalMissionTimeManager singleton;
    private static final double MAX_MISSION_TIME_HOURS = 20; // maximum mission time
    
	/*
	 * Constructor for instantiation. Access modifier is private to hinder instantiation into another class - > use getSingleton
	 */

	private PAScalMissionTimeManager() {
	}

	/**
	 * @return the one-and-only MissionTimeManager
	 */
	public static PAScalMissionTimeManager getSingleton() 
	{
		if (singleton == null) 
		{
			singleton = new PAScalMissionTimeManager();
		}
		return singleton;
	}

    /**
     * Determines the mission time of the given device type.
     *
     * @param deviceType the device type, may be null
     * @param numberOfOperations the number of operations, used for BIC devices
     * @return the mission time or 0 if no device type is given
     */
	public double getMissionTime(DeviceType deviceType, double numberOfOperations) 
	{
		if (deviceType == null) 
		{
			return 0;
		}

		// For PL/SIL device types the stored TM/T1 is returned directly, and numberOfOperations is
		// ignored.
		if (deviceType.isPLSIL()) {
			return deviceType.getTMT1();
		}
		
		double missionTime;
		// IEC-BIC
		if (deviceType.isBIC()) 
		{
			// wear out part based on the b10d value
			double b10D = deviceType.calculateB10d();
			missionTime = MissionTimeCalculator.getSingleton().getMissionTimeForWearOutPart(b10D,
					numberOfOperations);
		} else {
			double mttfd = deviceType.calculateMTTFd();
			missionTime = MissionTimeCalculator.getSingleton().getMissionTimeForNonWearOutPart(mttfd);
		}
		return missionTime;
	}

	/**
	 * Calculation Logic for mission time for CalculationSheet
     *
     * @param validSourceRowComponent
     * @return the formatted mission time, or an empty string if it can't be determined
     */
	public String calculateMissionTimeForCalcSheet(ConfiguredComponentType validSourceRowComponent)
    {
        String missiontimeString = "";
        
        double missionTimeT1 = 0.0;
        
    	// overtake value from NumberOfOperations Model to the mission time
    	double numOfOp = validSourceRowComponent.getNumberOfOperations() != null ?  validSourceRowComponent.getNumberOfOperations().getNumberOfOperations() : 0;
    	missionTimeT1 = getMissionTime(validSourceRowComponent.getDeviceType(), numOfOp);

        // A component in a Channel has no proof test interval; any other non-null container is
        // assumed to be an SRPTypeSIL, and the cast throws otherwise.
        boolean inChannel = validSourceRowComponent.eContainer() instanceof Channel;
        boolean inSrp = false;
        double taufInHours = 0.0;
        if (inChannel) {
            taufInHours = 0.0;
        } else if (validSourceRowComponent.eContainer() != null) {
            inSrp = true;
            taufInHours = ((SRPTypeSIL) validSourceRowComponent.eContainer())
                    .getT1ProofTestIntervalOrLifetime();
        }

        // Without a device type the mission time can't be determined.
        if (validSourceRowComponent.getDeviceType() == null) {
            return missiontimeString;
        }

        // HZ BIC or SIL
        if (validSourceRowComponent.getDeviceType().isPLSIL() == true
                || validSourceRowComponent.getDeviceType().isBIC()) {
            double time = 0.0;
            if (!inSrp) {

                // mission time from calculation sheet, if it's not in the srp
                time = missionTimeT1;

                if (time > MAX_MISSION_TIME_HOURS) {
                    time = MAX_MISSION_TIME_HOURS;
                }
            } else {
                // With no proof test interval the mission time is capped at 20; otherwise the
                // smaller of the mission time and the interval is used.
                if (taufInHours <= 0.0) {
                    // no proof test interval -> mission time, limited to the maximum

                    time = missionTimeT1;

                    if (time > MAX_MISSION_TIME_HOURS) {
                        time = MAX_MISSION_TIME_HOURS;
                    }

                } else if (missionTimeT1 > taufInHours) {

                    time = taufInHours;
                } else {
                    time = missionTimeT1;
                }
            }
            String formattedValue = "0.00";
            missiontimeString = InternationalFormat.valueOf(time, formattedValue);
        }
        // all other device types
        else if (!inSrp) {
            missiontimeString = InternationalFormat.valueOf(MAX_MISSION_TIME_HOURS, "0.00");
        } else if (taufInHours > 0.0) {
            missiontimeString = InternationalFormat.valueOf(taufInHours, "0.00");
        }

        return missiontimeString;
    }

	public static double calculateMissionTime(ConfiguredComponentType channelSourceRow) 
	{
		double returnValue = 0.0;
		if (channelSourceRow != null) 
		{
			String t1String = PAScalMissionTimeManager.getSingleton()
					.calculateMissionTimeForCalcSheet(channelSourceRow);

			// An empty or unparsable string leaves the result at 0.
			try {
				returnValue = InternationalFormat.getDoubleValue(t1String);
			} catch (Exception e) {
				// value that can't be parsed stays 0
			}
		}
		return returnValue;
	}
}
