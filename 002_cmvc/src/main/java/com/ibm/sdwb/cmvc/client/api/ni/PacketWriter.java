/*
 * Writes framed packets to a buffered output stream. Each packet is the byte 1, a one-byte type, a
 * fixed-width length spec of ASCII digits padded on the left with '0', and then the payload bytes.
 * String payloads become bytes before framing. writeField picks the packet type from a field's
 * data type, and text fields go through writeTextBuffer, which splits them into several TEXT
 * packets. Every packet ends with a flush. After close() no more writes are possible.
 */
package com.ibm.sdwb.cmvc.client.api.ni;

import java.io.BufferedOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;

public class PacketWriter {
	protected BufferedOutputStream writer_;
    /**
     * Length spec for packets with no payload: LEN_SPEC_LEN '0' characters, filled in by the
     * static block below.
     */
    protected static final byte[] ZERO_LENGTH_SPEC = new byte[Packet.LEN_SPEC_LEN];

	static {
		for ( int i = 0; i < Packet.LEN_SPEC_LEN; i++ )
			ZERO_LENGTH_SPEC[i] = '0';		
	}

	public PacketWriter (OutputStream os) {
		this.writer_ = new BufferedOutputStream(os);
	}

    public PacketWriter (OutputStream os, int bufSize) {
        this.writer_ = new BufferedOutputStream(os, bufSize);
    }

	public void writePacket (char packetType, String payload)
	throws IOException {

		if (payload != null) {
            // DATA_BLOCK payloads use the platform default charset through getBytes() with no
            // argument; every other type is encoded with Packet.ENCODING.
            if ( packetType == PacketTypes.DATA_BLOCK ) {
                writePacket(packetType, payload.getBytes());
            }
            else {
                writePacket(packetType, payload.getBytes (Packet.ENCODING));
            }
		}
		else
			writePacket(packetType);
	}

	/**
	 * A null payload gets the same framing as writePacket(char): an all-zero length and no payload
	 * bytes. An empty array also sends a zero length, but as the single digit '0' padded with
	 * zeros.
	 */
	public void writePacket (char packetType, byte[] payload)
	throws IOException {
		
		/* Start of packet */
		writer_.write(1);

		/* packet type */
		writer_.write(encodeChar( packetType ));

		/* write packet length */
		if (payload != null) {

			// The length counts payload bytes, not characters. It must fit in LEN_SPEC_LEN decimal
			// digits; otherwise startIndex is negative and the array write below throws.
			int payloadLen = payload.length;
			String payloadLenString = new StringBuffer ().append (""+payloadLen).toString();
			int payloadLenSpecLen = payloadLenString.length();

			byte lengthSpec[] = new byte[Packet.LEN_SPEC_LEN];
			// Example with a spec width of 6: a 123-byte payload puts "123" at indices 3..5 and
			// '0' at 0..2, giving "000123".
			int startIndex = Packet.LEN_SPEC_LEN - payloadLenSpecLen;
			
            for (int i = startIndex; i < Packet.LEN_SPEC_LEN; i++)
				lengthSpec[i] = (byte)payloadLenString.charAt(i - startIndex);

			for (int i = 0; i < startIndex; i++)
				lengthSpec[i] = '0';                              

            // The ASCII digits are decoded and re-encoded through Packet.ENCODING, like the type
            // byte, before they are written.
            byte[] encodedLength = encodeBytes( lengthSpec );
            writer_.write(encodedLength, 0, encodedLength.length);

			writer_.write(payload, 0, payloadLen);
		}
		else {
            byte[] encoded = encodeBytes( ZERO_LENGTH_SPEC );
            writer_.write(encoded, 0, encoded.length);
		}

		// Flushing here puts each packet on the stream as soon as it is written, not when the
		// buffer fills.
		writer_.flush();
	}

	public void writePacket (char packetType)
	throws IOException {

		/* Start of packet */
		writer_.write(1);

		/* packet type */
		writer_.write(encodeChar( packetType ));

		/* write packet length */
        byte[] encoded = encodeBytes( ZERO_LENGTH_SPEC );
        writer_.write(encoded, 0, encoded.length);

		writer_.flush();
	}

	public void writeField (RPCField field) throws IOException {
		String payload = field.getValue();
        String dataType = field.getDataType();
		// Stays 0 if the data type matches none of the branches, so that payload is sent with a
		// type byte of 0.
		char packetType = 0;

		if ( dataType.equals( RPCFieldConstants.LONG ) || dataType.equals( RPCFieldConstants.GLOBAL_LONG ) ||
             dataType.equals( RPCFieldConstants.LONG_N ) ) {
			packetType = PacketTypes.LONG;
			// Numeric fields with no value are sent as "0", not as an empty packet.
			if (payload == null) payload = "0" ;
		}			
		else if ( dataType.equals( RPCFieldConstants.STRING ) || dataType.equals( RPCFieldConstants.STRING_N ) ) {
			packetType = PacketTypes.STRING;
		}

        else if ( dataType.equals( RPCFieldConstants.GLOBAL_TEXT ) ||
                  dataType.equals( RPCFieldConstants.TEXT_BUFFER ) ) {
            // Text fields bypass the single-packet path because they may exceed the payload limit.
            writeTextBuffer( field.getValue() );
            return;
        }
		
		writePacket( packetType, payload );
	}

	/**
	 * Sends text as 'T' packets of at most Packet.MAX_PAYLOAD_SIZE characters each, then a 'Z' terminator. The
	 * terminator is sent even for null or empty text. For example, 5000 characters go out as 2048,
	 * 2048 and 904, then 'Z'.
	 */
	public void writeTextBuffer ( String text ) throws IOException {
        if ( text != null ) {
            int textLen = text.length();
            int startIndex = 0;
            int endIndex = 0;
            while ( endIndex < textLen ) {
                // Each step takes whatever is smaller: what remains or the maximum. For example,
                // 2100 characters with a maximum of 2048 give the ranges 0..2048 and 2048..2100.
                endIndex += Math.min(textLen - startIndex,
                                     Packet.MAX_PAYLOAD_SIZE);
                writePacket( PacketTypes.TEXT,
                             text.substring(startIndex, endIndex) );
                startIndex = endIndex;
            }
        }
        writePacket(PacketTypes.END_TEXT);
    }

	/**
	 * Closing also closes the wrapped stream. A second close does nothing, but a later write fails
	 * with NullPointerException because writer_ is null.
	 */
	public void close() throws IOException {
		if (writer_ != null) writer_.close();
		writer_ = null;
	}

	/**
	 * The cast keeps only the low 8 bits of the char. The byte is then decoded and re-encoded
	 * through Packet.ENCODING, and the first resulting byte is the type byte sent.
	 */
	private byte encodeChar( char c ) throws UnsupportedEncodingException {
		byte[] typeBytes = new byte[1];
		typeBytes[0] = (byte) c;
        return (new String( typeBytes,
                Packet.ENCODING )).getBytes( Packet.ENCODING )[0];
    }

    private byte[] encodeBytes( byte[] b ) throws UnsupportedEncodingException {
		return (new String( b, Packet.ENCODING)).getBytes( Packet.ENCODING );
	}
}
