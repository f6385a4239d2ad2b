/*
 * Builds one Command definition from its XML description as a SAX parse runs, and constructing a
 * handler also installs an RPC definition parser as the RPCFactory data source. The CmvcCommand
 * element creates the command object, Transaction starts a Transaction that collects RPCs looked
 * up by name, and each Parameter element builds a CommandParameter that nested Constraint,
 * ValueMapping, SetValueTo and Iterate elements fill in before endElement adds it to the command.
 * The cur* fields carry context from one element to the next, so the XML must nest children inside
 * their owners and put FileTransfer and Message after the RPC they belong to.
 */
package com.ibm.sdwb.cmvc.client.api;

import com.ibm.sdwb.cmvc.client.api.ni.RPC;
import com.ibm.sdwb.cmvc.client.api.ni.RPCFactory;
import com.ibm.sdwb.cmvc.client.api.ni.RPCXMLHandler;
import com.ibm.sdwb.cmvc.client.api.ni.Transaction;
import com.ibm.sdwb.cmvc.util.DataSourceException;
import com.ibm.sdwb.cmvc.util.NamedData;
import com.ibm.sdwb.cmvc.util.XMLSAXHandler;
import com.ibm.sdwb.cmvc.util.XMLSAXParser;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

class CommandXMLHandler extends XMLSAXHandler {
    //----------------------------------------------------------------------
    // Constants.
    //----------------------------------------------------------------------

    // Element constants.
    protected static final String COMMAND_ELEMENT        = "CmvcCommand";
    /**
     * Element names are compared to the SAX qName with equals, so matching is case-sensitive and a
     * namespace prefix would stop a match.
     */
    private static final String TRANSACTION_ELEMENT      = "Transaction";
    private static final String RPC_ELEMENT              = "RPC";
    private static final String PARAMETER_ELEMENT        = "Parameter";
    private static final String CONSTRAINT_ELEMENT       = "Constraint";
    private static final String VALUE_MAPPING_ELEMENT    = "ValueMapping";
    private static final String ITERATE_ELEMENT          = "Iterate";
    private static final String SET_VALUE_TO_ELEMENT     = "SetValueTo";
    private static final String FILE_TRANSFER_ELEMENT    = "FileTransfer";
    private static final String MESSAGE_ELEMENT          = "Message";
    private static final String MESSAGE_PARAMETER_ELEMENT = "MessageParameter";

    // Attribute constants.
    private static final String NAME_ATTR                = "name";
    private static final String RPC_ATTR                 = "rpc";
    private static final String OBJECT_SPEC_ATTR         = "objectSpec";
    private static final String RPC_FIELD_ATTR           = "rpcField";
    private static final String PRE_ATTR                 = "pre";
    private static final String SECOND_RPC_FIELD_ATTR    = "secondRpcField";
    private static final String VALUE_ATTR               = "value";
    private static final String VISIBLE_ATTR             = "visible";
    private static final String TYPE_ATTR                = "type";
    private static final String GROUP_ATTR               = "group";
    private static final String VERSION_ATTR             = "version";
    private static final String VERSION_INTRODUCED_ATTR  = "versionIntroduced";
    private static final String EXTERNAL_ATTR            = "external";
    private static final String BUILD_HOW_ATTR           = "buildHow";
    private static final String AUTO_VALUE_ATTR          = "autoValue";
    private static final String MULTIPLICITY_ATTR        = "multiplicity";
    private static final String AS_ATTR                  = "as";
    private static final String CUSTOM_CLASS_ATTR        = "customClass";
    private static final String DIRECTION_ATTR           = "direction";
    private static final String DEFAULT_NAME_ATTR        = "defaultName";
    private static final String VERBOSE_ONLY_ATTR        = "verboseOnly";
    private static final String LITERAL_ATTR             = "literal";
    private static final String IS_CMVC_PATH_ATTR        = "isCmvcPath";

