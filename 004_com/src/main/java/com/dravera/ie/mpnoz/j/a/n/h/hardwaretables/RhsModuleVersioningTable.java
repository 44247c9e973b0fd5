/*
 * Builds the right-hand-side module versioning subtable as hardware ID and version byte pairs. A
 * device program writes one pair for its associated module, or nothing if there is none. Other
 * programs write a fixed count of slots from the old hardware modules array, with a substituted
 * base slot when table versions differ and 0xFF 0xFF for empty slots. Parsing is skipped for
 * device programs. Otherwise it takes the first ID as the fieldbus hardware ID and forwards the
 * version bytes.
 */
package com.dravera.ie.mpnoz.j.a.n.h.hardwaretables;
import com.dravera.ie.mpnoz.project.ProgramTableManager;

import com.dravera.ie.mpnoz.project.DeviceProgramTable;
import com.dravera.ie.mpnoz.hardware.module.HardwareModule2;
import com.dravera.ie.mpnoz.j.a.table.SubTable;

import java.io.ByteArrayOutputStream;

public class RhsModuleVersioningTable extends SubTable {

	public RhsModuleVersioningTable(ProgramTableManager tableMgr) {
	    super(tableMgr);
	}

	@Override
	public byte[] generateOverallSubTableBS() {
		
		final ByteArrayOutputStream bos = new ByteArrayOutputStream();
		/**Each RHS slot is written as hardware ID and version,
		 * empty slots are written as 0xFF 0xFF.
		 * **/
		
		if (_tableMgr.isDeviceProgram()){
			
			final HardwareModule2 associatedHWModule = ((DeviceProgramTable)_tableMgr).getAssociatedHWModule();
			// With no associated module the payload is empty, but it still passes through the
			// inherited wrapping.
			if (associatedHWModule != null) {
				final byte rhsModuleID = associatedHWModule.getHardwareByte();
				final int rhsModuleVersion = associatedHWModule.getVersion();
				bos.write(rhsModuleID);
				bos.write(rhsModuleVersion);
			}
			return generateOverallSubTableBS(bos.toByteArray());
		} 
		ProgramTableManager correctTableManger = _tableMgr.getCorrectTableManager();
		
		final int maxNumOfRHSExpansionsAllowed = correctTableManger.getBaseModuleForThisTableVersion().getMaxNumOfRHSExpansionsAllowed();
		final HardwareModule2[] modulesArray = _tableMgr.getHardwareModuleManager().getOldHardwareModulesArray();
		// The slot count is the expansion limit plus two, independent of the array length; for
		// example, a limit of 6 gives 8 pairs, or 16 bytes.
		for (byte i = 0; i < maxNumOfRHSExpansionsAllowed + 2; i ++){
			byte rhsModuleID = -1;
			int rhsModuleVersion = -1;
			// When this manager's version differs from the correct table manager's, the slot at
			// the base module index is written as ID 0 with the correct manager's base module
			// version, whatever the array holds there.
			if (i == _tableMgr.getBaseModuleIndex() && _tableMgr.getVersionAsInt() != correctTableManger.getVersionAsInt()){ //if the base module index changes represent base as 0
				rhsModuleID = 0;
				rhsModuleVersion = correctTableManger.getBaseModuleVersionInt();
			} else if (i < modulesArray.length && modulesArray[i] != null){
				rhsModuleID = modulesArray[i].getHardwareByte();
				rhsModuleVersion = modulesArray[i].getVersion();
			}
			
			// write(int) keeps the low 8 bits, so the -1 defaults become 0xFF 0xFF.
			bos.write(rhsModuleID);
			bos.write(rhsModuleVersion);
		}
		return generateOverallSubTableBS(bos.toByteArray());
	}


	@Override
	public void parseOverallSubTableBS(byte[] bs) {
		// Device programs leave the table manager untouched; the passed bytes are ignored.
		if (_tableMgr.isDeviceProgram()){
			return;
		}
		
		// The first payload byte is the first slot's ID, so the payload must hold at least one
		// byte. A value other than 0xFF is stored as the fieldbus hardware ID.
		final byte[] versioningBS = super.parseBSWithoutHeader(bs);
		
		//the rhs versioning data table contains not only version but also the hardware modules ID we only want the versioning data
		final byte rhsModuleID = versioningBS[0];

		// set fieldbus module ID if available
		if (rhsModuleID != -1)
			_tableMgr.setFieldbusHwIDInHardwareBS(rhsModuleID);
		
		final byte[] rhsModuleVersioningArray = new byte[versioningBS.length / 2];

		// As in generation, IDs sit at even offsets and versions at odd offsets; for example, 16
		// bytes give 8 versions, one per slot.
		for (byte i = 1, j = 0; i < versioningBS.length; i++, j++) {
			rhsModuleVersioningArray[j] = versioningBS[i++];
		}
		_tableMgr.setRHSHardwareModuleVersioningBS(rhsModuleVersioningArray);
	}
	
	private static final long serialVersionUID = -7528875352307415652L;

}
