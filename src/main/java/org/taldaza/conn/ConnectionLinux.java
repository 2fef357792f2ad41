/*
 * Runs shell commands on a remote Linux host and copies local files to it over SSH, using JSch.
 * One JSch session is kept in a field and shared by all methods. ExecInLinux, GetAppID and putFile
 * each take their own credentials, open a fresh session through ConnectionLinuxTest, do their work
 * over an exec or SFTP channel, and disconnect the session at the end. putFiletoLinux instead uses
 * the credentials given to the four-argument constructor. It reuses a connected session through
 * initialSession and leaves it open until close() is called.
 */
package org.taldaza.conn;

import com.jcraft.jsch.Channel;
import com.jcraft.jsch.ChannelExec;
import com.jcraft.jsch.ChannelSftp;
import com.jcraft.jsch.JSch;
import com.jcraft.jsch.Session;
import com.jcraft.jsch.SftpException;
import com.jcraft.jsch.UserInfo;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

public class ConnectionLinux {
	/**
	 * Shared by every method; ConnectionLinuxTest replaces it on each per-call connect, and
	 * initialSession creates it only when it is null or disconnected.
	 */
	private Session session;
	private String host;
	private String user;
	private String password;
	private int port;
	
	/**
	 * After this constructor, host, user and password stay null and port stays 0; only
	 * initialSession reads these fields, so putFiletoLinux needs the other constructor.
	 */
	public  ConnectionLinux(){
		
	}
	/**
	 * These values are used only by initialSession; the methods that take credentials as
	 * parameters ignore them.
	 */
	public ConnectionLinux(String host, String user, String password, int port){
		this.host=host;
		this.user=user;
		this.password=password;
		this.port=port;
	}
	
	
	/**
	 *连接linux
	 */
	public boolean ConnectionLinuxTest(String username, String password, String host, int port){
		
		System.out.println("ConnectionLinux \ufffd\ufffd \ufffd\ufffd ConnectionLinuxTest");
		//键：配置得的键，值：键值 
		Properties config = new Properties(); 
		// With "yes", JSch refuses any host whose key is not already in the known_hosts file set
		// below, and the connect then fails into the catch block.
		config.put("StrictHostKeyChecking", "yes"); 
		//连接linux的主要操作类 
		JSch jsch= new JSch(); 
		try{ 
			jsch.setKnownHosts(System.getProperty("user.home") + "/.ssh/known_hosts");
			// Disconnects any session still open in the field before it is overwritten, including
			// one left open by putFiletoLinux.
			close();
			session = jsch.getSession(username, host, port); 
			session.setPassword(password); 
			session.setConfig(config); 
			// The SSH handshake, host-key check and password login all happen here; any failure
			// becomes a false return instead of an exception.
			session.connect(); 
			System.out.println("\ufffd\ufffd\ufffd\u04f3\u0279\ufffd\ufffd\ufffd");
			return true;
			} 
		catch(Exception e){ 
			e.printStackTrace();
			System.out.println("\ufffd\ufffd\ufffd\ufffd\u02a7\ufffd\u0723\ufffd");
			return false;
			} 
	}
	