    //----------------------------------------------------------------------
    // Instance Variables.
    //----------------------------------------------------------------------
    private Transaction           trans_;      // While setting up the transaction.
    /**
     * Replaced at each Parameter start; Constraint, ValueMapping, SetValueTo and Iterate elements
     * modify whichever parameter was started last.
     */
    private CommandParameter      curParam_;   // While setting up a parameter.
    /**
     * Created by SetValueTo and adjusted by a nested Iterate before endElement appends it to the
     * current parameter.
     */
    private ValueSetting          curValueSetting_; // While setting up a parm's values.
    private XMLSAXParser          rpcDataSource_; // The data source for RPCs.
    /**
     * Set by buildRPC and read by FileTransfer, Message and MessageParameter handling, which all
     * attach to the most recently named RPC.
     */
    private String                curRpcName_;
    /**
     * Null when the enclosing Message element found no success message, which makes
     * MessageParameter elements do nothing.
     */
    private MessageString         curMessageString_;
    
    //----------------------------------------------------------------------
    // Constructor.
    //----------------------------------------------------------------------
    CommandXMLHandler() throws DataSourceException {
        // The command (or, more properly, the 'obj_') is set after the
        // parse occurs.
        setupRpcParser();
    }
    /**
     * The preset command is replaced if the document contains a CmvcCommand element, because
     * grabCommandElementAttributes assigns obj_ in every branch that does not throw.
     */
    CommandXMLHandler(Command command) throws DataSourceException {
        this();
        obj_ = command;
    }
    
    //----------------------------------------------------------------------
    // Methods.
    //----------------------------------------------------------------------
    // setupRpcParser() -- Utility routine to create the RPC data source.
    protected void setupRpcParser()
            throws DataSourceException {
        // Each call swaps the static data source in RPCFactory, so the handler built most recently
        // decides where every RPC lookup reads from.
        XMLSAXHandler rpcHandler = new RPCXMLHandler();
        rpcDataSource_ = new XMLSAXParser(rpcHandler);
        // RPC definition files read through this parser use the RPC.xml suffix.
        rpcDataSource_.setFileSuffix("RPC.xml");
        RPCFactory.setDataSource(rpcDataSource_);
    }

    // reset() -- Resets the contents of the handler to start over.
    public void reset() {
        // Only the command is cleared; the transaction and cur* fields keep their old values until
        // the next parse overwrites them.
        obj_ = null;
    }

    // endElement() -- Finishes a command element.
    public void endElement(String uri, String localName, String qName)
            throws SAXException {
        // Cast without a check: obj_ must already hold a Command, from the constructor or from the
        // CmvcCommand start.
        Command cmd = (Command)obj_;
        if (qName.equals(PARAMETER_ELEMENT)) {
            // If the parameter is an object spec, munge it a bit.
            if (curParam_.isObjectSpec()) {
                String     cmdName = cmd.getName();
                int        cmdNameLength = cmdName.length();
                String     specName = null;
                for (int i=1; i<cmdNameLength; i++) {
                    char c = cmdName.charAt(i);
                    if (Character.isUpperCase(c)) {
                        specName = "-"
                                + Character.toLowerCase(c)
                                + cmdName.substring(i+1);
                        break;
                    }
                }

                // A name with no uppercase letter after its first character, such as "Report",
                // yields no flag name and stops the parse.
                if (specName == null) {
                    throw new SAXException("Could not get object spec flag "
                            + "name for command: " + cmdName);
                }

                cmd.OBJECT_SPEC = specName;
                // Renamed before addParameterDefinition so the parameter is registered under the
                // derived flag name.
                curParam_.setName(specName);
                cmd.setObjectSpec(curParam_);
            }

            // Add the current parameter to the cmd definition.
            cmd.addParameterDefinition(curParam_);
        } else if (qName.equals(TRANSACTION_ELEMENT)) {
            // Attached on close, so the command receives the transaction with all of its RPCs
            // already added.
            cmd.setTransaction(trans_);
        } else if (qName.equals(SET_VALUE_TO_ELEMENT)) {
            // Appended only on close so that any Iterate inside SetValueTo has already modified
            // the setting.
            curParam_.getSetValueToList().add(curValueSetting_);
        } else if (qName.equals(MESSAGE_ELEMENT)) {
            // The message goes to the RPC last named by an RPC element; when no success message
            // was found this passes null.
            trans_.getRPCByName(curRpcName_).setVerboseMessageString(curMessageString_);
        }
    }

