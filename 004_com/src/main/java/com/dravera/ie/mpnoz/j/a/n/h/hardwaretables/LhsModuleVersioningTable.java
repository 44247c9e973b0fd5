/*
 * Builds the left-hand-side module versioning subtable as hardware ID and version byte pairs.
 * There is one pair per fitted LHS module, then filler pairs up to the base module's LHS expansion
 * limit. Parsing keeps only the version half of each pair and passes those bytes to the table
 * manager. Device programs produce EMPTY_BYTES without the inherited wrapping.
 */
package com.dravera.ie.mpnoz.j.a.n.h.hardwaretables;
import com.dravera.ie.mpnoz.project.ProgramTableManager;

import com.dravera.ie.mpnoz.util.ByteStreamUtils;
import com.dravera.ie.mpnoz.hardware.module.HardwareModule2;
import com.dravera.ie.mpnoz.j.a.table.SubTable;

import java.io.ByteArrayOutputStream;
import java.util.List;

public class LhsModuleVersioningTable extends SubTable {

	public LhsModuleVersioningTable(ProgramTableManager tableMgr) {
	    super(tableMgr);
	}

	@Override
	public byte[] generateOverallSubTableBS() {
		if (_tableMgr.isDeviceProgram()){
			return ByteStreamUtils.EMPTY_BYTES;
		}
		
		final ByteArrayOutputStream bos = new ByteArrayOutputStream();
		
		/** The LHS module versioning table is filled up to the maximum of LHS expansions allowed.
		 */
		final int maxNumOfLHSExpansionsAllowed = _tableMgr.getCorrectTableManager().getBaseModuleForThisTableVersion().getMaxNumOfLHSExpansionsAllowed();
		final List<HardwareModule2> lhsModuleList = _tableMgr.getHardwareModuleManager().getLeftHandSideModules();
		int lhsModuleIndex = 0;
		
		for (HardwareModule2 lhsModule : lhsModuleList){
			final byte lhsModuleID = lhsModule.getHardwareByte();
			final int lhsModuleVersion = lhsModule.getVersion();
			
			// ByteArrayOutputStream.write(int) keeps only the low 8 bits, so both the ID and the
			// int version take one byte each.
			bos.write(lhsModuleID);
			bos.write(lhsModuleVersion);
			lhsModuleIndex++;
		}
		
		//Creates the additional LHS modules table entries for the other possible modules
		for (int i = lhsModuleIndex; i < maxNumOfLHSExpansionsAllowed; i++){
			// Writing -1 through write(int) gives 0xFF. For example, 2 modules and a limit of 4
			// add two 0xFF 0xFF filler pairs, for 8 payload bytes. If the module count already
			// reaches the limit, no filler is written.
			final int additionalHardwaresIDEntry = -1;
			final int additionalLHSModulesVersion = -1;
			bos.write(additionalHardwaresIDEntry);
			bos.write(additionalLHSModulesVersion);
		}
		
		return generateOverallSubTableBS(bos.toByteArray());
	}


	@Override
	public void parseOverallSubTableBS(byte[] bs) {
		final byte[] versioningBS = super.parseBSWithoutHeader(bs);

		// The payload is ID/version pairs, so half its length is the number of versions; for
		// example, a 6-byte payload yields 3 versions.
		final byte[] lhsModuleVersioningArray = new byte[versioningBS.length / 2];

		// every second byte holds the module version
		for (byte i = 1, j = 0; i < versioningBS.length; i++, j++) {
			// i is advanced once here and once by the loop header, so only odd offsets 1, 3, 5 and
			// so on are read, which are the version bytes.
			lhsModuleVersioningArray[j] = versioningBS[i++];
		}
		_tableMgr.setLHSHardwareModuleVersioningBS(lhsModuleVersioningArray);
	}
	
	private static final long serialVersionUID = 5654601638521696533L;

}
