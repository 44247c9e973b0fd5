package peltaZa.armaniParser;

import java.io.IOException;
import java.io.Reader;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import peltaZa.AcmeType;
import peltaZa.designRules.DesignAnalysis;
import peltaZa.designRules.DesignRule;
import peltaZa.designRules.DesignAnalysisCallNode;
import peltaZa.designRules.DesignRuleParameter;
import peltaZa.designRules.ExpressionNode;
import peltaZa.designRules.LiteralNode;
import peltaZa.designRules.OperatorNode;
import peltaZa.designRules.QuantifierNode;
import peltaZa.designRules.ReferenceNode;
import peltaZa.designRules.Scope;
import peltaZa.elements.AcmeAttachment;
import peltaZa.elements.AcmeComponent;
import peltaZa.elements.AcmeComponentType;
import peltaZa.elements.AcmeConnector;
import peltaZa.elements.AcmeConnectorType;
import peltaZa.elements.AcmeDesign;
import peltaZa.elements.AcmeElement;
import peltaZa.elements.AcmeElementType;
import peltaZa.elements.AcmeFamily;
import peltaZa.elements.AcmeGroup;
import peltaZa.elements.AcmeGroupType;
import peltaZa.elements.AcmePort;
import peltaZa.elements.AcmePortType;
import peltaZa.elements.AcmeRole;
import peltaZa.elements.AcmeRoleType;
import peltaZa.elements.AcmeSystem;
import peltaZa.errorManagement.AcmeError;
import peltaZa.errorManagement.AcmeErrorManager;
import peltaZa.properties.AcmeBoolean;
import peltaZa.properties.AcmeFloat;
import peltaZa.properties.AcmeInt;
import peltaZa.properties.AcmeProperty;
import peltaZa.properties.AcmePropertyBearer;
import peltaZa.properties.AcmePropertyType;
import peltaZa.properties.AcmePropertyValue;
import peltaZa.properties.AcmeRecord;
import peltaZa.properties.AcmeRecordField;
import peltaZa.properties.AcmeSequence;
import peltaZa.properties.AcmeSet;
import peltaZa.properties.AcmeString;
import peltaZa.properties.BooleanType;
import peltaZa.properties.EnumType;
import peltaZa.properties.FloatType;
import peltaZa.properties.IntType;
import peltaZa.properties.RecordType;
import peltaZa.properties.SequenceType;
import peltaZa.properties.SetType;
import peltaZa.properties.StringType;
import peltaZa.representations.AcmeBinding;
import peltaZa.representations.AcmeBindingsMap;
import peltaZa.representations.AcmeRepresentation;

/**
 * Reads Acme and Armani text into a design: imports, families with their element and property
 * types, systems with components, connectors, ports, roles, attachments, groups, properties,
 * representations with bindings, and (Armani) design rules and design analyses with their
 * expression trees. Keywords are case-insensitive. Types are found by name where they are
 * known, else kept as names for the design's resolveTypeReferences.
 */
public class DesignParser {

	private final String text;

	private int offset;

	private int line = 1;

	private int column = 1;

	private Token token;

	private Token previous;

	private final AcmeDesign design = new AcmeDesign();

	private DesignParser(Reader in) throws IOException {
		StringBuffer buffer = new StringBuffer();
		char[] chars = new char[4096];
		int n;
		while ((n = in.read(chars)) > 0) {
			buffer.append(chars, 0, n);
		}
		text = buffer.toString();
	}

	/** Parses a whole design; <code>armani</code> accepts design rules and analyses. */
	public static AcmeDesign parse(Reader in, boolean armani) throws ParseException {
		try {
			DesignParser parser = new DesignParser(in);
			parser.token = parser.scan();
			parser.parseDesign();
			return parser.design;
		} catch (IOException e) {
			throw new ParseException(e.getMessage());
		}
	}

	/** Parses one property value written as in a design, e.g. <code>{1, 2}</code> or <code>"text"</code>. */
	public static AcmePropertyValue parseValue(String text) throws ParseException {
		try {
			DesignParser parser = new DesignParser(new java.io.StringReader(text));
			parser.token = parser.scan();
			return parser.value(null);
		} catch (IOException e) {
			throw new ParseException(e.getMessage());
		}
	}

	/** Parses a property type written as in a design, its names looked up in the scope. */
	public static AcmePropertyType parsePropertyType(String text, Scope scope) throws ParseException {
		try {
			DesignParser parser = new DesignParser(new java.io.StringReader(text));
			parser.token = parser.scan();
			return parser.propertyType(scope);
		} catch (IOException e) {
			throw new ParseException(e.getMessage());
		}
	}

