package com.ibm.sdwb.cmvc.util;

import java.awt.Button;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Panel;
import java.awt.TextArea;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.UnsupportedEncodingException;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * A class with a number of handy String utilities.
 */
public class StringUtilities {

   /**
    * Fixed once at class load from the default locale. Both pipe helpers depend on it, and with
    * us-ascii any character outside ASCII does not survive the getBytes round trip.
    */
   public static String ENCODING;
   static {
      if (Locale.getDefault().toString().equals("ja_JP")) { 
         ENCODING = "MS932";
      } else {
         ENCODING = "us-ascii";
      }
   }

   /**
    * Disabled constructor.
    */
   private StringUtilities() {}

   /**
    * Obtains the number of occurrences of a target String in a String.
    *
    * @param s			String to search thru
    * @param target		String to look for
    * @return			number of occurrences of target String in String
    */
   public static int countOccurrences(String s, String target) {
      // Counts non-overlapping matches, because each search resumes after the previous match. For
      // example, "aaa" contains "aa" once.
      int count = 0;
      int curIndex = 0;
      int slength = s.length();
      int targetLength = target.length();
      boolean done = false;

      while (!done) {
         int index = s.indexOf(target, curIndex);
         if (index == -1) {
	    done = true;
	 } else {
	    count++;
	    curIndex = index+targetLength;
	    if (curIndex >= slength) {
	       done = true;
	    }
	 }
      }

      return count;
   }

   /**
    * Changes all the occurrences of a String to new ones.
    *
    * @param s		String to examine
    * @param target		String to change
    * @param replacements	String array of Strings with which to change the target String.<br>
    *				This should always have the same length or larger than the number of
    *				occurrences of target in s.
    *
    * @return		modified String
    * @throws ArrayIndexOutOfBoundsException if length of replacements array is less than the number
    *			of occurrences of target in s
    */
   public static String change(String s, String target, String[] replacements) {
      // Replacements are used in order, one per occurrence. Extra entries are ignored.
      if ((replacements == null) || (replacements.length == 0)) {
	 return s;
      }

      int oldIndex = 0;
      int index = s.indexOf(target, oldIndex);
      if (index == -1) {
	 return s;
      }

      StringBuffer sb = new StringBuffer();
      int slength = s.length();
      int targetLength = target.length();
      int replacementIndex = 0;

      while (index != -1) {
         sb.append(s.substring(oldIndex, index));
	 sb.append(replacements[replacementIndex]);
	 replacementIndex++;
	 oldIndex = index+targetLength;
	 index = s.indexOf(target, oldIndex);
      }

      if (oldIndex < slength) {
         sb.append(s.substring(oldIndex));
      }

      return sb.toString();
   }

   /**
    * Changes all the occurrences of a String to one new one.
    *
    * @param s		String to examine
    * @param target		String to change
    * @param replacement	String with which to change the target String.
    *
    * @return		modified String
    */
   public static String change(String s, String target, String replacement) {
      int oldIndex = 0;
      int index = s.indexOf(target, oldIndex);
      if (index == -1) {
	 return s;
      }

      StringBuffer sb = new StringBuffer();
      int slength = s.length();
      int targetLength = target.length();

      while (index != -1) {
         sb.append(s.substring(oldIndex, index));
	 sb.append(replacement);
	 oldIndex = index+targetLength;
	 index = s.indexOf(target, oldIndex);
      }

      if (oldIndex < slength) {
         sb.append(s.substring(oldIndex));
      }

      return sb.toString();
   }

   /**
    * Changes a particular occurrence n of a String to a new String.
    *
    * @param s		String to examine
    * @param target		String to change
    * @param replacement	String with which to change the target String.
    * @param occurrence		(0-index)occurrence to change (0 will change the first occurrence)
    *
    * @return		modified String
    */
   public static String changeNthOccurrence(String s, String target, String replacement, int occurrence) {
      int oldIndex = 0;
      int index = s.indexOf(target, oldIndex);
      if (index == -1) {
	 return s;
      }

      StringBuffer sb = new StringBuffer();
      int slength = s.length();
      int targetLength = target.length();
      int occurrenceCount = 0;

      // Every other occurrence is written back unchanged. An occurrence index outside the range of
      // matches returns an unchanged copy.
      while (index != -1) {
         sb.append(s.substring(oldIndex, index));
	 if (occurrenceCount == occurrence) {
	    sb.append(replacement);
	 } else {
	    sb.append(target);
	 }
	 oldIndex = index+targetLength;
	 index = s.indexOf(target, oldIndex);
	 occurrenceCount++;
      }

      if (oldIndex < slength) {
         sb.append(s.substring(oldIndex));
      }

      return sb.toString();
   }

