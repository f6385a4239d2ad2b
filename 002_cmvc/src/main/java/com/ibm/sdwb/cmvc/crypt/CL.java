package com.ibm.sdwb.cmvc.crypt;

import org.apache.commons.codec.digest.UnixCrypt;

/**
 * crypt(3) for the family passwords.
 */
public class CL
{
  private CL()
  {
  }

  /**
   * Returns the 13-character crypt(3) result of password under the two-character salt; the salt
   * is its first two characters.
   */
  public static String unixCrypt3(String salt, String password)
  {
    return UnixCrypt.crypt(password, salt);
  }
}
