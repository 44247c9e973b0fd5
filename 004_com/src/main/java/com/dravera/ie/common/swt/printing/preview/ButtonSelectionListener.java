/*
 * Reacts to check box and radio button selections on the options composite by comparing the event
 * source with the owner's package-visible button fields. Depending on which button fired, it
 * re-derives dependent enablement, refreshes one logo preview, or re-checks whether any report can
 * be generated. Every branch ends by flashing the owner's generate-report icon as feedback.
 */
package com.dravera.ie.common.swt.printing.preview;

import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;

class ButtonSelectionListener implements SelectionListener {
    final PrintReportGenerationOptionsComposite _owner;

    ButtonSelectionListener(PrintReportGenerationOptionsComposite owner) {
        this._owner = owner;
    }

    @Override
    public void widgetSelected(SelectionEvent selEvent) {

        // Grid printing stays disabled unless workspace pages are checked and the viewGrid
        // preference parses as true; parseBoolean gives false for a missing value.
        if (selEvent.getSource() == this._owner._printWSPages) {
            boolean viewGrid = Boolean.parseBoolean(_owner._pnozPreferences.getPreferenceValue("viewGrid"));
            this._owner._printGrid.setEnabled(this._owner._printWSPages.getSelection() && viewGrid);
            this._owner._printAnnotations.setEnabled(this._owner._printWSPages.getSelection());
            this._owner.enableGenerateReport(this._owner.canGenerateReport());
            this._owner.providerUserFeedback();
            
        } else if (selEvent.getSource() == this._owner._printReportHeader) {
            this._owner._pilzHeaderImageButton.setEnabled(this._owner._printReportHeader.getSelection());
            this._owner._customLogoHeaderButton.setEnabled(this._owner._printReportHeader.getSelection());
            this._owner.providerUserFeedback();
        } else if ((selEvent.getSource() == this._owner._pilzHeaderImageButton && this._owner._pilzHeaderImageButton.getSelection())
            || (selEvent.getSource() == this._owner._customLogoHeaderButton && this._owner._customLogoHeaderButton.getSelection())) {

            // SWT also sends a selection event to the radio being deselected, so the getSelection
            // test lets only the newly selected radio refresh the preview.
            this._owner.setupHeaderLogoPreview();
            this._owner.providerUserFeedback();
        } else if ((selEvent.getSource() == this._owner._pilzCoverImageButton && this._owner._pilzCoverImageButton.getSelection())
            || (selEvent.getSource() == this._owner._customCoverImageButton && this._owner._customCoverImageButton.getSelection())) {

            this._owner.setupCoverLogoPreview();
            this._owner.providerUserFeedback();
        } else {
            this._owner.enableGenerateReport(this._owner.canGenerateReport());
            this._owner.providerUserFeedback();

        }

    }

    @Override
    public void widgetDefaultSelected(SelectionEvent selEvent) {
        widgetSelected(selEvent);
    }
}