	/**
	 * Parses a design rule written as in a design (<code>[rule name =] invariant expression;</code>
	 * or <code>heuristic ...</code>) and gives it to the element.
	 */
	public static void parseRule(String text, AcmeElement element) throws ParseException {
		try {
			DesignParser parser = new DesignParser(new java.io.StringReader(text));
			parser.token = parser.scan();
			if (!parser.at("rule") && !parser.at("invariant") && !parser.at("heuristic"))
				throw new ParseException("Expected a rule, an invariant or a heuristic", parser.token);
			parser.rule(element, null);
		} catch (IOException e) {
			throw new ParseException(e.getMessage());
		}
	}

	/** Adds a declared type to the design or family that declares it. */
	private void addType(Object scope, AcmeType type) throws ParseException {
		try {
			if (scope instanceof AcmeFamily)
				((AcmeFamily) scope).addType(type);
			else
				((AcmeDesign) scope).addType(type);
		} catch (peltaZa.core.exceptions.AcmeIllegalNameException e) {
			throw new ParseException(e.getMessage(), previous);
		}
	}

	/** The last token read by the latest parse, or null. */
	Token lastToken() {
		return previous;
	}

	// lexer

	private char peekChar(int ahead) {
		return offset + ahead < text.length() ? text.charAt(offset + ahead) : 0;
	}

	private char readChar() {
		char c = text.charAt(offset++);
		if (c == '\n') {
			line++;
			column = 1;
		} else {
			column++;
		}
		return c;
	}

	private Token scan() throws ParseException {
		StringBuffer comment = null;
		while (offset < text.length()) {
			char c = peekChar(0);
			if (Character.isWhitespace(c)) {
				readChar();
			} else if (c == '/' && peekChar(1) == '/') {
				int start = offset;
				while (offset < text.length() && peekChar(0) != '\n') {
					readChar();
				}
				comment = (comment == null ? new StringBuffer() : comment.append('\n')).append(text.substring(start, offset).trim());
			} else if (c == '/' && peekChar(1) == '*') {
				int start = offset;
				readChar();
				readChar();
				while (offset < text.length() && !(peekChar(0) == '*' && peekChar(1) == '/')) {
					readChar();
				}
				if (offset >= text.length()) {
					throw new ParseException("Unterminated comment at line " + line);
				}
				readChar();
				readChar();
				comment = (comment == null ? new StringBuffer() : comment.append('\n')).append(text.substring(start, offset));
			} else {
				break;
			}
		}
		Token t = new Token();
		t.beginLine = line;
		t.beginColumn = column;
		t.beginOffset = offset;
		t.specialComment = comment == null ? null : comment.toString();
		if (offset >= text.length()) {
			t.kind = Token.EOF;
			t.image = "<EOF>";
		} else {
			char c = peekChar(0);
			if (Character.isLetter(c) || c == '_') {
				while (Character.isLetterOrDigit(peekChar(0)) || peekChar(0) == '_'
						|| (peekChar(0) == '-' && (Character.isLetterOrDigit(peekChar(1)) || peekChar(1) == '_'))) {
					readChar();
				}
				t.kind = Token.IDENTIFIER;
			} else if (Character.isDigit(c)) {
				t.kind = Token.INTEGER;
				while (Character.isDigit(peekChar(0))) {
					readChar();
				}
				if (peekChar(0) == '.' && Character.isDigit(peekChar(1))) {
					t.kind = Token.FLOAT;
					readChar();
					while (Character.isDigit(peekChar(0))) {
						readChar();
					}
				}
			} else if (c == '"') {
				t.kind = Token.STRING;
				readChar();
				StringBuffer value = new StringBuffer();
				while (offset < text.length() && peekChar(0) != '"') {
					char s = readChar();
					value.append(s == '\\' && offset < text.length() ? readChar() : s);
				}
				if (offset >= text.length()) {
					throw new ParseException("Unterminated string at line " + t.beginLine);
				}
				readChar();
				t.endOffset = offset;
				t.image = value.toString();
				return t;
			} else {
				t.kind = Token.SYMBOL;
				String two = text.substring(offset, Math.min(offset + 2, text.length()));
				int length = two.equals("<<") || two.equals(">>") || two.equals("->") || two.equals("<=")
						|| two.equals(">=") || two.equals("==") || two.equals("!=") || two.equals("<->") ? 2 : 1;
				if (text.startsWith("<->", offset)) {
					length = 3;
				}
				for (int i = 0; i < length; i++) {
					readChar();
				}
			}
		}
		t.endOffset = offset;
		if (t.image == null) {
			t.image = text.substring(t.beginOffset, t.endOffset);
		}
		return t;
	}

