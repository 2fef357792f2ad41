/* Stand-in for the workflow platform's API (no registry serves it): only what the nodes call. */
package org.knime.core.node;

/** Watches a node's progress; the stand-in reports none. */
public class ExecutionMonitor {
}
