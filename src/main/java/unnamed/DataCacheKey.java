/*
 * Combines a source key and a signature into one cache key. Both feed the same digest, source
 * first, and equality and hashing use both keys, so two instances match only when both parts
 * match.
 */
package unnamed;

import java.security.MessageDigest;
import com.bumptech.glide.load.Key;

public final class DataCacheKey implements Key {
  public final Key sourceKey;
  public final Key signature;

  public DataCacheKey(Key sourceKey, Key signature) {
    this.sourceKey = sourceKey;
    this.signature = signature;
  }

  @Override
  public void updateDiskCacheKey(MessageDigest messageDigest) {
    // The order matters: swapping source and signature bytes gives a different digest, so a key
    // must always write them in this order.
    sourceKey.updateDiskCacheKey(messageDigest);
    signature.updateDiskCacheKey(messageDigest);
  }

  @Override
  public boolean equals(Object o) {
    if (o instanceof DataCacheKey) {
      DataCacheKey other = (DataCacheKey) o;
      return sourceKey.equals(other.sourceKey) && signature.equals(other.signature);
    }
    return false;
  }

  @Override
  public int hashCode() {
    int result = sourceKey.hashCode();
    // This is the standard 31-multiplier combination, so keys with equal parts always share a
    // hash.
    result = 31 * result + signature.hashCode();
    return result;
  }

  @Override
  public String toString() {
    return TextBuilderUtils.newBuilder("DataCacheKey{sourceKey=")
        .append(sourceKey)
        .append(", signature=")
        .append(signature)
        .append('}').toString();
  }
}
