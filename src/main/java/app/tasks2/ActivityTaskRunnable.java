/*
 * A posted job that casts its target according to its kind; only kind 3 does work, rendering an
 * insight article's text as one tall PNG and handing the file path back to the article screen
 * through its handler. Every StaticLayout is built first so that the bitmap height is known before
 * anything is drawn, and the same list is then drawn in order.
 */
package app.tasks2;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Message;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;

import com.google.android.insight.ui.detail.ArticleDetailActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import model.Article;
import model.Block;
import model.TextSegment;

/** Background work of an activity, chosen by kind: 3 makes the shared picture of an insight article. */
public final class ActivityTaskRunnable implements Runnable {
    public final Object target;
    public final int kind;

    public ActivityTaskRunnable(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void run() {
        if (kind == 3) {
            shareArticle((ArticleDetailActivity) target);
        }
    }

    /**
     * Draws the article's title, headings and paragraphs into one picture in the cache and tells the
     * activity's handler its path; a failure is told with no path.
     */
    private static void shareArticle(ArticleDetailActivity activity) {
        // The message, with what 1, is taken before the try so that success and failure both end
        // in exactly one send below.
        Message message = Message.obtain(activity.messageHandler, 1);
        try {
            Article article = activity.currentArticle;
            int width = 1080;
            int margin = 64;
            TextPaint headingPaint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);
            headingPaint.setTextSize(56f);
            headingPaint.setTypeface(Typeface.DEFAULT_BOLD);
            headingPaint.setColor(Color.BLACK);
            TextPaint bodyPaint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);
            bodyPaint.setTextSize(40f);
            bodyPaint.setColor(Color.DKGRAY);

            ArrayList<StaticLayout> layouts = new ArrayList<>();
            // Text wraps inside the margins: 1080 - 2 × 64 = 952 pixels wide.
            int textWidth = width - 2 * margin;
            if (!TextUtils.isEmpty(article.getTitle())) {
                layouts.add(layout(article.getTitle(), headingPaint, textWidth));
            }
            for (Block block : article.blocks) {
                if (block.heading != null && !TextUtils.isEmpty(block.heading.text)) {
                    layouts.add(layout(block.heading.text, headingPaint, textWidth));
                }
                if (block.paragraphs != null) {
                    for (ArrayList<TextSegment> paragraph : block.paragraphs) {
                        // Null paragraphs and null segments are skipped; a paragraph whose
                        // segments add up to no text gets no layout.
                        if (paragraph == null) continue;
                        StringBuilder text = new StringBuilder();
                        for (TextSegment segment : paragraph) {
                            if (segment != null && segment.text != null) text.append(segment.text);
                        }
                        if (text.length() > 0) layouts.add(layout(text, bodyPaint, textWidth));
                    }
                }
            }

            // The height is a top and a bottom margin of 64 plus each layout and a gap of 32;
            // layouts of 100 and 200 pixels give 64 + 132 + 232 + 64 = 492.
            int height = margin;
            for (StaticLayout layout : layouts) {
                height += layout.getHeight() + margin / 2;
            }
            height += margin;
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            canvas.drawColor(Color.WHITE);
            canvas.translate(margin, margin);
            for (StaticLayout layout : layouts) {
                layout.draw(canvas);
                // Moving down by the same height plus gap used in the sum keeps the drawing inside
                // the bitmap.
                canvas.translate(0, layout.getHeight() + margin / 2);
            }

            File dir = new File(activity.getCacheDir(), "share");
            if (!dir.exists()) {
                dir.mkdirs();
            }
            // The name depends only on the article id, so sharing the same article again writes
            // over the earlier picture.
            File file = new File(dir, "insight_" + article.id + ".png");
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            bitmap.recycle();
            message.obj = file.getAbsolutePath();
        } catch (Exception | OutOfMemoryError e) {
            e.printStackTrace();
            message.obj = null;
        }
        message.sendToTarget();
    }

    private static StaticLayout layout(CharSequence text, TextPaint paint, int width) {
        return StaticLayout.Builder.obtain(text, 0, text.length(), paint, width)
                .setAlignment(Layout.Alignment.ALIGN_NORMAL).build();
    }
}
