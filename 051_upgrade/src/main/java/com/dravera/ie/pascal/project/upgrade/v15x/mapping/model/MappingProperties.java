/*
 * Holds one channel's mapping data for the v15x XML model: an integer mapping code and the
 * document classifications bound to it, read and written through JAXB accessors.
 */
package com.dravera.ie.pascal.project.upgrade.v15x.mapping.model;

import com.dravera.ie.pascal.project.upgrade.mapping.model.DocClassification;

import java.util.List;

import javax.xml.bind.annotation.XmlType;

/**
 * The propOrder writes the mappingCode element before the docClassifications elements.
 */
@XmlType(propOrder = { "mappingCode", "docClassifications" })
public class MappingProperties {

    private int mappingCode;

    private List<DocClassification> docClassifications;

    public List<DocClassification> getDocClassifications() {
        return docClassifications;
    }

    public void setDocClassifications(List<DocClassification> docClassifications) {
        this.docClassifications = docClassifications;
    }

    public void setMappingCode(int mappingCode) {
        this.mappingCode = mappingCode;
    }

    public int getMappingCode() {
        return mappingCode;
    }
}
