/* Stand-in for the workflow platform's API (no registry serves it): only what the nodes call. */
package org.knime.core.data;

/** A row: a key and one cell a column. */
public interface DataRow {

    RowKey getKey();

    int getNumCells();

    DataCell getCell(int index);
}
