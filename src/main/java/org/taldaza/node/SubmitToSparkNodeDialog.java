package org.taldaza.node;

import org.knime.core.node.defaultnodesettings.DefaultNodeSettingsPane;

/**
 * <code>NodeDialog</code> for the "SubmitToSpark" Node.
 */
public class SubmitToSparkNodeDialog extends DefaultNodeSettingsPane {
}
