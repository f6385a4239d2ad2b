package com.ibm.sdwb.bps.util;

/**
 * Thrown when a mail can't be sent.
 */
public class MailerException extends Exception {
  public MailerException(String message) {
    super(message);
  }

  public MailerException(String message, Throwable cause) {
    super(message, cause);
  }
}
