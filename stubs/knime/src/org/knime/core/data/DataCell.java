/* Stand-in for the workflow platform's API (no registry serves it): only what the nodes call. */
package org.knime.core.data;

/** One value in a table. */
public abstract class DataCell {
}
