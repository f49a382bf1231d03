package game.entity;

import java.util.List;

/**
 * A chain of segments whose positions are used to pose the segmented cape.
 */
public interface Chain {

    /**
     * WingLayer reads getSegments() by segment index, so the list must cover every index the
     * renderer requests.
     */
    void reset();

    boolean isActive(int i);

    boolean isMoving();

    boolean isAnimated();

    float getLength();

    void setRoot(Vector3 vector);

    void setTarget(Vector3 vector);

    /**
     * @return the segments of the chain, looked up by index
     */
    List<ComponentMapper> getSegments();

    void setLength(float length);

    void setEnabled(boolean isActive);
}