    // startElement() -- Deals with the start of a command element.
    public void startElement(String uri, String localName,
            String qName, Attributes attributes)
            throws SAXException {
        // currentElement_ is inherited and is updated for every element, including ones this
        // handler ignores.
        currentElement_ = qName;
        Object rpc = null;
        if (qName.equals(COMMAND_ELEMENT)) {
            grabCommandElementAttributes(attributes);
        } else if (qName.equals(TRANSACTION_ELEMENT)) {
            // A second Transaction element starts a new object, and only the one open at its end
            // tag is attached to the command.
            trans_ = new Transaction();
        } else if (qName.equals(RPC_ELEMENT)) {
            // A null RPC skips both the multiplicity entry and addRPC.
            rpc = buildRPC(attributes);
            if (rpc != null) {
                String mult = attributes.getValue(MULTIPLICITY_ATTR);
                // Only the exact value "zeroToN" records a multiplicity; any other value or no
                // attribute leaves the map untouched.
                if (mult != null && mult.equals("zeroToN")) {
                    ((Command)obj_).getRpcMultiplicities().put(((RPC)rpc).getName(), Command.ZERO_TO_N_RPC_MULTIPLICITY);
                }
                trans_.addRPC((RPC)rpc);
            }
        } else if (qName.equals(FILE_TRANSFER_ELEMENT)) {
            addFileTransferInfo(attributes);
        } else if (qName.equals(CONSTRAINT_ELEMENT)) {
            // Constraints attach to the current parameter, so a Constraint element is expected
            // inside a Parameter.
            Constraint constr = buildConstraint(attributes);
            curParam_.getConstraints().add(constr);
        } else if (qName.equals(PARAMETER_ELEMENT)) {
            // The new parameter exists before its attributes are read; the matching endElement
            // finishes and registers it.
            curParam_ = new CommandParameter();
            buildParameter(attributes);
        } else if (qName.equals(VALUE_MAPPING_ELEMENT)) {
            // Mappings, settings and messages below all act on state left by an enclosing element
            // rather than on the attributes alone.
            buildValueMapping(attributes);
        } else if (qName.equals(ITERATE_ELEMENT)) {
            buildIterateSpec(attributes);
        } else if (qName.equals(SET_VALUE_TO_ELEMENT)) {
            buildSetValueTo(attributes);
        } else if (qName.equals(MESSAGE_ELEMENT)) {
            buildMessage(attributes);
        } else if (qName.equals(MESSAGE_PARAMETER_ELEMENT)) {
            buildMessageParameter(attributes);
        }
    }

    /**
     * rpcField takes precedence, and a literal is used only when rpcField is absent. A non-numeric
     * version throws NumberFormatException, not SAXException. Nothing is added when the enclosing
     * Message element found no message.
     */
    private void buildMessageParameter(Attributes attrs) {
        if (this.curMessageString_ == null) {
            return;
        }
        String rpcFieldName = attrs.getValue(RPC_FIELD_ATTR);
        String pre = attrs.getValue(PRE_ATTR);
        String version = attrs.getValue(VERSION_ATTR);
        if ( rpcFieldName != null ) {
            MessageStringParameter parm = new MessageStringParameter(rpcFieldName);
            if (pre != null) {
                parm.setPreMessage(pre);
            }
            if (version != null) {
                parm.setVersion(Integer.parseInt(version));
            }
            this.curMessageString_.addParameter(parm);
        } else {
            String literal = attrs.getValue(LITERAL_ATTR);
            if (literal != null) {
                // An element with neither rpcField nor literal adds nothing.
                this.curMessageString_.putLiteral(literal);
            }
        }
        
    }

    /**
     * Only type "success" looks a message up; any other type sets curMessageString_ to null, so
     * its MessageParameters are skipped and endElement hands the RPC a null message.
     */
    private void buildMessage(Attributes attrs) throws SAXException {
        try {
            String name = attrs.getValue(NAME_ATTR);
            String type = attrs.getValue(TYPE_ATTR);
            String defaultName = attrs.getValue(DEFAULT_NAME_ATTR);
            MessageString msg = null;

            if (type.equals("success")) {
                // A missing defaultName also forces the generated name even when a name is given;
                // an explicit name is used only with a defaultName such as "no". With RPC
                // "FileExtract" the generated name is "msgFileExtractOk".
                if (name == null || defaultName == null || defaultName.length() == 0
                        || defaultName.equals("yes")) {
                    name = "msg" + curRpcName_+ "Ok";
                }
                msg = MessageFactory.getInstance().getMessage(name);
                if (msg != null) {
                    // Success message type.
                    msg.setType(0);
                }
            }
            this.curMessageString_ = msg;
            String verboseOnly = attrs.getValue(VERBOSE_ONLY_ATTR);
            // verboseOnly="yes" applies only when a message was found above.
            if ( verboseOnly != null && verboseOnly.equals("yes") && curMessageString_ != null) {
                curMessageString_.setVerboseOnly(true);
            }
        } catch (DataSourceException e) {
            // Catalog failures are turned into SAXException so they stop the parse.
            throw new SAXException("Could not access the message catalog.", e);
        }
    }

