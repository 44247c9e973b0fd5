package peltaZa.armaniParser;

import java.util.ArrayList;
import java.util.List;

/**
 * The stack of the expression nodes that the Armani parser built; the last one is on top.
 */
public class JJTArmaniParserState {

	private final List nodes = new ArrayList();

	public void pushNode(Object node) {
		nodes.add(node);
	}

	public Object peekNode() {
		return nodes.isEmpty() ? null : nodes.get(nodes.size() - 1);
	}
}
