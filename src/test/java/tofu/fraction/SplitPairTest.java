/*
 * Tests that Fraction and SplitPair give back the value they were last given, for zero, odd, even
 * and negative values, and that SplitPair's text form parses back to the same total and text.
 */
package tofu.fraction;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class SplitPairTest {

    @Test
    public void fractionRestoresEvenOddAndNegativeValues() {
	for (int value : new int[] {0, 1, 7, 8, 15000, -3, -40001}) {
	    Fraction fraction = new Fraction();
	    fraction.divide(value);
	    assertEquals(value, fraction.value());
	    // A second divide on the same object must replace the first value, not add to it.
	    fraction.divide(value + 5);
	    assertEquals(value + 5, fraction.value());
	}
    }

    @Test
    public void splitKeepsTheTotalThroughEveryUpdate() {
	SplitPair coins = new SplitPair();
	int[] values = {5000, 4990, 20000, 19999, 0, 123, 7};
	for (int value : values) {
	    coins.split(value);
	    assertEquals(value, coins.total());
	}
    }

    @Test
    public void savedTextParsesBackToTheSameTotal() {
	SplitPair lives = new SplitPair();
	lives.split(10);
	lives.split(8);
	SplitPair loaded = new SplitPair();
	loaded.parse(lives.toString());
	assertEquals(8, loaded.total());
	assertEquals(lives.toString(), loaded.toString());
    }
}
