package com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.rules;

import static org.junit.Assert.assertEquals;

import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.ObservableAttribute;

import org.junit.Test;

/**
 * The semiconductor output's power-up and switch-off thresholds each get a rule with their own
 * error text; the first rule keeps its text after the second is created.
 */
public class RangeSingleAdvancedFaultTest {

    @Test
    public void eachRuleReportsTheMessageItWasCreatedWith() {
        RangeSingleAdvancedFault powerUp = RangeSingleAdvancedFault.createRule((short) 10, (short) 3000, "power-up", null);
        RangeSingleAdvancedFault switchOff = RangeSingleAdvancedFault.createRule((short) 10, (short) 3000, "switch-off", null);
        ObservableAttribute<Short> threshold = ObservableAttribute.create(Short.class);
        assertEquals("power-up", powerUp.getErrorMessage(threshold).getMessage());
        assertEquals("switch-off", switchOff.getErrorMessage(threshold).getMessage());
    }
}
