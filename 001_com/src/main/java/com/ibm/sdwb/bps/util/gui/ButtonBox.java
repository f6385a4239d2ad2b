package com.ibm.sdwb.bps.util.gui;

import java.awt.BorderLayout;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFrame;

/**
 A ButtonBox is an Box that contains buttons, supporting
 easy justification.  This box can be placed anywhere, i.e., in the
 east, south east, or other location.
*/
public class ButtonBox extends Box {


/** Constants that specify alignment for the buttons. */
public static final int LEFT = 0;
/**
 * Only RIGHT and LEFT add glue to the button row; any other value adds none.
 */
public static final int CENTER = 1;
public static final int RIGHT = 2;


/**
 Creates a horizontal box containing the specified buttons,
 with a top spacing of 0, a left spacing of 0,
 a bottom spacing of 0, a right spacing of 0,
 and spacing between buttons of 6.  The buttons are aligned left.
 */
public ButtonBox(Vector buttons) {
   // Each shorter constructor fills in zero margins, a 6 pixel gap between buttons and, unless
   // given, LEFT alignment.
   this(buttons, LEFT, 0, 0, 0, 0, 6);
   }

/**
 Creates a horizontal box containing the specified buttons,
 with a top spacing of 0, a left spacing of 0,
 a bottom spacing of 0, a right spacing of 0,
 and spacing between buttons of 6.  The buttons are aligned left.
 */
public ButtonBox(AbstractButton[] buttons) {
   this(buttons, LEFT, 0, 0, 0, 0, 6);
   }
/**
 Creates a horizontal box containing the specified buttons,
 with a top spacing of 0, a left spacing of 0,
 a bottom spacing of 0, a right spacing of 0,
 and spacing between buttons of 6.
 The buttons are aligned based on the specified alignment.
 Valid values for alignment are LEFT, CENTER and RIGHT.
 @see #ButtonBox(AbstractButton[],int,int,int,int,int)
 */
public ButtonBox(Vector buttons, int alignment) {
   this (buttons, alignment, 0, 0, 0, 0, 6);
   }

/**
 Creates a horizontal box containing the specified buttons,
 with a top spacing of 0, a left spacing of 0,
 a bottom spacing of 0, a right spacing of 0,
 and spacing between buttons of 6.
 The buttons are aligned based on the specified alignment.
 Valid values for alignment are LEFT, CENTER and RIGHT.
 @see #ButtonBox(AbstractButton[],int,int,int,int,int)
 */
public ButtonBox(AbstractButton[] buttons, int alignment) {
   this (buttons, alignment, 0, 0, 0, 0, 6);
   }

/**
 Creates a horizontal box containing the specified buttons,
 with the specified top, left, bottom, and right spacing values and
 spacing between buttons set to 6.
 The buttons are aligned left.
 */
public ButtonBox(Vector buttons,
                 int top, int left,
                 int bottom, int right) {
   this(buttons, LEFT, top, left, bottom, right, 6);
   }

/**
 Creates a horizontal box containing the specified buttons,
 with the specified top, left, bottom, and right spacing values and
 spacing between buttons set to 6.
 The buttons are aligned left.
 */
public ButtonBox(AbstractButton[] buttons,
                 int top, int left,
                 int bottom, int right) {
   this(buttons, LEFT, top, left, bottom, right, 6);
   }
/**
 Creates a horizontal box containing the specified buttons,
 with the specified alignment, top, left, bottom, and right spacing values and
 spacing between buttons set to 6.
 */
public ButtonBox(Vector buttons, int alignment,
                 int top, int left,
                 int bottom, int right) {
   this(buttons, alignment, top, left, bottom, right, 6);
   }

/**
 Creates a horizontal box containing the specified buttons,
 with the specified alignment, top, left, bottom, and right spacing values and
 spacing between buttons set to 6.
 */
public ButtonBox(AbstractButton[] buttons, int alignment,
                 int top, int left,
                 int bottom, int right) {
   this(buttons, alignment, top, left, bottom, right, 6);
   }

/**
 Creates a horizontal box containing the specified buttons,
 with the specified alignment, top, left, bottom, and right spacing values and
 spacing between buttons.
 */
public ButtonBox(AbstractButton[] buttons,
                 int alignment,
                 int top, int left,
                 int bottom, int right, int betweenSpacing) {
   // The outer box stacks vertical glue, the top strut, the button row and the bottom strut, in
   // that order.
   super(BoxLayout.Y_AXIS);        // vertical box
   add(Box.createVerticalGlue());  // to center horizontal box
   add(Box.createVerticalStrut(top));
   buttonBox_ = Box.createHorizontalBox();
   buttonBox_.add(Box.createHorizontalStrut(left));
   // For right alignment the glue must come before any button, so it is added before addButtons
   // runs.
   if (alignment == RIGHT) {
      buttonBox_.add(Box.createHorizontalGlue());
      }
   // These are kept because addButton and prepare use them after construction.
   alignment_ = alignment;
   rightSpacing_ = right;
   betweenSpacing_ = betweenSpacing;
   add(buttonBox_);
   add(Box.createVerticalStrut(bottom));
   // This must be last: prepare appends the right strut and, for LEFT, the trailing glue after the
   // buttons.
   addButtons(buttons);
   }
/**
 Creates a horizontal box containing the specified buttons,
 with the specified alignment, top, left, bottom, and right spacing values and
 spacing between buttons.
 */
public ButtonBox(Vector buttons,
                 int alignment,
                 int top, int left,
                 int bottom, int right, int betweenSpacing) {
   super(BoxLayout.Y_AXIS);        // vertical box
   add(Box.createVerticalGlue());  // to center horizontal box
   add(Box.createVerticalStrut(top));
   buttonBox_ = Box.createHorizontalBox();
   buttonBox_.add(Box.createHorizontalStrut(left));
   if (alignment == RIGHT) {
      buttonBox_.add(Box.createHorizontalGlue());
      }
   alignment_ = alignment;
   rightSpacing_ = right;
   betweenSpacing_ = betweenSpacing;
   add(buttonBox_);
   add(Box.createVerticalStrut(bottom));
   addButtons(buttons);
   }
/**
 Adds all of the specified buttons, in order, to this Box,
 then prepares the box.
 @see #addButton(AbstractButton)
 @see #prepare
 */
protected void addButtons(AbstractButton[] buttons) {
   // With a null array, prepare is not called, so the right spacing and trailing glue are not
   // added here.
   if (buttons == null) return;
   int numButtons = buttons.length;
   for (int i = 0; i < numButtons; i++) addButton(buttons[i]);
   // after adding all buttons get ready to be used
   prepare();
   }
/**
 Adds all of the specified buttons, in order, to this Box,
 then prepares the box.
 @see #addButton(AbstractButton)
 @see #prepare
 */
protected void addButtons(Vector buttons) {
   if (buttons == null) return;
   int numButtons = buttons.size();
   for (int i = 0; i < numButtons; i++) {
      // Every element must be an AbstractButton, or the cast throws ClassCastException.
      addButton((AbstractButton)buttons.elementAt(i));
      }
   // after adding all buttons get ready to be used
   prepare();
   }
/**
   Adds this button to this Box, preceded by the between-button
   spacing if it is not the first button.
   @see #prepare
   */
protected void addButton(AbstractButton button) {
   // The gap goes only between buttons: three buttons with spacing 6 get two struts, 12 pixels in
   // all.
   if (buttonCount_ != 0) {
      buttonBox_.add(Box.createHorizontalStrut(betweenSpacing_));
      }
   buttonBox_.add(button);
   buttonCount_++;
   }
/**
Finishes preparing the ButtonBox: adds the right spacing and,
for left alignment, trailing glue.  This is done only once.
*/
protected void prepare() {
   // Runs only once. Buttons added afterwards land after the right strut and the glue.
   if (!prepared_) {
       prepared_ = true;
       buttonBox_.add(Box.createHorizontalStrut(rightSpacing_));
       if (alignment_ == LEFT) {
          buttonBox_.add(Box.createHorizontalGlue());
          }
       }
   }

/**
 *   Test harness.
 */
public static void main(String[] args) {
   // Three buttons, right aligned, with 6 pixels above and below and 12 pixels left and right.
   JButton[] buttonList =
      {SwingGuiFactory.createJButton(GuiFactoryBase.OK_BUTTON),
       SwingGuiFactory.createJButton(GuiFactoryBase.CANCEL_BUTTON),
       SwingGuiFactory.createJButton(GuiFactoryBase.HELP_BUTTON)};
   ButtonBox buttonBox = new ButtonBox(buttonList, RIGHT, 6, 12, 6, 12);
   JFrame testFrame = new JFrame("ButtonBox Test");
   testFrame.getContentPane().setLayout(new BorderLayout());
   testFrame.getContentPane().add(new JButton("Main"), "Center");
   testFrame.getContentPane().add(buttonBox, "South");
   testFrame.addWindowListener(new WindowAdapter() {
      public void windowClosing(WindowEvent event) {
         System.exit(0);
         }
      });
   testFrame.pack();
   testFrame.show();
   }

//---------------------------------------------------------------
private Box buttonBox_;
/**
 * Counts buttons only, so the first button gets no leading gap.
 */
private int buttonCount_;
private boolean prepared_;
private int alignment_;
private int rightSpacing_;
private int betweenSpacing_;
}
