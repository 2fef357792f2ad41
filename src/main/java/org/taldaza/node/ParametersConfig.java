/*
 * Holds the node's Spark job, database and computation settings as plain strings with built-in
 * defaults, plus an optional timeout as a Duration. These values move to and from KNIME settings
 * objects under keys spelled exactly like the field names. There are two load paths.
 * loadSettingInDialog falls back to the current field value for any missing string key.
 * loadSettingInModel requires every string key and throws InvalidSettingsException for the first
 * one absent. saveSettingsTo writes only non-null fields, so the save and load methods must keep
 * the same key spellings, and a field set to null can make the next strict load fail.
 */
package org.taldaza.node;

import java.time.Duration;

import org.knime.core.node.InvalidSettingsException;
import org.knime.core.node.NodeSettingsRO;
import org.knime.core.node.NodeSettingsWO;

/**
 * Spark job, database and computation settings of the node.
 */
public final class ParametersConfig {

    static final String CFG_URL = "url";

    /**
     * The connect timeout for the client.
     */
    private Duration m_connectTimeout;

    /**
     * Returns the stored string unchanged; no method here parses or validates the numeric
     * settings, so callers get exactly what was typed or loaded.
     */
    public String getM_menCountMin() {
        return m_menCountMin;
    }

    /**
     * Accepts any string, including null; a null value makes saveSettingsTo skip this key, and
     * loadSettingInModel then throws when it reads the key back.
     */
    public void setM_menCountMin(String m_menCountMin) {
        this.m_menCountMin = m_menCountMin;
    }

    public String getM_capitalNum() {
        return m_capitalNum;
    }

    public void setM_capitalNum(String m_capitalNum) {
        this.m_capitalNum = m_capitalNum;
    }

    /**
     * Default "100000000" is kept as text; if parsed, it and the group default "500000000" both
     * lie within the int range, which ends at 2147483647.
     */
    public String getM_totalCapital() {
        return m_totalCapital;
    }

    public void setM_totalCapital(String m_totalCapital) {
        this.m_totalCapital = m_totalCapital;
    }

    public String getM_capitalRate() {
        return m_capitalRate;
    }

    public void setM_capitalRate(String m_capitalRate) {
        this.m_capitalRate = m_capitalRate;
    }

    public String getM_groupCapital() {
        return m_groupCapital;
    }

    public void setM_groupCapital(String m_groupCapital) {
        this.m_groupCapital = m_groupCapital;
    }

    /**
     * The database table names are stored as plain qualified strings; nothing here checks that the
     * tables exist or that the name has a schema prefix.
     */
    public String getM_inputRelation() {
        return m_inputRelation;
    }

    public void setM_inputRelation(String m_inputRelation) {
        this.m_inputRelation = m_inputRelation;
    }

    public String getM_inputNode() {
        return m_inputNode;
    }

    public void setM_inputNode(String m_inputNode) {
        this.m_inputNode = m_inputNode;
    }

    public String getM_inputOrg() {
        return m_inputOrg;
    }

    public void setM_inputOrg(String m_inputOrg) {
        this.m_inputOrg = m_inputOrg;
    }

    /**
     * Default date strings are in year-month-day form, but nothing here checks the format or the
     * order of the two dates.
     */
    public String getM_inputBfTim() {
        return m_inputBfTim;
    }

    public void setM_inputBfTim(String m_inputBfTim) {
        this.m_inputBfTim = m_inputBfTim;
    }

    public String getM_inputNowTim() {
        return m_inputNowTim;
    }

    public void setM_inputNowTim(String m_inputNowTim) {
        this.m_inputNowTim = m_inputNowTim;
    }

    public String getM_outputRelation() {
        return m_outputRelation;
    }

    public void setM_outputRelation(String m_outputRelation) {
        this.m_outputRelation = m_outputRelation;
    }

    public String getM_outputCompany() {
        return m_outputCompany;
    }

    public void setM_outputCompany(String m_outputCompany) {
        this.m_outputCompany = m_outputCompany;
    }

    /**
     * The accessor is spelled with a capital O, while the field and the settings key both use
     * "m_outputUBO"; code that builds keys from names must use the latter.
     */
    public String getM_OutputUBO() {
        return m_outputUBO;
    }

    public void setM_OutputUBO(String m_OutputUBO) {
        this.m_outputUBO = m_OutputUBO;
    }

    public String getM_username() {
        return m_username;
    }