	// token helpers

	private Token next() throws ParseException {
		previous = token;
		token = scan();
		return previous;
	}

	private boolean at(String word) {
		return token.kind != Token.STRING && token.image.equalsIgnoreCase(word);
	}

	private boolean accept(String word) throws ParseException {
		if (at(word)) {
			next();
			return true;
		}
		return false;
	}

	private Token expect(String word) throws ParseException {
		if (!at(word)) {
			throw new ParseException("Expected \"" + word + "\" but found \"" + token.image + "\"", token);
		}
		return next();
	}

	private String identifier() throws ParseException {
		if (token.kind != Token.IDENTIFIER) {
			throw new ParseException("Expected a name but found \"" + token.image + "\"", token);
		}
		return next().image;
	}

	private List identifierList() throws ParseException {
		List names = new ArrayList();
		names.add(identifier());
		while (accept(",")) {
			names.add(identifier());
		}
		return names;
	}

	private void error(Object source, String message) {
		AcmeErrorManager.errorDetected(new AcmeError(source, message + " (line " + previous.beginLine + ")"));
	}

	// design

	private void parseDesign() throws ParseException {
		while (token.kind != Token.EOF) {
			String comment = token.specialComment;
			if (accept("import")) {
				StringBuffer name = new StringBuffer();
				while (!at(";") && token.kind != Token.EOF) {
					name.append(next().image);
				}
				expect(";");
				design.addDesignToImport(name.toString());
			} else if (at("family") || at("style")) {
				next();
				AcmeFamily family = new AcmeFamily(identifier());
				family.setComment(comment);
				try {
					design.addFamily(family);
				} catch (peltaZa.core.exceptions.AcmeIllegalNameException e) {
					throw new ParseException(e.getMessage(), previous);
				}
				typeDeclaration(family, design);
			} else if (at("system")) {
				next();
				AcmeSystem system = new AcmeSystem(identifier());
				system.setComment(comment);
				try {
					design.addSystem(system);
				} catch (peltaZa.core.exceptions.AcmeIllegalNameException e) {
					throw new ParseException(e.getMessage(), previous);
				}
				instanceDeclaration(system, design);
			} else if (at("property") || isTypeKeyword()) {
				AcmeType type = typeOrPropertyTypeDeclaration(design, comment);
				addType(design, type);
			} else if (!accept(";")) {
				throw new ParseException("Unexpected \"" + token.image + "\"", token);
			}
		}
	}

	private boolean isTypeKeyword() {
		return at("component") || at("connector") || at("port") || at("role") || at("group");
	}

	/** After the keyword: <code>Type name ...</code> of an element type, or <code>Property Type</code>. */
	private AcmeType typeOrPropertyTypeDeclaration(Scope scope, String comment) throws ParseException {
		String kind = next().image.toLowerCase();
		expect("type");
		String name = identifier();
		if (kind.equals("property")) {
			AcmePropertyType type;
			if (accept("=")) {
				type = propertyType(scope);
				type.setTypeName(name);
			} else {
				type = AcmePropertyType.reference(name);
			}
			accept(";");
			type.setComment(comment);
			return type;
		}
		AcmeElementType type = newType(kind, name);
		((AcmeElement) type).setComment(comment);
		if (scope instanceof AcmeFamily) {
			addType(scope, type);
		}
		typeDeclaration(type, scope);
		return type;
	}

	private static AcmeElementType newType(String kind, String name) {
		if (kind.equals("component")) {
			return new AcmeComponentType(name);
		} else if (kind.equals("connector")) {
			return new AcmeConnectorType(name);
		} else if (kind.equals("port")) {
			return new AcmePortType(name);
		} else if (kind.equals("role")) {
			return new AcmeRoleType(name);
		} else if (kind.equals("group")) {
			return new AcmeGroupType(name);
		}
		return new AcmeFamily(name);
	}

	/** <code>[extends S, T] [with] (= body | body | ;)</code> */
	private void typeDeclaration(AcmeElementType type, Scope scope) throws ParseException {
		if (accept("extends")) {
			for (Object superName : identifierList()) {
				type.addSuperType(findType(scope, type.getClass(), (String) superName));
			}
		}
		accept("with");
		accept("=");
		if (at("{")) {
			body((AcmeElement) type);
		}
		accept(";");
	}

