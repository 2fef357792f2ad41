/*
 * A view over the submit model that displays nothing: modelChanged only checks that a model is
 * attached, and opening or closing the view does nothing.
 */
package org.taldaza.node;

import org.knime.core.node.NodeView;

/**
 * <code>NodeView</code> for the "SubmitToSpark" Node.
 */
public class SubmitToSparkNodeView extends NodeView<SubmitToSparkNodeModel> {

    /**
     * Creates a new view.
     * 
     * @param nodeModel The model (class: {@link SubmitToSparkNodeModel})
     */
    protected SubmitToSparkNodeView(final SubmitToSparkNodeModel nodeModel) {
        super(nodeModel);
        
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void modelChanged() {
        
        // Only the fetch and assertion run, so nothing in the view reacts to a new result.
        SubmitToSparkNodeModel nodeModel = getNodeModel();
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
