package com.ibm.retain.sdi;

import com.ibm.retain.sdi.dataflags.FmtRecordData;
import com.ibm.retain.sdi.dataflags.FmtRecordElement;
import com.ibm.retain.sdi.dataflags.RetainInfo;
import com.ibm.retain.sdi.helpers.AsciiToEbcdic;
import com.ibm.retain.sdi.helpers.ByteHelper;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;

/**
 * Base of every SDI transaction: builds the data elements of a request and carries the request
 * to the RETAIN node over TCP.
 * <p>
 * An element is a 2-byte big-endian length (its 6-byte header included), a 2-byte key, 2 unused
 * bytes and the data, text in EBCDIC.
 * <p>
 * On the wire a request is the 50-byte SDTC block of its SdiHeader, whose last six digits carry
 * the byte count of the request, followed by the request. The reply is a 256-byte header with its
 * total length at 24-31, its element count at 40-47 and the return code at 116-123 (EBCDIC
 * digits), followed by its elements.
 * <p>
 * The node is reached at RetainInfo's remoteHost and remotePort when set, else at the host of the
 * system property retain.sdi.host (default localhost) and the port of retain.sdi.port, else the
 * node's port in the tables.
 */
public abstract class SDITransactionBase extends RETAINTCPIPandPORTS {

	protected String mySignon = null;
	protected String myPassword = null;
	protected byte[] signonArray = new byte[6];
	protected byte[] passwordArray = new byte[8];
	protected int numberOfElements = 0;
	protected String sNumberOfElements = "";

	/**
	 * Adds an element of len bytes holding s in EBCDIC, cut or padded with blanks. Returns the
	 * position after it.
	 */
	protected int addElement(byte[] buffer, int pos, int key, int len, String s) {
		return addElement(buffer, pos, key, len, addElementData(s, len));
	}

	/**
	 * Adds an element of len bytes copied from data as it is, cut or padded with zeros.
	 */
	protected int addElement(byte[] buffer, int pos, int key, int len, byte[] data) {
		System.arraycopy(addElementHeader(key, len), 0, buffer, pos, 6);
		if (data != null)
			System.arraycopy(data, 0, buffer, pos + 6, Math.min(len, data.length));
		return pos + 6 + len;
	}

	/**
	 * Adds an element of len bytes whose first byte is b.
	 */
	protected int addElement(byte[] buffer, int pos, int key, int len, byte b) {
		return addElement(buffer, pos, key, len, new byte[] { b });
	}

	/**
	 * Adds one element of len bytes for each line.
	 */
	protected int addElement(byte[] buffer, int pos, int key, int len, String[] lines) {
		if (lines != null)
			for (int i = 0; i < lines.length; i++)
				pos = addElement(buffer, pos, key, len, lines[i]);
		return pos;
	}

	/**
	 * Adds the text in EBCDIC; with zeroPad the unused rest of the field is binary zeros instead
	 * of blanks.
	 */
	protected int addElement(byte[] buffer, int pos, int key, int len, boolean zeroPad, String s) {
		if (!zeroPad)
			return addElement(buffer, pos, key, len, s);
		String text = s == null ? "" : s.length() > len ? s.substring(0, len) : s;
		return addElement(buffer, pos, key, len,
				AsciiToEbcdic.asc2ebc(ByteHelper.StringToBytes(text, text.length())));
	}

	protected int addElement(byte[] buffer, int pos, boolean zeroPad, int key, int len, String s) {
		return addElement(buffer, pos, key, len, zeroPad, s);
	}

	/**
	 * Adds one element holding every line of the record, len bytes a line.
	 */
	protected int addElement(byte[] buffer, int pos, int key, int len, FmtRecordData record) {
		int lines = record.formatRecordLine.length;
		byte[] data = new byte[len * lines];
		java.util.Arrays.fill(data, (byte) 0x40);
		for (int i = 0; i < lines; i++) {
			int at = 0;
			FmtRecordElement[] elements = record.formatRecordLine[i].getFmtRecordElement();
			for (int j = 0; elements != null && j < elements.length; j++) {
				byte[] b = elements[j].getFmtRecordElement();
				int n = Math.min(b.length, len - at);
				System.arraycopy(b, 0, data, i * len + at, n);
				at += n;
			}
		}
		return addElement(buffer, pos, key, data.length, data);
	}

	/**
	 * The 6-byte header of an element of key with dataLength bytes of data.
	 */
	protected byte[] addElementHeader(int key, int dataLength) {
		byte[] header = new byte[6];
		header[0] = ByteHelper.ByteFromIntHigh(dataLength + 6);
		header[1] = ByteHelper.ByteFromIntLow(dataLength + 6);
		header[2] = ByteHelper.ByteFromIntHigh(key);
		header[3] = ByteHelper.ByteFromIntLow(key);
		return header;
	}

