/*
 * Carries the key values of a PMR: number, branch, country and library strings, a 12-byte symbol
 * array with a hex string copy, and start and stop page numbers. It also holds a software/hardware
 * marker kept twice, as an independent String and byte that no setter keeps in step. The
 * five-argument constructor runs the setters, so its string arguments are upper-cased and must not
 * be null, and it zero-fills the symbol array. setIrisFileSym and the two convert methods keep the
 * array and its hex string matched, while setIrisFileSymStr or writes into the array returned by
 * getIrisFileSym change only one of them.
 */
package com.ibm.retain.sdi.dataflags;

import java.io.Serializable;
import java.math.BigInteger;

/** 
 * Class PmrId for the following purpose:
 *    Identifies a PMR by number, branch, country, library and related data.
 */

public class PmrId implements Serializable {

    // ***********************************************************************************
    //    VARIABLES     VARIABLES     VARIABLES     VARIABLES     VARIABLES     VARIABLES
    // ***********************************************************************************

    private String  branch            = null;
    private String  createdDate       = null;
    private String  country           = null;
    private String  countryFull       = null;
    private byte[]  irisFileSym       = new byte[12];
    private String  irisFileSymStr    = null;
    private String  library           = "C";
    private String  pmrNo             = null;
    private String  pmrStartPageNum   = null;
    private String  pmrStopPageNum    = null;
    private String  softwareHardware  = null;
    private byte    swhd              = 0;

    // ***********************************************************************************
    //    CONSTRUCTORS     CONSTRUCTORS     CONSTRUCTORS     CONSTRUCTORS     CONSTRUCTORS
    // ***********************************************************************************

    public PmrId() {
    }

    /**
     * A null pmrno, branch, country or library throws NullPointerException from toUpperCase.
     * softwareHardware is not set here, so getIsSoftware needs setSoftwareHardware to be called
     * first.
     */
    public PmrId(String pmrno, String branch, String country, String library, byte swhd) throws IllegalArgumentException {
      setPmrNo(pmrno);
      setBranch(branch);
      setCountry(country);
      setLibrary(library);
      setSoftHard(swhd);
      irisFileSym = new byte[12];
      irisFileSym[ 0] = 0x00;
      irisFileSym[ 1] = 0x00;
      irisFileSym[ 2] = 0x00;
      irisFileSym[ 3] = 0x00;
      irisFileSym[ 4] = 0x00;
      irisFileSym[ 5] = 0x00;
      irisFileSym[ 6] = 0x00;
      irisFileSym[ 7] = 0x00;
      irisFileSym[ 8] = 0x00;
      irisFileSym[ 9] = 0x00;
      irisFileSym[10] = 0x00;
      irisFileSym[11] = 0x00;
    }
    
    // ***********************************************************************************
    //    CALLID MEMBERS       CALLID MEMBERS      CALLID MEMBERS      CALLID MEMBERS
    // ***********************************************************************************

    public void setBranch(String branch) throws IllegalArgumentException {
      // toUpperCase uses the default locale, so for example "ab1" is stored as "AB1"; setCountry,
      // setLibrary and setPmrNo follow the same rule.
      this.branch = new String(branch.toUpperCase());
    }
    public String getBranch() {
      return branch;
    }
    
    public void setCreatedDate(String createdDate) throws IllegalArgumentException {
      this.createdDate = new String(createdDate);
    }
    public String getCreatedDate() {
      return createdDate;
    }
    
    public void setCountry(String country) throws IllegalArgumentException {
      this.country = new String(country.toUpperCase());
    }
    public String getCountry( ) {
      return country;
    }

    public void setCountryFull(String countryFull) throws IllegalArgumentException {
      this.countryFull = countryFull;
    }
    public String getCountryFull( ) {
      return countryFull;
    }

    // copies the first 12 bytes and keeps their hex string form
    public void setIrisFileSym(byte[] irisFileSym) throws IllegalArgumentException {
      // Reads indexes 0 to 11 of the argument, so a shorter array throws
      // ArrayIndexOutOfBoundsException and bytes past index 11 are ignored. Only copies are kept,
      // not the caller's array.
      this.irisFileSym = new byte[12];
      this.irisFileSym[ 0] = irisFileSym[ 0];
      this.irisFileSym[ 1] = irisFileSym[ 1];
      this.irisFileSym[ 2] = irisFileSym[ 2];
      this.irisFileSym[ 3] = irisFileSym[ 3];
      this.irisFileSym[ 4] = irisFileSym[ 4];
      this.irisFileSym[ 5] = irisFileSym[ 5];
      this.irisFileSym[ 6] = irisFileSym[ 6];
      this.irisFileSym[ 7] = irisFileSym[ 7];
      this.irisFileSym[ 8] = irisFileSym[ 8];
      this.irisFileSym[ 9] = irisFileSym[ 9];
      this.irisFileSym[10] = irisFileSym[10];
      this.irisFileSym[11] = irisFileSym[11];
      // BigInteger reads the bytes as a signed big-endian number, so leading zero bytes vanish and
      // a first byte of 0x80 or more gives a string starting with '-'. For example, eleven zero
      // bytes followed by 0x2A give "2a".
      irisFileSymStr = new BigInteger(this.irisFileSym).toString(16);
    }
    /**
     * Returns the internal array itself, so writing into it changes this object and leaves
     * irisFileSymStr out of step until convertIrisFileSymToStr is called.
     */
    public byte[] getIrisFileSym() {
      return irisFileSym;
    }
    public void setIrisFileSymStr(String value) {
      irisFileSymStr = value;
    }
    public String getIrisFileSymStr() {
      return irisFileSymStr;
    }

