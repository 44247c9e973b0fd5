/*
 * Represents the two monitoring kinds as EMF Enumerator constants numbered 0 and 1, whose name and
 * literal are the same string. Static lookups return the constant for a given literal, name or
 * number, or null if none fits. The literal lookup goes through toString, so toString and
 * getLiteral must stay equal.
 */
package com.dravera.ie.mpnoz.middleware.enumlibrary;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.eclipse.emf.common.util.Enumerator;

public enum MonitoringType implements Enumerator
{
    ROTARY_CAM_ARRANGEMENT_MONITORING(0, "ROTARY_CAM_ARRANGEMENT_MONITORING", "ROTARY_CAM_ARRANGEMENT_MONITORING"),
    RUN_MONITORING(1, "RUN_MONITORING", "RUN_MONITORING");

    public static final int ROTARY_CAM_ARRANGEMENT_MONITORING_VALUE = 0;
    public static final int RUN_MONITORING_VALUE = 1;

    /**
     * The order here decides which constant a scan finds first and the order of VALUES.
     */
    private static final MonitoringType[] VALUES_ARRAY = new MonitoringType[] { ROTARY_CAM_ARRANGEMENT_MONITORING, RUN_MONITORING };

    public static final List<MonitoringType> VALUES = Collections.unmodifiableList(Arrays.asList(VALUES_ARRAY));

    public static MonitoringType getByLiteral(String literal)
    {
        for (int i = 0; i < VALUES_ARRAY.length; ++i)
        {
            MonitoringType result = VALUES_ARRAY[i];
            if (result.toString().equals(literal))
            {
                return result;
            }
        }
        return null;
    }

    public static MonitoringType getByName(String name)
    {
        for (int i = 0; i < VALUES_ARRAY.length; ++i)
        {
            MonitoringType result = VALUES_ARRAY[i];
            if (result.getName().equals(name))
            {
                return result;
            }
        }
        return null;
    }

    /**
     * Example: 1 gives RUN_MONITORING; 2 or -1 matches no case and returns null.
     */
    public static MonitoringType getByValue(int value)
    {
        switch (value)
        {
            case ROTARY_CAM_ARRANGEMENT_MONITORING_VALUE:
                return ROTARY_CAM_ARRANGEMENT_MONITORING;
            case RUN_MONITORING_VALUE:
                return RUN_MONITORING;
        }
        return null;
    }

    private final int value;

    private final String name;

    private final String literal;

    /**
     * The values passed here must match the _VALUE fields above, since getByValue switches on
     * those fields and not on the stored value.
     */
    private MonitoringType(int value, String name, String literal)
    {
        this.value = value;
        this.name = name;
        this.literal = literal;
    }

    @Override
    public int getValue()
    {
        return value;
    }

    @Override
    public String getName()
    {
        return name;
    }

    @Override
    public String getLiteral()
    {
        return literal;
    }

    @Override
    public String toString()
    {
        return literal;
    }
}
