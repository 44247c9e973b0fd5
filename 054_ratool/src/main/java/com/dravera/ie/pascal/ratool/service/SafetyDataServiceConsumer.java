package com.dravera.ie.pascal.ratool.service;

import com.dravera.ie.safetydata.service.ISafetyDataService;

/**
 * Consumes the 
 * provided SafetyDataService
 */
public class SafetyDataServiceConsumer {

    /**
     * The safetyDataService service.
     */
    private static volatile ISafetyDataService safetyDataService;

    /**
     * Referenced the safetyDataService service.
     * @param service the service to bind
     */
    public synchronized void bindSafetyDataService(final ISafetyDataService service) {
        // The field is static, so every instance shares one binding and the last bind wins for all
        // callers of the static getter.
        safetyDataService = service;
    }

    /**
     * Unreferenced the safetyDataService service.
     * @param service the service to unbind
     */
    public synchronized void unbindSafetyDataService(final ISafetyDataService service) {
        // The argument is ignored: any unbind clears the binding, even if a different service was
        // bound since.
        safetyDataService = null;
    }

    /**
     * @return the safetyDataService 
     */
    public static synchronized ISafetyDataService getSafetyDataService() {
        // Returns null while no service is bound; callers dereference the result directly.
        return safetyDataService;
    }
}
