/* Stand-in for the workflow platform's API (no registry serves it): only what the nodes call. */
package org.knime.core.node;

import java.util.Iterator;
import java.util.List;

import org.knime.core.data.DataRow;
import org.knime.core.data.DataTableSpec;

/** A finished table: its spec and its rows. */
public final class BufferedDataTable implements Iterable<DataRow> {

    private final DataTableSpec m_spec;
    private final List<DataRow> m_rows;

    BufferedDataTable(final DataTableSpec spec, final List<DataRow> rows) {
        m_spec = spec;
        m_rows = List.copyOf(rows);
    }

    public DataTableSpec getDataTableSpec() {
        return m_spec;
    }

    @Override
    public Iterator<DataRow> iterator() {
        return m_rows.iterator();
    }
}
