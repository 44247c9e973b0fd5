/*
 * Checks a requested page size against fixed bounds of 3 to 9 rows and 6 to 12 columns, and
 * reports the first violation in an error dialog.
 */
package com.dravera.ie.mpnoz.gui.workspace.dialogs.pages;

import com.dravera.ie.common.gui.AppController;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import java.text.MessageFormat;

public class PagePropertiesDialogController {

   /**
    * Rows are checked first, so when both values are out of range only the rows message appears.
    * For nRows = 2, the rows message is formatted with the arguments 3 and 9 and the method
    * returns false. For 5 rows and 13 columns, the columns message gets 6 and 12. The method
    * returns true only when both values are in range.
    */
   public boolean validateRowsAndColumns(int nRows, int nColumns)
   {
      String errorMsg = null;
      MessageFormat messageFormatter = null;
      Object[] messageArgs = new Object[2];

      if ((nRows < 3) || (nRows > 9))
      {
         messageFormatter = new MessageFormat(MPNOZResourceManager.instance().getResourceString ("PageModelManager_Enter_Num_Rows"));
         messageArgs[0] = Integer.toString(3);
         messageArgs[1] = Integer.toString(9);
         errorMsg = messageFormatter.format(messageArgs);
      }
      else if ((nColumns < 6) || (nColumns > 12))
      {
         messageFormatter = new MessageFormat(MPNOZResourceManager.instance().getResourceString ("PageModelManager_Enter_Num_Columns"));
         messageArgs[0] = Integer.toString(6);
         messageArgs[1] = Integer.toString(12);
         errorMsg = messageFormatter.format(messageArgs);
      }

      if (errorMsg != null)
      {
         AppController.getInstance().openErrorDialog(errorMsg);
         return false;
      }

      return true;
   }

}
