/*
 * Wires the submit node into the framework: it creates a new SubmitToSparkNodeModel for each node,
 * declares no views, and supplies SubmitToSparkNodeDialog, which adds no options, as its dialog.
 */
package org.taldaza.node;

import org.knime.core.node.NodeDialogPane;
import org.knime.core.node.NodeFactory;
import org.knime.core.node.NodeView;

/**
 * <code>NodeFactory</code> for the "SubmitToSpark" Node.
 */
public class SubmitToSparkNodeFactory extends NodeFactory<SubmitToSparkNodeModel> {

    /**
     * {@inheritDoc}
     */
    @Override
    public SubmitToSparkNodeModel createNodeModel() {
        return new SubmitToSparkNodeModel();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int getNrNodeViews() {
        // Zero views are declared, which is why createNodeView below can return null.
        return 0;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public NodeView<SubmitToSparkNodeModel> createNodeView(final int viewIndex, final SubmitToSparkNodeModel nodeModel) {
        return null;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean hasDialog() {
        // A dialog is offered, but the pane it returns has no settings to edit.
        return true;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public NodeDialogPane createNodeDialogPane() {
        return new SubmitToSparkNodeDialog();
    }

}
