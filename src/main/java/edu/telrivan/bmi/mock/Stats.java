/*
 * Shows the user's statistics page in a WebView, loaded from a server page keyed by the device id,
 * with a progress dialog until loading finishes. A custom WebViewClient keeps link navigation
 * inside the view, dismisses the progress dialog when a page finishes and reports load errors with
 * a toast and an alert. Analytics counts rise in onCreate and onRestart and fall in onStop.
 */
package edu.telrivan.bmi.mock;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

public class Stats extends Activity {
	private WebView statsWebView;
	
	private static final String TAG = "Scores";
	private ProgressDialog progressBar;
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.stats);
        // view
        statsWebView = (WebView) findViewById(R.id.webView1);
        // A single alert is created up front and reused by onReceivedError, so repeated errors
        // update and reshow the same dialog.
        final AlertDialog alertDialog = new AlertDialog.Builder(this).create();
        // Shown before the load starts; onPageFinished dismisses it only while it is still
        // showing, so later page finishes do nothing.
        progressBar = ProgressDialog.show(this, "Statistics", "Loading...");

        // javascript
        statsWebView.getSettings().setJavaScriptEnabled(true);

        // client
        statsWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loading the URL in this view and returning true keeps link navigation inside the
                // WebView instead of handing it to another app.
                view.loadUrl(url);
                return true;
            }
            @Override
            public void onPageFinished(WebView view, String url) {
            	if (progressBar.isShowing()) {
                    progressBar.dismiss();
                }
                
            }
            
            
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            	Toast.makeText(getApplicationContext(), "Error en la conexión"+description, Toast.LENGTH_SHORT).show();
            	alertDialog.setTitle("Error");
     		    alertDialog.setMessage(description);
     		    // The handler is empty; the alert's own button handling closes the dialog.
     		    alertDialog.setButton(DialogInterface.BUTTON_POSITIVE,"OK", new DialogInterface.OnClickListener() {
     		    @Override
     		    public void onClick(DialogInterface dialog, int which) { 
     		    } });
     		    alertDialog.show();
            	
            }
            
        });

       
        // The details must be present in the intent, because the device id is read from them to
        // build the URL below.
        UserDetails ud = (UserDetails) getIntent().getSerializableExtra("userDetails");
        GoogleAnalyticsSessionManager.getInstance(getApplication())
		.incrementActivityCount(ud);
        // load website
        statsWebView.loadUrl("http://mock.example/mock/grafo2.php?device_id="+ud.getDeviceId());
         
        
    
		

	}

    
   
    
    @Override
    protected void onRestart() {
    	super.onRestart();
    	UserDetails ud = (UserDetails) getIntent().getSerializableExtra("userDetails");
    	GoogleAnalyticsSessionManager.getInstance(getApplication()).incrementActivityCount(ud);
    }

    @Override
	 protected void onStop() {
	   super.onStop();
	 
	   GoogleAnalyticsSessionManager.getInstance().decrementActivityCount();
	 }
    
   

}
