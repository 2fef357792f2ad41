/*
 * Opens password-authenticated SSH sessions and uses them to run a single remote command and
 * capture its output, or to upload a local file over SFTP. Each operation first calls
 * ConnectionLinuxTest, which stores the new session in a static field. ExecInLinux and putFile
 * then open their channel on that session and disconnect it in a finally block. Because the field
 * is shared by all instances, each connection attempt replaces the session of the one before it.
 */
package org.taldaza.test;

import com.jcraft.jsch.Channel;
import com.jcraft.jsch.ChannelExec;
import com.jcraft.jsch.ChannelSftp;
import com.jcraft.jsch.JSch;
import com.jcraft.jsch.JSchException;
import com.jcraft.jsch.Session;
import com.jcraft.jsch.SftpException;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

public class ConnectionTest {

	/**
	 * Assigned before connecting, so it holds the most recently created session even when the
	 * connect step fails.
	 */
	private static Session session;

	public boolean ConnectionLinuxTest(String username, String password, String host, int port) {
		Properties config = new Properties();
		// With strict checking, connecting fails unless the host key is already in the known_hosts
		// file loaded below. An unknown or changed key raises JSchException, and the method then
		// returns false.
		config.put("StrictHostKeyChecking", "yes");
		JSch jsch = new JSch();
		try {
			// Resolves to .ssh/known_hosts under the home directory of the user running this
			// process.
			jsch.setKnownHosts(System.getProperty("user.home") + "/.ssh/known_hosts");
			session = jsch.getSession(username, host, port);
			session.setPassword(password);
			session.setConfig(config);
			session.connect();
			System.out.println("\ufffd\ufffd\ufffd\u04f3\u0279\ufffd\ufffd\ufffd");
			return true;
		} catch (JSchException e) {
			e.printStackTrace();
			System.out.println("\ufffd\ufffd\ufffd\ufffd\u02a7\ufffd\u0723\ufffd");
			return false;
		}
	}

	public Map<String, String> ExecInLinux(String username, String pass, String host, int port, String command) {
		if (!ConnectionLinuxTest(username,pass,host,port)) {
			System.out.println("connect successed");
			return null;
		} else {
			Map<String, String> map = new HashMap<String, String>();
			BufferedReader reader = null;
			Channel channel = null;
			StringBuilder output = new StringBuilder();
			try {
				// Runs the command through an exec channel; the remote stderr is copied to this
				// process's System.err, while stdout is read below.
				channel = session.openChannel("exec");
				((ChannelExec) channel).setCommand(command);
				channel.setInputStream(null);
				((ChannelExec) channel).setErrStream(System.err);
				InputStream in = channel.getInputStream();
				channel.connect();
				reader = new BufferedReader(new InputStreamReader(in));
				String buf = null;
				// read output until the end or the first line containing "PID"
				while ((buf = reader.readLine()) != null) {
					if (buf.contains("PID")){
						break;
					}
					// Each kept line is trimmed and ends with the platform separator, so the
					// result is empty if the first line already contains PID.
					output.append(buf.trim()).append(System.getProperty("line.separator"));
				}
				// The map holds one entry keyed by the command text; after a JSch or IO failure
				// null is returned instead.
				map.put(command, output.toString());
				return map;
			} catch (JSchException | IOException e) {
				e.printStackTrace();
				return null;
			} finally {
				try {
					if (reader != null) {
						reader.close();
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
				if (channel != null) {
					channel.disconnect();
				}
				// Each call opens and closes its own session, so every new operation must
				// reconnect through ConnectionLinuxTest.
				session.disconnect();
			}
		}
	}

	public void putFile(String username, String password, String host, int port, String localUrl, String remoteUrl)
			throws JSchException, SftpException {
		if (!ConnectionLinuxTest(username,password,host,port)){
			System.out.println("\ufffd\ufffd\ufffd\ufffd\u02a7\ufffd\ufffd");
		} else {
			try {
				Channel channel = session.openChannel("sftp");
				ChannelSftp sftp = (ChannelSftp) channel;
				channel.connect();
				// A non-blank remote path is first created as a directory. An SftpException, for
				// example when the directory already exists, is ignored and the upload still
				// targets that path.
				if (remoteUrl != null && remoteUrl.trim().length() > 0) {
					try {
						sftp.mkdir(remoteUrl);
					} catch (SftpException e) {
						// the remote directory may already exist
					}
				} else {
					// A null or blank remote path falls back to the current SFTP directory.
					remoteUrl = ".";
				}
				if (localUrl != null && localUrl.trim().length() > 0) {
					// When the target is a directory, put stores the file under its local name.
					sftp.put(localUrl, remoteUrl);
				} else {
					System.out.println("\ufffd\ufffd\ufffd\ufffd\ufffd\u013c\ufffd\u00b7\ufffd\ufffd\u03aa\ufffd\ufffd");
				}
				channel.disconnect();
			} catch (JSchException | SftpException e) {
				e.printStackTrace();
				throw e;
			} finally {
				session.disconnect();
			}
		}

	}
}
