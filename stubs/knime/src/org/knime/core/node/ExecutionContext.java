/* Stand-in for the workflow platform's API (no registry serves it): only what the nodes call. */
package org.knime.core.node;

import org.knime.core.data.DataTableSpec;

/** Hands a running node the containers for its output tables. */
public class ExecutionContext extends ExecutionMonitor {

    public BufferedDataContainer createDataContainer(final DataTableSpec spec) {
        return new BufferedDataContainer(spec);
    }
}
