/*
 * Supplies the 3270 session that the Tn3270 facade keeps as a single static instance and forwards
 * its calls to. A static block fills a class-wide set with bracketed key-command names such as
 * "[enter]" and "[pf1]" when the class loads. Every connectToSession overload declared here adds a
 * leading "1" argument and hands off to the next longer overload, ending in one inherited from
 * TnSession.
 */
package com.ibm.sdwb.bps.subsystem.service;

import COM.objectspace.jgl.HashSet;

import com.ibm.sdwb.bps.subsystem.service.retainInterface.RetainException;

import java.util.Properties;

public class Tn3270Session extends TnSession {
    /**
     * Shared by all instances and filled once, in the static block below, with the bracketed key
     * names listed there.
     */
    private static HashSet eclKeys = new HashSet();
	
	static {					
		eclKeys.add("[backtab]");
		eclKeys.add("[clear]");
		eclKeys.add("[delete]");
		eclKeys.add("[enter]");
		eclKeys.add("[eraseeof]");
		eclKeys.add("[help]");
		eclKeys.add("[insert]");
		eclKeys.add("[jump]");
		eclKeys.add("[left]");
		eclKeys.add("[altcsr]");
		eclKeys.add("[attn]");
		eclKeys.add("[backspace]");
		eclKeys.add("[backtab]");
		eclKeys.add("[clear]");
		eclKeys.add("[down]");
		eclKeys.add("[left]");
		eclKeys.add("[right]");
		eclKeys.add("[up]");
		eclKeys.add("[delete]");
		eclKeys.add("[enter]");
		eclKeys.add("[tab]");
		eclKeys.add("[eof]");
		eclKeys.add("[eraseeof]");
		eclKeys.add("[erasefld]");
		eclKeys.add("[erinp]");
		eclKeys.add("[pf1]");
		eclKeys.add("[pf2]");
		eclKeys.add("[pf3]");
		eclKeys.add("[pf4]");
		eclKeys.add("[pf5]");
		eclKeys.add("[pf6]");
		eclKeys.add("[pf7]");
		eclKeys.add("[pf8]");
		eclKeys.add("[pf9]");
		eclKeys.add("[pf10]");
		eclKeys.add("[pf11]");
		eclKeys.add("[pf12]");
		eclKeys.add("[pf13]");
		eclKeys.add("[pf14]");
		eclKeys.add("[pf15]");
		eclKeys.add("[pf16]");
		eclKeys.add("[pf17]");
		eclKeys.add("[pf18]");
		eclKeys.add("[pf19]");
		eclKeys.add("[pf20]");
		eclKeys.add("[pf21]");
		eclKeys.add("[pf22]");
		eclKeys.add("[pf23]");
		eclKeys.add("[pf24]");
		eclKeys.add("[jump]");
		eclKeys.add("[newline]");
		eclKeys.add("[pa1]");
		eclKeys.add("[pa2]");
		eclKeys.add("[pa3]");
		eclKeys.add("[pagedn]");
		eclKeys.add("[pageup]");
		eclKeys.add("[sysreq]");
		eclKeys.add("[wordleft]");
		eclKeys.add("[wordright]");
		eclKeys.add("[insert]");
		eclKeys.add("[home]");
		eclKeys.add("[cursel]");
		eclKeys.add("[reset]");
		eclKeys.add("[dup]");
		eclKeys.add("[fieldmark]");
		eclKeys.add("[fldext]");
		eclKeys.add("[field+]");
		eclKeys.add("[field-]");
		eclKeys.add("[test]");
		eclKeys.add("[dspsosi]");
		eclKeys.add("[altview]");
		eclKeys.add("[dbcsinp]");
		eclKeys.add("[help]");
		eclKeys.add("[bof]");
		eclKeys.add("[keypad0]");
		eclKeys.add("[keypad1]");
		eclKeys.add("[keypad2]");	
		eclKeys.add("[keypad3]");
		eclKeys.add("[keypad4]");
		eclKeys.add("[keypad5]");
		eclKeys.add("[keypad6]");
		eclKeys.add("[keypad7]");
		eclKeys.add("[keypad8]");
		eclKeys.add("[keypad9]");
		eclKeys.add("[keypad.]");
		eclKeys.add("[keypadenter]");
		eclKeys.add("[keypad,]");
		eclKeys.add("[keypad-]");
	}

	public void connectToSession(Properties props, String hostId)
		throws RetainException, InterruptedException {

		// Passes the properties and host through unchanged, with "1" inserted between them, to the
		// inherited three-argument overload.
		connectToSession(props, "1", hostId);
	}
	
	public void connectToSession(String hostId)
		throws RetainException, InterruptedException {

		// Goes to this class's two-String overload with "1" as the session id, which then prefixes
		// another "1"; so connectToSession("H") ends up calling connectToSession("1", "1", "H").
		connectToSession("1", hostId);
	}

	public void connectToSession(String sessionId, String hostId)
		throws RetainException, InterruptedException {

		// No three-String overload is declared in this class, so this call goes to the one
		// inherited from TnSession.
		connectToSession("1", sessionId, hostId);
	}
	
	public void connectToSession(
		boolean visible,
		String sessionId,
		String hostId)
		throws RetainException, InterruptedException {

		// The visibility flag stays first, and "1" goes in ahead of the session and host ids.
		connectToSession(visible, "1", sessionId, hostId);
	}

}
