/*
 * Tests QuizMaster's parsing of a question's JSON, its judging of answers and its HTML result
 * card. The question helper builds a full question with id 3, options "a!" to "e!" whose ids run
 * from 30 to 34, and the given correct position.
 */
package edu.telrivan.bmi.mock;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class QuizMasterTest {

	private static QuizMaster question(int correct) throws JSONException {
		JSONObject json = new JSONObject().put("question", "Q").put("question_id", 3);
		for (int i = 0; i < 5; i++) {
			char letter = (char) ('a' + i);
			json.put("answer_" + letter, letter + "!").put("idanswer_" + letter, 30 + i);
		}
		return new QuizMaster(json.put("idcorrect", correct));
	}

	@Test
	public void aMissingKeyLeavesTheLaterFieldsAtTheirDefaults() throws JSONException {
		// With answer_c absent, parsing stops there: options after b, every option id and the
		// correct index stay at their defaults of null and 0, though idcorrect is present.
		QuizMaster qm = new QuizMaster(new JSONObject("{\"question\":\"Q\",\"question_id\":7,"
				+ "\"answer_a\":\"a\",\"answer_b\":\"b\",\"answer_d\":\"d\",\"idcorrect\":2}"));
		assertEquals("Q", qm.getQuestion());
		assertEquals(7, qm.getQuestionId());
		assertArrayEquals(new String[] { "a", "b", null, null, null }, qm.options);
		assertArrayEquals(new int[5], qm.idForOptions);
		assertEquals(0, qm.getCorrectIndex());
	}

	@Test
	public void answersAreJudgedByPositionAndSentById() throws JSONException {
		QuizMaster qm = question(2);
		// isCorrect takes a position from 0 to 4, not an option id: 32 is the id at position 2 yet
		// is judged wrong, while getAnswerId(2) yields it.
		assertTrue(qm.isCorrect(2));
		assertFalse(qm.isCorrect(0));
		assertFalse(qm.isCorrect(32));
		assertEquals(32, qm.getAnswerId(2));
	}

	@Test
	public void theResultCardMarksTheChosenAndTheCorrectOption() throws JSONException {
		QuizMaster qm = question(1);
		// With correct position 1 and choice 2, the chosen option is wrapped in red and the
		// correct one in green, and each option is preceded by a line break.
		assertEquals("<br/>a!<br/><b><font color=\"green\">b!</font></b>"
				+ "<br/><b><font color=\"red\">c!</font></b><br/>d!<br/>e!", qm.getHtmlDisplayCard(2));
		assertEquals("<br/>a!<br/><b><font color=\"green\">b!</font></b><br/>c!<br/>d!<br/>e!",
				qm.getHtmlDisplayCard(1));
		// A choice of -1 matches no option, so only the correct one is marked, as when the right
		// option is chosen.
		assertEquals(qm.getHtmlDisplayCard(1), qm.getHtmlDisplayCard(-1));
	}
}
