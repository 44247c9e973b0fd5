/*
 * Reads Interbus unit properties from the DIP switch of a connected head, returning default
 * properties whenever the read is skipped or fails.
 */
package com.dravera.ie.pssup.standardConfiguration;

import com.dravera.ie.common.logger.ILogger;
import com.dravera.ie.common.states.PilzStateManager;
import com.dravera.ie.common.util.StackTraceUtil;
import com.dravera.ie.pssup.failsafeConfiguration.exception.InvalidEthernetConnectionException;
import com.dravera.ie.pssup.firmware.DipSwitchResultObject;
import com.dravera.ie.pssup.firmware.FirmwareException;
import com.dravera.ie.pssup.firmware.FirmwareManager;
import com.dravera.ie.pssup.model.project.InterbusProperties;

import java.math.BigInteger;

public class StInterbusProperties {
	
	private USBParser usbParser;
	
	public static InterbusProperties getPropertiesOnDevice(int headDeviceId) {
		InterbusProperties unitProps = new InterbusProperties();
		try {
			// The switch is read only outside the SETUP state, and only for the four listed head
			// device ids.
			if(!PilzStateManager.getSoleInstance().getState("SETUP").getState()) {
				if(headDeviceId == 547 || headDeviceId == 549 || headDeviceId == 515 || headDeviceId == 517) {
					DipSwitchResultObject props = FirmwareManager.getInstance().readDipSwitch();
					props.getDipSwitchReading();
					
					// Bits 0 to 3 map to baud rate, diagnosis, read FS in and read FS out. For
					// example, a reading of 5 sets bits 0 and 2, giving baud rate and read FS in
					// true.
					BigInteger dipValue = new BigInteger((new Integer(props.getDipSwitchReading())).toString());
					
						try {
							unitProps.setBaudRate(dipValue.testBit(0));
							unitProps.setDiagnosis(dipValue.testBit(1));
							unitProps.setReadFSIn(dipValue.testBit(2));
							unitProps.setReadFSOut(dipValue.testBit(3));
						} catch (Exception e) {
							ILogger.Singleton.getInstance().logp(4, 
									"StInterbusProperties", "getPropertiesOnDevice", StackTraceUtil.getStackTrace(e));
							e.printStackTrace();
						}
				}
			}
		} catch (FirmwareException fe) {
			fe.printStackTrace();
		} catch (InvalidEthernetConnectionException e) {
			e.printStackTrace();
		}
		
		return unitProps;
	}
		
}
