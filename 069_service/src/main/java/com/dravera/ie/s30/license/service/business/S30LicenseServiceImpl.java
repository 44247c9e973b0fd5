/*
 * Builds the license response for the web layer. It asks the Wibu handler for license data,
 * serializes that data to JSON as the response result, and sets status 1. A LicenseException is
 * logged and swallowed, so the caller gets a response with no result and no status set.
 */
package com.dravera.ie.s30.license.service.business;

import com.dravera.ie.s30.license.service.exception.LicenseException;
import com.dravera.ie.s30.license.service.wibu.handler.WibuLicenseHandler;
import com.dravera.ie.s30.server.common.json.JsonUtil;
import com.dravera.ie.s30.server.common.json.S30Response;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class S30LicenseServiceImpl implements IS30LicenseService {

    @Autowired
    WibuLicenseHandler                 handler;
    private static final Logger logger = LoggerFactory.getLogger(S30LicenseServiceImpl.class);

    @Override
    public S30Response getLicenseInfo() {
        S30Response response = new S30Response();
        try {
            response.setResult(JsonUtil.serializePojo(handler.getLicenseInfo()));
            // Status is set only after serialization succeeds, so a status of 1 always comes with
            // a filled result.
            response.setStatus(1);
        } catch (LicenseException e) {
            logger.error("License Exception " + e.getMessage(), e);
        }
        return response;
    }

}
