package com.ibm.sdwb.cmvc.client.api;

import com.ibm.sdwb.cmvc.client.api.ni.PacketException;
import com.ibm.sdwb.cmvc.client.api.ni.RPC;
import com.ibm.sdwb.cmvc.client.api.ni.RPCField;
import com.ibm.sdwb.cmvc.client.api.ni.Transaction;
import com.ibm.sdwb.cmvc.client.api.ni.TransactionExecutor;
import com.ibm.sdwb.cmvc.client.api.ni.UnknownRPCException;
import com.ibm.sdwb.cmvc.util.NamedData;
import com.ibm.sdwb.cmvc.util.StringUtilities;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.Writer;
import java.net.UnknownHostException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

/**
 * A command of the family, built by CommandFactory from its definition: the parameters the user
 * fills, and the transaction of remote calls they are mapped onto. exec checks the parameters,
 * maps them, runs the transaction against the family and returns its results.
 */
public abstract class Command implements Cloneable, NamedData
{
  /** Flag name of the object-spec parameter of the command defined last. */
  public static String OBJECT_SPEC;
  /** Multiplicity of an RPC that is dropped when its iterating field holds no value. */
  public static final Integer ZERO_TO_N_RPC_MULTIPLICITY = new Integer(-1);

  protected String name_;
  /** Parameter name -> CommandParameter, in definition order. */
  protected HashMap parameters_ = new LinkedHashMap();
  protected Transaction transaction_;
  protected SessionData sessionData_;
  protected FamilyInfo familyInfo_;
  /** Values given for names the command does not define, sent in the RPCs' confStr field. */
  protected Map configParameterMap_ = new LinkedHashMap();
  protected CommandParameter objectSpec_;
  /** RPC name -> FileInfo of the files the RPC transfers. */
  protected HashMap fileTransfers_ = new HashMap();
  protected boolean stopAtFirstFailure_ = true;
  protected TransactionExecutor te;

  private boolean objectSpecNeeded_;
  private int versionIntroduced_;
  private HashMap rpcMultiplicities_ = new HashMap();

  public String getName()
  {
    return name_;
  }

  public void setName(String name)
  {
    name_ = name;
  }

  public void setFamilyInfo(FamilyInfo familyInfo)
  {
    familyInfo_ = familyInfo;
  }

  public void setSessionData(SessionData sessionData)
  {
    sessionData_ = sessionData;
  }

  public void setStopAtFirstFailure(boolean stopAtFirstFailure)
  {
    stopAtFirstFailure_ = stopAtFirstFailure;
  }

  void setTransaction(Transaction transaction)
  {
    transaction_ = transaction;
  }

  void setVersionIntroduced(int versionIntroduced)
  {
    versionIntroduced_ = versionIntroduced;
  }

  public CommandParameter getObjectSpec()
  {
    return objectSpec_;
  }

  void setObjectSpec(CommandParameter objectSpec)
  {
    objectSpec_ = objectSpec;
  }

  public boolean isObjectSpecNeeded()
  {
    return objectSpecNeeded_;
  }

  void setObjectSpecNeeded(boolean objectSpecNeeded)
  {
    objectSpecNeeded_ = objectSpecNeeded;
  }

  HashMap getRpcMultiplicities()
  {
    return rpcMultiplicities_;
  }

  HashMap getFileTransfers()
  {
    return fileTransfers_;
  }

  void addParameterDefinition(CommandParameter param)
  {
    parameters_.put(param.getName(), param);
  }

  /**
   * Gives a value to the named parameter. A further value of an iterating parameter is added to
   * the earlier ones. A name the command does not define is kept as a configurable parameter.
   */
  public void addParameterValue(String name, String value)
  {
    CommandParameter param = (CommandParameter)parameters_.get(name);
    if (param == null)
    {
      configParameterMap_.put(name, value);
    }
    else if (param.isIterating() && param.isValueSpecified())
    {
      param.setValue(param.getValue() + " " + value);
    }
    else
    {
      param.setValue(value);
    }
  }

  /** Turns on the named flag parameter. */
  public void addParameterValue(String name)
  {
    addParameterValue(name, "true");
  }

  /**
   * Returns the parameters the family's server version accepts: those mapped to an RPC field it
   * knows, and those that map to no field (client-side flags such as -verbose).
   */
  public List getValidParameters()
  {
    List valid = new Vector();
    Iterator i = parameters_.values().iterator();
    while (i.hasNext())
    {
      CommandParameter param = (CommandParameter)i.next();
      if (param.getSetValueToList().isEmpty() ||
          param.isValidForVersion(familyInfo_.getServerVersion(), transaction_))
      {
        valid.add(param);
      }
    }
    return valid;
  }

