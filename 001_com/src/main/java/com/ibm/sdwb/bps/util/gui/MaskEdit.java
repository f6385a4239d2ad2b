package com.ibm.sdwb.bps.util.gui;

import java.awt.AWTEvent;
import java.awt.AWTEventMulticaster;
import java.awt.Canvas;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.PrintGraphics;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

/**
 * Title: MaskEdit  (Mask Edit)
 * Description: A generic Mask Edit component. Uses # to represent a digit
 * in a mask and any other special character is treated as a mask character
 * and cannot be edited.<br><br>
 *
 * For example, for Date edit component the special characters would be / and
 * for Time edit component characters would be :<br><br>
 *
 * All other characters like space would not be accepted
 * as data. <br>
 *
 */
public class  MaskEdit extends Canvas implements FocusListener {

  /**
   * Holds the mask with each '#' turned into a space (an empty digit slot) or a typed digit.
   * Special characters stay where they are. Its length is numOfChars_.
   */
  protected StringBuffer displayString_ = new StringBuffer("");

  /**
   * Cursor index from 0 to numOfChars_ inclusive. numOfChars_ means after the last character.
   */
  protected int curpos_ = 0;
  private int numOfChars_ = 0;
  /**
   * Count of filled digit slots. While it is zero, arrow keys and clicks leave the cursor where it
   * is.
   */
  private int numOfDigits_ = 0;

  private String mask_ = "";

  /**
   * Has numOfChars_+1 entries: the x pixel before each character, plus one past the end. It stays
   * null until a peer exists.
   */
  private int[] cursorpos_;

  private int textWidth_;
  private int textHeight_;
  private int textAscent_;
  private int margin_ = 3;
  private int borderThickness_ = 2;

  protected Color savedBgColor = Color.white;

  private boolean hasFocus_ = false;
  private boolean selected_ = false;

  private int startX_ = 0;
  private int endX_ = 0;

  private boolean isPeerCreated_ = false;
  private Image offImage_;

  private transient ActionListener actionListener;

/************************************
	CONSTRUCTORS
 ************************************/
  private MaskEdit() {
    setBackground(savedBgColor);
    setForeground(Color.black);

    setCursor(new Cursor(Cursor.TEXT_CURSOR));

    enableEvents(AWTEvent.KEY_EVENT_MASK);
    enableEvents(AWTEvent.MOUSE_EVENT_MASK);
    enableEvents(AWTEvent.MOUSE_MOTION_EVENT_MASK);

    addFocusListener(this);
  }

