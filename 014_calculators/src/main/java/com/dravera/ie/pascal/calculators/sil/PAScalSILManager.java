package com.dravera.ie.pascal.calculators.sil;

import com.dravera.ie.pascal.common.util.InternationalFormat;
import com.dravera.ie.pascal.library.DeviceType;
import com.dravera.ie.pascal.library.SILCL;
import com.dravera.ie.pascal.project.ConfiguredComponentType;
import com.dravera.ie.pascal.project.SRFTypeSIL;
import com.dravera.ie.pascal.project.SRPType;
import com.dravera.ie.pascal.project.SRPTypeSIL;

import java.util.Iterator;

/**
 * Central class which manages all SIL related calculations.
 *
 */
public class PAScalSILManager {
    
	private static PAScalSILManager instance;

        private PAScalSILManager() {
            //empty default constructor
        }

        public static PAScalSILManager getSingleton() {
            if (instance == null) {
                instance = new PAScalSILManager();
            }
		
            return instance;
        }

	/**
	 * calculates the SIL of the given SRF
	 * 
	 * @param srf
	 */
	public void updateSIL(final SRFTypeSIL srf) {

            // The starting value 3 is the highest level, so the result is the lowest SIL of any
            // subsystem; with no subsystems it is 0.
            int lowestLevel = 3;
            
            if(srf.getSRP().isEmpty()) {
                lowestLevel = 0;
            }
            
            for (final Iterator<SRPType> it = srf.getSRP().iterator(); it.hasNext();) {
                final SRPTypeSIL srp = (SRPTypeSIL) it.next();
                // The cast assumes every subsystem is an SRPTypeSIL.
                lowestLevel = Math.min(lowestLevel, srp.getSilCL());
            }
            
            srf.setSilCL(lowestLevel);
	}

	/**
	 * calculate the SIL of the given subsystem, the architecture is important for this
	 * calculation. Only subsystems with one or two components are handled.
	 * 
	 * @param srp
	 * @param sff
	 */
	public void calculateSILOfSubsystem(final SRPTypeSIL srp, double sff) {

            final int numberOfConfiguredComponentTypes = srp.getConfiguredComponent().size();

            // Subsystems with any other component count keep their previous SIL.
            if (numberOfConfiguredComponentTypes == 1) {
                //one component
                determineSILOfSingleComponent(srp, sff);
            } else if (numberOfConfiguredComponentTypes == 2) {
                //dual channel - more than one component
                determineSILOfTwoComponents(srp, sff);
            }
	}

	/**
	 * determines the SIL of single components
	 * 
	 * @param srp
	 * @param sff
	 */
	private void determineSILOfSingleComponent(final SRPTypeSIL srp, double sff) {
            final ConfiguredComponentType conConfiguredComponent = srp.getConfiguredComponent().get(0);

            // An electromechanical switch is capped at SIL 1 before its device type is even looked
            // at.
            if (conConfiguredComponent.isElectroMechanicalSwitch()) {
                srp.setSilCL(1);
                return;
            }
            
            final DeviceType dt = conConfiguredComponent.getDeviceType();
            
            if(dt == null) {
                srp.setSilCL(0);
                return;
            }

            if (dt.isFaultExclusion()) {
                //component type is "Fault Exclusion"
                SILCL silcl = dt.getSILCL();
                if(silcl != null) {
                    srp.setSilCL(silcl.getValue());
                } else {
                    srp.setSilCL(0);
                }
                return;
            } else if(dt.isPLSIL()){
                // Unlike the fault-exclusion branch, a null SILCL throws NullPointerException
                // here.
                srp.setSilCL(dt.getSILCL().getValue());
                return;
            } else {
                //no fault exclusion single channel
                int architecture = conConfiguredComponent.isSingleChannelArchitecture() ? 0 : 1;
                determineSILFromSFFAndPFH(srp, sff, architecture);
            }
        }

