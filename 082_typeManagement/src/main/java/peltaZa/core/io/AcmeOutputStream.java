package peltaZa.core.io;

import java.io.ByteArrayOutputStream;

/**
 * Collects the text of a design as it is exported, indenting nested blocks.
 */
public class AcmeOutputStream extends ByteArrayOutputStream {

	private int indent;

	private boolean lineStart = true;

	public AcmeOutputStream print(String text) {
		if (lineStart) {
			for (int i = 0; i < indent; i++) {
				write('\t');
			}
			lineStart = false;
		}
		byte[] bytes = text.getBytes();
		write(bytes, 0, bytes.length);
		return this;
	}

	public AcmeOutputStream println(String text) {
		print(text);
		write('\n');
		lineStart = true;
		return this;
	}

	/** Prints the opening brace of a block; the block's lines are indented one more level. */
	public void openBlock() {
		println(" {");
		indent++;
	}

	/** Prints the closing brace of a block followed by the given end. */
	public void closeBlock(String end) {
		indent--;
		println("}" + end);
	}
}
