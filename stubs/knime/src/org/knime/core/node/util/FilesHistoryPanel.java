/* Stand-in for the workflow platform's API (no registry serves it): only what the nodes call. */
package org.knime.core.node.util;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import org.knime.core.node.workflow.FlowVariableModel;

/**
 * A file location: an editable text box that remembers earlier choices under its history id, and
 * a browse button that opens a file chooser.
 */
public class FilesHistoryPanel extends JPanel {

    private static final long serialVersionUID = 1L;

    private static final Map<String, List<String>> HISTORIES = new HashMap<>();

    /** What the chosen location must be. */
    public enum LocationValidation {
        FileInput
    }

    private final String m_historyID;
    private final String[] m_suffixes;
    private final JComboBox<String> m_location = new JComboBox<>();
    private final JLabel m_timeoutLabel = new JLabel("Connect timeout (s)");
    private final JTextField m_timeout = new JTextField(4);
    private int m_dialogType = JFileChooser.OPEN_DIALOG;

    public FilesHistoryPanel(final FlowVariableModel fvm, final String historyID,
        final LocationValidation validation, final String... suffixes) {
        m_historyID = historyID;
        m_suffixes = suffixes;
        m_location.setEditable(true);
        m_location.setPrototypeDisplayValue("/".repeat(60));
        JButton browse = new JButton("Browse...");
        browse.addActionListener(e -> browse());
        add(m_location);
        add(browse);
        add(m_timeoutLabel);
        add(m_timeout);
    }

    private void browse() {
        JFileChooser chooser = new JFileChooser(getSelectedFile());
        chooser.setDialogType(m_dialogType);
        chooser.setFileFilter(new javax.swing.filechooser.FileFilter() {
            @Override
            public boolean accept(final File f) {
                for (String suffix : m_suffixes) {
                    if (f.getName().endsWith(suffix)) {
                        return true;
                    }
                }
                return f.isDirectory() || m_suffixes.length == 0;
            }

            @Override
            public String getDescription() {
                return String.join(", ", m_suffixes);
            }
        });
        if (chooser.showDialog(this, null) == JFileChooser.APPROVE_OPTION) {
            setSelectedFile(chooser.getSelectedFile().getAbsolutePath());
        }
    }

    public void setDialogType(final int dialogType) {
        m_dialogType = dialogType;
    }

    public void setShowConnectTimeoutField(final boolean show) {
        m_timeoutLabel.setVisible(show);
        m_timeout.setVisible(show);
    }

    /** Fills the text box's list with the locations chosen before under this history id. */
    public void updateHistory() {
        String selected = getSelectedFile();
        m_location.removeAllItems();
        for (String location : HISTORIES.getOrDefault(m_historyID, List.of())) {
            m_location.addItem(location);
        }
        setSelectedFile(selected);
    }

    /** Remembers the chosen location under this history id. */
    public void addToHistory() {
        List<String> history = HISTORIES.computeIfAbsent(m_historyID, k -> new ArrayList<>());
        history.remove(getSelectedFile());
        history.add(0, getSelectedFile());
    }

    public void setSelectedFile(final String location) {
        m_location.setSelectedItem(location);
    }

    public String getSelectedFile() {
        Object location = m_location.getEditor().getItem();
        return location == null ? "" : location.toString();
    }

    public void setConnectTimeout(final Duration timeout) {
        m_timeout.setText(timeout == null ? "" : Long.toString(timeout.getSeconds()));
    }

    /** @return the timeout in the text box, or none if it is empty or not a number */
    public Optional<Duration> getConnectTimeout() {
        try {
            return Optional.of(Duration.ofSeconds(Long.parseLong(m_timeout.getText().trim())));
        } catch (NumberFormatException e) {
            return Optional.empty();
        }
    }
}
