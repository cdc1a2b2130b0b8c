/*
 * Builds a PDF report of the app's pressure readings with PdfBox-Android, drawing straight onto
 * page content streams. The constructor creates the document and its first page. write() queries
 * readings with ptop above zero and draws a header, column titles and one block per reading,
 * adding pages as the vertical cursor nears the bottom. addChart() appends pages of titled chart
 * bitmaps. All drawing shares the document, the current page, the cursor verticalLeft and the page
 * counter, and each stream gets a page-number footer before it closes. The caller finishes with
 * write(File) to save or close() to discard.
 */
package taltelin.mpresssure.helpers.export;

import android.app.Activity;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.preference.PreferenceManager;

import androidx.core.content.ContextCompat;

import com.tom_roush.pdfbox.pdmodel.PDDocument;
import com.tom_roush.pdfbox.pdmodel.PDPage;
import com.tom_roush.pdfbox.pdmodel.PDPageContentStream;
import com.tom_roush.pdfbox.pdmodel.font.PDFont;
import com.tom_roush.pdfbox.pdmodel.font.PDType0Font;
import com.tom_roush.pdfbox.pdmodel.graphics.image.LosslessFactory;
import com.tom_roush.pdfbox.pdmodel.graphics.image.PDImageXObject;
import com.tom_roush.pdfbox.util.PDFBoxResourceLoader;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

import taltelin.mpresssure.R;
import taltelin.mpresssure.classes.Mood;
import taltelin.mpresssure.classes.tag.TagsForList;
import taltelin.mpresssure.db.PDBHelper;
import taltelin.mpresssure.helpers.Converter;
import taltelin.mpresssure.helpers.DateFormatter;
import taltelin.mpresssure.helpers.ListSql;
import taltelin.mpresssure.helpers.Utils;

/**
 * One instance owns one document from construction until write(File) or close() closes it.
 */
public class ExportPdf {
    /**
     * Set to false when the query returns no rows or an IOException stops write(), so callers can
     * skip saving.
     */
    public boolean hasData = true;
    private Activity context;
    private PDPage page;
    private PDDocument document;
    /**
     * height and width are the page media box size in points; verticalLeft is the baseline y of
     * the next line, measured up from the bottom edge, so it shrinks as content moves down the
     * page.
     */
    private float height, width, verticalLeft;
    /**
     * X offsets of the number, date, pressure, ptop-minus-pbottom, weighted-average and mood-icon
     * columns, in points from the left edge.
     */
    private int[] columnPosition = new int[]{25, 50, 160, 260, 310, 410};
    /**
     * Incremented by getPage() for every page added, so when a footer is drawn it holds the
     * current page's number.
     */
    private int pages = 0;

    public ExportPdf(Activity context) {
        this.context = context;
        prepare();
    }

    /**
     * The resource loader is initialised before any PdfBox font loading. A default PDPage is US
     * Letter, 612 by 792 points, so the cursor starts at 752.
     */
    private void prepare() {
        PDFBoxResourceLoader.init(context);
        document = new PDDocument();
        page = getPage();
        height = page.getMediaBox().getHeight();
        width = page.getMediaBox().getWidth();
        verticalLeft = height - 40;
    }

