/*
 * Calls MMSUtils.getRandom(3) a thousand times and checks that every result lies between 0 and 2
 * inclusive.
 */
package com.beltatro.core.util;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class MMSUtilsTest {

	@Test
	public void randomStaysWithinCount() {
		for (int i = 0; i < 1000; i++) {
			int random = MMSUtils.getRandom(3);
			assertTrue(random >= 0 && random < 3);
		}
	}
}
