/* Stand-in for the workflow platform's API (no registry serves it): only what the nodes call. */
package org.knime.core.node;

/** A factory that can also make a node from a creation context, such as a URL. */
public abstract class ContextAwareNodeFactory<T extends NodeModel> extends NodeFactory<T> {

    public abstract T createNodeModel(NodeCreationContext context);
}
