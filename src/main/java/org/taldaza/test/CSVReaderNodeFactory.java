/*
 * Supplies the KNIME framework with the parts of the CSV reader node: a settings dialog, a model
 * that can be built with or without a creation context, and no views.
 */
package org.taldaza.test;

import org.knime.core.node.ContextAwareNodeFactory;
import org.knime.core.node.NodeCreationContext;
import org.knime.core.node.NodeDialogPane;
import org.knime.core.node.NodeView;

/**
 * <code>NodeFactory</code> for the "CSVReader" Node.
 *
 */
public class CSVReaderNodeFactory 
        extends ContextAwareNodeFactory<CSVReaderNodeModel> {

	/**
	 * Kept in step with hasDialog, which reports that this node has a dialog to show.
	 */
	@Override
	protected NodeDialogPane createNodeDialogPane() {

		return new CSVReaderNodeDialog();

	}

	/**
     * {@inheritDoc}
     */
    @Override
    public CSVReaderNodeModel createNodeModel() {
        return new CSVReaderNodeModel();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public NodeView<CSVReaderNodeModel> createNodeView(final int viewIndex,
            final CSVReaderNodeModel nodeModel) {
    	// Returning null matches getNrNodeViews reporting zero views, so no view index is valid to
    	// ask for.
    	return null;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected boolean hasDialog() {
        return true;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected int getNrNodeViews() {
        return 0;
    }

    /**
     * This variant hands the node creation context to the model, while the no-argument
     * createNodeModel builds a model without one.
     */
    @Override
    public CSVReaderNodeModel createNodeModel(NodeCreationContext context) {

		return new CSVReaderNodeModel(context);

	}

}
