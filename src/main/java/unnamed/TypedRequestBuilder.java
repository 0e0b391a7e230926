/*
 * Fixes the generic options builder's self type to this class and adds no members.
 */
package unnamed;

public final class TypedRequestBuilder<TranscodeType>
    extends RequestOptionsBuilder<TypedRequestBuilder<TranscodeType>, TranscodeType> {}
