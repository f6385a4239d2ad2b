/*
 * Runs ConvertNiToXml on a temporary directory that holds a net.ni command definition and the
 * sizes.h it refers to. It then reads the XML written for the named RPC.
 */
package com.ibm.sdwb.cmvc.util;

import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;

public class ConvertNiToXmlTest {

    @Test
    public void theLastCommandOfNetNiNeedsNoBlankLineAfterIt() throws Exception {
        File dir = Files.createTempDirectory("ni").toFile();
        Files.write(new File(dir, "sizes.h").toPath(), "#define NAMELEN 64\n".getBytes());
        Files.write(new File(dir, "net.ni").toPath(),
                    "txFileStat C M N V2300\nin 0 string NAMELEN pathName\nout 0 int size".getBytes());
        File out = new File(dir, "out");
        ConvertNiToXml.main(new String[] {dir.getPath(), out.getPath(), "FileStat"});
        String xml = new String(Files.readAllBytes(new File(out, "FileStatRPC.xml").toPath()));
        assertTrue(xml, xml.contains("<Field name=\"pathName\" dataType=\"string\" direction=\"in\" versionIntroduced=\"0\" maxLength=\"64\" />"));
        assertTrue(xml, xml.contains("<Field name=\"size\" dataType=\"int\" direction=\"out\" versionIntroduced=\"0\" />"));
    }
}
