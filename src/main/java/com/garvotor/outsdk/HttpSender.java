package com.garvotor.outsdk;

import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.net.ssl.SSLException;

import org.apache.http.NameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * HTTP client of the tasks. "http_error_code": 0 ok, 1 answer not understood, 2 network failure,
 * 3 SSL failure. With the system property outsdk.server set, every request keeps its path and
 * query and goes to that base instead of the host written in the URL.
 */
public final class HttpSender {
	private final String agent;

	HttpSender(String platform) {
		agent = "outsdk-" + platform;
	}

	public Map get(String url) {
		return text(url, null);
	}

	public Map post(List<NameValuePair> pairs, String url) {
		return text(url, encode(pairs));
	}

	public Map post(String body, String url) {
		return text(url, body);
	}

	public Map post(String url) {
		// An empty body still makes a POST; only a null body makes a GET.
		return text(url, "");
	}

	/** Downloads url into filePath; true when the whole file arrived. */
	public boolean download(String url, String filePath) {
		try {
			// The whole answer is read before the file is opened, so a network failure creates no
			// file.
			byte[] data = read(url, null, null, null);
			FileOutputStream out = new FileOutputStream(filePath);
			out.write(data);
			out.close();
			return true;
		} catch (IOException e) {
			return false;
		}
	}

	/** mode 2 posts params, mode 1 gets; the answer is a JSONObject under "date". */
	public Map fetch(List params, String url, int mode) {
		Map ret = new HashMap();
		try {
			// Any mode other than 2 is a GET.
			ret.put("date", new JSONObject(new String(read(url, mode == 2 ? encode(params) : null, null, null), "UTF-8")));
			// fetch stores an Integer code and text stores a String, so callers must compare with
			// the matching type.
			ret.put("http_error_code", 0);
		} catch (IOException e) {
			ret.put("http_error_code", failure(e));
		} catch (JSONException e) {
			ret.put("http_error_code", 1);
		}
		return ret;
	}

	/** Captcha image under "bitmap"; its token comes back in the response header "sc". */
	public Map getWithKey(String url, String nonce) {
		Map ret = new HashMap();
		try {
			byte[] image = read(url, null, nonce, ret);
			// Data that is not an image decodes to null, still under code 0.
			ret.put("bitmap", BitmapFactory.decodeByteArray(image, 0, image.length));
			ret.put("http_error_code", 0);
		} catch (IOException e) {
			ret.put("http_error_code", failure(e));
		}
		return ret;
	}

	private Map text(String url, String body) {
		Map ret = new HashMap();
		try {
			ret.put("date", new String(read(url, body, null, null), "UTF-8"));
			// A String "0", unlike fetch's Integer 0.
			ret.put("http_error_code", "0");
		} catch (IOException e) {
			ret.put("http_error_code", String.valueOf(failure(e)));
		}
		return ret;
	}

	private static int failure(IOException e) {
		// SSLException is an IOException subclass, so it is told apart here from other network
		// failures.
		return e instanceof SSLException ? 3 : 2;
	}

	/** name=value pairs joined by '&', values URL-encoded. */
	static String encode(List<NameValuePair> pairs) {
		StringBuilder body = new StringBuilder();
		// A null list gives an empty body.
		for (int i = 0; pairs != null && i < pairs.size(); i++) {
			String value = pairs.get(i).getValue();
			body.append(i == 0 ? "" : "&").append(pairs.get(i).getName()).append('=')
					.append(value == null ? "" : SignEncoder.encode(value));
		}
		return body.toString();
	}

	private static String target(String url) {
		String base = System.getProperty("outsdk.server");
		if (base == null || base.length() == 0) {
			return url;
		}
		int path = url.indexOf('/', url.indexOf("//") + 2);
		return base + (path < 0 ? "/" : url.substring(path));
	}

	/** POSTs body when it is not null, else GETs; nonce goes as a header and "sc" comes back. */
	private byte[] read(String url, String body, String nonce, Map ret) throws IOException {
		HttpURLConnection connection = (HttpURLConnection) new URL(target(url)).openConnection();
		try {
			// 15 s to connect and 30 s for each read.
			connection.setConnectTimeout(15000);
			connection.setReadTimeout(30000);
			connection.setRequestProperty("User-Agent", agent);
			if (nonce != null) {
				connection.setRequestProperty("nonce", nonce);
			}
			if (body != null) {
				// The method has to be set before getOutputStream opens the connection.
				connection.setRequestMethod("POST");
				connection.setDoOutput(true);
				OutputStream out = connection.getOutputStream();
				out.write(body.getBytes("UTF-8"));
				out.close();
			}
			// Throws for HTTP status 400 and above, so the callers report those as network
			// failures, code 2.
			InputStream in = connection.getInputStream();
			ByteArrayOutputStream data = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			for (int n; (n = in.read(buffer)) > 0;) {
				data.write(buffer, 0, n);
			}
			in.close();
			if (ret != null) {
				// The header is read after the body, while the connection is still open.
				ret.put("sc", connection.getHeaderField("sc"));
			}
			return data.toByteArray();
		} finally {
			// Runs on every path, including a failed read.
			connection.disconnect();
		}
	}
}