	/**
	 * 在linux中运行命令
	 */
	public Map<String, String> ExecInLinux(String username, String pass,String host, int port, String command){
		System.out.println("ConnectionLinux\ufffd\ufffd\ufffd\ufffd");
		// On a false return no command is run and the caller gets null rather than an empty map.
		if(ConnectionLinuxTest(username,pass,host,port)==false){
			System.out.println("\ufffd\ufffd\ufffd\ufffd\ufffd\u04e3\ufffd");
			return null;
		}
		System.out.println("\ufffd\ufffd\ufffd\u04f3\u0279\ufffd");
		Map<String, String> map = new HashMap<>();
		BufferedReader reader = null; 
		Channel channel = null;
		StringBuilder output = new StringBuilder();
		System.out.println("----------------------");
		// Any exception in this block sets map to null, so callers see the same null as for a
		// failed connect.
		try{ 
			System.out.println("-----------\ufffd\ufffdchannel");
			channel = session.openChannel("exec"); 
			System.out.println("-----------\u05b4\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd");
			((ChannelExec)channel).setCommand(command); 
			channel.setInputStream(null); 
			((ChannelExec)channel).setErrStream(System.err); 
			// The stream is taken before connect(), the usual JSch order, so that output the
			// command writes right away is not missed.
			InputStream in = channel.getInputStream(); 
			System.out.println("-----------channel connect-----------------------");
			channel.connect(); 
			System.out.println("-----------input-----------------------------");
			reader = new BufferedReader(new InputStreamReader(in));
			String buf = ""; 
			String result="";
			while((buf = reader.readLine()) != null) 
			{ 
				result += new String(buf.getBytes("gbk"),"utf-8");
				System.out.println("buf====" + buf.trim()) ;  //打印执行结果
				// Reading stops at the first line containing "PID", and that line is not appended;
				// for output lines "a", "b PID", "c" the stored text is "a" plus one line
				// separator.
				if(buf.contains("PID")){
					break;
				}
				output.append(buf.trim()).append(System.getProperty("line.separator"));
			} 
			System.out.println("result=" + result) ;  //打印执行结果
			System.out.println("-------close");
			// The map always has at most one entry, keyed by the exact command string.
			map.put(command, output.toString());
			System.out.println("StringBuffer:"+ output.toString());
			System.out.println("command info:"+map.get(command));
			} 
		catch(Exception e){e.printStackTrace(System.out); System.out.println("\ufffd\ufffd\ufffd\ufffd"); map = null;} 
		finally{ 
			System.out.println("-----------finally-----------");
			try {
				if(reader != null){
					reader.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
			if(channel != null){
				channel.disconnect(); 
			}
			// The session is disconnected but the field is not nulled, so a later initialSession
			// sees isConnected() false and creates a new one.
			session.disconnect(); 
		} 
		System.out.println("-----------\ufffd\ufffd\ufffd\ufffdmap-----------");
		return map; 
	}
	
	
	/**
	 * 传文件
	 */
	public void putFile(String username, String password,String host, int port, String localUrl, String remoteUrl) throws Exception {
		// A failed connect returns silently, so callers cannot tell it apart from a successful
		// upload.
		if(ConnectionLinuxTest(username,password,host,port)==false){
			System.out.println("\ufffd\ufffd\ufffd\ufffd\u02a7\ufffd\ufffd");
			return ;
			}
		try{ 
			Channel channelSftp = session.openChannel("sftp");  
			ChannelSftp sftp=(ChannelSftp)channelSftp;  
			channelSftp.connect(); 
			if(remoteUrl!=null&&remoteUrl.trim().length()>0)
			{
				try
				{
					// mkdir creates only one directory level; any SftpException it throws is
					// ignored, and put then fails if the target directory still does not exist.
					sftp.mkdir(remoteUrl);
				}
				catch(SftpException e)
				{
					///reomteUrl已经存在的异常
				}
			}
			else
			{
			//新建的文件将默认放置在用户的根目录
				remoteUrl=".";
			}
			if(localUrl!=null)
			{
				sftp.put(localUrl, remoteUrl);
			}
			else
			{
				System.out.println("\ufffd\ufffd\ufffd\ufffd\ufffd\u013c\ufffd\u00b7\ufffd\ufffd\u03aa\ufffd\ufffd");
			}
			channelSftp.disconnect();
	    } 
		catch(Exception e)
	    {
			e.printStackTrace();
			// The exception is rethrown after printing, and the finally block still disconnects
			// the session.
			throw e;
	    } 
		finally
	    {
	            session.disconnect(); 
    	} 
	}
	
	
	/**
	 * 传文件 localPath:本地路径；localFile：文件名称；remotePath：远程linux路径
	 */
	public void putFiletoLinux(String localPath,String localFile,String remotePath) throws Exception {
			// Reuses the field session if it is still connected; otherwise it logs in again with
			// the constructor's credentials.
			this.initialSession();  
	        Channel channelSftp = session.openChannel("sftp");
	        channelSftp.connect(); 
	        ChannelSftp sftp=(ChannelSftp)channelSftp;  
	        String remoteFile = null;
	        if(remotePath!=null&&remotePath.trim().length()>0){
				 try	{sftp.mkdir(remotePath);	}	
				 catch(Exception e)	{	///reomteUrl已经存在的异常
				 }
				// Appending "/." makes the target the directory itself, so uploaded files keep
				// their local names inside it.
				remoteFile =remotePath+"/.";
			}else{
				remoteFile = ".";
			}

	        String file=null;
	        if(localFile!=null && localFile.trim().length()!=0)
	        {
	        	file = localFile ;
	        }
	        else
	        {
	        	file = "*";
	        }
	        
	        if(localPath!=null&&localPath.trim().length()>0)
	        {
	        	// Avoids a doubled separator: "/data/" with "a.txt" gives "/data/a.txt", and
	        	// "/data" with "a.txt" gives the same path.
	        	if(localPath.endsWith(File.separator)){
	        		file = localPath +file;
	        	}else{
	        		file = localPath + File.separator +file;
	        	}
	        }
	        
	        System.out.println("file:"+file);
	        System.out.println("remoteFile:"+remoteFile);
	        
	        //将本地的文件都传输到指定的linux路径文件夹下
	        try {
	        	sftp.put(file, remoteFile);
	        } finally {
	        	// Only the channel is closed here; the session stays open for the next call until
	        	// close() runs.
	        	channelSftp.disconnect();
	        }
	        
	}
	
    private void initialSession() throws Exception {
		Properties config = new Properties(); 
		config.put("StrictHostKeyChecking", "yes"); 
		if(session == null || !session.isConnected()){
			JSch jsch= new JSch(); 
			jsch.setKnownHosts(System.getProperty("user.home") + "/.ssh/known_hosts");
			session = jsch.getSession(user, host, port); 
            session.setConfig(config);
            // Every prompt is refused, so no interactive acceptance of an unknown host key can
            // happen; login relies on the password set just after.
            session.setUserInfo(new UserInfo(){
                public void showMessage(String message) {
                }
                public boolean promptYesNo(String message) {
                    return false;
                }
                public boolean promptPassword(String message) {
                    return false;
                }
                public boolean promptPassphrase(String message) {
                    return false;
                }
                public String getPassword() {
                    return null;
                }
                public String getPassphrase() {
                    return null;
                }
                
            }); 
			session.setPassword(password); 
			session.connect();
		}
		
		
	}
	/**
	 * Nulling the field makes the next initialSession build a new session instead of touching a
	 * disconnected one.
	 */
	public void close() throws Exception {
		if(session!= null && session.isConnected()){
			session.disconnect();
			this.session = null;
		}
	}

	/**
	 * 在linux中运行命令，返回appid
	 */
	public String GetAppID(String username, String pass,String host, int port, String command){

		if(ConnectionLinuxTest(username,pass,host,port)==false){
			System.out.println("\ufffd\ufffd\ufffd\ufffd\ufffd\u04e3\ufffd");
			return null;
		}
		System.out.println("\ufffd\ufffd\ufffd\u04f3\u0279\ufffd");
		String appid = null;
		BufferedReader reader = null; 
		Channel channel = null;
		try{ 
			System.out.println("-----------\ufffd\ufffdchannel");
			channel = session.openChannel("exec"); 
			System.out.println("-----------\u05b4\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd");
			((ChannelExec)channel).setCommand(command); 
			channel.setInputStream(null); 
			((ChannelExec)channel).setErrStream(System.err); 
			InputStream in = channel.getInputStream(); 
			System.out.println("-----------channel connect-----------------------");
			channel.connect(); 
			System.out.println("-----------input-----------------------------");
			reader = new BufferedReader(new InputStreamReader(in));
			String buf = null; 
			while((buf = reader.readLine()) != null) 
			{ 
                String info = new String(buf.getBytes("gbk"),"utf-8");
                System.out.println("info:"+info);
                // A line counts as the marker only if it contains at least twenty consecutive '@'
                // characters; this test runs before the PID test, so a line containing both still
                // yields an id.
                if(info.contains("@@@@@@@@@@@@@@@@@@@@")){
                	// All '@' and all whitespace are removed, so "@@@@@@@@@@@@@@@@@@@@ app-1
                	// @@@@@@@@@@@@@@@@@@@@" becomes "app-1".
                	appid=info.replaceAll("@","").replaceAll("\\s+", "");
                	break;
				}
				if(buf.contains("PID")){
					break;
				}
			} 
			System.out.println("-------close");
			} 
		catch(Exception e){e.printStackTrace(System.out); System.out.println("\ufffd\ufffd\ufffd\ufffd");} 
		finally{ 
			try {
				if(reader != null){
					reader.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
			if(channel != null){
				channel.disconnect(); 
			}
			session.disconnect(); 
		} 
		System.out.println("\ufffd\ufffd\u0221\ufffd\ufffd\ufffd\ufffdapp-id\u03aa\ufffd\ufffd"+appid);
		// Null when the connect fails, an exception occurs, or no marker line appears before a
		// "PID" line or the end of output.
		return appid; 
	
	}
}