   /**
    * Removes trailing whitespace from a String.
    *
    * @param inputString	String to process
    *
    * @return	String with trailing whitespace removed.
    */
   public static String rtrimSqlData(String inputString) {
      int len = inputString.length();
      int i;
      for (i = len-1; ((i >= 0) &&
      		       (Character.isWhitespace(inputString.charAt(i))));
	        i--) {
      }
      if (i == len-1) {
         return inputString;
      }
      // A string that is entirely whitespace, or empty, is returned unchanged rather than as "".
      if (i == -1) {
	 // input String all whitespace
	 return inputString;
      }
      return inputString.substring(0, i+1);
   }

   /**
    * Tokenizes a CLI-expanded line, collapsing each token.
    *
    * @param line	line to process
    * @return		List of tokens on line
    * @throws ParseException If unable to parse CLI-expanded string,
    * 		       probably due to unbalanced quotes
    */
   public static List tokenizeExpandedString(String line) throws ParseException {
      return shellTokenize(line, true);
   }

   /**
    * Rethrows with the whole line rather than the single token, keeping the error type.
    */
   private static String collapseExpandedToken(String fullString, String token)
   		throws ParseException {
      try {
         return collapseExpandedToken(token);
      } catch(ParseException e) {
         throw new ParseException(fullString, e.getType());
      }
   }

   public static String stripBoundaryQuotes(String s) {
      int len = s.length();
      if ((s.charAt(0) == '"') &&
          (s.charAt(len-1) == '"')) {
         return s.substring(1, len-1);
      } else {
         return s;
      }
   }

   /**
    * CLI-expand a token.
    *
    * @param token	token to process
    * @return		CLI-expanded token; the use should not count on the leading
    *			whitespace removed
    * @throws ParseException if unable to parse CLI-expanded string,
    *		probably due to unbalanced quotes
    */
   public static String collapseExpandedToken(String token)
   		throws ParseException {
      char c;
      if (token == null) {
         return null;
      }
      // Validates and strips the outer quotes first. After that, any quote not preceded by a
      // backslash is an error.
      token = checkForMatchingQuotes(token, true);
      int tokenSize = token.length();

      StringBuffer sb = new StringBuffer();
      boolean escaping = false;
      for (int i=0; i<tokenSize; ++i) {
         c = token.charAt(i);
         switch (c) {
	    case '\"' :
               if (escaping) {
                  sb.append('"');
		  escaping = false;
	       } else {
	          // previoius char should have been escape
	          throw new ParseException(token, 0);
	       }
	       break;
	    // A backslash escapes only a quote or another backslash. Before any other character it is
	    // kept literally, so a\nb stays a\nb. For example, the token "a\"b" collapses to a"b.
	    case '\\' :
               if (escaping) {
                  sb.append('\\');
		  escaping = false;
	       } else {
		  // check that it's not last character
	          if (i == tokenSize-1) {
	             sb.append('\\');
		  } else {
		     escaping = true;
		  }
	       }
	       break;
	    default:
	       if (escaping) {
	          sb.append('\\');
		  escaping = false;
	       }
	       sb.append(c);
	       break;
	 }
      }
      return rtrimSqlData(sb.toString());
   }

