/* Stand-in for the workflow platform's API (no registry serves it): only what the nodes call. */
package org.knime.core.data;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

/** The values that a column holds, in the order they first appear. */
public final class DataColumnDomain {

    private final Set<DataCell> m_values;

    public DataColumnDomain(final Set<DataCell> values) {
        m_values = Collections.unmodifiableSet(new LinkedHashSet<>(values));
    }

    public Set<DataCell> getValues() {
        return m_values;
    }
}
