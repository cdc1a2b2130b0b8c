/*
 * Copies the app's SQLite file to a timestamped backup, and writes an imported file over it.
 * exportDatabase reads the whole database into memory, writes it to a new file in the app's files
 * directory, and records success, path and time in the Mdata preferences file. importDatabase
 * reads a content Uri the same way, overwrites the database, and reopens it through PDBHelper. The
 * two filyByte overloads do all the reading, and either may return null on failure.
 */
package taltelin.mpresssure.db;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Environment;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import taltelin.mpresssure.R;
import taltelin.mpresssure.helpers.DateFormatter;
import taltelin.mpresssure.helpers.Utils;

public class Restorer {
    private static void setLastCopySucceed(Context c, boolean succeed){
        c.getSharedPreferences(Mdata.APP_PREFERENCES, Context. MODE_PRIVATE).edit().putBoolean("isLastCopySucceed", succeed).apply();
    }
    private static void setSDCopyDate(Context c){
        // The time is stored as text built by DateFormatter, with "--" passed as the separator
        // argument.
        c.getSharedPreferences(Mdata.APP_PREFERENCES, Context. MODE_PRIVATE).edit().putString("getSDCopyDate", DateFormatter.getDateLine(DateFormatter.getCalendar(""), "--")).apply();
    }
    private static void setSDCopyAddress(Context c, String adress){
        c.getSharedPreferences(Mdata.APP_PREFERENCES, Context. MODE_PRIVATE).edit().putString("getSDCopyAdress", adress).apply();
    }
    private static File getDBPath(Context context){
        // The path is built from the system data directory, the package name and DB_NAME. File
        // normalizes the doubled slashes into single separators.
        return new File(Environment.getDataDirectory(), "//data//" + context.getPackageName() +  "//databases//" + Mdata.DB_NAME);
    }
    private static String getFileName(Context context){
        // Locale.US keeps the digits ASCII whatever the device locale is. The name is the package
        // name, an underscore and the formatted time.
        @SuppressLint("SimpleDateFormat") DateFormat df = new SimpleDateFormat("yyyy-MM-dd-hh-mm-ss", Locale.US);
        return String.format("%s_%s", context.getPackageName(), df.format(Calendar.getInstance().getTime()));
    }
    public static File exportDatabase(Activity c){
        // The flag is cleared first and set to true only after a complete write. Any early return
        // or exception therefore leaves it false.
        setLastCopySucceed(c, false);
        //backup location
        String aname = "mpressure_backup_" + getFileName(c) + ".db";
        File backupFile;
        backupFile = new File(c.getFilesDir(), aname);
        try {
            // createNewFile returns false when a file with that name already exists. In that case
            // the method returns null instead of overwriting an earlier backup.
            if(!backupFile.createNewFile()){
                return null;
            }
        } catch (IOException e) {
            return null;
        }
        if(backupFile.canWrite()) {
            File currentDB = getDBPath(c);
            if (currentDB.exists()) {
                try {
                    BufferedOutputStream bufos = new BufferedOutputStream(new FileOutputStream(backupFile));
                    // The whole database is held in one byte array before any of it is written.
                    byte[] contents = filyByte(currentDB);
                    if(contents != null) {
                        bufos.write(contents);
                        bufos.close();
                        // The preferences change only after the bytes have been written and the
                        // stream closed.
                        setLastCopySucceed(c, true);
                        setSDCopyAddress(c, backupFile.toString());
                        setSDCopyDate(c);
                        return backupFile;
                    }else{
                        bufos.close();
                    }
                } catch (Exception ignore) {
                }
            }
        }
        return null;
    }

    /**
     * Reads the Uri through the ContentResolver in 1024-byte chunks, writing exactly the len bytes
     * each read reported. For example, a 2500-byte file gives reads of 1024, 1024 and 452, then
     * -1. Any exception makes it return null.
     */
    private static  byte[]  filyByte(Activity c, Uri uri){
        ByteArrayOutputStream byteBuffer = new ByteArrayOutputStream();
        // this is storage overwritten on each iteration with bytes
        int bufferSize = 1024;
        byte[] buffer = new byte[bufferSize];
        // we need to know how may bytes were read to write them to the byteBuffer
        int len = 0;
        InputStream ins = null;
        try {
            ins = c.getContentResolver().openInputStream(uri);
            while ((len = ins.read(buffer)) != -1) {
                byteBuffer.write(buffer, 0, len);
            }
            ins.close();
            return byteBuffer.toByteArray();
        }catch (Exception ignore){
            return null;
        }finally {
            if(ins != null){
                try {
                    ins.close();
                } catch (IOException ignore) {
                }
            }
        }
    }

    private static byte[] filyByte(File file) {
        FileInputStream inputStream = null;
        byte[] bytes = null;
        try {
            inputStream = new FileInputStream(file);
            // The array is sized from file.length() cast to int, and one read call is made into
            // it.
            bytes = new byte[(int) file.length()];
            inputStream.read(bytes);
            inputStream.close();
        }catch (Exception ignore){
        }finally {
            if(inputStream!= null){
                try {
                    inputStream.close();
                } catch (IOException e) {
                    // This returns null only when close fails. An exception while opening leaves
                    // bytes null, and that null is returned at the end.
                    return null;
                }
            }
        }
        return bytes;
    }

    /**
     * The Uri is read fully before the FileOutputStream opens and truncates the live database. The file is
     * then opened once through PDBHelper so version handling runs, and updateDBAfterExport adds
     * any missing columns.
     */
    public static void importDatabase(Activity c, Uri uri) {
        FileOutputStream bufos = null;
        try {
            File currentDB = new File(getDBPath(c).toString());
            byte[] contents = filyByte(c, uri);
            if (contents == null) {
                // A failed read becomes an exception before the FileOutputStream is opened. The
                // live file is then left unchanged, and the catch shows the failure toast.
                throw new IOException();
            }
            bufos = new FileOutputStream(currentDB);
            bufos.write(contents);
            PDBHelper dbHelper = new PDBHelper(c);
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            db.close();
            Utils.toast(c, c.getString(R.string.datarestored));
            bufos.close();
            PDBHelper.updateDBAfterExport(c);
        } catch (Exception ignore) {
            // The failure toast is tried twice. If the second attempt also throws, that exception
            // leaves the method.
            try{
                Utils.toast(c, c.getString(R.string.norescopy));
                ignore.printStackTrace();
            }catch (Exception igr){
                Utils.toast(c, c.getString(R.string.norescopy));
            }
        } finally {
            // The stream is closed on the failure path too. On success it was already closed, and
            // a second close of a FileOutputStream does nothing.
            if (bufos != null) {
                try {
                    bufos.close();
                } catch (IOException e) {
                }
            }
        }
    }

}