  public MaskEdit(String mask) {
    this();
    // isValidMask also sets numOfChars_ and displayString_ as a side effect, so the component is
    // sized to this mask.
    mask_ = mask;
	if (!isValidMask(mask_))
	  throw new InvalidMaskException("Invalid mask: " + mask);
  }

/**
 * Returns the mask for the component
 *
 * @return String the mask
 */
  public String getMask() {
    return mask_;
  }

/**
 * Sets the mask for the component
 *
 * @param mask String representing the mask
 */
  public void setMask(String mask) {
	// A valid mask also resets displayString_ to blank slots and numOfChars_ to the new length, so
	// measureMetrics below resizes cursorpos_ to match.
	if (isValidMask(mask)) {
      mask_ = mask;
      curpos_ = 0;
      numOfDigits_ = 0;
      measureMetrics();
      repaint();
    } else
	  throw new InvalidMaskException("Invalid mask: " + mask);
  }

/**
 * Returns the text in the edit component
 *
 * @return String representing the text
 */
  public String getText() {
    // Only digit slots are returned, and empty slots read as '0'. For mask "##/##" showing "1 /23"
    // this gives "1023".
    StringBuffer text = new StringBuffer();

	for (int idx = 0; idx < numOfChars_; idx++) {
      char c = displayString_.charAt(idx);
      if (!isSpecial(c)) {
        if (c == ' ')
          c = '0';
        text.append(c);
      } 
	}

    return text.toString();
  }

/**
 * Returns the raw text in the edit component without formatting
 *
 * @return String representing the text
 */
  public String getRawText() {
    // Empty slots are kept as spaces, so "1 /23" gives "1 23".
    StringBuffer text = new StringBuffer();

	for (int idx = 0; idx < numOfChars_; idx++) {
      char c = displayString_.charAt(idx);
      if (!isSpecial(c)) 
        text.append(c); 
	}

    return text.toString();
  }

/**
 * Sets the text in the edit component
 *
 * @param text String representing the text
 */
   public synchronized void setText(String text) {
     // Text fills only the '#' positions, in order: mask "##/##" with "1234" shows "12/34".
     // Surplus text is ignored. The first non-digit consumed throws before displayString_ is
     // touched.
     StringBuffer textBuff = new StringBuffer(text);
     StringBuffer maskBuff = new StringBuffer(mask_);
	 int idx1 = 0;
	 int numOfDigits = 0;

     for (int idx = 0; idx < numOfChars_ && idx1 < text.length(); idx++) {
        if (maskBuff.charAt(idx) == '#') {
		  if (!Character.isDigit(textBuff.charAt(idx1))) 
			throw new InvalidDataException(text + " : The text supplied is not numeric");
		  maskBuff.setCharAt(idx, textBuff.charAt(idx1++));
		  numOfDigits++;
		}
      }

	 displayString_ = maskBuff; 
	 // Slots the text did not reach show '0' rather than blank.
	 displayString_ = new StringBuffer(displayString_.toString().replace('#','0'));
     numOfDigits_ = numOfDigits;
     // Character widths differ, so boundaries are remeasured after every text change.
     measureCursorPositions();
     textBuff = null;
     maskBuff = null;
     repaint();
  }

/**
 * Gets the value of the 3D border for this component
 *
 * @return no of pixels width of the border
 */
  public int getBorderThickness() {
    return borderThickness_;
  }

/**
 * Sets the value of the 3D border for this component
 *
 * @param thick no of pixels width of the border
 */
  public synchronized void setBorderThickness(int thick) {
    borderThickness_ = thick;
    measureCursorPositions();
    repaint();
  }

/**
 * Gets the value of the left/top margin component
 *
 * @return no of pixels at the left/top of the component 
 *         before the text gets displayed
 */
  public int getMargin() {
    return margin_;
  }

/**
 * Sets the value of the left/top margin for this component
 *
 * @param margin no of pixels at the left/top of the component 
 *         before the text gets displayed
 */
  public synchronized void setMargin(int margin) {
    margin_ = margin;
    measureCursorPositions();
    repaint();
  }

/**
 * Sets the font for this component
 *
 * @param f A Font object
 */
  public synchronized void setFont(Font f) {
    super.setFont(f);
    measureMetrics();
    repaint();
  }

/**
 * Paints the mask edit component
 */
  public void paint(Graphics gc) {
    // when printing, draw a copy of the offscreen image
    if (gc instanceof PrintGraphics && offImage_ != null)
      gc.drawImage(Toolkit.getDefaultToolkit().createImage(offImage_.getSource()),0,0,this);
    else
      update(gc);
  }

/**
 * Paints the component into an offscreen image, including the 3D border.
 */
  public void update(Graphics gc) {
    Dimension size = getSize();

    // The buffer is recreated only when the component size changes. The old one is flushed first.
    if (offImage_ == null || size.width != offImage_.getWidth(this) ||
        size.height != offImage_.getHeight(this)) {
      if (offImage_ != null)
        offImage_.flush();
      offImage_ = createImage(size.width, size.height);
    }

    Graphics offGraphics = offImage_.getGraphics();
	int x = margin_ + borderThickness_;
    // Text baseline, centred in the area inside margin and border. With height 30, textHeight 16,
    // margin 3, border 2 and ascent 12, this is 5 + 12 + (30-16-10)/2 = 19.
    int y = margin_ + borderThickness_ + textAscent_ +
            (size.height - textHeight_ - (margin_+borderThickness_) * 2)/2;
    offGraphics.setColor(getBackground());
    offGraphics.fillRect(0,0,size.width,size.height);

    offGraphics.setColor(getForeground());
    offGraphics.drawString(displayString_.toString(), x, y);

    if (hasFocus_) 
          drawCursor(offGraphics, y-textHeight_/2-(margin_+borderThickness_));

    if (selected_) {
      int start = startX_;
      int end = endX_;

      // A drag may run right to left, so the ends are ordered to keep the width positive.
      if (endX_ < startX_) {
        start = endX_;
        end = startX_;
      }

      // XOR with the background inverts the selected area. Paint mode is restored before the
      // border is drawn.
      offGraphics.setXORMode(getBackground());
      offGraphics.fillRect(start, margin_+borderThickness_, (end-start), textHeight_+3);
      offGraphics.setPaintMode();
    }

    // draw our 3D border
    y = 0;
    x = 0;

    int width = size.width;
    int height = size.height;

    // Darker on top and left and brighter on bottom and right give a sunken look. The innermost
    // ring is one shade darker again.
    Color bottom = ColorManipulator.brighter(getBackground());
    Color top = ColorManipulator.darker(getBackground());

    // Each pass draws one ring, inset by index pixels. A thickness of 0 draws no border.
    for(int index = 0; index < borderThickness_; index++) {
      if(index == borderThickness_ - 1)
         offGraphics.setColor( ColorManipulator.darker(top));
      else
         offGraphics.setColor( top);
      offGraphics.drawLine(x+index, y+index, x+index, y+(height-1-index));
      offGraphics.drawLine(x+index, y+index, x+(width-1-index), y+index);
      if(index == borderThickness_ - 1)
        offGraphics.setColor( ColorManipulator.darker(bottom));
      else
        offGraphics.setColor( bottom);
      offGraphics.drawLine(x+index, y+(height-1-index), x+(width-1-index), y+(height-1-index));
      offGraphics.drawLine(x+(width-1-index), y+index, x+(width-1-index), y+(height-1-index));
    }

    // draw the offscreen image into screen
    gc.drawImage(offImage_, 0, 0, this);
    offGraphics.dispose();
  }

