// Stand-in for Realm Java (io.realm.internal.objectstore.OsObjectBuilder's integer item
// callback, as the decompiled proxy names it): adds an Integer list item.
package io.realm.internal.objectstore;

@SuppressWarnings("rawtypes")
public class OsObjectBuilder$a implements OsObjectBuilder.ItemCallback {
    @Override
    public void handleItem(long listPtr, Object item) {
        OsObjectBuilder.nativeAddIntegerListItem(listPtr, ((Integer) item).longValue());
    }
}
