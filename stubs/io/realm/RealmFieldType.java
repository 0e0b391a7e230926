// Stand-in for Realm Java (io.realm.RealmFieldType): the column types the Realm proxies
// (TicketRealmProxy) name.
package io.realm;

public enum RealmFieldType {
    STRING,
    INTEGER,
    BOOLEAN,
    INTEGER_LIST,
    LIST
}
