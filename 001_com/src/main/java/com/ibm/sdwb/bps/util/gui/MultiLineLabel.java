package com.ibm.sdwb.bps.util.gui;

import com.ibm.sdwb.bps.util.JavaString;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.PrintGraphics;
import java.awt.Toolkit;
import java.io.IOException;
import java.util.Vector;

/**
 * Canvas that splits its text on "\n" and draws each line with alignment, margins and an optional
 * 3D border. Painting goes through an off-screen image.
 */
public class MultiLineLabel extends Canvas {

        //========================================================================
        // Constants
        //========================================================================
    public static final int LEFT = 0;
    public static final int CENTER = 1;
    public static final int RIGHT = 2;

    /**
     * Border values continue from the alignment values, so the two sets never overlap. An invalid
     * value is rejected and the previous one is kept.
     */
    public static final int NO_BORDER = 3;
    public static final int LOWERED_BORDER = 4;
    public static final int ETCHEDIN_BORDER = 5;
    public static final int RAISED_BORDER = 6;
    public static final int EMBOSSEDOUT_BORDER = 7;

        //========================================================================
        // Data Members
        //========================================================================
    private String label_;

    	//-- number of lines
    private int numLines_;
        //-- lines of text
    private String[] lines_;
        //-- Margin size in pixels
    private int marginWidth_;
    private int marginHeight_;
        //-- Fonts metrics we measure once and save
    private int lineHeight_;
    private int lineAscent_;
    private int[] lineWidths_;
    private int maxWidth_;

        //-- The alignment
    private int alignment_ = LEFT;
        //-- border type and thickness
    private int borderType_ = NO_BORDER;
    private int borderThickness_ = 1;
        //-- The off screen image to draw into
    private Image offImage_;

        // true after we've received addNotify and sized the font
    private boolean isPeerCreated_ = false;

    //========================================================================
    // Constructors
    //========================================================================

        /**
   * The no-argument constructor. Assume a blank label, a margin 1 pixel
   * wide horizontally and vertically, and left-justified text.
   */
    public MultiLineLabel() {
        // The default text is two spaces.
        this("  ", 1, 1, LEFT, NO_BORDER);
    }


    /**
   * This constructor allows the horizontal and vertical margins
   * to be specified. The text is left-justified.
   */
    public MultiLineLabel(String label, int marginWidth, int marginHeight) {
        this(label, marginWidth, marginHeight, LEFT, NO_BORDER);
    }



        /**
         * This constructor assumes a margin 5 pixels wide horizontally and vertically.
         */
    public MultiLineLabel(String label, int alignment) {
        this(label, 5, 5, alignment, NO_BORDER);
    }


        /**
         * This constructor assumes no border.
         */
    public MultiLineLabel(String label, int marginWidth, int marginHeight, int alignment) {
        this(label, marginWidth, marginHeight, alignment, NO_BORDER);
    }


    /**
     * This constructor allows all five parameters of the label to be specified.
     */
    public MultiLineLabel(String label,
                          int marginWidth, int marginHeight,
                          int alignmentType, int borderType)
    {
        // Font metrics are not measured here because no peer exists yet; addNotify measures them.
        newLabel(label);
        marginWidth_ = marginWidth;
        marginHeight_ = marginHeight;
        // An invalid alignment or border leaves the defaults LEFT and NO_BORDER.
        if(checkAlignmentType(alignmentType))
            alignment_ = alignmentType;
        if(checkBorderType(borderType))
            borderType_ = borderType;
    }


    //========================================================================
    //Methods
    //========================================================================

        //--------------------------------------------------------------------
        // setters/getters
        //--------------------------------------------------------------------
        /**
         * Set/get the label string to be displayed.  This method redraws
         * the label itself after changing the label.  If the desired text has
         * already been specified for the label, don't call this method.
         *
   * Changing the label is not yet the best way to animate a label.
   */
    public void setLabel(String s) {
        // Hiding and showing the label again makes it redraw with the new lines.
        newLabel(s);
        measureFontMetrics();
        invalidate();
        setVisible(false);
        setVisible(true);
    }

    public String getLabel() {
        return label_;
    }


        /**
   * Change the label font and repaint.  The preferred, minimum and maximum
   * sizes of the label may have changed.
   */
    public void setFont(Font f) {
        super.setFont(f);
        // Line widths and height depend on the font, and the preferred size depends on them.
        measureFontMetrics();
        repaint();
    }


        /**
   * Change the label color and repaint.
   */
    public void setForeground(Color c) {
        super.setForeground(c);
        repaint();
    }


        /**
         * Set/get the label's alignment.
         */
    public void setAlignment(int alignmentType) {
        if(checkAlignmentType(alignmentType)) {
            alignment_ = alignmentType;
            repaint();
        }
    }


        /**
         * Set/get the label's horizontal and vertical margin size.
         */
    public void setMarginWidth(int mw) {
        // Margins change the preferred size, but only a repaint is requested here, not a new
        // layout.
        marginWidth_ = mw;
        repaint();
    }

