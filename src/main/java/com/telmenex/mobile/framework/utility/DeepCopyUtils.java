/*
 * Makes a deep copy through an in-memory Java serialization round trip. The object and everything
 * it reaches must be Serializable, or the failure comes back wrapped in a RuntimeException.
 * Transient fields come back with default values, and a null argument returns null.
 */
package com.telmenex.mobile.framework.utility;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public abstract class DeepCopyUtils {
    public static <T> T deepCopy(T t) throws RuntimeException {
        T copyObject = null;
        ByteArrayOutputStream byteOut = new ByteArrayOutputStream();
        ObjectOutputStream oos = null;
        ObjectInputStream ois = null;
        try {
            oos = new ObjectOutputStream(byteOut);
            oos.writeObject(t);
            // Flushing pushes buffered block data into byteOut before its bytes are taken.
            oos.flush();
            ois = new ObjectInputStream(new ByteArrayInputStream(byteOut.toByteArray()));
            // Unchecked cast; the copy has the same runtime class as the original.
            copyObject = (T) ois.readObject();
        } catch (Exception ex) {
            throw new RuntimeException(ex);
        } finally {
            if (oos != null) {
                // Close failures are also rethrown as RuntimeException.
                try {
                    oos.close();
                } catch (IOException e) {
                    throw new RuntimeException(e);
                }
            }
            if (ois != null) {
                try {
                    ois.close();
                } catch (IOException e) {
                    throw new RuntimeException(e);
                }
            }
        }
        return copyObject;
    }
}
