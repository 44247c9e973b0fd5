package com.dravera.ie.mpnoz.transfer.project.table.subtable.header;
import com.dravera.ie.mpnoz.project.ProgramTableManager;

import com.dravera.ie.mpnoz.gui.diagnostics.configurator.DiagnosticsManager;
import com.dravera.ie.mpnoz.j.a.table.SubTable;
import com.dravera.ie.mpnoz.util.ByteStreamUtils;

/**
 * Subtable carrying the 2-byte choice table CRC. It is written only for non-device programs built
 * with diagnostics included; in every other case it is empty.
 */
public class ChoiceTableCrc extends SubTable
{
   
   private static final long serialVersionUID = -7007039079467688769L;
   
   private final boolean _includeDiagnostics;
   /**
    * Construct a ChoiceTableCrc Subtable
    * @param tableMgr the TableManager this Subtable belongs to
    * @param includeDiagnostics determines if this subtable contains information
    * 							about loadable diagnostic modules
    */
   public ChoiceTableCrc(ProgramTableManager tableMgr, boolean includeDiagnostics)
   {
      super(tableMgr);
      _includeDiagnostics = includeDiagnostics;
   }
   
   /**
    * {@inheritDoc}
    */
   @Override
   public byte[] generateOverallSubTableBS()
   {
	  // Device programs never carry this subtable.
	  if (_tableMgr.isDeviceProgram())
      {
         return ByteStreamUtils.EMPTY_BYTES;
      }
	  if (_includeDiagnostics)
      {
		  // The CRC is written only once the DiagnosticsManager instance is initialised; until
		  // then the subtable stays empty.
		  if (DiagnosticsManager.isInstanceInitialised())
		  {
			  return generateOverallSubTableBS(ByteStreamUtils.shortToBytes(_tableMgr.getChoiceTableCRC()));  
		  }
         return ByteStreamUtils.EMPTY_BYTES;
      }
	  return ByteStreamUtils.EMPTY_BYTES;
   }
   
   /**
    * Not used for parsing; does nothing.
    * {@inheritDoc}
    */
   @Override
   public void parseOverallSubTableBS(byte[] bs)
   {
     
   }

}
