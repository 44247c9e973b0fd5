package com.dravera.ie.mpnoz.middleware.burnerModel;

/**
 * How the burner management block controls the tightness of the gas valves: continuous venting,
 * none, venting via the vent valve or via safety valve 2.
 */
public enum TightnessControl {
	CONTINUOUS_VENTING, NO_TIGHTNESS_CONTROL, VENTING_VIA_VENT_VALVE, VENTING_VIA_SV2
}
