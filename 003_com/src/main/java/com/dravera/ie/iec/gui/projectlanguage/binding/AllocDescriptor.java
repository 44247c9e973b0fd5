package com.dravera.ie.iec.gui.projectlanguage.binding;

import com.dravera.ie.iec.gui.projectlanguage.binding.types.BlockSection;
import org.exolab.castor.mapping.AccessMode;
import org.exolab.castor.xml.NodeType;
import org.exolab.castor.xml.XMLFieldHandler;
import org.exolab.castor.xml.handlers.EnumFieldHandler;
import org.exolab.castor.xml.util.XMLClassDescriptorImpl;
import org.exolab.castor.xml.util.XMLFieldDescriptorImpl;

/**
 * Class AllocDescriptor: the element "alloc" of the project language files (a symbol table
 * comment), its section (FS or ST) as an attribute, as the block descriptor writes a block's
 * section, then its operand, its reference text and its target texts.
 */
public class AllocDescriptor extends XMLClassDescriptorImpl {

	private java.lang.String xmlName;

	public AllocDescriptor() {
		super();
		this.xmlName = "alloc";
		this.setCompositorAsSequence();
		// -- _section
		XMLFieldDescriptorImpl desc = new XMLFieldDescriptorImpl(BlockSection.class, "_section", "section",
				NodeType.Attribute);
		desc.setHandler(new EnumFieldHandler(BlockSection.class, new XMLFieldHandler() {
			public Object getValue(final Object object) throws IllegalStateException {
				return ((Alloc) object).getSection();
			}
			public void setValue(final Object object, final Object value) {
				((Alloc) object).setSection((BlockSection) value);
			}
			public Object newInstance(final Object parent) {
				return null;
			}
		}));
		desc.setImmutable(true);
		addFieldDescriptor(desc);
		// -- _operand
		desc = new XMLFieldDescriptorImpl(String.class, "_operand", "operand", NodeType.Element);
		desc.setImmutable(true);
		desc.setHandler(new XMLFieldHandler() {
			public Object getValue(final Object object) throws IllegalStateException {
				return ((Alloc) object).getOperand();
			}
			public void setValue(final Object object, final Object value) {
				((Alloc) object).setOperand((String) value);
			}
			public Object newInstance(final Object parent) {
				return null;
			}
		});
		addFieldDescriptor(desc);
		// -- _refText
		desc = new XMLFieldDescriptorImpl(RefText.class, "_refText", "ref-text", NodeType.Element);
		desc.setHandler(new XMLFieldHandler() {
			public Object getValue(final Object object) throws IllegalStateException {
				return ((Alloc) object).getRefText();
			}
			public void setValue(final Object object, final Object value) {
				((Alloc) object).setRefText((RefText) value);
			}
			public Object newInstance(final Object parent) {
				return new RefText();
			}
		});
		addFieldDescriptor(desc);
		// -- _targetTextList
		desc = new XMLFieldDescriptorImpl(TargetText.class, "_targetTextList", "target-text", NodeType.Element);
		desc.setHandler(new XMLFieldHandler() {
			public Object getValue(final Object object) throws IllegalStateException {
				return ((Alloc) object).getTargetText();
			}
			public void setValue(final Object object, final Object value) {
				((Alloc) object).addTargetText((TargetText) value);
			}
			public Object newInstance(final Object parent) {
				return new TargetText();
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
		return Alloc.class;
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
