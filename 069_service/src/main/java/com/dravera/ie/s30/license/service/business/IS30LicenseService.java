/*
 * Contract for the business call that returns license information wrapped in an S30Response.
 */
package com.dravera.ie.s30.license.service.business;

import com.dravera.ie.s30.server.common.json.S30Response;

public interface IS30LicenseService {

    S30Response getLicenseInfo();

}
