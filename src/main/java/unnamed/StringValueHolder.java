package unnamed;

/**
 * EventBus event carrying a forum id: the community tab reloads its categories and selects it.
 */
public class StringValueHolder {
    private String text;

    public StringValueHolder(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
