/*
 * Single-character type codes, which PacketReader reads as the byte after each packet's start
 * byte. A WHO_U packet makes PacketReader throw an IOException. FileIOUtils uploads with
 * FILE_TRANSFER_REQUEST, LONG and DATA_BLOCK packets and expects ACK replies.
 */
package com.ibm.sdwb.cmvc.client.api.ni;

/**
 * Interface that holds the types of packets being transferred over the network.
 */
public interface PacketTypes
{
   public static final char WHO_U = '?';
   public static final char ACK = 'A';
   public static final char NACK = 'N';
   public static final char LONG = 'L';
   public static final char TEXT = 'T';
   public static final char END_TEXT = 'Z';
   public static final char CALL = 'C';
   public static final char STRING = 'S';
   public static final char FILE_PUT = 'P';
   public static final char FILE_GET = 'G';
   public static final char FILE_SCRUB = 'R';
   public static final char FILE_TRANSFER_REQUEST = 'F';
   public static final char DATA_BLOCK = 'B';
   public static final char KILL = 'K';
}
