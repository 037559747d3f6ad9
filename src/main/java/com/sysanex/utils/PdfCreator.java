/*
 * Turns a view into a one-page PDF and opens it. create renders the root view to a bitmap via
 * BitmapCreator, sizes a single page to that bitmap and draws it. writeFile then saves the
 * document in the app's external Downloads folder, and openFile launches a PDF viewer through a
 * FileProvider URI. The document field is shared between create and writeFile, so writing must
 * happen after finishPage and before close.
 */
package com.sysanex.utils;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.pdf.PdfDocument;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;
import android.view.View;

import androidx.core.content.FileProvider;

import com.sysanex.db.models.AppStatic;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class PdfCreator {

    Activity activity;
    View root;
    /**
     * Set by create and read by writeFile.
     */
    PdfDocument document;


    public PdfCreator(Activity activity, View root) {
        this.activity = activity;
        this.root = root;
    }

    public void create(String fileName) {
        Bitmap bitmap = new BitmapCreator(activity).getBitmapFromView(root);
        document = new PdfDocument();
        // The page takes the bitmap's pixel width and height as its size and is numbered 1.
        PdfDocument.PageInfo pageInfo = new PdfDocument.PageInfo.Builder(bitmap.getWidth(), bitmap.getHeight(), 1).create();
        PdfDocument.Page page = document.startPage(pageInfo);

        Canvas canvas = page.getCanvas();

        canvas.drawBitmap(bitmap, 0, 0, null);
        document.finishPage(page);

        writeFile(fileName);
        // The document is closed after writing even when writing failed, since writeFile catches
        // its own IOException.
        document.close();
    }


    private void writeFile(String fileName) {
        File folder = activity.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        File file = new File(folder.getPath() + "/" + fileName);

        try {
            // An existing file with the same name is deleted first, so the new PDF replaces it.
            if (file.exists()) {
                file.delete();
            }
            try (FileOutputStream out = new FileOutputStream(file)) {
                document.writeTo(out);
            }
            // The viewer is launched only after try-with-resources has closed the stream, so the
            // file is fully written.
            openFile(file);
        } catch (IOException exception) {
            Log.d(AppStatic.APP_LOG, "writeFile: " + exception.toString());
            exception.printStackTrace();
        }
    }


    private void openFile(File file) {
        try {
            // The authority is the package name plus ".provider"; if no provider matches it,
            // getUriForFile throws and the error is only logged.
            Uri uri = FileProvider.getUriForFile(activity, activity.getApplicationContext().getPackageName() + ".provider", file);
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // The read grant lets the viewing app open the content URI; setFlags replaces any
            // flags set earlier.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(uri, "application/pdf");
            activity.startActivity(intent);
        } catch (Exception exception) {
            Log.d(AppStatic.APP_LOG, "openFile: " + exception.toString());
        }
    }
}