   /**
    * Constructs CLI-expanded string from a list of lines.
    *
    * @param lines	list of lines
    * @return		String containing CLI-expanded line with Strings separated
    *			by a single space
    */
   public static String constructExpandedString(List lines) {
      if (lines == null) {
         return null;
      }
      StringBuffer sbAll = new StringBuffer();
      Iterator iter = lines.iterator();
      // Joins entries with single spaces and removes the final separator. Null entries are
      // skipped, and an empty list gives "".
      boolean stripLastChar = false;
      while (iter.hasNext()) {
         String entry = (String)iter.next();
	 if (entry == null) {
	    // should never happen
	    continue;
	 }
	 String expandedEntry = constructExpandedString(entry);
	 sbAll.append(expandedEntry).append(" ");
	 stripLastChar = true;
      }
      if (stripLastChar) {
         sbAll.deleteCharAt(sbAll.length()-1);
      }
      return sbAll.toString();
   }

   /**
    * Constructs one token into CLI-expanded string.
    *
    * @param tokenIn	String token
    * @return		String containing the CLI-expanded token
    */
   public static String constructExpandedString(String tokenIn) {
      // The token is quoted only if it contains a space, quote or backslash. Otherwise the leading
      // quote is dropped and the text is returned as is. For example, a b becomes "a b" and x"y
      // becomes "x\"y".
      boolean need_quote = false;
      char c;
      StringBuffer sb = new StringBuffer();

      // put front quote
      sb.append('\"');
      int tokenSize = tokenIn.length();
      for (int i=0; i<tokenSize; ++i) {
         c = tokenIn.charAt(i);
	 switch (c) {
	    case '\\' :
	       sb.append("\\\\");
	       need_quote = true;
	       break;
	    case '\"' :
	       sb.append("\\\"");
	       need_quote = true;
	       break;
	    case ' ' :
	       need_quote = true;
	       // falls through to append the space
	    default :
	       sb.append(c);
	       break;
	 }
      }
      // put close quote
      if (need_quote) {
         sb.append('"');
      } else {
         return sb.substring(1);
      }
      return sb.toString();
   }
   
   /**
    * Constructs one token into CLI-expanded string and only escape the quote
    * character and not the backslash character.
    *
    * @param tokenIn	String token
    * @return		String containing the CLI-expanded token
    */
   public static String constructExpandedStringNoBackSlash(String tokenIn) {
      // Unlike constructExpandedString, backslashes are copied as is and do not by themselves
      // cause quoting.
      boolean need_quote = false;
      char c;
      StringBuffer sb = new StringBuffer();

      // put front quote
      sb.append('\"');
      int tokenSize = tokenIn.length();
      for (int i=0; i<tokenSize; ++i) {
         c = tokenIn.charAt(i);
	 switch (c) {
	    case '\"' :
	       sb.append("\\\"");
	       need_quote = true;
	       break;
	    case ' ' :
	       need_quote = true;
	       // falls through to append the space
	    default :
	       sb.append(c);
	       break;
	 }
      }
      // put close quote
      if (need_quote) {
         sb.append('"');
      } else {
         return sb.substring(1);
      }
      return sb.toString();
   }


   /**
    * Converts line-separators in the given String to the local system's line-separator as given
    * by <code>PlatformInfo.NEWLINE</code>.
    *
    * @param s			String to examine
    * @return			String converted to local system's line-separator
    */
   public static String convertToLocalNewline(String s) {
      // Only '\n' is replaced. Any '\r' already present is kept, so with a "\r\n" separator,
      // "a\nb" becomes "a\r\nb". A null input is returned unchanged here as well.
      if (PlatformInfo.NEWLINE.equals("\n")) {
         // desired result
	 return s;
      }
      if ((s == null) || (s.length() == 0)) {
         return s;
      }
      int slen = s.length();

      StringBuffer sb = new StringBuffer();
      int index = 0;
      char curChar;
      char prevChar = s.charAt(index);

      // Leading newlines are converted by this loop, and the rest of the string by the next one.
      while (prevChar == '\n') {
	 sb.append(PlatformInfo.NEWLINE);
	 if (++index >= slen) {
	    break;
	 }
	 prevChar = s.charAt(index);
      }

      while (index < slen) {
         curChar = s.charAt(index);
	 if (curChar == '\n') {
	    sb.append(PlatformInfo.NEWLINE);
	 } else {
	    sb.append(curChar);
	 }
	 prevChar = s.charAt(index);
	 index++;
      }

      return sb.toString();
   }

