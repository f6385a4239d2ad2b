/*
 * Builds, once when the class loads, the fixed title lines exposed as constants, each made by
 * line() from its title text. Every constant is its own array, so CONST_PTFSUPERCEDESLINE1 and
 * CONST_SUPERCEDESLINE1 hold equal bytes but are different objects.
 */
package com.ibm.retain.sdi;

import com.ibm.retain.sdi.helpers.AsciiToEbcdic;
import com.ibm.retain.sdi.helpers.ByteHelper;

/**
 * The title lines that open the text blocks of APARs and PTFs: 64 EBCDIC bytes each, the title
 * followed by blanks.
 */
public class SDI_CONSTANTS {
	public static final byte[] CONST_APARSFIXEDLINE1 = line("APARS FIXED:");
	public static final byte[] CONST_APPLICABLECOMPLVLLINE1 = line("APPLICABLE COMPONENT LEVEL/SU:");
	public static final byte[] CONST_APPLICABLELVLLINE1 = line("APPLICABLE LEVEL:");
	public static final byte[] CONST_CIRCUMVENTIONLINE1 = line("CIRCUMVENTION:");
	public static final byte[] CONST_COMMENTSLINE1 = line("COMMENTS:");
	public static final byte[] CONST_ENVIRONMENTLINE1 = line("ENVIRONMENT:");
	public static final byte[] CONST_ERRORDESCRIPTIONLINE1 = line("ERROR DESCRIPTION:");
	public static final byte[] CONST_LOCALFIXLINE1 = line("LOCAL FIX:");
	public static final byte[] CONST_MESSAGETOSUBMITTERLINE1 = line("MESSAGE TO SUBMITTER:");
	public static final byte[] CONST_MODULESMACROSLINE1 = line("MODULES/MACROS:");
	public static final byte[] CONST_PREREQSCOREQSLINE1 = line("PREREQS/COREQS:");
	public static final byte[] CONST_PROBLEMCONCLUSIONLINE1 = line("PROBLEM CONCLUSION:");
	public static final byte[] CONST_PROBLEMSUMMARYLINE1 = line("PROBLEM SUMMARY:");
	public static final byte[] CONST_PTFAPPLICABLERELEASELINE1 = line("APPLICABLE RELEASE:");
	public static final byte[] CONST_PTFSUPERCEDESLINE1 = line("SUPERCEDES:");
	public static final byte[] CONST_RTNCODESLINE1 = line("RTN CODES:");
	public static final byte[] CONST_SRLSLINE1 = line("SRLS:");
	public static final byte[] CONST_SUPERCEDESLINE1 = line("SUPERCEDES:");
	public static final byte[] CONST_TEMPORARYFIXLINE1 = line("TEMPORARY FIX:");

	/**
	 * Pads with ASCII blanks before conversion, so each blank becomes the EBCDIC blank in the
	 * result. For example, "SRLS:" has 5 characters and gets 59 blanks, giving 64. The loop only
	 * pads and never cuts; every title here is well under 64 characters.
	 */
	private static byte[] line(String title) {
		StringBuffer buffer = new StringBuffer(title);
		while (buffer.length() < 64)
			buffer.append(' ');
		// asc2ebc maps each byte through the Cp037 table built in AsciiToEbcdic, one output byte
		// per input byte, so the line keeps the length StringToBytes returns.
		return AsciiToEbcdic.asc2ebc(ByteHelper.StringToBytes(buffer.toString(), 64));
	}
}