  public void addNotify() {
    super.addNotify();
    // The flag must be set before measureMetrics, which does nothing without a peer.
    isPeerCreated_ = true;
    measureMetrics();
  }

  public void removeNotify() {
    super.removeNotify();
    isPeerCreated_ = false;
  }

/**
 * Gets the preferred size for the edit component.
 */
  public Dimension getPreferredSize() {
    Dimension pref = new Dimension();
    int margin = 7;
    // Mask text width plus 28 pixels and text height plus 14. Minimum and maximum return the same
    // size.
    pref.width = textWidth_ + 4 * margin;
    pref.height = textHeight_ + 2 * margin;
    return pref;
  }

  public Dimension getMinimumSize() {
    return getPreferredSize();
  }

  public Dimension getMaximumSize() {
    return getPreferredSize();
  }

  public boolean isFocusTraversable() {
    return true;
  }

 /**
  * Event handlers
  */
   public void focusGained(FocusEvent event) {
     hasFocus_ = true;
	 // This is an identity comparison. Any other Color object set as background is replaced by
	 // savedBgColor.
	 if(getBackground() != savedBgColor)
			 setBackground(savedBgColor);

    repaint();
  }

  public void focusLost(FocusEvent event) {
    hasFocus_ = false;
    repaint();
  }

  public void addActionListener(ActionListener l) {
    actionListener = AWTEventMulticaster.add(actionListener, l);
  }

  public void removeActionListener(ActionListener l) {
    actionListener = AWTEventMulticaster.remove(actionListener, l);
  }

