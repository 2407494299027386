/*
 * Checks that ParseUtil.parseYesNo returns true only for the exact string "Yes".
 */
package org.ixdetec.dalberia.renderer;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class ParseUtilTest {

	@Test
	public void onlyYesIsTrue() {
		assertTrue(ParseUtil.parseYesNo("Yes"));
		assertFalse(ParseUtil.parseYesNo("No"));
		// Matching is case-sensitive, so lowercase "yes" gives false.
		assertFalse(ParseUtil.parseYesNo("yes"));
		// Null input gives false instead of throwing.
		assertFalse(ParseUtil.parseYesNo(null));
	}
}