  boolean isValidForVersion(String paramName, int serverVersion)
  {
    CommandParameter param = (CommandParameter)parameters_.get(paramName);
    return param != null && param.isValidForVersion(serverVersion, transaction_);
  }

  List getIteratingParameters()
  {
    List iterating = new Vector();
    Iterator i = parameters_.values().iterator();
    while (i.hasNext())
    {
      CommandParameter param = (CommandParameter)i.next();
      if (param.isIterating())
      {
        iterating.add(param);
      }
    }
    return iterating;
  }

  /** True when an RPC of the transaction takes configurable fields. */
  boolean allowsConfigurableParameters()
  {
    Iterator i = transaction_.iterator();
    while (i.hasNext())
    {
      if (((RPC)i.next()).allowsConfigurableFields())
      {
        return true;
      }
    }
    return false;
  }

  /** True when -verbose was given, or set by CMVC_VERBOSE. */
  public boolean isVerboseSet()
  {
    CommandParameter verbose = (CommandParameter)parameters_.get("-verbose");
    if (verbose == null || verbose.getValue() == null)
    {
      return false;
    }
    String value = verbose.getValue().trim();
    return value.equalsIgnoreCase("true") || value.equals("1");
  }

  /**
   * The local file root (CMVC_ROOT, else the current directory), ending with a separator.
   */
  public String getLocalFileRoot()
  {
    String root = null;
    if (sessionData_ != null && sessionData_.getClientDefaults() != null)
    {
      root = sessionData_.getClientDefaults().getProperty("CMVC_ROOT");
    }
    if (root == null || root.trim().length() == 0)
    {
      root = System.getProperty("user.dir");
    }
    if (!root.endsWith(File.separator))
    {
      root = root + File.separator;
    }
    return root;
  }

  /** Throws FamilyNotFoundException unless the family, with its server version, is known. */
  protected void checkFamily() throws FamilyNotFoundException
  {
    if (familyInfo_ == null)
    {
      throw new FamilyNotFoundException("No family was given for the " + name_ + " command.");
    }
    if (!familyInfo_.isFullySpecified())
    {
      throw new FamilyNotFoundException("The family " + familyInfo_.getFullyQualifiedName()
        + " is not fully specified. Does it have a valid server version number?");
    }
  }

  /** Returns the parameters having a constraint of the given group, in definition order. */
  List getParametersInConstraintGroup(String group)
  {
    List members = new Vector();
    Iterator i = parameters_.values().iterator();
    while (i.hasNext())
    {
      CommandParameter param = (CommandParameter)i.next();
      Iterator c = param.getConstraints().iterator();
      while (c.hasNext())
      {
        String g = ((Constraint)c.next()).getGroup();
        if (g != null && g.equals(group))
        {
          members.add(param);
          break;
        }
      }
    }
    return members;
  }

  /** Returns the other parameter sharing the "single" constraint's group with param. */
  CommandParameter findOtherSingleParameter(CommandParameter param, Constraint constraint)
  {
    Iterator members = getParametersInConstraintGroup(constraint.getGroup()).iterator();
    while (members.hasNext())
    {
      CommandParameter other = (CommandParameter)members.next();
      if (other != param)
      {
        return other;
      }
    }
    return null;
  }

  /**
   * Checks every constraint the server version enforces and throws one exception listing each
   * broken one (grouped constraints once per group): a required parameter without value, a
   * mutual group with other than one value (reqMutual) or more than one (optMutual), a required
   * group without any value, a "single" group whose object spec has several values while the
   * other member has one, and a positive_int value that is not a positive integer.
   */
  protected void checkConstraints() throws CommandConstraintException
  {
    int serverVersion = (familyInfo_ == null) ? 0 : familyInfo_.getServerVersion();
    List bad = new Vector();
    List groupsDone = new Vector();
    Iterator i = parameters_.values().iterator();
    while (i.hasNext())
    {
      CommandParameter param = (CommandParameter)i.next();
      Iterator c = param.getConstraints().iterator();
      while (c.hasNext())
      {
        Constraint constraint = (Constraint)c.next();
        if (constraint.getVersion() > serverVersion)
        {
          continue;
        }
        boolean broken = false;
        switch (constraint.getType())
        {
          case Constraint.REQUIRED:
            broken = !param.isValueSpecified();
            break;
          case Constraint.POSITIVE_INT:
            if (param.isValueSpecified())
            {
              try {
                broken = Integer.parseInt(param.getValue().trim()) <= 0;
              } catch (NumberFormatException e) {
                broken = true;
              }
            }
            break;
          case Constraint.REQ_MUTUAL:
          case Constraint.OPT_MUTUAL:
          case Constraint.REQ_GROUP:
          case Constraint.SINGLE:
            String key = constraint.getType() + ":" + constraint.getGroup();
            if (groupsDone.contains(key))
            {
              continue;
            }
            groupsDone.add(key);
            broken = isGroupBroken(constraint, param);
            break;
        }
        if (broken)
        {
          bad.add(new com.ibm.sdwb.cmvc.util.Pair(param, constraint));
        }
      }
    }
    if (!bad.isEmpty())
    {
      throw new CommandConstraintException(this, bad);
    }
  }

