/*
 * Performs blocking GET and POST requests through HttpURLConnection and returns the response body
 * as a string, or null when the status is not 200. Neither method catches IOException, so network
 * failures reach the caller.
 */
package app.zenmelia.apk.control;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;

public class GetDateFromHttps {

	/**
	 * Unlike GetDateFromHttp, no timeouts are set and IOExceptions propagate to the caller.
	 * Returns null for any status other than 200. The whole body is decoded once, with the platform
	 * default charset.
	 */
	public String obtainData(String serURL) throws IOException {
		String result = null;
		URL dataurl = new URL(serURL);
		if (dataurl != null) {
			HttpURLConnection httpURLConnection = (HttpURLConnection) dataurl
					.openConnection();
			httpURLConnection.setRequestMethod("GET");
			httpURLConnection.setDoInput(true);
			httpURLConnection.connect();
			if (httpURLConnection.getResponseCode() == HttpURLConnection.HTTP_OK) {
				InputStream inputStream = httpURLConnection.getInputStream();
				ByteArrayOutputStream bytes = new ByteArrayOutputStream();
				byte[] buffer = new byte[2000];
				int n = -1;
				while ((n = inputStream.read(buffer)) != -1) {
					bytes.write(buffer, 0, n);
				}
				result = bytes.toString();
				inputStream.close();
				httpURLConnection.disconnect();
			}
		}
		return result;
	}

	/**
	 * Writes data as the raw request body and returns the body of a 200 reply, else null.
	 */
	public String obtainDataForPost(String serURL, String data)
			throws IOException {
		String result = null;
		URL dataurl = new URL(serURL);
		InputStream inputStream = null;
		if (dataurl != null) {
			HttpURLConnection httpURLConnection = (HttpURLConnection) dataurl
					.openConnection();
			httpURLConnection.setRequestMethod("POST");
			httpURLConnection.setDoInput(true);
			httpURLConnection.setDoOutput(true);
			// setDoOutput must be set before connect, or getOutputStream cannot be used on this
			// connection.
			httpURLConnection.connect();
			// The writer encodes data with the platform default charset, and the reply below is
			// decoded with it as well.
			OutputStreamWriter outputStreamWriter = new OutputStreamWriter(
					httpURLConnection.getOutputStream());
			outputStreamWriter.write(data);
			// The data must be flushed before getResponseCode, which completes the request and
			// waits for the reply.
			outputStreamWriter.flush();
			if (httpURLConnection.getResponseCode() == HttpURLConnection.HTTP_OK) {
				inputStream = httpURLConnection.getInputStream();
				ByteArrayOutputStream bytes = new ByteArrayOutputStream();
				byte[] buffer = new byte[2000];
				int n = -1;
				while ((n = inputStream.read(buffer)) != -1) {
					bytes.write(buffer, 0, n);
				}
				// The bytes are collected whole before decoding, so characters split across
				// 2000-byte reads stay intact.
				result = bytes.toString();
				
			}
			// the response stream is only opened for a 200 reply
			if (inputStream != null) {
				inputStream.close();
			}
			outputStreamWriter.close();
			httpURLConnection.disconnect();
		}
		return result;
	}

}
