package com.dravera.ie.pssup.configuration;

import com.dravera.ie.pssup.model.project.Unit;

import org.hamcrest.FeatureMatcher;
import org.hamcrest.Matcher;

/**
 * Create Matchers for {@link Unit} for specific properties
 */
public final class UnitMatcher {

    /** Private constructor */
    private UnitMatcher() {
    }

    /**
     * @param stringMatcher
     * @return a feature matcher for {@link Unit}
     */
    public static Matcher<Unit> withUnitName(Matcher<String> stringMatcher) {
        // The second and third arguments are the text shown in Hamcrest's description and mismatch
        // messages.
        return new FeatureMatcher<Unit, String>(stringMatcher, 
                "Unit with unit name", "unit name") {
            @Override
            protected String featureValueOf(Unit actualUnit) {            
                return actualUnit.getUnitName();
            }
        };
    }
    
    /**
     * @param stringMatcher
     * @return a feature matcher for {@link Unit} for a specific Device Reference
     */
    public static Matcher<Unit> withStep7DeviceReference(Matcher<String> stringMatcher) {
        // The description says "Connection" even though the matched item is a Unit.
        return new FeatureMatcher<Unit, String>(stringMatcher, 
                "Connection with DeviceReference", "DeviceReference") {
            @Override
            protected String featureValueOf(Unit actualUnit) {            
                return actualUnit.getStep7DeviceReferenceNumber();
            }
        };
    }
    
}
