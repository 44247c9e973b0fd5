package com.dravera.ie.mpnoz.gui.swtworkspace;

import org.eclipse.swt.graphics.Rectangle;

/**
 * Where a block to be pasted lies on the workspace: its rectangle, whether it takes two cells
 * (a double block), and the rectangles of its tags.
 */
public class BlockRectangle
{
	private final Rectangle _rectangle;

	private boolean _doubleBlock;

	private Rectangle[] _childRectangles = new Rectangle[0];

	public BlockRectangle(int x, int y, int width, int height)
	{
		_rectangle = new Rectangle(x, y, width, height);
	}

	public Rectangle getRectangle()
	{
		return _rectangle;
	}

	public int getX()
	{
		return _rectangle.x;
	}

	public void setX(int x)
	{
		_rectangle.x = x;
	}

	public int getY()
	{
		return _rectangle.y;
	}

	public void setY(int y)
	{
		_rectangle.y = y;
	}

	public int getWidth()
	{
		return _rectangle.width;
	}

	public void setWidth(int width)
	{
		_rectangle.width = width;
	}

	public int getHeight()
	{
		return _rectangle.height;
	}

	public void setHeight(int height)
	{
		_rectangle.height = height;
	}

	public boolean isDoubleBlock()
	{
		return _doubleBlock;
	}

	public void setDoubleBlock(boolean doubleBlock)
	{
		_doubleBlock = doubleBlock;
	}

	public Rectangle[] getChildRectangles()
	{
		return _childRectangles;
	}

	public void setChildRectangles(Rectangle[] childRectangles)
	{
		_childRectangles = childRectangles;
	}
}