   /**
    * Creates a String of length count followed by ... if longer than count.
    *
    * @param s			String to examine
    * @param count		number of characters
    *
    * @return			String either not changed or truncated with ...
    */
   public static String elide(String s, int count) {
      int slen = s.length();
      if (slen <= count) {
         return s;
      } else {
         // The cut text is trimmed before "..." is added, so the result can be shorter than
         // count+3. For example, elide("hello world", 6) gives "hello...".
         return new StringBuffer().append(s.substring(0, count).trim()).append("...").toString();
      }
   }

   /**
    * Tokenizes the line; if collapseTokens is false, then tokens have not been
    * collapsed and they won't be.
    * @param  line		line to process
    * @param collapseTokens	true if collapse tokens
    * @return			List of tokens
    * @throws ParseException	If unable to parse string, probably due to
    *				unbalanced quotes
    */
   private static List shellTokenize(String line, boolean collapseTokens) throws ParseException {


      if (line == null) {
         return null;
      }
      List returnList = new Vector();
      char c;
      line = line.trim();
      int i;
      int sLength = line.length();
      StringBuffer curToken = null;
      boolean startingToken = true;
      boolean startWithQuote = false;
      boolean tokenQuoted = false;
      boolean escaping = false;

      // Tokens are split on spaces and tabs outside quotes. A quote inside an unquoted token ends
      // that token and starts a quoted one. For example, ab"c d" yields ab and then "c d". Two
      // adjacent quotes yield an empty token.
      for (i = 0; i<sLength; ++i) {
         if (startingToken) {
	    curToken = new StringBuffer();
	    if (startWithQuote) {
	       // already got it
	       curToken.append('"');
	       tokenQuoted = true;
	    } else {
	       // get past whitespace
	       while (i<sLength && (line.charAt(i) == ' ' || line.charAt(i) == '\t')) {
	          i++;
	       }
	       if (i == sLength) {
	          // method got only whitespace
	          return returnList;
	       }
	    }
	    c = line.charAt(i);
	    curToken.append(c);
	    if (!startWithQuote) {
	       // it's either " or  normal first char, determine quote
	       tokenQuoted = (c == '"');
	    } else {
	       // previous char was quote; if this one is quote then
	       // empty token, else just normal token finish
	       if (c == '"') {
	          // empty token: ""
		  String tok = null;
		  if (collapseTokens) {
	             tok = collapseExpandedToken(line, curToken.toString());
	          } else {
	             tok = checkForMatchingQuotes(curToken.toString(), false);
	          }
		  returnList.add(tok);
		  startingToken = true;
		  startWithQuote = false;
		  continue;
	       }
	    }
	    startWithQuote = false;
	    startingToken = false;
	    // A token whose first character is a backslash starts in the escaping state.
	    escaping = (c == '\\');
	 } else {
	    c = line.charAt(i);
	    switch (c) {
	       case ' ':
	       case '\t':
	          if (escaping) {
		     // just an escaped ' '
		     escaping = false;
		  }
	          if (tokenQuoted) {
		     // ignore whitespace in quoted string
		     curToken.append(c);
		  } else {
		     // get rid of whitespace
		     String tok = null;
		     if (collapseTokens) {
		        tok = collapseExpandedToken(line, curToken.toString());
		     } else {
		        tok = checkForMatchingQuotes(curToken.toString(), false);
		     }
		     returnList.add(tok);
		     startingToken = true;
		     continue;
		  }
	          break;
	       case '"':
		  if (escaping) {
		     // The escape is not cleared when the escaped quote is the last character. This lets
		     // the end-of-line check below reject a quoted token whose only closing quote is
		     // escaped.
		     if (i < sLength-1) {
			escaping = false;
		     }
	             curToken.append(c);
		  } else {
		     if (tokenQuoted) {
			// this end the quoted section
			curToken.append(c);
	                String tok = null;
			if (collapseTokens) {
		           tok = collapseExpandedToken(line, curToken.toString());
		        } else {
		           tok = checkForMatchingQuotes(curToken.toString(), false);
		        }
			returnList.add(tok);
			startingToken = true;
			continue;
		     } else if (i==sLength-1) {
			// last character is an unescaped quote outside a quoted token
			throw new ParseException(line, 0);
		     } else {
			// start new quoted token
	                String tok = null;
			if (collapseTokens) {
		           tok = collapseExpandedToken(line, curToken.toString());
		        } else {
		           tok = checkForMatchingQuotes(curToken.toString(), false);
		        }
			returnList.add(tok);
			startingToken = true;
			startWithQuote = true;
			continue;
		     }
		  }
		  break;
	       case '\\':	// single back slash
	          if (escaping) {
		     escaping = false;
		  } else {
		     escaping = true;
		  }
		  curToken.append(c);
	          break;
	       default:
	          escaping = false;
	          curToken.append(c);
	          break;
	    }
	 }
	 // Reached only by a token that runs to the end of the line. A quoted token that closes on the
	 // last character leaves through continue and returns below. Here a quoted token must end with
	 // an unescaped quote.
	 if (i == sLength-1) {
	    // at the end
	    if (tokenQuoted) {
	       if (line.charAt(i) == '"' && escaping) {
	          throw new ParseException(line, 0);
	       }
	       if (line.charAt(i) != '"') {
	          throw new ParseException(line, 0);
	       }
	    }
	    // else let it fall thru
	    String tok = null;
	    if (collapseTokens) {
	       tok = collapseExpandedToken(line, curToken.toString());
	    } else {
	       tok = checkForMatchingQuotes(curToken.toString(), false);
	    }
	    returnList.add(tok);
	    return returnList;
	 }
      } // for
      return returnList;
   }

