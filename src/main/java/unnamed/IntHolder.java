package unnamed;

/**
 * EventBus event carrying the index of the rank tab whose third level should close.
 */
public class IntHolder {
    private int value;

    public IntHolder(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
