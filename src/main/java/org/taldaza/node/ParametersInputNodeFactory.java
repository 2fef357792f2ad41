package org.taldaza.node;

import org.knime.core.node.ContextAwareNodeFactory;
import org.knime.core.node.NodeCreationContext;
import org.knime.core.node.NodeDialogPane;
import org.knime.core.node.NodeView;

/**
 * <code>NodeFactory</code> for the parameters input node.
 *
 */
public class ParametersInputNodeFactory
        extends ContextAwareNodeFactory<ParametersInputNodeModel> {

    /**
     * {@inheritDoc}
     */
    @Override
    public NodeDialogPane createNodeDialogPane() {
        return new ParametersInputNodeDialog();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public ParametersInputNodeModel createNodeModel() {
        return new ParametersInputNodeModel();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public NodeView<ParametersInputNodeModel> createNodeView(final int viewIndex,
            final ParametersInputNodeModel nodeModel) {
        return null;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public ParametersInputNodeModel createNodeModel(NodeCreationContext creationContext) {
        return new ParametersInputNodeModel(creationContext);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int getNrNodeViews() {
        return 0;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean hasDialog() {
        return true;
    }

}