   /**
    * Trims the token. A leading quote needs a separate closing quote. A trailing quote without a
    * leading one is allowed only when a backslash precedes it.
    */
   private static String checkForMatchingQuotes(String token, boolean stripQuotes)
   		throws ParseException {
      token = token.trim();
      int tokenSize = token.length();
      if (tokenSize == 0) return token;
      if (token.charAt(0) == '\"') {
	 if (tokenSize == 1 || token.charAt(tokenSize-1) != '\"') {
	    throw new ParseException(token, 0);
	 }
	 if (stripQuotes) {
	    token = token.substring(1, tokenSize - 1);
	 }
         tokenSize = token.length();
      } else if (token.charAt(tokenSize-1) == '\"' &&
      		 token.charAt(tokenSize-2) != '\\') {
	 throw new ParseException(token, 0);
      }
      return token;
   }

   /**
    * Test
    */
   public static void main(String[] args) {
      final Frame f = new Frame();
      f.setLayout(new GridLayout(3, 1));

      final TextField tf = new TextField();
      final TextArea ta = new TextArea(12, 20);
      Button bTokenize = new Button("tokenize");
      Button bCompress = new Button("compress");
      Button bExec = new Button("exec");

      f.add(tf);

      Panel p = new Panel(new GridLayout(4, 1, 4, 4));
      p.add(bTokenize);
      p.add(bCompress);
      p.add(bExec);

      f.add(p);

      f.add(ta);

      f.setSize(300, 500);
      f.show();

      bTokenize.addActionListener(new ActionListener() {
         public void actionPerformed(ActionEvent ae) {
	    try {
	       ta.setText("");
	       List tokens =
	       		 StringUtilities.tokenizeExpandedString(tf.getText());
	       Iterator i = tokens.iterator();
	       String output = "";
	       int count = 0;
	       while (i.hasNext()) {
	          output += ("token" + (count++) + ":" + i.next() + "\n");
	       }
	       ta.setText(output);
	    } catch (Exception e) {
	       e.printStackTrace();
	    }
	 }
      });

      bCompress.addActionListener(new ActionListener() {
         public void actionPerformed(ActionEvent ae) {
	    try {
	       ta.setText("");
	       // The test harness splits its input on '&' into separate entries.
	       StringTokenizer st = new StringTokenizer(tf.getText(), "&");
	       List entries = new Vector();
	       while (st.hasMoreTokens()) {
	          entries.add(st.nextToken());
	       }
	       String expanded = StringUtilities.constructExpandedString(entries);
	       ta.setText(expanded);
	    } catch (Exception e) {
	       e.printStackTrace();
	    }
	 }
      });

      bExec.addActionListener(new ActionListener() {
         public void actionPerformed(ActionEvent ae) {
	    try {
	       ta.setText("NOT ENABLED");
	    } catch (Exception e) {
	       e.printStackTrace();
	    }
	 }
      });
   }

