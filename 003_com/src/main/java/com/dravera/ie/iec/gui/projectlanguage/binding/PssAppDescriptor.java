package com.dravera.ie.iec.gui.projectlanguage.binding;

import org.exolab.castor.mapping.AccessMode;
import org.exolab.castor.xml.NodeType;
import org.exolab.castor.xml.XMLFieldHandler;
import org.exolab.castor.xml.util.XMLClassDescriptorImpl;
import org.exolab.castor.xml.util.XMLFieldDescriptorImpl;

/**
 * Class PssAppDescriptor: the root element "pss-app" of the project language files, with the
 * project's name and the export's date and time as its attributes (as the meta and translation
 * file readers take them), then its language mapping and its text mapping.
 */
public class PssAppDescriptor extends XMLClassDescriptorImpl {

	private java.lang.String xmlName;

	public PssAppDescriptor() {
		super();
		this.xmlName = "pss-app";
		this.setCompositorAsSequence();
		// -- attributes
		addText("_projectName", "project-name");
		addText("_exportDate", "export-date");
		addText("_exportTime", "export-time");
		// -- elements: the language mapping, then the text mapping
		XMLFieldDescriptorImpl desc = new XMLFieldDescriptorImpl(LanguageMapping.class, "_languageMapping",
				"language-mapping", NodeType.Element);
		desc.setHandler(new XMLFieldHandler() {
			public Object getValue(final Object object) throws IllegalStateException {
				return ((PssApp) object).getLanguageMapping();
			}
			public void setValue(final Object object, final Object value) {
				((PssApp) object).setLanguageMapping((LanguageMapping) value);
			}
			public Object newInstance(final Object parent) {
				return new LanguageMapping();
			}
		});
		addFieldDescriptor(desc);
		desc = new XMLFieldDescriptorImpl(TextMapping.class, "_textMapping", "text-mapping", NodeType.Element);
		desc.setHandler(new XMLFieldHandler() {
			public Object getValue(final Object object) throws IllegalStateException {
				return ((PssApp) object).getTextMapping();
			}
			public void setValue(final Object object, final Object value) {
				((PssApp) object).setTextMapping((TextMapping) value);
			}
			public Object newInstance(final Object parent) {
				return new TextMapping();
			}
		});
		addFieldDescriptor(desc);
	}

	/** an attribute of text: the project's name, the export's date or time */
	private void addText(final String fieldName, final String attributeName) {
		XMLFieldDescriptorImpl desc = new XMLFieldDescriptorImpl(String.class, fieldName, attributeName,
				NodeType.Attribute);
		desc.setImmutable(true);
		desc.setHandler(new XMLFieldHandler() {
			public Object getValue(final Object object) throws IllegalStateException {
				PssApp target = (PssApp) object;
				return attributeName.equals("project-name") ? target.getProjectName()
						: attributeName.equals("export-date") ? target.getExportDate() : target.getExportTime();
			}
			public void setValue(final Object object, final Object value) {
				PssApp target = (PssApp) object;
				if (attributeName.equals("project-name"))
					target.setProjectName((String) value);
				else if (attributeName.equals("export-date"))
					target.setExportDate((String) value);
				else
					target.setExportTime((String) value);
			}
			public Object newInstance(final Object parent) {
				return null;
			}
		});
		addFieldDescriptor(desc);
	}

	@Override
	public AccessMode getAccessMode() {
		return null;
	}

	@Override
	public org.exolab.castor.mapping.FieldDescriptor getIdentity() {
		return null;
	}

	@Override
	public java.lang.Class getJavaClass() {
		return PssApp.class;
	}

	@Override
	public java.lang.String getNameSpacePrefix() {
		return null;
	}

	@Override
	public java.lang.String getNameSpaceURI() {
		return null;
	}

	@Override
	public org.exolab.castor.xml.TypeValidator getValidator() {
		return this;
	}

	@Override
	public java.lang.String getXMLName() {
		return this.xmlName;
	}

	@Override
	public org.exolab.castor.mapping.ClassDescriptor getExtends() {
		return null;
	}
}
