package com.ibm.sdwb.bps.util.gui;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JPanel;

/**
Present a font-picking dialog
**/


public class JFontPicker extends JDialog implements ActionListener {

   /**
    * Starts null, so closing the window from its title bar also makes selectFont return null.
    */
   private Font selectedFont_ = null;
   private JList fontList_ = new JList (getToolkit().getFontList());
   private JList styleList_ = new JList (JFontPicker.styles);
   private JList sizeList_ = new JList (JFontPicker.sizes);
   private JButton okButton_ = new JButton ("OK");
   private JButton cancelButton_ = new JButton ("Cancel");

   /**
    * The order must match the Font style constants: index 0 PLAIN, 1 BOLD, 2 ITALIC, 3
    * BOLD|ITALIC. The constructor and the OK handler use the index as the style.
    */
   private static final String [] styles = { "Plain", "Bold", "Italic", 
      "BoldItalic"};
   /**
    * Kept as text for display and parsed back with Integer.parseInt on OK. A current size not in
    * this list selects 12.
    */
   private static final String [] sizes = { "12", "14", "16", "18",
      "24", "36", "48"};
   private static final int listHeight = 82;  //height of the 3 lists




   /**
   Construct a Font-selecting dialog with the provided owner window
   (which may be null).
   The provided font will be the current (default) selected font; may
   be to null to automatically select the first font in each list.
   **/

   public JFontPicker (Frame owner, Font font) {
      // Modal, so the setVisible(true) at the end blocks until OK or Cancel disposes the dialog.
      // This lets selectFont read the result right after construction.
      super (owner, "Select Font", true);

      JPanel fontPanel = new JPanel ();
      fontPanel.setLayout (new BorderLayout(8,0));
      fontPanel.setBorder (BorderFactory.createEmptyBorder(10,10,10,10));
      fontPanel.add(createJPanelForJList("Font", fontList_, 100,listHeight),
         BorderLayout.WEST);
      fontPanel.add (createJPanelForJList("Style", styleList_, 80, listHeight),
         BorderLayout.CENTER);
      fontPanel.add (createJPanelForJList("Size", sizeList_, 60, listHeight),
         BorderLayout.EAST);

      if (font == null) {
         fontList_.setSelectedIndex (0);
         styleList_.setSelectedIndex (0);
         sizeList_.setSelectedIndex (0);
      } else {
         fontList_.setSelectedIndex (getFontNameIndex (font.getName()));
         // The style value is used directly as the list index, which works only because the styles
         // array is ordered 0 to 3.
         styleList_.setSelectedIndex (font.getStyle());
         sizeList_.setSelectedIndex (getFontSizeIndex (font.getSize()));
      }

      JPanel buttonPanel = new JPanel();
      buttonPanel.add (okButton_);
      buttonPanel.add (cancelButton_);
      buttonPanel.setBorder (BorderFactory.createEmptyBorder(5,10,5,10));

      //Have the OK and Cancel buttons be the same size
      okButton_.setPreferredSize (cancelButton_.getPreferredSize());

      okButton_.addActionListener (this);
      cancelButton_.addActionListener (this);

      getContentPane().add (fontPanel, BorderLayout.CENTER);
      getContentPane().add (buttonPanel, BorderLayout.SOUTH);
      pack();
      setResizable (false);
      // Must stay last: for this modal dialog the call returns only after the dialog is closed.
      setVisible (true);
   }




   // INTERFACE ActionListener
      /**
      Respond to button presses
      **/

   public void actionPerformed (ActionEvent e) {
      if (e.getSource() == okButton_) {
         // Set before dispose so the value is ready when the blocked setVisible call returns.
         selectedFont_ = new Font ((String) fontList_.getSelectedValue(),
            styleList_.getSelectedIndex(),
            Integer.parseInt((String)sizeList_.getSelectedValue()));
         dispose();
         setVisible (false);
      } else if (e.getSource() == cancelButton_) {
         selectedFont_ = null;
         dispose();
         setVisible (false);
      }
   }




   /**
   The actual method to invoke the JFontPicker is a static method, which
   should be called thusly:

   <BLOCKQUOTE> Font newFont = JFontPicker.selectFont (owner) ; </BLOCKQUOTE>

   Then, the newly chosen font is returned, or <CODE>null</CODE> if
   <CODE>Cancel</CODE> was pressed.
   **/

   public static Font selectFont (Frame owner) {
      return (new JFontPicker(owner, null).getSelectedFont());
   }




   /**
   Invoke the font chooser dialog with the specified current font.
   **/

   public static Font selectFont (Frame owner, Font currentFont) {
      return (new JFontPicker(owner, currentFont).getSelectedFont());
   }




   /**
   Return the font selected by the user (<CODE>null</CODE> if the user
   hit Cancel)
   **/

   public Font getSelectedFont() {
      return selectedFont_;
   }




   /**
   Find the index into the fontList_ (as returned from Toolkit.getFontList())
   of the specified fontName.  If the font name is not found, then
   int zero is returned (the first font in the list is selected).
   **/

   private int getFontNameIndex (String fontName) {
      String [] fontList = getToolkit().getFontList();
      for (int i=0; i<fontList.length; i++) {
         // fontName must not be null. An unknown name falls back to index 0.
         if (fontName.equals(fontList[i]))
            return i;
      }
      return 0;
   }




   /**
   Find the index into the sizes array of the specified fontSize. 
   If the specified font size is not found, then int zero is returned
   (the first font size in the list is selected).
   **/

   private int getFontSizeIndex (int fontSize) {
      for (int i=0; i<sizes.length; i++) {
         // Compares decimal text; for example, size 16 becomes "16", which is index 2.
         if (sizes[i].equals(""+fontSize))
            return i;
      }
      return 0;
   }




   /**
   Return a JPanel with the list and its associated title
   **/

   private JPanel createJPanelForJList (String listTitle, JList theList,
      int width, int height) {
      JListPanel panel = new JListPanel (listTitle, theList);
      panel.setPreferredSize (new Dimension (width, height));
      return panel;
   }




   /**
   Main driver used to test the JFontPicker
   **/

   public static void main (String[] args) {
      Font font = JFontPicker.selectFont (null, new Font("Monospaced", Font.BOLD, 16));
      if (font == null) {
         System.out.println ("Cancel the dialog");
      } else {
         System.out.println (font.toString());
      }
      System.exit(0);
   }
}
