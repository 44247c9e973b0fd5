package com.dravera.ie.pascal.product.application;

import org.eclipse.ui.application.ActionBarAdvisor;
import org.eclipse.ui.application.IActionBarConfigurer;

/**
 * This class represents the action bar advisor for the PAScal product
 */
public class ApplicationActionBarAdvisor extends ActionBarAdvisor {

    /**
     * Adds nothing beyond the base advisor; the constructor only passes the configurer on.
     */
    public ApplicationActionBarAdvisor(IActionBarConfigurer configurer) {
        super(configurer);
    }

}
