/*
 * Replacement of the RandomAccessFile add-on library (written from its callers): reads an object
 * stored encrypted with a password.
 *
 * The file format is this replacement's own. An encrypted object, at its position in the file, is
 * a 4-byte big-endian length N followed by N bytes: a 16-byte IV, then the object in Java
 * serialization, encrypted with AES/CBC/PKCS5Padding under the first 16 bytes of the SHA-256 of
 * the password's UTF-8 bytes.
 */
package anywheresoftware.b4a.randomaccessfile;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class RandomAccessFile {
    public long CurrentPosition;
    private java.io.RandomAccessFile file;

    public void Initialize(String dir, String fileName, boolean readOnly) throws IOException {
        file = new java.io.RandomAccessFile(new java.io.File(dir, fileName), readOnly ? "r" : "rw");
        CurrentPosition = 0;
    }

    public Object ReadEncryptedObject(String password, long position) throws IOException, GeneralSecurityException,
            ClassNotFoundException {
        file.seek(position);
        byte[] data = new byte[file.readInt()];
        file.readFully(data);
        CurrentPosition = position + 4 + data.length;
        byte[] key = Arrays.copyOf(MessageDigest.getInstance("SHA-256").digest(password.getBytes(StandardCharsets.UTF_8)), 16);
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(data, 0, 16));
        byte[] plain = cipher.doFinal(data, 16, data.length - 16);
        try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(plain))) {
            return in.readObject();
        }
    }

    public void Close() throws IOException {
        file.close();
    }
}
