/*
 * Holds the display data for one module: its image and base image, size, name, location, unit, id,
 * slot and current drawing x position. Each field has a plain setter and getter that store and
 * return the value unchanged, with no checks or derived values.
 */
package com.dravera.ie.pssup.gui;

import org.eclipse.swt.graphics.Image;

@Deprecated
public class DisplayedModule 
{

	/**
	 * Both images and the name stay null until their setters run, so getters can return null.
	 */
	Image _image = null;
	Image _baseImage = null;
	int _width = 0;
	int _height = 0;
	String _name = null;
	/**
	 * These four fields have no initializer, so they start at Java's default of 0.
	 */
	int _location;
	int _unitID;
	int _xPos = 0;
	int _id;
	int _slot;
	public void setId( int id ) { _id = id; }
	public int getId() { return _id; } 
	public void setImage(Image image) { _image = image; }
	public Image getImage() { return _image; }
	public void setWidth(int width) { _width = width; }
	public int getWidth() { return _width; }
	public void setHeight(int height) { _height = height; }
	public int getHeight() { return _height; }
	public void setBaseModuleImage(Image image) { _baseImage = image; }
	public Image getBaseModuleImage() { return  _baseImage; }
	public void setLocation(int location)  { _location = location; }
	public int getLocation() { return _location; }
	public void setUnitID(int unitID) { _unitID = unitID; }
	public int getUnitID() { return _unitID; }
	public void setName( String name ) { _name = name; }
	public String getName() { return _name; }
	public void setCurrentDrawableX( int x ) { _xPos = x; }
	public int getCurrentDrawableX(  ) { return _xPos; }
	public void setSlotNumber( int slot ) { _slot = slot; }
	public int getSlotNumber(  ) { return _slot; }
}
