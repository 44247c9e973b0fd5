package peltaZa.designRules;

import java.util.Map;

import peltaZa.core.io.AcmeOutputStream;

/**
 * A value written in an expression: a number, a string, true or false.
 */
public class LiteralNode extends ExpressionNode {

	private final Object value;

	public LiteralNode(Object value) {
		super(new ExpressionNode[0]);
		this.value = value;
	}

	protected boolean isNonBoolean() {
		return !(value instanceof Boolean);
	}

	public Object evaluate(Scope self, Map variables) {
		return value;
	}

	protected void write(AcmeOutputStream out) {
		out.print(value instanceof String ? "\"" + value + "\"" : String.valueOf(value));
	}
}