    /**
     * Records how files move for the current RPC, keyed by curRpcName_ in the command's file
     * transfer table.
     */
    private void addFileTransferInfo(Attributes attrs) {
        String direction = attrs.getValue(DIRECTION_ATTR);
        String type = attrs.getValue(TYPE_ATTR);

        FileInfo fi = new FileInfo();
        // direction="download" wins over any type and gives 2; otherwise type "create" gives 1 and
        // "checkin" gives 0, and any other input leaves the FileInfo default type.
        if (direction != null && direction.equals("download")) {
            fi.setType(2);
        } else if (type != null && type.equals("create")) {
            fi.setType(1);
        } else if (type != null && type.equals("checkin")) {
            fi.setType(0);
        }

        Command cmd = (Command)obj_;
        // FileExtract is the only command name whose transfer is marked read-only.
        if (cmd.getName().equals("FileExtract")) {
            fi.set_to_read_only();
        }

        // Add the current file info to the cmd definition.
        cmd.getFileTransfers().put(curRpcName_, fi);
    }

    private void buildIterateSpec(Attributes attrs) {
        String type = attrs.getValue(TYPE_ATTR);
        // A missing type leaves the iteration unchanged; "pairWithFirst" sets 2 and any other
        // value sets 1.
        if (type != null) {
            if (type.equals("pairWithFirst")) {
                curValueSetting_.setIteration(2);
            } else {
                // Assume the default is linear iteration.
                curValueSetting_.setIteration(1);
            }
        }
        String second = attrs.getValue(SECOND_RPC_FIELD_ATTR);
        // An empty secondRpcField is treated like an absent one.
        if ((null != second) && (0 != second.length())) {
            curValueSetting_.setSecondRpcFieldName(second);
        }
    }

    private void buildSetValueTo(Attributes attrs) {
        // A fresh setting for each SetValueTo, so settings from earlier elements are never changed
        // later.
        curValueSetting_ = new ValueSetting();
        String rpc = attrs.getValue(RPC_ATTR);
        String rpcFieldName = attrs.getValue(RPC_FIELD_ATTR);
        String to = attrs.getValue(AS_ATTR);

        curValueSetting_.setRpcName(rpc);
        curValueSetting_.setRpcFieldName(rpcFieldName);
        // Only "tokenCount" and "iteratorDummy" change the setting; other as values are ignored.
        if (to != null) {
            if (to.equals("tokenCount")) {
                curValueSetting_.setValueAsTokenCount(true);
            } else if (to.equals("iteratorDummy")) {
                curValueSetting_.setIteratorDummy(true);
            }
        }
    }

    private void buildValueMapping(Attributes attrs) {
        String externalValue = attrs.getValue(EXTERNAL_ATTR);
        String rpcValue = attrs.getValue(RPC_ATTR);
        // A mapping whose external value is "false" also makes its RPC value the parameter
        // default; the mapping is added in every case.
        if (externalValue.equals("false")) {
            curParam_.setDefaultValue(rpcValue);
        }
        curParam_.addValueMapping(externalValue, rpcValue);
    }

    private void buildParameter(Attributes attrs) {
        // Set the name.
        curParam_.setName(attrs.getValue(NAME_ATTR));

        // Only "countUp" sets an auto value (1); other values leave it unset.
        String autoValue = attrs.getValue(AUTO_VALUE_ATTR);
        if (autoValue != null) {
            if (autoValue.equals("countUp")) {
                curParam_.setAutoValue(1);
            }
        }

        String objSpec = attrs.getValue(OBJECT_SPEC_ATTR);
        if (objSpec != null) {
            if (objSpec.equals("yes")) {
                ((Command)obj_).setObjectSpecNeeded(true);
                // The command is flagged as needing an object spec as well, and endElement later
                // renames this parameter to the derived flag.
                curParam_.setObjectSpec(true);
            }
        }

        String vis = attrs.getValue(VISIBLE_ATTR);
        if (vis != null) {
            if (vis.equals("no")) {
                curParam_.setInvisible(true);
            }
        }

        String value = attrs.getValue(VALUE_ATTR);
        if (value != null) {
            curParam_.setValue(value);
        }

        String buildHow = attrs.getValue(BUILD_HOW_ATTR);
        // "append" selects build method 2; any other value keeps the parameter's default build
        // method.
        if (buildHow.equals("append")) {
            // Append build method.
            curParam_.setValueBuildMethod(2);
        }

        String ispath = attrs.getValue(IS_CMVC_PATH_ATTR);
        if (ispath != null) {
            if (ispath.equals("yes")) {
                curParam_.setCmvcPath(true);
            }
        }
    }

