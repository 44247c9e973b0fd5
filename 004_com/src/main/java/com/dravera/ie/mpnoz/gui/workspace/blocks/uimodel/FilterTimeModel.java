package com.dravera.ie.mpnoz.gui.workspace.blocks.uimodel;

import com.dravera.ie.mpnoz.PNOZImages;
import com.dravera.ie.mpnoz.model.inputblock.FilterTimeControl;

public class FilterTimeModel {

    public static final short DEFAULT_DELAY_TIME = 40;

    private boolean _withFilterEnabled;
    private boolean _withFilterSelection;
    private boolean _changedDefaultDelayEnabled;
    private boolean _changedDefaultDelaySelection;
    private short _delayTimeValue = DEFAULT_DELAY_TIME;
    private boolean _delayTimeEnabled;
    private final IUIModel _uiModel;
    private final FilterTimeControl _controller;

    /**
     * Utility class to handle the modes for filter time - Filter - Changed Default Delay - Delay Time
     * 
     * @param uiModel
     *            the PNOZ ui model
     * @param controller
     *            the filter time controller
     */
    public FilterTimeModel(final IUIModel uiModel, final FilterTimeControl controller) {
        _controller = controller;
        _uiModel = uiModel;

        setWithFilterEnabled(_controller.isWithFilterToggleAvailable());
        setWithFilterSelection(_controller.withFilter());
        setDelayTimeValue(_controller.getDelayTime());
        // The delay field starts enabled only if changed-default-delay is selected, whatever the
        // stored delay value is.
        setDelayTimeEnabled(_controller.isChangeDefaultDelayTimeSelected());

        // Without the filter toggle, the changed-default-delay option is always enabled; with it,
        // that option follows the controller's current filter selection.
        setChangedDefaultDelayEnabled(_controller.isWithFilterToggleAvailable() ? getController().withFilter() : true);
        setChangedDefaultDelaySelection(_controller.isChangeDefaultDelayTimeSelected());

    }

    /**
     * Update the model in case the with filter selection changes.
     * 
     * @param selected
     *            is the with filter selection selected
     */
    public void updateWithFilterSelection(final boolean selected) {
        setWithFilterSelection(selected);
        setChangedDefaultDelayEnabled(selected);
        // Turning the filter off also clears the dependent options, so no custom delay stays
        // active without a filter.
        if (!selected) {
            setChangedDefaultDelaySelection(false);
            setDelayTimeEnabled(false);
            setDelayTimeValue(DEFAULT_DELAY_TIME);
        }
        // Observers are notified once, after all fields are set, so they never see a half-updated
        // state.
        getUIModel().updateObservers();
    }

    /**
     * Update the model in case the change default delay selection changes.
     * 
     * @param selected
     *            is the changed default delay selection selected
     */

    public void updateChangeDefaultDelaySelection(final boolean selected) {
        setChangedDefaultDelaySelection(selected);
        setDelayTimeEnabled(selected);
        // Deselecting puts the delay back to 40 and drops any custom value.
        if (!selected) {
            setDelayTimeValue(DEFAULT_DELAY_TIME);
        }
        getUIModel().updateObservers();
    }

    public boolean getWithFilterSelection() {
        return _withFilterSelection;
    }

    public void setWithFilterSelection(final boolean selected) {
        _withFilterSelection = selected;
    }

    public boolean isWithFilterEnabled() {
        // The stored flag is kept while the UI model is read-only, so enabling returns once it is
        // editable again.
        return getUIModel().isEditable() && _withFilterEnabled;
    }

    public void setWithFilterEnabled(final boolean enabled) {
        _withFilterEnabled = enabled;
    }

    public boolean getChangeDefaultDelaySelection() {
        return _changedDefaultDelaySelection;
    }

    public void setChangedDefaultDelaySelection(final boolean selected) {
        _changedDefaultDelaySelection = selected;
    }

    public boolean isChangedDefaultDelayEnabled() {
        return getUIModel().isEditable() && _changedDefaultDelayEnabled;
    }

    public void setChangedDefaultDelayEnabled(final boolean enabled) {
        _changedDefaultDelayEnabled = enabled;
    }

    public short getDelayTimeValue() {
        return _delayTimeValue;
    }

    public void setDelayTimeValue(final short delayTime) {
        _delayTimeValue = delayTime;
    }

    public boolean isDelayTimeEnabled() {
        return getUIModel().isEditable() && _delayTimeEnabled;
    }

    public void setDelayTimeEnabled(final boolean enabled) {
        _delayTimeEnabled = enabled;
    }

    public String getWithFilterImage() {
        return PNOZImages.instance().getFilterImageEnabled(getWithFilterSelection());
    }

    private IUIModel getUIModel() {
        return _uiModel;
    }

    public FilterTimeControl getController() {
        return _controller;
    }
}
