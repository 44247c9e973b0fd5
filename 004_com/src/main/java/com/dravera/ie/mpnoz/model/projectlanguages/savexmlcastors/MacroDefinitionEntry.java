/*
 * Holds a macro definition's description key, its Connectors and an optional type id. A presence
 * flag records whether the id was ever set, since 0 alone cannot tell.
 */
package com.dravera.ie.mpnoz.model.projectlanguages.savexmlcastors;

/**
 * A macro definition: its macro type, the key of its description and its connectors.
 */
@SuppressWarnings("serial")
public class MacroDefinitionEntry implements java.io.Serializable {

    /**
     * Field name spelled as used by its accessors.
     */
    private String descriptionTranlationKey;
    private Connectors connectors;
    private int macroTypeId;
    /**
     * Lets 0 from setMacroTypeId(0) be told apart from never set.
     */
    private boolean _hasmacroTypeId;

    public String getDescriptionTranlationKey() {
        return this.descriptionTranlationKey;
    }

    public void setDescriptionTranlationKey(final String descriptionTranlationKey) {
        this.descriptionTranlationKey = descriptionTranlationKey;
    }

    public Connectors getConnectors() {
        return this.connectors;
    }

    public void setConnectors(final Connectors connectors) {
        this.connectors = connectors;
    }

    public int getMacroTypeId() {
        return this.macroTypeId;
    }

    public void setMacroTypeId(final int macroTypeId) {
        this.macroTypeId = macroTypeId;
        // Marks the id as present even when the value is 0.
        this._hasmacroTypeId = true;
    }

    public boolean hasMacroTypeId() {
        return this._hasmacroTypeId;
    }

    /**
     * Clears only the flag; getMacroTypeId still returns the last value set.
     */
    public void deleteMacroTypeId() {
        this._hasmacroTypeId = false;
    }

}
