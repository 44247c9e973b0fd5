/*
 * Converts gearing data between one concatenated byte stream and the gearing configurations held
 * by the table manager's device program motion monitoring blocks. Serialising appends each block's
 * gearing bytes in the order the block manager lists them. Parsing splits the input into 11-byte
 * entries, reads each entry's axis byte and gives the entry to the block for that axis. Clearing
 * sets every listed block's configuration to null.
 */
package com.dravera.ie.mpnoz.codegen.program.motion;

import com.dravera.ie.mpnoz.util.ByteStreamUtils;
import com.dravera.ie.mpnoz.project.ProgramTableManager;
import com.dravera.ie.mpnoz.project.TableManagedBase;
import com.dravera.ie.mpnoz.accel.range.block.DeviceProgramMotionMonitoringBlock;
import com.dravera.ie.mpnoz.middleware.config.GearingConfiguration;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Gearing data of the device program motion monitoring blocks.
 */
public class GearingTable extends TableManagedBase implements GearingDataSource {

	private static final long serialVersionUID = 8522843238845487291L;

	public GearingTable(ProgramTableManager tableMgr) {
		super(tableMgr);
	}

	public GearingTable(ProgramTableManager tableMgr, byte[] sourceBS) {
		super(tableMgr);
		// Parsing runs during construction, so entries whose axis has no block registered with the
		// block manager yet are skipped.
		parseGearingData (sourceBS);
	}

	@Override
	public byte[] getGearingBytestream() {
		ByteArrayOutputStream baos = new ByteArrayOutputStream ();
		for (DeviceProgramMotionMonitoringBlock block : getTableManager ().getBlockManager ().getAllDeviceProgramMotionMonitoringBlocks ()) {
			byte[] unitBS = block.getGearingDataByteStreamForBlock ();
			// The output length is the sum of the blocks' entry lengths, with no separators or
			// count in between.
			baos.write (unitBS, 0, unitBS.length);
		}

		return baos.toByteArray ();
	}

	@Override
	public void clearGearingBytestream() {
		for (DeviceProgramMotionMonitoringBlock block : getTableManager ().getBlockManager ().getAllDeviceProgramMotionMonitoringBlocks ()) {
			block.setGearingConfiguration (null);
		}
	}

	/**
	 * This method parses the gearing data and stores it under its axis.
	 * 
	 * If bytes are null or empty, the method returns immediately.
	 * 
	 * @param gearingBS
	 *            the gearing entries, one after the other
	 */
	private void parseGearingData(byte[] gearingBS) {
		if (gearingBS == null || gearingBS.length == 0) {
			return;
		}
		List<byte[]> gearingData = getGearingData (gearingBS);
		for (byte[] gearingDatum : gearingData) {
			// The byte at offset 9 of each entry selects the axis block that receives it.
			byte axisNumberBS = gearingDatum[9];
			DeviceProgramMotionMonitoringBlock axisBlock = getTableManager ().getBlockManager ().getDeviceProgramMotionMonitoringBlockByAxis (axisNumberBS);
			if (axisBlock != null) {
				GearingConfiguration gearingConfig = GearingConfiguration.fromByteStream (gearingDatum);
				axisBlock.setGearingConfiguration (gearingConfig);
			}
		}
	}

	protected List<byte[]> getGearingData(byte[] gearingBytestream) {
		List<byte[]> gearingData = new ArrayList<> ();
		int index = 0;
		while (index < gearingBytestream.length) {
			int gearingBytestreamStart = index;
			// A 33-byte stream yields three entries, covering 0–11, 11–22 and 22–33.
			index += 11; // each gearing entry has a fixed length
			int gearingBytestreamEnd = index;
			byte[] gearingBS = ByteStreamUtils.subByteStream (gearingBytestream, gearingBytestreamStart, gearingBytestreamEnd);
			gearingData.add (gearingBS);
		}

		return gearingData;
	}
}
