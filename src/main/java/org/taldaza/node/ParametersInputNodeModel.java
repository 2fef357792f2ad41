/*
 * Turns a stored set of Spark and job parameters into a one-row table of 24 string columns, with
 * no input port. A ParametersConfig held in m_config carries the values. It starts with
 * ParametersConfig's defaults, is seeded from the node creation URL or rebuilt from saved settings
 * in loadValidatedSettingsFrom, written back by
 * saveSettingsTo, and read cell by cell in execute. SubmitToSparkNodeModel reads these values back
 * by column header, so renaming a header here means renaming it where it is looked up.
 */
package org.taldaza.node;

import java.io.File;
import java.io.IOException;

import org.knime.core.data.DataCell;
import org.knime.core.data.DataColumnSpec;
import org.knime.core.data.DataColumnSpecCreator;
import org.knime.core.data.DataRow;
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
import org.knime.core.node.NodeLogger;
import org.knime.core.node.NodeModel;
import org.knime.core.node.NodeSettingsRO;
import org.knime.core.node.NodeSettingsWO;

/**
 * This is the model implementation of ParametersInputNode.
 */
public class ParametersInputNodeModel extends NodeModel {

	// parameters configuration variables
	private ParametersConfig m_config = new ParametersConfig();

	/** Constructor for the node model. */
	protected ParametersInputNodeModel() {
		// No input ports and one output port, so every value comes from the settings and none from
		// upstream data.
		super(0, 1);
	}

	/**
	 * Used when the node is created from a URL. It seeds the SparkUrl of the default config with
	 * that URL's text; the other parameters keep whatever ParametersConfig starts them with.
	 */
	ParametersInputNodeModel(NodeCreationContext context) {
		this();
		m_config.setM_sparkUrl(context.getUrl().toString());
	}

	/**
	 * Hands out the live config object itself, so changes made through it show up in the next
	 * execute and saveSettingsTo.
	 */
	protected ParametersConfig getConfig() {
		return m_config;
	}

