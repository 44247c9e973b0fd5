package com.dravera.ie.iec.gui.projectlanguage.binding;

import org.exolab.castor.mapping.AccessMode;
import org.exolab.castor.xml.NodeType;
import org.exolab.castor.xml.XMLFieldHandler;
import org.exolab.castor.xml.util.XMLClassDescriptorImpl;
import org.exolab.castor.xml.util.XMLFieldDescriptorImpl;

/**
 * Class LanguageMappingDescriptor: the element "language-mapping" of the project language files,
 * its reference locale first and then its target locales, the order in which the meta file
 * reader takes them (it stops at the end of the first target locale).
 */
public class LanguageMappingDescriptor extends XMLClassDescriptorImpl {

	private java.lang.String xmlName;

	public LanguageMappingDescriptor() {
		super();
		this.xmlName = "language-mapping";
		this.setCompositorAsSequence();
		// -- _refLocale
		XMLFieldDescriptorImpl desc = new XMLFieldDescriptorImpl(RefLocale.class, "_refLocale", "ref-locale",
				NodeType.Element);
		desc.setHandler(new XMLFieldHandler() {
			public Object getValue(final Object object) throws IllegalStateException {
				return ((LanguageMapping) object).getRefLocale();
			}
			public void setValue(final Object object, final Object value) {
				((LanguageMapping) object).setRefLocale((RefLocale) value);
			}
			public Object newInstance(final Object parent) {
				return new RefLocale();
			}
		});
		addFieldDescriptor(desc);
		// -- _targetLocaleList
		desc = new XMLFieldDescriptorImpl(TargetLocale.class, "_targetLocaleList", "target-locale", NodeType.Element);
		desc.setHandler(new XMLFieldHandler() {
			public Object getValue(final Object object) throws IllegalStateException {
				return ((LanguageMapping) object).getTargetLocale();
			}
			public void setValue(final Object object, final Object value) {
				((LanguageMapping) object).addTargetLocale((TargetLocale) value);
			}
			public Object newInstance(final Object parent) {
				return new TargetLocale();
			}
		});
		desc.setMultivalued(true);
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
		return LanguageMapping.class;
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
