package com.dravera.ie.s30.server.common.validation;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.PostConstruct;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Class taking care for providing the needed implementation of
 * S30ProjectValidator based on version
 */
@Service
public class S30ValidatorFactory {

	/**
	 * List of validators autowired by spring
	 */
	@Autowired
	private List<IS30ProjectValidator> validators;

	/**
	 * Map for storing versions and the corresponding validator
	 */
	private final static Map<String, IS30ProjectValidator> myValidatorsCache = new HashMap<String, IS30ProjectValidator>();

	/**
	 * Method for configuring the available validators
	 */
	@PostConstruct
	public void initValidatorCache() {
		// iterate over all the validators found in spring context
		// and add them to cache
		for (IS30ProjectValidator validator : this.validators) {
			// Keys come from getHwVersionUsedFor; two validators with the same version keep the
			// last one seen, with no error. The cache is static, so every factory instance writes
			// into one shared map.
			myValidatorsCache.put(validator.getHwVersionUsedFor(), validator);
		}
	}

	/**
	 * Get the validator to be used for the version specified in parameter
	 * 
	 * @param hwVersion
	 *            - the needed hardware version
	 * @return the related validator
	 */
	public static IS30ProjectValidator getValidatorForHwVersion(String hwVersion) {
		// Works only after initValidatorCache has run; calls made before then throw for every
		// version.
		IS30ProjectValidator service = myValidatorsCache.get(hwVersion);

		// An unknown or null version throws an unchecked exception instead of returning null.
		if (service == null)
			throw new RuntimeException("Unknown validator type: " + hwVersion);
		return service;
	}

}
