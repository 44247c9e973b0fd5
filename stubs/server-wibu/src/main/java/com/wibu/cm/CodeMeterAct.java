package com.wibu.cm;

/**
 * Stand-in for the CodeMeter activation API (see CodeMeter): no licence exists here, so every
 * licence control command is refused.
 */
public class CodeMeterAct {

    public int cmActLicenseControl(long handle, long command, boolean flag) {
        return CodeMeter.STANDIN_NO_LICENSE;
    }
}