  private boolean isGroupBroken(Constraint constraint, CommandParameter param)
  {
    List members = getParametersInConstraintGroup(constraint.getGroup());
    int withValue = 0;
    Iterator m = members.iterator();
    while (m.hasNext())
    {
      if (((CommandParameter)m.next()).isValueSpecified())
      {
        withValue++;
      }
    }
    switch (constraint.getType())
    {
      case Constraint.REQ_MUTUAL:
        return withValue != 1;
      case Constraint.OPT_MUTUAL:
        return withValue > 1;
      case Constraint.REQ_GROUP:
        return withValue == 0;
      default:
        CommandParameter other = findOtherSingleParameter(param, constraint);
        if (other == null)
        {
          return false;
        }
        CommandParameter multi = other.isObjectSpec() ? other : param;
        CommandParameter single = (multi == param) ? other : param;
        return single.isValueSpecified() && multi.isValueSpecified()
          && StringUtilities.tokenizeExpandedString(multi.getValue()).size() > 1;
    }
  }

  /**
   * Throws MaxLengthExceededException for a value longer than an RPC field it fills allows.
   */
  private void checkMaxLengths() throws MaxLengthExceededException
  {
    Iterator i = parameters_.values().iterator();
    while (i.hasNext())
    {
      CommandParameter param = (CommandParameter)i.next();
      if (!param.isValueSpecified())
      {
        continue;
      }
      Iterator settings = param.getSetValueToList().iterator();
      while (settings.hasNext())
      {
        ValueSetting vs = (ValueSetting)settings.next();
        RPC rpc = (vs.getRpcName() == null) ? null : transaction_.getRPCByName(vs.getRpcName());
        RPCField field = (rpc == null || vs.getRpcFieldName() == null)
          ? null : rpc.getFieldByName(vs.getRpcFieldName());
        if (field != null && field.getMaxLength() >= 0 && !vs.isValueAsTokenCount()
            && param.getMaxValueLength() > field.getMaxLength())
        {
          throw new MaxLengthExceededException(param.getName(), field.getMaxLength());
        }
      }
    }
  }

  public CommandResults exec()
    throws CommandConstraintException, FamilyNotFoundException, IOException,
           UnknownHostException, TransportException, MaxLengthExceededException,
           ConfigurableParameterException, CMVCTimeOutException, FileOverWriteException
  {
    return exec(null, null, TransactionExecutor.NONE_TO_STREAM);
  }

  /** Runs the command, writing the family's messages to os. */
  public CommandResults exec(OutputStream os)
    throws CommandConstraintException, FamilyNotFoundException, IOException,
           UnknownHostException, TransportException, MaxLengthExceededException,
           ConfigurableParameterException, CMVCTimeOutException, FileOverWriteException
  {
    return exec(os, null, TransactionExecutor.ALL_TO_STREAM);
  }

  /**
   * Checks the family, the command's version and the parameters, maps the parameters onto the
   * transaction, runs it and post-processes the files it moved.
   */
  protected CommandResults exec(OutputStream os, Writer writer, int streamSpec)
    throws CommandConstraintException, FamilyNotFoundException, IOException,
           UnknownHostException, TransportException, MaxLengthExceededException,
           ConfigurableParameterException, CMVCTimeOutException, FileOverWriteException
  {
    checkFamily();
    int serverVersion = familyInfo_.getServerVersion();
    if (serverVersion < versionIntroduced_)
    {
      throw new CommandVersionException(versionIntroduced_);
    }
    substituteCurrentUser();
    substituteClientDefaults();
    if (sessionData_.isCheckingConstraints())
    {
      checkConstraints();
    }
    if (sessionData_.isCheckingMaxLengths())
    {
      checkMaxLengths();
    }
    mapCommandParametersToRPCs();
    transformTransaction();
    checkAutoValues();
    checkMultiplicities();
    resolveConfigurableParameters();
    handleAuthentication();

    Iterator rpcs = transaction_.iterator();
    while (rpcs.hasNext())
    {
      ((RPC)rpcs.next()).setServerVersion(serverVersion);
    }
    String root = getLocalFileRoot();
    Iterator files = fileTransfers_.values().iterator();
    while (files.hasNext())
    {
      ((FileInfo)files.next()).setLocalFileRoot(root);
    }

    List fileInfoOutList = new Vector();
    int rc = executeTransaction(fileInfoOutList, os, writer, streamSpec, null);
    CommandResults results = new CommandResults(rc, transaction_, fileInfoOutList, name_,
                                                stopAtFirstFailure_);
    results.postprocess(sessionData_.getClientDefaults(), this);
    return results;
  }

