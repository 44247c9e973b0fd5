package com.dravera.ie.mpnoz.gui.exportimport.project.descriptors;

import com.dravera.ie.mpnoz.gui.exportimport.project.HardwareModule;
import com.dravera.ie.mpnoz.gui.exportimport.project.Project;

import java.util.function.BiConsumer;
import java.util.function.Function;

import org.exolab.castor.xml.FieldValidator;
import org.exolab.castor.xml.NodeType;
import org.exolab.castor.xml.XMLFieldHandler;
import org.exolab.castor.xml.util.XMLFieldDescriptorImpl;

/**
 * Class ProjectDescriptor: the root element "project" of an exported assignment list, its texts
 * and its "hardware-module" elements in any order, under the element names the export writes.
 */
@SuppressWarnings("all")
public class ProjectDescriptor extends org.exolab.castor.xml.util.XMLClassDescriptorImpl {

    /** Field _elementDefinition. */
    private boolean _elementDefinition;

    /** Field _nsPrefix. */
    private java.lang.String _nsPrefix;

    /** Field _nsURI. */
    private java.lang.String _nsURI;

    /** Field _xmlName. */
    private java.lang.String _xmlName = "project";

    /** Field _identity. */
    private org.exolab.castor.xml.XMLFieldDescriptor _identity;

    public ProjectDescriptor() {
        super();
        _elementDefinition = true;
        addText("exportCompany", "export-company", Project::getExportCompany, Project::setExportCompany);
        addText("exportSource", "export-source", Project::getExportSource, Project::setExportSource);
        addText("name", "name", Project::getName, Project::setName);
        addText("importTarget", "import-target", Project::getImportTarget, Project::setImportTarget);
        addText("version", "version", Project::getVersion, Project::setVersion);
        addText("activeLanguage", "active-language", Project::getActiveLanguage, Project::setActiveLanguage);
        addText("dateSaved", "date-saved", Project::getDateSaved, Project::setDateSaved);

        //-- hardwareModuleList
        XMLFieldDescriptorImpl desc = new XMLFieldDescriptorImpl(HardwareModule.class, "hardwareModuleList",
                "hardware-module", NodeType.Element);
        desc.setSchemaType("list");
        desc.setComponentType("com.dravera.ie.mpnoz.gui.exportimport.project.HardwareModule");
        desc.setHandler(new XMLFieldHandler() {
            public Object getValue(Object object) throws IllegalStateException {
                return ((Project) object).getHardwareModule();
            }

            public void setValue(Object object, Object value) throws IllegalStateException, IllegalArgumentException {
                try {
                    ((Project) object).addHardwareModule((HardwareModule) value);
                } catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }

            public void resetValue(Object object) throws IllegalStateException, IllegalArgumentException {
                ((Project) object).removeAllHardwareModule();
            }

            public Object newInstance(Object parent) {
                return new HardwareModule();
            }
        });
        desc.setMultivalued(true);
        addFieldDescriptor(desc);
        FieldValidator fieldValidator = new FieldValidator();
        fieldValidator.setMinOccurs(0);
        desc.setValidator(fieldValidator);
    }

    /** An optional text element of the project. */
    private void addText(String fieldName, String xmlName, Function<Project, String> getter,
            BiConsumer<Project, String> setter) {
        XMLFieldDescriptorImpl desc = new XMLFieldDescriptorImpl(String.class, fieldName, xmlName, NodeType.Element);
        desc.setImmutable(true);
        desc.setSchemaType("string");
        desc.setHandler(new XMLFieldHandler() {
            public Object getValue(Object object) throws IllegalStateException {
                return getter.apply((Project) object);
            }

            public void setValue(Object object, Object value) throws IllegalStateException, IllegalArgumentException {
                setter.accept((Project) object, (String) value);
            }

            public Object newInstance(Object parent) {
                return null;
            }
        });
        desc.setMultivalued(false);
        addFieldDescriptor(desc);
        desc.setValidator(new FieldValidator());
    }

    public org.exolab.castor.mapping.AccessMode getAccessMode() {
        return null;
    }

    public org.exolab.castor.mapping.FieldDescriptor getIdentity() {
        return _identity;
    }

    public java.lang.Class getJavaClass() {
        return Project.class;
    }

    public java.lang.String getNameSpacePrefix() {
        return _nsPrefix;
    }

    public java.lang.String getNameSpaceURI() {
        return _nsURI;
    }

    public org.exolab.castor.xml.TypeValidator getValidator() {
        return this;
    }

    public java.lang.String getXMLName() {
        return _xmlName;
    }

    public boolean isElementDefinition() {
        return _elementDefinition;
    }

}
