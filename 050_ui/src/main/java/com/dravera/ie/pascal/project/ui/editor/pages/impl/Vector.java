/*
 * A float vector of any length whose arithmetic methods each copy the receiver's components into a
 * new Vector, change that copy and return it, leaving the receiver unchanged. Binary operations
 * need equal lengths, which only assertions check.
 */
package com.dravera.ie.pascal.project.ui.editor.pages.impl;

import java.io.Serializable;

public class Vector implements Serializable {
	
	private static final long serialVersionUID = 5522141662526784028L;
	
	protected float[] 	_components; 
		
	public Vector (float ... components) {
		// Cloning the varargs array means later writes to a caller's array cannot change this
		// vector.
		_components = components.clone();
	}
	
	public Vector(Vector rhs) {
		_components = rhs._components.clone();
	}
	
	public float getComponent(int component) {
		assert component<_components.length;
		return _components[component];
	}
	
	/**
	 * For (3,4) the magnitude is 5 and the factor 0.2, giving (0.6,0.8); a zero vector gives an
	 * infinite factor and NaN components.
	 */
	public Vector normalise() {
		return scalarMultiply(1.0f / magnitude());
	}
	
	public Vector minus (Vector rhs) {
		assert _components.length==rhs._components.length;
		
		// Passing the array through the varargs constructor clones it, so the loop edits only the
		// result.
		Vector result = new Vector(_components);
		
		for (int curIndex = 0; curIndex < _components.length; ++curIndex) {
			result._components[curIndex]-=rhs._components[curIndex];
		}
		
		return result;
	}

	public Vector plus (Vector rhs) {
		assert _components.length==rhs._components.length;
		
		Vector result = new Vector(_components);
		
		for (int curIndex = 0; curIndex < _components.length; ++curIndex) {
			result._components[curIndex]+=rhs._components[curIndex];
		}
		
		return result;
	}

	public Vector scalarMultiply(float s) {
		Vector result = new Vector(_components);
		
		for (int curIndex = 0; curIndex < _components.length; ++curIndex) {
			result._components[curIndex]*=s;
		}
		
		return result;
	}
	
	/**
	 * Skips the square root, so (3,4) gives 25.
	 */
	public float magnitudeSquared() {
		float result=0;
		
		for (float c : _components) {
			result += c*c;
		}
		
		return result;
	}
	
	public float magnitude() {
		return (float)Math.sqrt(magnitudeSquared());
	}
	
    @Override
    public String toString(){
    	// Prints all components, separated by commas.
    	StringBuilder sb = new StringBuilder("(");
    	for (int curIndex = 0; curIndex < _components.length; ++curIndex) {
    		if (curIndex > 0) sb.append(",");
    		sb.append(_components[curIndex]);
    	}
    	// For components 1 and 2.5 this yields "(1.0,2.5)"; with no components it yields "()".
    	return sb.append(")").toString();
    }
}
