package com.ibm.sdwb.bps.api.user;

import java.util.Vector;

/**
 * The class <code>InvalidPasswordException</code> collects the password rules that a new
 * password breaks. Each rule is added by its number (see UserServer.validatePassword and
 * validatePasswordForUser); the message lists the text of every rule added.
 */
public class InvalidPasswordException extends UserException
{
	private static final String[] MESSAGES = {
		"The password must be at least 8 characters long.",
		"The password must contain both alphabetic and non-alphabetic characters.",
		"The password must not begin or end with a digit.",
		"The password must not contain three identical characters in a row.",
		"The password must not contain the user ID.",
		"The password must not be the current or a recent password.",
		"The password must not contain four characters in a row of the current password."
	};

	private Vector messages_ = new Vector();

	public InvalidPasswordException()
	{
		super("Invalid password.");
	}


	public void addMessage(int number)
	{
		messages_.addElement(MESSAGES[number]);
	}


	public String getMessage()
	{
		StringBuffer msg = new StringBuffer(super.getMessage());
		for (int i = 0; i < messages_.size(); i++)
			msg.append("\n").append(messages_.elementAt(i));
		return msg.toString();
	}
}