    public void setMarginHeight(int mh) {
        marginHeight_ = mh;
        repaint();
    }



        /**
         * Set/get the label's border thickness
         * This method calls repaint() to redraw the label
         * after changing the border thickness.
         */
    public void setBorderThickness(int thickness) {
        // The thickness is not range-checked.
        borderThickness_ = thickness;
        repaint();
    }


        /**
         * Set/get the label's border type.
         */
    public void setBorder(int borderType) {
        if(checkBorderType(borderType)) {
            borderType_ = borderType;
            repaint();
        }
    }



        /**
         * Set/get the label's alignment.
         */
    public int getAlignment() {
        return alignment_;
    }


        /**
         * Set/get the label's horizontal and vertical margin size.
         */
    public int getMarginHeight() {
        return marginHeight_;
    }

    public int getMarginWidth() {
        return marginWidth_;
    }



        /**
         * Set/get the label's border thickness
         * This method calls repaint() to redraw the label
         * after changing the border thickness.
         */
    public int getBorderThickness() {
        return borderThickness_;
    }

        /**
         * Set/get the label's border type.
         */
    public int getBorder() {
        return borderType_;
    }


    //----------------------------------------------------------------------
    // Painting methods
    //----------------------------------------------------------------------
        /**
   * Draw the label
   */
    public void paint(Graphics gc)
    {
        // When printing, the last off-screen image is drawn if there is one; otherwise the label
        // is drawn through update().
        if(gc instanceof PrintGraphics && offImage_ != null) {
            gc.drawImage(Toolkit.getDefaultToolkit().createImage(offImage_.getSource()), 0, 0, this);
        }
        else
            update(gc);
    }

        /**
   * Paint the label efficiently by drawing into an off-screen image.
   * Eliminates flashing.
   */
    public void update(Graphics gc) {

      Dimension size = getSize();

      // If we've changed size since the last time we drew the label,
      // create a new offscreen buffer for it.
      if (offImage_ == null || size.width != offImage_.getWidth(this)
        || size.height != offImage_.getHeight(this)) {
         if (offImage_ != null) offImage_.flush();
         offImage_ = createImage(size.width, size.height);
      }

      // Draw the background of the label.
      Graphics offGraphics = offImage_.getGraphics();
      offGraphics.setColor(getBackground());
      offGraphics.fillRect(0, 0, size.width, size.height);

      // Get the colors from the current colorscheme
      Color top = ColorManipulator.brighter(getBackground());
      Color bottom = ColorManipulator.darker(getBackground());

      // Draw the label text in the grayscale colors.
      int y = lineAscent_ + (size.height - numLines_ * lineHeight_)/2;
      int x;
      for(int i = 0; i < numLines_; i++, y += lineHeight_) {
         // Figure out the horizontal position of the line.
         switch(alignment_) {
         case LEFT: x = marginWidth_ + borderThickness_; break;
         case RIGHT: x = size.width - marginWidth_ - borderThickness_ - lineWidths_[i];
            break;
         // CENTER ignores margin and border and centres within the full width.
         default: x = (size.width - lineWidths_[i])/2; break;
         }
         // Draw the text in the appropriate colors or gray, according
         // to whether the label is enabled or disabled.
         if (isEnabled()) {
            offGraphics.setColor(getForeground());
            offGraphics.drawString(lines_[i], x, y);
         }

         else {
            offGraphics.setColor(top);
            offGraphics.drawString(lines_[i], x, y);
            offGraphics.setColor(bottom);
            offGraphics.drawString(lines_[i], x + 1, y);
         }
      }
      // Draw the border if needed
      if(borderType_ == NO_BORDER) {
         gc.drawImage(offImage_, 0, 0, this);
         offGraphics.dispose();
         return;
      }


      x = 0;
      y = 0;

      // Border colours are one step further from the background than the text colours.
      top = ColorManipulator.brighter(top);
      bottom = ColorManipulator.darker(bottom);
      int width = size.width;
      int height = size.height;

      // Etched and embossed borders need two rings. A thickness of 1 is drawn as 2; the stored
      // field keeps its value.
      int thickness = borderThickness_;
      if((borderType_ == ETCHEDIN_BORDER || borderType_ == EMBOSSEDOUT_BORDER)
        && thickness == 1)
        thickness++;

      // Interchange the top/bottom colors
      if(borderType_ == LOWERED_BORDER || borderType_ == ETCHEDIN_BORDER) {
         Color temp = top;
         top = bottom;
         bottom = temp;
      }

      // Each pass draws one ring inset by i: left and top in the top colour, bottom and right in
      // the bottom colour.
      for(int i = 0; i < thickness; i++) {

         // Special case etched in/embossed out
         if((borderType_ == ETCHEDIN_BORDER || borderType_ == EMBOSSEDOUT_BORDER)
            && i >= thickness/2) {
            Color temp = top;
            top = bottom;
            bottom = temp;
         }


         offGraphics.setColor(top);
         offGraphics.drawLine(x+i, y+i, x+i, y+(height- 1- i));
         offGraphics.drawLine(x+i, y+i, x+(width - 1 - i), y+i);
         offGraphics.setColor(bottom);
         offGraphics.drawLine(x+i, y+(height-1-i), x+(width-1-i), y+(height-1-i));
         offGraphics.drawLine(x+(width - 1 - i), y+i, x+(width-1-i), y+(height-1-i));
      }

      gc.drawImage(offImage_, 0, 0, this);
      offGraphics.dispose();
   }

