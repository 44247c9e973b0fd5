/*
 * Distance quantity whose value and unit are kept by S30UnitsType.
 */
package com.dravera.ie.s30.server.common.project.units;

public class S30DistanceType extends S30UnitsType {

    public S30DistanceType(double value, String unit) {
        super(value, unit);
    }
}
