/*
 * Evaluates, typechecks and writes the operator nodes of Armani expressions; the operator string
 * decides everything. evaluate tests it in a fixed order: set literal, negation, unary minus,
 * logic, equality, comparison, then arithmetic. typecheck uses the classification helpers to
 * report operands that certainly cannot fit. write prints braces, a prefix or an infix form,
 * putting parentheses around nested operators and quantifiers. The operands are the children, read
 * through evaluateBoolean or the number helper.
 */
package peltaZa.designRules;

import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import peltaZa.core.io.AcmeOutputStream;

/**
 * An operation of an expression on its operands: logic (<code>and or -&gt; &lt;-&gt; !</code>),
 * comparison (<code>== != &lt; &gt; &lt;= &gt;=</code>), arithmetic (<code>+ - * / %</code>, unary
 * <code>-</code>), or a set written out (<code>{a, b}</code>).
 */
public class OperatorNode extends ExpressionNode {

	/**
	 * This operator string marks a set literal. Its operands are the members, in any number
	 * including none.
	 */
	public static final String SET = "{}";

	private final String operator;

	public OperatorNode(String operator, ExpressionNode[] operands) {
		super(operands);
		this.operator = operator;
	}

	public String getOperator() {
		return operator;
	}

	private boolean isLogical() {
		return operator.equals("and") || operator.equals("or") || operator.equals("->") || operator.equals("<->")
				|| operator.equals("!");
	}

	/**
	 * Comparisons count as arithmetic here because they also need numeric operands. The length
	 * check keeps a substring such as "+-" from matching.
	 */
	private boolean isArithmetic() {
		return "+-*/%".indexOf(operator) >= 0 && operator.length() == 1 || operator.equals("<") || operator.equals(">")
				|| operator.equals("<=") || operator.equals(">=");
	}

	/**
	 * Logic, equality and comparisons give truth values; set literals and arithmetic count as
	 * non-boolean.
	 */
	protected boolean isNonBoolean() {
		return !isLogical() && !operator.equals("==") && !operator.equals("!=") && !isComparison();
	}

	private boolean isComparison() {
		return operator.equals("<") || operator.equals(">") || operator.equals("<=") || operator.equals(">=");
	}

	public boolean typecheck() {
		boolean ok = super.typecheck();
		for (Iterator it = children.iterator(); it.hasNext();) {
			ExpressionNode operand = (ExpressionNode) it.next();
			if (isLogical() && operand.isNonBoolean()) {
				ok = reportTypeError("The operand " + operand + " of " + operator + " is not a truth value");
			} else if (isArithmetic() && operand instanceof LiteralNode && !(((LiteralNode) operand).evaluate(null, null) instanceof Number)) {
				ok = reportTypeError("The operand " + operand + " of " + operator + " is not a number");
			}
		}
		return ok;
	}

