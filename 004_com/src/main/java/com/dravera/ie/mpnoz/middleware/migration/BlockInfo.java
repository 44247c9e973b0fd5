package com.dravera.ie.mpnoz.middleware.migration;

/**
 * Container for block information.
 *
 * <p>
 * The page, x, y and name attributes are stored.
 * <p>
 * This class implements the {@link java.lang.Comparable} interface, ordering by page.
 */
public class BlockInfo implements Comparable<BlockInfo>{

	private final int _page;
	private final String _nameOfBlock;
	private final int _xpos;
	private final int _ypos;


	public BlockInfo(int page, int xPos, int yPos, String nameOfBlock){
		_page = page;
		_nameOfBlock = nameOfBlock;
		_xpos = xPos;
		_ypos = yPos;
	}

	public String getName(){
		return _nameOfBlock;
	}

	public int getPage(){
		return _page;
	}

	public int getYPos() {
		return _ypos;
	}

	public int getXPos() {
		return _xpos;
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		// Coordinates are left out of the text.
		sb.append("Block: ").append(_nameOfBlock).append(", page: ").append(_page);
		return sb.toString();
	}

	/**
	 * Orders by page only, so blocks on the same page compare as 0 whatever their position or
	 * name. A TreeSet of these keeps one block per page.
	 */
	@Override
	public int compareTo(BlockInfo second) {
		if (_page < second.getPage()) {
			return -1;
		} else if (_page > second.getPage()) {
			return 1;
		} else {
			return 0;
		}
	}


}
