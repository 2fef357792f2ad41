/*
 * Takes the parameter table from its single input and copies its column values into a
 * name-to-value map. It then uses that map to upload a jar and launch spark-submit on a remote
 * host through ConnectionLinux. The host comes from the SparkUrl column, the login from UserName
 * and PassWord, and the jar from JarUrl; the remaining columns become spark-submit options. The
 * application id returned by GetAppID is written, with the connection details, into a one-row,
 * six-column output table. The node keeps no settings of its own, so its save, load and validate
 * methods are empty.
 */
package org.taldaza.node;

import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.util.HashMap;
import java.util.Set;

import org.knime.core.data.DataCell;
import org.knime.core.data.DataColumnSpec;
import org.knime.core.data.DataColumnSpecCreator;
import org.knime.core.data.DataRow;
import org.knime.core.data.DataTableSpec;
import org.knime.core.data.RowKey;
import org.knime.core.data.def.DefaultRow;
import org.knime.core.data.def.StringCell;
import org.knime.core.node.BufferedDataContainer;
import org.knime.core.node.BufferedDataTable;
import org.knime.core.node.CanceledExecutionException;
import org.knime.core.node.ExecutionContext;
import org.knime.core.node.ExecutionMonitor;
import org.knime.core.node.InvalidSettingsException;
import org.knime.core.node.NodeLogger;
import org.knime.core.node.NodeModel;
import org.knime.core.node.NodeSettingsRO;
import org.knime.core.node.NodeSettingsWO;
import org.taldaza.conn.ConnectionLinux;

/**
 * This is the model implementation of SubmitToSpark.
 */
public class SubmitToSparkNodeModel extends NodeModel {
    
    /**
     * Constructor for the node model.
     */
    protected SubmitToSparkNodeModel() {
    
        // One input port receives the parameter table and one output port carries the result row.
        super(1, 1);
    }

	private static final NodeLogger logger = NodeLogger.getLogger(SubmitToSparkNodeModel.class);
	
