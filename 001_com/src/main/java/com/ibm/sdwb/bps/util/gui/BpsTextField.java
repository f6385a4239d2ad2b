/*
 * AWT text field that limits its content to a character class and an optional maximum length.
 * Checks happen at three points: TextFieldKeyFilter screens each key press, setText trims and
 * rejects strings before storing them, and textValueChanged clears the field when a change gets
 * past both. The constructor fixes the type that isValidChar tests. The key filter calls that same
 * method, so typed and programmatic text follow one rule.
 */
package com.ibm.sdwb.bps.util.gui;

import java.awt.Color;
import java.awt.TextField;
import java.awt.event.TextEvent;
import java.awt.event.TextListener;

public class BpsTextField extends TextField implements TextListener
{
   public BpsTextField()
   {
      this(20);//default display size is 20
   }

   public BpsTextField(int displaySize)
   {
      this(displaySize, ANY_TEXT); //default type is 'Any Text'
   }

   public BpsTextField(int displaySize, int chartype, Character[] charsNotAllowed)
   {
      this(displaySize, chartype);
      // The exclusion array is kept only for ANY_TEXT_WITH_EXCEPTIONS and is ignored for every
      // other type.
      if(chartype == ANY_TEXT_WITH_EXCEPTIONS)
         charsNotAllowed_ = charsNotAllowed;
   }

   public BpsTextField(int displaySize, int chartype)
   {
      super(displaySize);
      this.setBackground(Color.white);
      this.setForeground(Color.black);
      setTextType(chartype);
      addTextListener(this);
      // The filter reads this field's limit and isValidChar on every key press, so later setLimit
      // calls take effect at once.
      addKeyListener(new TextFieldKeyFilter(this));
   }


   public void setLimit(int limit)
   {
      // A limit of -1, the initial value, means the length is unbounded.
      limit_ = limit;
   }

   /**
    * A code outside the five constants leaves type_ unchanged, so it stays ANY_TEXT.
    */
   private void setTextType(int chartype)
   {
      switch(chartype)
      {
         case ALPHA_NUMERIC: type_ = ALPHA_NUMERIC;
                             break;
         case NUMERIC      : type_ = NUMERIC;
                             break;
         case ALPHA        : type_ = ALPHA;
                             break;
         case ANY_TEXT     : type_ = ANY_TEXT;
                             break;
         case ANY_TEXT_WITH_EXCEPTIONS: type_ = ANY_TEXT_WITH_EXCEPTIONS;
                             break;
      }
   }

   public void setText(String str)
   {
      // With limit 5, "abcdefg" becomes "abcde". The trimmed string is then validated as a whole,
      // and one bad character makes the call a no-op that keeps the old text.
      if (str.length() > limit_ && limit_!= -1) str = str.substring(0, limit_);
      if (!isValidString(str)) return;
      super.setText(str);
   }


   public String getText()
   {
      String s = null;
      // The caller never gets more than limit_ characters, even if the underlying field holds
      // more.
      if (super.getText().length() > limit_ && limit_!= -1)
          s = super.getText().substring(0, limit_);
      else
          s = super.getText();
      return s;
   }

   public int getLimit()
   {
      return limit_;
   }

   public void textValueChanged(TextEvent te)
   {

      // The untruncated super text is measured here, and an overflow clears the whole field rather
      // than trimming it.
      if(limit_!= -1 && super.getText().length() > limit_)
      {
         super.setText("");
         return;
      }
      else if (!isValidString(getText()))
      {
         super.setText("");
         return;
      }
  }

  boolean isValidChar(char ch)
  {
     boolean valid = true;

     if (type_ == NUMERIC)
     {
         if (!Character.isDigit(ch))
            valid = false;
     }
     else if (type_ == ALPHA)
     {
          if (!Character.isLetter(ch))
             valid = false;
     }
     else if (type_ == ALPHA_NUMERIC)
     {
          if (!Character.isLetterOrDigit(ch))
             valid = false;
     }
     else if (type_ == ANY_TEXT_WITH_EXCEPTIONS)
       {
          // A null exclusion list admits every character.
          if(charsNotAllowed_ == null) return true;
          for(int idx=0; idx<charsNotAllowed_.length; idx++)
             if (charsNotAllowed_[idx].charValue() == ch)
             {
                valid = false;
                return valid;
             }
       }

     return valid;
  }


  boolean isValidString(String str)
  {
     for (int idx = 0; idx < str.length(); idx++)
         if (!isValidChar(str.charAt(idx)))
            return false;
     return true;
  }

  public void initDefaultFocus()
  {
      int count = 0;
      while (true)
      {
          if (hasFocus())
              break;
          super.requestFocus();
          // Stops after 100000 focus requests, so the loop ends even if focus never arrives.
          if(++count > 99999) break;
      }
  }

  private Character[] charsNotAllowed_;
  private int limit_ = -1;
  private int type_  = ANY_TEXT;
  public static final int ALPHA_NUMERIC = 1, NUMERIC = 2, ALPHA = 3, ANY_TEXT = 4, ANY_TEXT_WITH_EXCEPTIONS = 5;
}