	private static final NodeLogger logger = NodeLogger.getLogger(ParametersInputNodeModel.class);

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected BufferedDataTable[] execute(final BufferedDataTable[] inData,
			final ExecutionContext exec) throws Exception {
		// Progress is reported twice, on standard output and through the node logger. The printed
		// messages carry no parameter values.
		System.out.println("-----START-----");
		logger.info("-----START-----");
		System.out.println("------------");
		logger.info("\u9422\u71b8\u579a\u95b0\u5d87\u7586\u6dc7\u2103\u4f05table...");
		// There are twenty-four string columns. The index of each spec here must match the index
		// of the cell filled from the config below, or values land under the wrong header.
		DataColumnSpec[] allColSpecs = new DataColumnSpec[24];
		System.out.println("-----24 columns ");
		allColSpecs[0] = new DataColumnSpecCreator("Class", StringCell.TYPE).createSpec();
		allColSpecs[1] = new DataColumnSpecCreator("SparkUrl", StringCell.TYPE).createSpec();
		allColSpecs[2] = new DataColumnSpecCreator("CName", StringCell.TYPE).createSpec();
		allColSpecs[3] = new DataColumnSpecCreator("ExecutorCores", StringCell.TYPE).createSpec();
		allColSpecs[4] = new DataColumnSpecCreator("ExecutorMemory", StringCell.TYPE).createSpec();
		// The header is spelled DirverMemory and the submit command is built by looking up that
		// exact spelling, so both places must change together.
		allColSpecs[5] = new DataColumnSpecCreator("DirverMemory", StringCell.TYPE).createSpec();
		allColSpecs[6] = new DataColumnSpecCreator("Serializer", StringCell.TYPE).createSpec();
		allColSpecs[7] = new DataColumnSpecCreator("Heartbeat", StringCell.TYPE).createSpec();
		allColSpecs[8] = new DataColumnSpecCreator("JarUrl", StringCell.TYPE).createSpec();
		
		// Columns 9 to 23 follow the same pattern. Every column is a StringCell, so
		// numeric-looking values such as MemCountMin or CapitalRate are passed on as text, not
		// parsed.
		allColSpecs[9] = new DataColumnSpecCreator ("UserName", StringCell.TYPE).createSpec();
		allColSpecs[10] = new DataColumnSpecCreator ("PassWord", StringCell.TYPE).createSpec();
		allColSpecs[11] = new DataColumnSpecCreator ("InputRelation", StringCell.TYPE).createSpec();
		allColSpecs[12] = new DataColumnSpecCreator ("InputNode", StringCell.TYPE).createSpec();
		allColSpecs[13] = new DataColumnSpecCreator ("InputOrg", StringCell.TYPE).createSpec();
		allColSpecs[14] = new DataColumnSpecCreator ("InputBfTim", StringCell.TYPE).createSpec();
		allColSpecs[15] = new DataColumnSpecCreator ("InputNowTim", StringCell.TYPE).createSpec();
		allColSpecs[16] = new DataColumnSpecCreator ("OutputRelation", StringCell.TYPE).createSpec();
		allColSpecs[17] = new DataColumnSpecCreator ("OutputCompany", StringCell.TYPE).createSpec();
		allColSpecs[18] = new DataColumnSpecCreator ("OutputUBO", StringCell.TYPE).createSpec();
		allColSpecs[19] = new DataColumnSpecCreator ("MemCountMin", StringCell.TYPE).createSpec();
		allColSpecs[20] = new DataColumnSpecCreator ("CapitalNum", StringCell.TYPE).createSpec();
		allColSpecs[21] = new DataColumnSpecCreator ("TotalCapital", StringCell.TYPE).createSpec();
		allColSpecs[22] = new DataColumnSpecCreator ("CapitalRate", StringCell.TYPE).createSpec();
		allColSpecs[23] = new DataColumnSpecCreator ("GroupCapital", StringCell.TYPE).createSpec();
		
		System.out.println("-----Creating One Table...");
		DataTableSpec outputSpec = new DataTableSpec(allColSpecs);
		System.out.println("-----Creating BufferedDataContainer...");
		BufferedDataContainer container = exec.createDataContainer(outputSpec);

		System.out.println("-----Creating Rowkey Row1...");
		// The table always has exactly this one row, keyed Data 1.
		RowKey rowKey = new RowKey("Data 1");
		System.out.println("-----Creating 24 DataCell...");
		DataCell[] cells = new DataCell[24];
		System.out.println("-----Adding data to DataCell...");

		// Each cell takes the config getter for the column of the same index; for example,
		// cells[1] fills SparkUrl from getM_sparkUrl, which the URL constructor seeded from the
		// creation URL.
		cells[0] = new StringCell(m_config.getM_class());
		cells[1] = new StringCell(m_config.getM_sparkUrl());
		cells[2] = new StringCell(m_config.getM_name());
		cells[3] = new StringCell(m_config.getM_executorCores());
		cells[4] = new StringCell(m_config.getM_executorMemory());
		cells[5] = new StringCell(m_config.getM_driverMemory());
		cells[6] = new StringCell(m_config.getM_config_serializer());
		cells[7] = new StringCell(m_config.getM_config_Heartbeat());
		cells[8] = new StringCell(m_config.getM_jarUrl());
		cells[9] = new StringCell(m_config.getM_username());
		cells[10] = new StringCell(m_config.getM_password());
		cells[11] = new StringCell(m_config.getM_inputRelation());
		cells[12] = new StringCell(m_config.getM_inputNode());
		cells[13] = new StringCell(m_config.getM_inputOrg());
		cells[14] = new StringCell(m_config.getM_inputBfTim());
		cells[15] = new StringCell(m_config.getM_inputNowTim());
		cells[16] = new StringCell(m_config.getM_outputRelation());
		cells[17] = new StringCell(m_config.getM_outputCompany());
		cells[18] = new StringCell(m_config.getM_OutputUBO());
		cells[19] = new StringCell(m_config.getM_menCountMin());
		cells[20] = new StringCell(m_config.getM_capitalNum());
		cells[21] = new StringCell(m_config.getM_totalCapital());
		cells[22] = new StringCell(m_config.getM_capitalRate());
		cells[23] = new StringCell(m_config.getM_groupCapital());

		// create DataRow
		System.out.println("-----Adding cell and key to DataRow...");
		// DefaultRow pairs the key with the 24 cells, matching the 24 columns declared in
		// outputSpec.
		DataRow row = new DefaultRow(rowKey, cells);

		// add rowtoTable
		System.out.println("-----Adding row to table");
		container.addRowToTable(row);

		// 关闭容器
		System.out.println("-----closing container...");
		// The container must be closed before getTable is called, because only a closed container
		// hands back its finished table.
		container.close();
		// 从container获取bufferdata表格
		System.out.println("-----Adding container to BufferedDataTable...");
		logger.info("-----Adding container to BufferedDataTable...");
		final BufferedDataTable out = container.getTable();

		System.out.println("-----FINISHED-----");
		logger.info("-----FINISHED-----");

		return new BufferedDataTable[] { out };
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
		// The one array slot is null, so no output spec is announced before execute; the 24
		// columns become known only when the table is built.
		return new DataTableSpec[1];
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected void saveSettingsTo(final NodeSettingsWO settings) {
		// Before any settings are loaded, m_config holds ParametersConfig's defaults, and those are
		// saved.
		m_config.saveSettingsTo(settings);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected void loadValidatedSettingsFrom(final NodeSettingsRO settings) throws InvalidSettingsException {

		// A fresh config is filled first and only then assigned, so if loading throws, m_config
		// keeps its previous values.
		ParametersConfig config = new ParametersConfig();
		config.loadSettingInModel(settings);

		m_config = config;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected void validateSettings(final NodeSettingsRO settings) throws InvalidSettingsException {
		// Loads into a throwaway config so that unreadable settings fail here, before
		// loadValidatedSettingsFrom is asked to apply them; the result is discarded.
		ParametersConfig config = new ParametersConfig();
		config.loadSettingInModel(settings);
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