	/** The type of that kind and name in scope, or the name kept for later resolution. */
	private AcmeElementType findType(Scope scope, Class kind, String name) {
		Object found = scope.lookupName(name, true);
		if (found != null && found.getClass() == kind) {
			return (AcmeElementType) found;
		}
		String simple = kind.getSimpleName();
		String keyword = simple.substring(4, simple.length() - (simple.endsWith("Type") ? 4 : 0)).toLowerCase();
		return newType(keyword, name).markUnresolved();
	}

	/** <code>[: T, U] [= (new T, U [extended with body] | body)] ;</code> */
	private void instanceDeclaration(AcmeElement element, Scope scope) throws ParseException {
		Class typeKind = typeKindOf(element);
		if (accept(":")) {
			for (Object name : identifierList()) {
				AcmeElementType type = findType(scope, typeKind, (String) name);
				element.addDeclaredType(type);
				if (element instanceof AcmeSystem) {
					scope = element;
				}
			}
		}
		if (accept("=")) {
			if (accept("new")) {
				for (Object name : identifierList()) {
					element.addInstantiatedType(findType(scope, typeKind, (String) name));
				}
				if (accept("extended")) {
					expect("with");
					body(element);
				}
			} else {
				body(element);
			}
		} else if (at("{")) {
			body(element);
		}
		accept(";");
		// the parts of the new types are there for the attachments and bindings that follow
		element.instantiateElements();
	}

	private static Class typeKindOf(AcmeElement element) {
		if (element instanceof AcmeComponent) {
			return AcmeComponentType.class;
		} else if (element instanceof AcmeConnector) {
			return AcmeConnectorType.class;
		} else if (element instanceof AcmePort) {
			return AcmePortType.class;
		} else if (element instanceof AcmeRole) {
			return AcmeRoleType.class;
		} else if (element instanceof AcmeGroup) {
			return AcmeGroupType.class;
		}
		return AcmeFamily.class;
	}

	// bodies

	/** <code>{ member* }</code> of a family, a type or an instance. */
	private void body(AcmeElement element) throws ParseException {
		expect("{");
		while (!accept("}")) {
			if (token.kind == Token.EOF) {
				throw new ParseException("Missing \"}\"", token);
			}
			member(element);
		}
	}

	private void member(AcmeElement element) throws ParseException {
		String comment = token.specialComment;
		AcmeSystem system = element instanceof AcmeSystem ? (AcmeSystem) element : null;
		if (element instanceof AcmeFamily && (isTypeKeyword() || at("property")) && isTypeDeclarationAhead()) {
			AcmeType type = typeOrPropertyTypeDeclaration(element, comment);
			if (type instanceof AcmePropertyType) {
				addType(element, type);
			}
		} else if (at("property")) {
			next();
			property(element);
		} else if (accept("properties")) {
			block(element, "property");
		} else if (system != null && (at("component") || at("connector") || at("group"))) {
			String kind = next().image.toLowerCase();
			AcmeElement child = instanceChild(system, kind, identifier(), comment);
			instanceDeclaration(child, system);
		} else if (system != null && (accept("components") || accept("connectors"))) {
			block(system, previous.image.toLowerCase().equals("components") ? "component" : "connector");
		} else if ((system != null || element instanceof AcmeComponent) && at("port")
				|| (system != null || element instanceof AcmeConnector) && at("role")) {
			String kind = next().image.toLowerCase();
			AcmeElement child = instanceChild(element, kind, identifier(), comment);
			instanceDeclaration(child, element);
		} else if (accept("ports") || accept("roles")) {
			block(element, previous.image.toLowerCase().equals("ports") ? "port" : "role");
		} else if (system != null && (at("attachment") || at("attachments"))) {
			if (next().image.equalsIgnoreCase("attachment")) {
				attachment(system);
			} else {
				expect("{");
				while (!accept("}")) {
					attachment(system);
				}
				accept(";");
			}
		} else if (element instanceof AcmeGroup && accept("members")) {
			expect("{");
			while (!accept("}")) {
				String name = identifier();
				Object member = element.getParent().lookupName(name, false);
				if (member instanceof AcmeElement) {
					((AcmeGroup) element).addMember((AcmeElement) member);
				} else {
					error(element, "Undefined member " + name + " of group " + element.getName());
				}
				if (!accept(",")) {
					accept(";");
				}
			}
			accept(";");
		} else if (accept("representations")) {
			expect("{");
			while (!accept("}")) {
				expect("representation");
				representation(element);
			}
			accept(";");
		} else if (accept("representation")) {
			representation(element);
		} else if (at("rule") || at("invariant") || at("heuristic")) {
			rule(element, comment);
		} else if (system != null && (at("design") || at("external") || at("analysis"))) {
			try {
				system.addDesignAnalysis(designAnalysis(system));
			} catch (peltaZa.core.exceptions.AcmeIllegalNameException e) {
				throw new ParseException(e.getMessage(), previous);
			}
		} else if (!accept(";")) {
			throw new ParseException("Unexpected \"" + token.image + "\" in " + element.getName(), token);
		}
	}

