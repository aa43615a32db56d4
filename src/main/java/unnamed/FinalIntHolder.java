package unnamed;

/**
 * EventBus event carrying the download progress of an update, in percent (100 = finished).
 */
public class FinalIntHolder {
    private final int value;

    public FinalIntHolder(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
