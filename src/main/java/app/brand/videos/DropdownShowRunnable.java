package app.brand.videos;

/**
 * Shows the tag suggestions of the create-post screen again once its text box is laid out.
 */
public class DropdownShowRunnable implements Runnable {

    private final CreatePostFragment fragment;

    public DropdownShowRunnable(CreatePostFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (!fragment.tagPrefixInput.isShown()) {
            fragment.tagPrefixInput.showDropDown();
        }
    }
}
