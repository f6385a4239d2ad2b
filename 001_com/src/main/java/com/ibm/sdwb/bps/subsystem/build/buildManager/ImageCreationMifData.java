/*
 * Serializable holder of the settings for one image file, together with a JGL Array of
 * InstallableItem objects. Every String field starts as "" and the type starts as 'C', so the
 * getters return null only after a setter was given null. toString dumps every field and then the
 * text of each item.
 */
package com.ibm.sdwb.bps.subsystem.build.buildManager;

import COM.objectspace.jgl.Array;

import com.ibm.sdwb.bps.persistence.InstallableItem;

import java.io.Serializable;

public class ImageCreationMifData implements  Serializable
 {
  private String fileName_ = "";
  private char type_ = 'C';
  private Array installableItems_ = new Array();
  private String dir_ = "";
  private String tapeMode_ = "";
  private String tapeDensity_ = "";
  private String family_ = "";
  private String ptfno_ = "";
  private String pmr_ = "";
  private String label_ = "";
  
  public ImageCreationMifData() 
   { ; }
  
  public String getFileName() 
   { return fileName_; }
  
  public char getType()
   { return type_; }
  
  /**
   * Returns the live Array, so anything a caller adds to it changes this object.
   */
  public Array getInstallableItems() 
   { return installableItems_; }
  
  public void setFileName( String s )
   { fileName_ = s; }
  
  public void setType( char c ) 
   { type_ = c; }
  
  /**
   * Replaces the Array. A null here makes addInstallableItem and toString throw
   * NullPointerException.
   */
  public void setInstallableItems( Array ii )
   { installableItems_ = ii; }
  
  public void addInstallableItem( InstallableItem ii ) 
   { installableItems_.add( ii ); }
  
  public String getDir() 
   { return dir_; }
  
  public void setDir( String str )
   { dir_ = str; }
    
  public String getTapeMode() 
   { return tapeMode_; }
  
  public void setTapeMode( String str )
   { tapeMode_ = str; }

  public String getTapeDensity() 
   { return tapeDensity_; }

  public void setTapeDensity( String str )
   { tapeDensity_ = str; }

  public String getFamily() 
   { return family_; }
  
  public void setFamily( String str )
   { family_ = str; }
  
  public String getPtfNo() 
   { return ptfno_; }
  
  public void setPtfno( String str )
   { ptfno_ = str; }

  public String getPmr() 
   { return pmr_; }
  
  public void setPmr( String str )
   { pmr_ = str; }
  
  public String getLabel() 
   { return label_; }
  
  public void setLabel( String str )
   { label_ = str; }
  
  public String toString()
   { 
    // Item texts are joined with no separator, so each item's own toString decides how they are
    // split. The result is placed after the label line.
    StringBuffer strBuff = new StringBuffer("");
    for(int i=0; i < this.getInstallableItems().size(); i++)
     { InstallableItem ii = (InstallableItem)this.getInstallableItems().at(i);
       strBuff.append( ii.toString() ); }
    String theString = new String("ImageCreationMifData ->\n" +
                               "  fileName_ = " + fileName_ + "\n" +
                               "  type_ = " + type_ + "\n" +
                               "  dir_ = " + dir_ + "\n" +
                               "  tapeMode_ = " + tapeMode_ + "\n" +
                               "  tapeDensity_ = " + tapeDensity_ + "\n" +
                               "  family_ = " + family_ + "\n" +
                               "  ptfno_ = " + ptfno_ + "\n" +
                               "  pmr_ = " + pmr_ + "\n" +
                               "  label_ = " + label_ + "\n" +
                               "  installable items = " + strBuff.toString());
    return theString; }
}
