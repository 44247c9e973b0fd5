/*
 * Contract for setting kinds that pair a mutable numeric index with a mutable type string.
 */
package com.dravera.ie.s30.server.common.project.model.functions;

public interface IS30DeviceSettingsEnum {
    int getIndex();

    void setIndex(int index);

    String getType();

    void setType(String type);
}
