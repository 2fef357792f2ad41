/* Stand-in for the workflow platform's API (no registry serves it): only what the nodes call. */
package org.knime.core.node;

public class CanceledExecutionException extends Exception {

    private static final long serialVersionUID = 1L;

    public CanceledExecutionException(final String message) {
        super(message);
    }
}
