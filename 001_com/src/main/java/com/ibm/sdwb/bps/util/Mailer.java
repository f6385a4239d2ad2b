package com.ibm.sdwb.bps.util;

import java.io.UnsupportedEncodingException;
import java.util.Date;
import java.util.Properties;

import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;

/**
 * Sends plain text mail over SMTP, to the server named by the properties bps.smtp.hostName and
 * bps.smtp.portNo.
 */
public class Mailer {
  /**
   * Sends a mail.
   * 
   * @param from Address of the sender; null for the local default
   * @param to Addresses of the receivers, separated by commas
   * @param subject Subject line
   * @param body Text of the mail
   */
  public static void send(String from, String to, String subject, String body) throws MailerException {
    send(from, null, to, null, subject, body);
  }

  /**
   * Sends a mail.
   * 
   * @param from Address of the sender; null for the local default
   * @param fromName Name shown for the sender; null for none
   * @param to Addresses of the receivers, separated by commas
   * @param cc Addresses of the copy receivers, separated by commas; null or empty for none
   * @param subject Subject line
   * @param body Text of the mail
   */
  public static void send(String from, String fromName, String to, String cc, String subject, String body)
          throws MailerException {
    String host;
    int port;
    try {
      host = BpsProperty.getString("bps.smtp.hostName");
      port = BpsProperty.getInteger("bps.smtp.portNo", 25);
    } catch (RuntimeException x) {
      throw new MailerException("No SMTP server set: " + x.getMessage(), x);
    }
    Properties props = new Properties();
    props.put("mail.smtp.host", host);
    props.put("mail.smtp.port", String.valueOf(port));
    try {
      MimeMessage message = new MimeMessage(Session.getInstance(props));
      if (from == null)
        message.setFrom();
      else
        message.setFrom(new InternetAddress(from, fromName));
      message.setRecipients(Message.RecipientType.TO, InternetAddress.parse(to, false));
      if (cc != null && cc.trim().length() > 0)
        message.setRecipients(Message.RecipientType.CC, InternetAddress.parse(cc, false));
      message.setSubject(subject);
      message.setText(body);
      message.setSentDate(new Date());
      Transport.send(message);
    } catch (MessagingException x) {
      throw new MailerException("Mail to " + to + " not sent: " + x.getMessage(), x);
    } catch (UnsupportedEncodingException x) {
      throw new MailerException("Mail to " + to + " not sent: " + x.getMessage(), x);
    }
  }
}
