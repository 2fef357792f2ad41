package org.taldaza.node;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import org.knime.core.data.DataTableSpec;
import org.knime.core.node.InvalidSettingsException;
import org.knime.core.node.NodeDialogPane;
import org.knime.core.node.NodeSettingsRO;
import org.knime.core.node.NodeSettingsWO;
import org.knime.core.node.NotConfigurableException;
import org.knime.core.node.util.FilesHistoryPanel;
import org.knime.core.node.workflow.FlowVariable;

/**
 * <code>NodeDialog</code> for the parameters input node.
 *
 */
public final class ParametersInputNodeDialog extends NodeDialogPane {

	// build the text elements
	private final JTextField m_sparkUrlField; 
	private final JTextField m_executorCoresField;
	private final JTextField m_driverMemoryField;
	private final JTextField m_executorMemoryField;

	private final JTextField m_configSerializerField;
	private final JTextField m_configHeartbeatField; 
	private final JTextField m_jarUrlField = new JTextField("",60);

	private final JTextField m_InputRelationField; 
	private final JTextField m_InputNodeField; 
	private final JTextField m_InputOrgField; 
	private final JTextField m_InputBfTimField;
	private final JTextField m_InputNowTimField;

	private final JTextField m_OutputRelationField; 
	private final JTextField m_OutputCompanyField; 
	private final JTextField m_OutputUBOField;


	private final JTextField m_MenCountMinField; 
	private final JTextField m_CapitalNumField;
	private final JTextField m_TotalCapitalField;
	private final JTextField m_CapitalRateField; 
	private final JTextField m_GroupCapitalField;
	private final JTextField m_usernameField;
	private final JTextField m_passwordField;
	
	private final FilesHistoryPanel m_filePanel = new FilesHistoryPanel(
            createFlowVariableModel(ParametersConfig.CFG_URL, FlowVariable.Type.STRING), "", FilesHistoryPanel.LocationValidation.FileInput,new String[]{""});
	
	private final JTextField m_classField;


	/**
	 * New dialog pane for configuring the node. The dialog created here
	 * will show up when double clicking on a node.
	 */
	public ParametersInputNodeDialog() {
		super();
		//input URL
		m_filePanel.setDialogType(JFileChooser.OPEN_DIALOG);
		m_filePanel.setShowConnectTimeoutField(false);
		//input spark-url
		m_sparkUrlField = new JTextField("", 60);
		//input cores
		m_executorCoresField = new JTextField("", 6);
		m_driverMemoryField = new JTextField("", 6);
		m_executorMemoryField = new JTextField("", 6);
		
		//input config_serializer
		m_configSerializerField = new JTextField("", 20);
		m_configHeartbeatField = new JTextField("", 5);

		//input inputRelation nodes-count
		m_InputRelationField = new JTextField("", 20);
		m_InputNodeField = new JTextField("", 20);
		m_InputOrgField = new JTextField("", 20);
		m_InputBfTimField = new JTextField("", 20);
		m_InputNowTimField = new JTextField("", 20);
		
		//output OutputRelation nodes-count
		m_OutputRelationField = new JTextField("",20);
		m_OutputCompanyField = new JTextField("",20);
		m_OutputUBOField = new JTextField("",20);

		
		//input parameters for the algorithm 
		m_MenCountMinField = new JTextField("", 15);
		m_CapitalNumField = new JTextField("", 15);
		m_TotalCapitalField = new JTextField("", 15);
		m_CapitalRateField = new JTextField("", 15);
		m_GroupCapitalField = new JTextField("", 15);

		m_usernameField = new JTextField("",20);
		m_passwordField = new JTextField("",20);

		m_classField = new JTextField("",20);



		addTab("",initRunLayout());
		addTab("",initModeLayout());

	}

