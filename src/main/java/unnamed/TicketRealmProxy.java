/*
 * Maps a CartItem model onto the "Ticket" table of a Realm database. The static block builds the
 * expected schema, TicketColumnInfo resolves each property name to a column key, and the getters
 * and setters read and write the row bound in proxyState. Before any accessor runs,
 * realm$injectObjectContext must copy the context from BaseRealm.objectContext into proxyState and
 * columnInfo. copyOrUpdate builds a row natively and wraps it in a new proxy, while insert writes
 * fields straight into a new row and returns only its key. Both hand the linked "tickets" items to
 * TicketItemRealmProxy and pass along a cache keyed by source object, so an item already seen is
 * reused rather than copied again.
 */
package unnamed;

import io.realm.BaseRealm;
import io.realm.ProxyState;
import io.realm.Realm;
import io.realm.RealmFieldType;
import io.realm.RealmList;
import io.realm.RealmModel;
import io.realm.RealmObject;
import io.realm.RealmSchema;
import io.realm.internal.ColumnInfo;
import io.realm.internal.NativeContext;
import io.realm.internal.OsList;
import io.realm.internal.OsObject;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.OsSharedRealm;
import io.realm.internal.Property;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Row;
import io.realm.internal.Table;
import io.realm.internal.UncheckedRow;
import io.realm.internal.objectstore.OsObjectBuilder;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class TicketRealmProxy extends CartItem implements RealmObjectProxy, TicketRealmProxyInterface {
    /**
     * Built once at class load, this describes the ten properties in slot order: _id, type, game,
     * kys, time, tickets, order, award, status and money.
     */
    public static final OsObjectSchemaInfo expectedObjectSchemaInfo;

    static {
        // Declares 10 persisted and 0 computed properties, and exactly 10 are added below. The two
        // list properties bypass builder.addPersistedProperty and go into
        // builder.persistedPropertyPtrArray by hand, so the count must leave room for them.
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("Ticket", 10, 0);
        // The final argument is false for the three string properties and true for the five
        // integer and boolean ones below, which the proxy reads back through primitive getters.
        builder.addPersistedProperty("_id", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("type", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("game", RealmFieldType.STRING, false, false, false);
        // The integer list is created natively and appended by hand;
        // builder.persistedPropertyPtrCurPos is bumped so the next property lands in the following
        // slot.
        long kysProperty = Property.nativeCreatePersistedProperty("kys",
                Property.convertFromRealmFieldType(RealmFieldType.INTEGER_LIST, false), false, false);
        long[] properties = builder.persistedPropertyPtrArray;
        int propertyCount = builder.persistedPropertyPtrCurPos;
        // For example, after _id, type and game the cursor is 3, so kys takes slot 3 and the
        // cursor becomes 4.
        properties[propertyCount] = kysProperty;
        builder.persistedPropertyPtrCurPos = propertyCount + 1;
        builder.addPersistedProperty("time", RealmFieldType.INTEGER, false, false, true);
        // This is a list of links to objects of the "TicketItem" class. With time in slot 4, the
        // list takes slot 5 and the cursor moves to 6.
        long ticketsProperty = Property.nativeCreatePersistedLinkProperty("tickets",
                Property.convertFromRealmFieldType(RealmFieldType.LIST, false), "TicketItem");
        long[] linkProperties = builder.persistedPropertyPtrArray;
        int linkPropertyCount = builder.persistedPropertyPtrCurPos;
        linkProperties[linkPropertyCount] = ticketsProperty;
        builder.persistedPropertyPtrCurPos = linkPropertyCount + 1;
        builder.addPersistedProperty("order", RealmFieldType.BOOLEAN, false, false, true);
        builder.addPersistedProperty("award", RealmFieldType.BOOLEAN, false, false, true);
        builder.addPersistedProperty("status", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty("money", RealmFieldType.INTEGER, false, false, true);
        // build() runs only after all ten slots are filled, so the order of the adds above is the
        // order of the schema.
        expectedObjectSchemaInfo = builder.build();
    }

    /**
     * Column keys are resolved by name against the live "Ticket" schema, so they follow the file's
     * layout rather than declaration order. A new field must be added both in the constructor and
     * in copy(), or copies keep a stale key.
     */
    public static final class TicketColumnInfo extends ColumnInfo {
        public long idIndex;
        public long typeIndex;
        public long gameIndex;
        public long kysIndex;
        public long timeIndex;

        public long ticketsIndex;
        public long orderIndex;
        public long awardIndex;
        public long statusIndex;
        public long moneyIndex;

        /**
         * copyOrUpdate sizes its native builder from this value, giving it one more slot than the
         * largest key.
         */
        public long maxColumnIndex;

        public TicketColumnInfo(OsSchemaInfo schemaInfo) {
            // Room is reserved for ten columns, one for each addColumnDetails call below.
            super(10);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("Ticket");

            idIndex = addColumnDetails("_id", "_id", objectSchemaInfo);
            typeIndex = addColumnDetails("type", "type", objectSchemaInfo);
            gameIndex = addColumnDetails("game", "game", objectSchemaInfo);
            kysIndex = addColumnDetails("kys", "kys", objectSchemaInfo);
            timeIndex = addColumnDetails("time", "time", objectSchemaInfo);

            ticketsIndex = addColumnDetails("tickets", "tickets", objectSchemaInfo);
            orderIndex = addColumnDetails("order", "order", objectSchemaInfo);
            awardIndex = addColumnDetails("award", "award", objectSchemaInfo);
            statusIndex = addColumnDetails("status", "status", objectSchemaInfo);
            moneyIndex = addColumnDetails("money", "money", objectSchemaInfo);

            // This is read after all ten lookups, from the same object schema.
            maxColumnIndex = objectSchemaInfo.getMaxColumnIndex();
        }

        @Override
        public final void copy(ColumnInfo src, ColumnInfo dst) {
            // Both casts throw ClassCastException if either argument is a ColumnInfo of another
            // model.
            final TicketColumnInfo srcInfo = (TicketColumnInfo) src;
            final TicketColumnInfo dstInfo = (TicketColumnInfo) dst;

            dstInfo.idIndex = srcInfo.idIndex;
            dstInfo.typeIndex = srcInfo.typeIndex;
            dstInfo.gameIndex = srcInfo.gameIndex;
            dstInfo.kysIndex = srcInfo.kysIndex;
            dstInfo.timeIndex = srcInfo.timeIndex;

            dstInfo.ticketsIndex = srcInfo.ticketsIndex;
            dstInfo.orderIndex = srcInfo.orderIndex;
            dstInfo.awardIndex = srcInfo.awardIndex;
            dstInfo.statusIndex = srcInfo.statusIndex;
            dstInfo.moneyIndex = srcInfo.moneyIndex;

            dstInfo.maxColumnIndex = srcInfo.maxColumnIndex;
        }
    }

    /**
     * This stays null until realm$injectObjectContext copies it from the object context; every
     * accessor dereferences it.
     */
    public TicketColumnInfo columnInfo;
    /**
     * This holds the realm, the bound row and the construction flags; the setters branch on its
     * isUnderConstruction.
     */
    public ProxyState<CartItem> proxyState;
    /**
     * Created by the first getKys call and returned as-is by later calls.
     */
    public RealmList<Integer> kysList;
    /**
     * Created by the first getTickets call and returned as-is by later calls.
     */
    public RealmList<ConfigItem> ticketsList;

    public TicketRealmProxy() {
        // This ends the construction phase that the setters test. proxyState must already be set
        // when this runs, or the call throws NullPointerException.
        proxyState.setConstructionFinished();
    }

    @Override
    public void realm$injectObjectContext() {
        // Injection happens at most once; a second call keeps the first context.
        if (this.proxyState != null) {
            return;
        }

        // copyOrUpdate fills this context just before it constructs a proxy, so these values come
        // from that call.
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        this.columnInfo = (TicketColumnInfo) context.columnInfo;

        this.proxyState = new ProxyState<CartItem>(this);
        proxyState.realm = context.realm;
        proxyState.row = context.row;
        proxyState.acceptDefaultValue = context.acceptDefaultValue;
        proxyState.excludeFields = context.excludeFields;
    }

    @Override
    public String getId() {
        // Each getter checks the realm first, so reading from a closed realm or on the wrong
        // thread fails before the row is touched.
        proxyState.realm.checkIfValid();
        // A null column comes back as null.
        return proxyState.row.getString(columnInfo.idIndex);
    }

    @Override
    public String getType() {
        proxyState.realm.checkIfValid();
        return proxyState.row.getString(columnInfo.typeIndex);
    }

    /**
     * While proxyState.isUnderConstruction is set, the write goes to the table with the default
     * flag true, and it is dropped entirely unless proxyState.acceptDefaultValue is set; otherwise
     * the row is written directly. A null value clears the column. The other setters follow the
     * same split.
     */
    @Override
    public void setType(String value) {
        if (proxyState.isUnderConstruction) {
            if (!proxyState.acceptDefaultValue) {
                return;
            }

            final Row row = proxyState.row;

            if (value == null) {
                row.getTable().setNull(columnInfo.typeIndex, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.typeIndex, row.getObjectKey(), value, true);
            return;
        }
        proxyState.realm.checkIfValid();
        if (value == null) {
            proxyState.row.setNull(columnInfo.typeIndex);
            return;
        }
        proxyState.row.setString(columnInfo.typeIndex, value);
    }

    @Override
    public String getGame() {
        proxyState.realm.checkIfValid();
        return proxyState.row.getString(columnInfo.gameIndex);
    }

    @Override
    public void setGame(String value) {
        if (proxyState.isUnderConstruction) {
            if (!proxyState.acceptDefaultValue) {
                return;
            }

            final Row row = proxyState.row;

            if (value == null) {
                row.getTable().setNull(columnInfo.gameIndex, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.gameIndex, row.getObjectKey(), value, true);
            return;
        }
        proxyState.realm.checkIfValid();
        if (value == null) {
            proxyState.row.setNull(columnInfo.gameIndex);
            return;
        }
        proxyState.row.setString(columnInfo.gameIndex, value);
    }

    @Override
    public RealmList<Integer> getKys() {
        proxyState.realm.checkIfValid();
        // After the first call the same wrapper is returned, so callers share one RealmList
        // instance.
        if (kysList != null) {
            return kysList;
        }

        // The wrapper is built over the native integer list of this row's kys column.
        OsList osList = proxyState.row.getValueList(columnInfo.kysIndex, RealmFieldType.INTEGER_LIST);
        kysList = new RealmList<>(Integer.class, osList, proxyState.realm);
        return kysList;
    }

    /**
     * While proxyState.isUnderConstruction is set the call is ignored when "kys" is listed in
     * proxyState.excludeFields. The stored list is always cleared first, so null leaves it empty
     * rather than null, and null elements are kept as null entries.
     */
    @Override
    public void setKys(RealmList<Integer> value) {
        if (proxyState.isUnderConstruction) {
            if (!proxyState.acceptDefaultValue) {
                return;
            }
            // Unlike the scalar setters, this one also honours excludeFields, and it writes
            // through the row itself with no default flag.
            if (proxyState.excludeFields.contains("kys")) {
                return;
            }
        }

        proxyState.realm.checkIfValid();

        OsList osList = proxyState.row.getValueList(columnInfo.kysIndex, RealmFieldType.INTEGER_LIST);

        // The list is cleared before appending, so calling with the same list twice replaces the
        // contents rather than doubling them; for example, [1, null, 3] leaves exactly 1, null and
        // 3.
        OsList.nativeRemoveAll(osList.nativePtr);

        if (value == null) {
            return;
        }

        Iterator<Integer> it = value.iterator();
        while (it.hasNext()) {
            Integer linkedObject = it.next();
            if (linkedObject == null) {
                OsList.nativeAddNull(osList.nativePtr);
            } else {
                // Each Integer is widened to a long for storage.
                OsList.nativeAddLong(osList.nativePtr, linkedObject.longValue());
            }
        }
    }

    @Override
    public long getTime() {
        proxyState.realm.checkIfValid();
        return proxyState.row.getLong(columnInfo.timeIndex);
    }

    @Override
    public void setTime(long value) {
        // There is no null branch, since a primitive long can't be null.
        if (proxyState.isUnderConstruction) {
            if (!proxyState.acceptDefaultValue) {
                return;
            }

            final Row row = proxyState.row;

            // As in setType, the last argument true marks this as a default-value write during
            // construction.
            row.getTable().setLong(columnInfo.timeIndex, row.getObjectKey(), value, true);
            return;
        }
        proxyState.realm.checkIfValid();
        proxyState.row.setLong(columnInfo.timeIndex, value);
    }

    @Override
    public RealmList<ConfigItem> getTickets() {
        proxyState.realm.checkIfValid();
        // After the first call the same wrapper is returned, so callers share one RealmList
        // instance.
        if (ticketsList != null) {
            return ticketsList;
        }

        // The wrapper is built over the native link list of this row's tickets column.
        OsList osList = proxyState.row.getModelList(columnInfo.ticketsIndex);
        ticketsList = new RealmList<>(ConfigItem.class, osList, proxyState.realm);
        return ticketsList;
    }

    /**
     * While proxyState.isUnderConstruction is set this is skipped unless
     * proxyState.acceptDefaultValue is set and "tickets" is not listed in proxyState.excludeFields.
     */
    @Override
    public void setTickets(RealmList<ConfigItem> value) {
        if (proxyState.isUnderConstruction) {
            if (!proxyState.acceptDefaultValue) {
                return;
            }
            if (proxyState.excludeFields.contains("tickets")) {
                return;
            }

            // Unmanaged items are copied into the realm first
            if (value != null && !value.isManaged()) {
                // The cast assumes the proxy's realm is a Realm instance, which copyToRealm needs.
                final Realm realm = (Realm) proxyState.realm;
                RealmList managedList = new RealmList<>();
                Iterator<ConfigItem> iterator = value.iterator();
                while (iterator.hasNext()) {
                    RealmModel item = iterator.next();
                    // Elements that are already proxies, and null elements, are kept as they
                    // are.
                    if (item != null && !(item instanceof RealmObjectProxy)) {
                        item = realm.copyToRealm(item);
                    }
                    managedList.add(item);
                }
                value = managedList;
            }
        }

        proxyState.realm.checkIfValid();

        OsList osList = proxyState.row.getModelList(columnInfo.ticketsIndex);

        // When the new list is the same length as the stored one, each link is overwritten in
        // place. For example, with 3 stored links and 3 new items there are three nativeSetRow
        // calls; with 2 new items the else branch clears the list and then adds 2.
        if (value != null && value.size() == osList.size()) {
            final int count = value.size();
            for (int i = 0; i < count; i++) {
                final ConfigItem linkedObject = value.get(i);
                // An element that proxyState rejects stops the write before its key is read, which
                // can leave earlier slots already changed.
                proxyState.checkValidObject(linkedObject);
                // Every element must be a RealmObjectProxy here or the cast throws; outside
                // construction nothing converts unmanaged items.
                final long linkedObjectRowIndex = ((RealmObjectProxy) linkedObject).realm$getProxyState().row.getObjectKey();
                OsList.nativeSetRow(osList.nativePtr, i, linkedObjectRowIndex);
            }
        } else {
            // A null value takes this branch too, so null leaves the list empty rather than null.
            OsList.nativeRemoveAll(osList.nativePtr);
            if (value == null) {
                return;
            }

            int objects = value.size();
            for (int i = 0; i < objects; i++) {
                final ConfigItem linkedObject = value.get(i);
                proxyState.checkValidObject(linkedObject);
                final long linkedObjectRowIndex = ((RealmObjectProxy) linkedObject).realm$getProxyState().row.getObjectKey();
                OsList.nativeAddRow(osList.nativePtr, linkedObjectRowIndex);
            }
        }
    }

    @Override
    public boolean getOrder() {
        proxyState.realm.checkIfValid();
        return proxyState.row.getBoolean(columnInfo.orderIndex);
    }

    @Override
    public void setOrder(boolean value) {
        if (proxyState.isUnderConstruction) {
            if (!proxyState.acceptDefaultValue) {
                return;
            }

            final Row row = proxyState.row;

            // During construction this writes the boolean through the table's native call with the
            // default flag true, calling checkImmutable first.
            Table table = row.getTable();
            long orderIndex = columnInfo.orderIndex;
            long rowIndex = row.getObjectKey();
            table.checkImmutable();
            Table.nativeSetBoolean(table.nativePtr, orderIndex, rowIndex, value, true);
            return;
        }
        proxyState.realm.checkIfValid();
        // Outside construction the realm is checked and the row written directly.
        proxyState.row.setBoolean(columnInfo.orderIndex, value);
    }

    @Override
    public boolean getAward() {
        proxyState.realm.checkIfValid();
        return proxyState.row.getBoolean(columnInfo.awardIndex);
    }

    @Override
    public int getStatus() {
        proxyState.realm.checkIfValid();
        // The stored long is narrowed to int, so values outside the int range wrap; for example,
        // 4294967301 (2^32 + 5) reads as 5.
        return (int) proxyState.row.getLong(columnInfo.statusIndex);
    }

    @Override
    public int getMoney() {
        proxyState.realm.checkIfValid();
        // This narrows the same way as getStatus.
        return (int) proxyState.row.getLong(columnInfo.moneyIndex);
    }

    @Override
    public void setMoney(int value) {
        if (proxyState.isUnderConstruction) {
            if (!proxyState.acceptDefaultValue) {
                return;
            }

            final Row row = proxyState.row;

            // The int is widened to a long; during construction it is written with the default
            // flag true.
            row.getTable().setLong(columnInfo.moneyIndex, row.getObjectKey(), value, true);
            return;
        }
        proxyState.realm.checkIfValid();
        proxyState.row.setLong(columnInfo.moneyIndex, value);
    }

    @Override
    public ProxyState<?> realm$getProxyState() {
        return proxyState;
    }

    @Override
    public int hashCode() {
        // The hash combines realm path, table name and object key, the same three values equals
        // compares, so equal proxies hash alike.
        String realmName = proxyState.realm.configuration.path;
        String tableName = proxyState.row.getTable().getName();
        long rowIndex = proxyState.row.getObjectKey();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // The 64-bit key is folded into an int; a key of 5 has no high bits and adds 5.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));

        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // The exact class must match, so a subclass or a plain CartItem is never equal to a proxy.
        if (o == null || TicketRealmProxy.class != o.getClass()) return false;
        TicketRealmProxy myObj = (TicketRealmProxy) o;

        String path = proxyState.realm.configuration.path;
        String otherPath = myObj.proxyState.realm.configuration.path;
        // Paths are compared null-safely; two proxies from different realm files are unequal even
        // if they share a key.
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = proxyState.row.getTable().getName();
        String otherTableName = myObj.proxyState.row.getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null)
            return false;

        if (proxyState.row.getObjectKey() != myObj.proxyState.row.getObjectKey())
            return false;

        return true;
    }

    @Override
    public String toString() {
        // An object that RealmObject.isValid rejects is reported without calling any getter, since
        // every getter reads the row.
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("Ticket = proxy[");
        stringBuilder.append("{_id:");
        stringBuilder.append(getId() != null ? getId() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{type:");
        stringBuilder.append(getType() != null ? getType() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{game:");
        stringBuilder.append(getGame() != null ? getGame() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{kys:");
        // Lists are summarised by their size only, not by their items.
        stringBuilder.append("RealmList<Integer>[").append(getKys().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{time:");
        stringBuilder.append(getTime());
        stringBuilder.append("}");

        stringBuilder.append(",");
        stringBuilder.append("{tickets:");
        // The tickets list is labelled with the TicketItem class name even though its Java element
        // type is ConfigItem.
        stringBuilder.append("RealmList<TicketItem>[").append(getTickets().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{order:");
        stringBuilder.append(getOrder());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{award:");
        stringBuilder.append(getAward());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{status:");
        stringBuilder.append(getStatus());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{money:");
        stringBuilder.append(getMoney());
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    public static TicketColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        // Keys are resolved against whatever schema is passed in, so the result reflects that
        // realm's layout.
        return new TicketColumnInfo(schemaInfo);
    }

    public static CartItem copyOrUpdate(Realm realm, TicketColumnInfo columnInfo, CartItem newObject, boolean update, Map<RealmModel, RealmObjectProxy> cache, Set<SameValueCheck> flags) {
        // A managed object on the same thread and in the same realm file is returned unchanged. A
        // managed object from another thread throws, and one from a different file falls through
        // and is copied.
        if (newObject instanceof RealmObjectProxy) {
            RealmObjectProxy cachedRealmObject = (RealmObjectProxy) newObject;
            if (cachedRealmObject.realm$getProxyState().realm != null) {
                BaseRealm otherRealm = cachedRealmObject.realm$getProxyState().realm;
                if (otherRealm.threadId != realm.threadId) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                }
                if (otherRealm.configuration.path.equals(realm.configuration.path)) {
                    return newObject;
                }
            }
        }
        RealmObjectProxy cachedFactAlias = cache.get(newObject);
        // If this source object was already copied during the same operation, the earlier copy is
        // returned, so nothing is duplicated.
        if (cachedFactAlias != null) {
            return (CartItem) cachedFactAlias;
        }

        RealmObjectProxy cachedCopy = cache.get(newObject);
        CartItem result;
        if (cachedCopy != null) {
            result = (CartItem) cachedCopy;
        } else {
            Table table = realm.schema.getTable(CartItem.class);
            long maxColumnIndex = columnInfo.maxColumnIndex;
            OsSharedRealm sharedRealm = table.sharedRealm;
            long sharedRealmPtr = sharedRealm.getNativePtr();
            long tablePtr = table.nativePtr;
            // The builder gets maxColumnIndex + 1 slots so any column key up to the largest can be
            // addressed; a largest key of 9 gives 10 slots.
            long builderPtr = OsObjectBuilder.nativeCreateBuilder(maxColumnIndex + 1L);
            NativeContext nativeContext = sharedRealm.context;
            flags.contains(SameValueCheck.CHECK_SAME_VALUES_BEFORE_SET);

            long idIndex = columnInfo.idIndex;
            String id = newObject.getId();
            // Null strings are added as explicit nulls, not skipped, so the row always gets a
            // value for each of these columns.
            if (id == null) {
                OsObjectBuilder.nativeAddNull(builderPtr, idIndex);
            } else {
                OsObjectBuilder.nativeAddString(builderPtr, idIndex, id);
            }
            long typeIndex = columnInfo.typeIndex;
            String type = newObject.getType();
            if (type == null) {
                OsObjectBuilder.nativeAddNull(builderPtr, typeIndex);
            } else {
                OsObjectBuilder.nativeAddString(builderPtr, typeIndex, type);
            }
            long gameIndex = columnInfo.gameIndex;
            String game = newObject.getGame();
            if (game == null) {
                OsObjectBuilder.nativeAddNull(builderPtr, gameIndex);
            } else {
                OsObjectBuilder.nativeAddString(builderPtr, gameIndex, game);
            }
            long kysIndex = columnInfo.kysIndex;
            // A null kys list is stored as an empty list, through the else branch below.
            RealmList kys = newObject.getKys();
            OsObjectBuilder.ItemCallback<Integer> integerItemCallback = OsObjectBuilder.integerItemCallback;
            if (kys != null) {
                long kysStoreList = OsObjectBuilder.nativeStartList(kys.size());
                for (int i = 0; i < kys.size(); i++) {
                    Object item = kys.get(i);
                    if (item == null) {
                        OsObjectBuilder.nativeAddNullListItem(kysStoreList);
                    } else {
                        // Non-null items go through the builder's integer callback, and null items
                        // become null list entries.
                        integerItemCallback.handleItem(kysStoreList, (Integer) item);
                    }
                }
                OsObjectBuilder.nativeStopList(builderPtr, kysIndex, kysStoreList);
            } else {
                OsObjectBuilder.nativeStopList(builderPtr, kysIndex, OsObjectBuilder.nativeStartList(0L));
            }
            long timeIndex = columnInfo.timeIndex;
            Long time = newObject.getTime();
            if (time == null) {
                OsObjectBuilder.nativeAddNull(builderPtr, timeIndex);
            } else {
                OsObjectBuilder.nativeAddInteger(builderPtr, timeIndex, time);
            }
            long orderIndex = columnInfo.orderIndex;
            Boolean order = newObject.getOrder();
            if (order == null) {
                OsObjectBuilder.nativeAddNull(builderPtr, orderIndex);
            } else {
                OsObjectBuilder.nativeAddBoolean(builderPtr, orderIndex, order);
            }
            long awardIndex = columnInfo.awardIndex;
            Boolean award = newObject.getAward();
            if (award == null) {
                OsObjectBuilder.nativeAddNull(builderPtr, awardIndex);
            } else {
                OsObjectBuilder.nativeAddBoolean(builderPtr, awardIndex, award);
            }
            long statusIndex = columnInfo.statusIndex;
            Integer status = newObject.getStatus();
            if (status == null) {
                OsObjectBuilder.nativeAddNull(builderPtr, statusIndex);
            } else {
                OsObjectBuilder.nativeAddInteger(builderPtr, statusIndex, status.intValue());
            }
            long moneyIndex = columnInfo.moneyIndex;
            Integer money = newObject.getMoney();
            if (money == null) {
                OsObjectBuilder.nativeAddNull(builderPtr, moneyIndex);
            } else {
                OsObjectBuilder.nativeAddInteger(builderPtr, moneyIndex, money.intValue());
            }

            // 将新构建的对象添加到db
            UncheckedRow row;
            // Only the scalar and integer-list columns are in the builder; the tickets links are
            // added after the proxy exists.
            try {
                long rowPtr = OsObjectBuilder.nativeCreateOrUpdate(sharedRealmPtr, tablePtr, builderPtr,
                        false, false);
                row = new UncheckedRow(nativeContext, table, rowPtr);
            } finally {
                // The builder is destroyed in finally, so its native memory is freed even when
                // creating the row throws.
                OsObjectBuilder.nativeDestroyBuilder(builderPtr);
            }
            BaseRealm.RealmObjectContext tempContext = BaseRealm.objectContext.get();
            RealmSchema schema = realm.schema;
            schema.checkIndices();
            ColumnInfo colInfoAlias = schema.columnIndices.getColumnInfo(CartItem.class);
            List<String> emptyList = Collections.emptyList();
            // These five fields are what realm$injectObjectContext() copies into the new proxy's
            // state, so they must be set before the constructor runs.
            tempContext.realm = realm;
            tempContext.row = row;
            tempContext.columnInfo = colInfoAlias;
            tempContext.acceptDefaultValue = false;
            tempContext.excludeFields = emptyList;
            TicketRealmProxy ticketRealmProxy = new TicketRealmProxy();
            // Clearing the context right after construction keeps these values from reaching the
            // next proxy built on this thread.
            tempContext.clear();
            // The proxy is cached before the tickets are copied, so any recursive copy that shares
            // this cache and meets newObject again gets this proxy.
            cache.put(newObject, ticketRealmProxy);

            RealmList tickets = newObject.getTickets();
            if (tickets != null) {
                RealmList<ConfigItem> ticketsList = ticketRealmProxy.getTickets();
                // The list starts empty, then gets one link per source item in the source's order.
                ticketsList.clear();
                for (int i = 0; i < tickets.size(); i++) {
                    ConfigItem ticketAlias = (ConfigItem) tickets.get(i);
                    // An item copied earlier in this operation is reused; otherwise
                    // TicketItemRealmProxy copies it with the same update flag and cache.
                    ConfigItem cacheticket = (ConfigItem) cache.get(ticketAlias);
                    if (cacheticket == null) {
                        RealmSchema ticketSchema = realm.schema;
                        ticketSchema.checkIndices();
                        cacheticket = TicketItemRealmProxy.copyOrUpdate(realm,
                                (TicketItemRealmProxy.TicketItemColumnInfo) ticketSchema.columnIndices.getColumnInfo(ConfigItem.class),
                                ticketAlias, update, cache, flags);
                    }
                    ticketsList.add(cacheticket);
                }
            }
            result = ticketRealmProxy;
        }
        return result;
    }

    public static long insert(Realm realm, CartItem object, Map<RealmModel, Long> cache) {
        // An object already managed by a realm at the same path is not written again; its existing
        // key is returned. Unlike copyOrUpdate, the thread is not checked.
        if (object instanceof RealmObjectProxy) {
            RealmObjectProxy proxy = (RealmObjectProxy) object;
            if (proxy.realm$getProxyState().realm != null && proxy.realm$getProxyState().realm.configuration.path.equals(realm.configuration.path)) {
                return proxy.realm$getProxyState().row.getObjectKey();
            }
        }
        Table table = realm.schema.getTable(CartItem.class);
        long tableNativePtr = table.nativePtr;
        RealmSchema schema = realm.schema;
        schema.checkIndices();
        TicketColumnInfo columnInfo = (TicketColumnInfo) schema.columnIndices.getColumnInfo(CartItem.class);
        // This creates a blank row whose key is used for every write below.
        long rowIndex = OsObject.createRow(table);

        // The key is cached before any list is written, so a nested insert that reaches this
        // object again finds its row.
        cache.put(object, rowIndex);

        String realmGet$id = object.getId();
        // A null string is skipped rather than written, leaving the column as the new row holds
        // it.
        if (realmGet$id != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.idIndex, rowIndex, realmGet$id, false);
        }
        String realmGet$type = object.getType();
        if (realmGet$type != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.typeIndex, rowIndex, realmGet$type, false);
        }
        String realmGet$game = object.getGame();
        if (realmGet$game != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.gameIndex, rowIndex, realmGet$game, false);
        }

        RealmList<Integer> kysList = object.getKys();
        if (kysList != null) {
            // Integer items are appended one by one, with nulls kept as null entries; a null list
            // writes nothing.
            OsList kysOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.kysIndex);
            for (Integer kysItem : kysList) {
                if (kysItem == null) {
                    OsList.nativeAddNull(kysOsList.nativePtr);
                } else {
                    OsList.nativeAddLong(kysOsList.nativePtr, kysItem.longValue());
                }
            }
        }
        // The final false on these table writes marks them as ordinary rather than default values.
        Table.nativeSetLong(tableNativePtr, columnInfo.timeIndex, rowIndex, object.getTime(), false);
        RealmList<ConfigItem> ticketsList = object.getTickets();
        if (ticketsList != null) {
            OsList ticketsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.ticketsIndex);
            for (ConfigItem ticketsItem : ticketsList) {
                // A cache hit reuses the row key, so an item that appears twice, or that was
                // inserted earlier in the same operation, is linked rather than inserted again.
                Long cacheitem = cache.get(ticketsItem);
                if (cacheitem == null) {
                    cacheitem = TicketItemRealmProxy.insert(realm, ticketsItem, cache);
                }
                OsList.nativeAddRow(ticketsOsList.nativePtr, cacheitem);
            }
        }

        Table.nativeSetBoolean(tableNativePtr, columnInfo.orderIndex, rowIndex, object.getOrder(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.awardIndex, rowIndex, object.getAward(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.statusIndex, rowIndex, object.getStatus(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.moneyIndex, rowIndex, object.getMoney(), false);

        // This returns the key of the new row, which the cache also maps to this object.
        return rowIndex;
    }
}
