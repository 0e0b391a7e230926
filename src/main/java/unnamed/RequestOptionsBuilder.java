package unnamed;

/**
 * CHILD is the concrete subclass, so copy() returns that type without casts at the call site.
 */
public abstract class RequestOptionsBuilder<CHILD extends RequestOptionsBuilder<CHILD, TranscodeType>, TranscodeType>
        implements Cloneable {

    public TransitionProvider<? super TranscodeType> transitionOptions =
            (TransitionProvider<? super TranscodeType>) NoOpDecoder.DEFAULT;

    @Override
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Shallow copy: the clone shares transitionOptions with this builder.
     */
    public final CHILD copy() {
        try {
            return (CHILD) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new RuntimeException(e);
        }
    }

}
