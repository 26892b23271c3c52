package text;

import functions.Transformer;

/** Finds the delimiters that split a text into chunks. */
public interface TextMatcher extends Transformer {
    /** The start and end of the first delimiter at or after from, or null when there is none. */
    int[] find(CharSequence input, int from);
}
