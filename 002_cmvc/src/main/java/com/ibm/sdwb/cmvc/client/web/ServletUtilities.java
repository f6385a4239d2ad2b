package com.ibm.sdwb.cmvc.client.web;

import com.ibm.sdwb.cmvc.util.EmbeddingException;
import com.ibm.sdwb.cmvc.util.StringUtilities;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;

import javax.servlet.RequestDispatcher;
import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/** Some simple, usful utilities. */

public abstract class ServletUtilities {

  /**
   * Returns a version of the input string with characters that have special
   * HTML meaning replaced by their HTML equivalents. Specifically, the
   * following four characters are replaced: <, >, ", and &. This method is useful when you need to search for occurences of a specific string
   * in the input String in which case an exact match is more difficult to do if
   * one needs to be aware (i know, its not quite that simple) of matching '<'
   * with &lt and so on.
   */
  public static String filter(String input) {
    int inputLen = input.length();
    StringBuffer filtered = new StringBuffer(inputLen);
    for (int i = 0; i < inputLen; i++) {
      char c = input.charAt(i);
      switch (c) {
      case '<':
        filtered.append("&lt;");
        break;
      case '>':
        filtered.append("&gt;");
        break;
      case '"':
        filtered.append("&quot;");
        break;
      case '&':
        filtered.append("&amp;");
        break;
      default:
        filtered.append(c);
      }
    }
    return (filtered.toString());
  }

  /**
   * This is the opposite of the filter method. It converts &amp;lt, &amp;gt, &amp;quot and &amp;amp to
   * there equivalons in <, >, " and &.
   * 
   * @param filtered
   *            The filtered string of text -- It is assumed that the text
   *            received in is valid (filtered from 'filter' previously).
   */
  public static String unFilter(String filtered) {
    String unFiltered = filtered;

    if (unFiltered.indexOf("&lt;") != -1)
      unFiltered = StringUtilities.change(unFiltered, "&lt;", "<");

    if (unFiltered.indexOf("&gt;") != -1)
      unFiltered = StringUtilities.change(unFiltered, "&gt;", ">");

    if (unFiltered.indexOf("&quot;") != -1)
      unFiltered = StringUtilities.change(unFiltered, "&quot;", "\"");

    if (unFiltered.indexOf("&amp;") != -1)
      unFiltered = StringUtilities.change(unFiltered, "&amp;", "&");

    return (unFiltered);
  }

  /**
   * Returns a version of the input string with characters that have special
   * HTML meaning replaced by their HTML equivalents. Specifically, the
   * following four characters are replaced: &lt;, &gt;, ", and &amp;. This method is useful when you need to search for occurences of a specific string
   * in the input String in which case an exact match is more difficult to do if
   * one needs to be aware (i know, its not quite that simple) of matching '<'
   * with &lt and so on.
   */
  public static String filter(char[] input) {
    int inputLen = input.length;
    StringBuffer filtered = new StringBuffer(inputLen);
    for (int i = 0; i < inputLen; i++) {
      char c = input[i];
      switch (c) {
      case '<':
        filtered.append("&lt;");
        break;
      case '>':
        filtered.append("&gt;");
        break;
      case '"':
        filtered.append("&quot;");
        break;
      case '&':
        filtered.append("&amp;");
        break;
      default:
        filtered.append(c);
      }
    }
    return (filtered.toString());
  }

  /**
   * This utility is intended for servlets that stuff all of the work to be done
   * off to a JSP.
   */
  public static void forwardTo(HttpServletRequest request,
      HttpServletResponse response, ServletContext context, String where)
      throws ServletException, IOException {
    RequestDispatcher dispatcher = context.getRequestDispatcher(where);
    dispatcher.forward(request, response);
  }

  /**
   * This utility is intended for servlets that stuff all of the work to be done
   * off to a JSP.
   */
  public static void includeFrom(HttpServletRequest request,
      HttpServletResponse response, ServletContext context, String where)
      throws ServletException, IOException {
    RequestDispatcher dispatcher = context.getRequestDispatcher(where);
    dispatcher.include(request, response);
  }

  /** Read data from inputStream and write it to printWriter. */
  public static void pipe(InputStream is, PrintWriter out, boolean asHtml)
      throws IOException {
    BufferedReader reader = new BufferedReader(new InputStreamReader(is));
    char[] buf = new char[512];
    int count;
    while ((count = reader.read(buf, 0, buf.length)) != -1) {
      if (asHtml)
        out.print(filter(new String(buf, 0, count)));
      else
        out.write(buf, 0, count);

      buf = new char[512];
    }
  }

  /**
   * Write exception, its root exception (if related), and its stack trace to
   * the PrintWriter. This method is handy when you catch exceptions in a Servlet or EJB and want to display them to
   * the user as a debugging aid.
   */
  public static void writeError(PrintWriter pw, Throwable t) {

    pw.println(t.getMessage());
    if (t instanceof EmbeddingException) {
      pw.println("<P>Root Cause:</P>");
      pw.println("<P>");
      ((EmbeddingException) t).getDetail().printStackTrace(pw);
      pw.println("</P>");
    } else
      t.printStackTrace(pw);
  }

}
