package com.ibm.sdwb.bps.subsystem.build.buildManager;

import java.io.Serializable;
import java.util.Enumeration;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Holds return-code rules keyed by pattern and task name, and decides whether a task's return
 * value satisfies its rule.
 */
public class ReturnCodeData
	implements Serializable, Cloneable, UserDefinedDataInterface
{
	public static final transient String TYPE = "ReturnCode";

	public static final transient String EQUAL_TO = "Equal To";
	public static final transient String NOT_EQUAL_TO = "Not Equal To";
	public static final transient String LESS_THAN = "Less Than";
	public static final transient String GREATER_THAN = "Greater Than";
	public static final transient String WITHIN_RANGE = "Within Range";
	public static final transient String OUTSIDE_RANGE = "Outside Range";

	// unmanaged base class pointer.
	private BuildDataBaseClass baseClass_;

	// vector of ReturnCodeEntries
	private Vector entries_;

	// default constructor for serializability
	public ReturnCodeData()
	{
	}

	// constructor
	public ReturnCodeData(BuildDataBaseClass base)
	{
		baseClass_ = base;
		entries_ = new Vector();
	}

	// add a return code entry to the vector
	public void addEntry(
		int pattern,
		String taskname,
		String condition,
		String value)
	{
		// Duplicates are not checked. An entry added later with the same pattern and task name
		// shadows the earlier one in getEntry.
		ReturnCodeEntry entry = new ReturnCodeEntry(pattern, taskname, condition, value);
		entries_.addElement(entry);
	}

	// add a return code entry to the vector
	public void addEntry(ReturnCodeEntry entry)
	{
		entries_.addElement(entry);
	}

	// return the condition based on the pattern and taskname.  If no entry
	// exists return null
	public String getCondition(int pattern, String taskname)
	{
		String condition = null;

		// get the entry
		ReturnCodeEntry entry = getEntry(pattern, taskname);

		// if found
		if (entry != null)
		{
			condition = entry.getCondition();
		}

		return condition;
	}

	// return the entries_
	public Vector getEntries()
	{
		// This returns the live vector, so changes to it change this object.
		return entries_;
	}

	// return the ReturnCodeEntry based on the pattern and taskname.  If no
	// entry exists return null
	public ReturnCodeEntry getEntry(int pattern, String taskname)
	{
		// default answer is null
		ReturnCodeEntry entry = null;

		// foreach entry
		Enumeration enumeration = entries_.elements();
		// The loop does not break, so the last matching entry wins.
		while (enumeration.hasMoreElements())
		{
			// get the entry
			ReturnCodeEntry e = (ReturnCodeEntry) enumeration.nextElement();

			// get pattern and taskname
			int ePattern = e.getPattern();
			String eTaskName = e.getTaskName();

			// if pattern and taskname match copy the entry
			if (ePattern == pattern && eTaskName.equals(taskname))
			{
				entry = e;
			}
		}

		// return the entry
		return entry;
	}

	// return the values based on the pattern and taskname.  If no entry
	// exists return null
	public String getValues(int pattern, String taskname)
	{
		String values = null;

		// get the entry
		ReturnCodeEntry entry = getEntry(pattern, taskname);

		// if found
		if (entry != null)
		{
			values = entry.getValues();
		}

		return values;
	}

	public boolean isConditionSatisfied(int pattern, String taskname, int returnValue)
	{
		// get the entry
		ReturnCodeEntry entry = getEntry(pattern, taskname);

		if (entry == null)
		{
			return false;
		}

		// Values may be separated by spaces, tabs or commas.
		final String delim = " \t,";
		// get the condition string
		String condition = entry.getCondition();
		String values = entry.getValues();
		boolean satisfied = false;

		// A condition that matches none of the constants leaves satisfied false.
		if (condition.equals(EQUAL_TO))
		{
			if (baseClass_.checkString(values))
			{
				StringTokenizer ints = new StringTokenizer(values, delim);
				while (ints.hasMoreTokens())
				{
					String aValue = ints.nextToken();
					// Integer.parseInt throws on a non-numeric token. For example, values "1, 4"
					// with return value 4 is satisfied.
					if ( returnValue == Integer.parseInt(aValue))
					{
						satisfied = true;
					}
				}
			}
		}
		else if (condition.equals(NOT_EQUAL_TO))
		{
			// For example, values "1,4" with return value 3 is satisfied, and with 4 it is not.
			if (baseClass_.checkString(values))
			{
				StringTokenizer ints = new StringTokenizer(values, delim);
				boolean matchFound = false;
				while (ints.hasMoreTokens())
				{
					String aValue = ints.nextToken();
					if ( returnValue == Integer.parseInt(aValue))
					{
						matchFound = true;
					}
				}
				if (matchFound == false)
				{
					satisfied = true;
				}
			}
		}
		else if (condition.equals(LESS_THAN))
		{
			if (baseClass_.checkString(values))
			{
				// The whole string is parsed as one number. For example, "5" with return value 3
				// is satisfied, while "5,6" throws.
				if (returnValue <  Integer.parseInt(values))
				{
					satisfied = true;
				}
			}
		}
		else if (condition.equals(GREATER_THAN))
		{
			if (baseClass_.checkString(values))
			{
				if (returnValue >  Integer.parseInt(values))
				{
					satisfied = true;
				}
			}
		}
		else if (condition.equals(WITHIN_RANGE))
		{
			String lowerBound = "";
			String upperBound = "";
			boolean boundedValue = false;

			// Take apart the reqValue into the two bounds by tokenizing the
			// string (the string is delimited by spaces, commas and tabs).
			StringTokenizer st = new StringTokenizer(values, delim);
			// Only the first two tokens are used, and both bounds are inclusive. For example,
			// "0,4" accepts 0 through 4.
			if (st.hasMoreTokens()) lowerBound = st.nextToken();
			if (st.hasMoreTokens()) upperBound = st.nextToken();
			// Check curValue against range defined by tokenized values.
			if (baseClass_.checkString(lowerBound) && baseClass_.checkString(upperBound))
			{
				boundedValue =
					returnValue >= Integer.parseInt(lowerBound)
						&& returnValue <= Integer.parseInt(upperBound);
				if (boundedValue) satisfied = true;
			}
		}
		else if (condition.equals(OUTSIDE_RANGE))
		{
			String lowerBound = "";
			String upperBound = "";
			boolean boundedValue = false;

			// Take apart the reqValue into the two bounds by tokenizing the
			// string (the string is delimited by spaces, commas and tabs).
			StringTokenizer st = new StringTokenizer(values, delim);
			if (st.hasMoreTokens()) lowerBound = st.nextToken();
			if (st.hasMoreTokens()) upperBound = st.nextToken();
			// Check curValue against range defined by tokenized values.
			if (baseClass_.checkString(lowerBound) && baseClass_.checkString(upperBound))
			{
				// Both bounds are excluded from the accepted set. For example, "0,4" accepts -1
				// and 5 but not 0 or 4.
				boundedValue =
					returnValue < Integer.parseInt(lowerBound)
						|| returnValue > Integer.parseInt(upperBound);
				if (boundedValue) satisfied = true;
			}
		}

		return satisfied;
	}

	// If the entry exists, it sets the condition.  Otherwise, nothing is done.
	public void setCondition(int pattern, String taskname, String condition)
	{
		// get the entry
		ReturnCodeEntry entry = getEntry(pattern, taskname);

		// if found
		if (entry != null)
		{
			entry.setCondition(condition);
		}
	}

	// If the entry exists, the entry is set.
	// If the entry doesn't exists, the entry is added.
	public void setEntry(
		int pattern,
		String taskname,
		String condition,
		String values)
	{
		// get the entry
		ReturnCodeEntry entry = getEntry(pattern, taskname);

		// if exists, update the entry
		if (entry == null)
		{
			addEntry(pattern, taskname, condition, values);
		}
		else
		{
			entry.setCondition(condition);
			entry.setValues(values);
		}
	}

	/**
	* gets the expected value count based on the condition.
	* @param e entry to get the expected count for
	* @return the expected value count
	*/
	public int getExpectedValueCount(ReturnCodeEntry e)
	{
		// An unknown condition yields 0, which checkData then compares with the token count.
		String condition = e.getCondition();

		if (condition.equals(EQUAL_TO)
			|| condition.equals(NOT_EQUAL_TO)
			|| condition.equals(LESS_THAN)
			|| condition.equals(GREATER_THAN))
		{
			return 1;
		}
		else if (condition.equals(WITHIN_RANGE)
			|| condition.equals(OUTSIDE_RANGE))
		{
			return 2;
		}

		return 0;
	}

	// used to set the entries
	public void setEntries(Vector entries)
	{
		entries_ = entries;
	}

	// If the entry exists, the values for that task is set.  Otherwise,
	// nothing happens.
	public void setValues(int pattern, String taskname, String values)
	{
		// get the entry
		ReturnCodeEntry entry = getEntry(pattern, taskname);

		// if found
		if (entry != null)
		{
			entry.setValues(values);
		}
	}

	/**
	* Gets string for return code data.
	* @return a string for the return code data
	*/
	public String toString()
	{
		StringBuffer buffer = new StringBuffer();
		String NL = System.getProperty("line.separator");

		buffer.append("Return Code Data:" + NL);
		buffer.append("   Pattern, TaskName, Condition, Values" + NL);

		Enumeration enumeration = entries_.elements();
		while (enumeration.hasMoreElements())
		{
			ReturnCodeEntry entry = (ReturnCodeEntry) enumeration.nextElement();

			int pattern = entry.getPattern();
			String name = entry.getTaskName();
			String condition = entry.getCondition();
			String values = entry.getValues();

			buffer.append(
				"   " + pattern + ", " + name + ", " + condition + ", " + values + NL);
		}

		return buffer.toString();
	}

	/**
	* returns a copy with its own entries; it shares the base class pointer
	* @return the copy
	*/
	public Object clone()
	{
		try
		{
			ReturnCodeData copy = (ReturnCodeData) super.clone();
			copy.entries_ = new Vector();
			Enumeration enumeration = entries_.elements();
			while (enumeration.hasMoreElements())
			{
				ReturnCodeEntry entry = (ReturnCodeEntry) enumeration.nextElement();
				copy.addEntry(entry.getPattern(), entry.getTaskName(), entry.getCondition(),
					entry.getValues());
			}
			return copy;
		}
		catch (CloneNotSupportedException e)
		{
			throw new RuntimeException(e.toString());
		}
	}

	/**
	* checks all the data of the Return Code Data.
	* <p>
	* @exception TaskFieldException thrown if the data isn't valid
	*/
	public void checkData() throws TaskFieldException
	{
		Enumeration enumeration = entries_.elements();

		// These are the same delimiters that isConditionSatisfied uses.
		final String DELIMITER = " ,\t";

		while (enumeration.hasMoreElements())
		{
			ReturnCodeEntry e = (ReturnCodeEntry) enumeration.nextElement();
			String values = e.getValues();
			if (!baseClass_.checkString(values))
			{
				throw new EmptyRequiredFieldException(
					baseClass_.getType(),
					baseClass_.getName(),
					"Return Code Value(s)");
			}

			StringTokenizer st = new StringTokenizer(values,DELIMITER);
			int tokenCount = 0;
			try
			{
				while(st.hasMoreTokens())
				{
					String curToken = st.nextToken();
					tokenCount++;
					// The value is parsed only to validate it, and the result is discarded.
					Integer.parseInt(curToken);
				}
			}
			catch(NumberFormatException nfe)
			{
				throw new TaskFieldException(
									baseClass_.getType(),
									baseClass_.getName(),
									"Return Code Value(s)");
			}

			int expectedValueCount = getExpectedValueCount(e);
			// For example, Within Range with "3" fails: one token is given and two are expected.
			// Equal To and Not Equal To take a list of one or more values, as isConditionSatisfied
			// reads them.
			boolean isList = e.getCondition().equals(EQUAL_TO) || e.getCondition().equals(NOT_EQUAL_TO);
			if(tokenCount != expectedValueCount && !(isList && tokenCount > 1))
			{
				throw new TaskFieldException(
									baseClass_.getType(),
									baseClass_.getName(),
									"Return Code Value(s)");
			}
		} //end of while loop
	}

	/**
	* <code>updateData( BuildDataBaseClass )</code> - sets the Return Code Data
	* for this instance based on the contents of the
	* <code>BuildDataBaseClass</code> passed by reference.
	* <p>
	* @param theData BuildDataBaseClass to get data from
	*/
	public void updateData(BuildDataBaseClass theData)
	{
		ReturnCodeData returnCodeData = theData.getReturnCodeData();

		Vector entries = returnCodeData.getEntries();

		// This shares the other object's vector rather than copying it, so later changes are seen
		// by both.
		setEntries(entries);
	}
}