  /**
   * Runs the whole transaction on one connection.
   * @return TransactionExecutor.SUCCESS or the index of the first failed RPC
   */
  protected int executeTransaction(List fileInfoOutList, OutputStream os, Writer writer,
                                   int streamSpec, List remoteCallListeners)
    throws FamilyNotFoundException, IOException, TransportException, CMVCTimeOutException,
           CommandConstraintException, FileOverWriteException, CommandVersionException
  {
    try {
      transaction_.setStopAtFirstFailure(stopAtFirstFailure_);
      ClientDefaults defaults = sessionData_.getClientDefaults();
      te = new TransactionExecutor();
      te.setClientDefaults(defaults);
      return te.exec(transaction_, familyInfo_, defaults, fileTransfers_, fileInfoOutList,
                     os, writer, isVerboseSet(), streamSpec, remoteCallListeners);
    }
    catch (PacketException pe) {
      throw new TransportException(pe);
    }
    catch (UnknownRPCException ure) {
      throw new TransportException(ure);
    }
  }

  protected abstract void substituteCurrentUser();
  protected abstract void substituteClientDefaults();
  protected abstract void mapCommandParametersToRPCs();
  protected abstract void transformTransaction();
  protected abstract void checkAutoValues();
  protected abstract void checkMultiplicities();
  protected abstract void resolveConfigurableParameters() throws ConfigurableParameterException;
  protected abstract void handleAuthentication();

  /**
   * The command as it would be typed: its name, the object spec, then each parameter with a
   * value; invisible parameters only when withInvisible is set.
   */
  public String getCmdLine(boolean withInvisible)
  {
    StringBuffer sb = new StringBuffer(name_);
    if (objectSpec_ != null && objectSpec_.isValueSpecified())
    {
      sb.append(' ').append(objectSpec_.getValue());
    }
    Iterator i = parameters_.values().iterator();
    while (i.hasNext())
    {
      CommandParameter param = (CommandParameter)i.next();
      if (param == objectSpec_ || !param.isValueSpecified() ||
          (param.isInvisible() && !withInvisible))
      {
        continue;
      }
      sb.append(' ').append(param.getName());
      if (param.takesValue())
      {
        sb.append(' ').append(StringUtilities.constructExpandedString(param.getValue()));
      }
    }
    Iterator c = configParameterMap_.keySet().iterator();
    while (c.hasNext())
    {
      String name = (String)c.next();
      sb.append(' ').append(name).append(' ').append(configParameterMap_.get(name));
    }
    return sb.toString();
  }

  /** A copy whose parameters, transaction and file transfers can be changed independently. */
  public Object clone()
  {
    try {
      Command copy = (Command)super.clone();
      copy.parameters_ = new LinkedHashMap();
      Iterator i = parameters_.values().iterator();
      while (i.hasNext())
      {
        CommandParameter param = (CommandParameter)i.next();
        CommandParameter paramCopy = (CommandParameter)param.clone();
        copy.parameters_.put(paramCopy.getName(), paramCopy);
        if (param == objectSpec_)
        {
          copy.objectSpec_ = paramCopy;
        }
      }
      if (transaction_ != null)
      {
        copy.transaction_ = (Transaction)transaction_.clone();
      }
      copy.fileTransfers_ = new HashMap();
      Iterator f = fileTransfers_.keySet().iterator();
      while (f.hasNext())
      {
        Object rpcName = f.next();
        copy.fileTransfers_.put(rpcName, ((FileInfo)fileTransfers_.get(rpcName)).clone());
      }
      copy.configParameterMap_ = new LinkedHashMap(configParameterMap_);
      copy.rpcMultiplicities_ = new HashMap(rpcMultiplicities_);
      copy.te = null;
      return copy;
    } catch (CloneNotSupportedException e) {
      return null;
    }
  }
}
