/*
 * Reads a CSV file into a table of string columns, with no input port. The file's location is the
 * one setting, under the key url; it is a path or a URL, and a node created from a URL starts with
 * that URL. The first line names the columns and each further line is a row.
 */
package org.taldaza.test;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.knime.core.data.DataCell;
import org.knime.core.data.DataColumnSpec;
import org.knime.core.data.DataColumnSpecCreator;
import org.knime.core.data.DataTableSpec;
import org.knime.core.data.RowKey;
import org.knime.core.data.def.DefaultRow;
import org.knime.core.data.def.StringCell;
import org.knime.core.node.BufferedDataContainer;
import org.knime.core.node.BufferedDataTable;
import org.knime.core.node.CanceledExecutionException;
import org.knime.core.node.ExecutionContext;
import org.knime.core.node.ExecutionMonitor;
import org.knime.core.node.InvalidSettingsException;
import org.knime.core.node.NodeCreationContext;
import org.knime.core.node.NodeModel;
import org.knime.core.node.NodeSettingsRO;
import org.knime.core.node.NodeSettingsWO;

/**
 * This is the model implementation of the CSV reader node.
 */
public class CSVReaderNodeModel extends NodeModel {

	/** The same key as ParametersConfig.CFG_URL. */
	static final String CFG_URL = "url";

	private String m_url;

	/** Constructor for the node model. */
	protected CSVReaderNodeModel() {
		super(0, 1);
	}

	/** Used when the node is created from a URL: that URL is the file to read. */
	CSVReaderNodeModel(NodeCreationContext context) {
		this();
		m_url = context.getUrl().toString();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected BufferedDataTable[] execute(final BufferedDataTable[] inData,
			final ExecutionContext exec) throws Exception {
		URL url;
		try {
			url = new URL(m_url);
		} catch (MalformedURLException e) {
			url = new File(m_url).toURI().toURL();
		}
		try (BufferedReader reader = new BufferedReader(
				new InputStreamReader(url.openStream(), StandardCharsets.UTF_8))) {
			String header = reader.readLine();
			if (header == null) {
				throw new IOException("the file is empty");
			}
			String[] names = header.split(",", -1);
			DataColumnSpec[] allColSpecs = new DataColumnSpec[names.length];
			for (int i = 0; i < names.length; i++) {
				allColSpecs[i] = new DataColumnSpecCreator(names[i].trim(), StringCell.TYPE).createSpec();
			}
			BufferedDataContainer container = exec.createDataContainer(new DataTableSpec(allColSpecs));
			int rowNumber = 0;
			String line;
			while ((line = reader.readLine()) != null) {
				if (line.isBlank()) {
					continue;
				}
				String[] fields = line.split(",", -1);
				DataCell[] cells = new DataCell[names.length];
				for (int i = 0; i < cells.length; i++) {
					cells[i] = new StringCell(i < fields.length ? fields[i].trim() : "");
				}
				container.addRowToTable(new DefaultRow(new RowKey("Row" + rowNumber++), cells));
			}
			container.close();
			return new BufferedDataTable[] { container.getTable() };
		} catch (IOException e) {
			throw new IOException("Cannot read the CSV file " + m_url + ": " + e.getMessage(), e);
		}
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected void reset() {
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected DataTableSpec[] configure(final DataTableSpec[] inSpecs) throws InvalidSettingsException {
		if (m_url == null || m_url.isEmpty()) {
			throw new InvalidSettingsException("No CSV file is chosen");
		}
		return new DataTableSpec[1];
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected void saveSettingsTo(final NodeSettingsWO settings) {
		if (m_url != null) {
			settings.addString(CFG_URL, m_url);
		}
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected void loadValidatedSettingsFrom(final NodeSettingsRO settings) throws InvalidSettingsException {
		m_url = settings.getString(CFG_URL);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected void validateSettings(final NodeSettingsRO settings) throws InvalidSettingsException {
		settings.getString(CFG_URL);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected void loadInternals(final File internDir, final ExecutionMonitor exec)
			throws IOException, CanceledExecutionException {
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected void saveInternals(final File internDir, final ExecutionMonitor exec)
			throws IOException, CanceledExecutionException {
	}

}
