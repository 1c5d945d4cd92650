/*
 * Feeds the Android print framework a PDF rendering of one Article. The constructor opens a
 * PrintedPdfDocument for the starting attributes. When the attributes change, onLayout replaces
 * that document with a fresh one and PageCounter, has PdfPrinter.writePdf render into them, and
 * reports the page count. onWrite copies whatever document the last layout left into the
 * framework's descriptor, and onFinish logs a screenShot_finish_<id> event and closes the
 * document, so the framework's order of layout, then write, then finish matters.
 */
package com.google.android.insight.ui.detail;

import android.content.Context;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;
import android.print.PageRange;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintDocumentInfo;
import android.print.pdf.PrintedPdfDocument;

import java.io.FileOutputStream;

import model.Article;
import app.util6.FeedbackUtils;
import app.util6.PdfPrinter;

public final class PdfPrintAdapter extends PrintDocumentAdapter {
   public final Article article;
   /**
    * Holds the attributes the current document was built for; onLayout compares the framework's
    * old and new attributes, not this field.
    */
   public PrintAttributes attributes;
   public final Context context;
   public final String eventName;
   public final String jobName;
   /**
    * Set to null by onFinish; onWrite and the cancel path of onLayout use it without a null check,
    * so they rely on running before onFinish.
    */
   public PrintedPdfDocument pdfDocument;
   public PdfPrinter.PageCounter pageWriter;
   public final boolean printOption;

   public PdfPrintAdapter(Context context, Article article, String jobName, PrintAttributes attributes, boolean printOption, String eventName) {
      this.context = context;
      this.article = article;
      this.jobName = jobName;
      this.attributes = attributes;
      this.printOption = printOption;
      this.eventName = eventName;
      this.pdfDocument = new PrintedPdfDocument(context, this.attributes);
   }

   @Override
   public final void onFinish() {
      super.onFinish();
      StringBuilder label = new StringBuilder("screenShot_finish_");
      label.append(this.article.id);
      FeedbackUtils.handleInsightAction(this.context, this.eventName, label.toString());
      PrintedPdfDocument document = this.pdfDocument;
      if (document != null) {
         document.close();
         this.pdfDocument = null;
      }

   }

   @Override
   public final void onLayout(PrintAttributes oldAttributes, PrintAttributes newAttributes, CancellationSignal cancellationSignal, LayoutResultCallback callback, Bundle extras) {
      // On cancel the framework is told so and the current document is closed.
      if (cancellationSignal.isCanceled()) {
         callback.onLayoutCancelled();
         this.pdfDocument.close();
      } else {
         // Re-rendering happens only when the attributes differ; otherwise the existing document
         // and page count are reported again.
         if (!newAttributes.equals(oldAttributes)) {
            this.attributes = newAttributes;
            if (this.pdfDocument != null) {
               this.pdfDocument.close();
            }
            PrintedPdfDocument document = new PrintedPdfDocument(this.context, this.attributes);
            this.pdfDocument = document;
            // pageWriter is rebuilt around the new document; writePdf renders into it and it
            // supplies the page count reported below.
            this.pageWriter = new PdfPrinter.PageCounter(document);

            // A render failure is logged and reported to the framework as a failed layout.
            try {
               PdfPrinter.writePdf(this.context, this.article, this.attributes, this.printOption, this.pageWriter);
            } catch (Exception e) {
               e.printStackTrace();
               callback.onLayoutFailed(e.toString());
               return;
            }
         }

         // Content type 0 is PrintDocumentInfo.CONTENT_TYPE_DOCUMENT, and the true passed to
         // onLayoutFinished tells the framework the layout changed even when the old document was
         // reused.
         PrintDocumentInfo.Builder builder = (new PrintDocumentInfo.Builder(this.jobName)).setContentType(0);
         // pageWriter is assigned only in the attributes-changed branch, so this step relies on a
         // layout that has already built one.
         PdfPrinter.PageCounter counter = this.pageWriter;
         callback.onLayoutFinished(builder.setPageCount(counter.pageCount).build(), true);
      }

   }

   @Override
   public final void onWrite(PageRange[] pages, ParcelFileDescriptor destination, CancellationSignal cancellationSignal, WriteResultCallback callback) {
      try {
         // The whole document is written whatever ranges were requested, which is why ALL_PAGES is
         // reported back.
         this.pdfDocument.writeTo(new FileOutputStream(destination.getFileDescriptor()));
         PageRange[] written = new PageRange[1];
         written[0] = PageRange.ALL_PAGES;
         callback.onWriteFinished(written);
      } catch (Exception e) {
         // Any exception during the write goes to the framework as the failure message and is then
         // logged.
         callback.onWriteFailed(e.toString());
         e.printStackTrace();
      }

   }
}
