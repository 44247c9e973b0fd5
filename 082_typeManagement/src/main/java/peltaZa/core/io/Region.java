package peltaZa.core.io;

/**
 * The stretch of exported text that an object was written to.
 */
public class Region {

	protected int beginIndex;

	protected int endIndex;

	protected int beginLine;

	public Region() {
	}

	public Region(int beginIndex, int beginLine) {
		this.beginIndex = beginIndex;
		this.beginLine = beginLine;
	}

	public int getBeginIndex() {
		return beginIndex;
	}

	public int getEndIndex() {
		return endIndex;
	}

	public int getBeginLine() {
		return beginLine;
	}
}