    /**
     * Header block: app name at 22pt, then the filter period at 16pt. Starting from 752, the
     * period line sits at 732 and the cursor ends at 702.
     */
    private void writeTopData(PDPageContentStream contentStream) {
        try {
            PDFont pDFont = getFont();
            // Without a font nothing is drawn and verticalLeft stays unchanged.
            if (pDFont == null) return;
            contentStream.beginText();
            contentStream.setNonStrokingColor(0, 0, 0);
            contentStream.setFont(pDFont, 22);
            contentStream.newLineAtOffset(25, verticalLeft);
            contentStream.showText(context.getString(R.string.app_name));
            contentStream.endText();
            verticalLeft -= 20;
            contentStream.beginText();
            contentStream.setNonStrokingColor(0, 0, 0);
            contentStream.setFont(pDFont, 16);
            contentStream.newLineAtOffset(25, verticalLeft);
            contentStream.showText(String.format("%s: %s", context.getString(R.string.period), ListSql.getFilterPeriod(context)));
            contentStream.endText();
            verticalLeft -= 30;
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Loads LiberationSans from the PdfBox assets as a Type0 font so localized Unicode strings can
     * be shown; the file is read again on every call. Returns null on IOException, and every
     * caller returns early in that case.
     */
    private PDFont getFont() {
        PDFont pDFont = null;
        try {
            InputStream in = context.getAssets().open("com/tom_roush/pdfbox/resources/ttf/LiberationSans-Regular.ttf");
            pDFont = PDType0Font.load(document, in);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return pDFont;
    }

    /**
     * Title row at 11.5pt for the first five columns; the mood column gets no title. Then the
     * cursor moves down 20 points.
     */
    private void writeTopColumns(PDPageContentStream contentStream) {
        try {
            PDFont pDFont = getFont();
            if (pDFont == null) return;
            contentStream.beginText();
            contentStream.setNonStrokingColor(0, 0, 0);
            contentStream.setFont(pDFont, (float) 11.5);
            contentStream.newLineAtOffset(columnPosition[0], verticalLeft);
            contentStream.showText("#");
            contentStream.endText();

            contentStream.beginText();
            contentStream.setNonStrokingColor(0, 0, 0);
            contentStream.setFont(pDFont, (float) 11.5);
            contentStream.newLineAtOffset(columnPosition[1], verticalLeft);
            contentStream.showText(context.getString(R.string.date));
            contentStream.endText();

            contentStream.beginText();
            contentStream.setNonStrokingColor(0, 0, 0);
            contentStream.setFont(pDFont, (float) 11.5);
            contentStream.newLineAtOffset(columnPosition[2], verticalLeft);
            contentStream.showText(context.getString(R.string.pressure));
            contentStream.endText();

            contentStream.beginText();
            contentStream.setNonStrokingColor(0, 0, 0);
            contentStream.setFont(pDFont, (float) 11.5);
            contentStream.newLineAtOffset(columnPosition[3], verticalLeft);
            contentStream.showText(context.getString(R.string.ppShort));
            contentStream.endText();

            contentStream.beginText();
            contentStream.setNonStrokingColor(0, 0, 0);
            contentStream.setFont(pDFont, (float) 11.5);
            contentStream.newLineAtOffset(columnPosition[4], verticalLeft);
            contentStream.showText(context.getString(R.string.mapShort));
            contentStream.endText();
            verticalLeft -= 20;
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * List index i-1 holds the bitmap for mood value i, which is how write() looks up icons with
     * currentMood - 1.
     */
    private ArrayList<Bitmap> getMood() {
        ArrayList<Bitmap> moodPdf = new ArrayList<>();
        for (int i = 1; i <= 5; i++) {
            Bitmap bitmap = getImg(Mood.getMoodIcon(i, true));
            moodPdf.add(bitmap);
        }
        return moodPdf;
    }

    /**
     * Rasterizes a drawable resource at its intrinsic size onto an ARGB canvas, giving
     * LosslessFactory a bitmap to embed. Returns null when the drawable is not found.
     */
    private Bitmap getImg(Integer imgID) {
        Drawable d = ContextCompat.getDrawable(context, imgID);
        Bitmap bitmap = null;
        if (d != null) {
            bitmap = Bitmap.createBitmap(d.getIntrinsicWidth(), d.getIntrinsicHeight(), Bitmap.Config.ARGB_8888); //this creates a MUTABLE bitmap
        }
        if (bitmap != null) {
            Canvas canvas = new Canvas(bitmap);
            d.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            d.draw(canvas);
        }
        return bitmap;
    }

    public void write() {
        // Running row number for the first column, starting at 1 and continuing across pages.
        int position = 1;
        TagsForList tagsForList = new TagsForList(context);
        boolean hasWeight, hasOxy, hasTemp, hasTags;
        PDFont pDFont = getFont();
        if (pDFont == null) return;
        PDPageContentStream contentStream = null;
        try {
            contentStream = new PDPageContentStream(document, page);
            PDBHelper pdbHelper = new PDBHelper(context);
            SQLiteDatabase db = pdbHelper.getReadableDatabase();
            Cursor cursor = db.rawQuery(ListSql.getSql(context, 52, " ptop > 0 "), null);
            // With no rows, the user gets a toast and hasData becomes false; the first page keeps
            // only its footer.
            if (cursor != null && cursor.getCount() > 0) {
                writeTopData(contentStream);
                writeTopColumns(contentStream);
                cursor.moveToFirst();
                // Mood icons are rasterized once here and reused for every row.
                ArrayList<Bitmap> moodPdf = getMood();
                while (!cursor.isAfterLast()) {
                    hasWeight = hasOxy = hasTemp = hasTags = false;
                    // Page break once the cursor is below 60 points. The old page gets its footer
                    // and its stream is closed, then a new page opens with the cursor back at 40
                    // below the top. Column titles are not repeated on later pages.
                    if (verticalLeft < 60) {
                        contentStream.beginText();
                        contentStream.setNonStrokingColor(0, 0, 0);
                        contentStream.setFont(pDFont, 11);
                        contentStream.newLineAtOffset(width - 50, 25);
                        contentStream.showText(String.valueOf(pages));
                        contentStream.endText();
                        contentStream.close();
                        page = getPage();
                        contentStream = new PDPageContentStream(document, page);
                        verticalLeft = height - 40;
                    }
                    contentStream.beginText();
                    contentStream.setNonStrokingColor(0, 0, 0);
                    contentStream.setFont(pDFont, (float) 10.5);
                    contentStream.newLineAtOffset(columnPosition[0], verticalLeft);
                    contentStream.showText(String.valueOf(position++));
                    contentStream.endText();
                    //Date
                    Calendar toShow = DateFormatter.getCalendar(cursor.getString(cursor.getColumnIndex("mdate")));
                    contentStream.beginText();
                    contentStream.setNonStrokingColor(0, 0, 0);
                    contentStream.setFont(pDFont, (float) 10.5);
                    contentStream.newLineAtOffset(columnPosition[1], verticalLeft);
                    contentStream.showText(DateFormatter.formatDateShort(context, toShow) + " " + DateFormatter.getTime(context, toShow));
                    contentStream.endText();
                    String t = "";
                    //Pressure
                    boolean ari = cursor.getInt(cursor.getColumnIndex("ari")) == 1;
                    if (ari) t = " (!)";
                    contentStream.beginText();
                    contentStream.setNonStrokingColor(0, 0, 0);
                    contentStream.setFont(pDFont, (float) 10.5);
                    contentStream.newLineAtOffset(columnPosition[2], verticalLeft);
                    if (cursor.getInt(cursor.getColumnIndex("ptop")) <= 0) {
                        contentStream.showText("-");
                    } else {
                        // Example: ptop 120, pbottom 80, ppulse 70 prints "120/80/70". Locale.US
                        // keeps the digits ASCII.
                        contentStream.showText(String.format(Locale.US, "%d/%d/%d",
                                cursor.getInt(cursor.getColumnIndex("ptop")),
                                cursor.getInt(cursor.getColumnIndex("pbottom")),
                                cursor.getInt(cursor.getColumnIndex("ppulse"))) + t);
                    }
                    contentStream.endText();
                    contentStream.beginText();
                    contentStream.setNonStrokingColor(0, 0, 0);
                    contentStream.setFont(pDFont, (float) 10.5);
                    contentStream.newLineAtOffset(columnPosition[3], verticalLeft);
                    // Example: 120 - 80 prints 40.
                    contentStream.showText(
                            String.format(Locale.US, "%d",
                                    cursor.getInt(cursor.getColumnIndex("ptop")) - cursor.getInt(cursor.getColumnIndex("pbottom")))
                    );
                    contentStream.endText();
                    contentStream.beginText();
                    contentStream.setNonStrokingColor(0, 0, 0);
                    contentStream.setFont(pDFont, (float) 10.5);
                    contentStream.newLineAtOffset(columnPosition[4], verticalLeft);
                    // One third of ptop plus two thirds of pbottom, truncated by the int cast.
                    // Example: 40 + 53.33 = 93.33, printed as 93.
                    contentStream.showText(
                            String.format(Locale.US, "%d",
                                    (int) ((cursor.getInt(cursor.getColumnIndex("ptop")) / 3.0f) + (cursor.getInt(cursor.getColumnIndex("pbottom")) * 2.0f / 3.0f)))
                    );
                    contentStream.endText();
                    // The preference defaults to true. Mood values outside 1..5 draw no icon.
                    if (PreferenceManager.getDefaultSharedPreferences(context).getBoolean("prefShowMood", true)) {
                        int currentMood = cursor.getInt(cursor.getColumnIndex("mood"));
                        if (currentMood >= 1 && currentMood <= 5) {
                            // A new image object is embedded for every row, even when the mood
                            // bitmap repeats.
                            PDImageXObject inside = LosslessFactory.createFromImage(document, moodPdf.get(currentMood - 1));
                            // The 11-point icon is drawn 1 point below the baseline so it lines up
                            // with the row text.
                            contentStream.drawImage(inside, columnPosition[5], verticalLeft - 1, 11, 11);
                        }
                    }


                    // Extras go on a second line starting at the date column; x advances past each
                    // icon and value drawn.
                    int x = columnPosition[1];

                    //Weight
                    if (cursor.getFloat(cursor.getColumnIndex("weight")) > 0) {
                        // Only the first extra present moves the cursor down 15 points. Later
                        // extras check the has* flags and share that line.
                        verticalLeft -= 15;
                        // Each icon is 10 by 10 and its text starts 15 points to the right. After
                        // the value x gains a fixed 35 for weight and 30 for temperature or
                        // oxygen, whatever the text length. Example: weight icon at 50, text at
                        // 65, next x 100; temperature icon at 100, text at 115, next x 145.
                        contentStream.drawImage(LosslessFactory.createFromImage(document, getImg(R.drawable.ic_weight)),
                                x, verticalLeft - 1, 10, 10);
                        contentStream.beginText();
                        contentStream.setNonStrokingColor(0, 0, 0);
                        contentStream.setFont(pDFont, (float) 10.5);
                        x += 15;
                        contentStream.newLineAtOffset(x, verticalLeft);
                        contentStream.showText(String.format("%s %s",
                                Converter.getWeight(context, cursor.getFloat(cursor.getColumnIndex("weight"))),
                                Converter.getWeightUnits(context)));
                        contentStream.endText();
                        x += 35;
                        hasWeight = true;
                    }

                    //Temp
                    if (cursor.getFloat(cursor.getColumnIndex("temp")) > 0) {
                        if (!hasWeight) verticalLeft -= 15;
                        contentStream.drawImage(LosslessFactory.createFromImage(document, getImg(R.drawable.ic_temperature)),
                                x, verticalLeft - 1, 10, 10);
                        contentStream.beginText();
                        contentStream.setNonStrokingColor(0, 0, 0);
                        contentStream.setFont(pDFont, (float) 10.5);
                        x += 15;
                        contentStream.newLineAtOffset(x, verticalLeft);
                        // Temperature value with a degree sign and no unit.
                        contentStream.showText(String.format("%s\u00B0", Converter.getFloat((cursor.getFloat(cursor.getColumnIndex("temp"))))));
                        contentStream.endText();
                        x += 30;
                        hasTemp = true;
                    }

                    //Oxy
                    if (cursor.getFloat(cursor.getColumnIndex("oxy")) > 0) {
                        if (!hasWeight && !hasTemp) verticalLeft -= 15;
                        contentStream.drawImage(LosslessFactory.createFromImage(document, getImg(R.drawable.ic_satur)),
                                x, verticalLeft - 1, 10, 10);
                        contentStream.beginText();
                        contentStream.setNonStrokingColor(0, 0, 0);
                        contentStream.setFont(pDFont, (float) 10.5);
                        x += 15;
                        contentStream.newLineAtOffset(x, verticalLeft);
                        contentStream.showText(String.format("%s", Converter.getFloat((cursor.getFloat(cursor.getColumnIndex("oxy"))))));
                        contentStream.endText();
                        x += 30;
                        hasOxy = true;
                    }


                    // Tag and drug texts are gathered into info and shown as one string after
                    // their icons.
                    String info = "";
                    if (cursor.getString(cursor.getColumnIndex("tags")) != null && !cursor.getString(cursor.getColumnIndex("tags")).equals("")) {
                        // Only the tag icon is drawn here; its text waits in info.
                        if (!hasOxy && !hasTemp && !hasWeight) verticalLeft -= 15;
                        contentStream.drawImage(LosslessFactory.createFromImage(document, getImg(R.drawable.ic_tag_main)),
                                x, verticalLeft - 1, 10, 10);
                        info = tagsForList.getTagsLine(cursor.getString(cursor.getColumnIndex("tags")));
                        hasTags = true;
                    }
                    if (cursor.getString(cursor.getColumnIndex("drugs")) != null && !cursor.getString(cursor.getColumnIndex("drugs")).equals("")) {
                        if (!hasOxy && !hasTemp && !hasWeight && !hasTags) verticalLeft -= 15;
                        // When tags are present, the drug icon moves 15 points right of the tag
                        // icon and " | " separates the two texts. Example: tag icon at 190, drug
                        // icon at 205, text at 220.
                        if (!info.equals("")) {
                            x += 15;
                            info += " | ";
                        }
                        contentStream.drawImage(LosslessFactory.createFromImage(document, getImg(R.drawable.ic_drug_main)),
                                x, verticalLeft - 1, 10, 10);
                        info += tagsForList.getDrugsLine(cursor.getString(cursor.getColumnIndex("drugs")));
                    }
                    // The text goes 15 points right of the last icon. An exception from showText,
                    // such as for a character the font cannot encode, is swallowed so endText
                    // still closes the text object.
                    if (!info.equals("")) {
                        x += 15;
                        contentStream.beginText();
                        try {
                            contentStream.setNonStrokingColor(0, 0, 0);
                            contentStream.setFont(pDFont, (float) 10.5);
                            contentStream.newLineAtOffset(x, verticalLeft);
                            contentStream.showText(info);
                        } catch (Exception e) {
                        }
                        contentStream.endText();
                    }

                    //Comment
                    String comment = cursor.getString(cursor.getColumnIndex("comment"));
                    if (comment != null && !comment.equals("")) {
                        verticalLeft -= 15;
                        try {
                            comment = comment.replaceAll("[\\t\\n\\r]+"," ");
                            contentStream.beginText();
                            contentStream.setNonStrokingColor(0, 0, 0);
                            contentStream.setFont(pDFont, (float) 9.5);
                            contentStream.newLineAtOffset(columnPosition[1], verticalLeft);
                            contentStream.showText(comment);
                            contentStream.endText();
                        } catch (Exception e) {
                            contentStream.endText();
                            verticalLeft += 15;
                        }
                    }

                    // 20-point gap before the next reading.
                    verticalLeft -= 20;

                    cursor.moveToNext();
                }
            } else {
                Utils.toast(context, context.getString(R.string.exportND));
                hasData = false;
            }
            // The cursor and database are released before the last footer is drawn.
            if (cursor != null) {
                cursor.close();
            }
            db.close();
            pdbHelper.close();
            // Footer for the last page. This runs in the no-data case too, since the stream was
            // opened before the branch.
            contentStream.beginText();
            contentStream.setNonStrokingColor(0, 0, 0);
            contentStream.setFont(pDFont, 11);
            contentStream.newLineAtOffset(width - 50, 25);
            contentStream.showText(String.valueOf(pages));
            contentStream.endText();
            contentStream.close();
        } catch (IOException e) {
            hasData = false;
            e.printStackTrace();
        }
    }

    /**
     * Starts a new page and draws each chart under a grey title band, at four fifths of the page
     * width with a 2.25:1 aspect, centred by the width/10 left offset. Titles and bitmaps are
     * paired by index, so chartsBitmap needs at least titles.size() entries.
     */
    public void addChart(ArrayList<String> titles, ArrayList<Bitmap> chartsBitmap) {
        try {
            PDFont pDFont = getFont();
            if (pDFont == null) return;
            page = getPage();
            // Example: width 612 gives imgWidth 489.6 and imgHeight 217.6.
            float imgWidth = (width * 4) / 5;
            float imgHeight = imgWidth / 2.25f;
            // Starts 50 points below the top, not 40 as in write(), leaving room above for the
            // title band.
            verticalLeft = height - 50;
            PDPageContentStream contentStream = new PDPageContentStream(document, page);
            for (int i = 0; i < titles.size(); i++) {
                // A new page starts when the space below the cursor cannot hold the image, the
                // 20-point title offset and the 25-point bottom margin. Example: below 262.6
                // points.
                if (verticalLeft < (imgHeight + 20 + 25)) {
                    contentStream.beginText();
                    contentStream.setNonStrokingColor(0, 0, 0);
                    contentStream.setFont(pDFont, 11);
                    contentStream.newLineAtOffset(width - 50, 25);
                    contentStream.showText(String.valueOf(pages));
                    contentStream.endText();
                    contentStream.close();
                    page = getPage();
                    contentStream = new PDPageContentStream(document, page);
                    verticalLeft = height - 50;
                }
                // The band is 30 points tall, starting 8 below the title baseline and spanning
                // from 25 to width-25. It is filled in light grey (0-255 components) before the
                // text so the black title sits on top.
                contentStream.addRect(25, verticalLeft - 8, width - 50, 30);
                contentStream.setNonStrokingColor(224, 224, 224);
                contentStream.fill();

                contentStream.beginText();
                contentStream.setNonStrokingColor(0, 0, 0);
                contentStream.setFont(pDFont, 20);
                contentStream.newLineAtOffset(50, verticalLeft);
                contentStream.showText(titles.get(i));
                contentStream.endText();
                // The image top sits 15 points below the title baseline, followed by a 50-point
                // gap. Example: cursor 742 goes to 727, the image bottom is at 509.4 and the next
                // title goes at 459.4.
                verticalLeft -= 15;
                PDImageXObject inside = LosslessFactory.createFromImage(document, chartsBitmap.get(i));
                contentStream.drawImage(inside, width / 10, verticalLeft - imgHeight, imgWidth, imgHeight);
                verticalLeft = verticalLeft - imgHeight - 50;
            }
            contentStream.beginText();
            contentStream.setNonStrokingColor(0, 0, 0);
            contentStream.setFont(pDFont, 11);
            contentStream.newLineAtOffset(width - 50, 25);
            contentStream.showText(String.valueOf(pages));
            contentStream.endText();
            contentStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Every page is created here, so pages always equals the document's page count.
     */
    private PDPage getPage() {
        PDPage page = new PDPage();
        document.addPage(page);
        pages++;
        return page;
    }

    /**
     * Saves and then closes the document, returning false on IOException. On that path the
     * document is not closed here, so the caller should call close().
     */
    public boolean write(File file) {
        try {
            // Save the final pdf document to a file
            document.save(file);

            // Closing the document
            document.close();
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * Releases the document without saving, for use when the export is dropped.
     */
    public void close() {
        try {
            document.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
