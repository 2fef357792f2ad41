/*
 * Tests the CSV reader. The first line must become the column names and each later line a row. A
 * path that does not exist must fail with its name in the message. An empty location must be
 * refused before reading. The dialog must write the chosen file back under url.
 */
package org.taldaza.test;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.knime.core.data.DataRow;
import org.knime.core.data.DataTableSpec;
import org.knime.core.node.BufferedDataTable;
import org.knime.core.node.InvalidSettingsException;
import org.knime.core.node.NodeCreationContext;
import org.knime.core.node.NodeSettings;
import org.knime.core.node.RunNodes;

class CSVReaderNodeTest {

    @TempDir
    Path dir;

    @Test
    void readsHeaderAndRowsFromAUrlContext() throws Exception {
        // The header gives the columns Name and Value, and x,1 and y,2 give two rows. The final
        // newline adds no row, because readLine returns null after it.
        Path csv = Files.writeString(dir.resolve("a.csv"), "Name,Value\nx,1\ny,2\n");
        BufferedDataTable out = RunNodes.run(new CSVReaderNodeFactory()
            .createNodeModel(new NodeCreationContext(csv.toUri().toURL())), null);
        assertArrayEquals(new String[] {"Name", "Value"}, out.getDataTableSpec().getColumnNames());
        List<String> rows = new ArrayList<>();
        for (DataRow row : out) {
            rows.add(row.getCell(0) + "=" + row.getCell(1));
        }
        assertEquals(List.of("x=1", "y=2"), rows);
    }

    @Test
    void badLocationFails() {
        NodeSettings settings = new NodeSettings();
        // A plain path has no protocol, so new URL fails and the model falls back to a file URL.
        // Opening it fails, and the wrapped message includes m_url, which contains none.csv.
        settings.addString("url", dir.resolve("none.csv").toString());
        IOException e = assertThrows(IOException.class,
            () -> RunNodes.run(new CSVReaderNodeFactory().createNodeModel(), settings));
        assertTrue(e.getMessage().contains("none.csv"), e.getMessage());
        NodeSettings empty = new NodeSettings();
        // configure refuses an empty url with this exact message before any reading.
        empty.addString("url", "");
        InvalidSettingsException none = assertThrows(InvalidSettingsException.class,
            () -> RunNodes.run(new CSVReaderNodeFactory().createNodeModel(), empty));
        assertEquals("No CSV file is chosen", none.getMessage());
    }

    @Test
    void dialogStoresTheChosenFile() throws Exception {
        CSVReaderNodeDialog dialog = (CSVReaderNodeDialog)new CSVReaderNodeFactory().createNodeDialogPane();
        NodeSettings settings = new NodeSettings();
        settings.addString("url", "/tmp/job.csv");
        // The value loaded into the file panel must come back unchanged under url; saving also
        // trims it.
        dialog.loadSettingsFrom(settings, new DataTableSpec[0]);
        NodeSettings saved = new NodeSettings();
        dialog.saveSettingsTo(saved);
        assertEquals("/tmp/job.csv", saved.getString("url"));
    }
}
