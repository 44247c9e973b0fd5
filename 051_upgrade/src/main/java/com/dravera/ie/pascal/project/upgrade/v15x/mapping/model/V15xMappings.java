/*
 * Root of the v15x mapping XML, the v15xMappings element, wrapping the list of V15xMapping
 * entries.
 */
package com.dravera.ie.pascal.project.upgrade.v15x.mapping.model;

import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "v15xMappings")
public class V15xMappings {

    /**
     * Each entry is a repeated v15xMapping element.
     */
    private List<V15xMapping> v15xMapping;

    public List<V15xMapping> getV15xMapping() {
        return v15xMapping;
    }

    public void setV15xMapping(List<V15xMapping> v15xMapping) {
        this.v15xMapping = v15xMapping;
    }
}
