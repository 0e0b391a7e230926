/*
 * Realm model holding a title, a count and a text description. Each constructor first injects the
 * Realm object context when the instance is a generated proxy. The two filled constructors then
 * set the fields through the setters. The array form builds the description by joining the
 * strings.
 */
package unnamed;

import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;

public class ConfigItem extends RealmObject implements ConfigItemRealmProxyInterface {
    public String title;
    public int     count;
    public String description;


    public ConfigItem() {
        // Realm-generated proxies need their object context injected before any field is touched;
        // plain instances skip this.
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy)this).realm$injectObjectContext();
        }
    }
    public ConfigItem( String title, int count, String description ) {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy)this).realm$injectObjectContext();
        }
        setTitle(title);
        setCount(count);
        setDescription(description);
    }
    /**
     * Joins arr with four spaces between items and none after the last, e.g. {"1","2","3"} gives
     * "1    2    3". An empty array gives an empty description, and a null array throws at
     * arr.length.
     */
    public ConfigItem( String title, int count, String[] arr ) {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy)this).realm$injectObjectContext();
        }
        setTitle(title);
        setCount(count);

        String prize = "";
        if(arr.length == 0) {
            prize = "";
        }
        else {
            StringBuilder prizes = new StringBuilder();

            // The loop stops one short so no separator follows the final element, which is
            // appended alone after the loop.
            for(int i=0; i<arr.length-1; i++) {
                prizes.append(arr[i]).append("    ");
            }
            prizes.append(arr[arr.length - 1]);
            prize = prizes.toString();

        }
        setDescription(prize);
    }
    public void setCount(int value) { count = value; }
    public void setTitle( String value) { title = value; }
    public void setDescription(String value) { description = value; }
    @Override
    public int getCount() { return this.count; }
    @Override
    public String getDescription() { return this.description; }
    @Override
    public String getTitle() { return this.title; }

}
