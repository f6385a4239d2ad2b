package com.ibm.sdwb.bps.util.gui;

import java.awt.Canvas;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.MediaTracker;

/**
 * Canvas that has knowledge about the image that it holds.
 */
public class ImageCanvas extends Canvas
         {
   private Image img_ ;
   private MediaTracker tracker_ ;
/**
 * ImageCanvas, private constructor, to prevent invocations without an image object.
 */
   private ImageCanvas () { }
/**
 * ImageCanvas, public constructor, take in an image object, and tracks it.
 * @param image The image object to create a canvas around.
 */
   public ImageCanvas (Image image)
       {
      super () ;
      if (image == null)
         {
         System.err.println ("Canvas got invalid image object!") ;
         return ;
         }
      img_ = image ;
      tracker_ = new MediaTracker (this) ;
      tracker_.addImage (image, 0) ;
      // Passing true starts loading the image now, so the first paint is less likely to block.
      tracker_.checkID (0, true) ;
      }
/**
 * paint, used to redraw the image.
 * @param g The graphics context to use.
 */
   public void paint (Graphics g)
       {
      try
         {
         // Paint waits until the image has fully loaded, and draws nothing if loading failed.
         if (!tracker_.checkID (0))
            tracker_.waitForID (0) ;
         if (tracker_.isErrorID (0))
            return ;
         g.drawImage (img_, 0, 0, this) ;
         }
      catch (InterruptedException e)
         {
         e.printStackTrace () ;
         }
      }
/**
 * getPreferredSize, used to size the canvas to the size of the Image it holds.
 * @returns Dimension object, containing the width and height of the Image being held.
 */
   public java.awt.Dimension getPreferredSize ()
       {
      java.awt.Dimension pref = new java.awt.Dimension () ;
      // Both values are -1 while the image size is not yet known.
      pref.width = img_.getWidth (this) ;
      pref.height = img_.getHeight (this) ;
      return (pref) ;
      }
/**
 * getMinimumSize, synonyms with getPreferredSize, for safety.
 */
   public java.awt.Dimension getMinimumSize ()
       {
      return (getPreferredSize ()) ;
      }
/** Changes the image that's being held and displayed as well */
   public void setImage (Image image)
       {
      // The tracker keeps watching only the image given to the constructor.
      img_ = image ;
      repaint () ;
      }
   }
