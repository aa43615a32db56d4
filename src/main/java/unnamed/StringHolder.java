package unnamed;

/**
 * EventBus event posted when the user's head image changed; it carries the new image name.
 */
public class StringHolder {
    private String text;

    public StringHolder(String text) {
        this.text = text;
    }
}