	/**
	 * Writes key as the 2-byte entry at position of the group whose data starts at groupStart.
	 * Returns the next position.
	 */
	protected int addElementToGroupData(byte[] buffer, int groupStart, int position, int key) {
		buffer[groupStart + position] = ByteHelper.ByteFromIntHigh(key);
		buffer[groupStart + position + 1] = ByteHelper.ByteFromIntLow(key);
		return position + 2;
	}

	/**
	 * s in EBCDIC, cut or padded with blanks to len bytes.
	 */
	protected byte[] addElementData(String s, int len) {
		StringBuffer text = new StringBuffer(s == null ? "" : s);
		while (text.length() < len)
			text.append(' ');
		return AsciiToEbcdic.asc2ebc(ByteHelper.StringToBytes(text.toString(), len));
	}

	/**
	 * Sends the request to the node's address from the ipAddress table and returns the reply.
	 */
	protected byte[] makeTheCall(int node, byte[] request, SdiHeader header, int timeout, RetainInfo info)
			throws RETAINSDIException {
		return call(node, request, header, timeout, info, ipAddress);
	}

	/**
	 * Sends the request to the node's address from the ipName table and returns the reply. The
	 * callers always pass false for the flag, which this transport does not use.
	 */
	protected byte[] makeTheCall(int node, byte[] request, SdiHeader header, int timeout, RetainInfo info,
			boolean flag) throws RETAINSDIException {
		return call(node, request, header, timeout, info, ipName);
	}

	private byte[] call(int node, byte[] request, SdiHeader header, int timeout, RetainInfo info, Object[][] table)
			throws RETAINSDIException {
		String host = info.getRemoteHost();
		if (host == null)
			host = System.getProperty("retain.sdi.host", "localhost");
		int port = info.getRemotePort();
		if (port == 0)
			port = Integer.getInteger("retain.sdi.port", ((Integer) table[node][1]).intValue()).intValue();
		byte[] block = header.getSDIHeader();
		byte[] count = ByteHelper.StringToBytesEBC(String.valueOf(request.length),
				String.valueOf(request.length).length(), 6);
		System.arraycopy(count, 0, block, 44, 6);
		try (Socket socket = new Socket()) {
			socket.connect(new InetSocketAddress(host, port), timeout * 1000);
			socket.setSoTimeout(timeout * 1000);
			OutputStream out = socket.getOutputStream();
			out.write(block);
			out.write(request);
			out.flush();
			DataInputStream in = new DataInputStream(socket.getInputStream());
			byte[] head = new byte[256];
			in.readFully(head);
			byte[] reply = new byte[Integer.parseInt(new String(AsciiToEbcdic.ebc2asc(head, 24, 8)).trim())];
			System.arraycopy(head, 0, reply, 0, 256);
			in.readFully(reply, 256, reply.length - 256);
			info.setReturnCode(Integer.parseInt(new String(AsciiToEbcdic.ebc2asc(reply, 116, 8)).trim()));
			return reply;
		} catch (IOException | NumberFormatException e) {
			throw new RETAINSDIException(RETAINSDIException.RETAIN_DOWN, "RETAIN node " + node + " at " + host + ":"
					+ port + " not available: " + e, "makeTheCall", "connect", info.getNodeName(), e);
		}
	}

	/**
	 * Throws when the reply is not an SDI reply.
	 */
	protected void checkForError(byte[] reply) throws RETAINSDIException {
		if (reply == null || reply.length < 256
				|| !"SDIYSHD3".equals(new String(AsciiToEbcdic.ebc2asc(reply, 0, 8))))
			throw new RETAINSDIException(RETAINSDIException.RETAIN_DOWN, "No SDI reply from RETAIN",
					"checkForError", "reply");
	}

	/**
	 * Keeps the message text (element 1384) of a successful reply as the warning of info.
	 */
	protected void checkForWarning(byte[] reply, RetainInfo info) {
		for (int pos = 256; pos + 6 <= reply.length;) {
			int len = ByteHelper.IntFromBytes(reply[pos], reply[pos + 1]);
			if (len < 6)
				break;
			String text = new String(AsciiToEbcdic.ebc2asc(reply, pos + 6, len - 6)).trim();
			if (ByteHelper.IntFromBytes(reply[pos + 2], reply[pos + 3]) == 1384 && text.length() > 0)
				info.setWarningMessage(text);
			pos += len;
		}
	}
}
