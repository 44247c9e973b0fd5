/*
 * Speed quantity whose value and unit are kept by S30UnitsType.
 */
package com.dravera.ie.s30.server.common.project.units;

public class S30SpeedType extends S30UnitsType {

    public S30SpeedType(double value, String unit) {
        super(value, unit);
    }
}
