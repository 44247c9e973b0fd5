package com.dravera.ie.mpnoz.codegen.program.motion;

import com.dravera.ie.mpnoz.util.ByteStreamUtils;
import com.dravera.ie.mpnoz.project.ProgramTableManager;
import com.dravera.ie.mpnoz.accel.range.block.DeviceProgramMotionMonitoringBlock;
import com.dravera.ie.mpnoz.middleware.config.EncoderConfiguration;

import java.io.ByteArrayOutputStream;
import java.util.List;

/**
 * User defined units of the device program motion monitoring blocks.
 */
public class UserDefinedUnitsTable extends UserDefinedUnitsBase implements UserDefinedUnitsSource {

	private static final long serialVersionUID = -4203162996418653874L;

	/**
	 * Parses the given entries right away and stores them on the matching blocks.
	 */
	public UserDefinedUnitsTable(ProgramTableManager tableMgr, byte[] sourceBS) {
		super(tableMgr);
		parseUserDefinedUnitDataBS (sourceBS);
	}

	public UserDefinedUnitsTable(ProgramTableManager tableMgr) {
		super(tableMgr);
	}

	@Override
	public byte[] getMB0SmartProgramConfigBS() {
		return ByteStreamUtils.EMPTY_BYTES; // No MB0 stuff in this TableMgr
	}

	@Override
	public byte[] getUserDefinedUnitsBytestream() {
		ByteArrayOutputStream baos = new ByteArrayOutputStream ();
		// Holds the blocks' unit data back to back in block manager order, which is the order a
		// later parse sees.
		for (DeviceProgramMotionMonitoringBlock block : getTableManager ().getBlockManager ().getAllDeviceProgramMotionMonitoringBlocks ()) {
			byte[] unitBS = block.getUserDefinedUnitsDataByteStreamForBlock ();
			baos.write (unitBS, 0, unitBS.length);
		}

		return baos.toByteArray ();
	}

	@Override
	public void clearUserDefinedBS() {
		for (DeviceProgramMotionMonitoringBlock block : getTableManager ().getBlockManager ().getAllDeviceProgramMotionMonitoringBlocks ()) {
			block.setUserDefinedUnitConfiguration (null);
		}
	}

	/**
	 * This method parses the Userdefined unit data and stores it under the axis.
	 * 
	 * If bytes are null or empty, the method returns immediately.
	 * 
	 * @param userDefinedUnitsBytestream
	 *            the user defined unit entries, one after the other
	 */
	private void parseUserDefinedUnitDataBS(byte[] userDefinedUnitsBytestream) {
		if (userDefinedUnitsBytestream == null || userDefinedUnitsBytestream.length == 0) {
			return;
		}
		List<byte[]> userDefinedUnits = getUserDefinedUnits (userDefinedUnitsBytestream);
		for (byte[] userDefinedUnitBS : userDefinedUnits) {
			// Byte 1 of each entry is the axis number; entries whose axis has no block are
			// skipped.
			byte axisNumberBS = userDefinedUnitBS[1];
			DeviceProgramMotionMonitoringBlock axisBlock = getTableManager ().getBlockManager ().getDeviceProgramMotionMonitoringBlockByAxis (axisNumberBS);
			if (axisBlock != null) {
				// The whole entry is decoded, including the axis byte.
				EncoderConfiguration encoderConfig = EncoderConfiguration.fromByteStream (userDefinedUnitBS);
				axisBlock.setUserDefinedUnitConfiguration (encoderConfig);
			}
		}
	}
}
