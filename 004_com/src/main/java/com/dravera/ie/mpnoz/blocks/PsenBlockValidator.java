/*
 * Rejects a PsenBlock2 whose detection times are negative or whose flags don't fit its mode,
 * through Guava Preconditions, which throw IllegalArgumentException carrying the given message.
 * The three time checks run first, then the mode's flag checks, and the first failing check stops
 * validation. For example, an OSSD1 detection time of -1 fails with "Negative time (-1) is not
 * valid for DetectionTimeOSSD1".
 */
package com.dravera.ie.mpnoz.blocks;

import com.google.common.base.Preconditions;

final class PsenBlockValidator implements BlockValidator<PsenBlock2> {
    @Override
    public void validate(PsenBlock2 f_psenBlock) {
        Preconditions.checkArgument(f_psenBlock.getDetectionTimeOSSD1AndOSSD2() >= 0, "Negative time (" + f_psenBlock.getDetectionTimeOSSD1AndOSSD2() + ") is not valid for DetectionTimeOSSD1AndOSSD2");
        Preconditions.checkArgument(f_psenBlock.getDetectionTimeOSSD1() >= 0,         "Negative time (" + f_psenBlock.getDetectionTimeOSSD1()         + ") is not valid for DetectionTimeOSSD1");
        Preconditions.checkArgument(f_psenBlock.getDetectionTimeOSSD2() >= 0,         "Negative time (" + f_psenBlock.getDetectionTimeOSSD2()         + ") is not valid for DetectionTimeOSSD2");
        // OneActuator requires only the OSSD1+2 output and forbids the single-OSSD requests and
        // outputs. TwoActuators requires both single outputs and forbids everything OSSD1+2.
        // ThreeActuators requires all three outputs and does not check any request flag. Any other
        // mode value gets only the time checks.
        switch (f_psenBlock.getMode()) {
            case OneActuator:
                Preconditions.checkArgument(!f_psenBlock.isActuatorOSSD1Enabled(),      "Req OSSD1 should not be enabled for OneActuator");
                Preconditions.checkArgument(!f_psenBlock.isActuatorOSSD2Enabled(),      "Req OSSD2 should not be enabled for OneActuator");
                Preconditions.checkArgument(f_psenBlock.isOutputOSSD1AndOSSD2Enabled(), "Output OSSD1+2 should be enabled for OneActuator");
                Preconditions.checkArgument(!f_psenBlock.isOutputOSSD1Enabled(),        "Output OSSD1 should not be enabled for OneActuator");
                Preconditions.checkArgument(!f_psenBlock.isOutputOSSD2Enabled(),        "Output OSSD2 should not be enabled for OneActuator");
                break;
            case TwoActuators:
                Preconditions.checkArgument(!f_psenBlock.isActuatorOSSD1AndOSSD2Enabled(),       "Req OSSD1+2 should not be enabled for TwoActuators");
                Preconditions.checkArgument(!f_psenBlock.isOutputOSSD1AndOSSD2Enabled(),         "Output OSSD1+2 should not be enabled for TwoActuators");
                Preconditions.checkArgument(f_psenBlock.isOutputOSSD1Enabled(),                  "Output OSSD1 should be enabled for TwoActuators");
                Preconditions.checkArgument(f_psenBlock.isOutputOSSD2Enabled(),                  "Output OSSD2 should be enabled for TwoActuators");
                break;
            case ThreeActuators:
                Preconditions.checkArgument(f_psenBlock.isOutputOSSD1AndOSSD2Enabled(), "Output OSSD1+2 should be enabled for ThreeActuators");
                Preconditions.checkArgument(f_psenBlock.isOutputOSSD1Enabled(),         "Output OSSD1 should be enabled for ThreeActuators");
                Preconditions.checkArgument(f_psenBlock.isOutputOSSD2Enabled(),         "Output OSSD2 should be enabled for ThreeActuators");

                break;

        }
    }
}
