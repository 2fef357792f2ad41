/* Stand-in for the workflow platform's API (no registry serves it): only what the nodes call. */
package org.knime.core.node;

/** Writes a node's messages to standard error. */
public final class NodeLogger {

    private final String m_name;

    private NodeLogger(final String name) {
        m_name = name;
    }

    public static NodeLogger getLogger(final Class<?> c) {
        return new NodeLogger(c.getSimpleName());
    }

    public void info(final Object message) {
        System.err.println("INFO " + m_name + ": " + message);
    }
}