    private Constraint buildConstraint(Attributes attrs) {
        Constraint constr = new Constraint();
        String type    = attrs.getValue(TYPE_ATTR);
        String group   = attrs.getValue(GROUP_ATTR);
        String version = attrs.getValue(VERSION_ATTR);

        if (type != null) {
            // An unrecognised type becomes 0, which matches none of the Constraint constants and
            // prints as "unknown"; an absent type leaves the type untouched.
            int typeInt = 0;
            if (type.equals("req")) {
                typeInt = Constraint.REQUIRED;
            } else if (type.equals("reqMutual")) {
                typeInt = Constraint.REQ_MUTUAL;
            } else if (type.equals("optMutual")) {
                typeInt = Constraint.OPT_MUTUAL;
            } else if (type.equals("reqGroup")) {
                typeInt = Constraint.REQ_GROUP;
            } else if (type.equals("single")) {
                typeInt = Constraint.SINGLE;
            } else if (type.equals("positive_int")) {
                typeInt = Constraint.POSITIVE_INT;
            }

            constr.setType(typeInt);
        }
        if (version != null) {
            constr.setVersion(Integer.parseInt(version));
        }
        // The group is stored even when null, as it is for ungrouped constraints.
        constr.setGroup(group);

        return constr;
    }

    /**
     * An RPC definition that cannot be read stops the parse with a SAXException.
     */
    private RPC buildRPC(Attributes attrs) throws SAXException {
        String rpcName = attrs.getValue(NAME_ATTR);
        RPC rpc = null;

        try {
            RPCFactory f = RPCFactory.getInstance();
            rpc = f.getRPC(rpcName);
            // Set whenever the lookup does not throw, even if getRPC returns null, so later
            // Message and FileTransfer elements still use this name.
            curRpcName_ = rpcName;
        } catch (DataSourceException e) {
            throw new SAXException("Could not read the definition of RPC '" + rpcName + "'.", e);
        }

        return rpc;
    }
    private void grabCommandElementAttributes(Attributes attrs)
            throws SAXException {
        // First, check the 'type' of command being parsed.
        String type = attrs.getValue(TYPE_ATTR);
        // An absent type counts as custom, so only an explicit non-"custom" type, for example
        // "standard", creates an ExecutableCommand.
        if (type != null && type.equals("custom") == false) {
            this.obj_ = new ExecutableCommand();
        } else {
            String customClass = attrs.getValue(CUSTOM_CLASS_ATTR);

            if (customClass == null) {
                throw new SAXException("The command is defined as custom, "
                        + "but no customClass attribute value was provided.");
            }

            try {
                // The class needs an accessible no-argument constructor, and the cast below
                // requires it to be a Command.
                this.obj_ = (NamedData)Class.forName(customClass).newInstance();
            } catch (InstantiationException e) {
                throw new SAXException("Could not instantiate custom class '"
                        + customClass + "'", e);
            } catch (ClassNotFoundException e) {
                throw new SAXException("Could not find custom class '"
                        + customClass + "'", e);
            } catch (IllegalAccessException e) {
                throw new SAXException("Could not instantiate custom class '"
                        + customClass + "'", e);
            }
        }

        Command cmd = (Command)obj_;

        cmd.setName(attrs.getValue(NAME_ATTR));
        String versionIntroduced = attrs.getValue(VERSION_INTRODUCED_ATTR);
        // Empty or whitespace-only values leave the version introduced unset.
        if (versionIntroduced != null && versionIntroduced.trim().length() != 0) {
            // The release is just an integer.
            cmd.setVersionIntroduced(Integer.parseInt(versionIntroduced));
        }

    }
}
