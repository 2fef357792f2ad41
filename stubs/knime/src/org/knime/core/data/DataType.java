/* Stand-in for the workflow platform's API (no registry serves it): only what the nodes call. */
package org.knime.core.data;

/** The type of a column, named after its cell class. */
public final class DataType {

    private final Class<? extends DataCell> m_cellClass;

    private DataType(final Class<? extends DataCell> cellClass) {
        m_cellClass = cellClass;
    }

    public static DataType getType(final Class<? extends DataCell> cellClass) {
        return new DataType(cellClass);
    }

    @Override
    public String toString() {
        return m_cellClass.getSimpleName();
    }
}
