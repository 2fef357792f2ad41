/* Stand-in for the workflow platform's API (no registry serves it): only what the nodes call. */
package org.knime.core.node.workflow;

/** Ties a dialog setting to a workflow variable of a type. */
public class FlowVariableModel {

    private final String m_key;
    private final FlowVariable.Type m_type;

    public FlowVariableModel(final String key, final FlowVariable.Type type) {
        m_key = key;
        m_type = type;
    }

    public String getKey() {
        return m_key;
    }

    public FlowVariable.Type getType() {
        return m_type;
    }
}
