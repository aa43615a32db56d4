package unnamed;

/**
 * EventBus event that ends the upgrade screen; it carries the update's isForce value.
 */
public class FinalIntValueHolder {
    private final int value;

    public FinalIntValueHolder(int value) {
        this.value = value;
    }
}
