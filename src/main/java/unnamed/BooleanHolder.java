package unnamed;

/**
 * EventBus event carrying a flag: true asks the certification list to reload from its first page.
 */
public class BooleanHolder {
    private boolean flag;

    public BooleanHolder(boolean flag) {
        this.flag = flag;
    }

    public boolean getFlag() {
        return flag;
    }
}