    public void setM_username(String m_username) {
        this.m_username = m_username;
    }

    /**
     * Returns the stored value as held; saveSettingsTo writes it with addString like every other
     * string setting.
     */
    public String getM_password() {
        return m_password;
    }

    public void setM_password(String m_password) {
        this.m_password = m_password;
    }

    /**
     * Defaults to an empty string rather than null, so saveSettingsTo writes this key even before
     * the user enters a value.
     */
    public String getM_jarUrl() {
        return m_jarUrl;
    }

    public void setM_jarUrl(String m_jarUrl) {
        this.m_jarUrl = m_jarUrl;
    }

    public String getM_driverMemory() {
        return m_driverMemory;
    }

    public void setM_driverMemory(String m_driverMemory) {
        this.m_driverMemory = m_driverMemory;
    }

    public String getM_name() {
        return m_name;
    }

    public void setM_name(String m_name) {
        this.m_name = m_name;
    }

    public String getM_class() {
        return m_class;
    }

    public void setM_class(String m_class) {
        this.m_class = m_class;
    }

    /**
     * Executor cores and the memory values are held as digit strings and passed on unparsed; a
     * non-numeric entry is not rejected here.
     */
    public String getM_executorCores() {
        return m_executorCores;
    }

    public void setM_executorCores(String m_executorCores) {
        this.m_executorCores = m_executorCores;
    }

    public String getM_executorMemory() {
        return m_executorMemory;
    }

    public void setM_executorMemory(String m_executorMemory) {
        this.m_executorMemory = m_executorMemory;
    }

    public String getM_config_serializer() {
        return m_config_serializer;
    }

    public void setM_config_serializer(String m_config_serializer) {
        this.m_config_serializer = m_config_serializer;
    }

    public String getM_config_Heartbeat() {
        return m_config_Heartbeat;
    }

    public void setM_config_Heartbeat(String m_config_Heartbeat) {
        this.m_config_Heartbeat = m_config_Heartbeat;
    }

    public String getM_sparkUrl() {
        return m_sparkUrl;
    }

    public void setM_sparkUrl(String m_sparkUrl) {
        this.m_sparkUrl = m_sparkUrl;
    }

    /**
     * Gets the connection timeout.
     *
     * @return The timeout or {@code null} if not set.
     */
    public Duration getM_connectTimeout() {
        // Null also results from either load method when the settings lack
        // "connectTimeoutInSeconds", because both catch the lookup failure.
        return m_connectTimeout;
    }

    /**
     * Sets the connection timeout.
     *
     * @param m_connectTimeout The timeout or {@code null} if not set.
     */
    public void setM_connectTimeout(final Duration m_connectTimeout) {
        // Only whole seconds survive a save and reload: a Duration of 1500 ms is saved as 1 and
        // comes back as 1 s.
        this.m_connectTimeout = m_connectTimeout;
    }

    //SparkTask parameer
    private String m_class = "com.knowlegene.kw.graph.job.ActionJob";
    private String m_sparkUrl = "spark://192.168.20.40:7077";
    /**
     * An empty-string default still counts as present: loadSettingInDialog keeps it only if the
     * key is missing, and saveSettingsTo writes it.
     */
    private String m_name = "";
    private String m_driverMemory = "2";
    private String m_executorCores = "3";
    private String m_executorMemory = "45";
    private String m_config_serializer = "org.apache.spark.serializer.KryoSerializer";
    private String m_config_Heartbeat = "5";
    private String m_jarUrl = "";
    private String m_username = "hadoop";
    private String m_password = "PASSWORD_PLACEHOLDER";

    //Db parameter
    private String m_inputRelation = "e_mart.E_D07_BUS_REL_CR";
    private String m_inputNode = "e_mart.E_D07_BUS_NODE_CR";
    private String m_inputOrg = "b_mart.B_C10_INV_GRT_AGC_CR";
    private String m_inputBfTim = "2018-09-29";
    private String m_inputNowTim = "2018-10-22";
    private String m_outputRelation = "e_mart.E_D08_DEPT_INFO";
    private String m_outputCompany = "e_mart.E_D08_DEPT_MEMBER_INFO";
    private String m_outputUBO = "e_mart.E_D08_ECONOMIC_INFO";

    //Compute parameter
    private String m_menCountMin = "2";
    private String m_capitalNum = "5";
    private String m_totalCapital = "100000000";
    private String m_capitalRate ="10";
    private String m_groupCapital = "500000000";

