/* Stand-in for the workflow platform's API (no registry serves it): only what the nodes call. */
package org.knime.core.data;

import java.util.Collections;

/** A column's name, type and domain. */
public final class DataColumnSpec {

    private final String m_name;
    private final DataType m_type;
    private final DataColumnDomain m_domain;

    DataColumnSpec(final String name, final DataType type, final DataColumnDomain domain) {
        m_name = name;
        m_type = type;
        m_domain = domain == null ? new DataColumnDomain(Collections.emptySet()) : domain;
    }

    public String getName() {
        return m_name;
    }

    public DataType getType() {
        return m_type;
    }

    public DataColumnDomain getDomain() {
        return m_domain;
    }
}
