/* Stand-in for the workflow platform's API (no registry serves it): only what the nodes call. */
package org.knime.core.node.defaultnodesettings;

import javax.swing.JPanel;

import org.knime.core.data.DataTableSpec;
import org.knime.core.node.NodeDialogPane;
import org.knime.core.node.NodeSettingsRO;
import org.knime.core.node.NodeSettingsWO;

/** A dialog of setting components; with none added, an empty options tab. */
public class DefaultNodeSettingsPane extends NodeDialogPane {

    public DefaultNodeSettingsPane() {
        addTab("Options", new JPanel());
    }

    @Override
    protected void loadSettingsFrom(final NodeSettingsRO settings, final DataTableSpec[] specs) {
    }

    @Override
    protected void saveSettingsTo(final NodeSettingsWO settings) {
    }
}