	/** Whether the current keyword is followed by <code>Type</code>. */
	private boolean isTypeDeclarationAhead() throws ParseException {
		int savedOffset = offset, savedLine = line, savedColumn = column;
		Token saved = token;
		next();
		boolean type = at("type");
		offset = savedOffset;
		line = savedLine;
		column = savedColumn;
		token = saved;
		return type;
	}

	/** Adds a component or connector to its system. */
	private void addPart(AcmeSystem system, AcmeElement child) throws ParseException {
		try {
			if (child instanceof AcmeComponent)
				system.addComponent((AcmeComponent) child);
			else
				system.addConnector((AcmeConnector) child);
		} catch (peltaZa.core.exceptions.AcmeIllegalNameException e) {
			throw new ParseException(e.getMessage(), previous);
		}
	}

	/** A component, connector, group, port or role of the given kind, added to its parent. */
	private AcmeElement instanceChild(AcmeElement parent, String kind, String name, String comment) throws ParseException {
		AcmeElement child;
		if (kind.equals("component")) {
			child = new AcmeComponent(name);
			addPart((AcmeSystem) parent, child);
		} else if (kind.equals("connector")) {
			child = new AcmeConnector(name);
			addPart((AcmeSystem) parent, child);
		} else if (kind.equals("group")) {
			child = new AcmeGroup(name);
			((AcmeSystem) parent).addGroup((AcmeGroup) child);
		} else if (kind.equals("port")) {
			child = new AcmePort(name);
			if (parent instanceof AcmeComponent) {
				((AcmeComponent) parent).addPort((AcmePort) child);
			} else {
				((AcmeSystem) parent).addPort((AcmePort) child);
			}
		} else {
			child = new AcmeRole(name);
			if (parent instanceof AcmeConnector) {
				((AcmeConnector) parent).addRole((AcmeRole) child);
			} else {
				((AcmeSystem) parent).addRole((AcmeRole) child);
			}
		}
		child.setComment(comment);
		return child;
	}

	/** <code>{ decl* } [;]</code> where each declaration leaves out its keyword. */
	private void block(AcmeElement parent, String kind) throws ParseException {
		expect("{");
		while (!accept("}")) {
			String comment = token.specialComment;
			if (kind.equals("property")) {
				property(parent);
			} else {
				instanceDeclaration(instanceChild(parent, kind, identifier(), comment), parent);
			}
		}
		accept(";");
	}

	/** <code>part.port to part.role;</code>, either way round. */
	private void attachment(AcmeSystem system) throws ParseException {
		AcmeElement first = qualified(system);
		expect("to");
		AcmeElement second = qualified(system);
		accept(";");
		AcmeElement port = first instanceof AcmePort ? first : second;
		AcmeElement role = first instanceof AcmeRole ? first : second;
		if (port instanceof AcmePort && role instanceof AcmeRole) {
			system.addAttachment(new AcmeAttachment((AcmePort) port, (AcmeRole) role));
		} else {
			error(system, "An attachment joins a port and a role: " + first + " to " + second);
		}
	}

	/** <code>part.name</code> inside the scope, or null when it names nothing. */
	private AcmeElement qualified(AcmeElement scope) throws ParseException {
		String partName = identifier();
		Object found = scope.lookupName(partName, false);
		while (accept(".")) {
			String name = identifier();
			found = found instanceof AcmeElement ? ((AcmeElement) found).lookupName(name, false) : null;
			partName = partName + "." + name;
		}
		if (!(found instanceof AcmeElement)) {
			error(scope, "Undefined " + partName + " in " + scope.getName());
			return null;
		}
		return (AcmeElement) found;
	}

