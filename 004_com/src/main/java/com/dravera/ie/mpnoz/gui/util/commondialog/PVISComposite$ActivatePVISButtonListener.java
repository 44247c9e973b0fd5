package com.dravera.ie.mpnoz.gui.util.commondialog;

import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;

/**
 * Default selection and normal selection both re-apply the check box state.
 */
class ActivatePVISButtonListener implements SelectionListener {
    final PVISComposite owner;

    ActivatePVISButtonListener(PVISComposite pvisComposite_this) {
        this.owner = pvisComposite_this;
    }

    public void widgetDefaultSelected(final SelectionEvent e) {
        owner.pvisActivationChanged();
    }

    public void widgetSelected(final SelectionEvent e) {
        owner.pvisActivationChanged();
    }

}
