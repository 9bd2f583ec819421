/*
 * Checks Question without an Android host. For two, three and four buttons, each of 300 new
 * questions must change both shape and colour from the one before. The right button index must be
 * in range, and it must be the only button that differs from the question in both shape and
 * colour.
 */
package com.belmevo.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class QuestionTest {

	@Test
	public void onlyTheRightButtonDiffersInShapeAndColourFromANewQuestion() {
		Question question = new Question();
		for (int buttons = 2; buttons <= 4; buttons++) {
			question.setNumBtn(buttons);
			for (int round = 0; round < 300; round++) {
				int shape = question.getQuestion(0);
				int color = question.getQuestion(1);
				question.newQuestion();
				assertNotEquals(shape, question.getQuestion(0));
				assertNotEquals(color, question.getQuestion(1));
				int right = question.getCorrectBtn();
				assertTrue(right >= 0 && right < buttons);
				for (int i = 0; i < buttons; i++) {
					// Index 0 selects the shape and index 1 the colour, both for a button and for
					// the question.
					boolean differs = question.getBtn(i, 0) != question.getQuestion(0)
							&& question.getBtn(i, 1) != question.getQuestion(1);
					assertEquals("button " + i + " of " + buttons, i == right, differs);
				}
			}
		}
	}
}
