/* Stand-in for the workflow platform's API (no registry serves it): only what the nodes call. */
package org.knime.core.node.workflow;

/** A workflow variable; only its types are used here. */
public final class FlowVariable {

    private FlowVariable() {
    }

    public enum Type {
        STRING
    }
}
