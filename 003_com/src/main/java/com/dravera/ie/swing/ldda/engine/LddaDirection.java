/*
 * Represents the direction of a step from one point to another as two bit sets: direction holds
 * LEFT, RIGHT, UP and DOWN bits, and directionType holds HORT and VERT bits for the axes that have
 * movement, with DIAG meaning both. The coordinate constructor derives the bits with y increasing
 * downward. setDirection rebuilds both fields from a mask and discards any axis whose two opposing
 * bits are both set. Instance queries test the fields, the static forms test the same bits on a
 * value the caller supplies, and the side setters replace the bit on one axis while keeping the
 * other.
 */
package com.dravera.ie.swing.ldda.engine;

import java.awt.geom.Point2D;

public class LddaDirection{

  public static final int HORT 		= 0x0001;
  public static final int VERT 		= 0x0002;
  public static final int DIAG 		= 0x0003;

  /**
   * These are aliases with the same values as HORT, VERT and DIAG.
   */
  public static final int HORTIZONAL 		= 0x0001;
  public static final int VERTICAL 		= 0x0002;
  public static final int DIAGONAL 		= 0x0003;

  /**
   * LEFT and RIGHT occupy the low two bits (HORT_MASK) and UP and DOWN the next two (VERT_MASK),
   * so each axis can be isolated by masking.
   */
  public static final int LEFT 	= 0x0001;
  public static final int RIGHT 	= 0x0002;
  public static final int UP 	= 0x0004;
  public static final int DOWN 	= 0x0008;
  public static final int UNKNOWN 	= 0x0000;

  private static final int HORT_MASK 	= 0x0003;
  private static final int VERT_MASK 	= 0x000c;
  private static final int DIR_MASK  	= 0x000F;

  /**
   * After setDirection, directionType has HORT set exactly when direction holds one horizontal
   * bit, and VERT likewise for the vertical bits.
   */
  private int direction=UNKNOWN;
  private int directionType=UNKNOWN;

  public LddaDirection(){}

  public LddaDirection(double x1, double y1, double x2, double y2){
    int mask=0;
    // A larger y counts as DOWN. Example: (0,0) to (5,-3) gives RIGHT|UP, mask 6, with type
    // HORT|VERT, which equals DIAG; equal points leave both fields UNKNOWN.
    if(x1<x2){
      mask |= RIGHT;
    }else if(x1>x2){
      mask |= LEFT;
    }

    if(y1<y2){
      mask |= DOWN;
    }else if(y1>y2){
      mask |= UP;
    }

    setDirection(mask);
  }

  public LddaDirection(Point2D p1, Point2D p2){
    this(p1.getX(), p1.getY(), p2.getX(), p2.getY());
  }

  public LddaDirection(int dirMask){
    setDirection(dirMask);
  }

  public void setDirection(int dirMask){
    direction=0;
    directionType=0;

    // An axis with both of its bits set is contradictory and is dropped. Example: mask 0x0B
    // (LEFT|RIGHT|DOWN) leaves direction DOWN (8) and type VERT.
    int hort = dirMask & HORT_MASK;
    if( hort>0 && hort!=HORT_MASK ){
      direction |= hort;
      directionType |= HORT;
    }

    int vert = dirMask & VERT_MASK;
    if( vert>0 && vert!=VERT_MASK ){
      direction |= vert;
      directionType |= VERT;
    }
  }

  public int getDirectionType(){
    return directionType;
  }

  public boolean isVertical(){
    if( (directionType&VERT)>0 ){
      return true;
    }else{
      return false;
    }
  }

  /**
   * The static isVertical, isHortizonal and isDiagonal test type bits, so they expect a
   * directionType value; in a direction mask, bit 2 would mean RIGHT instead.
   */
  public static boolean isVertical(int dir){
    if( (dir&VERT)>0 ){
      return true;
    }else{
      return false;
    }
  }

  public boolean isHortizonal(){
    if( (directionType&HORT)>0 ){
      return true;
    }else{
      return false;
    }
  }

  public static boolean isHortizonal(int dir){
    if( (dir&HORT)>0 ){
      return true;
    }else{
      return false;
    }
  }

  public boolean isDiagonal(){
    // This is true only when both type bits are set.
    if( (directionType&DIAG)==DIAG ){
      return true;
    }else{
      return false;
    }
  }

  public static boolean isDiagonal(int dir){
    // This is true only when both type bits are set in the argument.
    if( (dir&DIAG)==DIAG ){
      return true;
    }else{
      return false;
    }
  }

  public boolean isLeft(){
    if( (direction&LEFT)>0 ){
      return true;
    }else{
      return false;
    }
  }

  /**
   * The static side tests expect a direction mask of the kind passed to setDirection.
   */
  public static boolean isLeft(int dir){
    if( (dir&LEFT)>0 ){
      return true;
    }else{
      return false;
    }
  }

  public boolean isRight(){
    if( (direction&RIGHT)>0 ){
      return true;
    }else{
      return false;
    }
  }

  public static boolean isRight(int dir){
    if( (dir&RIGHT)>0 ){
      return true;
    }else{
      return false;
    }
  }

  public boolean isDown(){
    if( (direction&DOWN)>0 ){
      return true;
    }else{
      return false;
    }
  }

  public static boolean isDown(int dir){
    if( (dir&DOWN)>0 ){
      return true;
    }else{
      return false;
    }
  }

  public boolean isUp(){
    if( (direction&UP)>0 ){
      return true;
    }else{
      return false;
    }
  }

  public static boolean isUp(int dir){
    if( (dir&UP)>0 ){
      return true;
    }else{
      return false;
    }
  }

  public void setHortizonal(){
    // Makes the type purely horizontal and drops any UP or DOWN bit, keeping LEFT or RIGHT if one
    // was set.
    directionType=HORT;
    direction &= HORT_MASK;
  }

  public void setVertical(){
    directionType=VERT;
    direction &= VERT_MASK;
  }

  public void setDiagonal(){
    // Only the type changes here; the direction bits stay as they were.
    directionType=DIAG;
  }

  public void setLeft(){
    // Both horizontal bits are cleared before LEFT is set, so LEFT and RIGHT are never both set,
    // and any vertical bit and type are kept; setRight, setUp and setDown follow the same pattern
    // on their own axes.
    direction &= VERT_MASK;
    direction |= LEFT;
    directionType |= HORT;
  }

  public void setRight(){
    direction &= VERT_MASK;
    direction |= RIGHT;
    directionType |= HORT;
  }

  public void setUp(){
    direction &= HORT_MASK;
    direction |= UP;
    directionType |= VERT;
  }

  public void setDown(){
    direction &= HORT_MASK;
    direction |= DOWN;
    directionType |= VERT;
  }

  public boolean equals(LddaDirection d2){
    // Compares both fields. The parameter type makes this an overload of equals(Object), so it is
    // chosen only where the argument's static type is LddaDirection, and a null argument throws
    // NullPointerException.
    return (this.direction == d2.direction) &&
           (this.directionType == d2.directionType);
  }

  public boolean isOpposite(LddaDirection d2){
    // Opposition on either axis is enough: RIGHT|DOWN against RIGHT|UP returns true, and a
    // direction with no side bits is opposite to nothing.
    if(
    (this.isUp() && d2.isDown()) ||
    (this.isDown() && d2.isUp()) ||
    (this.isLeft() && d2.isRight()) ||
    (this.isRight() && d2.isLeft())
    ){
      return true;
    }else{
      return false;
    }
  }

}
