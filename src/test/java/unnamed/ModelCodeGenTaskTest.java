package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import javax.tools.ToolProvider;

import org.apache.tools.ant.Project;
import org.apache.tools.ant.ProjectHelper;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ModelCodeGenTaskTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private void write(File file, String text) throws Exception {
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), text.getBytes("UTF-8"));
    }

    @Test
    public void antGeneratesSourcesThatCompile() throws Exception {
        File dir = tmp.getRoot();
        write(new File(dir, "models/balance.xml"), "<message name='get-balance' package='com.example.msg'>"
                + "<request code='101'><field name='account-id' type='string' length='10'/>"
                + "<field name='amount' type='numeric' length='8'/><field name='when' type='date' length='8'/>"
                + "<field name='pad' type='filler' length='4'/></request>"
                + "<response code='102'><field name='balance' type='numeric' length='12' value='42'/>"
                + "<class name='Entry' code='7' optional='true'><field name='text' type='string' length='5'/></class>"
                + "</response></message>");
        write(new File(dir, "models/blocks.xml"), "<message name='item-group' package='com.example.blk'>"
                + "<groupBlock code='5'><field name='count' type='numeric' length='3'/>"
                + "<class name='Item' code='1'><field name='label' type='string' length='4'/></class>"
                + "</groupBlock></message>");
        write(new File(dir, "build.xml"), "<project default='gen'>"
                + "<taskdef name='modelgen' classname='unnamed.ModelCodeGenTask'/>"
                + "<target name='gen'><modelgen srcdir='models' destdir='out' testdir='data'"
                + " writetestfiles='true' uptodatecheck='off' includes='*.xml'/></target></project>");

        Project project = new Project();
        project.init();
        project.setBasedir(dir.getPath());
        ProjectHelper.configureProject(project, new File(dir, "build.xml"));
        project.executeTarget("gen");

        String[] expected = {"com/example/msg/GetBalanceRequest.java", "com/example/msg/GetBalanceResponse.java",
                "com/example/msg/inner/Entry.java", "com/example/msg/exception/GetBalanceException.java",
                "com/example/blk/ItemGroup.java", "com/example/blk/exception/ItemGroupException.java"};
        List<String> args = new ArrayList<String>();
        args.add("-d");
        args.add(tmp.newFolder("classes").getPath());
        for (String name : expected) {
            File source = new File(dir, "out/" + name);
            assertTrue(name, source.isFile());
            args.add(source.getPath());
        }
        assertEquals(0, ToolProvider.getSystemJavaCompiler().run(null, null, null, args.toArray(new String[0])));

        String request = new String(Files.readAllBytes(new File(dir, "out/" + expected[0]).toPath()), "UTF-8");
        assertTrue(request, request.contains("public String accountId;") && request.contains("public Integer amount;")
                && request.contains("java.util.Date when;") && !request.contains("pad"));

        List<String> data = Files.readAllLines(new File(dir, "data/102get-balance.txt").toPath());
        assertEquals("102 ", data.get(0));
        assertEquals("42          ", data.get(4));
        assertEquals("N", data.get(6));
        // The header is the record length: the width of the lines that follow it.
        int width = 0;
        for (String line : data.subList(3, data.size())) width += line.length();
        assertEquals(String.valueOf(width), data.get(2).trim());
    }
}
