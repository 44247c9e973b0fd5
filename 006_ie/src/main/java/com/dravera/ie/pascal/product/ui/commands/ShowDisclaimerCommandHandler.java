/*
 * Shows the disclaimer dialog when a stored preference date says it is due, and ends the
 * application if the user does not confirm it. showDisclaimer compares the current time with the
 * stored date, and execute opens the dialog only when that check passes.
 */
package com.dravera.ie.pascal.product.ui.commands;

import com.dravera.ie.pascal.common.PAScalDisplay;
import com.dravera.ie.pascal.common.PilzCommonPlugin;
import com.dravera.ie.pascal.product.dialogs.DisclaimerDialog;

import java.util.Calendar;

import org.eclipse.core.commands.AbstractHandler;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.swt.widgets.Display;

/**
 * The command handler shows the disclaimer dialog if needed.
 * 
 */
public class ShowDisclaimerCommandHandler extends AbstractHandler {

  @Override
  public Object execute(ExecutionEvent event) throws ExecutionException { 
    if (showDisclaimer()) { 
      int returnCode = new DisclaimerDialog(PAScalDisplay.getActiveShell()).open();
      // Any result other than OK, such as cancelling or closing the dialog, closes the current
      // display and exits the JVM with status 0.
      if (returnCode != Dialog.OK) {
        Display.getCurrent().close();
        System.exit(0);
      }
    }   
    
    return null;
  }
  
  private boolean showDisclaimer() {
    IPreferenceStore prefStore = PilzCommonPlugin.getDefault().getPreferenceStore();
    // If the store holds neither a value nor a default for this key, getLong yields 0, so the
    // check below passes.
    long prefDate = prefStore.getLong("disclaimerDelayDate");
    long currDate = System.currentTimeMillis();
    
    Calendar c1 = Calendar.getInstance();
	Calendar c2 = Calendar.getInstance();
	
	c1.setTimeInMillis(currDate);
	c2.setTimeInMillis(prefDate);
    
    // Calendar.compareTo compares the millisecond instants, so the dialog shows once the current
    // time reaches or passes the stored date; for a stored date one day ahead, the result is
    // negative and no dialog opens.
    if(c1.compareTo(c2) >= 0){
      return true;
    }
    return false;
  }
}
