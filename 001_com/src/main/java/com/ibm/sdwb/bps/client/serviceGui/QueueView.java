/*
 * Serializable value object for one queue, identified by country, center and name and carrying two
 * call counts. Equality and hashing use only the three identifying strings, so two views that
 * differ only in their counts compare equal.
 */
package com.ibm.sdwb.bps.client.serviceGui;

import java.io.Serializable;

public class QueueView implements Serializable
{
  /**
   * The string fields start as empty strings, so a default instance can be compared and printed.
   */
  protected String country_ = "";
  protected String center_ = "";
  protected String name_ = "";
  protected int numCalls_ = 0;
  protected int numAlarmedCalls_ = 0;

  public QueueView()
  {
  }

  public QueueView( String country, String center, String name )
  {
    this();

    setCountry( country );
    setCenter( center );
    setName( name );
  }

  /**
   * Example: new QueueView("US", "C1", "Q", 10, 2) sets the three strings through the setters,
   * then the two counts.
   */
  public QueueView( String country, String center, String name, int nocalls, int noalcalls )
  {
    this( country, center, name );

    numCalls_ = nocalls;
    numAlarmedCalls_ = noalcalls;
  }

  public String getCountry()
  {
    return country_;
  }

  public void setCountry( String country )
  {
    country_ = country;
  }

  public int getNumCalls()
  {
    return numCalls_;
  }

  public void setNumCalls( int nocalls )
  {
    numCalls_ = nocalls;
  }

  public int getNumAlarmedCalls()
  {
    return numAlarmedCalls_;
  }

  public void setNumAlarmedCalls( int noalcalls )
  {
    numAlarmedCalls_ = noalcalls;
  }

  public String getCenter()
  {
    return center_;
  }

  public void setCenter( String center )
  {
    center_ = center;
  }

  public String getName()
  {
    return name_;
  }

  public void setName( String name )
  {
    name_ = name;
  }

  public String toString()
  {
    return new StringBuffer().append("  QueueVew { \n\t  ").append( country_ ).append( "\n" ).append( "\t  ").append( center_ ).
                                append( "\n" ).append( "\t  ").append( name_ ).append( "\n" ).append( "\t  ").append( numCalls_ ).
                                append( "\n" ).append( "\t  ").append( numAlarmedCalls_ ).append( "\n" ).append( "  }" ).toString();
  }

  /**
   * Pipe-separated record of all five values, for example US|C1|Q|10|2.
   */
  public String getValueSet()
  {
    return new StringBuffer().append( country_ ).append( "|" ).append( center_ ).append( "|" ).append( name_ ).
                                  append( "|" ).append( numCalls_ ).append( "|" ).append( numAlarmedCalls_ ).toString();
  }

  /**
   * Joins the three identifying strings with no separator, for example USC1Q.
   */
  public String getHashKey()
  {
    return new StringBuffer().append( country_ ).append( center_ ).append( name_ ).toString();
  }

  public boolean equals( Object obj )
  {
    return obj instanceof QueueView
           && country_.equals( ((QueueView)obj).getCountry() )
           && center_.equals( ((QueueView)obj).getCenter() )
           && name_.equals( ((QueueView)obj).getName() );

  }

  /**
   * Combines the same three fields that equals uses, with the usual multiply-by-31 scheme and null
   * counted as 0, so equal views get equal hash codes.
   */
  public int hashCode()
  {
    int h = country_ == null ? 0 : country_.hashCode();
    h = 31 * h + ( center_ == null ? 0 : center_.hashCode() );
    return 31 * h + ( name_ == null ? 0 : name_.hashCode() );
  }

  /**
   * Prints a sample view through toString.
   */
  public static void main( String[] args )
  {
    System.out.println( new QueueView( "country", "center", "name", 10, 10 ) );
  }
}
