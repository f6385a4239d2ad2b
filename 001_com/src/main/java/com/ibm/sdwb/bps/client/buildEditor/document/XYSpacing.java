/*
 * Shared Dimension constants used as thin spacing strips. Each x field is N wide and 1 high, and
 * each y field is 1 wide and N high, with N from 2 to 380. The fields are public, static and not
 * final, so every user shares one instance. Changing one in place or reassigning it affects all
 * callers.
 */
package com.ibm.sdwb.bps.client.buildEditor.document;

import java.awt.Dimension;

public class XYSpacing
{
  /**
   * The suffix gives the length along the main axis: xspacing2 is 2 by 1 and yspacing2 is its
   * transpose, 1 by 2.
   */
  public static Dimension xspacing2 = new Dimension( 2, 1 );
  public static Dimension yspacing2 = new Dimension( 1, 2 );

  public static Dimension xspacing4 = new Dimension( 4, 1 );
  public static Dimension yspacing4 = new Dimension( 1, 4 );

  public static Dimension xspacing8 = new Dimension( 8, 1 );
  public static Dimension yspacing8 = new Dimension( 1, 8 );  

  public static Dimension xspacing10 = new Dimension( 10, 1 );
  public static Dimension yspacing10 = new Dimension( 1, 10 );

  public static Dimension xspacing14 = new Dimension( 14, 1 );
  public static Dimension yspacing14 = new Dimension( 1, 14 );

  public static Dimension xspacing15 = new Dimension( 15, 1 );
  public static Dimension yspacing15 = new Dimension( 1, 15 );
  

  public static Dimension xspacing16 = new Dimension( 16, 1 );
  public static Dimension yspacing16 = new Dimension( 1, 16 );

  public static Dimension xspacing18 = new Dimension( 18, 1 );
  public static Dimension yspacing18 = new Dimension( 1, 18 );

  public static Dimension xspacing20 = new Dimension( 20, 1 );
  public static Dimension yspacing20 = new Dimension( 1, 20 );

  public static Dimension xspacing25 = new Dimension( 25, 1 );
  public static Dimension yspacing25 = new Dimension( 1, 25 );

  public static Dimension xspacing30 = new Dimension( 30, 1 );
  public static Dimension yspacing30 = new Dimension( 1, 30 );

  public static Dimension xspacing32 = new Dimension( 32, 1 );
  public static Dimension yspacing32 = new Dimension( 1, 32 );

  public static Dimension xspacing40 = new Dimension( 40, 1 );
  public static Dimension yspacing40 = new Dimension( 1, 40 );

  public static Dimension xspacing50 = new Dimension( 50, 1 );
  public static Dimension yspacing50 = new Dimension( 1, 50 );
  
  /**
   * The sizes are not evenly spaced; a new size should follow the same N by 1 and 1 by N pattern.
   */
  public static Dimension xspacing64 = new Dimension( 64, 1 );
  public static Dimension yspacing64 = new Dimension( 1, 64 );

  public static Dimension xspacing75 = new Dimension( 75, 1 );
  public static Dimension yspacing75 = new Dimension( 1, 75 );

  public static Dimension xspacing160 = new Dimension( 160, 1 );
  public static Dimension yspacing160 = new Dimension( 1, 160 );

  public static Dimension xspacing200 = new Dimension( 200, 1 );
  public static Dimension yspacing200 = new Dimension( 1, 200 );

  /**
   * The largest pair, 380 along the main axis with the same thickness of 1 as the others.
   */
  public static Dimension xspacing380 = new Dimension( 380, 1 );
  public static Dimension yspacing380 = new Dimension( 1, 380 );
}