    /**
     * {@inheritDoc}
     */
    @Override
    protected BufferedDataTable[] execute(final BufferedDataTable[] inData,
            final ExecutionContext exec) throws Exception {
  
    	System.out.println("----------START----------");	
    	logger.info("\ufffd\ufffd\u0221\ufffd\u03f8\ufffd\ufffd\u06b5\ufffd\ufffd\u1f7b\ufffd\u0132\ufffd\ufffd\ufffd...");
    	
    	//获取上游数据   	
    	BufferedDataTable in = inData [0];
    	System.out.println ("---getSpec() from datatable---");
		DataTableSpec inputSpec = in.getDataTableSpec ();
		System.out.println ("---get cloumns info---");
		String [] columnNames = inputSpec.getColumnNames ();
		HashMap <String, String> dataMap = new HashMap <String, String> ();
		for (int i = 0; i < columnNames.length; i++)
    	{
			// Values are read from each column's domain, not from the rows, so the input spec must
			// carry domain values. When domains are computed for a one-row table, each domain
			// holds just that row's value.
			Set <DataCell> set = inputSpec.getColumnSpec(columnNames[i]).getDomain().getValues();
			for (DataCell dataCell : set) {
				String value = dataCell.toString();
				// 密码不输出到日志
				System.out.println (columnNames [i] + " = " + ("PassWord".equals(columnNames[i]) ? "******" : value));
				// If a domain holds several values, each put overwrites the previous one, so the
				// map keeps whichever value the set yields last.
				dataMap.put(columnNames[i], value);
	        }
    	}
		System.out.println ("-------for--(DataCell)----");
		
		System.out.println ("----------");
		logger.info("\ufffd\ufffd\u02bc\ufffd\u1f7bSpark\ufffd\ufffd\ufffd\ufffd...");

		//连接spark集群
		String hostUrl = dataMap.get ("SparkUrl");
		// 只替换开头的spark协议名，以便URL能解析
		hostUrl = hostUrl.replaceFirst("^spark", "http");
		URL url = new URL (hostUrl);
		System.out.println ("url= " + url);
		String host = url.getHost ();
		// getPort returns -1 when the URL has no explicit port.
		int port = url.getPort ();
		System.out.println ("host:" + host);
		System.out.println ("port:" + port);
		System.out.println ("connecting url " + host + " ...");
		// The parsed port is only printed; the connection and the later upload and submit calls
		// all use port 22.
		port = 22;
		//获得userinfo
		System.out.println ("---\ufffd\u00fb\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd");
		// Both values are reused below for the connection, for the remote jar directory
		// /home/<username>/jar and for the output row.
		String username = dataMap.get("UserName");
		String password = dataMap.get("PassWord");
		// jar包传送
		System.out.println ("---\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd");
		String localUrl = dataMap.get("JarUrl");
		String remoteUrl = "/home/" + username + "/jar";// Linux存放路径		
	// 从本地路径拆分出目录和文件名
		String dir = null;
		String filename = null;
		try {
			// Splits on forward slashes: /opt/jars/app.jar gives filename app.jar and, once
			// /app.jar is removed, dir /opt/jars. A path without one goes to the fallback.
			if (!localUrl.contains("/")) {
				throw new IllegalArgumentException(localUrl);
			}
			String [] parts = localUrl.split ("\\/");
			filename = parts[parts.length - 1];		
			dir = localUrl.replaceAll ("/" + filename, "");			
		} catch (Exception e) {
			// Backslash fallback, reached if the path has no forward slash or the slash-based split
			// or replace throws; it splits a Windows-style path the same way.
			String [] parts = localUrl.split ("\\\\");
			filename = parts[parts.length - 1];		
			dir = localUrl.replaceAll ("\\\\" + filename, "");	
		}
	//connect
		System.out.println ("---\ufffd\ufffd\ufffd\ufffdConnection");
		// The upload, the submit call and the final close all go through this one connection
		// object.
		ConnectionLinux connectionLinux = new ConnectionLinux(host, username,password, port);
		// The jar is handed over twice, first as directory plus file name and then through putFile
		// as the full local path, and both calls are aimed at /home/<username>/jar.
		try {
		connectionLinux.putFiletoLinux(dir,filename,remoteUrl);
	//传送jar
		System.out.println ("---\ufffd\ufffd\ufffd\u04f7\ufffd\ufffd\ufffd\ufffd\ufffd jar\ufffd\u013c\ufffd\ufffd\u03f4\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u04bb\ufffd\u0221\ufffd\ufffd\ufffd");
		connectionLinux.putFile(username, password, host, port, localUrl, remoteUrl);
//执行
		logger.info("\u05b4\ufffd\ufffdSpark\ufffd\ufffd\ufffd\ufffd\u05b4\ufffd\ufffdSpark\ufffd\ufffd\ufffd\ufffd...");
	//command
		System.out.println ("---\u05b4\ufffd\u0435\ufffdspark\ufffd\ufffd\ufffd\ufffd");
		StringBuilder builder = new StringBuilder();
		// Every user value is wrapped by shellQuote, so spaces or quotes in a parameter stay
		// inside one argument on the command line.
		builder.append("spark-submit --class " + shellQuote(dataMap.get("Class")) + " --master " + shellQuote(dataMap.get("SparkUrl")));
		// Optional flags are added only when the column text is non-empty; an empty ExecutorCores
		// leaves --executor-cores out entirely.
		if (dataMap.get("ExecutorCores").length() > 0) {
			builder.append (" --executor-cores " + shellQuote(dataMap.get("ExecutorCores")));
		}
		if (dataMap.get("ExecutorMemory").length() > 0) {
			// Memory columns hold a bare gigabyte count, so 4 becomes --executor-memory '4G'.
			builder.append (" --executor-memory " + shellQuote(dataMap.get("ExecutorMemory") + "G"));
		}
		if (dataMap.get("DirverMemory").length() > 0) {
			builder.append (" --driver-memory " + shellQuote(dataMap.get("DirverMemory") + "G"));
		}
		if (dataMap.get("Serializer").length() > 0) {
			builder.append (" --conf " + shellQuote("spark.serializer=" + dataMap.get("Serializer")));
		}
		if (dataMap.get("Heartbeat").length() > 0) {
			// Heartbeat is a count of seconds, so 60 becomes --conf
			// 'spark.executor.heartbeatInterval=60s'.
			builder.append (" --conf " + shellQuote("spark.executor.heartbeatInterval=" + dataMap.get("Heartbeat") + "s"));
		}
		// The application jar is the uploaded copy under the remote jar directory, and the
		// positional job arguments follow it.
		builder.append (" " + shellQuote(remoteUrl + "/" + filename));
		// A key absent from the map gives null, which shellQuote turns into the literal argument
		// 'null'.
		builder.append (" " + shellQuote(dataMap.get("Input(2)")));
		builder.append (" " + shellQuote(dataMap.get("HDFSInputURL")) + " " + shellQuote(dataMap.get("HDFSOutputURL(RE)")) + " " + shellQuote(dataMap.get("HDFSOutputURL(CO)")));
		String command = builder.toString();
		System.out.println (command);
//获取appid
	    String  app_id = connectionLinux.GetAppID(username,password,host,port,command);
//appid
	    System.out.println ("---------------application id------------------");
	    System.out.println ("[[[[[[[[[[[[[[[app-id:" + app_id + "]]]]]]]]]]]]]]]]]]");
	    System.out.println ("-----------------------------------------------");
	    
//数据外传
		
		//返回id
	    //初始化数据table
	    DataColumnSpec[] allColSpecs = new DataColumnSpec[6];
		// Six string columns: Command holds a fixed literal, Info the application id, then
		// SparkUrl, Username and Password, and OUTPUT holds the HDFSOutputURL(CO) value.
		allColSpecs[0] = new DataColumnSpecCreator("Command", StringCell.TYPE).createSpec();
		allColSpecs[1] = new DataColumnSpecCreator("Info", StringCell.TYPE).createSpec();
		allColSpecs[2] = new DataColumnSpecCreator("SparkUrl", StringCell.TYPE).createSpec();
		allColSpecs[3] = new DataColumnSpecCreator("Username", StringCell.TYPE).createSpec();
		allColSpecs[4] = new DataColumnSpecCreator("Password", StringCell.TYPE).createSpec();
		allColSpecs[5] = new DataColumnSpecCreator("OUTPUT", StringCell.TYPE).createSpec();
		//创建数据table DataTableSpec
		DataTableSpec outputSpec = new DataTableSpec(allColSpecs);
		//创建BufferedDataContainer
		BufferedDataContainer container = exec.createDataContainer(outputSpec);
	
		//创建Rowkey Row1
		RowKey rowKey = new RowKey("Info 1");
		//创建六个DataCell
		DataCell[] cells = new DataCell[6];
//赋值
		cells[0] = new StringCell("\ufffd\ufffd\ufffd\ufffd");
		cells[1] = new StringCell(app_id);
		cells[2] = new StringCell(dataMap.get("SparkUrl"));
		cells[3] = new StringCell(username);
		cells[4] = new StringCell(password);
		cells[5] = new StringCell (dataMap.get("HDFSOutputURL(CO)"));
		// create DataRow
		DataRow row = new DefaultRow (rowKey,cells);
		//add rowtoTable
		container.addRowToTable(row);
		// 关闭容器
		container.close();
		//从container获取bufferdata表格
		final BufferedDataTable out = container.getTable();
    
		return new BufferedDataTable[] {out};
		} finally {
			// The connection is closed once the output table is complete, or when a step on the
			// way fails.
			connectionLinux.close();
		}
    }