  protected void processActionEvent(ActionEvent e) {
    if (actionListener != null) 
      actionListener.actionPerformed(e);
  }

  protected void processKeyEvent(KeyEvent e) {
    if (e.getID() == KeyEvent.KEY_PRESSED) {
	  int keyCode = e.getKeyCode();

      // Only digit keys edit. The key character is inserted, so numpad digits insert the same
      // character. At the end of the field the key only beeps.
      if ((keyCode >= KeyEvent.VK_0 && keyCode <= KeyEvent.VK_9) || 
		  (keyCode >= KeyEvent.VK_NUMPAD0 && keyCode <= KeyEvent.VK_NUMPAD9)) {
        if (curpos_ < numOfChars_ && Character.isDigit(e.getKeyChar())) {
          insertChar(e.getKeyChar());
          repaint();
        }
        else 
          Toolkit.getDefaultToolkit().beep();
      }
      else if (keyCode == KeyEvent.VK_LEFT) {
        if (numOfDigits_ > 0) {
          decrementCursorPos();
          repaint();
        }
      }
      else if (keyCode == KeyEvent.VK_RIGHT) {
        if (numOfDigits_ > 0) {
          incrementCursorPos();
          repaint();
        }
      }
      else if (keyCode == KeyEvent.VK_BACK_SPACE) {
        if (selected_)
          deleteSelection();
        else
          deleteChar();
        repaint();
      }
      else if (keyCode == KeyEvent.VK_DELETE) {
        if (selected_)
          deleteSelection();
        else {
		  // Removes the first non-special character at or after the cursor and pulls the later
		  // digits one slot left, skipping over special characters.
		  int pos = curpos_;
		  while (pos < numOfChars_ && isSpecial(displayString_.charAt(pos)))
		    pos++;
		  if (pos < numOfChars_ && displayString_.charAt(pos) != ' ' && numOfDigits_ > 0)
		    numOfDigits_--;
		  shiftCharsLeft(pos);
		  measureCursorPositions();
		}
        repaint();
      }
	   else if (keyCode == KeyEvent.VK_TAB) {
	     // do nothing
       }
      else
	    Toolkit.getDefaultToolkit().beep();
	}
    super.processKeyEvent(e);
  }
    protected void processMouseEvent(MouseEvent event) {
      int id = event.getID();
      if (id == MouseEvent.MOUSE_CLICKED) {
        // if clicked on the field, and is selected -- unselect it
        if (selected_)
          selected_ = false;
        if (numOfDigits_ > 0) {
          curpos_ = calCurPosition(event.getX());
        }
        repaint();
      }
      else if(id == MouseEvent.MOUSE_PRESSED) {
        if (numOfDigits_ > 0) {
          curpos_ = calCurPosition(event.getX());
        }
        requestFocus();
        startX_ = event.getX();
        // The drag start is clamped to the text extent. This needs cursorpos_ to be measured.
        if(startX_ > cursorpos_[numOfChars_])
          startX_ = cursorpos_[numOfChars_];
        else if (startX_ < cursorpos_[0])
          startX_ = cursorpos_[0];
      }
      super.processMouseEvent(event);
    }

  protected void processMouseMotionEvent(MouseEvent event) {
    if (event.getID() == MouseEvent.MOUSE_DRAGGED){
      // Any drag starts a selection. The next click clears it.
      selected_ = true;
      endX_ = event.getX();
      if(endX_ > cursorpos_[numOfChars_])
        endX_ = cursorpos_[numOfChars_];
      else if (endX_ < cursorpos_[0])
        endX_ = cursorpos_[0];
      repaint();
    }
    super.processMouseMotionEvent (event);
  }

 /**
  * Private methods
  */
  private final void incrementCursorPos() {
    curpos_++;

    // The cursor may rest after the last character but never beyond it.
    if (curpos_ > numOfChars_)
      curpos_--;
  }

