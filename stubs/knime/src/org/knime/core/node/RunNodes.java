/*
 * Stand-in for the workflow platform's own part (no registry serves it), as a short example main:
 * it creates the nodes through their factories, hands them settings (validateSettings, then
 * loadValidatedSettingsFrom), executes them, passes each output table on, prints the tables, and
 * opens a node's dialog in a window with OK and Cancel.
 *
 *   params [key=value ...]          Parameters Input -> Submit to Spark; ParametersConfig's defaults,
 *                                   overridden by its setting keys, e.g. m_sparkUrl=spark://127.0.0.1:7077
 *   csv url=FILE                    CSV Reader -> Submit to Spark
 *   url URL                         Parameters Input created from a URL, executed without settings
 *   dialog params|csv|submit [key=value ...]
 *                                   the node's dialog; OK saves and prints its settings and runs the
 *                                   workflow with them (submit: Parameters Input -> Submit to Spark)
 */
package org.knime.core.node;

import java.awt.BorderLayout;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.net.URL;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import org.knime.core.data.DataCell;
import org.knime.core.data.DataRow;
import org.knime.core.data.DataTableSpec;
import org.taldaza.node.ParametersConfig;
import org.taldaza.node.ParametersInputNodeFactory;
import org.taldaza.node.SubmitToSparkNodeFactory;
import org.taldaza.test.CSVReaderNodeFactory;

public final class RunNodes {

    private RunNodes() {
    }

    public static void main(final String[] args) {
        try {
            String mode = args.length > 0 ? args[0] : "";
            if (mode.equals("url") && args.length > 1) {
                run(new ParametersInputNodeFactory().createNodeModel(new NodeCreationContext(new URL(args[1]))), null);
            } else if (mode.equals("params") || mode.equals("csv")) {
                workflow(mode, settings(mode, args, 1), new NodeSettings());
            } else if (mode.equals("dialog") && args.length > 1) {
                openDialog(args[1], settings(args[1], args, 2));
                return;
            } else {
                throw new IllegalArgumentException("Usage: params|csv|url|dialog ..., see RunNodes.java");
            }
        } catch (Exception e) {
            fail(e);
        }
        System.exit(0);
    }

    private static void fail(final Exception e) {
        System.err.println("Run failed: " + e);
        System.exit(1);
    }

    /** Settings from the arguments: for Parameters Input on top of ParametersConfig's defaults. */
    private static NodeSettings settings(final String node, final String[] args, final int from) {
        NodeSettings settings = new NodeSettings();
        if (!node.equals("csv")) {
            new ParametersConfig().saveSettingsTo(settings);
        }
        for (int i = from; i < args.length; i++) {
            int eq = args[i].indexOf('=');
            if (eq < 0) {
                throw new IllegalArgumentException("Expected key=value: " + args[i]);
            }
            settings.addString(args[i].substring(0, eq), args[i].substring(eq + 1));
        }
        return settings;
    }

    /** Runs Parameters Input or CSV Reader, then Submit to Spark on its table. */
    public static BufferedDataTable workflow(final String source, final NodeSettingsRO sourceSettings,
        final NodeSettingsRO submitSettings) throws Exception {
        NodeModel first = source.equals("csv") ? new CSVReaderNodeFactory().createNodeModel()
            : new ParametersInputNodeFactory().createNodeModel();
        BufferedDataTable table = run(first, sourceSettings);
        return run(new SubmitToSparkNodeFactory().createNodeModel(), submitSettings, table);
    }

    /** Hands the settings (if any) to the model, executes it on the inputs and prints its table. */
    public static BufferedDataTable run(final NodeModel model, final NodeSettingsRO settings,
        final BufferedDataTable... inData) throws Exception {
        if (settings != null) {
            model.validateSettings(settings);
            model.loadValidatedSettingsFrom(settings);
        }
        DataTableSpec[] inSpecs = new DataTableSpec[inData.length];
        for (int i = 0; i < inData.length; i++) {
            inSpecs[i] = inData[i].getDataTableSpec();
        }
        model.configure(inSpecs);
        BufferedDataTable out = model.execute(inData, new ExecutionContext())[0];
        System.out.println("=== " + model.getClass().getSimpleName() + " output");
        System.out.println(String.join(" | ", out.getDataTableSpec().getColumnNames()));
        for (DataRow row : out) {
            StringBuilder line = new StringBuilder(row.getKey() + ":");
            for (int i = 0; i < row.getNumCells(); i++) {
                DataCell cell = row.getCell(i);
                line.append(i == 0 ? " " : " | ").append(cell);
            }
            System.out.println(line);
        }
        return out;
    }

    private static void openDialog(final String node, final NodeSettings settings) throws Exception {
        NodeFactory<?> factory = node.equals("csv") ? new CSVReaderNodeFactory()
            : node.equals("submit") ? new SubmitToSparkNodeFactory() : new ParametersInputNodeFactory();
        NodeDialogPane pane = factory.createNodeDialogPane();
        NodeSettings nodeSettings = node.equals("submit") ? new NodeSettings() : settings;
        pane.loadSettingsFrom(nodeSettings, new DataTableSpec[node.equals("submit") ? 1 : 0]);
        SwingUtilities.invokeLater(() -> {
            JFrame frame = new JFrame(factory.getClass().getSimpleName());
            JButton ok = new JButton("OK");
            JButton cancel = new JButton("Cancel");
            ok.addActionListener(e -> {
                try {
                    NodeSettings saved = new NodeSettings();
                    pane.saveSettingsTo(saved);
                    System.out.println("Saved settings: " + saved);
                    frame.dispose();
                    if (node.equals("submit")) {
                        workflow("params", settings, saved);
                    } else {
                        workflow(node, saved, new NodeSettings());
                    }
                    System.exit(0);
                } catch (Exception ex) {
                    fail(ex);
                }
            });
            cancel.addActionListener(e -> System.exit(0));
            frame.addWindowListener(new WindowAdapter() {
                @Override
                public void windowClosing(final WindowEvent e) {
                    System.exit(0);
                }
            });
            JPanel buttons = new JPanel();
            buttons.add(ok);
            buttons.add(cancel);
            frame.add(pane.getPanel(), BorderLayout.CENTER);
            frame.add(buttons, BorderLayout.SOUTH);
            frame.pack();
            frame.setVisible(true);
        });
    }
}
