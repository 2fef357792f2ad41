/*
 * Runs a workflow that feeds the submit node from a parameters node or, in the second test, from a
 * CSV file, against the local host. It checks the uploaded jar, the output table, and the last
 * line of the remote spark-submit log. That line must begin with the app id shown in the Info
 * column, followed by the command.
 */
package org.taldaza.node;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.taldaza.node.ParametersInputNodeTest.cell;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.knime.core.node.BufferedDataTable;
import org.knime.core.node.NodeSettings;
import org.knime.core.node.RunNodes;

/** Needs the local host from stubs/setup-host.sh. */
class SubmitToSparkNodeTest {

    static final Path LOG = Path.of("/home/hadoop/spark-submit.log");

    @TempDir
    Path dir;

    /**
     * The last line is the latest submission. An empty log makes get(-1) throw.
     */
    static String lastLogLine() throws Exception {
        List<String> lines = Files.readAllLines(LOG);
        return lines.get(lines.size() - 1);
    }

    /**
     * A System.nanoTime name gives each upload a new file, so the exists check cannot pass because
     * of an earlier run.
     */
    Path jar() throws Exception {
        return Files.writeString(dir.resolve("app" + System.nanoTime() + ".jar"), "jar");
    }

    @Test
    void uploadsJarAndOutputsTheAppId() throws Exception {
        Path jar = jar();
        BufferedDataTable out = RunNodes.workflow("params", ParametersInputNodeTest.settings(
            "m_sparkUrl", "spark://127.0.0.1:7077", "m_jarUrl", jar.toString(), "m_password", "hadoop-pass"),
            new NodeSettings());
        assertTrue(Files.exists(Path.of("/home/hadoop/jar", jar.getFileName().toString())));
        String id = cell(out, "Info");
        assertTrue(id.startsWith("app-"));
        String line = lastLogLine();
        assertTrue(line.startsWith(id + " spark-submit --class"));
        // ExecutorCores was not overridden, so the default 3 appears.
        assertTrue(line.contains("--executor-cores 3"));
        assertEquals("hadoop", cell(out, "Username"));
    }

    @Test
    void csvTableFeedsAFullCommandWithoutEmptyOptions() throws Exception {
        // In the data row ExecutorCores is empty, while the other fields hold values and the jar
        // path fills JarUrl.
        Path csv = Files.writeString(dir.resolve("job.csv"), "Class,SparkUrl,ExecutorCores,ExecutorMemory,"
            + "DirverMemory,Serializer,Heartbeat,JarUrl,UserName,PassWord,Input(2),HDFSInputURL,"
            + "HDFSOutputURL(RE),HDFSOutputURL(CO)\ncom.example.Job,spark://127.0.0.1:7077,,4,2,kryo,60,"
            + jar() + ",hadoop,hadoop-pass,in2,hdfs://h/in,hdfs://h/re,hdfs://h/co\n");
        NodeSettings settings = new NodeSettings();
        settings.addString("url", csv.toString());
        BufferedDataTable out = RunNodes.workflow("csv", settings, new NodeSettings());
        String line = lastLogLine();
        assertTrue(line.startsWith(cell(out, "Info") + " "));
        // The empty ExecutorCores field must drop that option completely, and no null may appear.
        assertFalse(line.contains("--executor-cores"));
        assertFalse(line.contains("null"));
        // The last four fields must end the command in their column order.
        assertTrue(line.endsWith(" in2 hdfs://h/in hdfs://h/re hdfs://h/co"));
        // OUTPUT must hold the HDFSOutputURL(CO) value.
        assertEquals("hdfs://h/co", cell(out, "OUTPUT"));
    }
}
