/* Stand-in for the workflow platform's API (no registry serves it): only what the nodes call. */
package org.knime.core.node;

import java.io.File;
import java.io.IOException;

import org.knime.core.data.DataTableSpec;

/** A node's logic; the platform (here RunNodes) calls its protected methods. */
public abstract class NodeModel {

    /** The port counts only tell the platform how to wire the node; RunNodes knows its workflows. */
    protected NodeModel(final int nrInPorts, final int nrOutPorts) {
    }

    protected abstract BufferedDataTable[] execute(BufferedDataTable[] inData, ExecutionContext exec)
        throws Exception;

    protected abstract DataTableSpec[] configure(DataTableSpec[] inSpecs) throws InvalidSettingsException;

    protected abstract void reset();

    protected abstract void saveSettingsTo(NodeSettingsWO settings);

    protected abstract void validateSettings(NodeSettingsRO settings) throws InvalidSettingsException;

    protected abstract void loadValidatedSettingsFrom(NodeSettingsRO settings) throws InvalidSettingsException;

    protected abstract void loadInternals(File nodeInternDir, ExecutionMonitor exec)
        throws IOException, CanceledExecutionException;

    protected abstract void saveInternals(File nodeInternDir, ExecutionMonitor exec)
        throws IOException, CanceledExecutionException;
}
