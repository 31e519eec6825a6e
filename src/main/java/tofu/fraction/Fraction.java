/*
 * Stores an int as a divisor, quotient and remainder whose signs flip with the quotient's parity;
 * value() rebuilds the int, and toString and parse share the divisor%remainder%quotient text form.
 */
package tofu.fraction;

/**
 * Holds an int as divisor, quotient and remainder with alternating signs;
 * value() restores the original number.
 */
public final class Fraction
{
    public int divisor = 2;
    public int quotient;
    
    public int remainder;

    public Fraction()
    {

    }

    public final void divide(final int value)
    {
	quotient = value / divisor;
	remainder = value - divisor * quotient ;

	// Example: divisor 2 and value 7 give quotient 3 and remainder 1, which is negated to -1, and
	// value() returns 2*3 - (-1) = 7.
	if ((quotient%2) == 0){
	    divisor = -divisor;
	} else {
	    remainder = -remainder;
	}
    }

    public final int value()
    {
	int result;
	if ((quotient%2) == 0) { //even
	    result =  - (divisor * quotient) + remainder;
	} else {
	    result =  (divisor * quotient) - remainder;
	}
	return result;
    }

    public final String toString(){
	return divisor + "%" + (remainder) + "%" + quotient;
    }
    
    public final void parse(String data){
	String[] items = data.split("%");
	
	divisor = Integer.parseInt(items[0]);
	remainder = Integer.parseInt(items[1]);
	quotient = Integer.parseInt(items[2]);
    }
}
