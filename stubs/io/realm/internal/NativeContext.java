// Stand-in for Realm Java (io.realm.internal.NativeContext): the native references a Realm
// instance keeps alive; the in-memory stand-in holds none.
package io.realm.internal;

public class NativeContext {
}
