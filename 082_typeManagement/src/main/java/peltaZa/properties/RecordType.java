/*
 * Lists the fields a record value must carry. AcmeRecord.isOfType reads them through the
 * package-level live list, while outside callers get a snapshot enumeration.
 */
package peltaZa.properties;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import peltaZa.core.container.AcmeEnumeration;
import peltaZa.core.container.AcmeVector;

/**
 * The type <code>record[name : type; ...]</code>.
 */
public class RecordType extends AcmePropertyType {

	private final List fields = new ArrayList();

	public RecordType(String typeName) {
		super(typeName);
	}

	public void addField(AcmeRecordField field) {
		fields.add(field);
	}

	public void removeField(AcmeRecordField field) {
		fields.remove(field);
	}

	/**
	 * Returns the list itself, not a copy, so changes made through it change the type.
	 */
	List getFieldList() {
		return fields;
	}

	public void removeField(String name) {
		// Iterating a snapshot lets removeField change the list, and only the first field with the
		// name is removed.
		AcmeEnumeration e = getFields();
		while (e.moreItems()) {
			AcmeRecordField field = (AcmeRecordField) e.getNextItem();
			if (field.getName().equals(name)) {
				removeField(field);
				return;
			}
		}
	}

	public AcmeEnumeration getFields() {
		AcmeVector vector = new AcmeVector();
		for (Iterator it = fields.iterator(); it.hasNext();) {
			vector.addItem(it.next());
		}
		return vector.enumerate();
	}

	public AcmePropertyType copy() {
		RecordType copy = new RecordType(getTypeName());
		for (Iterator it = fields.iterator(); it.hasNext();) {
			AcmeRecordField field = (AcmeRecordField) it.next();
			// Field types are shared with the original, and values are left null since a type
			// carries none.
			copy.addField(new AcmeRecordField(field.getName(), field.getType(), null));
		}
		return copy;
	}

	public String getSpecification() {
		StringBuffer text = new StringBuffer("record[");
		for (Iterator it = fields.iterator(); it.hasNext();) {
			AcmeRecordField field = (AcmeRecordField) it.next();
			// A field with no type prints as "any": x typed int and an untyped y give "record[x :
			// int; y : any;]".
			text.append(field.getName()).append(" : ").append(field.getType() == null ? "any" : field.getType().getTypeName()).append(";");
			text.append(it.hasNext() ? " " : "");
		}
		return text.append("]").toString();
	}
}
