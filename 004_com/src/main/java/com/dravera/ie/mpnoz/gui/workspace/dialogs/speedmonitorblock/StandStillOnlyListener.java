/*
 * Handles clicks on all four output checkboxes of GeneralComposite. When a click leaves standstill
 * as the only selected output, it may show a warning with a "don't show again" option. Answering
 * No reverts the click. In every case it then sends the resulting four selections to the mediator.
 */
package com.dravera.ie.mpnoz.gui.workspace.dialogs.speedmonitorblock;

import com.dravera.ie.common.gui.AppController;
import com.dravera.ie.mpnoz.gui.options.PNOZOptions;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.widgets.Button;

class StandStillOnlyListener implements SelectionListener {

    final GeneralComposite generalComposite;

    StandStillOnlyListener(GeneralComposite composite) {
        generalComposite = composite;
    }

    public void widgetSelected(SelectionEvent e) {
        // This holds only when standstill is checked and the other three are not. For example,
        // unchecking overspeed while only standstill remains checked triggers it.
        if(!generalComposite._overSpeedButton.getSelection() 
        && generalComposite._standStillButton.getSelection() 
        && !generalComposite._clockwiseButton.getSelection() 
        && !generalComposite._counterClockwiseButton.getSelection()){
            
            String option ="OPTIONS_dispSpeedMonStandstillOnlyWarning"; //$NON-NLS-1$
            // A missing or empty preference value means the warning is shown.
            boolean isEnabled = true;
            String preferenceValue = PNOZOptions.getInstance().getPreferenceValue(option);
            if(preferenceValue != null && preferenceValue.length()>0) {
                isEnabled = Boolean.parseBoolean(preferenceValue);
            }
            
            if(isEnabled) {
                // The option key also serves as the toggle dialog's preference key.
                if(AppController.getInstance().openToggleInfoDialog(option,
                        generalComposite._resMgr.getResourceString("STANDSTILL_ONLY_WARNING_1")+"\n" + generalComposite._resMgr.getResourceString("STANDSTILL_ONLY_WARNING_2"),
                        8,SWT.NO) == SWT.NO) {
                    Button button = (Button)e.widget;
                    // Flips the checkbox that fired the event, undoing the user's click before the
                    // selections are reported below.
                    button.setSelection(!button.getSelection());
                }
            }
        }
            
        // Runs after any revert, so the mediator receives the final selections whether or not the
        // warning appeared.
        generalComposite._mediator.outputsSelectionChanged(
                generalComposite._standStillButton.getSelection(),
                generalComposite._overSpeedButton.getSelection(), 
                generalComposite._clockwiseButton.getSelection(),
                generalComposite._counterClockwiseButton.getSelection());
    }

    public void widgetDefaultSelected(SelectionEvent e) {
        widgetSelected(e);
    }

}
