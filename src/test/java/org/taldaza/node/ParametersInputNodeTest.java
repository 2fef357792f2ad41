/*
 * Tests the parameters input node. The dialog must keep loaded values and text edits when it
 * saves. Executing the model must give one row of 24 columns built from the settings, or from
 * ParametersConfig defaults when there are none or when the node is created from a URL. Settings
 * that lack keys must be refused. SubmitToSparkNodeTest also uses the settings and cell helpers.
 */
package org.taldaza.node;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.awt.Component;
import java.awt.Container;
import java.net.URL;

import javax.swing.JTextField;

import org.junit.jupiter.api.Test;
import org.knime.core.data.DataRow;
import org.knime.core.data.DataTableSpec;
import org.knime.core.node.BufferedDataTable;
import org.knime.core.node.InvalidSettingsException;
import org.knime.core.node.NodeCreationContext;
import org.knime.core.node.NodeSettings;
import org.knime.core.node.RunNodes;

class ParametersInputNodeTest {

    /**
     * Builds settings from a new ParametersConfig's full set of defaults, then writes each key and
     * value pair over them. For example, settings("m_sparkUrl", "x") gives every default key with
     * m_sparkUrl replaced. An odd number of arguments makes keyValues[i + 1] run past the array.
     */
    static NodeSettings settings(final String... keyValues) {
        NodeSettings settings = new NodeSettings();
        new ParametersConfig().saveSettingsTo(settings);
        for (int i = 0; i < keyValues.length; i += 2) {
            settings.addString(keyValues[i], keyValues[i + 1]);
        }
        return settings;
    }

    /**
     * Reads only the first row. It finds the column's index by name and returns the cell's text.
     * An empty table makes next() throw, and an unknown column name gives index -1.
     */
    static String cell(final BufferedDataTable table, final String column) {
        DataRow row = table.iterator().next();
        return row.getCell(java.util.List.of(table.getDataTableSpec().getColumnNames()).indexOf(column)).toString();
    }

    @Test
    void dialogKeepsLoadedValuesAndChosenJar() throws Exception {
        ParametersInputNodeDialog dialog = (ParametersInputNodeDialog)new ParametersInputNodeFactory().createNodeDialogPane();
        dialog.loadSettingsFrom(settings("m_sparkUrl", "spark://127.0.0.1:7077", "m_jarUrl", "/tmp/jars/app.jar",
            "m_executorCores", "7"), new DataTableSpec[0]);
        NodeSettings saved = new NodeSettings();
        dialog.saveSettingsTo(saved);
        assertEquals("spark://127.0.0.1:7077", saved.getString("m_sparkUrl"));
        assertEquals("/tmp/jars/app.jar", saved.getString("m_jarUrl"));
        assertEquals("7", saved.getString("m_executorCores"));
        // m_class was not passed, so the default class name from ParametersConfig is saved.
        assertEquals("com.knowlegene.kw.graph.job.ActionJob", saved.getString("m_class"));
    }

    /**
     * Searches the component tree depth first for a text field whose current text equals the given
     * text, and returns the first match or null. Because fields are matched by their text, each
     * value a test looks for must appear in only one field. A null result makes the following
     * setText throw and fails the test.
     */
    static JTextField shownField(final Container container, final String text) {
        for (Component child : container.getComponents()) {
            if (child instanceof JTextField && text.equals(((JTextField)child).getText())) {
                return (JTextField)child;
            }
            JTextField field = child instanceof Container ? shownField((Container)child, text) : null;
            if (field != null) {
                return field;
            }
        }
        return null;
    }

    @Test
    void dialogShowsClassAndOptionsForEditing() throws Exception {
        ParametersInputNodeDialog dialog = new ParametersInputNodeDialog();
        dialog.loadSettingsFrom(settings("m_class", "a.Job", "m_config_serializer", "kryo", "m_config_Heartbeat", "61"),
            new DataTableSpec[0]);
        // Each field is found by the value just loaded, edited, and then expected under its key
        // after saving.
        shownField(dialog.getPanel(), "a.Job").setText("b.Job");
        shownField(dialog.getPanel(), "kryo").setText("java");
        shownField(dialog.getPanel(), "61").setText("62");
        NodeSettings saved = new NodeSettings();
        dialog.saveSettingsTo(saved);
        assertEquals("b.Job", saved.getString("m_class"));
        assertEquals("java", saved.getString("m_config_serializer"));
        assertEquals("62", saved.getString("m_config_Heartbeat"));
    }

    @Test
    void executeGivesOneRowOfTheSettings() throws Exception {
        BufferedDataTable out = RunNodes.run(new ParametersInputNodeFactory().createNodeModel(),
            settings("m_sparkUrl", "spark://127.0.0.1:7077", "m_outputUBO", "ubo"));
        // The output must have all 24 parameter columns, whatever subset of keys was overridden.
        assertEquals(24, out.getDataTableSpec().getColumnNames().length);
        int rows = 0;
        for (DataRow row : out) {
            assertEquals("Data 1", row.getKey().toString());
            rows++;
        }
        assertEquals(1, rows);
        assertEquals("spark://127.0.0.1:7077", cell(out, "SparkUrl"));
        assertEquals("ubo", cell(out, "OutputUBO"));
        // ExecutorMemory was not overridden, so "45" comes from the default settings.
        assertEquals("45", cell(out, "ExecutorMemory"));
    }

    @Test
    void executeWithoutSettingsGivesTheDefaults() throws Exception {
        // With no settings loaded, the output must match a fresh ParametersConfig.
        BufferedDataTable out = RunNodes.run(new ParametersInputNodeFactory().createNodeModel(), null);
        assertEquals(new ParametersConfig().getM_sparkUrl(), cell(out, "SparkUrl"));
    }

    @Test
    void settingsMissingAKeyAreRefused() {
        NodeSettings settings = new NodeSettings();
        // Only one key is present, so loading must throw InvalidSettingsException for the others.
        settings.addString("m_sparkUrl", "spark://127.0.0.1:7077");
        assertThrows(InvalidSettingsException.class,
            () -> RunNodes.run(new ParametersInputNodeFactory().createNodeModel(), settings));
    }

    @Test
    void createdFromUrlSeedsSparkUrl() throws Exception {
        // A node created from a URL takes that URL's text as SparkUrl, while the other columns,
        // such as Class and UserName, keep their defaults.
        BufferedDataTable out = RunNodes.run(new ParametersInputNodeFactory()
            .createNodeModel(new NodeCreationContext(new URL("file:/tmp/some.csv"))), null);
        assertEquals("file:/tmp/some.csv", cell(out, "SparkUrl"));
        assertEquals(new ParametersConfig().getM_class(), cell(out, "Class"));
        assertEquals("hadoop", cell(out, "UserName"));
    }
}
