/* Stand-in for the workflow platform's API (no registry serves it): only what the nodes call. */
package org.knime.core.data.def;

import java.util.Objects;

import org.knime.core.data.DataCell;
import org.knime.core.data.DataType;

/** A text cell; equal texts are equal cells, so a column's domain holds each text once. */
public final class StringCell extends DataCell {

    public static final DataType TYPE = DataType.getType(StringCell.class);

    private final String m_value;

    public StringCell(final String value) {
        m_value = value;
    }

    @Override
    public String toString() {
        return m_value;
    }

    @Override
    public boolean equals(final Object other) {
        return other instanceof StringCell && Objects.equals(m_value, ((StringCell)other).m_value);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(m_value);
    }
}