	/** <code>[name] [=] { System s ...; [Bindings { outer to part.inner; }] } [;]</code> */
	private void representation(AcmeElement parent) throws ParseException {
		String name = token.kind == Token.IDENTIFIER ? identifier() : null;
		accept("=");
		expect("{");
		String comment = token.specialComment;
		expect("system");
		AcmeSystem system = new AcmeSystem(identifier());
		system.setComment(comment);
		AcmeRepresentation representation = new AcmeRepresentation(system, parent, new AcmeBindingsMap(), name);
		parent.addRepresentation(representation);
		instanceDeclaration(system, parent);
		if (accept("bindings")) {
			expect("{");
			while (!accept("}")) {
				String outerName = identifier();
				Object outer = parent.lookupName(outerName, false);
				expect("to");
				AcmeElement inner = qualified(system);
				accept(";");
				if (outer instanceof AcmeElement && inner != null) {
					representation.getAbstractionMap().addBinding(new AcmeBinding((AcmeElement) outer, inner));
				} else {
					error(parent, "Undefined binding " + outerName + " of " + parent.getName());
				}
			}
			accept(";");
		}
		expect("}");
		accept(";");
	}

	// properties

	/** <code>name [: type] [= value] [&lt;&lt; properties &gt;&gt;] ;</code> */
	private void property(AcmePropertyBearer bearer) throws ParseException {
		String comment = token.specialComment;
		String name = identifier();
		Scope scope = bearer instanceof Scope ? (Scope) bearer : null;
		AcmePropertyType type = accept(":") ? propertyType(scope) : null;
		AcmePropertyValue value = accept("=") ? value(type) : null;
		if (type == null && value != null) {
			type = typeOf(value);
		}
		AcmeProperty property = new AcmeProperty(name, type, value);
		property.setComment(comment);
		if (accept("<<")) {
			while (!accept(">>")) {
				property(property);
			}
		}
		accept(";");
		try {
			bearer.addProperty(property);
		} catch (peltaZa.core.exceptions.AcmeIllegalNameException e) {
			throw new ParseException(e.getMessage(), previous);
		}
	}

	private AcmePropertyType propertyType(Scope scope) throws ParseException {
		String name = identifier();
		String lower = name.toLowerCase();
		if (lower.equals("int")) {
			return new IntType("int");
		} else if (lower.equals("float")) {
			return new FloatType("float");
		} else if (lower.equals("string")) {
			return new StringType("string");
		} else if (lower.equals("boolean")) {
			return new BooleanType("boolean");
		} else if (lower.equals("set") || lower.equals("sequence")) {
			boolean set = lower.equals("set");
			expect(set ? "{" : "<");
			AcmePropertyType member = at(set ? "}" : ">") ? null : propertyType(scope);
			expect(set ? "}" : ">");
			if (set) {
				SetType type = new SetType("set");
				type.setSetType(member);
				type.setTypeName(type.getSpecification());
				return type;
			}
			SequenceType type = new SequenceType("sequence");
			type.setSequenceType(member);
			type.setTypeName(type.getSpecification());
			return type;
		} else if (lower.equals("record")) {
			RecordType type = new RecordType("record");
			expect("[");
			while (!accept("]")) {
				for (Object field : identifierList()) {
					type.addField(new AcmeRecordField((String) field, accept(":") ? propertyType(scope) : null, null));
				}
				accept(";");
			}
			type.setTypeName(type.getSpecification());
			return type;
		} else if (lower.equals("enum")) {
			EnumType type = new EnumType("enum");
			expect("{");
			for (Object value : identifierList()) {
				type.addValue((String) value);
			}
			expect("}");
			type.setTypeName(type.getSpecification());
			return type;
		}
		Object declared = scope == null ? null : scope.lookupName(name, true);
		return declared instanceof AcmePropertyType ? (AcmePropertyType) declared : AcmePropertyType.reference(name);
	}

	private AcmePropertyValue value(AcmePropertyType type) throws ParseException {
		boolean negative = accept("-");
		Token t = next();
		if (t.kind == Token.INTEGER) {
			int value = Integer.parseInt(t.image);
			if (type instanceof FloatType) {
				return new AcmeFloat(negative ? -value : value);
			}
			return new AcmeInt(negative ? -value : value);
		} else if (t.kind == Token.FLOAT) {
			float value = Float.parseFloat(t.image);
			return new AcmeFloat(negative ? -value : value);
		} else if (t.kind == Token.STRING) {
			return new AcmeString(t.image);
		} else if (t.image.equalsIgnoreCase("true") || t.image.equalsIgnoreCase("false")) {
			return new AcmeBoolean(t.image.equalsIgnoreCase("true"));
		} else if (t.image.equals("{") || t.image.equals("<")) {
			AcmeSet collection = t.image.equals("{") ? new AcmeSet() : new AcmeSequence();
			AcmePropertyType member = type instanceof SetType ? ((SetType) type).getSetType()
					: type instanceof SequenceType ? ((SequenceType) type).getSequenceType() : null;
			String close = t.image.equals("{") ? "}" : ">";
			while (!accept(close)) {
				collection.addValue(value(member));
				accept(",");
			}
			return collection;
		} else if (t.image.equals("[")) {
			AcmeRecord record = new AcmeRecord();
			while (!accept("]")) {
				String name = identifier();
				AcmePropertyType fieldType = accept(":") ? propertyType(null) : null;
				expect("=");
				AcmePropertyValue value = value(fieldType);
				record.addField(name, fieldType == null ? typeOf(value) : fieldType, value);
				accept(";");
			}
			return record;
		}
		throw new ParseException("Expected a value but found \"" + t.image + "\"", t);
	}

