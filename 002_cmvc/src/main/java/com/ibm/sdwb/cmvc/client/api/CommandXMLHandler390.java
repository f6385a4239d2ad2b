/*
 * Extends the command handler so that, when a CmvcCommand element closes with one of the names in
 * its table, the command gets two extra parameters before the base handling runs. A visible
 * "-using" parameter writes to the "usingName" field and a hidden "-clientKey" parameter writes to
 * the "clientKey" field, both on the RPC named in the table; the key parameter also gets a default
 * value.
 */
package com.ibm.sdwb.cmvc.client.api;

import com.ibm.sdwb.cmvc.util.DataSourceException;

import java.util.HashMap;

import org.xml.sax.SAXException;

final class CommandXMLHandler390 extends CommandXMLHandler {
    /**
     * Maps command names to the RPC that receives the extra fields; two entries differ, sending
     * LevelMemberDelete and LevelMemberCreate to the MemberDelete and MemberCreate RPCs.
     */
    private HashMap cmd390names_;

    CommandXMLHandler390() throws DataSourceException {
        super();
        initialize();
    }
    CommandXMLHandler390(Command command) throws DataSourceException {
        super(command);
        initialize();
    }

    private void initialize() {
        int numNames = 14;
        this.cmd390names_ = new HashMap(numNames);
        cmd390names_.put("LevelSize",         "LevelSize");
        cmd390names_.put("LevelIntegrate",    "LevelIntegrate");
        cmd390names_.put("LevelCheck",        "LevelCheck");
        cmd390names_.put("LevelCommit",       "LevelCommit");
        cmd390names_.put("LevelCertify",      "LevelCertify");
        cmd390names_.put("LevelBuild",        "LevelBuild");
        cmd390names_.put("LevelReady",        "LevelReady");
        cmd390names_.put("LevelModify",       "LevelModify");
        cmd390names_.put("LevelDelete",       "LevelDelete");
        cmd390names_.put("LevelCreate",       "LevelCreate");
        cmd390names_.put("LevelMemberDelete", "MemberDelete");
        cmd390names_.put("LevelMemberCreate", "MemberCreate");
        cmd390names_.put("LevelExtract",      "LevelExtract");
        cmd390names_.put("FileExtract",       "FileExtract");
    }

    public void endElement(String uri, String localName, String qName)
            throws SAXException {
        Command cmd = (Command)obj_;
        if (qName.equals(COMMAND_ELEMENT)) {
            String cmdName = cmd.getName();
            // Commands not in the table pass through with no extra parameters.
            if (cmd390names_.containsKey(cmdName)) {
                CommandParameter usingParam = new CommandParameter();
                usingParam.setName("-using");
                ValueSetting uValSet = new ValueSetting();
                // For "LevelMemberCreate" this gives the RPC name "MemberCreate".
                uValSet.setRpcName((String)cmd390names_.get(cmdName));
                uValSet.setRpcFieldName("usingName");
                usingParam.getSetValueToList().add(uValSet);

                // Add the using parameter to the command.
                cmd.addParameterDefinition(usingParam);

                CommandParameter keyParam = new CommandParameter();
                keyParam.setName("-clientKey");
                // Hidden, with a default from getSatchmosLullaby, so the value is supplied without
                // the user giving the flag.
                keyParam.setInvisible(true);
                ValueSetting kValSet = new ValueSetting();
                kValSet.setRpcName((String)cmd390names_.get(cmdName));
                kValSet.setRpcFieldName("clientKey");
                keyParam.getSetValueToList().add(kValSet);
                // Set the default value to the secret client key.
                keyParam.setDefaultValue(getSatchmosLullaby());

                // Add the key param to the command.
                cmd.addParameterDefinition(keyParam);
            }
        }
        // Called for every element; the base endElement does no work for CmvcCommand, so the extra
        // parameters are the only effect of that end tag.
        super.endElement(uri, localName, qName);
    }

    private String getSatchmosLullaby() {
        return "CLIENT_KEY_PLACEHOLDER";
    }
}
