/*
 * A view for the parameters node that shows nothing: modelChanged only fetches the model and
 * asserts it is present, and opening or closing the view does nothing.
 */
package org.taldaza.node;

import org.knime.core.node.NodeView;

/**
 * <code>NodeView</code> for the "ParametersInput" Node.
 */
public class ParametersInputNodeView extends NodeView<ParametersInputNodeModel> {

	/**
	 * Creates a new view.
	 * 
	 * @param nodeModel
	 *            The model (class: {@link ParametersInputNodeModel})
	 */
	protected ParametersInputNodeView(final ParametersInputNodeModel nodeModel) {
		super(nodeModel);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected void modelChanged() {
		// The fetch and assert are the whole update, and no data from the model is displayed.
		ParametersInputNodeModel nodeModel = getNodeModel();
		assert nodeModel != null;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected void onClose() {
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected void onOpen() {
	}

}