    /**
     * Loads the current settings from the node settings.
     *
     * @param settings To load settings from.
     */
    public void loadSettingInDialog(final NodeSettingsRO settings) {
        // getString with a default returns the current field value when the key is absent, so a
        // dialog opened on fresh settings shows the defaults above.
        this.m_sparkUrl=settings.getString("m_sparkUrl", this.m_sparkUrl);
        this.m_class=settings.getString("m_class",this.m_class);
        this.m_name=settings.getString("m_name",this.m_name);
        this.m_executorCores=settings.getString("m_executorCores",this.m_executorCores);
        this.m_driverMemory=settings.getString("m_driverMemory",this.m_driverMemory);
        this.m_executorMemory=settings.getString("m_executorMemory",this.m_executorMemory);
        this.m_config_serializer =settings.getString("m_config_serializer",this.m_config_serializer);
        this.m_config_Heartbeat =settings.getString("m_config_Heartbeat",this.m_config_Heartbeat);
        this.m_jarUrl=settings.getString("m_jarUrl",this.m_jarUrl);

        // Same fallback rule for the table names and dates: a missing key keeps whatever the field
        // held before the call.
        this.m_inputRelation=settings.getString("m_inputRelation",this.m_inputRelation);
        this.m_inputNode=settings.getString("m_inputNode",this.m_inputNode);
        this.m_inputOrg=settings.getString("m_inputOrg",this.m_inputOrg);
        this.m_inputBfTim=settings.getString("m_inputBfTim",this.m_inputBfTim);
        this.m_inputNowTim=settings.getString("m_inputNowTim",this.m_inputNowTim);
        this.m_outputRelation=settings.getString("m_outputRelation",this.m_outputRelation);
        this.m_outputCompany=settings.getString("m_outputCompany",this.m_outputCompany);
        this.m_outputUBO=settings.getString("m_outputUBO",this.m_outputUBO);

        // The compute thresholds also fall back individually, so a partly filled settings object
        // mixes loaded values with current ones.
        this.m_menCountMin = settings.getString("m_menCountMin", this.m_menCountMin);
        this.m_capitalNum = settings.getString("m_capitalNum",this.m_capitalNum);
        this.m_totalCapital = settings.getString("m_totalCapital",this.m_totalCapital);
        this.m_capitalRate = settings.getString("m_capitalRate", this.m_capitalRate);
        this.m_groupCapital = settings.getString("m_groupCapital", this.m_groupCapital);

        this.m_username = settings.getString("m_username",this.m_username);
        this.m_password = settings.getString("m_password",this.m_password);

        try {
            // Unlike the string keys, a missing timeout does not keep the current value; getInt
            // throws, and the field becomes null.
            this.m_connectTimeout = Duration.ofSeconds(settings.getInt("connectTimeoutInSeconds"));
        } catch (InvalidSettingsException ex) {
            this.m_connectTimeout = null;
        }

    }

    /**
     * Loads the current settings from the node settings.
     *
     * @param settings To load settings from.
     * @throws InvalidSettingsException If the settings are invalid.
     */
    public void loadSettingInModel(final NodeSettingsRO settings) throws InvalidSettingsException {
        // Each getString without a default throws InvalidSettingsException if its key is missing;
        // fields assigned before that key keep their new values, and fields after it keep their
        // old ones.
        this.m_sparkUrl=settings.getString("m_sparkUrl");
        this.m_class=settings.getString("m_class");
        this.m_name=settings.getString("m_name");
        this.m_executorCores=settings.getString("m_executorCores");
        this.m_driverMemory=settings.getString("m_driverMemory");
        this.m_executorMemory=settings.getString("m_executorMemory");
        this.m_config_serializer =settings.getString("m_config_serializer");
        this.m_config_Heartbeat =settings.getString("m_config_Heartbeat");
        this.m_jarUrl=settings.getString("m_jarUrl");

        this.m_inputRelation=settings.getString("m_inputRelation");
        this.m_inputNode=settings.getString("m_inputNode");
        this.m_inputOrg=settings.getString("m_inputOrg");
        this.m_inputBfTim=settings.getString("m_inputBfTim");
        this.m_inputNowTim=settings.getString("m_inputNowTim");
        this.m_outputRelation=settings.getString("m_outputRelation");
        this.m_outputCompany=settings.getString("m_outputCompany");
        this.m_outputUBO=settings.getString("m_outputUBO");

        // These five keys are needed too; a settings object saved while any of these fields was
        // null lacks the key and stops the load here.
        this.m_menCountMin=settings.getString("m_menCountMin");
        this.m_capitalNum=settings.getString("m_capitalNum");
        this.m_totalCapital=settings.getString("m_totalCapital");
        this.m_capitalRate=settings.getString("m_capitalRate");
        this.m_groupCapital=settings.getString("m_groupCapital");

        // Credentials are read strictly as well, so settings saved with a null username or
        // password cannot be loaded by this method.
        this.m_username = settings.getString("m_username");
        this.m_password = settings.getString("m_password");

        try {
            // The timeout is the one lenient value in the strict path: a missing key yields null
            // instead of failing the whole load.
            this.m_connectTimeout = Duration.ofSeconds(settings.getInt("connectTimeoutInSeconds"));
        } catch (InvalidSettingsException ex) {
            this.m_connectTimeout = null;
        }

    }