    public void setLibrary(String library) throws IllegalArgumentException {
      this.library = new String(library.toUpperCase());
    }
    public String getLibrary( ) {
      return library;
    }
    
    public void setPmrNo(String pmrno) throws IllegalArgumentException {
      this.pmrNo = new String(pmrno.toUpperCase());
    }
    public String getPmrNo( ) {
      return pmrNo;
    }

    // takes the non-blank characters of the first 4 positions, zero padded on the left to 4
    public void setPmrStartPageNum(String pageNum) throws IllegalArgumentException {
      // Looks only at positions 0 to 3, skips NUL and space characters among them and appends the
      // rest to "0000", then keeps the last four characters. " 12 " gives "000012" and so "0012",
      // "12345" gives "00001234" and so "1234", and "" gives "0000". A null argument throws
      // NullPointerException.
      String rtn    = "0000";
      int digval    = 0;
      char tempchar = (char)0;
      for (int idx=0; idx < 4; idx++)
      {
        if (digval < pageNum.length())
        {
          tempchar = pageNum.charAt(digval);
          if (tempchar!=(char)0x00 && tempchar!=(char)0x20)
          {
             rtn = rtn + tempchar;
          }
        }
        digval++;
      }
      int start = rtn.length() - 4;
      int stop = rtn.length();
      String tempval = rtn.substring(start, stop);
      pmrStartPageNum = new String(tempval);
    }
    public String getPmrStartPageNum( ) {
      return pmrStartPageNum;
    }

    public void setPmrStopPageNum(String pageNum) throws IllegalArgumentException {
      String rtn = "0000";
      int digval    = 0;
      char tempchar = (char)0;
      for (int idx=0; idx < 4; idx++)
      {
        if (digval < pageNum.length())
        {
          tempchar = pageNum.charAt(digval);
          if (tempchar!=(char)0x00 && tempchar!=(char)0x20)
          {
             rtn = rtn + tempchar;
          }
        }
        digval++;
      }
      int start = rtn.length()-4;
      int stop = rtn.length();
      String tempval = rtn.substring(start, stop);
      pmrStopPageNum = new String(tempval);
    }
    public String getPmrStopPageNum( ) {
      return pmrStopPageNum;
    }

    public void setSoftwareHardware(String softwareHardware) {
      this.softwareHardware = new String(softwareHardware);
    }
    public String getSoftwareHardware( ) {
      return softwareHardware;
    }

    public void setSoftHard(byte softwareHardware) throws IllegalArgumentException {
      this.swhd = softwareHardware;
    }
    public byte getSoftHard( ) {
      return swhd;
    }

    public void setSwHd(byte softwareHardware) throws IllegalArgumentException {
          setSoftHard(softwareHardware);
    }
    public byte getSwHd( ) {
          return getSoftHard();
    }

    public int getIrisFileSymCount() {
      return irisFileSym.length;
    }

    public void convertIrisFileSymStrToBytes() {
      // toByteArray() returns the shortest signed form, not 12 bytes: "1" gives one byte and "ff"
      // gives two (0x00, 0xFF). The result is sign-extended on the left to 12 bytes. A null string
      // throws NullPointerException.
      BigInteger bi = new BigInteger(irisFileSymStr, 16);
      byte[] raw = bi.toByteArray();
      byte pad = (byte)(bi.signum() < 0 ? 0xFF : 0x00);
      irisFileSym = new byte[12];
      for (int i = 0; i < 12; i++) {
        // Aligns raw to the right of the 12 bytes. With raw of length 2, i = 10 and 11 map to j =
        // 0 and 1, and earlier slots get pad. With raw of length 13, j = i + 1, so raw[0] is
        // dropped; this happens when 24 hex digits begin with 8 to f and toByteArray adds a
        // leading 0x00 sign byte.
        int j = raw.length - 12 + i;
        irisFileSym[i] = j >= 0 ? raw[j] : pad;
      }
    }

    public void convertIrisFileSymToStr() {
      BigInteger bi = new BigInteger(irisFileSym);
      irisFileSymStr = bi.toString(16);
    }

    public boolean getHasIrisFileSym() {
        return irisFileSym[0] != 0;
    }

    public boolean getIsSoftware() {
      // Only exactly "H" returns false. Any other value, including "h" or "", returns true, and a
      // null field throws NullPointerException.
      if (softwareHardware.equals("H")) {
          return false;
      }
      return true;
    }
    
}
