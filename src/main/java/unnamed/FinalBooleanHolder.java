package unnamed;

/**
 * EventBus event posted after a sign-in: true asks the user tab to reload its sign-in data.
 */
public class FinalBooleanHolder {
    private final boolean flag;

    public FinalBooleanHolder(boolean flag) {
        this.flag = flag;
    }

    public boolean getFlag() {
        return flag;
    }
}
