/* Stand-in for the workflow platform's API (no registry serves it): only what the nodes call. */
package org.knime.core.node.workflow;

/** Ties a dialog setting to a workflow variable of a type; nothing here reads it back. */
public class FlowVariableModel {

    public FlowVariableModel(final String key, final FlowVariable.Type type) {
    }
}
