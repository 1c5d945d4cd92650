/*
 * Lays out each article block with StaticLayout on a new page of a PrintedPdfDocument owned by the
 * caller. A shared PageCounter supplies page numbers, so several writePdf calls can append pages
 * to one document. Writing out and closing the document are left to the caller.
 */
package app.util6;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.graphics.pdf.PdfDocument;
import android.print.PrintAttributes;
import android.print.pdf.PrintedPdfDocument;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;

import java.util.ArrayList;

import model.Article;
import model.Block;
import model.TextSegment;

/** Prints an insight article into a PDF document: one page for each page of the article. */
public final class PdfPrinter {

    private PdfPrinter() {
    }

    /** The document being written and how many pages it has so far. */
    public static final class PageCounter {
        public final PrintedPdfDocument document;
        /**
         * Starts at 0 and is the number the next startPage call receives.
         */
        public int pageCount;

        public PageCounter(PrintedPdfDocument document) {
            this.document = document;
        }
    }

    /**
     * Writes each page's heading and paragraphs as text; with printTitle the article's title heads
     * the first page.
     */
    public static void writePdf(Context context, Article article, PrintAttributes attributes, boolean printTitle, PageCounter counter) {
        TextPaint headingPaint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);
        // Sizes are in PDF points, the unit of a printed document's canvas.
        headingPaint.setTextSize(18f);
        headingPaint.setTypeface(Typeface.DEFAULT_BOLD);
        TextPaint bodyPaint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);
        bodyPaint.setTextSize(12f);
        // 36 points is half an inch, applied to each side of the page.
        int margin = 36;
        // One page per block however long its text, so text past the bottom of the page is cut
        // off.
        for (int i = 0; i < article.blocks.size(); i++) {
            Block block = article.blocks.get(i);
            StringBuilder heading = new StringBuilder();
            // The title is printed only on the first block's page.
            if (printTitle && i == 0 && !TextUtils.isEmpty(article.getTitle())) {
                heading.append(article.getTitle()).append('\n');
            }
            if (block.heading != null && block.heading.text != null) {
                heading.append(block.heading.text);
            }
            StringBuilder body = new StringBuilder();
            if (block.paragraphs != null) {
                for (ArrayList<TextSegment> paragraph : block.paragraphs) {
                    if (paragraph == null) continue;
                    for (TextSegment segment : paragraph) {
                        if (segment != null && segment.text != null) body.append(segment.text);
                    }
                    // Every paragraph, including the last, is followed by a blank line.
                    body.append("\n\n");
                }
            }
            PdfDocument.Page page = counter.document.startPage(counter.pageCount);
            Canvas canvas = page.getCanvas();
            // Keeps the layout width at least 1 even when the page is narrower than both margins.
            int width = Math.max(1, canvas.getWidth() - 2 * margin);
            // The save here and the restore below bracket both translations, so the canvas is back
            // to its original state before the page is finished.
            canvas.save();
            canvas.translate(margin, margin);
            StaticLayout headingLayout = StaticLayout.Builder.obtain(heading, 0, heading.length(), headingPaint, width)
                    .setAlignment(Layout.Alignment.ALIGN_NORMAL).build();
            headingLayout.draw(canvas);
            // Moves the body below the heading with a 12-point gap.
            canvas.translate(0, headingLayout.getHeight() + 12);
            StaticLayout bodyLayout = StaticLayout.Builder.obtain(body, 0, body.length(), bodyPaint, width)
                    .setAlignment(Layout.Alignment.ALIGN_NORMAL).build();
            bodyLayout.draw(canvas);
            canvas.restore();
            // PdfDocument allows only one open page at a time, so each page is finished before the
            // next one starts.
            counter.document.finishPage(page);
            counter.pageCount++;
        }
    }
}
