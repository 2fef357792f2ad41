/*
 * The CSV reader's dialog: one tab with a file panel to choose the CSV file, stored under the key
 * url.
 */
package org.taldaza.test;

import javax.swing.JFileChooser;

import org.knime.core.data.DataTableSpec;
import org.knime.core.node.InvalidSettingsException;
import org.knime.core.node.NodeDialogPane;
import org.knime.core.node.NodeSettingsRO;
import org.knime.core.node.NodeSettingsWO;
import org.knime.core.node.NotConfigurableException;
import org.knime.core.node.util.FilesHistoryPanel;
import org.knime.core.node.workflow.FlowVariable;

/**
 * <code>NodeDialog</code> for the CSV reader node.
 */
public class CSVReaderNodeDialog extends NodeDialogPane {

	private final FilesHistoryPanel m_filePanel = new FilesHistoryPanel(
			createFlowVariableModel(CSVReaderNodeModel.CFG_URL, FlowVariable.Type.STRING),
			"csv_reader", FilesHistoryPanel.LocationValidation.FileInput, ".csv");

	/** New dialog pane with the file panel as its one tab. */
	public CSVReaderNodeDialog() {
		super();
		m_filePanel.setDialogType(JFileChooser.OPEN_DIALOG);
		m_filePanel.setShowConnectTimeoutField(false);
		addTab("CSV file", m_filePanel);
	}

	/** {@inheritDoc} */
	@Override
	protected void loadSettingsFrom(final NodeSettingsRO settings,
			final DataTableSpec[] specs) throws NotConfigurableException {
		m_filePanel.updateHistory();
		m_filePanel.setSelectedFile(settings.getString(CSVReaderNodeModel.CFG_URL, ""));
	}

	/** {@inheritDoc} */
	@Override
	protected void saveSettingsTo(final NodeSettingsWO settings)
			throws InvalidSettingsException {
		settings.addString(CSVReaderNodeModel.CFG_URL, m_filePanel.getSelectedFile().trim());
		m_filePanel.addToHistory();
	}

}
