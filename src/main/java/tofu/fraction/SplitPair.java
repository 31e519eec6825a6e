/*
 * Splits an int across two Fractions whose values sum to it: the first call halves the value, and
 * each later call rebuilds one side from the other side's value.
 */
package tofu.fraction;

public final class SplitPair {

    public Fraction first = new Fraction(), second = new Fraction();
    int count = 0;

    public final void split(int value){
	if (count == 0) {
	    final int half = value / 2;
	    first.divide(half);
	    second.divide(value - half);
	} else {
	    // After the first call, counts 1, 2, 3, 4, 5 pick second, first, first, second, second.
	    if (count%4 < 2) {
		second.divide(value - first.value());
	    } else {
		first.divide(value - second.value());
	    }
	}
	count++;
    }

    public final int total(){
	return first.value() + second.value();
    }
    
    public final String toString(){
	return first.toString() + "=" + second.toString();
    }
    
    public final void parse(String data){
	String[] items = data.split("=");
	first = new Fraction();
	first.parse(items[0]);
	
	second = new Fraction();
	second.parse(items[1]);
    }
}
