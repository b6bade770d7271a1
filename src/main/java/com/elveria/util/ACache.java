package com.elveria.util;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * File cache of serializable objects: one folder per cache name under the app's cache dir, one
 * file per key, so values outlive the process.
 */
public class ACache {

    private static final Map<String, ACache> INSTANCES = new HashMap<String, ACache>();

    private final File cacheDir;

    private ACache(File cacheDir) {
        this.cacheDir = cacheDir;
    }

    public static ACache get(Context ctx, String cacheName) {
        File dir = new File(ctx.getCacheDir(), cacheName);
        synchronized (INSTANCES) {
            ACache cache = INSTANCES.get(dir.getAbsolutePath());
            if (cache == null) {
                cache = new ACache(dir);
                INSTANCES.put(dir.getAbsolutePath(), cache);
            }
            return cache;
        }
    }

    /**
     * Writes the value under the key, replacing what was there; a value that can't be written
     * leaves no entry.
     */
    public synchronized void put(String key, Serializable value) {
        File file = fileFor(key);
        cacheDir.mkdirs();
        ObjectOutputStream out = null;
        try {
            out = new ObjectOutputStream(new FileOutputStream(file));
            out.writeObject(value);
        } catch (IOException e) {
            file.delete();
        } finally {
            close(out);
        }
    }

    /**
     * The value stored under the key, or null when there is none or it can't be read back.
     */
    public synchronized Object getAsObject(String key) {
        File file = fileFor(key);
        if (!file.exists()) {
            return null;
        }
        ObjectInputStream in = null;
        try {
            in = new ObjectInputStream(new FileInputStream(file));
            return in.readObject();
        } catch (Exception e) {
            return null;
        } finally {
            close(in);
        }
    }

    private File fileFor(String key) {
        try {
            return new File(cacheDir, URLEncoder.encode(key, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void close(java.io.Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException ignored) {
            }
        }
    }
}