	/** The basic type of a value written without one. */
	private static AcmePropertyType typeOf(AcmePropertyValue value) {
		if (value instanceof AcmeInt) {
			return new IntType("int");
		} else if (value instanceof AcmeFloat) {
			return new FloatType("float");
		} else if (value instanceof AcmeBoolean) {
			return new BooleanType("boolean");
		} else if (value instanceof AcmeString) {
			return new StringType("string");
		} else if (value instanceof AcmeSequence) {
			return new SequenceType("sequence<>");
		} else if (value instanceof AcmeSet) {
			return new SetType("set{}");
		}
		return new RecordType("record[]");
	}

	// Armani

	/** <code>[rule name =] (invariant | heuristic) expression ;</code> */
	private void rule(AcmeElement element, String comment) throws ParseException {
		String name = null;
		if (accept("rule")) {
			name = identifier();
			expect("=");
		}
		boolean invariant = next().image.equalsIgnoreCase("invariant");
		DesignRule rule = new DesignRule(name, invariant, expression());
		expect(";");
		rule.setComment(comment);
		if (invariant) {
			element.addInvariant(rule);
		} else {
			element.addHeuristic(rule);
		}
	}

	/** An expression: <code>a &lt;-&gt; b</code>, <code>a -&gt; b</code>, <code>a or b</code>, ... down to its terms. */
	private ExpressionNode expression() throws ParseException {
		ExpressionNode left = implication();
		while (accept("<->")) {
			left = new OperatorNode("<->", new ExpressionNode[] { left, implication() });
		}
		return left;
	}

	private ExpressionNode implication() throws ParseException {
		ExpressionNode left = disjunction();
		return accept("->") ? new OperatorNode("->", new ExpressionNode[] { left, implication() }) : left;
	}

	private ExpressionNode disjunction() throws ParseException {
		ExpressionNode left = conjunction();
		while (accept("or")) {
			left = new OperatorNode("or", new ExpressionNode[] { left, conjunction() });
		}
		return left;
	}

	private ExpressionNode conjunction() throws ParseException {
		ExpressionNode left = negation();
		while (accept("and")) {
			left = new OperatorNode("and", new ExpressionNode[] { left, negation() });
		}
		return left;
	}

	private ExpressionNode negation() throws ParseException {
		if (accept("!") || accept("not")) {
			return new OperatorNode("!", new ExpressionNode[] { negation() });
		}
		ExpressionNode left = arithmetic();
		String[] comparisons = { "==", "!=", "<=", ">=", "<", ">" };
		for (int i = 0; i < comparisons.length; i++) {
			if (accept(comparisons[i])) {
				return new OperatorNode(comparisons[i], new ExpressionNode[] { left, arithmetic() });
			}
		}
		if (accept("=")) {
			return new OperatorNode("==", new ExpressionNode[] { left, arithmetic() });
		}
		return left;
	}

	private ExpressionNode arithmetic() throws ParseException {
		ExpressionNode left = term();
		while (at("+") || at("-")) {
			left = new OperatorNode(next().image, new ExpressionNode[] { left, term() });
		}
		return left;
	}

	private ExpressionNode term() throws ParseException {
		ExpressionNode left = factor();
		while (at("*") || at("/") || at("%")) {
			left = new OperatorNode(next().image, new ExpressionNode[] { left, factor() });
		}
		return left;
	}

