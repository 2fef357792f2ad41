/* Stand-in for the workflow platform's API (no registry serves it): only what the nodes call. */
package org.knime.core.data;

/** The key of a row. */
public final class RowKey {

    private final String m_key;

    public RowKey(final String key) {
        m_key = key;
    }

    @Override
    public String toString() {
        return m_key;
    }
}
