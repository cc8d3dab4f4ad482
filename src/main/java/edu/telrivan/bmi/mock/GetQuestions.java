/*
 * Fetches one question from the quiz server on a background thread. It posts the user's device id
 * and the category given at construction as a form, reads the whole response body into a string
 * and parses it as a JSON object. Any failure in the request, the reading or the parsing yields
 * null instead of an exception. The HTTP client is closed on every path through the finally block.
 */
package edu.telrivan.bmi.mock;

import android.net.http.AndroidHttpClient;
import android.os.AsyncTask;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class GetQuestions extends AsyncTask<UserDetails, Void, JSONObject> {

	long category;

	public GetQuestions(long _category) {
		category = _category;
	}

	@Override
	protected JSONObject doInBackground(UserDetails... _ud) {
		// Callers must pass at least one UserDetails; only the first is used.
		UserDetails ud = _ud[0];
		JSONObject jObject = null;

		AndroidHttpClient httpclient = AndroidHttpClient
				.newInstance("MoCKTest");
		HttpPost httppost = new HttpPost(
				"http://quiz-server.example/mock/getpregunta.php");

		try {
			// Add your data
			List<BasicNameValuePair> nameValuePairs = new ArrayList<BasicNameValuePair>(
					2);
			nameValuePairs.add(new BasicNameValuePair("device_id", ud
					.getDeviceId()));
			// The category is sent as its decimal text, so category 3 goes out as "3".
			nameValuePairs.add(new BasicNameValuePair("cater", "" + category));

			httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));

			// Execute HTTP Post Request
			HttpResponse response = httpclient.execute(httppost);
			HttpEntity entity = response.getEntity();
			if (entity != null) {
				InputStream is = entity.getContent();

				// return the json string obtained from the server
				BufferedReader br = new BufferedReader(new InputStreamReader(is));
				StringBuilder sb = new StringBuilder();
				String line = null;
				// readLine strips line terminators, so a body split over several lines is joined
				// without them before parsing.
				while ((line = br.readLine()) != null) {
					sb.append(line);
				}
				br.close();
				String result = sb.toString();

				// Convert String to JSONObject
				jObject = new JSONObject(result);
			}

		} catch (ClientProtocolException e) {
			return jObject;
		} catch (IOException e) {
			return jObject;
		} catch (JSONException e) {
			return jObject;
		} catch (Exception e) {
			// Prevent a crash and allow app to continue
			return jObject;
		} finally {
			httpclient.close();
		}
		return jObject;
	}
}
