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
 * Class CodeBlockDescriptor: the element "code-block" of the project language files (a code block
 * with its composite comments): its type, section (FS or ST), number, short name, comment CRC,
 * comments count and name as attributes, as the block descriptor writes a block's and the export's
 * error report reads them, then its composite comments.
 */
public class CodeBlockDescriptor extends XMLClassDescriptorImpl {

	private java.lang.String xmlName;

	public CodeBlockDescriptor() {
		super();
		this.xmlName = "code-block";
		this.setCompositorAsSequence();
		XMLFieldDescriptorImpl desc;
		// -- _type
		desc = new XMLFieldDescriptorImpl(BlockType.class, "_type", "type", NodeType.Attribute);
		desc.setHandler(new EnumFieldHandler(BlockType.class, new XMLFieldHandler() {
			public Object getValue(final Object object) throws IllegalStateException {
				return ((CodeBlock) object).getType();
			}
			public void setValue(final Object object, final Object value) {
				((CodeBlock) object).setType((BlockType) value);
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
				return ((CodeBlock) object).getSection();
			}
			public void setValue(final Object object, final Object value) {
				((CodeBlock) object).setSection((BlockSection) value);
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
				return ((CodeBlock) object).hasNumber() ? Integer.valueOf(((CodeBlock) object).getNumber()) : null;
			}
			public void setValue(final Object object, final Object value) {
				if (value == null)
					((CodeBlock) object).deleteNumber();
				else
					((CodeBlock) object).setNumber(((Integer) value).intValue());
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
				return ((CodeBlock) object).getShortName();
			}
			public void setValue(final Object object, final Object value) {
				((CodeBlock) object).setShortName((String) value);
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
				return ((CodeBlock) object).getCommentCrc();
			}
			public void setValue(final Object object, final Object value) {
				((CodeBlock) object).setCommentCrc((String) value);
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
				return ((CodeBlock) object).hasCommentsCount() ? Integer.valueOf(((CodeBlock) object).getCommentsCount()) : null;
			}
			public void setValue(final Object object, final Object value) {
				if (value == null)
					((CodeBlock) object).deleteCommentsCount();
				else
					((CodeBlock) object).setCommentsCount(((Integer) value).intValue());
			}
			public Object newInstance(final Object parent) {
				return null;
			}
		});
		addFieldDescriptor(desc);
		// -- _name
		desc = new XMLFieldDescriptorImpl(String.class, "_name", "name", NodeType.Attribute);
		desc.setImmutable(true);
		desc.setHandler(new XMLFieldHandler() {
			public Object getValue(final Object object) throws IllegalStateException {
				return ((CodeBlock) object).getName();
			}
			public void setValue(final Object object, final Object value) {
				((CodeBlock) object).setName((String) value);
			}
			public Object newInstance(final Object parent) {
				return null;
			}
		});
		addFieldDescriptor(desc);
		// -- _compositeCommentList
		desc = new XMLFieldDescriptorImpl(CompositeComment.class, "_compositeCommentList", "composite-comment", NodeType.Element);
		desc.setHandler(new XMLFieldHandler() {
			public Object getValue(final Object object) throws IllegalStateException {
				return ((CodeBlock) object).getCompositeComment();
			}
			public void setValue(final Object object, final Object value) {
				((CodeBlock) object).addCompositeComment((CompositeComment) value);
			}
			public Object newInstance(final Object parent) {
				return new CompositeComment();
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
		return CodeBlock.class;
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
