package app.schedule;

/**
 * A marker interface to express behavior loads schedule posts
 */
public interface Marker {
}
