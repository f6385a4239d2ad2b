package com.ibm.sdwb.cmvc.client.api;

import com.ibm.sdwb.cmvc.client.api.ni.RPC;
import com.ibm.sdwb.cmvc.client.api.ni.RPCField;
import com.ibm.sdwb.cmvc.crypt.Crypt;
import com.ibm.sdwb.cmvc.util.CollectionUtilities;
import com.ibm.sdwb.cmvc.util.NamedData;
import com.ibm.sdwb.cmvc.util.Pair;
import com.ibm.sdwb.cmvc.util.ParseException;
import com.ibm.sdwb.cmvc.util.StringUtilities;

import java.util.Iterator;
import java.util.List;
import java.util.StringTokenizer;

class ExecutableCommand extends Command
	implements Cloneable, NamedData
{
	private static final String INIT_RPC = "Init";
	protected void substituteCurrentUser()
	{
		// The current user fills -login only for Become commands whose -login was not given on the
		// command line.
		if (name_.startsWith("Become"))
		{
			CommandParameter loginParam =
				(CommandParameter)parameters_.get("-login");
			if (loginParam != null &&
				! loginParam.isValueSpecified())
			{
				Authentication auth = sessionData_.getAuthentication();
				if (auth != null)
				{
					loginParam.setValue(
						auth.getUserName());
				}
			}
		}
	}
	protected void substituteClientDefaults()
	{
		ClientDefaults defaults = sessionData_.getClientDefaults();
		substituteClientDefault("-release","CMVC_RELEASE",defaults);
		substituteClientDefault("-component","CMVC_COMPONENT",defaults);
		substituteClientDefault("-cmode","CMVC_CONC_MODE",defaults);
		substituteClientDefault("-timestamp","CMVC_EXTRACT_TIMESTAMP",defaults);
		substituteClientDefault("-become","CMVC_BECOME",defaults);
		substituteClientDefaultBool("-verbose","CMVC_VERBOSE",defaults);
		substituteClientDefaultBool("-codepage","CMVC_CODEPAGE",defaults);
		substituteClientDefaultCrlf(defaults);
	}
	private void substituteClientDefaultCrlf(ClientDefaults defaults)
	{
		CommandParameter crlfParam =
			(CommandParameter)parameters_.get("-crlf");
		CommandParameter nocrlfParam =
			(CommandParameter)parameters_.get("-nocrlf");
		if (crlfParam != null && nocrlfParam != null)
		{
			String crlfValue = crlfParam.getValue();
			String nocrlfValue = nocrlfParam.getValue();
			// The default applies only when neither -crlf nor -nocrlf was given. An unrecognised
			// CMVC_CRLF value leaves both unset.
			if (((crlfValue == null) || (crlfValue.trim().length() == 0)) &&
				((nocrlfValue == null) || (nocrlfValue.trim().length() == 0))
			)
			{
				String defValue = defaults.getProperty("CMVC_CRLF");
				if (defValue != null && defValue.length() != 0)
				{
					//substitute if it equals one of these strings
					//insensitive for the property value a "proper"
					//value set, case sensitive for command line
					//params as they would appear by themselves
					if (defValue.equalsIgnoreCase("on") ||
						defValue.equalsIgnoreCase("yes") ||
						defValue.equalsIgnoreCase("true") ||
						defValue.equals("-crlf"))
					{
						crlfParam.setValue("1");
						crlfParam.setUsingClientDefault(true);
					} else if (defValue.equalsIgnoreCase("off") ||
						defValue.equalsIgnoreCase("no") ||
						defValue.equalsIgnoreCase("false") ||
						defValue.equals("-nocrlf"))
					{
						nocrlfParam.setValue("1");
						nocrlfParam.setUsingClientDefault(true);
					}
				}
			}
		}
	}
	private void substituteClientDefault(String flag,String clientDefaultName,ClientDefaults defaults)
	{
		CommandParameter param = (CommandParameter)parameters_.get(flag);
		if (param != null)
		{
			String value = param.getValue();
			// Only blank parameters take a default, and an empty property value is ignored.
			if (value == null ||
				(value != null && value.trim().length() == 0))
			{
				String defValue = defaults.getProperty(clientDefaultName);
				if (defValue != null && defValue.length() != 0)
				{
					param.setValue(defValue);
					param.setUsingClientDefault(true);
				}
			}
		}
	}
	private void substituteClientDefaultBool(String flag,String clientDefaultName,ClientDefaults defaults)
	{
		CommandParameter param = (CommandParameter)parameters_.get(flag);
		if (param != null)
		{
			String value = param.getValue();
			if (value == null ||
				(value != null && value.trim().length() == 0))
			{
				String defValue = defaults.getProperty(clientDefaultName);
				if (defValue != null && defValue.length() != 0)
				{
					// Any non-empty default other than on, yes or true gives "0", and that case is
					// not marked as using the client default.
					if (defValue.equalsIgnoreCase("on") ||
						defValue.equalsIgnoreCase("yes") ||
						defValue.equalsIgnoreCase("true"))
					{
						param.setValue("1");
						param.setUsingClientDefault(true);
					} else {
						param.setValue("0");
					}
				}
			}
		}
	}

	protected void handleAuthentication()
	{
		//must handle RPC-based authentication
		RPC initRpc = transaction_.get(0);
		if (initRpc.getName().equals(INIT_RPC))
		{
			Authentication auth = sessionData_.getAuthentication();
			String userName = auth.getUserName();
			String becomeName = auth.getBecomeName();
			if (userName != null && userName.trim().length() != 0)
			{
				// realLogin is always overwritten with a non-blank user name, while effectiveLogin
				// is filled only when it is still empty.
				initRpc.getFieldByName("realLogin").setValue(
					userName);
			}
			if (becomeName != null && becomeName.trim().length() != 0)
			{
				RPCField effectiveLoginField =
					initRpc.getFieldByName("effectiveLogin");
				String effectiveLoginValue =
					effectiveLoginField.getValue();
				//set effective-user field ONLY IF the init RPC has not
				//already had a value set for that field.  NOTE: when
				//this method is called, we are past the point of mapping,
				//so executables already have the correct value in this field
				//for the "become" syntax
				if (effectiveLoginValue == null ||
					effectiveLoginValue.trim().length() == 0)
				{
					effectiveLoginField.setValue(becomeName);
				}
			}
			// Authentication types other than these two leave cmvcmode unchanged.
			if (auth instanceof HostAuthentication)
			{
				initRpc.getFieldByName("cmvcmode").setValue("HOST");
			} else if (auth instanceof PasswordAuthentication)
			{
				initRpc.getFieldByName("cmvcmode").setValue("PW");
				PasswordAuthentication pwAuth =
					(PasswordAuthentication)auth;
				String password = pwAuth.getPassword();
				String sessionID = pwAuth.getSessionID();
				initRpc.getFieldByName("cmvcpw").setValue(password);
				initRpc.getFieldByName("cmvcpp").setValue(sessionID);
			}
		}
	}
	protected void mapCommandParametersToRPCs()
	{
		//iterate over all parameters
		Iterator commandParameters = parameters_.values().iterator();
		while (commandParameters.hasNext())
		{
			CommandParameter param = (CommandParameter)commandParameters.next();
			String paramValue = param.getValue();
			List paramSetValueToList = param.getSetValueToList();
			//check to see if we have a value mapping defined for the
			//user-specified value
			if (paramValue != null)
			{
				String valueFromValueMapping =
					param.getValueFromMapping(paramValue);
				//if we have a mapping defined for the parameterValue,
				//use the mapped-to value
				if (valueFromValueMapping != null)
				{
					setValueToAll(valueFromValueMapping,paramSetValueToList,param.getValueBuildMethod(), false);
				} else {
					//no value mapping, so just take the value given
					if (paramValue != null)
					{
						setValueToAll(
							paramValue,paramSetValueToList,
							param.getValueBuildMethod(), false);
					}
				}
			} else {
				//else if there is no value specified, use the default value,
				//overwriting only fields that are still empty
				setValueToAll(param.getDefaultValue(),paramSetValueToList,
					1, true);
			}
		}
	}
	protected void transformTransaction()
		throws com.ibm.sdwb.cmvc.util.ParseException
	{
		List iterParams = getIteratingParameters();
		Iterator params = iterParams.iterator();
		//iterate over all parameters which transform the transaction
		while (params.hasNext())
		{
			CommandParameter curParam = (CommandParameter)params.next();
			Iterator valueSettings = curParam.getSetValueToList().iterator();
				//iterate for each ( RPC.field ) for this parameter
				while (valueSettings.hasNext())
				{
					ValueSetting vs = (ValueSetting)valueSettings.next();
					// Dummy settings still multiply the RPCs, but their clones keep the original
					// field value.
					boolean setValue = !vs.isIteratorDummy();
					int iterationType = vs.getIteration();
					if (iterationType == 0)
					{
						//not a parameter that iterates
					} else {
						transform(curParam.getValue(),vs,setValue);
					}
				}
		}
	}
	/**
	 * The transaction is left unchanged, and false is returned, when the value is null or has at
	 * most one token. Only iteration types 1 and 2 multiply.
	 */
	private boolean transform(String paramValue,ValueSetting vs,boolean setValue)
		throws com.ibm.sdwb.cmvc.util.ParseException
	{
		boolean doIt = true;
		String[] valueTokens = null;
		int numTokens = 0;
		if (paramValue == null)
		{
			doIt = false;
		} else {
			List tokens = StringUtilities.tokenizeExpandedString(paramValue);
			numTokens = tokens.size();
			//if there is only one or less, then there is no sense
			//going through the work of multiplying
			if (numTokens <= 1)
			{
				doIt = false;
			} else {
				//the transaction will be multiplied, so remove any
				//duplicate values in the tokens list
				CollectionUtilities.uniqueList(tokens);
				valueTokens = (String[])tokens.toArray(new String[tokens.size()]);
			}
		}
		String rpcName = vs.getRpcName();
		String rpcFieldName = vs.getRpcFieldName();
		//only multiply if token count is > 1
		if (doIt)
		{
			//MULTIPLY part of transformation
			switch (vs.getIteration())
			{
				//----------------------------------------
				//| standard straightforward multiplication
				//----------------------------------------
				case 1:
					transformForStraightIteration(rpcName,
						rpcFieldName,valueTokens,
						setValue);
					break;
				case 2:
					//----------------------------------------
					//| multiply using parameter value as single
					//| list of values, creating multiple list
					//| of pairs using first value: <(N-1)xRPCs>
					//----------------------------------------
					if (valueTokens.length < 2)
					{
						doIt = false;
						break;
					}
					String secondRpcFieldName = vs.getSecondRpcFieldName();
					transformForPairFirstIteration(rpcName,
						rpcFieldName,
						secondRpcFieldName,
						valueTokens);
					break;
			}
		}
		return doIt;
	}
	private void transformForPairFirstIteration(String rpcName,
		String field1Name,
		String field2Name,
		String[] valueTokens)
	{
		//first get a list of rpcs with the name xyz.  this list of
		//rpcs is what the combos will be mapped against
		List multAgainstRpcList = transaction_.getAllRpcsWithName(rpcName);
		//first get the index to insert at --
		//we are "removing" all rpcs with <rpcName>
		//when we create all the combos, we'll add them back in at this point
		int insertIndex = transaction_.firstIndexOf(rpcName);
		// All RPCs with this name are removed here. They come back only through clones inserted at
		// the first position the name held.
		transaction_.removeRpcs(rpcName);
		//build the list of pairs, in the same order
		//the values appear in the value string
		Pair[] pairs = buildPairsFirst(valueTokens);
		//now multiply pairs against multAgainstRpcList
		multiplyAgainstListedRpcs(pairs,multAgainstRpcList,
			field1Name,field2Name,insertIndex);
	}
	private void multiplyAgainstListedRpcs(Pair[] pairs,
		List multAgainstRpcList,
		String field1Name,
		String field2Name,
		int insertIndex)
	{
		int multNum = pairs.length;
		int numRpcs = multAgainstRpcList.size();
		for (int i=0; i<numRpcs; i++)
		{
			RPC multAgainstRpc = (RPC)multAgainstRpcList.get(i);
			for (int j=0; j<multNum; j++)
			{
				RPC aClone = (RPC)multAgainstRpc.clone();
				aClone.getFieldByName(field1Name).setValue((String)pairs[j].getFirst());
				aClone.getFieldByName(field2Name).setValue((String)pairs[j].getSecond());
				//NOTE: insertIndex must always be the first occurrence
				//of an RPC with name X; this code also assumes that when
				//removing rpcs w/name X, ALL rpcs with name X are removed
				//(NOT just the first n-1 rpcs with that name)
				if (insertIndex >= transaction_.size())
				{
					transaction_.addRPC(aClone);
				} else {
					// Every clone is inserted at the same insertIndex, so each new clone goes
					// ahead of the clones added before it.
					transaction_.addRPC(insertIndex,aClone);
				}
			}
		}
	}
	//when setValue is false, the clones keep the field value of the
	//original rpc
	private void transformForStraightIteration(String rpcName,
		String rpcFieldName,
		String[] valueTokens,
		boolean setValue)
	{
		//first get a list of rpcs with the name xyz.  this list of
		//rpcs is what the combos will be mapped against
		List multAgainstRpcList = transaction_.getAllRpcsWithName(rpcName);
		//first get the index to insert at --
		//we are "removing" all rpcs with <rpcName>
		//when we create all the combos, we'll add them back in at this point
		int insertIndex = transaction_.firstIndexOf(rpcName);
		transaction_.removeRpcs(rpcName);
		//now multiply singles against multAgainstRpcList
		multiplyAgainstListedRpcs(valueTokens,multAgainstRpcList,
			rpcFieldName,insertIndex,setValue);
	}
	private void multiplyAgainstListedRpcs(String[] valueTokens,
		List multAgainstRpcList,
		String rpcFieldName,
		int insertIndex,
		boolean setValue)
	{
		int multNum = valueTokens.length;
		int numRpcs = multAgainstRpcList.size();
		for (int i=0; i<numRpcs; i++)
		{
			RPC multAgainstRpc = (RPC)multAgainstRpcList.get(i);
			for (int j=0; j<multNum; j++)
			{
				RPC aClone = (RPC)multAgainstRpc.clone();
				if (setValue)
				{
					aClone.getFieldByName(rpcFieldName).setValue(valueTokens[j]);
				}
				if (insertIndex >= transaction_.size())
				{
					transaction_.addRPC(aClone);
				} else {
					// Each clone of one source RPC goes at insertIndex + j, so its clones keep
					// token order. With tokens a b c and insertIndex 2 they land at positions 2, 3
					// and 4.
					transaction_.addRPC(insertIndex + j, aClone);
				}
			}
		}
	}
	/**
	 * The first value is paired with each later one, giving n-1 pairs. For a b c the pairs are
	 * (a,b) and (a,c). Callers pass at least two values.
	 */
	private Pair[] buildPairsFirst(String[] value)
	{
		//first is first parameter; make pair of
		//each other parameter with the first
		Pair[] returnList = new Pair[value.length - 1];
		for (int i=1; i<value.length; i++)
		{
			Pair p = new Pair(value[0],value[i]);
			returnList[i-1] = p;
		}
		return returnList;
	}
	private void setValueToAll(String value,List setValueToList,
			int buildHow, boolean mustBeEmpty)
	{
		Iterator valueSettings = setValueToList.iterator();
		while (valueSettings.hasNext())
		{
			ValueSetting vs = (ValueSetting)valueSettings.next();
			//if this parm iterates, do not set a value right now
			if (!vs.isIteratorDummy())
			{
				String rpcName = vs.getRpcName();
				String rpcFieldName = vs.getRpcFieldName();
				//if the rpc name/ fieldname are not set,
				//this parameter sets no value (-allfiles, for example)
				//just skip over it
				if (rpcName != null && rpcFieldName != null &&
					rpcName.length() != 0 && rpcFieldName.length() != 0)
				{
					RPCField rpcField =
						transaction_.getRPCByName(rpcName).getFieldByName(rpcFieldName);
					String val = null;
					if (rpcField != null)
					{
						val = rpcField.getValue();
					}
					//for a TOKEN COUNT param, count the number of tokens
					//in the string, counting a double-quoted value as one
					//token, and set the new value to be the old + # tokens
					int valueInt = 0;
					if (vs.isValueAsTokenCount())
					{
						if (value != null && value.length() != 0)
						{
							// The token count treats a double-quoted run as one token. For a "b c"
							// d there are 3 quote-split pieces, giving 3/2 = 1, and 4 whitespace
							// tokens, so the count is 4 - 1 = 3. A leading quote adds one piece,
							// so "b c" d gives 3 - 1 = 2.
							StringTokenizer qst = new StringTokenizer(value,"\"");
							int quotes = qst.countTokens();
							if (value.charAt(0) == '\"')
							{
								quotes++;
							}
							StringTokenizer st = new StringTokenizer(value);
							int spaces = st.countTokens();
							//now, quotes should be an even number
							valueInt = spaces - (quotes/2);
						}
						int oldValueInt = 0;
						if (val != null)
						{
							try {
								oldValueInt = Integer.parseInt(val);
							} catch (NumberFormatException nfe)
							{
								//old value was not an integer, or null, so
								//just leave at zero
							}
						}
						// The count is added to the field's current integer, and a non-numeric old
						// value counts as 0. An old value of 2 with the value "x y" gives "4".
						value = "" + (valueInt + oldValueInt);
					}
					// buildHow 2 appends directly, with no separator. buildHow 1 overwrites, and
					// with mustBeEmpty it writes only into an empty field.
					if (buildHow == 2)
					{
						//append to the current value
						if (val == null || val.length() == 0)
						{
							rpcField.setValue(value);
						} else if (val != null)
						{
							rpcField.setValue(val + value);
						}
					} else if (buildHow == 1)
					{
						//overwrite, if required only when the field is empty
						if (!mustBeEmpty || (mustBeEmpty &&
							(val == null || val.length() == 0)))
						{
							if (rpcField != null)
							{
								rpcField.setValue(value);
							}
						}
					}
				}
			}
		}
	}
	protected void resolveConfigurableParameters()
		throws ConfigurableParameterException
	{
		if (!allowsConfigurableParameters() &&
			configParameterMap_.size() != 0)
		{
				throw new ConfigurableParameterException(
					configParameterMap_);
		}
		// Builds "name value name value ..." in the map's key order. An empty map still writes an
		// empty string into every confStr field.
		StringBuffer conf = new StringBuffer();
		Iterator keys = configParameterMap_.keySet().iterator();
		boolean firstEntry = true;
		while (keys.hasNext())
		{
			String name = (String)keys.next();
			String value =
				//escape special characters in config str
				//values before sending
				StringUtilities.constructExpandedString(
					(String)configParameterMap_.get(name));
			if (!firstEntry)
			{
				conf.append(" ");
			}
			conf.append(name);
			conf.append(" ");
			conf.append(value);
			firstEntry = false;
		}
		//this string is now correct, time to set the value of the
		//confStr field for all rpcs in the transaction; "all" because
		//they know where the field is and if they care about it, and if
		//there are duplicates, fine, they have one per rpc
		Iterator rpcs = transaction_.iterator();
		while (rpcs.hasNext())
		{
			RPC rpc = (RPC)rpcs.next();
			RPCField rpcField = rpc.getFieldByName("confStr");
			if (rpcField != null)
			{
				rpcField.setValue(conf.toString());
			}
		}
	}
	protected void checkAutoValues()
	{
		//must go through entire transaction
		Iterator paramsI = parameters_.values().iterator();
		while (paramsI.hasNext())
		{
			CommandParameter curParam = (CommandParameter)paramsI.next();
			if (curParam.getAutoValue() == 1)
			{
				Iterator valueSettings = curParam.getSetValueToList().iterator();
				while (valueSettings.hasNext())
				{
					ValueSetting vs = (ValueSetting)valueSettings.next();
					String rpcName = vs.getRpcName();
					String rpcFieldName = vs.getRpcFieldName();
					List rpcList = transaction_.getAllRpcsWithName(rpcName);
					int numRpcs = rpcList.size();
					//if only 1 RPC of value <rpcName> exists, do not increment
					//the value <rpcFieldname>.  this allows us to support the
					//string syntax where there is some -a1 -a2 and -a value, and
					//-a value is used.
					if (numRpcs >= 2)
					{
						int val = 0;
						try {
							String strValue = ((RPC)rpcList.get(0)).getFieldByName(rpcFieldName).getValue();
							if (strValue != null)
							{
								val = Integer.parseInt(strValue);
							}
						} catch (NumberFormatException nfe)
						{
							//old value was not an integer, or null, so
							//just leave at zero
						}
						// The first RPC keeps its number and later RPCs count up from it. With 3
						// RPCs whose first value is "3" they become 3, 4 and 5. A non-numeric
						// first value gives 0, 1 and 2.
						for (int i=1; i<numRpcs; i++)
						{
							val++;
							((RPC)rpcList.get(i)).getFieldByName(rpcFieldName).setValue("" + val);
						}
					}
				}
			}
		}
	}

	protected void checkMultiplicities()
	{
		//in this case, there must be (or must NOT be X number
		//of RPCs with name N), so some transformation must be
		//done
		List iterParams = getIteratingParameters();
		Iterator params = iterParams.iterator();
		//iterate over all parameters which transform the transaction
		while (params.hasNext())
		{
			CommandParameter curParam = (CommandParameter)params.next();
			Iterator valueSettings = curParam.getSetValueToList().iterator();
			while (valueSettings.hasNext())
			{
				ValueSetting vs = (ValueSetting)valueSettings.next();
				int iterationType = vs.getIteration();
				if (iterationType == 0)
				{
					continue;
				}
				else
				{
					String rpcName = vs.getRpcName();
					Integer mult = (Integer)getRpcMultiplicities().get(rpcName);
					if (mult != null)
					{
						// Only a zero-to-N RPC is dropped, and every RPC with that name is removed
						// when its field holds no tokens.
						if (mult.equals(Command.ZERO_TO_N_RPC_MULTIPLICITY))
						{
							//only case in which we must change things
							//is where the rpc has a 0 - n multiplicity
							String rpcFieldName = vs.getRpcFieldName();
							int numTokens = 0;
							RPC rpc = transaction_.getRPCByName(rpcName);
							if (rpc != null)
							{
								RPCField field = rpc.getFieldByName(rpcFieldName);
								if (field != null)
								{
									String value = field.getValue();
									if (value != null)
									{
										numTokens = StringUtilities.tokenizeExpandedString(value).size();
									}
									if (numTokens == 0)
									{
										transaction_.removeRpcs(rpcName);
									}
								}
							}
						}
					}
				}
			}
		}
	}

	protected static boolean isFTPPasswordEncrypted(String extractedPwd)
	{
		// An empty string counts as encrypted because no character differs from '*'. A null
		// argument fails at toCharArray.
		boolean isEncrypted = true;
		//password is encrypted, hence the value returned would be "************"
		//so check if all the characters in the string are equal to "*"
		char [] pwdArray = extractedPwd.toCharArray();
		Character comparisionChar = new Character('*');
		for(int i = 0;i < pwdArray.length ;i++)
		{
			Character pwdChar = new Character(pwdArray[i]);
			if(pwdChar.compareTo(comparisionChar) != 0)
			{
				isEncrypted = false;
				break;
			}
		}
		return isEncrypted;
	}

	protected String getDecryptedFTPPwd()
	{
		try
		{
			ClientDefaults clientDefaults = sessionData_.getClientDefaults();
			// The defaults are reloaded on every call. A null result means the property is missing
			// or could not be read or decrypted.
			clientDefaults.load();
			String ftpPwd = clientDefaults.getProperty("FTP_PASSWORD");
			if(ftpPwd != null)
			{
				return Crypt.decryptPasswordAES(ftpPwd);
			}
			else
			{
				return null ;
			}
		}
		catch(Exception e)
		{
			return null;
		}
	}

	protected String appendFileType(String nodeValue, String fileType)
	{
		if(nodeValue.lastIndexOf(";type=") == -1)
		{
			// type= is not present, append the filetype
			//if file type option not present add default as type=i
			if(fileType == null)
			{
				nodeValue += ";type=i";
			}
			else
			{
				// In case the file type is not 'a' or 'i' add default value as 'i'
				fileType = fileType.trim();
				// A file type that is empty after trimming appends nothing.
				if(fileType.length() ==1)
				{
					if(fileType.equalsIgnoreCase("a") ||
							fileType.equalsIgnoreCase("i"))
					{
						nodeValue += ";type=" + fileType;
					}
					else
					{
						nodeValue += ";type=i";
					}
				}
				else if(fileType.length() > 1)
				{
					if(fileType.equalsIgnoreCase("ascii") ||
						fileType.equalsIgnoreCase("text"))
					{
						nodeValue += ";type=a";
					}
					else
					{
						nodeValue += ";type=i";
					}
				}
			}
		}
		return nodeValue;
	}

	protected static String extractFTPPwdString(String nodeValue)
	{
		//ftp://<ftpuser>:<ftpassword>@<servername>/<path to source>;type
		if(nodeValue.indexOf("//") != -1)
		{
			//find "@" position
			if(nodeValue.indexOf('@') != -1)
			{
				//find ":" position
				if(nodeValue.indexOf(':') != -1)
				{
					//extract ftppwd
					nodeValue = nodeValue.substring(nodeValue.indexOf("//") + 2);
					int atIndex = nodeValue.lastIndexOf("@");
					int colonIndex = nodeValue.indexOf(":");
					if (colonIndex == -1 || colonIndex > atIndex)
						return null;
					return nodeValue.substring(colonIndex + 1,atIndex);
				}
				else
					return null;
			}
			else
				return null;
		}
		else
			return null;
	}

	public Object clone()
	{
		return super.clone();
	}
}
