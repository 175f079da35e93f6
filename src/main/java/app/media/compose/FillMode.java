package app.media.compose;

public enum FillMode {
    PRESERVE_ASPECT_FIT
}