  private final void decrementCursorPos() {
	if (curpos_ > 0) 
      curpos_--;
  }

  private void drawCursor(Graphics gc, int y) {
    getSize();
	int curpos = cursorpos_[curpos_];

    gc.setColor(getForeground());
    // I-beam cursor with 5-pixel bars at the top and bottom.
    gc.drawLine(curpos, y, curpos, y+textHeight_+1);
    gc.drawLine(curpos-2, y, curpos+2, y);
    gc.drawLine(curpos-2, y+textHeight_+1, curpos+2, y+textHeight_+1);
  }

  /**
   * A mask may contain only '#' and the special characters. An empty mask is valid, with zero
   * characters. Only on success are numOfChars_ and displayString_ replaced ("##/##" becomes "  /
   * ").
   */
  private boolean isValidMask (String mask) {
	boolean isMaskValid = true;
	StringBuffer maskBuff = new StringBuffer(mask);

	for (int idx = 0; idx < mask.length(); idx++) {
      char c = maskBuff.charAt(idx);

      if (c != '#' && !isSpecial(c)) {
		isMaskValid = false;
      	break;
	  }
      if (c == '#')
        maskBuff.setCharAt(idx, ' ');
      else
        maskBuff.setCharAt(idx, c);
    }

	if (isMaskValid) { 
	  numOfChars_ = maskBuff.length();
	  displayString_ = maskBuff;
	}
    maskBuff = null;
	return isMaskValid;
  }

  /**
   * Special characters are stepped over. A blank slot takes the digit. A filled slot shifts digits
   * right into the next blank slot, then retries. If no blank slot lies to the right, it beeps.
   */
  private final synchronized void insertChar(char key) {
   if (curpos_ >= numOfChars_) 
      return;

    if (isSpecial(displayString_.charAt(curpos_))) {
      curpos_++;
      insertChar(key);
    }
    else if (displayString_.charAt(curpos_) == ' ') {
      displayString_.setCharAt(curpos_,key);
      measureCursorPositions();
      curpos_++;
      numOfDigits_++;
    }
    else {
      // look for free space and move them so that we can insert 
      // the digit

      int pos = curpos_;

      while (pos < numOfChars_ && displayString_.charAt(pos) != ' ') 
        pos++;

      if (pos != numOfChars_) {
        // move everything
        while (pos > curpos_) {
          if (!isSpecial(displayString_.charAt(pos-1))) {
            displayString_.setCharAt(pos,displayString_.charAt(pos-1));
            pos--;
            displayString_.setCharAt(pos,' ');
          }
          else {
            // Hops over one special character by taking the digit two places back.
            displayString_.setCharAt(pos,displayString_.charAt(pos-2));
            pos -= 2;
            displayString_.setCharAt(pos,' ');
          }
        }
        insertChar(key);
      }
      else {
        // no free space -- beep
        Toolkit.getDefaultToolkit().beep();
      }
    }
  }

  /**
   * Backspace blanks the digit left of the cursor and moves left, without shifting other digits.
   * Over a special character or blank it only moves. Clearing the last digit sends the cursor to
   * the start.
   */
  private final synchronized void deleteChar() {
    if (curpos_ == 0)
      return;

    if (curpos_ <= numOfChars_) {
      char c = displayString_.charAt(curpos_-1);

      if (!isSpecial(c) && c != ' ') {
          displayString_.setCharAt(curpos_-1,' ');
          decrementCursorPos();
          measureCursorPositions();
          if (numOfDigits_ > 0)
            numOfDigits_--;
          if (numOfDigits_ == 0)
            curpos_ = 0;
      }
      else
        decrementCursorPos();
    }
  }

