/* Stand-in for the workflow platform's API (no registry serves it): only what the nodes call. */
package org.knime.core.node;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.knime.core.data.DataCell;
import org.knime.core.data.DataColumnDomain;
import org.knime.core.data.DataColumnSpec;
import org.knime.core.data.DataColumnSpecCreator;
import org.knime.core.data.DataRow;
import org.knime.core.data.DataTableSpec;

/** Collects rows; close() computes each column's domain from its cells and makes the table. */
public class BufferedDataContainer {

    private final DataTableSpec m_spec;
    private final List<DataRow> m_rows = new ArrayList<>();
    private BufferedDataTable m_table;

    BufferedDataContainer(final DataTableSpec spec) {
        m_spec = spec;
    }

    /**
     * This stub stores any row unchecked, unlike the platform, which refuses a wrong cell count or
     * a duplicate row key.
     */
    public void addRowToTable(final DataRow row) {
        m_rows.add(row);
    }

    public void close() {
        DataColumnSpec[] columns = new DataColumnSpec[m_spec.getNumColumns()];
        for (int i = 0; i < columns.length; i++) {
            // This stub keeps every distinct value, unlike the platform's capped list of possible
            // values.
            Set<DataCell> values = new LinkedHashSet<>();
            for (DataRow row : m_rows) {
                values.add(row.getCell(i));
            }
            DataColumnSpec column = m_spec.getColumnSpec(i);
            DataColumnSpecCreator creator = new DataColumnSpecCreator(column.getName(), column.getType());
            creator.setDomain(new DataColumnDomain(values));
            columns[i] = creator.createSpec();
        }
        m_table = new BufferedDataTable(new DataTableSpec(columns), m_rows);
    }

    public BufferedDataTable getTable() {
        if (m_table == null) {
            throw new IllegalStateException("Container is not closed");
        }
        return m_table;
    }
}
