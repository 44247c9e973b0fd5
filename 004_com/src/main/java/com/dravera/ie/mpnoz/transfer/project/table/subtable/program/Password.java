/*
 * Writes the password manager's stream for non-device programs and stores parsed password bytes on
 * the table manager. For mB1-family base modules, both directions skip the SubTable handling.
 */
package com.dravera.ie.mpnoz.transfer.project.table.subtable.program;
import com.dravera.ie.mpnoz.project.ProgramTableManager;

import com.dravera.ie.mpnoz.hardware.module.BaseModuleType;
import com.dravera.ie.mpnoz.j.a.table.SubTable;
import com.dravera.ie.mpnoz.util.ByteStreamUtils;

public class Password extends SubTable
{
   private static final long serialVersionUID = 603106836355084517L;
   
   /**
    * Construct a Password Subtable
    * 
    * @param tableMgr
    *           the TableManager this Subtable belongs to
    */
   public Password(ProgramTableManager tableMgr)
   {
      super(tableMgr);
   }
   
   /**
    * {@inheritDoc}
    */
   @Override
   public byte[] generateOverallSubTableBS()
   {     
	   if (this._tableMgr.isDeviceProgram())
      {
         return ByteStreamUtils.EMPTY_BYTES;
      }
	   byte[] pwBs = _tableMgr.getPasswordManager().getPasswordByteStream();
	   // Device programs have already returned an empty array. For the mB1 base module family, the
	   // password stream is returned unchanged instead of going through the inherited
	   // generateOverallSubTableBS(byte[]) overload.
	   if (_tableMgr.getCorrectTableManager().is_mB1BaseModuleFamily())
      {
         return pwBs;
      }
      return generateOverallSubTableBS(pwBs);
   }
   
   /**
    * {@inheritDoc}
    */
   @Override
   public void parseOverallSubTableBS(byte[] bs)
   {
	   // The parse side uses a different test from the generate side: it checks whether
	   // getBaseModuleVersionType is among the mB1 base types. On a match, the input is stored
	   // without calling parseBSWithoutHeader.
	   if (BaseModuleType.getMb1BaseTypes()
            .contains(_tableMgr.getBaseModuleVersionType()))
      {
         _tableMgr.setPasswordBS(bs);
         return;
      }
      byte[] bytes = super.parseBSWithoutHeader(bs);
      _tableMgr.setPasswordBS(bytes);
   }

}
