/*
 * Sends one user's registration to the quiz server's registro.php page off the UI thread and
 * reports whether the request went out. doInBackground builds six form fields from the first
 * UserDetails argument and posts them URL-encoded through AndroidHttpClient. It returns false on
 * an encoding, protocol or I/O exception and true once execute returns, whatever the response
 * status; the client is closed either way.
 */
package edu.telrivan.bmi.mock;

import android.net.http.AndroidHttpClient;
import android.os.AsyncTask;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.message.BasicNameValuePair;

public class RegisterUser extends AsyncTask<UserDetails, Void, Boolean> {

	@Override
	protected Boolean doInBackground(UserDetails... _ud) {
		// Only the first argument is read; running the task with no argument makes this index
		// throw.
		UserDetails ud = _ud[0];
		AndroidHttpClient httpclient = AndroidHttpClient.newInstance("MoCKTest");
		HttpPost httppost = new HttpPost("http://mock.example/mock/registro.php");
		// Setting up the ArrayList object for the params
		List<BasicNameValuePair> nameValuePairs = new ArrayList<BasicNameValuePair>(6);
		nameValuePairs.add(new BasicNameValuePair("device_id", ud.getDeviceId()));
		// String concatenation turns the numeric role and graduation year into form text, e.g.
		// year 1998 becomes "1998".
		nameValuePairs.add(new BasicNameValuePair("role", "" + ud.getRole()));
		nameValuePairs.add(new BasicNameValuePair("country", ud.getCountryFromUser()));
		nameValuePairs.add(new BasicNameValuePair("country_locale", ud.getCountryISOcodeFromLocale()));
		nameValuePairs.add(new BasicNameValuePair("university", ud.getUniversity()));
		nameValuePairs.add(new BasicNameValuePair("graduation_year", "" + ud.getGraduationYear()));

		try {
			httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
			httpclient.execute(httppost);
		} catch (UnsupportedEncodingException uee) {
			return false;
		} catch (ClientProtocolException cpe) {
			return false;
		} catch (IOException ioe) {
			return false;
		} finally {
			// Runs after success and after each caught exception, so the client's connections are
			// shut down before either result is returned.
			httpclient.close();
		}
		return true;
	}

}
