/*
 * Holds the fields of a record value in insertion order. Lookups return the first field of a name,
 * and isOfType checks the record against a RecordType's field list, recursing into each field's
 * own value.
 */
package peltaZa.properties;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * A record value <code>[name : type = value; ...]</code>.
 */
public class AcmeRecord extends AcmePropertyValue {

	private final List fields = new ArrayList();

	public void addField(String name, AcmePropertyType type, AcmePropertyValue value) {
		addField(new AcmeRecordField(name, type, value));
	}

	public void addField(AcmeRecordField field) {
		// There is no check for a repeated name, so a second field "x" is kept, but getField still
		// finds the first one.
		fields.add(field);
	}

	public AcmeRecordField getField(String name) {
		for (Iterator it = fields.iterator(); it.hasNext();) {
			AcmeRecordField field = (AcmeRecordField) it.next();
			if (field.getName().equals(name)) {
				return field;
			}
		}
		return null;
	}

	public AcmePropertyValue getFieldValue(String name) {
		AcmeRecordField field = getField(name);
		return field == null ? null : field.getValue();
	}

	/** Sets the value of a field, adding the field when there is none of that name. */
	public void setField(String name, AcmePropertyValue value) {
		AcmeRecordField field = getField(name);
		if (field == null) {
			// A field added this way has no declared type, so toString prints it as "name =
			// value".
			addField(name, null, value);
		} else {
			field.setValue(value);
		}
	}

	public AcmePropertyValue copy() {
		AcmeRecord copy = new AcmeRecord();
		for (Iterator it = fields.iterator(); it.hasNext();) {
			AcmeRecordField field = (AcmeRecordField) it.next();
			// Values are copied deeply, while field types are shared with the original.
			copy.addField(field.getName(), field.getType(), field.getValue() == null ? null : field.getValue().copy());
		}
		return copy;
	}

	/** Holds when the type is a record type and each of its fields is here with a value of its type. */
	public boolean isOfType(AcmePropertyType type) {
		// Fields of the value that the type does not list are ignored, and a type field with no
		// type accepts any present value. For example, [x = 1; y = "a"] is of record[x : int;] but
		// not of record[x : int; z : int;].
		if (!(type instanceof RecordType)) {
			return false;
		}
		for (Iterator it = ((RecordType) type).getFieldList().iterator(); it.hasNext();) {
			AcmeRecordField typeField = (AcmeRecordField) it.next();
			AcmePropertyValue value = getFieldValue(typeField.getName());
			if (value == null || (typeField.getType() != null && !value.isOfType(typeField.getType()))) {
				return false;
			}
		}
		return true;
	}

	public String toString() {
		StringBuffer text = new StringBuffer("[");
		// For example, a field x typed int holding 1 and an untyped y holding 2 give "[x : int =
		// 1; y = 2;]".
		for (Iterator it = fields.iterator(); it.hasNext();) {
			AcmeRecordField field = (AcmeRecordField) it.next();
			text.append(field.getName());
			if (field.getType() != null) {
				text.append(" : ").append(field.getType().getTypeName());
			}
			text.append(" = ").append(field.getValue()).append(";").append(it.hasNext() ? " " : "");
		}
		return text.append("]").toString();
	}
}