	private ExpressionNode factor() throws ParseException {
		if (accept("-")) {
			return new OperatorNode("-", new ExpressionNode[] { factor() });
		}
		Token t = token;
		if (t.kind == Token.INTEGER || t.kind == Token.FLOAT || t.kind == Token.STRING) {
			next();
			return new LiteralNode(t.kind == Token.INTEGER ? (Object) Integer.valueOf(t.image)
					: t.kind == Token.FLOAT ? (Object) Float.valueOf(t.image) : t.image);
		} else if (at("true") || at("false")) {
			return new LiteralNode(Boolean.valueOf(next().image.equalsIgnoreCase("true")));
		} else if (accept("(")) {
			ExpressionNode inner = expression();
			expect(")");
			return inner;
		} else if (accept("{")) {
			List members = new ArrayList();
			while (!accept("}")) {
				members.add(expression());
				if (!at("}")) {
					expect(",");
				}
			}
			return new OperatorNode(OperatorNode.SET, (ExpressionNode[]) members.toArray(new ExpressionNode[0]));
		} else if (at("forall") || at("exists") || at("select")) {
			String kind = next().image.toLowerCase();
			if (kind.equals("exists") && accept("unique")) {
				kind = "exists unique";
			}
			String variable = identifier();
			String type = accept(":") ? identifier() : null;
			expect("in");
			ExpressionNode set = expression();
			expect("|");
			return new QuantifierNode(kind, variable, type, set, expression());
		}
		// a dotted name followed by a call names a design analysis or the Java method of an external one
		List names = new ArrayList();
		names.add(identifier());
		while (accept(".")) {
			names.add(identifier());
		}
		ExpressionNode node;
		if (accept("(")) {
			List arguments = new ArrayList();
			while (!accept(")")) {
				arguments.add(expression());
				if (!at(")")) {
					expect(",");
				}
			}
			StringBuffer name = new StringBuffer();
			for (int i = 0; i < names.size(); i++) {
				name.append(i > 0 ? "." : "").append(names.get(i));
			}
			node = new DesignAnalysisCallNode(name.toString(), (ExpressionNode[]) arguments.toArray(new ExpressionNode[0]));
		} else {
			node = null;
			for (int i = 0; i < names.size(); i++) {
				node = new ReferenceNode((String) names.get(i), node);
			}
		}
		while (accept(".")) {
			node = new ReferenceNode(identifier(), node);
		}
		return node;
	}

	/** Parses an Armani expression, its names found in the scope. */
	public static ExpressionNode parseExpression(String text, Scope scope) throws ParseException {
		try {
			DesignParser parser = new DesignParser(new java.io.StringReader(text));
			parser.token = parser.scan();
			ExpressionNode expression = parser.expression();
			parser.accept(";");
			if (parser.token.kind != Token.EOF) {
				throw new ParseException("Unexpected \"" + parser.token.image + "\" after the expression", parser.token);
			}
			expression.setScope(scope);
			return expression;
		} catch (IOException e) {
			throw new ParseException(e.getMessage());
		}
	}

	/** Parses one design analysis declaration, its names found in the scope, which it is not added to. */
	public static DesignAnalysis parseDesignAnalysis(Reader in, AcmeSystem scope) throws ParseException {
		try {
			DesignParser parser = new DesignParser(in);
			parser.token = parser.scan();
			DesignAnalysis analysis = parser.designAnalysis(scope);
			if (parser.token.kind != Token.EOF) {
				throw new ParseException("Unexpected \"" + parser.token.image + "\" after the design analysis", parser.token);
			}
			return analysis;
		} catch (IOException e) {
			throw new ParseException(e.getMessage());
		}
	}

	/**
	 * <code>[external] design analysis name(p : T, ...) : R = expression ;</code>
	 */
	private DesignAnalysis designAnalysis(AcmeSystem system) throws ParseException {
		DesignAnalysis analysis = new DesignAnalysis();
		analysis.setIsExternalAnalysis(accept("external"));
		accept("design");
		expect("analysis");
		try {
			analysis.setName(identifier());
		} catch (peltaZa.core.exceptions.AcmeIllegalNameException e) {
			throw new ParseException(e.getMessage(), previous);
		}
		Vector params = new Vector();
		expect("(");
		while (!accept(")")) {
			String name = identifier();
			expect(":");
			params.add(new DesignRuleParameter(name, analysisType(system)));
			accept(",");
		}
		analysis.setFormalParams(params);
		expect(":");
		analysis.setReturnType(analysisType(system));
		expect("=");
		analysis.setScope(system);
		analysis.setDesignRuleExpression(expression());
		expect(";");
		return analysis;
	}

	private AcmeType analysisType(AcmeSystem system) throws ParseException {
		Object type = system.lookupName(token.image, true);
		if (type instanceof AcmeElementType) {
			next();
			return (AcmeType) type;
		}
		return propertyType(system);
	}
}
