/*
 * Turns each edit of a speed field into a frequency update by finding the edited field's row and
 * passing it to the composite's speedTextValueChanged.
 */
package com.dravera.ie.mpnoz.gui.workspace.dialogs.speedmonitorblock;

import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.widgets.Text;

class SpeedFieldChanged implements ModifyListener {
		      
	final SpeedsComposite owner;
	
      SpeedFieldChanged(SpeedsComposite c) {
		this.owner = c;
	}
    
    public void modifyText(ModifyEvent e) {
      // Frequencies are recalculated from speeds unless the axis is a free axis
      if (owner._mediator.getAxisType() != 2) {
          Text text = (Text) e.getSource();
          int i = -1;
          // The row is found by scanning the shared speed field array, and this listener is only
          // attached to fields stored there.
          for (int j = 0; j < owner._inputsSpeedText.length; j++) {
            if ((text).equals(owner._inputsSpeedText[j])) {
              i = j;
              break;
            }
          }

          owner.speedTextValueChanged(text, i);
      }
    }
  }