	private JPanel initRunLayout() {
		//file chooser panel
		JPanel jarChooserPanel = new JPanel();
		jarChooserPanel.setLayout(new BoxLayout(jarChooserPanel,BoxLayout.X_AXIS));
		jarChooserPanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(),""));
		jarChooserPanel.setMaximumSize(new Dimension(Integer.MAX_VALUE,m_filePanel.getPreferredSize().height));
		jarChooserPanel.add(m_filePanel);

		//username and password panel
		JPanel credentialsPanel = new JPanel(new GridBagLayout());
		credentialsPanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(), ""));
		GridBagConstraints credentialsConstraints = new GridBagConstraints();
		credentialsConstraints.gridx = 0;
		credentialsConstraints.gridy = 0;
		credentialsConstraints.insets = new Insets(5, 5, 5, 5);
		credentialsConstraints.anchor = GridBagConstraints.LINE_START;
		credentialsPanel.add(getInFlowLayout(new JLabel(""), m_usernameField), credentialsConstraints);
		credentialsConstraints.gridx++;
		credentialsPanel.add(getInFlowLayout(new JLabel(""), m_passwordField), credentialsConstraints);

		//spark url panel
		JPanel sparkUrlPanel = new JPanel();
		sparkUrlPanel.setLayout(new BoxLayout(sparkUrlPanel, BoxLayout.X_AXIS));
		sparkUrlPanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(), ""));
		sparkUrlPanel.setMaximumSize(new Dimension(Integer.MAX_VALUE,m_sparkUrlField.getPreferredScrollableViewportSize().height));
		sparkUrlPanel.add(getInFlowLayout(new JLabel("url"), m_sparkUrlField));

		//executor cores and memory
		JPanel executorPanel = new JPanel(new GridBagLayout());
		executorPanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(), ""));
		GridBagConstraints executorConstraints = new GridBagConstraints();
		executorConstraints.gridx = 0;
		executorConstraints.gridy = 0;
		executorConstraints.insets = new Insets(5, 5, 5, 5);
		executorConstraints.anchor = GridBagConstraints.LINE_START;
		executorPanel.add(getInFlowLayout(new JLabel(""), m_executorCoresField), executorConstraints);
		executorConstraints.gridx++;
		executorPanel.add(getInFlowLayout(new JLabel(""), m_executorMemoryField,new JLabel("")), executorConstraints);
		executorConstraints.gridx++;
		executorPanel.add(getInFlowLayout(new JLabel(""), m_driverMemoryField,new JLabel("")), executorConstraints);

		//config_serialize,etc
		JPanel optionsPanel = new JPanel(new GridBagLayout());
		optionsPanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(), ""));
		GridBagConstraints optionsConstraints = new GridBagConstraints();
		optionsConstraints.gridx = 0;
		optionsConstraints.gridy = 0;
		optionsConstraints.insets = new Insets(5, 5, 5, 5);
		optionsConstraints.anchor = GridBagConstraints.LINE_START;
		optionsPanel.add(getInFlowLayout(new JLabel(""), m_configSerializerField), optionsConstraints);
		optionsConstraints.gridx++;
		optionsPanel.add(getInFlowLayout(new JLabel(""), m_configHeartbeatField,new JLabel("")), optionsConstraints);
		optionsConstraints.gridx++;
		optionsPanel.add(getInFlowLayout(new JLabel(""), m_classField), optionsConstraints);


		//input(IO) Panel
		JPanel inOutPanel = new JPanel(new GridBagLayout());
		inOutPanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(), ""));
		GridBagConstraints inOutConstraints = new GridBagConstraints();
		inOutConstraints.gridx = 0;
		inOutConstraints.gridy = 0;
		inOutConstraints.insets = new Insets(5, 5, 5, 5);
		inOutConstraints.anchor = GridBagConstraints.LINE_START;
		inOutPanel.add(getInFlowLayout(new JLabel(""), m_InputRelationField), inOutConstraints);
		inOutConstraints.gridx++;
		inOutPanel.add(getInFlowLayout(new JLabel(""), m_InputNodeField), inOutConstraints);
		inOutConstraints.gridx++;
		inOutPanel.add(getInFlowLayout(new JLabel(""), m_InputOrgField), inOutConstraints);
		inOutConstraints.gridx -= 2;inOutConstraints.gridy++;
		inOutPanel.add(getInFlowLayout(new JLabel(""), m_InputBfTimField), inOutConstraints);
		inOutConstraints.gridx++;
		inOutPanel.add(getInFlowLayout(new JLabel(""), m_InputNowTimField), inOutConstraints);

		inOutConstraints.gridx--;inOutConstraints.gridy++;
		inOutPanel.add(getInFlowLayout(new JLabel(""), m_OutputRelationField), inOutConstraints);
		inOutConstraints.gridx++;
		inOutPanel.add(getInFlowLayout(new JLabel(""), m_OutputCompanyField), inOutConstraints);
		inOutConstraints.gridx++;
		inOutPanel.add(getInFlowLayout(new JLabel(""), m_OutputUBOField), inOutConstraints);

		JPanel panel = new JPanel();
		panel.setLayout(new BoxLayout(panel,BoxLayout.Y_AXIS));
		panel.add(sparkUrlPanel);
		panel.add(Box.createVerticalStrut(2));
		panel.add(credentialsPanel);
		panel.add(Box.createHorizontalStrut(2));
		panel.add(executorPanel);
		panel.add(Box.createVerticalStrut(2));
		panel.add(optionsPanel);
		panel.add(Box.createVerticalStrut(2));
		panel.add(inOutPanel);
		panel.add(Box.createVerticalStrut(2));
		panel.add(jarChooserPanel);

		return panel;
	}

	private JPanel initModeLayout() {

		//Compute Panel
		JPanel modePanel = new JPanel(new GridBagLayout());
		modePanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(), ""));
		GridBagConstraints modeConstraints = new GridBagConstraints();
		modeConstraints.gridx = 0;
		modeConstraints.gridy = 0;
		modeConstraints.insets = new Insets(5, 5, 5, 5);
		modeConstraints.anchor = GridBagConstraints.LINE_START;

		modePanel.add(getInFlowLayout(new JLabel(""), m_MenCountMinField), modeConstraints);
		modeConstraints.gridy++;
		modeConstraints.gridx = 0;
		modeConstraints.weightx = 0.0;

		modePanel.add(getInFlowLayout(new JLabel(""), m_CapitalNumField), modeConstraints);
		modeConstraints.gridy++;
		modeConstraints.gridx = 0;
		modeConstraints.weightx = 0.0;

		modePanel.add(getInFlowLayout(new JLabel(""), m_TotalCapitalField), modeConstraints);
		modeConstraints.gridy++;
		modeConstraints.gridx = 0;
		modeConstraints.weightx = 0.0;

		modePanel.add(getInFlowLayout(new JLabel(""), m_CapitalRateField), modeConstraints);
		modeConstraints.gridy++;
		modeConstraints.gridx = 0;
		modeConstraints.weightx = 0.0;
		modePanel.add(getInFlowLayout(new JLabel(""), m_GroupCapitalField), modeConstraints);


		JPanel panel = new JPanel();
		panel.setLayout(new BoxLayout(panel, BoxLayout.Y_AXIS));
		panel.add(modePanel);
		panel.add(Box.createVerticalStrut(2));


		return panel;
	}


	private static JPanel getInFlowLayout(JComponent... component) {
		final JPanel p = new JPanel(new FlowLayout(FlowLayout.LEFT));
		for (JComponent c : component) {
			p.add(c);
		}
		return p;
	}


    /** {@inheritDoc} */
    @Override
    protected void loadSettingsFrom(final NodeSettingsRO settings,
            final DataTableSpec[] specs) throws NotConfigurableException {
        ParametersConfig config = new ParametersConfig();
        config.loadSettingInDialog(settings);

	    m_sparkUrlField.setText(escape(config.getM_sparkUrl()));
	    m_executorCoresField.setText(escape(config.getM_executorCores()));
	    m_executorMemoryField.setText(escape(config.getM_executorMemory()));
	    m_driverMemoryField.setText(escape(config.getM_driverMemory()));
	    m_configSerializerField.setText(config.getM_config_serializer());
	    m_configHeartbeatField.setText(config.getM_config_Heartbeat());
	    m_jarUrlField.setText(config.getM_jarUrl());
	    m_usernameField.setText(config.getM_username());
	    m_passwordField.setText(config.getM_password());

		m_InputRelationField.setText(config.getM_inputRelation());
		m_InputNodeField.setText(config.getM_inputNode());
		m_InputOrgField.setText(config.getM_inputOrg());
		m_InputBfTimField.setText(config.getM_inputBfTim());
		m_InputNowTimField.setText(config.getM_inputNowTim());

		m_OutputRelationField.setText(config.getM_outputRelation());
		m_OutputCompanyField.setText(config.getM_outputCompany());
		m_OutputUBOField.setText(config.getM_OutputUBO());
		m_MenCountMinField.setText(config.getM_menCountMin());
		m_CapitalNumField.setText(config.getM_capitalNum());
		m_TotalCapitalField.setText(config.getM_totalCapital());
		m_CapitalRateField.setText(config.getM_capitalRate());
		m_GroupCapitalField.setText(config.getM_groupCapital());

		m_filePanel.updateHistory();
		m_filePanel.setSelectedFile(config.getM_jarUrl());
		m_filePanel.setConnectTimeout(config.getM_connectTimeout());

	    m_classField.setText(config.getM_class());
    }

    /** {@inheritDoc} */
    @Override
    protected void saveSettingsTo(final NodeSettingsWO settings)
            throws InvalidSettingsException {

        System.out.println("" + m_sparkUrlField.getText() + "");
        ParametersConfig config = new ParametersConfig();

        config.setM_sparkUrl(m_sparkUrlField.getText());
		config.setM_executorCores(m_executorCoresField.getText());
		config.setM_executorMemory(m_executorMemoryField.getText());
		config.setM_driverMemory(m_driverMemoryField.getText());
		config.setM_config_Heartbeat(m_configHeartbeatField.getText());
		config.setM_config_serializer(m_configSerializerField.getText());
		config.setM_class(m_classField.getText());
		config.setM_name("" + new SimpleDateFormat("").format(new Date()));

		config.setM_inputRelation(m_InputRelationField.getText());
		config.setM_inputNode(m_InputNodeField.getText());
		config.setM_inputBfTim(m_InputBfTimField.getText());
		config.setM_inputOrg(m_InputOrgField.getText());
		config.setM_inputNowTim(m_InputNowTimField.getText());

		config.setM_outputRelation(m_OutputRelationField.getText());
		config.setM_outputCompany(m_OutputCompanyField.getText());
		config.setM_OutputUBO(m_OutputUBOField.getText());

		config.setM_menCountMin(m_MenCountMinField.getText());
		config.setM_capitalNum(m_CapitalNumField.getText());
		config.setM_totalCapital(m_TotalCapitalField.getText());
		config.setM_capitalRate(m_CapitalRateField.getText());
		config.setM_groupCapital(m_GroupCapitalField.getText());


		config.setM_username(m_usernameField.getText());
		config.setM_password(m_passwordField.getText());


		config.setM_jarUrl(m_filePanel.getSelectedFile().trim());
		config.setM_connectTimeout(m_filePanel.getConnectTimeout().orElse(null));

		config.saveSettingsTo(settings);

		m_filePanel.addToHistory();

    }

    private static String unescape(final String s) {
        if ("".equals(s)) {
            return "\t";
        } else if ("".equals(s)) {
            return "\n";
        } else if ("".equals(s)) {
            return "\r";
        } else if ("".equals(s)) {
            return "\r\n";
        }
        return s;
    }

    private static String escape(final String s) {
        if ("\t".equals(s)) {
            return "";
        } else if ("\n".equals(s)) {
            return "";
        } else if ("\r".equals(s)) {
            return "";
        } else if ("\r\n".equals(s)) {
            return "";
        }
        return s;
    }

}
