/* Stand-in for the workflow platform's API (no registry serves it): only what the nodes call. */
package org.knime.core.node;

/** Settings to write. */
public interface NodeSettingsWO {

    void addString(String key, String value);

    void addInt(String key, int value);
}
