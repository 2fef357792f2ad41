/* Stand-in for the workflow platform's API (no registry serves it): only what the nodes call. */
package org.knime.core.data;

/** The columns of a table. */
public final class DataTableSpec {

    private final DataColumnSpec[] m_columns;

    public DataTableSpec(final DataColumnSpec... columns) {
        m_columns = columns.clone();
    }

    public int getNumColumns() {
        return m_columns.length;
    }

    public DataColumnSpec getColumnSpec(final int index) {
        return m_columns[index];
    }

    /** @return the column of that name, or null if there is none */
    public DataColumnSpec getColumnSpec(final String name) {
        for (DataColumnSpec column : m_columns) {
            if (column.getName().equals(name)) {
                return column;
            }
        }
        return null;
    }

    public String[] getColumnNames() {
        String[] names = new String[m_columns.length];
        for (int i = 0; i < names.length; i++) {
            names[i] = m_columns[i].getName();
        }
        return names;
    }
}
