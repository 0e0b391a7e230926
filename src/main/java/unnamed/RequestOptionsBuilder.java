/*
 * Self-typed base whose copy returns a shallow clone cast to the subclass type. The transition
 * factory starts as NoOpDecoder.FACTORY, and clones share the same factory reference. Clone
 * failures are rethrown as RuntimeException.
 */
package unnamed;

import com.bumptech.glide.request.transition.TransitionFactory;

public abstract class RequestOptionsBuilder<CHILD extends RequestOptionsBuilder<CHILD, TranscodeType>, TranscodeType>
        implements Cloneable {

    public TransitionFactory<? super TranscodeType> transitionOptions =
            (TransitionFactory<? super TranscodeType>) NoOpDecoder.FACTORY;

    @Override
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            throw new RuntimeException(e);
        }
    }

    public final CHILD copy() {
        try {
            return (CHILD) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new RuntimeException(e);
        }
    }

}
