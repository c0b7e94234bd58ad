/*
 * Keeps String, Integer and Long values under string keys in two parallel Vectors and persists
 * them as a single record in a named RMS record store. The constructor loads that record at once;
 * put replaces the value of an existing key in place or appends a new pair, and save serialises
 * every pair and overwrites the record. The record is a run of UTF key, UTF type tag and typed
 * value, closed by the key "eof". A static helper percent-encodes strings.
 */
package app.game;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.Vector;

import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

public class PersistentStore {
    private String storeName;
    /**
     * The value for keys[i] sits at values[i]; put and load always add to both Vectors together to
     * keep the indexes aligned.
     */
    private Vector keys;
    private Vector values;

    private PersistentStore() {
    }

    public PersistentStore(String storeName) {
        this.storeName = storeName;
        this.keys = new Vector(5);
        this.values = new Vector(5);
        // Loading here makes stored values readable as soon as the object exists.
        load();
    }

    public void save() {
        RecordStore recordStore = null;
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream(2048);
        DataOutputStream dataOutputStream = new DataOutputStream(byteArrayOutputStream);
        try {
            // Pairs are written from the last index down, and load appends them in read order, so
            // each save and load reverses the order; lookup by key is not affected.
            for (int i = this.keys.size() - 1; i >= 0; i--) {
                String key = this.keys.elementAt(i).toString();
                Object value = this.values.elementAt(i);
                dataOutputStream.writeUTF(key);
                if (value instanceof String) {
                    dataOutputStream.writeUTF("string");
                    dataOutputStream.writeUTF(value.toString());
                } else if (value instanceof Integer) {
                    dataOutputStream.writeUTF("integer");
                    dataOutputStream.writeInt(((Integer) value).intValue());
                } else if (value instanceof Long) {
                    dataOutputStream.writeUTF("long");
                    dataOutputStream.writeLong(((Long) value).longValue());
                }
            }
            dataOutputStream.writeUTF("eof");
            recordStore = RecordStore.openRecordStore(this.storeName, true);
            byte[] bytes = byteArrayOutputStream.toByteArray();
            // The first save adds the record and later saves overwrite the first enumerated one,
            // which keeps the store at the single record that load requires.
            if (recordStore.getNumRecords() == 0) {
                recordStore.addRecord(bytes, 0, bytes.length);
            } else {
                RecordEnumeration enumeration = recordStore.enumerateRecords(null, null, false);
                recordStore.setRecord(enumeration.nextRecordId(), bytes, 0, bytes.length);
                enumeration.destroy();
            }
        } catch (IOException e) {
        } catch (RecordStoreException e) {
        } finally {
            // The store is closed even when writing or opening failed part way.
            if (recordStore != null) {
                try {
                    recordStore.closeRecordStore();
                } catch (RecordStoreException e) {
                }
            }
        }
    }

    public void putInt(String key, int value) {
        put(key, new Integer(value));
    }

    public void putLong(String key, long value) {
        put(key, new Long(value));
    }

    public int getInt(String key) {
        Object o = get(key);
        // A missing key gives Integer.MIN_VALUE, which cannot be told apart from a stored
        // Integer.MIN_VALUE; a value stored as another type makes the cast throw
        // ClassCastException.
        return o != null ? ((Integer) o).intValue() : Integer.MIN_VALUE;
    }

    public long getLong(String key) {
        Object o = get(key);
        // A missing key gives Long.MIN_VALUE in the same way.
        return o != null ? ((Long) o).longValue() : Long.MIN_VALUE;
    }

    public int size() {
        return keys.size();
    }

    void load() {
        RecordStore recordStore = null;
        try {
            recordStore = RecordStore.openRecordStore(this.storeName, true);
            // A store with zero records or with more than one record leaves the maps empty.
            if (recordStore.getNumRecords() == 1) {
                RecordEnumeration enumeration = recordStore.enumerateRecords(null, null, false);
                byte[] record = recordStore.getRecord(enumeration.nextRecordId());
                enumeration.destroy();
                DataInputStream dataInputStream = new DataInputStream(new ByteArrayInputStream(record));
                String key;
                // A record that ends without the "eof" key makes readUTF throw an EOFException,
                // which is swallowed, so the pairs read before it are kept.
                while (!(key = dataInputStream.readUTF()).equals("eof")) {
                    String type = dataInputStream.readUTF();
                    if (type.equals("string")) {
                        this.keys.addElement(key);
                        this.values.addElement(dataInputStream.readUTF());
                    } else if (type.equals("integer")) {
                        this.keys.addElement(key);
                        this.values.addElement(new Integer(dataInputStream.readInt()));
                    } else if (type.equals("long")) {
                        this.keys.addElement(key);
                        this.values.addElement(new Long(dataInputStream.readLong()));
                    }
                }
            }
        } catch (IOException e) {
        } catch (RecordStoreException e) {
        } finally {
            if (recordStore != null) {
                try {
                    recordStore.closeRecordStore();
                } catch (RecordStoreException e) {
                }
            }
        }
    }

    /**
     * Pads single hex digits to two, so 10 gives "%0A" and 200 gives "%C8".
     */
    private static String hexEscape(int value) {
        return new StringBuffer().append(value < 16 ? "%0" : "%").append(Integer.toHexString(value).toUpperCase()).toString();
    }

    public static String urlEncode(String str, String charset) {
        if (str == null) {
            throw new IllegalArgumentException("String must not be null");
        }
        // A null charset means UTF-8, and a charset the platform lacks falls back to the default
        // encoding.
        if (charset == null) {
            charset = "UTF-8";
        }
        ByteArrayInputStream byteArrayInputStream;
        try {
            byteArrayInputStream = new ByteArrayInputStream(str.getBytes(charset));
        } catch (UnsupportedEncodingException e) {
            byteArrayInputStream = new ByteArrayInputStream(str.getBytes());
        }
        int read = byteArrayInputStream.read();
        StringBuffer stringBuffer = new StringBuffer();
        while (read >= 0) {
            // ASCII letters, digits and the characters '.', '-', '*' and '_' pass through
            // unchanged.
            if ((read >= 97 && read <= 122) || ((read >= 65 && read <= 90) || ((read >= 48 && read <= 57) || read == 46 || read == 45 || read == 42 || read == 95))) {
                stringBuffer.append((char) read);
            } else if (read == 32) {
                stringBuffer.append("%20");
            } else if (read < 128) {
                stringBuffer.append(hexEscape(read));
            } else if (read < 224) {
                stringBuffer.append(hexEscape(read));
                stringBuffer.append(hexEscape(byteArrayInputStream.read()));
            } else if (read < 240) {
                stringBuffer.append(hexEscape(read));
                stringBuffer.append(hexEscape(byteArrayInputStream.read()));
                stringBuffer.append(hexEscape(byteArrayInputStream.read()));
            } else {
                stringBuffer.append(hexEscape(read));
                stringBuffer.append(hexEscape(byteArrayInputStream.read()));
                stringBuffer.append(hexEscape(byteArrayInputStream.read()));
                stringBuffer.append(hexEscape(byteArrayInputStream.read()));
            }
            read = byteArrayInputStream.read();
        }
        return stringBuffer.toString();
    }

    public void put(String key, Object value) {
        // indexOf compares with equals, so equal key strings share one entry.
        int index = this.keys.indexOf(key);
        if (index != -1) {
            this.values.setElementAt(value, index);
            return;
        }
        this.keys.addElement(key);
        this.values.addElement(value);
    }

    public Object get(String key) {
        int index = this.keys.indexOf(key);
        // An absent key gives null.
        return index != -1 ? this.values.elementAt(index) : null;
    }
}