	/**
	 * determines the SIL of two components
	 * 
	 * @param srp
	 * @param sff
	 */
	private void determineSILOfTwoComponents(final SRPTypeSIL srp, double sff) {
            final ConfiguredComponentType cc1, cc2;
            cc1 = srp.getConfiguredComponent().get(0);
            final DeviceType dt1 = cc1.getDeviceType();
            if(dt1 == null) {
                srp.setSilCL(0);
                return;
            }

            cc2 = srp.getConfiguredComponent().get(1);
            final DeviceType dt2 = cc2.getDeviceType();
            if(dt2 == null) {
                srp.setSilCL(0);
                return;
            }

            if ((dt1.isFaultExclusion() && dt2.isFaultExclusion()) || dt1.isPLSIL() || dt2.isPLSIL()) {
                // A null SILCL on either device throws NullPointerException here.
                int sil1 = dt1.getSILCL().getValue();

                int sil2 = dt2.getSILCL().getValue();

                srp.setSilCL(Math.min(sil1, sil2));
            } else {
                //no fault exclusion dual channel
                if (cc1.isElectroMechanicalSwitch() || cc2.isElectroMechanicalSwitch()) {
                    //contacts on a channel -> SIL 1 max.
                    srp.setSilCL(1);
                } else {
                    determineSILFromSFFAndPFH(srp, sff, 1);
                }
            }
	}

	/**
	 * determines the SIL from the SFF stored on the subsystem and from the given value;
	 * the lower SIL is taken
	 * 
	 * @param srp
	 * @param sff
	 * @param architecture
	 */
	private void determineSILFromSFFAndPFH(final SRPTypeSIL srp, double sff, int architecture) {
		// The SFF stored on the subsystem gives one level, and the passed value gives another; the
		// lower one wins.
		final int silFromSFF = getSILLevelFromValue(srp.getSff(), architecture);
		
		//if the given value is set and yields a lower SIL, take this SIL
		if(sff == 0){
			srp.setSilCL(silFromSFF);
		}else {
			final int silFromPFH = getSILLevelFromValue(sff, architecture);
			
			if(silFromPFH < silFromSFF){
				srp.setSilCL(silFromPFH);
                // When the passed value decides, it also replaces the stored SFF, rounded to two
                // places.
                srp.setSff(InternationalFormat.roundDoubleTwoPlaces(sff));
			} else {
				srp.setSilCL(silFromSFF); 
			}
		}
			
	}

	/**
	 * On the basis of the architecture, the return value calculates the SIL of a certain EN IEC 62061 value (SFF or PFH)
	 * 
	 * @param pValue
	 * @param pArchitecture
	 * @return
	 */
	private int getSILLevelFromValue(final double pValue, final int pArchitecture) {
            int sil = 0;
            // The thresholds are SFF percentages. For example, 95 maps to 2 for architecture 0 and
            // to 3 for architecture 1. Any unknown architecture gives 0.
            if(pArchitecture == 0) {
            if (pValue >= 60d && pValue < 90d) {
                sil = 1;
            }
            else if (pValue >= 90d && pValue < 99d) {
                sil = 2;
            }
            else if (pValue >= 99) {
                sil = 3;
            }
            }
            else if (pArchitecture == 1) {
                if (pValue < 60d) {
				sil = 1;
			}
            else if (pValue >= 60d && pValue < 90d) {
				sil = 2;
			}
            else if (pValue >= 90d && pValue < 99d) {
				sil = 3;
			}
            else if (pValue >= 99) {
				sil = 3;
			}
            }
            else if (pArchitecture == 2) {
                if (pValue < 60d) {
				sil = 2;
			}
            else if (pValue >= 60d && pValue < 90d) {
				sil = 3;
			}
            else if (pValue >= 90d && pValue < 99d) {
				sil = 3;
			}
            else if (pValue >= 99) {
				sil = 3;
			}
		}
		return sil;
	}
	
	
}
