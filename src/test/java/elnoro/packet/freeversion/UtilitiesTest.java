/*
 * 3725000 ms is 1 h, 2 min and 5 s, which is shown as 1:2:05. Zero position over zero duration
 * gives 0 percent.
 */
package elnoro.packet.freeversion;

import static org.junit.Assert.assertEquals;

import elnoro.packet.freeversion.musicplayer.Utilities;

import org.junit.Test;

public class UtilitiesTest {

	Utilities utils = new Utilities();

	@Test
	public void timesOverAnHourShowHoursAndEmptyMediaShowsNoProgress() {
		assertEquals("1:2:05", utils.milliSecondsToTimer(3725000));
		assertEquals(0, utils.getProgressPercentage(0, 0));
	}
}
