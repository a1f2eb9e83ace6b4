/*
 * Offers two static helpers: a check on the active network, and a blocking GET that gathers the
 * response body as text. getContentFromHtml does not throw. Each failure becomes a text starting
 * with "Error", and an opened connection is disconnected in finally.
 */
package studio.norvavel.library.network;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 網路相關處理：連線狀態與讀取網頁內容。
 */
public class Network {

	/**
	 * 是否有可用的網路連線*/
	public static boolean checkNetworkStatus(ConnectivityManager cm) {
		if (cm == null) return false;
		NetworkInfo info = cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	/**
	 * 以 GET 讀取網址內容。singleLine 為 true 時各行直接相接 (不保留換行)。
	 * 失敗時傳回以 "Error" 開頭的文字，呼叫端以此判斷內容不可用 (不會傳回 null)。*/
	public static StringBuilder getContentFromHtml(String url, boolean singleLine) {
		StringBuilder sb = new StringBuilder();
		HttpURLConnection conn = null;
		try {
			// Running this on the main thread makes Android throw, and that exception is also
			// caught below and returned as an Error text.
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setRequestMethod("GET");
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(10000);
			// Any status other than 200, such as 204 or 404, returns "Error: HTTP" followed by the
			// code.
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return new StringBuilder("Error: HTTP " + conn.getResponseCode());
			}
			// The body is decoded as UTF-8 whatever charset the response declares.
			BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getInputStream(), "UTF-8"));
			String line;
			boolean first = true;
			while ((line = reader.readLine()) != null) {
				// A newline goes before every line except the first, so there is no trailing
				// newline. With singleLine the lines are joined directly, e.g. "a" and "b" become
				// "ab".
				if (!singleLine && !first) sb.append('\n');
				sb.append(line);
				first = false;
			}
			reader.close();
		} catch (Exception e) {
			return new StringBuilder("Error: " + e);
		} finally {
			if (conn != null) conn.disconnect();
		}
		return sb;
	}

}
