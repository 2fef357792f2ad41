/* Stand-in for the workflow platform's API (no registry serves it): only what the nodes call. */
package org.knime.core.node;

import java.net.URL;

/** What a node is created from, such as a file dropped on the workflow. */
public class NodeCreationContext {

    private final URL m_url;

    public NodeCreationContext(final URL url) {
        m_url = url;
    }

    public URL getUrl() {
        return m_url;
    }
}