    /**
     * Saves the settings to the node settings.
     *
     * @param settings To save into.
     */
    public void saveSettingsTo(final NodeSettingsWO settings) {
        // Each key written here must match the key read by both load methods; renaming one side
        // alone makes strict loading fail.
        if(m_sparkUrl != null) {
            settings.addString("m_sparkUrl",m_sparkUrl);
        }

        if(m_class != null) {
            settings.addString("m_class",m_class);
        }

        if(m_name != null) {
            settings.addString("m_name",m_name);
        }

        if(m_executorCores != null) {
            settings.addString("m_executorCores",m_executorCores);
        }

        if(m_driverMemory != null) {
            settings.addString("m_driverMemory",m_driverMemory);
        }

        if(m_executorMemory != null) {
            settings.addString("m_executorMemory",m_executorMemory);
        }

        if(m_config_serializer != null) {
            settings.addString("m_config_serializer",m_config_serializer);
        }

        if(m_config_Heartbeat != null) {
            settings.addString("m_config_Heartbeat",m_config_Heartbeat);
        }

        if(m_jarUrl != null) {
            settings.addString("m_jarUrl",m_jarUrl);
        }

//        Db parameter
        if(m_inputRelation != null) {
            // Database keys follow the same rule: a null field is omitted rather than written as
            // an empty value.
            settings.addString("m_inputRelation",m_inputRelation);
        }

        if(m_inputNode != null) {
            settings.addString("m_inputNode",m_inputNode);
        }

        if(m_inputOrg != null) {
            settings.addString("m_inputOrg",m_inputOrg);
        }

        if(m_inputBfTim != null) {
            settings.addString("m_inputBfTim",m_inputBfTim);
        }

        if(m_inputNowTim != null) {
            settings.addString("m_inputNowTim",m_inputNowTim);
        }

        if(m_outputRelation != null) {
            settings.addString("m_outputRelation",m_outputRelation);
        }

        if(m_outputCompany != null) {
            settings.addString("m_outputCompany",m_outputCompany);
        }

        if(m_outputUBO != null) {
            settings.addString("m_outputUBO",m_outputUBO);
        }

//        Compute parameter
        if(m_menCountMin != null) {
            // Compute keys are written only when non-null; because of the defaults, all five are
            // present unless a setter stored null.
            settings.addString("m_menCountMin",m_menCountMin);
        }

        if(m_capitalNum != null) {
            settings.addString("m_capitalNum",m_capitalNum);
        }

        if(m_totalCapital != null) {
            settings.addString("m_totalCapital",m_totalCapital);
        }

        if(m_capitalRate != null) {
            settings.addString("m_capitalRate",m_capitalRate);
        }

        if(m_groupCapital != null) {
            settings.addString("m_groupCapital",m_groupCapital);
        }

        if(m_username != null) {
            // Credentials are saved under the same field-named keys as the other settings.
            settings.addString("m_username",m_username);
        }

        if(m_password != null) {
            settings.addString("m_password",m_password);
        }

        if (m_connectTimeout != null) {
            // Converting to milliseconds and dividing by 1000 drops any fraction toward zero, so
            // 90.9 s is saved as 90 and -1.5 s as -1. The int cast keeps only the low 32 bits, so
            // values beyond Integer.MAX_VALUE seconds do not come back intact.
            settings.addInt("connectTimeoutInSeconds", (int) (m_connectTimeout.toMillis() / 1000L));
        }

    }

}
