package com.dravera.ie.mpnoz.blocks;

/**
 * Collects raw and physical value ranges for ScalingConfig. Unset values stay 0 and the unit stays
 * null.
 */
public class RawValueScaleBuilder implements BlockBuilder5<ScalingConfig> {

    /**
     * Fixed at construction. The other fields are package-private so ScalingConfig in this package
     * can read them.
     */
    final boolean _withScaling;
    int _minRawValue, _maxRawValue;
    int _minPhysicalValue, _maxPhysicalValue;
    String _scaledUnitString;

    /**
     * @param withScaling
     */
    public RawValueScaleBuilder(boolean withScaling) {
        _withScaling = withScaling;
    }

    /**
     * Sets the minimum raw value.
     * 
     * @param minRawValue the minimum raw value
     */
    public RawValueScaleBuilder withMinRawValue(int minRawValue) {
        _minRawValue = minRawValue;
        return this;
    }

    /**
     * Sets the maximum raw value.
     * 
     * @param maxRawValue the maximum raw value
     */
    public RawValueScaleBuilder withMaxRawValue(int maxRawValue) {
        _maxRawValue = maxRawValue;
        return this;
    }

    /**
     * Sets the minimum scaled physical value.
     * 
     * @param minPhysicalValue the minimum scaled physical value
     */
    public RawValueScaleBuilder withMinPhysicalValue(int minPhysicalValue) {
        _minPhysicalValue = minPhysicalValue;
        return this;
    }

    /**
     * Sets the maximum scaled physical value.
     * 
     * @param maxPhysicalValue the maximum scaled physical value
     */
    public RawValueScaleBuilder withMaxPhysicalValue(int maxPhysicalValue) {
        _maxPhysicalValue = maxPhysicalValue;
        return this;
    }

    /**
     * Sets the Equivalent SI Unit (e.g. °C, rpm).
     * 
     * @param unitString the Equivalent SI Unit
     */
    public RawValueScaleBuilder withScaledUnitString(String unitString) {
        _scaledUnitString = unitString;
        return this;
    }

    /**
     * Builds the {@link ScalingConfig}.
     * 
     * @return The configuration.
     */
    @Override
    public ScalingConfig build() {
        // Hands the builder itself to ScalingConfig, which reads the fields as they are at this
        // call.
        return new ScalingConfig(this);
    }
}
