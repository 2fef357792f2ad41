/* Stand-in for the workflow platform's API (no registry serves it): only what the nodes call. */
package org.knime.core.data;

/** Builds a column spec. */
public final class DataColumnSpecCreator {

    private final String m_name;
    private final DataType m_type;
    private DataColumnDomain m_domain;

    public DataColumnSpecCreator(final String name, final DataType type) {
        m_name = name;
        m_type = type;
    }

    public void setDomain(final DataColumnDomain domain) {
        m_domain = domain;
    }

    public DataColumnSpec createSpec() {
        return new DataColumnSpec(m_name, m_type, m_domain);
    }
}
