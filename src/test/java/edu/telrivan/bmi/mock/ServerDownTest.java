/*
 * Runs with the quiz server out of reach for registrations and answers while questions still load.
 * An answer that can't be sent leads back to the category list only once. A registration that
 * can't be sent still opens the category list, but no mockTestUid is stored.
 */
package edu.telrivan.bmi.mock;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Runs alone with stubs/server/hosts-mock-down: questions still load, while registrations and
 * answers can't reach mock.example.
 */
@RunWith(RobolectricTestRunner.class)
public class ServerDownTest {

	@Test
	public void anAnswerThatCannotBeSentGoesBackToTheCategoriesOnce() {
		Quiz quiz = QuizTest.quiz("down-" + System.nanoTime(), "Urologia");
		quiz.findViewById(R.id.bOptA).performClick();
		assertTrue(Flow.next(quiz) instanceof SelectCategory);
		// Flow.next took the first start from the queue; nothing further may follow, so the failed
		// answer starts the list only once.
		assertNull(shadowOf(quiz).getNextStartedActivity());
	}

	@Test
	public void aRegistrationThatCannotBeSentIsNotKept() {
		Activity main = Flow.launch();
		main.findViewById(R.id.bOther).performClick();
		assertTrue(Flow.next(main) instanceof SelectCategory);
		assertFalse(Flow.prefs().contains("mockTestUid"));
	}
}