   // This method is called once when the peer has been created
   // and the font metrics are available.  We've got to keep track of these.
   public void addNotify() {
      // Font metrics need a peer, so this is the first point where they can be measured.
      super.addNotify();
      isPeerCreated_ = true;
      measureFontMetrics();
   }

   // This method is called when the peer will be destroyed.
   public void removeNotify() {
      super.removeNotify();
      isPeerCreated_ = false;
   }


   // When the label is enabled or disabled, we've got to redraw
   // it to change its color.
   public void setEnabled(boolean flag) {
      super.setEnabled(flag);
      repaint();
   }

         //--------------------------------------------------------------------
         // Size methods
         //--------------------------------------------------------------------
   public Dimension getPreferredSize() {
      // Our preferred size is the maximum width of the label lines
      // and the total height of all the lines of the label,
      // plus the margins around each of those.
      return new Dimension(maxWidth_ + 2*(marginWidth_ + borderThickness_),
                           numLines_*lineHeight_ + 2*(marginHeight_+borderThickness_));
   }

   /**
    * Both sizes stay zero until measureFontMetrics has run with a peer.
    */
   public Dimension getMinimumSize() {
      // Our minimum size is the text size without margins and border.
      return new Dimension(maxWidth_,  numLines_ * lineHeight_);
   }

   // Private methods

   // When the text of the label is changed, we've got to change numLines and
   // lines as well as measuring the new font.
   private void newLabel(String label) {

      // Store the un-split text
      try {
          // label_ holds the JavaString conversion, while the lines are split from the raw
          // argument. If the conversion fails, label_ holds the raw argument.
          label_ = JavaString.getJavaString(label);
      }
      catch(IOException ex) {
          label_ = label;
          ex.printStackTrace();
      }

      int start = 0;
      String separator = "\n";
      Vector array = new Vector();
      int indexOf;
      // label must not be null. A trailing "\n" adds no empty line, "a\n\nb" gives three lines
      // with an empty middle one, and "" gives zero lines.
      while( (indexOf = label.indexOf(separator, start)) >= 0) {
         array.addElement(label.substring(start, indexOf));
         start = indexOf + separator.length();
      }
      if (start < label.length()) array.addElement(label.substring(start));

      // Finally, store the lines away as an array.
      // Also create an array to store each line width.
      numLines_ = array.size();
      lines_ = new String[numLines_];
      // Widths start at zero and are filled only by measureFontMetrics.
      lineWidths_ = new int[numLines_];
      for(int i = 0; i < lines_.length; i++) lines_[i] = (String) array.elementAt(i);
   }



   // Measure font metrics
   private void measureFontMetrics() {
      // Font metrics are not valid if the peer has not yet been created.
      if (!isPeerCreated_) return;

      // Try to get the font metrics, return if they're not there.
      FontMetrics fm = getFontMetrics(getFont());
      if(fm == null) return;

      // Get line height and ascent for the font of this label.
      lineHeight_ = fm.getHeight();
      lineAscent_ = fm.getAscent();

      // Find out the width of the widest line of the label,
      // and determine the width of each label line.
      maxWidth_ = 0;
      // maxWidth_ feeds getPreferredSize. A widest line of 100 with margin 5 and border 1 gives a
      // width of 100 + 2*(5+1) = 112.
      for(int i = 0; i < numLines_; i++) {
         lineWidths_[i] = fm.stringWidth(lines_[i]);
         if(lineWidths_[i] > maxWidth_) maxWidth_ = lineWidths_[i];
      }
   }

        /**
         * Determine if the alignment type is correct
         */
    private boolean checkAlignmentType(int alignment) {
        boolean isValid = true;
        switch(alignment) {
        case LEFT:
        case CENTER:
        case RIGHT:
            break;
        default:
            isValid = false;
        }

        return isValid;
    }


        /**
         * Determine if the border type is correct
         */
    private boolean checkBorderType(int border) {
        boolean isValid = true;
        switch(border) {
        case NO_BORDER:
        case LOWERED_BORDER:
        case ETCHEDIN_BORDER:
        case RAISED_BORDER:
        case EMBOSSEDOUT_BORDER:
            break;
        default:
            isValid = false;
        }
        return isValid;
    }


}
