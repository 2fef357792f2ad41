/* Stand-in for the workflow platform's API (no registry serves it): only what the nodes call. */
package org.knime.core.node;

import java.util.LinkedHashMap;
import java.util.Map;

/** A node's settings: text values by key, in the order they were added. */
public class NodeSettings implements NodeSettingsRO, NodeSettingsWO {

    private final Map<String, String> m_values = new LinkedHashMap<>();

    @Override
    public String getString(final String key) throws InvalidSettingsException {
        if (!m_values.containsKey(key)) {
            throw new InvalidSettingsException("Setting \"" + key + "\" is missing");
        }
        return m_values.get(key);
    }

    @Override
    public String getString(final String key, final String defaultValue) {
        return m_values.containsKey(key) ? m_values.get(key) : defaultValue;
    }

    @Override
    public int getInt(final String key) throws InvalidSettingsException {
        try {
            return Integer.parseInt(getString(key));
        } catch (NumberFormatException e) {
            throw new InvalidSettingsException("Setting \"" + key + "\" is not a number");
        }
    }

    @Override
    public void addString(final String key, final String value) {
        m_values.put(key, value);
    }

    @Override
    public void addInt(final String key, final int value) {
        m_values.put(key, Integer.toString(value));
    }

    @Override
    public String toString() {
        return m_values.toString();
    }
}