	public Object evaluate(Scope self, Map variables) throws AcmeResolutionException {
		if (operator.equals(SET)) {
			// A set literal drops duplicates and order: {1, 1, 2} gives a set of two members.
			Set values = new HashSet();
			for (Iterator it = children.iterator(); it.hasNext();) {
				values.add(((ExpressionNode) it.next()).evaluate(self, variables));
			}
			return values;
		}
		if (operator.equals("!")) {
			return Boolean.valueOf(!child(0).evaluateBoolean(self, variables));
		}
		if (operator.equals("-") && children.size() == 1) {
			Number n = number(child(0), self, variables);
			// Unary minus keeps the number's kind: -(3) gives Integer -3, and -(2.5) gives Float
			// -2.5.
			return n instanceof Integer ? (Number) Integer.valueOf(-n.intValue()) : Float.valueOf(-n.floatValue());
		}
		// and and or short-circuit, so the right operand is not evaluated, and cannot throw, when
		// the left decides. -> is false only when the left is true and the right is false.
		if (operator.equals("and")) {
			return Boolean.valueOf(child(0).evaluateBoolean(self, variables) && child(1).evaluateBoolean(self, variables));
		} else if (operator.equals("or")) {
			return Boolean.valueOf(child(0).evaluateBoolean(self, variables) || child(1).evaluateBoolean(self, variables));
		} else if (operator.equals("->")) {
			return Boolean.valueOf(!child(0).evaluateBoolean(self, variables) || child(1).evaluateBoolean(self, variables));
		} else if (operator.equals("<->")) {
			return Boolean.valueOf(child(0).evaluateBoolean(self, variables) == child(1).evaluateBoolean(self, variables));
		}
		if (operator.equals("==") || operator.equals("!=")) {
			Object a = child(0).evaluate(self, variables);
			Object b = child(1).evaluate(self, variables);
			// Numbers are compared as floats, so 2 == 2.0 holds. Collections are compared as sets,
			// so [1, 1, 2] equals {1, 2}. Otherwise equals is used, and null equals only null.
			boolean equal = a instanceof Number && b instanceof Number ? ((Number) a).floatValue() == ((Number) b).floatValue()
					: a instanceof Collection && b instanceof Collection ? new HashSet((Collection) a).equals(new HashSet((Collection) b))
					: a == null ? b == null : a.equals(b);
			return Boolean.valueOf(operator.equals("==") == equal);
		}
		// From here on the operator is a comparison or binary arithmetic, and both operands must
		// be numbers.
		Number a = number(child(0), self, variables);
		Number b = number(child(1), self, variables);
		float x = a.floatValue(), y = b.floatValue();
		if (operator.equals("<")) {
			return Boolean.valueOf(x < y);
		} else if (operator.equals(">")) {
			return Boolean.valueOf(x > y);
		} else if (operator.equals("<=")) {
			return Boolean.valueOf(x <= y);
		} else if (operator.equals(">=")) {
			return Boolean.valueOf(x >= y);
		}
		// Both 5 / 0 and 5.0 / 0 throw this resolution error instead of giving an
		// ArithmeticException or Infinity.
		if (operator.equals("/") && y == 0) {
			throw new AcmeResolutionException(this, "Division by zero in " + this);
		}
		// The result is an Integer only when both operands are Integers: 7 / 2 gives 3, while 7 /
		// 2.0 gives 3.5. Integer results wrap on overflow, as Java int arithmetic does.
		if (a instanceof Integer && b instanceof Integer) {
			int i = a.intValue(), j = b.intValue();
			return Integer.valueOf(operator.equals("+") ? i + j : operator.equals("-") ? i - j : operator.equals("*") ? i * j
					: operator.equals("/") ? i / j : i % j);
		}
		return Float.valueOf(operator.equals("+") ? x + y : operator.equals("-") ? x - y : operator.equals("*") ? x * y
				: operator.equals("/") ? x / y : x % y);
	}

	private Number number(ExpressionNode operand, Scope self, Map variables) throws AcmeResolutionException {
		Object value = operand.evaluate(self, variables);
		if (!(value instanceof Number)) {
			// The error points at the operand node that did not give a number.
			throw new AcmeResolutionException(operand, "Not a number: " + operand + " gives " + value);
		}
		return (Number) value;
	}

	protected void write(AcmeOutputStream out) {
		if (operator.equals(SET)) {
			out.print("{");
			for (Iterator it = children.iterator(); it.hasNext();) {
				((ExpressionNode) it.next()).exportArmani(out);
				out.print(it.hasNext() ? ", " : "");
			}
			out.print("}");
		} else if (children.size() == 1) {
			out.print(operator);
			writeOperand(out, child(0));
		} else {
			writeOperand(out, child(0));
			// and and or are written in upper case, so "a and b" is exported as "a AND b". A
			// prefix operator has no space before its operand, as in !x or -3.
			out.print(" " + (operator.equals("and") || operator.equals("or") ? operator.toUpperCase() : operator) + " ");
			writeOperand(out, child(1));
		}
	}

	private static void writeOperand(AcmeOutputStream out, ExpressionNode operand) {
		// Every nested operation and quantifier is put in parentheses, whatever its precedence, as
		// in a + (b * c). Literals, calls and set literals stay bare.
		boolean parens = operand instanceof OperatorNode && !((OperatorNode) operand).operator.equals(SET)
				|| operand instanceof QuantifierNode;
		out.print(parens ? "(" : "");
		operand.exportArmani(out);
		out.print(parens ? ")" : "");
	}
}
