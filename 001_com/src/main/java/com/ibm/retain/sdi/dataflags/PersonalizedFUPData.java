/*
 * Holds the fields of a personalized follow-up entry as strings that start empty, with most
 * setters checking their input. A setter that rejects its input throws IllegalArgumentException
 * and keeps the old value, because the field is assigned only after every check passes.
 */
package com.ibm.retain.sdi.dataflags;

import java.io.Serializable;

public class PersonalizedFUPData implements Serializable
{
  private String userId        = "";
  private String month         = "";
  private String dayOfMonth    = "";
  private String queue         = "";
  private String center        = "";
  private String comments      = "";

  public PersonalizedFUPData() { }

  public void setUserId(String s)
  {
  	// Length is checked before digits, so "12345" fails on length and "12345A" on the digit check;
  	// Character.isDigit also accepts non-ASCII Unicode digits.
  	if ( s.length() != 6 )
  	{ throw new IllegalArgumentException("Invalid UserId for PersonalizedFUPData.  Must be 6 charecters. "); }

  	for ( int i = 0; i < s.length(); i++ )
  	{
  	  if ( Character.isDigit( s.charAt(i) ) == false )
  	  { throw new IllegalArgumentException("Invalid UserId for PersonalizedFUPData.  Must be numeric. "); }
  	}

  	userId = s;
  }

  public String getUserId()
  { return userId; }

  public void setMonth(String s)
  {
    // Only the form is checked, so "00" or "99" pass; the value is never compared with a real
    // month range, and setDayOfMonth does the same for days.
    if ( s.length() != 2 )
  	{ throw new IllegalArgumentException("Invalid Month for PersonalizedFUPData.  Must be 2 charecters. "); }

  	for ( int i = 0; i < s.length(); i++ )
  	{
  	  if ( Character.isDigit( s.charAt(i) ) == false )
  	  { throw new IllegalArgumentException("Invalid Month for PersonalizedFUPData.  Must be numeric. "); }
  	}

  	month = s;
  }

  public String getMonth()
  { return month; }

  public void setDayOfMonth(String s)
  {
    if ( s.length() != 2 )
  	{ throw new IllegalArgumentException("Invalid DayOfMonth for PersonalizedFUPData.  Must be 2 charecters. "); }

  	for ( int i = 0; i < s.length(); i++ )
  	{
  	  if ( Character.isDigit( s.charAt(i) ) == false )
  	  { throw new IllegalArgumentException("Invalid DayOfMonth for PersonalizedFUPData.  Must be numeric. "); }
  	}

  	dayOfMonth = s;
  }

  public String getDayOfMonth()
  { return dayOfMonth; }

  public void setQueue( String u )
  {
    // An empty queue is rejected, and a null one throws NullPointerException here.
    if ( u.length() == 0 )
    { throw new IllegalArgumentException("Invalid Queue for PersonalizedFUPData. "); }

  	String s = "";
  	// Pads or cuts the value to exactly six characters: "AB" becomes "AB" plus four spaces, and
  	// "ABCDEFGH" becomes "ABCDEF".
  	for ( int i = 0; i < 6; i++ )
  	{
  	  if( i < u.length() )
  	  { s = s + u.charAt(i); }
  	  else
  	  { s = s + " "; }
  	}

  	queue = s;
  }

  public String getQueue()
  { return queue; }

  public void setCenter(String s)
  {
    // Only the length is checked, so any three characters are accepted.
    if ( s.length() != 3 )
  	{ throw new IllegalArgumentException("Invalid Center for PersonalizedFUPData.  Must be 3 charecters. "); }

  	center = s;
  }

  public String getCenter()
  { return center; }

  /**
   * Comments are stored as given, null included, with no checks.
   */
  public void setComments(String s)
  { comments = s; }

  public String getComments()
  { return comments; }

}
