/*
 * Maps all kinds of device settings into one table using single-table JPA inheritance.
 * SETTINGS_KIND tells the subclasses apart, and force = true makes Hibernate always include that
 * discriminator in its queries. Each constructor fills the type, the order index and exactly one
 * value column, leaving the other two null. Only the four-argument numeric constructor also sets
 * units.
 */
package com.dravera.ie.s30.server.common.project.model.settings;

import com.dravera.ie.s30.server.common.project.model.S30DBFields;

import javax.persistence.Column;
import javax.persistence.DiscriminatorColumn;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.Inheritance;
import javax.persistence.InheritanceType;
import javax.persistence.Table;

import org.hibernate.annotations.DiscriminatorOptions;

/**
 * Base of the units, general and function settings: one typed value (number, text or flag) with
 * its units and order index, all kept in S30_DEVICE_SETTINGS and told apart by SETTINGS_KIND.
 */
@Entity
@Table(name = S30AbstractDeviceSettings.TABLE_NAME)
@Inheritance(strategy = InheritanceType.SINGLE_TABLE)
@DiscriminatorColumn(name = S30AbstractDeviceSettings.COLUMN_SETTINGS_KIND)
@DiscriminatorOptions(force = true)
public abstract class S30AbstractDeviceSettings implements S30DBFields {

    public static final String TABLE_NAME = "S30_DEVICE_SETTINGS";
    public static final String COLUMN_SETTINGS_KIND = "SETTINGS_KIND";

    /**
     * The id is generated when the entity is persisted and stays null before then.
     */
    @Column(name = COLUMN_ID)
    @Id
    @GeneratedValue
    private Long id;

    @Column(name = "SETTINGS_TYPE")
    private String type;

    @Column(name = "SETTINGS_VALUE")
    private Double value;

    @Column(name = "SETTINGS_STRING_VALUE")
    private String stringValue;

    @Column(name = "SETTINGS_BOOL_VALUE")
    private Boolean boolValue;

    @Column(name = "SETTINGS_UNITS")
    private String units;

    /**
     * gIndex orders settings that share a type.
     */
    @Column(name = "SETTINGS_INDEX")
    private Integer gIndex;

    /**
     * JPA needs this no-argument constructor to build entities it reads from the table.
     */
    protected S30AbstractDeviceSettings() {
    }

    protected S30AbstractDeviceSettings(String type, Double value, Integer gIndex) {
        this.type = type;
        this.value = value;
        this.gIndex = gIndex;
    }

    protected S30AbstractDeviceSettings(String type, Boolean boolValue, Integer gIndex) {
        this.type = type;
        this.boolValue = boolValue;
        this.gIndex = gIndex;
    }

    protected S30AbstractDeviceSettings(String type, String stringValue, Integer gIndex) {
        this.type = type;
        this.stringValue = stringValue;
        this.gIndex = gIndex;
    }

    /**
     * Delegates to the numeric constructor, so this also leaves the string and flag values null.
     */
    protected S30AbstractDeviceSettings(String type, Double value, String units, Integer gIndex) {
        this(type, value, gIndex);
        this.units = units;
    }

    public String getType() {
        return type;
    }

    public Double getValue() {
        return value;
    }

    public String getStringValue() {
        return stringValue;
    }

    public void setStringValue(String stringValue) {
        this.stringValue = stringValue;
    }

    public Boolean getBoolValue() {
        return boolValue;
    }

    public String getUnits() {
        return units;
    }

    public Integer getgIndex() {
        return gIndex;
    }
}
