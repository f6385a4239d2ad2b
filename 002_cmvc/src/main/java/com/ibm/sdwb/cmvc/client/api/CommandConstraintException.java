package com.ibm.sdwb.cmvc.client.api;

import com.ibm.sdwb.cmvc.util.Pair;
import com.ibm.sdwb.cmvc.util.PlatformInfo;

import java.util.Iterator;
import java.util.List;

/**
 * The message text follows each pair's constraint type: 1 required, 2 exactly one of a group, 3 at
 * most one of a group, 4 at least one of a group, 5 single value, 6 positive integer, 7 the
 * constraint's own message.
 */
public class CommandConstraintException
             extends CommandConfigurationException
{
  private Command command_;
  private List    badPairsList_;

  // begin constants
  public static final String ERR_REQ_GROUP =
    "--> One or more of the following parameters must be supplied a value:" +
    PlatformInfo.NEWLINE +
    "    ";

  // end constants

  /**
   * Creates a <code>CommandConstraintException</code> instance.
   *
   * @param cmd The command causing this error.
   * @param badPairsList List containing Pairs of (parameter, constraint).
   *                     Please note that some constraints are not
   *                     associated with a parameter, in this case,
   *                     the parameter is null.
   */
  public CommandConstraintException(Command cmd, List badPairsList)
  {
    command_ = cmd;
    badPairsList_ = badPairsList;
  }

  /**
   * Returns the command associated with this error.
   *
   * @return The Command object associated with this error.
   */
  public Command getCommand()
  {
    return command_;
  }

  /**
   * Returns the list containing bad pairs of parameter by constraint.
   * The pairs will be of type <code>
   * com.ibm.sdwb.cmvc.util.Pair</code>.
   *
   * @return List containing Pairs of (parameter, constraint). Please note
   *              that some constraints are not
   *              associated with a parameter, in this case,
   *              the parameter is null.
   */
  public List getBadPairsList()
  {
    return badPairsList_;
  }

  /**
   * Returns the text message detailing the errors.
   *
   * @return The text message detailing the errors.
   */
  public String getMessage()
  {
    // The message is the full multi-line listing of bad pairs, not just a short summary.
    return toString();
  }

  /**
   * Returns a string representation of the object: the line
   * "The command data was improperly specified:" followed by one
   * "-->" description for each bad pair.
   *
   * @return A String representation of the object.
   */
  public String toString()
  {
    StringBuffer sb =
      new StringBuffer("The command data was improperly specified:");
    sb.append(PlatformInfo.NEWLINE);
    // The list must be non-null. An empty list yields only the header line.
    Iterator iterList = badPairsList_.iterator();
    while (iterList.hasNext())
    {
      Pair curPair = (Pair)iterList.next();
      Constraint constraint = (Constraint)curPair.getSecond();
      int constraintType = constraint.getType();
      CommandParameter param = (CommandParameter)curPair.getFirst();
      String paramName = null;
      if (param != null)
      {
        paramName = param.getName();
      }
      // Types 1, 5 and 6 read the parameter's name, so their pairs must carry a non-null
      // parameter. Types 2, 3, 4 and 7 use only the constraint. A type outside 1 to 7 adds
      // nothing.
      switch (constraintType)
      {
        case 1:
          appendRequiredMessage(sb, param);
          break;
        case 2:
          appendReqMutualMessage(sb, constraint);
          break;
        case 3:
          appendOptMutualMessage(sb, constraint);
          break;
        case 4:
          appendReqGroupMessage(sb, constraint);
          break;
        case 5:
          appendSingleMessage(sb, param, constraint);
          break;
        case 6:
          appendPOSITIVE_INTMessage(sb, param);
          break;
        case 7:
          appendOtherMessage(sb, constraint);
          break;
      }
    }

    return sb.toString();
  }

  protected void appendRequiredMessage(StringBuffer sb,
                                       CommandParameter param)
  {
    sb.append("--> The ");
    sb.append(param.getName());
    sb.append(" parameter must be supplied a value.");
    sb.append(PlatformInfo.NEWLINE);
  }

  protected void appendPOSITIVE_INTMessage(StringBuffer sb,
                                           CommandParameter param)
  {
    sb.append("--> The ");
    sb.append(param.getName());
    sb.append(" parameter value must be a positive integer.");
    sb.append(PlatformInfo.NEWLINE);
  }

  protected void appendReqMutualMessage(StringBuffer sb, Constraint constraint)
  {
    // loop over all parameters to build message
    // e.g.
    // --> Exactly one of the following parameters must be supplied a value:
    //    observe, no_observe
    Iterator groupParams =
      command_.getParametersInConstraintGroup(constraint.getGroup()).
                            iterator();
    sb.append(
      "--> Exactly one of the following parameters must be supplied a value:");
    sb.append(PlatformInfo.NEWLINE);
    sb.append("    ");
    // Names are joined with ", " and get no trailing separator. An empty group leaves only the
    // indent on its line.
    while (groupParams.hasNext())
    {
      CommandParameter curParam = (CommandParameter)groupParams.next();
      sb.append(curParam.getName());
      if (groupParams.hasNext())
      {
        sb.append(", ");
      }
    }
    sb.append(PlatformInfo.NEWLINE);
  }

  protected void appendOptMutualMessage(StringBuffer sb, Constraint constraint)
  {
    // loop over all parameters to build message
    // e.g.
    // --> No more than one of the following parameters can be supplied a value:
    //    observe, no_observe
    Iterator groupParams =
      command_.getParametersInConstraintGroup(constraint.getGroup()).
                           iterator();
    sb.append(
      "--> No more than one of the following parameters can be supplied a value:");
    sb.append(PlatformInfo.NEWLINE);
    sb.append("    ");

    while (groupParams.hasNext())
    {
      CommandParameter curParam = (CommandParameter)groupParams.next();
      sb.append(curParam.getName());
      if (groupParams.hasNext())
      {
        sb.append(", ");
      }
    }
    sb.append(PlatformInfo.NEWLINE);
  }

  protected void appendReqGroupMessage(StringBuffer sb, Constraint constraint)
  {
    // loop over all parameters to build message
    // e.g.
    // --> One or more of the following parameters must be supplied a value:
    //    observe, no_observe
    Iterator groupParams =
      command_.getParametersInConstraintGroup(constraint.getGroup()).
                          iterator();
    sb.append(ERR_REQ_GROUP);

    while (groupParams.hasNext())
    {
      CommandParameter curParam = (CommandParameter)groupParams.next();
      sb.append(curParam.getName());
      if (groupParams.hasNext())
      {
        sb.append(", ");
      }
    }
    sb.append(PlatformInfo.NEWLINE);
  }

  /**
   * Whichever of param and its partner is the object-spec parameter is named first.
   * findOtherSingleParameter must not return null here, or the getName calls below throw.
   */
  protected void appendSingleMessage(StringBuffer sb, CommandParameter param,
                                     Constraint constraint)
  {
    // build message
    // e.g.
    // --> Only a single value may be entered for objects_task when a
    // value is given for objects_file_list
    CommandParameter objectSpecParam = null;
    CommandParameter otherParam = null;
    CommandParameter secondaryParam =
      command_.findOtherSingleParameter(param, constraint);
    if (param.isObjectSpec())
    {
      objectSpecParam = param;
      otherParam = secondaryParam;
    }
    else
    {
      objectSpecParam = secondaryParam;
      otherParam = param;
    }

    sb.append("--> Only a single value may be entered for ");
    sb.append(objectSpecParam.getName());
    sb.append(" when a value is given ");
    sb.append(PlatformInfo.NEWLINE);
    sb.append("for ");
    sb.append(otherParam.getName());
    sb.append(PlatformInfo.NEWLINE);
  }

  protected void appendOtherMessage(StringBuffer sb, Constraint constraint)
  {
    sb.append("--> ");
    // The text comes from setOtherMessage, for example the password-rule message built in
    // CmvclogResetPasswordCommand.
    sb.append(constraint.getOtherMessage());
    sb.append(PlatformInfo.NEWLINE);
  }
}
