/*
 * Immutable holder for one int, fixed when the object is built.
 */
package actions;

public final class CounterValue {

    public final int value;

    public CounterValue(int value) {
        this.value = value;
    }

}