   public static String convertToCmvcPathSeparators(String inputString) {
      StringBuffer sb = new StringBuffer();
      char c;

      int len = inputString.length();
      boolean previous_dir_sep = false;
      for (int i=0; i<len; ++i) {
         c = inputString.charAt(i);
         // Both slash kinds become '/', and consecutive separators collapse to one, so a\//b
         // becomes a/b.
         if (c == '/' || c == '\\') {
	    if (!previous_dir_sep)
	       sb.append('/');
	    previous_dir_sep = true;
	 } else {
	    previous_dir_sep = false;
	    sb.append(c);
         }
      }

      return sb.toString();
   }

   public static String convertToLocalPathSeparators(String inputString) {
      // Only '/' is mapped. Backslashes are left untouched.
      if (File.separator.equals("/"))
         return inputString;
      else
         return change(inputString, "/", File.separator);
   }

   public static String convert_pipe_string(String in_s) throws UnsupportedEncodingException {
      int k;
      byte[] bytearray = in_s.getBytes(ENCODING);
      k = convert_pipe(bytearray, bytearray.length);
      // Each collapsed escape shrinks the text by two bytes. For example, "a^00b" (5 bytes, k=1)
      // decodes to "a|b", which is 5-2=3 bytes.
      return new String(bytearray, 0,
      			bytearray.length - (2*k), ENCODING);
   }

   /**
    * Decodes in place. j never passes i, so writes never overwrite bytes not yet read. The i <
    * len-2 test keeps i+2 in range. Each "^00" becomes '|' and each "^01" becomes '^'. A "^0"
    * followed by anything else is copied unchanged. k counts the 3-byte escapes that were
    * collapsed.
    */
   public static int convert_pipe(byte[] bytes, int len) {
      int i, j, k = 0;

      for (i=0, j=0; i<len; ++i, ++j) {
	 if (i < len-2 && bytes[i] == '^' && bytes[i+1] == '0') {
	    if (bytes[i+2] == '0') {
	       bytes[j] = '|';
	       ++k;
	       i = i+2;
	    } else if (bytes[i+2] == '1') {
	       bytes[j] = '^';
	       ++k;
	       i = i+2;
	    } else {
	       bytes[j] = bytes[i];
	    }
         } else {
	    bytes[j] = bytes[i];
	 }
      }
      if (k != 0) {
         bytes[j+1] = 0;
         bytes[j] = 0;
      }
      return k;
   }

   public static String encode_pipe_string(String in_s)
   		throws UnsupportedEncodingException {
      int k;
      byte[] bytearray = in_s.getBytes(ENCODING);
      // Each input byte expands to at most 3 output bytes, so a buffer three times the input
      // length cannot overflow.
      byte[] outarray = new byte[3 * bytearray.length];
      k = encode_pipe(bytearray, bytearray.length, outarray);
      return new String(outarray, 0, k, ENCODING);
   }

   /**
    * Returns the number of bytes written. For example, "a|b" becomes "a^00b" and the method
    * returns 5. '^' is escaped as well so that decoding is unambiguous.
    */
   public static int encode_pipe(byte[] bytes, int len, byte[] outarray) {
      int i, j, k = 0;

      for (i=0, k=0; i<len; ++i, ++k) {
         if (bytes[i] == '|') {
            outarray[k] = '^';
	    outarray[k+1] = '0';
	    outarray[k+2] = '0';
	    ++k;
	    ++k;
	 } else if (bytes[i] == '^') {
	    outarray[k] = '^';
	    outarray[k+1] = '0';
	    outarray[k+2] = '1';
	    ++k;
	    ++k;
         } else {
	    outarray[k] = bytes[i];
	 }
      }

      return k;
   }
}
