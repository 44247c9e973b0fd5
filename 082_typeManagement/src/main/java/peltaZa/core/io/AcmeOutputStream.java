package peltaZa.core.io;

import java.io.ByteArrayOutputStream;

import peltaZa.AcmeObject;

/**
 * Collects the text of a design as it is exported, indenting nested blocks.
 */
public class AcmeOutputStream extends ByteArrayOutputStream {

	private int indent;

	private boolean lineStart = true;

	private int line = 1;

	private final RegionManager regionManager = new RegionManager();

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
		line++;
		lineStart = true;
		return this;
	}

	/** Marks that the text of the object starts here. */
	public void beginRegion(AcmeObject object) {
		regionManager.addRegion(object, new Region(size(), line));
	}

	/** Marks that the text of the object ends here. */
	public void endRegion(AcmeObject object) {
		Region region = regionManager.getRegion(object);
		if (region != null) {
			region.endIndex = size();
		}
	}

	/** The regions of the objects written so far. */
	public RegionManager getRegionManager() {
		return regionManager;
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
