/* Stand-in for the workflow platform's API (no registry serves it): only what the nodes call. */
package org.knime.core.node;

/** Settings to read. */
public interface NodeSettingsRO {

    /** @throws InvalidSettingsException if the key is missing */
    String getString(String key) throws InvalidSettingsException;

    /** @return the value, or the default if the key is missing */
    String getString(String key, String defaultValue);

    /** @throws InvalidSettingsException if the key is missing or not a number */
    int getInt(String key) throws InvalidSettingsException;
}