    /**
     * Wraps the text in single quotes and rewrites each inner quote as '"'"', which closes the
     * quote, adds a double-quoted quote and reopens, so it's becomes 'it'"'"'s'. String.valueOf
     * turns a null value into the text null.
     */
    private static String shellQuote(final String value) {
        return "'" + String.valueOf(value).replace("'", "'\"'\"'") + "'";
    }
    
	/**
     * {@inheritDoc}
     */
    @Override
    protected void reset() {
    }
	
	/**
     * {@inheritDoc}
     */
	@Override
    protected DataTableSpec[] configure(final DataTableSpec[] inSpecs)
            throws InvalidSettingsException {
        // The slot is left null, so the six output columns are not announced before execute.
        return new DataTableSpec[1];
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void saveSettingsTo(final NodeSettingsWO settings) {
        
    	
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void loadValidatedSettingsFrom(final NodeSettingsRO settings)
            throws InvalidSettingsException {
        

    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void validateSettings(final NodeSettingsRO settings)
            throws InvalidSettingsException {
        
       
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    protected void loadInternals(final File internDir,
            final ExecutionMonitor exec) throws IOException,
            CanceledExecutionException {
        

    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    protected void saveInternals(final File internDir,
            final ExecutionMonitor exec) throws IOException,
            CanceledExecutionException {
       
    }

}
