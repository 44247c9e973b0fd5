/*
 * Root of the v16x mapping XML, the v16xMappings element, filled by V16xMappingManager with one
 * DocClassification per object and marshalled through JAXB.
 */
package com.dravera.ie.pascal.project.upgrade.v16x.mapping.model;

import com.dravera.ie.pascal.project.upgrade.mapping.model.DocClassification;

import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "v16xMappings")
public class V16xMappings {

    /**
     * Bound as repeated docClassification elements under the root.
     */
    private List<DocClassification> docClassification;

    public List<DocClassification> getDocClassification() {
        return docClassification;
    }

    public void setDocClassification(List<DocClassification> docClassification) {
        this.docClassification = docClassification;
    }

}
