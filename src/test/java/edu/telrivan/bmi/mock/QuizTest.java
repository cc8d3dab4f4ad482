/*
 * Walks from the category list into Quiz, answers questions and follows the result screens, with
 * questions and answers going to the quiz server at mock.example. Each test makes its device id
 * unique with System.nanoTime, so answers kept on the server for other runs don't count. quiz
 * stores the id as registered, taps a category row and returns the opened Quiz. text reads a
 * screen's text, and colorOf reads the colour span over one option on the result card.
 */
package edu.telrivan.bmi.mock;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.webkit.WebView;
import android.widget.TextView;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class QuizTest {
	/**
	 * Buttons in option order, so OPTIONS[i] answers the question's option at position i.
	 */
	static final int[] OPTIONS = { R.id.bOptA, R.id.bOptB, R.id.bOptC, R.id.bOptD, R.id.bOptE };

	@Test
	public void aCategoryTapShowsAQuestionOfThatCategory() {
		Quiz quiz = quiz("quiz-" + System.nanoTime(), "Urologia");
		// The Urologia row starts Quiz with category extra 4.
		assertEquals(4, quiz.getIntent().getIntExtra("category", -1));
		assertEquals("¿Cuál es el tipo más frecuente de cálculo urinario?",
				text(quiz, R.id.qText).toString().trim());
		assertEquals("Ácido úrico\nEstruvita\nCistina\nOxalato de calcio\nFosfato de magnesio",
				text(quiz, R.id.aText).toString().trim());
	}

	@Test
	public void losingTheNetworkBeforeTheQuestionGoesBackToTheCategories() {
		SelectCategory categories = Flow.categories("offline-" + System.nanoTime());
		Flow.tapRow(categories, "Urologia");
		// The network goes after the tap but before the started Quiz is built, so Quiz meets the
		// missing connection during its own creation.
		shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class))
				.setActiveNetworkInfo(null);
		Quiz quiz = (Quiz) Flow.next(categories);
		// Quiz finishes itself during setup and starts the category list in its place.
		assertTrue(quiz.isFinishing());
		assertTrue(Flow.next(quiz) instanceof SelectCategory);
	}

	@Test
	public void anAnswerShowsItsResultAndNextAsksTheSameCategory() {
		Quiz quiz = quiz("answer-" + System.nanoTime(), "Pediatria");
		// Adding one modulo 5 always picks another position, wrapping 4 around to 0.
		int correct = quiz.qm.getCorrectIndex(), wrong = (correct + 1) % 5;
		quiz.findViewById(OPTIONS[wrong]).performClick();
		Activity result = Flow.next(quiz);
		assertEquals("Incorrecto !", result.getTitle());
		Spanned card = (Spanned) text(result, R.id.correctAnsText);
		assertEquals(Color.RED, colorOf(card, quiz.qm.options[wrong]));
		assertEquals(Color.GREEN, colorOf(card, quiz.qm.options[correct]));

		result.findViewById(R.id.buttonNext).performClick();
		Quiz next = (Quiz) Flow.next(result);
		// Next asks again in the same category; Pediatria is category 6.
		assertEquals(6, next.getIntent().getIntExtra("category", -1));
		next.findViewById(OPTIONS[next.qm.getCorrectIndex()]).performClick();
		Activity right = Flow.next(next);
		assertEquals("Correcto !", right.getTitle());

		right.findViewById(R.id.buttonMenu).performClick();
		assertTrue(Flow.next(right) instanceof SelectCategory);
		// The Menu start was already taken from the queue, so this next sees the start that Back
		// made, which also opens the category list.
		right.onBackPressed();
		assertTrue(Flow.next(right) instanceof SelectCategory);
	}

	@Test
	public void statsShowsThisDevicesPageCountingItsAnswers() throws IOException {
		String id = "stats-" + System.nanoTime();
		Quiz quiz = quiz(id, "Cardiologia");
		quiz.findViewById(OPTIONS[quiz.qm.getCorrectIndex()]).performClick();
		Activity result = Flow.next(quiz);
		result.findViewById(R.id.buttonMenu).performClick();
		Activity categories = Flow.next(result);
		categories.findViewById(R.id.statsButton).performClick();
		Activity stats = Flow.next(categories);

		String url = shadowOf((WebView) stats.findViewById(R.id.webView1)).getLastLoadedUrl();
		// Stats loads the server's grafo2.php page with this device's id as the query.
		assertEquals("http://mock.example/mock/grafo2.php?device_id=" + id, url);
		try (InputStream page = new URL(url).openStream()) {
			String html = new String(page.readAllBytes(), UTF_8);
			// One right answer in Cardiologia gives a total of 1 correct of 1 and one table row:
			// category 11, 1 correct, 1 answered.
			assertTrue(html, html.contains("Total: 1 correctas de 1"));
			assertTrue(html, html.contains("<tr><td>11</td><td>1</td><td>1</td></tr>"));
		}
	}

	/** A registered user's question of {@code category}, picked from the category list. */
	static Quiz quiz(String deviceId, String category) {
		SelectCategory categories = Flow.categories(deviceId);
		Flow.tapRow(categories, category);
		return (Quiz) Flow.next(categories);
	}

	private static CharSequence text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText();
	}

	private static int colorOf(Spanned card, String option) {
		int at = card.toString().indexOf(option);
		// Exactly one span over the option's text yields its colour; otherwise 0 is returned,
		// which equals neither RED nor GREEN.
		ForegroundColorSpan[] spans = card.getSpans(at, at + option.length(), ForegroundColorSpan.class);
		return spans.length == 1 ? spans[0].getForegroundColor() : 0;
	}
}
