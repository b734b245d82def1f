/*
 * Static helpers used across the app: an MD5 hex digest of a string, and a blocking form-encoded
 * POST that returns the reply body as text.
 */
package sphinx.broadcom.common;

import android.content.Context;

import java.io.IOException;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.BasicResponseHandler;
import org.apache.http.impl.client.DefaultHttpClient;

public class Common {

	/**
	 * Lowercase hex MD5 of the text.
	 */
	public static String getMd5For(String text) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
			// BigInteger with signum 1 reads the 16 digest bytes as a positive number, and %032x
			// pads with leading zeros, so the result is always 32 hex digits: a digest starting
			// with byte 0x0a gives "0a..." and not "a...".
			return String.format("%032x", new BigInteger(1, digest));
		} catch (NoSuchAlgorithmException e) {
			// Every Java platform must provide MD5, so this path is not expected; it is rethrown
			// unchecked so callers need no handler.
			throw new IllegalStateException(e);
		}
	}

	/**
	 * Form-encoded POST. A reply that is not 2xx throws (HttpResponseException is a
	 * ClientProtocolException).
	 */
	public static String post(Context context, String url, List<NameValuePair> params) throws ClientProtocolException, IOException {
		DefaultHttpClient client = new DefaultHttpClient();
		try {
			HttpPost httpPost = new HttpPost(url);
			httpPost.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
			// Blocks the calling thread until the whole reply is read; BasicResponseHandler
			// returns the body decoded as a string.
			return client.execute(httpPost, new BasicResponseHandler());
		} finally {
			// Each call makes its own client, so shutting its connection manager here frees the
			// connection on success and on failure alike.
			client.getConnectionManager().shutdown();
		}
	}

}
