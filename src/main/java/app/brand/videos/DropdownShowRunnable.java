package app.brand.videos;

/**
 * Posted after a tag is picked on the create-post screen: shows the tag suggestions again when the
 * tag box is not on screen.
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
