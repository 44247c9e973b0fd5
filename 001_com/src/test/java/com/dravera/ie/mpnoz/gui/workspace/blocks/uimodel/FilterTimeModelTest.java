package com.dravera.ie.mpnoz.gui.workspace.blocks.uimodel;

import static org.junit.Assert.assertTrue;

import java.lang.reflect.Proxy;

import org.junit.Test;

import com.dravera.ie.mpnoz.model.inputblock.DelayTimeController;

/**
 * An opened block's delay field follows its changed-default-delay option, whatever delay is stored.
 */
public class FilterTimeModelTest {

    @Test
    public void delayFieldIsEditableWhenChangedDefaultDelayIsSelectedWithTheDefaultValue() {
        DelayTimeController controller = new DelayTimeController(null);
        controller.setDefaultFilterTimeChanged(true);
        controller.setDelayTime(FilterTimeModel.DEFAULT_DELAY_TIME);
        IUIModel editable = (IUIModel) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] { IUIModel.class }, (proxy, method, args) -> method.getName().equals("isEditable") ? true : null);

        assertTrue(new FilterTimeModel(editable, controller).isDelayTimeEnabled());
    }
}
