package com.ibm.sdwb.bps.util.gui;

/** <code>GroupBox</code> is a container class that draws a boundary around the
  * edge of its frame with an optional label on it. What all
  * this means is that the component can be used in the same way as a
  * <code>Panel</code> class is used with the added feature of a 'frame-like'
  * boundary and label.
  *
  * <B>NOTE</B>: The peer must be created for the component to return an
  * instance of the Insets class. That means if you are using an
  * inherited class, do any operations that require the Insets object
  * after an addNotify method call, not after the creation of the
  * instance.
  */
public class GroupBox extends java.awt.Panel {

    private String title_;
    /**
     * This is set only in addNotify. Until then getInsets returns null.
     */
    private boolean isPeerCreated_ = false;
    private java.awt.Color titleColor_;
    private boolean rightJustified_ = false;

/** Creates a new instance of <code>GroupBox</code> with no label.
  */
    public GroupBox() { }
    /** Creates a new instance of <code>GroupBox</code> with the specified
      * label text.
      *
      * @param text text to be used on the GroupBox label
      */
    public GroupBox(String text) { title_ = text; }

    /** Set the label on the GroupBox to be right justified
      *
      * @param flag true if the GroupBox should right justify the label
      *             false if the GroupBox should left justify the label
      */
    public void setRightJustified(boolean flag) {
        rightJustified_ = flag;
        repaint();
    }

    /** Set the label on the GroupBox.
      *
      * @param newText String to be used on the GroupBox label
      */
    public void setText(String newText) {
        title_ = newText;
        repaint();
    }

    public void setTitleColor(java.awt.Color color) {
        titleColor_ = color;
        repaint();
    }

    // OVERRIDDEN METHODS

    /** This method is a safe get Insets method that will return null if
      * the component's peer has not been created.
      *
      * @return the <code>Insets</code> instance for this component or null
      * if the peer has not been created.
      */
       public java.awt.Insets getInsets() {
        if (isPeerCreated_ == false)
            return null;

        java.awt.FontMetrics fm = getFontMetrics(getFont());
        if (fm == null)
            return null;

        // The top inset is the font height plus 2 so the title fits above the content, for example
        // 15 gives 17. The other sides are a fixed 5.
        return new java.awt.Insets(fm.getHeight()+2, 5, 5, 5);
    }

    /** Draw the GroupBox on the specified Graphics.
      *
      * @param gc the Graphics object to draw the GroupBox on
      */
    public void paint(java.awt.Graphics gc) {
        java.awt.FontMetrics fm = getFontMetrics(getFont());
        if (fm == null)
            return;

        // Half the font height puts the border line through the middle of the title text, for
        // example height 14 gives dy 7.
        int dy = fm.getHeight() >> 1;
        java.awt.Dimension d = getSize();

        java.awt.Color top = ColorManipulator.brighter(getBackground());
        java.awt.Color bottom = ColorManipulator.darker(getBackground());

        // Two rectangles offset by one pixel, light first and dark on top, give an etched edge.
        gc.setColor(ColorManipulator.brighter(top));
        gc.drawRect(1, dy+1, d.width-2,
                    d.height-dy-2);

        gc.setColor(ColorManipulator.darker(bottom));
        gc.drawRect(0, dy, d.width-2,
                    d.height-dy-2);

        if (title_ != null) {
            int x = 0;
            int y = 0;
            if (rightJustified_) {
                // The title's filled box is stringWidth+4 wide, so it ends dy pixels from the
                // right edge. For example, width 200, text 50 and dy 7 give x 139.
                x = d.width - fm.stringWidth(title_) - dy - 4;
                y = 1;
            }
            else {
                x = dy;
                y = 1;
            }
            gc.setColor(getBackground());
            // This fill erases the border behind the title, with 2 pixels of padding on each side.
            gc.fillRect(x, y, fm.stringWidth(title_)+4, fm.getHeight());

            if (isEnabled()) {
                gc.setColor(titleColor_);
                gc.drawString(title_, x+2, fm.getHeight()-2);
            }
            else {
                // A disabled title is drawn twice, light then dark shifted one pixel left, for an
                // embossed look.
                gc.setColor(top);
                gc.drawString(title_, x+2, fm.getHeight()-2);
                gc.setColor(bottom);
                gc.drawString(title_, x+1, fm.getHeight()-2);
            }
        }
    }

    /** Set this component's enable state.
      *
      * @param flag true if component should be enabled, false if not.
      */
    public void setEnabled(boolean flag) {
        super.setEnabled (flag);
        repaint();
    }

    public void addNotify() {
        super.addNotify();
        // Each addNotify resets the title colour to the foreground, which replaces any colour
        // passed to setTitleColor earlier.
        titleColor_ = getForeground();
        isPeerCreated_ = true;
    }

}
