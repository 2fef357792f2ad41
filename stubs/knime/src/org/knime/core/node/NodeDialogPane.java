/* Stand-in for the workflow platform's API (no registry serves it): only what the nodes call. */
package org.knime.core.node;

import java.awt.Component;

import javax.swing.JPanel;
import javax.swing.JTabbedPane;

import org.knime.core.data.DataTableSpec;
import org.knime.core.node.workflow.FlowVariable;
import org.knime.core.node.workflow.FlowVariableModel;

/** A node's settings dialog: its tabs, held in a panel that a window can show. */
public abstract class NodeDialogPane {

    private final JTabbedPane m_tabs = new JTabbedPane();

    public JPanel getPanel() {
        JPanel panel = new JPanel(new java.awt.BorderLayout());
        panel.add(m_tabs);
        return panel;
    }

    public void addTab(final String title, final Component component) {
        m_tabs.addTab(title, component);
    }

    public FlowVariableModel createFlowVariableModel(final String key, final FlowVariable.Type type) {
        return new FlowVariableModel(key, type);
    }

    protected abstract void loadSettingsFrom(NodeSettingsRO settings, DataTableSpec[] specs)
        throws NotConfigurableException;

    protected abstract void saveSettingsTo(NodeSettingsWO settings) throws InvalidSettingsException;
}
