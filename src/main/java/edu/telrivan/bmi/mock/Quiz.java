/*
 * Quiz screen that loads one question for the category and user details carried in its intent. It
 * shows the question with five answer buttons and sends the chosen answer to the server before
 * opening the result screen. The question is fetched and waited for in onCreate through
 * GetQuestions and wrapped in a QuizMaster; if none arrives, the screen finishes at once. Answers
 * go through SendAnswer, and a failed send returns to category selection. Back always leads to
 * category selection, and the lifecycle hooks keep the analytics counter balanced.
 */
package edu.telrivan.bmi.mock;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import java.util.concurrent.ExecutionException;

import org.json.JSONObject;

public class Quiz extends Activity implements View.OnClickListener {
	QuizMaster qm;

	/*
	 * Possible responses are - 0, 1, 2, 3 and 4, with the following mapping -
	 * 0 = A, 1 = B, 2 = C, 3 = D, 4 = E
	 */

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Get question from server
		postRequestForQuestion();

		super.onCreate(savedInstanceState);
		// No question came: postRequestForQuestion has already gone back to the categories
		if (qm == null) {
			finish();
			return;
		}
		setContentView(R.layout.qwithfooter);
		Button optA = (Button) findViewById(R.id.bOptA);
		optA.setOnClickListener(this);

		Button optB = (Button) findViewById(R.id.bOptB);
		optB.setOnClickListener(this);

		Button optC = (Button) findViewById(R.id.bOptC);
		optC.setOnClickListener(this);

		Button optD = (Button) findViewById(R.id.bOptD);
		optD.setOnClickListener(this);

		Button optE = (Button) findViewById(R.id.bOptE);
		optE.setOnClickListener(this);

		TextView qText = (TextView) findViewById(R.id.qText);
		// Question and card arrive as HTML rendered by Html.fromHtml, and the scrolling movement
		// method lets long text scroll inside each view.
		qText.setText(Html.fromHtml(qm.getHtmlQuestion()));
		qText.setMovementMethod(ScrollingMovementMethod.getInstance());

		TextView aText = (TextView) findViewById(R.id.aText);
		aText.setText(Html.fromHtml(qm.getHtmlDisplayCard()));
		aText.setMovementMethod(ScrollingMovementMethod.getInstance());

		// increment GA activity
		UserDetails ud = (UserDetails) getIntent().getSerializableExtra(
				"userDetails");
		GoogleAnalyticsSessionManager.getInstance(getApplication())
				.incrementActivityCount(ud);

	}

	@Override
	public void onClick(View v) {
		int bId = v.getId();
		// The default of 0 stays only if some other view uses this listener; each of the five
		// option buttons sets its own index.
		int resp = 0;
		switch (bId) {
		case R.id.bOptA:
			resp = 0;
			break;
		case R.id.bOptB:
			resp = 1;
			break;
		case R.id.bOptC:
			resp = 2;
			break;
		case R.id.bOptD:
			resp = 3;
			break;
		case R.id.bOptE:
			resp = 4;
			break;
		}

		if (isNetworkAvailable()) {
			// qm turns the button index into the server's answer id. When sending fails,
			// postAnswer has already started category selection, so nothing more happens here.
			if (!postAnswer(qm.getQuestionId(), qm.getAnswerId(resp)))
				return;

			Intent qResultInt = new Intent("edu.telrivan.bmi.mock.QuizResult");
			qResultInt.putExtra("qMaster", qm);
			qResultInt.putExtra("response", resp);

			// Extract the category and user details from the previous intent
			int category = getIntent().getIntExtra("category", 0);
			qResultInt.putExtra("category", category);
			qResultInt.putExtra("userDetails", getIntent()
					.getSerializableExtra("userDetails"));
			startActivity(qResultInt);
		} else {
			spitError();
		}

	}

	private boolean isNetworkAvailable() {
		ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetworkInfo = connectivityManager
				.getActiveNetworkInfo();
		return activeNetworkInfo != null;
	}

	private void spitError() {
		AlertDialog ad = new AlertDialog.Builder(this).create();
		ad.setCancelable(false);
		ad.setMessage("Error en la conexión");
		ad.setButton(DialogInterface.BUTTON_POSITIVE, "OK",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
		ad.show();
	}

	/**
	 * Sends the answer on the thread pool and waits for its Boolean. A false result, an
	 * interruption or any other exception all lead to onBackPressed, which starts category
	 * selection, and false is returned.
	 */
	private boolean postAnswer(int qId, int aId) {

		UserDetails ud = (UserDetails) getIntent().getSerializableExtra(
				"userDetails");
		SendAnswer sa = new SendAnswer(qId, aId);
		AsyncTask<UserDetails, Void, Boolean> at;
		boolean isSuccess = false;

		try {
			at = sa.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, ud);
			isSuccess = at.get();

			if (!isSuccess)
				onBackPressed();

		} catch (InterruptedException | ExecutionException e) {
			onBackPressed();

		} catch (Exception e) {
			// Prevent a crash and allow app to continue
			onBackPressed();
		}

		return isSuccess;
	}

	/**
	 * Fetches a question by running GetQuestions on the thread pool while get() waits for its
	 * JSON. Without a network, the connection dialog shows and category selection starts.
	 * Exceptions from the task or from building the QuizMaster also go back to categories and
	 * leave qm unset.
	 */
	public void postRequestForQuestion() {
		int category = getIntent().getIntExtra("category", 0);

		UserDetails ud = (UserDetails) getIntent().getSerializableExtra(
				"userDetails");

		GetQuestions gq = new GetQuestions(category);
		JSONObject jo = null;
		AsyncTask<UserDetails, Void, JSONObject> at;

		if (isNetworkAvailable()) {

			try {
				at = gq.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, ud);
				jo = at.get();

				if (jo == null)
					spitError();

				qm = new QuizMaster(jo);

			} catch (InterruptedException | ExecutionException e) {
				onBackPressed();
			} catch (Exception e) {
				// Prevent a crash and allow app to continue
				onBackPressed();
			}
		} else {
			spitError();
			onBackPressed();
		}

	}

	@Override
	public void onBackPressed() {
		// Return to the category selection instead of the previous screen
		Intent catIntent = new Intent("edu.telrivan.bmi.mock.SelectCategory");
		UserDetails ud = (UserDetails) getIntent().getSerializableExtra(
				"userDetails");
		catIntent.putExtra("userDetails", ud);
		startActivity(catIntent);
	}

	@Override
	protected void onRestart() {
		super.onRestart();

		UserDetails ud = (UserDetails) getIntent().getSerializableExtra(
				"userDetails");
		GoogleAnalyticsSessionManager.getInstance(getApplication())
				.incrementActivityCount(ud);
	}

	@Override
	protected void onStop() {
		super.onStop();
		GoogleAnalyticsSessionManager.getInstance().decrementActivityCount();
	}
}
