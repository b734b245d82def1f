/*
 * Stand-in for the bug-report server that MyApplication posts crash reports to, which can't be had
 * here. It takes the form POST at /bugnotifier.php, answers 200 and appends the "log" to the file
 * <folder>/<to>.log when "key" is the MD5 of timestamp + app_name + salt, and 403 when it is not.
 * Run: java stubs/bugreports/BugReportServer.java [port [salt [folder]]] (80, SALT_PLACEHOLDER, .)
 */
package bugreports;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;

public class BugReportServer {

	public static HttpServer start(int port, final String salt, final File folder) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress(port), 0);
		server.createContext("/bugnotifier.php", exchange -> {
			Map<String, String> form = new HashMap<String, String>();
			for (String pair : new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
				String[] nameValue = pair.split("=", 2);
				form.put(URLDecoder.decode(nameValue[0], StandardCharsets.UTF_8),
						nameValue.length > 1 ? URLDecoder.decode(nameValue[1], StandardCharsets.UTF_8) : "");
			}
			int status = 403;
			if (md5(form.get("timestamp") + form.get("app_name") + salt).equals(form.get("key"))) {
				try (OutputStream out = new FileOutputStream(new File(folder, new File(form.get("to") + ".log").getName()), true)) {
					out.write((form.get("log") + "\n").getBytes(StandardCharsets.UTF_8));
				}
				status = 200;
			}
			exchange.sendResponseHeaders(status, -1);
			exchange.close();
		});
		server.start();
		return server;
	}

	static String md5(String text) {
		try {
			return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))));
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	public static void main(String[] args) throws IOException {
		start(args.length > 0 ? Integer.parseInt(args[0]) : 80, args.length > 1 ? args[1] : "SALT_PLACEHOLDER",
				new File(args.length > 2 ? args[2] : "."));
	}

}