  private void deleteSelection() {
    // delete characters in the selected range, from the end backwards
    int start = startX_;
    int end = endX_;

    if (endX_ < startX_) {
      start = endX_;
      end = startX_;
    }

    int startPos = calCurPosition(start);
    int endPos = calCurPosition(end);

    // Deletes backwards from the end of the range, one backspace per position from endPos down to
    // startPos.
    curpos_ = endPos;
    for (int idx = endPos; idx >= startPos; idx--) 
      deleteChar();
    selected_ = false;
  }

  private void shiftCharsLeft(int pos) {
    // Index of the last character.
    int validChars = numOfChars_-1;

    // At the last position there is nothing to pull in, so only a digit there is cleared.
    if (pos == validChars) {
      if (!isSpecial(displayString_.charAt(pos))) 
        displayString_.setCharAt(pos,' ');
      return;
    }

    while (pos < validChars) {
      char c = displayString_.charAt(pos+1);
      if (!isSpecial(c)) {
        displayString_.setCharAt(pos,c);
        pos++;
        displayString_.setCharAt(pos,' ');
      }
	  else {
        // If a special character comes last, the current slot is cleared and shifting stops.
        if (pos+2 > validChars) {
          displayString_.setCharAt(pos, ' ');
          break;
        }
        else {
          displayString_.setCharAt(pos, displayString_.charAt(pos+2));
          pos += 2;
          displayString_.setCharAt(pos, ' ');
        }
      }
    }
  }

  /**
   * This method measures sizes of the text and its associated metrics
   *
   */
  private void measureMetrics() {
    if(isPeerCreated_ == false)
      return;
    FontMetrics fm = getFontMetrics(getFont());

    if (fm == null)
      return;

    textHeight_ = fm.getHeight();
	textWidth_ = fm.stringWidth(mask_);
    textAscent_ = fm.getAscent();
    // Sized numOfChars_+1 for the position after the last character. It is reallocated on every
    // mask or font change.
    cursorpos_ = new int[numOfChars_+1];
    measureCursorPositions();
  }

/**
 * Measure boundaries for the cursor. This method assumes that measureMetrics
 * has been called and has initialized the cursor array to the correct size.
 */
  private void measureCursorPositions() {
    if(isPeerCreated_ == false)
      return;

	int offset = margin_ + borderThickness_;
    FontMetrics fm = getFontMetrics(getFont());

    if (fm == null)
      return;

	// Each boundary is the previous one plus the width of the character before it. Offset 5 and
	// widths 7, 7, 4 give 5, 12, 19, 23.
	for (int idx = 0; idx <= numOfChars_; idx++ ) {
      if (idx == 0) 
        cursorpos_[idx] = offset;
      else {
        char c = displayString_.charAt(idx-1);

        cursorpos_[idx] = cursorpos_[idx-1] + fm.charWidth(c);
      }
    }
  }

  /**
   * These are the only literal characters a mask may hold.
   */
  private boolean isSpecial(char c) {
	if (c == '.' || c == '-' || c == '(' || c == ')' || c == '/'
		|| c == ':' || c == ',' || c == '$' || c == '|') 
	  return true;
    else
	  return false;
  }

  private final int calCurPosition(int clickX) {
	int idx = 0;

	// Returns the index of the first boundary right of clickX, capped at numOfChars_. With
	// boundaries 5, 12, 19, 23, x=14 gives 2.
	while(idx <= numOfChars_ && clickX >= cursorpos_[idx])
	  idx++;
	if (idx > numOfChars_)
	  idx = numOfChars_;
	return idx;
  }

  /**
   * Always reports the component as valid.
   */
  public boolean isComponentInvalid() {

    return false;
  }
  public void setEmpty() {

	// Blanks every digit slot but leaves curpos_ and numOfDigits_ as they were.
	displayString_ = 
					  new StringBuffer(mask_.replace('#',' '));
	measureCursorPositions();

	repaint();
  }

//test harness

	public static void main(String[] args) {
		Frame frame = new Frame();

		MaskEdit dateEdit = new DateEdit("mm/dd/yyyy");


		frame.add("Center", dateEdit);

		frame.show();

	}

}
