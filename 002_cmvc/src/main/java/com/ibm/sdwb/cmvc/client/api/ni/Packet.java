/*
 * Holds one protocol packet: a one-character type code and a raw byte payload, with helpers that
 * decode the payload to text. PacketReader fills packets through the no-argument constructor and
 * setters, and FileIOUtils reads the payload length and bytes from them.
 */
package com.ibm.sdwb.cmvc.client.api.ni;

import java.io.UnsupportedEncodingException;
import java.util.Locale;

public class Packet
{
   public static final int MAX_PAYLOAD_SIZE = 2048;  
   public static final int LEN_SPEC_LEN = 4;          
   public static String ENCODING = null;
   
   static {
   	  // Chosen once when the class loads. MS932 is used only when the default locale string is
   	  // exactly ja_JP, so ja_JP_JP still gets us-ascii. Every decode in this class uses this
   	  // charset.
   	  if (Locale.getDefault().toString().equals("ja_JP")) ENCODING = "MS932";
   	  else ENCODING = "us-ascii"; 
   }
      
   protected char type_;
   protected byte[] payload_;

   public Packet() 
   { 
   }

   public Packet(char type, byte[] payload) 
   {
      type_ = type;
      payload_ = payload;
   }

   public char getType() { return type_; }
   public void setType(char type) { type_ = type; }

   public byte[] getPayload() { return payload_; }
   public void setPayload(byte[] payload) { payload_ = payload; }

   public String getPayloadString()
   throws UnsupportedEncodingException
   {
      if (payload_ == null) return null;
      String encodedString = new String(payload_, ENCODING);
      int arrayLength = payload_.length;
      int encodedStringLength = encodedString.length();
      return encodedString;
   }

   public int getPayloadLength()
   {
      // A null payload reports zero, the same as an empty array, so transfer loops that stop on a
      // zero-length packet treat both as the end marker.
      if (payload_ == null) return 0;
      return payload_.length;
   }
   
   public String toString()
   {
      String s = null;
      if (payload_ == null) return "";
      try {
         s = new String(payload_, ENCODING);
      }
      catch(UnsupportedEncodingException x) {
         s = x.toString();
      }
      return s;
   }

   public boolean equals(Object other)
   {
      try { 
         // A String argument is compared with the decoded payload text, and the type code is
         // ignored.
         if (other instanceof String) 
            return new String(payload_, ENCODING).equals(other);
         }
      catch (UnsupportedEncodingException x) {
         return false;
      }
      if (other == null || !this.getClass().equals(other.getClass())) return false;
      Packet otherPacket = (Packet)other;
      if (this.type_ != otherPacket.type_) return false;      
      if (this.payload_.length != otherPacket.payload_.length) return false;      
      for (int i=0; i<payload_.length; i++)
         if (payload_[i] != otherPacket.payload_[i]) return false;
      return true;
   }
}
