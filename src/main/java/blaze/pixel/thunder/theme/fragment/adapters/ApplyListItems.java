package blaze.pixel.thunder.theme.fragment.adapters;

/**
 * One card of ApplyActivity: a title and its text.
 */
public class ApplyListItems {

    private String title;
    private String content;

    public ApplyListItems(String title, String content) {
        this.title = title;
        this.content = content;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}
