/*
 * A single-method contract for anything that can supply an int value.
 */
package proto.encoding;

public interface IntValueSource {

    int getValue();

}
