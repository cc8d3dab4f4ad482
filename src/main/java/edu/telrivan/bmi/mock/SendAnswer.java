/*
 * Sends one answer to the server in the background as a form-encoded POST holding the device id,
 * the answer id and the question id. The constructor captures both ids, and the UserDetails comes
 * from the argument to execute. A true result means only that the request was sent without an
 * exception.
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

public class SendAnswer extends AsyncTask<UserDetails, Void, Boolean> {
	
	int qId;
	int aId;
	public SendAnswer(int _qId, int _aId) {
		this.aId = _aId;
		this.qId = _qId;
	}
	@Override
	protected Boolean doInBackground( UserDetails... _ud) {
		// Only the first argument is used.
		UserDetails ud = _ud[0];
		AndroidHttpClient httpclient = AndroidHttpClient.newInstance("MoCKTest");
		HttpPost httppost = new HttpPost("http://mock.example/mock/getanswer.php");
	    // Setting up the ArrayList object for the params
	    List<BasicNameValuePair> nameValuePairs = new ArrayList<BasicNameValuePair>(2);
	    nameValuePairs.add(new BasicNameValuePair("device_id", ud.getDeviceId()));
	    // The ids are sent as decimal strings; for example, aId 3 becomes "3".
	    nameValuePairs.add(new BasicNameValuePair("respuesta", ""+ aId));
	    nameValuePairs.add(new BasicNameValuePair("id_preg", ""+qId));
	    
		try {
			httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
			httpclient.execute(httppost);
		  } catch (UnsupportedEncodingException uee) {
		    return false;
		  } catch (ClientProtocolException cpe) {
		    return  false;
		  } catch (IOException ioe) {
		    return false;
		  } finally {
		    // The client is closed on every path, including the early returns in the catch blocks.
		    httpclient.close();
		  }
		  // The HTTP status and response body are not inspected.
		  return true;
		}

}
