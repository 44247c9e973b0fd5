/*
 * Serves one HTTP GET endpoint that returns license information by handing the call straight to
 * the injected license service and writing its S30Response as the response body.
 */
package com.dravera.ie.s30.license.service.web;

import com.dravera.ie.s30.license.service.business.IS30LicenseService;
import com.dravera.ie.s30.server.common.json.S30Response;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpStatus;
import org.springframework.web.bind.annotation.CrossOrigin;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.bind.annotation.ResponseStatus;
import org.springframework.web.bind.annotation.RestController;

@RestController
public class S30LicenseServiceController {

    public static final String URI_S30_LICENSE = "/s30/license/get";

    /**
     * Injected by Spring; the controller keeps no other state.
     */
    @Autowired
    IS30LicenseService s30LicenseService;

    /**
     * Cross-origin calls are allowed, and the status is 200 whenever the method returns normally.
     */
    @CrossOrigin
    @ResponseStatus(HttpStatus.OK)
    @RequestMapping(value = URI_S30_LICENSE, method = RequestMethod.GET)
    public @ResponseBody S30Response getLicenseInfo() {

        // The service result is passed through unchanged.
        return s30LicenseService.getLicenseInfo();

    }

}
