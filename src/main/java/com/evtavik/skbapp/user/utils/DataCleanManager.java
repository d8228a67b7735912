/*
 * Clears the app's cache dir by walking it depth first and deleting each file and subdirectory
 * inside it.
 */
package com.evtavik.skbapp.user.utils;

import android.content.Context;

import java.io.File;

/**
 * 清除缓存
 */
public class DataCleanManager {

    /**
     * Deletes everything inside the app's cache dir, keeping the dir itself.
     */
    public static void cleanInternalCache(Context context) {
        deleteContents(context.getCacheDir());
    }

    private static void deleteContents(File dir) {
        // listFiles gives null for a non-directory or on an I/O error, and either case ends the
        // walk here.
        File[] files = dir == null ? null : dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            // The directory is emptied first because File.delete does not remove a directory that
            // still holds files.
            if (file.isDirectory()) {
                deleteContents(file);
            }
            file.delete();
        }
    }
}
