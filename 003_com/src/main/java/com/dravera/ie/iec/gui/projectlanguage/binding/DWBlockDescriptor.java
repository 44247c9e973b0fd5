package com.dravera.ie.iec.gui.projectlanguage.binding;

import com.dravera.ie.iec.gui.projectlanguage.binding.types.BlockSection;
import com.dravera.ie.iec.gui.projectlanguage.binding.types.BlockType;
import org.exolab.castor.mapping.AccessMode;
import org.exolab.castor.xml.NodeType;
import org.exolab.castor.xml.XMLFieldHandler;
import org.exolab.castor.xml.handlers.EnumFieldHandler;
import org.exolab.castor.xml.util.XMLClassDescriptorImpl;
import org.exolab.castor.xml.util.XMLFieldDescriptorImpl;

/**
 * Class DWBlockDescriptor: the element "DW-block" of the project language files (a data block with
 * its data word comments): its type, section (FS or ST), number, short name, comment CRC and
 * comments count as attributes, as the block descriptor writes a block's and the export's error
 * report reads them, then its variables.
 */
public class DWBlockDescriptor extends XMLClassDescriptorImpl {

	private java.lang.String xmlName;

	public DWBlockDescriptor() {
		super();
		this.xmlName = "DW-block";
		this.setCompositorAsSequence();
		XMLFieldDescriptorImpl desc;
		// -- _type
		desc = new XMLFieldDescriptorImpl(BlockType.class, "_type", "type", NodeType.Attribute);
		desc.setHandler(new EnumFieldHandler(BlockType.class, new XMLFieldHandler() {
			public Object getValue(final Object object) throws IllegalStateException {
				return ((DWBlock) object).getType();
			}
			public void setValue(final Object object, final Object value) {
				((DWBlock) object).setType((BlockType) value);
			}
			public Object newInstance(final Object parent) {
				return null;
			}
		}));
		desc.setImmutable(true);
		addFieldDescriptor(desc);
		// -- _section
		desc = new XMLFieldDescriptorImpl(BlockSection.class, "_section", "section", NodeType.Attribute);
		desc.setHandler(new EnumFieldHandler(BlockSection.class, new XMLFieldHandler() {
			public Object getValue(final Object object) throws IllegalStateException {
				return ((DWBlock) object).getSection();
			}
			public void setValue(final Object object, final Object value) {
				((DWBlock) object).setSection((BlockSection) value);
			}
			public Object newInstance(final Object parent) {
				return null;
			}
		}));
		desc.setImmutable(true);
		addFieldDescriptor(desc);
		// -- _number
		desc = new XMLFieldDescriptorImpl(Integer.TYPE, "_number", "number", NodeType.Attribute);
		desc.setHandler(new XMLFieldHandler() {
			public Object getValue(final Object object) throws IllegalStateException {
				return ((DWBlock) object).hasNumber() ? Integer.valueOf(((DWBlock) object).getNumber()) : null;
			}
			public void setValue(final Object object, final Object value) {
				if (value == null)
					((DWBlock) object).deleteNumber();
				else
					((DWBlock) object).setNumber(((Integer) value).intValue());
			}
			public Object newInstance(final Object parent) {
				return null;
			}
		});
		addFieldDescriptor(desc);
		// -- _shortName
		desc = new XMLFieldDescriptorImpl(String.class, "_shortName", "short-name", NodeType.Attribute);
		desc.setImmutable(true);
		desc.setHandler(new XMLFieldHandler() {
			public Object getValue(final Object object) throws IllegalStateException {
				return ((DWBlock) object).getShortName();
			}
			public void setValue(final Object object, final Object value) {
				((DWBlock) object).setShortName((String) value);
			}
			public Object newInstance(final Object parent) {
				return null;
			}
		});
		addFieldDescriptor(desc);
		// -- _commentCrc
		desc = new XMLFieldDescriptorImpl(String.class, "_commentCrc", "comment-crc", NodeType.Attribute);
		desc.setImmutable(true);
		desc.setHandler(new XMLFieldHandler() {
			public Object getValue(final Object object) throws IllegalStateException {
				return ((DWBlock) object).getCommentCrc();
			}
			public void setValue(final Object object, final Object value) {
				((DWBlock) object).setCommentCrc((String) value);
			}
			public Object newInstance(final Object parent) {
				return null;
			}
		});
		addFieldDescriptor(desc);
		// -- _commentsCount
		desc = new XMLFieldDescriptorImpl(Integer.TYPE, "_commentsCount", "comments-count", NodeType.Attribute);
		desc.setHandler(new XMLFieldHandler() {
			public Object getValue(final Object object) throws IllegalStateException {
				return ((DWBlock) object).hasCommentsCount() ? Integer.valueOf(((DWBlock) object).getCommentsCount()) : null;
			}
			public void setValue(final Object object, final Object value) {
				if (value == null)
					((DWBlock) object).deleteCommentsCount();
				else
					((DWBlock) object).setCommentsCount(((Integer) value).intValue());
			}
			public Object newInstance(final Object parent) {
				return null;
			}
		});
		addFieldDescriptor(desc);
		// -- _varList
		desc = new XMLFieldDescriptorImpl(Var.class, "_varList", "var", NodeType.Element);
		desc.setHandler(new XMLFieldHandler() {
			public Object getValue(final Object object) throws IllegalStateException {
				return ((DWBlock) object).getVar();
			}
			public void setValue(final Object object, final Object value) {
				((DWBlock) object).addVar((Var) value);
			}
			public Object newInstance(final Object parent) {
				return new Var();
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
		return DWBlock.class;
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
