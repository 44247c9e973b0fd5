package com.dravera.ie.iec.gui.projectlanguage.binding;

import com.dravera.ie.iec.gui.projectlanguage.binding.types.DiagType;
import org.exolab.castor.mapping.AccessMode;
import org.exolab.castor.xml.NodeType;
import org.exolab.castor.xml.XMLFieldHandler;
import org.exolab.castor.xml.handlers.EnumFieldHandler;
import org.exolab.castor.xml.util.XMLClassDescriptorImpl;
import org.exolab.castor.xml.util.XMLFieldDescriptorImpl;

/**
 * Class DiagnosticTypeDescriptor: the element "diagnostic-type" of the project language files: its
 * type (MBS, word or bit), id and instance as attributes, as the block descriptor writes a block's
 * type, then its name and its events.
 */
public class DiagnosticTypeDescriptor extends XMLClassDescriptorImpl {

	private java.lang.String xmlName;

	public DiagnosticTypeDescriptor() {
		super();
		this.xmlName = "diagnostic-type";
		this.setCompositorAsSequence();
		XMLFieldDescriptorImpl desc;
		// -- _type
		desc = new XMLFieldDescriptorImpl(DiagType.class, "_type", "type", NodeType.Attribute);
		desc.setHandler(new EnumFieldHandler(DiagType.class, new XMLFieldHandler() {
			public Object getValue(final Object object) throws IllegalStateException {
				return ((DiagnosticType) object).getType();
			}
			public void setValue(final Object object, final Object value) {
				((DiagnosticType) object).setType((DiagType) value);
			}
			public Object newInstance(final Object parent) {
				return null;
			}
		}));
		desc.setImmutable(true);
		addFieldDescriptor(desc);
		// -- _id
		desc = new XMLFieldDescriptorImpl(String.class, "_id", "id", NodeType.Attribute);
		desc.setImmutable(true);
		desc.setHandler(new XMLFieldHandler() {
			public Object getValue(final Object object) throws IllegalStateException {
				return ((DiagnosticType) object).getId();
			}
			public void setValue(final Object object, final Object value) {
				((DiagnosticType) object).setId((String) value);
			}
			public Object newInstance(final Object parent) {
				return null;
			}
		});
		addFieldDescriptor(desc);
		// -- _instance
		desc = new XMLFieldDescriptorImpl(Integer.TYPE, "_instance", "instance", NodeType.Attribute);
		desc.setHandler(new XMLFieldHandler() {
			public Object getValue(final Object object) throws IllegalStateException {
				return ((DiagnosticType) object).hasInstance() ? Integer.valueOf(((DiagnosticType) object).getInstance()) : null;
			}
			public void setValue(final Object object, final Object value) {
				if (value == null)
					((DiagnosticType) object).deleteInstance();
				else
					((DiagnosticType) object).setInstance(((Integer) value).intValue());
			}
			public Object newInstance(final Object parent) {
				return null;
			}
		});
		addFieldDescriptor(desc);
		// -- _diagName
		desc = new XMLFieldDescriptorImpl(DiagName.class, "_diagName", "diag-name", NodeType.Element);
		desc.setHandler(new XMLFieldHandler() {
			public Object getValue(final Object object) throws IllegalStateException {
				return ((DiagnosticType) object).getDiagName();
			}
			public void setValue(final Object object, final Object value) {
				((DiagnosticType) object).setDiagName((DiagName) value);
			}
			public Object newInstance(final Object parent) {
				return new DiagName();
			}
		});
		addFieldDescriptor(desc);
		// -- _diagEventList
		desc = new XMLFieldDescriptorImpl(DiagEvent.class, "_diagEventList", "diag-event", NodeType.Element);
		desc.setHandler(new XMLFieldHandler() {
			public Object getValue(final Object object) throws IllegalStateException {
				return ((DiagnosticType) object).getDiagEvent();
			}
			public void setValue(final Object object, final Object value) {
				((DiagnosticType) object).addDiagEvent((DiagEvent) value);
			}
			public Object newInstance(final Object parent) {
				return new DiagEvent();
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
		return DiagnosticType.class;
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
