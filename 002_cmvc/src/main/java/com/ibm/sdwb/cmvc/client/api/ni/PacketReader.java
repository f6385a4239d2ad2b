package com.ibm.sdwb.cmvc.client.api.ni;

import com.ibm.sdwb.cmvc.client.api.CMVCTimeOutException;

import java.io.BufferedInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InterruptedIOException;
import java.util.Stack;

/**
 * Reads the network stream and converts the data into Packet objects.
 */
public class PacketReader
{
   private static final int WAIT_MS = 32;

   private BufferedInputStream reader_ = null;
   private Stack pushbackStack_ = null;
   private boolean cancel_flag = false;
   private int timeout_ = 0;
   private int curTimeleft_ = 0;

   /**
    * Creates a new PacketReader.
    * 
    * @param is     The stream to read from
    */
   public PacketReader(InputStream is)
   {
      reader_ = new BufferedInputStream(is); 
      pushbackStack_ = new Stack();
   }
   
   public PacketReader(InputStream is, int bufSize) {
      reader_ = new BufferedInputStream(is, bufSize);
      pushbackStack_ = new Stack();
   }

   /**
    * Pushes back the specified packet, so that it will be returned
    * on the next call to readPacket().
    * 
    * @param p      The packet to push back
    */
   public void pushback(Packet p)
   {
      pushbackStack_.push(p);
   }

   /**
    * Reads the next packet from the stream 
    * @exception IOException               thrown if the stream could not be read
    * @return     The next packet in the stream
    */
   public Packet readPacket()
   throws IOException, CMVCTimeOutException
   {
      if (pushbackStack_.size() != 0)
         return (Packet)pushbackStack_.pop();

      Packet p = new Packet();

      // skip the packet start byte
      reader_.skip(1);
      // set type
      p.setType((char)reader_.read());
      if (p.getType() == PacketTypes.WHO_U)
         // we have been sent a '?' packet
         throw new IOException("The server was not able to process the transaction.\n" +
                               "It has sent back a '?' packet.");

      // get the next 4 byte length spec
      byte[] lengthBuffer = new byte[Packet.LEN_SPEC_LEN];
      this.waitForAvailableBytes(Packet.LEN_SPEC_LEN, WAIT_MS);
      reader_.read(lengthBuffer, 0, Packet.LEN_SPEC_LEN);

      int payloadLength = 0;
      try {
         payloadLength = Integer.parseInt(new String(lengthBuffer, Packet.ENCODING));
      }
      catch (NumberFormatException e)
      {
         throw new IOException("The server is thoroughly confused, and has sent back a '" +
                               new String(lengthBuffer) +"' packet as a length specification.");
      }

      byte[] payloadArray = new byte[payloadLength];
      // nothing to read for an empty payload
      if (payloadLength != 0)
      {
         this.waitForAvailableBytes(payloadLength, WAIT_MS);
         reader_.read(payloadArray, 0, payloadLength);
      }

      p.setPayload(payloadArray);

      return p;
   }

   private void waitForAvailableBytes(int numBytes, int checkWait)
   throws IOException, CMVCTimeOutException
   {
      if (cancel_flag) {
         return;
      }
      else {
         while (reader_.available() < numBytes)
         {
            if (cancel_flag) return;
            if (timeout_ == 0) {
               // With no timeout, wait for a byte past those buffered, so that a peer that has
               // closed the connection ends the wait instead of polling forever.
               reader_.mark(numBytes);
               reader_.skip(reader_.available());
               int next = reader_.read();
               reader_.reset();
               if (next < 0)
                  throw new EOFException("The server closed the connection.");
            }
            try
            {
               Thread.sleep(checkWait);
               if (timeout_ != 0) {
               	  curTimeleft_ -= checkWait;
               	  if (curTimeleft_ < 0)
               	     throw new CMVCTimeOutException(timeout_);
               }
            }
            catch (InterruptedException e)
            {
               // keep the interrupt status and stop waiting
               Thread.currentThread().interrupt();
               throw new InterruptedIOException("Interrupted while waiting for packet data.");
            }
         }
      }
   }

   public void close()
   throws IOException
   {
      if (reader_ != null) reader_.close();
      reader_ = null;
   }
      
   public void cancel() 
   {  
      cancel_flag = true;
      try 
      {  if (reader_ != null) reader_.close();  } 
      catch (IOException e) 
      { }
   }
   
   public void setTimeout(int sec) {
      timeout_ = sec;
      curTimeleft_ = timeout_ * 1000;
   }

}
