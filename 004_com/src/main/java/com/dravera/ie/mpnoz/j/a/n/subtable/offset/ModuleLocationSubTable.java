package com.dravera.ie.mpnoz.j.a.n.subtable.offset;

import com.dravera.ie.mpnoz.j.a.table.SubTable;
import com.dravera.ie.mpnoz.project.ProgramTableManager;

import java.io.ByteArrayOutputStream;

/**
 * This class is only used for 2 bytes of 0x0000 and their hardware module location.
 */
public class ModuleLocationSubTable extends SubTable{

		/**
	 * Unique ID for serialization
	 */
	private static final long serialVersionUID = -3008462425101773539L;
	
		/**
		 * The subtable number is stored as the hardware module location. It is the only state this
		 * table carries.
		 */
		public ModuleLocationSubTable(ProgramTableManager tableMgr, byte subTableNumber){
			super(tableMgr);
			setHWModuleLocation(subTableNumber);
		}	

		/**
		 * Output is always two zero bytes (a new Java array is zero-filled), whatever the table
		 * state.
		 */
		@Override
		public byte[] generateOverallSubTableBS(){
			byte[] tmpBSData = new byte[2];
			ByteArrayOutputStream subTableBS = new ByteArrayOutputStream();
			subTableBS.write(tmpBSData, 0, tmpBSData.length);
			return subTableBS.toByteArray();
		}
		
		/**
		 * Parses the memory dump for a subtable in the PNOZ multi file.
		 */
		@Override
		public void parseOverallSubTableBS(final byte[] tableByteStream){

		}

}
